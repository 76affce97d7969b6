/*
 * Request carrying one nested Item whose only value is a transaction date string.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;

public class CreditCardLimitInfoRequestPOJO extends  BaseRequestDTO {

	@Expose
	private Item Item;

	public Item getItem() {
		return Item;
	}

	public void setItem(Item item) {
		Item = item;
	}

	/**
	 * Builds a new inner Item bound to this request and sets its date, but leaves the Item field
	 * unchanged; pass the result to setItem to attach it.
	 */
	public com.ralvaza.ziraatmobil.dto.requestdto.CreditCardLimitInfoRequestPOJO.Item Item(String TransactionDate) {
		com.ralvaza.ziraatmobil.dto.requestdto.CreditCardLimitInfoRequestPOJO.Item item = new com.ralvaza.ziraatmobil.dto.requestdto.CreditCardLimitInfoRequestPOJO.Item();

		item.setTransactionDate(TransactionDate);
		return item;
	}

	public class Item {

		@Expose
		private String TransactionDate;

		public String getTransactionDate() {
			return TransactionDate;
		}

		public void setTransactionDate(String transactionDate) {
			TransactionDate = transactionDate;
		}

	}
}
