/*
 * Request carrying announcement, transaction and arrangement dates as strings, plus a tax type
 * code and a double amount, all marked @Expose for Gson.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;

public class GetTpcAmountRequestDTO extends BaseRequestDTO {

	@Expose
	private String AnnouncementDate;
	/**
	 * Starts as the string "0001-01-01T00:00:00" and keeps that value unless setTransactionDate
	 * replaces it; the other two dates start null.
	 */
	@Expose
	private String TransactionDate = "0001-01-01T00:00:00";
	@Expose
	private String ArrangementDate;
	@Expose
	private String TaxTypeCode;
	/**
	 * A double defaulting to 0.0, unlike the string Amount in GetTaxPaymentListRequestDTO.
	 */
	@Expose
	private double Amount;

	public String getAnnouncementDate() {
		return AnnouncementDate;
	}

	public void setAnnouncementDate(String announcementDate) {
		AnnouncementDate = announcementDate;
	}

	public String getTransactionDate() {
		return TransactionDate;
	}

	public void setTransactionDate(String transaction_date) {
		this.TransactionDate = transaction_date;
	}

	public String getArrangementDate() {
		return ArrangementDate;
	}

	public void setArrangementDate(String arrangement_date) {
		this.ArrangementDate = arrangement_date;
	}

	public String getTaxTypeCode() {
		return TaxTypeCode;
	}

	public void setTaxTypeCode(String taxTaxTypeCode) {
		this.TaxTypeCode = taxTaxTypeCode;
	}

	public double getAmount() {
		return Amount;
	}

	public void setAmount(double amount) {
		this.Amount = amount;
	}

}
