/*
 * Currency scope choices; the constants hold no values, only their name and ordinal.
 */
package com.ralvaza.ziraatmobil.enums;

public enum Currency {
    OnlyLocal(),
    OnlyFX(),
    All(),
    ForCreditCards(),
    GoldAccount();
}
