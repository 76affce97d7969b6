/*
 * Holds the parsed result of a response whose JSON carries a top-level "List" array of parameter
 * rows, alongside whatever BaseResponsePOJO already maps. Gson fills the outer list with instances
 * of the nested List class and binds each field to its JSON key through @SerializedName. The
 * getters and setters only read and write those fields, with no conversion or checking. Callers
 * reach the rows through getList and read each row's codes, names, value slots and validity dates
 * as raw values. The rows share no state beyond the single list that holds them.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderQueryTypeListResponsePOJO extends BaseResponsePOJO {

    /**
     * The field and the nested class are both named List, so the declared type must spell out
     * java.util.List to mean the collection; a bare List here means the nested row class. The
     * initializer gives an empty list to an instance made with new. It also survives
     * deserialization when the key is absent and Gson builds the object through its constructor,
     * but a JSON null under the key replaces it with null.
     */
    @SerializedName("List")
    @Expose
    private java.util.List<List> List = new ArrayList<>();

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through it changes
     * this response.
     */
    public java.util.List<List> getList() {
        return List;
    }

    /**
     * Keeps the passed list by reference. Passing null is accepted, and getList then returns null
     * instead of an empty list.
     */
    public void setList(java.util.List<List> list) {
        List = list;
    }

    /**
     * One parameter row. It is a non-static inner class, so code that creates a row needs an
     * enclosing OrderQueryTypeListResponsePOJO, as in outer.new List().
     */
    public class List {

        /**
         * This is Integer rather than int, so a row whose JSON lacks this key or sends null leaves
         * it null, and unboxing it without a check throws NullPointerException.
         */
        @SerializedName("ParGroupNo")
        @Expose
        private Integer ParGroupNo;
        @SerializedName("ParGroupCode")
        @Expose
        private String ParGroupCode;
        @SerializedName("ParParamNo")
        @Expose
        private Integer ParParamNo;
        @SerializedName("ParParamCode")
        @Expose
        private String ParParamCode;
        @SerializedName("ParParamName")
        @Expose
        private String ParParamName;
        /**
         * Typed as Object, so Gson picks the Java type from the JSON token: by default a string
         * becomes String, a number Double, an object a map and an array a list. Callers must check
         * the runtime type before casting.
         */
        @SerializedName("ParIParamCode")
        @Expose
        private Object ParIParamCode;
        @SerializedName("ParMainCode")
        @Expose
        private Object ParMainCode;
        /**
         * The first six value slots are String, while ParValue7 through ParValue20 below are
         * Object, so code reading the later slots cannot assume text.
         */
        @SerializedName("ParValue1")
        @Expose
        private String ParValue1;
        @SerializedName("ParValue2")
        @Expose
        private String ParValue2;
        @SerializedName("ParValue3")
        @Expose
        private String ParValue3;
        @SerializedName("ParValue4")
        @Expose
        private String ParValue4;
        @SerializedName("ParValue5")
        @Expose
        private String ParValue5;
        @SerializedName("ParValue6")
        @Expose
        private String ParValue6;
        /**
         * From here through ParValue20 each slot follows the same untyped rules as ParIParamCode,
         * so the same runtime type checks apply.
         */
        @SerializedName("ParValue7")
        @Expose
        private Object ParValue7;
        @SerializedName("ParValue8")
        @Expose
        private Object ParValue8;
        @SerializedName("ParValue9")
        @Expose
        private Object ParValue9;
        @SerializedName("ParValue10")
        @Expose
        private Object ParValue10;
        @SerializedName("ParValue11")
        @Expose
        private Object ParValue11;
        @SerializedName("ParValue12")
        @Expose
        private Object ParValue12;
        @SerializedName("ParValue13")
        @Expose
        private Object ParValue13;
        @SerializedName("ParValue14")
        @Expose
        private Object ParValue14;
        @SerializedName("ParValue15")
        @Expose
        private Object ParValue15;
        @SerializedName("ParValue16")
        @Expose
        private Object ParValue16;
        @SerializedName("ParValue17")
        @Expose
        private Object ParValue17;
        @SerializedName("ParValue18")
        @Expose
        private Object ParValue18;
        @SerializedName("ParValue19")
        @Expose
        private Object ParValue19;
        @SerializedName("ParValue20")
        @Expose
        private Object ParValue20;
        /**
         * The validity dates stay as the raw JSON text. Nothing here parses or compares them, so
         * any date-range check must parse them first.
         */
        @SerializedName("ParValidStartDate")
        @Expose
        private String ParValidStartDate;
        @SerializedName("ParValidEndDate")
        @Expose
        private String ParValidEndDate;
        @SerializedName("RecordTxnCode")
        @Expose
        private String RecordTxnCode;

        /**
         * Returns the boxed value, so comparing two results with == compares Integer references
         * and can be false for equal numbers; use equals.
         */
        public Integer getParGroupNo() {
            return ParGroupNo;
        }

        public void setParGroupNo(Integer parGroupNo) {
            this.ParGroupNo = parGroupNo;
        }

        public String getParGroupCode() {
            return ParGroupCode;
        }

        public void setParGroupCode(String parGroupCode) {
            this.ParGroupCode = parGroupCode;
        }

        public Integer getParParamNo() {
            return ParParamNo;
        }

        public void setParParamNo(Integer parParamNo) {
            this.ParParamNo = parParamNo;
        }

        public String getParParamCode() {
            return ParParamCode;
        }

        public void setParParamCode(String parParamCode) {
            this.ParParamCode = parParamCode;
        }

        public String getParParamName() {
            return ParParamName;
        }

        public void setParParamName(String parParamName) {
            this.ParParamName = parParamName;
        }

        /**
         * Returns whatever Gson produced for this key, which may be null or a type other than
         * String.
         */
        public Object getParIParamCode() {
            return ParIParamCode;
        }

        public void setParIParamCode(Object parIParamCode) {
            this.ParIParamCode = parIParamCode;
        }

        public Object getParMainCode() {
            return ParMainCode;
        }

        public void setParMainCode(Object parMainCode) {
            this.ParMainCode = parMainCode;
        }

        public String getParValue1() {
            return ParValue1;
        }

        public void setParValue1(String parValue1) {
            this.ParValue1 = parValue1;
        }

        public String getParValue2() {
            return ParValue2;
        }

        public void setParValue2(String parValue2) {
            this.ParValue2 = parValue2;
        }

        public String getParValue3() {
            return ParValue3;
        }

        public void setParValue3(String parValue3) {
            this.ParValue3 = parValue3;
        }

        public String getParValue4() {
            return ParValue4;
        }

        public void setParValue4(String parValue4) {
            this.ParValue4 = parValue4;
        }

        public String getParValue5() {
            return ParValue5;
        }

        public void setParValue5(String parValue5) {
            this.ParValue5 = parValue5;
        }

        public String getParValue6() {
            return ParValue6;
        }

        public void setParValue6(String parValue6) {
            this.ParValue6 = parValue6;
        }

        /**
         * The return type is Object even though the getters for slots one to six return String, so
         * moving a caller from one slot to another may need a cast.
         */
        public Object getParValue7() {
            return ParValue7;
        }

        public void setParValue7(Object parValue7) {
            this.ParValue7 = parValue7;
        }

        public Object getParValue8() {
            return ParValue8;
        }

        public void setParValue8(Object parValue8) {
            this.ParValue8 = parValue8;
        }

        public Object getParValue9() {
            return ParValue9;
        }

        public void setParValue9(Object parValue9) {
            this.ParValue9 = parValue9;
        }

        public Object getParValue10() {
            return ParValue10;
        }

        public void setParValue10(Object parValue10) {
            this.ParValue10 = parValue10;
        }

        public Object getParValue11() {
            return ParValue11;
        }

        public void setParValue11(Object parValue11) {
            this.ParValue11 = parValue11;
        }

        public Object getParValue12() {
            return ParValue12;
        }

        public void setParValue12(Object parValue12) {
            this.ParValue12 = parValue12;
        }

        public Object getParValue13() {
            return ParValue13;
        }

        public void setParValue13(Object parValue13) {
            this.ParValue13 = parValue13;
        }

        public Object getParValue14() {
            return ParValue14;
        }

        public void setParValue14(Object parValue14) {
            this.ParValue14 = parValue14;
        }

        public Object getParValue15() {
            return ParValue15;
        }

        public void setParValue15(Object parValue15) {
            this.ParValue15 = parValue15;
        }

        public Object getParValue16() {
            return ParValue16;
        }

        public void setParValue16(Object parValue16) {
            this.ParValue16 = parValue16;
        }

        public Object getParValue17() {
            return ParValue17;
        }

        public void setParValue17(Object parValue17) {
            this.ParValue17 = parValue17;
        }

        public Object getParValue18() {
            return ParValue18;
        }

        public void setParValue18(Object parValue18) {
            this.ParValue18 = parValue18;
        }

        public Object getParValue19() {
            return ParValue19;
        }

        public void setParValue19(Object parValue19) {
            this.ParValue19 = parValue19;
        }

        public Object getParValue20() {
            return ParValue20;
        }

        public void setParValue20(Object parValue20) {
            this.ParValue20 = parValue20;
        }

        public String getParValidStartDate() {
            return ParValidStartDate;
        }

        public void setParValidStartDate(String parValidStartDate) {
            this.ParValidStartDate = parValidStartDate;
        }

        /**
         * Returns the end date exactly as received, or null when the key was absent.
         */
        public String getParValidEndDate() {
            return ParValidEndDate;
        }

        public void setParValidEndDate(String parValidEndDate) {
            this.ParValidEndDate = parValidEndDate;
        }

        public String getRecordTxnCode() {
            return RecordTxnCode;
        }

        /**
         * Like every setter in this row, it assigns directly without validation, so an empty or
         * malformed code is stored as given.
         */
        public void setRecordTxnCode(String recordTxnCode) {
            this.RecordTxnCode = recordTxnCode;
        }

    }
}
