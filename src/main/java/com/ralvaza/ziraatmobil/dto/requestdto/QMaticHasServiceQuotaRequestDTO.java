/*
 * Request that names a service, a branch and a ticket date together with an Action code; int
 * fields read 0 and TicketDate reads null until their setters run.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class QMaticHasServiceQuotaRequestDTO extends BaseRequestDTO {

    private int Action; // request yapan cihazin qmatic sistemi ile uyumunu talep eder.
    private int ServiceId;
    private int BranchCode;
    /**
     * TicketDate is a string stored as given, with no format check.
     */
    private String TicketDate;

    public int getAction() {
        return Action;
    }

    public void setAction(int Action) {
        this.Action = Action;
    }

    public int getServiceId() {
        return ServiceId;
    }

    public void setServiceId(int ServiceId) {
        this.ServiceId = ServiceId;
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
