/*
 * Carries one response's contact details for a customer, on top of whatever BaseResponsePOJO
 * declares. These are business and home fax numbers split into country code, area code and number,
 * business and home mail, mobile phone parts, a media value, an email-only flag, the customer
 * number and three name parts. Gson fills the private fields by reflection and matches each JSON
 * key to a field name character for character, so the capitalized names are part of the wire
 * format. There is no logic: every getter returns the stored value and every setter overwrites it.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

/**
 * The unused warning is suppressed because Gson reaches the fields through reflection rather than
 * by name in code.
 */
@SuppressWarnings("unused")
public class GetCreditCardStatementInstructionInfoResponsePOJO extends BaseResponsePOJO {
    @Expose
    private String BusinessFax;
    @Expose
    private String BusinessFaxAreaCode;
    @Expose
    private String BusinessFaxCountryCode;
    @Expose
    private String BusinessMail;
    @Expose
    private String CustomerNumber;
    /**
     * Kept as the raw text of the response rather than a boolean, so callers compare strings; an
     * absent key leaves it null.
     */
    @Expose
    private String EmailOnlyFlag;
    @Expose
    private String HomeFaxAreaCode;
    @Expose
    private String HomeFaxCountryCode;
    @Expose
    private String HomeFaxNumber;
    @Expose
    private String HomeMail;
    @Expose
    private String Media;
    @Expose
    private String MobileAreaCode;
    @Expose
    private String MobileCountryCode;
    /**
     * Gson looks for a JSON key spelled exactly MoblePhoneNumber, and the accessors below share
     * that spelling. Renaming either side changes what is read or what callers compile against.
     */
    @Expose
    private String MoblePhoneNumber;
    @Expose
    private String Name;
    @Expose
    private String SecondName;
    @Expose
    private String Surname;

    /**
     * Getters return null for any key the response omitted, since Gson leaves absent fields at
     * their default.
     */
    public String getBusinessFax() {
        return BusinessFax;
    }

    public void setBusinessFax(String BusinessFax) {
        this.BusinessFax = BusinessFax;
    }

    public String getBusinessFaxAreaCode() {
        return BusinessFaxAreaCode;
    }

    public void setBusinessFaxAreaCode(String BusinessFaxAreaCode) {
        this.BusinessFaxAreaCode = BusinessFaxAreaCode;
    }

    public String getBusinessFaxCountryCode() {
        return BusinessFaxCountryCode;
    }

    public void setBusinessFaxCountryCode(String BusinessFaxCountryCode) {
        this.BusinessFaxCountryCode = BusinessFaxCountryCode;
    }

    public String getBusinessMail() {
        return BusinessMail;
    }

    public void setBusinessMail(String BusinessMail) {
        this.BusinessMail = BusinessMail;
    }

    public String getCustomerNumber() {
        return CustomerNumber;
    }

    public void setCustomerNumber(String CustomerNumber) {
        this.CustomerNumber = CustomerNumber;
    }

    public String getEmailOnlyFlag() {
        return EmailOnlyFlag;
    }

    public void setEmailOnlyFlag(String EmailOnlyFlag) {
        this.EmailOnlyFlag = EmailOnlyFlag;
    }

    public String getHomeFaxAreaCode() {
        return HomeFaxAreaCode;
    }

    public void setHomeFaxAreaCode(String HomeFaxAreaCode) {
        this.HomeFaxAreaCode = HomeFaxAreaCode;
    }

    public String getHomeFaxCountryCode() {
        return HomeFaxCountryCode;
    }

    public void setHomeFaxCountryCode(String HomeFaxCountryCode) {
        this.HomeFaxCountryCode = HomeFaxCountryCode;
    }

    public String getHomeFaxNumber() {
        return HomeFaxNumber;
    }

    public void setHomeFaxNumber(String HomeFaxNumber) {
        this.HomeFaxNumber = HomeFaxNumber;
    }

    public String getHomeMail() {
        return HomeMail;
    }

    public void setHomeMail(String HomeMail) {
        this.HomeMail = HomeMail;
    }

    public String getMedia() {
        return Media;
    }

    public void setMedia(String Media) {
        this.Media = Media;
    }

    public String getMobileAreaCode() {
        return MobileAreaCode;
    }

    public void setMobileAreaCode(String MobileAreaCode) {
        this.MobileAreaCode = MobileAreaCode;
    }

    public String getMobileCountryCode() {
        return MobileCountryCode;
    }

    public void setMobileCountryCode(String MobileCountryCode) {
        this.MobileCountryCode = MobileCountryCode;
    }

    public String getMoblePhoneNumber() {
        return MoblePhoneNumber;
    }

    public void setMoblePhoneNumber(String MoblePhoneNumber) {
        this.MoblePhoneNumber = MoblePhoneNumber;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getSecondName() {
        return SecondName;
    }

    public void setSecondName(String SecondName) {
        this.SecondName = SecondName;
    }

    public String getSurname() {
        return Surname;
    }

    public void setSurname(String Surname) {
        this.Surname = Surname;
    }

}
