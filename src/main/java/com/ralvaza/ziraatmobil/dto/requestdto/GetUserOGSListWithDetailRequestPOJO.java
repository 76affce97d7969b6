/*
 * Request with no fields of its own, only an explicit empty constructor.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class GetUserOGSListWithDetailRequestPOJO extends  BaseRequestDTO{
	public GetUserOGSListWithDetailRequestPOJO() {
	}

}
