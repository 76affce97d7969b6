/*
 * Carries one parsed service reply as plain fields that Gson binds by reflection, with every field
 * marked @Expose so it is still read when the Gson instance skips unannotated fields. The top
 * level holds agreement text, two minimum amounts with their error messages, label strings, and
 * five lists whose element types are classes nested inside this one. No method computes anything:
 * each getter hands back the stored reference and each setter replaces it, so callers read the
 * lists in place after deserialization. The order of fields and methods has no effect, since Gson
 * matches JSON keys to field names rather than to positions.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Because it extends BaseResponsePOJO, Gson also binds that superclass's fields from the same JSON
 * object, so one reply fills both levels. With Gson's default naming, each JSON key must match a
 * field name exactly as written, including the leading capital letter.
 */
public class OpenCumulativeAccountInterestPeriodListResponsePOJO extends BaseResponsePOJO {

    /**
     * Starts as an empty list, so a caller can iterate it without a null check as long as nothing
     * replaces it. The field and its element type share the name CurrencyList. Java keeps field
     * names and type names apart, so in List<CurrencyList> the name still means the nested class.
     */
    @Expose
    private List<CurrencyList> CurrencyList = new ArrayList<>();

    /**
     * Kept as raw text; nothing in this class formats or checks it, and it is null when the reply
     * leaves it out.
     */
    @Expose
    private String AgreementContent;

    /**
     * Holds Text/Value string pairs. The element type has the same shape as
     * LocalCurrencyMinSavingAmountList but is a different class, so the two lists cannot be
     * assigned to each other.
     */
    @Expose
    private List<ForeginCurrencyMinSavingAmountList> ForeginCurrencyMinSavingAmountList = new ArrayList<>();

    /**
     * Each element is one parameter-table row: a number, a code and a name, a group, validity
     * dates, and twenty value slots. Element types differ from SavingPeriodList field by field.
     */
    @Expose
    private List<InterestPeriodList> InterestPeriodList = new ArrayList<>();

    @Expose
    private List<LocalCurrencyMinSavingAmountList> LocalCurrencyMinSavingAmountList = new ArrayList<>();

    /**
     * Its rows use the same parameter-table layout as InterestPeriodList, but ParMainCode and
     * ParValue2 to ParValue8 are declared with different types.
     */
    @Expose
    private List<SavingPeriodList> SavingPeriodList = new ArrayList<>();

    /**
     * Returns the live list rather than a copy, so adding or removing elements through the result
     * changes this response for every other holder. The fully qualified type names the same nested
     * class the field uses.
     */
    public List<com.ralvaza.ziraatmobil.dto.responsedto.OpenCumulativeAccountInterestPeriodListResponsePOJO.InterestPeriodList> getInterestPeriodList() {
        return InterestPeriodList;
    }

    /**
     * Stores the given reference as is, including null. After a null is passed, the empty-list
     * default no longer protects callers that iterate without checking.
     */
    public void setInterestPeriodList(List<com.ralvaza.ziraatmobil.dto.responsedto.OpenCumulativeAccountInterestPeriodListResponsePOJO.InterestPeriodList> interestPeriodList) {
        InterestPeriodList = interestPeriodList;
    }

    public List<com.ralvaza.ziraatmobil.dto.responsedto.OpenCumulativeAccountInterestPeriodListResponsePOJO.SavingPeriodList> getSavingPeriodList() {
        return SavingPeriodList;
    }

    public void setSavingPeriodList(List<com.ralvaza.ziraatmobil.dto.responsedto.OpenCumulativeAccountInterestPeriodListResponsePOJO.SavingPeriodList> savingPeriodList) {
        SavingPeriodList = savingPeriodList;
    }

    /**
     * Declared among the methods, but Gson binds it like any other field, because matching goes by
     * name and not by position.
     */
    @Expose
    private String ConfirmAgreement;

    public String getAgreementContent() {
        return AgreementContent;
    }

    public void setAgreementContent(String agreementContent) {
        AgreementContent = agreementContent;
    }

    /**
     * Returns a boxed Double that is null when the reply omits the amount. Assigning it straight
     * to a primitive double, as in double d = r.getLocalCurrencyMinAmount(), then throws
     * NullPointerException during unboxing.
     */
    public Double getLocalCurrencyMinAmount() {
        return LocalCurrencyMinAmount;
    }

    public void setLocalCurrencyMinAmount(Double localCurrencyMinAmount) {
        LocalCurrencyMinAmount = localCurrencyMinAmount;
    }

    /**
     * Same null rule as the local amount: unboxing the result without a null check throws when the
     * key was absent.
     */
    public Double getForeginCurrencyMinAmount() {
        return ForeginCurrencyMinAmount;
    }

    public void setForeginCurrencyMinAmount(Double foreginCurrencyMinAmount) {
        ForeginCurrencyMinAmount = foreginCurrencyMinAmount;
    }

    /**
     * Only stores the message text. This class never compares an amount against
     * LocalCurrencyMinAmount or ForeginCurrencyMinAmount, so choosing when to show the message is
     * left to the caller.
     */
    public String getErrorMessageForMinAmount() {
        return ErrorMessageForMinAmount;
    }

    public void setErrorMessageForMinAmount(String errorMessageForMinAmount) {
        ErrorMessageForMinAmount = errorMessageForMinAmount;
    }

    public String getErrorMessageForMinSavingAmount() {
        return ErrorMessageForMinSavingAmount;
    }

    public void setErrorMessageForMinSavingAmount(String errorMessageForMinSavingAmount) {
        ErrorMessageForMinSavingAmount = errorMessageForMinSavingAmount;
    }

    /**
     * Boxed rather than primitive, so a missing amount stays null and can be told apart from a
     * real 0.0.
     */
    @Expose
    private Double LocalCurrencyMinAmount;

    @Expose
    private Double ForeginCurrencyMinAmount;

    @Expose
    private String ErrorMessageForMinAmount;

    @Expose
    private String ErrorMessageForMinSavingAmount;

    public String getConfirmAgreement() {
        return ConfirmAgreement;
    }

    public void setConfirmAgreement(String confirmAgreement) {
        ConfirmAgreement = confirmAgreement;
    }

    /**
     * Returns the value as the reply sent it, with no date parsing here; any conversion to a date
     * type happens at the caller.
     */
    public String getTitleInterestStartDate() {
        return TitleInterestStartDate;
    }

    public void setTitleInterestStartDate(String titleInterestStartDate) {
        TitleInterestStartDate = titleInterestStartDate;
    }

    /**
     * Plain string; nothing here checks its format or compares it with other dates.
     */
    public String getAccountOpeningDate() {
        return AccountOpeningDate;
    }

    public void setAccountOpeningDate(String accountOpeningDate) {
        AccountOpeningDate = accountOpeningDate;
    }

    public String getChkBoxWeekendText() {
        return ChkBoxWeekendText;
    }

    public void setChkBoxWeekendText(String chkBoxWeekendText) {
        ChkBoxWeekendText = chkBoxWeekendText;
    }

    public String getChkBoxGiveInstructionText() {
        return ChkBoxGiveInstructionText;
    }

    public void setChkBoxGiveInstructionText(String chkBoxGiveInstructionText) {
        ChkBoxGiveInstructionText = chkBoxGiveInstructionText;
    }

    /**
     * Returns the stored list reference, so changes made by the caller are visible through this
     * response.
     */
    public List<com.ralvaza.ziraatmobil.dto.responsedto.OpenCumulativeAccountInterestPeriodListResponsePOJO.CurrencyList> getCurrencyList() {
        return CurrencyList;
    }

    /**
     * The parameter uses the simple name CurrencyList, which resolves to the same nested type as
     * the fully qualified name in the getter.
     */
    public void setCurrencyList(List<CurrencyList> currencyList) {
        CurrencyList = currencyList;
    }

    /**
     * Returns the live list; its elements expose Text and Value only as strings.
     */
    public List<LocalCurrencyMinSavingAmountList> getLocalCurrencyMinSavingAmountList() {
        return LocalCurrencyMinSavingAmountList;
    }

    public void setLocalCurrencyMinSavingAmountList(List<LocalCurrencyMinSavingAmountList> localCurrencyMinSavingAmountList) {
        LocalCurrencyMinSavingAmountList = localCurrencyMinSavingAmountList;
    }

    public List<ForeginCurrencyMinSavingAmountList> getForeginCurrencyMinSavingAmountList() {
        return ForeginCurrencyMinSavingAmountList;
    }

    public void setForeginCurrencyMinSavingAmountList(List<ForeginCurrencyMinSavingAmountList> foreginCurrencyMinSavingAmountList) {
        ForeginCurrencyMinSavingAmountList = foreginCurrencyMinSavingAmountList;
    }

    /**
     * Label text bound from the reply; like the other string fields here, it is null when the key
     * is missing.
     */
    @Expose
    private String TitleInterestStartDate;

    @Expose
    private String AccountOpeningDate;

    @Expose
    private String ChkBoxWeekendText;

    @Expose
    private String ChkBoxGiveInstructionText;

    /**
     * Declared without static, so it is an inner class, and creating one with new in Java needs an
     * enclosing instance, as in response.new InterestPeriodList(). It models a parameter-table row
     * whose value slots are mostly untyped.
     */
    public class InterestPeriodList{

        /**
         * Primitive long, so a missing or null key reads back as 0 rather than null; a zero here
         * cannot be told apart from an absent value.
         */
        @Expose
        private long          ParParamNo;
        @Expose
        private String        ParParamCode;
        @Expose
        private String        ParParamName;
        /**
         * Typed Object, so its runtime class depends on the JSON. With Gson's default handling,
         * text becomes a String, a number a Double, an object a map, and an array a list.
         */
        @Expose
        private Object        ParIParamCode;
        /**
         * Declared as String here, whereas SavingPeriodList declares ParMainCode as Object. Code
         * that handles both row types has to treat this field differently in each.
         */
        @Expose
        private String        ParMainCode;
        @Expose
        private long          ParGroupNo;
        @Expose
        private String        ParGroupCode;
        /**
         * The validity bounds are kept as strings; this class does not check that the start date
         * comes before the end date.
         */
        @Expose
        private String        ParValidStartDate;
        @Expose
        private String        ParValidEndDate;
        @Expose
        private String        RecordTxnCode;
        /**
         * Only the first value slot is typed String in this class; ParValue2 to ParValue20 are
         * Object.
         */
        @Expose
        private String        ParValue1;
        /**
         * An untyped slot: check its runtime class before casting. For example, a JSON value of 12
         * arrives as a Double holding 12.0, not as an Integer or a String.
         */
        @Expose
        private Object        ParValue2;
        @Expose
        private Object        ParValue3;
        @Expose
        private Object        ParValue4;
        @Expose
        private Object        ParValue5;
        @Expose
        private Object        ParValue6;
        @Expose
        private Object        ParValue7;
        @Expose
        private Object        ParValue8;
        @Expose
        private Object        ParValue9;
        @Expose
        private Object        ParValue10;
        @Expose
        private Object        ParValue11;
        @Expose
        private Object        ParValue12;
        @Expose
        private Object        ParValue13;
        @Expose
        private Object        ParValue14;
        @Expose
        private Object        ParValue15;
        @Expose
        private Object        ParValue16;
        @Expose
        private Object        ParValue17;
        @Expose
        private Object        ParValue18;
        @Expose
        private Object        ParValue19;
        @Expose
        private Object        ParValue20;

        /**
         * Returns 0 when the reply carried no group number, because the field is a primitive long.
         */
        public long getParGroupNo() {
            return   ParGroupNo;
        }

        public void setParGroupNo(long parGroupNo) {
            this.  ParGroupNo = parGroupNo;
        }

        public String getParGroupCode() {
            return   ParGroupCode;
        }

        public void setParGroupCode(String parGroupCode) {
            this.  ParGroupCode = parGroupCode;
        }

        public long getParParamNo() {
            return ParParamNo;
        }

        public void setParParamNo(long parParamNo) {
            this.ParParamNo = parParamNo;
        }

        public String getParParamCode() {
            return ParParamCode;
        }

        public void setParParamCode(String parParamCode) {
            this.ParParamCode = parParamCode;
        }

        public String getParParamName() {
            return ParParamName;
        }

        public void setParParamName(String parParamName) {
            this.ParParamName = parParamName;
        }

        public Object getParIParamCode() {
            return ParIParamCode;
        }

        public void setParIParamCode(Object parIParamCode) {
            this.ParIParamCode = parIParamCode;
        }

        public String getParMainCode() {
            return ParMainCode;
        }

        public void setParMainCode(String parMainCode) {
            this.ParMainCode = parMainCode;
        }

        public String getParValue1() {
            return ParValue1;
        }

        public void setParValue1(String parValue1) {
            this.ParValue1 = parValue1;
        }

        /**
         * Returns whatever object Gson built for this slot, or null. A direct cast to String fails
         * with ClassCastException when the JSON held a number.
         */
        public Object getParValue2() {
            return ParValue2;
        }

        public void setParValue2(Object parValue2) {
            this.ParValue2 = parValue2;
        }

        public Object getParValue3() {
            return ParValue3;
        }

        public void setParValue3(Object parValue3) {
            this.ParValue3 = parValue3;
        }

        public Object getParValue4() {
            return ParValue4;
        }

        public void setParValue4(Object parValue4) {
            this.ParValue4 = parValue4;
        }

        public Object getParValue5() {
            return ParValue5;
        }

        public void setParValue5(Object parValue5) {
            this.ParValue5 = parValue5;
        }

        public Object getParValue6() {
            return ParValue6;
        }

        public void setParValue6(Object parValue6) {
            this.ParValue6 = parValue6;
        }

        public Object getParValue7() {
            return ParValue7;
        }

        public void setParValue7(Object parValue7) {
            this.ParValue7 = parValue7;
        }

        public Object getParValue8() {
            return ParValue8;
        }

        public void setParValue8(Object parValue8) {
            this.ParValue8 = parValue8;
        }

        public Object getParValue9() {
            return ParValue9;
        }

        public void setParValue9(Object parValue9) {
            this.ParValue9 = parValue9;
        }

        public Object getParValue10() {
            return ParValue10;
        }

        public void setParValue10(Object parValue10) {
            this.ParValue10 = parValue10;
        }

        public Object getParValue11() {
            return ParValue11;
        }

        public void setParValue11(Object parValue11) {
            this.ParValue11 = parValue11;
        }

        public Object getParValue12() {
            return ParValue12;
        }

        public void setParValue12(Object parValue12) {
            this.ParValue12 = parValue12;
        }

        public Object getParValue13() {
            return ParValue13;
        }

        public void setParValue13(Object parValue13) {
            this.ParValue13 = parValue13;
        }

        public Object getParValue14() {
            return ParValue14;
        }

        public void setParValue14(Object parValue14) {
            this.ParValue14 = parValue14;
        }

        public Object getParValue15() {
            return ParValue15;
        }

        public void setParValue15(Object parValue15) {
            this.ParValue15 = parValue15;
        }

        public Object getParValue16() {
            return ParValue16;
        }

        public void setParValue16(Object parValue16) {
            this.ParValue16 = parValue16;
        }

        public Object getParValue17() {
            return ParValue17;
        }

        public void setParValue17(Object parValue17) {
            this.ParValue17 = parValue17;
        }

        public Object getParValue18() {
            return ParValue18;
        }

        public void setParValue18(Object parValue18) {
            this.ParValue18 = parValue18;
        }

        public Object getParValue19() {
            return ParValue19;
        }

        public void setParValue19(Object parValue19) {
            this.ParValue19 = parValue19;
        }

        public Object getParValue20() {
            return ParValue20;
        }

        public void setParValue20(Object parValue20) {
            this.ParValue20 = parValue20;
        }

        public String getParValidStartDate() {
            return ParValidStartDate;
        }

        public void setParValidStartDate(String parValidStartDate) {
            this.ParValidStartDate = parValidStartDate;
        }

        public String getParValidEndDate() {
            return ParValidEndDate;
        }

        public void setParValidEndDate(String parValidEndDate) {
            this.ParValidEndDate = parValidEndDate;
        }

        public String getRecordTxnCode() {
            return RecordTxnCode;
        }

        public void setRecordTxnCode(String recordTxnCode) {
            this.RecordTxnCode = recordTxnCode;
        }
    }



    /**
     * An inner class like InterestPeriodList, so new instances need an enclosing response object.
     * Its value slots are typed String for ParValue1 to ParValue8 and Object from ParValue9 on.
     */
    public class SavingPeriodList{

        @Expose
        private long          ParParamNo;
        @Expose
        private String        ParParamCode;
        @Expose
        private String        ParParamName;
        @Expose
        private Object        ParIParamCode;
        /**
         * Typed Object in this class, whereas InterestPeriodList types it as String, so it may
         * arrive as a String, a number or a structure, depending on the JSON.
         */
        @Expose
        private Object        ParMainCode;
        @Expose
        private long          ParGroupNo;
        @Expose
        private String        ParGroupCode;
        @Expose
        private String        ParValidStartDate;
        @Expose
        private String        ParValidEndDate;
        @Expose
        private String        RecordTxnCode;
        /**
         * ParValue1 to ParValue8 are typed String here. A numeric JSON value for one of them has
         * to be turned into a string while parsing rather than left as a Double.
         */
        @Expose
        private String        ParValue1;
        @Expose
        private String        ParValue2;
        @Expose
        private String        ParValue3;
        @Expose
        private String        ParValue4;
        @Expose
        private String        ParValue5;
        @Expose
        private String        ParValue6;
        @Expose
        private String        ParValue7;
        @Expose
        private String        ParValue8;
        /**
         * From this slot on, the values are untyped Object, the same as the matching slots in
         * InterestPeriodList.
         */
        @Expose
        private Object        ParValue9;
        @Expose
        private Object        ParValue10;
        @Expose
        private Object        ParValue11;
        @Expose
        private Object        ParValue12;
        @Expose
        private Object        ParValue13;
        @Expose
        private Object        ParValue14;
        @Expose
        private Object        ParValue15;
        @Expose
        private Object        ParValue16;
        @Expose
        private Object        ParValue17;
        @Expose
        private Object        ParValue18;
        @Expose
        private Object        ParValue19;
        @Expose
        private Object        ParValue20;

        public long getParParamNo() {
            return ParParamNo;
        }

        public void setParParamNo(long parParamNo) {
            this.ParParamNo = parParamNo;
        }

        /**
         * Returns 0 when the key was missing, because the field is a primitive long.
         */
        public long getParGroupNo() {
            return ParGroupNo;
        }

        public void setParGroupNo(long parGroupNo) {
            this.ParGroupNo = parGroupNo;
        }

        public String getParGroupCode() {
            return ParGroupCode;
        }

        public void setParGroupCode(String parGroupCode) {
            this.ParGroupCode = parGroupCode;
        }

        public String getParParamCode() {
            return ParParamCode;
        }

        public void setParParamCode(String parParamCode) {
            this.ParParamCode = parParamCode;
        }

        public String getParParamName() {
            return ParParamName;
        }

        public void setParParamName(String parParamName) {
            this.ParParamName = parParamName;
        }

        public Object getParIParamCode() {
            return ParIParamCode;
        }

        public void setParIParamCode(Object parIParamCode) {
            this.ParIParamCode = parIParamCode;
        }

        public Object getParMainCode() {
            return ParMainCode;
        }

        public void setParMainCode(Object parMainCode) {
            this.ParMainCode = parMainCode;
        }

        public String getParValue1() {
            return ParValue1;
        }

        public void setParValue1(String parValue1) {
            this.ParValue1 = parValue1;
        }

        /**
         * Returns a String, unlike getParValue2 in InterestPeriodList, which returns Object.
         */
        public String getParValue2() {
            return ParValue2;
        }

        public void setParValue2(String parValue2) {
            this.ParValue2 = parValue2;
        }

        public String getParValue3() {
            return ParValue3;
        }

        public void setParValue3(String parValue3) {
            this.ParValue3 = parValue3;
        }

        public String getParValue4() {
            return ParValue4;
        }

        public void setParValue4(String parValue4) {
            this.ParValue4 = parValue4;
        }

        public String getParValue5() {
            return ParValue5;
        }

        public void setParValue5(String parValue5) {
            this.ParValue5 = parValue5;
        }

        public String getParValue6() {
            return ParValue6;
        }

        public void setParValue6(String parValue6) {
            this.ParValue6 = parValue6;
        }

        public String getParValue7() {
            return ParValue7;
        }

        public void setParValue7(String parValue7) {
            this.ParValue7 = parValue7;
        }

        public String getParValue8() {
            return ParValue8;
        }

        public void setParValue8(String parValue8) {
            this.ParValue8 = parValue8;
        }

        public Object getParValue9() {
            return ParValue9;
        }

        public void setParValue9(Object parValue9) {
            this.ParValue9 = parValue9;
        }

        public Object getParValue10() {
            return ParValue10;
        }

        public void setParValue10(Object parValue10) {
            this.ParValue10 = parValue10;
        }

        public Object getParValue11() {
            return ParValue11;
        }

        public void setParValue11(Object parValue11) {
            this.ParValue11 = parValue11;
        }

        public Object getParValue12() {
            return ParValue12;
        }

        public void setParValue12(Object parValue12) {
            this.ParValue12 = parValue12;
        }

        public Object getParValue13() {
            return ParValue13;
        }

        public void setParValue13(Object parValue13) {
            this.ParValue13 = parValue13;
        }

        public Object getParValue14() {
            return ParValue14;
        }

        public void setParValue14(Object parValue14) {
            this.ParValue14 = parValue14;
        }

        public Object getParValue15() {
            return ParValue15;
        }

        public void setParValue15(Object parValue15) {
            this.ParValue15 = parValue15;
        }

        public Object getParValue16() {
            return ParValue16;
        }

        public void setParValue16(Object parValue16) {
            this.ParValue16 = parValue16;
        }

        public Object getParValue17() {
            return ParValue17;
        }

        public void setParValue17(Object parValue17) {
            this.ParValue17 = parValue17;
        }

        public Object getParValue18() {
            return ParValue18;
        }

        public void setParValue18(Object parValue18) {
            this.ParValue18 = parValue18;
        }

        public Object getParValue19() {
            return ParValue19;
        }

        public void setParValue19(Object parValue19) {
            this.ParValue19 = parValue19;
        }

        public Object getParValue20() {
            return ParValue20;
        }

        public void setParValue20(Object parValue20) {
            this.ParValue20 = parValue20;
        }

        public String getParValidStartDate() {
            return ParValidStartDate;
        }

        public void setParValidStartDate(String parValidStartDate) {
            this.ParValidStartDate = parValidStartDate;
        }

        public String getParValidEndDate() {
            return ParValidEndDate;
        }

        public void setParValidEndDate(String parValidEndDate) {
            this.ParValidEndDate = parValidEndDate;
        }

        public String getRecordTxnCode() {
            return RecordTxnCode;
        }

        public void setRecordTxnCode(String recordTxnCode) {
            this.RecordTxnCode = recordTxnCode;
        }
    }


    /**
     * A Text/Value pair of strings. It is an inner class with the same fields as
     * LocalCurrencyMinSavingAmountList, but the two types are distinct and need separate handling.
     */
    public class ForeginCurrencyMinSavingAmountList{
        @Expose
        private String Text;
        /**
         * Kept as text, so using it as a number requires parsing at the caller, and a non-numeric
         * value fails there rather than during deserialization.
         */
        @Expose
        private String Value;

        public String getText() {
            return Text;
        }

        public void setText(String text) {
            Text = text;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }
    }


    /**
     * Same two-string shape as ForeginCurrencyMinSavingAmountList; only the list it belongs to
     * tells the two kinds apart.
     */
    public class LocalCurrencyMinSavingAmountList{
        @Expose
        private String Text;
        @Expose
        private String Value;

        public String getText() {
            return Text;
        }

        public void setText(String text) {
            Text = text;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }
    }

/**
 * Although written without indentation, it sits inside the outer class's braces, so it is a
 * non-static inner class like the others. Its full name is
 * OpenCumulativeAccountInterestPeriodListResponsePOJO.CurrencyList.
 */
public class CurrencyList {
    @Expose
    private String Code;

    /**
     * Primitive boolean, so it is false when the reply omits it. The getter is named isDefault
     * rather than getDefault.
     */
    @Expose
    private boolean Default;

    @Expose
    private String FullName;

    /**
     * Primitive long, so it reads 0 when missing, and an absent index looks the same as a real
     * index of 0.
     */
    @Expose
    private long Index;

    /**
     * Typed Object, so its runtime class follows the JSON value; callers must check it before
     * casting.
     */
    @Expose
    private Object Type;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public Object getType() {
        return Type;
    }

    public void setType(Object type) {
        Type = type;
    }


    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }


    public long getIndex() {
        return Index;
    }

    public void setIndex(long index) {
        Index = index;
    }

    /**
     * Returns false both when the reply set the flag to false and when it left the flag out.
     */
    public boolean isDefault() {
        return Default;
    }

    public void setDefault(boolean aDefault) {
        Default = aDefault;
    }
}


}
