/*
 * Carries an allowance-advance reply: a result code and description plus three amounts that Gson
 * fills from keys matching the field names. The amounts are primitive doubles, so a missing key
 * reads as 0.0 and cannot be told apart from a real zero.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

public class YoungCardAdvancesViewResponsePOJO extends BaseResponsePOJO {

    @Expose
    private String ResultCode;
    @Expose
    private String ResultDescription;
    @Expose
    private double AllowancesAdvanceLimit;
    @Expose
    private double AllowancesAdvanceAvailableLimit;
    @Expose
    private double AllowancesAdvanceBalance;


    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

    public String getResultDescription() {
        return ResultDescription;
    }

    public void setResultDescription(String resultDescription) {
        ResultDescription = resultDescription;
    }

    public double getAllowancesAdvanceLimit() {
        return AllowancesAdvanceLimit;
    }

    /**
     * Takes a long and widens it, so 1500 is stored as 1500.0; fractional amounts can only come in
     * through Gson, which writes the field directly rather than calling this setter.
     */
    public void setAllowancesAdvanceLimit(long allowancesAdvanceLimit) {
        AllowancesAdvanceLimit = allowancesAdvanceLimit;
    }

    public double getAllowancesAdvanceAvailableLimit() {
        return AllowancesAdvanceAvailableLimit;
    }

    public void setAllowancesAdvanceAvailableLimit(long allowancesAdvanceAvailableLimit) {
        AllowancesAdvanceAvailableLimit = allowancesAdvanceAvailableLimit;
    }

    public double getAllowancesAdvanceBalance() {
        return AllowancesAdvanceBalance;
    }

    public void setAllowancesAdvanceBalance(long allowancesAdvanceBalance) {
        AllowancesAdvanceBalance = allowancesAdvanceBalance;
    }

}
