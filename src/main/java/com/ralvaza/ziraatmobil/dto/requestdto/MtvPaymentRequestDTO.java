/*
 * Carries the fields of a payment request as a plain Gson-mapped object: each field pairs a Java
 * name with a fixed JSON key through @SerializedName, and @Expose marks it for Gson instances that
 * skip unannotated fields. A caller builds one instance, fills it through the setters and the
 * nested getters, and Gson reads the fields directly, so what is sent is whatever the fields hold
 * at that moment. Most nested objects (vehicle, bill, subscriber, amounts and their currencies)
 * are created together with the outer object, while the credit card installment is created lazily
 * by its getter. Two fields reuse nested types from response DTOs, so entries received earlier can
 * be placed straight into this request.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvaza.ziraatmobil.dto.responsedto.GetPaymentMTVListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxPeriodsResponseDTO;

/**
 * Extends BaseRequestDTO, so the serialized body also holds the base class's fields. Every nested
 * class here is a non-static inner class, so code outside this class creates one as request.new
 * Vehicle(), and each such instance keeps an implicit reference to its enclosing request.
 */
public class MtvPaymentRequestDTO extends BaseRequestDTO {
    /**
     * A primitive long is never null, so Gson writes it even when the caller never set it, as 0.
     */
    @Expose
    @SerializedName("CorporationCode")
    private long corporationCode;
    /**
     * Empty-string defaults such as this one mean the key carries "" when unset, while fields with
     * no initializer, like taxOfficeCode or address, stay null until set.
     */
    @SerializedName("FatherName")
    @Expose
    private String fatherName = "";
    /**
     * Starts at "-1" rather than empty, so a caller that never sets it sends "-1".
     */
    @SerializedName("TrafficBeginDate")
    @Expose
    private String trafficBeginDate = "-1";
    /**
     * Reuses the debt entry type of GetPaymentMTVListResponseDTO, so an entry taken from that
     * response can be passed back as is; null until setMtvDebtDetail is called.
     */
    @SerializedName("MtvDebtDetail")
    @Expose
    private GetPaymentMTVListResponseDTO.DebtList mtvDebtDetail;
    /**
     * Created with the request, so getVehicle().setPlate(...) works on a fresh instance without a
     * null check; see Vehicle for its -1 numeric defaults.
     */
    @SerializedName("Vehicle")
    @Expose
    private Vehicle vehicle = new Vehicle();
    @SerializedName("TaxOfficeCode")
    @Expose
    private String taxOfficeCode;
    @SerializedName("Profession")
    @Expose
    private String profession = "";
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber = "";
    @SerializedName("DueDate")
    @Expose
    private String dueDate = "";
    /**
     * Created eagerly like vehicle, so its value starts at 0.0 and its currency object already
     * exists with a null code.
     */
    @SerializedName("DelayInterest")
    @Expose
    private DelayInterest delayInterest = new DelayInterest();
    /**
     * Unlike tableType1086 below, this one has no initializer and stays null until set; the two
     * keys differ only in their numeric suffix, so keep them apart when filling the request.
     */
    @SerializedName("TableType9034")
    @Expose
    private String tableType9034;
    @SerializedName("TableType1086")
    @Expose
    private String tableType1086 = "";
    /**
     * mahsup1 and mahsup2 are primitive longs, both 0 until set.
     */
    @SerializedName("Mahsup1")
    @Expose
    private long mahsup1;
    @SerializedName("Mahsup2")
    @Expose
    private long mahsup2;
    /**
     * The JSON key is pinned to PAccruementNo by the annotation, so renaming the Java field or its
     * accessors does not change the wire format; the same holds for every annotated field here.
     */
    @SerializedName("PAccruementNo")
    @Expose
    private String pAccruementNo;
    @SerializedName("QueryOnline")
    @Expose
    private String queryOnline;
    @SerializedName("TaxOfficeOnline")
    @Expose
    private String taxOfficeOnline;
    @SerializedName("CorpType")
    @Expose
    private String corpType = "";
    @SerializedName("IncomingCorpType")
    @Expose
    private String incomingCorpType = "";
    /**
     * Reuses the period entry type of GetTaxPeriodsResponseDTO; null until setTaxPeriod is called.
     */
    @SerializedName("TaxPeriod")
    @Expose
    private GetTaxPeriodsResponseDTO.TaxPeriodList taxPeriod;
    /**
     * Both boolean flags default to false; their getters are named isIsOnlineProcess and
     * isIsDeclaration, and callers must use those names as they stand.
     */
    @SerializedName("IsOnlineProcess")
    @Expose
    private boolean isOnlineProcess;
    @SerializedName("IsDeclaration")
    @Expose
    private boolean isDeclaration;
    /**
     * Bill and subscriber are created eagerly, and the subscriber in turn creates its Biller, so a
     * chain such as getSubscriber().getBiller().setBillerCode(...) needs no null checks on a fresh
     * request.
     */
    @SerializedName("Bill")
    @Expose
    private Bill bill = new Bill();
    @SerializedName("Subscriber")
    @Expose
    private Subscriber subscriber = new Subscriber();
    /**
     * A string kept apart from Sender.paymentType, which is a long; setting one does not change
     * the other.
     */
    @SerializedName("PaymentTypeCode")
    @Expose
    private String paymentTypeCode;
    @SerializedName("PaidAmount")
    @Expose
    private PaidAmount paidAmount = new PaidAmount();
    /**
     * Created eagerly so its only value, the plate, can be set through getOGSPaymentInfo() without
     * creating the object first.
     */
    @SerializedName("OGSPaymentInfo")
    @Expose
    private OGSPaymentInfo oGSPaymentInfo = new OGSPaymentInfo();
    /**
     * No initializer: stays null until getCreditCardInstallment or setCreditCardInstallment gives
     * it a value.
     */
    @SerializedName("CreditCardInstallment")
    @Expose
    private CreditCardInstallment creditCardInstallment;
    @SerializedName("Sender")
    @Expose
    private Sender sender = new Sender();
    /**
     * amount, tLAmount and limitAmount are three distinct classes with the same
     * value-plus-currency layout, each holding its own Currency, so updating one never changes
     * another; Bill also holds a separate Amount of its own.
     */
    @SerializedName("Amount")
    @Expose
    private Amount amount = new Amount();
    @SerializedName("TLAmount")
    @Expose
    private TLAmount tLAmount = new TLAmount();
    @SerializedName("LimitAmount")
    @Expose
    private LimitAmount limitAmount = new LimitAmount();
    /**
     * Null until set; no default date is supplied.
     */
    @Expose
    @SerializedName("TransactionDate")
    private String transactionDate;

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getTrafficBeginDate() {
        return trafficBeginDate;
    }

    public void setTrafficBeginDate(String trafficBeginDate) {
        this.trafficBeginDate = trafficBeginDate;
    }

    public GetPaymentMTVListResponseDTO.DebtList getMtvDebtDetail() {
        return mtvDebtDetail;
    }

    public void setMtvDebtDetail(GetPaymentMTVListResponseDTO.DebtList mtvDebtDetail) {
        this.mtvDebtDetail = mtvDebtDetail;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    /**
     * Replaces the eagerly created instance; passing null makes getVehicle return null, and
     * chained calls on it then throw NullPointerException. The same holds for the other setters
     * that replace eager nested objects.
     */
    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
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

    public long getMahsup1() {
        return mahsup1;
    }

    public void setMahsup1(long mahsup1) {
        this.mahsup1 = mahsup1;
    }

    public long getMahsup2() {
        return mahsup2;
    }

    public void setMahsup2(long mahsup2) {
        this.mahsup2 = mahsup2;
    }

    public DelayInterest getDelayInterest() {
        return delayInterest;
    }

    public void setDelayInterest(DelayInterest delayInterest) {
        this.delayInterest = delayInterest;
    }

    public String getQueryOnline() {
        return queryOnline;
    }

    public void setQueryOnline(String queryOnline) {
        this.queryOnline = queryOnline;
    }

    public String getTaxOfficeOnline() {
        return taxOfficeOnline;
    }

    public void setTaxOfficeOnline(String taxOfficeOnline) {
        this.taxOfficeOnline = taxOfficeOnline;
    }

    public String getTableType9034() {
        return tableType9034;
    }

    public void setTableType9034(String tableType9034) {
        this.tableType9034 = tableType9034;
    }

    public String getTableType1086() {
        return tableType1086;
    }

    public void setTableType1086(String tableType1086) {
        this.tableType1086 = tableType1086;
    }

    public String getPAccruementNo() {
        return pAccruementNo;
    }

    public void setPAccruementNo(String pAccruementNo) {
        this.pAccruementNo = pAccruementNo;
    }

    public String getCorpType() {
        return corpType;
    }

    public void setCorpType(String corpType) {
        this.corpType = corpType;
    }

    public String getIncomingCorpType() {
        return incomingCorpType;
    }

    public void setIncomingCorpType(String incomingCorpType) {
        this.incomingCorpType = incomingCorpType;
    }

    public GetTaxPeriodsResponseDTO.TaxPeriodList getTaxPeriod() {
        return taxPeriod;
    }

    public void setTaxPeriod(GetTaxPeriodsResponseDTO.TaxPeriodList taxPeriod) {
        this.taxPeriod = taxPeriod;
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

    public Bill getBill() {
        return bill;
    }

    public void setBill(Bill bill) {
        this.bill = bill;
    }

    public Subscriber getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public String getPaymentTypeCode() {
        return paymentTypeCode;
    }

    public void setPaymentTypeCode(String paymentTypeCode) {
        this.paymentTypeCode = paymentTypeCode;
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

    public void setOGSPaymentInfo(OGSPaymentInfo oGSPaymentInfo) {
        this.oGSPaymentInfo = oGSPaymentInfo;
    }

    /**
     * Creates an empty installment on first read and stores it, so a read changes the request:
     * after this call the field is no longer null and is serialized with number 0 and a null
     * description. Gson reads the field itself, so a request whose getter was never called keeps
     * the field null.
     */
    public CreditCardInstallment getCreditCardInstallment() {
        if (creditCardInstallment == null) {
            creditCardInstallment = new CreditCardInstallment();
        }
        return creditCardInstallment;
    }

    /**
     * Setting null resets the lazy state; the next getCreditCardInstallment call creates a new
     * empty instance.
     */
    public void setCreditCardInstallment(CreditCardInstallment creditCardInstallment) {
        this.creditCardInstallment = creditCardInstallment;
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

    public TLAmount getTLAmount() {
        return tLAmount;
    }

    public void setTLAmount(TLAmount tLAmount) {
        this.tLAmount = tLAmount;
    }

    public LimitAmount getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(LimitAmount limitAmount) {
        this.limitAmount = limitAmount;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    /**
     * Paid amount as a double plus a currency; a double holds binary fractions, so a value like
     * 0.1 is stored only approximately.
     */
    public class PaidAmount {

        @SerializedName("Value")
        @Expose
        private double value;
        /**
         * Each PaidAmount creates its own Currency, so no two amount objects share one unless a
         * caller sets the same instance on both.
         */
        @SerializedName("Currency")
        @Expose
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
     * Serialized as a nested object under OGSPaymentInfo with the single key OGSPlate; the plate
     * is null until set.
     */
    public class OGSPaymentInfo {

        @SerializedName("OGSPlate")
        @Expose
        private String oGSPlate;

        public String getOGSPlate() {
            return oGSPlate;
        }

        public void setOGSPlate(String oGSPlate) {
            this.oGSPlate = oGSPlate;
        }

    }

    /**
     * number is a primitive long, so a freshly created installment, such as one made by the lazy
     * getter, carries 0 and a null description.
     */
    public class CreditCardInstallment {

        @SerializedName("Number")
        @Expose
        private long number;
        @SerializedName("Description")
        @Expose
        private String description;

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

    /**
     * Holds a single long under PaymentType, 0 until set.
     */
    public class Sender {

        @SerializedName("PaymentType")
        @Expose
        private long paymentType;

        public long getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(long paymentType) {
            this.paymentType = paymentType;
        }

    }

    /**
     * Its Amount is a separate instance from the outer request's amount, so the outer setAmount
     * does not touch it; billNo starts empty, id and billCustomerNo at 0, lastPaymentDate null.
     */
    public class Bill {

        @SerializedName("Id")
        @Expose
        private long id;
        @SerializedName("BillNo")
        @Expose
        private String billNo = "";
        @SerializedName("BillCustomerNo")
        @Expose
        private long billCustomerNo;
        @SerializedName("LastPaymentDate")
        @Expose
        private String lastPaymentDate;
        @SerializedName("Amount")
        @Expose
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
     * Ids and numbers are primitive longs defaulting to 0; subscriberNo starts empty while the
     * name fields start null.
     */
    public class Subscriber {

        @SerializedName("Id")
        @Expose
        private long id;
        @SerializedName("CustomerNo")
        @Expose
        private long customerNo;
        /**
         * Created per subscriber; replacing it through setBiller(null) leaves getBiller returning
         * null.
         */
        @SerializedName("Biller")
        @Expose
        private Biller biller = new Biller();
        @SerializedName("SubscriberNo")
        @Expose
        private String subscriberNo = "";
        @SerializedName("SubscriberName")
        @Expose
        private String subscriberName;
        @SerializedName("SubscriberSurName")
        @Expose
        private String subscriberSurName;
        @SerializedName("SubscriberAdditionalNo")
        @Expose
        private long subscriberAdditionalNo;
        @SerializedName("ChannelCode")
        @Expose
        private long channelCode;

        public Biller getBiller() {
            return biller;
        }

        public void setBiller(Biller biller) {
            this.biller = biller;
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
     * The codes are longs defaulting to 0 and the two text fields start as empty strings, so a
     * fresh Biller carries no null values.
     */
    public class Biller {

        @SerializedName("BillerCode")
        @Expose
        private long billerCode;
        @SerializedName("BillerSubCode")
        @Expose
        private long billerSubCode;
        @SerializedName("BillerSubNick")
        @Expose
        private String billerSubNick = "";
        @SerializedName("BillerName")
        @Expose
        private String billerName = "";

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
     * Value-plus-currency pair used both by the outer request and, as a separate instance, by
     * Bill.
     */
    public class Amount {

        @SerializedName("Value")
        @Expose
        private double value;
        @SerializedName("Currency")
        @Expose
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

    public class TLAmount {

        @SerializedName("Value")
        @Expose
        private double value;
        @SerializedName("Currency")
        @Expose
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

    public class LimitAmount {

        @SerializedName("Value")
        @Expose
        private double value;
        @SerializedName("Currency")
        @Expose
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
     * Each numeric attribute starts at -1, so a value that was never set is sent as -1 and stays
     * distinct from a real 0; only the plate starts null.
     */
    public class Vehicle {

        @SerializedName("Plate")
        @Expose
        private String plate;
        @SerializedName("Type")
        @Expose
        private long type = -1;
        @SerializedName("Weight")
        @Expose
        private long weight = -1;
        @SerializedName("Volume")
        @Expose
        private long volume = -1;
        @SerializedName("Capacity")
        @Expose
        private long capacity = -1;
        @SerializedName("Power")
        @Expose
        private long power = -1;
        @SerializedName("Model")
        @Expose
        private long model = -1;

        public long getType() {
            return type;
        }

        public void setType(long type) {
            this.type = type;
        }

        public long getWeight() {
            return weight;
        }

        public void setWeight(long weight) {
            this.weight = weight;
        }

        public long getVolume() {
            return volume;
        }

        public void setVolume(long volume) {
            this.volume = volume;
        }

        public long getCapacity() {
            return capacity;
        }

        public void setCapacity(long capacity) {
            this.capacity = capacity;
        }

        public long getPower() {
            return power;
        }

        public void setPower(long power) {
            this.power = power;
        }

        public long getModel() {
            return model;
        }

        public void setModel(long model) {
            this.model = model;
        }

        public String getPlate() {
            return plate;
        }

        public void setPlate(String plate) {
            this.plate = plate;
        }

    }

    /**
     * Same value-plus-currency layout as Amount, with its own Currency instance; the classes of
     * this shape below follow the same pattern.
     */
    public class RemainingDebitLocalCurrency {

        @SerializedName("Value")
        @Expose
        private double value;
        @SerializedName("Currency")
        @Expose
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
     * Same layout as Amount; one instance is created eagerly through the delayInterest field.
     */
    public class DelayInterest {

        @SerializedName("Value")
        @Expose
        private double value;
        @SerializedName("Currency")
        @Expose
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

    public class MinPaymentAmountLocalCurrency {

        @SerializedName("Value")
        @Expose
        private double value;
        @SerializedName("Currency")
        @Expose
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

    public class MinPaymentAmountForeignCurrency {

        @SerializedName("Value")
        @Expose
        private double value;
        @SerializedName("Currency")
        @Expose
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

    public class RemainingDebitForeignCurrency {

        @SerializedName("Value")
        @Expose
        private double value;
        @SerializedName("Currency")
        @Expose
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

    public class TaxDueAmount {

        @SerializedName("Value")
        @Expose
        private double value;
        @SerializedName("Currency")
        @Expose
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
     * code is a string, null until set, and index a long defaulting to 0; each amount-shaped class
     * above creates its own instance of this.
     */
    public class Currency {

        @SerializedName("Code")
        @Expose
        private String code;
        @SerializedName("Index")
        @Expose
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
     * Groups an error code with a tax office code and name, all strings that start null.
     */
    public class ResultSummary {

        @SerializedName("ErrorCode")
        @Expose
        private String errorCode;
        @SerializedName("TaxOfficeCode")
        @Expose
        private String taxOfficeCode;
        @SerializedName("TaxOfficeName")
        @Expose
        private String taxOfficeName;

        public String getTaxOfficeCode() {
            return taxOfficeCode;
        }

        public void setTaxOfficeCode(String taxOfficeCode) {
            this.taxOfficeCode = taxOfficeCode;
        }

        public String getTaxOfficeName() {
            return taxOfficeName;
        }

        public void setTaxOfficeName(String taxOfficeName) {
            this.taxOfficeName = taxOfficeName;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

    }
}
