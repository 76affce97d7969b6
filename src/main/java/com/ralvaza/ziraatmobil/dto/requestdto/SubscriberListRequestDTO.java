/*
 * Carries a biller code and sub-code for a subscriber list request as ints that default to 0.
 * TaxPaymentRequestDTO.Biller stores the same-named codes as long.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class SubscriberListRequestDTO extends BaseRequestDTO {

    private int BillerCode;
    private int BillerSubCode;

    public int getBillerCode() {
        return BillerCode;
    }

    public void setBillerCode(int billerCode) {
        BillerCode = billerCode;
    }

    public int getBillerSubCode() {
        return BillerSubCode;
    }

    public void setBillerSubCode(int billerSubCode) {
        BillerSubCode = billerSubCode;
    }
}
