/*
 * Carries one exposed city code String besides the inherited Header.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;

public class BranchListRequestPOJO extends BaseRequestDTO{

    @Expose
    private String CityCode;

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

}
