/*
 * Maps a credit card payment-instruction response through Gson. It has flat String fields for the
 * customer, the domestic and overseas accounts and their instruction types, plus lists of
 * instruction rows, text/value option pairs and currency entries. No field has @SerializedName, so
 * the field names double as JSON keys and their exact capitalisation must match the server. Every
 * list starts empty, and the setters store the caller's reference unchanged, so a list getter
 * returns null only after null has been set or deserialized into it.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ListCCPaymentInstructionsResponsePOJO extends BaseResponsePOJO {

    /**
     * The six String fields start as null and stay null for any key that is missing from the JSON.
     */
    @Expose
    private String AccountCurrencyType;
    @Expose
    private String CustomerNumber;
    @Expose
    private String DomesticAccountNumber;
    @Expose
    private String DomesticInstructionType;
    @Expose
    private String OverseaAccountNumber;
    @Expose
    private String OverseaInstructionType;
    /**
     * Instruction rows. The getter hands back this same list, so adding to it alters the response
     * object.
     */
    @Expose
    private List<InstructList> InstructList = new ArrayList<InstructList>();
    /**
     * InOutList and PaymentTypeList hold Text/Value pairs of the same shape but are distinct
     * types, so one cannot be placed in the other's list.
     */
    @Expose
    private List<InOutList> InOutList = new ArrayList<InOutList>();
    @Expose
    private List<PaymentTypeList> PaymentTypeList = new ArrayList<PaymentTypeList>();
    /**
     * Each element is kept as text.
     */
    @Expose
    private List<String> CurrencyList = new ArrayList<String>();

    /**
     *
     * @return
     *     The InstructList
     */
    public List<InstructList> getInstructList() {
        // Returns the stored list itself, never a copy. On a new instance it is empty, not null.
        return InstructList;
    }

    /**
     *
     * @param InstructList
     *     The InstructList
     */
    public void setInstructList(List<InstructList> InstructList) {
        // Stores the reference without copying, so passing null makes getInstructList return null.
        this.InstructList = InstructList;
    }

    /**
     *
     * @return
     *     The AccountCurrencyType
     */
    public String getAccountCurrencyType() {
        return AccountCurrencyType;
    }

    /**
     *
     * @param AccountCurrencyType
     *     The AccountCurrencyType
     */
    public void setAccountCurrencyType(String AccountCurrencyType) {
        this.AccountCurrencyType = AccountCurrencyType;
    }

    /**
     *
     * @return
     *     The CustomerNumber
     */
    public String getCustomerNumber() {
        return CustomerNumber;
    }

    /**
     *
     * @param CustomerNumber
     *     The CustomerNumber
     */
    public void setCustomerNumber(String CustomerNumber) {
        this.CustomerNumber = CustomerNumber;
    }

    /**
     *
     * @return
     *     The DomesticAccountNumber
     */
    public String getDomesticAccountNumber() {
        return DomesticAccountNumber;
    }

    /**
     *
     * @param DomesticAccountNumber
     *     The DomesticAccountNumber
     */
    public void setDomesticAccountNumber(String DomesticAccountNumber) {
        this.DomesticAccountNumber = DomesticAccountNumber;
    }

    /**
     *
     * @return
     *     The DomesticInstructionType
     */
    public String getDomesticInstructionType() {
        return DomesticInstructionType;
    }

    /**
     *
     * @param DomesticInstructionType
     *     The DomesticInstructionType
     */
    public void setDomesticInstructionType(String DomesticInstructionType) {
        this.DomesticInstructionType = DomesticInstructionType;
    }

    /**
     *
     * @return
     *     The OverseaAccountNumber
     */
    public String getOverseaAccountNumber() {
        return OverseaAccountNumber;
    }

    /**
     *
     * @param OverseaAccountNumber
     *     The OverseaAccountNumber
     */
    public void setOverseaAccountNumber(String OverseaAccountNumber) {
        this.OverseaAccountNumber = OverseaAccountNumber;
    }

    /**
     *
     * @return
     *     The OverseaInstructionType
     */
    public String getOverseaInstructionType() {
        return OverseaInstructionType;
    }

    /**
     *
     * @param OverseaInstructionType
     *     The OverseaInstructionType
     */
    public void setOverseaInstructionType(String OverseaInstructionType) {
        this.OverseaInstructionType = OverseaInstructionType;
    }

    /**
     *
     * @return
     *     The InOutList
     */
    public List<InOutList> getInOutList() {
        return InOutList;
    }

    /**
     *
     * @param InOutList
     *     The InOutList
     */
    public void setInOutList(List<InOutList> InOutList) {
        this.InOutList = InOutList;
    }

    /**
     *
     * @return
     *     The PaymentTypeList
     */
    public List<PaymentTypeList> getPaymentTypeList() {
        return PaymentTypeList;
    }

    /**
     *
     * @param PaymentTypeList
     *     The PaymentTypeList
     */
    public void setPaymentTypeList(List<PaymentTypeList> PaymentTypeList) {
        this.PaymentTypeList = PaymentTypeList;
    }

    /**
     *
     * @return
     *     The CurrencyList
     */
    public List<String> getCurrencyList() {
        // Returns the live list, so edits made by a caller show up in this object.
        return CurrencyList;
    }

    /**
     *
     * @param CurrencyList
     *     The CurrencyList
     */
    public void setCurrencyList(List<String> CurrencyList) {
        this.CurrencyList = CurrencyList;
    }

    /**
     * A Text/Value pair. Both fields are Strings, so codes in Value are compared as text; for
     * example, "01" and "1" are not equal.
     */
    public class InOutList {

        @Expose
        private String Text;
        @Expose
        private String Value;

        /**
         *
         * @return
         *     The Text
         */
        public String getText() {
            return Text;
        }

        /**
         *
         * @param Text
         *     The Text
         */
        public void setText(String Text) {
            this.Text = Text;
        }

        /**
         *
         * @return
         *     The Value
         */
        public String getValue() {
            return Value;
        }

        /**
         *
         * @param Value
         *     The Value
         */
        public void setValue(String Value) {
            this.Value = Value;
        }

    }
    /**
     * One instruction row that links an account number to a payment type and an area type, all
     * kept as raw strings with no checks here. As a non-static inner class, creating one in Java
     * needs an enclosing instance, for example response.new InstructList().
     */
    public class InstructList {

        @Expose
        private String InstructPaymentAreaType;
        @Expose
        private String PaymentType;
        @Expose
        private String AccountNo;

        /**
         *
         * @return
         *     The InstructPaymentAreaType
         */
        public String getInstructPaymentAreaType() {
            return InstructPaymentAreaType;
        }

        /**
         *
         * @param InstructPaymentAreaType
         *     The InstructPaymentAreaType
         */
        public void setInstructPaymentAreaType(String InstructPaymentAreaType) {
            this.InstructPaymentAreaType = InstructPaymentAreaType;
        }

        /**
         *
         * @return
         *     The PaymentType
         */
        public String getPaymentType() {
            return PaymentType;
        }

        /**
         *
         * @param PaymentType
         *     The PaymentType
         */
        public void setPaymentType(String PaymentType) {
            this.PaymentType = PaymentType;
        }

        /**
         *
         * @return
         *     The AccountNo
         */
        public String getAccountNo() {
            return AccountNo;
        }

        /**
         *
         * @param AccountNo
         *     The AccountNo
         */
        public void setAccountNo(String AccountNo) {
            this.AccountNo = AccountNo;
        }

    }
    /**
     * Has the same Text/Value shape as InOutList but is a separate type, so code written against
     * one does not accept the other.
     */
    public class PaymentTypeList {

        @Expose
        private String Text;
        @Expose
        private String Value;

        /**
         *
         * @return
         *     The Text
         */
        public String getText() {
            return Text;
        }

        /**
         *
         * @param Text
         *     The Text
         */
        public void setText(String Text) {
            this.Text = Text;
        }

        /**
         *
         * @return
         *     The Value
         */
        public String getValue() {
            return Value;
        }

        /**
         *
         * @param Value
         *     The Value
         */
        public void setValue(String Value) {
            this.Value = Value;
        }

    }
}
