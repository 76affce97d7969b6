/*
 * Request holding only a credit card number string; the setter stores it unchanged, null included.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class CreditCardPointsRequestDTO extends BaseRequestDTO {

	private String CreditCardNumber;

	public String getCreditCardNumber() {
		return CreditCardNumber;
	}

	public void setCreditCardNumber(String creditCardNumber) {
		CreditCardNumber = creditCardNumber;
	}

}
