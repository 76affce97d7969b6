/*
 * Models the HGS list response with Gson-bound fields: a list of HGSList entries, each tying a
 * label number and vehicle data to a Balance, which pairs a double value with this file's nested
 * Currency. Unlike the OGS list response, it does not extend BaseResponsePOJO and has no Result
 * block of its own. Numeric and flag fields are primitives, so missing keys read as 0 or false,
 * while text and object fields read as null.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HGSListResponsePOJO {

    /**
     * Initialised to an empty list, so an instance made through the no-argument constructor
     * returns an empty list rather than null until a list is set; an explicit JSON null still sets
     * null.
     */
    @Expose
    private List<HGSList> HGSList = new ArrayList<HGSList>();
    /**
     * Primitive boolean, so a missing key reads as false; its getter follows the is-prefix
     * convention for booleans.
     */
    @Expose
    private boolean DiscardHistoryLogging;

    /**
     * @return The HGSList
     */
    public List<HGSList> getHGSList() {
        // Returns the stored list itself; changes made through it change this response.
        return HGSList;
    }

    public void setHGSList(List<HGSList> HGSList) {
        this.HGSList = HGSList;
    }

    /**
     * @return The DiscardHistoryLogging
     */
    public boolean isDiscardHistoryLogging() {
        return DiscardHistoryLogging;
    }

    public void setDiscardHistoryLogging(boolean DiscardHistoryLogging) {
        this.DiscardHistoryLogging = DiscardHistoryLogging;
    }

    public class Balance {

        @Expose
        private double Value;
        /**
         * The fully qualified reference points at the Currency nested in this file, not at the
         * like-named classes in the other response types.
         */
        @Expose
        private com.ralvaza.ziraatmobil.dto.responsedto.HGSListResponsePOJO.Currency Currency;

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
        public com.ralvaza.ziraatmobil.dto.responsedto.HGSListResponsePOJO.Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(com.ralvaza.ziraatmobil.dto.responsedto.HGSListResponsePOJO.Currency Currency) {
            this.Currency = Currency;
        }

    }

    public class Currency {

        @Expose
        private String Code;
        /**
         * Primitive long; an absent key gives 0.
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

    /**
     * One vehicle record: text identifiers, a numeric class code, a product type and separate
     * owner name parts, plus its Balance.
     */
    public class HGSList {

        @Expose
        private String LabelNumber;
        @Expose
        private String PlateNo;
        @Expose
        private String VehicleLicenceNo;
        /**
         * Object field, so it is null when the entry has no Balance; getBalance().getValue() needs
         * a null check first.
         */
        @Expose
        private com.ralvaza.ziraatmobil.dto.responsedto.HGSListResponsePOJO.Balance Balance;
        /**
         * Numeric class code held as a long, 0 when absent; this class attaches no meaning to its
         * values.
         */
        @Expose
        private long VehicleClass;
        @Expose
        private String ProductType;
        @Expose
        private String OwnerName;
        @Expose
        private String OwnerSurname;

        /**
         * @return The LabelNumber
         */
        public String getLabelNumber() {
            return LabelNumber;
        }

        public void setLabelNumber(String LabelNumber) {
            this.LabelNumber = LabelNumber;
        }

        /**
         * @return The PlateNo
         */
        public String getPlateNo() {
            return PlateNo;
        }

        /**
         * @param PlateNo Plate Number
         */
        public void setPlateNo(String PlateNo) {
            this.PlateNo = PlateNo;
        }

        /**
         * @return The VehicleLicenceNo
         */
        public String getVehicleLicenceNo() {
            return VehicleLicenceNo;
        }

        public void setVehicleLicenceNo(String VehicleLicenceNo) {
            this.VehicleLicenceNo = VehicleLicenceNo;
        }

        /**
         * @return The Balance
         */
        public com.ralvaza.ziraatmobil.dto.responsedto.HGSListResponsePOJO.Balance getBalance() {
            return Balance;
        }

        public void setBalance(com.ralvaza.ziraatmobil.dto.responsedto.HGSListResponsePOJO.Balance Balance) {
            this.Balance = Balance;
        }

        /**
         * @return The VehicleClass
         */
        public long getVehicleClass() {
            return VehicleClass;
        }

        public void setVehicleClass(long VehicleClass) {
            this.VehicleClass = VehicleClass;
        }

        /**
         * @return The ProductType
         */
        public String getProductType() {
            return ProductType;
        }

        public void setProductType(String ProductType) {
            this.ProductType = ProductType;
        }

        /**
         * @return The OwnerName
         */
        public String getOwnerName() {
            return OwnerName;
        }

        public void setOwnerName(String OwnerName) {
            this.OwnerName = OwnerName;
        }

        /**
         * @return The OwnerSurname
         */
        public String getOwnerSurname() {
            return OwnerSurname;
        }

        public void setOwnerSurname(String OwnerSurname) {
            this.OwnerSurname = OwnerSurname;
        }

    }

}
