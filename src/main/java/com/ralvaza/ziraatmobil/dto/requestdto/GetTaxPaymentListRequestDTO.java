/*
 * Request describing a tax payment query: branch and tax office codes, taxpayer identifiers,
 * period and code fields, an accruement number, an amount and a plate. All of them are plain
 * strings marked @Expose. Gson by default writes each field under its own name, so renaming a
 * field changes its JSON key unless a naming policy is set.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;

public class GetTaxPaymentListRequestDTO extends BaseRequestDTO {

	@Expose
	private String BranchCode;
	@Expose
	private String TaxOfficeCode;
	@Expose
	private String TaxNumber;
	/**
	 * TCKN is kept as a string, so its length and digits are not checked here.
	 */
	@Expose
	private String TCKN;

	@Expose
	private String TaxPeriod;
	@Expose
	private String MainTaxCode;
	@Expose
	private String MKCode;
	@Expose
	private String TaxPeriodCode;
	@Expose
	private String AccruementNo;
	/**
	 * Amount is a string here, unlike the double Amount in GetTpcAmountRequestDTO, so callers
	 * format the number themselves.
	 */
	@Expose
	private String Amount;
	@Expose
	private String Plate;

	public String getBranchCode() {
		return BranchCode;
	}

	public void setBranchCode(String branchCode) {
		BranchCode = branchCode;
	}

	public String getTaxOfficeCode() {
		return TaxOfficeCode;
	}

	public void setTaxOfficeCode(String taxOfficeCode) {
		TaxOfficeCode = taxOfficeCode;
	}

	public String getTaxNumber() {
		return TaxNumber;
	}

	public void setTaxNumber(String taxNumber) {
		TaxNumber = taxNumber;
	}

	public String getTCKN() {
		return TCKN;
	}

	public void setTCKN(String tckn) {
		TCKN = tckn;
	}

	public String getTaxPeriod() {
		return TaxPeriod;
	}

	public void setTaxPeriod(String taxPeriod) {
		TaxPeriod = taxPeriod;
	}

	public String getMainTaxCode() {
		return MainTaxCode;
	}

	public void setMainTaxCode(String mainTaxCode) {
		MainTaxCode = mainTaxCode;
	}

	public String getMKCode() {
		return MKCode;
	}

	public void setMKCode(String mkCode) {
		MKCode = mkCode;
	}

	public String getTaxPeriodCode() {
		return TaxPeriodCode;
	}

	public void setTaxPeriodCode(String taxPeriodCode) {
		TaxPeriodCode = taxPeriodCode;
	}

	public String getAccruementNo() {
		return AccruementNo;
	}

	public void setAccruementNo(String accruementNo) {
		AccruementNo = accruementNo;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getPlate() {
		return Plate;
	}

	public void setPlate(String plate) {
		Plate = plate;
	}

}
