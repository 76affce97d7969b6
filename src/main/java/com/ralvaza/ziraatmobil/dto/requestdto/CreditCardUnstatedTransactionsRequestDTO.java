/*
 * Request naming a card plus a MaxiPuanStatus string; neither value is checked or converted before
 * storing.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class CreditCardUnstatedTransactionsRequestDTO extends BaseRequestDTO {

	/**
	 * Named CardNumber here, unlike CreditCardNumber in the sibling card statement requests.
	 */
	private String CardNumber;
	private String MaxiPuanStatus;

	public String getMaxiPuanStatus() {
		return MaxiPuanStatus;
	}

	public void setMaxiPuanStatus(String maxiPuanStatus) {
		MaxiPuanStatus = maxiPuanStatus;
	}

	public String getCardNumber() {
		return CardNumber;
	}

	public void setCardNumber(String cardNumber) {
		CardNumber = cardNumber;
	}

}
