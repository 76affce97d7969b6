/*
 * Holds the market-data widget response as Gson maps it from JSON. It has three lists of rate rows
 * under FundRateList, FxRates and GoldRates, plus one InterestRates object. Each @SerializedName
 * gives the exact, case-sensitive JSON key, so a Java field can be renamed freely but changing the
 * annotation string breaks the mapping. The row types keep buy and sell values as text exactly as
 * received, so any arithmetic or sorting must parse them first. Getters hand out the live objects
 * and setters replace them, with no copying or checks.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson also maps fields declared in BaseResponsePOJO, so keys handled there are read from the same
 * JSON alongside these.
 */
public class RalvazaDataWidgetResponseDTO extends BaseResponsePOJO {

    /**
     * Starts as an empty list, so a response without the FundRateList key still leaves callers a
     * list to iterate; FxRates and GoldRates below are set up the same way.
     */
    @SerializedName("FundRateList")
    @Expose
    private List<FundRateList> fundRateList = new ArrayList<>();
    @SerializedName("FxRates")
    @Expose
    private List<FxRate> fxRates = new ArrayList<>();
    @SerializedName("GoldRates")
    @Expose
    private List<GoldRate> goldRates = new ArrayList<>();
    /**
     * Unlike the three lists, this is a single object with no default, so it stays null when the
     * InterestRates key is missing and callers must check before reading rates.
     */
    @SerializedName("InterestRates")
    @Expose
    private InterestRates interestRates;

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through it changes
     * this response.
     */
    public List<FundRateList> getFundRateList() {
        return fundRateList;
    }

    /**
     * Replaces the list reference wholesale; passing null drops the empty-list default, and later
     * getFundRateList calls then return null.
     */
    public void setFundRateList(List<FundRateList> fundRateList) {
        this.fundRateList = fundRateList;
    }

    public List<FxRate> getFxRates() {
        return fxRates;
    }

    public void setFxRates(List<FxRate> fxRates) {
        this.fxRates = fxRates;
    }

    public List<GoldRate> getGoldRates() {
        return goldRates;
    }

    public void setGoldRates(List<GoldRate> goldRates) {
        this.goldRates = goldRates;
    }

    public InterestRates getInterestRates() {
        return interestRates;
    }

    public void setInterestRates(InterestRates interestRates) {
        this.interestRates = interestRates;
    }

    /**
     * One fund row: a description plus buy and sell values kept as text in the server's own
     * format; FxRate and GoldRate below use the same three keys.
     */
    public class FundRateList {

        @SerializedName("Description")
        @Expose
        private String description;
        @SerializedName("BuyRate")
        @Expose
        private String buyRate;
        @SerializedName("SellRate")
        @Expose
        private String sellRate;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getBuyRate() {
            return buyRate;
        }

        public void setBuyRate(String buyRate) {
            this.buyRate = buyRate;
        }

        public String getSellRate() {
            return sellRate;
        }

        public void setSellRate(String sellRate) {
            this.sellRate = sellRate;
        }

    }

    /**
     * Same Description, BuyRate and SellRate layout as FundRateList, kept as a separate type so
     * the FxRates list has its own element type.
     */
    public class FxRate {

        @SerializedName("Description")
        @Expose
        private String description;
        @SerializedName("BuyRate")
        @Expose
        private String buyRate;
        @SerializedName("SellRate")
        @Expose
        private String sellRate;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getBuyRate() {
            return buyRate;
        }

        public void setBuyRate(String buyRate) {
            this.buyRate = buyRate;
        }

        public String getSellRate() {
            return sellRate;
        }

        public void setSellRate(String sellRate) {
            this.sellRate = sellRate;
        }

    }

    /**
     * Gold row with the same three string keys; values are stored as received and never parsed
     * here, so formatting and number conversion fall to the caller.
     */
    public class GoldRate {

        @SerializedName("Description")
        @Expose
        private String description;
        @SerializedName("BuyRate")
        @Expose
        private String buyRate;
        @SerializedName("SellRate")
        @Expose
        private String sellRate;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getBuyRate() {
            return buyRate;
        }

        public void setBuyRate(String buyRate) {
            this.buyRate = buyRate;
        }

        public String getSellRate() {
            return sellRate;
        }

        public void setSellRate(String sellRate) {
            this.sellRate = sellRate;
        }

    }

    /**
     * Interest-rate record mixing text and numbers: Description, Range1, Range2, Duration,
     * ActualRate1 and ActualRate2 stay strings, while the rates, amounts and the two type codes
     * are primitives.
     */
    public class InterestRates {

        @SerializedName("Description")
        @Expose
        private String description;
        @SerializedName("Range1")
        @Expose
        private String range1;
        @SerializedName("Range2")
        @Expose
        private String range2;
        @SerializedName("Duration")
        @Expose
        private String duration;
        /**
         * Primitive long, so a missing CustomerType key leaves 0, which cannot be told apart from
         * a real code of 0; InterestType behaves the same.
         */
        @SerializedName("CustomerType")
        @Expose
        private long customerType;
        /**
         * Rate1 to Rate4 are doubles, and each one reads as 0.0 when its key is missing from the
         * response.
         */
        @SerializedName("Rate1")
        @Expose
        private double rate1;
        @SerializedName("Rate2")
        @Expose
        private double rate2;
        @SerializedName("Rate3")
        @Expose
        private double rate3;
        @SerializedName("Rate4")
        @Expose
        private double rate4;
        @SerializedName("InterestType")
        @Expose
        private long interestType;
        /**
         * ActualRate1 and ActualRate2 are strings, unlike Rate1 to Rate4, so they are not read as
         * numbers during parsing and may hold any text the server sends.
         */
        @SerializedName("ActualRate1")
        @Expose
        private String actualRate1;
        @SerializedName("ActualRate2")
        @Expose
        private String actualRate2;
        /**
         * MinAmount1 to MinAmount4 and MaxAmount1 to MaxAmount4 form four numbered pairs; nothing
         * here checks that a minimum is below its maximum, and a missing key leaves 0.0 on either
         * side.
         */
        @SerializedName("MinAmount1")
        @Expose
        private double minAmount1;
        @SerializedName("MinAmount2")
        @Expose
        private double minAmount2;
        @SerializedName("MinAmount3")
        @Expose
        private double minAmount3;
        @SerializedName("MinAmount4")
        @Expose
        private double minAmount4;
        /**
         * MinInterest and MaxInterest are plain doubles with no ordering check between them.
         */
        @SerializedName("MinInterest")
        @Expose
        private double minInterest;
        @SerializedName("MaxInterest")
        @Expose
        private double maxInterest;
        @SerializedName("MaxAmount1")
        @Expose
        private double maxAmount1;
        @SerializedName("MaxAmount2")
        @Expose
        private double maxAmount2;
        @SerializedName("MaxAmount3")
        @Expose
        private double maxAmount3;
        @SerializedName("MaxAmount4")
        @Expose
        private double maxAmount4;

        /**
         * Accessors below come in get and set pairs that read and write one field each with no
         * validation; they are listed in a different order from the fields.
         */
        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getRange1() {
            return range1;
        }

        public void setRange1(String range1) {
            this.range1 = range1;
        }

        public String getRange2() {
            return range2;
        }

        public void setRange2(String range2) {
            this.range2 = range2;
        }

        public String getActualRate1() {
            return actualRate1;
        }

        public void setActualRate1(String actualRate1) {
            this.actualRate1 = actualRate1;
        }

        public String getActualRate2() {
            return actualRate2;
        }

        public void setActualRate2(String actualRate2) {
            this.actualRate2 = actualRate2;
        }

        public double getMinInterest() {
            return minInterest;
        }

        public void setMinInterest(double minInterest) {
            this.minInterest = minInterest;
        }

        public double getMaxInterest() {
            return maxInterest;
        }

        public void setMaxInterest(double maxInterest) {
            this.maxInterest = maxInterest;
        }

        public double getMinAmount1() {
            return minAmount1;
        }

        public void setMinAmount1(double minAmount1) {
            this.minAmount1 = minAmount1;
        }

        public double getMinAmount2() {
            return minAmount2;
        }

        public void setMinAmount2(double minAmount2) {
            this.minAmount2 = minAmount2;
        }

        public double getMinAmount3() {
            return minAmount3;
        }

        public void setMinAmount3(double minAmount3) {
            this.minAmount3 = minAmount3;
        }

        public double getMinAmount4() {
            return minAmount4;
        }

        public void setMinAmount4(double minAmount4) {
            this.minAmount4 = minAmount4;
        }

        public long getInterestType() {
            return interestType;
        }

        public void setInterestType(long interestType) {
            this.interestType = interestType;
        }

        public double getRate1() {
            return rate1;
        }

        public void setRate1(double rate1) {
            this.rate1 = rate1;
        }

        public double getRate2() {
            return rate2;
        }

        public void setRate2(double rate2) {
            this.rate2 = rate2;
        }

        public double getRate3() {
            return rate3;
        }

        public void setRate3(double rate3) {
            this.rate3 = rate3;
        }

        public double getRate4() {
            return rate4;
        }

        public void setRate4(double rate4) {
            this.rate4 = rate4;
        }

        public double getMaxAmount1() {
            return maxAmount1;
        }

        public void setMaxAmount1(double maxAmount1) {
            this.maxAmount1 = maxAmount1;
        }

        public double getMaxAmount2() {
            return maxAmount2;
        }

        public void setMaxAmount2(double maxAmount2) {
            this.maxAmount2 = maxAmount2;
        }

        public double getMaxAmount3() {
            return maxAmount3;
        }

        public void setMaxAmount3(double maxAmount3) {
            this.maxAmount3 = maxAmount3;
        }

        public double getMaxAmount4() {
            return maxAmount4;
        }

        public void setMaxAmount4(double maxAmount4) {
            this.maxAmount4 = maxAmount4;
        }

        public long getCustomerType() {
            return customerType;
        }

        public void setCustomerType(long customerType) {
            this.customerType = customerType;
        }
    }

}
