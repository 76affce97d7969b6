/*
 * Maps a validation info response on its own, without BaseResponsePOJO. It holds retry settings in
 * Info, a status block in ResponseStatus, and, at top level, the transaction name, token, unique
 * key, cache flag and two-factor data. Gson fills every field by reflection from keys spelled like
 * the field names, and the accessors only store and return. Both nested types are non-static inner
 * classes, so each instance is tied to an outer one.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

@SuppressWarnings("unused")
public class GetMidentityValidationInfoResponsePOJO {

    /**
     * In this declaration the first Info names the nested type and the second names the field.
     */
    @Expose
    private Info Info;
    @Expose
    private Boolean IsGetFromCache;
    @Expose
    private ResponseStatus ResponseStatus;
    @Expose
    private String TransactionName;
    /**
     * Object-typed fields take whatever JSON Gson finds, such as a map, list, string, number or
     * null.
     */
    @Expose
    private Object TransactionToken;
    @Expose
    private String TransactionUniqueKey;
    @Expose
    private Object TwoFactorAuthenticationResponse;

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

    public Boolean getIsGetFromCache() {
        return IsGetFromCache;
    }

    public void setIsGetFromCache(Boolean IsGetFromCache) {
        this.IsGetFromCache = IsGetFromCache;
    }

    public Info getInfo() {
        return Info;
    }

    public void setInfo(Info info) {
        // Info here resolves to the field, not the nested class, because Java prefers a variable
        // over a type for a simple name in an expression.
        Info = info;
    }

    public class Info {
        /**
         * Primitive ints default to 0 when the key is absent, so a missing retry count reads as
         * zero rather than null.
         */
        @Expose
        private int RetryCount;
        @Expose
        private int RetryTimeRange;

        public int getRetryCount() {
            return RetryCount;
        }

        public void setRetryCount(int retryCount) {
            // The parameter is lowercase, so the bare field name assigns without this.
            RetryCount = retryCount;
        }

        public int getRetryTimeRange() {
            return RetryTimeRange;
        }

        public void setRetryTimeRange(int retryTimeRange) {
            RetryTimeRange = retryTimeRange;
        }
    }

    public class ResponseStatus {

        @Expose
        private Object AttachedData;
        @Expose
        private Object Error;
        @Expose
        private Boolean HasAttachedData;
        /**
         * Each Has and Is flag is boxed and stored on its own, and nothing here keeps HasError
         * consistent with Error. Unboxing a null flag throws NullPointerException.
         */
        @Expose
        private Boolean HasError;
        @Expose
        private Boolean HasWarning;
        @Expose
        private Object HostExceptionDescription;
        /**
         * Integer, so a missing message ID stays null rather than 0.
         */
        @Expose
        private Integer HostMessageID;
        @Expose
        private Boolean IsSuccess;
        @Expose
        private Boolean ShowHostDescription;
        @Expose
        private Object Warning;

        public Boolean getIsSuccess() {
            return IsSuccess;
        }

        /**
         * The parameter shadows the field, so this is required; without it the assignment would
         * set the parameter to itself.
         */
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
