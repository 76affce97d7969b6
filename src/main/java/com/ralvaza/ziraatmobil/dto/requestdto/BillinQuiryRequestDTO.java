package com.ralvaza.ziraatmobil.dto.requestdto;

/**
 * Bills due in a date range, for the recent-payments widget. Dates are
 * "yyyy-MM-dd'T'HH:mm:ss" texts.
 */
public class BillinQuiryRequestDTO extends BaseRequestDTO {

    private String StartDate;
    private String EndDate;

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }
}
