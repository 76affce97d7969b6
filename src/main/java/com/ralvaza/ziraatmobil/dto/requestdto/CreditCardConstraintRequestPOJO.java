/*
 * Sends a card number, a delete-all flag and a list of constraint entries, all marked @Expose for
 * Gson. The list holds the Constraint type nested in GetCreditCardConstraintsResponsePOJO, so
 * entries read from that response can be placed in it directly.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;
import com.ralvaza.ziraatmobil.dto.responsedto.GetCreditCardConstraintsResponsePOJO;

import java.util.ArrayList;
import java.util.List;

public class CreditCardConstraintRequestPOJO extends BaseRequestDTO {

    @Expose
    private String CardNo;
    @Expose
    private boolean DeleteAll;
    /**
     * Starts as an empty ArrayList, so getConstraints does not return null unless setConstraints
     * is given null, and the getter hands back the live list, so callers may add entries to it.
     */
    @Expose
    private List<GetCreditCardConstraintsResponsePOJO.Constraint> Constraints = new ArrayList<>();

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public boolean isDeleteAll() {
        return DeleteAll;
    }

    public void setDeleteAll(boolean deleteAll) {
        DeleteAll = deleteAll;
    }

    public List<GetCreditCardConstraintsResponsePOJO.Constraint> getConstraints() {
        return Constraints;
    }

    public void setConstraints(List<GetCreditCardConstraintsResponsePOJO.Constraint> constraints) {
        Constraints = constraints;
    }

    public class Constraint {
        @Expose
        private String TransactionMainCode;
        @Expose
        private String TransactionCode;
        @Expose
        private String TransactionName;
        @Expose
        private String TransactionType;

        public String getTransactionMainCode() {
            return TransactionMainCode;
        }

        public void setTransactionMainCode(String transactionMainCode) {
            TransactionMainCode = transactionMainCode;
        }


        public String getTransactionCode() {
            return TransactionCode;
        }

        public void setTransactionCode(String transactionCode) {
            TransactionCode = transactionCode;
        }

        public String getTransactionName() {
            return TransactionName;
        }

        public void setTransactionName(String transactionName) {
            TransactionName = transactionName;
        }

        public String getTransactionType() {
            return TransactionType;
        }

        public void setTransactionType(String transactionType) {
            TransactionType = transactionType;
        }
    }
}
