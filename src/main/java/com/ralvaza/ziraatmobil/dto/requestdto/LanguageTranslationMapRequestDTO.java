/*
 * Adds one Keys string to the BaseRequestDTO fields; any joining of several keys into it is up to
 * the caller.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class LanguageTranslationMapRequestDTO extends BaseRequestDTO {

    private String Keys;

    public String getKeys() {
        return Keys;
    }

    public void setKeys(String keys) {
        Keys = keys;
    }
}
