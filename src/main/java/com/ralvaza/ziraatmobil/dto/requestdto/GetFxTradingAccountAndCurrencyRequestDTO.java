/*
 * Empty request type that, unlike its siblings, does not extend BaseRequestDTO, so it has no
 * inherited members.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class GetFxTradingAccountAndCurrencyRequestDTO {

}
