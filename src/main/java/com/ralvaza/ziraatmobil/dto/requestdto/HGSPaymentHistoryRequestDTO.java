package com.ralvaza.ziraatmobil.dto.requestdto;

/**
 * Payments made to one HGS toll tag in a date range.
 */
public class HGSPaymentHistoryRequestDTO extends BaseRequestDTO {

    private String LabelNumber;
    private String StartDate;
    private String EndDate;

    public void setLabelNumber(String labelNumber) {
        LabelNumber = labelNumber;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }
}
