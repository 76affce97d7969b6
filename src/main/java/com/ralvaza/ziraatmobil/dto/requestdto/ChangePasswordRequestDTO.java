/*
 * Public fields hold the current password and the new one twice, kept exactly as assigned with no
 * encoding and no check that the two new values match.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

/*
 * Şifre değiştirme işlemi istek modeli
 */
public class ChangePasswordRequestDTO extends BaseRequestDTO{
    public String CurrentPassword;
    public String NewPassword;
    public String NewPasswordRepeat;

    public ChangePasswordRequestDTO() {
        super();
    }

}
