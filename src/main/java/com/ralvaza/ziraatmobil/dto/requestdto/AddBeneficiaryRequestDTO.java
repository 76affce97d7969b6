/*
 * Carries a request type code and a beneficiary list held as a single String; RequestType reads 0
 * and BeneficiaryList null until set.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class AddBeneficiaryRequestDTO extends BaseRequestDTO{
    private int RequestType;
    private String BeneficiaryList;

    public int getRequestType() {
        return RequestType;
    }

    public void setRequestType(int requestType) {
        RequestType = requestType;
    }

    public String getBeneficiaryList() {
        return BeneficiaryList;
    }

    public void setBeneficiaryList(String beneficiaryList) {
        BeneficiaryList = beneficiaryList;
    }

}
