/*
 * Request naming a credit card and a statement date, both kept as plain strings with no parsing or
 * format check here.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class CreditCardStatementDetailsRequestDTO extends BaseRequestDTO {

	private String CreditCardNumber;
	private String StatementDate;

	public String getCreditCardNumber() {
		return CreditCardNumber;
	}

	public void setCreditCardNumber(String creditCardNumber) {
		CreditCardNumber = creditCardNumber;
	}

	public String getStatementDate() {
		return StatementDate;
	}

	public void setStatementDate(String statementDate) {
		StatementDate = statementDate;
	}

}
