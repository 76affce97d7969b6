/*
 * Holds two date strings, the new interest begin date and today's date, as raw text with no
 * parsing, on top of the fields declared in BaseResponsePOJO.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

@SuppressWarnings("unused")
public class GetNewInterestBeginDatePOJO extends BaseResponsePOJO {

    @Expose
    private String NewInterestBeginDate;
    @Expose
    private String TodayDate;

    public String getNewInterestBeginDate() {
        return NewInterestBeginDate;
    }

    public void setNewInterestBeginDate(String NewInterestBeginDate) {
        this.NewInterestBeginDate = NewInterestBeginDate;
    }

    public String getTodayDate() {
        return TodayDate;
    }

    public void setTodayDate(String TodayDate) {
        this.TodayDate = TodayDate;
    }

}
