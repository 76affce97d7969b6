/*
 * Names the beneficiary request kinds; the constants carry no data beyond their name and ordinal.
 */
package com.ralvaza.ziraatmobil.enums;

public enum BeneficiaryRequestType {
    DELETE,
    UPDATE,
    ADD,
    LIST,
    INFO,
    I
}
