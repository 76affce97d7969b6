/*
 * Holds a Gson-mapped response that lists investment portfolios. The top-level object carries a
 * list of portfolio entries, and each entry nests a branch record and a balance whose currency is
 * a further nested record. No field has @SerializedName, so Gson matches each JSON key to the
 * field name exactly: the capitalised field names are the wire keys, and renaming a field changes
 * the mapping. Every field carries @Expose, so it stays in play when the Gson instance excludes
 * unannotated fields. The nested types only hold data and have no behaviour beyond their getters
 * and setters.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class InvestmentPortfolioResponseDTO extends BaseResponsePOJO {

    /**
     * Starts as an empty list, so a new object returns an empty list rather than null until
     * setPortfolioList or deserialization stores another value. The field shares its name with the
     * nested PortfolioList type, and Java keeps the two apart because the type name is read only
     * in type positions such as the generic argument.
     */
    @Expose
    private List<PortfolioList> PortfolioList = new ArrayList<PortfolioList>();

    /**
     * 
     * @return
     *     The PortfolioList
     */
    public List<PortfolioList> getPortfolioList() {
        // Returns the stored list itself, not a copy, so any change a caller makes to it changes
        // this object's state.
        return PortfolioList;
    }

    /**
     * 
     * @param PortfolioList
     *     The PortfolioList
     */
    public void setPortfolioList(List<PortfolioList> PortfolioList) {
        // Keeps the caller's reference as it is, including null, in which case getPortfolioList
        // then returns null.
        this.PortfolioList = PortfolioList;
    }
    /**
     * One portfolio entry. As a non-static inner class, it can only be created in Java through an
     * enclosing instance, for example outer.new PortfolioList().
     */
    public class PortfolioList {

        /**
         * Stays null when the JSON has no Branch key, so check it before reading branch fields.
         */
        @Expose
        private Branch Branch;
        /**
         * Kept as a String rather than a number, so no numeric parsing or rounding is applied to
         * it.
         */
        @Expose
        private String PortfolioNo;
        @Expose
        private Balance Balance;
        /**
         * A String, not a boolean, so callers must compare its text themselves; this class does
         * not fix which values are allowed.
         */
        @Expose
        private String InternetAccess;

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
         *     The PortfolioNo
         */
        public String getPortfolioNo() {
            return PortfolioNo;
        }

        /**
         * 
         * @param PortfolioNo
         *     The PortfolioNo
         */
        public void setPortfolioNo(String PortfolioNo) {
            this.PortfolioNo = PortfolioNo;
        }

        /**
         * 
         * @return
         *     The Balance
         */
        public Balance getBalance() {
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
         *     The InternetAccess
         */
        public String getInternetAccess() {
            return InternetAccess;
        }

        /**
         * 
         * @param InternetAccess
         *     The InternetAccess
         */
        public void setInternetAccess(String InternetAccess) {
            this.InternetAccess = InternetAccess;
        }

    }
    /**
     * Currency of a balance. Type and FullName are declared as Object, so Gson fills them with
     * whatever JSON shape arrives: a String, a Double for numbers, a Map for objects, a List for
     * arrays, or null.
     */
    public class Currency {

        @Expose
        private String Code;
        @Expose
        private Object Type;
        @Expose
        private Object FullName;
        /**
         * A primitive long, so a missing key leaves 0, which cannot be told apart from an explicit
         * 0.
         */
        @Expose
        private long Index;
        /**
         * The field name is legal only because Java keywords are lowercase and default itself
         * could not be used. A missing key leaves false.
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
        public long getIndex() {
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
     * A missing Value key reads as 0.0, the same as a real zero balance. Currency stays null when
     * its key is absent, so check it before calling getCode on it.
     */
    public class Balance {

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
     * Branch record. The numeric codes are primitive longs that default to 0 when absent, while
     * the String and Object fields default to null. CloseDate, Type, SwiftCode and CityName are
     * Object, so Gson keeps whatever raw JSON value appears there.
     */
    public class Branch {

        @Expose
        private String CodeAndName;
        @Expose
        private long CityCode;
        @Expose
        private String Name;
        @Expose
        private Object CloseDate;
        @Expose
        private long TypeCode;
        @Expose
        private Object Type;
        @Expose
        private Object SwiftCode;
        @Expose
        private long Code;
        @Expose
        private Object CityName;
        /**
         * The accessors are named isIsEftCreditCardTransferBranch and
         * setIsEftCreditCardTransferBranch because the field name already begins with Is. The JSON
         * key is IsEftCreditCardTransferBranch.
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
            // Returned untyped, so callers must check the runtime type, for example String or
            // null, before casting.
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
}
