package com.ralvaza.ziraatmobil.ast.enums;

/** Alert status codes. **/
public enum ASTAlertStatus {
	/* DEFAULT: Invalid type! */
	DEFAULT("1"),

	/* RETRY_COUNT_EXCEEDED: The number of retries is exceeded. */
	RETRY_COUNT_EXCEEDED("2"),

	/* CERTIFICATE_LOCKED: Certificate is locked! */
	CERTIFICATE_LOCKED("3"),

	/* USER_TEMPORARLY_LOCKED: User is temporarly locked! */
	USER_TEMPORARLY_LOCKED("4"),

	/* AST_SESSION_TIMEOUT: Session timed out. */
	AST_SESSION_TIMEOUT("5");

	private String type;

	/**
	 * Each constant stores its code string when the class loads. getType returns it, and setType
	 * replaces it for every user of that constant.
	 */
	private ASTAlertStatus(String methodType) {
		setType(methodType);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
