/*
 * Maps a reply listing closed accounts for Gson. Each AccountList entry points to its own Balance,
 * Branch and Currency objects, which are nested non-static classes of this response.
 * BaseResponsePOJO supplies the common response fields. Every method only returns or stores a
 * single field, so any check or conversion, such as parsing the date strings, is left to the
 * calling code.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ClosedAccountListResponsePOJO extends BaseResponsePOJO {

    /**
     * Starts as an empty ArrayList, so getAccountList on a newly built object gives an empty list
     * rather than null until a setter or the parser replaces it. The field and the element class
     * share the name AccountList; Java keeps type names and field names apart, so
     * List<AccountList> refers to the inner class.
     */
    @Expose
    private List<AccountList> AccountList = new ArrayList<>();
    /**
     * Boxed, so it is null when the response leaves it out.
     */
    @Expose
    private Boolean DiscardHistoryLogging;

    public List<AccountList> getAccountList() {
        return AccountList;
    }

    public void setAccountList(List<AccountList> AccountList) {
        this.AccountList = AccountList;
    }

    public Boolean getDiscardHistoryLogging() {
        return DiscardHistoryLogging;
    }

    public void setDiscardHistoryLogging(Boolean DiscardHistoryLogging) {
        this.DiscardHistoryLogging = DiscardHistoryLogging;
    }

    /**
     * Unlike the Currency in the tax response, Default and Index are boxed here, so each can be
     * null and unboxing it throws NullPointerException.
     */
    public class Currency {

        @Expose
        private String Code;
        @Expose
        private Boolean Default;
        /**
         * Object-typed, like Type below: Gson stores whatever JSON value arrives, for example a
         * String, a Double for a number, or a Map for an object.
         */
        @Expose
        private Object FullName;
        @Expose
        private Integer Index;
        @Expose
        private Object Type;

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public Object getType() {
            return Type;
        }

        public void setType(Object Type) {
            this.Type = Type;
        }

        public Object getFullName() {
            return FullName;
        }

        public void setFullName(Object FullName) {
            this.FullName = FullName;
        }

        public Integer getIndex() {
            return Index;
        }

        public void setIndex(Integer Index) {
            this.Index = Index;
        }

        public Boolean getDefault() {
            return Default;
        }

        public void setDefault(Boolean Default) {
            this.Default = Default;
        }

    }
    /**
     * Non-static inner class, so new needs an enclosing ClosedAccountListResponsePOJO instance;
     * Currency, Balance and AccountList follow the same rule.
     */
    public class Branch {

        @Expose
        private Integer CityCode;
        /**
         * CityName, CloseDate and SwiftCode are Object-typed, so their content depends on the JSON
         * shape; CityCode and Code are Integers and are null when absent.
         */
        @Expose
        private Object CityName;
        @Expose
        private Object CloseDate;
        @Expose
        private Integer Code;
        @Expose
        private String CodeAndName;
        @Expose
        private Boolean IsEftCreditCardTransferBranch;
        @Expose
        private String Name;
        @Expose
        private Object SwiftCode;
        /**
         * Stored as a String, but getType returns it as Object, so callers that want text must
         * cast the result.
         */
        @Expose
        private String Type;
        @Expose
        private Integer TypeCode;

        public String getCodeAndName() {
            return CodeAndName;
        }

        public void setCodeAndName(String CodeAndName) {
            this.CodeAndName = CodeAndName;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public Integer getCode() {
            return Code;
        }

        public void setCode(Integer Code) {
            this.Code = Code;
        }

        public Object getType() {
            return Type;
        }

        /**
         * Takes a String, matching the field, while the getter above returns Object.
         */
        public void setType(String Type) {
            this.Type = Type;
        }

        public Integer getTypeCode() {
            return TypeCode;
        }

        public void setTypeCode(Integer TypeCode) {
            this.TypeCode = TypeCode;
        }

        public Object getCityName() {
            return CityName;
        }

        public void setCityName(Object CityName) {
            this.CityName = CityName;
        }

        public Integer getCityCode() {
            return CityCode;
        }

        public void setCityCode(Integer CityCode) {
            this.CityCode = CityCode;
        }

        public Object getSwiftCode() {
            return SwiftCode;
        }

        public void setSwiftCode(Object SwiftCode) {
            this.SwiftCode = SwiftCode;
        }

        public Object getCloseDate() {
            return CloseDate;
        }

        public void setCloseDate(Object CloseDate) {
            this.CloseDate = CloseDate;
        }

        public Boolean getIsEftCreditCardTransferBranch() {
            return IsEftCreditCardTransferBranch;
        }

        public void setIsEftCreditCardTransferBranch(Boolean IsEftCreditCardTransferBranch) {
            this.IsEftCreditCardTransferBranch = IsEftCreditCardTransferBranch;
        }

    }
    /**
     * The three figures are separate boxed Doubles; this class never computes one from another, so
     * each is null until it is supplied.
     */
    public class Balance {

        @Expose
        private Double AvailableBalance;
        @Expose
        private Double Balance;
        @Expose
        private Double LedgerBalance;

        public Double getAvailableBalance() {
            return AvailableBalance;
        }

        public void setAvailableBalance(Double AvailableBalance) {
            this.AvailableBalance = AvailableBalance;
        }

        public Double getBalance() {
            return Balance;
        }

        public void setBalance(Double balance) {
            this.Balance = balance;
        }

        public Double getLedgerBalance() {
            return LedgerBalance;
        }

        public void setLedgerBalance(Double LedgerBalance) {
            this.LedgerBalance = LedgerBalance;
        }

    }
    /**
     * A single closed account as the response describes it. It holds ids, dates and flags, and
     * links to the Balance, Branch and Currency objects defined above.
     */
    public class AccountList {

        @Expose
        private Integer AccountStatus;
        @Expose
        private Integer AccountType;
        /**
         * Balance, Branch and Currency start null, unlike the outer list, so a getter chain such
         * as getBranch().getName() throws NullPointerException when the response omits the object.
         */
        @Expose
        private ClosedAccountListResponsePOJO.Balance Balance;
        @Expose
        private Object Bank;
        @Expose
        private ClosedAccountListResponsePOJO.Branch Branch;
        @Expose
        private Object City;
        @Expose
        private Object CreditAccountCode;
        @Expose
        private Object CreditAccountStatus;
        @Expose
        private Integer CumulativeInterest;
        @Expose
        private ClosedAccountListResponsePOJO.Currency Currency;
        /**
         * HoldAmount and the other amount fields declared as Integer keep whole numbers only;
         * amounts declared as Double, such as InterestRate, keep fractions.
         */
        @Expose
        private Integer HoldAmount;
        @Expose
        private String IBAN;
        /**
         * The date fields here, InterestBeginDate, InterestEndDate, LastTransactionDate and
         * OpenDate, are kept as the raw strings from the response and are not parsed or checked.
         */
        @Expose
        private String InterestBeginDate;
        @Expose
        private Integer InterestEndAmount;
        @Expose
        private String InterestEndDate;
        @Expose
        private Double InterestRate;
        /**
         * The Boolean flags below are boxed, so an absent flag is null and not false; test for
         * null before unboxing.
         */
        @Expose
        private Boolean IsConnectedToCustodian;
        @Expose
        private Boolean IsMusterekAccount;
        @Expose
        private Boolean IsOverdraftAccount;
        @Expose
        private Integer KMHTypeCode;
        @Expose
        private String LastTransactionDate;
        @Expose
        private Integer LiquidFundAmount;
        /**
         * Object-typed, like Bank, City and the credit fields, so it holds whatever JSON value was
         * sent, or null.
         */
        @Expose
        private Object Name;
        /**
         * Number and IBAN are both plain Strings, and this class never checks or formats them.
         */
        @Expose
        private String Number;
        @Expose
        private String OpenDate;
        @Expose
        private Integer OpenedChannel;
        @Expose
        private Integer OverdraftLimit;
        @Expose
        private String ProductCode;
        @Expose
        private Integer RetiredInstitutionCode;
        @Expose
        private Object TimeDepositAccountTypeDesc;
        @Expose
        private Integer TimeDepositAccountTypeValue;

        public String getIBAN() {
            return IBAN;
        }

        public void setIBAN(String IBAN) {
            this.IBAN = IBAN;
        }

        public String getNumber() {
            return Number;
        }

        public void setNumber(String Number) {
            this.Number = Number;
        }

        public ClosedAccountListResponsePOJO.Branch getBranch() {
            return Branch;
        }

        public void setBranch(ClosedAccountListResponsePOJO.Branch Branch) {
            this.Branch = Branch;
        }

        public Object getBank() {
            return Bank;
        }

        public void setBank(Object Bank) {
            this.Bank = Bank;
        }

        public Object getCity() {
            return City;
        }

        public void setCity(Object City) {
            this.City = City;
        }

        public ClosedAccountListResponsePOJO.Balance getBalance() {
            return Balance;
        }

        public void setBalance(ClosedAccountListResponsePOJO.Balance Balance) {
            this.Balance = Balance;
        }

        public ClosedAccountListResponsePOJO.Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(ClosedAccountListResponsePOJO.Currency Currency) {
            this.Currency = Currency;
        }

        public String getOpenDate() {
            return OpenDate;
        }

        public void setOpenDate(String OpenDate) {
            this.OpenDate = OpenDate;
        }

        /**
         * Returns null rather than 0 when the response has no hold amount.
         */
        public Integer getHoldAmount() {
            return HoldAmount;
        }

        public void setHoldAmount(Integer HoldAmount) {
            this.HoldAmount = HoldAmount;
        }

        public String getLastTransactionDate() {
            return LastTransactionDate;
        }

        public void setLastTransactionDate(String LastTransactionDate) {
            this.LastTransactionDate = LastTransactionDate;
        }

        /**
         * Returns the Double as received; no scaling or rounding happens here.
         */
        public Double getInterestRate() {
            return InterestRate;
        }

        public void setInterestRate(Double InterestRate) {
            this.InterestRate = InterestRate;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String ProductCode) {
            this.ProductCode = ProductCode;
        }

        public Integer getCumulativeInterest() {
            return CumulativeInterest;
        }

        public void setCumulativeInterest(Integer CumulativeInterest) {
            this.CumulativeInterest = CumulativeInterest;
        }

        public String getInterestBeginDate() {
            return InterestBeginDate;
        }

        public void setInterestBeginDate(String InterestBeginDate) {
            this.InterestBeginDate = InterestBeginDate;
        }

        public String getInterestEndDate() {
            return InterestEndDate;
        }

        public void setInterestEndDate(String InterestEndDate) {
            this.InterestEndDate = InterestEndDate;
        }

        public Integer getOverdraftLimit() {
            return OverdraftLimit;
        }

        public void setOverdraftLimit(Integer OverdraftLimit) {
            this.OverdraftLimit = OverdraftLimit;
        }

        public Integer getLiquidFundAmount() {
            return LiquidFundAmount;
        }

        public void setLiquidFundAmount(Integer LiquidFundAmount) {
            this.LiquidFundAmount = LiquidFundAmount;
        }

        public Object getCreditAccountStatus() {
            return CreditAccountStatus;
        }

        public void setCreditAccountStatus(Object CreditAccountStatus) {
            this.CreditAccountStatus = CreditAccountStatus;
        }

        public Object getCreditAccountCode() {
            return CreditAccountCode;
        }

        public void setCreditAccountCode(Object CreditAccountCode) {
            this.CreditAccountCode = CreditAccountCode;
        }

        public Integer getInterestEndAmount() {
            return InterestEndAmount;
        }

        public void setInterestEndAmount(Integer InterestEndAmount) {
            this.InterestEndAmount = InterestEndAmount;
        }

        public Boolean getIsOverdraftAccount() {
            return IsOverdraftAccount;
        }

        public void setIsOverdraftAccount(Boolean IsOverdraftAccount) {
            this.IsOverdraftAccount = IsOverdraftAccount;
        }

        public Boolean getIsMusterekAccount() {
            return IsMusterekAccount;
        }

        public void setIsMusterekAccount(Boolean IsMusterekAccount) {
            this.IsMusterekAccount = IsMusterekAccount;
        }

        public Boolean getIsConnectedToCustodian() {
            return IsConnectedToCustodian;
        }

        public void setIsConnectedToCustodian(Boolean IsConnectedToCustodian) {
            this.IsConnectedToCustodian = IsConnectedToCustodian;
        }

        public Integer getKMHTypeCode() {
            return KMHTypeCode;
        }

        public void setKMHTypeCode(Integer KMHTypeCode) {
            this.KMHTypeCode = KMHTypeCode;
        }

        public Integer getTimeDepositAccountTypeValue() {
            return TimeDepositAccountTypeValue;
        }

        public void setTimeDepositAccountTypeValue(Integer TimeDepositAccountTypeValue) {
            this.TimeDepositAccountTypeValue = TimeDepositAccountTypeValue;
        }

        public Object getTimeDepositAccountTypeDesc() {
            return TimeDepositAccountTypeDesc;
        }

        public void setTimeDepositAccountTypeDesc(Object TimeDepositAccountTypeDesc) {
            this.TimeDepositAccountTypeDesc = TimeDepositAccountTypeDesc;
        }

        public Integer getRetiredInstitutionCode() {
            return RetiredInstitutionCode;
        }

        public void setRetiredInstitutionCode(Integer RetiredInstitutionCode) {
            this.RetiredInstitutionCode = RetiredInstitutionCode;
        }

        /**
         * Returns Object, so code that shows it as a name has to check its actual type first.
         */
        public Object getName() {
            return Name;
        }

        public void setName(Object Name) {
            this.Name = Name;
        }

        public Integer getOpenedChannel() {
            return OpenedChannel;
        }

        public void setOpenedChannel(Integer OpenedChannel) {
            this.OpenedChannel = OpenedChannel;
        }

        public Integer getAccountType() {
            return AccountType;
        }

        public void setAccountType(Integer AccountType) {
            this.AccountType = AccountType;
        }

        /**
         * AccountStatus and AccountType are raw Integer codes; no mapping to names happens here.
         */
        public Integer getAccountStatus() {
            return AccountStatus;
        }

        public void setAccountStatus(Integer AccountStatus) {
            this.AccountStatus = AccountStatus;
        }

    }

}
