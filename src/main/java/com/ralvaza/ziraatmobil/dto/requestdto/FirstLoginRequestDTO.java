/*
 * Login request holding a pin, a captcha, an identifier string and four flags that start false.
 * The pin setter does not store its argument directly: it stores the value returned by
 * SecurityModel.encryptWithoutQuote, so getPin returns that result rather than the input.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.ralvaza.ziraatmobil.model.SecurityModel;

public class FirstLoginRequestDTO extends BaseRequestDTO{
	
	private String Pin;
	private String Captcha;
    private boolean SMSUsage = false;
    private boolean NotRedirectToSmsIfAstClose = false;
    /**
     * Exposed through isAstActivationLogin and setAstActivationLogin, without the Is prefix of the
     * field name.
     */
    private boolean IsAstActivationLogin = false;
    private boolean ReNewCaptcha = false;
    private String TrIdentifier;


	public String getPin() {
		return Pin;
	}
	/**
	 * If encryptWithoutQuote throws, the exception propagates before the assignment, leaving Pin
	 * at its previous value.
	 */
	public void setPin(String pin) throws Exception {
		 this.Pin = SecurityModel.encryptWithoutQuote(pin);
	}
	public String getCaptcha() {
		return Captcha;
	}
	/**
	 * Declares throws Exception although it only assigns, so callers still need a try block or a
	 * throws clause.
	 */
	public void setCaptcha(String captcha) throws Exception {
		 this.Captcha = captcha;
	}
	public boolean isSMSUsage() {
		return SMSUsage;
	}
	public void setSMSUsage(boolean sMSUsage) {
		SMSUsage = sMSUsage;
	}

	public boolean isAstActivationLogin() {
		return IsAstActivationLogin;
	}

	public void setAstActivationLogin(boolean astActivationLogin) {
		IsAstActivationLogin = astActivationLogin;
	}

	public boolean isReNewCaptcha() {
		return ReNewCaptcha;
	}

	public void setReNewCaptcha(boolean reNewCaptcha) {
		ReNewCaptcha = reNewCaptcha;
	}
	public boolean isNotRedirectToSmsIfAstClose() {
		return NotRedirectToSmsIfAstClose;
	}
	public void setNotRedirectToSmsIfAstClose(boolean notRedirectToSmsIfAstClose) {
		NotRedirectToSmsIfAstClose = notRedirectToSmsIfAstClose;
	}

	/**
	 * TrIdentifier has a setter but no getter in this class.
	 */
	public void setTrIdentifier(String trIdentifier) {
		TrIdentifier = trIdentifier;
	}
}
