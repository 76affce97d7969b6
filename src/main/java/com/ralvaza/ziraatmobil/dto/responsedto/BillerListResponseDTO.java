/*
 * Maps a biller list response through Gson into BillerList entries, each describing a biller's
 * codes, type, display texts, payment flags and fixed amounts in two currencies. SerializedName
 * ties each camel-case field to its capitalized JSON key. The Expose marks matter when Gson is
 * built to exclude unmarked fields. Three getters pass the stored texts through
 * Util.uppercaseFirstChars, and BillerType.getName turns null into an empty string, so a read can
 * differ from what the matching setter stored. Two BillerList fields, subscriberNo and fieldList,
 * carry neither annotation and are filled through their setters.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvaza.ziraatmobil.dto.requestdto.BillListRequestDTO;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

public class BillerListResponseDTO extends BaseResponsePOJO {

    @SerializedName("BillerList")
    @Expose
    private List<BillerList> billerList = new ArrayList<BillerList>();

    public List<BillerList> getBillerList() {
        return billerList;
    }

    public void setBillerList(List<BillerList> billerList) {
        this.billerList = billerList;
    }

    /**
     * Holds the amount as a primitive long, so it reads 0 when Value is absent. Currency is an
     * untyped Object and takes whatever JSON shape arrives, such as a map or a string.
     */
    public class AmountTRY {

        @SerializedName("Value")
        @Expose
        private long value;
        @SerializedName("Currency")
        @Expose
        private Object currency;

        public long getValue() {
            return value;
        }

        public void setValue(long value) {
            this.value = value;
        }

        public Object getCurrency() {
            return currency;
        }

        public void setCurrency(Object currency) {
            this.currency = currency;
        }

    }
    /**
     * Same layout as AmountTRY; BillerList reaches it through the AmountUSD key.
     */
    public class AmountUSD {

        @SerializedName("Value")
        @Expose
        private long value;
        @SerializedName("Currency")
        @Expose
        private Object currency;

        public long getValue() {
            return value;
        }

        public void setValue(long value) {
            this.value = value;
        }

        public Object getCurrency() {
            return currency;
        }

        public void setCurrency(Object currency) {
            this.currency = currency;
        }

    }

    /**
     * One biller entry. Yes/no attributes such as IsConstantLength, CheckBanned and the payment
     * flags are kept as raw strings. The expenditure and alert flags are primitive booleans, so
     * they read false when their keys are absent.
     */
    public class BillerList {

        @SerializedName("BillerCode")
        @Expose
        private long billerCode;
        @SerializedName("BillerSubCode")
        @Expose
        private long billerSubCode;
        @SerializedName("BillerType")
        @Expose
        private BillerType billerType;
        @SerializedName("BillerNick")
        @Expose
        private String billerNick;
        @SerializedName("BillerSubNick")
        @Expose
        private String billerSubNick;
        @SerializedName("BillerName")
        @Expose
        private String billerName;
        @SerializedName("BillerLabelName")
        @Expose
        private String billerLabelName;
        @SerializedName("Format")
        @Expose
        private String format;
        @SerializedName("IsConstantLength")
        @Expose
        private String isConstantLength;
        @SerializedName("BillerOldSystemCode")
        @Expose
        private String billerOldSystemCode;
        @SerializedName("CheckBanned")
        @Expose
        private String checkBanned;
        @SerializedName("IsPartialPayment")
        @Expose
        private String isPartialPayment;
        @SerializedName("IsOverPayment")
        @Expose
        private String isOverPayment;
        @SerializedName("IsCreditCardPayment")
        @Expose
        private String isCreditCardPayment;
        @SerializedName("SubscriberDescription")
        @Expose
        private String subscriberDescription;
        @SerializedName("BillerPaymentType")
        @Expose
        private String billerPaymentType;
        /**
         * CurrencyMap is stored as an unparsed string and is not interpreted here.
         */
        @SerializedName("CurrencyMap")
        @Expose
        private String currencyMap;
        @SerializedName("AmountTRY")
        @Expose
        private AmountTRY amountTRY;
        @SerializedName("AmountUSD")
        @Expose
        private AmountUSD amountUSD;
        
        @SerializedName("BillerTypeDescription")
        @Expose
        private String billerTypeDescription;
        
        @SerializedName("ExpenditureAmount")
        @Expose
        private Object expenditureAmount;
        
        @SerializedName("IsAccountExpenditureExists")
        @Expose
        private boolean isAccountExpenditureExists;

        @SerializedName("IsCreditCardExpenditureExists")
        @Expose
        private boolean isCreditCardExpenditureExists;

        @SerializedName("ShowCannotCancelPaymentAlert")
        @Expose
        private boolean ShowCannotCancelPaymentAlert;


        
        
        /**
         * Has no SerializedName or Expose. A Gson built to exclude unexposed fields never reads or
         * writes it, so its value comes only from setSubscriberNo.
         */
        private String subscriberNo;
        
        /**
         * Unannotated like subscriberNo and not initialized, so it is null until setFieldList
         * stores a list.
         */
        private List<BillListRequestDTO.ExtraFieldObject> fieldList;
        
        public String getSubscriberNo() {
        	return subscriberNo;
        }
        
        public void setSubscriberNo(String no) {
        	subscriberNo = no;
        }
        public long getBillerCode() {
            return billerCode;
        }
        
        public void setBillerCode(long billerCode) {
            this.billerCode = billerCode;
        }


        public long getBillerSubCode() {
            return billerSubCode;
        }

        public void setBillerSubCode(long billerSubCode) {
            this.billerSubCode = billerSubCode;
        }

        public BillerType getBillerType() {
            return billerType;
        }

        public void setBillerType(BillerType billerType) {
            this.billerType = billerType;
        }

        public String getBillerNick() {
            return billerNick;
        }

        public void setBillerNick(String billerNick) {
            this.billerNick = billerNick;
        }

        public String getBillerSubNick() {
            return billerSubNick;
        }

        public void setBillerSubNick(String billerSubNick) {
            this.billerSubNick = billerSubNick;
        }

        /**
         * Returns the stored name after Util.uppercaseFirstChars, so the output can differ from
         * the string given to setBillerName. No getter in this class returns the raw value.
         */
        public String getBillerName() {
            return Util.uppercaseFirstChars(billerName);
        }

        public void setBillerName(String billerName) {
            this.billerName = billerName;
        }

        /**
         * Applies the same transformation as getBillerName, here to billerLabelName.
         */
        public String getBillerLabelName() {
            return Util.uppercaseFirstChars(billerLabelName);
        }

        public void setBillerLabelName(String billerLabelName) {
            this.billerLabelName = billerLabelName;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getIsConstantLength() {
            return isConstantLength;
        }

        public void setIsConstantLength(String isConstantLength) {
            this.isConstantLength = isConstantLength;
        }

        public String getBillerOldSystemCode() {
            return billerOldSystemCode;
        }

        public void setBillerOldSystemCode(String billerOldSystemCode) {
            this.billerOldSystemCode = billerOldSystemCode;
        }

        public String getCheckBanned() {
            return checkBanned;
        }

        public void setCheckBanned(String checkBanned) {
            this.checkBanned = checkBanned;
        }

        public String getIsPartialPayment() {
            return isPartialPayment;
        }

        public void setIsPartialPayment(String isPartialPayment) {
            this.isPartialPayment = isPartialPayment;
        }

        public String getIsOverPayment() {
            return isOverPayment;
        }

        public void setIsOverPayment(String isOverPayment) {
            this.isOverPayment = isOverPayment;
        }

        public String getIsCreditCardPayment() {
            return isCreditCardPayment;
        }

        public void setIsCreditCardPayment(String isCreditCardPayment) {
            this.isCreditCardPayment = isCreditCardPayment;
        }

        public String getSubscriberDescription() {
            return subscriberDescription;
        }

        public void setSubscriberDescription(String subscriberDescription) {
            this.subscriberDescription = subscriberDescription;
        }

        public String getBillerPaymentType() {
            return billerPaymentType;
        }

        public void setBillerPaymentType(String billerPaymentType) {
            this.billerPaymentType = billerPaymentType;
        }

        public String getCurrencyMap() {
            return currencyMap;
        }

        public void setCurrencyMap(String currencyMap) {
            this.currencyMap = currencyMap;
        }

        public AmountTRY getAmountTRY() {
            return amountTRY;
        }

        public void setAmountTRY(AmountTRY amountTRY) {
            this.amountTRY = amountTRY;
        }

        public AmountUSD getAmountUSD() {
            return amountUSD;
        }

        public void setAmountUSD(AmountUSD amountUSD) {
            this.amountUSD = amountUSD;
        }

		/**
		 * Also passed through Util.uppercaseFirstChars on every read, while the setter stores the
		 * text unchanged.
		 */
		public String getBillerTypeDescription() {
			return Util.uppercaseFirstChars(billerTypeDescription);
		}

		public void setBillerTypeDescription(String billerTypeDescription) {
			this.billerTypeDescription = billerTypeDescription;
		}

		public Object getExpenditureAmount() {
			return expenditureAmount;
		}

		public void setExpenditureAmount(Object expenditureAmount) {
			this.expenditureAmount = expenditureAmount;
		}

		/**
		 * Returns false when IsAccountExpenditureExists was absent from the JSON, because the
		 * field is a primitive boolean.
		 */
		public boolean isIsAccountExpenditureExists() {
			return isAccountExpenditureExists;
		}

		public void setIsAccountExpenditureExists(boolean isAccountExpenditureExists) {
			this.isAccountExpenditureExists = isAccountExpenditureExists;
		}

		public boolean isIsCreditCardExpenditureExists() {
			return isCreditCardExpenditureExists;
		}

		public void setIsCreditCardExpenditureExists(boolean isCreditCardExpenditureExists) {
			this.isCreditCardExpenditureExists = isCreditCardExpenditureExists;
		}

		/**
		 * Reads the capitalized field ShowCannotCancelPaymentAlert, which is false when its JSON
		 * key is absent.
		 */
		public boolean isShowCannotCancelPaymentAlert() {
			return ShowCannotCancelPaymentAlert;
		}

		public void setShowCannotCancelPaymentAlert(boolean showCannotCancelPaymentAlert) {
			ShowCannotCancelPaymentAlert = showCannotCancelPaymentAlert;
		}

		public List<BillListRequestDTO.ExtraFieldObject> getFieldList() {
			return fieldList;
		}

		public void setFieldList(List<BillListRequestDTO.ExtraFieldObject> fieldList) {
			this.fieldList = fieldList;
		}
    }

	/**
	 * Biller category with a code, a display name and a separate codeForService string, each
	 * mapped from its capitalized JSON key.
	 */
	public class BillerType {

        @SerializedName("Code")
        @Expose
        private String code;
        @SerializedName("Name")
        @Expose
        private String name;
        @SerializedName("CodeForService")
        @Expose
        private String codeForService;

        public String getCodeForService() {
			return codeForService;
		}

        public void setCodeForService(String codeForService) {
            this.codeForService = codeForService;
        }
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            // A null name is returned as an empty string, so this getter never returns null. For
            // example, a BillerType parsed from JSON without Name reads as "".
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
