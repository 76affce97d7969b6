/*
 * Session states in declaration order, from CONSTRUCTED with code 1 to LOGGED_IN with code 5;
 * getType returns the code.
 */
package com.ralvaza.ziraatmobil.ast.enums;

/** States of the AST session. **/
public enum ASTStatus {
	
	CONSTRUCTED("1"),
	
	INITIALIZED("2"),

	READY_FOR_ACTIVATION("3"),

	READY_FOR_LOGIN("4"),

	LOGGED_IN("5");

	private String type;
 
	private ASTStatus(String methodType) {
        this.setType(methodType);
    }

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
}
