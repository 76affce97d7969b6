/*
 * Adds nothing to BaseRequestDTO, so it serializes to the inherited Header alone.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class BankCardDemandInfoForDeliveryTypeRequestDTO extends BaseRequestDTO {

}
