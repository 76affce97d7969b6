/*
 * A payment request built from four nested objects, all created with the request and filled by
 * setting their public fields. Subscriber holds a Biller whose code, sub code, name and type code
 * start with fixed defaults. The amount starts at 0.0 and its currency defaults to code TRY and
 * index 0.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class MebPaymentRequestDTO extends BaseRequestDTO
{
    public Subscriber Subscriber = new Subscriber();
    public Bill Bill = new Bill();
    public Amount Amount = new Amount();
    public Exam Exam = new Exam();


    public class Subscriber
    {
        public String SubscriptionDefinition;
        public Biller Biller = new Biller();
        public String SubscriberNo;
        /**
         * A primitive boolean, so it is sent as false unless set.
         */
        public boolean SaveBeneficiary;
    }

    public  class Bill
    {
        /**
         * A primitive int that starts at 0, while Id is a Long that can stay null.
         */
        public int BillCustomerNo;
        public Long Id; // Bill ID (response'da gelen)
        public String BillNo;
    }

    public class Currency
    {
        /**
         * The code starts as TRY and the index as 0, so callers who leave the currency unset send
         * these values.
         */
        public String Code="TRY";
        public int Index=0;
    }

    public class Amount
    {
        /**
         * Value starts at 0.0, so a payment built without setting it sends zero.
         */
        public Double Value=0.0;
        public Currency Currency = new Currency();
    }

    public  class Biller
    {
        /**
         * The biller code starts at 200, the sub code at 0 and the type code at EGT; callers send
         * these values unless they change them.
         */
        public int BillerCode=200;
        public BillerType BillerType = new BillerType();
        public String BillerName="MEB ONLINE ISLEMLER";
        public int BillerSubCode =0;
    }

    public  class BillerType
    {
        public String Code="EGT";
    }

    /**
     * Has no fields, and the Exam field is never null, so it serializes as an empty object.
     */
    public class Exam
    {
    }

}
