/*
 * Models the validation response for a mobile credit application. One nested object holds the
 * limits on amount, maturity, price and income, a message object for each limit, and captcha data.
 * The outer class adds that object to the fields of BaseResponsePOJO. The nested classes are
 * inner, not static, so each message and captcha object belongs to an enclosing instance.
 * Constructors create the validation and captcha objects up front, while the message objects stay
 * null until they are set.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplicationValidationResponseModelDTO extends BaseResponsePOJO {

  @Expose
  @SerializedName("MobileCreditApplicationValidation")
  private MobileCreditApplicationValidation validation;

  /**
   * Creating the validation object here makes getValidation non-null on a new instance, so callers
   * can set limits without calling setValidation first. The inner object is bound to this instance
   * as its enclosing object.
   */
  public ApplicationValidationResponseModelDTO() {
    this.validation = new MobileCreditApplicationValidation();
  }

  public MobileCreditApplicationValidation getValidation() {
    return validation;
  }

  public void setValidation(MobileCreditApplicationValidation validation) {
    this.validation = validation;
  }


  /**
   * Groups the limits and messages for one application. It holds no logic beyond accessors, so
   * nothing in it checks that a minimum is below its maximum.
   */
  public class MobileCreditApplicationValidation {

    /**
     * Each long limit defaults to 0 until set, so an unset value reads as 0 rather than failing.
     */
    long AmountMinValue;

    long AmountMaxValue;

    long MaturityMinValue;

    long PriceMinValue;

    long MaturityMaxValue;

    long IncomeMinValue;

    /**
     * Each field below shares its name with its type. Where a type is expected the simple name
     * resolves to the type, and elsewhere it resolves to the field.
     */
    MaturityRangeMessage MaturityRangeMessage;

    MinIncomeMessage MinIncomeMessage;

    AmountRangeMessage AmountRangeMessage;

    MinPriceMessage MinPriceMessage;

    MobileCreditApplicationCaptchaInfo MobileCreditApplicationCaptchaInfo;

    /**
     * Only the captcha object is created up front. The four message fields stay null, so their
     * getters return null until something fills them.
     */
    public MobileCreditApplicationValidation() {
        MobileCreditApplicationCaptchaInfo = new MobileCreditApplicationCaptchaInfo();
    }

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

    public long getMaturityMinValue() {
        return MaturityMinValue;
    }

    public void setMaturityMinValue(long maturityMinValue) {
        MaturityMinValue = maturityMinValue;
    }

    public long getMaturityMaxValue() {
        return MaturityMaxValue;
    }

    public void setMaturityMaxValue(long maturityMaxValue) {
        MaturityMaxValue = maturityMaxValue;
    }

    public long getIncomeMinValue() {
        return IncomeMinValue;
    }

    public void setIncomeMinValue(long incomeMinValue) {
        IncomeMinValue = incomeMinValue;
    }

    public MaturityRangeMessage getMaturityRangeMessage() {
        return MaturityRangeMessage;
    }

    public void setMaturityRangeMessage(MaturityRangeMessage maturityRangeMessage) {
        MaturityRangeMessage = maturityRangeMessage;
    }

    public MinIncomeMessage getMinIncomeMessage() {
        return MinIncomeMessage;
    }

    public void setMinIncomeMessage(MinIncomeMessage minIncomeMessage) {
        MinIncomeMessage = minIncomeMessage;
    }

    public AmountRangeMessage getAmountRangeMessage() {
        return AmountRangeMessage;
    }

    public void setAmountRangeMessage(AmountRangeMessage amountRangeMessage) {
        AmountRangeMessage = amountRangeMessage;
    }

        public MinPriceMessage getMinPriceMessage() {
            return MinPriceMessage;
        }

        public void setMinPriceMessage(MinPriceMessage minPriceMessage) {
            MinPriceMessage = minPriceMessage;
        }

      public MobileCreditApplicationCaptchaInfo getMobileCreditApplicationCaptchaInfo() {
        return MobileCreditApplicationCaptchaInfo;
      }

      public void setMobileCreditApplicationCaptchaInfo(MobileCreditApplicationCaptchaInfo mobileCreditApplicationCaptchaInfo) {
        MobileCreditApplicationCaptchaInfo = mobileCreditApplicationCaptchaInfo;
      }

        /**
         * PriceMinValue is a single lower bound with no matching maximum, and its message type is
         * MinPriceMessage.
         */
        public long getPriceMinValue() {
            return PriceMinValue;
        }

        public void setPriceMinValue(long priceMinValue) {
            PriceMinValue = priceMinValue;
        }

        /**
         * MaturityRangeMessage, MinIncomeMessage, AmountRangeMessage and MinPriceMessage share one
         * shape: ResourceRef, TRText and ENText. They are still separate types, so an object of
         * one cannot go into a field of another.
         */
        public class MaturityRangeMessage {

            String ResourceRef;

            String TRText;

            String ENText;

            public String getResourceRef() {
                return ResourceRef;
            }

            public void setResourceRef(String resourceRef) {
                ResourceRef = resourceRef;
            }

            public String getTRText() {
                return TRText;
            }

            /**
             * The parameter has the same name as the field, so this. is required. setResourceRef
             * needs none because its parameter starts in lower case.
             */
            public void setTRText(String TRText) {
                this.TRText = TRText;
            }

            public String getENText() {
                return ENText;
            }

            public void setENText(String ENText) {
                this.ENText = ENText;
            }
        }

        /**
         * ApplicationCreditCardValidationResponseModelDTO also uses this type for its minimum
         * income message.
         */
        public class MinIncomeMessage {

            String ResourceRef;

            String TRText;

            String ENText;

            public String getResourceRef() {
                return ResourceRef;
            }

            public void setResourceRef(String resourceRef) {
                ResourceRef = resourceRef;
            }

            public String getTRText() {
                return TRText;
            }

            public void setTRText(String TRText) {
                this.TRText = TRText;
            }

            public String getENText() {
                return ENText;
            }

            public void setENText(String ENText) {
                this.ENText = ENText;
            }
        }

        public class AmountRangeMessage {

            String ResourceRef;

            String TRText;

            String ENText;

            public String getResourceRef() {
                return ResourceRef;
            }

            public void setResourceRef(String resourceRef) {
                ResourceRef = resourceRef;
            }

            public String getTRText() {
                return TRText;
            }

            public void setTRText(String TRText) {
                this.TRText = TRText;
            }

            public String getENText() {
                return ENText;
            }

            public void setENText(String ENText) {
                this.ENText = ENText;
            }
        }

        public class MinPriceMessage {

            String ResourceRef;

            String TRText;

            String ENText;

            public String getResourceRef() {
                return ResourceRef;
            }

            public void setResourceRef(String resourceRef) {
                ResourceRef = resourceRef;
            }

            public String getTRText() {
                return TRText;
            }

            public void setTRText(String TRText) {
                this.TRText = TRText;
            }

            public String getENText() {
                return ENText;
            }

            public void setENText(String ENText) {
                this.ENText = ENText;
            }
        }

      /**
       * Holds the captcha as the two strings CaptchaString and CaptchaByteArray, stored as given
       * with neither decoded.
       */
      public class MobileCreditApplicationCaptchaInfo {

        String CaptchaString;

        String CaptchaByteArray;

        public String getCaptchaString() {
          return CaptchaString;
        }

        public void setCaptchaString(String captchaString) {
          CaptchaString = captchaString;
        }

        public String getCaptchaByteArray() {
          return CaptchaByteArray;
        }

        public void setCaptchaByteArray(String captchaByteArray) {
          CaptchaByteArray = captchaByteArray;
        }
      }
    }
}
