/*
 * Request that identifies one ticket by branch, service, ticket number, ticket id and date, plus a
 * TRIdentifier and an IsConfirmation flag. Every field is private and reached only through its
 * accessor; int fields read 0 and strings read null until set.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class QMaticCancelTicketRequestDTO extends BaseRequestDTO {

    private int Action; // request yapan cihazin qmatic sistemi ile uyumunu talep eder.
    private int BranchCode; // istenen subenin kodunu iletir.
    private int ServiceId;
    private String TRIdentifier;
    /**
     * TicketNumber and TicketId are kept as separate ints and both default to 0.
     */
    private int TicketNumber;
    private int TicketId;
    private boolean IsConfirmation;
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

    public int getTicketNumber() {
        return TicketNumber;
    }

    public void setTicketNumber(int ticketNumber) {
        this.TicketNumber = ticketNumber;
    }

    public int getTicketId() {
        return TicketId;
    }

    public void setTicketId(int ticketId) {
        this.TicketId = ticketId;
    }

    /**
     * Callers must use IsConfirmation() and setISConfirmation, since no getIsConfirmation or
     * setIsConfirmation exists; the flag reads false until set.
     */
    public boolean IsConfirmation() { return IsConfirmation; }

    public void setISConfirmation(boolean ISConfirmation) { this.IsConfirmation = ISConfirmation; }

    public String getTicketDate() {
        return TicketDate;
    }

    public void setTicketDate(String ticketDate) {
        TicketDate = ticketDate;
    }

}
