package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class GetBindAccountInfoResponsePOJO extends BaseResponsePOJO {

    /**
     * The inner class List shadows java.util.List throughout this file, so the collection type
     * must stay fully qualified; a bare List means the inner class. The field starts as an empty
     * list, so an instance created through the constructor never returns null from getList.
     */
    @Expose
    private java.util.List<List> List = new ArrayList<List>();
    /**
     * Starts empty for the same reason. Its element type is the inner ListType class.
     */
    @Expose
    private java.util.List<ListType> ListType = new ArrayList<ListType>();

    /**
     * @return The List
     */
    public java.util.List<List> getList() {
        // Returns the stored list itself, not a copy, so changes made by the caller show up in
        // this object.
        return List;
    }

    /**
     * @param List The List
     */
    public void setList(java.util.List<List> List) {
        // Replaces the list outright. Passing null makes getList return null.
        this.List = List;
    }

    /**
     * @return The ListType
     */
    public java.util.List<ListType> getListType() {
        // Also returns the live list, not a copy.
        return ListType;
    }

    /**
     * @param ListType The ListType
     */
    public void setListType(java.util.List<ListType> ListType) {
        this.ListType = ListType;
    }


    /**
     * A Text/Value pair from the ListType array. Both values arrive as strings, and a key missing
     * from the JSON leaves its field null.
     */
    public class ListType {

        @Expose
        private String Text;
        @Expose
        private String Value;

        /**
         * @return The Text
         */
        public String getText() {
            return Text;
        }

        /**
         * @param Text The Text
         */
        public void setText(String Text) {
            this.Text = Text;
        }

        /**
         * @return The Value
         */
        public String getValue() {
            return Value;
        }

        /**
         * @param Value The Value
         */
        public void setValue(String Value) {
            this.Value = Value;
        }

    }

    /**
     * One account record. Every field is a String, including ones that look like flags or numbers,
     * so callers must parse or compare the text themselves. A key missing from the JSON leaves its
     * field null.
     */
    public class List {

        @Expose
        private String Transaction;
        @Expose
        private String Connected;
        @Expose
        private String BranchCode;
        @Expose
        private String BranchName;
        @Expose
        private String Cif;
        @Expose
        private String AdditionalNo;
        @Expose
        private String AccountType;
        @Expose
        private String Nick;
        @Expose
        private String Skont;
        @Expose
        private String Joint;
        @Expose
        private String Retired;
        @Expose
        private String InstitutionCode;
        @Expose
        private String Blocked;
        @Expose
        private String Statu;
        @Expose
        private String AccountTip;
        @Expose
        private String Internet;
        @Expose
        private String RelationNo;
        @Expose
        private String ConnectionControl;
        @Expose
        private String Signature;

        /**
         * @return The Transaction
         */
        public String getTransaction() {
            return Transaction;
        }

        /**
         * @param Transaction The Transaction
         */
        public void setTransaction(String Transaction) {
            this.Transaction = Transaction;
        }

        /**
         * @return The Connected
         */
        public String getConnected() {
            return Connected;
        }

        /**
         * @param Connected The Connected
         */
        public void setConnected(String Connected) {
            this.Connected = Connected;
        }

        /**
         * @return The BranchCode
         */
        public String getBranchCode() {
            return BranchCode;
        }

        /**
         * @param BranchCode The BranchCode
         */
        public void setBranchCode(String BranchCode) {
            this.BranchCode = BranchCode;
        }

        /**
         * @return The BranchName
         */
        public String getBranchName() {
            return BranchName;
        }

        /**
         * @param BranchName The BranchName
         */
        public void setBranchName(String BranchName) {
            this.BranchName = BranchName;
        }

        /**
         * @return The Cif
         */
        public String getCif() {
            return Cif;
        }

        /**
         * @param Cif The Cif
         */
        public void setCif(String Cif) {
            this.Cif = Cif;
        }

        /**
         * @return The AdditionalNo
         */
        public String getAdditionalNo() {
            return AdditionalNo;
        }

        /**
         * @param AdditionalNo The AdditionalNo
         */
        public void setAdditionalNo(String AdditionalNo) {
            this.AdditionalNo = AdditionalNo;
        }

        /**
         * @return The AccountType
         */
        public String getAccountType() {
            return AccountType;
        }

        /**
         * @param AccountType The AccountType
         */
        public void setAccountType(String AccountType) {
            this.AccountType = AccountType;
        }

        /**
         * @return The Nick
         */
        public String getNick() {
            return Nick;
        }

        /**
         * @param Nick The Nick
         */
        public void setNick(String Nick) {
            this.Nick = Nick;
        }

        /**
         * @return The Skont
         */
        public String getSkont() {
            return Skont;
        }

        /**
         * @param Skont The Skont
         */
        public void setSkont(String Skont) {
            this.Skont = Skont;
        }

        /**
         * @return The Joint
         */
        public String getJoint() {
            return Joint;
        }

        /**
         * @param Joint The Joint
         */
        public void setJoint(String Joint) {
            this.Joint = Joint;
        }

        /**
         * @return The Retired
         */
        public String getRetired() {
            return Retired;
        }

        /**
         * @param Retired The Retired
         */
        public void setRetired(String Retired) {
            this.Retired = Retired;
        }

        /**
         * @return The InstitutionCode
         */
        public String getInstitutionCode() {
            return InstitutionCode;
        }

        /**
         * @param InstitutionCode The InstitutionCode
         */
        public void setInstitutionCode(String InstitutionCode) {
            this.InstitutionCode = InstitutionCode;
        }

        /**
         * @return The Blocked
         */
        public String getBlocked() {
            return Blocked;
        }

        /**
         * @param Blocked The Blocked
         */
        public void setBlocked(String Blocked) {
            this.Blocked = Blocked;
        }

        /**
         * @return The Statu
         */
        public String getStatu() {
            return Statu;
        }

        /**
         * @param Statu The Statu
         */
        public void setStatu(String Statu) {
            this.Statu = Statu;
        }

        /**
         * @return The AccountTip
         */
        public String getAccountTip() {
            return AccountTip;
        }

        /**
         * @param AccountTip The AccountTip
         */
        public void setAccountTip(String AccountTip) {
            this.AccountTip = AccountTip;
        }

        /**
         * @return The Internet
         */
        public String getInternet() {
            return Internet;
        }

        /**
         * @param Internet The Internet
         */
        public void setInternet(String Internet) {
            this.Internet = Internet;
        }

        /**
         * @return The RelationNo
         */
        public String getRelationNo() {
            return RelationNo;
        }

        /**
         * @param RelationNo The RelationNo
         */
        public void setRelationNo(String RelationNo) {
            this.RelationNo = RelationNo;
        }

        /**
         * @return The ConnectionControl
         */
        public String getConnectionControl() {
            return ConnectionControl;
        }

        /**
         * @param ConnectionControl The ConnectionControl
         */
        public void setConnectionControl(String ConnectionControl) {
            this.ConnectionControl = ConnectionControl;
        }

        /**
         * @return The Signature
         */
        public String getSignature() {
            return Signature;
        }

        /**
         * @param Signature The Signature
         */
        public void setSignature(String Signature) {
            this.Signature = Signature;
        }

    }

}
