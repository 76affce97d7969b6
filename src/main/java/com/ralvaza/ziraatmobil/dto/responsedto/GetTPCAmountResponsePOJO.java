/*
 * Holds the parsed reply listing amounts per tax code: TPCAmountList entries, each pairing a
 * TaxCode with a DelayAmount, a DiscountAmount and a TotalAmount. The three amount classes share
 * one shape, a double Value plus this class's own Currency, which also carries a Default flag.
 * Fields bind to JSON keys by their capitalized names. Only the top-level list is initialised;
 * every nested object field starts null and stays null when its key is absent.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GetTPCAmountResponsePOJO extends BaseResponsePOJO {

    /**
     * Starts as an empty list, so a reply without this key yields no entries rather than null.
     */
    @Expose
    private List<TPCAmountList> TPCAmountList = new ArrayList<>();

    public List<GetTPCAmountResponsePOJO.TPCAmountList> getTPCAmountList() {
        return TPCAmountList;
    }

    public void setTPCAmountList(List<GetTPCAmountResponsePOJO.TPCAmountList> TPCAmountList) {
        this.TPCAmountList = TPCAmountList;
    }


    /**
     * A separate type from the Currency of the traffic penalty response; this one adds Default, so
     * instances of the two cannot be used in place of each other.
     */
    public class Currency {

        @Expose
        private String Code;
        /**
         * Named after the JSON key. Because default is a Java keyword, the setter's parameter is
         * aDefault, and the getter takes the boolean isDefault form.
         */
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

        public void setDefault(boolean aDefault) {
            Default = aDefault;
        }
    }
    /**
     * One tax code's amounts. Nothing here relates the three: TotalAmount is read as sent, not
     * derived from DelayAmount and DiscountAmount.
     */
    public class TPCAmountList {

        @Expose
        private DelayAmount DelayAmount;
        @Expose
        private DiscountAmount DiscountAmount;
        @Expose
        private String TaxCode;
        @Expose
        private TotalAmount TotalAmount;

        public String getTaxCode() {
            return TaxCode;
        }

        public void setTaxCode(String TaxCode) {
            this.TaxCode = TaxCode;
        }

        public GetTPCAmountResponsePOJO.TotalAmount getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(GetTPCAmountResponsePOJO.TotalAmount totalAmount) {
            TotalAmount = totalAmount;
        }

        public GetTPCAmountResponsePOJO.DelayAmount getDelayAmount() {
            return DelayAmount;
        }

        public void setDelayAmount(GetTPCAmountResponsePOJO.DelayAmount delayAmount) {
            DelayAmount = delayAmount;
        }

        public GetTPCAmountResponsePOJO.DiscountAmount getDiscountAmount() {
            return DiscountAmount;
        }

        public void setDiscountAmount(GetTPCAmountResponsePOJO.DiscountAmount discountAmount) {
            DiscountAmount = discountAmount;
        }
    }
    /**
     * Same members as DelayAmount and DiscountAmount, but a distinct class, so code handling all
     * three must treat each type separately.
     */
    public class TotalAmount {

        @Expose
        private Currency Currency;
        @Expose
        private double Value;

        public double getValue() {
            return Value;
        }

        public void setValue(double Value) {
            this.Value = Value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency Currency) {
            this.Currency = Currency;
        }

    }

    public class DelayAmount {

        @Expose
        private Currency Currency;
        @Expose
        private double Value;

        public double getValue() {
            return Value;
        }

        public void setValue(double Value) {
            this.Value = Value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency Currency) {
            this.Currency = Currency;
        }

    }

    public class DiscountAmount {
        @Expose
        private Currency Currency;
        @Expose
        private double Value;

        public double getValue() {
            return Value;
        }

        public void setValue(double Value) {
            this.Value = Value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency Currency) {
            this.Currency = Currency;
        }

    }
}
