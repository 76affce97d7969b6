/*
 * Models the HGS payment history as a list of PaymentList entries, each with a transaction date, a
 * description, a numeric transaction type and an Amount that pairs a double value with a Currency.
 * Nothing here parses or reformats; the transaction date is kept as the raw text received.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HGSPaymentHistoryResponsePOJO {

    /**
     * Empty list when built through the constructor; the getter returns this same list, so edits
     * through it change the response.
     */
    @Expose
    private List<PaymentList> PaymentList = new ArrayList<PaymentList>();

    /**
     * @return The PaymentList
     */
    public List<PaymentList> getPaymentList() {
        return PaymentList;
    }

    public void setPaymentList(List<PaymentList> PaymentList) {
        this.PaymentList = PaymentList;
    }

    public class Amount {

        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        /**
         * @return The Value
         */
        public double getValue() {
            return Value;
        }

        /**
         * @param Value Value
         */
        public void setValue(double Value) {
            this.Value = Value;
        }

        /**
         * @return The Currency
         */
        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency Currency) {
            this.Currency = Currency;
        }

    }

    public class Currency {

        @Expose
        private String Code;
        /**
         * Primitive long, 0 when the key is missing.
         */
        @Expose
        private long Index;

        /**
         * @return The Code
         */
        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        /**
         * @return The Index
         */
        public long getIndex() {
            return Index;
        }

        public void setIndex(long Index) {
            this.Index = Index;
        }

    }

    public class PaymentList {

        /**
         * Raw text as received; unlike the passage history dates, no getter here converts it for
         * display.
         */
        @Expose
        private String TransactionDate;
        @Expose
        private String Description;
        /**
         * Numeric type code held as a long, 0 when absent; this class gives the values no meaning.
         */
        @Expose
        private long TransactionType;
        /**
         * Null when an entry has no Amount, so check it before reading the value.
         */
        @Expose
        private Amount Amount;

        /**
         * @return The Amount
         */
        public Amount getAmount() {
            return Amount;
        }

        public void setAmount(Amount amount) {
            this.Amount = amount;
        }

        /**
         * @return The TransactionType
         */
        public long getTransactionType() {
            return TransactionType;
        }

        public void setTransactionType(long transactionType) {
            this.TransactionType = transactionType;
        }

        /**
         * @return The TransactionDate
         */
        public String getTransactionDate() {
            return TransactionDate;
        }

        /**
         * @param transactionDate Transaction Date
         */
        public void setTransactionDate(String transactionDate) {
            this.TransactionDate = transactionDate;
        }

        /**
         * @return The Description
         */
        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }


    }
}
