/*
 * Holds the parsed list of tax periods. Each gives a numeric Code, an Expression text, and a start
 * and end point as separate year and month numbers. The fields use lower camelCase names, and
 * @SerializedName supplies the capitalized JSON keys, so renaming a field does not change the key
 * it binds to.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The list starts empty, so a reply without TaxPeriodList gives an empty list rather than null.
 */
public class GetTaxPeriodsResponseDTO extends BaseResponsePOJO {

    @Expose
    @SerializedName("TaxPeriodList")
    private List<TaxPeriodList> taxPeriodList = new ArrayList<TaxPeriodList>();

    /**
     *
     * @return
     *     The taxPeriodList
     */
    public List<TaxPeriodList> getTaxPeriodList() {
        // Returns the field itself, not a copy, so edits to the returned list change this
        // response.
        return taxPeriodList;
    }

    /**
     *
     * @param taxPeriodList
     *     The TaxPeriodList
     */
    public void setTaxPeriodList(List<TaxPeriodList> taxPeriodList) {
        // Stores the given list directly; passing null makes getTaxPeriodList return null.
        this.taxPeriodList = taxPeriodList;
    }



    /**
     * One period, running from (periodStartYear, periodStartMonth) to (periodEndYear,
     * periodEndMonth). Nothing here checks that months fall in 1 to 12 or that the end is not
     * before the start. Missing numbers read as 0.
     */
    public class TaxPeriodList {

        /**
         * Code is numeric here, while the tax-type response keeps its codes as strings.
         */
        @Expose
        @SerializedName("Code")
        private long code;
        @Expose
        @SerializedName("Expression")
        private String expression;
        @Expose
        @SerializedName("PeriodEndMonth")
        private long periodEndMonth;
        @Expose
        @SerializedName("PeriodEndYear")
        private long periodEndYear;
        @Expose
        @SerializedName("PeriodStartMonth")
        private long periodStartMonth;
        @Expose
        @SerializedName("PeriodStartYear")
        private long periodStartYear;

        /**
         *
         * @return
         *     The expression
         */
        public String getExpression() {
            // Returned as received; it is the only text field of a period and stays null when
            // absent.
            return expression;
        }

        /**
         *
         * @param expression
         *     The Expression
         */
        public void setExpression(String expression) {
            this.expression = expression;
        }

        /**
         *
         * @return
         *     The periodStartMonth
         */
        public long getPeriodStartMonth() {
            return periodStartMonth;
        }

        /**
         *
         * @param periodStartMonth
         *     The PeriodStartMonth
         */
        public void setPeriodStartMonth(long periodStartMonth) {
            this.periodStartMonth = periodStartMonth;
        }

        /**
         *
         * @return
         *     The periodStartYear
         */
        public long getPeriodStartYear() {
            return periodStartYear;
        }

        /**
         *
         * @param periodStartYear
         *     The PeriodStartYear
         */
        public void setPeriodStartYear(long periodStartYear) {
            this.periodStartYear = periodStartYear;
        }

        /**
         *
         * @return
         *     The periodEndMonth
         */
        public long getPeriodEndMonth() {
            return periodEndMonth;
        }

        /**
         *
         * @param periodEndMonth
         *     The PeriodEndMonth
         */
        public void setPeriodEndMonth(long periodEndMonth) {
            this.periodEndMonth = periodEndMonth;
        }

        /**
         *
         * @return
         *     The periodEndYear
         */
        public long getPeriodEndYear() {
            return periodEndYear;
        }

        /**
         *
         * @param periodEndYear
         *     The PeriodEndYear
         */
        public void setPeriodEndYear(long periodEndYear) {
            this.periodEndYear = periodEndYear;
        }

        /**
         *
         * @return
         *     The code
         */
        public long getCode() {
            return code;
        }

        /**
         *
         * @param code
         *     The Code
         */
        public void setCode(long code) {
            this.code = code;
        }

    }
}
