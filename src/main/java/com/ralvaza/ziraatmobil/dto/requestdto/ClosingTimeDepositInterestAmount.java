/*
 * Declares no fields and extends BaseRequestDTO with a constructor that only calls super.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class ClosingTimeDepositInterestAmount extends BaseRequestDTO {
    public ClosingTimeDepositInterestAmount(){
        super();
    }
}
