package com.ralvaza.ziraatmobil.enums;

public enum AccountType {
    /**
     * Undefined comes first, so it has ordinal 0 and the real account types start at 1.
     */
    Undefined(),
    DemandDeposit(),             // Vadesiz Mev.
    TimeDeposit(),               // Vadeli Mev.
    Investment(),                // Yatırım
    Retirement(),                // Ek Emeklilik
    DepositAdvance(),            // Teminat Hesabı
    PosBlocked(),                // Blokeli Hesap
    RetailCredit(),              // Bireysel Kredi
    GoldAccount();               // Altın Hesap
}
