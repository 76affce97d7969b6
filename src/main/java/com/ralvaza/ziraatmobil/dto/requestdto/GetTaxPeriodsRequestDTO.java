/*
 * Request for tax periods by tax code, with MkCode starting at "0" when not set.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class GetTaxPeriodsRequestDTO extends BaseRequestDTO {

	private String TaxCode;
	private String MkCode = "0";

	public String getTaxCode() {
		return TaxCode;
	}

	public void setTaxCode(String taxCode) {
		TaxCode = taxCode;
	}

	public String getMkCode() {
		return MkCode;
	}

	public void setMkCode(String mkCode) {
		MkCode = mkCode;
	}

}
