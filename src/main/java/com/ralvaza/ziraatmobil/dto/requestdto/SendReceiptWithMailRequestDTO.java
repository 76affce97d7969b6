/*
 * Wraps a single MailInfoDTO holding the customer ID, recipients, subject, message and mail format
 * for a receipt email. Anything BaseRequestDTO declares is inherited as well.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class SendReceiptWithMailRequestDTO extends BaseRequestDTO {
    /**
     * This field has no initializer, so MailInfo is null until setMailInfo runs or the public
     * field is assigned. SendCreditPaymentTableRequestDTO, by contrast, creates its MailInfoDTO up
     * front.
     */
    public MailInfoDTO MailInfo;

    public SendReceiptWithMailRequestDTO.MailInfoDTO getMailInfo() {
        return MailInfo;
    }

    public void setMailInfo(SendReceiptWithMailRequestDTO.MailInfoDTO mailInfo) {
        MailInfo = mailInfo;
    }

    /**
     * Every field starts as an empty string, not null. That includes Message, Subject and
     * MailFormat, which the credit payment-table variant pre-fills. The setters store whatever
     * they are given, null included.
     */
    public static class MailInfoDTO {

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

        public void setBCC(String bCC) {
            BCC = bCC;
        }

        public String getMailFormat() {
            return MailFormat;
        }

        public void setMailFormat(String mailFormat) {
            MailFormat = mailFormat;
        }

    }
}
