/*
 * Carries a bank id and a city code, both Strings, on top of the inherited Header.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

/**
 * Model of BankList Service
 */

public class BankListRequestDTO extends BaseRequestDTO {
    /**
     * Neither field has Expose, so only a Gson that keeps unannotated fields writes them.
     */
    private String BankId;
    private String CityCode;

    public String getBankId() {
        return BankId;
    }

    public void setBankId(String bankId) {
        BankId = bankId;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }
}
