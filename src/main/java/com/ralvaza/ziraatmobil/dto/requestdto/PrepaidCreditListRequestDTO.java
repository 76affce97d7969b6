/*
 * Request built as a tree of public fields whose nested objects are all created up front, so
 * callers can set leaves such as Subscriber.Biller.BillerCode directly without null checks.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class PrepaidCreditListRequestDTO extends BaseRequestDTO {

    public PrepaidCreditListRequestDTO.Amount Amount = new Amount();
    public String UrunKod;
    public String RequestUnit;
    public int BillCustomerNumber;
    public PrepaidCreditItem PrepaidCreditItem = new PrepaidCreditItem();
    public boolean SaveBeneficiary;
    public PrepaidCreditListRequestDTO.Amount RequestAmount = new Amount();
    public PrepaidCreditListRequestDTO.Subscriber Subscriber = new Subscriber();
    public PrepaidCreditListRequestDTO.Bill Bill = new Bill();

    /**
     * The nested types are inner classes rather than static ones, so outside code needs an
     * enclosing instance to create one, as in dto.new Amount().
     */
    public class Biller {

        public String BillerCode;
        public String BillerSubCode;
    }

    public class Subscriber {

        public String SubscriberNo;
        public String SubscriptionDefinition;
        public boolean SaveBeneficiary;
        public Biller Biller = new Biller();

    }

    public class Bill {

        /**
         * Boxed Double, so Id is null rather than 0.0 until a caller assigns it.
         */
        public Double Id;
        public String BillCustomerNo;
    }

    public class PrepaidCreditItem {

    }

    public class Currency {

        public String Code = "TRY";
        public int Index = 0;
    }

    /**
     * Starts at Value 0.0 with a Currency whose Code is "TRY" and Index is 0, until a caller
     * overwrites Value or Currency.
     */
    public class Amount {

        public Double Value = 0.0;
        public Currency Currency = new Currency();
    }

}
