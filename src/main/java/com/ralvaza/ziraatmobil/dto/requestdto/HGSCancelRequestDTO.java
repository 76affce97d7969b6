/*
 * Request cancelling by label number, with a cancel reason string.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class HGSCancelRequestDTO extends BaseRequestDTO {

	private String LabelNumber;
	private String CancelReason;

	public String getLabelNumber() {
		return LabelNumber;
	}

	public void setLabelNumber(String labelNumber) {
		this.LabelNumber = labelNumber;
	}

	/**
	 * These accessors spell the reason Cancelreason, with a lower-case r, while the field is
	 * CancelReason.
	 */
	public String getCancelreason() {
		return CancelReason;
	}

	public void setCancelreason(String cancelreason) {
		this.CancelReason = cancelreason;
	}

}
