/*
 * Carries a credit card application made up of a phone number, TRIdentifier, income, limit, card
 * number, captcha text and an Action code.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class CreditCardApplicationRequestDTO extends BaseRequestDTO {

    private String PhoneNumber;
    private String TRIdentifier;
    /**
     * Income and Limit are longs, so they take whole values only, and a fractional amount must be
     * rounded before calling setIncome or setLimit.
     */
    private long Income;
    private long Limit;
    private String CardNumber;
    private String Captcha;
    private int Action;

    public CreditCardApplicationRequestDTO(){
        super();
    }

    /**
     * Action is stored as an int, and this getter widens it to double, so setAction(2) reads back
     * as 2.0.
     */
    public double getAction() {
        return Action;
    }

    public void setAction(int action) {
        Action = action;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getTRIdentifier() {
        return TRIdentifier;
    }

    public void setTRIdentifier(String TRIdentifier) {
        this.TRIdentifier = TRIdentifier;
    }

    public long getIncome() {
        return Income;
    }

    public void setIncome(long income) {
        Income = income;
    }

    public long getLimit() {
        return Limit;
    }

    public void setLimit(long limit) {
        Limit = limit;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getCaptcha() {
        return Captcha;
    }

    public void setCaptcha(String captcha) {
        Captcha = captcha;
    }
}
