/*
 * Carries a label number with its new plate number and licence number, sent as three exposed
 * strings on top of the BaseRequestDTO fields.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;

public class HGSPlateAndLicenceUpdateRequestDTO extends BaseRequestDTO {
    /**
     * None of the values is checked or formatted here, so each string is sent as the caller sets
     * it.
     */
    @Expose
    private String LabelNumber;
    @Expose
    private String NewPlateNo;
    @Expose
    private String NewLicenceNo;

    public String getLabelNumber() {
        return LabelNumber;
    }

    public void setLabelNumber(String labelNumber) {
        LabelNumber = labelNumber;
    }

    public String getNewPlateNo() {
        return NewPlateNo;
    }

    public void setNewPlateNo(String newPlateNo) {
        NewPlateNo = newPlateNo;
    }

    public String getNewLicenceNo() {
        return NewLicenceNo;
    }

    public void setNewLicenceNo(String newLicenceNo) {
        NewLicenceNo = newLicenceNo;
    }
}
