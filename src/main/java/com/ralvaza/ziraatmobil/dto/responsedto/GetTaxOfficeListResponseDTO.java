package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Tax offices for a tax type. The office picked is passed between screens as Gson text and
 * sent back in the tax payment request.
 */
public class GetTaxOfficeListResponseDTO extends BaseResponsePOJO {

    @Expose
    @SerializedName("TaxOfficeList")
    private List<TaxOfficeList> TaxOfficeList;

    public List<TaxOfficeList> getTaxOfficeList() {
        return TaxOfficeList;
    }

    public static class TaxOfficeList {

        @Expose
        @SerializedName("Code")
        private String code;
        @Expose
        @SerializedName("Name")
        private String name;
        @Expose
        @SerializedName("CityCode")
        private long cityCode;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public long getCityCode() {
            return cityCode;
        }
    }
}
