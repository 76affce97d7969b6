/*
 * Gson-mapped model of an instruction-list response: top-level flags and tokens, an
 * InstructionParams object with credit-count bounds, a list of instruction rows and a
 * ResponseStatus object. No field has @SerializedName, so Gson matches each JSON key to a field
 * name exactly, including case. The three nested types are inner classes reached through the outer
 * getters. Every getter and setter stores or returns the reference as is, with no copying or
 * checks.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class OGSInstructionListResponsePOJO {

    @Expose
    private Boolean IsInstructionFound;
    /**
     * Holds the credit-count bounds from the nested object, and is null when the response omits
     * that object.
     */
    @Expose
    private InstructionParams InstructionParams;
    /**
     * Inside this class the simple name List means the inner row class, so the collection type has
     * to be written as java.util.List. The field starts empty and keeps that value when the JSON
     * has no List key.
     */
    @Expose
    private java.util.List<List> List = new ArrayList<List>();
    /**
     * Status block with success, error and warning data; null if the key is absent.
     */
    @Expose
    private ResponseStatus ResponseStatus;
    /**
     * Typed as Object, so Gson fills it with its generic form: a map for a JSON object, a Double
     * for any number, a String, a list, or null.
     */
    @Expose
    private Object TwoFactorAuthenticationResponse;
    /**
     * TransactionName and TransactionUniqueKey are plain strings taken straight from the JSON keys
     * of the same names.
     */
    @Expose
    private String TransactionName;
    /**
     * Also typed as Object, so a numeric token arrives as a Double and a string token as a String,
     * and callers must check the runtime type before casting.
     */
    @Expose
    private Object TransactionToken;
    @Expose
    private String TransactionUniqueKey;
    /**
     * Boxed like IsInstructionFound, so null means the key was absent rather than false.
     */
    @Expose
    private Boolean IsGetFromCache;

    /**
     * 
     * @return
     *     The IsInstructionFound
     */
    public Boolean getIsInstructionFound() {
        return IsInstructionFound;
    }

    /**
     * 
     * @param IsInstructionFound
     *     The IsInstructionFound
     */
    public void setIsInstructionFound(Boolean IsInstructionFound) {
        this.IsInstructionFound = IsInstructionFound;
    }

    /**
     * 
     * @return
     *     The InstructionParams
     */
    public InstructionParams getInstructionParams() {
        // Returns null when the response had no InstructionParams object, so check before reading
        // the counts.
        return InstructionParams;
    }

    /**
     * 
     * @param InstructionParams
     *     The InstructionParams
     */
    public void setInstructionParams(InstructionParams InstructionParams) {
        this.InstructionParams = InstructionParams;
    }

    /**
     * 
     * @return
     *     The List
     */
    public java.util.List<List> getList() {
        // Returns the live list, so adding or removing rows through it changes this object.
        return List;
    }

    /**
     * 
     * @param List
     *     The List
     */
    public void setList(java.util.List<List> List) {
        // Stores the caller's list itself, so later changes to that list show up here. Passing
        // null makes getList return null.
        this.List = List;
    }

    /**
     * 
     * @return
     *     The ResponseStatus
     */
    public ResponseStatus getResponseStatus() {
        // Null when ResponseStatus is absent, so check it before calling getIsSuccess on the
        // result.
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
        // The value may be a map, a Double, a String or a list, depending on the JSON, so test its
        // type before casting.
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
        // Null, not false, when the key was absent from the response.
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
     * Bounds read from the nested InstructionParams object. All three are boxed Integers, so each
     * is null when its key is missing. A fractional JSON number in any of them makes Gson fail the
     * whole parse.
     */
    public class InstructionParams {

        @Expose
        private Integer MinCreditCount;
        @Expose
        private Integer MaxCreditCount;
        @Expose
        private Integer CreditCountMultiplier;

        /**
         * 
         * @return
         *     The MinCreditCount
         */
        public Integer getMinCreditCount() {
            return MinCreditCount;
        }

        /**
         * 
         * @param MinCreditCount
         *     The MinCreditCount
         */
        public void setMinCreditCount(Integer MinCreditCount) {
            // The setters accept any value, including null or a minimum above the maximum, because
            // nothing here compares the bounds.
            this.MinCreditCount = MinCreditCount;
        }

        /**
         * 
         * @return
         *     The MaxCreditCount
         */
        public Integer getMaxCreditCount() {
            return MaxCreditCount;
        }

        /**
         * 
         * @param MaxCreditCount
         *     The MaxCreditCount
         */
        public void setMaxCreditCount(Integer MaxCreditCount) {
            this.MaxCreditCount = MaxCreditCount;
        }

        /**
         * 
         * @return
         *     The CreditCountMultiplier
         */
        public Integer getCreditCountMultiplier() {
            // Returned exactly as received; no rounding or range check is applied to the
            // multiplier.
            return CreditCountMultiplier;
        }

        /**
         * 
         * @param CreditCountMultiplier
         *     The CreditCountMultiplier
         */
        public void setCreditCountMultiplier(Integer CreditCountMultiplier) {
            this.CreditCountMultiplier = CreditCountMultiplier;
        }

    }

    /**
     * One instruction row from the List array. Every field is a String, amounts and dates
     * included, so callers parse InstructionCreditAmount, InstructionMinimumCreditAmount and
     * InstructionInstertDate themselves. Gson turns a JSON number in any of these fields into its
     * text.
     */
    public class List {

        /**
         * The JSON key must be InstructionInstertDate, spelled exactly like this field, because
         * Gson matches names literally.
         */
        @Expose
        private String InstructionInstertDate;
        @Expose
        private String Name;
        @Expose
        private String Surname;
        /**
         * FullName arrives as its own key; nothing here builds it from Name and Surname, so the
         * three are independent values.
         */
        @Expose
        private String FullName;
        @Expose
        private String OGSLabelNumber;
        @Expose
        private String OGSPlate;
        @Expose
        private String InstructionBranchCode;
        @Expose
        private String InstructionType;
        @Expose
        private String InstructionTypeCode;
        /**
         * The masked and the full card value are mapped from separate keys, and the masked one is
         * not derived from the other here.
         */
        @Expose
        private String InstructionAccountCreditCardMasked;
        @Expose
        private String InstructionAccountCreditCard;
        /**
         * CVV and expiry date are held as plain strings, with no format or length check.
         */
        @Expose
        private String InstructionCardCVV;
        @Expose
        private String InstructionCardExpireDate;
        @Expose
        private String InstructionCreditAmount;
        /**
         * InstructionStatus, like InstructionType and InstructionTypeCode, is kept as a raw
         * string, and no set of allowed values is enforced here.
         */
        @Expose
        private String InstructionStatus;
        @Expose
        private String InstructionMinimumCreditAmount;
        /**
         * The line number is a String, so sorting rows by it compares text: 10 sorts before 9.
         */
        @Expose
        private String OGSInstructionLineNumber;

        /**
         * 
         * @return
         *     The InstructionInstertDate
         */
        public String getInstructionInstertDate() {
            return InstructionInstertDate;
        }

        /**
         * 
         * @param InstructionInstertDate
         *     The InstructionInstertDate
         */
        public void setInstructionInstertDate(String InstructionInstertDate) {
            this.InstructionInstertDate = InstructionInstertDate;
        }

        /**
         * 
         * @return
         *     The Name
         */
        public String getName() {
            return Name;
        }

        /**
         * 
         * @param Name
         *     The Name
         */
        public void setName(String Name) {
            this.Name = Name;
        }

        /**
         * 
         * @return
         *     The Surname
         */
        public String getSurname() {
            return Surname;
        }

        /**
         * 
         * @param Surname
         *     The Surname
         */
        public void setSurname(String Surname) {
            this.Surname = Surname;
        }

        /**
         * 
         * @return
         *     The FullName
         */
        public String getFullName() {
            return FullName;
        }

        /**
         * 
         * @param FullName
         *     The FullName
         */
        public void setFullName(String FullName) {
            this.FullName = FullName;
        }

        /**
         * 
         * @return
         *     The OGSLabelNumber
         */
        public String getOGSLabelNumber() {
            return OGSLabelNumber;
        }

        /**
         * 
         * @param OGSLabelNumber
         *     The OGSLabelNumber
         */
        public void setOGSLabelNumber(String OGSLabelNumber) {
            this.OGSLabelNumber = OGSLabelNumber;
        }

        /**
         * 
         * @return
         *     The OGSPlate
         */
        public String getOGSPlate() {
            return OGSPlate;
        }

        /**
         * 
         * @param OGSPlate
         *     The OGSPlate
         */
        public void setOGSPlate(String OGSPlate) {
            this.OGSPlate = OGSPlate;
        }

        /**
         * 
         * @return
         *     The InstructionBranchCode
         */
        public String getInstructionBranchCode() {
            return InstructionBranchCode;
        }

        /**
         * 
         * @param InstructionBranchCode
         *     The InstructionBranchCode
         */
        public void setInstructionBranchCode(String InstructionBranchCode) {
            this.InstructionBranchCode = InstructionBranchCode;
        }

        /**
         * 
         * @return
         *     The InstructionType
         */
        public String getInstructionType() {
            return InstructionType;
        }

        /**
         * 
         * @param InstructionType
         *     The InstructionType
         */
        public void setInstructionType(String InstructionType) {
            this.InstructionType = InstructionType;
        }

        /**
         * 
         * @return
         *     The InstructionTypeCode
         */
        public String getInstructionTypeCode() {
            return InstructionTypeCode;
        }

        /**
         * 
         * @param InstructionTypeCode
         *     The InstructionTypeCode
         */
        public void setInstructionTypeCode(String InstructionTypeCode) {
            this.InstructionTypeCode = InstructionTypeCode;
        }

        /**
         * 
         * @return
         *     The InstructionAccountCreditCardMasked
         */
        public String getInstructionAccountCreditCardMasked() {
            return InstructionAccountCreditCardMasked;
        }

        /**
         * 
         * @param InstructionAccountCreditCardMasked
         *     The InstructionAccountCreditCardMasked
         */
        public void setInstructionAccountCreditCardMasked(String InstructionAccountCreditCardMasked) {
            this.InstructionAccountCreditCardMasked = InstructionAccountCreditCardMasked;
        }

        /**
         * 
         * @return
         *     The InstructionAccountCreditCard
         */
        public String getInstructionAccountCreditCard() {
            return InstructionAccountCreditCard;
        }

        /**
         * 
         * @param InstructionAccountCreditCard
         *     The InstructionAccountCreditCard
         */
        public void setInstructionAccountCreditCard(String InstructionAccountCreditCard) {
            this.InstructionAccountCreditCard = InstructionAccountCreditCard;
        }

        /**
         * 
         * @return
         *     The InstructionCardCVV
         */
        public String getInstructionCardCVV() {
            return InstructionCardCVV;
        }

        /**
         * 
         * @param InstructionCardCVV
         *     The InstructionCardCVV
         */
        public void setInstructionCardCVV(String InstructionCardCVV) {
            this.InstructionCardCVV = InstructionCardCVV;
        }

        /**
         * 
         * @return
         *     The InstructionCardExpireDate
         */
        public String getInstructionCardExpireDate() {
            return InstructionCardExpireDate;
        }

        /**
         * 
         * @param InstructionCardExpireDate
         *     The InstructionCardExpireDate
         */
        public void setInstructionCardExpireDate(String InstructionCardExpireDate) {
            this.InstructionCardExpireDate = InstructionCardExpireDate;
        }

        /**
         * 
         * @return
         *     The InstructionCreditAmount
         */
        public String getInstructionCreditAmount() {
            // Returns the amount text untouched; for example, a JSON value of 150.5 comes back as
            // the string 150.5 and must be parsed before arithmetic.
            return InstructionCreditAmount;
        }

        /**
         * 
         * @param InstructionCreditAmount
         *     The InstructionCreditAmount
         */
        public void setInstructionCreditAmount(String InstructionCreditAmount) {
            this.InstructionCreditAmount = InstructionCreditAmount;
        }

        /**
         * 
         * @return
         *     The InstructionStatus
         */
        public String getInstructionStatus() {
            return InstructionStatus;
        }

        /**
         * 
         * @param InstructionStatus
         *     The InstructionStatus
         */
        public void setInstructionStatus(String InstructionStatus) {
            this.InstructionStatus = InstructionStatus;
        }

        /**
         * 
         * @return
         *     The InstructionMinimumCreditAmount
         */
        public String getInstructionMinimumCreditAmount() {
            return InstructionMinimumCreditAmount;
        }

        /**
         * 
         * @param InstructionMinimumCreditAmount
         *     The InstructionMinimumCreditAmount
         */
        public void setInstructionMinimumCreditAmount(String InstructionMinimumCreditAmount) {
            this.InstructionMinimumCreditAmount = InstructionMinimumCreditAmount;
        }

        /**
         * 
         * @return
         *     The OGSInstructionLineNumber
         */
        public String getOGSInstructionLineNumber() {
            return OGSInstructionLineNumber;
        }

        /**
         * 
         * @param OGSInstructionLineNumber
         *     The OGSInstructionLineNumber
         */
        public void setOGSInstructionLineNumber(String OGSInstructionLineNumber) {
            this.OGSInstructionLineNumber = OGSInstructionLineNumber;
        }

    }

    /**
     * Status block of the response. The Has* and Is* flags are boxed Booleans set independently
     * from the JSON, so nothing here keeps HasError consistent with Error being non-null. Each
     * flag is null when its key is missing.
     */
    public class ResponseStatus {

        @Expose
        private Boolean IsSuccess;
        /**
         * Error, Warning and AttachedData are Objects, so Gson gives a map for a JSON object, a
         * Double for a number, or a String for text.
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
        /**
         * ShowHostDescription and HostExceptionDescription are separate keys, and nothing here
         * ties one to the other.
         */
        @Expose
        private Boolean ShowHostDescription;
        @Expose
        private Object HostExceptionDescription;
        /**
         * Boxed Integer: null when absent, and a fractional number fails the parse.
         */
        @Expose
        private Integer HostMessageID;

        /**
         * 
         * @return
         *     The IsSuccess
         */
        public Boolean getIsSuccess() {
            // Null when the key is missing, so if (getIsSuccess()) would throw
            // NullPointerException, while Boolean.TRUE.equals(getIsSuccess()) treats absence as
            // false.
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
            // HasError is read independently of getError, and a response may set one without the
            // other.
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
            // HasAttachedData is likewise unrelated here to whether getAttachedData returns null.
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
            // Comes back as an Integer, so comparing it with == against another Integer compares
            // references outside the small cached range; use equals for value comparison.
            return HostMessageID;
        }

        /**
         * 
         * @param HostMessageID
         *     The HostMessageID
         */
        public void setHostMessageID(Integer HostMessageID) {
            // Stores the value as given; null is allowed and is returned as null by the getter.
            this.HostMessageID = HostMessageID;
        }

    }

}
