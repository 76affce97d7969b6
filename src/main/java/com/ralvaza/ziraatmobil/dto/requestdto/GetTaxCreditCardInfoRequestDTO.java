/*
 * Request carrying only a tax type code string, null until setTaxTypeCode is called.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class GetTaxCreditCardInfoRequestDTO extends BaseRequestDTO {

	private String TaxTypeCode;

	public String getTaxTypeCode() {
		return TaxTypeCode;
	}

	public void setTaxTypeCode(String taxTypeCode) {
		TaxTypeCode = taxTypeCode;
	}


}
