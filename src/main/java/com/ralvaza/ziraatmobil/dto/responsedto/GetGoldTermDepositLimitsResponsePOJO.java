/*
 * Holds a limits response: a control result flag plus minimum and maximum limits. Each limit is an
 * inner object with a currency and an integer value, and Gson fills all of them on top of
 * BaseResponsePOJO.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

@SuppressWarnings("unused")
public class GetGoldTermDepositLimitsResponsePOJO extends BaseResponsePOJO {
    /**
     * Boxed, so an absent key leaves null, and unboxing it throws NullPointerException.
     */
    @Expose
    private Boolean ControlResult;
    @Expose
    private MaxLimit MaxLimit;
    @Expose
    private MinLimit MinLimit;

    public Boolean getControlResult() {
        return ControlResult;
    }

    public void setControlResult(Boolean ControlResult) {
        this.ControlResult = ControlResult;
    }

    public MaxLimit getMaxLimit() {
        return MaxLimit;
    }

    public void setMaxLimit(MaxLimit MaxLimit) {
        this.MaxLimit = MaxLimit;
    }

    public MinLimit getMinLimit() {
        return MinLimit;
    }

    public void setMinLimit(MinLimit MinLimit) {
        this.MinLimit = MinLimit;
    }

    public class MinLimit {

        /**
         * Typed Object, so Gson stores whatever JSON appears here, for example a map for an
         * object, or null.
         */
        @Expose
        private Object Currency;
        /**
         * A fractional number under Value fails Gson parsing for an Integer field.
         */
        @Expose
        private Integer Value;

        public Integer getValue() {
            return Value;
        }

        public void setValue(Integer Value) {
            this.Value = Value;
        }

        public Object getCurrency() {
            return Currency;
        }

        public void setCurrency(Object Currency) {
            this.Currency = Currency;
        }

    }

    public class MaxLimit {

        @Expose
        private Object Currency;
        @Expose
        private Integer Value;

        public Integer getValue() {
            return Value;
        }

        public void setValue(Integer Value) {
            this.Value = Value;
        }

        public Object getCurrency() {
            return Currency;
        }

        public void setCurrency(Object Currency) {
            this.Currency = Currency;
        }

    }

}
