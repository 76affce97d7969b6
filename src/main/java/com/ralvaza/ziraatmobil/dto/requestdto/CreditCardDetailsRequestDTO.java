/*
 * The accessors say CreditCardNumber but write the field CardNumber, so a serializer that names
 * keys after fields, as Gson does by default, sends CardNumber.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class CreditCardDetailsRequestDTO extends BaseRequestDTO {

    private String CardNumber;

    public String getCreditCardNumber() {
        return CardNumber;
    }

    public void setCreditCardNumber(String creditCardNumber) {
        this.CardNumber = creditCardNumber;
    }
}
