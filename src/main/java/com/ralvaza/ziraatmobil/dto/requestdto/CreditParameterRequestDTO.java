/*
 * Request whose only field, Action, is a double that stays 0.0 until set.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class CreditParameterRequestDTO extends BaseRequestDTO {

	
	private double Action;

	public double getAction() {
		return Action;
	}

	public void setAction(double action) {
		Action = action;
	}

	
	
	
}
