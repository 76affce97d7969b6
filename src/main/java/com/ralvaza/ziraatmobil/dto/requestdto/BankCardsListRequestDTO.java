/*
 * Holds two filter flags for a card list request besides the Header. Both are primitive booleans,
 * so each is always serialized, as false when never set.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;

public class BankCardsListRequestDTO extends BaseRequestDTO {

    @Expose
    private boolean IsMoneyTransfer;

    @Expose
    private boolean ShowOnlyChipCards;

    public boolean isShowOnlyChipCards() {
        return ShowOnlyChipCards;
    }

    public void setShowOnlyChipCards(boolean showOnlyChipCards) {
        ShowOnlyChipCards = showOnlyChipCards;
    }

    public boolean isIsMoneyTransfer() {
        return IsMoneyTransfer;
    }

    public void setIsMoneyTransfer(boolean isMoneyTransfer) {
        IsMoneyTransfer = isMoneyTransfer;
    }
}
