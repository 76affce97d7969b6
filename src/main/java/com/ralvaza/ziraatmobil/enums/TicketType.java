package com.ralvaza.ziraatmobil.enums;

public enum TicketType {
    /**
     * status is the TicketType number of a QMatic ticket in the server's answer; type is the label
     * shown on the ticket row.
     */
    AKTIF(1, "Aktif"),
    GECMIS(2, "Geçmiş"),
    IPTAL(3, "İptal");

    private int status;
    private String type;

    TicketType(int status, String type) {
        this.status = status;
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }
}
