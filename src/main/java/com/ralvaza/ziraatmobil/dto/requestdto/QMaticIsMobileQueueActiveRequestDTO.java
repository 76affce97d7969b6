package com.ralvaza.ziraatmobil.dto.requestdto;

public class QMaticIsMobileQueueActiveRequestDTO extends BaseRequestDTO {

    /**
     * A new instance holds Action 1 without any setter call.
     */
    private int Action = 1; // Request yapan cihazın qmatic sistemi ile uyumunu talep eder. (Androidde 1)

    public int getAction() {
        return Action;
    }

    public void setAction(int action) {
        this.Action = action;
    }
}
