/*
 * Models a JSON request body for a traffic-penalty style payment, filled in by callers through
 * setters and nested objects and turned into JSON by Gson under the @SerializedName keys. Every
 * nested object except DebtDetail and TaxPeriod is created eagerly as an inner-class instance.
 * Callers can therefore chain calls such as getBill().getAmount().setValue(...) without null
 * checks. DebtDetail and TaxPeriod reuse item types from earlier response DTOs and stay null until
 * set. The monetary parts share one shape: a double value plus a Currency whose code starts as
 * TRY. String fields initialised to empty strings are emitted even when untouched, while null ones
 * are dropped under Gson's default settings.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvaza.ziraatmobil.dto.responsedto.GetPaymentTrafficPenaltyListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxPeriodsResponseDTO;

public class TrafficPenaltyPaymentRequestDTO extends BaseRequestDTO{

    /**
     * Eagerly created inner instance bound to this request. A Bill built elsewhere needs an
     * enclosing request, as in request.new Bill(). setBill(null) leaves getBill returning null,
     * because only the installment getter re-creates its object.
     */
    @Expose
    @SerializedName("Bill")
    private Bill bill = new Bill();

    @Expose
    @SerializedName("TrafficPenalty")
    private TrafficPenalty trafficPenalty = new TrafficPenalty();

    @Expose
    @SerializedName("Subscriber")
    private Subscriber subscriber = new Subscriber();

    /**
     * Kept apart from the top-level Amount, and nothing in this class keeps the two in step. For
     * example, Amount 50.0 with an untouched PaidAmount is sent as 50.0 and 0.0.
     */
    @Expose
    @SerializedName("PaidAmount")
    private PaidAmount paidAmount = new PaidAmount();

    /**
     * Holds only the OGS plate string, which stays null, and so is omitted under Gson defaults,
     * until setOGSPlate is called. It is independent of the top-level VehiclePlate.
     */
    @Expose
    @SerializedName("OGSPaymentInfo")
    private OGSPaymentInfo oGSPaymentInfo = new OGSPaymentInfo();

    /**
     * Starts non-null like the other nested objects, but only this one has a getter that replaces
     * a null with a fresh default instance.
     */
    @Expose
    @SerializedName("CreditCardInstallment")
    private CreditCardInstallment creditCardInstallment = new CreditCardInstallment();

    /**
     * Typed by the debt-list response DTO's item class, so an item read from that response can be
     * passed straight back here. It is null until setDebtDetail is called, and omitted from Gson
     * output unless the Gson instance serializes nulls.
     */
    @Expose
    @SerializedName("DebtDetail")
    private GetPaymentTrafficPenaltyListResponseDTO.DebtList debtDetail;


    /**
     * Like DebtDetail, this is typed by a response DTO's list item and has no default, so it is
     * null until setTaxPeriod is called.
     */
    @Expose
    @SerializedName("TaxPeriod")
    private GetTaxPeriodsResponseDTO.TaxPeriodList taxPeriod;

    @Expose
    @SerializedName("Sender")
    private Sender sender = new Sender();

    @Expose
    @SerializedName("Amount")
    private Amount amount = new Amount();

    @Expose
    @SerializedName("VehiclePlate")
    private String vehiclePlate;

    /**
     * A String code, separate from Sender's numeric PaymentType. Each is sent exactly as set, and
     * neither is derived from the other.
     */
    @Expose
    @SerializedName("PaymentTypeCode")
    private String paymentTypeCode;

    @Expose
    @SerializedName("TaxOfficeCode")
    private String taxOfficeCode;

    /**
     * Empty-string default, like PhoneNumber, DueDate and the discount and delay table types.
     * These keys are therefore emitted as "" when unset, while null Strings such as Address,
     * VehiclePlate or TableTypeMain are dropped under Gson defaults.
     */
    @Expose
    @SerializedName("Profession")
    private String profession = "";

    @Expose
    @SerializedName("Address")
    private String address;

    @Expose
    @SerializedName("PhoneNumber")
    private String phoneNumber = "";

    /**
     * Primitive, so it is emitted even when never set, as 0. The same holds for every boolean flag
     * below, each sent as false until set.
     */
    @Expose
    @SerializedName("CorporationCode")
    private long corporationCode;

    @Expose
    @SerializedName("DueDate")
    private String dueDate = "";

    @Expose
    @SerializedName("QueryOnline")
    private String queryOnline;

    @Expose
    @SerializedName("TaxOnline")
    private String taxOnline;

    /**
     * The JSON key keeps the lower-case leading p, unlike the other keys, and the accessors are
     * getPAccruementNo and setPAccruementNo.
     */
    @Expose
    @SerializedName("pAccruementNo")
    private String pAccruementNo;

    @Expose
    @SerializedName("TableTypeMain")
    private String tableTypeMain;

    @Expose
    @SerializedName("TableTypeDiscount")
    private String tableTypeDiscount = "";

    @Expose
    @SerializedName("TableTypeDelay")
    private String tableTypeDelay = "";

    /**
     * The accessors for this flag and IsDeclaration are isIsOnlineProcess and isIsDeclaration,
     * while the later three flags use getX. Gson reads the fields directly, so these accessor
     * names only matter to Java callers.
     */
    @Expose
    @SerializedName("IsOnlineProcess")
    private boolean isOnlineProcess;

    @Expose
    @SerializedName("IsDeclaration")
    private boolean isDeclaration;

    @Expose
    @SerializedName("SaveBeneficiary")
    private boolean saveBeneficiary;

    @Expose
    @SerializedName("AlternativeAccountUsage")
    private boolean alternativeAccountUsage;

    @Expose
    @SerializedName("OverdraftAccountUsage")
    private boolean overdraftAccountUsage;

    public GetPaymentTrafficPenaltyListResponseDTO.DebtList getDebtDetail() {
        return debtDetail;
    }

    public void setDebtDetail(GetPaymentTrafficPenaltyListResponseDTO.DebtList debtDetail) {
        this.debtDetail = debtDetail;
    }

    public Bill getBill() {
        return bill;
    }

    public void setBill(Bill bill) {
        this.bill = bill;
    }

    public TrafficPenalty getTrafficPenalty() {
        return trafficPenalty;
    }

    public void setTrafficPenalty(TrafficPenalty trafficPenalty) {
        this.trafficPenalty = trafficPenalty;
    }

    public Subscriber getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public PaidAmount getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(PaidAmount paidAmount) {
        this.paidAmount = paidAmount;
    }

    public OGSPaymentInfo getOGSPaymentInfo() {
        return oGSPaymentInfo;
    }

    /**
     * Lazily restores the default when the field is null, for example after
     * setCreditCardInstallment(null). Calling this before serialization therefore decides whether
     * CreditCardInstallment is emitted as Number 0 with Description "", or left out under Gson
     * defaults.
     */
    public CreditCardInstallment getCreditCardInstallment() {

        if (this.creditCardInstallment == null) {
            this.creditCardInstallment = new CreditCardInstallment();
        }

        return creditCardInstallment;
    }

    /**
     * Accepts null, and the next getCreditCardInstallment call replaces it with a new default
     * instance.
     */
    public void setCreditCardInstallment(CreditCardInstallment creditCardInstallment) {

        this.creditCardInstallment = creditCardInstallment;
    }

    public void setOGSPaymentInfo(OGSPaymentInfo oGSPaymentInfo) {
        this.oGSPaymentInfo = oGSPaymentInfo;
    }

    public Sender getSender() {
        return sender;
    }

    public void setSender(Sender sender) {
        this.sender = sender;
    }

    public Amount getAmount() {
        return amount;
    }

    public void setAmount(Amount amount) {
        this.amount = amount;
    }

    public String getVehiclePlate() {
        return vehiclePlate;
    }

    public void setVehiclePlate(String vehiclePlate) {
        this.vehiclePlate = vehiclePlate;
    }

    public String getTaxOfficeCode() {
        return taxOfficeCode;
    }

    public void setTaxOfficeCode(String taxOfficeCode) {
        this.taxOfficeCode = taxOfficeCode;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public long getCorporationCode() {
        return corporationCode;
    }

    public void setCorporationCode(long corporationCode) {
        this.corporationCode = corporationCode;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getQueryOnline() {
        return queryOnline;
    }

    public void setQueryOnline(String queryOnline) {
        this.queryOnline = queryOnline;
    }

    public String getTaxOnline() {
        return taxOnline;
    }

    public void setTaxOnline(String taxOnline) {
        this.taxOnline = taxOnline;
    }

    public String getPAccruementNo() {
        return pAccruementNo;
    }

    public void setPAccruementNo(String pAccruementNo) {
        this.pAccruementNo = pAccruementNo;
    }

    public String getTableTypeMain() {
        return tableTypeMain;
    }

    public void setTableTypeMain(String tableTypeMain) {
        this.tableTypeMain = tableTypeMain;
    }

    public String getTableTypeDiscount() {
        return tableTypeDiscount;
    }

    public void setTableTypeDiscount(String tableTypeDiscount) {
        this.tableTypeDiscount = tableTypeDiscount;
    }

    public String getTableTypeDelay() {
        return tableTypeDelay;
    }

    public void setTableTypeDelay(String tableTypeDelay) {
        this.tableTypeDelay = tableTypeDelay;
    }

    public boolean isIsOnlineProcess() {
        return isOnlineProcess;
    }

    public void setIsOnlineProcess(boolean isOnlineProcess) {
        this.isOnlineProcess = isOnlineProcess;
    }

    public boolean isIsDeclaration() {
        return isDeclaration;
    }

    public void setIsDeclaration(boolean isDeclaration) {
        this.isDeclaration = isDeclaration;
    }

    public GetTaxPeriodsResponseDTO.TaxPeriodList getTaxPeriod() {
        return taxPeriod;
    }

    public void setTaxPeriod(GetTaxPeriodsResponseDTO.TaxPeriodList taxPeriod) {
        this.taxPeriod = taxPeriod;
    }

    public String getPaymentTypeCode() {
        return paymentTypeCode;
    }

    public void setPaymentTypeCode(String paymentTypeCode) {
        this.paymentTypeCode = paymentTypeCode;
    }

    public boolean getSaveBeneficiary() {
        return saveBeneficiary;
    }

    public void setSaveBeneficiary(boolean saveBeneficiary) {
        this.saveBeneficiary = saveBeneficiary;
    }

    public boolean getAlternativeAccountUsage() {
        return alternativeAccountUsage;
    }

    public void setAlternativeAccountUsage(boolean alternativeAccountUsage) {
        this.alternativeAccountUsage = alternativeAccountUsage;
    }

    public boolean getOverdraftAccountUsage() {
        return overdraftAccountUsage;
    }

    public void setOverdraftAccountUsage(boolean overdraftAccountUsage) {
        this.overdraftAccountUsage = overdraftAccountUsage;
    }

    /**
     * Serves both as the top-level amount and as Bill's amount type. Each new Amount starts with
     * its own Currency, so changing one currency code leaves the others alone unless one Currency
     * is handed to several setCurrency calls.
     */
    public class Amount {
        @Expose
        @SerializedName("Value")
        private double value;

        @Expose
        @SerializedName("Currency")
        private Currency currency = new Currency();

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public Currency getCurrency() {
            return currency;
        }

        public void setCurrency(Currency currency) {
            this.currency = currency;
        }
    }

    /**
     * Carries a numeric payment type, which is 0 until set, and a birthday string, both sent as
     * their defaults when untouched.
     */
    public class Sender{
        @Expose
        @SerializedName("PaymentType")
        private long paymentType;

        /**
         * The default is the earliest date-time string in this format, sent instead of null when
         * no birthday is given. Subscriber uses the same string for RegistrationDate and
         * SubscriberBirthDay.
         */
        @Expose
        @SerializedName("Birthday")
        private String birthday = "0001-01-01T00:00:00";

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public long getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(long paymentType) {
            this.paymentType = paymentType;
        }
    }

    /**
     * Number starts at 0 and Description at an empty string, so a default instance serializes with
     * both keys present.
     */
    public class CreditCardInstallment {
        @Expose
        @SerializedName("Number")
        private long number;

        @Expose
        @SerializedName("Description")
        private String description = "";

        public long getNumber() {
            return number;
        }

        public void setNumber(long number) {
            this.number = number;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

    }

    public class OGSPaymentInfo {
        @Expose
        @SerializedName("OGSPlate")
        private String oGSPlate;

        public String getOGSPlate() {
            return oGSPlate;
        }

        public void setOGSPlate(String oGSPlate) {
            this.oGSPlate = oGSPlate;
        }
    }

    /**
     * The currency shape used by every amount type in this class, with Code starting as TRY and
     * Index as 0. As a non-static inner class it needs an enclosing request, so outside code
     * writes request.new Currency() before passing it to setCurrency.
     */
    public class Currency {
        @Expose
        @SerializedName("Code")
        private String code = "TRY";

        @Expose
        @SerializedName("Index")
        private long index;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public long getIndex() {
            return index;
        }

        public void setIndex(long index) {
            this.index = index;
        }
    }

    /**
     * Same fields and defaults as Amount but a distinct type, so an Amount cannot be passed to
     * setPaidAmount. Values have to be copied field by field.
     */
    public class PaidAmount {
        @Expose
        @SerializedName("Value")
        private double value;

        @Expose
        @SerializedName("Currency")
        private Currency currency = new Currency();

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public Currency getCurrency() {
            return currency;
        }

        public void setCurrency(Currency currency) {
            this.currency = currency;
        }
    }

    /**
     * SubscriberNo starts empty and the three date-like fields have defaults, while SubscriberName
     * and SubscriberSurName stay null and the numeric ids start at 0.
     */
    public class Subscriber {
        @Expose
        @SerializedName("SubscriberNo")
        private String subscriberNo = "";

        @Expose
        @SerializedName("Id")
        private long id;

        @Expose
        @SerializedName("CustomerNo")
        private long customerNo;

        @Expose
        @SerializedName("ChannelCode")
        private long channelCode;

        @Expose
        @SerializedName("SubscriberName")
        private String subscriberName;

        @Expose
        @SerializedName("SubscriberSurName")
        private String subscriberSurName;

        @Expose
        @SerializedName("SubscriberAdditionalNo")
        private long subscriberAdditionalNo;

        /**
         * Created eagerly, so getSubscriber().getBiller() is non-null unless setBiller replaces
         * it.
         */
        @Expose
        @SerializedName("Biller")
        private Biller biller = new Biller();

        @Expose
        @SerializedName("RegistrationDate")
        private String registrationDate = "0001-01-01T00:00:00";

        @Expose
        @SerializedName("SubscriberBirthDay")
        private String subscriberBirthDay = "0001-01-01T00:00:00";

        public Biller getBiller() {
            return biller;
        }
        public void setBiller(Biller biller) {
            this.biller = biller;
        }

        public String getRegistrationDate() {
            return registrationDate;
        }

        public void setRegistrationDate(String registrationDate) {
            this.registrationDate = registrationDate;
        }

        public String getSubscriberBirthDay() {
            return subscriberBirthDay;
        }

        public void setSubscriberBirthDay(String subscriberBirthDay) {
            this.subscriberBirthDay = subscriberBirthDay;
        }

        public String getSubscriberNo() {
            return subscriberNo;
        }

        public void setSubscriberNo(String subscriberNo) {
            this.subscriberNo = subscriberNo;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getCustomerNo() {
            return customerNo;
        }

        public void setCustomerNo(long customerNo) {
            this.customerNo = customerNo;
        }

        public long getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(long channelCode) {
            this.channelCode = channelCode;
        }

        public String getSubscriberName() {
            return subscriberName;
        }

        public void setSubscriberName(String subscriberName) {
            this.subscriberName = subscriberName;
        }

        public String getSubscriberSurName() {
            return subscriberSurName;
        }

        public void setSubscriberSurName(String subscriberSurName) {
            this.subscriberSurName = subscriberSurName;
        }

        public long getSubscriberAdditionalNo() {
            return subscriberAdditionalNo;
        }

        public void setSubscriberAdditionalNo(long subscriberAdditionalNo) {
            this.subscriberAdditionalNo = subscriberAdditionalNo;
        }


    }

    /**
     * Both expenditure flags are explicitly false, which matches Java's default for boolean.
     * BillerSubNick and BillerName start empty, so they are emitted as "".
     */
    public class Biller {
        @Expose
        @SerializedName("BillerCode")
        private long billerCode;

        @Expose
        @SerializedName("BillerSubCode")
        private long billerSubCode;

        @Expose
        @SerializedName("BillerSubNick")
        private String billerSubNick = "";

        @Expose
        @SerializedName("BillerName")
        private String billerName = "";

        @Expose
        @SerializedName("IsAccountExpenditureExists")
        private boolean isAccountExpenditureExists = false;

        @Expose
        @SerializedName("IsCreditCardExpenditureExists")
        private boolean isCreditCardExpenditureExists = false;

        public boolean getIsAccountExpenditureExists() {
            return isAccountExpenditureExists;
        }

        public void setIsAccountExpenditureExists(boolean isAccountExpenditureExists) {
            this.isAccountExpenditureExists = isAccountExpenditureExists;
        }

        public boolean getIsCreditCardExpenditureExists() {
            return isCreditCardExpenditureExists;
        }

        public void setIsCreditCardExpenditureExists(boolean isCreditCardExpenditureExists) {
            this.isCreditCardExpenditureExists = isCreditCardExpenditureExists;
        }

        public String getBillerSubNick() {
            return billerSubNick;
        }

        public void setBillerSubNick(String billerSubNick) {
            this.billerSubNick = billerSubNick;
        }

        public String getBillerName() {
            return billerName;
        }

        public void setBillerName(String billerName) {
            this.billerName = billerName;
        }

        public long getBillerCode() {
            return billerCode;
        }

        public void setBillerCode(long billerCode) {
            this.billerCode = billerCode;
        }

        public long getBillerSubCode() {
            return billerSubCode;
        }

        public void setBillerSubCode(long billerSubCode) {
            this.billerSubCode = billerSubCode;
        }


    }

    /**
     * BillNo starts empty, but LastPaymentDate has no default. An unset last payment date is
     * therefore omitted under Gson defaults, unlike the top-level DueDate, which is sent as "".
     */
    public class Bill {
        @Expose
        @SerializedName("Id")
        private long id;

        @Expose
        @SerializedName("BillCustomerNo")
        private long billCustomerNo;

        @Expose
        @SerializedName("BillNo")
        private String billNo = "";

        @Expose
        @SerializedName("LastPaymentDate")
        private String lastPaymentDate;

        /**
         * Reuses the top-level Amount type but is a separate instance, so setting the request's
         * Amount does not set the bill's.
         */
        @Expose
        @SerializedName("Amount")
        private Amount amount = new Amount();

        public String getBillNo() {
            return billNo;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getBillCustomerNo() {
            return billCustomerNo;
        }

        public void setBillCustomerNo(long billCustomerNo) {
            this.billCustomerNo = billCustomerNo;
        }

        public String getLastPaymentDate() {
            return lastPaymentDate;
        }

        public void setLastPaymentDate(String lastPaymentDate) {
            this.lastPaymentDate = lastPaymentDate;
        }

        public Amount getAmount() {
            return amount;
        }

        public void setAmount(Amount amount) {
            this.amount = amount;
        }
    }

    /**
     * Groups the discount, delay and total amounts, each its own type with a value and a currency.
     * Nothing in this class computes TotalAmount from the other two: a 100.0 total with a 25.0
     * discount is sent as 100.0 unless TotalAmount is set explicitly.
     */
    public class TrafficPenalty {
        @Expose
        @SerializedName("DiscountAmount")
        private DiscountAmount discountAmount = new DiscountAmount();

        @Expose
        @SerializedName("DelayAmount")
        private DelayAmount delayAmount = new DelayAmount();

        @Expose
        @SerializedName("TotalAmount")
        private TotalAmount totalAmount = new TotalAmount();

        /**
         * The explicit false matches the boolean default. The accessors are named
         * getdiscardHistoryLogging and setdiscardHistoryLogging, with a lower-case d.
         */
        @Expose
        @SerializedName("DiscardHistoryLogging")
        private boolean discardHistoryLogging = false;

        public boolean getdiscardHistoryLogging() {
            return discardHistoryLogging;
        }

        public void setdiscardHistoryLogging(boolean discardHistoryLogging) {
            this.discardHistoryLogging = discardHistoryLogging;
        }

        public DiscountAmount getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(DiscountAmount discountAmount) {
            this.discountAmount = discountAmount;
        }

        public DelayAmount getDelayAmount() {
            return delayAmount;
        }

        public void setDelayAmount(DelayAmount delayAmount) {
            this.delayAmount = delayAmount;
        }

        public TotalAmount getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(TotalAmount totalAmount) {
            this.totalAmount = totalAmount;
        }
    }

    /**
     * TotalAmount, DelayAmount and DiscountAmount all share Amount's shape, each starting at 0.0
     * with its own Currency whose code is TRY.
     */
    public class TotalAmount {
        @Expose
        @SerializedName("Value")
        private double value;

        @Expose
        @SerializedName("Currency")
        private Currency currency = new Currency();

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public Currency getCurrency() {
            return currency;
        }

        public void setCurrency(Currency currency) {
            this.currency = currency;
        }
    }

    public class DelayAmount {
        @Expose
        @SerializedName("Value")
        private double value;

        @Expose
        @SerializedName("Currency")
        private Currency currency = new Currency();

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public Currency getCurrency() {
            return currency;
        }

        public void setCurrency(Currency currency) {
            this.currency = currency;
        }
    }

    public class DiscountAmount {
        @Expose
        @SerializedName("Value")
        private double value;

        @Expose
        @SerializedName("Currency")
        private Currency currency = new Currency();

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public Currency getCurrency() {
            return currency;
        }

        public void setCurrency(Currency currency) {
            this.currency = currency;
        }
    }
}
