/*
 * Holds an application request: an action code, a TCID, a phone number, maturity, amount, income
 * and price as whole-number longs, and a captcha string. Every field carries Gson annotations, and
 * the getters and setters only read and write the fields.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplicationRequestModelDTO extends BaseRequestDTO {
    @Expose
    @SerializedName("Action")
    private long Action;

    @Expose
    @SerializedName("TCID")
    private String TCID;

    @Expose
    @SerializedName("PhoneNumber")
    private String PhoneNumber;

    @Expose
    @SerializedName("Maturity")
    private long Maturity;

    /**
     * Amount, Income and Price are longs, so fractional values cannot be carried and each reads 0
     * when unset.
     */
    @Expose
    @SerializedName("Amount")
    private long Amount;

    @Expose
    @SerializedName("Income")
    private long Income;

    @Expose
    @SerializedName("Price")
    private long Price;

    @Expose
    @SerializedName("Captcha")
    private String Captcha;

    public long getAction() {
        return Action;
    }

    public void setAction(long action) {
        Action = action;
    }

    public String getTCID() {
        return TCID;
    }

    public void setTCID(String TCID) {
        this.TCID = TCID;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public long getMaturity() {
        return Maturity;
    }

    public void setMaturity(long maturity) {
        Maturity = maturity;
    }

    public long getAmount() {
        return Amount;
    }

    public void setAmount(long amount) {
        Amount = amount;
    }

    public long getIncome() {
        return Income;
    }

    public void setIncome(long income) {
        Income = income;
    }

    public long getPrice() {
        return Price;
    }

    public void setPrice(long price) {
        this.Price = price;
    }

    public String getCaptcha() {
        return Captcha;
    }

    public void setCaptcha(String captcha) {
        this.Captcha = captcha;
    }
}
