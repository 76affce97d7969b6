/*
 * Gives each step a string code from "1" to "4"; setType changes a constant's code for every
 * caller in the app.
 */
package com.ralvaza.ziraatmobil.enums;

public enum MethodType {
    START("1"),
    CONFIRM("2"),
    EXECUTE("3"),
    FETCH("4");

    private String type;

    MethodType(String methodType) {
        this.setType(methodType);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
