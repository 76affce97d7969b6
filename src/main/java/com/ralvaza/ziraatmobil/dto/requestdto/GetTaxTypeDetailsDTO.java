/*
 * Request for tax type details by tax type code and MkCode; unlike GetTaxPeriodsRequestDTO, MkCode
 * here starts as null.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class GetTaxTypeDetailsDTO extends BaseRequestDTO {

	private String TaxTypeCode;
	private String MkCode;


	public String getTaxTypeCode() {
		return TaxTypeCode;
	}

	public void setTaxTypeCode(String taxTypeCode) {

		TaxTypeCode = taxTypeCode;
	}

	public String getMkCode() {
		return MkCode;
	}

	public void setMkCode(String mkCode) {

		MkCode = mkCode;
	}

}
