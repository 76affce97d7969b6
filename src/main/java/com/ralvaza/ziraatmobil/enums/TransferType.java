package com.ralvaza.ziraatmobil.enums;

public enum TransferType {
    EftToAccount(),               // -> Karttan Diğer Banka Hesabına
    EftToName(),                 // -> Karttan Diğer Banka Hesabına | isim ile

    EftToCard(),                 // -> Karttan Card a diğer banka

    IntraBankToOwnAccount(),      // -> Ralvaza içi kendi hesaplar arası transfer

    IntraBankToOtherAccount(),      // -> Ralvaza içi başka hesaba transfer

    IntraBankToCard(),            // -> Karttan Karta

    IntraBankToName(),            // -> Karttan Ralvaza Hesabına | İsim ile

    IntraBankToMobile(),          // -> Mobil Kredi Yükleme yani cep telefonuna para transferi yapma

    Swift(),                      // -> Yurtdışına Para Transferi

    MultipleMoneyTransfer(),       // Çoklu Para Transferi

    GoldTransferToOwnAccount(),       // Altın Hesaplar Arası Transfer

    GoldTransferToOtherAccount(),     // Başka Altın Hesabına Transfer

    BillPayment(),      // Fatura/Vergi/Kurum Ödemeleri


    CashAdvance(),      // Nakit Avans, Diğer Banka Kredi Kartı ile Hesaptan nakit çekme.


    /**
     * Undefined sits between the transfer constants and the FX and gold ones, so moving it shifts
     * the ordinals of everything after it.
     */
    Undefined(),        // Eğer yukarıda örgülerden biri ile eşleşmiyorsa tanımsız demek


    /* *** Asagidaki instructionlar Dovizle ilgilini islemler *** */
    FxBuy(),           // -> Döviz Alım

    FxSell(),          // ->  Döviz Hesaplar Arası Satış

    FxArbitrage(),     //-> Döviz Arbitraj

    GoldBuy(),        //-> Altin Alma

    GoldSell(),       //-> Altin Satis

}
