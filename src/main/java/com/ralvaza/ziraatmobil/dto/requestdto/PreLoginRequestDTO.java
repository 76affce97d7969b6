/*
 * Request that adds a public int Action, which stays 0 unless a caller assigns it.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class PreLoginRequestDTO extends BaseRequestDTO {
    public int Action;
}
