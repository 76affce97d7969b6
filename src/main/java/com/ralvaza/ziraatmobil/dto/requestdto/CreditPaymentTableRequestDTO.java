/*
 * Request describing a loan to tabulate: credit type, amount, maturity, interest and density, plus
 * an Action code and two boolean flags. Every field is a primitive or string stored without
 * validation, so unset numbers stay 0 and unset flags stay false.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class CreditPaymentTableRequestDTO extends BaseRequestDTO {

	/**
	 * An int here, whereas CreditParameterRequestDTO holds its Action as a double.
	 */
	private int Action;
	private String CreditType;
	private double CreditAmount;
	private int Maturity;
	private double Interest;
	private int Density;
	/**
	 * The boolean getters use the is prefix, so bean-style tools see properties named
	 * checkForDetails and getForItems.
	 */
	private boolean CheckForDetails;
	private boolean GetForItems;

	public int getAction() {
		return Action;
	}

	public void setAction(int action) {
		Action = action;
	}

	public String getCreditType() {
		return CreditType;
	}

	public void setCreditType(String creditType) {
		CreditType = creditType;
	}

	public double getCreditAmount() {
		return CreditAmount;
	}

	public void setCreditAmount(double creditAmount) {
		CreditAmount = creditAmount;
	}

	public int getMaturity() {
		return Maturity;
	}

	public void setMaturity(int maturity) {
		Maturity = maturity;
	}

	public double getInterest() {
		return Interest;
	}

	public void setInterest(double interest) {
		Interest = interest;
	}

	public int getDensity() {
		return Density;
	}

	public void setDensity(int density) {
		Density = density;
	}

	public boolean isCheckForDetails() {
		return CheckForDetails;
	}

	public void setCheckForDetails(boolean checkForDetails) {
		CheckForDetails = checkForDetails;
	}

	public boolean isGetForItems() {
		return GetForItems;
	}

	public void setGetForItems(boolean getForItems) {
		GetForItems = getForItems;
	}

}
