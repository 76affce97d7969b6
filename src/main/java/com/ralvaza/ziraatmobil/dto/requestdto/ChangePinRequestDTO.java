/*
 * Public fields hold the current PIN and the new PIN twice, kept exactly as assigned with no match
 * check.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

/*
 * Pin değiştirme işlemi istek modeli
 */
public class ChangePinRequestDTO extends BaseRequestDTO {
    public String CurrentPin;
    public String NewPin;
    public String NewPinRepeat;

    public ChangePinRequestDTO() {
        super();
    }

}
