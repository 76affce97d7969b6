/*
 * Request carrying only a tax type code; the setter takes a final parameter and stores it
 * unchanged.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class GetTaxOfficeListRequestDTO extends BaseRequestDTO {

	private String TaxTypeCode;

	public String getTaxTypeCode() {
		return TaxTypeCode;
	}

	public void setTaxTypeCode(final String taxTypeCode) {
		TaxTypeCode = taxTypeCode;
	}

}
