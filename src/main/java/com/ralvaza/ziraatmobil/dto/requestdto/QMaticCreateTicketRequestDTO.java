/*
 * Request that carries an Action code, branch and service codes, a TRIdentifier and three date
 * strings. Fields are private and set through setters, and none of them is checked or parsed here.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class QMaticCreateTicketRequestDTO extends BaseRequestDTO {

    /**
     * Action is a primitive int, so it is 0 when the caller never sets it.
     */
    private int Action; // request yapan cihazin qmatic sistemi ile uyumunu talep eder.
    private int BranchCode; // istenen subenin kodunu iletir.
    private int ServiceId;
    private String TRIdentifier;
    /**
     * StartDate, EndDate and TicketDate are plain strings stored as given, so nothing here checks
     * that StartDate comes before EndDate or that the text is a date.
     */
    private String StartDate;
    private String EndDate;
    private String TicketDate; // Gune gore bilet alimliarinda ticket tarihini belirtir.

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

    public int getServiceId() {
        return ServiceId;
    }

    public void setServiceId(int serviceId) {
        this.ServiceId = serviceId;
    }

    public String getTRIdentifier() {
        return TRIdentifier;
    }

    public void setTRIdentifier(String TRIdentifier) {
        this.TRIdentifier = TRIdentifier;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getTicketDate() {
        return TicketDate;
    }

    public void setTicketDate(String ticketDate) {
        TicketDate = ticketDate;
    }
}
