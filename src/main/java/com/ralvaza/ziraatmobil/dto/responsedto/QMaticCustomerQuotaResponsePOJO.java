/*
 * Maps a quota response whose status, transaction and token fields are all declared here, since
 * this class extends nothing, unlike its siblings in this package. Gson binds each exposed field
 * to a JSON key spelled like the field, including the nested ResponseStatus object. Quota is a
 * primitive int and reads as 0 when absent, while the Boolean and Integer fields stay null. Fields
 * typed Object receive whatever generic shape Gson picks for the JSON value.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

public class QMaticCustomerQuotaResponsePOJO {


    @Expose
    private Boolean IsInstructionFound;
    @Expose
    private ResponseStatus ResponseStatus;
    /**
     * Typed Object, so Gson fills it with its generic form of the JSON value: a map for an object,
     * a list for an array, a Double for any number, a String or Boolean, or null. For example,
     * {"A":1} arrives as a map whose value is 1.0, so callers must cast and check types.
     */
    @Expose
    private Object TwoFactorAuthenticationResponse;
    @Expose
    private String TransactionName;
    /**
     * Gets the same Object handling as TwoFactorAuthenticationResponse: a token sent as a string
     * comes back as a String, and one sent as an object comes back as a map.
     */
    @Expose
    private Object TransactionToken;
    @Expose
    private String TransactionUniqueKey;
    @Expose
    private String OfflineTransactionToken;


    /**
     * These Booleans stay null when their key is missing, so reading one into a boolean without a
     * check throws NullPointerException.
     */
    @Expose
    private Boolean IsGetFromCache;
    /**
     * Primitive int: a missing Quota reads as 0, the same as a real zero quota. A fractional JSON
     * number such as 2.5 makes Gson fail while parsing, since it will not narrow that value to
     * int.
     */
    @Expose
    private int Quota;


    public Boolean getIsInstructionFound() {
        return IsInstructionFound;
    }

    public void setIsInstructionFound(Boolean IsInstructionFound) {
        this.IsInstructionFound = IsInstructionFound;
    }

    public ResponseStatus getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(ResponseStatus ResponseStatus) {
        this.ResponseStatus = ResponseStatus;
    }

    public Object getTwoFactorAuthenticationResponse() {
        return TwoFactorAuthenticationResponse;
    }

    public void setTwoFactorAuthenticationResponse(Object TwoFactorAuthenticationResponse) {
        this.TwoFactorAuthenticationResponse = TwoFactorAuthenticationResponse;
    }

    public String getTransactionName() {
        return TransactionName;
    }

    public void setTransactionName(String TransactionName) {
        this.TransactionName = TransactionName;
    }

    public Object getTransactionToken() {
        return TransactionToken;
    }

    public void setTransactionToken(Object TransactionToken) {
        this.TransactionToken = TransactionToken;
    }

    public String getTransactionUniqueKey() {
        return TransactionUniqueKey;
    }

    public void setTransactionUniqueKey(String TransactionUniqueKey) {
        this.TransactionUniqueKey = TransactionUniqueKey;
    }

    public String getOfflineTransactionToken() {
        return OfflineTransactionToken;
    }

    public void setOfflineTransactionToken(String OfflineTransactionToken) {
        this.OfflineTransactionToken = OfflineTransactionToken;
    }

    public Boolean getIsGetFromCache() {
        return IsGetFromCache;
    }

    public void setIsGetFromCache(Boolean IsGetFromCache) {
        this.IsGetFromCache = IsGetFromCache;
    }

    public int getQuota() {
        return Quota;
    }

    public void setQuota(int Quota) {
        this.Quota = Quota;
    }

    public String FullName;

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    /**
     * Status block read from the JSON key "ResponseStatus". It is a non-static inner class, so
     * code creating one needs an enclosing response, as in response.new ResponseStatus().
     */
    public class ResponseStatus {

        @Expose
        private Boolean IsSuccess;
        /**
         * Error, Warning, AttachedData and HostExceptionDescription are Object fields. They
         * receive Gson's generic map, list, number or string form of whatever the server sends.
         */
        @Expose
        private Object Error;
        @Expose
        private Object Warning;
        @Expose
        private Object AttachedData;
        @Expose
        private Boolean HasError;
        @Expose
        private Boolean HasWarning;
        @Expose
        private Boolean HasAttachedData;
        @Expose
        private Boolean ShowHostDescription;
        @Expose
        private Object HostExceptionDescription;
        /**
         * Boxed, so a missing HostMessageID reads as null rather than 0.
         */
        @Expose
        private Integer HostMessageID;

        public Boolean getIsSuccess() {
            return IsSuccess;
        }

        public void setIsSuccess(Boolean IsSuccess) {
            this.IsSuccess = IsSuccess;
        }

        public Object getError() {
            return Error;
        }

        public void setError(Object Error) {
            this.Error = Error;
        }

        public Object getWarning() {
            return Warning;
        }

        public void setWarning(Object Warning) {
            this.Warning = Warning;
        }

        public Object getAttachedData() {
            return AttachedData;
        }

        public void setAttachedData(Object AttachedData) {
            this.AttachedData = AttachedData;
        }

        public Boolean getHasError() {
            return HasError;
        }

        public void setHasError(Boolean HasError) {
            this.HasError = HasError;
        }

        public Boolean getHasWarning() {
            return HasWarning;
        }

        public void setHasWarning(Boolean HasWarning) {
            this.HasWarning = HasWarning;
        }

        public Boolean getHasAttachedData() {
            return HasAttachedData;
        }

        public void setHasAttachedData(Boolean HasAttachedData) {
            this.HasAttachedData = HasAttachedData;
        }

        public Boolean getShowHostDescription() {
            return ShowHostDescription;
        }

        public void setShowHostDescription(Boolean ShowHostDescription) {
            this.ShowHostDescription = ShowHostDescription;
        }

        public Object getHostExceptionDescription() {
            return HostExceptionDescription;
        }

        public void setHostExceptionDescription(Object HostExceptionDescription) {
            this.HostExceptionDescription = HostExceptionDescription;
        }

        public Integer getHostMessageID() {
            return HostMessageID;
        }

        public void setHostMessageID(Integer HostMessageID) {
            this.HostMessageID = HostMessageID;
        }

    }


}
