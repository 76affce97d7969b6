/*
 * Holds the response of a payment-history request as Gson-mapped objects. An Item carries a found
 * flag, a list of payment records and a logging flag. Beside it, a Result reports outcome flags
 * and, when present, an Error with numeric codes. Inside this class, the nested names List and
 * Error hide java.util.List and java.lang.Error. Every field carries @Expose and, under Gson's
 * default naming, must match its JSON key exactly, capitals included; values are stored as
 * received, and no method checks them or derives one from another.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class OGSPaymentHistoryResponsePOJO {


    /**
     * The payload and the status sit side by side, and either one can be null if its JSON key is
     * absent, so each needs its own null check.
     */
    @Expose
    private Item Item;
    @Expose
    private Result Result;

    public OGSPaymentHistoryResponsePOJO.Result getResult() {
        return Result;
    }

    public void setResult(OGSPaymentHistoryResponsePOJO.Result result) {
        Result = result;
    }

    public OGSPaymentHistoryResponsePOJO.Item getItem() {
        return Item;
    }

    public void setItem(OGSPaymentHistoryResponsePOJO.Item item) {
        Item = item;
    }

    /**
     * The outcome flags are boxed Booleans, and an absent key leaves null, which is not the same
     * as false. Test them with Boolean.TRUE.equals(...) or check for null before unboxing.
     */
    public class Result {

        @Expose
        private Boolean ErrorPageDirectionSpecified;
        @Expose
        private Boolean HasError;
        @Expose
        private Boolean HasInformation;
        @Expose
        private Boolean HasWarning;
        @Expose
        private Boolean IsSendForApprove;
        @Expose
        private Boolean IsSuccess;
        @Expose
        private Boolean WarningPageDirectionSpecified;
        /**
         * Within this class, Error names the nested class below, not java.lang.Error; the
         * qualified form in its getter and setter refers to the same nested class.
         */
        @Expose
        private Error Error;

        public Boolean getHasError() {
            return HasError;
        }

        public void setHasError(Boolean hasError) {
            HasError = hasError;
        }

        public Boolean getHasWarning() {
            return HasWarning;
        }

        public void setHasWarning(Boolean hasWarning) {
            HasWarning = hasWarning;
        }

        public Boolean getHasInformation() {
            return HasInformation;
        }

        public void setHasInformation(Boolean hasInformation) {
            HasInformation = hasInformation;
        }

        public OGSPaymentHistoryResponsePOJO.Error getError() {
            return Error;
        }

        public void setError(OGSPaymentHistoryResponsePOJO.Error error) {
            Error = error;
        }

        public Boolean getIsSuccess() {
            return IsSuccess;
        }

        public void setIsSuccess(Boolean isSuccess) {
            IsSuccess = isSuccess;
        }

        public Boolean getIsSendForApprove() {
            return IsSendForApprove;
        }

        public void setIsSendForApprove(Boolean isSendForApprove) {
            IsSendForApprove = isSendForApprove;
        }

        public Boolean getErrorPageDirectionSpecified() {
            return ErrorPageDirectionSpecified;
        }

        public void setErrorPageDirectionSpecified(Boolean errorPageDirectionSpecified) {
            ErrorPageDirectionSpecified = errorPageDirectionSpecified;
        }

        public Boolean getWarningPageDirectionSpecified() {
            return WarningPageDirectionSpecified;
        }

        public void setWarningPageDirectionSpecified(Boolean warningPageDirectionSpecified) {
            WarningPageDirectionSpecified = warningPageDirectionSpecified;
        }
    }
    /**
     * One payment record, used as the element type of Item's list. OGSPaymentAmount is a String,
     * not a number, so any total needs parsing first, and this class does not fix its decimal
     * format.
     */
    public class List {

        @Expose
        private String OGSPaymentAmount;
        @Expose
        private String OGSPaymentBranchCode;
        @Expose
        private String OGSPaymentBranchName;
        /**
         * RecordIndex is the only numeric field of a record; like the others it is boxed, so it is
         * null when absent.
         */
        @Expose
        private Integer RecordIndex;
        @Expose
        private String ReferenceDate;
        @Expose
        private String ReferenceNumber;

        public Integer getRecordIndex() {
            return RecordIndex;
        }

        public void setRecordIndex(Integer RecordIndex) {
            this.RecordIndex = RecordIndex;
        }

        public String getOGSPaymentAmount() {
            return OGSPaymentAmount;
        }

        public void setOGSPaymentAmount(String OGSPaymentAmount) {
            this.OGSPaymentAmount = OGSPaymentAmount;
        }

        public String getOGSPaymentBranchCode() {
            return OGSPaymentBranchCode;
        }

        public void setOGSPaymentBranchCode(String OGSPaymentBranchCode) {
            this.OGSPaymentBranchCode = OGSPaymentBranchCode;
        }

        public String getOGSPaymentBranchName() {
            return OGSPaymentBranchName;
        }

        public void setOGSPaymentBranchName(String OGSPaymentBranchName) {
            this.OGSPaymentBranchName = OGSPaymentBranchName;
        }

        public String getReferenceDate() {
            return ReferenceDate;
        }

        public void setReferenceDate(String ReferenceDate) {
            this.ReferenceDate = ReferenceDate;
        }

        public String getReferenceNumber() {
            return ReferenceNumber;
        }

        public void setReferenceNumber(String ReferenceNumber) {
            this.ReferenceNumber = ReferenceNumber;
        }

    }

    /**
     * It has the same three fields as the top level of the passage-information response, but its
     * list holds this class's payment records, not passage rows.
     */
    public class Item {

        @Expose
        private Boolean IsPassageRecordFound;
        /**
         * java.util is written out because the simple name List means the nested record class. The
         * initial empty list holds only until a setter or deserialization replaces it, possibly
         * with null.
         */
        @Expose
        private java.util.List<List> List = new ArrayList<List>();
        @Expose
        private Boolean DiscardHistoryLogging;

        public Boolean getIsPassageRecordFound() {
            return IsPassageRecordFound;
        }

        public void setIsPassageRecordFound(Boolean IsPassageRecordFound) {
            this.IsPassageRecordFound = IsPassageRecordFound;
        }

        public java.util.List<List> getList() {
            return List;
        }

        public void setList(java.util.List<List> List) {
            this.List = List;
        }

        public Boolean getDiscardHistoryLogging() {
            return DiscardHistoryLogging;
        }

        public void setDiscardHistoryLogging(Boolean DiscardHistoryLogging) {
            this.DiscardHistoryLogging = DiscardHistoryLogging;
        }

    }

    /**
     * The error details are integer codes and flags kept as received; no method here maps a code
     * to a message or to a page.
     */
    public class Error {

        @Expose
        private Integer DisplayType;
        @Expose
        private Integer ErrorType;
        @Expose
        private Integer HostMessageID;
        @Expose
        private Boolean IsFriendlyException;
        @Expose
        private Integer PageDirection;
        @Expose
        private Boolean ShowHostDescription;

        public Boolean getIsFriendlyException() {
            return IsFriendlyException;
        }

        public void setIsFriendlyException(Boolean IsFriendlyException) {
            this.IsFriendlyException = IsFriendlyException;
        }

        public Integer getHostMessageID() {
            return HostMessageID;
        }

        public void setHostMessageID(Integer HostMessageID) {
            this.HostMessageID = HostMessageID;
        }

        public Boolean getShowHostDescription() {
            return ShowHostDescription;
        }

        public void setShowHostDescription(Boolean ShowHostDescription) {
            this.ShowHostDescription = ShowHostDescription;
        }

        public Integer getErrorType() {
            return ErrorType;
        }

        public void setErrorType(Integer ErrorType) {
            this.ErrorType = ErrorType;
        }

        public Integer getPageDirection() {
            return PageDirection;
        }

        public void setPageDirection(Integer PageDirection) {
            this.PageDirection = PageDirection;
        }

        public Integer getDisplayType() {
            return DisplayType;
        }

        public void setDisplayType(Integer DisplayType) {
            this.DisplayType = DisplayType;
        }

    }

}
