/*
 * Maps the reply to a tax payment number check: a Valid value held as text, and a PenaltyAmount
 * made of a numeric Value and a nested Currency. BaseResponsePOJO supplies the common response
 * fields, and the @Expose marks choose what Gson handles.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

public class CheckTaxPaymentNoResponsePOJO extends BaseResponsePOJO {
    @Expose
    private String Valid;
    @Expose
    private CheckTaxPaymentNoResponsePOJO.PenaltyAmount PenaltyAmount = new CheckTaxPaymentNoResponsePOJO.PenaltyAmount();

    public String getValid() {
        return Valid;
    }

    public void setValid(String Valid) {
        this.Valid = Valid;
    }

    public CheckTaxPaymentNoResponsePOJO.PenaltyAmount getPenaltyAmount() {
        return PenaltyAmount;
    }

    public void setPenaltyAmount(CheckTaxPaymentNoResponsePOJO.PenaltyAmount PenaltyAmount) {
        this.PenaltyAmount = PenaltyAmount;
    }

    public class PenaltyAmount {

        @Expose
        private double Value;
        @Expose
        private CheckTaxPaymentNoResponsePOJO.Currency Currency = new CheckTaxPaymentNoResponsePOJO.Currency();

        public double getValue() {
            return Value;
        }

        public void setValue(double Value) {
            this.Value = Value;
        }

        public CheckTaxPaymentNoResponsePOJO.Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(CheckTaxPaymentNoResponsePOJO.Currency Currency) {
            this.Currency = Currency;
        }

    }

    /**
     * Non-static inner class, so new needs an enclosing CheckTaxPaymentNoResponsePOJO; the field
     * initializers above supply it.
     */
    public class Currency {

        @Expose
        private String Code;
        @Expose
        private boolean Default;
        @Expose
        private Object FullName;
        @Expose
        private long Index;
        @Expose
        private Object Type;

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public Object getType() {
            return Type;
        }

        public void setType(Object Type) {
            this.Type = Type;
        }

        public Object getFullName() {
            return FullName;
        }

        public void setFullName(Object FullName) {
            this.FullName = FullName;
        }

        public long getIndex() {
            return Index;
        }

        public void setIndex(long Index) {
            this.Index = Index;
        }

        public boolean isDefault() {
            return Default;
        }

        public void setDefault(boolean Default) {
            this.Default = Default;
        }

    }
}
