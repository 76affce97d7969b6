/*
 * Debt payment request built from public fields, where the amounts reuse
 * PrepaidCreditListRequestDTO.Amount and the dates and names are plain strings.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class PayMAKDebtRequestDTO extends BaseRequestDTO {

    public String MoneyTransferType;
    /**
     * Amount is an inner class, so each default here builds a spare PrepaidCreditListRequestDTO,
     * with all its own defaults, just to own the Amount.
     */
    public PrepaidCreditListRequestDTO.Amount Amount = new PrepaidCreditListRequestDTO().new Amount();
    public String MAKTransactionDate;
    public String MAKDueDate;
    public PrepaidCreditListRequestDTO.Amount PaymentAccountTotalBalance = new PrepaidCreditListRequestDTO().new Amount();
    public PrepaidCreditListRequestDTO.Amount TotalDebt = new PrepaidCreditListRequestDTO().new Amount();
    public String SenderAccountFullName;

}
