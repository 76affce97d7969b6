/*
 * Models a payment-order list result as three Boolean flags and two lists of order rows: one list
 * whose rows carry account data and one whose rows carry card data. The two nested row types share
 * the same fifteen keys. They differ only in which of AccountNo, CardNo and CardNoMasked are typed
 * as Object and which as String. Every field carries Gson's @Expose, and with no @SerializedName
 * the capitalized field names serve directly as the JSON keys. Getters and setters store and
 * return references as they are, with no copying or checks.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Response POJO for the payment order list web service call.
 */

public class PaymentOrderListResponsePOJO extends BaseResponsePOJO {

    /**
     * Wrapper Booleans stay null when the key is absent from the JSON, so unboxing one directly,
     * as in if (getIsOrderFound()), throws NullPointerException;
     * Boolean.TRUE.equals(getIsOrderFound()) treats null as false.
     */
    @Expose
    private Boolean IsOrderFound;
    @Expose
    private Boolean IsAccountOrderFound;
    @Expose
    private Boolean IsCardOrderFound;
    @Expose
    private List<OrderAccountList> OrderAccountList = new ArrayList<>();
    @Expose
    private List<OrderCreditCardList> OrderCreditCardList = new ArrayList<>();

    /**
     * Nothing here keeps this flag consistent with the two lists, so a true flag with empty lists,
     * or the reverse, is stored exactly as received.
     */
    public Boolean getIsOrderFound() {
        return IsOrderFound;
    }

    public void setIsOrderFound(Boolean IsOrderFound) {
        this.IsOrderFound = IsOrderFound;
    }

    public Boolean getIsAccountOrderFound() {
        return IsAccountOrderFound;
    }

    public void setIsAccountOrderFound(Boolean IsAccountOrderFound) {
        this.IsAccountOrderFound = IsAccountOrderFound;
    }

    public Boolean getIsCardOrderFound() {
        return IsCardOrderFound;
    }

    public void setIsCardOrderFound(Boolean IsCardOrderFound) {
        this.IsCardOrderFound = IsCardOrderFound;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing rows through it
     * changes this response object.
     */
    public List<OrderAccountList> getOrderAccountList() {
        return OrderAccountList;
    }

    /**
     * Replaces the reference outright; passing null discards the empty-list default, and later get
     * calls then return null.
     */
    public void setOrderAccountList(List<OrderAccountList> OrderAccountList) {
        this.OrderAccountList = OrderAccountList;
    }

    public List<OrderCreditCardList> getOrderCreditCardList() {
        return OrderCreditCardList;
    }

    public void setOrderCreditCardList(List<OrderCreditCardList> OrderCreditCardList) {
        this.OrderCreditCardList = OrderCreditCardList;
    }

    /**
     * Non-static inner class, so code that builds rows by hand needs an enclosing instance, as in
     * response.new OrderAccountList(). In this row type AccountNo is a String, while CardNo and
     * CardNoMasked are Object.
     */
    public class OrderAccountList {

        @Expose
        private Integer RecordId;
        @Expose
        private String InstitutionName;
        @Expose
        private String InstitutionCode;
        @Expose
        private String SubInstitutionCode;
        @Expose
        private String SubscriptionNo;
        @Expose
        private String OrderStatusCode;
        @Expose
        private String OrderStatusDesc;
        @Expose
        private String AccountNo;
        /**
         * Typed as Object, so Gson fills it with whatever JSON type arrives: null stays null,
         * "1234" becomes a String, 1234 becomes a Double 1234.0, and a JSON object becomes a Map.
         * Callers have to check the runtime type before casting.
         */
        @Expose
        private Object CardNo;
        @Expose
        private Object CardNoMasked;
        @Expose
        private String AccountType;
        @Expose
        private String OrderDate;
        @Expose
        private String OrderName;
        /**
         * Integer rather than int, so a missing key yields null instead of 0; unbox it only after
         * a null check.
         */
        @Expose
        private Integer PaymentOrderType;
        @Expose
        private String SubscriptionAdditionalNo;

        /**
         * The lowercase parameter name differs from the capitalized field, so the bare assignment
         * writes the field without needing this.
         */
        public void setSubscriptionAdditionalNo(String subscriptionAdditionalNo) {
            SubscriptionAdditionalNo = subscriptionAdditionalNo;
        }

        public String getSubscriptionAdditionalNo() {
            return SubscriptionAdditionalNo;
        }

        public Integer getPaymentOrderType() {
            return PaymentOrderType;
        }

        public void setPaymentOrderType(Integer paymentOrderType) {
            PaymentOrderType = paymentOrderType;
        }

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

        public String getInstitutionCode() {
            return InstitutionCode;
        }

        public void setInstitutionCode(String InstitutionCode) {
            this.InstitutionCode = InstitutionCode;
        }

        public String getSubInstitutionCode() {
            return SubInstitutionCode;
        }

        public void setSubInstitutionCode(String SubInstitutionCode) {
            this.SubInstitutionCode = SubInstitutionCode;
        }

        public String getSubscriptionNo() {
            return SubscriptionNo;
        }

        public void setSubscriptionNo(String SubscriptionNo) {
            this.SubscriptionNo = SubscriptionNo;
        }

        public String getOrderStatusCode() {
            return OrderStatusCode;
        }

        public void setOrderStatusCode(String OrderStatusCode) {
            this.OrderStatusCode = OrderStatusCode;
        }

        public String getOrderStatusDesc() {
            return OrderStatusDesc;
        }

        public void setOrderStatusDesc(String OrderStatusDesc) {
            this.OrderStatusDesc = OrderStatusDesc;
        }

        public String getAccountNo() {
            return AccountNo;
        }

        public void setAccountNo(String AccountNo) {
            this.AccountNo = AccountNo;
        }

        public Object getCardNo() {
            return CardNo;
        }

        public void setCardNo(Object CardNo) {
            this.CardNo = CardNo;
        }

        public Object getCardNoMasked() {
            return CardNoMasked;
        }

        public void setCardNoMasked(Object CardNoMasked) {
            this.CardNoMasked = CardNoMasked;
        }

        public String getAccountType() {
            return AccountType;
        }

        public void setAccountType(String AccountType) {
            this.AccountType = AccountType;
        }

        public String getOrderDate() {
            return OrderDate;
        }

        public void setOrderDate(String OrderDate) {
            this.OrderDate = OrderDate;
        }

        public String getOrderName() {
            return OrderName;
        }

        public void setOrderName(String OrderName) {
            this.OrderName = OrderName;
        }

    }

    /**
     * Card-side counterpart of OrderAccountList with the same keys; here CardNo and CardNoMasked
     * are Strings and AccountNo is Object. It is also a non-static inner class, so manual
     * construction needs response.new OrderCreditCardList().
     */
    public class OrderCreditCardList {

        @Expose
        private Integer RecordId;
        @Expose
        private String InstitutionName;
        @Expose
        private String InstitutionCode;
        @Expose
        private String SubInstitutionCode;
        @Expose
        private String SubscriptionNo;
        @Expose
        private String OrderStatusCode;
        @Expose
        private String OrderStatusDesc;
        /**
         * Handled like CardNo in OrderAccountList: a JSON number arrives as a Double, a string as
         * a String, and null as null.
         */
        @Expose
        private Object AccountNo;
        /**
         * As a String field, a JSON number in this key is read by Gson as its text; for example,
         * 1234 becomes "1234".
         */
        @Expose
        private String CardNo;
        @Expose
        private String CardNoMasked;
        @Expose
        private String AccountType;
        @Expose
        private String OrderDate;
        @Expose
        private String OrderName;
        @Expose
        private Integer PaymentOrderType;
        @Expose
        private String SubscriptionAdditionalNo;

        public void setSubscriptionAdditionalNo(String subscriptionAdditionalNo) {
            SubscriptionAdditionalNo = subscriptionAdditionalNo;
        }

        public String getSubscriptionAdditionalNo() {
            return SubscriptionAdditionalNo;
        }

        public Integer getPaymentOrderType() {
            return PaymentOrderType;
        }

        public void setPaymentOrderType(Integer paymentOrderType) {
            PaymentOrderType = paymentOrderType;
        }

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

        public String getInstitutionCode() {
            return InstitutionCode;
        }

        public void setInstitutionCode(String InstitutionCode) {
            this.InstitutionCode = InstitutionCode;
        }

        public String getSubInstitutionCode() {
            return SubInstitutionCode;
        }

        public void setSubInstitutionCode(String SubInstitutionCode) {
            this.SubInstitutionCode = SubInstitutionCode;
        }

        public String getSubscriptionNo() {
            return SubscriptionNo;
        }

        public void setSubscriptionNo(String SubscriptionNo) {
            this.SubscriptionNo = SubscriptionNo;
        }

        public String getOrderStatusCode() {
            return OrderStatusCode;
        }

        public void setOrderStatusCode(String OrderStatusCode) {
            this.OrderStatusCode = OrderStatusCode;
        }

        public String getOrderStatusDesc() {
            return OrderStatusDesc;
        }

        public void setOrderStatusDesc(String OrderStatusDesc) {
            this.OrderStatusDesc = OrderStatusDesc;
        }

        public Object getAccountNo() {
            return AccountNo;
        }

        public void setAccountNo(Object AccountNo) {
            this.AccountNo = AccountNo;
        }

        public String getCardNo() {
            return CardNo;
        }

        public void setCardNo(String CardNo) {
            this.CardNo = CardNo;
        }

        public String getCardNoMasked() {
            return CardNoMasked;
        }

        public void setCardNoMasked(String CardNoMasked) {
            this.CardNoMasked = CardNoMasked;
        }

        public String getAccountType() {
            return AccountType;
        }

        public void setAccountType(String AccountType) {
            this.AccountType = AccountType;
        }

        public String getOrderDate() {
            return OrderDate;
        }

        public void setOrderDate(String OrderDate) {
            this.OrderDate = OrderDate;
        }

        public String getOrderName() {
            return OrderName;
        }

        public void setOrderName(String OrderName) {
            this.OrderName = OrderName;
        }

    }

}
