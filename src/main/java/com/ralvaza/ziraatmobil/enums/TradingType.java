package com.ralvaza.ziraatmobil.enums;

public enum TradingType {
    /**
     * TransferType has constants with the same names, but it is a different enum, so converting
     * between them has to be done explicitly.
     */
    FxBuy,          // Döviz Alım
    FxSell,         // Döviz Satım
    GoldBuy,        // Altın Alım
    GoldSell,       // Altın Satım
    Arbitrage       //Arbitraj
}
