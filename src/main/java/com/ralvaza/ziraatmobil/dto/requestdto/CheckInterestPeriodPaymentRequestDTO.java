/*
 * Declares no fields of its own, so all request data comes from BaseRequestDTO.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class CheckInterestPeriodPaymentRequestDTO extends BaseRequestDTO{

    public CheckInterestPeriodPaymentRequestDTO(){
        super();
    }
}
