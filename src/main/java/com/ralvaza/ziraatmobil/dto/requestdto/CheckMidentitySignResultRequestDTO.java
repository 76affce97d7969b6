/*
 * Adds one text field, TransactionName, to the base request; it is null until setTransactionName
 * is called, and the constructor only delegates to BaseRequestDTO.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class CheckMidentitySignResultRequestDTO extends BaseRequestDTO {
    //SetData
    private String TransactionName;

    //Constructor
    public CheckMidentitySignResultRequestDTO() {
        super();
    }

    //Getter


    public String getTransactionName() {
        return TransactionName;
    }

    //Setter


    public void setTransactionName(String transactionName) {
        TransactionName = transactionName;
    }
}
