/*
 * Holds five strings for a card's statement instructions and currency update: card number, home
 * mail, phone number, statement type selection and selection types. The fields are public, so
 * callers may assign them directly; the getters and setters add no logic and behave exactly like
 * direct access.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class UpdateCreditCardSendStatementInstructionsAndCurrencyRequestDTO extends BaseRequestDTO {

    public String CardNumber;
    public String HomeMail;
    public String PhoneNumber;
    /**
     * Both selection values are free-form strings, and no allowed values are checked here; all
     * five fields start null.
     */
    public String StatementTypeSelection;
    public String SelectionTypes;

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getHomeMail() {
        return HomeMail;
    }

    public void setHomeMail(String homeMail) {
        HomeMail = homeMail;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getStatementTypeSelection() {
        return StatementTypeSelection;
    }

    public void setStatementTypeSelection(String statementTypeSelection) {
        StatementTypeSelection = statementTypeSelection;
    }

    public String getSelectionTypes() {
        return SelectionTypes;
    }

    public void setSelectionTypes(String selectionTypes) {
        SelectionTypes = selectionTypes;
    }
}
