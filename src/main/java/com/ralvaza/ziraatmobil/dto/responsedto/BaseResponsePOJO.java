/*
 * Defines the response envelope fields shared by Gson-decoded responses, with ResponseStatus
 * nested inside for the success flag, error, warning and attached data. Every field carries
 * @SerializedName with its exact JSON key, so Java field names can change without altering which
 * key is read. @Expose only matters to a Gson built with excludeFieldsWithoutExposeAnnotation().
 * Subclasses such as BankCardsListPOJO add their own payload fields, and one Gson pass fills both
 * levels. Every method reads or replaces exactly one field.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets the whole envelope, including ResponseStatus, go through Java
 * serialization, provided every value it references is serializable as well.
 */
public class BaseResponsePOJO implements Serializable {

    /**
     * Object-typed fields keep whatever shape the JSON has after Gson's default mapping, such as
     * maps, lists, String, Double or Boolean, so readers must check the runtime type.
     */
    @SerializedName("OfflineTransactionToken")
    @Expose
    private Object OfflineTransactionToken;
    @SerializedName("ResponseStatus")
    @Expose
    private ResponseStatus ResponseStatus;
    @SerializedName("TwoFactorAuthenticationResponse")
    @Expose
    private Object TwoFactorAuthenticationResponse;
    @SerializedName("TransactionName")
    @Expose
    private String TransactionName;
    /**
     * Typed Object here, while BaseResponseDTO.getTransactionToken reads the same key as a string,
     * so a caller using this getter has to check the runtime type before treating it as text.
     */
    @SerializedName("TransactionToken")
    @Expose
    private Object TransactionToken;
    @SerializedName("TransactionUniqueKey")
    @Expose
    private String TransactionUniqueKey;
    /**
     * Boolean wrapper fields stay null when their key is missing, so unboxing them directly can
     * throw NullPointerException.
     */
    @SerializedName("IsGetFromCache")
    @Expose
    private Boolean IsGetFromCache;

    public Object getOfflineTransactionToken() {
        return OfflineTransactionToken;
    }

    public void setOfflineTransactionToken(Object offlineTransactionToken) {
        this.OfflineTransactionToken = offlineTransactionToken;
    }

    public ResponseStatus getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.ResponseStatus = responseStatus;
    }

    public Object getTwoFactorAuthenticationResponse() {
        return TwoFactorAuthenticationResponse;
    }

    public void setTwoFactorAuthenticationResponse(Object twoFactorAuthenticationResponse) {
        this.TwoFactorAuthenticationResponse = twoFactorAuthenticationResponse;
    }

    public String getTransactionName() {
        return TransactionName;
    }

    public void setTransactionName(String transactionName) {
        this.TransactionName = transactionName;
    }

    public Object getTransactionToken() {
        return TransactionToken;
    }

    public void setTransactionToken(Object transactionToken) {
        this.TransactionToken = transactionToken;
    }

    public String getTransactionUniqueKey() {
        return TransactionUniqueKey;
    }

    public void setTransactionUniqueKey(String transactionUniqueKey) {
        this.TransactionUniqueKey = transactionUniqueKey;
    }

    public Boolean getIsGetFromCache() {
        return IsGetFromCache;
    }

    public void setIsGetFromCache(Boolean isGetFromCache) {
        this.IsGetFromCache = isGetFromCache;
    }

    /**
     * A non-static inner class, so each instance holds a hidden reference to its enclosing
     * BaseResponsePOJO. Java serialization of a ResponseStatus therefore also writes that
     * enclosing object.
     */
    public class ResponseStatus implements Serializable {

        @SerializedName("HostMessageID")
        @Expose
        private Long HostMessageID;
        @SerializedName("HostExceptionDescription")
        @Expose
        private Object HostExceptionDescription;
        @SerializedName("ShowHostDescription")
        @Expose
        private Boolean ShowHostDescription;
        @SerializedName("HasAttachedData")
        @Expose
        private Boolean HasAttachedData;
        @SerializedName("HasWarning")
        @Expose
        private Boolean HasWarning;
        /**
         * Nothing in this class ties HasError to whether Error is present, or HasWarning to
         * Warning; each value comes straight from its own JSON key.
         */
        @SerializedName("HasError")
        @Expose
        private Boolean HasError;
        @SerializedName("AttachedData")
        @Expose
        private Object AttachedData;
        @SerializedName("Warning")
        @Expose
        private Object Warning;
        /**
         * Decoded from the nested "Error" object into ErrorResponse, and null when the response
         * has no Error key.
         */
        @SerializedName("Error")
        @Expose
        private ErrorResponse Error;
        @SerializedName("IsSuccess")
        @Expose
        private Boolean IsSuccess;

        /**
         * May return null when IsSuccess is absent. Boolean.TRUE.equals(getIsSuccess()) treats
         * that case as failure, the same result BaseResponseDTO.isSuccess gives for a missing
         * flag.
         */
        public Boolean getIsSuccess() {
            return IsSuccess;
        }

        public void setIsSuccess(Boolean isSuccess) {
            this.IsSuccess = isSuccess;
        }

        public ErrorResponse getError() {
            return Error;
        }

        public void setError(ErrorResponse error) {
            this.Error = error;
        }

        public Object getWarning() {
            return Warning;
        }

        public void setWarning(Object warning) {
            this.Warning = warning;
        }

        public Object getAttachedData() {
            return AttachedData;
        }

        public void setAttachedData(Object attachedData) {
            this.AttachedData = attachedData;
        }

        public Boolean getHasError() {
            return HasError;
        }

        public void setHasError(Boolean hasError) {
            this.HasError = hasError;
        }

        public Boolean getHasWarning() {
            return HasWarning;
        }

        public void setHasWarning(Boolean hasWarning) {
            this.HasWarning = hasWarning;
        }

        public Boolean getHasAttachedData() {
            return HasAttachedData;
        }

        public void setHasAttachedData(Boolean hasAttachedData) {
            this.HasAttachedData = hasAttachedData;
        }

        public Boolean getShowHostDescription() {
            return ShowHostDescription;
        }

        public void setShowHostDescription(Boolean showHostDescription) {
            this.ShowHostDescription = showHostDescription;
        }

        public Object getHostExceptionDescription() {
            return HostExceptionDescription;
        }

        public void setHostExceptionDescription(Object hostExceptionDescription) {
            this.HostExceptionDescription = hostExceptionDescription;
        }

        public Long getHostMessageID() {
            return HostMessageID;
        }

        public void setHostMessageID(Long hostMessageID) {
            this.HostMessageID = hostMessageID;
        }
    }
}
