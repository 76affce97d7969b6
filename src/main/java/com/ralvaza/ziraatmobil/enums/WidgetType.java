package com.ralvaza.ziraatmobil.enums;

public enum WidgetType {
    /**
     * No codes are attached here, so renaming a constant changes its name() and reordering changes
     * its ordinal().
     */
    CUSTOMER_ASSETS,            // Varliklarim
    CUSTOMER_REPRESENTATIVE,    // Temsilcim
    CUSTOMER_CREDIT_CARD,       // Kredi Kartlarim
    RECENT_PAYMENTS,            // Son Odemeler
    RALVAZA_DATA;               // Ralvaza Data
}
