/*
 * Holds one currency's code, name and rates. Which rates are set depends on the constructor used,
 * and any field a constructor skips stays null.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

public class FxRateItem {
	
	private String code;
	private String fullName;
	private Double buyRate;
	private Double sellRate;
	private Double rate;
	private Double effectiveBuyRate;
	private Double effectiveSellRate;
	private Double parity;
	
	public FxRateItem() {
		
	}

	/**
	 * Sets only the single rate, so GetBuyRate, GetSellRate and the effective-rate getters return
	 * null for items built this way.
	 */
	public FxRateItem(String code, String fullName, Double rate) {
		this.code = code;
		this.fullName = fullName;
		this.rate = rate;
	}

	/**
	 * Leaves rate and both effective rates null, so GetRate returns null here.
	 */
	public FxRateItem(String code, String fullName, Double buyRate, Double sellRate, Double parity) {
		this.code = code;
		this.fullName = fullName;
		this.buyRate = buyRate;
		this.sellRate = sellRate;
		this.parity = parity;
	}

	/**
	 * Sets every field except rate.
	 */
	public FxRateItem(String code, String fullName, Double buyRate, Double sellRate,
					  Double effectiveBuyRate, Double effectiveSellRate, Double parity) {
		this.code = code;
		this.fullName = fullName;
		this.buyRate = buyRate;
		this.sellRate = sellRate;
		this.effectiveBuyRate = effectiveBuyRate;
		this.effectiveSellRate = effectiveSellRate;
		this.parity = parity;
	}
	
	public String GetCode() {
		return code;
	}

	public String GetFullName() {
		return fullName;
	}

	public Double GetBuyRate() {
		return buyRate;
	}

	public Double GetSellRate() {
		return sellRate;
	}

	public Double GetEffectiveBuyRate() {
		return effectiveBuyRate;
	}

	public Double GetEffectiveSellRate() {
		return effectiveSellRate;
	}

	public Double GetRate() {
		return rate;
	}
}
