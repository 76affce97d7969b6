package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Texts for the keys asked for, one item per key in the order of the request's Keys.
 */
public class LanguageTranslationMapResponsePOJO extends BaseResponsePOJO {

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

        public String getText() {
            return text;
        }
    }
}
