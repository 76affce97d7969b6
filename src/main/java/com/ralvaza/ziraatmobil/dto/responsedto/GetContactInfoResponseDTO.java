package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GetContactInfoResponseDTO extends BaseResponsePOJO {
    /**
     * AddressList, PhoneList and EmailList have no initializer. Their getters return null until a
     * setter runs or the payload fills them, so callers have to check before reading the inner
     * list.
     */
    @Expose
    private AddressList AddressList;
    @Expose
    private PhoneList PhoneList;
    @Expose
    private EmailList EmailList;
    /**
     * This is a primitive boolean, so a payload without DiscardHistoryLogging leaves it false.
     * That cannot be told apart from an explicit false.
     */
    @Expose
    private boolean DiscardHistoryLogging;

    /**
     * @return The AddressList
     */
    public AddressList getAddressList() {
        return AddressList;
    }

    /**
     * @param AddressList The AddressList
     */
    public void setAddressList(AddressList AddressList) {
        this.AddressList = AddressList;
    }

    /**
     * @return The PhoneList
     */
    public PhoneList getPhoneList() {
        return PhoneList;
    }

    /**
     * @param PhoneList The PhoneList
     */
    public void setPhoneList(PhoneList PhoneList) {
        this.PhoneList = PhoneList;
    }

    /**
     * @return The EmailList
     */
    public EmailList getEmailList() {
        return EmailList;
    }

    /**
     * @param EmailList The EmailList
     */
    public void setEmailList(EmailList EmailList) {
        this.EmailList = EmailList;
    }

    /**
     * @return The DiscardHistoryLogging
     */
    public boolean isDiscardHistoryLogging() {
        return DiscardHistoryLogging;
    }

    /**
     * @param DiscardHistoryLogging The DiscardHistoryLogging
     */
    public void setDiscardHistoryLogging(boolean DiscardHistoryLogging) {
        this.DiscardHistoryLogging = DiscardHistoryLogging;
    }

    /**
     * One address entry. Every long field here defaults to 0 when the payload leaves it out, which
     * reads the same as an explicit 0. The numeric type fields and their String descriptions or
     * codes are separate. Setting AddressType does not change AddressTypeDescription or
     * AddressTypeCode, and setAksAddressType does not change AksAddressTypeCode, so each pair can
     * drift apart.
     */
    public class Address {

        @Expose
        private long AddressType;
        @Expose
        private String AddressTypeDescription;
        @Expose
        private String AddressTypeCode;
        @Expose
        private long AksAddressType;
        @Expose
        private String AksAddressTypeCode;
        /**
         * Reference fields such as this one and the place objects below stay null when absent from
         * the payload. Each needs a null check before its getters are called.
         */
        @Expose
        private ContactTimeConstraint ContactTimeConstraint;
        @Expose
        private City City;
        @Expose
        private County County;
        @Expose
        private TownShip TownShip;
        @Expose
        private Village Village;
        @Expose
        private HomeTown HomeTown;
        @Expose
        private StreetAvenue StreetAvenue;
        /**
         * Keep this exact spelling, since it is the JSON key.
         */
        @Expose
        private String ExterionDoorNumber;
        @Expose
        private String InDoorNumber;
        /**
         * PostCode and PostBox are Strings, which keeps leading zeros a long would drop. For
         * example, "01234" stays five characters.
         */
        @Expose
        private String PostCode;
        @Expose
        private String PostBox;
        @Expose
        private String Note;
        @Expose
        private long NoteType;
        /**
         * AddressText is stored separately from the structured parts. Nothing here rebuilds it
         * when City, StreetAvenue or the door numbers change.
         */
        @Expose
        private String AddressText;
        /**
         * Country holds only a String Code, unlike City, County and the other place types, whose
         * Code is a long.
         */
        @Expose
        private Country Country;
        @Expose
        private long AksStatus;
        @Expose
        private long UAVTStatus;
        @Expose
        private long StreetType;
        @Expose
        private long CorporateAddressType;
        @Expose
        private String CorporateAddressTypeCode;
        /**
         * ContactID is a String while ContactType is a long. Compare IDs with equals, not ==.
         */
        @Expose
        private String ContactID;
        @Expose
        private long ContactType;
        /**
         * The date fields are raw strings with no format enforced here. Comparing them as strings
         * gives date order only if the sender uses a fixed-width, most-significant-first format.
         */
        @Expose
        private String UsageStartDate;
        @Expose
        private String CommunicationStartDate;
        @Expose
        private String CommunicationEndDate;
        @Expose
        private long CommunicationTimeStatus;
        @Expose
        private long CommunicationStatus;
        @Expose
        private long RecordStatus;

        /**
         * @return The AddressType
         */
        public long getAddressType() {
            return AddressType;
        }

        /**
         * @param AddressType The AddressType
         */
        public void setAddressType(long AddressType) {
            this.AddressType = AddressType;
        }

        /**
         * @return The AddressTypeDescription
         */
        public String getAddressTypeDescription() {
            return AddressTypeDescription;
        }

        /**
         * @param AddressTypeDescription The AddressTypeDescription
         */
        public void setAddressTypeDescription(String AddressTypeDescription) {
            this.AddressTypeDescription = AddressTypeDescription;
        }

        /**
         * @return The AddressTypeCode
         */
        public String getAddressTypeCode() {
            return AddressTypeCode;
        }

        /**
         * @param AddressTypeCode The AddressTypeCode
         */
        public void setAddressTypeCode(String AddressTypeCode) {
            this.AddressTypeCode = AddressTypeCode;
        }

        /**
         * @return The AksAddressType
         */
        public long getAksAddressType() {
            return AksAddressType;
        }

        /**
         * @param AksAddressType The AksAddressType
         */
        public void setAksAddressType(long AksAddressType) {
            this.AksAddressType = AksAddressType;
        }

        /**
         * @return The AksAddressTypeCode
         */
        public String getAksAddressTypeCode() {
            return AksAddressTypeCode;
        }

        /**
         * @param AksAddressTypeCode The AksAddressTypeCode
         */
        public void setAksAddressTypeCode(String AksAddressTypeCode) {
            this.AksAddressTypeCode = AksAddressTypeCode;
        }

        /**
         * @return The Country
         */
        public Country getCountry() {
            return Country;
        }

        /**
         * @param Country The Country
         */
        public void setCountry(Country Country) {
            this.Country = Country;
        }

        /**
         * @return The City
         */
        public City getCity() {
            return City;
        }

        /**
         * @param City The City
         */
        public void setCity(City City) {
            this.City = City;
        }

        /**
         * @return The County
         */
        public County getCounty() {
            return County;
        }

        /**
         * @param County The County
         */
        public void setCounty(County County) {
            this.County = County;
        }

        /**
         * @return The TownShip
         */
        public TownShip getTownShip() {
            return TownShip;
        }

        /**
         * @param TownShip The TownShip
         */
        public void setTownShip(TownShip TownShip) {
            this.TownShip = TownShip;
        }

        /**
         * @return The Village
         */
        public Village getVillage() {
            return Village;
        }

        /**
         * @param Village The Village
         */
        public void setVillage(Village Village) {
            this.Village = Village;
        }

        /**
         * @return The HomeTown
         */
        public HomeTown getHomeTown() {
            return HomeTown;
        }

        /**
         * @param HomeTown The HomeTown
         */
        public void setHomeTown(HomeTown HomeTown) {
            this.HomeTown = HomeTown;
        }

        /**
         * @return The StreetAvenue
         */
        public StreetAvenue getStreetAvenue() {
            return StreetAvenue;
        }

        /**
         * @param StreetAvenue The StreetAvenue
         */
        public void setStreetAvenue(StreetAvenue StreetAvenue) {
            this.StreetAvenue = StreetAvenue;
        }

        /**
         * @return The ExterionDoorNumber
         */
        public String getExterionDoorNumber() {
            return ExterionDoorNumber;
        }

        /**
         * @param ExterionDoorNumber The ExterionDoorNumber
         */
        public void setExterionDoorNumber(String ExterionDoorNumber) {
            this.ExterionDoorNumber = ExterionDoorNumber;
        }

        /**
         * @return The InDoorNumber
         */
        public String getInDoorNumber() {
            return InDoorNumber;
        }

        /**
         * @param InDoorNumber The InDoorNumber
         */
        public void setInDoorNumber(String InDoorNumber) {
            this.InDoorNumber = InDoorNumber;
        }

        /**
         * @return The PostCode
         */
        public String getPostCode() {
            return PostCode;
        }

        /**
         * @param PostCode The PostCode
         */
        public void setPostCode(String PostCode) {
            this.PostCode = PostCode;
        }

        /**
         * @return The PostBox
         */
        public String getPostBox() {
            return PostBox;
        }

        /**
         * @param PostBox The PostBox
         */
        public void setPostBox(String PostBox) {
            this.PostBox = PostBox;
        }

        /**
         * @return The Note
         */
        public String getNote() {
            return Note;
        }

        /**
         * @param Note The Note
         */
        public void setNote(String Note) {
            this.Note = Note;
        }

        /**
         * @return The NoteType
         */
        public long getNoteType() {
            return NoteType;
        }

        /**
         * @param NoteType The NoteType
         */
        public void setNoteType(long NoteType) {
            this.NoteType = NoteType;
        }

        /**
         * @return The AddressText
         */
        public String getAddressText() {
            return AddressText;
        }

        /**
         * @param AddressText The AddressText
         */
        public void setAddressText(String AddressText) {
            this.AddressText = AddressText;
        }

        /**
         * @return The AksStatus
         */
        public long getAksStatus() {
            return AksStatus;
        }

        /**
         * @param AksStatus The AksStatus
         */
        public void setAksStatus(long AksStatus) {
            this.AksStatus = AksStatus;
        }

        /**
         * @return The UAVTStatus
         */
        public long getUAVTStatus() {
            return UAVTStatus;
        }

        /**
         * @param UAVTStatus The UAVTStatus
         */
        public void setUAVTStatus(long UAVTStatus) {
            this.UAVTStatus = UAVTStatus;
        }

        /**
         * @return The StreetType
         */
        public long getStreetType() {
            return StreetType;
        }

        /**
         * @param StreetType The StreetType
         */
        public void setStreetType(long StreetType) {
            this.StreetType = StreetType;
        }

        /**
         * @return The CorporateAddressType
         */
        public long getCorporateAddressType() {
            return CorporateAddressType;
        }

        /**
         * @param CorporateAddressType The CorporateAddressType
         */
        public void setCorporateAddressType(long CorporateAddressType) {
            this.CorporateAddressType = CorporateAddressType;
        }

        /**
         * @return The CorporateAddressTypeCode
         */
        public String getCorporateAddressTypeCode() {
            return CorporateAddressTypeCode;
        }

        /**
         * @param CorporateAddressTypeCode The CorporateAddressTypeCode
         */
        public void setCorporateAddressTypeCode(String CorporateAddressTypeCode) {
            this.CorporateAddressTypeCode = CorporateAddressTypeCode;
        }

        /**
         * @return The ContactID
         */
        public String getContactID() {
            return ContactID;
        }

        /**
         * @param ContactID The ContactID
         */
        public void setContactID(String ContactID) {
            this.ContactID = ContactID;
        }

        /**
         * @return The ContactType
         */
        public long getContactType() {
            return ContactType;
        }

        /**
         * @param ContactType The ContactType
         */
        public void setContactType(long ContactType) {
            this.ContactType = ContactType;
        }

        /**
         * @return The UsageStartDate
         */
        public String getUsageStartDate() {
            return UsageStartDate;
        }

        /**
         * @param UsageStartDate The UsageStartDate
         */
        public void setUsageStartDate(String UsageStartDate) {
            this.UsageStartDate = UsageStartDate;
        }

        /**
         * @return The CommunicationStartDate
         */
        public String getCommunicationStartDate() {
            return CommunicationStartDate;
        }

        /**
         * @param CommunicationStartDate The CommunicationStartDate
         */
        public void setCommunicationStartDate(String CommunicationStartDate) {
            this.CommunicationStartDate = CommunicationStartDate;
        }

        /**
         * @return The CommunicationEndDate
         */
        public String getCommunicationEndDate() {
            return CommunicationEndDate;
        }

        /**
         * @param CommunicationEndDate The CommunicationEndDate
         */
        public void setCommunicationEndDate(String CommunicationEndDate) {
            this.CommunicationEndDate = CommunicationEndDate;
        }

        /**
         * @return The CommunicationTimeStatus
         */
        public long getCommunicationTimeStatus() {
            return CommunicationTimeStatus;
        }

        /**
         * @param CommunicationTimeStatus The CommunicationTimeStatus
         */
        public void setCommunicationTimeStatus(long CommunicationTimeStatus) {
            this.CommunicationTimeStatus = CommunicationTimeStatus;
        }

        /**
         * @return The CommunicationStatus
         */
        public long getCommunicationStatus() {
            return CommunicationStatus;
        }

        /**
         * @param CommunicationStatus The CommunicationStatus
         */
        public void setCommunicationStatus(long CommunicationStatus) {
            this.CommunicationStatus = CommunicationStatus;
        }

        /**
         * @return The RecordStatus
         */
        public long getRecordStatus() {
            return RecordStatus;
        }

        /**
         * @param RecordStatus The RecordStatus
         */
        public void setRecordStatus(long RecordStatus) {
            this.RecordStatus = RecordStatus;
        }

        /**
         * @return The ContactTimeConstraint
         */
        public ContactTimeConstraint getContactTimeConstraint() {
            return ContactTimeConstraint;
        }

        /**
         * @param ContactTimeConstraint The ContactTimeConstraint
         */
        public void setContactTimeConstraint(ContactTimeConstraint ContactTimeConstraint) {
            this.ContactTimeConstraint = ContactTimeConstraint;
        }

    }

    /**
     * Holds the addresses plus a separately sent Count. As a non-static inner class it can only be
     * created with an enclosing response, e.g. response.new AddressList().
     */
    public class AddressList {
        /**
         * The list starts empty when the object is made with new, so getAddress() then returns an
         * empty list rather than null. setAddress(null) or an explicit JSON null still leaves it
         * null.
         */
        @Expose
        private List<Address> Address = new ArrayList<Address>();
        /**
         * Count is kept on its own. setAddress never updates it and nothing compares it with the
         * list. getCount() can therefore differ from getAddress().size(), e.g. 0 with three
         * entries when the payload omits Count.
         */
        @Expose
        private long Count;

        /**
         * @return The Address
         */
        public List<Address> getAddress() {
            // Returns the stored list itself, so adding to it or clearing it changes this object.
            return Address;
        }

        /**
         * @param Address The Address
         */
        public void setAddress(List<Address> Address) {
            // Keeps the caller's list reference rather than copying it. Later changes to that list
            // show through getAddress().
            this.Address = Address;
        }

        /**
         * @return The Count
         */
        public long getCount() {
            return Count;
        }

        /**
         * @param Count The Count
         */
        public void setCount(long Count) {
            this.Count = Count;
        }
    }

    /**
     * City, County, HomeTown, TownShip and Village each hold a Name and a long Code but are
     * distinct types. One cannot be passed where another is expected, and a change to one is not
     * shared by the others. Name and Code are set independently, so nothing keeps them consistent.
     */
    public class City {

        @Expose
        private String Name;
        @Expose
        private long Code;

        /**
         * @return The Name
         */
        public String getName() {
            return Name;
        }

        /**
         * @param Name The Name
         */
        public void setName(String Name) {
            this.Name = Name;
        }

        /**
         * @return The Code
         */
        public long getCode() {
            return Code;
        }

        /**
         * @param Code The Code
         */
        public void setCode(long Code) {
            this.Code = Code;
        }

    }

    /**
     * Time window attached to an Address. StartDate, EndDate and RepeatEndDate stay the raw
     * strings received. Nothing here parses them or checks their order, so an EndDate earlier than
     * StartDate is stored as given.
     */
    public class ContactTimeConstraint {

        @Expose
        private long Type;
        @Expose
        private String StartDate;
        @Expose
        private String EndDate;
        @Expose
        private long RepeatStatus;
        @Expose
        private String RepeatEndDate;

        /**
         * @return The Type
         */
        public long getType() {
            return Type;
        }

        /**
         * @param Type The Type
         */
        public void setType(long Type) {
            this.Type = Type;
        }

        /**
         * @return The StartDate
         */
        public String getStartDate() {
            return StartDate;
        }

        /**
         * @param StartDate The StartDate
         */
        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        /**
         * @return The EndDate
         */
        public String getEndDate() {
            return EndDate;
        }

        /**
         * @param EndDate The EndDate
         */
        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        /**
         * @return The RepeatStatus
         */
        public long getRepeatStatus() {
            return RepeatStatus;
        }

        /**
         * @param RepeatStatus The RepeatStatus
         */
        public void setRepeatStatus(long RepeatStatus) {
            this.RepeatStatus = RepeatStatus;
        }

        /**
         * @return The RepeatEndDate
         */
        public String getRepeatEndDate() {
            return RepeatEndDate;
        }

        /**
         * @param RepeatEndDate The RepeatEndDate
         */
        public void setRepeatEndDate(String RepeatEndDate) {
            this.RepeatEndDate = RepeatEndDate;
        }

    }

    /**
     * Same fields, types and accessors as ContactTimeConstraint, but a separate type used only by
     * Phone. A change to how the constraint is read has to be made in both classes, or the same
     * JSON will bind differently for addresses and phones.
     */
    public class ContactTimeConstraint_ {

        @Expose
        private long Type;
        @Expose
        private String StartDate;
        @Expose
        private String EndDate;
        @Expose
        private long RepeatStatus;
        @Expose
        private String RepeatEndDate;

        /**
         * @return The Type
         */
        public long getType() {
            return Type;
        }

        /**
         * @param Type The Type
         */
        public void setType(long Type) {
            this.Type = Type;
        }

        /**
         * @return The StartDate
         */
        public String getStartDate() {
            return StartDate;
        }

        /**
         * @param StartDate The StartDate
         */
        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        /**
         * @return The EndDate
         */
        public String getEndDate() {
            return EndDate;
        }

        /**
         * @param EndDate The EndDate
         */
        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        /**
         * @return The RepeatStatus
         */
        public long getRepeatStatus() {
            return RepeatStatus;
        }

        /**
         * @param RepeatStatus The RepeatStatus
         */
        public void setRepeatStatus(long RepeatStatus) {
            this.RepeatStatus = RepeatStatus;
        }

        /**
         * @return The RepeatEndDate
         */
        public String getRepeatEndDate() {
            return RepeatEndDate;
        }

        /**
         * @param RepeatEndDate The RepeatEndDate
         */
        public void setRepeatEndDate(String RepeatEndDate) {
            this.RepeatEndDate = RepeatEndDate;
        }

    }

    /**
     * Holds only a String Code. Both Address and Phone use this same type, so changing it affects
     * both.
     */
    public class Country {

        @Expose
        private String Code;

        /**
         * @return The Code
         */
        public String getCode() {
            return Code;
        }

        /**
         * @param Code The Code
         */
        public void setCode(String Code) {
            this.Code = Code;
        }

    }

    public class County {

        @Expose
        private String Name;
        @Expose
        private long Code;

        /**
         * @return The Name
         */
        public String getName() {
            return Name;
        }

        /**
         * @param Name The Name
         */
        public void setName(String Name) {
            this.Name = Name;
        }

        /**
         * @return The Code
         */
        public long getCode() {
            return Code;
        }

        /**
         * @param Code The Code
         */
        public void setCode(long Code) {
            this.Code = Code;
        }

    }

    /**
     * One e-mail entry. MailAddress is stored as received, with no format check here. UserName and
     * Provider are separate fields that nothing derives from MailAddress, so they can disagree
     * with it.
     */
    public class Email {

        @Expose
        private String MailAddress;
        /**
         * EmailType is a long, so it reads 0 when absent from the payload.
         */
        @Expose
        private long EmailType;
        @Expose
        private String UserName;
        @Expose
        private String Provider;
        @Expose
        private String ContactID;
        @Expose
        private long ContactType;
        @Expose
        private String UsageStartDate;
        @Expose
        private String CommunicationStartDate;
        @Expose
        private String CommunicationEndDate;
        @Expose
        private long CommunicationTimeStatus;
        @Expose
        private long CommunicationStatus;
        @Expose
        private long RecordStatus;

        /**
         * @return The MailAddress
         */
        public String getMailAddress() {
            return MailAddress;
        }

        /**
         * @param MailAddress The MailAddress
         */
        public void setMailAddress(String MailAddress) {
            this.MailAddress = MailAddress;
        }

        /**
         * @return The EmailType
         */
        public long getEmailType() {
            return EmailType;
        }

        /**
         * @param EmailType The EmailType
         */
        public void setEmailType(long EmailType) {
            this.EmailType = EmailType;
        }

        /**
         * @return The UserName
         */
        public String getUserName() {
            return UserName;
        }

        /**
         * @param UserName The UserName
         */
        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        /**
         * @return The Provider
         */
        public String getProvider() {
            return Provider;
        }

        /**
         * @param Provider The Provider
         */
        public void setProvider(String Provider) {
            this.Provider = Provider;
        }

        /**
         * @return The ContactID
         */
        public String getContactID() {
            return ContactID;
        }

        /**
         * @param ContactID The ContactID
         */
        public void setContactID(String ContactID) {
            this.ContactID = ContactID;
        }

        /**
         * @return The ContactType
         */
        public long getContactType() {
            return ContactType;
        }

        /**
         * @param ContactType The ContactType
         */
        public void setContactType(long ContactType) {
            this.ContactType = ContactType;
        }

        /**
         * @return The UsageStartDate
         */
        public String getUsageStartDate() {
            return UsageStartDate;
        }

        /**
         * @param UsageStartDate The UsageStartDate
         */
        public void setUsageStartDate(String UsageStartDate) {
            this.UsageStartDate = UsageStartDate;
        }

        /**
         * @return The CommunicationStartDate
         */
        public String getCommunicationStartDate() {
            return CommunicationStartDate;
        }

        /**
         * @param CommunicationStartDate The CommunicationStartDate
         */
        public void setCommunicationStartDate(String CommunicationStartDate) {
            this.CommunicationStartDate = CommunicationStartDate;
        }

        /**
         * @return The CommunicationEndDate
         */
        public String getCommunicationEndDate() {
            return CommunicationEndDate;
        }

        /**
         * @param CommunicationEndDate The CommunicationEndDate
         */
        public void setCommunicationEndDate(String CommunicationEndDate) {
            this.CommunicationEndDate = CommunicationEndDate;
        }

        /**
         * @return The CommunicationTimeStatus
         */
        public long getCommunicationTimeStatus() {
            return CommunicationTimeStatus;
        }

        /**
         * @param CommunicationTimeStatus The CommunicationTimeStatus
         */
        public void setCommunicationTimeStatus(long CommunicationTimeStatus) {
            this.CommunicationTimeStatus = CommunicationTimeStatus;
        }

        /**
         * @return The CommunicationStatus
         */
        public long getCommunicationStatus() {
            return CommunicationStatus;
        }

        /**
         * @param CommunicationStatus The CommunicationStatus
         */
        public void setCommunicationStatus(long CommunicationStatus) {
            this.CommunicationStatus = CommunicationStatus;
        }

        /**
         * @return The RecordStatus
         */
        public long getRecordStatus() {
            return RecordStatus;
        }

        /**
         * @param RecordStatus The RecordStatus
         */
        public void setRecordStatus(long RecordStatus) {
            this.RecordStatus = RecordStatus;
        }
    }

    /**
     * Same shape as AddressList. It is an inner class, created with response.new EmailList().
     */
    public class EmailList {

        /**
         * Empty rather than null only for objects made with new; setEmail(null) or an explicit
         * JSON null leaves it null.
         */
        @Expose
        private List<Email> Email = new ArrayList<Email>();
        /**
         * Not tied to the list. setEmail does not update it, so getCount() and getEmail().size()
         * can disagree.
         */
        @Expose
        private long Count;

        /**
         * @return The Email
         */
        public List<Email> getEmail() {
            // The returned list is the stored one; changing it changes this object.
            return Email;
        }

        /**
         * @param Email The Email
         */
        public void setEmail(List<Email> Email) {
            // Stores the caller's list reference without copying.
            this.Email = Email;
        }

        /**
         * @return The Count
         */
        public long getCount() {
            return Count;
        }

        /**
         * @param Count The Count
         */
        public void setCount(long Count) {
            this.Count = Count;
        }

    }

    public class HomeTown {

        @Expose
        private String Name;
        @Expose
        private long Code;

        /**
         * @return The Name
         */
        public String getName() {
            return Name;
        }

        /**
         * @param Name The Name
         */
        public void setName(String Name) {
            this.Name = Name;
        }

        /**
         * @return The Code
         */
        public long getCode() {
            return Code;
        }

        /**
         * @param Code The Code
         */
        public void setCode(long Code) {
            this.Code = Code;
        }

    }

    /**
     * One phone entry. The numeric PhoneLineType and PhoneType sit beside PhoneLineTypeString and
     * PhoneTypeString, and no setter keeps a number and its string in step. Long fields read 0
     * when absent.
     */
    public class Phone {

        @Expose
        private long PhoneLineType;
        @Expose
        private String PhoneLineTypeString;
        @Expose
        private long PhoneType;
        @Expose
        private String PhoneTypeString;
        /**
         * Same Country type as Address.Country. It may be null when the payload omits it.
         */
        @Expose
        private Country Country;
        /**
         * CountryPhoneCode, RegionCode, PhoneNumber, InternalNumber and OperatorCode are Strings,
         * so leading zeros and a leading + survive. For example, "0123" keeps its first digit,
         * which a long would lose.
         */
        @Expose
        private String CountryPhoneCode;
        @Expose
        private String RegionCode;
        @Expose
        private String PhoneNumber;
        @Expose
        private String InternalNumber;
        @Expose
        private String OperatorCode;
        @Expose
        private String ContactID;
        @Expose
        private long ContactType;
        @Expose
        private String UsageStartDate;
        @Expose
        private String CommunicationStartDate;
        @Expose
        private String CommunicationEndDate;
        @Expose
        private long CommunicationTimeStatus;
        @Expose
        private long CommunicationStatus;
        @Expose
        private long RecordStatus;
        /**
         * The type is ContactTimeConstraint_, not ContactTimeConstraint, even though the two
         * classes hold the same five fields. A value of one cannot be assigned to the other, so
         * code handling both Address and Phone constraints needs a branch for each type. The JSON
         * key is still ContactTimeConstraint, taken from the field name.
         */
        @Expose
        private ContactTimeConstraint_ ContactTimeConstraint;
        /**
         * Kept apart from ContactTimeConstraint.Type, and neither setter updates the other. It can
         * be set while ContactTimeConstraint is null.
         */
        @Expose
        private String ContactTimeConstraintTypeString;

        /**
         * @return The PhoneTypeString
         */
        public String getPhoneTypeString() {
            return PhoneTypeString;
        }

        /**
         * @param PhoneTypeString The PhoneTypeString
         */
        public void setPhoneTypeString(String PhoneTypeString) {
            this.PhoneTypeString = PhoneTypeString;
        }

        /**
         * @return The PhoneLineTypeString
         */
        public String getPhoneLineTypeString() {
            return PhoneLineTypeString;
        }

        /**
         * @param PhoneLineTypeString The PhoneLineTypeString
         */
        public void setPhoneLineTypeString(String PhoneLineTypeString) {
            this.PhoneLineTypeString = PhoneLineTypeString;
        }

        /**
         * @return The PhoneType
         */
        public long getPhoneType() {
            return PhoneType;
        }

        /**
         * @param PhoneType The PhoneType
         */
        public void setPhoneType(long PhoneType) {
            this.PhoneType = PhoneType;
        }

        /**
         * @return The PhoneLineType
         */
        public long getPhoneLineType() {
            return PhoneLineType;
        }

        /**
         * @param PhoneLineType The PhoneLineType
         */
        public void setPhoneLineType(long PhoneLineType) {
            this.PhoneLineType = PhoneLineType;
        }

        /**
         * @return The Country
         */
        public Country getCountry() {
            return Country;
        }

        /**
         * @param Country The Country
         */
        public void setCountry(Country Country) {
            this.Country = Country;
        }

        /**
         * @return The CountryPhoneCode
         */
        public String getCountryPhoneCode() {
            return CountryPhoneCode;
        }

        /**
         * @param CountryPhoneCode The CountryPhoneCode
         */
        public void setCountryPhoneCode(String CountryPhoneCode) {
            this.CountryPhoneCode = CountryPhoneCode;
        }

        /**
         * @return The RegionCode
         */
        public String getRegionCode() {
            return RegionCode;
        }

        /**
         * @param RegionCode The RegionCode
         */
        public void setRegionCode(String RegionCode) {
            this.RegionCode = RegionCode;
        }

        /**
         * @return The PhoneNumber
         */
        public String getPhoneNumber() {
            return PhoneNumber;
        }

        /**
         * @param PhoneNumber The PhoneNumber
         */
        public void setPhoneNumber(String PhoneNumber) {
            this.PhoneNumber = PhoneNumber;
        }

        /**
         * @return The InternalNumber
         */
        public String getInternalNumber() {
            return InternalNumber;
        }

        /**
         * @param InternalNumber The InternalNumber
         */
        public void setInternalNumber(String InternalNumber) {
            this.InternalNumber = InternalNumber;
        }

        /**
         * @return The OperatorCode
         */
        public String getOperatorCode() {
            return OperatorCode;
        }

        /**
         * @param OperatorCode The OperatorCode
         */
        public void setOperatorCode(String OperatorCode) {
            this.OperatorCode = OperatorCode;
        }

        /**
         * @return The ContactID
         */
        public String getContactID() {
            return ContactID;
        }

        /**
         * @param ContactID The ContactID
         */
        public void setContactID(String ContactID) {
            this.ContactID = ContactID;
        }

        /**
         * @return The ContactType
         */
        public long getContactType() {
            return ContactType;
        }

        /**
         * @param ContactType The ContactType
         */
        public void setContactType(long ContactType) {
            this.ContactType = ContactType;
        }

        /**
         * @return The UsageStartDate
         */
        public String getUsageStartDate() {
            return UsageStartDate;
        }

        /**
         * @param UsageStartDate The UsageStartDate
         */
        public void setUsageStartDate(String UsageStartDate) {
            this.UsageStartDate = UsageStartDate;
        }

        /**
         * @return The CommunicationStartDate
         */
        public String getCommunicationStartDate() {
            return CommunicationStartDate;
        }

        /**
         * @param CommunicationStartDate The CommunicationStartDate
         */
        public void setCommunicationStartDate(String CommunicationStartDate) {
            this.CommunicationStartDate = CommunicationStartDate;
        }

        /**
         * @return The CommunicationEndDate
         */
        public String getCommunicationEndDate() {
            return CommunicationEndDate;
        }

        /**
         * @param CommunicationEndDate The CommunicationEndDate
         */
        public void setCommunicationEndDate(String CommunicationEndDate) {
            this.CommunicationEndDate = CommunicationEndDate;
        }

        /**
         * @return The CommunicationTimeStatus
         */
        public long getCommunicationTimeStatus() {
            return CommunicationTimeStatus;
        }

        /**
         * @param CommunicationTimeStatus The CommunicationTimeStatus
         */
        public void setCommunicationTimeStatus(long CommunicationTimeStatus) {
            this.CommunicationTimeStatus = CommunicationTimeStatus;
        }

        /**
         * @return The CommunicationStatus
         */
        public long getCommunicationStatus() {
            return CommunicationStatus;
        }

        /**
         * @param CommunicationStatus The CommunicationStatus
         */
        public void setCommunicationStatus(long CommunicationStatus) {
            this.CommunicationStatus = CommunicationStatus;
        }

        /**
         * @return The RecordStatus
         */
        public long getRecordStatus() {
            return RecordStatus;
        }

        /**
         * @param RecordStatus The RecordStatus
         */
        public void setRecordStatus(long RecordStatus) {
            this.RecordStatus = RecordStatus;
        }

        /**
         * @return The ContactTimeConstraint
         */
        public ContactTimeConstraint_ getContactTimeConstraint() {
            // Same getter name as Address.getContactTimeConstraint(), but it returns
            // ContactTimeConstraint_, so the result cannot go where a ContactTimeConstraint is
            // expected.
            return ContactTimeConstraint;
        }

        /**
         * @param ContactTimeConstraint The ContactTimeConstraint
         */
        public void setContactTimeConstraint(ContactTimeConstraint_ ContactTimeConstraint) {
            this.ContactTimeConstraint = ContactTimeConstraint;
        }

        /**
         * @return The ContactTimeConstraintTypeString
         */
        public String getContactTimeConstraintTypeString() {
            return ContactTimeConstraintTypeString;
        }

        /**
         * @param ContactTimeConstraintTypeString The ContactTimeConstraintTypeString
         */
        public void setContactTimeConstraintTypeString(String ContactTimeConstraintTypeString) {
            this.ContactTimeConstraintTypeString = ContactTimeConstraintTypeString;
        }

    }

    /**
     * Same shape as AddressList. It is an inner class, created with response.new PhoneList().
     */
    public class PhoneList {

        /**
         * Empty rather than null only for objects made with new; setPhone(null) or an explicit
         * JSON null leaves it null.
         */
        @Expose
        private List<Phone> Phone = new ArrayList<Phone>();
        /**
         * Not tied to the list. setPhone does not update it, so getCount() and getPhone().size()
         * can disagree.
         */
        @Expose
        private long Count;

        /**
         * @return The Phone
         */
        public List<Phone> getPhone() {
            // The returned list is the stored one; changing it changes this object.
            return Phone;
        }

        /**
         * @param Phone The Phone
         */
        public void setPhone(List<Phone> Phone) {
            // Stores the caller's list reference without copying.
            this.Phone = Phone;
        }

        /**
         * @return The Count
         */
        public long getCount() {
            return Count;
        }

        /**
         * @param Count The Count
         */
        public void setCount(long Count) {
            this.Count = Count;
        }

    }

    /**
     * CodeAndType is its own field. Nothing builds it from Code and Type, so after setCode or
     * setType it still holds the earlier text.
     */
    public class StreetAvenue {

        @Expose
        private String Name;
        @Expose
        private long Code;
        /**
         * Type is a long and reads 0 when absent. It is unrelated to Address.StreetType, which is
         * set separately.
         */
        @Expose
        private long Type;
        @Expose
        private String CodeAndType;

        /**
         * @return The Name
         */
        public String getName() {
            return Name;
        }

        /**
         * @param Name The Name
         */
        public void setName(String Name) {
            this.Name = Name;
        }

        /**
         * @return The Code
         */
        public long getCode() {
            return Code;
        }

        /**
         * @param Code The Code
         */
        public void setCode(long Code) {
            this.Code = Code;
        }

        /**
         * @return The Type
         */
        public long getType() {
            return Type;
        }

        /**
         * @param Type The Type
         */
        public void setType(long Type) {
            this.Type = Type;
        }

        /**
         * @return The CodeAndType
         */
        public String getCodeAndType() {
            return CodeAndType;
        }

        /**
         * @param CodeAndType The CodeAndType
         */
        public void setCodeAndType(String CodeAndType) {
            this.CodeAndType = CodeAndType;
        }

    }

    public class TownShip {

        @Expose
        private String Name;
        @Expose
        private long Code;

        /**
         * @return The Name
         */
        public String getName() {
            return Name;
        }

        /**
         * @param Name The Name
         */
        public void setName(String Name) {
            this.Name = Name;
        }

        /**
         * @return The Code
         */
        public long getCode() {
            return Code;
        }

        /**
         * @param Code The Code
         */
        public void setCode(long Code) {
            this.Code = Code;
        }

    }

    public class Village {

        @Expose
        private String Name;
        @Expose
        private long Code;

        /**
         * @return The Name
         */
        public String getName() {
            return Name;
        }

        /**
         * @param Name The Name
         */
        public void setName(String Name) {
            this.Name = Name;
        }

        /**
         * @return The Code
         */
        public long getCode() {
            return Code;
        }

        /**
         * @param Code The Code
         */
        public void setCode(long Code) {
            this.Code = Code;
        }

    }

}
