/*
 * Carries the limits for a credit card application check: a minimum and maximum amount, a minimum
 * income, a message object for the amount and income limits, and a captcha as a string, alongside
 * whatever BaseResponsePOJO holds. It has only fields and accessors, and nothing here compares the
 * bounds or reads the messages.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

public class ApplicationCreditCardValidationResponseModelDTO extends BaseResponsePOJO {

    /**
     * Defaults to 0, like the other long fields, until a setter or parsed data assigns it.
     */
    long AmountMinValue;

    long AmountMaxValue;

    long IncomeMinValue;

    /**
     * Reuses the message types nested in ApplicationValidationResponseModelDTO. They are inner,
     * not static, classes, so Java needs an enclosing MobileCreditApplicationValidation instance
     * to create one.
     */
    ApplicationValidationResponseModelDTO.MobileCreditApplicationValidation.AmountRangeMessage AmountRangeMessage;

    ApplicationValidationResponseModelDTO.MobileCreditApplicationValidation.MinIncomeMessage MinIncomeMessage;

    String CaptchaByteArray;

    public long getAmountMinValue() {
        return AmountMinValue;
    }

    public void setAmountMinValue(long amountMinValue) {
        AmountMinValue = amountMinValue;
    }

    public long getAmountMaxValue() {
        return AmountMaxValue;
    }

    public void setAmountMaxValue(long amountMaxValue) {
        AmountMaxValue = amountMaxValue;
    }

    public long getIncomeMinValue() {
        return IncomeMinValue;
    }

    public void setIncomeMinValue(long incomeMinValue) {
        IncomeMinValue = incomeMinValue;
    }

    public ApplicationValidationResponseModelDTO.MobileCreditApplicationValidation.AmountRangeMessage getAmountRangeMessage() {
        return AmountRangeMessage;
    }

    public void setAmountRangeMessage(ApplicationValidationResponseModelDTO.MobileCreditApplicationValidation.AmountRangeMessage amountRangeMessage) {
        AmountRangeMessage = amountRangeMessage;
    }

    public ApplicationValidationResponseModelDTO.MobileCreditApplicationValidation.MinIncomeMessage getMinIncomeMessage() {
        return MinIncomeMessage;
    }

    public void setMinIncomeMessage(ApplicationValidationResponseModelDTO.MobileCreditApplicationValidation.MinIncomeMessage minIncomeMessage) {
        MinIncomeMessage = minIncomeMessage;
    }

    public String getCaptchaByteArray() {
        return CaptchaByteArray;
    }

    public void setCaptchaByteArray(String captchaByteArray) {
        CaptchaByteArray = captchaByteArray;
    }
}
