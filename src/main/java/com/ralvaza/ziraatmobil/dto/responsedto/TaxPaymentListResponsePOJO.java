/*
 * Models a tax debt query result as plain Gson-bound objects: a ResultSummary with tax office and
 * error code, a list of DebtList records, and a list of text/value TaxDeptParameter pairs. Each
 * DebtList holds its amount in a TaxDueAmount, which in turn carries a Currency. There is no
 * @SerializedName, so Gson matches each JSON key to the field name exactly, and the capitalized
 * field names are the keys. Renaming a field therefore changes which key it reads. The classes
 * only hold data; nothing here validates or computes.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaxPaymentListResponsePOJO extends BaseResponsePOJO {

    /**
     * The field is named like its nested type; where an expression is expected the bare name means
     * this field, and where a type is expected it means the class. It stays null until Gson finds
     * a "ResultSummary" key, unlike the two lists below, which start empty.
     */
    @Expose
    private TaxPaymentListResponsePOJO.ResultSummary ResultSummary;

    /**
     * Starts empty, so getDebtList gives an empty list rather than null unless a null is set; the
     * getter hands back this list itself, not a copy.
     */
    @Expose
    private List<TaxPaymentListResponsePOJO.DebtList> DebtList = new ArrayList<>();

    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList.
     */
    @Expose
    private ArrayList<TaxDeptParameter> TaxDeptParameterList = new ArrayList<>() ;

    public TaxPaymentListResponsePOJO.ResultSummary getResultSummary() {
        return ResultSummary;
    }

    public void setResultSummary(TaxPaymentListResponsePOJO.ResultSummary resultSummary) {
        ResultSummary = resultSummary;
    }

    public List<TaxPaymentListResponsePOJO.DebtList> getDebtList() {
        return DebtList;
    }

    public void setDebtList(List<TaxPaymentListResponsePOJO.DebtList> debtList) {
        DebtList = debtList;
    }

    public ArrayList<TaxDeptParameter> getTaxDeptParameterList() {
        return TaxDeptParameterList;
    }

    public void setTaxDeptParameterList(ArrayList<TaxDeptParameter> taxDeptParameterList) {
        TaxDeptParameterList = taxDeptParameterList;
    }

    /**
     * One debt row; every field except PaymentCount and TaxDueAmount is a String stored unparsed,
     * so callers convert values themselves. Non-static inner class, so creating one with new needs
     * an enclosing TaxPaymentListResponsePOJO.
     */
    public class DebtList {
        @Expose
        private String AccruementNo ;
        @Expose
        private String TaxDueDate ;
        /**
         * The only plain numeric field in the row; it reads 0 when the key is missing.
         */
        @Expose
        private long PaymentCount ;
        @Expose
        private String Name ;
        @Expose
        private String SurName ;
        @Expose
        private String BatchNumber ;
        @Expose
        private String BaseTaxCode ;
        /**
         * Null when the JSON lacks "TaxDueAmount", in which case getTaxDueAmount().getValue()
         * throws NullPointerException.
         */
        @Expose
        private TaxDueAmount TaxDueAmount;
        @Expose
        private String CompanyType;
        @Expose
        private String Tabletype ;
        @Expose
        private String Reference ;
        @Expose
        private String GroupCode ;
        @Expose
        private String DebtId ;
        @Expose
        private String OrgOId ;
        @Expose
        private String FollowFileNo ;

        @Expose
        private String PaymentPlanMainOid ;

        @Expose
        private String PaymentPlanDocumentNo;
        @Expose
        private String EventRegistrationDocumentNo ;

        @Expose
        private String OpLineOid ;

        @Expose
        private String OpShoId ;
        @Expose
        private String DelayDocNo ;
        @Expose
        private String TaxName ;

        @Expose
        private String SerialOrderNo ;
        @Expose
        private String ArrangementDate ;
        @Expose
        private String AnnouncementDate ;
        @Expose
        private String TaxPeriod ;
        @Expose
        private String FatherName;
        @Expose
        private String MainTaxLine ;
        @Expose
        private String PaymentCriteria ;
        @Expose
        private String PaymentNo ;
        @Expose
        private String Explanation ;

        @Expose
        private String TCKN ;

        @Expose
        private String VKN  ;

        @Expose
        private String TaxNumber;

        public String getTaxNumber() {
            return TaxNumber;
        }

        public void setTaxNumber(String taxNumber) {
            TaxNumber = taxNumber;
        }

        public String getTCKN() {
            return TCKN;
        }

        /**
         * The parameter has the same name as the field, so this. is what makes the assignment
         * reach the field; without it the parameter would be assigned to itself.
         */
        public void setTCKN(String TCKN) {
            this.TCKN = TCKN;
        }

        public String getVKN() {
            return VKN;
        }

        public void setVKN(String VKN) {
            this.VKN = VKN;
        }

        public String getAccruementNo() {
            return AccruementNo;
        }

        /**
         * Setters like this one assign the capitalized field from a parameter whose first letter
         * is lower case, so no this. is needed; giving both the same spelling would turn the line
         * into a self-assignment.
         */
        public void setAccruementNo(String accruementNo) {
            AccruementNo = accruementNo;
        }

        public String getTaxDueDate() {
            return TaxDueDate;
        }

        public void setTaxDueDate(String taxDueDate) {
            TaxDueDate = taxDueDate;
        }

        public long getPaymentCount() {
            return PaymentCount;
        }

        public void setPaymentCount(long paymentCount) {
            PaymentCount = paymentCount;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getSurName() {
            return SurName;
        }

        public void setSurName(String surName) {
            SurName = surName;
        }

        public String getBatchNumber() {
            return BatchNumber;
        }

        public void setBatchNumber(String batchNumber) {
            BatchNumber = batchNumber;
        }

        public String getBaseTaxCode() {
            return BaseTaxCode;
        }

        public void setBaseTaxCode(String baseTaxCode) {
            BaseTaxCode = baseTaxCode;
        }

        public TaxDueAmount getTaxDueAmount() {
            return TaxDueAmount;
        }

        public void setTaxDueAmount(TaxDueAmount taxDueAmount) {
            TaxDueAmount = taxDueAmount;
        }

        public String getCompanyType() {
            return CompanyType;
        }

        public void setCompanyType(String companyType) {
            CompanyType = companyType;
        }

        public String getTabletype() {
            return Tabletype;
        }

        public void setTabletype(String tabletype) {
            Tabletype = tabletype;
        }

        public String getReference() {
            return Reference;
        }

        public void setReference(String reference) {
            Reference = reference;
        }

        public String getGroupCode() {
            return GroupCode;
        }

        public void setGroupCode(String groupCode) {
            GroupCode = groupCode;
        }

        public String getDebtId() {
            return DebtId;
        }

        public void setDebtId(String debtId) {
            DebtId = debtId;
        }

        public String getOrgOId() {
            return OrgOId;
        }

        public void setOrgOId(String orgOId) {
            OrgOId = orgOId;
        }

        public String getFollowFileNo() {
            return FollowFileNo;
        }

        public void setFollowFileNo(String followFileNo) {
            FollowFileNo = followFileNo;
        }

        public String getPaymentPlanMainOid() {
            return PaymentPlanMainOid;
        }

        public void setPaymentPlanMainOid(String paymentPlanMainOid) {
            PaymentPlanMainOid = paymentPlanMainOid;
        }

        public String getPaymentPlanDocumentNo() {
            return PaymentPlanDocumentNo;
        }

        public void setPaymentPlanDocumentNo(String paymentPlanDocumentNo) {
            PaymentPlanDocumentNo = paymentPlanDocumentNo;
        }

        public String getEventRegistrationDocumentNo() {
            return EventRegistrationDocumentNo;
        }

        public void setEventRegistrationDocumentNo(String eventRegistrationDocumentNo) {
            EventRegistrationDocumentNo = eventRegistrationDocumentNo;
        }

        public String getOpLineOid() {
            return OpLineOid;
        }

        public void setOpLineOid(String opLineOid) {
            OpLineOid = opLineOid;
        }

        public String getOpShoId() {
            return OpShoId;
        }

        public void setOpShoId(String opShoId) {
            OpShoId = opShoId;
        }

        public String getDelayDocNo() {
            return DelayDocNo;
        }

        public void setDelayDocNo(String delayDocNo) {
            DelayDocNo = delayDocNo;
        }

        public String getTaxName() {
            return TaxName;
        }

        public void setTaxName(String taxName) {
            TaxName = taxName;
        }

        public String getSerialOrderNo() {
            return SerialOrderNo;
        }

        public void setSerialOrderNo(String serialOrderNo) {
            SerialOrderNo = serialOrderNo;
        }

        public String getArrangementDate() {
            return ArrangementDate;
        }

        public void setArrangementDate(String arrangementDate) {
            ArrangementDate = arrangementDate;
        }

        public String getAnnouncementDate() {
            return AnnouncementDate;
        }

        public void setAnnouncementDate(String announcementDate) {
            AnnouncementDate = announcementDate;
        }

        public String getTaxPeriod() {
            return TaxPeriod;
        }

        public void setTaxPeriod(String taxPeriod) {
            TaxPeriod = taxPeriod;
        }

        public String getFatherName() {
            return FatherName;
        }

        public void setFatherName(String fatherName) {
            FatherName = fatherName;
        }

        public String getMainTaxLine() {
            return MainTaxLine;
        }

        public void setMainTaxLine(String mainTaxLine) {
            MainTaxLine = mainTaxLine;
        }

        public String getPaymentCriteria() {
            return PaymentCriteria;
        }

        public void setPaymentCriteria(String paymentCriteria) {
            PaymentCriteria = paymentCriteria;
        }

        public String getPaymentNo() {
            return PaymentNo;
        }

        public void setPaymentNo(String paymentNo) {
            PaymentNo = paymentNo;
        }

        public String getExplanation() {
            return Explanation;
        }

        public void setExplanation(String explanation) {
            Explanation = explanation;
        }
    }

    /**
     * Value is a double, so decimal amounts such as 0.1 are held approximately, and sums of many
     * values can drift in the last digits.
     */
    public class TaxDueAmount {
        @Expose
        private double Value ;
        /**
         * This is this class's own nested Currency, a separate type from
         * TaxTypeDetailsResponseDTO.Currency despite matching fields, so an instance of one cannot
         * be assigned to the other.
         */
        @Expose
        private TaxPaymentListResponsePOJO.Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            Value = value;
        }

        public TaxPaymentListResponsePOJO.Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(TaxPaymentListResponsePOJO.Currency currency) {
            Currency = currency;
        }
    }

    public class Currency {
        @Expose
        private String Code ;
        /**
         * Type and FullName are Object, so Gson fills them with its generic form of whatever JSON
         * arrives: a String, a Double for any number, a Boolean, a List, a Map, or null. Callers
         * must check the runtime type before casting.
         */
        @Expose
        private Object Type ;
        @Expose
        private Object FullName ;
        @Expose
        private long Index ;
        @Expose
        private boolean Default ;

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

        public boolean isDefault() {
            return Default;
        }

        /**
         * The parameter is aDefault because the lower-case spelling is a reserved keyword.
         */
        public void setDefault(boolean aDefault) {
            Default = aDefault;
        }
    }

    /**
     * All three values stay null when their keys are absent; ErrorCode is kept as text, and
     * nothing here decides success or failure from it.
     */
    public class ResultSummary {
        @Expose
        private String TaxOfficeCode ;
        @Expose
        private String TaxOfficeName ;
        @Expose
        private String ErrorCode ;

        public String getTaxOfficeCode() {
            return TaxOfficeCode;
        }

        public void setTaxOfficeCode(String taxOfficeCode) {
            TaxOfficeCode = taxOfficeCode;
        }

        public String getTaxOfficeName() {
            return TaxOfficeName;
        }

        public void setTaxOfficeName(String taxOfficeName) {
            TaxOfficeName = taxOfficeName;
        }

        public String getErrorCode() {
            return ErrorCode;
        }

        public void setErrorCode(String errorCode) {
            ErrorCode = errorCode;
        }
    }

    /**
     * Implements Serializable but is an inner class, so Java serialization also writes its hidden
     * enclosing TaxPaymentListResponsePOJO and succeeds only if that object is serializable too.
     * Its Value is a String, unlike the double Value in TaxDueAmount.
     */
    public class TaxDeptParameter implements Serializable {
        @Expose
        private String Text ;
        @Expose
        private String Value ;

        public String getText() {
            return Text;
        }

        public void setText(String text) {
            Text = text;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }
    }
}
