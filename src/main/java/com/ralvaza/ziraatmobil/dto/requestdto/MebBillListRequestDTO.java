/*
 * Holds a subscriber number, a phone number and an exam description in public fields, with the
 * exam and its amount created eagerly.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class MebBillListRequestDTO extends BaseRequestDTO
{
    public String SubscriberNo;
    public String PhoneNumber;
    /**
     * Created with the request, so callers can set the exam fields directly without a null check.
     */
    public Exam Exam = new Exam();

    public  class Exam
    {
        public String Code;
        public String State;
        public String Description;
        public int SessionCount;
        public int SessionAcceptance;
        public String CollectionStart; // yyyyMMdd
        public String CollectionEnd; // yyyyMMdd
        /**
         * Built through a throwaway PrepaidCreditListRequestDTO, because Amount is an inner class
         * of that type.
         */
        public PrepaidCreditListRequestDTO.Amount Amount = new  PrepaidCreditListRequestDTO().new Amount();

    }

}
