/*
 * Carries one integer, New, which stays zero until setNew is called.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class ChangeAuthenticationMethodRequestDTO extends BaseRequestDTO {
    private int New;

    public int getNew() {
        return New;
    }

    public void setNew(int newValue) {
        this.New = newValue;
    }
}
