/*
 * Holds a tax type code, an amount and two dates for a traffic penalty calculation, with every
 * value kept as text.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class CalculateTrafficPenaltyAmountRequestDTO extends BaseRequestDTO {
    /**
     * Preset, so a caller only overrides it for another tax type; the two dates start as empty
     * strings while Amount starts null.
     */
    private String TaxTypeCode = "9085";
    private String Amount;
    private String AnnouncementDate = "";
    private String ArrangementDate = "";

    public String getTaxTypeCode() {
        return TaxTypeCode;
    }

    public void setTaxTypeCode(String taxTypeCode) {
        TaxTypeCode = taxTypeCode;
    }

    public String getAnnouncementDate() {
        return AnnouncementDate;
    }

    public void setAnnouncementDate(String announcementDate) {
        AnnouncementDate = announcementDate;
    }

    public String getArrangementDate() {
        return ArrangementDate;
    }

    public void setArrangementDate(String arrangementDate) {
        ArrangementDate = arrangementDate;
    }

    public String isAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        this.Amount = amount;
    }
}
