/*
 * Holds the parsed result of a response that carries an "ExpenseCommission" object, on top of what
 * BaseResponsePOJO maps. Gson fills one ExpenseCommission. Its CommissionAmount and
 * ExpenseBsmvAmount keys are bound to small value-and-currency classes, and every other amount,
 * rate and account key is left as Object. Callers go from getExpenseCommission to the nested
 * object and then to the typed amounts, and none of these classes computes or checks anything.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentExpendituresResponseDTO extends BaseResponsePOJO {

    /**
     * Has no initializer, so it stays null when the JSON lacks the key or sends null. Callers must
     * check it before reaching the nested amounts.
     */
    @SerializedName("ExpenseCommission")
    @Expose
    private ExpenseCommission expenseCommission;

    public ExpenseCommission getExpenseCommission() {
        return expenseCommission;
    }

    public void setExpenseCommission(ExpenseCommission expenseCommission) {
        this.expenseCommission = expenseCommission;
    }

    /**
     * Non-static inner class, so making one in code needs an enclosing response, as in
     * response.new ExpenseCommission().
     */
    public class ExpenseCommission {

        /**
         * Only this key and ExpenseBsmvAmount get dedicated classes, and either one is null when
         * missing from the JSON.
         */
        @SerializedName("CommissionAmount")
        @Expose
        private CommissionAmount commissionAmount;
        /**
         * Typed as Object, so Gson picks the Java type from the JSON token: by default a number
         * arrives as Double, a nested object as a map and a string as String. Callers must check
         * the type before casting.
         */
        @SerializedName("CommissionRate")
        @Expose
        private Object commissionRate;
        @SerializedName("ExpenseAmount")
        @Expose
        private Object expenseAmount;
        @SerializedName("CommissionBsmvAmount")
        @Expose
        private Object commissionBsmvAmount;
        @SerializedName("ExpenseBsmvAmount")
        @Expose
        private ExpenseBsmvAmount expenseBsmvAmount;
        @SerializedName("CommissionTLAmount")
        @Expose
        private Object commissionTLAmount;
        @SerializedName("ExpenseTLAmount")
        @Expose
        private Object expenseTLAmount;
        @SerializedName("CommissionBsmvTLAmount")
        @Expose
        private Object commissionBsmvTLAmount;
        @SerializedName("ExpenseBsmvTLAmount")
        @Expose
        private Object expenseBsmvTLAmount;
        @SerializedName("SenderExchangeRate")
        @Expose
        private Object senderExchangeRate;
        @SerializedName("ExpenseExchangeRate")
        @Expose
        private Object expenseExchangeRate;
        @SerializedName("ExpenseAccount")
        @Expose
        private Object expenseAccount;
        @SerializedName("TotalBsmvAmount")
        @Expose
        private Object totalBsmvAmount;
        @SerializedName("UsdParity")
        @Expose
        private Object usdParity;
        @SerializedName("BranchCountry")
        @Expose
        private Object branchCountry;

        /**
         * May return null, so a chained read such as getCommissionAmount().getValue() needs a
         * guard.
         */
        public CommissionAmount getCommissionAmount() {
            return commissionAmount;
        }

        public void setCommissionAmount(CommissionAmount commissionAmount) {
            this.commissionAmount = commissionAmount;
        }

        public Object getCommissionRate() {
            return commissionRate;
        }

        public void setCommissionRate(Object commissionRate) {
            this.commissionRate = commissionRate;
        }

        public Object getExpenseAmount() {
            return expenseAmount;
        }

        public void setExpenseAmount(Object expenseAmount) {
            this.expenseAmount = expenseAmount;
        }

        public Object getCommissionBsmvAmount() {
            return commissionBsmvAmount;
        }

        public void setCommissionBsmvAmount(Object commissionBsmvAmount) {
            this.commissionBsmvAmount = commissionBsmvAmount;
        }

        public ExpenseBsmvAmount getExpenseBsmvAmount() {
            return expenseBsmvAmount;
        }

        public void setExpenseBsmvAmount(ExpenseBsmvAmount expenseBsmvAmount) {
            this.expenseBsmvAmount = expenseBsmvAmount;
        }

        public Object getCommissionTLAmount() {
            return commissionTLAmount;
        }

        public void setCommissionTLAmount(Object commissionTLAmount) {
            this.commissionTLAmount = commissionTLAmount;
        }

        public Object getExpenseTLAmount() {
            return expenseTLAmount;
        }

        public void setExpenseTLAmount(Object expenseTLAmount) {
            this.expenseTLAmount = expenseTLAmount;
        }

        public Object getCommissionBsmvTLAmount() {
            return commissionBsmvTLAmount;
        }

        public void setCommissionBsmvTLAmount(Object commissionBsmvTLAmount) {
            this.commissionBsmvTLAmount = commissionBsmvTLAmount;
        }

        public Object getExpenseBsmvTLAmount() {
            return expenseBsmvTLAmount;
        }

        public void setExpenseBsmvTLAmount(Object expenseBsmvTLAmount) {
            this.expenseBsmvTLAmount = expenseBsmvTLAmount;
        }

        public Object getSenderExchangeRate() {
            return senderExchangeRate;
        }

        public void setSenderExchangeRate(Object senderExchangeRate) {
            this.senderExchangeRate = senderExchangeRate;
        }

        public Object getExpenseExchangeRate() {
            return expenseExchangeRate;
        }

        public void setExpenseExchangeRate(Object expenseExchangeRate) {
            this.expenseExchangeRate = expenseExchangeRate;
        }

        public Object getExpenseAccount() {
            return expenseAccount;
        }

        public void setExpenseAccount(Object expenseAccount) {
            this.expenseAccount = expenseAccount;
        }

        public Object getTotalBsmvAmount() {
            return totalBsmvAmount;
        }

        public void setTotalBsmvAmount(Object totalBsmvAmount) {
            this.totalBsmvAmount = totalBsmvAmount;
        }

        public Object getUsdParity() {
            return usdParity;
        }

        public void setUsdParity(Object usdParity) {
            this.usdParity = usdParity;
        }

        public Object getBranchCountry() {
            return branchCountry;
        }

        public void setBranchCountry(Object branchCountry) {
            this.branchCountry = branchCountry;
        }

    }

    /**
     * CommissionAmount and ExpenseBsmvAmount have identical fields and accessors but are distinct
     * types, so one cannot be passed where the other is expected.
     */
    public class CommissionAmount {

        /**
         * Primitive double, so an absent or null Value leaves 0.0, and a zero amount looks the
         * same as a missing one. Because it is binary floating point, 0.1 + 0.2 gives
         * 0.30000000000000004, which matters if amounts are added or compared exactly.
         */
        @SerializedName("Value")
        @Expose
        private double value;
        /**
         * Currency is untyped, so with default Gson settings a code sent as text comes back as
         * String and a nested object as a map.
         */
        @SerializedName("Currency")
        @Expose
        private Object currency;

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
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
     * Has the same fields as CommissionAmount, so a missing Value here also reads as 0.0 and the
     * currency has no fixed type.
     */
    public class ExpenseBsmvAmount {

        @SerializedName("Value")
        @Expose
        private double value;
        @SerializedName("Currency")
        @Expose
        private Object currency;

        public double getValue() {
            return value;
        }

        /**
         * Stores the value as given; negative or NaN amounts are not rejected.
         */
        public void setValue(double value) {
            this.value = value;
        }

        public Object getCurrency() {
            return currency;
        }

        public void setCurrency(Object currency) {
            this.currency = currency;
        }

    }
}
