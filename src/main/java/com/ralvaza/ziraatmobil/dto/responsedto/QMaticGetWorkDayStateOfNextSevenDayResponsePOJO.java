package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Branch queue days for the next seven days. The first day with MobileTicketState 1 is
 * preselected; 4 marks a day that cannot be chosen (Message says why). Passed between screens as
 * a Serializable extra, so the rows are Serializable too.
 */
public class QMaticGetWorkDayStateOfNextSevenDayResponsePOJO extends BaseResponsePOJO {

    @Expose
    @SerializedName("List")
    private java.util.List<List> List;

    public java.util.List<List> getList() {
        return List;
    }

    public class List implements Serializable {

        @Expose
        @SerializedName("DayName")
        private String dayName;
        @Expose
        @SerializedName("DayNumber")
        private String dayNumber;
        @Expose
        @SerializedName("TicketDate")
        private String ticketDate;
        @Expose
        @SerializedName("MobileTicketState")
        private int mobileTicketState;
        @Expose
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("Selected")
        private boolean selected;

        public String getDayName() {
            return dayName;
        }

        public String getDayNumber() {
            return dayNumber;
        }

        public String getTicketDate() {
            return ticketDate;
        }

        public int getMobileTicketState() {
            return mobileTicketState;
        }

        public String getMessage() {
            return message;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
