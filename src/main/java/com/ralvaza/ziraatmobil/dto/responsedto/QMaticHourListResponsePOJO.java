/*
 * Maps a response whose JSON key "List" holds appointment slots, each with start and finish hours
 * kept as raw strings.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QMaticHourListResponsePOJO extends BaseResponsePOJO {
    /**
     * This field has no initializer, so getHours returns null when the key is absent; callers must
     * check before iterating.
     */
    @Expose
    @SerializedName("List")
    private List<Hour> Hours;

    public List<Hour> getHours() {
        return Hours;
    }

    public void setHours(List<Hour> hours) {
        this.Hours = hours;
    }

    /**
     * A non-static inner class. Each slot's bounds come unparsed from the keys
     * "StartAppointmentHour" and "FinishAppointmentHour".
     */
    public class Hour {

        @Expose
        private String StartAppointmentHour;
        @Expose
        private String FinishAppointmentHour;

        public String getStartAppointmentHour() {
            return StartAppointmentHour;
        }

        public void setStartAppointmentHour(String startAppointmentHour) {
            this.StartAppointmentHour = startAppointmentHour;
        }

        public String getFinishAppointmentHour() {
            return FinishAppointmentHour;
        }

        public void setFinishAppointmentHour(String finishAppointmentHour) {
            this.FinishAppointmentHour = finishAppointmentHour;
        }

    }


}
