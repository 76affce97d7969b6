/*
 * Collects the data for a payment that mixes tax and bill details. It holds entries copied from
 * earlier list responses (debt, tax office, tax type, period), lists of amounts and codes,
 * free-text fields, and nested Bill, Subscriber, Sender, amount and currency objects. The
 * constructor creates every list and most nested objects, so callers fill these in place through
 * the live instances the getters return. The copied response entries and most String fields stay
 * null until set. Every field carries Gson's @Expose, which matters when the Gson instance is
 * built to skip fields that lack it.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxOfficeListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxPeriodsResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxTypesResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.TaxPaymentListResponsePOJO;

import java.util.ArrayList;
import java.util.List;

public class TaxPaymentRequestDTO extends BaseRequestDTO {

    /**
     * Holds a TaxPaymentListResponsePOJO entry. Nothing here creates one, so it is null until
     * setTaxDebtDetail runs.
     */
    @Expose
    private TaxPaymentListResponsePOJO.DebtList TaxDebtDetail;

    /**
     * TaxOffice, Tax and TaxPeriod all reuse entry types from their list responses and are never
     * created in this class. Each stays null until a caller copies in the chosen entry.
     */
    @Expose
    private GetTaxOfficeListResponseDTO.TaxOfficeList TaxOffice;

    @Expose
    private GetTaxTypesResponseDTO.TaxList Tax;

    /**
     * Amounts and DiscountAmounts are separate lists of boxed Doubles. Nothing in this class keeps
     * their sizes or order in step, so a caller that pairs them by index must add to both
     * together.
     */
    @Expose
    private List<Double> Amounts;

    @Expose
    private List<Double> DiscountAmounts;

    /**
     * Starts empty. getSelectedDebts returns this same list, so adding to the result changes the
     * request directly.
     */
    @Expose
    private List<TaxPaymentListResponsePOJO.DebtList> SelectedDebts;

    @Expose
    private GetTaxPeriodsResponseDTO.TaxPeriodList TaxPeriod;

    @Expose
    private String PassportNo, Plate, Profession, Address, PhoneNumber, AccrualDate, AccrualOrder, CorpType, QueryOnline, TaxOnline;

    /**
     * Four String lists, each created empty in the constructor. Their getters return the live
     * list, not a copy.
     */
    @Expose
    private List<String> SubTaxTypeCodes, OpLineOid, OpshoId, TableType;

    @Expose
    private Bill Bill;

    @Expose
    private Subscriber Subscriber;

    /**
     * PaymentTypeCode and IncomingCorpType start as null. TransactionDate is the only one of the
     * three that gets a constructor default.
     */
    @Expose
    private String PaymentTypeCode, IncomingCorpType, TransactionDate;

    @Expose
    private OGSPaymentInfo OGSPaymentInfo;

    @Expose
    private Sender Sender;

    @Expose
    private Amount Amount;

    /**
     * Amount, TLAmount and LimitAmount each pair a value with a currency. They are three separate
     * objects with their own Currency, so setting one never changes another.
     */
    @Expose
    private TLAmount TLAmount;

    @Expose
    private LimitAmount LimitAmount;

    /**
     * All three flags start as false and ScheduleID starts at 0 until their setters run.
     */
    @Expose
    private boolean SaveBeneficiary, AlternativeAccountUsage, OverdraftAccountUsage;

    @Expose
    private long ScheduleID;

    /**
     * The constructor creates every list and each of the Bill, Subscriber, OGSPaymentInfo, Sender,
     * Amount, TLAmount and LimitAmount objects, so getters on a new request return usable
     * instances. Because these are inner classes, each one is bound to this request. The nested
     * constructors go one level deeper: Amount, TLAmount and LimitAmount each create a Currency,
     * and Subscriber creates a Biller. Calling a setter with null later removes this guarantee for
     * that field.
     */
    public TaxPaymentRequestDTO() {
        Amounts = new ArrayList<>();
        DiscountAmounts = new ArrayList<>();
        SelectedDebts = new ArrayList<>();
        SubTaxTypeCodes = new ArrayList<>();
        OpLineOid = new ArrayList<>();
        OpshoId = new ArrayList<>();
        TableType = new ArrayList<>();
        Bill = new Bill();
        Subscriber = new Subscriber();
        OGSPaymentInfo = new OGSPaymentInfo();
        // Sender has no constructor of its own, so after this line its Account and Birthday are
        // null and PaymentType is 0.
        Sender = new Sender();
        Amount = new Amount();
        TLAmount = new TLAmount();
        LimitAmount = new LimitAmount();
        // Uses the same fixed timestamp string, in yyyy-MM-ddTHH:mm:ss layout, that Bill and
        // Subscriber give their date fields. As a result TransactionDate is never null on a new
        // request.
        TransactionDate = "0001-01-01T00:00:00";
    }

    public TaxPaymentListResponsePOJO.DebtList getTaxDebtDetail() {
        return TaxDebtDetail;
    }

    public void setTaxDebtDetail(TaxPaymentListResponsePOJO.DebtList taxDebtDetail) {
        TaxDebtDetail = taxDebtDetail;
    }

    public GetTaxOfficeListResponseDTO.TaxOfficeList getTaxOffice() {
        return TaxOffice;
    }

    public void setTaxOffice(GetTaxOfficeListResponseDTO.TaxOfficeList taxOffice) {
        TaxOffice = taxOffice;
    }

    public GetTaxTypesResponseDTO.TaxList getTax() {
        return Tax;
    }

    public void setTax(GetTaxTypesResponseDTO.TaxList tax) {
        Tax = tax;
    }

    /**
     * Returns the list itself rather than a copy, so changes made through it are visible in the
     * request.
     */
    public List<Double> getAmounts() {
        return Amounts;
    }

    /**
     * Replaces the list outright. Passing null leaves Amounts null, which the constructor
     * otherwise avoids.
     */
    public void setAmounts(List<Double> amounts) {
        Amounts = amounts;
    }

    public List<Double> getDiscountAmounts() {
        return DiscountAmounts;
    }

    public void setDiscountAmounts(List<Double> discountAmounts) {
        DiscountAmounts = discountAmounts;
    }

    public List<TaxPaymentListResponsePOJO.DebtList> getSelectedDebts() {
        return SelectedDebts;
    }

    public void setSelectedDebts(List<TaxPaymentListResponsePOJO.DebtList> selectedDebts) {
        SelectedDebts = selectedDebts;
    }

    public GetTaxPeriodsResponseDTO.TaxPeriodList getTaxPeriod() {
        return TaxPeriod;
    }

    public void setTaxPeriod(GetTaxPeriodsResponseDTO.TaxPeriodList taxPeriod) {
        TaxPeriod = taxPeriod;
    }

    public String getPassportNo() {
        return PassportNo;
    }

    public void setPassportNo(String passportNo) {
        PassportNo = passportNo;
    }

    public String getPlate() {
        return Plate;
    }

    public void setPlate(String plate) {
        Plate = plate;
    }

    public String getProfession() {
        return Profession;
    }

    public void setProfession(String profession) {
        Profession = profession;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getAccrualDate() {
        return AccrualDate;
    }

    public void setAccrualDate(String accrualDate) {
        AccrualDate = accrualDate;
    }

    public String getAccrualOrder() {
        return AccrualOrder;
    }

    public void setAccrualOrder(String accrualOrder) {
        AccrualOrder = accrualOrder;
    }

    public String getCorpType() {
        return CorpType;
    }

    public void setCorpType(String corpType) {
        CorpType = corpType;
    }

    public String getQueryOnline() {
        return QueryOnline;
    }

    public void setQueryOnline(String queryOnline) {
        this.QueryOnline = queryOnline;
    }

    public String getTaxOnline() {
        return TaxOnline;
    }

    public void setTaxOnline(String taxOnline) {
        this.TaxOnline = taxOnline;
    }

    public List<String> getSubTaxTypeCodes() {
        return SubTaxTypeCodes;
    }

    public void setSubTaxTypeCodes(List<String> subTaxTypeCodes) {
        SubTaxTypeCodes = subTaxTypeCodes;
    }

    public String getIncomingCorpType() {
        return IncomingCorpType;
    }

    public void setIncomingCorpType(String incomingCorpType) {
        IncomingCorpType = incomingCorpType;
    }

    public List<String> getOpLineOid() {
        return OpLineOid;
    }

    public void setOpLineOid(List<String> opLineOid) {
        OpLineOid = opLineOid;
    }

    public List<String> getOpshoId() {
        return OpshoId;
    }

    public void setOpshoId(List<String> opshoId) {
        OpshoId = opshoId;
    }

    public List<String> getTableType() {
        return TableType;
    }

    public void setTableType(List<String> tableType) {
        TableType = tableType;
    }

    public TaxPaymentRequestDTO.Bill getBill() {
        return Bill;
    }

    /**
     * Bill is an inner class, so a replacement has to be built from a request instance, for
     * example request.new Bill().
     */
    public void setBill(TaxPaymentRequestDTO.Bill bill) {
        Bill = bill;
    }

    public TaxPaymentRequestDTO.Subscriber getSubscriber() {
        return Subscriber;
    }

    public void setSubscriber(TaxPaymentRequestDTO.Subscriber subscriber) {
        Subscriber = subscriber;
    }

    public String getPaymentTypeCode() {
        return PaymentTypeCode;
    }

    public void setPaymentTypeCode(String paymentTypeCode) {
        PaymentTypeCode = paymentTypeCode;
    }

    public TaxPaymentRequestDTO.OGSPaymentInfo getOGSPaymentInfo() {
        return OGSPaymentInfo;
    }

    public void setOGSPaymentInfo(TaxPaymentRequestDTO.OGSPaymentInfo OGSPaymentInfo) {
        // The parameter has the same name as the field, so the this. prefix is what makes the
        // assignment reach the field. Without it, the parameter would just be assigned to itself.
        this.OGSPaymentInfo = OGSPaymentInfo;
    }

    public TaxPaymentRequestDTO.Sender getSender() {
        return Sender;
    }

    public void setSender(TaxPaymentRequestDTO.Sender sender) {
        Sender = sender;
    }

    public TaxPaymentRequestDTO.Amount getAmount() {
        return Amount;
    }

    public void setAmount(TaxPaymentRequestDTO.Amount amount) {
        Amount = amount;
    }

    public TaxPaymentRequestDTO.TLAmount getTLAmount() {
        return TLAmount;
    }

    public void setTLAmount(TaxPaymentRequestDTO.TLAmount TLAmount) {
        // The parameter again shadows the field, so this. selects the field.
        this.TLAmount = TLAmount;
    }

    public TaxPaymentRequestDTO.LimitAmount getLimitAmount() {
        return LimitAmount;
    }

    public void setLimitAmount(TaxPaymentRequestDTO.LimitAmount limitAmount) {
        LimitAmount = limitAmount;
    }

    public boolean isSaveBeneficiary() {
        return SaveBeneficiary;
    }

    public void setSaveBeneficiary(boolean saveBeneficiary) {
        SaveBeneficiary = saveBeneficiary;
    }

    public boolean isAlternativeAccountUsage() {
        return AlternativeAccountUsage;
    }

    public void setAlternativeAccountUsage(boolean AlternativeAccountUsage) {
        // The parameter name shadows the field, so this. is required for the value to be stored.
        this.AlternativeAccountUsage = AlternativeAccountUsage;
    }

    public boolean isOverdraftAccountUsage() {
        return OverdraftAccountUsage;
    }

    public void setOverdraftAccountUsage(boolean overdraftAccountUsage) {
        OverdraftAccountUsage = overdraftAccountUsage;
    }

    public long getScheduleID() {
        return ScheduleID;
    }

    public void setScheduleID(long ScheduleID) {
        // The parameter is also named ScheduleID, so this. is what writes the field.
        this.ScheduleID = ScheduleID;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }

    /**
     * The constructor sets BillNo to an empty string and LastPaymentDate to the shared timestamp
     * default. The long Id and BillCustomerNo start at 0.
     */
    public class Bill {

        @Expose
        private String BillNo;
        @Expose
        private long BillCustomerNo;
        @Expose
        private String LastPaymentDate;
        @Expose
        private long Id;

        public Bill() {
            BillNo = "";
            LastPaymentDate = "0001-01-01T00:00:00";
        }

        public long getId() {
            return Id;
        }

        public void setId(long Id) {
            this.Id = Id;
        }

        public String getBillNo() {
            return BillNo;
        }

        public void setBillNo(String billNo) {
            BillNo = billNo;
        }

        public long getBillCustomerNo() {
            return BillCustomerNo;
        }

        public void setBillCustomerNo(long billCustomerNo) {
            BillCustomerNo = billCustomerNo;
        }

        public String getLastPaymentDate() {
            return LastPaymentDate;
        }

        public void setLastPaymentDate(String lastPaymentDate) {
            LastPaymentDate = lastPaymentDate;
        }
    }

    /**
     * Value is a double that starts at 0.0. Amount, TLAmount and LimitAmount have the same shape
     * but are distinct types, so one cannot be passed where another is expected.
     */
    public class Amount {

        @Expose
        private double Value;
        @Expose
        private TaxPaymentRequestDTO.Currency Currency;

        public Amount() {
            // Currency is also an inner class of the request. Creating it inside Amount makes
            // Amount's enclosing request its outer instance, and Index starts at 0 while Code
            // starts as null.
            Currency = new TaxPaymentRequestDTO.Currency();
        }

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            Value = value;
        }

        public TaxPaymentRequestDTO.Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(TaxPaymentRequestDTO.Currency currency) {
            Currency = currency;
        }
    }

    /**
     * The constructor creates the Biller, sets SubscriberNo to an empty string, and sets both date
     * fields to the shared timestamp default. The four long IDs start at 0.
     */
    public class Subscriber {

        @Expose
        private long Id;
        @Expose
        private long ChannelCode;
        @Expose
        private long CustomerNo;
        @Expose
        private long SubscriberAdditionalNo;
        @Expose
        private TaxPaymentRequestDTO.Biller Biller;
        @Expose
        private String SubscriberNo;
        @Expose
        private String RegistrationDate;
        @Expose
        private String SubscriberBirthDay;

        public Subscriber() {
            Biller = new TaxPaymentRequestDTO.Biller();
            SubscriberNo = "";
            RegistrationDate = "0001-01-01T00:00:00";
            SubscriberBirthDay = "0001-01-01T00:00:00";
        }

        public long getId() {
            return Id;
        }

        public void setId(long id) {
            Id = id;
        }

        public TaxPaymentRequestDTO.Biller getBiller() {
            return Biller;
        }

        public void setBiller(TaxPaymentRequestDTO.Biller biller) {
            Biller = biller;
        }

        public String getSubscriberNo() {
            return SubscriberNo;
        }

        public void setSubscriberNo(String subscriberNo) {
            SubscriberNo = subscriberNo;
        }

        public long getCustomerNo() {
            return CustomerNo;
        }

        public void setCustomerNo(long customerNo) {
            CustomerNo = customerNo;
        }

        public long getChannelCode() {
            return ChannelCode;
        }

        public void setChannelCode(long channelCode) {
            ChannelCode = channelCode;
        }

        public String getRegistrationDate() {
            return RegistrationDate;
        }

        public void setRegistrationDate(String registrationDate) {
            RegistrationDate = registrationDate;
        }

        public long getSubscriberAdditionalNo() {
            return SubscriberAdditionalNo;
        }

        public void setSubscriberAdditionalNo(long subscriberAdditionalNo) {
            SubscriberAdditionalNo = subscriberAdditionalNo;
        }

        public String getSubscriberBirthDay() {
            return SubscriberBirthDay;
        }

        public void setSubscriberBirthDay(String subscriberBirthDay) {
            SubscriberBirthDay = subscriberBirthDay;
        }
    }

    /**
     * Has the same layout as Amount: a double Value at 0.0 and a Currency of its own created on
     * construction.
     */
    public class LimitAmount {

        @Expose
        private double Value;
        @Expose
        private TaxPaymentRequestDTO.Currency Currency;

        public LimitAmount() {
            Currency = new TaxPaymentRequestDTO.Currency();
        }

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            Value = value;
        }

        public TaxPaymentRequestDTO.Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(TaxPaymentRequestDTO.Currency currency) {
            Currency = currency;
        }
    }

    /**
     * Holds a single plate string, which is set to an empty string rather than null on
     * construction.
     */
    public class OGSPaymentInfo {

        @Expose
        private String OGSPlate;

        public OGSPaymentInfo() {
            OGSPlate = "";
        }

        public String getOGSPlate() {
            return OGSPlate;
        }

        public void setOGSPlate(String OGSPlate) {
            this.OGSPlate = OGSPlate;
        }
    }

    /**
     * Biller has no constructor, so BillerSubNick and BillerName stay null and both flags stay
     * false unless set. The codes are long, wider than the int codes in SubscriberListRequestDTO.
     */
    public class Biller {

        @Expose
        private long BillerCode;
        @Expose
        private long BillerSubCode;
        @Expose
        private String BillerSubNick;
        @Expose
        private String BillerName;
        @Expose
        private boolean IsAccountExpenditureExists;
        @Expose
        private boolean IsCreditCardExpenditureExists;

        public long getBillerCode() {
            return BillerCode;
        }

        public void setBillerCode(long billerCode) {
            BillerCode = billerCode;
        }

        public long getBillerSubCode() {
            return BillerSubCode;
        }

        public void setBillerSubCode(long billerSubCode) {
            BillerSubCode = billerSubCode;
        }

        public String getBillerSubNick() {
            return BillerSubNick;
        }

        public void setBillerSubNick(String billerSubNick) {
            BillerSubNick = billerSubNick;
        }

        public String getBillerName() {
            return BillerName;
        }

        public void setBillerName(String billerName) {
            BillerName = billerName;
        }

        public boolean isIsAccountExpenditureExists() {
            return IsAccountExpenditureExists;
        }

        public void setIsAccountExpenditureExists(boolean isAccountExpenditureExists) {
            IsAccountExpenditureExists = isAccountExpenditureExists;
        }

        public boolean isIsCreditCardExpenditureExists() {
            return IsCreditCardExpenditureExists;
        }

        public void setIsCreditCardExpenditureExists(boolean isCreditCardExpenditureExists) {
            IsCreditCardExpenditureExists = isCreditCardExpenditureExists;
        }
    }

    /**
     * Sender has no constructor, so Account stays null until set and Birthday is a String with no
     * default layout. PaymentType is a long code, separate from the outer String PaymentTypeCode.
     */
    public class Sender {

        @Expose
        private long PaymentType;
        @Expose
        private AccountListResponsePOJO.AccountList Account;
        @Expose
        private String Birthday;

        public long getPaymentType() {
            return PaymentType;
        }

        public void setPaymentType(long paymentType) {
            PaymentType = paymentType;
        }

        public AccountListResponsePOJO.AccountList getAccount() {
            return Account;
        }

        public void setAccount(AccountListResponsePOJO.AccountList account) {
            Account = account;
        }

        public String getBirthday() {
            return Birthday;
        }

        public void setBirthday(String birthday) {
            Birthday = birthday;
        }
    }

    /**
     * Unlike Amount, Value here is a long and cannot hold fractions. No constructor creates
     * Currency, so it stays null until setCurrency runs. Instances are built through a request, as
     * request.new TaxDueAmount().
     */
    public class TaxDueAmount {

        @Expose
        private long Value;
        @Expose
        private TaxPaymentRequestDTO.Currency Currency;

        public long getValue() {
            return Value;
        }

        public void setValue(long value) {
            Value = value;
        }

        public TaxPaymentRequestDTO.Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(TaxPaymentRequestDTO.Currency currency) {
            Currency = currency;
        }
    }

    /**
     * Has the same layout as Amount and LimitAmount: a double Value and a Currency of its own
     * created on construction.
     */
    public class TLAmount {

        @Expose
        private double Value;
        @Expose
        private TaxPaymentRequestDTO.Currency Currency;

        public TLAmount() {
            Currency = new TaxPaymentRequestDTO.Currency();
        }

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            Value = value;
        }

        public TaxPaymentRequestDTO.Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(TaxPaymentRequestDTO.Currency currency) {
            Currency = currency;
        }
    }

    /**
     * No constructor sets either field, so a new Currency has Index 0 and a null Code until its
     * setters run.
     */
    public class Currency {

        @Expose
        private long Index;
        @Expose
        private String Code;

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public long getIndex() {
            return Index;
        }

        public void setIndex(long index) {
            Index = index;
        }
    }

}
