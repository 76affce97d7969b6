/*
 * Models the reply to a credit-card points query as a tree: the response holds a CreditCardInfo,
 * which holds a Points block, which in turn holds eleven amount objects, a response code and a
 * list of PoolPoint entries. Each amount object pairs a double Value with a Currency describing
 * its unit, and each PoolPoint wraps a Point of that same shape with a name, an index and an
 * end-of-validity string. Gson fills the tree by matching each capitalised field name to the
 * identical JSON key. Any key absent from the JSON leaves its reference null, so callers walking
 * down must check each level.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GetCreditCardPointsResponsePOJO extends BaseResponsePOJO {

    /**
     * Root of the tree; it is null whenever the JSON lacks this key, so it is the first thing to
     * check before reaching Points.
     */
    @Expose
    private CreditCardInfo CreditCardInfo;

    public CreditCardInfo getCreditCardInfo() {
        return CreditCardInfo;
    }

    public void setCreditCardInfo(CreditCardInfo creditCardInfo) {
        CreditCardInfo = creditCardInfo;
    }

    /**
     * Has the same two-field shape as the other amount classes; they are kept as distinct types,
     * so one cannot be assigned where another is expected even though their contents match.
     */
    public class TransferedPoints {

        /**
         * A double, so a JSON integer such as 150 reads back as 150.0; a missing key yields 0.0,
         * which cannot be told apart from a real zero.
         */
        @Expose
        private double Value;
        /**
         * The field and its type share the name Currency; in a declaration's type position the
         * simple name still resolves to the nested Currency class.
         */
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            Currency = currency;
        }

    }

    /**
     * Pool-wide total in the common amount shape; a missing key leaves the reference null and does
     * not give a zero amount.
     */
    public class TotalPoolPoints {

        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            Currency = currency;
        }

    }

    /**
     * The overall total as sent; nothing here derives it from the earned, spent or corrected
     * amounts.
     */
    public class TotalPoints {

        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            Currency = currency;
        }

    }

    /**
     * Amount shape for spent points; its Value is stored as received, with no sign rule enforced.
     */
    public class SpentPoints {

        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            Currency = currency;
        }

    }

    /**
     * Amount shape used inside PoolPoint entries rather than directly by Points.
     */
    public class Point {

        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            Currency = currency;
        }

    }

    /**
     * One entry of the pool list, combining a label, an index, an amount and a validity end date.
     */
    public class PoolPoint {

        @Expose
        private String Name;
        @Expose
        private Point Point;
        /**
         * Stored as sent; nothing here sorts the list by it, so list order is the JSON array
         * order.
         */
        @Expose
        private long RecordIndex;
        /**
         * End of validity as a raw string with no date parsing, so its format is whatever the JSON
         * carries.
         */
        @Expose
        private String ValidityEndDate;

        public long getRecordIndex() {
            return RecordIndex;
        }

        public void setRecordIndex(long recordIndex) {
            RecordIndex = recordIndex;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public Point getPoint() {
            return Point;
        }

        public void setPoint(Point point) {
            Point = point;
        }

        public String getValidityEndDate() {
            return ValidityEndDate;
        }

        public void setValidityEndDate(String validityEndDate) {
            ValidityEndDate = validityEndDate;
        }

    }

    public class PointsToDate {

        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            Currency = currency;
        }

    }

    /**
     * Aggregates every points figure for the card. None of the amounts is derived from the others
     * here; for example TotalPoints is read as sent, not summed from EarnedPoints minus
     * SpentPoints.
     */
    public class Points {

        @Expose
        private CampaignExtraPoints CampaignExtraPoints;
        @Expose
        private CorrectedPoints CorrectedPoints;
        @Expose
        private EarnedPoints EarnedPoints;
        @Expose
        private FlightPoints FlightPoints;
        @Expose
        private FuelPoints FuelPoints;
        @Expose
        private FuelPoolPoints FuelPoolPoints;
        @Expose
        private PointsToDate PointsToDate;
        /**
         * Object typed, so a numeric code arrives as a Double (0 becomes 0.0) and a textual one as
         * a String.
         */
        @Expose
        private Object ResponseCode;
        @Expose
        private SpentPoints SpentPoints;
        @Expose
        private TotalPoints TotalPoints;
        @Expose
        private TotalPoolPoints TotalPoolPoints;
        @Expose
        private TransferedPoints TransferedPoints;
        /**
         * A Points object made with new starts with an empty list; setPoolPoints can replace it
         * with any list, including null.
         */
        @Expose
        private List<PoolPoint> PoolPoints = new ArrayList<>();

        /**
         * Returns the live list, so changes made through it alter this object.
         */
        public List<PoolPoint> getPoolPoints() {
            return PoolPoints;
        }

        public void setPoolPoints(List<PoolPoint> poolPoints) {
            PoolPoints = poolPoints;
        }

        public PointsToDate getPointsToDate() {
            return PointsToDate;
        }

        public void setPointsToDate(PointsToDate pointsToDate) {
            PointsToDate = pointsToDate;
        }

        public TransferedPoints getTransferedPoints() {
            return TransferedPoints;
        }

        public void setTransferedPoints(TransferedPoints transferedPoints) {
            TransferedPoints = transferedPoints;
        }

        public EarnedPoints getEarnedPoints() {
            return EarnedPoints;
        }

        public void setEarnedPoints(EarnedPoints earnedPoints) {
            EarnedPoints = earnedPoints;
        }

        public SpentPoints getSpentPoints() {
            return SpentPoints;
        }

        public void setSpentPoints(SpentPoints spentPoints) {
            SpentPoints = spentPoints;
        }

        public CorrectedPoints getCorrectedPoints() {
            return CorrectedPoints;
        }

        public void setCorrectedPoints(CorrectedPoints correctedPoints) {
            CorrectedPoints = correctedPoints;
        }

        public CampaignExtraPoints getCampaignExtraPoints() {
            return CampaignExtraPoints;
        }

        public void setCampaignExtraPoints(CampaignExtraPoints campaignExtraPoints) {
            CampaignExtraPoints = campaignExtraPoints;
        }

        public TotalPoints getTotalPoints() {
            return TotalPoints;
        }

        public void setTotalPoints(TotalPoints totalPoints) {
            TotalPoints = totalPoints;
        }

        public FlightPoints getFlightPoints() {
            return FlightPoints;
        }

        public void setFlightPoints(FlightPoints flightPoints) {
            FlightPoints = flightPoints;
        }

        public FuelPoints getFuelPoints() {
            return FuelPoints;
        }

        public void setFuelPoints(FuelPoints fuelPoints) {
            FuelPoints = fuelPoints;
        }

        public FuelPoolPoints getFuelPoolPoints() {
            return FuelPoolPoints;
        }

        public void setFuelPoolPoints(FuelPoolPoints fuelPoolPoints) {
            FuelPoolPoints = fuelPoolPoints;
        }

        /**
         * Returns the generic value unconverted; its runtime type depends on the JSON token that
         * was read.
         */
        public Object getResponseCode() {
            return ResponseCode;
        }

        public void setResponseCode(Object responseCode) {
            ResponseCode = responseCode;
        }

        public TotalPoolPoints getTotalPoolPoints() {
            return TotalPoolPoints;
        }

        public void setTotalPoolPoints(TotalPoolPoints totalPoolPoints) {
            TotalPoolPoints = totalPoolPoints;
        }


    }

    public class FuelPoolPoints {

        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            Currency = currency;
        }

    }

    public class FuelPoints {

        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            Currency = currency;
        }

    }

    public class FlightPoints {

        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            Currency = currency;
        }

    }

    public class EarnedPoints {

        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            Currency = currency;
        }

    }

    /**
     * Unit descriptor shared by every amount class. Default is a legal field name because Java
     * keywords are lower case, but a parameter named default would not compile, which is why the
     * setter takes aDefault.
     */
    public class Currency {

        @Expose
        private String Code;
        /**
         * A missing key leaves false, the same as an explicit false.
         */
        @Expose
        private boolean Default;
        /**
         * FullName and Type are Object typed, so they hold Gson's generic values: a String, a
         * Double, a map, a list or null.
         */
        @Expose
        private Object FullName;
        /**
         * A long index as sent; nothing here checks it against any list length.
         */
        @Expose
        private long Index;
        @Expose
        private Object Type;

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public Object getType() {
            return Type;
        }

        public void setType(Object type) {
            Type = type;
        }

        public Object getFullName() {
            return FullName;
        }

        public void setFullName(Object fullName) {
            FullName = fullName;
        }

        public long getIndex() {
            return Index;
        }

        public void setIndex(long index) {
            Index = index;
        }

        /**
         * Uses the is prefix for the boolean, giving isDefault, while the setter is setDefault.
         */
        public boolean isDefault() {
            return Default;
        }

        public void setDefault(boolean aDefault) {
            Default = aDefault;
        }

    }

    /**
     * Only Points is typed here; the other seven fields are Object and arrive as Gson's generic
     * structures, so a nested JSON object in Balances becomes a map keyed by its property names.
     */
    public class CreditCardInfo {

        @Expose
        private Object Balances;
        /**
         * Held as Object: a card number sent as a JSON string stays exact, while one sent as a
         * JSON number becomes a Double, and a 16-digit value exceeds the 2^53 range in which a
         * double is exact.
         */
        @Expose
        private Object CardNumber;
        @Expose
        private Object Dates;
        @Expose
        private Object Faces;
        @Expose
        private Object Info;
        @Expose
        private Object MaxiPuanStatus;
        @Expose
        private Points Points;
        @Expose
        private Object UniqueID;

        public Object getCardNumber() {
            return CardNumber;
        }

        public void setCardNumber(Object cardNumber) {
            CardNumber = cardNumber;
        }

        public Object getFaces() {
            return Faces;
        }

        public void setFaces(Object faces) {
            Faces = faces;
        }

        public Object getInfo() {
            return Info;
        }

        public void setInfo(Object info) {
            Info = info;
        }

        public Object getDates() {
            return Dates;
        }

        public void setDates(Object dates) {
            Dates = dates;
        }

        public Object getBalances() {
            return Balances;
        }

        public void setBalances(Object balances) {
            Balances = balances;
        }

        /**
         * Returns null when the JSON lacked Points, so chained calls like
         * getPoints().getTotalPoints() need a null check at each step.
         */
        public Points getPoints() {
            return Points;
        }

        public void setPoints(Points points) {
            Points = points;
        }

        public Object getMaxiPuanStatus() {
            return MaxiPuanStatus;
        }

        public void setMaxiPuanStatus(Object maxiPuanStatus) {
            MaxiPuanStatus = maxiPuanStatus;
        }

        public Object getUniqueID() {
            return UniqueID;
        }

        public void setUniqueID(Object uniqueID) {
            UniqueID = uniqueID;
        }

    }

    /**
     * Amount shape for corrected points; Value may be any double the JSON carries, with no range
     * check.
     */
    public class CorrectedPoints {

        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            Currency = currency;
        }

    }

    /**
     * Amount shape for campaign extra points, like the other amount classes; the Value of one
     * amount is never added into another here.
     */
    public class CampaignExtraPoints {

        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            Currency = currency;
        }

    }

}
