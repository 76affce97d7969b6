/*
 * Holds the parsed form of a JSON response carrying a Responselist array, each element mapped to
 * the inner Responselist class. No field has @SerializedName, so under Gson's default naming each
 * JSON key must match the Java field name exactly, including case, as with BranchCode or RC.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class BindAccountResponsePOJO extends BaseResponsePOJO {

    /**
     * Starts empty, so a missing Responselist key gives an empty list, while an explicit JSON null
     * makes it null.
     */
    @Expose
    private List<Responselist> Responselist = new ArrayList<com.ralvaza.ziraatmobil.dto.responsedto.BindAccountResponsePOJO.Responselist>();

    public List<com.ralvaza.ziraatmobil.dto.responsedto.BindAccountResponsePOJO.Responselist> getResponselist() {
        return Responselist;
    }

    public void setResponselist(List<com.ralvaza.ziraatmobil.dto.responsedto.BindAccountResponsePOJO.Responselist> Responselist) {
        this.Responselist = Responselist;
    }

    public class Responselist {

        /**
         * All six fields are Strings, so numeric-looking values arrive as text and any missing key
         * leaves null.
         */
        @Expose
        private String BranchCode;
        @Expose
        private String Cif;
        @Expose
        private String AdditionalNo;
        @Expose
        private String ProcessType;
        @Expose
        private String RC;
        @Expose
        private String RCDescription;

        public String getBranchCode() {
            return BranchCode;
        }

        public void setBranchCode(String BranchCode) {
            this.BranchCode = BranchCode;
        }

        public String getCif() {
            return Cif;
        }

        public void setCif(String Cif) {
            this.Cif = Cif;
        }

        public String getAdditionalNo() {
            return AdditionalNo;
        }

        public void setAdditionalNo(String AdditionalNo) {
            this.AdditionalNo = AdditionalNo;
        }

        public String getProcessType() {
            return ProcessType;
        }

        public void setProcessType(String ProcessType) {
            this.ProcessType = ProcessType;
        }

        public String getRC() {
            return RC;
        }

        public void setRC(String RC) {
            this.RC = RC;
        }

        public String getRCDescription() {
            return RCDescription;
        }

        public void setRCDescription(String RCDescription) {
            this.RCDescription = RCDescription;
        }

    }
}
