/*
 * Bundles two nested payloads, mail details and account-history query parameters, into one request
 * built on BaseRequestDTO. The outer fields MailInfo and AccountHistoryInfo start null, so both
 * must be set before the request is read, while every field of the nested classes starts at an
 * empty string or zero. All fields are public, so code can assign them directly without the
 * setters; each getter and setter pair reads and writes the same field.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class AccountHistoryInfoWithMailRequestDTO extends BaseRequestDTO {

    /**
     * Public and without an initializer, so getMailInfo returns null until a MailInfoDTO is
     * assigned here or through setMailInfo.
     */
    public MailInfoDTO MailInfo;
    /**
     * Also public and starts null, like MailInfo.
     */
    public AccountHistoryInfoDTO AccountHistoryInfo;

    public MailInfoDTO getMailInfo() {
        return MailInfo;
    }

    public void setMailInfo(MailInfoDTO mailInfo) {
        MailInfo = mailInfo;
    }

    public AccountHistoryInfoDTO getAccountHistoryInfo() {
        return AccountHistoryInfo;
    }

    public void setAccountHistoryInfo(AccountHistoryInfoDTO accountHistoryInfo) {
        AccountHistoryInfo = accountHistoryInfo;
    }

    /**
     * Static nested, so a MailInfoDTO can be created on its own with new
     * AccountHistoryInfoWithMailRequestDTO.MailInfoDTO() and needs no outer instance.
     */
    public static class MailInfoDTO {
        /**
         * Each string starts as "" rather than null, so an unset field reads as "" through its
         * getter until a setter or direct assignment replaces it.
         */
        public String CustomerID = "";
        public String To = "";
        public String Message = "";
        public String Subject = "";
        public String Cc = "";
        public String BCC = "";
        public String MailFormat = "";

        public String getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(String customerID) {
            CustomerID = customerID;
        }

        public String getTo() {
            return To;
        }

        public void setTo(String to) {
            To = to;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public String getSubject() {
            return Subject;
        }

        public void setSubject(String subject) {
            Subject = subject;
        }

        public String getCc() {
            return Cc;
        }

        public void setCc(String cc) {
            Cc = cc;
        }

        public String getBCC() {
            return BCC;
        }

        public void setBCC(String BCC) {
            this.BCC = BCC;
        }

        public String getMailFormat() {
            return MailFormat;
        }

        public void setMailFormat(String mailFormat) {
            MailFormat = mailFormat;
        }
    }

    /**
     * Ints start at 0 and strings at "", so a fresh instance carries zero and empty values unless
     * the caller sets them; the dates are plain strings stored as given, with no format check.
     */
    public static class AccountHistoryInfoDTO {
        public int LastTransactionNumber = 0;
        public String BeginDate = "";
        public int MaxPageCount = 0;
        public String AccountNumber = "";
        public String EndDate = "";
        public int TransactionHistoryDateRequestType = 0;

        public int getLastTransactionNumber() {
            return LastTransactionNumber;
        }

        public void setLastTransactionNumber(int lasttransactionNumber) {
            LastTransactionNumber = lasttransactionNumber;
        }

        public String getBeginDate() {
            return BeginDate;
        }

        public void setBeginDate(String begindate) {
            BeginDate = begindate;
        }

        public int getMaxPageCount() {
            return MaxPageCount;
        }

        public void setMaxPageCount(int maxpagecount) {
            MaxPageCount = maxpagecount;
        }

        public String getAccountNumber() {
            return AccountNumber;
        }

        public void setAccountNumber(String accountnumber) {
            AccountNumber = accountnumber;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String enddate) {
            EndDate = enddate;
        }

        public int getTransactionHistoryDateRequestType() {
            return TransactionHistoryDateRequestType;
        }

        public void setTransactionHistoryDateRequestType(int transactionHistoryDateRequestType) {
            TransactionHistoryDateRequestType = transactionHistoryDateRequestType;
        }
    }


}
