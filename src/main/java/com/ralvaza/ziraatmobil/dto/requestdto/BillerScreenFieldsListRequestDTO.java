/*
 * Sends a biller code and sub code wrapped in a nested Biller object. The field starts with an
 * instance, so getBiller().setBillerCode(5) works on a fresh DTO, and unset codes are ints sent as
 * 0.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class BillerScreenFieldsListRequestDTO extends BaseRequestDTO {

    private Biller Biller = new Biller();

    public com.ralvaza.ziraatmobil.dto.requestdto.BillerScreenFieldsListRequestDTO.Biller getBiller() {
        return Biller;
    }

    public void setBiller(com.ralvaza.ziraatmobil.dto.requestdto.BillerScreenFieldsListRequestDTO.Biller biller) {
        Biller = biller;
    }

    /**
     * An inner class, so new Biller() in the field initializer binds it to this DTO; code
     * elsewhere needs dto.new Biller().
     */
    public class Biller {
        private int BillerCode;

        public int getBillerCode() {
            return BillerCode;
        }

        public void setBillerCode(int billerCode) {
            BillerCode = billerCode;
        }

        public int getBillerSubCode() {
            return BillerSubCode;
        }

        public void setBillerSubCode(int billerSubCode) {
            BillerSubCode = billerSubCode;
        }

        private int BillerSubCode;
    }
}
