package com.ralvaza.ziraatmobil.dto.requestdto;

public class QMaticGetFutureActiveServicesRequestDTO extends BaseRequestDTO {

    private int Action; // request yapan cihazin qmatic sistemi ile uyumunu talep eder.
    private int BranchCode; // istenen subenin kodunu iletir.
    /**
     * TicketDate is null until set, while Action and BranchCode already read 0; no date format is
     * checked here.
     */
    private String TicketDate; // Gune gore bilet alimliarinda bildetin tarihini belirtir.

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

    public String getTicketDate() {
        return TicketDate;
    }

    public void setTicketDate(String ticketDate) {
        TicketDate = ticketDate;
    }
}
