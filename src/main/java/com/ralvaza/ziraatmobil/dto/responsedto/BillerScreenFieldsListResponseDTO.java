/*
 * Holds the parsed form of a JSON response that carries a list of screen field definitions, one
 * inner-class entry per array element. Gson fills each field by matching the JSON key named in its
 * @SerializedName. The getters and setters only read and write the stored values, with no checks
 * or conversion. Data nests from the response root to the list to each entry, and an entry may in
 * turn hold a ParameterListResponseDTO.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BillerScreenFieldsListResponseDTO extends BaseResponsePOJO{

    /**
     * The list starts empty, so a response that omits the BillerScreenFieldsList key leaves
     * getBillerScreenFieldsList returning an empty list. An explicit JSON null, or a null passed
     * to the setter, replaces it with null, so code that iterates it must handle both cases.
     */
    @SerializedName("BillerScreenFieldsList")
    @Expose
    private List<BillerScreenFieldsList> billerScreenFieldsList = new ArrayList<>();

    public List<BillerScreenFieldsList> getBillerScreenFieldsList() {
        return billerScreenFieldsList;
    }

    /**
     * Stores the caller's list reference as given, so later changes made through either reference
     * are seen by both.
     */
    public void setBillerScreenFieldsList(List<BillerScreenFieldsList> billerScreenFieldsList) {
        this.billerScreenFieldsList = billerScreenFieldsList;
    }

    /**
     * Describes one field of a screen. BillerCode, BillerSubCode and Order are primitive longs, so
     * a missing or null key reads back as 0 and cannot be told apart from a real 0.
     */
    public class BillerScreenFieldsList {

        @SerializedName("BillerCode")
        @Expose
        private long billerCode;
        @SerializedName("BillerSubCode")
        @Expose
        private long billerSubCode;
        /**
         * Order is only stored here and nothing sorts by it. The list keeps the order of the JSON
         * array, so a caller that needs display order must sort by getOrder itself.
         */
        @SerializedName("Order")
        @Expose
        private long order;
        @SerializedName("TableName")
        @Expose
        private String tableName;
        @SerializedName("LabelName")
        @Expose
        private String labelName;
        @SerializedName("FieldType")
        @Expose
        private String fieldType;
        @SerializedName("Behaviour")
        @Expose
        private String behaviour;
        @SerializedName("Parameter")
        @Expose
        private String parameter;
        /**
         * MinChar, MaxChar, MinValue and MaxValue are held as text. A JSON number such as 10
         * arrives as the String "10", so any length or range check must parse these values and
         * treat null as a missing key.
         */
        @SerializedName("MinChar")
        @Expose
        private String minChar;
        @SerializedName("MaxChar")
        @Expose
        private String maxChar;
        @SerializedName("MinValue")
        @Expose
        private String minValue;
        @SerializedName("MaxValue")
        @Expose
        private String maxValue;
        @SerializedName("AdditionalAttributes")
        @Expose
        private String additionalAttributes;
        /**
         * The Object-typed fields take whatever JSON shape arrives. Under Gson's default handling
         * a string becomes a String, a number becomes a Double (so 3 reads back as 3.0), an object
         * becomes a Map, an array becomes a List, and null stays null. Check the runtime type
         * before casting.
         */
        @SerializedName("RealTimeQuery")
        @Expose
        private Object realTimeQuery;
        @SerializedName("RealTimeQueryResult")
        @Expose
        private Object realTimeQueryResult;
        @SerializedName("RealTimeResponseCode")
        @Expose
        private Object realTimeResponseCode;
        @SerializedName("Channel")
        @Expose
        private Object channel;
        /**
         * A missing or null DiscardHistoryLogging key leaves this false, the primitive default.
         */
        @SerializedName("DiscardHistoryLogging")
        @Expose
        private boolean discardHistoryLogging;
        @SerializedName("TransactionToken")
        @Expose
        private Object transactionToken;
        /**
         * Nested DTO read from the ParameterListResponseDTO key. It is null whenever that key is
         * absent, so dereferencing it needs a null check.
         */
        @SerializedName("ParameterListResponseDTO")
        @Expose
        private ParameterListResponseDTO parameterListResponseDTO;

        public ParameterListResponseDTO getParameterListResponseDTO() {
            return parameterListResponseDTO;
        }

        public void setParameterListResponseDTO(ParameterListResponseDTO parameterListResponseDTO) {
            this.parameterListResponseDTO = parameterListResponseDTO;
        }

        public long getBillerCode() {
            return billerCode;
        }

        public void setBillerCode(long billerCode) {
            this.billerCode = billerCode;
        }

        public long getBillerSubCode() {
            return billerSubCode;
        }

        public void setBillerSubCode(long billerSubCode) {
            this.billerSubCode = billerSubCode;
        }

        public long getOrder() {
            return order;
        }

        public void setOrder(long order) {
            this.order = order;
        }

        public String getTableName() {
            return tableName;
        }

        public void setTableName(String tableName) {
            this.tableName = tableName;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getFieldType() {
            return fieldType;
        }

        public void setFieldType(String fieldType) {
            this.fieldType = fieldType;
        }

        public String getBehaviour() {
            return behaviour;
        }

        public void setBehaviour(String behaviour) {
            this.behaviour = behaviour;
        }

        public String getParameter() {
            return parameter;
        }

        public void setParameter(String parameter) {
            this.parameter = parameter;
        }

        public String getMinChar() {
            return minChar;
        }

        public void setMinChar(String minChar) {
            this.minChar = minChar;
        }

        public String getMaxChar() {
            return maxChar;
        }

        public void setMaxChar(String maxChar) {
            this.maxChar = maxChar;
        }

        public String getMinValue() {
            return minValue;
        }

        public void setMinValue(String minValue) {
            this.minValue = minValue;
        }

        public String getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(String maxValue) {
            this.maxValue = maxValue;
        }

        public String getAdditionalAttributes() {
            return additionalAttributes;
        }

        public void setAdditionalAttributes(String additionalAttributes) {
            this.additionalAttributes = additionalAttributes;
        }

        public Object getRealTimeQuery() {
            return realTimeQuery;
        }

        public void setRealTimeQuery(Object realTimeQuery) {
            this.realTimeQuery = realTimeQuery;
        }

        public Object getRealTimeQueryResult() {
            return realTimeQueryResult;
        }

        public void setRealTimeQueryResult(Object realTimeQueryResult) {
            this.realTimeQueryResult = realTimeQueryResult;
        }

        public Object getRealTimeResponseCode() {
            return realTimeResponseCode;
        }

        public void setRealTimeResponseCode(Object realTimeResponseCode) {
            this.realTimeResponseCode = realTimeResponseCode;
        }

        public Object getChannel() {
            return channel;
        }

        public void setChannel(Object channel) {
            this.channel = channel;
        }

        public boolean isDiscardHistoryLogging() {
            return discardHistoryLogging;
        }

        public void setDiscardHistoryLogging(boolean discardHistoryLogging) {
            this.discardHistoryLogging = discardHistoryLogging;
        }

        public Object getTransactionToken() {
            return transactionToken;
        }

        public void setTransactionToken(Object transactionToken) {
            this.transactionToken = transactionToken;
        }

    }
}
