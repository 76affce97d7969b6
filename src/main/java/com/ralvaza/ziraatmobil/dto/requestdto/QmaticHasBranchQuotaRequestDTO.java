/*
 * Request with an Action code, a BranchCode and a TicketDate string; it has the same shape as the
 * service quota request but without a ServiceId.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class QmaticHasBranchQuotaRequestDTO extends BaseRequestDTO {

    private int Action; // request yapan cihazin qmatic sistemi ile uyumunu talep eder.
    private int BranchCode;
    /**
     * Stored as given, with no date parsing or check done here.
     */
    private String TicketDate;

    public int getAction() {
        return Action;
    }

    public void setAction(int action) {
        this.Action = action;
    }

    public int getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(int branchCode) {
        this.BranchCode = branchCode;
    }

    public String getTicketDate() {
        return TicketDate;
    }

    public void setTicketDate(String ticketDate) {
        TicketDate = ticketDate;
    }
}
