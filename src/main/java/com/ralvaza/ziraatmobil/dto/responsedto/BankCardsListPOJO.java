/*
 * Holds a card-list response as Gson decodes it. The status fields come from BaseResponsePOJO, and
 * a "List" array holds one List object per card, each with nested Balance and Branch objects. None
 * of these fields carries @SerializedName, so Gson matches JSON keys to the field names exactly,
 * and the capitalized names are the wire keys. Renaming a field therefore changes which key it
 * reads. Callers parse a response into BankCardsListPOJO, iterate getList(), and read each card
 * through its getters. Every accessor here just reads or replaces one field, with no computation
 * or validation.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Because this class extends BaseResponsePOJO, one Gson pass fills both the shared ResponseStatus
 * block and the card list. A caller can therefore check getResponseStatus() on the same object
 * before reading the cards.
 */
public class BankCardsListPOJO extends BaseResponsePOJO {

    @Expose
    public java.util.List<List> List = new ArrayList<List>();

    public java.util.List<List> getList() {
        return List;
    }

    /**
     * Stores the given list reference itself, so later changes made through that reference show up
     * in getList().
     */
    public void setList(java.util.List<List> List) {
        this.List = List;
    }

    /**
     * One card entry, filled from one element of the "List" array. Its String, Object and Boolean
     * fields stay null when their key is absent, while the long field defaults to 0.
     */
    public class List {

        @Expose
        private String BrandOwner;

        /**
         * Balance and Branch are nested JSON objects decoded into the inner classes declared
         * further down; each stays null when the card has no such key.
         */
        @Expose
        private Balance Balance;
        @Expose
        private Branch Branch;
        @Expose
        private String CardNumber;
        @Expose
        private String MaskedNumber;
        @Expose
        private String CardProductCode;
        @Expose
        private String CardProductDescription;
        @Expose
        private String ConnectedAccountNumber;
        /**
         * A primitive long, so an absent key leaves 0 and a zero branch code cannot be told apart
         * from a missing one.
         */
        @Expose
        private long ConnectedAccountBranchCode;
        @Expose
        private String ConnectedAccountCustomerNumber;
        @Expose
        private String ConnectedAccountAdditionalNumber;
        @Expose
        private String WithdrawalWithoutCardStatus;
        @Expose
        private String WithdrawalWithoutCardStatusString;
        @Expose
        private String GsmNumber;
        @Expose
        private String FullName;
        @Expose
        private String AllowancesAdvanceStatus;
        @Expose
        private String SavingAttribute;
        @Expose
        private String SavingStatus;
        @Expose
        private String Name;
        @Expose
        private String SecondName;
        @Expose
        private String Surname;
        @Expose
        private String PackageGroupDescription;
        /**
         * Fields typed Object take whatever JSON shape arrives. Under Gson's default mapping that
         * is a String, a Double for numbers, a Boolean, a List for arrays or a map for nested
         * objects. Callers must check the runtime type before casting.
         */
        @Expose
        private Object IsChargeFromAccount;
        @Expose
        private Object CardType;
        @Expose
        private Object CardStatus;
        @Expose
        private String CardSubStatus;
        @Expose
        private Object AllowancesBankcardAttribute;
        @Expose
        private Object AllowancesBankcardStatus;
        /**
         * Declared as Object, unlike the String ConnectedAccountNumber, so a numeric value here
         * comes back as a Double rather than as text.
         */
        @Expose
        private Object UnformattedConnectedAccountNumber;

        @Expose
        private Object AllowancesBankcardPaymentPlan;
        @Expose
        private Object AllowancesBankcardShopping;

        /**
         * A wrapper type rather than boolean, so a missing key stays distinguishable from an
         * explicit false.
         */
        @Expose
        private Boolean IsInDebitCardList;

        public String getBrandOwner() {
            return BrandOwner;
        }

        public void setBrandOwner(String brandOwner) {
            BrandOwner = brandOwner;
        }

        // Accessors for IsInDebitCardList
        public void setIsInDebitCardList(Boolean isInDebitCardList) {
            this.IsInDebitCardList = isInDebitCardList;
        }

        /**
         * May return null; test with Boolean.TRUE.equals(getIsInDebitCardList()) instead of
         * unboxing, which would throw NullPointerException.
         */
        public Boolean getIsInDebitCardList() {
            return IsInDebitCardList;
        }

        public String getCardNumber() {
            return CardNumber;
        }


        public Branch getBranch() {
            return Branch;
        }

        public void setBranch(Branch branch) {
            this.Branch = branch;
        }

        public void setBalance(Balance balance) {
            Balance = balance;
        }

        public void setCardNumber(String cardNumber) {
            this.CardNumber = cardNumber;
        }

        public String getMaskedNumber() {
            return MaskedNumber;
        }

        public void setMaskedNumber(String maskedNumber) {
            this.MaskedNumber = maskedNumber;
        }

        public String getCardProductCode() {
            return CardProductCode;
        }

        public void setCardProductCode(String cardProductCode) {
            this.CardProductCode = cardProductCode;
        }

        public String getCardProductDescription() {
            return CardProductDescription;
        }

        public void setCardProductDescription(String cardProductDescription) {
            this.CardProductDescription = cardProductDescription;
        }

        public String getConnectedAccountNumber() {
            return ConnectedAccountNumber;
        }

        public void setConnectedAccountNumber(String connectedAccountNumber) {
            this.ConnectedAccountNumber = connectedAccountNumber;
        }

        public long getConnectedAccountBranchCode() {
            return ConnectedAccountBranchCode;
        }

        public void setConnectedAccountBranchCode(long connectedAccountBranchCode) {
            this.ConnectedAccountBranchCode = connectedAccountBranchCode;
        }

        public String getConnectedAccountCustomerNumber() {
            return ConnectedAccountCustomerNumber;
        }

        public void setConnectedAccountCustomerNumber(String connectedAccountCustomerNumber) {
            this.ConnectedAccountCustomerNumber = connectedAccountCustomerNumber;
        }

        public String getConnectedAccountAdditionalNumber() {
            return ConnectedAccountAdditionalNumber;
        }

        public void setConnectedAccountAdditionalNumber(String connectedAccountAdditionalNumber) {
            this.ConnectedAccountAdditionalNumber = connectedAccountAdditionalNumber;
        }

        public String getWithdrawalWithoutCardStatus() {
            return WithdrawalWithoutCardStatus;
        }

        public void setWithdrawalWithoutCardStatus(String withdrawalWithoutCardStatus) {
            this.WithdrawalWithoutCardStatus = withdrawalWithoutCardStatus;
        }

        public String getWithdrawalWithoutCardStatusString() {
            return WithdrawalWithoutCardStatusString;
        }

        public Balance getBalance() {
            return Balance;
        }

        public void setWithdrawalWithoutCardStatusString(String withdrawalWithoutCardStatusString) {
            this.WithdrawalWithoutCardStatusString = withdrawalWithoutCardStatusString;
        }

        public String getGsmNumber() {
            return GsmNumber;
        }

        public void setGsmNumber(String gsmNumber) {
            this.GsmNumber = gsmNumber;
        }

        public String getFullName() {
            return FullName;
        }

        public void setFullName(String fullName) {
            this.FullName = fullName;
        }

        public String getAllowancesAdvanceStatus() {
            return AllowancesAdvanceStatus;
        }

        public void setAllowancesAdvanceStatus(String allowancesAdvanceStatus) {
            this.AllowancesAdvanceStatus = allowancesAdvanceStatus;
        }

        public String getSavingAttribute() {
            return SavingAttribute;
        }

        public void setSavingAttribute(String savingAttribute) {
            this.SavingAttribute = savingAttribute;
        }

        public String getSavingStatus() {
            return SavingStatus;
        }

        public void setSavingStatus(String savingStatus) {
            this.SavingStatus = savingStatus;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public String getSecondName() {
            return SecondName;
        }

        public void setSecondName(String secondName) {
            this.SecondName = secondName;
        }

        public String getSurname() {
            return Surname;
        }

        public void setSurname(String surname) {
            this.Surname = surname;
        }

        public String getPackageGroupDescription() {
            return PackageGroupDescription;
        }

        public void setPackageGroupDescription(String packageGroupDescription) {
            this.PackageGroupDescription = packageGroupDescription;
        }

        public Object getIsChargeFromAccount() {
            return IsChargeFromAccount;
        }

        public void setIsChargeFromAccount(Object isChargeFromAccount) {
            this.IsChargeFromAccount = isChargeFromAccount;
        }

        public Object getCardType() {
            return CardType;
        }

        public void setCardType(Object cardType) {
            this.CardType = cardType;
        }

        public Object getCardStatus() {
            return CardStatus;
        }

        public void setCardStatus(Object cardStatus) {
            this.CardStatus = cardStatus;
        }

        public String getCardSubStatus() {
            return CardSubStatus;
        }

        public void setCardSubStatus(String cardSubStatus) {
            this.CardSubStatus = cardSubStatus;
        }

        public Object getAllowancesBankcardAttribute() {
            return AllowancesBankcardAttribute;
        }

        public void setAllowancesBankcardAttribute(Object allowancesBankcardAttribute) {
            this.AllowancesBankcardAttribute = allowancesBankcardAttribute;
        }

        public Object getAllowancesBankcardStatus() {
            return AllowancesBankcardStatus;
        }

        public void setAllowancesBankcardStatus(Object allowancesBankcardStatus) {
            this.AllowancesBankcardStatus = allowancesBankcardStatus;
        }

        public Object getUnformattedConnectedAccountNumber() {
            return UnformattedConnectedAccountNumber;
        }

        public void setUnformattedConnectedAccountNumber(Object unformattedConnectedAccountNumber) {
            this.UnformattedConnectedAccountNumber = unformattedConnectedAccountNumber;
        }

        public Object getAllowancesBankcardPaymentPlan() {
            return AllowancesBankcardPaymentPlan;
        }

        public void setAllowancesBankcardPaymentPlan(Object allowancesBankcardPaymentPlan) {
            this.AllowancesBankcardPaymentPlan = allowancesBankcardPaymentPlan;
        }

        public Object getAllowancesBankcardShopping() {
            return AllowancesBankcardShopping;
        }

        public void setAllowancesBankcardShopping(Object allowancesBankcardShopping) {
            this.AllowancesBankcardShopping = allowancesBankcardShopping;
        }

        /**
         * Branch details nested under each card's "Branch" key. CodeAndName arrives as its own
         * JSON string and is not built from Code and Name, so setting one of them never updates
         * the others.
         */
        public class Branch {

            @Expose
            private String Name;
            /**
             * Code, TypeCode and CityCode are primitive longs that read as 0 when their keys are
             * absent.
             */
            @Expose
            private long Code;
            @Expose
            private Object Type;
            @Expose
            private long TypeCode;
            @Expose
            private Object CityName;
            @Expose
            private long CityCode;
            @Expose
            private Object SwiftCode;
            @Expose
            private Object CloseDate;
            @Expose
            private String CodeAndName;
            /**
             * A primitive boolean, so a missing key reads as false.
             */
            @Expose
            private boolean IsEftCreditCardTransferBranch;

            public String getCodeAndName() {
                return CodeAndName;
            }

            public void setCodeAndName(String codeAndName) {
                CodeAndName = codeAndName;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                this.Name = name;
            }

            public long getCode() {
                return Code;
            }

            public void setCode(long code) {
                this.Code = code;
            }

            public Object getType() {
                return Type;
            }

            public void setType(Object type) {
                this.Type = type;
            }

            public long getTypeCode() {
                return TypeCode;
            }

            public void setTypeCode(long typeCode) {
                this.TypeCode = typeCode;
            }

            public Object getCityName() {
                return CityName;
            }

            public void setCityName(Object cityName) {
                this.CityName = cityName;
            }

            public long getCityCode() {
                return CityCode;
            }

            public void setCityCode(long cityCode) {
                this.CityCode = cityCode;
            }

            public Object getSwiftCode() {
                return SwiftCode;
            }

            public void setSwiftCode(Object swiftCode) {
                this.SwiftCode = swiftCode;
            }

            public Object getCloseDate() {
                return CloseDate;
            }

            public void setCloseDate(Object closeDate) {
                this.CloseDate = closeDate;
            }

            /**
             * Gson reads and writes fields directly, not getters, so this getter's doubled "isIs"
             * name has no effect on the JSON key. That key stays IsEftCreditCardTransferBranch.
             */
            public boolean isIsEftCreditCardTransferBranch() {
                return IsEftCreditCardTransferBranch;
            }

            public void setIsEftCreditCardTransferBranch(boolean isEftCreditCardTransferBranch) {
                this.IsEftCreditCardTransferBranch = isEftCreditCardTransferBranch;
            }

        }

        /**
         * Three amounts for one card, stored as double; each is 0.0 when its key is absent. The
         * field Balance shares its name with the class, which Java allows because type and
         * variable names are resolved by context.
         */
        public class Balance {

            @Expose
            private double AvailableBalance;
            @Expose
            private double Balance;
            @Expose
            private double LedgerBalance;

            public double getAvailableBalance() {
                return AvailableBalance;
            }

            public void setAvailableBalance(double availableBalance) {
                this.AvailableBalance = availableBalance;
            }

            /**
             * Returns the Balance amount field of this object, not the Balance object that
             * List.getBalance() returns.
             */
            public double getBalance() {
                return Balance;
            }

            public void setBalance(double balance) {
                this.Balance = balance;
            }

            public double getLedgerBalance() {
                return LedgerBalance;
            }

            public void setLedgerBalance(double ledgerBalance) {
                this.LedgerBalance = ledgerBalance;
            }

        }
    }
}
