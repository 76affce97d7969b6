/*
 * Request that has no fields of its own and carries only what BaseRequestDTO holds.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class PaymentExpendituresRequestDTO extends BaseRequestDTO {

}
