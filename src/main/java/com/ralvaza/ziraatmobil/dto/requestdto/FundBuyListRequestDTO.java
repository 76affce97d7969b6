/*
 * Request filtering funds by a bank-fund flag, a biller code and a ProtectedFund string.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class FundBuyListRequestDTO extends BaseRequestDTO {
	private boolean IsBankFund;
	private String FundBillerCode;
	private String ProtectedFund;

	public String getProtectedFund() {
		return ProtectedFund;
	}

	public void setProtectedFund(String protectedFund) {
		ProtectedFund = protectedFund;
	}

	/**
	 * The accessor is named IsBankFund, with neither a get nor an is prefix, so callers must call
	 * it by that exact name.
	 */
	public boolean IsBankFund() {
		return IsBankFund;
	}

	public void setIsBankFund(boolean isBankFund) {
		this.IsBankFund = isBankFund;
	}

	public String getFundBillerCode() {
		return FundBillerCode;
	}

	public void setFundBillerCode(String fundBillerCode) {
		FundBillerCode = fundBillerCode;
	}

}
