/*
 * Adds one public int field, Action, which stays zero unless assigned.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class RalvazaDataRequestDTO extends BaseRequestDTO{
    public int Action;
}
