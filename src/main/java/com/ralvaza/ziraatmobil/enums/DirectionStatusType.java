package com.ralvaza.ziraatmobil.enums;

public enum DirectionStatusType {
    /**
     * Status codes are set explicitly: they are the StatusCode values the bill inquiry of the
     * direction screens sends and reads (0 all, 1 paid, 2 waiting, 3 cancelled).
     */
    BILLSTATUS_ALL(0),
    BILLSTATUS_PAYED(1),
    BILLSTATUS_WAITING(2),
    BILLSTATUS_CANCELLED(3);

    private int status;

    DirectionStatusType(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }



}
