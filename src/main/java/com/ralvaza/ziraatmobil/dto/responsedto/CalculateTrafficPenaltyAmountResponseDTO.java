package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Traffic penalty amounts: the total to pay, the discount for paying early and the delay
 * interest, each a value with its currency.
 */
public class CalculateTrafficPenaltyAmountResponseDTO extends BaseResponsePOJO {

    @Expose
    @SerializedName("TotalAmount")
    private Amount totalAmount;
    @Expose
    @SerializedName("DiscountAmount")
    private Amount discountAmount;
    @Expose
    @SerializedName("DelayAmount")
    private Amount delayAmount;

    public Amount getTotalAmount() {
        return totalAmount;
    }

    public Amount getDiscountAmount() {
        return discountAmount;
    }

    public Amount getDelayAmount() {
        return delayAmount;
    }

    public class Amount {

        @Expose
        @SerializedName("Currency")
        private Currency currency;
        @Expose
        @SerializedName("Value")
        private double value;

        public double getValue() {
            return value;
        }

        public Currency getCurrency() {
            return currency;
        }
    }

    public class Currency {

        @Expose
        @SerializedName("Code")
        private String code;

        public String getCode() {
            return code;
        }
    }
}
