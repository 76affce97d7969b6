/*
 * Declares no fields, and the constructor only calls the BaseRequestDTO constructor.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class CloseTimeDepositAccountRequestDTO extends BaseRequestDTO {
    public CloseTimeDepositAccountRequestDTO(){
        super();
    }
}
