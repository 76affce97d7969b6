/*
 * Maps a pending-installment credit card response through Gson. The top level holds sale and
 * return totals, a list of installment details and a list of statement-date options. Each detail
 * in turn nests an installment amount, a total process amount, a MaxiPuan amount and a card
 * record, all declared as inner classes here. No field has @SerializedName, so the field names act
 * as the JSON keys, including the lowercase sign. Most numbers are boxed Double and stay null when
 * absent, whereas InstallmentAmount.Value and IsInstallmentReturn are primitives that default to
 * 0.0 and false.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ListPendingInstallmentResponsePOJO extends BaseResponsePOJO {

    /**
     * Null until the JSON supplies TotalReturn. Unlike the lists below it has no initial value, so
     * check it before dereferencing.
     */
    @Expose
    private TotalReturn TotalReturn;
    @Expose
    private TotalSale TotalSale;
    /**
     * Declared as ArrayList rather than List, so setInstallmentDetails accepts only an ArrayList
     * and callers get ArrayList-specific methods. It starts empty.
     */
    @Expose
    private ArrayList<InstallmentDetail> InstallmentDetails = new ArrayList<InstallmentDetail>();
    /**
     * Starts empty, and each element is a Value/Text pair.
     */
    @Expose
    private List<StatementDateList> StatementDateList = new ArrayList<StatementDateList>();

    /**
     *
     * @return
     *     The InstallmentDetails
     */
    public ArrayList<InstallmentDetail> getInstallmentDetails() {
        // Returns the live list, so sorting or filtering it in place changes what later callers
        // see.
        return InstallmentDetails;
    }

    /**
     *
     * @param InstallmentDetails
     *     The InstallmentDetails
     */
    public void setInstallmentDetails(ArrayList<InstallmentDetail> InstallmentDetails) {
        // Stores the argument as it is, so null here makes getInstallmentDetails return null.
        this.InstallmentDetails = InstallmentDetails;
    }

    /**
     *
     * @return
     *     The TotalSale
     */
    public TotalSale getTotalSale() {
        // Returns null when the JSON had no TotalSale object.
        return TotalSale;
    }

    /**
     *
     * @param TotalSale
     *     The TotalSale
     */
    public void setTotalSale(TotalSale TotalSale) {
        this.TotalSale = TotalSale;
    }

    /**
     *
     * @return
     *     The TotalReturn
     */
    public TotalReturn getTotalReturn() {
        return TotalReturn;
    }

    /**
     *
     * @param TotalReturn
     *     The TotalReturn
     */
    public void setTotalReturn(TotalReturn TotalReturn) {
        this.TotalReturn = TotalReturn;
    }

    /**
     *
     * @return
     *     The StatementDateList
     */
    public List<StatementDateList> getStatementDateList() {
        return StatementDateList;
    }

    /**
     *
     * @param StatementDateList
     *     The StatementDateList
     */
    public void setStatementDateList(List<StatementDateList> StatementDateList) {
        // Stores the list reference as given, so null makes getStatementDateList return null.
        this.StatementDateList = StatementDateList;
    }


    /**
     * A Value/Currency pair. Value is a boxed Double, so null means the key was absent or null,
     * while 0.0 means an explicit zero. Currency is an Object, so Gson stores whatever JSON shape
     * it finds: a String, a Double, a Map, a List or null.
     */
    public class TotalReturn {

        @Expose
        private Object Currency;
        @Expose
        private Double Value;

        /**
         *
         * @return
         *     The Value
         */
        public Double getValue() {
            // Unboxing this into a double throws NullPointerException when Value is null; for
            // example, double v = getValue() on a response without a Value key fails.
            return Value;
        }

        /**
         *
         * @param Value
         *     The Value
         */
        public void setValue(Double Value) {
            this.Value = Value;
        }

        /**
         *
         * @return
         *     The Currency
         */
        public Object getCurrency() {
            return Currency;
        }

        /**
         *
         * @param Currency
         *     The Currency
         */
        public void setCurrency(Object Currency) {
            this.Currency = Currency;
        }

    }
    /**
     * Has the same Value/Currency layout as TotalReturn but is a distinct type, so one cannot be
     * passed where the other is expected.
     */
    public class TotalSale {

        @Expose
        private Object Currency;
        @Expose
        private Double Value;

        /**
         *
         * @return
         *     The Value
         */
        public Double getValue() {
            // Follows the same unboxing rule: it is null when absent, so test for null before
            // doing arithmetic, such as adding it to TotalReturn's value.
            return Value;
        }

        /**
         *
         * @param Value
         *     The Value
         */
        public void setValue(Double Value) {
            this.Value = Value;
        }

        /**
         *
         * @return
         *     The Currency
         */
        public Object getCurrency() {
            return Currency;
        }

        /**
         *
         * @param Currency
         *     The Currency
         */
        public void setCurrency(Object Currency) {
            this.Currency = Currency;
        }

    }
    /**
     * A Value/Currency pair that is reached only through InstallmentDetail.MaxiPuan, not from the
     * top level.
     */
    public class MaxiPuan {

        @Expose
        private Object Currency;
        @Expose
        private Double Value;

        /**
         * 
         * @return
         *     The Value
         */
        public Double getValue() {
            // Null when the detail's MaxiPuan object had no Value key.
            return Value;
        }

        /**
         * 
         * @param Value
         *     The Value
         */
        public void setValue(Double Value) {
            this.Value = Value;
        }

        /**
         * 
         * @return
         *     The Currency
         */
        public Object getCurrency() {
            // Returns the raw Currency value from Gson: a JSON string yields a String and a JSON
            // object yields a Map.
            return Currency;
        }

        /**
         * 
         * @param Currency
         *     The Currency
         */
        public void setCurrency(Object Currency) {
            this.Currency = Currency;
        }

    }
    /**
     * A Value/Currency pair that is reached only through InstallmentDetail.TotalProcessAmount.
     */
    public class TotalProcessAmount {

        @Expose
        private Object Currency;
        @Expose
        private Double Value;

        /**
         * 
         * @return
         *     The Value
         */
        public Double getValue() {
            return Value;
        }

        /**
         * 
         * @param Value
         *     The Value
         */
        public void setValue(Double Value) {
            this.Value = Value;
        }

        /**
         * 
         * @return
         *     The Currency
         */
        public Object getCurrency() {
            return Currency;
        }

        /**
         * 
         * @param Currency
         *     The Currency
         */
        public void setCurrency(Object Currency) {
            this.Currency = Currency;
        }

    }
    /**
     * Card record nested in each installment detail. Only CardNumber is typed; every other field
     * is an Object, so Gson leaves nested JSON as Maps, Lists, Strings, Doubles or null. Callers
     * must check the runtime type before casting; for example, a JSON object under Balances
     * becomes a Map.
     */
    public class CreditCard {

        /**
         * Kept as a String, so no digits are lost or reformatted by numeric parsing.
         */
        @Expose
        private String CardNumber;
        @Expose
        private Object Faces;
        @Expose
        private Object Info;
        /**
         * Dates is untyped here, unlike the String date fields in InstallmentDetail, so its
         * contents need a runtime type check.
         */
        @Expose
        private Object Dates;
        @Expose
        private Object Balances;
        @Expose
        private Object Points;
        @Expose
        private Object MaxiPuanStatus;
        /**
         * A numeric id arrives as a Double, so an integer id such as 42 reads back as 42.0.
         */
        @Expose
        private Object UniqueID;

        /**
         * 
         * @return
         *     The CardNumber
         */
        public String getCardNumber() {
            return CardNumber;
        }

        /**
         * 
         * @param CardNumber
         *     The CardNumber
         */
        public void setCardNumber(String CardNumber) {
            this.CardNumber = CardNumber;
        }

        /**
         * 
         * @return
         *     The Faces
         */
        public Object getFaces() {
            // Returns the raw Gson value of Faces, so a JSON array here comes back as a List.
            return Faces;
        }

        /**
         * 
         * @param Faces
         *     The Faces
         */
        public void setFaces(Object Faces) {
            this.Faces = Faces;
        }

        /**
         * 
         * @return
         *     The Info
         */
        public Object getInfo() {
            return Info;
        }

        /**
         * 
         * @param Info
         *     The Info
         */
        public void setInfo(Object Info) {
            this.Info = Info;
        }

        /**
         * 
         * @return
         *     The Dates
         */
        public Object getDates() {
            return Dates;
        }

        /**
         * 
         * @param Dates
         *     The Dates
         */
        public void setDates(Object Dates) {
            this.Dates = Dates;
        }

        /**
         * 
         * @return
         *     The Balances
         */
        public Object getBalances() {
            return Balances;
        }

        /**
         * 
         * @param Balances
         *     The Balances
         */
        public void setBalances(Object Balances) {
            this.Balances = Balances;
        }

        /**
         * 
         * @return
         *     The Points
         */
        public Object getPoints() {
            return Points;
        }

        /**
         * 
         * @param Points
         *     The Points
         */
        public void setPoints(Object Points) {
            this.Points = Points;
        }

        /**
         * 
         * @return
         *     The MaxiPuanStatus
         */
        public Object getMaxiPuanStatus() {
            return MaxiPuanStatus;
        }

        /**
         * 
         * @param MaxiPuanStatus
         *     The MaxiPuanStatus
         */
        public void setMaxiPuanStatus(Object MaxiPuanStatus) {
            this.MaxiPuanStatus = MaxiPuanStatus;
        }

        /**
         * 
         * @return
         *     The UniqueID
         */
        public Object getUniqueID() {
            return UniqueID;
        }

        /**
         * 
         * @param UniqueID
         *     The UniqueID
         */
        public void setUniqueID(Object UniqueID) {
            this.UniqueID = UniqueID;
        }

    }
    /**
     * One installment row. The counts and the customer number are boxed Double, so a whole number
     * such as 3 arrives as 3.0 and needs intValue() for integer use, and unboxing a null one
     * throws. The dates are kept as Strings exactly as sent, with no parsing.
     */
    public class InstallmentDetail {

        /**
         * The field name is the JSON key, so this reads only a key spelled sign in lowercase.
         * Renaming the field to Sign would stop it from being filled.
         */
        @Expose
        private Object sign;
        @Expose
        private Double InstallmentNumber;
        /**
         * Its Value is a primitive double, unlike the boxed Value in the other amount types, so an
         * absent Value reads as 0.0 rather than null.
         */
        @Expose
        private InstallmentAmount InstallmentAmount;
        /**
         * The date strings here and in RecordDate, StatementDate and ProcessDate are stored
         * exactly as received. No format is enforced, so parse them where needed.
         */
        @Expose
        private String InstallmentDate;
        @Expose
        private String RecordDate;
        @Expose
        private TotalProcessAmount TotalProcessAmount;
        /**
         * For six installments this holds 6.0; intValue() gives 6, and a null here throws on
         * unboxing.
         */
        @Expose
        private Double InstallmentCount;
        @Expose
        private String StatementDate;
        /**
         * A primitive boolean, false when absent; its getter is named isIsInstallmentReturn
         * because the field already begins with Is.
         */
        @Expose
        private boolean IsInstallmentReturn;
        @Expose
        private String TransactionTypeCode;
        @Expose
        private String TransactionTypeSubCode;
        /**
         * Description is a String, while InstallmentDescription below is an Object, so only this
         * one can be read without a cast.
         */
        @Expose
        private String Description;
        /**
         * InstallmentDescription and ReferenceNo are Object, so a numeric ReferenceNo arrives as a
         * Double, and String.valueOf gives 1.0E9 for 1000000000, not the digits.
         */
        @Expose
        private Object InstallmentDescription;
        @Expose
        private Object ReferenceNo;
        @Expose
        private MaxiPuan MaxiPuan;
        @Expose
        private String ProcessDate;
        @Expose
        private String MerchantName;
        /**
         * Both transaction amounts are raw JSON values, so a JSON object here arrives as a Map and
         * must be read by key rather than cast to a number.
         */
        @Expose
        private Object TransactionLocalCurrencyAmount;
        @Expose
        private Object TransactionForeignCurrencyAmount;
        /**
         * A numeric code arrives as a Double, for example 1234 reads as 1234.0, so format it
         * through intValue() on the Number, not toString().
         */
        @Expose
        private Object MCCCode;
        /**
         * A number such as 12345 reads as 12345.0; use longValue() to get the integer.
         */
        @Expose
        private Double BanksoftCustomerNumber;
        /**
         * Written with the fully qualified name, it is the same nested CreditCard type declared
         * above; the short name CreditCard would resolve to it too.
         */
        @Expose
        private com.ralvaza.ziraatmobil.dto.responsedto.ListPendingInstallmentResponsePOJO.CreditCard CreditCard;

        /**
         * 
         * @return
         *     The sign
         */
        public Object getSign() {
            return sign;
        }

        /**
         * 
         * @param sign
         *     The sign
         */
        public void setSign(Object sign) {
            this.sign = sign;
        }

        /**
         * 
         * @return
         *     The InstallmentNumber
         */
        public Double getInstallmentNumber() {
            // Returns null when the key was absent, and unboxing it then throws
            // NullPointerException.
            return InstallmentNumber;
        }

        /**
         * 
         * @param InstallmentNumber
         *     The InstallmentNumber
         */
        public void setInstallmentNumber(Double InstallmentNumber) {
            this.InstallmentNumber = InstallmentNumber;
        }

        /**
         * 
         * @return
         *     The InstallmentAmount
         */
        public InstallmentAmount getInstallmentAmount() {
            return InstallmentAmount;
        }

        /**
         * 
         * @param InstallmentAmount
         *     The InstallmentAmount
         */
        public void setInstallmentAmount(InstallmentAmount InstallmentAmount) {
            this.InstallmentAmount = InstallmentAmount;
        }

        /**
         * 
         * @return
         *     The InstallmentDate
         */
        public String getInstallmentDate() {
            return InstallmentDate;
        }

        /**
         * 
         * @param InstallmentDate
         *     The InstallmentDate
         */
        public void setInstallmentDate(String InstallmentDate) {
            this.InstallmentDate = InstallmentDate;
        }

        /**
         * 
         * @return
         *     The RecordDate
         */
        public String getRecordDate() {
            return RecordDate;
        }

        /**
         * 
         * @param RecordDate
         *     The RecordDate
         */
        public void setRecordDate(String RecordDate) {
            this.RecordDate = RecordDate;
        }

        /**
         * 
         * @return
         *     The TotalProcessAmount
         */
        public TotalProcessAmount getTotalProcessAmount() {
            return TotalProcessAmount;
        }

        /**
         * 
         * @param TotalProcessAmount
         *     The TotalProcessAmount
         */
        public void setTotalProcessAmount(TotalProcessAmount TotalProcessAmount) {
            this.TotalProcessAmount = TotalProcessAmount;
        }

        /**
         * 
         * @return
         *     The InstallmentCount
         */
        public Double getInstallmentCount() {
            return InstallmentCount;
        }

        /**
         * 
         * @param InstallmentCount
         *     The InstallmentCount
         */
        public void setInstallmentCount(Double InstallmentCount) {
            this.InstallmentCount = InstallmentCount;
        }

        /**
         * 
         * @return
         *     The StatementDate
         */
        public String getStatementDate() {
            return StatementDate;
        }

        /**
         * 
         * @param StatementDate
         *     The StatementDate
         */
        public void setStatementDate(String StatementDate) {
            this.StatementDate = StatementDate;
        }

        /**
         * 
         * @return
         *     The IsInstallmentReturn
         */
        public boolean isIsInstallmentReturn() {
            // Reads false both for an explicit false and for a missing key.
            return IsInstallmentReturn;
        }

        /**
         * 
         * @param IsInstallmentReturn
         *     The IsInstallmentReturn
         */
        public void setIsInstallmentReturn(boolean IsInstallmentReturn) {
            this.IsInstallmentReturn = IsInstallmentReturn;
        }

        /**
         * 
         * @return
         *     The TransactionTypeCode
         */
        public String getTransactionTypeCode() {
            return TransactionTypeCode;
        }

        /**
         * 
         * @param TransactionTypeCode
         *     The TransactionTypeCode
         */
        public void setTransactionTypeCode(String TransactionTypeCode) {
            this.TransactionTypeCode = TransactionTypeCode;
        }

        /**
         * 
         * @return
         *     The TransactionTypeSubCode
         */
        public String getTransactionTypeSubCode() {
            return TransactionTypeSubCode;
        }

        /**
         * 
         * @param TransactionTypeSubCode
         *     The TransactionTypeSubCode
         */
        public void setTransactionTypeSubCode(String TransactionTypeSubCode) {
            this.TransactionTypeSubCode = TransactionTypeSubCode;
        }

        /**
         * 
         * @return
         *     The Description
         */
        public String getDescription() {
            return Description;
        }

        /**
         * 
         * @param Description
         *     The Description
         */
        public void setDescription(String Description) {
            this.Description = Description;
        }

        /**
         * 
         * @return
         *     The InstallmentDescription
         */
        public Object getInstallmentDescription() {
            return InstallmentDescription;
        }

        /**
         * 
         * @param InstallmentDescription
         *     The InstallmentDescription
         */
        public void setInstallmentDescription(Object InstallmentDescription) {
            this.InstallmentDescription = InstallmentDescription;
        }

        /**
         * 
         * @return
         *     The ReferenceNo
         */
        public Object getReferenceNo() {
            return ReferenceNo;
        }

        /**
         * 
         * @param ReferenceNo
         *     The ReferenceNo
         */
        public void setReferenceNo(Object ReferenceNo) {
            this.ReferenceNo = ReferenceNo;
        }

        /**
         * 
         * @return
         *     The MaxiPuan
         */
        public MaxiPuan getMaxiPuan() {
            return MaxiPuan;
        }

        /**
         * 
         * @param MaxiPuan
         *     The MaxiPuan
         */
        public void setMaxiPuan(MaxiPuan MaxiPuan) {
            this.MaxiPuan = MaxiPuan;
        }

        /**
         * 
         * @return
         *     The ProcessDate
         */
        public String getProcessDate() {
            return ProcessDate;
        }

        /**
         * 
         * @param ProcessDate
         *     The ProcessDate
         */
        public void setProcessDate(String ProcessDate) {
            this.ProcessDate = ProcessDate;
        }

        /**
         * 
         * @return
         *     The MerchantName
         */
        public String getMerchantName() {
            return MerchantName;
        }

        /**
         * 
         * @param MerchantName
         *     The MerchantName
         */
        public void setMerchantName(String MerchantName) {
            this.MerchantName = MerchantName;
        }

        /**
         * 
         * @return
         *     The TransactionLocalCurrencyAmount
         */
        public Object getTransactionLocalCurrencyAmount() {
            return TransactionLocalCurrencyAmount;
        }

        /**
         * 
         * @param TransactionLocalCurrencyAmount
         *     The TransactionLocalCurrencyAmount
         */
        public void setTransactionLocalCurrencyAmount(Object TransactionLocalCurrencyAmount) {
            this.TransactionLocalCurrencyAmount = TransactionLocalCurrencyAmount;
        }

        /**
         * 
         * @return
         *     The TransactionForeignCurrencyAmount
         */
        public Object getTransactionForeignCurrencyAmount() {
            return TransactionForeignCurrencyAmount;
        }

        /**
         * 
         * @param TransactionForeignCurrencyAmount
         *     The TransactionForeignCurrencyAmount
         */
        public void setTransactionForeignCurrencyAmount(Object TransactionForeignCurrencyAmount) {
            this.TransactionForeignCurrencyAmount = TransactionForeignCurrencyAmount;
        }

        /**
         * MCC CODE
         * 
         * @return
         *     The MCCCode
         */
        public Object getMCCCode() {
            return MCCCode;
        }

        /**
         * MCC CODE
         * @param MCCCode
         *     The MCCCode MCC CODE
         */
        public void setMCCCode(Object MCCCode) {
            this.MCCCode = MCCCode;
        }

        /**
         * 
         * @return
         *     The BanksoftCustomerNumber
         */
        public Double getBanksoftCustomerNumber() {
            return BanksoftCustomerNumber;
        }

        /**
         * 
         * @param BanksoftCustomerNumber
         *     The BanksoftCustomerNumber
         */
        public void setBanksoftCustomerNumber(Double BanksoftCustomerNumber) {
            this.BanksoftCustomerNumber = BanksoftCustomerNumber;
        }

        /**
         * 
         * @return
         *     The CreditCard
         */
        public CreditCard getCreditCard() {
            return CreditCard;
        }

        /**
         * 
         * @param CreditCard
         *     The CreditCard
         */
        public void setCreditCard(CreditCard CreditCard) {
            this.CreditCard = CreditCard;
        }

    }
    /**
     * Value is a primitive double here, so Gson leaves 0.0 for a missing key, and callers cannot
     * tell an absent amount from zero.
     */
    public class InstallmentAmount {

        @Expose
        private Object Currency;
        @Expose
        private double Value;

        /**
         *
         * @return
         *     The Value
         */
        public double getValue() {
            // Returns 0.0 for an amount that was never set.
            return Value;
        }

        /**
         *
         * @param Value
         *     The Value
         */
        public void setValue(double Value) {
            this.Value = Value;
        }

        /**
         *
         * @return
         *     The Currency
         */
        public Object getCurrency() {
            return Currency;
        }

        /**
         *
         * @param Currency
         *     The Currency
         */
        public void setCurrency(Object Currency) {
            this.Currency = Currency;
        }

    }

    /**
     * A Value/Text pair declared in the opposite field order from the Text/Value types elsewhere.
     * Gson matches keys by name, so the order only changes the key order Gson writes when
     * serializing.
     */
    public class StatementDateList {

        @Expose
        private String Value;
        @Expose
        private String Text;

        /**
         * 
         * @return
         *     The Value
         */
        public String getValue() {
            return Value;
        }

        /**
         * 
         * @param Value
         *     The Value
         */
        public void setValue(String Value) {
            this.Value = Value;
        }

        /**
         * 
         * @return
         *     The Text
         */
        public String getText() {
            return Text;
        }

        /**
         * 
         * @param Text
         *     The Text
         */
        public void setText(String Text) {
            this.Text = Text;
        }

    }
}
