/*
 * Request that adds a CardNumber string to BaseRequestDTO; it is kept as given and is null until
 * set.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class PendingTransactionsRequestDTO extends BaseRequestDTO {

    private String CardNumber;

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.CardNumber = cardNumber;
    }
}
