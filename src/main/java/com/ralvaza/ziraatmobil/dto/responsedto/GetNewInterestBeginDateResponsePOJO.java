/*
 * Carries the same two date strings as GetNewInterestBeginDatePOJO but stands alone instead of
 * extending BaseResponsePOJO, declaring its own status block and transaction fields. Gson fills
 * each private field from the JSON key of the same spelling, and every accessor just stores or
 * returns. ResponseStatus is a non-static inner class, so code creates one in the form
 * response.new ResponseStatus().
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

@SuppressWarnings("unused")
public class GetNewInterestBeginDateResponsePOJO {

    /**
     * Dates stay as the response's text; comparing or formatting them is up to callers.
     */
    @Expose
    private String NewInterestBeginDate;
    @Expose
    private String TodayDate;
    @Expose
    private ResponseStatus ResponseStatus;
    /**
     * Declared as Object, so any JSON value is accepted and arrives as a generic map, list or
     * primitive wrapper.
     */
    @Expose
    private Object TwoFactorAuthenticationResponse;
    @Expose
    private String TransactionName;
    @Expose
    private Object TransactionToken;
    @Expose
    private String TransactionUniqueKey;
    /**
     * Boxed Boolean: an absent key means null, and an if test on the getter would then throw
     * NullPointerException.
     */
    @Expose
    private Boolean IsGetFromCache;

    public String getNewInterestBeginDate() {
        return NewInterestBeginDate;
    }

    public void setNewInterestBeginDate(String NewInterestBeginDate) {
        this.NewInterestBeginDate = NewInterestBeginDate;
    }

    public String getTodayDate() {
        return TodayDate;
    }

    public void setTodayDate(String TodayDate) {
        this.TodayDate = TodayDate;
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

    public Boolean getIsGetFromCache() {
        return IsGetFromCache;
    }

    public void setIsGetFromCache(Boolean IsGetFromCache) {
        this.IsGetFromCache = IsGetFromCache;
    }

    /**
     * Its shape matches the status block in GetMidentityValidationInfoResponsePOJO, but the two
     * are distinct types and cannot be assigned to each other.
     */
    public class ResponseStatus {

        /**
         * AttachedData and HasAttachedData are set independently, so the flag and the payload can
         * disagree.
         */
        @Expose
        private Object AttachedData;
        @Expose
        private Object Error;
        @Expose
        private Boolean HasAttachedData;
        @Expose
        private Boolean HasError;
        @Expose
        private Boolean HasWarning;
        /**
         * Object-typed, so whatever the response sends here is kept as a generic value;
         * ShowHostDescription sits alongside it as a separate flag.
         */
        @Expose
        private Object HostExceptionDescription;
        @Expose
        private Integer HostMessageID;
        @Expose
        private Boolean IsSuccess;
        @Expose
        private Boolean ShowHostDescription;
        @Expose
        private Object Warning;

        /**
         * Returns null when the response omitted IsSuccess.
         */
        public Boolean getIsSuccess() {
            return IsSuccess;
        }

        /**
         * this is needed because the parameter has the field's name.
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

        /**
         * Integer rather than int, so a missing ID reads as null.
         */
        public Integer getHostMessageID() {
            return HostMessageID;
        }

        public void setHostMessageID(Integer HostMessageID) {
            this.HostMessageID = HostMessageID;
        }

    }

}
