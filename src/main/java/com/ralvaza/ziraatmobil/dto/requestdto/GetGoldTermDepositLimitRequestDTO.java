/*
 * Request adding nothing to BaseRequestDTO beyond an explicit empty constructor.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class GetGoldTermDepositLimitRequestDTO extends BaseRequestDTO {

	public GetGoldTermDepositLimitRequestDTO(){

	}


}
