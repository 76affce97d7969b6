/*
 * Tags SMS and AST approval with int codes 4 and 8; setType rewrites the code on the shared enum
 * constant for the whole app.
 */
package com.ralvaza.ziraatmobil.enums;

public enum AuthenticationType {
    SMS (4),                // SMS Onay
    AST (8);                // AST Onay

    private int type;

    AuthenticationType(int authenticationType) {
        this.setType(authenticationType);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
