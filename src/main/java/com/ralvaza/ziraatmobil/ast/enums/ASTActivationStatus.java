package com.ralvaza.ziraatmobil.ast.enums;

/** Status codes of an activation. **/
public enum ASTActivationStatus {
	/**
	 * ACTIVATION_FAILED: Activation is not completed.
	 */
	ACTIVATION_FAILED("1"),

	/**
	 * ACTIVATION_COMPLETED: Activation is successfully completed.
	 */
	ACTIVATION_COMPLETED("2"),

	/**
	 * ACTIVATION_REGISTERED: Activation is registered.
	 */
	ACTIVATION_REGISTERED("3");

	/**
	 * setType can change this code. Enum constants are shared, so the change affects every user.
	 */
	private String type;

	private ASTActivationStatus(String methodType) {
		setType(methodType);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
