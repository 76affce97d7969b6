/*
 * A request body for updating an instruction tied to a label number, sent with the BaseRequestDTO
 * fields. It carries an instruction type code, an amount with its currency, and a credit card or
 * an account picked from earlier list responses. Every field is marked @Expose and named in
 * capitals, so under Gson's default naming each appears under that same key. The amount and its
 * currency are built eagerly, so callers can fill them through the getters without constructing
 * either.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditCardListResponsePOJO;

public class HGSInstructionUpdateRequestDTO extends BaseRequestDTO {

    @Expose
    private String LabelNumber;

    @Expose
    private String InstructionTypeCode;

    /**
     * Created together with the outer object, so getInstructionAmount() returns a usable object
     * until a setter replaces it, possibly with null.
     */
    @Expose
    private InstructionAmount InstructionAmount= new InstructionAmount();

    /**
     * Neither CreditCard nor Account is cleared when the other is set, so both go out if a caller
     * fills both; a null one is left out by Gson's default output.
     */
    @Expose
    private CreditCardListResponsePOJO.CreditCardList CreditCard;

    public AccountListResponsePOJO.AccountList getAccount() {
        return Account;
    }

    public void setAccount(AccountListResponsePOJO.AccountList account) {
        Account = account;
    }

    @Expose
    private AccountListResponsePOJO.AccountList Account;

    public String getLabelNumber() {
        return LabelNumber;
    }

    public void setLabelNumber(String labelNumber) {
        LabelNumber = labelNumber;
    }

    public String getInstructionTypeCode() {
        return InstructionTypeCode;
    }

    public void setInstructionTypeCode(String instructionTypeCode) {
        InstructionTypeCode = instructionTypeCode;
    }

    public InstructionAmount getInstructionAmount() {
        return InstructionAmount;
    }

    public void setInstructionAmount(InstructionAmount instructionAmount) {
        InstructionAmount = instructionAmount;
    }

    public CreditCardListResponsePOJO.CreditCardList getCreditCard() {
        return CreditCard;
    }

    public void setCreditCard(CreditCardListResponsePOJO.CreditCardList creditCard) {
        CreditCard = creditCard;
    }

    /**
     * A non-static inner class, so each instance is bound to an outer request and is built with
     * outer.new InstructionAmount().
     */
    public class InstructionAmount {
        /**
         * A primitive double that starts at 0.0, so an amount is always serialized even if it is
         * never set.
         */
        @Expose
        private double Value;
        @Expose
        private Currency Currency = new Currency();

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            Currency = currency;
        }
    }

    /**
     * Nested in the outer request rather than in InstructionAmount; Index is a primitive long that
     * defaults to 0.
     */
    public class Currency {
        @Expose
        private String Code;
        @Expose
        private long Index;

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public long getIndex() {
            return Index;
        }

        public void setIndex(long index) {
            Index = index;
        }
    }

}
