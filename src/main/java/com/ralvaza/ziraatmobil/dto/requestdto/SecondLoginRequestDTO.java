/*
 * Request that holds a password, which setPassword stores only in its encrypted form via
 * SecurityModel.encryptWithoutQuote; getPassword returns that encrypted text.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.ralvaza.ziraatmobil.model.SecurityModel;

public class SecondLoginRequestDTO extends BaseRequestDTO {

    private String Password;

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) throws Exception {
        this.Password = SecurityModel.encryptWithoutQuote(password);
    }
}
