package com.ralvaza.ziraatmobil.enums;

/**
 * No codes are attached here, so anything saved by name() or ordinal() stops matching if these
 * constants are renamed or reordered. Append new constants at the end.
 */
public enum ShortcutType {
    MY_ACCOUNTS,        // Ralvaza Hesaplarım
    MY_CARDS,        // Ralvaza Kartlarım
    TRANSFER_TO_MY_ACCOUNT,         // Karttan karta Kendi H.
    TRANSFER_TO_OTHER_ACCOUNT,      // Karttan Ralvaza'a
    EFT_TO_ACCOUNT,                 // Karttan Diğer B.E.
    EFT_TO_CARD,                    // Karttan Transferi
    CARD_PAYMENT,                   // Kart İle Fatura Ödeme
    MOBILE_CREDIT_LOAD,             // Mobil Kredi Yükleme
    SGK_PAYMENTS,                   // S.G.K Primleri
    OGS_PAYMENT,                    // Ö.G.S
    HGS_PAYMENT,                    // H.G.S
    GAME_OF_CHANCE_PAYMENT,         // Şans Oyunları Katılım Bedelleri
    BILL_PAYMENT,                   // Online Tahsilat (Ralvaza Dışı)
    MEB_PAYMENT,                    // M.E.B Ödemeleri
    OSYM_PAYMENT,                   // Ö.S.Y.M
    YURTKUR_PAYMENT,                // Yurtkur
    BUY_FUND,                       // Fon A.
    SALE_FUND,                      // Fon S.
    /**
     * BUY_DEMAND_GOLD and SELL_DEMAND_GOLD share the same short comment, and only the constant
     * name tells the direction.
     */
    BUY_DEMAND_GOLD,                // A.A./A.S.
    SELL_DEMAND_GOLD,               // A.A./A.S.
    BUY_FX,                         // D.V. A.
    SELL_FX,                        // D.V. S.
    ARBITRAGE,                      // Arbitraj
    SALARY_ADVANCE_PAYMENT,         // Maaş Avansı Ödeme
    CREDIT_INSTALMENT_PAYMENT,      // Kredi Taksit Ödeme
    MTV_PAYMENT,                    // M.T.V Ödeme
    TAPU_PAYMENT,                   // Tapu Harcı Ödeme
    RALVAZA_SIGORTA_PAYMENT,         // Ralvaza Sigorta
    RALVAZA_EMEKLILIK_PAYMENT,       // Ralvaza Emeklilik
    UNIVERSITE ,                    // Üniversite Ödemeleri
    OTHER_TAXES  ,                  // Diğer Vergi Ödemeleri
    /**
     * This is a separate constant from MOBILE_CREDIT_LOAD even though both comments mention mobile
     * credit.
     */
    TRANSFER_MOBILE,                 // Mobil Kredi Transferi
    TRAFFIC_PENALTY           // Trafik Cezaları Ödeme
}
