package com.ralvaza.ziraatmobil.enums;

/**
 * Ödeme Tipleri
 */


public enum PaymentType {
    /**
     * No codes are attached here, so reordering or renaming changes any value taken from ordinal()
     * or name().
     */
    BILL,          //Tüketim Faturası ödeme
    SGK,           // SGK ödeme
    YURTKUR,       // Yurtkur Ödeme
    HGS,           // HGS Ödeme
    CHANCE,        // Şans Oyunları ödeme
    UNIVERSITE,    // ÖSYM
    MTV,           // Motorlu Taşıtlar Vergisi
    TAPU,          // Tapu harc paylarının ödenmesi
    TRAFFIC,       // Trafik Cezaları ödeme
    ZIRAATSIGORTA,  // Ralvaza Sigorta
    ZIRAATEMEKLILIK // Ralvaza Emeklilik
}
