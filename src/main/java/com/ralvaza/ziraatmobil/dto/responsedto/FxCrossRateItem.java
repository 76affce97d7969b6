/*
 * Holds two currency legs, each made of a buy code, a sell code and a rate kept as strings. There
 * are no setters, so values come only through the six-argument constructor, and the no-argument
 * constructor leaves every field null.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

public class FxCrossRateItem {

	private String firstBuyCode;
	private String firstSellCode;
	private String firstRate;

	private String secondBuyCode;
	private String secondSellCode;
	private String secondRate;
	
	public FxCrossRateItem() {
		
	}

	/**
	 * Stores the arguments in order, the first leg and then the second.
	 */
	public FxCrossRateItem(String firstBuyCode, String firstSellCode, String firstRate,
						   String secondBuyCode, String secondSellCode, String secondRate) {
		this.firstBuyCode = firstBuyCode;
		this.firstSellCode = firstSellCode;
		this.firstRate = firstRate;

		this.secondBuyCode = secondBuyCode;
		this.secondSellCode = secondSellCode;
		this.secondRate = secondRate;
	}
	
	public String GetFirstBuyCode() {
		return firstBuyCode;
	}

	public String GetFirstSellCode() {
		return firstSellCode;
	}

	public String GetFirstRate() {
		return firstRate;
	}

	public String GetSecondBuyCode() {
		return secondBuyCode;
	}

	public String GetSecondSellCode() {
		return secondSellCode;
	}

	public String GetSecondRate() {
		return secondRate;
	}
}
