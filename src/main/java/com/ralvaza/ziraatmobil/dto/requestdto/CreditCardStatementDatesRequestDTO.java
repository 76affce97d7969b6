/*
 * Request holding only a credit card number string, stored as given with no format or null check.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class CreditCardStatementDatesRequestDTO extends BaseRequestDTO {

	private String CreditCardNumber;

	public String getCreditCardNumber() {
		return CreditCardNumber;
	}

	public void setCreditCardNumber(String creditCardNumber) {
		CreditCardNumber = creditCardNumber;
	}

}
