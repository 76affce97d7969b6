/*
 * Carries PIN validation rules as three lists: regex checks with a message and a ShouldMatch flag,
 * exception values with a message, and rule texts with an IsPositive flag. Every element also has
 * a Status boolean. The lists have no initializer, so each is null when its key is absent. The
 * nested types use primitive booleans, which default to false.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response POJO for the PIN rules web service call.
 */

public class PinRulesResponsePOJO extends BaseResponsePOJO {

    @Expose
    @SerializedName("RegexList")
    private List<Regex> RegexList;
    /**
     * Inside this class the name Exception means the nested class declared below, not
     * java.lang.Exception; code here that needs the standard type has to write
     * java.lang.Exception.
     */
    @Expose
    @SerializedName("ExceptionList")
    private List<Exception> ExceptionList;
    @Expose
    @SerializedName("RuleTextList")
    private List<Rule> RuleTextList;

    public List<Regex> getRegexList() {
        return RegexList;
    }

    public void setRegexList(List<Regex> RegexList) {
        this.RegexList = RegexList;
    }

    public List<Exception> getExceptionList() {
        return ExceptionList;
    }

    public void setExceptionList(List<Exception> ExceptionList) {
        this.ExceptionList = ExceptionList;
    }

    public List<Rule> getRuleTextList() {
        return RuleTextList;
    }

    public void setRuleTextList(List<Rule> RuleTextList) {
        this.RuleTextList = RuleTextList;
    }

    /**
     * Non-static inner class; Status and ShouldMatch are primitive booleans, so an absent key
     * reads as false rather than null.
     */
    public class Regex {

        @Expose
        private String RegexText;
        @Expose
        private String Message;
        @Expose
        private boolean Status;
        @Expose
        private boolean ShouldMatch;

        public String getRegexText() {
            return RegexText;
        }

        public void setRegexText(String RegexText) {
            this.RegexText = RegexText;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        public boolean isStatus() {
            return Status;
        }

        public void setStatus(boolean Status) {
            this.Status = Status;
        }

        public boolean isShouldMatch() {
            return ShouldMatch;
        }

        public void setShouldMatch(boolean ShouldMatch) {
            this.ShouldMatch = ShouldMatch;
        }

    }

    public class Exception {

        @Expose
        private String ExceptionValue;
        @Expose
        private String Message;
        @Expose
        private boolean Status;

        public String getExceptionValue() {
            return ExceptionValue;
        }

        public void setExceptionValue(String ExceptionValue) {
            this.ExceptionValue = ExceptionValue;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        public boolean isStatus() {
            return Status;
        }

        public void setStatus(boolean Status) {
            this.Status = Status;
        }

    }

    /**
     * The getter for IsPositive is IsPositive() and the setter is setPositive(boolean). Gson reads
     * and writes the field directly, so these method names do not affect the JSON key.
     */
    public class Rule {

        @Expose
        private String Rule;
        @Expose
        private boolean IsPositive;
        @Expose
        private boolean Status;

        public String getRule() {
            return Rule;
        }

        public void setRule(String Rule) {
            this.Rule = Rule;
        }

        public boolean IsPositive() {
            return IsPositive;
        }

        public void setPositive(boolean positive) {
            IsPositive = positive;
        }

        public boolean isStatus() {
            return Status;
        }

        public void setStatus(boolean status) {
            Status = status;
        }

    }

}
