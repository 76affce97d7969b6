package com.ralvaza.ziraatmobil.enums;

public enum DirectionStatusType {
    /**
     * Status codes are set explicitly, so they do not follow the declaration order.
     */
    BILLSTATUS_ALL(0),
    BILLSTATUS_PAYED(1),
    BILLSTATUS_WAITING(2),
    BILLSTATUS_CANCELLED(2);

    private int status;

    DirectionStatusType(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }



}
