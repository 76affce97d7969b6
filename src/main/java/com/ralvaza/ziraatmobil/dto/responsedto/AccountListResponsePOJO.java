/*
 * Typed model of the account-list response for Gson: the top-level object holds a list of
 * AccountList entries, and each entry nests a Branch, a Currency and a Balance object. Every field
 * declared here carries @Expose, so Gson reads and writes it even when configured to skip
 * unannotated fields. Gson binds each field to the JSON key with the same name by default, so
 * renaming a field changes which key it reads. Each getter returns its field and each setter
 * stores the given value as it is, with no checks and no copying.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class AccountListResponsePOJO extends BaseResponsePOJO{

    /**
     * Starts as an empty list when the object is built with its no-argument constructor, so
     * reading it before any set gives an empty list rather than null.
     */
    @Expose
    private List<AccountList> AccountList = new ArrayList<AccountList>();

    /**
     * 
     * @return
     *     The AccountList
     */
    public List<AccountList> getAccountList() {
        // Returns the stored list itself, so adding or removing entries through the result changes
        // this object.
        return AccountList;
    }

    /**
     * 
     * @param AccountList
     *     The AccountList
     */
    public void setAccountList(List<AccountList> AccountList) {
        // Keeps the caller's list reference, and may store null, which replaces the initial empty
        // list.
        this.AccountList = AccountList;
    }


    /**
     * A non-static inner class: creating one in code needs an enclosing instance, as in pojo.new
     * Currency().
     */
    public class Currency {

        /**
         * Currency code as text; AccountListResponseDTO reads the same Currency.Code key for
         * display.
         */
        @Expose
        private String Code;
        /**
         * Declared Object, so it holds whatever value is set. When Gson fills it, a JSON string
         * becomes a String, a number a Double, an object a map and an array a list.
         */
        @Expose
        private Object Type;
        @Expose
        private Object FullName;
        /**
         * A primitive long, so it reads 0 until set; a missing key and a real zero look the same.
         */
        @Expose
        private long Index;
        /**
         * A boolean field named Default gets an isDefault getter, following the bean rule of "is"
         * plus the field name for booleans.
         */
        @Expose
        private boolean Default;

        /**
         * 
         * @return
         *     The Code
         */
        public String getCode() {
            // May be null when the key is absent, unlike the primitive fields beside it.
            return Code;
        }

        /**
         * 
         * @param Code
         *     The Code
         */
        public void setCode(String Code) {
            this.Code = Code;
        }

        /**
         * 
         * @return
         *     The Type
         */
        public Object getType() {
            return Type;
        }

        /**
         * 
         * @param Type
         *     The Type
         */
        public void setType(Object Type) {
            this.Type = Type;
        }

        /**
         * 
         * @return
         *     The FullName
         */
        public Object getFullName() {
            return FullName;
        }

        /**
         * 
         * @param FullName
         *     The FullName
         */
        public void setFullName(Object FullName) {
            this.FullName = FullName;
        }

        /**
         * 
         * @return
         *     The Index
         */
        public long getIndex() {
            // Returns 0 when the value was never set.
            return Index;
        }

        /**
         * 
         * @param Index
         *     The Index
         */
        public void setIndex(long Index) {
            this.Index = Index;
        }

        /**
         * 
         * @return
         *     The Default
         */
        public boolean isDefault() {
            // False until set, so it can't tell an absent key from a false value.
            return Default;
        }

        /**
         * 
         * @param Default
         *     The Default
         */
        public void setDefault(boolean Default) {
            this.Default = Default;
        }

    }
    /**
     * Branch data nested in each AccountList entry, also a non-static inner class needing an
     * enclosing instance.
     */
    public class Branch {

        /**
         * A combined code-and-name text kept as the service sends it; nothing here splits or
         * builds it from Name and Code.
         */
        @Expose
        private String CodeAndName;
        /**
         * AccountListResponseDTO reads this same Branch.Name key and capitalises word starts for
         * display; this field keeps the raw text.
         */
        @Expose
        private String Name;
        /**
         * Held as long, while AccountListResponseDTO.getBranchCode reads the same key as int.
         */
        @Expose
        private long Code;
        /**
         * Another Object-typed field; callers must check its runtime type before casting.
         */
        @Expose
        private Object Type;
        /**
         * A numeric code that reads 0 until set.
         */
        @Expose
        private long TypeCode;
        /**
         * Declared Object rather than String, so a cast to String fails when the value holds any
         * other type.
         */
        @Expose
        private Object CityName;
        /**
         * Reads 0 until set, the same as a real code of 0.
         */
        @Expose
        private long CityCode;
        @Expose
        private Object SwiftCode;
        /**
         * Declared Object, so it may hold null, text or any other JSON value; no date parsing
         * happens here.
         */
        @Expose
        private Object CloseDate;
        /**
         * The "Is" prefix in the field name yields the getter name
         * isIsEftCreditCardTransferBranch, which callers must use exactly.
         */
        @Expose
        private boolean IsEftCreditCardTransferBranch;

        /**
         * 
         * @return
         *     The CodeAndName
         */
        public String getCodeAndName() {
            return CodeAndName;
        }

        /**
         * 
         * @param CodeAndName
         *     The CodeAndName
         */
        public void setCodeAndName(String CodeAndName) {
            this.CodeAndName = CodeAndName;
        }

        /**
         * 
         * @return
         *     The Name
         */
        public String getName() {
            return Name;
        }

        /**
         * 
         * @param Name
         *     The Name
         */
        public void setName(String Name) {
            this.Name = Name;
        }

        /**
         * 
         * @return
         *     The Code
         */
        public long getCode() {
            // Returns the long code; narrowing it to int drops the high bits for values above
            // 2147483647.
            return Code;
        }

        /**
         * 
         * @param Code
         *     The Code
         */
        public void setCode(long Code) {
            this.Code = Code;
        }

        /**
         * 
         * @return
         *     The Type
         */
        public Object getType() {
            return Type;
        }

        /**
         * 
         * @param Type
         *     The Type
         */
        public void setType(Object Type) {
            this.Type = Type;
        }

        /**
         * 
         * @return
         *     The TypeCode
         */
        public long getTypeCode() {
            return TypeCode;
        }

        /**
         * 
         * @param TypeCode
         *     The TypeCode
         */
        public void setTypeCode(long TypeCode) {
            this.TypeCode = TypeCode;
        }

        /**
         * 
         * @return
         *     The CityName
         */
        public Object getCityName() {
            return CityName;
        }

        /**
         * 
         * @param CityName
         *     The CityName
         */
        public void setCityName(Object CityName) {
            this.CityName = CityName;
        }

        /**
         * 
         * @return
         *     The CityCode
         */
        public long getCityCode() {
            return CityCode;
        }

        /**
         * 
         * @param CityCode
         *     The CityCode
         */
        public void setCityCode(long CityCode) {
            this.CityCode = CityCode;
        }

        /**
         * 
         * @return
         *     The SwiftCode
         */
        public Object getSwiftCode() {
            return SwiftCode;
        }

        /**
         * 
         * @param SwiftCode
         *     The SwiftCode
         */
        public void setSwiftCode(Object SwiftCode) {
            this.SwiftCode = SwiftCode;
        }

        /**
         * 
         * @return
         *     The CloseDate
         */
        public Object getCloseDate() {
            return CloseDate;
        }

        /**
         * 
         * @param CloseDate
         *     The CloseDate
         */
        public void setCloseDate(Object CloseDate) {
            this.CloseDate = CloseDate;
        }

        /**
         * 
         * @return
         *     The IsEftCreditCardTransferBranch
         */
        public boolean isIsEftCreditCardTransferBranch() {
            // Follows the same is-plus-field-name pattern as the other boolean getters.
            return IsEftCreditCardTransferBranch;
        }

        /**
         * 
         * @param IsEftCreditCardTransferBranch
         *     The IsEftCreditCardTransferBranch
         */
        public void setIsEftCreditCardTransferBranch(boolean IsEftCreditCardTransferBranch) {
            this.IsEftCreditCardTransferBranch = IsEftCreditCardTransferBranch;
        }

    }
    /**
     * Balance figures nested in each entry, all primitive doubles that read 0.0 until set.
     */
    public class Balance {

        /**
         * As a double, a value such as 10.10 is held as the nearest binary fraction, so sums of
         * several amounts can differ in the last digits from decimal arithmetic.
         */
        @Expose
        private double AvailableBalance;
        /**
         * A field named Balance inside class Balance; inside this class the name refers to the
         * field or the type depending on where it is used.
         */
        @Expose
        private double Balance;
        /**
         * A third balance figure kept next to the other two; nothing here relates or checks the
         * three against each other.
         */
        @Expose
        private double LedgerBalance;

        /**
         * 
         * @return
         *     The AvailableBalance
         */
        public double getAvailableBalance() {
            return AvailableBalance;
        }

        /**
         * 
         * @param AvailableBalance
         *     The AvailableBalance
         */
        public void setAvailableBalance(double AvailableBalance) {
            this.AvailableBalance = AvailableBalance;
        }

        /**
         * 
         * @return
         *     The Balance
         */
        public double getBalance() {
            return Balance;
        }

        /**
         * 
         * @param Balance
         *     The Balance
         */
        public void setBalance(double Balance) {
            this.Balance = Balance;
        }

        /**
         * 
         * @return
         *     The LedgerBalance
         */
        public double getLedgerBalance() {
            return LedgerBalance;
        }

        /**
         * 
         * @param LedgerBalance
         *     The LedgerBalance
         */
        public void setLedgerBalance(double LedgerBalance) {
            this.LedgerBalance = LedgerBalance;
        }

    }
    /**
     * One account row. Field names match the JSON keys one for one, and the field types decide how
     * Gson converts each value.
     */
    public class AccountList {

        /**
         * Stored as the service sends it. AccountDetailResponseDTO splits its IBAN on "TR" and
         * regroups it, but this field is never reformatted.
         */
        @Expose
        private String IBAN;
        /**
         * Same Number key that AccountListResponseDTO.getAdditionalNumber splits on "-"; here it
         * stays whole.
         */
        @Expose
        private String Number;
        /**
         * A primitive double, 0.0 when never set.
         */
        @Expose
        private double LiquidFundAmount;
        /**
         * Typed Object, unlike Branch.Name, which is a String.
         */
        @Expose
        private Object Name;
        /**
         * A field named Branch of type Branch; it stays null until set, so chained calls such as
         * getBranch().getName() need a null check.
         */
        @Expose
        private Branch Branch;
        /**
         * Typed Object with no nested class, so its contents are not typed here.
         */
        @Expose
        private Object Bank;
        @Expose
        private Object City;
        /**
         * Null until set, like the Branch and Balance fields, so reading Currency.Code needs a
         * null check first.
         */
        @Expose
        private Currency Currency;
        /**
         * Null until set; reading getBalance().getAvailableBalance() on a bare instance throws
         * NullPointerException.
         */
        @Expose
        private Balance Balance;
        /**
         * Dates here are plain Strings in whatever format the service uses; nothing here parses or
         * checks them.
         */
        @Expose
        private String OpenDate;
        @Expose
        private String InterestBeginDate;
        @Expose
        private String InterestEndDate;
        /**
         * Status code as a primitive long; 0 until set.
         */
        @Expose
        private long AccountStatus;
        @Expose
        private long OpenedChannel;
        /**
         * A double amount, 0.0 until set.
         */
        @Expose
        private double HoldAmount;
        @Expose
        private String LastTransactionDate;
        /**
         * Kept as a number here, while AccountListResponseDTO reads InterestRate as text and puts
         * "%" in front of it.
         */
        @Expose
        private double InterestRate;
        /**
         * Product code kept as text, the same key AccountListResponseDTO.getProductCode returns.
         */
        @Expose
        private String ProductCode;
        @Expose
        private double CumulativeInterest;
        /**
         * Numeric type code kept as long; 0 until set.
         */
        @Expose
        private long KMHTypeCode;
        /**
         * Object-typed, like CreditAccountCode below, so either may hold a string, number, map or
         * null.
         */
        @Expose
        private Object CreditAccountStatus;
        @Expose
        private Object CreditAccountCode;
        @Expose
        private double InterestEndAmount;
        /**
         * False until set; read through isIsOverdraftAccount.
         */
        @Expose
        private boolean IsOverdraftAccount;
        /**
         * A long code that reads 0 when absent.
         */
        @Expose
        private long RetiredInstitutionCode;
        /**
         * The same IsMusterekAccount key that AccountListResponseDTO reads with getBoolean.
         */
        @Expose
        private boolean IsMusterekAccount;
        /**
         * A double limit that reads 0.0 until set.
         */
        @Expose
        private double OverdraftLimit;
        /**
         * Numeric value with a matching Object-typed description field just below; nothing here
         * keeps the two in step.
         */
        @Expose
        private long TimeDepositAccountTypeValue;
        @Expose
        private Object TimeDepositAccountTypeDesc;
        /**
         * Held as long, while AccountListResponseDTO.getAccountList(int) compares the same key as
         * text against String.valueOf of an AccountType ordinal.
         */
        @Expose
        private long AccountType;

        /**
         * 
         * @return
         *     The IBAN
         */
        public String getIBAN() {
            // May be null when the key was absent.
            return IBAN;
        }

        /**
         * 
         * @param IBAN
         *     The IBAN
         */
        public void setIBAN(String IBAN) {
            this.IBAN = IBAN;
        }

        /**
         * 
         * @return
         *     The Number
         */
        public String getNumber() {
            // Returns the full number text, including any dashes.
            return Number;
        }

        /**
         * 
         * @param Number
         *     The Number
         */
        public void setNumber(String Number) {
            this.Number = Number;
        }

        /**
         * 
         * @return
         *     The Branch
         */
        public Branch getBranch() {
            return Branch;
        }

        /**
         * 
         * @param Branch
         *     The Branch
         */
        public void setBranch(Branch Branch) {
            this.Branch = Branch;
        }

        /**
         * 
         * @return
         *     The Bank
         */
        public Object getBank() {
            return Bank;
        }

        /**
         * 
         * @param Bank
         *     The Bank
         */
        public void setBank(Object Bank) {
            this.Bank = Bank;
        }

        /**
         * 
         * @return
         *     The City
         */
        public Object getCity() {
            return City;
        }

        /**
         * 
         * @param City
         *     The City
         */
        public void setCity(Object City) {
            this.City = City;
        }

        /**
         * 
         * @return
         *     The Balance
         */
        public Balance getBalance() {
            // Returns the nested Balance object itself, so changing it through the result changes
            // this entry.
            return Balance;
        }

        /**
         * 
         * @param Balance
         *     The Balance
         */
        public void setBalance(Balance Balance) {
            this.Balance = Balance;
        }

        /**
         * 
         * @return
         *     The Currency
         */
        public Currency getCurrency() {
            // Returns the nested Currency object itself, not a copy.
            return Currency;
        }

        /**
         * 
         * @param Currency
         *     The Currency
         */
        public void setCurrency(Currency Currency) {
            this.Currency = Currency;
        }

        /**
         * 
         * @return
         *     The OpenDate
         */
        public String getOpenDate() {
            return OpenDate;
        }

        /**
         * 
         * @param OpenDate
         *     The OpenDate
         */
        public void setOpenDate(String OpenDate) {
            this.OpenDate = OpenDate;
        }

        /**
         * 
         * @return
         *     The HoldAmount
         */
        public double getHoldAmount() {
            return HoldAmount;
        }

        /**
         * 
         * @param HoldAmount
         *     The HoldAmount
         */
        public void setHoldAmount(double HoldAmount) {
            this.HoldAmount = HoldAmount;
        }

        /**
         * 
         * @return
         *     The LastTransactionDate
         */
        public String getLastTransactionDate() {
            return LastTransactionDate;
        }

        /**
         * 
         * @param LastTransactionDate
         *     The LastTransactionDate
         */
        public void setLastTransactionDate(String LastTransactionDate) {
            this.LastTransactionDate = LastTransactionDate;
        }

        /**
         * 
         * @return
         *     The InterestRate
         */
        public double getInterestRate() {
            return InterestRate;
        }

        /**
         * 
         * @param InterestRate
         *     The InterestRate
         */
        public void setInterestRate(double InterestRate) {
            this.InterestRate = InterestRate;
        }

        /**
         * 
         * @return
         *     The ProductCode
         */
        public String getProductCode() {
            return ProductCode;
        }

        /**
         * 
         * @param ProductCode
         *     The ProductCode
         */
        public void setProductCode(String ProductCode) {
            this.ProductCode = ProductCode;
        }

        /**
         * 
         * @return
         *     The CumulativeInterest
         */
        public double getCumulativeInterest() {
            return CumulativeInterest;
        }

        /**
         * 
         * @param CumulativeInterest
         *     The CumulativeInterest
         */
        public void setCumulativeInterest(double CumulativeInterest) {
            this.CumulativeInterest = CumulativeInterest;
        }

        /**
         * 
         * @return
         *     The InterestBeginDate
         */
        public String getInterestBeginDate() {
            return InterestBeginDate;
        }

        /**
         *
         * @param InterestBeginDate
         *     The InterestBeginDate
         */
        public void setInterestBeginDate(String InterestBeginDate) {
            this.InterestBeginDate = InterestBeginDate;
        }

        /**
         *
         * @return
         *     The InterestEndDate
         */
        public String getInterestEndDate() {
            return InterestEndDate;
        }

        /**
         *
         * @param InterestEndDate
         *     The InterestEndDate
         */
        public void setInterestEndDate(String InterestEndDate) {
            this.InterestEndDate = InterestEndDate;
        }


        /**
         * 
         * @return
         *     The OverdraftLimit
         */
        public double getOverdraftLimit() {
            return OverdraftLimit;
        }

        /**
         * 
         * @param OverdraftLimit
         *     The OverdraftLimit
         */
        public void setOverdraftLimit(double OverdraftLimit) {
            this.OverdraftLimit = OverdraftLimit;
        }

        /**
         * 
         * @return
         *     The LiquidFundAmount
         */
        public double getLiquidFundAmount() {
            return LiquidFundAmount;
        }

        /**
         * 
         * @param LiquidFundAmount
         *     The LiquidFundAmount
         */
        public void setLiquidFundAmount(double LiquidFundAmount) {
            this.LiquidFundAmount = LiquidFundAmount;
        }

        /**
         * 
         * @return
         *     The CreditAccountStatus
         */
        public Object getCreditAccountStatus() {
            return CreditAccountStatus;
        }

        /**
         * 
         * @param CreditAccountStatus
         *     The CreditAccountStatus
         */
        public void setCreditAccountStatus(Object CreditAccountStatus) {
            this.CreditAccountStatus = CreditAccountStatus;
        }

        /**
         * 
         * @return
         *     The CreditAccountCode
         */
        public Object getCreditAccountCode() {
            return CreditAccountCode;
        }

        /**
         * 
         * @param CreditAccountCode
         *     The CreditAccountCode
         */
        public void setCreditAccountCode(Object CreditAccountCode) {
            this.CreditAccountCode = CreditAccountCode;
        }

        /**
         * 
         * @return
         *     The InterestEndAmount
         */
        public double getInterestEndAmount() {
            return InterestEndAmount;
        }

        /**
         * 
         * @param InterestEndAmount
         *     The InterestEndAmount
         */
        public void setInterestEndAmount(double InterestEndAmount) {
            this.InterestEndAmount = InterestEndAmount;
        }

        /**
         * 
         * @return
         *     The IsOverdraftAccount
         */
        public boolean isIsOverdraftAccount() {
            // Named with the doubled "Is" because the boolean field already starts with Is.
            return IsOverdraftAccount;
        }

        /**
         * 
         * @param IsOverdraftAccount
         *     The IsOverdraftAccount
         */
        public void setIsOverdraftAccount(boolean IsOverdraftAccount) {
            this.IsOverdraftAccount = IsOverdraftAccount;
        }

        /**
         * 
         * @return
         *     The IsMusterekAccount
         */
        public boolean isIsMusterekAccount() {
            return IsMusterekAccount;
        }

        /**
         * 
         * @param IsMusterekAccount
         *     The IsMusterekAccount
         */
        public void setIsMusterekAccount(boolean IsMusterekAccount) {
            this.IsMusterekAccount = IsMusterekAccount;
        }

        /**
         * 
         * @return
         *     The KMHTypeCode
         */
        public long getKMHTypeCode() {
            return KMHTypeCode;
        }

        /**
         * 
         * @param KMHTypeCode
         *     The KMHTypeCode
         */
        public void setKMHTypeCode(long KMHTypeCode) {
            this.KMHTypeCode = KMHTypeCode;
        }

        /**
         * 
         * @return
         *     The TimeDepositAccountTypeValue
         */
        public long getTimeDepositAccountTypeValue() {
            return TimeDepositAccountTypeValue;
        }

        /**
         * 
         * @param TimeDepositAccountTypeValue
         *     The TimeDepositAccountTypeValue
         */
        public void setTimeDepositAccountTypeValue(long TimeDepositAccountTypeValue) {
            this.TimeDepositAccountTypeValue = TimeDepositAccountTypeValue;
        }

        /**
         * 
         * @return
         *     The TimeDepositAccountTypeDesc
         */
        public Object getTimeDepositAccountTypeDesc() {
            return TimeDepositAccountTypeDesc;
        }

        /**
         * 
         * @param TimeDepositAccountTypeDesc
         *     The TimeDepositAccountTypeDesc
         */
        public void setTimeDepositAccountTypeDesc(Object TimeDepositAccountTypeDesc) {
            this.TimeDepositAccountTypeDesc = TimeDepositAccountTypeDesc;
        }

        /**
         * 
         * @return
         *     The RetiredInstitutionCode
         */
        public long getRetiredInstitutionCode() {
            return RetiredInstitutionCode;
        }

        /**
         * 
         * @param RetiredInstitutionCode
         *     The RetiredInstitutionCode
         */
        public void setRetiredInstitutionCode(long RetiredInstitutionCode) {
            this.RetiredInstitutionCode = RetiredInstitutionCode;
        }

        /**
         * 
         * @return
         *     The Name
         */
        public Object getName() {
            return Name;
        }

        /**
         * 
         * @param Name
         *     The Name
         */
        public void setName(Object Name) {
            this.Name = Name;
        }

        /**
         * 
         * @return
         *     The OpenedChannel
         */
        public long getOpenedChannel() {
            return OpenedChannel;
        }

        /**
         * 
         * @param OpenedChannel
         *     The OpenedChannel
         */
        public void setOpenedChannel(long OpenedChannel) {
            this.OpenedChannel = OpenedChannel;
        }

        /**
         * 
         * @return
         *     The AccountType
         */
        public long getAccountType() {
            // Returns the numeric type; compare it with an AccountType ordinal as a long, not as
            // text.
            return AccountType;
        }

        /**
         * 
         * @param AccountType
         *     The AccountType
         */
        public void setAccountType(long AccountType) {
            // Stores any long, with no check against the AccountType values.
            this.AccountType = AccountType;
        }

        /**
         * 
         * @return
         *     The AccountStatus
         */
        public long getAccountStatus() {
            return AccountStatus;
        }

        /**
         * 
         * @param AccountStatus
         *     The AccountStatus
         */
        public void setAccountStatus(long AccountStatus) {
            this.AccountStatus = AccountStatus;
        }

    }
}
