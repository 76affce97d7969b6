/*
 * Login outcomes, each holding a string code from 1 to 3 that getType returns.
 */
package com.ralvaza.ziraatmobil.ast.enums;

/** Status codes of a login. **/
public enum ASTLoginStatus {
	
	LOGIN_FAILED("1"),
	
	LOGIN_COMPLETED("2"),

	LOGIN_UNKNOWN_CERTIFICATE("3");
	
	private String type;
 
	private ASTLoginStatus(String methodType) {
        this.setType(methodType);
    }

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
}
