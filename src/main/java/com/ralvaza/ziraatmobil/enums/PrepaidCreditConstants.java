package com.ralvaza.ziraatmobil.enums;

public enum PrepaidCreditConstants {
    /**
     * The first constant is a biller type and the other three are biller codes, so only the last
     * three are alternatives to one another. All four values are strings, not numbers.
     */
    BILLER_TYPE_PREPAIDCREDIT("KON"),               // Mobil Kredi Yükleme Ödeme Tipi

    BILLER_CODE_AVEAPREPAIDCREDIT("183"),           // Avea Mobil Kredi Yükleme için

    BILLER_CODE_TURKCELLPREPAIDCREDIT("184"),       // Turkcell Mobil Kredi Yükleme için

    BILLER_CODE_VODAFONEPREPAIDCREDIT("221");       // Vodafone Mobil Kredi Yükleme için


    private String prepaidConstants;

    PrepaidCreditConstants(String prepaidConstants) {
        this.setPrepaidConstants(prepaidConstants);
    }

    public String getPrepaidConstants() {
        return prepaidConstants;
    }

    public void setPrepaidConstants(String prepaidConstants) {
        this.prepaidConstants = prepaidConstants;
    }
}
