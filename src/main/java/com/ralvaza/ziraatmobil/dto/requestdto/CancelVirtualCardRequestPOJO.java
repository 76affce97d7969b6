package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;

public class CancelVirtualCardRequestPOJO extends BaseRequestDTO {
    @Expose
    public CardInfo CardInfo;


    public CancelVirtualCardRequestPOJO.CardInfo getCardInfo() {
        return CardInfo;
    }

    /**
     * Builds a CardInfo holding the given number and bound to this request, but does not store it,
     * so pass the result to setCardInfo to include it.
     */
    public CancelVirtualCardRequestPOJO.CardInfo CardInfo(String cardNumber) {
        CardInfo cardInfo = new CardInfo();
        cardInfo.setCardNumber(cardNumber);
        return cardInfo;
    }

    public void setCardInfo(CardInfo CardInfo) {
        this.CardInfo = CardInfo;
    }


    public class CardInfo {
        @Expose
        private String CardNumber;

        public String getCardNumber() {
            return CardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.CardNumber = cardNumber;
        }
    }

}
