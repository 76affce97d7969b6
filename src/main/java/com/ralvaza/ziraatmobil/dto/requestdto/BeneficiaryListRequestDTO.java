package com.ralvaza.ziraatmobil.dto.requestdto;

/**
 * Model of BeneficaryList Service
 */

public class BeneficiaryListRequestDTO extends BaseRequestDTO {

}
