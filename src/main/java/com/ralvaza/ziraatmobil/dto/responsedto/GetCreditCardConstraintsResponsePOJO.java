/*
 * Holds the parsed reply to a credit-card constraints request: an alert text, a list of
 * per-transaction constraint rows and a list of parameter rows. Every field carries Gson's
 * @Expose, so it takes part in JSON mapping when Gson is configured to honour that annotation.
 * Each field is spelled exactly like the JSON key it reads, which Gson matches under its default
 * identity naming; renaming a field silently stops it from being filled. The two nested classes
 * are plain holders reached only through the outer lists, and no accessor validates or computes
 * anything.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GetCreditCardConstraintsResponsePOJO extends BaseResponsePOJO {

    /**
     * Free text returned beside the lists; it has no initializer, so it stays null when the JSON
     * carries no such key.
     */
    @Expose
    private String AlertMessage;
    /**
     * Starts as an empty ArrayList, so a response built with new yields an empty list rather than
     * null until Gson or setConstraints replaces it; setConstraints(null) makes it null again.
     */
    @Expose
    private List<Constraint> Constraints = new ArrayList<>();
    /**
     * Same empty-list starting state as Constraints, with the same way back to null through
     * setParameters(null).
     */
    @Expose
    private List<Parameter> Parameters = new ArrayList<>();

    public String getAlertMessage() {
        return AlertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        AlertMessage = alertMessage;
    }

    /**
     * Returns the live list, not a copy, so adding or removing entries through it changes this
     * response object.
     */
    public List<Constraint> getConstraints() {
        return Constraints;
    }

    /**
     * Stores the given reference as is, so later changes the caller makes to that list show up
     * here too.
     */
    public void setConstraints(List<Constraint> constraints) {
        Constraints = constraints;
    }

    public List<Parameter> getParameters() {
        return Parameters;
    }

    public void setParameters(List<Parameter> parameters) {
        Parameters = parameters;
    }

    /**
     * One row per transaction type, pairing codes, a name and a description with four boolean
     * flags split into internal and external variants. It is a non-static inner class, so in Java
     * each instance belongs to an enclosing response instance.
     */
    public class Constraint {

        @Expose
        private String ConstraintLevel;

        @Expose
        private String Description;

        /**
         * The four boolean flags default to false when their keys are missing from the JSON, so a
         * missing flag and an explicit false look the same to callers.
         */
        @Expose
        private boolean HasExternalConstraint;
        @Expose
        private boolean HasInternalConstraint;
        @Expose
        private boolean IsExternalChangeable;
        @Expose
        private boolean IsInternalChangeable;
        /**
         * Typed String; Gson also accepts a JSON number here and stores its text, so 1203 arrives
         * as the string "1203".
         */
        @Expose
        private String TransactionCode;
        @Expose
        private String TransactionMainCode;
        @Expose
        private String TransactionName;
        @Expose
        private String TransactionType;

        public Object getTransactionMainCode() {
            return TransactionMainCode;
        }

        public void setTransactionMainCode(String transactionMainCode) {
            TransactionMainCode = transactionMainCode;
        }

        public Object getTransactionCode() {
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

        public Object getConstraintLevel() {
            return ConstraintLevel;
        }

        public void setConstraintLevel(String constraintLevel) {
            ConstraintLevel = constraintLevel;
        }

        public Object getTransactionType() {
            return TransactionType;
        }

        public void setTransactionType(String transactionType) {
            TransactionType = transactionType;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        /**
         * The getter keeps the field's Has prefix after is, giving isHasInternalConstraint;
         * callers must use that exact spelling.
         */
        public boolean isHasInternalConstraint() {
            return HasInternalConstraint;
        }

        public void setHasInternalConstraint(boolean hasInternalConstraint) {
            HasInternalConstraint = hasInternalConstraint;
        }

        public boolean isHasExternalConstraint() {
            return HasExternalConstraint;
        }

        public void setHasExternalConstraint(boolean hasExternalConstraint) {
            HasExternalConstraint = hasExternalConstraint;
        }

        /**
         * Shares its name with the field, which Java allows because methods and fields live in
         * separate namespaces; it has no get or is prefix.
         */
        public boolean IsInternalChangeable() {
            return IsInternalChangeable;
        }

        public void setIsInternalChangeable(boolean isInternalChangeable) {
            IsInternalChangeable = isInternalChangeable;
        }

        public boolean IsExternalChangeable() {
            return IsExternalChangeable;
        }

        public void setIsExternalChangeable(boolean isExternalChangeable) {
            IsExternalChangeable = isExternalChangeable;
        }

    }


    /**
     * One parameter record: group and parameter identifiers, a name, a validity window held as two
     * strings, twenty value slots and a record code. Slots 1 to 5 are String, while slots 6 to 20
     * plus ParIParamCode and ParMainCode are Object, so those accept whatever JSON shape arrives.
     */
    public class Parameter {

        @Expose
        private String ParGroupCode;
        /**
         * A long rather than an int, so identifiers above 2147483647 still fit; a missing key
         * leaves 0.
         */
        @Expose
        private long ParGroupNo;
        /**
         * Declared as Object, so Gson's generic mapping applies: JSON null stays null, a string
         * becomes a String, a number becomes a Double (7 arrives as 7.0), an object becomes a map
         * and an array becomes a list.
         */
        @Expose
        private Object ParIParamCode;
        @Expose
        private Object ParMainCode;
        @Expose
        private String ParParamCode;
        @Expose
        private String ParParamName;
        @Expose
        private long ParParamNo;
        /**
         * Both validity dates stay raw strings; no parsing or ordering check happens here, so a
         * caller comparing them must convert them first.
         */
        @Expose
        private String ParValidEndDate;
        @Expose
        private String ParValidStartDate;
        /**
         * ParValue1 through ParValue5 are String typed and convert a JSON number to its text form,
         * just as TransactionCode does.
         */
        @Expose
        private String ParValue1;
        /**
         * ParValue6 to ParValue20 are Object typed and follow the generic mapping described for
         * ParIParamCode. Their declaration order follows string sorting (10 before 2), but Gson
         * matches fields by name, so that order does not affect reading.
         */
        @Expose
        private Object ParValue10;
        @Expose
        private Object ParValue11;
        @Expose
        private Object ParValue12;
        @Expose
        private Object ParValue13;
        @Expose
        private Object ParValue14;
        @Expose
        private Object ParValue15;
        @Expose
        private Object ParValue16;
        @Expose
        private Object ParValue17;
        @Expose
        private Object ParValue18;
        @Expose
        private Object ParValue19;
        @Expose
        private String ParValue2;
        @Expose
        private Object ParValue20;
        @Expose
        private String ParValue3;
        @Expose
        private String ParValue4;
        @Expose
        private String ParValue5;
        @Expose
        private Object ParValue6;
        @Expose
        private Object ParValue7;
        @Expose
        private Object ParValue8;
        @Expose
        private Object ParValue9;
        @Expose
        private String RecordTxnCode;

        public long getParGroupNo() {
            return ParGroupNo;
        }

        public void setParGroupNo(long parGroupNo) {
            ParGroupNo = parGroupNo;
        }

        public String getParGroupCode() {
            return ParGroupCode;
        }

        public void setParGroupCode(String parGroupCode) {
            ParGroupCode = parGroupCode;
        }

        /**
         * Returns 0 both for a real zero and for a key that was absent.
         */
        public long getParParamNo() {
            return ParParamNo;
        }

        public void setParParamNo(long parParamNo) {
            ParParamNo = parParamNo;
        }

        public String getParParamCode() {
            return ParParamCode;
        }

        public void setParParamCode(String parParamCode) {
            ParParamCode = parParamCode;
        }

        public String getParParamName() {
            return ParParamName;
        }

        public void setParParamName(String parParamName) {
            ParParamName = parParamName;
        }

        /**
         * Returns the raw generic value; callers must check its runtime type before casting, since
         * the same key may hold a String, a Double, a map or a list depending on the JSON.
         */
        public Object getParIParamCode() {
            return ParIParamCode;
        }

        public void setParIParamCode(Object parIParamCode) {
            ParIParamCode = parIParamCode;
        }

        public Object getParMainCode() {
            return ParMainCode;
        }

        public void setParMainCode(Object parMainCode) {
            ParMainCode = parMainCode;
        }

        public String getParValue1() {
            return ParValue1;
        }

        public void setParValue1(String parValue1) {
            ParValue1 = parValue1;
        }

        public String getParValue2() {
            return ParValue2;
        }

        public void setParValue2(String parValue2) {
            ParValue2 = parValue2;
        }

        public String getParValue3() {
            return ParValue3;
        }

        public void setParValue3(String parValue3) {
            ParValue3 = parValue3;
        }

        public String getParValue4() {
            return ParValue4;
        }

        public void setParValue4(String parValue4) {
            ParValue4 = parValue4;
        }

        public String getParValue5() {
            return ParValue5;
        }

        public void setParValue5(String parValue5) {
            ParValue5 = parValue5;
        }

        /**
         * Like every slot from 6 onward, the value comes back typed as Object, so callers need an
         * instanceof check before use.
         */
        public Object getParValue6() {
            return ParValue6;
        }

        public void setParValue6(Object parValue6) {
            ParValue6 = parValue6;
        }

        public Object getParValue7() {
            return ParValue7;
        }

        public void setParValue7(Object parValue7) {
            ParValue7 = parValue7;
        }

        public Object getParValue8() {
            return ParValue8;
        }

        public void setParValue8(Object parValue8) {
            ParValue8 = parValue8;
        }

        public Object getParValue9() {
            return ParValue9;
        }

        public void setParValue9(Object parValue9) {
            ParValue9 = parValue9;
        }

        public Object getParValue10() {
            return ParValue10;
        }

        public void setParValue10(Object parValue10) {
            ParValue10 = parValue10;
        }

        public Object getParValue11() {
            return ParValue11;
        }

        public void setParValue11(Object parValue11) {
            ParValue11 = parValue11;
        }

        public Object getParValue12() {
            return ParValue12;
        }

        public void setParValue12(Object parValue12) {
            ParValue12 = parValue12;
        }

        public Object getParValue13() {
            return ParValue13;
        }

        public void setParValue13(Object parValue13) {
            ParValue13 = parValue13;
        }

        public Object getParValue14() {
            return ParValue14;
        }

        public void setParValue14(Object parValue14) {
            ParValue14 = parValue14;
        }

        public Object getParValue15() {
            return ParValue15;
        }

        public void setParValue15(Object parValue15) {
            ParValue15 = parValue15;
        }

        public Object getParValue16() {
            return ParValue16;
        }

        public void setParValue16(Object parValue16) {
            ParValue16 = parValue16;
        }

        public Object getParValue17() {
            return ParValue17;
        }

        public void setParValue17(Object parValue17) {
            ParValue17 = parValue17;
        }

        public Object getParValue18() {
            return ParValue18;
        }

        public void setParValue18(Object parValue18) {
            ParValue18 = parValue18;
        }

        public Object getParValue19() {
            return ParValue19;
        }

        public void setParValue19(Object parValue19) {
            ParValue19 = parValue19;
        }

        public Object getParValue20() {
            return ParValue20;
        }

        public void setParValue20(Object parValue20) {
            ParValue20 = parValue20;
        }

        /**
         * Returns the start date text exactly as received, or null when the key was absent.
         */
        public String getParValidStartDate() {
            return ParValidStartDate;
        }

        public void setParValidStartDate(String parValidStartDate) {
            ParValidStartDate = parValidStartDate;
        }

        public String getParValidEndDate() {
            return ParValidEndDate;
        }

        public void setParValidEndDate(String parValidEndDate) {
            ParValidEndDate = parValidEndDate;
        }

        /**
         * Returns the record code string as received; it is null when the JSON lacked the key.
         */
        public String getRecordTxnCode() {
            return RecordTxnCode;
        }

        public void setRecordTxnCode(String recordTxnCode) {
            RecordTxnCode = recordTxnCode;
        }


    }

}
