/*
 * Request carrying only a label number string, stored unchanged by its setter.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class HGSInstructionInfoRequestDTO extends BaseRequestDTO {

	private String LabelNumber;

	public String getLabelNumber() {
		return LabelNumber;
	}

	public void setLabelNumber(String labelNumber) {
		LabelNumber = labelNumber;
	}

}
