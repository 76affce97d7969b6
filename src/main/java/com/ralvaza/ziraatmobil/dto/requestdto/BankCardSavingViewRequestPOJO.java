/*
 * Builds a card view request from a card taken from the card list response, a card number and a
 * status flag, plus the inherited Header. Setting the card also clears its branch and balance
 * through that card's own setters.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;
import com.ralvaza.ziraatmobil.dto.responsedto.BankCardsListPOJO;

import org.json.JSONObject;

public class BankCardSavingViewRequestPOJO extends BaseRequestDTO {

    @Expose
    private BankCardsListPOJO.List PrepaidCard;

    @Expose
    private String CardNo;

    /**
     * A boxed Boolean, so it can stay null and be left out by Gson, where a primitive would always
     * be written.
     */
    @Expose
    private Boolean CardNoStatus;

    public void setCardNoStatus(Boolean cardNoStatus) {
        CardNoStatus = cardNoStatus;
    }

    public Boolean getCardNoStatus() {
        return CardNoStatus;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public BankCardsListPOJO.List getPrepaidCard() {
        return PrepaidCard;
    }

    // Intentionally ignores the value.
    public void setBranch(JSONObject branch) {
    }

    public void setPrepaidCard(BankCardsListPOJO.List bankCard) {
        PrepaidCard = bankCard;
        getPrepaidCard().setBranch(null);
        getPrepaidCard().setBalance(null);

    }

}
