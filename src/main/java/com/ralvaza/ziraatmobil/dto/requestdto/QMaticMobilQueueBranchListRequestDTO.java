package com.ralvaza.ziraatmobil.dto.requestdto;

public class QMaticMobilQueueBranchListRequestDTO extends BaseRequestDTO {

    /**
     * Action is not preset here and reads 0 until setAction.
     */
    private int Action; // request yapan cihazin qmatic sistemi ile uyumunu talep eder.

    public int getAction() {
        return Action;
    }

    public void setAction(int action) {
        this.Action = action;
    }

}
