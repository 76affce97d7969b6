/*
 * Models a credit-account list response for Gson. A few top-level error and branch-style fields
 * sit beside a list of CreditAccountList entries. Each entry nests a Branch, a Currency and five
 * amount objects, and each amount pairs a Value with its own Currency. Callers either read the
 * parsed tree through the getters or call getCreditAccountListWithCurrency, which copies entries
 * into a new list filtered by two currency flags that MyAccountsModel returns for a Context. All
 * nested classes are non-static inner classes, so each instance belongs to an enclosing response.
 * No data is validated here; nulls and default values reach callers unchanged.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;

import java.util.ArrayList;
import java.util.List;

public class CreditAccountListResponsePOJO extends BaseResponsePOJO {

    @Expose
    private Object CorporateCreditMethodError;
    /**
     * Starts as an empty list, so an instance built through its constructor and parsed from JSON
     * without this key still yields an empty list rather than null; an explicit JSON null or a
     * setter call with null replaces it with null.
     */
    @Expose
    private List<CreditAccountList> CreditAccountList = new ArrayList<CreditAccountList>();
    @Expose
    private Object RetailCreditMethodError;
    /**
     * From here through IsEftCreditCardTransferBranch the fields repeat the field set of the
     * Branch inner class at the top level of the response, with one difference: Code is a nullable
     * Double here and a primitive int in Branch.
     */
    @Expose
    private String CodeAndName;
    @Expose
    private Object Name;
    /**
     * Double rather than double, so an absent or null key leaves null; unboxing it, for example by
     * assigning getCode() to a double, then throws NullPointerException. TypeCode and CityCode
     * below behave the same way.
     */
    @Expose
    private Double Code;
    @Expose
    private Object Type;
    @Expose
    private Double TypeCode;
    @Expose
    private Object CityName;
    @Expose
    private Double CityCode;
    @Expose
    private Object SwiftCode;
    @Expose
    private Object CloseDate;
    /**
     * Primitive boolean, so an absent key leaves false and cannot be told apart from a response
     * that sent false explicitly.
     */
    @Expose
    private boolean IsEftCreditCardTransferBranch;

    /**
     * 
     * @return
     *     The CorporateCreditMethodError
     */
    public Object getCorporateCreditMethodError() {
        return CorporateCreditMethodError;
    }

    /**
     * 
     * @param CorporateCreditMethodError
     *     The CorporateCreditMethodError
     */
    public void setCorporateCreditMethodError(Object CorporateCreditMethodError) {
        this.CorporateCreditMethodError = CorporateCreditMethodError;
    }

    /**
     * 
     * @return
     *     The CreditAccountList
     */
    public List<CreditAccountList> getCreditAccountList() {
        // Returns the stored list itself, not a copy, so adding, removing or reordering through
        // the result changes what later calls of getCreditAccountListWithCurrency iterate over.
        return CreditAccountList;
    }

    /**
     * 
     * @param CreditAccountList
     *     The CreditAccountList
     */
    public void setCreditAccountList(List<CreditAccountList> CreditAccountList) {
        // Stores the given reference as is: later changes to the caller's list show through this
        // object, and a null here makes getCreditAccountListWithCurrency throw
        // NullPointerException on its first size() call.
        this.CreditAccountList = CreditAccountList;
    }

    /**
     * 
     * @return
     *     The RetailCreditMethodError
     */
    public Object getRetailCreditMethodError() {
        return RetailCreditMethodError;
    }

    /**
     * 
     * @param RetailCreditMethodError
     *     The RetailCreditMethodError
     */
    public void setRetailCreditMethodError(Object RetailCreditMethodError) {
        this.RetailCreditMethodError = RetailCreditMethodError;
    }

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
     *     The Code
     */
    public Double getCode() {
        // Returns null rather than 0 when Code was absent, unlike Branch.getCode, which returns 0
        // in that case.
        return Code;
    }

    /**
     * 
     * @param Code
     *     The Code
     */
    public void setCode(Double Code) {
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
    public Double getTypeCode() {
        return TypeCode;
    }

    /**
     * 
     * @param TypeCode
     *     The TypeCode
     */
    public void setTypeCode(Double TypeCode) {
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
    public Double getCityCode() {
        return CityCode;
    }

    /**
     * 
     * @param CityCode
     *     The CityCode
     */
    public void setCityCode(Double CityCode) {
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



    /**
     * Branch data nested inside each CreditAccountList entry. As a non-static inner class it needs
     * an enclosing instance, so code that builds one by hand must write response.new Branch().
     */
    public class Branch {

        @Expose
        private String CodeAndName;
        @Expose
        private Object Name;
        /**
         * Primitive int, so an absent key leaves 0, which is indistinguishable from a real code of
         * 0.
         */
        @Expose
        private int Code;
        @Expose
        private Object Type;
        /**
         * TypeCode and CityCode stay nullable Doubles here, so null-check them before unboxing
         * even though Code beside them is an int.
         */
        @Expose
        private Double TypeCode;
        @Expose
        private Object CityName;
        @Expose
        private Double CityCode;
        @Expose
        private Object SwiftCode;
        @Expose
        private Object CloseDate;
        /**
         * An absent key gives false, the same as an explicit false.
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
         *     The Code
         */
        public int getCode() {
            return Code;
        }

        /**
         * 
         * @param Code
         *     The Code
         */
        public void setCode(int Code) {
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
        public Double getTypeCode() {
            return TypeCode;
        }

        /**
         * 
         * @param TypeCode
         *     The TypeCode
         */
        public void setTypeCode(Double TypeCode) {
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
        public Double getCityCode() {
            return CityCode;
        }

        /**
         * 
         * @param CityCode
         *     The CityCode
         */
        public void setCityCode(Double CityCode) {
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
     * Currency description reused by CreditAccountList and by all five amount classes;
     * getCreditAccountListWithCurrency reads only its Code.
     */
    public class Currency {

        /**
         * Compared by exact, case-sensitive String.equals against "TRY" in
         * getCreditAccountListWithCurrency, so "try" or a code with spaces counts as foreign; a
         * null Code makes the single-flag branches of that method throw NullPointerException.
         */
        @Expose
        private String Code;
        @Expose
        private Object Type;
        @Expose
        private Object FullName;
        /**
         * Nullable Double, so an absent Index is null rather than 0.
         */
        @Expose
        private Double Index;
        /**
         * Primitive boolean, false when the key is missing.
         */
        @Expose
        private boolean Default;

        /**
         * 
         * @return
         *     The Code
         */
        public String getCode() {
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
        public Double getIndex() {
            return Index;
        }

        /**
         * 
         * @param Index
         *     The Index
         */
        public void setIndex(Double Index) {
            this.Index = Index;
        }

        /**
         * 
         * @return
         *     The Default
         */
        public boolean isDefault() {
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
     * One credit account in the response. Its name matches the outer list field, which Java allows
     * because types and fields live in separate namespaces; inside the outer class,
     * CreditAccountList in a type position means this class and in an expression means the field.
     */
    public class CreditAccountList {

        /**
         * Primitive int, like every other numeric field declared directly in this class, so each
         * absent key leaves 0.
         */
        @Expose
        private int MainCreditAccount;
        @Expose
        private Branch Branch;
        /**
         * The five amount fields from here to RemainingKKDFAmount each hold an object with a Value
         * and its own Currency, separate from the account-level Currency below; any of them is
         * null when its key is absent.
         */
        @Expose
        private DebitAmount DebitAmount;
        @Expose
        private RemainingAmount RemainingAmount;
        @Expose
        private RemainingInterestAmount RemainingInterestAmount;
        @Expose
        private RemainingBSMVAmount RemainingBSMVAmount;
        @Expose
        private RemainingKKDFAmount RemainingKKDFAmount;
        /**
         * Kept as a String, so leading zeros and any non-digit characters survive parsing.
         */
        @Expose
        private String Number;
        /**
         * Drives getCreditAccountListWithCurrency: when exactly one currency flag is set, this
         * Currency must be non-null with a non-null Code or that method throws.
         */
        @Expose
        private Currency Currency;
        @Expose
        private int CreditAccountType;
        @Expose
        private Object Status;
        @Expose
        private int AdditionalNumber;
        @Expose
        private int ReimbursementAdditionalNumber;
        @Expose
        private int UtilizationType;
        @Expose
        private int ProductCode;
        @Expose
        private int CreditType;
        @Expose
        private String TypeOfCredit;
        /**
         * Kept as the raw JSON string; no date parsing or format check happens in this class.
         */
        @Expose
        private String CreditMaturityDate;
        /**
         * Object-typed, so its runtime type depends on the JSON value and must be checked before
         * casting.
         */
        @Expose
        private Object CardType;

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
         *     The DebitAmount
         */
        public DebitAmount getDebitAmount() {
            return DebitAmount;
        }

        /**
         * 
         * @param DebitAmount
         *     The DebitAmount
         */
        public void setDebitAmount(DebitAmount DebitAmount) {
            this.DebitAmount = DebitAmount;
        }

        /**
         * 
         * @return
         *     The RemainingAmount
         */
        public RemainingAmount getRemainingAmount() {
            return RemainingAmount;
        }

        /**
         * 
         * @param RemainingAmount
         *     The RemainingAmount
         */
        public void setRemainingAmount(RemainingAmount RemainingAmount) {
            this.RemainingAmount = RemainingAmount;
        }

        /**
         * 
         * @return
         *     The RemainingInterestAmount
         */
        public RemainingInterestAmount getRemainingInterestAmount() {
            return RemainingInterestAmount;
        }

        /**
         * 
         * @param RemainingInterestAmount
         *     The RemainingInterestAmount
         */
        public void setRemainingInterestAmount(RemainingInterestAmount RemainingInterestAmount) {
            this.RemainingInterestAmount = RemainingInterestAmount;
        }

        /**
         * 
         * @return
         *     The RemainingBSMVAmount
         */
        public RemainingBSMVAmount getRemainingBSMVAmount() {
            return RemainingBSMVAmount;
        }

        /**
         * 
         * @param RemainingBSMVAmount
         *     The RemainingBSMVAmount
         */
        public void setRemainingBSMVAmount(RemainingBSMVAmount RemainingBSMVAmount) {
            this.RemainingBSMVAmount = RemainingBSMVAmount;
        }

        /**
         * 
         * @return
         *     The RemainingKKDFAmount
         */
        public RemainingKKDFAmount getRemainingKKDFAmount() {
            return RemainingKKDFAmount;
        }

        /**
         * 
         * @param RemainingKKDFAmount
         *     The RemainingKKDFAmount
         */
        public void setRemainingKKDFAmount(RemainingKKDFAmount RemainingKKDFAmount) {
            this.RemainingKKDFAmount = RemainingKKDFAmount;
        }

        /**
         * 
         * @return
         *     The Number
         */
        public String getNumber() {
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
         *     The Currency
         */
        public Currency getCurrency() {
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
         *     The CreditAccountType
         */
        public int getCreditAccountType() {
            return CreditAccountType;
        }

        /**
         * 
         * @param CreditAccountType
         *     The CreditAccountType
         */
        public void setCreditAccountType(int CreditAccountType) {
            this.CreditAccountType = CreditAccountType;
        }

        /**
         * 
         * @return
         *     The Status
         */
        public Object getStatus() {
            return Status;
        }

        /**
         * 
         * @param Status
         *     The Status
         */
        public void setStatus(Object Status) {
            this.Status = Status;
        }

        /**
         * 
         * @return
         *     The AdditionalNumber
         */
        public int getAdditionalNumber() {
            return AdditionalNumber;
        }

        /**
         * 
         * @param AdditionalNumber
         *     The AdditionalNumber
         */
        public void setAdditionalNumber(int AdditionalNumber) {
            this.AdditionalNumber = AdditionalNumber;
        }

        /**
         * 
         * @return
         *     The ReimbursementAdditionalNumber
         */
        public int getReimbursementAdditionalNumber() {
            return ReimbursementAdditionalNumber;
        }

        /**
         * 
         * @param ReimbursementAdditionalNumber
         *     The ReimbursementAdditionalNumber
         */
        public void setReimbursementAdditionalNumber(int ReimbursementAdditionalNumber) {
            this.ReimbursementAdditionalNumber = ReimbursementAdditionalNumber;
        }

        /**
         * 
         * @return
         *     The UtilizationType
         */
        public int getUtilizationType() {
            return UtilizationType;
        }

        /**
         * 
         * @param UtilizationType
         *     The UtilizationType
         */
        public void setUtilizationType(int UtilizationType) {
            this.UtilizationType = UtilizationType;
        }

        /**
         * 
         * @return
         *     The ProductCode
         */
        public int getProductCode() {
            return ProductCode;
        }

        /**
         * 
         * @param ProductCode
         *     The ProductCode
         */
        public void setProductCode(int ProductCode) {
            this.ProductCode = ProductCode;
        }

        /**
         * 
         * @return
         *     The CreditType
         */
        public int getCreditType() {
            return CreditType;
        }

        /**
         * 
         * @param CreditType
         *     The CreditType
         */
        public void setCreditType(int CreditType) {
            this.CreditType = CreditType;
        }

        /**
         * 
         * @return
         *     The TypeOfCredit
         */
        public String getTypeOfCredit() {
            return TypeOfCredit;
        }

        /**
         * 
         * @param TypeOfCredit
         *     The TypeOfCredit
         */
        public void setTypeOfCredit(String TypeOfCredit) {
            this.TypeOfCredit = TypeOfCredit;
        }

        /**
         * 
         * @return
         *     The CreditMaturityDate
         */
        public String getCreditMaturityDate() {
            return CreditMaturityDate;
        }

        /**
         * 
         * @param CreditMaturityDate
         *     The CreditMaturityDate
         */
        public void setCreditMaturityDate(String CreditMaturityDate) {
            this.CreditMaturityDate = CreditMaturityDate;
        }

        /**
         * 
         * @return
         *     The CardType
         */
        public Object getCardType() {
            return CardType;
        }

        /**
         * 
         * @param CardType
         *     The CardType
         */
        public void setCardType(Object CardType) {
            this.CardType = CardType;
        }

        /**
         * 
         * @return
         *     The MainCreditAccount
         */
        public int getMainCreditAccount() {
            return MainCreditAccount;
        }

        /**
         *
         * @param MainCreditAccount
         *     The MainCreditAccount
         */
        public void setMainCreditAccount(int MainCreditAccount) {
            this.MainCreditAccount = MainCreditAccount;
        }

    }

    /**
     * Amount pair whose Value is a nullable Double, unlike RemainingAmount and
     * RemainingInterestAmount, which use primitive double.
     */
    public class DebitAmount {

        /**
         * Null when the key is absent, so unboxing without a check throws NullPointerException.
         */
        @Expose
        private Double Value;
        @Expose
        private Currency Currency;

        /**
         * 
         * @return
         *     The Value
         */
        public Double getValue() {
            return Value;
        }

        /**
         * 
         * @param Value
         *     The Value
         */
        public void setValue(Double Value) {
            this.Value = Value;
        }

        /**
         * 
         * @return
         *     The Currency
         */
        public Currency getCurrency() {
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

    }

    /**
     * Value here is a primitive double, so an absent amount reads as 0.0 and cannot be told apart
     * from a real zero.
     */
    public class RemainingAmount {

        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        /**
         * 
         * @return
         *     The Value
         */
        public double getValue() {
            return Value;
        }

        /**
         * 
         * @param Value
         *     The Value
         */
        public void setValue(double Value) {
            this.Value = Value;
        }

        /**
         * 
         * @return
         *     The Currency
         */
        public Currency getCurrency() {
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

    }


    /**
     * Same shape as DebitAmount, with a nullable Double Value.
     */
    public class RemainingBSMVAmount {

        @Expose
        private Double Value;
        @Expose
        private Currency Currency;

        /**
         * 
         * @return
         *     The Value
         */
        public Double getValue() {
            return Value;
        }

        /**
         * 
         * @param Value
         *     The Value
         */
        public void setValue(Double Value) {
            this.Value = Value;
        }

        /**
         * 
         * @return
         *     The Currency
         */
        public Currency getCurrency() {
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

    }

    /**
     * Same shape as RemainingAmount: Value is a primitive double defaulting to 0.0.
     */
    public class RemainingInterestAmount {

        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        /**
         * 
         * @return
         *     The Value
         */
        public double getValue() {
            return Value;
        }

        /**
         * 
         * @param Value
         *     The Value
         */
        public void setValue(double Value) {
            this.Value = Value;
        }

        /**
         * 
         * @return
         *     The Currency
         */
        public Currency getCurrency() {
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

    }

    /**
     * Same shape as DebitAmount: Value is a nullable Double, so code that sums the amount objects
     * must null-check this one, DebitAmount and RemainingBSMVAmount, but not the two primitive
     * ones.
     */
    public class RemainingKKDFAmount {

        @Expose
        private Double Value;
        @Expose
        private Currency Currency;

        /**
         * 
         * @return
         *     The Value
         */
        public Double getValue() {
            return Value;
        }

        /**
         * 
         * @param Value
         *     The Value
         */
        public void setValue(Double Value) {
            this.Value = Value;
        }

        /**
         * 
         * @return
         *     The Currency
         */
        public Currency getCurrency() {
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

    }

    /**
     * Builds a new list from the parsed accounts, filtered by the flags from
     * MyAccountsModel.getForeignCurrencyFilter and getCurrencyTRYFilter for the given Context.
     * When both flags are equal every account is kept; when only the foreign flag is true only
     * non-TRY accounts are kept; when only the TRY flag is true only TRY accounts are kept. For
     * accounts in TRY, USD and EUR, flags (true,false) give USD and EUR, (false,true) give TRY,
     * and (true,true) or (false,false) give all three.
     */
    public List<CreditAccountList> getCreditAccountListWithCurrency(Context activity){
        // A fresh list, so the stored list is never modified; the entries added are the same
        // objects, not copies.
        List<CreditAccountList> tmpList = new ArrayList<CreditAccountList>();
        // Reads the stored list on each pass; an empty list returns an empty result, and a null
        // list throws NullPointerException at size().
        for (int i = 0; i < getCreditAccountList().size(); i++) {
            // The negated pair is true exactly when both flags hold the same value, either both
            // true or both false, and then the account is taken without looking at its Currency;
            // the flags are re-read for every account.
            if (!(MyAccountsModel.getForeignCurrencyFilter(activity) == true && MyAccountsModel.getCurrencyTRYFilter(activity) == false) && !(MyAccountsModel.getForeignCurrencyFilter(activity) == false && MyAccountsModel.getCurrencyTRYFilter(activity) == true)) {
                tmpList.add(getCreditAccountList().get(i));
            } else {
                // Only the foreign flag is set: any account whose Code is not exactly "TRY" is
                // kept, for example USD or EUR.
                if (MyAccountsModel.getForeignCurrencyFilter(activity) == true && MyAccountsModel.getCurrencyTRYFilter(activity) == false) {
                    if (!getCreditAccountList().get(i).getCurrency().getCode().equals("TRY"))
                        tmpList.add(getCreditAccountList().get(i));
                } else if (MyAccountsModel.getForeignCurrencyFilter(activity) == false && MyAccountsModel.getCurrencyTRYFilter(activity) == true) {
                    // Only the TRY flag is set: an account is kept only when its Code equals "TRY"
                    // exactly.
                    if (getCreditAccountList().get(i).getCurrency().getCode().equals("TRY"))
                        tmpList.add(getCreditAccountList().get(i));
                }
            }
        }
        // Entries keep their original relative order because the loop walks the list from index 0
        // upward.
        return tmpList;
    }

}
