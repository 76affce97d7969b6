package com.ralvaza.ziraatmobil.enums;

/**
 * Altın hesaplar için yapılan işlemlerin limit kontrolünde kullanılmak üzere
 * kullanılır.
 */
public enum LimitType {
    /**
     * Default is declared first, so it has ordinal 0. The gold-account limits follow it.
     */
    Default(),                      // Altın hesaplar dışındaki işlemler için kullanılır
    InvestGoldTermDepositAccount(), // Altın Birikim Hesabı
    DrawGoldTermDepositAccount(),   // Altın Çekme
    OpenGoldTermDepositAccount();   // Altın Hesap Açma
}
