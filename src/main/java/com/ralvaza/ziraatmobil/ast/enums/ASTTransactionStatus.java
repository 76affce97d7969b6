package com.ralvaza.ziraatmobil.ast.enums;

/** Status codes of a transaction. **/
public enum ASTTransactionStatus {
	
	/**TRANSACTION_APPROVED: Transaction is approved.**/
	TRANSACTION_APPROVED("1"),
	
	/**TRANSACTION_CANCELED: Transaction is cancelled.**/
	TRANSACTION_CANCELED("2"),
	
	/**TRANSACTION_TIMEOUT: Approval timeout expired.**/
	TRANSACTION_TIMEOUT("3"),
	
	/**TRANSACTION_INVALID: Transaction request cannot be validated.**/
	TRANSACTION_INVALID("4"),
	
	/**TRANSACTION_WAITING: Waiting for an answer. **/
	TRANSACTION_WAITING("5"), 
	
	/**TRANSACTION_DEFAULT: Invalid type. **/
	TRANSACTION_DEFAULT("6");

	private String type;
 
	/**
	 * Stores the code given in the declaration, and getType reads it back. Constants are
	 * singletons, so setType changes the code everywhere in the app.
	 */
	private ASTTransactionStatus(String methodType) {
        this.setType(methodType);
    }

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
}
