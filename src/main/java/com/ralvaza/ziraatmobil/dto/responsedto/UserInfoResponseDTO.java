/*
 * Gives a typed view of a user information response: contact addresses, e-mail addresses, phone
 * numbers and job details, each nested as plain fields with getters and setters. Gson maps each
 * JSON key to the field carrying the matching @SerializedName, so the JSON keys are the contract
 * and the Java field names can change freely. Data flows one way, from the root through the three
 * list wrappers (AddressList, EmailList, PhoneList) and Job into small code-and-name value holders
 * such as City, Country and Status. No method here validates, converts or cross-checks values; the
 * only logic is the null-to-empty fallback in Addres.getAddressText.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Root of the response tree; the status fields it inherits from BaseResponsePOJO sit beside the
 * four sections below. Every section is an object reference, so a response whose JSON lacks a
 * section key, or has null for it, leaves that getter returning null. Callers must null-check
 * before walking into the nested lists.
 */
public class UserInfoResponseDTO extends BaseResponsePOJO {
    @SerializedName("AddressList")
    @Expose
    private AddressList addressList;
    @SerializedName("EmailList")
    @Expose
    private EmailList emailList;
    @SerializedName("PhoneList")
    @Expose
    private PhoneList phoneList;
    /**
     * Job is a single object under the key "Job", not a list, unlike the three contact sections
     * above.
     */
    @SerializedName("Job")
    @Expose
    private Job job;


    /**
     * Returns the stored reference itself, so changes a caller makes to the returned wrapper or
     * its list are seen by every other holder of this DTO.
     */
    public AddressList getAddressList() {
        return addressList;
    }

    public void setAddressList(AddressList addressList) {
        this.addressList = addressList;
    }

    public PhoneList getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(PhoneList phoneList) {
        this.phoneList = phoneList;
    }

    public EmailList getEmailList() {
        return emailList;
    }

    public void setEmailList(EmailList emailList) {
        this.emailList = emailList;
    }

    public Job getJob() {
        return job;
    }

    public void setJob(Job job) {
        this.job = job;
    }
    /**
     * All nested types are non-static inner classes, so code outside a UserInfoResponseDTO
     * instance must create them as outerInstance.new Village(). Gson handles such classes unless
     * its builder disables inner class serialization. Village, TownShip, HomeTown, County and City
     * share the same shape: a String name with a numeric code.
     */
    public class Village {

        @SerializedName("Name")
        @Expose
        private String name;
        /**
         * A primitive long cannot hold null, so a missing "Code" key and a JSON null both leave 0
         * here; 0 therefore cannot be told apart from an absent code.
         */
        @SerializedName("Code")
        @Expose
        private long code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getCode() {
            return code;
        }

        public void setCode(long code) {
            this.code = code;
        }

    }
    /**
     * Same name-and-code shape as Village; Addres holds one of each through separate keys,
     * "TownShip" and "Village".
     */
    public class TownShip {

        @SerializedName("Name")
        @Expose
        private String name;
        @SerializedName("Code")
        @Expose
        private long code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getCode() {
            return code;
        }

        public void setCode(long code) {
            this.code = code;
        }

    }
    /**
     * Title, Status, Area and Country share the opposite shape from Village: the code is a String
     * and the name is an untyped Object.
     */
    public class Title {

        @SerializedName("Code")
        @Expose
        private String code;
        /**
         * Declared as Object, so Gson picks the Java type from the JSON value: a string becomes
         * String, a number becomes Double, an object becomes a Map and an array becomes a List.
         * Callers must check the runtime type before casting.
         */
        @SerializedName("Name")
        @Expose
        private Object name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public Object getName() {
            return name;
        }

        public void setName(Object name) {
            this.name = name;
        }

    }
    /**
     * Street details for one address. The numeric code and type, their combined string and a
     * free-form description all arrive as separate JSON values.
     */
    public class StreetAvenue {

        @SerializedName("Code")
        @Expose
        private long code;
        /**
         * Stored exactly as received; nothing here builds it from code and type, so setting code
         * or type later leaves this string unchanged.
         */
        @SerializedName("CodeAndType")
        @Expose
        private String codeAndType;
        @SerializedName("Name")
        @Expose
        private String name;
        @SerializedName("Type")
        @Expose
        private long type;
        /**
         * Untyped like the Object names in Title and Status, so a caller reading it gets whatever
         * Java type Gson chose for the JSON value.
         */
        @SerializedName("TypeDescription")
        @Expose
        private Object typeDescription;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getCode() {
            return code;
        }

        public void setCode(long code) {
            this.code = code;
        }

        public long getType() {
            return type;
        }

        public void setType(long type) {
            this.type = type;
        }

        public Object getTypeDescription() {
            return typeDescription;
        }

        public void setTypeDescription(Object typeDescription) {
            this.typeDescription = typeDescription;
        }

        public String getCodeAndType() {
            return codeAndType;
        }

        public void setCodeAndType(String codeAndType) {
            this.codeAndType = codeAndType;
        }

    }
    /**
     * Used only as Job.status in this file; the code is a String, so compare it with equals rather
     * than ==.
     */
    public class Status {

        @SerializedName("Code")
        @Expose
        private String code;
        @SerializedName("Name")
        @Expose
        private Object name;

        public Object getName() {
            return name;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

    }
    /**
     * Wrapper around the phone entries, pairing the list with a count sent by the server.
     */
    public class PhoneList {

        /**
         * The empty ArrayList is only the starting value from construction. A JSON null for
         * "Phone" or a call to setPhone(null) replaces it with null, so getPhone can still return
         * null.
         */
        @SerializedName("Phone")
        @Expose
        private java.util.List<Phone> phone = new ArrayList<Phone>();
        /**
         * Read as its own JSON value; nothing here ties it to phone.size(), so a count of 3 with
         * two list entries stays as received. Loops should iterate the list rather than trust this
         * number.
         */
        @SerializedName("Count")
        @Expose
        private long count;

        public java.util.List<Phone> getPhone() {
            return phone;
        }

        public void setPhone(java.util.List<Phone> phone) {
            this.phone = phone;
        }

        public long getCount() {
            return count;
        }

        public void setCount(long count) {
            this.count = count;
        }

    }
    /**
     * One phone entry. It holds the same contact bookkeeping fields as Email and Addres
     * (ContactID, ContactType, usage and communication dates, status codes) plus the
     * phone-specific number parts.
     */
    public class Phone {

        /**
         * Dates arrive and stay as raw strings; no parsing or format check happens in this class,
         * so callers must parse them themselves.
         */
        @SerializedName("CommunicationEndDate")
        @Expose
        private String communicationEndDate;
        @SerializedName("CommunicationStartDate")
        @Expose
        private String communicationStartDate;
        /**
         * Numeric status codes; a missing key or JSON null leaves 0, the same as in Village.code.
         */
        @SerializedName("CommunicationStatus")
        @Expose
        private long communicationStatus;
        @SerializedName("CommunicationTimeStatus")
        @Expose
        private long communicationTimeStatus;
        @SerializedName("ContactID")
        @Expose
        private String contactID;
        /**
         * Typed here as ContactTimeConstraint, while Email declares the same key as Object; the
         * same JSON shape therefore yields a typed object for phones but a Map for e-mails.
         */
        @SerializedName("ContactTimeConstraint")
        @Expose
        private ContactTimeConstraint contactTimeConstraint;
        @SerializedName("ContactType")
        @Expose
        private long contactType;
        @SerializedName("Country")
        @Expose
        private Country country;
        /**
         * Untyped, unlike the String codes around it; see the note on Title.name for how Gson
         * fills Object fields.
         */
        @SerializedName("CountryPhoneCode")
        @Expose
        private Object countryPhoneCode;
        /**
         * The phone number is stored in parts (country code, region code, number, internal number,
         * operator code); nothing here joins them into one dialable string.
         */
        @SerializedName("InternalNumber")
        @Expose
        private String internalNumber;
        @SerializedName("OperatorCode")
        @Expose
        private String operatorCode;
        @SerializedName("PhoneNumber")
        @Expose
        private String phoneNumber;
        @SerializedName("RecordStatus")
        @Expose
        private long recordStatus;
        @SerializedName("RegionCode")
        @Expose
        private String regionCode;
        @SerializedName("UsageStartDate")
        @Expose
        private String usageStartDate;
        /**
         * phoneType and phoneTypeString come from separate keys and are never synced, so setting
         * one leaves the other as received. phoneLineType and phoneLineTypeString below follow the
         * same rule.
         */
        @SerializedName("PhoneType")
        @Expose
        private long phoneType;
        @SerializedName("PhoneTypeString")
        @Expose
        private String phoneTypeString;
        @SerializedName("PhoneLineType")
        @Expose
        private long phoneLineType;
        @SerializedName("PhoneLineTypeString")
        @Expose
        private String phoneLineTypeString;
        /**
         * Declared as Object although the name ends in String, so a string value comes back as
         * String but any other JSON value keeps Gson's own type.
         */
        @SerializedName("ContactTimeConstraintTypeString")
        @Expose
        private Object contactTimeConstraintTypeString;
        /**
         * Mapped from the distinct key "ContactTimeConstraint1" and untyped, so it is filled
         * independently of the typed contactTimeConstraint field above.
         */
        @SerializedName("ContactTimeConstraint1")
        @Expose
        private Object contactTimeConstraint1;

        /**
         * Getters in this class return the raw fields; String getters here return null, not "",
         * when the key was absent.
         */
        public String getPhoneTypeString() {
            return phoneTypeString;
        }

        public void setPhoneTypeString(String phoneTypeString) {
            this.phoneTypeString = phoneTypeString;
        }

        public String getPhoneLineTypeString() {
            return phoneLineTypeString;
        }

        public void setPhoneLineTypeString(String phoneLineTypeString) {
            this.phoneLineTypeString = phoneLineTypeString;
        }

        public Object getContactTimeConstraintTypeString() {
            return contactTimeConstraintTypeString;
        }

        public void setContactTimeConstraintTypeString(Object contactTimeConstraintTypeString) {
            this.contactTimeConstraintTypeString = contactTimeConstraintTypeString;
        }

        public Object getContactTimeConstraint1() {
            return contactTimeConstraint1;
        }

        public void setContactTimeConstraint1(Object contactTimeConstraint1) {
            this.contactTimeConstraint1 = contactTimeConstraint1;
        }

        public long getPhoneType() {
            return phoneType;
        }

        public void setPhoneType(long phoneType) {
            this.phoneType = phoneType;
        }

        public long getPhoneLineType() {
            return phoneLineType;
        }

        public void setPhoneLineType(long phoneLineType) {
            this.phoneLineType = phoneLineType;
        }

        public Country getCountry() {
            return country;
        }

        public void setCountry(Country country) {
            this.country = country;
        }

        public Object getCountryPhoneCode() {
            return countryPhoneCode;
        }

        public void setCountryPhoneCode(Object countryPhoneCode) {
            this.countryPhoneCode = countryPhoneCode;
        }

        public String getRegionCode() {
            return regionCode;
        }

        public void setRegionCode(String regionCode) {
            this.regionCode = regionCode;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getInternalNumber() {
            return internalNumber;
        }

        public void setInternalNumber(String internalNumber) {
            this.internalNumber = internalNumber;
        }

        public String getOperatorCode() {
            return operatorCode;
        }

        public void setOperatorCode(String operatorCode) {
            this.operatorCode = operatorCode;
        }

        public String getContactID() {
            return contactID;
        }

        public void setContactID(String contactID) {
            this.contactID = contactID;
        }

        public long getContactType() {
            return contactType;
        }

        public void setContactType(long contactType) {
            this.contactType = contactType;
        }

        public String getUsageStartDate() {
            return usageStartDate;
        }

        public void setUsageStartDate(String usageStartDate) {
            this.usageStartDate = usageStartDate;
        }

        public String getCommunicationStartDate() {
            return communicationStartDate;
        }

        public void setCommunicationStartDate(String communicationStartDate) {
            this.communicationStartDate = communicationStartDate;
        }

        public String getCommunicationEndDate() {
            return communicationEndDate;
        }

        public void setCommunicationEndDate(String communicationEndDate) {
            this.communicationEndDate = communicationEndDate;
        }

        public long getCommunicationTimeStatus() {
            return communicationTimeStatus;
        }

        public void setCommunicationTimeStatus(long communicationTimeStatus) {
            this.communicationTimeStatus = communicationTimeStatus;
        }

        public long getCommunicationStatus() {
            return communicationStatus;
        }

        public void setCommunicationStatus(long communicationStatus) {
            this.communicationStatus = communicationStatus;
        }

        public long getRecordStatus() {
            return recordStatus;
        }

        public void setRecordStatus(long recordStatus) {
            this.recordStatus = recordStatus;
        }

        public ContactTimeConstraint getContactTimeConstraint() {
            return contactTimeConstraint;
        }

        public void setContactTimeConstraint(ContactTimeConstraint contactTimeConstraint) {
            this.contactTimeConstraint = contactTimeConstraint;
        }

    }
    /**
     * Employment details: the area, status and title are nested code-and-name objects, while the
     * company is a plain string.
     */
    public class Job {

        /**
         * Any of these four may be null if its key is missing, so a chain such as
         * getJob().getTitle().getCode() needs a null check at each step.
         */
        @SerializedName("Area")
        @Expose
        private Area area;
        @SerializedName("Company")
        @Expose
        private String company;
        @SerializedName("Status")
        @Expose
        private Status status;
        @SerializedName("Title")
        @Expose
        private Title title;

        public Status getStatus() {
            return status;
        }

        public void setStatus(Status status) {
            this.status = status;
        }

        public Area getArea() {
            return area;
        }

        public void setArea(Area area) {
            this.area = area;
        }

        public Title getTitle() {
            return title;
        }

        public void setTitle(Title title) {
            this.title = title;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

    }

    /**
     * Another name-and-code holder, filled from the "HomeTown" key of an address.
     */
    public class HomeTown {

        @SerializedName("Name")
        @Expose
        private String name;
        @SerializedName("Code")
        @Expose
        private long code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getCode() {
            return code;
        }

        public void setCode(long code) {
            this.code = code;
        }

    }
    /**
     * Same list-plus-count wrapper as PhoneList; getEmail may return null after a JSON null or
     * setEmail(null), and count is not checked against the list size.
     */
    public class EmailList {

        @SerializedName("Email")
        @Expose
        private java.util.List<Email> email = new ArrayList<Email>();
        @SerializedName("Count")
        @Expose
        private long count;

        public java.util.List<Email> getEmail() {
            return email;
        }

        public void setEmail(java.util.List<Email> email) {
            this.email = email;
        }

        public long getCount() {
            return count;
        }

        public void setCount(long count) {
            this.count = count;
        }

    }
    /**
     * One e-mail entry. It holds the same contact bookkeeping fields as Phone and Addres plus
     * mailAddress, userName, provider and an untyped webSite.
     */
    public class Email {

        @SerializedName("CommunicationEndDate")
        @Expose
        private String communicationEndDate;
        @SerializedName("CommunicationStartDate")
        @Expose
        private String communicationStartDate;
        @SerializedName("CommunicationStatus")
        @Expose
        private long communicationStatus;
        @SerializedName("CommunicationTimeStatus")
        @Expose
        private long communicationTimeStatus;
        @SerializedName("ContactID")
        @Expose
        private String contactID;
        /**
         * Untyped here, so a JSON object under this key arrives as a Map of its keys rather than
         * as a ContactTimeConstraint. Code shared between phones and e-mails cannot treat the two
         * fields alike.
         */
        @SerializedName("ContactTimeConstraint")
        @Expose
        private Object contactTimeConstraint;
        @SerializedName("ContactType")
        @Expose
        private long contactType;
        @SerializedName("EmailType")
        @Expose
        private long emailType;
        /**
         * The address is kept as received; userName and provider below are separate keys, and
         * nothing here splits or checks mailAddress.
         */
        @SerializedName("MailAddress")
        @Expose
        private String mailAddress;
        @SerializedName("Provider")
        @Expose
        private String provider;
        @SerializedName("RecordStatus")
        @Expose
        private long recordStatus;
        @SerializedName("UsageStartDate")
        @Expose
        private String usageStartDate;
        @SerializedName("UserName")
        @Expose
        private String userName;
        /**
         * Untyped; a caller expecting a URL string must check that the runtime value is a String
         * first.
         */
        @SerializedName("WebSite")
        @Expose
        private Object webSite;

        public String getMailAddress() {
            return mailAddress;
        }

        public void setMailAddress(String mailAddress) {
            this.mailAddress = mailAddress;
        }

        public long getEmailType() {
            return emailType;
        }

        public void setEmailType(long emailType) {
            this.emailType = emailType;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getProvider() {
            return provider;
        }

        public void setProvider(String provider) {
            this.provider = provider;
        }

        public Object getWebSite() {
            return webSite;
        }

        public void setWebSite(Object webSite) {
            this.webSite = webSite;
        }

        public String getContactID() {
            return contactID;
        }

        public void setContactID(String contactID) {
            this.contactID = contactID;
        }

        public long getContactType() {
            return contactType;
        }

        public void setContactType(long contactType) {
            this.contactType = contactType;
        }

        public String getUsageStartDate() {
            return usageStartDate;
        }

        public void setUsageStartDate(String usageStartDate) {
            this.usageStartDate = usageStartDate;
        }

        public String getCommunicationStartDate() {
            return communicationStartDate;
        }

        public void setCommunicationStartDate(String communicationStartDate) {
            this.communicationStartDate = communicationStartDate;
        }

        public String getCommunicationEndDate() {
            return communicationEndDate;
        }

        public void setCommunicationEndDate(String communicationEndDate) {
            this.communicationEndDate = communicationEndDate;
        }

        public long getCommunicationTimeStatus() {
            return communicationTimeStatus;
        }

        public void setCommunicationTimeStatus(long communicationTimeStatus) {
            this.communicationTimeStatus = communicationTimeStatus;
        }

        public long getCommunicationStatus() {
            return communicationStatus;
        }

        public void setCommunicationStatus(long communicationStatus) {
            this.communicationStatus = communicationStatus;
        }

        public long getRecordStatus() {
            return recordStatus;
        }

        public void setRecordStatus(long recordStatus) {
            this.recordStatus = recordStatus;
        }

        public Object getContactTimeConstraint() {
            return contactTimeConstraint;
        }

        public void setContactTimeConstraint(Object contactTimeConstraint) {
            this.contactTimeConstraint = contactTimeConstraint;
        }

    }
    /**
     * Name-and-code holder for an address's county; unlike Village, its name starts as "".
     */
    public class County {

        /**
         * The "" default only holds for an instance whose key was absent. When JSON sends "Name":
         * null, Gson writes null over it, because it assigns nulls to non-primitive fields, so
         * getName can still return null.
         */
        @SerializedName("Name")
        @Expose
        private String name="";
        @SerializedName("Code")
        @Expose
        private long code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getCode() {
            return code;
        }

        public void setCode(long code) {
            this.code = code;
        }

    }
    /**
     * Shared by Phone and Addres; the code is a String, and the name is untyped and may need a
     * cast.
     */
    public class Country {

        @SerializedName("Code")
        @Expose
        private String code;
        @SerializedName("Name")
        @Expose
        private Object name;

        public Object getName() {
            return name;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

    }
    /**
     * Time window for contacting through an address or phone. Start and end hours and dates, and
     * the repeat end date, stay as raw strings and are never compared or parsed here.
     */
    public class ContactTimeConstraint {

        @SerializedName("ConstraintID")
        @Expose
        private Object constraintID;
        @SerializedName("EndDate")
        @Expose
        private String endDate;
        @SerializedName("EndHour")
        @Expose
        private String endHour;
        @SerializedName("RepeatEndDate")
        @Expose
        private String repeatEndDate;
        /**
         * Numeric flag read from "RepeatStatus"; a missing key or JSON null leaves 0, like every
         * long field in this file.
         */
        @SerializedName("RepeatStatus")
        @Expose
        private long repeatStatus;
        @SerializedName("StartDate")
        @Expose
        private String startDate;
        @SerializedName("StartHour")
        @Expose
        private String startHour;
        /**
         * Read from "Type"; like repeatStatus it is a plain number with no meaning attached in
         * this class.
         */
        @SerializedName("Type")
        @Expose
        private long type;

        public long getType() {
            return type;
        }

        public void setType(long type) {
            this.type = type;
        }

        public String getStartHour() {
            return startHour;
        }

        public void setStartHour(String startHour) {
            this.startHour = startHour;
        }

        public String getEndHour() {
            return endHour;
        }

        public void setEndHour(String endHour) {
            this.endHour = endHour;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public long getRepeatStatus() {
            return repeatStatus;
        }

        public void setRepeatStatus(long repeatStatus) {
            this.repeatStatus = repeatStatus;
        }

        public String getRepeatEndDate() {
            return repeatEndDate;
        }

        public void setRepeatEndDate(String repeatEndDate) {
            this.repeatEndDate = repeatEndDate;
        }

        public Object getConstraintID() {
            return constraintID;
        }

        public void setConstraintID(Object constraintID) {
            this.constraintID = constraintID;
        }

    }
    /**
     * Same name-and-code shape as County, with the same "" default; the default does not survive
     * an explicit JSON null.
     */
    public class City {

        @SerializedName("Name")
        @Expose
        private String name="";
        @SerializedName("Code")
        @Expose
        private long code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getCode() {
            return code;
        }

        public void setCode(long code) {
            this.code = code;
        }

    }
    /**
     * Job area as a code-and-name pair; used only by Job in this file.
     */
    public class Area {

        @SerializedName("Code")
        @Expose
        private String code;
        @SerializedName("Name")
        @Expose
        private Object name;

        public Object getName() {
            return name;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

    }
    /**
     * List-plus-count wrapper for addresses; note the element type is Addres.
     */
    public class AddressList {

        /**
         * The starting empty list applies only when the key is absent; a JSON null or
         * setAddress(null) leaves null here. The count below is stored separately and not checked
         * against the list size.
         */
        @SerializedName("Address")
        @Expose
        private java.util.List<Addres> address = new ArrayList<Addres>();
        @SerializedName("Count")
        @Expose
        private long count;

        public java.util.List<Addres> getAddress() {
            return address;
        }

        public void setAddress(java.util.List<Addres> address) {
            this.address = address;
        }

        public long getCount() {
            return count;
        }

        public void setCount(long count) {
            this.count = count;
        }

    }
    /**
     * One address entry, combining type codes, a place hierarchy (Country, City, County, TownShip,
     * Village, HomeTown, StreetAvenue), door and postal fields, a free-text line and the contact
     * bookkeeping fields shared with Phone and Email.
     */
    public class Addres {
        /**
         * addressType is numeric while addressTypeCode and addressTypeDescription below are
         * strings from other keys; none is derived from another.
         */
        @SerializedName("AddressType")
        @Expose
        private long addressType;
        @SerializedName("AddressTypeDescription")
        @Expose
        private String addressTypeDescription;
        @SerializedName("AddressTypeCode")
        @Expose
        private String addressTypeCode;
        @SerializedName("AksAddressType")
        @Expose
        private long aksAddressType;
        @SerializedName("AksAddressTypeCode")
        @Expose
        private String aksAddressTypeCode;
        /**
         * Each place level is a separate nested object, so any level may be null on its own. For
         * example, an address with a City but no "Village" key yields a non-null getCity() and a
         * null getVillage().
         */
        @SerializedName("Country")
        @Expose
        private Country country;
        @SerializedName("City")
        @Expose
        private City city;
        @SerializedName("County")
        @Expose
        private County county;
        /**
         * Untyped; its runtime type depends on the JSON value, as described for Title.name.
         */
        @SerializedName("FreeZone")
        @Expose
        private Object freeZone;
        @SerializedName("TownShip")
        @Expose
        private TownShip townShip;
        @SerializedName("Village")
        @Expose
        private Village village;
        @SerializedName("HomeTown")
        @Expose
        private HomeTown homeTown;
        @SerializedName("StreetAvenue")
        @Expose
        private StreetAvenue streetAvenue;
        @SerializedName("ExterionDoorNumber")
        @Expose
        private String exterionDoorNumber;
        @SerializedName("InDoorNumber")
        @Expose
        private String inDoorNumber;
        @SerializedName("PostCode")
        @Expose
        private String postCode;
        @SerializedName("PostBox")
        @Expose
        private String postBox;
        @SerializedName("Note")
        @Expose
        private String note;
        @SerializedName("NoteType")
        @Expose
        private long noteType;
        /**
         * Only this field has a guarded getter; see getAddressText.
         */
        @SerializedName("AddressText")
        @Expose
        private String addressText;
        @SerializedName("AksStatus")
        @Expose
        private long aksStatus;
        /**
         * Untyped, unlike the numeric AksStatus above it; a numeric JSON value would arrive as a
         * Double.
         */
        @SerializedName("AksAddressNo")
        @Expose
        private Object aksAddressNo;
        /**
         * The field name starts with a lowercase u while the getter and setter use UAVTStatus.
         * Gson binds through the annotation on the field and ignores accessor names, so both
         * spellings work.
         */
        @SerializedName("UAVTStatus")
        @Expose
        private long uAVTStatus;
        @SerializedName("StreetType")
        @Expose
        private long streetType;
        @SerializedName("CorporateAddressType")
        @Expose
        private long corporateAddressType;
        @SerializedName("CorporateAddressTypeCode")
        @Expose
        private String corporateAddressTypeCode;
        @SerializedName("ContactID")
        @Expose
        private String contactID;
        @SerializedName("ContactType")
        @Expose
        private long contactType;
        @SerializedName("UsageStartDate")
        @Expose
        private String usageStartDate;
        @SerializedName("CommunicationStartDate")
        @Expose
        private String communicationStartDate;
        @SerializedName("CommunicationEndDate")
        @Expose
        private String communicationEndDate;
        @SerializedName("CommunicationTimeStatus")
        @Expose
        private long communicationTimeStatus;
        @SerializedName("CommunicationStatus")
        @Expose
        private long communicationStatus;
        @SerializedName("RecordStatus")
        @Expose
        private long recordStatus;
        /**
         * Typed the same way as in Phone, so addresses and phones share the ContactTimeConstraint
         * class.
         */
        @SerializedName("ContactTimeConstraint")
        @Expose
        private ContactTimeConstraint contactTimeConstraint;

        public long getAddressType() {
            return addressType;
        }

        public void setAddressType(long addressType) {
            this.addressType = addressType;
        }

        public String getAddressTypeDescription() {
            return addressTypeDescription;
        }

        public void setAddressTypeDescription(String addressTypeDescription) {
            this.addressTypeDescription = addressTypeDescription;
        }

        public String getAddressTypeCode() {
            return addressTypeCode;
        }

        public void setAddressTypeCode(String addressTypeCode) {
            this.addressTypeCode = addressTypeCode;
        }

        public long getAksAddressType() {
            return aksAddressType;
        }

        public void setAksAddressType(long aksAddressType) {
            this.aksAddressType = aksAddressType;
        }

        public String getAksAddressTypeCode() {
            return aksAddressTypeCode;
        }

        public void setAksAddressTypeCode(String aksAddressTypeCode) {
            this.aksAddressTypeCode = aksAddressTypeCode;
        }

        public Country getCountry() {
            return country;
        }

        public void setCountry(Country country) {
            this.country = country;
        }

        public City getCity() {
            return city;
        }

        public void setCity(City city) {
            this.city = city;
        }

        public County getCounty() {
            return county;
        }

        public void setCounty(County county) {
            this.county = county;
        }

        public Object getFreeZone() {
            return freeZone;
        }

        public void setFreeZone(Object freeZone) {
            this.freeZone = freeZone;
        }

        public TownShip getTownShip() {
            return townShip;
        }

        public void setTownShip(TownShip townShip) {
            this.townShip = townShip;
        }

        public Village getVillage() {
            return village;
        }

        public void setVillage(Village village) {
            this.village = village;
        }

        public HomeTown getHomeTown() {
            return homeTown;
        }

        public void setHomeTown(HomeTown homeTown) {
            this.homeTown = homeTown;
        }

        public StreetAvenue getStreetAvenue() {
            return streetAvenue;
        }

        public void setStreetAvenue(StreetAvenue streetAvenue) {
            this.streetAvenue = streetAvenue;
        }

        public String getExterionDoorNumber() {
            return exterionDoorNumber;
        }

        public void setExterionDoorNumber(String exterionDoorNumber) {
            this.exterionDoorNumber = exterionDoorNumber;
        }

        public String getInDoorNumber() {
            return inDoorNumber;
        }

        public void setInDoorNumber(String inDoorNumber) {
            this.inDoorNumber = inDoorNumber;
        }

        public String getPostCode() {
            return postCode;
        }

        public void setPostCode(String postCode) {
            this.postCode = postCode;
        }

        public String getPostBox() {
            return postBox;
        }

        public void setPostBox(String postBox) {
            this.postBox = postBox;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public long getNoteType() {
            return noteType;
        }

        public void setNoteType(long noteType) {
            this.noteType = noteType;
        }

        /**
         * Turns null into "" so callers can concatenate or display the text without a null check.
         * A JSON null, a missing "AddressText" key or setAddressText(null) all make this return
         * "", while any non-null string, including "", is returned unchanged.
         */
        public String getAddressText() {
            if(addressText!=null){
                return addressText;
            }else return "";
        }

        /**
         * Stores null as given; the null-to-"" conversion happens only on read, so the field
         * itself can still be null when serialized.
         */
        public void setAddressText(String addressText) {
            this.addressText = addressText;
        }

        public long getAksStatus() {
            return aksStatus;
        }

        public void setAksStatus(long aksStatus) {
            this.aksStatus = aksStatus;
        }

        public Object getAksAddressNo() {
            return aksAddressNo;
        }

        public void setAksAddressNo(Object aksAddressNo) {
            this.aksAddressNo = aksAddressNo;
        }

        /**
         * Accessor named for the "UAVTStatus" key; it returns 0 when the key was absent or null.
         */
        public long getUAVTStatus() {
            return uAVTStatus;
        }

        public void setUAVTStatus(long uAVTStatus) {
            this.uAVTStatus = uAVTStatus;
        }

        public long getStreetType() {
            return streetType;
        }

        public void setStreetType(long streetType) {
            this.streetType = streetType;
        }

        public long getCorporateAddressType() {
            return corporateAddressType;
        }

        public void setCorporateAddressType(long corporateAddressType) {
            this.corporateAddressType = corporateAddressType;
        }

        public String getCorporateAddressTypeCode() {
            return corporateAddressTypeCode;
        }

        public void setCorporateAddressTypeCode(String corporateAddressTypeCode) {
            this.corporateAddressTypeCode = corporateAddressTypeCode;
        }

        public String getContactID() {
            return contactID;
        }

        public void setContactID(String contactID) {
            this.contactID = contactID;
        }

        public long getContactType() {
            return contactType;
        }

        public void setContactType(long contactType) {
            this.contactType = contactType;
        }

        public String getUsageStartDate() {
            return usageStartDate;
        }

        public void setUsageStartDate(String usageStartDate) {
            this.usageStartDate = usageStartDate;
        }

        public String getCommunicationStartDate() {
            return communicationStartDate;
        }

        public void setCommunicationStartDate(String communicationStartDate) {
            this.communicationStartDate = communicationStartDate;
        }

        public String getCommunicationEndDate() {
            return communicationEndDate;
        }

        public void setCommunicationEndDate(String communicationEndDate) {
            this.communicationEndDate = communicationEndDate;
        }

        public long getCommunicationTimeStatus() {
            return communicationTimeStatus;
        }

        public void setCommunicationTimeStatus(long communicationTimeStatus) {
            this.communicationTimeStatus = communicationTimeStatus;
        }

        public long getCommunicationStatus() {
            return communicationStatus;
        }

        public void setCommunicationStatus(long communicationStatus) {
            this.communicationStatus = communicationStatus;
        }

        public long getRecordStatus() {
            return recordStatus;
        }

        public void setRecordStatus(long recordStatus) {
            this.recordStatus = recordStatus;
        }

        /**
         * Returns null when the address JSON has no "ContactTimeConstraint" object, so its hours
         * and dates need a null check first.
         */
        public ContactTimeConstraint getContactTimeConstraint() {
            return contactTimeConstraint;
        }

        public void setContactTimeConstraint(ContactTimeConstraint contactTimeConstraint) {
            this.contactTimeConstraint = contactTimeConstraint;
        }

    }

}
