/*
 * Carries the inputs of an interest calculation: a start date as text, a principal amount, a
 * period count, an interest type, a period payment type, a weekend flag and a nested currency
 * object. Callers fill it through the setters after the no-argument constructor, which only
 * delegates to BaseRequestDTO.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class CalculateInterestRateRequestDTO extends BaseRequestDTO{

        private String StartDate;
        private double Amount;
        private int InterestPeriod;
        private String InterestType;
        private int PeriodPaymentType;
        private boolean IsWeekend;
        /**
         * Unlike the other fields this one is public and starts null, so a request sent without
         * setCurrency has no currency object at all.
         */
        public CurrencyObj Currency;


        //constructor

    public CalculateInterestRateRequestDTO() {
        super();
    }

    //getter setter


    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public int getPeriodPaymentType() {
        return PeriodPaymentType;
    }

    public void setPeriodPaymentType(int periodPaymentType) {
        PeriodPaymentType = periodPaymentType;
    }

    public boolean isIsWeekend() {
        return IsWeekend;
    }

    public void setIsWeekend(boolean isWeekend) {
        IsWeekend = isWeekend;
    }

    public String getInterestType() {
        return InterestType;
    }

    public void setInterestType(String interestType) {
        InterestType = interestType;
    }

    public int getInterestPeriod() {
        return InterestPeriod;
    }

    public void setInterestPeriod(int interestPeriod) {
        InterestPeriod = interestPeriod;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public CurrencyObj getCurrency() {
        return Currency;
    }

    public void setCurrency(CurrencyObj currency) {
        Currency = currency;
    }

    /**
     * Static nested, so it can be created without an enclosing request, and its constructor sets
     * Code and Index to empty strings rather than leaving them null.
     */
    public static class CurrencyObj {
        public String Code;
        public String Index;

        //Constructor


        public CurrencyObj() {
            this.Code = "";
            this.Index = "";
        }

        //getter setter

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public String getIndex() {
            return Index;
        }

        public void setIndex(String index) {
            Index = index;
        }
    }

    }
