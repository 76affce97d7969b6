/*
 * Holds the response of a passage-information lookup as Gson-mapped objects. The top level has a
 * found flag, a list of passage rows and a logging flag. Each row carries entrance and exit
 * details plus a fee and a penalty amount, and each amount pairs a numeric value with a currency.
 * Every field carries @Expose, which only has an effect when the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation. Under Gson's default naming, each field's exact name,
 * capitals included, is its JSON key, and nothing here validates or converts the values.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Its boxed Boolean fields stay null when the JSON omits them, so a caller that unboxes them into
 * boolean must check for null first or it gets a NullPointerException.
 */
public class OGSPassageInformationResponsePOJO {

    @Expose
    private Boolean IsPassageRecordFound;
    @Expose
    private java.util.List<List> List = new ArrayList<List>();
    @Expose
    private Boolean DiscardHistoryLogging;

    public Boolean getIsPassageRecordFound() {
        return IsPassageRecordFound;
    }

    public void setIsPassageRecordFound(Boolean IsPassageRecordFound) {
        this.IsPassageRecordFound = IsPassageRecordFound;
    }

    public java.util.List<List> getList() {
        return List;
    }

    public void setList(java.util.List<List> List) {
        this.List = List;
    }

    public Boolean getDiscardHistoryLogging() {
        return DiscardHistoryLogging;
    }

    public void setDiscardHistoryLogging(Boolean DiscardHistoryLogging) {
        this.DiscardHistoryLogging = DiscardHistoryLogging;
    }

    /**
     * One passage row. Dates and times are kept as strings and nothing here parses them, so any
     * sorting or comparison by time must first convert them to a date type.
     */
    public class List {

        @Expose
        private String OGSId;
        @Expose
        private String OGSLabelNumber;
        @Expose
        private String EntranceDate;
        @Expose
        private String EntranceTime;
        @Expose
        private String EntranceHighWayCode;
        /**
         * EntranceHighway is a separate field from EntranceHighWayCode above, and each maps to its
         * own JSON key; the ExitHighway and ExitHighWayCode pair works the same way.
         */
        @Expose
        private String EntranceHighway;
        @Expose
        private String EntranceStation;
        @Expose
        private String ExitDate;
        @Expose
        private String ExitTime;
        @Expose
        private String ExitHighWayCode;
        @Expose
        private String ExitHighway;
        @Expose
        private String ExitStation;
        @Expose
        private String PassageMessageType;
        @Expose
        private String PassageOrderNo;
        /**
         * The fee and the penalty are nested objects rather than numbers, so reading an amount
         * takes two null checks, first getPassageFee() and then getValue().
         */
        @Expose
        private PassageFee PassageFee;
        /**
         * This is a boxed Integer, like RowIndex below: it is null when absent, so unboxing it
         * into an int without a check throws a NullPointerException.
         */
        @Expose
        private Integer PassageFeeMultiplier;
        @Expose
        private String PassageVehicleCode;
        @Expose
        private Integer RowIndex;
        @Expose
        private PassagePenaltyAmount PassagePenaltyAmount;

        public Integer getRowIndex() {
            return RowIndex;
        }

        public void setRowIndex(Integer RowIndex) {
            this.RowIndex = RowIndex;
        }

        public String getOGSId() {
            return OGSId;
        }

        public void setOGSId(String OGSId) {
            this.OGSId = OGSId;
        }

        public String getOGSLabelNumber() {
            return OGSLabelNumber;
        }

        public void setOGSLabelNumber(String OGSLabelNumber) {
            this.OGSLabelNumber = OGSLabelNumber;
        }

        public String getEntranceDate() {
            return EntranceDate;
        }

        public void setEntranceDate(String EntranceDate) {
            this.EntranceDate = EntranceDate;
        }

        public String getEntranceTime() {
            return EntranceTime;
        }

        public void setEntranceTime(String EntranceTime) {
            this.EntranceTime = EntranceTime;
        }

        public String getEntranceHighWayCode() {
            return EntranceHighWayCode;
        }

        public void setEntranceHighWayCode(String EntranceHighWayCode) {
            this.EntranceHighWayCode = EntranceHighWayCode;
        }

        public String getEntranceStation() {
            return EntranceStation;
        }

        public void setEntranceStation(String EntranceStation) {
            this.EntranceStation = EntranceStation;
        }

        public String getExitDate() {
            return ExitDate;
        }

        public void setExitDate(String ExitDate) {
            this.ExitDate = ExitDate;
        }

        public String getExitTime() {
            return ExitTime;
        }

        public void setExitTime(String ExitTime) {
            this.ExitTime = ExitTime;
        }

        public String getExitHighWayCode() {
            return ExitHighWayCode;
        }

        public void setExitHighWayCode(String ExitHighWayCode) {
            this.ExitHighWayCode = ExitHighWayCode;
        }

        public String getExitStation() {
            return ExitStation;
        }

        public void setExitStation(String ExitStation) {
            this.ExitStation = ExitStation;
        }

        public String getPassageMessageType() {
            return PassageMessageType;
        }

        public void setPassageMessageType(String PassageMessageType) {
            this.PassageMessageType = PassageMessageType;
        }

        public String getPassageOrderNo() {
            return PassageOrderNo;
        }

        public void setPassageOrderNo(String PassageOrderNo) {
            this.PassageOrderNo = PassageOrderNo;
        }

        public PassageFee getPassageFee() {
            return PassageFee;
        }

        public void setPassageFee(PassageFee PassageFee) {
            this.PassageFee = PassageFee;
        }

        public Integer getPassageFeeMultiplier() {
            return PassageFeeMultiplier;
        }

        public void setPassageFeeMultiplier(Integer PassageFeeMultiplier) {
            this.PassageFeeMultiplier = PassageFeeMultiplier;
        }

        public String getPassageVehicleCode() {
            return PassageVehicleCode;
        }

        public void setPassageVehicleCode(String PassageVehicleCode) {
            this.PassageVehicleCode = PassageVehicleCode;
        }

        public PassagePenaltyAmount getPassagePenaltyAmount() {
            return PassagePenaltyAmount;
        }

        public void setPassagePenaltyAmount(PassagePenaltyAmount PassagePenaltyAmount) {
            this.PassagePenaltyAmount = PassagePenaltyAmount;
        }

        public String getEntranceHighway() {
            return EntranceHighway;
        }

        public void setEntranceHighway(String EntranceHighway) {
            this.EntranceHighway = EntranceHighway;
        }

        public String getExitHighway() {
            return ExitHighway;
        }

        public void setExitHighway(String ExitHighway) {
            this.ExitHighway = ExitHighway;
        }
    }

    /**
     * This is the currency of a PassageFee. Currency_ below has the same two fields and serves
     * PassagePenaltyAmount, so a change to the JSON shape of a currency has to be made in both
     * classes.
     */
    public class Currency {

        @Expose
        private String Code;

        @Expose
        private Integer Index;

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public Integer getIndex() {
            return Index;
        }

        public void setIndex(Integer Index) {
            this.Index = Index;
        }

    }

    public class PassageFee {

        @Expose
        private Currency Currency;
        /**
         * Value is a Double, so amounts carry binary floating-point rounding, and a sum of fees
         * can differ from the exact decimal total; for example, 0.1 + 0.2 yields
         * 0.30000000000000004.
         */
        @Expose
        private Double Value;

        public Double getValue() {
            return Value;
        }

        public void setValue(Double Value) {
            this.Value = Value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency Currency) {
            this.Currency = Currency;
        }


    }

    /**
     * It has the same layout as PassageFee, but its Currency field is typed Currency_, not
     * Currency. The two amount classes therefore cannot be swapped in code, even though both read
     * the same JSON keys.
     */
    public class PassagePenaltyAmount {

        @Expose
        private Currency_ Currency;
        @Expose
        private Double Value;

        public Double getValue() {
            return Value;
        }

        public void setValue(Double Value) {
            this.Value = Value;
        }

        public Currency_ getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency_ Currency) {
            this.Currency = Currency;
        }


    }
    public class Currency_ {

        @Expose
        private String Code;
        @Expose
        private Integer Index;

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public Integer getIndex() {
            return Index;
        }

        public void setIndex(Integer Index) {
            this.Index = Index;
        }

    }


}
