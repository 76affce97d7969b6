/*
 * Request pairing a source and a target group code with a permission string and a transaction
 * date. All four fields are plain strings stored without checks, and unset fields stay null.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class GetStatementDatePermissionRequesDTO extends BaseRequestDTO {

	/**
	 * The from and to codes are independent; nothing here requires them to differ.
	 */
	private String FromGroupCode;
	private String ToGroupCode;
	private String Permission;
	private String TransactionDate;

	public String getFromGroupCode() {
		return FromGroupCode;
	}

	public void setFromGroupCode(String fromGroupCode) {
		FromGroupCode = fromGroupCode;
	}

	public String getToGroupCode() {
		return ToGroupCode;
	}

	public void setToGroupCode(String toGroupCode) {
		ToGroupCode = toGroupCode;
	}

	public String getPermission() {
		return Permission;
	}

	public void setPermission(String permission) {
		Permission = permission;
	}

	public String getTransactionDate() {
		return TransactionDate;
	}

	public void setTransactionDate(String transactionDate) {
		TransactionDate = transactionDate;
	}

}
