package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;

public class QMaticIsTckNoValidRequestDTO extends BaseRequestDTO {

    @Expose
    private int Action; // Request yapan cihazın Qmatic sistemi ile uyumunu talep eder. (Android native ise 1)
    @Expose
    private String TRIdentifier; // Request yapan müşterinin TCKN'sini talep eder.

    public int getAction() {
        return Action;
    }

    public void setAction(int action) {
        this.Action = action;
    }

    public String getTRIdentifier() {
        return TRIdentifier;
    }

    public void setTRIdentifier(String TRIdentifier) {
        this.TRIdentifier = TRIdentifier;
    }
}
