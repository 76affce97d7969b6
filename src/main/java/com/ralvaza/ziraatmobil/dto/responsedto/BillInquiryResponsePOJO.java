/*
 * Models a bill inquiry response for Gson as a found flag plus a list of bill records, each with
 * an amount whose value is paired with a currency object. The field names match the JSON keys
 * exactly because no SerializedName is used. Every field carries @Expose, so a Gson instance built
 * with excludeFieldsWithoutExposeAnnotation still maps all of them. The nested classes are plain
 * holders with no logic.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class BillInquiryResponsePOJO extends BaseResponsePOJO{

    @Expose
    private Boolean IsRecordFound;
    @Expose
    private List<BillList> BillList = new ArrayList<BillList>();

    public Boolean getIsRecordFound() {
        return IsRecordFound;
    }

    public void setIsRecordFound(Boolean IsRecordFound) {
        this.IsRecordFound = IsRecordFound;
    }

    public List<BillList> getBillList() {
        return BillList;
    }

    public void setBillList(List<BillList> BillList) {
        this.BillList = BillList;
    }



    /**
     * Pairs a numeric amount with its currency object. The amount is boxed, so an absent Value
     * stays null instead of reading 0.0.
     */
    public class BillAmount {

        @Expose
        private Double Value;
        @Expose
        private BillInquiryResponsePOJO.Currency Currency;

        public Double getValue() {
            return Value;
        }

        public void setValue(Double Value) {
            this.Value = Value;
        }

        public BillInquiryResponsePOJO.Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(BillInquiryResponsePOJO.Currency Currency) {
            this.Currency = Currency;
        }

    }


    /**
     * Currency descriptor. Type and FullName are untyped Object, so Gson fills them with whatever
     * JSON shape arrives: a string, a number, a map or a list.
     */
    public class Currency {

        @Expose
        private Integer Index;
        @Expose
        private String Code;
        @Expose
        private Object Type;
        @Expose
        private Object FullName;
        /**
         * Because the type is boxed, the flag is null when the key is absent rather than false.
         */
        @Expose
        private Boolean Default;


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


        public Integer getIndex() {
            return Index;
        }


        public void setIndex(Integer Index) {
            this.Index = Index;
        }


        public Boolean getDefault() {
            return Default;
        }


        public void setDefault(Boolean Default) {
            this.Default = Default;
        }

    }


    /**
     * One bill record. Dates, codes and numbers such as LastPaymentDate and SubscriberNo are kept
     * as raw strings, and no parsing happens here.
     */
    public class BillList {

        @Expose
        private Integer RecordId;
        @Expose
        private String InstitutionName;
        @Expose
        private String SubscriberNo;
        @Expose
        private String BillNo;
        @Expose
        private BillInquiryResponsePOJO.BillAmount BillAmount;
        @Expose
        private String StatusCode;
        @Expose
        private String ExtensionNumber;
        @Expose
        private String LastPaymentDate;
        /**
         * Untyped like Currency.Type, so its runtime class depends on the JSON received.
         */
        @Expose
        private Object StatusDesc;


        public Integer getRecordId() {
            return RecordId;
        }


        public void setRecordId(Integer RecordId) {
            this.RecordId = RecordId;
        }


        public String getInstitutionName() {
            return InstitutionName;
        }


        public void setInstitutionName(String InstitutionName) {
            this.InstitutionName = InstitutionName;
        }


        public String getSubscriberNo() {
            return SubscriberNo;
        }


        public void setSubscriberNo(String SubscriberNo) {
            this.SubscriberNo = SubscriberNo;
        }


        public String getBillNo() {
            return BillNo;
        }


        public void setBillNo(String BillNo) {
            this.BillNo = BillNo;
        }


        public BillInquiryResponsePOJO.BillAmount getBillAmount() {
            return BillAmount;
        }


        public void setBillAmount(BillInquiryResponsePOJO.BillAmount BillAmount) {
            this.BillAmount = BillAmount;
        }


        public String getStatusCode() {
            return StatusCode;
        }


        public void setStatusCode(String StatusCode) {
            this.StatusCode = StatusCode;
        }


        public String getExtensionNumber() {
            return ExtensionNumber;
        }


        public void setExtensionNumber(String ExtensionNumber) {
            this.ExtensionNumber = ExtensionNumber;
        }


        public String getLastPaymentDate() {
            return LastPaymentDate;
        }


        public void setLastPaymentDate(String LastPaymentDate) {
            this.LastPaymentDate = LastPaymentDate;
        }


        public Object getStatusDesc() {
            return StatusDesc;
        }


        public void setStatusDesc(Object StatusDesc) {
            this.StatusDesc = StatusDesc;
        }

    }

}
