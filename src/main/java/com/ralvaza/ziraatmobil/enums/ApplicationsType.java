/*
 * Lists credit and card application kinds, each with a display title, an int status and the
 * TransactionName it leads to; the constructor stores these once and the getters only read them.
 */
package com.ralvaza.ziraatmobil.enums;

public enum ApplicationsType
{
    TUKETICI("Tüketici Kredisi",         0, TransactionName.CONSUMER_CREDIT_APPLICATION),
    KMH("Kredili Mevduat Hesabı",        1, TransactionName.KMH_APPlICATION),
    TASIT("Taşıt Kredisi",               2, TransactionName.VEHICLE_CREDIT_APPLICATION),
    KONUT("Konut Kredisi",               3, TransactionName.HOME_CREDIT_APPLICATION),
    KK_BASVURU ("Kredi Kartı Başvurusu", 4, TransactionName.CREDIT_CARD_APPLICATION_OFFLINE),
    KK_LIMIT_ARTIS("Limit Artışı",       5, TransactionName.CREDIT_CARD_LIMIT_INCREASE_DEMAND);

    private String title;
    /**
     * Status values run 0 to 5 in declaration order, so here they equal ordinal(); reordering the
     * constants would break that match.
     */
    private int status;
    private TransactionName transactionName;

    ApplicationsType(String title, int status, TransactionName transactionName) {
        this.title = title;
        this.status = status;
        this.transactionName = transactionName;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public TransactionName getTransactionName() {
        return transactionName;
    }
}
