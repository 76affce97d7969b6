/*
 * Adds a bank ID and a city code, both primitive ints, so each reads as zero until its setter
 * runs, and the setters store the value unchanged.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class ConsolidatedBranchListRequestDTO extends BaseRequestDTO {
    private int BankId;
    private int CityCode;

    public ConsolidatedBranchListRequestDTO() {
        super();
    }


    public int getBankId() {
        return BankId;
    }

    public void setBankId(int value) {
        BankId = value;
    }

    public int getCityCode() {
        return CityCode;
    }

    public void setCityCode(int value) {
        this.CityCode = value;
    }

}
