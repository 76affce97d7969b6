/*
 * Collects the values of a portfolio transfer request as a mutable bean: flat fields for the
 * receiver account string, description, destination portfolio numbers, transfer type, three flags
 * and a schedule id, plus nested Sender, Amount and Beneficiary objects. The constructor builds
 * one of each nested object, and Sender builds its own Account, so callers can fill values through
 * chains such as getSender().getAccount().setNumber(...) or getAmount().getCurrency().setCode(...)
 * without null checks. Nothing is validated, and every setter stores exactly the reference or
 * value it receives.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;

public class TransferFromPortfolioRequestDTO extends BaseRequestDTO {

    private String ReceiverAccount;
    private String Description;
    /**
     * Both destination numbers are longs that start at 0, so an unset number reads back as 0;
     * there is no separate unset state.
     */
    private long DestPortfolioAdditionalNo;
    private long DestPortfolioNo;
    private int MoneyTransferType;
    /**
     * All three flags start false until a setter changes them.
     */
    private boolean SaveBeneficiary;
    private boolean AlternativeAccountUsage;
    private boolean OverdraftAccountUsage;
    /**
     * Starts at 0 like the other int fields, since no constructor assigns it.
     */
    private int ScheduleID;

    private Sender Sender;
    private Amount Amount;
    private Beneficiary Beneficiary;

    /**
     * Sender, Amount and Beneficiary are non-static inner classes, so they are created here
     * against this instance; without these lines the getters would return null and any chained
     * call would throw NullPointerException.
     */
    public TransferFromPortfolioRequestDTO () {
        this.Sender = new Sender();
        this.Amount = new Amount();
        this.Beneficiary = new Beneficiary();
    }
    
    public long getDestPortfolioNo() {
        return DestPortfolioNo;
    }

    public void setDestPortfolioNo(long destPortfolioNo) {
        DestPortfolioNo = destPortfolioNo;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public long getDestPortfolioAdditionalNo() {
        return DestPortfolioAdditionalNo;
    }

    public void setDestPortfolioAdditionalNo(long destPortfolioAdditionalNo) {
        DestPortfolioAdditionalNo = destPortfolioAdditionalNo;
    }

    public int getMoneyTransferType() {
        return MoneyTransferType;
    }

    public void setMoneyTransferType(int moneyTransferType) {
        MoneyTransferType = moneyTransferType;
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

    public void setAlternativeAccountUsage(boolean alternativeAccountUsage) {
        AlternativeAccountUsage = alternativeAccountUsage;
    }

    public boolean isOverdraftAccountUsage() {
        return OverdraftAccountUsage;
    }

    public void setOverdraftAccountUsage(boolean overdraftAccountUsage) {
        OverdraftAccountUsage = overdraftAccountUsage;
    }

    public int getScheduleID() {
        return ScheduleID;
    }

    public void setScheduleID(int scheduleID) {
        ScheduleID = scheduleID;
    }

    /**
     * Being a non-static inner class, each Sender keeps a reference to the request that created
     * it, so outside code must write request.new Sender() to build a replacement.
     */
    public class Sender {

        private Account Account;
        private String Birthday;
        private int PaymentType;

        public Account getAccount() {
            return Account;
        }

        public void setAccount(Account account) {
            Account = account;
        }

        public int getPaymentType() {
            return PaymentType;
        }

        public void setPaymentType(int paymentType) {
            PaymentType = paymentType;
        }

        public String getBirthday() {
            return Birthday;
        }

        public void setBirthday(String birthday) {
            Birthday = birthday;
        }

        /**
         * This Account holds only a number string, unlike Beneficiary, which stores the
         * account-list type from the response package.
         */
        public class Account {
            private String Number;

            public String getNumber() {
                return Number;
            }

            public void setNumber(String number) {
                Number = number;
            }

        }
        
        /**
         * Every new Sender starts with its own Account and with the Birthday and PaymentType
         * values below, so those values stay in place unless a caller overwrites them.
         */
        public Sender () {
            this.Account = new Account();
            // A fixed year-one date-time string keeps Birthday non-null by default.
            this.Birthday = "0001-01-01T00:00:00";
            this.PaymentType = 2;
        }

    }

    public Sender getSender() {
        return Sender;
    }

    /**
     * Passing null here, or to the other nested setters, drops the constructor's default object,
     * and later chained calls such as getSender().getAccount() would then throw.
     */
    public void setSender(Sender sender) {
        Sender = sender;
    }

    public Amount getAmount() {
        return Amount;
    }

    public void setAmount(Amount amount) {
        Amount = amount;
    }

    public class Beneficiary {
        /**
         * Starts null; unlike Sender's account it must be set before getAccount() can be chained.
         */
        private AccountListResponsePOJO.AccountList Account;
        private int TransferReasonType;

        /**
         * The assignment leaves the value equal to the int default, so a new Beneficiary reports
         * 0.
         */
        public Beneficiary () {
            TransferReasonType = 0;
        }

        public int getTransferReasonType() {
            return TransferReasonType;
        }

        public void setTransferReasonType(int transferReasonType) {
            TransferReasonType = transferReasonType;
        }

        public AccountListResponsePOJO.AccountList getAccount() {
            return Account;
        }

        public void setAccount(AccountListResponsePOJO.AccountList account) {
            Account = account;
        }
    }
    
    public class Amount {

        /**
         * Starts at 0.0; the Currency created below starts with a null Code and an Index of 0.
         */
        private double Value;
        private Currency Currency;

        public Amount() {
            this.Currency = new Currency();
        }

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            Currency = currency;
        }

        /**
         * Nested two levels deep, so a Currency can only be created through an existing Amount
         * instance.
         */
        public class Currency {

            private String Code;
            private int Index;

            public String getCode() {
                return Code;
            }

            public void setCode(String code) {
                Code = code;
            }

            public int getIndex() {
                return Index;
            }

            public void setIndex(int index) {
                Index = index;
            }

        }

    }

    public String getReceiverAccount() {
        return ReceiverAccount;
    }

    public void setReceiverAccount(String receiverAccount) {
        ReceiverAccount = receiverAccount;
    }

    public Beneficiary getBeneficiary() {
        return Beneficiary;
    }

    public void setBeneficiary(Beneficiary beneficiary) {
        Beneficiary = beneficiary;
    }
}
