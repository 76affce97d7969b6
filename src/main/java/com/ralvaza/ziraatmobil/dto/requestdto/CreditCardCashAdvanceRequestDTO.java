package com.ralvaza.ziraatmobil.dto.requestdto;

/*
 * Nakit Avans Kullanımı Ekranı Servis Model Classı
 */
public class CreditCardCashAdvanceRequestDTO extends BaseRequestDTO {

    //Constructor
    public CreditCardCashAdvanceRequestDTO() {
        // Adds no fields; the request is only the BaseRequestDTO content.
        super();
    }

}
