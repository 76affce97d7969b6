package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Expense and commission lines shown before a card payment order: a label (Text) and its
 * amount text (Value).
 */
public class GetExpenditureMessagesResponsePOJO extends BaseResponsePOJO {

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
