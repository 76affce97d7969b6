package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Credit card widget: the limits of the customer's card. Result.Item is null when the customer
 * has no card.
 */
public class CustomerCreditCardWidgetResponseDTO extends BaseResponsePOJO {

    @Expose
    @SerializedName("Result")
    private Result result;

    public Result getResult() {
        return result;
    }

    public class Result {

        @Expose
        @SerializedName("Item")
        private Item item;

        public Item getItem() {
            return item;
        }
    }

    public class Item {

        @Expose
        @SerializedName("Balances")
        private Balances balances;

        public Balances getBalances() {
            return balances;
        }
    }

    public class Balances {

        @Expose
        @SerializedName("TotalLimit")
        private Amount totalLimit;
        @Expose
        @SerializedName("AvailableLimit")
        private Amount availableLimit;

        public Amount getTotalLimit() {
            return totalLimit;
        }

        public Amount getAvailableLimit() {
            return availableLimit;
        }
    }

    public class Amount {

        @Expose
        @SerializedName("Value")
        private double value;

        public double getValue() {
            return value;
        }
    }
}
