/*
 * Builds a request for a credit payment table from four parts: an int Action, a PaymentTableInfo
 * with the credit type, amount, maturity, interest and density, an IsAsync flag, and a MailInfoDTO
 * with recipient and message fields. Only Action goes through accessors. The other three are
 * public fields that callers read and write directly. PaymentTableInfo and MailInfo are created
 * together with the request, so callers can fill them in place without building them first.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class SendCreditPaymentTableRequestDTO extends BaseRequestDTO {
    public int Action;
    /**
     * Created together with the request. PaymentTableInfo is an inner (non-static) class, so any
     * replacement must come from an existing request, as request.new PaymentTableInfo().
     */
    public PaymentTableInfo PaymentTableInfo = new PaymentTableInfo();
    /**
     * Starts as false and stays false unless a caller assigns the public field.
     */
    public boolean IsAsync = false;
    public MailInfoDTO MailInfo = new MailInfoDTO();

    public int getAction() {
        return Action;
    }

    public void setAction(int action) {
        Action = action;
    }

    /**
     * Each instance keeps a reference to its enclosing request. CreditType starts as an empty
     * string rather than null, and the numeric fields start at zero.
     */
    public class PaymentTableInfo {
        private String CreditType = "";
        private double CreditAmount;
        private int Maturity;
        private double Interest;
        private int Density;

        public String getCreditType() {
            return CreditType;
        }

        public void setCreditType(String creditType) {
            CreditType = creditType;
        }

        public double getCreditAmount() {
            return CreditAmount;
        }

        public void setCreditAmount(double creditAmount) {
            CreditAmount = creditAmount;
        }

        public int getMaturity() {
            return Maturity;
        }

        public void setMaturity(int maturity) {
            Maturity = maturity;
        }

        public double getInterest() {
            return Interest;
        }

        public void setInterest(double interest) {
            Interest = interest;
        }

        public int getDensity() {
            return Density;
        }

        public void setDensity(int density) {
            Density = density;
        }
    }

    /**
     * This class is static, so it can be built on its own as new
     * SendCreditPaymentTableRequestDTO.MailInfoDTO(). It is a separate type from the MailInfoDTO
     * in SendReceiptWithMailRequestDTO, even though the fields are the same.
     */
    public static class MailInfoDTO {

        public String CustomerID = "";
        public String To = "";
        /**
         * Message and Subject come pre-filled with Turkish default text, and MailFormat is
         * pre-filled as well. Every other field starts as an empty string.
         */
        public String Message = "Kredi ödeme tablosu:";
        public String Subject = "Kredi Ödeme Tablosu";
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
