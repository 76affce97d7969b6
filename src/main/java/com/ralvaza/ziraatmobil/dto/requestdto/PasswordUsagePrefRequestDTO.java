/*
 * Request that adds an int PasswordNeeded value to BaseRequestDTO; because it is primitive, it
 * reads 0 until set.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class PasswordUsagePrefRequestDTO extends BaseRequestDTO {

    private int PasswordNeeded;

    public int getPasswordNeeded() {
        return PasswordNeeded;
    }

    public void setPasswordNeeded(int passwordNeeded) {
        this.PasswordNeeded = passwordNeeded;
    }
}
