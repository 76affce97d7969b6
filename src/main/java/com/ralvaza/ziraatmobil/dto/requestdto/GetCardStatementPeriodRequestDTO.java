/*
 * Request carrying only a card number string, null until setCardNo is called.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class GetCardStatementPeriodRequestDTO extends BaseRequestDTO {

	private String CardNo;

	public String getCardNo() {
		return CardNo;
	}

	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}

}
