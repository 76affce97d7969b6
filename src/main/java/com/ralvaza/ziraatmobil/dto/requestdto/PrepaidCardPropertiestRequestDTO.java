package com.ralvaza.ziraatmobil.dto.requestdto;

/**
 * Properties of one bank card (the spelling of the name is the app's own).
 */
public class PrepaidCardPropertiestRequestDTO extends BaseRequestDTO {

    private String AccountNumber;
    private String CardNumber;
    private String CardSubStatus;

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public void setCardSubStatus(String cardSubStatus) {
        CardSubStatus = cardSubStatus;
    }
}
