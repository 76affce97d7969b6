/*
 * Public fields with no accessors, holding a transfer type, beneficiary name, two amounts and
 * several rates and parameters.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class MAKInformationRequestDTO extends BaseRequestDTO
{
    public String MoneyTransferType;
    public String BeneficiaryAccountFullName;


    /**
     * Amount is an inner class of PrepaidCreditListRequestDTO, so each default amount builds its
     * own throwaway outer instance to own it.
     */
    public PrepaidCreditListRequestDTO.Amount Amount = new PrepaidCreditListRequestDTO().new Amount();
    public PrepaidCreditListRequestDTO.Amount LastMAKAmount= new PrepaidCreditListRequestDTO().new Amount();


    /**
     * Double wrappers, so unset rates stay null instead of 0.0.
     */
    public Double KMH_Commission;

    public Double BranchFtfRate;
    public Double InterestRate;
    public Double OverdueInterestRate;
    public String KMH_ParameterId;
    public Double MAKAmount;


}
