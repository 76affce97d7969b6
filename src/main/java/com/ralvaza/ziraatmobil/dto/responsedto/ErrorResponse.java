package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The ResponseStatus.Error object of every answer: the error code and its description.
 * Serializable because ResponseStatus, which holds it, is.
 */
public class ErrorResponse implements Serializable {

    @SerializedName("Code")
    @Expose
    private String Code;
    @SerializedName("DescriptionTR")
    @Expose
    private String DescriptionTR;

    public String getCode() {
        return Code;
    }

    public String getDescriptionTR() {
        return DescriptionTR;
    }
}
