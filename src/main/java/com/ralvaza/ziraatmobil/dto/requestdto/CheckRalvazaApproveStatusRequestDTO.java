/*
 * Adds a single integer, TranasctionType, to the base request, and because it is primitive it
 * reads as zero until setTranasctionType assigns it.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class CheckRalvazaApproveStatusRequestDTO extends BaseRequestDTO {

    private int TranasctionType;


    public CheckRalvazaApproveStatusRequestDTO() {
        super();
    }


    public int getTranasctionType() {
        return TranasctionType;
    }

    public void setTranasctionType(int tranasctionType) {
        TranasctionType = tranasctionType;
    }
}
