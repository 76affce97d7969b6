package com.ralvaza.ziraatmobil.dto.requestdto;

public class QMaticGetHoursRequestDTO extends BaseRequestDTO {


    private int Action; // request yapan cihazin qmatic sistemi ile uyumunu talep eder.
    private int BranchCode; // istenen subenin kodunu iletir.
    /**
     * Unlike the two ints, which start at 0, TicketDate starts null and is stored as given,
     * unparsed.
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
