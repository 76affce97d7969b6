/*
 * Request storing a card number in the CardNumber field, read and written through methods named
 * for CreditCardNumber.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class GetCreditCardCashAdvanceInterestRatesRequestDTO extends BaseRequestDTO {

	private String CardNumber;

	public String getCreditCardNumber() {
		return CardNumber;
	}

	public void setCreditCardNumber(final String CardNumber) {
		this.CardNumber = CardNumber;
	}

}
