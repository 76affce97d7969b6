/*
 * Request carrying only a transaction name string, stored unchanged by its setter.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class GetMidentityValidationInfoRequestDTO extends BaseRequestDTO{

	private String TransactionName;

	public String getTransactionName() {
		return TransactionName;
	}

	public void setTransactionName(String transactionName) {
		TransactionName = transactionName;
	}


	
	
}
