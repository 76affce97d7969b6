/*
 * Models the reply of an MTV debt listing as Gson-mapped data layered on BaseResponsePOJO: a list
 * of debt records, a summary naming a tax office with an error code, and one local flag. Each
 * DebtList record carries identifying strings, placeholder dates, a TaxDueAmount with its
 * Currency, and an interest figure. ResultSummary, TaxDueAmount and Currency are created eagerly
 * in field initialisers, so an instance built through its constructors starts with non-null nested
 * objects until a setter replaces them. The only logic is getTaxDueDate, which turns the stored
 * timestamp text into a dd.MM.yyyy display string, while getTaxDueDateUnFormatted hands back the
 * stored text untouched. All nested classes are non-static inner classes bound to an enclosing
 * response instance.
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
 * Fields declared here add to whatever BaseResponsePOJO declares; since the capitalised names
 * double as JSON keys, renaming a field changes which key it binds to.
 */
public class GetPaymentMTVListResponseDTO extends BaseResponsePOJO
{

    /**
     * Empty list by default, so iterating a fresh response does nothing rather than throwing;
     * setDebtList stores the given reference without copying and accepts null.
     */
    @Expose
    private List<DebtList> DebtList = new ArrayList<DebtList>();
    /**
     * Built eagerly through the enclosing instance, so getResultSummary on a fresh response
     * returns an object whose three strings are all null rather than returning null itself.
     */
    @Expose
    private ResultSummary ResultSummary = new ResultSummary();
    private boolean DiscardHistoryLogging;

    /**
     * 
     * @return
     *     The DebtList
     */
    public List<DebtList> getDebtList() {
        // Returns the live list, so adding or removing records through it changes this response
        // directly.
        return DebtList;
    }

    /**
     * 
     * @param DebtList
     *     The DebtList
     */
    public void setDebtList(List<DebtList> DebtList) {
        this.DebtList = DebtList;
    }

    /**
     * 
     * @return
     *     The ResultSummary
     */
    public ResultSummary getResultSummary() {
        return ResultSummary;
    }

    /**
     * 
     * @param ResultSummary
     *     The ResultSummary
     */
    public void setResultSummary(ResultSummary ResultSummary) {
        this.ResultSummary = ResultSummary;
    }

    public boolean isDiscardHistoryLogging() {
        return DiscardHistoryLogging;
    }

    /**
     * The parameter is lower-case and the field upper-case, so the plain assignment reaches the
     * field without needing this.
     */
    public void setDiscardHistoryLogging(boolean discardHistoryLogging) {
        DiscardHistoryLogging = discardHistoryLogging;
    }

    /**
     * Value is a primitive double, so it reads 0.0 when unset rather than null. The Currency
     * initialiser compiles because TaxDueAmount and Currency are inner classes of the same outer
     * type and share its enclosing instance.
     */
    public class TaxDueAmount
    {

        @Expose
        private double Value;
        @Expose
        private Currency Currency = new Currency();

        /**
         * 
         * @return
         *     The Value
         */
        public double getValue() {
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
        public Currency getCurrency() {
            // Returns the eagerly created Currency unless setCurrency has replaced it, possibly
            // with null.
            return Currency;
        }

        /**
         * 
         * @param Currency
         *     The Currency
         */
        public void setCurrency(Currency Currency) {
            this.Currency = Currency;
        }

    }

    /**
     * Code is the only string field; Type and FullName are Object and stay null unless set, and
     * Index is a primitive long that starts at 0.
     */
    public class Currency
    {

        @Expose
        private String Code;
        @Expose
        private Object Type;
        @Expose
        private Object FullName;
        @Expose
        private long Index;

        /**
         * 
         * @return
         *     The Code
         */
        public String getCode() {
            return Code;
        }

        /**
         * 
         * @param Code
         *     The Code
         */
        public void setCode(String Code) {
            this.Code = Code;
        }

        /**
         * 
         * @return
         *     The Type
         */
        public Object getType() {
            return Type;
        }

        /**
         * 
         * @param Type
         *     The Type
         */
        public void setType(Object Type) {
            this.Type = Type;
        }

        /**
         * 
         * @return
         *     The FullName
         */
        public Object getFullName() {
            return FullName;
        }

        /**
         * 
         * @param FullName
         *     The FullName
         */
        public void setFullName(Object FullName) {
            this.FullName = FullName;
        }

        /**
         * 
         * @return
         *     The Index
         */
        public long getIndex() {
            return Index;
        }

        /**
         * 
         * @param Index
         *     The Index
         */
        public void setIndex(long Index) {
            this.Index = Index;
        }

    }

    /**
     * All three strings start null, so a fresh summary reports no tax office and no error code
     * until values are set.
     */
    public class ResultSummary
    {

        @Expose
        private String TaxOfficeCode;
        @Expose
        private String TaxOfficeName;
        @Expose
        private String ErrorCode;

        /**
         * 
         * @return
         *     The TaxOfficeCode
         */
        public String getTaxOfficeCode() {
            return TaxOfficeCode;
        }

        /**
         * 
         * @param TaxOfficeCode
         *     The TaxOfficeCode
         */
        public void setTaxOfficeCode(String TaxOfficeCode) {
            this.TaxOfficeCode = TaxOfficeCode;
        }

        /**
         * 
         * @return
         *     The TaxOfficeName
         */
        public String getTaxOfficeName() {
            return TaxOfficeName;
        }

        /**
         * 
         * @param TaxOfficeName
         *     The TaxOfficeName
         */
        public void setTaxOfficeName(String TaxOfficeName) {
            this.TaxOfficeName = TaxOfficeName;
        }

        /**
         * 
         * @return
         *     The ErrorCode
         */
        public String getErrorCode() {
            return ErrorCode;
        }

        /**
         * 
         * @param ErrorCode
         *     The ErrorCode
         */
        public void setErrorCode(String ErrorCode) {
            this.ErrorCode = ErrorCode;
        }

    }

    /**
     * Most string fields start as "" rather than null, BatchNumber starts as "-", and the three
     * date strings start as "0001-01-01T00:00:00", so a record built through its constructor can
     * be displayed without null checks. The primitive PaymentCount and TaxInterest start at 0.
     * Creating a record outside the enclosing class needs a response instance, as in response.new
     * DebtList().
     */
    public class DebtList
    {

        @Expose
        private String TaxNumber = "";
        @Expose
        private String TCKN = "";
        @Expose
        private String AccruementNo = "";
        /**
         * getTaxDueDate reads only the first ten characters of this value and expects them in
         * yyyy-MM-dd form; the default satisfies that, so a fresh record formats to 01.01.0001.
         */
        @Expose
        private String TaxDueDate ="0001-01-01T00:00:00";
        @Expose
        private long PaymentCount;
        @Expose
        private String Name = "";
        @Expose
        private String SurName = "";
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
         * Left null by default, unlike the string fields around it, so callers must null-check it
         * before use.
         */
        @Expose
        private Object TaxPeriod;
        @Expose
        private String FatherName = "";
        @Expose
        private String MainTaxLine = "";
        /**
         * Declared Object but initialised to the empty string, so a fresh record yields a String
         * here; once set, the runtime type is whatever was stored, so a cast to String holds only
         * for values known to be strings.
         */
        @Expose
        private Object PaymentCriteria = "";
        @Expose
        private String PaymentNo = "";
        @Expose
        private String Explanation = "";
        /**
         * A primitive double, so an unset value reads 0.0 and cannot be told apart from a stated
         * zero.
         */
        @Expose
        private double TaxInterest;

        /**
         * 
         * @return
         *     The TaxInterest
         */
        public double getTaxInterest() {
            return TaxInterest;
        }

        /**
         * 
         * @param taxInterest
         *     The TaxInterest
         */
        public void setTaxInterest(double taxInterest) {
            this.TaxInterest = taxInterest;
        }
        /**
         * 
         * @return
         *     The TaxNumber
         */
        public String getTaxNumber() {
            return TaxNumber;
        }

        /**
         * 
         * @param TaxNumber
         *     The TaxNumber
         */
        public void setTaxNumber(String TaxNumber) {
            this.TaxNumber = TaxNumber;
        }

        /**
         * 
         * @return
         *     The TCKN
         */
        public String getTCKN() {
            return TCKN;
        }

        /**
         * 
         * @param TCKN
         *     The TCKN
         */
        public void setTCKN(String TCKN) {
            this.TCKN = TCKN;
        }

        /**
         * 
         * @return
         *     The AccruementNo
         */
        public String getAccruementNo() {
            return AccruementNo;
        }

        /**
         * 
         * @param AccruementNo
         *     The AccruementNo
         */
        public void setAccruementNo(String AccruementNo) {
            this.AccruementNo = AccruementNo;
        }

        /**
         * 
         * @return
         *     The TaxDueDate as dd.MM.yyyy
         */
        public String getTaxDueDate() {

            // Each call builds its own pair of SimpleDateFormat objects and caches nothing between
            // calls, so concurrent callers share no formatter state. Both formatters take their
            // locale from Util.getTRLocale(), and both patterns are purely numeric.
            DateFormat inputDF = new SimpleDateFormat("yyyy-MM-dd", Util.getTRLocale());
            DateFormat outputDF = new SimpleDateFormat("dd.MM.yyyy", Util.getTRLocale());

            String formattedDate ;
            Date result;
            try {
                // Only the leading ten characters are parsed, which drops any time part:
                // "0001-01-01T00:00:00" becomes "0001-01-01", parses, and is formatted as
                // "01.01.0001". A value shorter than ten characters makes substring throw
                // StringIndexOutOfBoundsException, and a null value throws NullPointerException.
                // Neither is caught here, since the catch covers only ParseException.
                result = inputDF.parse(TaxDueDate.substring(0,10));
                // SimpleDateFormat parses leniently by default, so out-of-range parts roll over
                // instead of failing; a month of 13, for instance, becomes January of the
                // following year before formatting.
                formattedDate = outputDF.format(result);
            } catch (ParseException e) {
                // When the first ten characters do not parse as yyyy-MM-dd, they are returned
                // exactly as stored, so the caller gets the raw prefix instead of an exception.
                formattedDate=TaxDueDate.substring(0,10);
            }
            return formattedDate;
        }

        /**
         * Returns the stored text in full, time part included, with no parsing, so it never throws
         * and returns null if null was set.
         */
        public String getTaxDueDateUnFormatted() {
            return TaxDueDate;
        }
        /**
         * 
         * @param TaxDueDate
         *     The TaxDueDate
         */
        public void setTaxDueDate(String TaxDueDate) {
            // Stores the text as given with no validation; its format is checked only later, when
            // getTaxDueDate parses it.
            this.TaxDueDate = TaxDueDate;
        }

        /**
         * 
         * @return
         *     The PaymentCount
         */
        public long getPaymentCount() {
            return PaymentCount;
        }

        /**
         * 
         * @param PaymentCount
         *     The PaymentCount
         */
        public void setPaymentCount(long PaymentCount) {
            this.PaymentCount = PaymentCount;
        }

        /**
         * 
         * @return
         *     The Name
         */
        public String getName() {
            return Name;
        }

        /**
         * 
         * @param Name
         *     The Name
         */
        public void setName(String Name) {
            this.Name = Name;
        }

        /**
         * 
         * @return
         *     The SurName
         */
        public String getSurName() {
            return SurName;
        }

        /**
         * 
         * @param SurName
         *     The SurName
         */
        public void setSurName(String SurName) {
            this.SurName = SurName;
        }

        /**
         * 
         * @return
         *     The BatchNumber
         */
        public String getBatchNumber() {
            // Returns "-" when never set, not the empty string that most other string fields
            // default to.
            return BatchNumber;
        }

        /**
         * 
         * @param BatchNumber
         *     The BatchNumber
         */
        public void setBatchNumber(String BatchNumber) {
            this.BatchNumber = BatchNumber;
        }

        /**
         * 
         * @return
         *     The BaseTaxCode
         */
        public String getBaseTaxCode() {
            return BaseTaxCode;
        }

        /**
         * 
         * @param BaseTaxCode
         *     The BaseTaxCode
         */
        public void setBaseTaxCode(String BaseTaxCode) {
            this.BaseTaxCode = BaseTaxCode;
        }

        /**
         * 
         * @return
         *     The TaxDueAmount
         */
        public TaxDueAmount getTaxDueAmount() {
            // Returns the nested object itself, not a copy, so changing its Value or Currency
            // alters this record.
            return TaxDueAmount;
        }

        /**
         * 
         * @param TaxDueAmount
         *     The TaxDueAmount
         */
        public void setTaxDueAmount(TaxDueAmount TaxDueAmount) {
            this.TaxDueAmount = TaxDueAmount;
        }

        /**
         * 
         * @return
         *     The CompanyType
         */
        public String getCompanyType() {
            return CompanyType;
        }

        /**
         * 
         * @param CompanyType
         *     The CompanyType
         */
        public void setCompanyType(String CompanyType) {
            this.CompanyType = CompanyType;
        }

        /**
         * 
         * @return
         *     The Tabletype
         */
        public String getTabletype() {
            return Tabletype;
        }

        /**
         * 
         * @param Tabletype
         *     The Tabletype
         */
        public void setTabletype(String Tabletype) {
            this.Tabletype = Tabletype;
        }

        /**
         * 
         * @return
         *     The Reference
         */
        public String getReference() {
            return Reference;
        }

        /**
         * 
         * @param Reference
         *     The Reference
         */
        public void setReference(String Reference) {
            this.Reference = Reference;
        }

        /**
         * 
         * @return
         *     The GroupCode
         */
        public String getGroupCode() {
            return GroupCode;
        }

        /**
         * 
         * @param GroupCode
         *     The GroupCode
         */
        public void setGroupCode(String GroupCode) {
            this.GroupCode = GroupCode;
        }

        /**
         * 
         * @return
         *     The DebtId
         */
        public String getDebtId() {
            return DebtId;
        }

        /**
         * 
         * @param DebtId
         *     The DebtId
         */
        public void setDebtId(String DebtId) {
            this.DebtId = DebtId;
        }

        /**
         * 
         * @return
         *     The OrgOId
         */
        public String getOrgOId() {
            return OrgOId;
        }

        /**
         * 
         * @param OrgOId
         *     The OrgOId
         */
        public void setOrgOId(String OrgOId) {
            this.OrgOId = OrgOId;
        }

        /**
         * 
         * @return
         *     The FollowFileNo
         */
        public String getFollowFileNo() {
            return FollowFileNo;
        }

        /**
         * 
         * @param FollowFileNo
         *     The FollowFileNo
         */
        public void setFollowFileNo(String FollowFileNo) {
            this.FollowFileNo = FollowFileNo;
        }

        /**
         * 
         * @return
         *     The PaymentPlanMainOid
         */
        public String getPaymentPlanMainOid() {
            return PaymentPlanMainOid;
        }

        /**
         * 
         * @param PaymentPlanMainOid
         *     The PaymentPlanMainOid
         */
        public void setPaymentPlanMainOid(String PaymentPlanMainOid) {
            this.PaymentPlanMainOid = PaymentPlanMainOid;
        }

        /**
         * 
         * @return
         *     The PaymentPlanDocumentNo
         */
        public String getPaymentPlanDocumentNo() {
            return PaymentPlanDocumentNo;
        }

        /**
         * 
         * @param PaymentPlanDocumentNo
         *     The PaymentPlanDocumentNo
         */
        public void setPaymentPlanDocumentNo(String PaymentPlanDocumentNo) {
            this.PaymentPlanDocumentNo = PaymentPlanDocumentNo;
        }

        /**
         * 
         * @return
         *     The EventRegistrationDocumentNo
         */
        public String getEventRegistrationDocumentNo() {
            return EventRegistrationDocumentNo;
        }

        /**
         * 
         * @param EventRegistrationDocumentNo
         *     The EventRegistrationDocumentNo
         */
        public void setEventRegistrationDocumentNo(String EventRegistrationDocumentNo) {
            this.EventRegistrationDocumentNo = EventRegistrationDocumentNo;
        }

        /**
         * 
         * @return
         *     The OpLineOid
         */
        public String getOpLineOid() {
            return OpLineOid;
        }

        /**
         * 
         * @param OpLineOid
         *     The OpLineOid
         */
        public void setOpLineOid(String OpLineOid) {
            this.OpLineOid = OpLineOid;
        }

        /**
         * 
         * @return
         *     The OpShoId
         */
        public String getOpShoId() {
            return OpShoId;
        }

        /**
         * 
         * @param OpShoId
         *     The OpShoId
         */
        public void setOpShoId(String OpShoId) {
            this.OpShoId = OpShoId;
        }

        /**
         * 
         * @return
         *     The DelayDocNo
         */
        public String getDelayDocNo() {
            return DelayDocNo;
        }

        /**
         * 
         * @param DelayDocNo
         *     The DelayDocNo
         */
        public void setDelayDocNo(String DelayDocNo) {
            this.DelayDocNo = DelayDocNo;
        }

        /**
         * 
         * @return
         *     The TaxName
         */
        public String getTaxName() {
            return TaxName;
        }

        /**
         * 
         * @param TaxName
         *     The TaxName
         */
        public void setTaxName(String TaxName) {
            this.TaxName = TaxName;
        }

        /**
         * 
         * @return
         *     The SerialOrderNo
         */
        public String getSerialOrderNo() {
            return SerialOrderNo;
        }

        /**
         * 
         * @param SerialOrderNo
         *     The SerialOrderNo
         */
        public void setSerialOrderNo(String SerialOrderNo) {
            this.SerialOrderNo = SerialOrderNo;
        }

        /**
         * 
         * @return
         *     The ArrangementDate
         */
        public String getArrangementDate() {
            // Unlike getTaxDueDate, this returns the stored text unchanged, so the default reads
            // "0001-01-01T00:00:00" rather than a dd.MM.yyyy string; getAnnouncementDate behaves
            // the same way.
            return ArrangementDate;
        }

        /**
         * 
         * @param ArrangementDate
         *     The ArrangementDate
         */
        public void setArrangementDate(String ArrangementDate) {
            this.ArrangementDate = ArrangementDate;
        }

        /**
         * 
         * @return
         *     The AnnouncementDate
         */
        public String getAnnouncementDate() {
            return AnnouncementDate;
        }

        /**
         * 
         * @param AnnouncementDate
         *     The AnnouncementDate
         */
        public void setAnnouncementDate(String AnnouncementDate) {
            this.AnnouncementDate = AnnouncementDate;
        }

        /**
         * 
         * @return
         *     The TaxPeriod
         */
        public Object getTaxPeriod() {
            return TaxPeriod;
        }

        /**
         * 
         * @param TaxPeriod
         *     The TaxPeriod
         */
        public void setTaxPeriod(Object TaxPeriod) {
            this.TaxPeriod = TaxPeriod;
        }

        /**
         * 
         * @return
         *     The FatherName
         */
        public String getFatherName() {
            return FatherName;
        }

        /**
         * 
         * @param FatherName
         *     The FatherName
         */
        public void setFatherName(String FatherName) {
            this.FatherName = FatherName;
        }

        /**
         * 
         * @return
         *     The MainTaxLine
         */
        public String getMainTaxLine() {
            return MainTaxLine;
        }

        /**
         * 
         * @param MainTaxLine
         *     The MainTaxLine
         */
        public void setMainTaxLine(String MainTaxLine) {
            this.MainTaxLine = MainTaxLine;
        }

        /**
         * 
         * @return
         *     The PaymentCriteria
         */
        public Object getPaymentCriteria() {
            // Callers get an empty String from a fresh record but must check the runtime type of
            // any value set later.
            return PaymentCriteria;
        }

        /**
         * 
         * @param PaymentCriteria
         *     The PaymentCriteria
         */
        public void setPaymentCriteria(Object PaymentCriteria) {
            this.PaymentCriteria = PaymentCriteria;
        }

        /**
         * 
         * @return
         *     The PaymentNo
         */
        public String getPaymentNo() {
            return PaymentNo;
        }

        /**
         * 
         * @param PaymentNo
         *     The PaymentNo
         */
        public void setPaymentNo(String PaymentNo) {
            this.PaymentNo = PaymentNo;
        }

        /**
         * 
         * @return
         *     The Explanation
         */
        public String getExplanation() {
            return Explanation;
        }

        /**
         * 
         * @param Explanation
         *     The Explanation
         */
        public void setExplanation(String Explanation) {
            this.Explanation = Explanation;
        }

    }
}
