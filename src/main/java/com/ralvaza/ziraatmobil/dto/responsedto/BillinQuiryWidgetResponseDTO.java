/*
 * Holds the parsed form of a bill inquiry JSON response: a found flag plus a list of bills. Each
 * bill nests an amount, and each amount nests a currency. Gson fills the tree from the root down
 * by matching the keys named in @SerializedName. Reaching a bill's currency code goes getBillList,
 * then getBillAmount, then getCurrency, then getCode, and any step but the list can be null when
 * its key is missing.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BillinQuiryWidgetResponseDTO extends BaseResponsePOJO {

    /**
     * A primitive flag, so a missing IsRecordFound key reads as false. No code here links this
     * flag to whether billList is empty.
     */
    @SerializedName("IsRecordFound")
    @Expose
    private boolean isRecordFound;
    /**
     * Starts empty, so an absent BillList key yields an empty list. An explicit JSON null or a
     * null setter argument makes it null.
     */
    @SerializedName("BillList")
    @Expose
    private List<BillList> billList = new ArrayList<>();

    public boolean isIsRecordFound() {
        return isRecordFound;
    }

    public void setIsRecordFound(boolean isRecordFound) {
        this.isRecordFound = isRecordFound;
    }

    public List<BillList> getBillList() {
        return billList;
    }

    public void setBillList(List<BillList> billList) {
        this.billList = billList;
    }

    /**
     * Amount of one bill. Value is a primitive double, so a missing Value reads as 0.0, the same
     * as a zero bill. As binary floating point it holds a decimal such as 0.1 only approximately.
     */
    public class BillAmount {

        @SerializedName("Currency")
        @Expose
        private Currency currency;
        @SerializedName("Value")
        @Expose
        private double value;

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public Currency getCurrency() {
            return currency;
        }

        public void setCurrency(Currency currency) {
            this.currency = currency;
        }

    }

    /**
     * One bill entry. RecordId is a primitive long that defaults to 0 when absent, while every
     * String field and billAmount stay null.
     */
    public class BillList {

        @SerializedName("RecordId")
        @Expose
        private long recordId;
        @SerializedName("InstitutionName")
        @Expose
        private String institutionName;
        @SerializedName("SubscriberNo")
        @Expose
        private String subscriberNo;
        @SerializedName("BillNo")
        @Expose
        private String billNo;
        @SerializedName("BillAmount")
        @Expose
        private BillAmount billAmount;
        @SerializedName("StatusCode")
        @Expose
        private String statusCode;
        @SerializedName("ExtensionNumber")
        @Expose
        private String extensionNumber;
        /**
         * Kept as the raw text of the response; no date parsing happens here.
         */
        @SerializedName("LastPaymentDate")
        @Expose
        private String lastPaymentDate;

        public long getRecordId() {
            return recordId;
        }

        public void setRecordId(long recordId) {
            this.recordId = recordId;
        }

        public String getInstitutionName() {
            return institutionName;
        }

        public void setInstitutionName(String institutionName) {
            this.institutionName = institutionName;
        }

        public String getSubscriberNo() {
            return subscriberNo;
        }

        public void setSubscriberNo(String subscriberNo) {
            this.subscriberNo = subscriberNo;
        }

        public String getBillNo() {
            return billNo;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public BillAmount getBillAmount() {
            return billAmount;
        }

        public void setBillAmount(BillAmount billAmount) {
            this.billAmount = billAmount;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getExtensionNumber() {
            return extensionNumber;
        }

        public void setExtensionNumber(String extensionNumber) {
            this.extensionNumber = extensionNumber;
        }

        public String getLastPaymentDate() {
            return lastPaymentDate;
        }

        public void setLastPaymentDate(String lastPaymentDate) {
            this.lastPaymentDate = lastPaymentDate;
        }

    }

    /**
     * Currency of an amount. Index is a primitive long that reads 0 when absent.
     */
    public class Currency {

        @SerializedName("Index")
        @Expose
        private long index;
        @SerializedName("Code")
        @Expose
        private String code;
        @SerializedName("Default")
        @Expose
        private boolean _default;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public long getIndex() {
            return index;
        }

        public void setIndex(long index) {
            this.index = index;
        }

        public boolean isDefault() {
            return _default;
        }

        public void setDefault(boolean _default) {
            this._default = _default;
        }

    }
}
