/*
 * Holds the parsed list of tax types. Each entry has a name, TaxTypeCode, TaxTypeSubCode,
 * TaxMkCode, a TaxOnline value kept as text, an installment number, a level, and two Object fields
 * for minimum amount and payment criteria. Gson binds the fields to JSON keys by their capitalized
 * names. Only the outer list has an initial value, so each string and Object field of an entry is
 * null when its key is missing, and the numbers are 0.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GetTaxTypesResponseDTO extends BaseResponsePOJO {

    /**
     * Starts empty, so callers can iterate it even when the reply omits TaxList.
     */
    @Expose
    private List<TaxList> TaxList = new ArrayList<>();


    public List<TaxList> getTaxList() {
        return TaxList;
    }

    public void setTaxList(List<TaxList> TaxList) {
        this.TaxList = TaxList;
    }



    public class TaxList {

        /**
         * Object rather than a number, so Gson keeps whatever JSON value arrives, such as a Double
         * for 12.5, or null. Callers must check the type before doing arithmetic.
         */
        @Expose
        private Object MinAmount;
        @Expose
        private long TaxTypeLevel;
        @Expose
        private String TaxName ;
        @Expose
        private String TaxTypeCode ;
        @Expose
        private String TaxTypeSubCode ;
        @Expose
        private String TaxMkCode ;
        /**
         * Kept as a string, so any yes/no meaning has to be decided by comparing its text in the
         * caller.
         */
        @Expose
        private String TaxOnline ;
        @Expose
        private long Installment;
        /**
         * Same Object typing as MinAmount, so its structure is whatever the JSON gives.
         */
        @Expose
        private Object TaxPaymentCriteria;

        public long getTaxTypeLevel() {
            return TaxTypeLevel;
        }

        public void setTaxTypeLevel(long TaxTypeLevel) {
            this.TaxTypeLevel = TaxTypeLevel;
        }

        public String getTaxName() {
            return TaxName;
        }

        public void setTaxName(String TaxName) {
            this.TaxName = TaxName;
        }

        public String getTaxTypeCode() {
            return TaxTypeCode;
        }

        public void setTaxTypeCode(String TaxTypeCode) {
            this.TaxTypeCode = TaxTypeCode;
        }

        public String getTaxTypeSubCode() {
            return TaxTypeSubCode;
        }

        public void setTaxTypeSubCode(String TaxTypeSubCode) {
            this.TaxTypeSubCode = TaxTypeSubCode;
        }

        public String getTaxMkCode() {
            return TaxMkCode;
        }

        public void setTaxMkCode(String TaxMkCode) {
            this.TaxMkCode = TaxMkCode;
        }

        public String getTaxOnline() {
            return TaxOnline;
        }

        public void setTaxOnline(String TaxOnline) {
            this.TaxOnline = TaxOnline;
        }

        public long getInstallment() {
            return Installment;
        }

        public void setInstallment(long Installment) {
            this.Installment = Installment;
        }

        public Object getTaxPaymentCriteria() {
            return TaxPaymentCriteria;
        }

        public void setTaxPaymentCriteria(Object TaxPaymentCriteria) {
            this.TaxPaymentCriteria = TaxPaymentCriteria;
        }

        public Object getMinAmount() {
            return MinAmount;
        }

        public void setMinAmount(Object MinAmount) {
            this.MinAmount = MinAmount;
        }

    }



}
