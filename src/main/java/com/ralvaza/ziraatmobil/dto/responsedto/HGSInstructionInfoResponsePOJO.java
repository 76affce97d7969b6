/*
 * Holds instruction details as Gson-bound fields: a type code, an account branch code and
 * additional number, a card number, and an InstructionAmount that pairs a double value with this
 * file's own Currency. The numeric fields are primitives, so a key missing from the response reads
 * as 0, not null.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

public class HGSInstructionInfoResponsePOJO {

    @Expose
    private String InstructionTypeCode;
    /**
     * Primitive long: an absent key leaves 0, which cannot be told apart from a real 0.
     */
    @Expose
    private long AccountBranchCode;
    @Expose
    private long AccountAdditionalNo;
    /**
     * Held as text, so the digits pass through unchanged, leading zeros included.
     */
    @Expose
    private String CreditCardNumber;
    @Expose
    private InstructionAmount InstructionAmount;

    public String getInstructionTypeCode() {
        return InstructionTypeCode;
    }

    public void setInstructionTypeCode(String InstructionTypeCode) {
        this.InstructionTypeCode = InstructionTypeCode;
    }

    public long getAccountBranchCode() {
        return AccountBranchCode;
    }

    public void setAccountBranchCode(long AccountBranchCode) {
        this.AccountBranchCode = AccountBranchCode;
    }

    public long getAccountAdditionalNo() {
        return AccountAdditionalNo;
    }

    public void setAccountAdditionalNo(long AccountAdditionalNo) {
        this.AccountAdditionalNo = AccountAdditionalNo;
    }

    public String getCreditCardNumber() {
        return CreditCardNumber;
    }

    public void setCreditCardNumber(String CreditCardNumber) {
        this.CreditCardNumber = CreditCardNumber;
    }

    public InstructionAmount getInstructionAmount() {
        return InstructionAmount;
    }

    public void setInstructionAmount(InstructionAmount InstructionAmount) {
        this.InstructionAmount = InstructionAmount;
    }

    public class InstructionAmount {

        @Expose
        private double Value;
        /**
         * The fully qualified name resolves to the Currency nested in this class, the same type
         * the simple name would denote here.
         */
        @Expose
        private com.ralvaza.ziraatmobil.dto.responsedto.HGSInstructionInfoResponsePOJO.Currency Currency;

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
        public com.ralvaza.ziraatmobil.dto.responsedto.HGSInstructionInfoResponsePOJO.Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(com.ralvaza.ziraatmobil.dto.responsedto.HGSInstructionInfoResponsePOJO.Currency Currency) {
            this.Currency = Currency;
        }

    }

    public class Currency {

        @Expose
        private String Code;
        /**
         * Index is a primitive long here, while the OGS list response uses a boxed Integer; the
         * currency classes of the two responses are separate types and not interchangeable.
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
}
