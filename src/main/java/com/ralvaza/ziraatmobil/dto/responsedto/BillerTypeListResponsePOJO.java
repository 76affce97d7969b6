/*
 * Holds the parsed form of a JSON response whose BillerTypeList array carries parameter records,
 * each mapped to the inner BillerTypeList class. No field here has @SerializedName, so under
 * Gson's default naming each Java field name is itself the JSON key. That is why the fields keep
 * capitalized names such as ParGroupCode, and renaming any of them silently stops it from being
 * filled. The getters and setters only pass values through, with no validation or conversion.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class BillerTypeListResponsePOJO extends BaseResponsePOJO {

    /**
     * The field name doubles as the JSON key BillerTypeList. Because the list starts empty, an
     * absent key yields an empty list, while an explicit JSON null replaces it with null.
     */
    @Expose
    private List<BillerTypeList> BillerTypeList = new ArrayList<com.ralvaza.ziraatmobil.dto.responsedto.BillerTypeListResponsePOJO.BillerTypeList>();

    public List<com.ralvaza.ziraatmobil.dto.responsedto.BillerTypeListResponsePOJO.BillerTypeList> getBillerTypeList() {
        return BillerTypeList;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setBillerTypeList(List<com.ralvaza.ziraatmobil.dto.responsedto.BillerTypeListResponsePOJO.BillerTypeList> BillerTypeList) {
        this.BillerTypeList = BillerTypeList;
    }

    /**
     * One parameter record. ParGroupNo and ParParamNo are boxed Integers that stay null when their
     * key is missing, unlike a primitive int. A caller that unboxes them, for example int n =
     * getParParamNo(), gets a NullPointerException in that case.
     */
    public class BillerTypeList {

        @Expose
        private String ParGroupCode;
        @Expose
        private Integer ParGroupNo;
        /**
         * ParIParamCode and ParMainCode accept any JSON shape. A string comes back as a String, a
         * number as a Double and an object as a Map, so callers must test the type before casting.
         */
        @Expose
        private Object ParIParamCode;
        @Expose
        private Object ParMainCode;
        @Expose
        private String ParParamCode;
        @Expose
        private String ParParamName;
        @Expose
        private Integer ParParamNo;
        /**
         * Both validity dates are raw text; nothing here parses or compares them. A check against
         * the validity window must parse these strings and cope with null when a key is absent.
         */
        @Expose
        private String ParValidEndDate;
        @Expose
        private String ParValidStartDate;
        /**
         * There are twenty ParValue fields, declared in text order: 1, 10 to 19, 2, 20, then 3 to
         * 9. Gson matches keys by name, not position, so this order does not affect reading. Each
         * is Object-typed: under Gson's default mapping a JSON number such as 7 arrives as the
         * Double 7.0, a string stays a String, and a missing key leaves null.
         */
        @Expose
        private Object ParValue1;
        @Expose
        private Object ParValue10;
        @Expose
        private Object ParValue11;
        @Expose
        private Object ParValue12;
        @Expose
        private Object ParValue13;
        @Expose
        private Object ParValue14;
        @Expose
        private Object ParValue15;
        @Expose
        private Object ParValue16;
        @Expose
        private Object ParValue17;
        @Expose
        private Object ParValue18;
        @Expose
        private Object ParValue19;
        @Expose
        private Object ParValue2;
        @Expose
        private Object ParValue20;
        @Expose
        private Object ParValue3;
        @Expose
        private Object ParValue4;
        @Expose
        private Object ParValue5;
        @Expose
        private Object ParValue6;
        @Expose
        private Object ParValue7;
        @Expose
        private Object ParValue8;
        @Expose
        private Object ParValue9;
        /**
         * RecordTxnCode is plain text and null when its key is missing.
         */
        @Expose
        private String RecordTxnCode;

        /**
         * The accessors follow a different order from the fields. Each pair only reads or writes
         * one field, and the setters accept null for every boxed and Object type.
         */
        public Integer getParGroupNo() {
            return ParGroupNo;
        }

        public void setParGroupNo(Integer ParGroupNo) {
            this.ParGroupNo = ParGroupNo;
        }

        public String getParGroupCode() {
            return ParGroupCode;
        }

        public void setParGroupCode(String ParGroupCode) {
            this.ParGroupCode = ParGroupCode;
        }

        public Integer getParParamNo() {
            return ParParamNo;
        }

        public void setParParamNo(Integer ParParamNo) {
            this.ParParamNo = ParParamNo;
        }

        public String getParParamCode() {
            return ParParamCode;
        }

        public void setParParamCode(String ParParamCode) {
            this.ParParamCode = ParParamCode;
        }

        public String getParParamName() {
            return ParParamName;
        }

        public void setParParamName(String ParParamName) {
            this.ParParamName = ParParamName;
        }

        public Object getParIParamCode() {
            return ParIParamCode;
        }

        public void setParIParamCode(Object ParIParamCode) {
            this.ParIParamCode = ParIParamCode;
        }

        public Object getParMainCode() {
            return ParMainCode;
        }

        public void setParMainCode(Object ParMainCode) {
            this.ParMainCode = ParMainCode;
        }

        /**
         * The ParValue getters return the stored Object unchanged. A caller expecting an integer
         * receives a Double under Gson's default mapping, for example 12 comes back as 12.0, so it
         * must convert, for instance with ((Number) v).intValue(), after checking for null.
         */
        public Object getParValue1() {
            return ParValue1;
        }

        public void setParValue1(Object ParValue1) {
            this.ParValue1 = ParValue1;
        }

        public Object getParValue2() {
            return ParValue2;
        }

        public void setParValue2(Object ParValue2) {
            this.ParValue2 = ParValue2;
        }

        public Object getParValue3() {
            return ParValue3;
        }

        public void setParValue3(Object ParValue3) {
            this.ParValue3 = ParValue3;
        }

        public Object getParValue4() {
            return ParValue4;
        }

        public void setParValue4(Object ParValue4) {
            this.ParValue4 = ParValue4;
        }

        public Object getParValue5() {
            return ParValue5;
        }

        public void setParValue5(Object ParValue5) {
            this.ParValue5 = ParValue5;
        }

        public Object getParValue6() {
            return ParValue6;
        }

        public void setParValue6(Object ParValue6) {
            this.ParValue6 = ParValue6;
        }

        public Object getParValue7() {
            return ParValue7;
        }

        public void setParValue7(Object ParValue7) {
            this.ParValue7 = ParValue7;
        }

        public Object getParValue8() {
            return ParValue8;
        }

        public void setParValue8(Object ParValue8) {
            this.ParValue8 = ParValue8;
        }

        public Object getParValue9() {
            return ParValue9;
        }

        public void setParValue9(Object ParValue9) {
            this.ParValue9 = ParValue9;
        }

        public Object getParValue10() {
            return ParValue10;
        }

        public void setParValue10(Object ParValue10) {
            this.ParValue10 = ParValue10;
        }

        public Object getParValue11() {
            return ParValue11;
        }

        public void setParValue11(Object ParValue11) {
            this.ParValue11 = ParValue11;
        }

        public Object getParValue12() {
            return ParValue12;
        }

        public void setParValue12(Object ParValue12) {
            this.ParValue12 = ParValue12;
        }

        public Object getParValue13() {
            return ParValue13;
        }

        public void setParValue13(Object ParValue13) {
            this.ParValue13 = ParValue13;
        }

        public Object getParValue14() {
            return ParValue14;
        }

        public void setParValue14(Object ParValue14) {
            this.ParValue14 = ParValue14;
        }

        public Object getParValue15() {
            return ParValue15;
        }

        public void setParValue15(Object ParValue15) {
            this.ParValue15 = ParValue15;
        }

        public Object getParValue16() {
            return ParValue16;
        }

        public void setParValue16(Object ParValue16) {
            this.ParValue16 = ParValue16;
        }

        public Object getParValue17() {
            return ParValue17;
        }

        public void setParValue17(Object ParValue17) {
            this.ParValue17 = ParValue17;
        }

        public Object getParValue18() {
            return ParValue18;
        }

        public void setParValue18(Object ParValue18) {
            this.ParValue18 = ParValue18;
        }

        public Object getParValue19() {
            return ParValue19;
        }

        public void setParValue19(Object ParValue19) {
            this.ParValue19 = ParValue19;
        }

        public Object getParValue20() {
            return ParValue20;
        }

        public void setParValue20(Object ParValue20) {
            this.ParValue20 = ParValue20;
        }

        /**
         * Returns the start date exactly as the response sent it, without parsing.
         */
        public String getParValidStartDate() {
            return ParValidStartDate;
        }

        public void setParValidStartDate(String ParValidStartDate) {
            this.ParValidStartDate = ParValidStartDate;
        }

        public String getParValidEndDate() {
            return ParValidEndDate;
        }

        public void setParValidEndDate(String ParValidEndDate) {
            this.ParValidEndDate = ParValidEndDate;
        }

        /**
         * Plain pass-through; null if the key was absent.
         */
        public String getRecordTxnCode() {
            return RecordTxnCode;
        }

        public void setRecordTxnCode(String RecordTxnCode) {
            this.RecordTxnCode = RecordTxnCode;
        }

    }

}
