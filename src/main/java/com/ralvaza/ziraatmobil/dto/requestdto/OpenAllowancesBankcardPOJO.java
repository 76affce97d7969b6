/*
 * Carries a prepaid card entry and an allowances type string for a request; the card setter clears
 * part of the card before it is stored for sending.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;
import com.ralvaza.ziraatmobil.dto.responsedto.BankCardsListPOJO;

public class OpenAllowancesBankcardPOJO extends BaseRequestDTO {

    @Expose
    private BankCardsListPOJO.List PrepaidCard;

    public BankCardsListPOJO.List getPrepaidCard() {
        return PrepaidCard;
    }

    /**
     * Stores the given object itself, not a copy, then clears its branch and balance, so the
     * caller's card object changes too; a null argument throws NullPointerException on the first
     * clear.
     */
    public void setPrepaidCard(BankCardsListPOJO.List BankCard) {
        this.PrepaidCard = BankCard;
        getPrepaidCard().setBranch(null);
        getPrepaidCard().setBalance(null);
    }

    @Expose
    private String AllowancesType;

    public String getAllowancesType() {
        return AllowancesType;
    }

    public void setAllowancesType(String allowancesType) {
        this.AllowancesType = allowancesType;
    }
}
