/*
 * Request carrying only a card number string, stored unchanged.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class GetWaitingCCCAInstallmentsRequestDTO extends BaseRequestDTO {

	private String CardNo;

	public String getCardNo() {
		return CardNo;
	}

	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}

}
