/*
 * Builds a beneficiary record as public fields filled by direct assignment; the constructor
 * presets several fields and creates the nested account with its currency, bank and branch
 * objects, so a fresh instance can be filled without null checks.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class NewBeneficiaryDTO {
    public Account Account;
    public String Description;
    public String FullName;
    public String Nick;
    public String PhoneType;
    public String Id;
    public String TransferType;
    public String TransferReasonType;
    public boolean SaveBeneficiary;

    /**
     * Presets PhoneType "1", Id "0", TransferReasonType "99" and an empty TransferType;
     * Description, FullName and Nick stay null and SaveBeneficiary false.
     */
    public NewBeneficiaryDTO(){
        this.PhoneType = "1";
        this.Account = new Account();
        this.Id = "0";
        this.TransferType = "";
        this.TransferReasonType = "99";
    }

    /**
     * Inner classes: each Account belongs to its outer DTO, and Currency, Bank and Branch belong
     * to their Account. Fields share their types' names, and Java reads such an ambiguous simple
     * name as the field.
     */
    public class Account {
        public String IBAN;
        public String Number;
        public Currency Currency;
        public Bank Bank;
        public Branch Branch;

        public Account() {
            this.Currency = new Currency();
            this.Bank = new Bank();
            this.Branch = new Branch();
        }

        public class Currency {
            public String Code;
            public int Index;

            public Currency() {
                this.Index = 0;
            }
        }

        public class Bank {
            public String Code;
            public String Name;

            public Bank() {
                this.Name = "";
            }
        }

        public class Branch {
            public String Code;
            public String Name;

            public Branch() {
                this.Name = "";
            }
        }


    }
}
