package com.ralvaza.ziraatmobil.dto.requestdto;

/*
 * Taksitli Nakit Avans Servis Model Classı
 */
public class CreditCardCashAdvanceWithInstallmentRequestDTO extends BaseRequestDTO {
    //Constructor
    public CreditCardCashAdvanceWithInstallmentRequestDTO() {
        // Adds no fields; the request is only the BaseRequestDTO content.
        super();
    }

}
