/*
 * Holds a customer's saved bill subscriptions, reachable two ways that share no state. Gson fills
 * the typed fields through the annotated key names. Separately, the string constructor hands raw
 * JSON to the base class, and getSubscriberJSONList plus the static readers pull values straight
 * from org.json objects. A caller on the JSON route first calls getSubscriberJSONList, then passes
 * each returned item to a static reader. Each typed SubscriberList entry nests a
 * BillerListResponseDTO.BillerList under the "Biller" key.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriberListResponseDTO extends BaseResponseDTO {

    @Expose
    @SerializedName("ResponseStatus")
    private ResponseStatus responseStatus;
    @Expose
    @SerializedName("TransactionName")
    private String transactionName;
    @Expose
    @SerializedName("TransactionToken")
    private String transactionToken;
    @Expose
    @SerializedName("TransactionUniqueKey")
    private String transactionUniqueKey;
    /**
     * Starts as an empty list, so getSubscriberList gives an empty list rather than null until
     * something replaces it; the getter returns this list itself, so edits made through it change
     * this object.
     */
    @Expose
    @SerializedName("SubscriberList")
    private List<SubscriberList> subscriberList = new ArrayList<SubscriberList>();

    public SubscriberListResponseDTO() {

    }

    /**
     * This constructor sets none of this class's own fields; the string goes only to the base
     * class, whose getResponseJsonObject is what getSubscriberJSONList reads.
     */
    public SubscriberListResponseDTO(String responseJSONString) throws JSONException {
        super(responseJSONString);
    }

    public List<SubscriberList> getSubscriberList() {
        return subscriberList;
    }

    public void setSubscriberList(List<SubscriberList> subscriberList) {
        this.subscriberList = subscriberList;
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    /**
     * The static readers each take one element returned by getSubscriberJSONList and read a key by
     * name; getString throws JSONException when the key is absent, so each item can fail on its
     * own.
     */
    public static String getId(JSONObject subscriberList) throws JSONException {
        return subscriberList.getString("Id");
    }


    /**
     * Reads "Order" as text, while the Gson-bound SubscriberList.order holds the same key as an
     * int.
     */
    public static String getOrder(JSONObject subscriberList) throws JSONException {
        return subscriberList.getString("Order");
    }


    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getTransactionName() {
        return transactionName;
    }

    public void setTransactionName(String transactionName) {
        this.transactionName = transactionName;
    }

    /**
     * Overrides the inherited getter, so code holding this object through its base type gets the
     * token Gson stored in transactionToken.
     */
    @Override
    public String getTransactionToken() {
        return transactionToken;
    }

    public void setTransactionToken(String transactionToken) {
        this.transactionToken = transactionToken;
    }

    public String getTransactionUniqueKey() {
        return transactionUniqueKey;
    }

    public void setTransactionUniqueKey(String transactionUniqueKey) {
        this.transactionUniqueKey = transactionUniqueKey;
    }

    /**
     * Copies each element of the "SubscriberList" array into a new list, keeping array order.
     * isNull is true both when the key is missing and when it holds JSON null, and either case
     * gives an empty list instead of an exception. A value that is present but not an array makes
     * getJSONArray throw JSONException, as does any element that is not a JSON object. Example:
     * {"SubscriberList":[{..},{..}]} yields two items and {"SubscriberList":null} yields none.
     */
    public List<JSONObject> getSubscriberJSONList() throws JSONException {
        List<JSONObject> listdata = new ArrayList<JSONObject>();
        if (!getResponseJsonObject().isNull("SubscriberList")) {
            JSONArray jsonArray = getResponseJsonObject().getJSONArray("SubscriberList");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    listdata.add(jsonArray.getJSONObject(i));
                }
            }
        }
        return listdata;
    }

    /**
     * Returns the "SubscriptionDefinition" text, the key the typed class keeps in
     * subscriptionDefinition; throws JSONException if absent.
     */
    public static String getNickName(JSONObject item) throws JSONException {
        return item.getString("SubscriptionDefinition").toString();
    }

    /**
     * The three biller readers go one level down into the "Biller" object; a missing or non-object
     * "Biller" throws JSONException before the inner key is read.
     */
    public static String getBillerName(JSONObject item) throws JSONException {
        return item.getJSONObject("Biller").getString("BillerName").toString();
    }

    public static String getBillerCode(JSONObject item) throws JSONException {
        return item.getJSONObject("Biller").getString("BillerCode").toString();
    }

    public static String getSubBillerCode(JSONObject item) throws JSONException {
        return item.getJSONObject("Biller").getString("BillerSubCode").toString();
    }

    /**
     * Reads the "SubscriberNo" key, the same one the typed class maps to subscriberNo.
     */
    public static String getPhoneNumber(JSONObject item) throws JSONException {
        return item.getString("SubscriberNo").toString();
    }

    /**
     * Non-static inner class, so code creating one with new needs an enclosing
     * SubscriberListResponseDTO; each flag stays false when its key is absent from the JSON.
     */
    public class ResponseStatus {

        @Expose
        @SerializedName("HasAttachedData")
        private boolean hasAttachedData;
        @Expose
        @SerializedName("HasError")
        private boolean hasError;
        @Expose
        @SerializedName("HasWarning")
        private boolean hasWarning;
        @Expose
        @SerializedName("IsSuccess")
        private boolean isSuccess;

        public boolean isIsSuccess() {
            return isSuccess;
        }

        public void setIsSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }

        public boolean isHasError() {
            return hasError;
        }

        public void setHasError(boolean hasError) {
            this.hasError = hasError;
        }

        public boolean isHasWarning() {
            return hasWarning;
        }

        public void setHasWarning(boolean hasWarning) {
            this.hasWarning = hasWarning;
        }

        public boolean isHasAttachedData() {
            return hasAttachedData;
        }

        public void setHasAttachedData(boolean hasAttachedData) {
            this.hasAttachedData = hasAttachedData;
        }
    }

    /**
     * Static, so it can be created without an outer object; Gson maps each element of
     * "SubscriberList" onto one instance. Numeric fields stay 0 when their keys are missing, which
     * looks the same as a real 0.
     */
    public static class SubscriberList {

        @Expose
        @SerializedName("Biller")
        private BillerListResponseDTO.BillerList biller;

        @Expose
        @SerializedName("Order")
        private int order;

        @Expose
        @SerializedName("Id")
        private long id;

        @Expose
        @SerializedName("SubscriberNo")
        private String subscriberNo;
        /**
         * Gson reads these long fields from JSON numbers; a value that does not fit in a long
         * makes deserialization fail rather than wrap.
         */
        @Expose
        @SerializedName("CustomerNo")
        private long customerNo;
        @Expose
        @SerializedName("ChannelCode")
        private long channelCode;
        @Expose
        @SerializedName("SubscriptionDefinition")
        private String subscriptionDefinition;
        /**
         * Dates are kept as the raw text from the JSON; nothing here parses them, so their format
         * is whatever the service sends.
         */
        @Expose
        @SerializedName("RegistrationDate")
        private String registrationDate;
        @Expose
        @SerializedName("RegistrationUser")
        private String registrationUser;

        @Expose
        @SerializedName("SubscriberAdditionalNo")
        private long subscriberAdditionalNo;

        @Expose
        @SerializedName("SubscriberBirthDay")
        private String subscriberBirthDay;

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public BillerListResponseDTO.BillerList getBiller() {
            return biller;
        }

        public void setBiller(BillerListResponseDTO.BillerList biller) {
            this.biller = biller;
        }


        public String getSubscriberNo() {
            return subscriberNo;
        }

        public void setSubscriberNo(String subscriberNo) {
            this.subscriberNo = subscriberNo;
        }

        public long getCustomerNo() {
            return customerNo;
        }

        public void setCustomerNo(long customerNo) {
            this.customerNo = customerNo;
        }

        public long getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(long channelCode) {
            this.channelCode = channelCode;
        }

        public String getSubscriptionDefinition() {
            return subscriptionDefinition;
        }

        public void setSubscriptionDefinition(String subscriptionDefinition) {
            this.subscriptionDefinition = subscriptionDefinition;
        }

        public String getRegistrationDate() {
            return registrationDate;
        }

        public void setRegistrationDate(String registrationDate) {
            this.registrationDate = registrationDate;
        }

        public String getRegistrationUser() {
            return registrationUser;
        }

        public void setRegistrationUser(String registrationUser) {
            this.registrationUser = registrationUser;
        }

        public long getSubscriberAdditionalNo() {
            return subscriberAdditionalNo;
        }

        public void setSubscriberAdditionalNo(long subscriberAdditionalNo) {
            this.subscriberAdditionalNo = subscriberAdditionalNo;
        }

        public String getSubscriberBirthDay() {
            return subscriberBirthDay;
        }

        public void setSubscriberBirthDay(String subscriberBirthDay) {
            this.subscriberBirthDay = subscriberBirthDay;
        }
    }
}
