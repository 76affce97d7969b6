/*
 * Carries one account number on top of the BaseRequestDTO fields; it stays null until
 * setAccountNumber is called.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class AccountDetailRequestDTO extends BaseRequestDTO {

    private String AccountNumber;

    public AccountDetailRequestDTO() { }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String AccountNumber) {
        this.AccountNumber = AccountNumber;
    }
}
