/*
 * Holds two string fields filled by Gson; @Expose marks them for inclusion when Gson is configured
 * to use only exposed fields.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

public class TrIdentifierNumberResponsePOJO extends BaseResponsePOJO {

	public TrIdentifierNumberResponsePOJO() {
		super();
	}
	@Expose
	private String TCKN;
	@Expose
	private String VKN;
	
	public String getTCKN() {
		return TCKN;
	}
	public void setTCKN(String tCKN) {
		TCKN = tCKN;
	}
	public String getVKN() {
		return VKN;
	}
	public void setVKN(String vKN) {
		VKN = vKN;
	}
	
	
}
