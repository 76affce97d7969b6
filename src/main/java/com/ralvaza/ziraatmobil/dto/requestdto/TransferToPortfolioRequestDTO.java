/*
 * Collects the values of a transfer into a portfolio in the same shape as the outgoing-transfer
 * request, but with a sender account string instead of a receiver one and with no beneficiary. The
 * constructor builds Sender and Amount, and Amount builds its Currency, so
 * getAmount().getCurrency().setCode(...) works at once. Sender's account, however, is an
 * AccountListResponsePOJO.AccountList that starts null and must be assigned before anything is
 * read through it. Setters store values as given, with no checks.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;

public class TransferToPortfolioRequestDTO extends BaseRequestDTO {

    /**
     * Kept independently of Sender's AccountList; setting one does not change the other.
     */
    private String SenderAccount;
    private String Description;
    /**
     * Both destination numbers are longs that start at 0 until set.
     */
    private long DestPortfolioAdditionalNo;
    private long DestPortfolioNo;
    private int MoneyTransferType;
    private boolean SaveBeneficiary;
    private boolean AlternativeAccountUsage;
    private boolean OverdraftAccountUsage;
    private int ScheduleID;

    private Sender Sender;
    private Amount Amount;
    

    /**
     * Sender and Amount are non-static inner classes bound to this instance; without these lines
     * getSender() and getAmount() would return null.
     */
    public TransferToPortfolioRequestDTO() {
        this.Sender = new Sender();
        this.Amount = new Amount();
    }

    public String getSenderAccount() {
        return SenderAccount;
    }

    public void setSenderAccount(String senderAccount) {
        SenderAccount = senderAccount;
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
     * Unlike the from-portfolio Sender, this one stores the account-list object directly and gives
     * Birthday no default.
     */
    public class Sender {

        private AccountListResponsePOJO.AccountList Account;
        private String Birthday;
        private int PaymentType;

        /**
         * Only PaymentType gets a default, 2; Account and Birthday start null.
         */
        public Sender() {
            this.PaymentType = 2;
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

        public int getPaymentType() {
            return PaymentType;
        }

        public void setPaymentType(int paymentType) {
            PaymentType = paymentType;
        }
    }

    public Sender getSender() {
        return Sender;
    }

    /**
     * Replacing the Sender with null makes later getSender().getAccount() calls throw.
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

    /**
     * Value starts at 0.0 and only Currency is pre-built by the constructor.
     */
    public class Amount {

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
         * Code starts null and Index starts at 0 until assigned.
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
}
