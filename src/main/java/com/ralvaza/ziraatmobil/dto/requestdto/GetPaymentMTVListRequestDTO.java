/*
 * Request for a payment list keyed by city code, plate code and tax period, with a tax type code
 * and an amount.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class GetPaymentMTVListRequestDTO extends BaseRequestDTO {

	/**
	 * Starts at "9034", so callers need not set it; GetPaymentTrafficPenaltyListRequestDTO differs
	 * only in starting at "9085".
	 */
	private String TaxTypeCode = "9034";
	private String CityCode;
	private String PlateCode;
	private String TaxPeriod;
	/**
	 * Starts at 0.0 and stays there unless setAmount is called.
	 */
	private double Amount = 0.0d;

	public String getTaxTypeCode() {
		return TaxTypeCode;
	}

	public void setTaxTypeCode(String taxTypeCode) {
		TaxTypeCode = taxTypeCode;
	}

	public String getCityCode() {
		return CityCode;
	}

	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}

	public String getPlateCode() {
		return PlateCode;
	}

	public void setPlateCode(String plateCode) {
		PlateCode = plateCode;
	}

	public String getTaxPeriod() {
		return TaxPeriod;
	}

	public void setTaxPeriod(String taxPeriod) {
		TaxPeriod = taxPeriod;
	}

	public double getAmount() {
		return Amount;
	}

	public void setAmount(double amount) {
		Amount = amount;
	}
}
