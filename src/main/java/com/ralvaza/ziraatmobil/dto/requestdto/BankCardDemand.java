/*
 * Carries a bank card request that Gson serializes: the card delivery choices, the account as a
 * raw JSONObject, a contact id and a nested SendingAddress built from one inner class per address
 * level. Every field carries Expose, so a Gson that excludes unannotated fields still writes them
 * all. Each JSON key is the field name exactly as spelled, capital first letter included. The
 * address types are non-static inner classes, so each instance is created through an enclosing
 * BankCardDemand, for example demand.new SendingAddress(), and then linked in with the setters.
 * Nothing here validates or converts values: the caller fills the object and the serializer reads
 * it.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;

import org.json.JSONObject;

/**
 * Inherits Header from BaseRequestDTO, and Gson writes superclass fields too, so the body holds
 * Header next to the fields below.
 */
public class BankCardDemand extends BaseRequestDTO {


    /**
     * A JSONObject rather than a typed class, so its keys are whatever the caller put in it;
     * getAccount hands back the stored reference, not a copy.
     */
    @Expose
    private JSONObject Account;
    /**
     * Delivery data comes in pairs of a value and a matching ...Code field (delivery, branch
     * province, branch); each half is set on its own and nothing here keeps a pair consistent.
     */
    @Expose
    private String CardDelivery;
    @Expose
    private String CardDeliveryBranchProvince;
    @Expose
    private String CardDeliveryCode;
    @Expose
    private String CardDeliveryBranchProvinceCode;
    @Expose
    private String CardDeliveryBranch;
    @Expose
    private String CardDeliveryBranchCode;
    /**
     * A primitive int, so it is always written, as 0 when never set; DemandTypeCode next to it is
     * a String that stays null and is left out by Gson's default settings.
     */
    @Expose
    private int DemandType;
    @Expose
    private String DemandTypeCode;
    /**
     * Has a setter but no getter, so callers can fill it but can read it back only from the
     * serialized JSON.
     */
    @Expose
    private String AddressContactId;

    public JSONObject getAccount() {
        return Account;
    }

    /**
     * Keeps the caller's JSONObject itself, so changes made to it after this call still show up
     * when the demand is serialized.
     */
    public void setAccount(JSONObject account) {
        Account = account;
    }

    public String getDemandTypeCode() {
        return DemandTypeCode;
    }

    public void setDemandTypeCode(String demandTypeCode) {
        DemandTypeCode = demandTypeCode;
    }

    public int getDemandType() {
        return DemandType;
    }

    public void setDemandType(int demandType) {
        DemandType = demandType;
    }

    public String getCardDelivery() {
        return CardDelivery;
    }

    public void setCardDelivery(String cardDelivery) {
        CardDelivery = cardDelivery;
    }

    public String getCardDeliveryCode() {
        return CardDeliveryCode;
    }

    public void setCardDeliveryCode(String cardDeliveryCode) {
        CardDeliveryCode = cardDeliveryCode;
    }

    public String getCardDeliveryBranchProvince() {
        return CardDeliveryBranchProvince;
    }

    public void setCardDeliveryBranchProvince(String cardDeliveryBranchProvince) {
        CardDeliveryBranchProvince = cardDeliveryBranchProvince;
    }

    public String getCardDeliveryBranchProvinceCode() {
        return CardDeliveryBranchProvinceCode;
    }

    public void setCardDeliveryBranchProvinceCode(String cardDeliveryBranchProvinceCode) {
        CardDeliveryBranchProvinceCode = cardDeliveryBranchProvinceCode;
    }

    public String getCardDeliveryBranch() {
        return CardDeliveryBranch;
    }

    public void setCardDeliveryBranch(String cardDeliveryBranch) {
        CardDeliveryBranch = cardDeliveryBranch;
    }

    public String getCardDeliveryBranchCode() {
        return CardDeliveryBranchCode;
    }

    public void setCardDeliveryBranchCode(String cardDeliveryBranchCode) {
        CardDeliveryBranchCode = cardDeliveryBranchCode;
    }

    public void setAddressContactId(String addressContactId) {
        AddressContactId = addressContactId;
    }

    /**
     * A long here, while SendingAddress has its own String ContactID; they are separate fields
     * under the same key at different depths, and setting one leaves the other untouched.
     */
    @Expose
    private long ContactID;

    public long getContactID() {
        return ContactID;
    }

    public void setContactID(long contactID) {
        ContactID = contactID;
    }

    /**
     * The field, its type and its JSON key all share the name SendingAddress; it stays null until
     * set, and a default Gson then omits it from the body.
     */
    @Expose
    private SendingAddress SendingAddress;

    public SendingAddress getSendingAddress() {
        return SendingAddress;
    }

    public void setSendingAddress(SendingAddress sendingAddress) {
        SendingAddress = sendingAddress;
    }

    /**
     * Each address level (Country, City, County, TownShip, Village, HomeTown, StreetAvenue) is its
     * own object, with scalar fields beside them. Unset long fields such as AksStatus go out as 0,
     * while unset Strings such as PostCode are null and are omitted under Gson's defaults. A bare
     * instance therefore serializes to its numeric fields only.
     */
    public class SendingAddress {

        /**
         * AddressType is numeric, while AddressTypeDescription and AddressTypeCode below are
         * Strings; the three are set separately and nothing here checks that they agree.
         */
        @Expose
        private long AddressType;

        public long getAddressType() {
            return AddressType;
        }

        public void setAddressType(long addressType) {
            AddressType = addressType;
        }


        @Expose
        private String AddressTypeDescription;

        public String getAddressTypeDescription() {
            return AddressTypeDescription;
        }

        public void setAddressTypeDescription(String addressTypeDescription) {
            AddressTypeDescription = addressTypeDescription;
        }


        @Expose
        private String AddressTypeCode;

        public String getAddressTypeCode() {
            return AddressTypeCode;
        }

        public void setAddressTypeCode(String addressTypeCode) {
            AddressTypeCode = addressTypeCode;
        }


        /**
         * AksAddressType and AksAddressTypeCode follow the same number-plus-code pattern as
         * AddressType and AddressTypeCode, as separate fields.
         */
        @Expose
        private long AksAddressType;

        public long getAksAddressType() {
            return AksAddressType;
        }

        public void setAksAddressType(long aksAddressType) {
            AksAddressType = aksAddressType;
        }


        @Expose
        private String AksAddressTypeCode;

        public String getAksAddressTypeCode() {
            return AksAddressTypeCode;
        }

        public void setAksAddressTypeCode(String aksAddressTypeCode) {
            AksAddressTypeCode = aksAddressTypeCode;
        }


        /**
         * Fields here share names with their types; Java keeps the two apart, so Country Country
         * declares a field of the inner type BankCardDemand.Country.
         */
        @Expose
        private Country Country;

        public Country getCountry() {
            return Country;
        }

        public void setCountry(Country country) {
            Country = country;
        }

        @Expose
        private City City;

        public City getCity() {
            return City;
        }

        public void setCity(City city) {
            City = city;
        }

        @Expose
        private County County;

        public County getCounty() {
            return County;
        }

        public void setCounty(County county) {
            County = county;
        }

        @Expose
        private TownShip TownShip;

        public TownShip getTownShip() {
            return TownShip;
        }

        public void setTownShip(TownShip townShip) {
            TownShip = townShip;
        }

        @Expose
        private Village Village;

        public Village getVillage() {
            return Village;
        }

        public void setVillage(Village village) {
            Village = village;
        }

        @Expose
        private HomeTown HomeTown;

        public HomeTown getHomeTown() {
            return HomeTown;
        }

        public void setHomeTown(HomeTown homeTown) {
            HomeTown = homeTown;
        }

        @Expose
        private StreetAvenue StreetAvenue;

        public StreetAvenue getStreetAvenue() {
            return StreetAvenue;
        }

        public void setStreetAvenue(StreetAvenue streetAvenue) {
            StreetAvenue = streetAvenue;
        }


        /**
         * Door numbers, post code and post box are Strings, so leading zeros or letters pass
         * through unchanged; nothing parses them.
         */
        @Expose
        private String ExterionDoorNumber;

        public String getExterionDoorNumber() {
            return ExterionDoorNumber;
        }

        public void setExterionDoorNumber(String exterionDoorNumber) {
            ExterionDoorNumber = exterionDoorNumber;
        }


        @Expose
        private String InDoorNumber;

        public String getInDoorNumber() {
            return InDoorNumber;
        }

        public void setInDoorNumber(String inDoorNumber) {
            InDoorNumber = inDoorNumber;
        }


        @Expose
        private String PostCode;

        public String getPostCode() {
            return PostCode;
        }

        public void setPostCode(String postCode) {
            PostCode = postCode;
        }


        @Expose
        private String PostBox;

        public String getPostBox() {
            return PostBox;
        }

        public void setPostBox(String postBox) {
            PostBox = postBox;
        }


        @Expose
        private String Note;

        public String getNote() {
            return Note;
        }

        public void setNote(String note) {
            Note = note;
        }


        @Expose
        private long NoteType;

        public long getNoteType() {
            return NoteType;
        }

        public void setNoteType(long noteType) {
            NoteType = noteType;
        }


        /**
         * Sent alongside the structured address parts; this class neither builds it from them nor
         * fills them from it.
         */
        @Expose
        private String AddressText;

        public String getAddressText() {
            return AddressText;
        }

        public void setAddressText(String addressText) {
            AddressText = addressText;
        }


        /**
         * Status fields are longs, so an unset status and an explicit 0 produce the same JSON and
         * the receiver cannot tell them apart.
         */
        @Expose
        private long AksStatus;

        public long getAksStatus() {
            return AksStatus;
        }

        public void setAksStatus(long aksStatus) {
            AksStatus = aksStatus;
        }


        @Expose
        private long UAVTStatus;

        public long getUAVTStatus() {
            return UAVTStatus;
        }

        public void setUAVTStatus(long UAVTStatus) {
            // The parameter has the field's exact name, so this. is required; without it the
            // parameter would be assigned to itself and the field would stay 0.
            this.UAVTStatus = UAVTStatus;
        }


        @Expose
        private long StreetType;

        public long getStreetType() {
            return StreetType;
        }

        public void setStreetType(long streetType) {
            StreetType = streetType;
        }


        /**
         * Another number-plus-code pair, with CorporateAddressTypeCode below set independently.
         */
        @Expose
        private long CorporateAddressType;

        public long getCorporateAddressType() {
            return CorporateAddressType;
        }

        public void setCorporateAddressType(long corporateAddressType) {
            CorporateAddressType = corporateAddressType;
        }


        @Expose
        private String CorporateAddressTypeCode;

        public String getCorporateAddressTypeCode() {
            return CorporateAddressTypeCode;
        }

        public void setCorporateAddressTypeCode(String corporateAddressTypeCode) {
            CorporateAddressTypeCode = corporateAddressTypeCode;
        }


        /**
         * String-typed, unlike the long ContactID on the enclosing demand.
         */
        @Expose
        private String ContactID;

        public String getContactID() {
            return ContactID;
        }

        public void setContactID(String contactID) {
            ContactID = contactID;
        }


        @Expose
        private long ContactType;

        public long getContactType() {
            return ContactType;
        }

        public void setContactType(long contactType) {
            ContactType = contactType;
        }


        /**
         * Dates are kept as Strings and sent as given; no format or ordering is parsed or checked
         * here.
         */
        @Expose
        private String UsageStartDate;

        public String getUsageStartDate() {
            return UsageStartDate;
        }

        public void setUsageStartDate(String usageStartDate) {
            UsageStartDate = usageStartDate;
        }


        @Expose
        private String CommunicationStartDate;

        public String getCommunicationStartDate() {
            return CommunicationStartDate;
        }

        public void setCommunicationStartDate(String communicationStartDate) {
            CommunicationStartDate = communicationStartDate;
        }


        @Expose
        private String CommunicationEndDate;

        public String getCommunicationEndDate() {
            return CommunicationEndDate;
        }

        public void setCommunicationEndDate(String communicationEndDate) {
            CommunicationEndDate = communicationEndDate;
        }


        @Expose
        private long CommunicationTimeStatus;

        public long getCommunicationTimeStatus() {
            return CommunicationTimeStatus;
        }

        public void setCommunicationTimeStatus(long communicationTimeStatus) {
            CommunicationTimeStatus = communicationTimeStatus;
        }


        @Expose
        private long CommunicationStatus;

        public long getCommunicationStatus() {
            return CommunicationStatus;
        }

        public void setCommunicationStatus(long communicationStatus) {
            CommunicationStatus = communicationStatus;
        }


        @Expose
        private long RecordStatus;

        public long getRecordStatus() {
            return RecordStatus;
        }

        public void setRecordStatus(long recordStatus) {
            RecordStatus = recordStatus;
        }

        /**
         * Nested object for time limits on contact; null unless set, so by default it is absent
         * from the JSON.
         */
        @Expose
        private ContactTimeConstraint ContactTimeConstraint;

        public ContactTimeConstraint getContactTimeConstraint() {
            return ContactTimeConstraint;
        }

        public void setContactTimeConstraint(ContactTimeConstraint contactTimeConstraint) {
            ContactTimeConstraint = contactTimeConstraint;
        }

    }

    /**
     * The only address part whose Code is a String; the other address levels use a long Code plus
     * a Name.
     */
    public class Country {

        @Expose
        private String Code;

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }
    }

    /**
     * An unset Code is written as 0, not left out, so a City with only Name set still sends Code
     * 0.
     */
    public class City {

        @Expose
        private long Code;

        public long getCode() {
            return Code;
        }

        public void setCode(long code) {
            Code = code;
        }


        @Expose
        private String Name;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }

    /**
     * Same Code-plus-Name shape as City; County, TownShip, Village and HomeTown are distinct types
     * with identical fields, so one cannot be passed where another is expected.
     */
    public class County {

        @Expose
        private long Code;

        public long getCode() {
            return Code;
        }

        public void setCode(long code) {
            Code = code;
        }

        @Expose
        private String Name;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }

    public class TownShip {

        @Expose
        private long Code;

        public long getCode() {
            return Code;
        }

        public void setCode(long code) {
            Code = code;
        }

        @Expose
        private String Name;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }

    public class Village {

        @Expose
        private long Code;

        public long getCode() {
            return Code;
        }

        public void setCode(long code) {
            Code = code;
        }

        @Expose
        private String Name;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }

    public class HomeTown {

        @Expose
        private long Code;

        public long getCode() {
            return Code;
        }

        public void setCode(long code) {
            Code = code;
        }

        @Expose
        private String Name;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }

    /**
     * Adds Type and CodeAndType to the Code-plus-Name shape; CodeAndType is set on its own and is
     * not computed from Code and Type here.
     */
    public class StreetAvenue {

        @Expose
        private long Code;

        public long getCode() {
            return Code;
        }

        public void setCode(long code) {
            Code = code;
        }

        @Expose
        private String Name;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        @Expose
        private long Type;

        public long getType() {
            return Type;
        }

        public void setType(long type) {
            Type = type;
        }

        @Expose
        private String CodeAndType;

        public String getCodeAndType() {
            return CodeAndType;
        }

        public void setCodeAndType(String codeAndType) {
            CodeAndType = codeAndType;
        }
    }

    /**
     * Start, end and repeat-end dates are Strings with no check that they are in order; Type and
     * RepeatStatus are longs written as 0 when unset.
     */
    public class ContactTimeConstraint {

        @Expose
        private long Type;

        public long getType() {
            return Type;
        }

        public void setType(long type) {
            Type = type;
        }


        @Expose
        private String StartDate;

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String startDate) {
            StartDate = startDate;
        }


        @Expose
        private String EndDate;

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }


        @Expose
        private long RepeatStatus;

        public long getRepeatStatus() {
            return RepeatStatus;
        }

        public void setRepeatStatus(long repeatStatus) {
            RepeatStatus = repeatStatus;
        }


        @Expose
        private String RepeatEndDate;

        public String getRepeatEndDate() {
            return RepeatEndDate;
        }

        public void setRepeatEndDate(String repeatEndDate) {
            RepeatEndDate = repeatEndDate;
        }

    }

}
