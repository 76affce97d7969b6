/*
 * Holds the decoded reply of a credit-count request as plain Gson-mapped data: a list of
 * text/value credit entries, a nested status block, and transaction bookkeeping fields. Every
 * field carries @Expose, so Gson reads and writes it even when it is built to skip unannotated
 * fields, and under Gson's default naming its JSON key matches the capitalised field name. None of
 * the types hold logic; getters and setters only store and return references. The two nested
 * classes are non-static inner classes, so each instance is tied to an enclosing response object.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Field names double as JSON keys, so renaming one, for example CreditItems, changes which key
 * Gson binds to unless a naming policy maps it otherwise.
 */
public class GetOGSCreditCountResponsePOJO
{

    /**
     * Starts as an empty ArrayList, so an instance built through its constructor yields an empty
     * list rather than null when nothing has been set; setCreditItems(null) can still make it
     * null, so callers should not assume non-null after a set.
     */
    @Expose
    private List<CreditItem> CreditItems = new ArrayList<CreditItem>();
    /**
     * The field shares its name with the nested ResponseStatus type; Java resolves the name as a
     * type in declarations and as the field in expressions, so both uses compile side by side.
     */
    @Expose
    private ResponseStatus ResponseStatus;
    /**
     * Typed as Object, so Gson keeps whatever JSON shape arrives (map, list, string, number,
     * boolean or null) without a dedicated class; callers must check the runtime type before
     * casting.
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
     * A Boolean wrapper rather than boolean, so it stays null when never set, and unboxing it
     * directly in a condition then throws NullPointerException.
     */
    @Expose
    private Boolean IsGetFromCache;

    /**
     * 
     * @return
     *     The CreditItems
     */
    public List<CreditItem> getCreditItems() {
        return CreditItems;
    }

    /**
     * 
     * @param CreditItems
     *     The CreditItems
     */
    public void setCreditItems(List<CreditItem> CreditItems) {
        // Stores the given list itself, not a copy, so later changes to the caller's list show
        // through getCreditItems.
        this.CreditItems = CreditItems;
    }

    /**
     * 
     * @return
     *     The ResponseStatus
     */
    public ResponseStatus getResponseStatus() {
        return ResponseStatus;
    }

    /**
     * 
     * @param ResponseStatus
     *     The ResponseStatus
     */
    public void setResponseStatus(ResponseStatus ResponseStatus) {
        this.ResponseStatus = ResponseStatus;
    }

    /**
     * 
     * @return
     *     The TwoFactorAuthenticationResponse
     */
    public Object getTwoFactorAuthenticationResponse() {
        return TwoFactorAuthenticationResponse;
    }

    /**
     * 
     * @param TwoFactorAuthenticationResponse
     *     The TwoFactorAuthenticationResponse
     */
    public void setTwoFactorAuthenticationResponse(Object TwoFactorAuthenticationResponse) {
        this.TwoFactorAuthenticationResponse = TwoFactorAuthenticationResponse;
    }

    /**
     * 
     * @return
     *     The TransactionName
     */
    public String getTransactionName() {
        return TransactionName;
    }

    /**
     * 
     * @param TransactionName
     *     The TransactionName
     */
    public void setTransactionName(String TransactionName) {
        this.TransactionName = TransactionName;
    }

    /**
     * 
     * @return
     *     The TransactionToken
     */
    public Object getTransactionToken() {
        return TransactionToken;
    }

    /**
     * 
     * @param TransactionToken
     *     The TransactionToken
     */
    public void setTransactionToken(Object TransactionToken) {
        this.TransactionToken = TransactionToken;
    }

    /**
     * 
     * @return
     *     The TransactionUniqueKey
     */
    public String getTransactionUniqueKey() {
        return TransactionUniqueKey;
    }

    /**
     * 
     * @param TransactionUniqueKey
     *     The TransactionUniqueKey
     */
    public void setTransactionUniqueKey(String TransactionUniqueKey) {
        this.TransactionUniqueKey = TransactionUniqueKey;
    }

    /**
     * 
     * @return
     *     The IsGetFromCache
     */
    public Boolean getIsGetFromCache() {
        return IsGetFromCache;
    }

    /**
     * 
     * @param IsGetFromCache
     *     The IsGetFromCache
     */
    public void setIsGetFromCache(Boolean IsGetFromCache) {
        this.IsGetFromCache = IsGetFromCache;
    }
    /**
     * Creating one of these outside this class needs an enclosing instance, as in outer.new
     * CreditItem(). Text and Value are both strings, so any numeric meaning in Value has to be
     * parsed by the caller.
     */
    public class CreditItem
    {

        @Expose
        private String Text;
        @Expose
        private String Value;

        /**
         * 
         * @return
         *     The Text
         */
        public String getText() {
            return Text;
        }

        /**
         * 
         * @param Text
         *     The Text
         */
        public void setText(String Text) {
            this.Text = Text;
        }

        /**
         * 
         * @return
         *     The Value
         */
        public String getValue() {
            return Value;
        }

        /**
         * 
         * @param Value
         *     The Value
         */
        public void setValue(String Value) {
            this.Value = Value;
        }

    }

    /**
     * All the flags here are Boolean wrappers and HostMessageID is an Integer wrapper, so each
     * reads null when unset rather than false or 0. Nothing in this class ties HasError to Error
     * or to IsSuccess; each holds whatever was set on it independently.
     */
    public class ResponseStatus
    {

        @Expose
        private Boolean IsSuccess;
        /**
         * Error, Warning, AttachedData and HostExceptionDescription are Object for the same reason
         * as TwoFactorAuthenticationResponse: no class fixes the shape of their payload, so
         * callers must check the runtime type.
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
        @Expose
        private Integer HostMessageID;

        /**
         * 
         * @return
         *     The IsSuccess
         */
        public Boolean getIsSuccess() {
            return IsSuccess;
        }

        /**
         * 
         * @param IsSuccess
         *     The IsSuccess
         */
        public void setIsSuccess(Boolean IsSuccess) {
            this.IsSuccess = IsSuccess;
        }

        /**
         * 
         * @return
         *     The Error
         */
        public Object getError() {
            return Error;
        }

        /**
         * 
         * @param Error
         *     The Error
         */
        public void setError(Object Error) {
            this.Error = Error;
        }

        /**
         * 
         * @return
         *     The Warning
         */
        public Object getWarning() {
            return Warning;
        }

        /**
         * 
         * @param Warning
         *     The Warning
         */
        public void setWarning(Object Warning) {
            this.Warning = Warning;
        }

        /**
         * 
         * @return
         *     The AttachedData
         */
        public Object getAttachedData() {
            return AttachedData;
        }

        /**
         * 
         * @param AttachedData
         *     The AttachedData
         */
        public void setAttachedData(Object AttachedData) {
            this.AttachedData = AttachedData;
        }

        /**
         * 
         * @return
         *     The HasError
         */
        public Boolean getHasError() {
            return HasError;
        }

        /**
         * 
         * @param HasError
         *     The HasError
         */
        public void setHasError(Boolean HasError) {
            this.HasError = HasError;
        }

        /**
         * 
         * @return
         *     The HasWarning
         */
        public Boolean getHasWarning() {
            return HasWarning;
        }

        /**
         * 
         * @param HasWarning
         *     The HasWarning
         */
        public void setHasWarning(Boolean HasWarning) {
            this.HasWarning = HasWarning;
        }

        /**
         * 
         * @return
         *     The HasAttachedData
         */
        public Boolean getHasAttachedData() {
            return HasAttachedData;
        }

        /**
         * 
         * @param HasAttachedData
         *     The HasAttachedData
         */
        public void setHasAttachedData(Boolean HasAttachedData) {
            this.HasAttachedData = HasAttachedData;
        }

        /**
         * 
         * @return
         *     The ShowHostDescription
         */
        public Boolean getShowHostDescription() {
            return ShowHostDescription;
        }

        /**
         * 
         * @param ShowHostDescription
         *     The ShowHostDescription
         */
        public void setShowHostDescription(Boolean ShowHostDescription) {
            this.ShowHostDescription = ShowHostDescription;
        }

        /**
         * 
         * @return
         *     The HostExceptionDescription
         */
        public Object getHostExceptionDescription() {
            return HostExceptionDescription;
        }

        /**
         * 
         * @param HostExceptionDescription
         *     The HostExceptionDescription
         */
        public void setHostExceptionDescription(Object HostExceptionDescription) {
            this.HostExceptionDescription = HostExceptionDescription;
        }

        /**
         * 
         * @return
         *     The HostMessageID
         */
        public Integer getHostMessageID() {
            return HostMessageID;
        }

        /**
         * 
         * @param HostMessageID
         *     The HostMessageID
         */
        public void setHostMessageID(Integer HostMessageID) {
            this.HostMessageID = HostMessageID;
        }

    }
}
