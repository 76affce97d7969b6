/*
 * Maps a Gson-deserialized response that reports two sets of installment, tax-interest, rate,
 * month and day values, numbered 1 and 2. Each monetary amount is a nested object that pairs a
 * numeric Value with a Currency object, and the four amount classes share that same shape. Keys
 * are matched by the @SerializedName strings, so the JSON keys stay PascalCase while the Java
 * fields are camelCase.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Whatever this response shares with others comes from BaseResponsePOJO. The fields here only add
 * the calculation result, and apart from the setters nothing in the class changes them after
 * deserialization.
 */
public class CalculateMTVAmountResponseDTO extends BaseResponsePOJO {

    /**
     * When the Installment1Amount key is absent or null, this field stays null, so callers must
     * null-check it before calling getValue or getCurrency. The same holds for the other three
     * nested amount fields.
     */
    @Expose
    @SerializedName("Installment1Amount")
    private Installment1Amount installment1Amount;
    @Expose
    @SerializedName("Installment2Amount")
    private Installment2Amount installment2Amount;
    /**
     * A primitive long cannot be null, so a missing TaxDay1 key leaves 0. A real zero and an
     * absent value look the same to callers, and this applies to every long and double field in
     * the class.
     */
    @Expose
    @SerializedName("TaxDay1")
    private long taxDay1;
    @Expose
    @SerializedName("TaxDay2")
    private long taxDay2;
    @Expose
    @SerializedName("TaxInterest1Amount")
    private TaxInterest1Amount taxInterest1Amount;
    @Expose
    @SerializedName("TaxInterest2Amount")
    private TaxInterest2Amount taxInterest2Amount;
    /**
     * The rate is kept as the raw double from the response. Nothing here scales it, so the unit
     * used by the server is passed through unchanged.
     */
    @Expose
    @SerializedName("TaxInterestRate1")
    private double taxInterestRate1;
    @Expose
    @SerializedName("TaxInterestRate2")
    private double taxInterestRate2;
    @Expose
    @SerializedName("TaxMonth1")
    private long taxMonth1;
    @Expose
    @SerializedName("TaxMonth2")
    private long taxMonth2;

    public Installment1Amount getInstallment1Amount() {
        return installment1Amount;
    }

    public void setInstallment1Amount(Installment1Amount installment1Amount) {
        this.installment1Amount = installment1Amount;
    }

    public Installment2Amount getInstallment2Amount() {
        return installment2Amount;
    }

    public void setInstallment2Amount(Installment2Amount installment2Amount) {
        this.installment2Amount = installment2Amount;
    }

    public TaxInterest1Amount getTaxInterest1Amount() {
        return taxInterest1Amount;
    }

    public void setTaxInterest1Amount(TaxInterest1Amount taxInterest1Amount) {
        this.taxInterest1Amount = taxInterest1Amount;
    }

    public TaxInterest2Amount getTaxInterest2Amount() {
        return taxInterest2Amount;
    }

    public void setTaxInterest2Amount(TaxInterest2Amount taxInterest2Amount) {
        this.taxInterest2Amount = taxInterest2Amount;
    }

    public double getTaxInterestRate1() {
        return taxInterestRate1;
    }

    public void setTaxInterestRate1(double taxInterestRate1) {
        this.taxInterestRate1 = taxInterestRate1;
    }

    public double getTaxInterestRate2() {
        return taxInterestRate2;
    }

    public void setTaxInterestRate2(double taxInterestRate2) {
        this.taxInterestRate2 = taxInterestRate2;
    }

    public long getTaxMonth1() {
        return taxMonth1;
    }

    public void setTaxMonth1(long taxMonth1) {
        this.taxMonth1 = taxMonth1;
    }

    public long getTaxMonth2() {
        return taxMonth2;
    }

    public void setTaxMonth2(long taxMonth2) {
        this.taxMonth2 = taxMonth2;
    }

    public long getTaxDay1() {
        return taxDay1;
    }

    public void setTaxDay1(long taxDay1) {
        this.taxDay1 = taxDay1;
    }

    public long getTaxDay2() {
        return taxDay2;
    }

    public void setTaxDay2(long taxDay2) {
        this.taxDay2 = taxDay2;
    }

    /**
     * TaxInterest1Amount, Installment1Amount and Installment2Amount have this exact layout, a
     * Currency and a double Value. A change to one usually needs the same change in all four.
     */
    public class TaxInterest2Amount {

        @Expose
        @SerializedName("Currency")
        private Currency currency;
        @Expose
        @SerializedName("Value")
        private double value;

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public Currency getCurrency() {
            return currency;
        }

        public void setCurrency(Currency currency) {
            this.currency = currency;
        }

    }

    public class TaxInterest1Amount {

        @Expose
        @SerializedName("Currency")
        private Currency currency;
        @Expose
        @SerializedName("Value")
        private double value;

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public Currency getCurrency() {
            return currency;
        }

        public void setCurrency(Currency currency) {
            this.currency = currency;
        }

    }

    public class Installment2Amount {

        @Expose
        @SerializedName("Currency")
        private Currency currency;
        @Expose
        @SerializedName("Value")
        private double value;

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public Currency getCurrency() {
            return currency;
        }

        public void setCurrency(Currency currency) {
            this.currency = currency;
        }

    }

    public class Installment1Amount {

        @Expose
        @SerializedName("Currency")
        private Currency currency;
        @Expose
        @SerializedName("Value")
        private double value;

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public Currency getCurrency() {
            return currency;
        }

        public void setCurrency(Currency currency) {
            this.currency = currency;
        }

    }

    /**
     * The Currency object is shared in shape by all four amount classes. Only Code and Index have
     * concrete types, and the remaining two fields are left untyped.
     */
    public class Currency {

        @Expose
        @SerializedName("Code")
        private String code;
        /**
         * FullName is declared as Object, so Gson stores whatever JSON type arrives: a string, a
         * number, a map for an object, or null. Callers must check the runtime type before casting
         * it.
         */
        @Expose
        @SerializedName("FullName")
        private Object fullName;
        /**
         * A missing Index key leaves 0, as with the other primitive fields.
         */
        @Expose
        @SerializedName("Index")
        private long index;
        @Expose
        @SerializedName("Type")
        private Object type;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public Object getType() {
            return type;
        }

        public void setType(Object type) {
            this.type = type;
        }

        public Object getFullName() {
            return fullName;
        }

        public void setFullName(Object fullName) {
            this.fullName = fullName;
        }

        public long getIndex() {
            return index;
        }

        public void setIndex(long index) {
            this.index = index;
        }

    }
}
