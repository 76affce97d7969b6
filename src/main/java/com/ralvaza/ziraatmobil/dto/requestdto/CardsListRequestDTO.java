/*
 * Adds nothing to BaseRequestDTO; its constructor only calls the parent constructor.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class CardsListRequestDTO extends BaseRequestDTO {

    public CardsListRequestDTO(){
        super();
    }

}
