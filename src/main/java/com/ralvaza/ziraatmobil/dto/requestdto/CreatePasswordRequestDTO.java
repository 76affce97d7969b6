/*
 * Holds a new password and its repeat, each stored only after passing through
 * SecurityModel.encryptWithoutQuote.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.ralvaza.ziraatmobil.model.SecurityModel;

public class CreatePasswordRequestDTO extends BaseRequestDTO {
    private String NewPassword;
    private String NewPasswordRepeat;

    public CreatePasswordRequestDTO(){
        super();
    }


    public String getNewPassword() {
        return NewPassword;
    }

    /**
     * The getter returns the transformed value, not the text given here, so feeding a getter
     * result back into a setter transforms it a second time.
     */
    public void setNewPassword(String newPassword) {
        NewPassword = SecurityModel.encryptWithoutQuote(newPassword);
    }

    public String getNewPasswordRepeat() {
        return NewPasswordRepeat;
    }

    public void setNewPasswordRepeat(String newPasswordRepeat) {
        NewPasswordRepeat = SecurityModel.encryptWithoutQuote(newPasswordRepeat);
    }


}
