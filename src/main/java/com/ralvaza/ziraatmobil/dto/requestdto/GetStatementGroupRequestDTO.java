/*
 * Request with no fields of its own, only an explicit empty constructor over BaseRequestDTO.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class GetStatementGroupRequestDTO extends BaseRequestDTO {

	public GetStatementGroupRequestDTO() {
	}

}
