/*
 * Carries a bill list request: extra name/value/code/type fields, a subscriber number and a biller
 * object from the biller list response, plus the Header. None of the fields has Expose, and List
 * stays null until setList is called.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.ralvaza.ziraatmobil.dto.responsedto.BillerListResponseDTO;

import java.util.List;

/**
 * Model of BillsList Service
 */

public class BillListRequestDTO extends BaseRequestDTO {
    /**
     * The field is named List, yet its type still means java.util.List, because a name in type
     * position is never resolved to a field.
     */
    private List<ExtraFieldObject> List;

    public List<ExtraFieldObject> getList() {
        return List;
    }

    public void setList(List<ExtraFieldObject> list) {
        List = list;
    }

    private String SubscriberNo;

    public String getSubscriberNo() {
        return SubscriberNo;
    }

    public void setSubscriberNo(String subscriberNo) {
        SubscriberNo = subscriberNo;
    }

    private BillerListResponseDTO.BillerList Biller;

    public BillerListResponseDTO.BillerList getBiller() {
        return Biller;
    }

    public void setBiller(BillerListResponseDTO.BillerList biller) {
        Biller = biller;
    }

    /**
     * Static, so entries can be created without an outer instance; its fields are public and set
     * directly.
     */
    public static class ExtraFieldObject {

        public String Name;
        public String Value;
        public String Code;
        public String FieldType;
    }
}
