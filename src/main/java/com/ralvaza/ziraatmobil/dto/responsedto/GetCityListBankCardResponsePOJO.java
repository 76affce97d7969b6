package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Cities a bank card can be delivered to.
 */
public class GetCityListBankCardResponsePOJO extends BaseResponsePOJO {

    @Expose
    @SerializedName("List")
    private java.util.List<List> List;

    public java.util.List<List> getList() {
        return List;
    }

    public class List {

        @Expose
        @SerializedName("Name")
        private String name;
        @Expose
        @SerializedName("Code")
        private int code;

        public String getName() {
            return name;
        }

        public int getCode() {
            return code;
        }
    }
}
