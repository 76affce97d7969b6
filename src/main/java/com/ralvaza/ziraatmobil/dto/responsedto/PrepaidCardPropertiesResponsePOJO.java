/*
 * Holds seven prepaid-card property values that Gson fills from a response, each with a plain
 * getter and setter. The field names start with capitals and carry no @SerializedName, so Gson
 * matches them to JSON keys spelled exactly the same way.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

public class PrepaidCardPropertiesResponsePOJO extends BaseResponsePOJO{
    @Expose
    private Object AllowancesAdvanceStatus;
    @Expose
    private Object AllowancesBankcardAttribute;
    @Expose
    private Object AllowancesBankcardPaymentPlan;
    @Expose
    private Object AllowancesBankcardShopping;
    @Expose
    private Object AllowancesBankcardStatus;
    @Expose
    private Object SavingAttribute;
    @Expose
    private Object SavingStatus;

    /**
     * Returns whatever Gson stored, so callers must check the runtime type before casting it.
     */
    public Object getAllowancesAdvanceStatus() {
        return AllowancesAdvanceStatus;
    }

    /**
     * Stores any object as given, without type or null checks.
     */
    public void setAllowancesAdvanceStatus(Object AllowancesAdvanceStatus) {
        this.AllowancesAdvanceStatus = AllowancesAdvanceStatus;
    }
    public Object getAllowancesBankcardAttribute() {
        return AllowancesBankcardAttribute;
    }

    public void setAllowancesBankcardAttribute(Object AllowancesBankcardAttribute) {
        this.AllowancesBankcardAttribute = AllowancesBankcardAttribute;
    }
    public Object getAllowancesBankcardPaymentPlan() {
        return AllowancesBankcardPaymentPlan;
    }

    public void setAllowancesBankcardPaymentPlan(Object AllowancesBankcardPaymentPlan) {
        this.AllowancesBankcardPaymentPlan = AllowancesBankcardPaymentPlan;
    }
    public Object getAllowancesBankcardShopping() {
        return AllowancesBankcardShopping;
    }

    public void setAllowancesBankcardShopping(Object AllowancesBankcardShopping) {
        this.AllowancesBankcardShopping = AllowancesBankcardShopping;
    }
    public Object getAllowancesBankcardStatus() {
        return AllowancesBankcardStatus;
    }

    public void setAllowancesBankcardStatus(Object AllowancesBankcardStatus) {
        this.AllowancesBankcardStatus = AllowancesBankcardStatus;
    }
    public Object getSavingAttribute() {
        return SavingAttribute;
    }

    public void setSavingAttribute(Object SavingAttribute) {
        this.SavingAttribute = SavingAttribute;
    }
    public Object getSavingStatus() {
        return SavingStatus;
    }

    public void setSavingStatus(Object SavingStatus) {
        this.SavingStatus = SavingStatus;
    }

}
