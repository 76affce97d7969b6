/*
 * Builds a standalone body for binding accounts to a card: a card number, a transaction date and a
 * list of BindList entries. It does not extend BaseRequestDTO, so it has no Header. Entries are
 * inner-class objects made through the BindList() factory. The factory does not add them; the
 * caller adds each one to getBindList().
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BindAccountRequestPOJO {

    /**
     * Starts as an empty list so entries can be added at once; setBindList replaces the reference
     * and can leave it null.
     */
    @Expose
    private ArrayList<BindList> BindList = new ArrayList<BindList>();
    @Expose
    private String TransactionDate;
    @Expose
    private String CardNo;

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    /**
     * @return The BindList
     */
    public ArrayList<BindList> getBindList() {
        return BindList;
    }

    /**
     * @param BindList The BindList
     */
    public void setBindList(ArrayList<BindList> BindList) {
        this.BindList = BindList;
    }

    /**
     * @return The TransactionDate
     */
    public String getTransactionDate() {
        return TransactionDate;
    }

    /**
     * @param TransactionDate The TransactionDate
     */
    public void setTransactionDate(String TransactionDate) {
        this.TransactionDate = TransactionDate;
    }

    /**
     * Returns a new entry bound to this object, since the inner class needs an enclosing instance.
     * For example, pojo.getBindList().add(pojo.BindList()) adds one entry with every String empty
     * and Ws_control 1.
     */
    public BindList BindList() {
        return new BindList();
    }

    public class BindList {

        /**
         * Strings default to "" rather than null, so Gson writes every key, as an empty string,
         * even when it is never set.
         */
        @Expose
        private String AccountNo = "";
        @Expose
        private String UsageType = "";
        @Expose
        private String Retirement = "";
        @Expose
        private String Joint = "";
        @Expose
        private String FacilityCode = "";
        @Expose
        private String BindedAccount = "";
        @Expose
        private String AccountNo2 = "";
        /**
         * Sent under the key Ws_control although the Java name is WsControl; it defaults to 1, and
         * as a boxed Integer a default Gson omits it once it is set to null.
         */
        @Expose
        @SerializedName("Ws_control")
        private Integer WsControl = 1;

        public String getAccountNo() {
            return AccountNo;
        }

        public void setAccountNo(String AccountNo) {
            this.AccountNo = AccountNo;
        }

        public String getUsageType() {
            return UsageType;
        }

        public void setUsageType(String UsageType) {
            this.UsageType = UsageType;
        }

        public String getRetirement() {
            return Retirement;
        }

        public void setRetirement(String Retirement) {
            this.Retirement = Retirement;
        }

        public String getJoint() {
            return Joint;
        }

        public void setJoint(String Joint) {
            this.Joint = Joint;
        }

        public String getFacilityCode() {
            return FacilityCode;
        }

        public void setFacilityCode(String FacilityCode) {
            this.FacilityCode = FacilityCode;
        }

        public String getBindedAccount() {
            return BindedAccount;
        }

        public void setBindedAccount(String BindedAccount) {
            this.BindedAccount = BindedAccount;
        }

        public String getAccountNo2() {
            return AccountNo2;
        }

        public void setAccountNo2(String AccountNo2) {
            this.AccountNo2 = AccountNo2;
        }

        public Integer getWsControl() {
            return WsControl;
        }

        public void setWsControl(Integer Ws_control) {
            this.WsControl = Ws_control;
        }

    }
}
