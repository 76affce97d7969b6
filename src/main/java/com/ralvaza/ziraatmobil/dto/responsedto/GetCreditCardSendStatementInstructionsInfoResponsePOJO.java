/*
 * Carries the choices for sending a card statement: the e-mail addresses and phone numbers on
 * record, the selected one of each, flags saying whether each channel exists, and a list of
 * currency options. Gson fills the fields by matching their capitalised names to JSON keys. No
 * list is initialised, so each one stays null when its key is absent.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class GetCreditCardSendStatementInstructionsInfoResponsePOJO extends BaseResponsePOJO {

    @Expose
    private ArrayList<String> EmailList;

    @Expose
    private ArrayList<Currency> CurrencyList;

    @Expose
    private ArrayList<String> PhoneList;

    /**
     * Held separately from EmailList, and nothing here checks that the selected address is one of
     * the listed ones.
     */
    @Expose
    private String SelectedEMail;

    @Expose
    private String SelectedPhone;

    /**
     * HasEMail and HasPhone are read from the JSON and not computed from the lists, so they can
     * disagree with an empty or null list.
     */
    @Expose
    private boolean HasEMail;

    @Expose
    private boolean HasPhone;

    public ArrayList<String> getEmailList() {
        return EmailList;
    }

    public void setEmailList(ArrayList<String> emailList) {
        EmailList = emailList;
    }

    public ArrayList<Currency> getCurrencyList() {
        return CurrencyList;
    }

    public void setCurrencyList(ArrayList<Currency> currencyList) {
        CurrencyList = currencyList;
    }

    public ArrayList<String> getPhoneList() {
        return PhoneList;
    }

    public void setPhoneList(ArrayList<String> phoneList) {
        PhoneList = phoneList;
    }

    public String getSelectedEMail() {
        return SelectedEMail;
    }

    public void setSelectedEMail(String selectedEMail) {
        SelectedEMail = selectedEMail;
    }

    public String getSelectedPhone() {
        return SelectedPhone;
    }

    public void setSelectedPhone(String selectedPhone) {
        SelectedPhone = selectedPhone;
    }

    public boolean isHasEMail() {
        return HasEMail;
    }

    public void setHasEMail(boolean hasEMail) {
        HasEMail = hasEMail;
    }

    public boolean isHasPhone() {
        return HasPhone;
    }

    public void setHasPhone(boolean hasPhone) {
        HasPhone = hasPhone;
    }

    /**
     * One selectable currency option. Value is an int, so a fractional JSON number such as 1.5
     * makes Gson fail the parse instead of truncating it.
     */
    public class Currency {

        @Expose
        private boolean IsSelected;

        @Expose
        private String Text;

        @Expose
        private int Value;

        public String getText() {
            return Text;
        }

        public void setText(String text) {
            Text = text;
        }

        /**
         * isSelected and setSelected drop the field's Is prefix.
         */
        public boolean isSelected() {
            return IsSelected;
        }

        public void setSelected(boolean selected) {
            IsSelected = selected;
        }

        public int getValue() {
            return Value;
        }

        public void setValue(int value) {
            Value = value;
        }

    }
}
