/*
 * Holds one request payload as a tree of mutable objects for Gson to turn into JSON, with no logic
 * beyond reading and writing fields. The root has two children: a TransactionHeader, which gathers
 * the Customer (with its MainBranch), Session, TransactionDefinition (with ImplementationData and
 * AuthorizationConfig), Channel, Result (with Error) and Corporate parts, and an Item, which holds
 * a Branch, a Currency and approval, report and date values. Callers build the tree top-down,
 * creating each nested object through an instance of this outer class and attaching it with the
 * setters, then hand the root to Gson. Every field is a reference type, so anything never set
 * stays null.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the payload. Under Gson's default naming each JSON key is the field name exactly as
 * written, so renaming a field here or in any nested class changes the key sent.
 */
public class OpenDemandDepositAccountRequestPOJO {

    @Expose
    private TransactionHeader TransactionHeader;
    @Expose
    private Item Item;

    /**
     * Returns the stored object itself, so changes made through it show up in this request.
     */
    public com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.TransactionHeader getTransactionHeader() {
        return TransactionHeader;
    }

    /**
     * Accepts null, which removes the header; by default Gson leaves null fields out of the output
     * instead of writing them as null.
     */
    public void setTransactionHeader(com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.TransactionHeader transactionHeader) {
        this.TransactionHeader = transactionHeader;
    }

    public com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.Item getItem() {
        return Item;
    }

    /**
     * Replaces the whole Item, so a Branch or Currency attached to the previous Item is not
     * carried over.
     */
    public void setItem(com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.Item Item) {
        this.Item = Item;
    }

    /**
     * An inner (non-static) class, like every nested class below: an instance is created as
     * outer.new AuthorizationConfig() and keeps a hidden reference to that outer object. It is
     * reached through TransactionDefinition.AuthorizationConfig.
     */
    public class AuthorizationConfig {

        /**
         * Integer rather than int, so a status that is never set stays null and is left out of the
         * JSON rather than sent as 0.
         */
        @Expose
        private Integer ControlStatus;

        /**
         * Assigning the result to an int unboxes it and throws NullPointerException when the
         * status was never set.
         */
        public Integer getControlStatus() {
            return ControlStatus;
        }

        public void setControlStatus(Integer ControlStatus) {
            this.ControlStatus = ControlStatus;
        }

    }

    /**
     * Branch chosen for the Item. It has the fields of MainBranch plus Name, but the two are
     * unrelated types, so one cannot be assigned where the other is expected; values must be
     * copied field by field.
     */
    public class Branch {

        @Expose
        private String Name;
        @Expose
        private Integer Code;
        @Expose
        private Integer TypeCode;
        @Expose
        private Integer CityCode;
        /**
         * A Boolean with three states, null, true and false; only a value that was set reaches the
         * JSON by default.
         */
        @Expose
        private Boolean IsEftCreditCardTransferBranch;
        /**
         * Stored apart from Code and Name; nothing here builds it from them, so each of the three
         * holds only what its own setter received.
         */
        @Expose
        private String CodeAndName;

        public String getCodeAndName() {
            return CodeAndName;
        }

        public void setCodeAndName(String CodeAndName) {
            this.CodeAndName = CodeAndName;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public Integer getCode() {
            return Code;
        }

        public void setCode(Integer Code) {
            this.Code = Code;
        }

        public Integer getTypeCode() {
            return TypeCode;
        }

        public void setTypeCode(Integer TypeCode) {
            this.TypeCode = TypeCode;
        }

        public Integer getCityCode() {
            return CityCode;
        }

        public void setCityCode(Integer CityCode) {
            this.CityCode = CityCode;
        }

        /**
         * The getIsX form makes bean tools see a property called isEftCreditCardTransferBranch;
         * Gson reads the field directly and ignores accessor names.
         */
        public Boolean getIsEftCreditCardTransferBranch() {
            return IsEftCreditCardTransferBranch;
        }

        public void setIsEftCreditCardTransferBranch(Boolean IsEftCreditCardTransferBranch) {
            this.IsEftCreditCardTransferBranch = IsEftCreditCardTransferBranch;
        }

    }

    /**
     * Client details attached at TransactionHeader.Channel. ChannelId and ChannelType are numbers
     * while ChannelCode and ChannelInfo are text, and none of them is derived from another.
     */
    public class Channel {

        @Expose
        private Integer ChannelId;
        @Expose
        private String ChannelInfo;
        /**
         * Free text with no format check, so whatever string the caller sets is written as given.
         */
        @Expose
        private String ClientIP;
        @Expose
        private String ClientHostName;
        @Expose
        private String ChannelCode;
        /**
         * Separate from ImplementationData.ChannelType; setting one leaves the other untouched.
         */
        @Expose
        private Integer ChannelType;

        public Integer getChannelId() {
            return ChannelId;
        }

        public void setChannelId(Integer ChannelId) {
            this.ChannelId = ChannelId;
        }

        public String getChannelInfo() {
            return ChannelInfo;
        }

        public void setChannelInfo(String ChannelInfo) {
            this.ChannelInfo = ChannelInfo;
        }

        public String getClientIP() {
            return ClientIP;
        }

        public void setClientIP(String ClientIP) {
            this.ClientIP = ClientIP;
        }

        public String getClientHostName() {
            return ClientHostName;
        }

        public void setClientHostName(String ClientHostName) {
            this.ClientHostName = ClientHostName;
        }

        public String getChannelCode() {
            return ChannelCode;
        }

        public void setChannelCode(String ChannelCode) {
            this.ChannelCode = ChannelCode;
        }

        public Integer getChannelType() {
            return ChannelType;
        }

        public void setChannelType(Integer ChannelType) {
            this.ChannelType = ChannelType;
        }

    }

    /**
     * Single-field holder reached through TransactionHeader.Corporate; leaving that reference null
     * removes the whole object from the output.
     */
    public class Corporate {

        @Expose
        private Integer CompanyId;

        public Integer getCompanyId() {
            return CompanyId;
        }

        public void setCompanyId(Integer CompanyId) {
            this.CompanyId = CompanyId;
        }

    }

    /**
     * Currency placed on the Item. Inside the outer class this name resolves to the nested type,
     * not java.util.Currency, which is not imported here.
     */
    public class Currency {

        @Expose
        private String Code;
        @Expose
        private String FullName;
        /**
         * Kept as given; nothing here checks it against Code or FullName.
         */
        @Expose
        private Integer Index;

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getFullName() {
            return FullName;
        }

        public void setFullName(String FullName) {
            this.FullName = FullName;
        }

        public Integer getIndex() {
            return Index;
        }

        public void setIndex(Integer Index) {
            this.Index = Index;
        }

    }

    /**
     * User, identity and authentication values carried in the header at
     * TransactionHeader.Customer. Every setter writes only its own field, so related values such
     * as Name, Surname and FullName are never kept in step by this class.
     */
    public class Customer {

        /**
         * The Is...Required flags are separate Booleans; nothing here limits how many are true,
         * and each one is sent only if it was set.
         */
        @Expose
        private Boolean IsPasswordRequired;
        @Expose
        private Boolean IsNoTwoFactorRequired;
        @Expose
        private Boolean IsSecovidOTPRequired;
        @Expose
        private Boolean IsSmsRequired;
        @Expose
        private Boolean IsMobileSignRequired;
        @Expose
        private Boolean IsSecopticSignRequired;
        @Expose
        private Boolean IsSecopticOTPRequired;
        @Expose
        private Boolean IsMidentityRequired;
        /**
         * IsRetail and IsCorporate are independent of each other and of CustomerType, so any mix
         * of true, false and null can be sent.
         */
        @Expose
        private Boolean IsRetail;
        @Expose
        private Boolean IsCorporate;
        @Expose
        private Boolean IsFullAuthorized;
        @Expose
        private Boolean IsWebTel;
        @Expose
        private Boolean IsOnlineApplicant;
        @Expose
        private Boolean IsMainUser;
        /**
         * Not composed from Name and Surname; the three strings are stored and sent separately.
         */
        @Expose
        private String FullName;
        @Expose
        private Boolean IsAlwaysNeedApproval;
        /**
         * No conversion between UserId and UserIdBase36 happens here; each holds whatever its
         * setter received.
         */
        @Expose
        private Integer UserId;
        @Expose
        private String UserIdBase36;
        /**
         * RoleId and UserRoleId are distinct values with their own keys; setting one does not fill
         * the other.
         */
        @Expose
        private Integer RoleId;
        @Expose
        private Integer UserRoleId;
        @Expose
        private String UserName;
        /**
         * The key is spelled CustomerID while the user key is UserId; the casing of each field
         * name is what reaches the JSON.
         */
        @Expose
        private Integer CustomerID;
        /**
         * A nested object, written as an inner JSON object under the key MainBranch; a null
         * reference leaves the key out.
         */
        @Expose
        private com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.MainBranch MainBranch;
        /**
         * Kept as a String, so leading zeros and any other characters survive unchanged.
         */
        @Expose
        private String TCID;
        @Expose
        private String Name;
        @Expose
        private String Surname;
        @Expose
        private String ShortName;
        @Expose
        private String Email;
        @Expose
        private Boolean IsCallCenterCustomer;
        @Expose
        private Boolean HasLoginTimeDefinition;
        @Expose
        private Boolean IsTransactionLimitsShown;
        @Expose
        private Boolean IsCustomSwiftUser;
        @Expose
        private Boolean IsTLBApplicationShown;
        @Expose
        private Boolean HasCustomerRepresentative;
        @Expose
        private Integer MidentityDeviceId;
        /**
         * Held as text, not a date type, so Gson writes it verbatim and the caller decides the
         * format.
         */
        @Expose
        private String EnrollmentDate;
        /**
         * These Integer codes are passed through untouched; their allowed values are not defined
         * in this class.
         */
        @Expose
        private Integer FraudAuthType;
        @Expose
        private String CompanyName;
        @Expose
        private Integer CustomerType;
        @Expose
        private Integer UserStateType;
        @Expose
        private Integer AuthenticationType;
        /**
         * An Integer, not a Boolean like the flags above, so it is written as a number.
         */
        @Expose
        private Integer AuthenticationNeeded;
        @Expose
        private Integer PasswordType;

        /**
         * Returns null when the flag was never set; use Boolean.TRUE.equals(...) rather than
         * unboxing to avoid a NullPointerException.
         */
        public Boolean getIsPasswordRequired() {
            return IsPasswordRequired;
        }

        public void setIsPasswordRequired(Boolean IsPasswordRequired) {
            this.IsPasswordRequired = IsPasswordRequired;
        }

        public Boolean getIsNoTwoFactorRequired() {
            return IsNoTwoFactorRequired;
        }

        public void setIsNoTwoFactorRequired(Boolean IsNoTwoFactorRequired) {
            this.IsNoTwoFactorRequired = IsNoTwoFactorRequired;
        }

        public Boolean getIsSecovidOTPRequired() {
            return IsSecovidOTPRequired;
        }

        public void setIsSecovidOTPRequired(Boolean IsSecovidOTPRequired) {
            this.IsSecovidOTPRequired = IsSecovidOTPRequired;
        }

        public Boolean getIsSmsRequired() {
            return IsSmsRequired;
        }

        public void setIsSmsRequired(Boolean IsSmsRequired) {
            this.IsSmsRequired = IsSmsRequired;
        }

        public Boolean getIsMobileSignRequired() {
            return IsMobileSignRequired;
        }

        public void setIsMobileSignRequired(Boolean IsMobileSignRequired) {
            this.IsMobileSignRequired = IsMobileSignRequired;
        }

        public Boolean getIsSecopticSignRequired() {
            return IsSecopticSignRequired;
        }

        public void setIsSecopticSignRequired(Boolean IsSecopticSignRequired) {
            this.IsSecopticSignRequired = IsSecopticSignRequired;
        }

        public Boolean getIsSecopticOTPRequired() {
            return IsSecopticOTPRequired;
        }

        public void setIsSecopticOTPRequired(Boolean IsSecopticOTPRequired) {
            this.IsSecopticOTPRequired = IsSecopticOTPRequired;
        }

        public Boolean getIsMidentityRequired() {
            return IsMidentityRequired;
        }

        public void setIsMidentityRequired(Boolean IsMidentityRequired) {
            this.IsMidentityRequired = IsMidentityRequired;
        }

        public Boolean getIsRetail() {
            return IsRetail;
        }

        public void setIsRetail(Boolean IsRetail) {
            this.IsRetail = IsRetail;
        }

        public Boolean getIsCorporate() {
            return IsCorporate;
        }

        public void setIsCorporate(Boolean IsCorporate) {
            this.IsCorporate = IsCorporate;
        }

        public Boolean getIsFullAuthorized() {
            return IsFullAuthorized;
        }

        public void setIsFullAuthorized(Boolean IsFullAuthorized) {
            this.IsFullAuthorized = IsFullAuthorized;
        }

        public Boolean getIsWebTel() {
            return IsWebTel;
        }

        public void setIsWebTel(Boolean IsWebTel) {
            this.IsWebTel = IsWebTel;
        }

        public Boolean getIsOnlineApplicant() {
            return IsOnlineApplicant;
        }

        public void setIsOnlineApplicant(Boolean IsOnlineApplicant) {
            this.IsOnlineApplicant = IsOnlineApplicant;
        }

        public Boolean getIsMainUser() {
            return IsMainUser;
        }

        public void setIsMainUser(Boolean IsMainUser) {
            this.IsMainUser = IsMainUser;
        }

        public String getFullName() {
            return FullName;
        }

        public void setFullName(String FullName) {
            this.FullName = FullName;
        }

        public Boolean getIsAlwaysNeedApproval() {
            return IsAlwaysNeedApproval;
        }

        public void setIsAlwaysNeedApproval(Boolean IsAlwaysNeedApproval) {
            this.IsAlwaysNeedApproval = IsAlwaysNeedApproval;
        }

        public Integer getUserId() {
            return UserId;
        }

        public void setUserId(Integer UserId) {
            this.UserId = UserId;
        }

        public String getUserIdBase36() {
            return UserIdBase36;
        }

        public void setUserIdBase36(String UserIdBase36) {
            this.UserIdBase36 = UserIdBase36;
        }

        public Integer getRoleId() {
            return RoleId;
        }

        public void setRoleId(Integer RoleId) {
            this.RoleId = RoleId;
        }

        public Integer getUserRoleId() {
            return UserRoleId;
        }

        public void setUserRoleId(Integer UserRoleId) {
            this.UserRoleId = UserRoleId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public Integer getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(Integer CustomerID) {
            this.CustomerID = CustomerID;
        }

        /**
         * Returns the attached MainBranch itself, so editing it changes this Customer's payload
         * directly.
         */
        public com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.MainBranch getMainBranch() {
            return MainBranch;
        }

        public void setMainBranch(com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.MainBranch MainBranch) {
            this.MainBranch = MainBranch;
        }

        public String getTCID() {
            return TCID;
        }

        public void setTCID(String TCID) {
            this.TCID = TCID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getSurname() {
            return Surname;
        }

        public void setSurname(String Surname) {
            this.Surname = Surname;
        }

        public String getShortName() {
            return ShortName;
        }

        public void setShortName(String ShortName) {
            this.ShortName = ShortName;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public Boolean getIsCallCenterCustomer() {
            return IsCallCenterCustomer;
        }

        public void setIsCallCenterCustomer(Boolean IsCallCenterCustomer) {
            this.IsCallCenterCustomer = IsCallCenterCustomer;
        }

        public Boolean getHasLoginTimeDefinition() {
            return HasLoginTimeDefinition;
        }

        public void setHasLoginTimeDefinition(Boolean HasLoginTimeDefinition) {
            this.HasLoginTimeDefinition = HasLoginTimeDefinition;
        }

        public Boolean getIsTransactionLimitsShown() {
            return IsTransactionLimitsShown;
        }

        public void setIsTransactionLimitsShown(Boolean IsTransactionLimitsShown) {
            this.IsTransactionLimitsShown = IsTransactionLimitsShown;
        }

        public Boolean getIsCustomSwiftUser() {
            return IsCustomSwiftUser;
        }

        public void setIsCustomSwiftUser(Boolean IsCustomSwiftUser) {
            this.IsCustomSwiftUser = IsCustomSwiftUser;
        }

        public Boolean getIsTLBApplicationShown() {
            return IsTLBApplicationShown;
        }

        public void setIsTLBApplicationShown(Boolean IsTLBApplicationShown) {
            this.IsTLBApplicationShown = IsTLBApplicationShown;
        }

        public Boolean getHasCustomerRepresentative() {
            return HasCustomerRepresentative;
        }

        public void setHasCustomerRepresentative(Boolean HasCustomerRepresentative) {
            this.HasCustomerRepresentative = HasCustomerRepresentative;
        }

        public Integer getMidentityDeviceId() {
            return MidentityDeviceId;
        }

        public void setMidentityDeviceId(Integer MidentityDeviceId) {
            this.MidentityDeviceId = MidentityDeviceId;
        }

        public String getEnrollmentDate() {
            return EnrollmentDate;
        }

        public void setEnrollmentDate(String EnrollmentDate) {
            this.EnrollmentDate = EnrollmentDate;
        }

        public Integer getFraudAuthType() {
            return FraudAuthType;
        }

        public void setFraudAuthType(Integer FraudAuthType) {
            this.FraudAuthType = FraudAuthType;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public Integer getCustomerType() {
            return CustomerType;
        }

        public void setCustomerType(Integer CustomerType) {
            this.CustomerType = CustomerType;
        }

        public Integer getUserStateType() {
            return UserStateType;
        }

        public void setUserStateType(Integer UserStateType) {
            this.UserStateType = UserStateType;
        }

        public Integer getAuthenticationType() {
            return AuthenticationType;
        }

        public void setAuthenticationType(Integer AuthenticationType) {
            this.AuthenticationType = AuthenticationType;
        }

        public Integer getAuthenticationNeeded() {
            return AuthenticationNeeded;
        }

        public void setAuthenticationNeeded(Integer AuthenticationNeeded) {
            this.AuthenticationNeeded = AuthenticationNeeded;
        }

        public Integer getPasswordType() {
            return PasswordType;
        }

        public void setPasswordType(Integer PasswordType) {
            this.PasswordType = PasswordType;
        }

    }

    /**
     * Inside the outer class the name Error means this nested type and hides java.lang.Error, so
     * code here that needs the JDK class must write java.lang.Error in full.
     */
    public class Error {

        @Expose
        private Boolean IsFriendlyException;
        @Expose
        private Integer HostMessageID;
        @Expose
        private Boolean ShowHostDescription;
        /**
         * ErrorType, PageDirection and DisplayType are plain Integer codes sent as set; nothing
         * here checks their range.
         */
        @Expose
        private Integer ErrorType;
        @Expose
        private Integer PageDirection;
        @Expose
        private Integer DisplayType;

        public Boolean getIsFriendlyException() {
            return IsFriendlyException;
        }

        public void setIsFriendlyException(Boolean IsFriendlyException) {
            this.IsFriendlyException = IsFriendlyException;
        }

        public Integer getHostMessageID() {
            return HostMessageID;
        }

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

        public Integer getDisplayType() {
            return DisplayType;
        }

        public void setDisplayType(Integer DisplayType) {
            this.DisplayType = DisplayType;
        }

    }

    /**
     * Reached through TransactionDefinition.ImplementationData. ClassType, RequestType and
     * ResponseType are plain strings, so nothing here resolves or checks them.
     */
    public class ImplementationData {

        @Expose
        private String ClassType;
        @Expose
        private String RequestType;
        @Expose
        private String ResponseType;
        /**
         * One of three separate MethodType fields (here, in TransactionDefinition and in Item);
         * each is set and sent on its own.
         */
        @Expose
        private Integer MethodType;
        /**
         * Kept apart from Customer.CustomerType; setting the customer type does not set this flag.
         */
        @Expose
        private Boolean CustomerTypeSpecified;
        @Expose
        private Integer ChannelType;

        public String getClassType() {
            return ClassType;
        }

        public void setClassType(String ClassType) {
            this.ClassType = ClassType;
        }

        public String getRequestType() {
            return RequestType;
        }

        public void setRequestType(String RequestType) {
            this.RequestType = RequestType;
        }

        public String getResponseType() {
            return ResponseType;
        }

        public void setResponseType(String ResponseType) {
            this.ResponseType = ResponseType;
        }

        public Integer getMethodType() {
            return MethodType;
        }

        public void setMethodType(Integer MethodType) {
            this.MethodType = MethodType;
        }

        public Boolean getCustomerTypeSpecified() {
            return CustomerTypeSpecified;
        }

        public void setCustomerTypeSpecified(Boolean CustomerTypeSpecified) {
            this.CustomerTypeSpecified = CustomerTypeSpecified;
        }

        public Integer getChannelType() {
            return ChannelType;
        }

        public void setChannelType(Integer ChannelType) {
            this.ChannelType = ChannelType;
        }

    }

    /**
     * Second child of the root, holding the Branch and Currency objects together with flat
     * approval, report, method and date values.
     */
    public class Item {

        @Expose
        private com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.Branch Branch;
        @Expose
        private com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.Currency Currency;
        @Expose
        private Boolean CallCenterUsability;
        /**
         * ApprovalPoolID and ApprovalPoolId below are two distinct fields whose names differ only
         * in the case of the last letter; Gson writes each under its own key, so setting one
         * leaves the other null unless it is also set.
         */
        @Expose
        private Integer ApprovalPoolID;
        @Expose
        private Integer ReportID;
        @Expose
        private Integer ApprovalPoolId;
        @Expose
        private Integer MethodType;
        /**
         * Held as text, so any date format chosen by the caller is sent as is.
         */
        @Expose
        private String TransactionDate;

        public com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.Branch getBranch() {
            return Branch;
        }

        public void setBranch(com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.Branch Branch) {
            this.Branch = Branch;
        }

        public com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.Currency Currency) {
            this.Currency = Currency;
        }

        public Boolean getCallCenterUsability() {
            return CallCenterUsability;
        }

        public void setCallCenterUsability(Boolean CallCenterUsability) {
            this.CallCenterUsability = CallCenterUsability;
        }

        /**
         * Reads ApprovalPoolID with a capital D, not ApprovalPoolId; use the accessor that matches
         * the key to be filled.
         */
        public Integer getApprovalPoolID() {
            return ApprovalPoolID;
        }

        public void setApprovalPoolID(Integer ApprovalPoolID) {
            this.ApprovalPoolID = ApprovalPoolID;
        }

        public Integer getReportID() {
            return ReportID;
        }

        public void setReportID(Integer ReportID) {
            this.ReportID = ReportID;
        }

        /**
         * Reads ApprovalPoolId with a lower-case d, the second of the two similarly named fields.
         */
        public Integer getApprovalPoolId() {
            return ApprovalPoolId;
        }

        public void setApprovalPoolId(Integer ApprovalPoolId) {
            this.ApprovalPoolId = ApprovalPoolId;
        }

        public Integer getMethodType() {
            return MethodType;
        }

        public void setMethodType(Integer MethodType) {
            this.MethodType = MethodType;
        }

        public String getTransactionDate() {
            return TransactionDate;
        }

        public void setTransactionDate(String TransactionDate) {
            this.TransactionDate = TransactionDate;
        }

    }

    /**
     * Attached to Customer rather than Item; it carries the Branch fields minus Name.
     */
    public class MainBranch {

        @Expose
        private String CodeAndName;
        @Expose
        private Integer Code;
        @Expose
        private Integer TypeCode;
        @Expose
        private Integer CityCode;
        @Expose
        private Boolean IsEftCreditCardTransferBranch;

        public String getCodeAndName() {
            return CodeAndName;
        }

        public void setCodeAndName(String CodeAndName) {
            this.CodeAndName = CodeAndName;
        }

        public Integer getCode() {
            return Code;
        }

        public void setCode(Integer Code) {
            this.Code = Code;
        }

        public Integer getTypeCode() {
            return TypeCode;
        }

        public void setTypeCode(Integer TypeCode) {
            this.TypeCode = TypeCode;
        }

        public Integer getCityCode() {
            return CityCode;
        }

        public void setCityCode(Integer CityCode) {
            this.CityCode = CityCode;
        }

        public Boolean getIsEftCreditCardTransferBranch() {
            return IsEftCreditCardTransferBranch;
        }

        public void setIsEftCreditCardTransferBranch(Boolean IsEftCreditCardTransferBranch) {
            this.IsEftCreditCardTransferBranch = IsEftCreditCardTransferBranch;
        }

    }

    /**
     * Status block carried in the header at TransactionHeader.Result. Its flags are independent
     * Booleans, so this class does not keep IsSuccess, HasError and the Error object consistent
     * with one another.
     */
    public class Result {

        @Expose
        private Boolean IsSuccess;
        @Expose
        private Boolean IsSendForApprove;
        /**
         * Declared with the simple name Error, which here is the nested class, not
         * java.lang.Error.
         */
        @Expose
        private Error Error;
        @Expose
        private Boolean HasError;
        @Expose
        private Boolean HasWarning;
        @Expose
        private Boolean HasInformation;
        @Expose
        private Boolean ErrorPageDirectionSpecified;
        @Expose
        private Boolean WarningPageDirectionSpecified;


        public Boolean getHasError() {
            return HasError;
        }

        public void setHasError(Boolean HasError) {
            this.HasError = HasError;
        }

        public Boolean getHasWarning() {
            return HasWarning;
        }

        public void setHasWarning(Boolean HasWarning) {
            this.HasWarning = HasWarning;
        }

        public Boolean getHasInformation() {
            return HasInformation;
        }

        public void setHasInformation(Boolean HasInformation) {
            this.HasInformation = HasInformation;
        }

        /**
         * Returns the nested data holder; it does not extend Throwable, so it cannot be thrown or
         * caught.
         */
        public Error getError() {
            return Error;
        }

        public void setError(Error Error) {
            this.Error = Error;
        }

        public Boolean getIsSuccess() {
            return IsSuccess;
        }

        public void setIsSuccess(Boolean IsSuccess) {
            this.IsSuccess = IsSuccess;
        }

        public Boolean getIsSendForApprove() {
            return IsSendForApprove;
        }

        public void setIsSendForApprove(Boolean IsSendForApprove) {
            this.IsSendForApprove = IsSendForApprove;
        }

        public Boolean getErrorPageDirectionSpecified() {
            return ErrorPageDirectionSpecified;
        }

        public void setErrorPageDirectionSpecified(Boolean ErrorPageDirectionSpecified) {
            this.ErrorPageDirectionSpecified = ErrorPageDirectionSpecified;
        }

        public Boolean getWarningPageDirectionSpecified() {
            return WarningPageDirectionSpecified;
        }

        public void setWarningPageDirectionSpecified(Boolean WarningPageDirectionSpecified) {
            this.WarningPageDirectionSpecified = WarningPageDirectionSpecified;
        }
    }

    /**
     * Two strings, Sessionid (with a lower-case id, which is also its JSON key) and Locale; Locale
     * is plain text here, not java.util.Locale, and is separate from TransactionHeader.Culture.
     */
    public class Session {

        @Expose
        private String Sessionid;
        @Expose
        private String Locale;

        public String getSessionid() {
            return Sessionid;
        }

        public void setSessionid(String Sessionid) {
            this.Sessionid = Sessionid;
        }

        public String getLocale() {
            return Locale;
        }

        public void setLocale(String Locale) {
            this.Locale = Locale;
        }

    }

    /**
     * Transaction settings placed at TransactionHeader.TransactionDefinition, with two nested
     * objects, ImplementationData and AuthorizationConfig.
     */
    public class TransactionDefinition {
        @Expose
        private String MethodName;
        @Expose
        private Boolean IsFraudEnabled;
        @Expose
        private String TransactionName;
        @Expose
        private com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.ImplementationData ImplementationData;
        @Expose
        private Boolean Simulate;
        /**
         * The only field with a default value: an empty ArrayList, so even an untouched
         * TransactionDefinition writes this key as an empty array; passing null to the setter
         * removes the key under default Gson settings.
         */
        @Expose
        private List<String> DirtyTransaction = new ArrayList<String>();
        @Expose
        private com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.AuthorizationConfig AuthorizationConfig;
        @Expose
        private Boolean DiscardCheckingMultipleSession;
        /**
         * An Integer with no unit stated here; the caller's value is sent unchanged.
         */
        @Expose
        private Integer TransactionTimeout;
        @Expose
        private Integer MethodType;

        public String getMethodName() {
            return MethodName;
        }

        public void setMethodName(String MethodName) {
            this.MethodName = MethodName;
        }

        public Boolean getIsFraudEnabled() {
            return IsFraudEnabled;
        }

        public void setIsFraudEnabled(Boolean IsFraudEnabled) {
            this.IsFraudEnabled = IsFraudEnabled;
        }

        public String getTransactionName() {
            return TransactionName;
        }

        public void setTransactionName(String TransactionName) {
            this.TransactionName = TransactionName;
        }

        public com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.ImplementationData getImplementationData() {
            return ImplementationData;
        }

        public void setImplementationData(com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.ImplementationData ImplementationData) {
            this.ImplementationData = ImplementationData;
        }

        public Boolean getSimulate() {
            return Simulate;
        }

        public void setSimulate(Boolean Simulate) {
            this.Simulate = Simulate;
        }

        /**
         * Returns the live list, so adding to it changes this object's payload without calling the
         * setter.
         */
        public List<String> getDirtyTransaction() {
            return DirtyTransaction;
        }

        /**
         * Stores the caller's list itself, so later changes the caller makes to that list also
         * appear in the payload.
         */
        public void setDirtyTransaction(List<String> DirtyTransaction) {
            this.DirtyTransaction = DirtyTransaction;
        }

        public com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.AuthorizationConfig getAuthorizationConfig() {
            return AuthorizationConfig;
        }

        public void setAuthorizationConfig(com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.AuthorizationConfig AuthorizationConfig) {
            this.AuthorizationConfig = AuthorizationConfig;
        }

        public Boolean getDiscardCheckingMultipleSession() {
            return DiscardCheckingMultipleSession;
        }

        public void setDiscardCheckingMultipleSession(Boolean DiscardCheckingMultipleSession) {
            this.DiscardCheckingMultipleSession = DiscardCheckingMultipleSession;
        }

        public Integer getTransactionTimeout() {
            return TransactionTimeout;
        }

        public void setTransactionTimeout(Integer TransactionTimeout) {
            this.TransactionTimeout = TransactionTimeout;
        }

        public Integer getMethodType() {
            return MethodType;
        }

        public void setMethodType(Integer MethodType) {
            this.MethodType = MethodType;
        }

    }

    /**
     * First child of the root and parent of Customer, Session, TransactionDefinition, Channel,
     * Result and Corporate; each child is null until its setter runs, and a null child is left out
     * of the JSON by default.
     */
    public class TransactionHeader {

        @Expose
        private com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.Customer Customer;
        @Expose
        private com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.Session Session;
        @Expose
        private Boolean ForApproval;
        @Expose
        private com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.TransactionDefinition TransactionDefinition;
        @Expose
        private com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.Channel Channel;
        /**
         * Nothing here generates or checks this key; the caller supplies it for each request.
         */
        @Expose
        private String UniqueKey;
        /**
         * Held as text; this class does not stamp the current time, so the caller must set it.
         */
        @Expose
        private String RequestTime;
        /**
         * Separate from Session.Locale; the two are set and sent independently.
         */
        @Expose
        private String Culture;
        @Expose
        private com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.Result Result;
        /**
         * DiscardAuthentication, ForApproval and IsApproveTransaction are independent Booleans;
         * setting one does not change the others.
         */
        @Expose
        private Boolean DiscardAuthentication;
        @Expose
        private com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.Corporate Corporate;
        @Expose
        private Boolean IsApproveTransaction;
        @Expose
        private String UserAgent;
        /**
         * A separate value from Item.ApprovalPoolID and Item.ApprovalPoolId; none of the three is
         * copied into another.
         */
        @Expose
        private Integer ApprovalID;

        public com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.Customer getCustomer() {
            return Customer;
        }

        public void setCustomer(com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.Customer Customer) {
            this.Customer = Customer;
        }

        public com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.Session getSession() {
            return Session;
        }

        public void setSession(com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.Session Session) {
            this.Session = Session;
        }

        public Boolean getForApproval() {
            return ForApproval;
        }

        public void setForApproval(Boolean ForApproval) {
            this.ForApproval = ForApproval;
        }

        public com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.TransactionDefinition getTransactionDefinition() {
            return TransactionDefinition;
        }

        public void setTransactionDefinition(com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.TransactionDefinition TransactionDefinition) {
            this.TransactionDefinition = TransactionDefinition;
        }

        public com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.Channel getChannel() {
            return Channel;
        }

        public void setChannel(com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.Channel Channel) {
            this.Channel = Channel;
        }

        public String getUniqueKey() {
            return UniqueKey;
        }

        public void setUniqueKey(String UniqueKey) {
            this.UniqueKey = UniqueKey;
        }

        public String getRequestTime() {
            return RequestTime;
        }

        public void setRequestTime(String RequestTime) {
            this.RequestTime = RequestTime;
        }

        public String getCulture() {
            return Culture;
        }

        public void setCulture(String Culture) {
            this.Culture = Culture;
        }

        public com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.Result getResult() {
            return Result;
        }

        public void setResult(com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.Result Result) {
            this.Result = Result;
        }

        public Boolean getDiscardAuthentication() {
            return DiscardAuthentication;
        }

        public void setDiscardAuthentication(Boolean DiscardAuthentication) {
            this.DiscardAuthentication = DiscardAuthentication;
        }

        public com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.Corporate getCorporate() {
            return Corporate;
        }

        public void setCorporate(com.ralvaza.ziraatmobil.dto.requestdto.OpenDemandDepositAccountRequestPOJO.Corporate Corporate) {
            this.Corporate = Corporate;
        }

        public Boolean getIsApproveTransaction() {
            return IsApproveTransaction;
        }

        public void setIsApproveTransaction(Boolean IsApproveTransaction) {
            this.IsApproveTransaction = IsApproveTransaction;
        }

        public String getUserAgent() {
            return UserAgent;
        }

        public void setUserAgent(String UserAgent) {
            this.UserAgent = UserAgent;
        }

        public Integer getApprovalID() {
            return ApprovalID;
        }

        /**
         * Integer, so null when unset; like every field, it is written only if a value was given.
         */
        public void setApprovalID(Integer ApprovalID) {
            this.ApprovalID = ApprovalID;
        }

    }
}
