package com.ralvaza.ziraatmobil.dto.requestdto;

/*
 * Nakit Avans Taksitlendir Ekranı Servis Model Classı
 */
public class CashAdvanceSharePaymentTableRequestDTO extends BaseRequestDTO {
    /**
     * Adds no fields; only the BaseRequestDTO content is sent.
     */
    public CashAdvanceSharePaymentTableRequestDTO() {
        super();
    }
}
