/*
 * Holds the parsed reply to a traffic-penalty debt listing: a ResultSummary with tax office code,
 * name and error code, plus a list of DebtList entries, each carrying identifiers, taxpayer names,
 * dates and a TaxDueAmount with its Currency. Gson reads and writes these fields and, with its
 * default naming, uses each field's own name as the JSON key, so the capitalized names match the
 * keys. @Expose marks which fields take part when Gson is built to honour it. Most DebtList fields
 * start at an empty string or a placeholder date, so a key missing from the reply leaves that
 * default rather than null. The one piece of logic, getTaxDueDate, turns the stored year-month-day
 * date into day.month.year text, while getTaxDueDateUnFormatted gives the raw value.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Both collections start non-null, as an empty ResultSummary and an empty list, so callers can
 * read them even when the reply lacks those keys, unless they are later replaced with null.
 */
public class GetPaymentTrafficPenaltyListResponseDTO extends BaseResponsePOJO {

    @Expose
    private ResultSummary ResultSummary = new ResultSummary();
    @Expose
    private List<DebtList> DebtList = new ArrayList<>();

    private boolean DiscardHistoryLogging;


    public List<DebtList> getDebtList() {
        return DebtList;
    }

    public void setDebtList(List<DebtList> debtList) {
        DebtList = debtList;
    }

    public ResultSummary getResultSummary() {
        return ResultSummary;
    }

    public void setResultSummary(ResultSummary ResultSummary) {
        this.ResultSummary = ResultSummary;
    }

    public boolean isDiscardHistoryLogging() {
        return DiscardHistoryLogging;
    }

    public void setDiscardHistoryLogging(boolean discardHistoryLogging) {
        DiscardHistoryLogging = discardHistoryLogging;
    }





    /**
     * One debt row. It is a non-static inner class, so creating one in code needs an enclosing
     * response instance, as in response.new DebtList(). Identifier fields such as DebtId, OrgOId
     * and PaymentPlanMainOid are held as plain strings and returned by their getters as stored.
     */
    public class DebtList {

        @Expose
        private String TaxNumber = "";
        @Expose
        private String TCKN = "";
        @Expose
        private String AccruementNo = "";
        /**
         * The placeholder has the same shape as the other date fields, so getTaxDueDate on an
         * unset row still finds ten characters to cut and yields 01.01.0001. ArrangementDate and
         * AnnouncementDate share this default.
         */
        @Expose
        private String TaxDueDate = "0001-01-01T00:00:00";
        @Expose
        private long PaymentCount;
        @Expose
        private String Name = "";
        @Expose
        private String SurName = "";
        /**
         * Defaults to a dash rather than empty text, so an absent batch number reads as "-".
         */
        @Expose
        private String BatchNumber = "-";
        @Expose
        private String BaseTaxCode = "";
        @Expose
        private TaxDueAmount TaxDueAmount = new TaxDueAmount();
        @Expose
        private String CompanyType = "";
        @Expose
        private String Tabletype = "";
        @Expose
        private String Reference = "";
        @Expose
        private String GroupCode = "";
        @Expose
        private String DebtId = "";
        @Expose
        private String OrgOId = "";
        @Expose
        private String FollowFileNo = "";
        @Expose
        private String PaymentPlanMainOid = "";
        @Expose
        private String PaymentPlanDocumentNo = "";
        @Expose
        private String EventRegistrationDocumentNo = "";
        @Expose
        private String OpLineOid = "";
        @Expose
        private String OpShoId = "";
        @Expose
        private String DelayDocNo = "";
        @Expose
        private String TaxName = "";
        @Expose
        private String SerialOrderNo = "";
        @Expose
        private String ArrangementDate = "0001-01-01T00:00:00";
        @Expose
        private String AnnouncementDate = "0001-01-01T00:00:00";
        /**
         * Unlike its neighbours this field has no default, so it stays null when the reply omits
         * it and callers must check before using it.
         */
        @Expose
        private String TaxPeriod;
        @Expose
        private String FatherName = "";
        @Expose
        private String MainTaxLine = "";
        /**
         * Typed as Object, so Gson maps whatever JSON shape arrives here to its generic types
         * (maps, lists, numbers, strings), and callers must inspect the runtime type.
         */
        @Expose
        private Object PaymentCriteria = null;
        @Expose
        private String PaymentNo = "";
        @Expose
        private String Explanation = "";

        public String getTaxNumber() {
            return TaxNumber;
        }

        public void setTaxNumber(String TaxNumber) {
            this.TaxNumber = TaxNumber;
        }

        public String getTCKN() {
            return TCKN;
        }

        public void setTCKN(String TCKN) {
            this.TCKN = TCKN;
        }

        public String getAccruementNo() {
            return AccruementNo;
        }

        public void setAccruementNo(String AccruementNo) {
            this.AccruementNo = AccruementNo;
        }

        /**
         * Reformats TaxDueDate from year-month-day to day.month.year. It keeps only the first ten
         * characters, dropping any time part, then parses them and formats the resulting Date.
         * Example: 2019-04-23T00:00:00 becomes 23.04.2019, and the default value becomes
         * 01.01.0001. If the ten characters do not parse, they are returned as they are. A value
         * shorter than ten characters, or null, fails in substring, and that failure is not caught
         * here.
         */
        public String getTaxDueDate() {
            DateFormat inputDF;
            DateFormat outputDF;
            String returnDateString;
            Date d;

            // SimpleDateFormat keeps mutable state and is not thread-safe, so building both
            // formatters locally on each call keeps threads from sharing one.
            inputDF = new SimpleDateFormat("yyyy-MM-dd", Util.getTRLocale());
            outputDF = new SimpleDateFormat("dd.MM.yyyy", Util.getTRLocale());


            try {
                // SimpleDateFormat is lenient by default, so out-of-range parts roll over instead
                // of failing. For example, 2019-02-30 parses as 2 March and returns 02.03.2019.
                d = inputDF.parse(TaxDueDate.substring(0, 10));
                returnDateString = outputDF.format(d);
            } catch (ParseException e) {
                // Falls back to the raw year-month-day text, so the caller still gets the date
                // part of the stored value.
                returnDateString = TaxDueDate.substring(0, 10);
            }


            return returnDateString;
        }

        /**
         * Returns the stored value with its time part, for code that needs the original form
         * rather than the dotted one.
         */
        public String getTaxDueDateUnFormatted() {
            return TaxDueDate;
        }

        public void setTaxDueDate(String TaxDueDate) {
            this.TaxDueDate = TaxDueDate;
        }

        public long getPaymentCount() {
            return PaymentCount;
        }

        public void setPaymentCount(long PaymentCount) {
            this.PaymentCount = PaymentCount;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getSurName() {
            return SurName;
        }

        public void setSurName(String SurName) {
            this.SurName = SurName;
        }

        public String getBatchNumber() {
            return BatchNumber;
        }

        public void setBatchNumber(String BatchNumber) {
            this.BatchNumber = BatchNumber;
        }

        public String getBaseTaxCode() {
            return BaseTaxCode;
        }

        public void setBaseTaxCode(String BaseTaxCode) {
            this.BaseTaxCode = BaseTaxCode;
        }

        public TaxDueAmount getTaxDueAmount() {
            return TaxDueAmount;
        }

        public void setTaxDueAmount(TaxDueAmount TaxDueAmount) {
            this.TaxDueAmount = TaxDueAmount;
        }

        public String getCompanyType() {
            return CompanyType;
        }

        public void setCompanyType(String CompanyType) {
            this.CompanyType = CompanyType;
        }

        public String getTabletype() {
            return Tabletype;
        }

        public void setTabletype(String Tabletype) {
            this.Tabletype = Tabletype;
        }

        public String getReference() {
            return Reference;
        }

        public void setReference(String Reference) {
            this.Reference = Reference;
        }

        public String getGroupCode() {
            return GroupCode;
        }

        public void setGroupCode(String GroupCode) {
            this.GroupCode = GroupCode;
        }

        public String getDebtId() {
            return DebtId;
        }

        public void setDebtId(String DebtId) {
            this.DebtId = DebtId;
        }

        public String getOrgOId() {
            return OrgOId;
        }

        public void setOrgOId(String OrgOId) {
            this.OrgOId = OrgOId;
        }

        public String getFollowFileNo() {
            return FollowFileNo;
        }

        public void setFollowFileNo(String FollowFileNo) {
            this.FollowFileNo = FollowFileNo;
        }

        public String getPaymentPlanMainOid() {
            return PaymentPlanMainOid;
        }

        public void setPaymentPlanMainOid(String PaymentPlanMainOid) {
            this.PaymentPlanMainOid = PaymentPlanMainOid;
        }

        public String getPaymentPlanDocumentNo() {
            return PaymentPlanDocumentNo;
        }

        public void setPaymentPlanDocumentNo(String PaymentPlanDocumentNo) {
            this.PaymentPlanDocumentNo = PaymentPlanDocumentNo;
        }

        public String getEventRegistrationDocumentNo() {
            return EventRegistrationDocumentNo;
        }

        public void setEventRegistrationDocumentNo(String EventRegistrationDocumentNo) {
            this.EventRegistrationDocumentNo = EventRegistrationDocumentNo;
        }

        public String getOpLineOid() {
            return OpLineOid;
        }

        public void setOpLineOid(String OpLineOid) {
            this.OpLineOid = OpLineOid;
        }

        public String getOpShoId() {
            return OpShoId;
        }

        public void setOpShoId(String OpShoId) {
            this.OpShoId = OpShoId;
        }

        public String getDelayDocNo() {
            return DelayDocNo;
        }

        public void setDelayDocNo(String DelayDocNo) {
            this.DelayDocNo = DelayDocNo;
        }

        public String getTaxName() {
            return TaxName;
        }

        public void setTaxName(String TaxName) {
            this.TaxName = TaxName;
        }

        public String getSerialOrderNo() {
            return SerialOrderNo;
        }

        public void setSerialOrderNo(String SerialOrderNo) {
            this.SerialOrderNo = SerialOrderNo;
        }

        /**
         * Returned as stored; unlike getTaxDueDate, there is no reformatting and the time part
         * stays.
         */
        public String getArrangementDate() {
            return ArrangementDate;
        }

        public void setArrangementDate(String ArrangementDate) {
            this.ArrangementDate = ArrangementDate;
        }

        public String getAnnouncementDate() {
            return AnnouncementDate;
        }

        public void setAnnouncementDate(String AnnouncementDate) {
            this.AnnouncementDate = AnnouncementDate;
        }

        public String getTaxPeriod() {
            return TaxPeriod;
        }

        public void setTaxPeriod(String TaxPeriod) {
            this.TaxPeriod = TaxPeriod;
        }

        public String getFatherName() {
            return FatherName;
        }

        public void setFatherName(String FatherName) {
            this.FatherName = FatherName;
        }

        public String getMainTaxLine() {
            return MainTaxLine;
        }

        public void setMainTaxLine(String MainTaxLine) {
            this.MainTaxLine = MainTaxLine;
        }

        public Object getPaymentCriteria() {
            return PaymentCriteria;
        }

        public void setPaymentCriteria(Object PaymentCriteria) {
            this.PaymentCriteria = PaymentCriteria;
        }

        public String getPaymentNo() {
            return PaymentNo;
        }

        public void setPaymentNo(String PaymentNo) {
            this.PaymentNo = PaymentNo;
        }

        public String getExplanation() {
            return Explanation;
        }

        public void setExplanation(String Explanation) {
            this.Explanation = Explanation;
        }

    }
    /**
     * Currency attached to a TaxDueAmount. Type and FullName are plain Object, so their content
     * depends on what the JSON holds. Code has no default and stays null if absent, and Index
     * stays 0.
     */
    public class Currency {

        @Expose
        private Object Type;
        @Expose
        private String Code ;
        @Expose
        private Object FullName;
        @Expose
        private long Index;

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public Object getType() {
            return Type;
        }

        public void setType(Object Type) {
            this.Type = Type;
        }

        public Object getFullName() {
            return FullName;
        }

        public void setFullName(Object FullName) {
            this.FullName = FullName;
        }

        public long getIndex() {
            return Index;
        }

        public void setIndex(long Index) {
            this.Index = Index;
        }

    }
    /**
     * Summary block of the reply. Its three strings have no defaults, so any missing key,
     * ErrorCode included, leaves null.
     */
    public class ResultSummary {

        @Expose
        private String TaxOfficeCode;
        @Expose
        private String TaxOfficeName;
        @Expose
        private String ErrorCode;

        public String getTaxOfficeCode() {
            return TaxOfficeCode;
        }

        public void setTaxOfficeCode(String TaxOfficeCode) {
            this.TaxOfficeCode = TaxOfficeCode;
        }

        public String getTaxOfficeName() {
            return TaxOfficeName;
        }

        public void setTaxOfficeName(String TaxOfficeName) {
            this.TaxOfficeName = TaxOfficeName;
        }

        public String getErrorCode() {
            return ErrorCode;
        }

        public void setErrorCode(String ErrorCode) {
            this.ErrorCode = ErrorCode;
        }

    }
    /**
     * Amount owed for one DebtList entry, a double Value with its Currency. Value is binary
     * floating point, so sums of amounts can carry rounding error, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    public class TaxDueAmount {

        @Expose
        private double Value;
        /**
         * Starts as an empty Currency, so getCurrency() is non-null on a fresh object. This new
         * Currency() is bound to the same enclosing response instance as the amount itself.
         */
        @Expose
        private Currency Currency = new Currency();

        public double getValue() {
            return Value;
        }

        public void setValue(double Value) {
            this.Value = Value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency Currency) {
            this.Currency = Currency;
        }

    }



}
