/*
 * Describes the response for a user's OGS list with details as Gson-bound objects. The top-level
 * object holds an Item payload and a Result status. Item holds a list of OgsList entries, and each
 * entry holds three amounts (ExtreTotal, Ledger, PenaltyAmount), each pairing a Double value with
 * its own currency type. With Gson's default field naming each capitalized field name is the JSON
 * key it reads, so renaming a field changes which key it binds. Every field is a reference type,
 * so a key absent from the response leaves null rather than false or zero.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds two exposed fields, Item and Result, to BaseResponsePOJO; every other nested type here is
 * reached only through those two.
 */
public class GetUserOGSListWithDetailResponsePOJO extends BaseResponsePOJO {

    /**
     * Payload of the response; null when the response has no Item key, so check it before calling
     * getOgsList.
     */
    @Expose
    private Item Item;

    /**
     * Status block, kept apart from the payload; nothing in this class ties IsSuccess to HasError,
     * so each flag must be read on its own.
     */
    @Expose
    private Result Result;

    public Result getResult() {
        return Result;
    }

    public void setResult(Result result) {
        Result = result;
    }

    public Item getItem() {
        return Item;
    }

    public void setItem(Item item) {
        Item = item;
    }

    /**
     * All flags are Boolean objects: a flag missing from the JSON stays null, and unboxing it in a
     * condition throws NullPointerException, so compare with Boolean.TRUE.equals when a flag may
     * be absent.
     */
    public class Result {

        @Expose
        private Boolean IsSuccess;
        @Expose
        private Boolean HasError;
        @Expose
        private Boolean HasWarning;
        @Expose
        private Boolean WarningPageDirectionSpecified;
        @Expose
        private Boolean ErrorPageDirectionSpecified;
        @Expose
        private Boolean HasInformation;
        @Expose
        private Boolean IsSendForApprove;
        /**
         * Stays null when the response has no Error object; nothing here forces it to be present
         * when HasError is true, so a caller must allow for both.
         */
        @Expose
        private Error Error;


        public Boolean getHasError() {
            return HasError;
        }

        public void setHasError(Boolean hasError) {
            HasError = hasError;
        }

        public Boolean getHasWarning() {
            return HasWarning;
        }

        public void setHasWarning(Boolean hasWarning) {
            HasWarning = hasWarning;
        }

        public Boolean getHasInformation() {
            return HasInformation;
        }

        public void setHasInformation(Boolean hasInformation) {
            HasInformation = hasInformation;
        }


        public Error getError() {
            return Error;
        }

        public void setError(Error error) {
            Error = error;
        }

        public Boolean getIsSuccess() {
            return IsSuccess;
        }

        public void setIsSuccess(Boolean isSuccess) {
            IsSuccess = isSuccess;
        }

        public Boolean getIsSendForApprove() {
            return IsSendForApprove;
        }

        public void setIsSendForApprove(Boolean isSendForApprove) {
            IsSendForApprove = isSendForApprove;
        }

        public Boolean getErrorPageDirectionSpecified() {
            return ErrorPageDirectionSpecified;
        }

        public void setErrorPageDirectionSpecified(Boolean errorPageDirectionSpecified) {
            ErrorPageDirectionSpecified = errorPageDirectionSpecified;
        }

        public Boolean getWarningPageDirectionSpecified() {
            return WarningPageDirectionSpecified;
        }

        public void setWarningPageDirectionSpecified(Boolean warningPageDirectionSpecified) {
            WarningPageDirectionSpecified = warningPageDirectionSpecified;
        }

    }

    /**
     * Error detail made of numeric codes and two flags; this class only stores the codes and gives
     * no meaning to any of their values.
     */
    public class Error {

        @Expose
        private Integer ErrorType;
        @Expose
        private Integer DisplayType;
        @Expose
        private Integer PageDirection;
        @Expose
        private Boolean IsFriendlyException;
        /**
         * Integer, so an absent id is null and can be told apart from an id of zero.
         */
        @Expose
        private Integer HostMessageID;
        @Expose
        private Boolean ShowHostDescription;


        public Boolean getIsFriendlyException() {
            return IsFriendlyException;
        }

        public void setIsFriendlyException(Boolean isFriendlyException) {
            IsFriendlyException = isFriendlyException;
        }

        public Integer getHostMessageID() {
            return HostMessageID;
        }


        /**
         * The parameter shadows the field, so the this. prefix is what makes the assignment reach
         * the field; the other setters with capitalized parameters rely on the same thing.
         */
        public void setHostMessageID(Integer HostMessageID) {
            this.HostMessageID = HostMessageID;
        }

        public Boolean getShowHostDescription() {
            return ShowHostDescription;
        }

        public void setShowHostDescription(Boolean ShowHostDescription) {
            this.ShowHostDescription = ShowHostDescription;
        }

        public Integer getErrorType() {
            return ErrorType;
        }

        public void setErrorType(Integer ErrorType) {
            this.ErrorType = ErrorType;
        }

        public Integer getPageDirection() {
            return PageDirection;
        }

        public void setPageDirection(Integer PageDirection) {
            this.PageDirection = PageDirection;
        }

        /**
         * @return The DisplayType
         */
        public Integer getDisplayType() {
            return DisplayType;
        }

        public void setDisplayType(Integer displayType) {
            DisplayType = displayType;
        }

    }

    /**
     * Same shape as Currency and Currency_ but a separate type, used only as PenaltyAmount's
     * currency; a Currency or Currency_ value cannot be assigned here without a compile error.
     */
    public class Currency__ {

        @Expose
        private String Code;
        @Expose
        private Integer Index;

        /**
         * @return The Code
         */
        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        /**
         * @return The Index
         */
        public Integer getIndex() {
            return Index;
        }

        public void setIndex(Integer index) {
            Index = index;
        }

    }

    /**
     * Currency type of Ledger only; it repeats the fields of Currency and Currency__, so a change
     * to one currency shape must be made in all three to keep the amounts parsing alike.
     */
    public class Currency_ {

        @Expose
        private String Code;
        @Expose
        private Integer Index;

        /**
         * @return The Code
         */
        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        /**
         * @return The Index
         */
        public Integer getIndex() {
            return Index;
        }

        public void setIndex(Integer index) {
            Index = index;
        }

    }

    /**
     * Currency type of ExtreTotal only; Code is text and Index an Integer, so either is null when
     * its key is absent.
     */
    public class Currency {

        @Expose
        private String Code;
        @Expose
        private Integer Index;

        /**
         * @return The Code
         */
        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        /**
         * @return The Index
         */
        public Integer getIndex() {
            return Index;
        }

        public void setIndex(Integer index) {
            Index = index;
        }

    }

    public class ExtreTotal {

        /**
         * Declared Double, as the HGS responses hold amounts, so an amount with kuruş binds too.
         */
        @Expose
        private Double Value;
        /**
         * The field shares its name with the nested Currency class; Java keeps field and type
         * names apart, so this compiles and Gson reads the Currency key into it.
         */
        @Expose
        private Currency Currency;

        /**
         * @return The Value
         */
        public Double getValue() {
            return Value;
        }

        public void setValue(Double value) {
            Value = value;
        }

        /**
         * @return The Currency
         */
        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            Currency = currency;
        }

    }


    /**
     * Same Value and Currency pair as ExtreTotal, but bound to Currency_, so the two amount
     * classes cannot share currency objects.
     */
    public class Ledger {

        @Expose
        private Double Value;
        @Expose
        private Currency_ Currency;

        /**
         * @return The Value
         */
        public Double getValue() {
            return Value;
        }

        public void setValue(Double value) {
            Value = value;
        }

        /**
         * @return The Currency
         */
        public Currency_ getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency_ currency) {
            Currency = currency;
        }

    }

    public class Item {

        /**
         * Starts as an empty list when Item is built through its constructor; setOgsList(null) or
         * an explicit JSON null still leaves it null.
         */
        @Expose
        private List<OgsList> OgsList = new ArrayList<OgsList>();
        /**
         * Boxed flag read alongside the list; null when the key is missing.
         */
        @Expose
        private Boolean DiscardHistoryLogging;

        /**
         * @return The OgsList
         */
        public List<OgsList> getOgsList() {
            // Returns the stored list itself, not a copy, so adding or removing entries through it
            // changes this response.
            return OgsList;
        }

        public void setOgsList(List<OgsList> ogsList) {
            OgsList = ogsList;
        }

        /**
         * @return The DiscardHistoryLogging
         */
        public Boolean getDiscardHistoryLogging() {
            return DiscardHistoryLogging;
        }

        public void setDiscardHistoryLogging(Boolean discardHistoryLogging) {
            DiscardHistoryLogging = discardHistoryLogging;
        }

    }


    /**
     * One list entry: identifiers and plate as text, two dates kept as raw strings, and three
     * amounts; no getter in this class parses or reformats anything.
     */
    public class OgsList {

        @Expose
        private String OGSNo;
        @Expose
        private String OGSLabelno;
        /**
         * Stored and returned exactly as received; unlike the passage history date getters, no
         * parsing happens here, so any display formatting happens outside this class.
         */
        @Expose
        private String ExtreDate;
        @Expose
        private String ExtrePaymentDate;
        @Expose
        private String Placa;
        @Expose
        private ExtreTotal ExtreTotal;
        @Expose
        private Ledger Ledger;
        /**
         * Null when absent, so reading getPenaltyAmount().getValue() needs a null check at both
         * levels.
         */
        @Expose
        private PenaltyAmount PenaltyAmount;

        public String getOGSNo() {
            return OGSNo;
        }

        public void setOGSNo(String OGSNo) {
            this.OGSNo = OGSNo;
        }

        public String getOGSLabelno() {
            return OGSLabelno;
        }

        public void setOGSLabelno(String OGSLabelno) {
            this.OGSLabelno = OGSLabelno;
        }

        public String getExtreDate() {
            return ExtreDate;
        }

        public void setExtreDate(String extreDate) {
            this.ExtreDate = extreDate;
        }

        public String getExtrePaymentDate() {
            return ExtrePaymentDate;
        }

        public void setExtrePaymentDate(String extrePaymentDate) {
            this.ExtrePaymentDate = extrePaymentDate;
        }

        public String getPlaca() {
            return Placa;
        }

        public void setPlaca(String placa) {
            this.Placa = placa;
        }

        /**
         * @return The ExtreTotal
         */
        public ExtreTotal getExtreTotal() {
            return ExtreTotal;
        }

        public void setExtreTotal(ExtreTotal extreTotal) {
            this.ExtreTotal = extreTotal;
        }

        /**
         * @return The Ledger
         */
        public Ledger getLedger() {
            return Ledger;
        }

        public void setLedger(Ledger ledger) {
            this.Ledger = ledger;
        }

        public PenaltyAmount getPenaltyAmount() {
            return PenaltyAmount;
        }

        public void setPenaltyAmount(PenaltyAmount penaltyAmount) {
            this.PenaltyAmount = penaltyAmount;
        }

    }


    /**
     * Declares Currency before Value, the reverse of ExtreTotal and Ledger; Gson matches by key
     * name, so field order has no effect on parsing.
     */
    public class PenaltyAmount {

        @Expose
        private Currency__ Currency;
        @Expose
        private Double Value;

        public Double getValue() {
            return Value;
        }

        public void setValue(Double value) {
            Value = value;
        }


        public Currency__ getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency__ currency) {
            Currency = currency;
        }

    }

}
