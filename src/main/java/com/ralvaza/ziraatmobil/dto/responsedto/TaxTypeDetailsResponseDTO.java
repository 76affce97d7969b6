/*
 * Models a list of tax types read by Gson, where each TaxTypeDetailList entry carries codes, a
 * name, an installment count, a payment criterion and a MinAmount with its own Currency. Besides
 * the @Expose fields, each entry has three fields without @Expose that start at zero and change
 * through their setters. MinAmount and Currency are nested here as separate types from the
 * same-named classes in TaxPaymentListResponsePOJO.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaxTypeDetailsResponseDTO extends BaseResponsePOJO {

    /**
     * Starts empty and is returned as-is by the getter, so callers see and can change the stored
     * list.
     */
    @Expose
    private List<TaxTypeDetailList> TaxTypeDetailList = new ArrayList<TaxTypeDetailList>();

    public List<TaxTypeDetailList> getTaxTypeDetailList() {
        return TaxTypeDetailList;
    }

    public void setTaxTypeDetailList(List<TaxTypeDetailList> taxTypeDetailList) {
        TaxTypeDetailList = taxTypeDetailList;
    }

    /**
     * Serializable inner class: serializing an entry also writes its enclosing
     * TaxTypeDetailsResponseDTO, so it succeeds only if that object is serializable too.
     */
    public class TaxTypeDetailList implements Serializable{
        @Expose
        private long TaxTypeLevel ;
        @Expose
        private String TaxName;
        @Expose
        private String TaxTypeCode;
        @Expose
        private String TaxTypeSubCode ;
        @Expose
        private String TaxMkCode ;
        @Expose
        private String TaxOnline ;
        /**
         * Installment is a long, while selectedInstallment below is an int; copying one into the
         * other needs a cast that drops bits beyond the int range.
         */
        @Expose
        private long Installment;
        @Expose
        private String   TaxPaymentCriteria ;
        @Expose
        private MinAmount MinAmount;

        private double definedAmount;

        private int selectedInstallment;

        private int subTaxOrder;

        public long getTaxTypeLevel() {
            return TaxTypeLevel;
        }

        public void setTaxTypeLevel(long taxTypeLevel) {
            TaxTypeLevel = taxTypeLevel;
        }

        public String getTaxName() {
            return TaxName;
        }

        public void setTaxName(String taxName) {
            TaxName = taxName;
        }

        public String getTaxTypeCode() {
            return TaxTypeCode;
        }

        public void setTaxTypeCode(String taxTypeCode) {
            TaxTypeCode = taxTypeCode;
        }

        public String getTaxTypeSubCode() {
            return TaxTypeSubCode;
        }

        public void setTaxTypeSubCode(String taxTypeSubCode) {
            TaxTypeSubCode = taxTypeSubCode;
        }

        public String getTaxMkCode() {
            return TaxMkCode;
        }

        public void setTaxMkCode(String taxMkCode) {
            TaxMkCode = taxMkCode;
        }

        public String getTaxOnline() {
            return TaxOnline;
        }

        public void setTaxOnline(String taxOnline) {
            TaxOnline = taxOnline;
        }

        public long getInstallment() {
            return Installment;
        }

        public void setInstallment(long installment) {
            Installment = installment;
        }

        public String getTaxPaymentCriteria() {
            return TaxPaymentCriteria;
        }

        public void setTaxPaymentCriteria(String taxPaymentCriteria) {
            TaxPaymentCriteria = taxPaymentCriteria;
        }

        public MinAmount getMinAmount() {
            return MinAmount;
        }

        public void setMinAmount(MinAmount minAmount) {
            MinAmount = minAmount;
        }


        public double getDefinedAmount() {
            return definedAmount;
        }

        public void setDefinedAmount(double definedAmount) {
            this.definedAmount = definedAmount;
        }

        public int getSelectedInstallment() {
            return selectedInstallment;
        }

        public void setSelectedInstallment(int selectedInstallment) {
            this.selectedInstallment = selectedInstallment;
        }

        public int getSubTaxOrder() {
            return subTaxOrder;
        }

        public void setSubTaxOrder(int subTaxOrder) {
            this.subTaxOrder = subTaxOrder;
        }
    }

    /**
     * Value is a double, so decimal minimums are approximate; Currency here resolves to this
     * class's nested Currency, not TaxPaymentListResponsePOJO.Currency.
     */
    public class MinAmount{
        @Expose
        private double Value;

        @Expose
        private Currency Currency;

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
     * Same fields as TaxPaymentListResponsePOJO.Currency but a distinct type; Type and FullName
     * are Object, so Gson stores its generic String, Double, Boolean, List or Map form there.
     */
    public   class Currency {
        @Expose
        private String Code;
        @Expose
        private Object Type;
        @Expose
        private Object FullName ;
        @Expose
        private long Index ;
        @Expose
        private  boolean Default;

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public Object getType() {
            return Type;
        }

        public void setType(Object type) {
            Type = type;
        }

        public Object getFullName() {
            return FullName;
        }

        public void setFullName(Object fullName) {
            FullName = fullName;
        }

        public long getIndex() {
            return Index;
        }

        public void setIndex(long index) {
            Index = index;
        }

        public boolean isDefault() {
            return Default;
        }

        public void setDefault(boolean aDefault) {
            Default = aDefault;
        }
    }
}
