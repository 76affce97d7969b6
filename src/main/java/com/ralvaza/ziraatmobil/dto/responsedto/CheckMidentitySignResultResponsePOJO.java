/*
 * Holds the reply to a sign-result check as plain fields with getters and setters, plus a nested
 * ResponseStatus that carries the success, error, warning and host message details. The fields
 * marked @Expose are the ones Gson reads and writes when it is built with
 * excludeFieldsWithoutExposeAnnotation. FullName has no such mark and is public, so only code that
 * sets it gives it a value. Every method only stores or returns one field, and no field's value is
 * derived from another.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.ralvaza.ziraatmobil.enums.ASTTransactionResultType;

public class CheckMidentitySignResultResponsePOJO {


    public String FullName;
    @Expose
    private CheckMidentitySignResultResponsePOJO.ResponseStatus ResponseStatus;
    @Expose
    private Object TwoFactorAuthenticationResponse;
    @Expose
    private String TransactionName;
    @Expose
    private Object TransactionToken;
    @Expose
    private String TransactionUniqueKey;
    @Expose
    private Boolean IsGetFromCache;
    @Expose
    private boolean IsSuccessful;
    @Expose
    private ASTTransactionResultType ResultCode;

    /**
     * Does no work, so each field keeps its Java default: null for objects and boxed types, and
     * false for IsSuccessful.
     */
    public CheckMidentitySignResultResponsePOJO() {

    }

    public CheckMidentitySignResultResponsePOJO.ResponseStatus getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(CheckMidentitySignResultResponsePOJO.ResponseStatus responseStatus) {
        ResponseStatus = responseStatus;
    }

    public Object getTwoFactorAuthenticationResponse() {
        return TwoFactorAuthenticationResponse;
    }

    public void setTwoFactorAuthenticationResponse(Object twoFactorAuthenticationResponse) {
        TwoFactorAuthenticationResponse = twoFactorAuthenticationResponse;
    }

    public String getTransactionName() {
        return TransactionName;
    }

    public void setTransactionName(String transactionName) {
        TransactionName = transactionName;
    }

    public Object getTransactionToken() {
        return TransactionToken;
    }

    public void setTransactionToken(Object transactionToken) {
        TransactionToken = transactionToken;
    }

    public String getTransactionUniqueKey() {
        return TransactionUniqueKey;
    }

    public void setTransactionUniqueKey(String transactionUniqueKey) {
        TransactionUniqueKey = transactionUniqueKey;
    }

    public Boolean getIsGetFromCache() {
        return IsGetFromCache;
    }

    public void setIsGetFromCache(Boolean isGetFromCache) {
        IsGetFromCache = isGetFromCache;
    }

    public boolean isSuccessful() {
        return IsSuccessful;
    }

    public void setIsSuccessful(boolean isSuccessful) {
        this.IsSuccessful = isSuccessful;
    }

    public ASTTransactionResultType getResultCode() {
        return ResultCode;
    }

    public void setResultCode(ASTTransactionResultType resultCode) {
        this.ResultCode = resultCode;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    /**
     * Non-static inner class, so creating one with new needs an enclosing
     * CheckMidentitySignResultResponsePOJO instance.
     */
    public class ResponseStatus {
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
