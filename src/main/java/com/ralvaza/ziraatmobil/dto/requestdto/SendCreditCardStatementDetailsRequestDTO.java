/*
 * Request that bundles mail settings with a card's unstated-transaction info and sets IsAsync to
 * true by default. All fields are public and created up front, so callers can fill MailInfo and
 * UnstatedTransactionsInfo in place; the getters and setters of MailInfoDTO reach the same public
 * fields.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class SendCreditCardStatementDetailsRequestDTO extends BaseRequestDTO {
    public MailInfoDTO MailInfo = new MailInfoDTO();
    public boolean IsAsync = true;
    public UnstatedTransactionsInfo UnstatedTransactionsInfo = new UnstatedTransactionsInfo();

    /**
     * Static, so it can be built on its own as new
     * SendCreditCardStatementDetailsRequestDTO.MailInfoDTO(); its subject and message come preset
     * in Turkish, and the address fields start empty.
     */
    public static class MailInfoDTO {
        public String CustomerID = "";
        public String To = "";
        public String Subject = "Kredi Ödeme Tablosu";
        public String Message = "Kredi ödeme tablosu:";
        public String Cc = "";
        public String BCC = "";
        public String MailFormat = "1";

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
     * An inner class rather than a static one, so it needs an enclosing request instance, and both
     * of its strings read null until assigned.
     */
    public class UnstatedTransactionsInfo {

        public String CardNumber;
        public String MaxiPuanStatus;
    }
}
