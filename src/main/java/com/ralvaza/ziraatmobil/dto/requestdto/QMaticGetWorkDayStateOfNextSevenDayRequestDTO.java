package com.ralvaza.ziraatmobil.dto.requestdto;

public class QMaticGetWorkDayStateOfNextSevenDayRequestDTO extends BaseRequestDTO {

    /**
     * Action is the only field added; it stays 0 until set.
     */
    private int Action; // request yapan cihazin qmatic sistemi ile uyumunu talep eder.

    public int getAction() {
        return Action;
    }

    public void setAction(int action) {
        this.Action = action;
    }

}
