/*
 * Tax office lookup request carrying a state code, a tax type code and a plate code, each marked
 * @Expose for Gson.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;

public class GetTaxOfficeFromPlateRequestDTO extends BaseRequestDTO {

	public GetTaxOfficeFromPlateRequestDTO() {

	}

	/**
	 * StateCode is an int, so it is 0 when unset, while the two string codes default to null.
	 */
	@Expose
	private int StateCode;
	@Expose
	private String TaxTypeCode;
	@Expose
	private String PlateCode;

	public int getStateCode() {
		return StateCode;
	}

	public void setStateCode(int state_code) {
		this.StateCode = state_code;
	}

	public String getTaxTypeCode() {
		return TaxTypeCode;
	}

	public void setTaxTypeCode(String tax_type_code) {
		this.TaxTypeCode = tax_type_code;
	}

	public String getPlateCode() {
		return PlateCode;
	}

	public void setPlateCode(String plate_code) {
		this.PlateCode = plate_code;
	}

}
