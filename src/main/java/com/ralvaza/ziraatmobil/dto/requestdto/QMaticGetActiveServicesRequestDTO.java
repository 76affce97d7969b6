package com.ralvaza.ziraatmobil.dto.requestdto;

/**
 * BranchCode is a primitive int, so a branch never set reads 0 rather than null.
 */
public class QMaticGetActiveServicesRequestDTO extends BaseRequestDTO {

    private int Action; // request yapan cihazin qmatic sistemi ile uyumunu talep eder.
    private int BranchCode; // istenen subenin kodunu iletir.

    public int getAction() {
        return Action;
    }

    public void setAction(int Action) {
        this.Action = Action;
    }

    public int getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(int BranchCode) {
        this.BranchCode = BranchCode;
    }
}
