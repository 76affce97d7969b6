package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Instalment choices for paying a tax by credit card. The chosen one is passed between screens as
 * Gson text.
 */
public class GetTaxCreditCardInfoResponseDTO extends BaseResponsePOJO {

    @Expose
    @SerializedName("InstallmentList")
    private List<InstallmentList_> InstallmentList;

    public List<InstallmentList_> getInstallmentList() {
        return InstallmentList;
    }

    public static class InstallmentList_ {

        @Expose
        @SerializedName("Number")
        private long number;
        @Expose
        @SerializedName("Description")
        private String description;

        public long getNumber() {
            return number;
        }

        public String getDescription() {
            return description;
        }
    }
}
