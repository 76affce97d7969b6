/*
 * Carries a card statement-period change as a set of strings: a card number, a change type,
 * current and new statement codes each paired with an Org variant, and a transaction date.
 * Everything is stored exactly as given, with no parsing or format checks, and every field starts
 * null.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class UpdateCardStatementPeriodRequestDTO extends BaseRequestDTO {


    private    String asilCardNo;
      private     String changeType;
      /**
       * Current and new codes form separate pairs; setting one pair leaves the other untouched.
       */
      private     String          currentStatementCodeOrg;
      private     String          currentStatementCode;
       private    String          newStatementCodeOrg;
     private String newStatementCode;
      /**
       * Unlike its siblings this field name is capitalized, so reflection-based serialization by
       * field name would emit it as TransactionDate.
       */
      private    String          TransactionDate;

    /**
     * Adds nothing beyond the null defaults of the fields.
     */
    public UpdateCardStatementPeriodRequestDTO() {

    }

    public String getAsilCardNo() {
        return asilCardNo;
    }

    public void setAsilCardNo(String asilCardNo) {
        this.asilCardNo = asilCardNo;
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public String getCurrentStatementCodeOrg() {
        return currentStatementCodeOrg;
    }

    public void setCurrentStatementCodeOrg(String currentStatementCodeOrg) {
        this.currentStatementCodeOrg = currentStatementCodeOrg;
    }

    public String getCurrentStatementCode() {
        return currentStatementCode;
    }

    public void setCurrentStatementCode(String currentStatementCode) {
        this.currentStatementCode = currentStatementCode;
    }

    public String getNewStatementCodeOrg() {
        return newStatementCodeOrg;
    }

    public void setNewStatementCodeOrg(String newStatementCodeOrg) {
        this.newStatementCodeOrg = newStatementCodeOrg;
    }

    public String getNewStatementCode() {
        return newStatementCode;
    }

    public void setNewStatementCode(String newStatementCode) {
        this.newStatementCode = newStatementCode;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }
}
