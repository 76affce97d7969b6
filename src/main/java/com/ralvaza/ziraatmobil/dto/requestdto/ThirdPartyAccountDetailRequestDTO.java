/*
 * Holds the AccountInfo and BranchCode strings for a third-party account detail request. Both stay
 * null until their setters run, since nothing initializes them.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class ThirdPartyAccountDetailRequestDTO extends BaseRequestDTO {

    private String AccountInfo, BranchCode;

    public String getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        this.BranchCode = branchCode;
    }

    public String getAccountInfo() {
        return AccountInfo;
    }

    public void setAccountInfo(String accountInfo) {
        this.AccountInfo = accountInfo;
    }
}
