package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Saving periods of a bank card: the period's name (Text) and its code (Value), which matches
 * the Donem of the saving entries.
 */
public class SavingPeriodTypesListResponsePOJO extends BaseResponsePOJO {

    @Expose
    @SerializedName("List")
    private java.util.List<List> List;

    public java.util.List<List> getList() {
        return List;
    }

    public class List {

        @Expose
        @SerializedName("Text")
        private String text;
        @Expose
        @SerializedName("Value")
        private String value;

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }
    }
}
