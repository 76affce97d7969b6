/*
 * Pairs the default, login and activation flows with the string codes "1", "2" and "3"; setType
 * changes a constant's code for every caller in the app.
 */
package com.ralvaza.ziraatmobil.enums;

public enum TransactionType {
    DEFAULT("1"),      // Default islemleri
    LOGIN("2"),        // Login, MobileBankingLogin
    ACTIVATION("3");        // Activation islemleri

    private String type;

    TransactionType(String methodType) {
        this.setType(methodType);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
