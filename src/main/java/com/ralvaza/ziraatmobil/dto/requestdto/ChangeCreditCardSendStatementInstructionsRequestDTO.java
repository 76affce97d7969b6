/*
 * Collects a card number and contact fields: a mobile number split into country code, area code
 * and number, a home fax split the same way, home and business mail, media, an email-only flag, a
 * campaign value and a Wap flag. Every field carries @Expose, so a Gson instance built with
 * excludeFieldsWithoutExposeAnnotation serializes all of them, and base-class fields only if those
 * carry the annotation too. The accessors are plain getters and setters with no validation.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;

public class ChangeCreditCardSendStatementInstructionsRequestDTO extends BaseRequestDTO {
    @Expose
    private String CardNumber;
    @Expose
    private String MobileCountryCode;
    @Expose
    private String MobileAreaCode;
    @Expose
    private String MoblePhoneNumber;
    @Expose
    private String HomeMail;
    @Expose
    private String Media;
    @Expose
    private String EmailOnlyFlag;
    @Expose
    private String Campaign;
    /**
     * A primitive, so it is false when never set, while every String field here stays null, and
     * Gson leaves out null fields unless serializeNulls is enabled.
     */
    @Expose
    private boolean Wap;
    @Expose
    private String HomeFaxNumber;
    @Expose
    private String HomeFaxAreaCode;
    @Expose
    private String HomeFaxCountryCode;
    @Expose
    private String BusinessMail;

    public String getHomeFaxNumber() {
        return HomeFaxNumber;
    }

    public void setHomeFaxNumber(String homeFaxNumber) {
        HomeFaxNumber = homeFaxNumber;
    }

    public String getHomeFaxAreaCode() {
        return HomeFaxAreaCode;
    }

    public void setHomeFaxAreaCode(String homeFaxAreaCode) {
        HomeFaxAreaCode = homeFaxAreaCode;
    }

    public String getHomeFaxCountryCode() {
        return HomeFaxCountryCode;
    }

    public void setHomeFaxCountryCode(String homeFaxCountryCode) {
        HomeFaxCountryCode = homeFaxCountryCode;
    }

    public String getBusinessMail() {
        return BusinessMail;
    }

    public void setBusinessMail(String businessMail) {
        BusinessMail = businessMail;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getMobileCountryCode() {
        return MobileCountryCode;
    }

    public void setMobileCountryCode(String mobileCountryCode) {
        MobileCountryCode = mobileCountryCode;
    }

    public String getMobileAreaCode() {
        return MobileAreaCode;
    }

    public void setMobileAreaCode(String mobileAreaCode) {
        MobileAreaCode = mobileAreaCode;
    }

    public String getMoblePhoneNumber() {
        return MoblePhoneNumber;
    }

    public void setMoblePhoneNumber(String moblePhoneNumber) {
        MoblePhoneNumber = moblePhoneNumber;
    }

    public String getHomeMail() {
        return HomeMail;
    }

    public void setHomeMail(String homeMail) {
        HomeMail = homeMail;
    }

    public String getMedia() {
        return Media;
    }

    public void setMedia(String media) {
        Media = media;
    }

    public String getEmailOnlyFlag() {
        return EmailOnlyFlag;
    }

    public void setEmailOnlyFlag(String emailOnlyFlag) {
        EmailOnlyFlag = emailOnlyFlag;
    }

    public String getCampaign() {
        return Campaign;
    }

    public void setCampaign(String campaign) {
        Campaign = campaign;
    }

    public boolean isWap() {
        return Wap;
    }

    public void setWap(boolean wap) {
        Wap = wap;
    }
}
