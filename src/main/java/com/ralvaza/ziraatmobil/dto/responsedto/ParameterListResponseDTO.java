/*
 * Holds the parsed result of a response whose JSON carries a "ParameterList" array of parameter
 * rows, in addition to what BaseResponsePOJO maps. Gson fills the list with ParameterList rows,
 * binding each field to its JSON key through @SerializedName, and the accessors only read and
 * write those fields. The row keys match those of the order query type rows in this package. Here,
 * however, every value slot is a String and the two numeric identifiers are primitive long, so
 * reads never see null for them.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ParameterListResponseDTO extends BaseResponsePOJO {
    /**
     * Starts as an empty list, so an instance made with new, or one Gson builds through its
     * constructor when the key is absent, returns an empty list rather than null. An explicit JSON
     * null still sets it to null.
     */
    @SerializedName("ParameterList")
    @Expose
    private List<ParameterList> parameterList = new ArrayList<>();

    /**
     * Hands back the stored list itself, so changes made through it alter this response.
     */
    public List<ParameterList> getParameterList() {
        return parameterList;
    }

    /**
     * Keeps the caller's list by reference. Null is accepted, and later reads then return null.
     */
    public void setParameterList(List<ParameterList> parameterList) {
        this.parameterList = parameterList;
    }

    /**
     * Non-static inner class, so creating a row in code needs an enclosing
     * ParameterListResponseDTO, as in dto.new ParameterList().
     */
    public class ParameterList {

        /**
         * Primitive long, so a missing key or a JSON null leaves 0, and a group number of 0 cannot
         * be told apart from an absent one. A non-integral JSON number such as 1.5 makes Gson
         * throw a JsonSyntaxException rather than truncate it.
         */
        @SerializedName("ParGroupNo")
        @Expose
        private long parGroupNo;
        @SerializedName("ParGroupCode")
        @Expose
        private String parGroupCode;
        /**
         * Follows the same primitive rule as the group number, so an absent value reads as 0.
         */
        @SerializedName("ParParamNo")
        @Expose
        private long parParamNo;
        @SerializedName("ParParamCode")
        @Expose
        private String parParamCode;
        @SerializedName("ParParamName")
        @Expose
        private String parParamName;
        /**
         * All twenty value slots are String, so a JSON number here is kept as its text; for
         * example, 5 becomes "5". A JSON object or array under these keys makes parsing fail.
         */
        @SerializedName("ParValue1")
        @Expose
        private String parValue1;
        @SerializedName("ParValue2")
        @Expose
        private String parValue2;
        @SerializedName("ParValue3")
        @Expose
        private String parValue3;
        @SerializedName("ParValue4")
        @Expose
        private String parValue4;
        @SerializedName("ParValue5")
        @Expose
        private String parValue5;
        @SerializedName("ParValue6")
        @Expose
        private String parValue6;
        @SerializedName("ParValue7")
        @Expose
        private String parValue7;
        @SerializedName("ParValue8")
        @Expose
        private String parValue8;
        @SerializedName("ParValue9")
        @Expose
        private String parValue9;
        @SerializedName("ParValue10")
        @Expose
        private String parValue10;
        @SerializedName("ParValue11")
        @Expose
        private String parValue11;
        @SerializedName("ParValue12")
        @Expose
        private String parValue12;
        @SerializedName("ParValue13")
        @Expose
        private String parValue13;
        @SerializedName("ParValue14")
        @Expose
        private String parValue14;
        @SerializedName("ParValue15")
        @Expose
        private String parValue15;
        @SerializedName("ParValue16")
        @Expose
        private String parValue16;
        @SerializedName("ParValue17")
        @Expose
        private String parValue17;
        @SerializedName("ParValue18")
        @Expose
        private String parValue18;
        @SerializedName("ParValue19")
        @Expose
        private String parValue19;
        @SerializedName("ParValue20")
        @Expose
        private String parValue20;
        /**
         * Dates are kept as JSON text without parsing, so the caller must parse them before any
         * ordering or range check.
         */
        @SerializedName("ParValidStartDate")
        @Expose
        private String parValidStartDate;
        @SerializedName("ParValidEndDate")
        @Expose
        private String parValidEndDate;
        @SerializedName("RecordTxnCode")
        @Expose
        private String recordTxnCode;

        /**
         * Returns 0 for a row that had no group number, because the field is primitive.
         */
        public long getParGroupNo() {
            return parGroupNo;
        }

        public void setParGroupNo(long parGroupNo) {
            this.parGroupNo = parGroupNo;
        }

        public String getParGroupCode() {
            return parGroupCode;
        }

        public void setParGroupCode(String parGroupCode) {
            this.parGroupCode = parGroupCode;
        }

        public long getParParamNo() {
            return parParamNo;
        }

        public void setParParamNo(long parParamNo) {
            this.parParamNo = parParamNo;
        }

        public String getParParamCode() {
            return parParamCode;
        }

        public void setParParamCode(String parParamCode) {
            this.parParamCode = parParamCode;
        }

        public String getParParamName() {
            return parParamName;
        }

        public void setParParamName(String parParamName) {
            this.parParamName = parParamName;
        }

        /**
         * Returns null when the key was absent or null in the JSON. Unlike the numeric getters,
         * there is no default value.
         */
        public String getParValue1() {
            return parValue1;
        }

        public void setParValue1(String parValue1) {
            this.parValue1 = parValue1;
        }

        public String getParValue2() {
            return parValue2;
        }

        public void setParValue2(String parValue2) {
            this.parValue2 = parValue2;
        }

        public String getParValue3() {
            return parValue3;
        }

        public void setParValue3(String parValue3) {
            this.parValue3 = parValue3;
        }

        public String getParValue4() {
            return parValue4;
        }

        public void setParValue4(String parValue4) {
            this.parValue4 = parValue4;
        }

        public String getParValue5() {
            return parValue5;
        }

        public void setParValue5(String parValue5) {
            this.parValue5 = parValue5;
        }

        public String getParValue6() {
            return parValue6;
        }

        public void setParValue6(String parValue6) {
            this.parValue6 = parValue6;
        }

        public String getParValue7() {
            return parValue7;
        }

        public void setParValue7(String parValue7) {
            this.parValue7 = parValue7;
        }

        public String getParValue8() {
            return parValue8;
        }

        public void setParValue8(String parValue8) {
            this.parValue8 = parValue8;
        }

        public String getParValue9() {
            return parValue9;
        }

        public void setParValue9(String parValue9) {
            this.parValue9 = parValue9;
        }

        public String getParValue10() {
            return parValue10;
        }

        public void setParValue10(String parValue10) {
            this.parValue10 = parValue10;
        }

        public String getParValue11() {
            return parValue11;
        }

        public void setParValue11(String parValue11) {
            this.parValue11 = parValue11;
        }

        public String getParValue12() {
            return parValue12;
        }

        public void setParValue12(String parValue12) {
            this.parValue12 = parValue12;
        }

        public String getParValue13() {
            return parValue13;
        }

        public void setParValue13(String parValue13) {
            this.parValue13 = parValue13;
        }

        public String getParValue14() {
            return parValue14;
        }

        public void setParValue14(String parValue14) {
            this.parValue14 = parValue14;
        }

        public String getParValue15() {
            return parValue15;
        }

        public void setParValue15(String parValue15) {
            this.parValue15 = parValue15;
        }

        public String getParValue16() {
            return parValue16;
        }

        public void setParValue16(String parValue16) {
            this.parValue16 = parValue16;
        }

        public String getParValue17() {
            return parValue17;
        }

        public void setParValue17(String parValue17) {
            this.parValue17 = parValue17;
        }

        public String getParValue18() {
            return parValue18;
        }

        public void setParValue18(String parValue18) {
            this.parValue18 = parValue18;
        }

        public String getParValue19() {
            return parValue19;
        }

        public void setParValue19(String parValue19) {
            this.parValue19 = parValue19;
        }

        /**
         * This is the last value slot. Any further ParValue keys in the JSON have no matching
         * field, so Gson skips them.
         */
        public String getParValue20() {
            return parValue20;
        }

        public void setParValue20(String parValue20) {
            this.parValue20 = parValue20;
        }

        public String getParValidStartDate() {
            return parValidStartDate;
        }

        public void setParValidStartDate(String parValidStartDate) {
            this.parValidStartDate = parValidStartDate;
        }

        public String getParValidEndDate() {
            return parValidEndDate;
        }

        public void setParValidEndDate(String parValidEndDate) {
            this.parValidEndDate = parValidEndDate;
        }

        public String getRecordTxnCode() {
            return recordTxnCode;
        }

        /**
         * Stores the code as given, with no trimming or checks, like the other setters here.
         */
        public void setRecordTxnCode(String recordTxnCode) {
            this.recordTxnCode = recordTxnCode;
        }

    }
}
