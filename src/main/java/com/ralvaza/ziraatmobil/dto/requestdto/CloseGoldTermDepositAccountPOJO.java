/*
 * Holds a JSON message as a tree of mutable bean objects whose fields are all marked with Gson's
 * @Expose, with no logic beyond getters and setters. The root carries two parts: a
 * TransactionHeader and an Item. The header in turn nests Session, Channel, Corporate, Customer
 * (which holds a MainBranch), Result (which holds an Error) and TransactionDefinition (which holds
 * ImplementationData and AuthorizationConfig). Values enter only through setters or Gson
 * reflection, and each getter hands back the stored reference. Every nested type is a non-static
 * inner class, so Java code must create it from an existing root instance, as in root.new Item().
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Both top-level parts start as null and are only filled by the setters or by Gson. A freshly
 * constructed instance therefore serializes with neither key present under Gson's default
 * settings, which leave null fields out. Nested objects must be created through this instance,
 * because every nested class is an inner class that needs an enclosing root object.
 */
public class CloseGoldTermDepositAccountPOJO {

    /**
     * The field shares its name with its type. In a type position, TransactionHeader resolves to
     * the nested class, and in an expression it resolves to this field. With Gson's default
     * naming, the field name is also the JSON key, so renaming the field changes the key on the
     * wire.
     */
    @Expose
    private TransactionHeader TransactionHeader;
    @Expose
    private Item Item;

    /**
     * Returns the stored header itself and not a copy, so changes made through the returned object
     * show up in this root. The result is null until a header has been set or read in.
     */
    public TransactionHeader getTransactionHeader() {
        return TransactionHeader;
    }

    /**
     * Stores the given reference as is. Later changes to that header are visible here, and passing
     * null removes the header from Gson output under default settings.
     */
    public void setTransactionHeader(TransactionHeader TransactionHeader) {
        this.TransactionHeader = TransactionHeader;
    }

    /**
     * Returns the live Item held by this root, or null if none was set.
     */
    public Item getItem() {
        return Item;
    }

    /**
     * Keeps the caller's Item reference directly; no copy is made, so the caller and this root
     * share one object.
     */
    public void setItem(Item Item) {
        this.Item = Item;
    }

    /**
     * Reached only through Customer.getMainBranch(). Being an inner class, it is built with
     * root.new MainBranch(), where root is a CloseGoldTermDepositAccountPOJO.
     */
    public class MainBranch {

        /**
         * CodeAndName and Code are stored separately. Nothing in this class derives one from the
         * other, so a caller that changes Code must update CodeAndName itself if the two are meant
         * to agree.
         */
        @Expose
        private String CodeAndName;
        @Expose
        private Integer Code;
        @Expose
        private Integer TypeCode;
        @Expose
        private Integer CityCode;
        /**
         * A Boolean wrapper rather than boolean, so "not set" (null) stays distinct from false.
         * Unboxing the getter result into a boolean while it is null throws NullPointerException.
         */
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
     * Carries a single Integer and is reached through
     * TransactionDefinition.getAuthorizationConfig(). A null ControlStatus is left out of Gson
     * output by default instead of being sent as zero.
     */
    public class AuthorizationConfig {

        @Expose
        private Integer ControlStatus;

        public Integer getControlStatus() {
            return ControlStatus;
        }

        public void setControlStatus(Integer ControlStatus) {
            this.ControlStatus = ControlStatus;
        }

    }

    /**
     * Hung off TransactionHeader.getChannel(). All six fields are independent, and none is checked
     * or filled in automatically.
     */
    public class Channel {

        /**
         * ChannelId (Integer) and ChannelCode (String) are kept apart, and setting one never
         * changes the other.
         */
        @Expose
        private Integer ChannelId;
        @Expose
        private String ChannelInfo;
        /**
         * Stored as a plain String with no format check, so any text, including an empty string,
         * passes through unchanged.
         */
        @Expose
        private String ClientIP;
        @Expose
        private String ClientHostName;
        @Expose
        private String ChannelCode;
        /**
         * This ChannelType is a separate field from ImplementationData's ChannelType. Setting one
         * leaves the other untouched, so both must be filled if both keys are wanted in the JSON.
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
     * Wraps one Integer and is reached through TransactionHeader.getCorporate(). An unset
     * CompanyId is null, not zero.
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
     * The largest nested holder, reached through TransactionHeader.getCustomer(), and the only one
     * that nests MainBranch. Every flag and code is a wrapper type, so each starts as null.
     * Reading a Boolean or Integer getter into a primitive before it is set throws
     * NullPointerException.
     */
    public class Customer {

        @Expose
        private String ShortName;
        /**
         * RoleId and UserRoleId are two distinct Integer fields with no link kept between them in
         * this class.
         */
        @Expose
        private Integer RoleId;
        @Expose
        private String Email;
        @Expose
        private Boolean HasCustomerRepresentative;
        @Expose
        private Boolean IsAlwaysNeedApproval;
        @Expose
        private Integer MidentityDeviceId;
        /**
         * FullName is stored on its own. It is not built from Name and Surname here, so all three
         * must be set separately if all are wanted.
         */
        @Expose
        private String FullName;
        @Expose
        private Integer CustomerType;
        /**
         * A plain String with no parsing, so whatever text the caller or the incoming JSON
         * supplies is kept as is.
         */
        @Expose
        private String EnrollmentDate;
        @Expose
        private String CompanyName;
        /**
         * Held as a String, and no length or character check is applied by this class.
         */
        @Expose
        private String TCID;
        @Expose
        private Boolean IsCustomSwiftUser;
        @Expose
        private Boolean IsSecovidOTPRequired;
        @Expose
        private Boolean IsPasswordRequired;
        @Expose
        private Boolean IsNoTwoFactorRequired;
        @Expose
        private Boolean IsTransactionLimitsShown;
        @Expose
        private String Name;
        @Expose
        private Boolean HasLoginTimeDefinition;
        @Expose
        private Boolean IsWebTel;
        @Expose
        private Boolean IsSmsRequired;
        @Expose
        private Integer FraudAuthType;
        @Expose
        private Boolean IsMobileSignRequired;
        @Expose
        private Boolean IsTLBApplicationShown;
        @Expose
        private Integer AuthenticationType;
        @Expose
        private Integer UserRoleId;
        @Expose
        private Integer UserStateType;
        @Expose
        private Integer PasswordType;
        @Expose
        private String UserName;
        /**
         * IsCorporate and IsRetail are separate flags; nothing here stops both being true, both
         * false or both null.
         */
        @Expose
        private Boolean IsCorporate;
        @Expose
        private Boolean IsSecopticOTPRequired;
        @Expose
        private Boolean IsFullAuthorized;
        @Expose
        private Boolean IsSecopticSignRequired;
        /**
         * CustomerID, UserId and the role fields are all independent Integers, and none is
         * computed from another.
         */
        @Expose
        private Integer CustomerID;
        @Expose
        private Integer AuthenticationNeeded;
        @Expose
        private Boolean IsCallCenterCustomer;
        @Expose
        private Integer UserId;
        /**
         * Stored independently of UserId. This class never derives one from the other, so changing
         * UserId does not update this string.
         */
        @Expose
        private String UserIdBase36;
        @Expose
        private Boolean IsOnlineApplicant;
        @Expose
        private Boolean IsMainUser;
        @Expose
        private String Surname;
        @Expose
        private Boolean IsMidentityRequired;
        @Expose
        private Boolean IsRetail;
        /**
         * Field and type share the name MainBranch. The declared type resolves to the nested
         * MainBranch class of the root.
         */
        @Expose
        private MainBranch MainBranch;

        public String getShortName() {
            return ShortName;
        }

        public void setShortName(String ShortName) {
            this.ShortName = ShortName;
        }

        public Integer getRoleId() {
            return RoleId;
        }

        public void setRoleId(Integer RoleId) {
            this.RoleId = RoleId;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public Boolean getHasCustomerRepresentative() {
            return HasCustomerRepresentative;
        }

        public void setHasCustomerRepresentative(Boolean HasCustomerRepresentative) {
            this.HasCustomerRepresentative = HasCustomerRepresentative;
        }

        public Boolean getIsAlwaysNeedApproval() {
            return IsAlwaysNeedApproval;
        }

        public void setIsAlwaysNeedApproval(Boolean IsAlwaysNeedApproval) {
            this.IsAlwaysNeedApproval = IsAlwaysNeedApproval;
        }

        public Integer getMidentityDeviceId() {
            return MidentityDeviceId;
        }

        public void setMidentityDeviceId(Integer MidentityDeviceId) {
            this.MidentityDeviceId = MidentityDeviceId;
        }

        public String getFullName() {
            return FullName;
        }

        public void setFullName(String FullName) {
            this.FullName = FullName;
        }

        public Integer getCustomerType() {
            return CustomerType;
        }

        public void setCustomerType(Integer CustomerType) {
            this.CustomerType = CustomerType;
        }

        public String getEnrollmentDate() {
            return EnrollmentDate;
        }

        public void setEnrollmentDate(String EnrollmentDate) {
            this.EnrollmentDate = EnrollmentDate;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getTCID() {
            return TCID;
        }

        public void setTCID(String TCID) {
            this.TCID = TCID;
        }

        public Boolean getIsCustomSwiftUser() {
            return IsCustomSwiftUser;
        }

        public void setIsCustomSwiftUser(Boolean IsCustomSwiftUser) {
            this.IsCustomSwiftUser = IsCustomSwiftUser;
        }

        public Boolean getIsSecovidOTPRequired() {
            return IsSecovidOTPRequired;
        }

        public void setIsSecovidOTPRequired(Boolean IsSecovidOTPRequired) {
            this.IsSecovidOTPRequired = IsSecovidOTPRequired;
        }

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

        public Boolean getIsTransactionLimitsShown() {
            return IsTransactionLimitsShown;
        }

        public void setIsTransactionLimitsShown(Boolean IsTransactionLimitsShown) {
            this.IsTransactionLimitsShown = IsTransactionLimitsShown;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public Boolean getHasLoginTimeDefinition() {
            return HasLoginTimeDefinition;
        }

        public void setHasLoginTimeDefinition(Boolean HasLoginTimeDefinition) {
            this.HasLoginTimeDefinition = HasLoginTimeDefinition;
        }

        public Boolean getIsWebTel() {
            return IsWebTel;
        }

        public void setIsWebTel(Boolean IsWebTel) {
            this.IsWebTel = IsWebTel;
        }

        public Boolean getIsSmsRequired() {
            return IsSmsRequired;
        }

        public void setIsSmsRequired(Boolean IsSmsRequired) {
            this.IsSmsRequired = IsSmsRequired;
        }

        public Integer getFraudAuthType() {
            return FraudAuthType;
        }

        public void setFraudAuthType(Integer FraudAuthType) {
            this.FraudAuthType = FraudAuthType;
        }

        public Boolean getIsMobileSignRequired() {
            return IsMobileSignRequired;
        }

        public void setIsMobileSignRequired(Boolean IsMobileSignRequired) {
            this.IsMobileSignRequired = IsMobileSignRequired;
        }

        public Boolean getIsTLBApplicationShown() {
            return IsTLBApplicationShown;
        }

        public void setIsTLBApplicationShown(Boolean IsTLBApplicationShown) {
            this.IsTLBApplicationShown = IsTLBApplicationShown;
        }

        public Integer getAuthenticationType() {
            return AuthenticationType;
        }

        public void setAuthenticationType(Integer AuthenticationType) {
            this.AuthenticationType = AuthenticationType;
        }

        public Integer getUserRoleId() {
            return UserRoleId;
        }

        public void setUserRoleId(Integer UserRoleId) {
            this.UserRoleId = UserRoleId;
        }

        public Integer getUserStateType() {
            return UserStateType;
        }

        public void setUserStateType(Integer UserStateType) {
            this.UserStateType = UserStateType;
        }

        public Integer getPasswordType() {
            return PasswordType;
        }

        public void setPasswordType(Integer PasswordType) {
            this.PasswordType = PasswordType;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public Boolean getIsCorporate() {
            return IsCorporate;
        }

        public void setIsCorporate(Boolean IsCorporate) {
            this.IsCorporate = IsCorporate;
        }

        public Boolean getIsSecopticOTPRequired() {
            return IsSecopticOTPRequired;
        }

        public void setIsSecopticOTPRequired(Boolean IsSecopticOTPRequired) {
            this.IsSecopticOTPRequired = IsSecopticOTPRequired;
        }

        public Boolean getIsFullAuthorized() {
            return IsFullAuthorized;
        }

        public void setIsFullAuthorized(Boolean IsFullAuthorized) {
            this.IsFullAuthorized = IsFullAuthorized;
        }

        public Boolean getIsSecopticSignRequired() {
            return IsSecopticSignRequired;
        }

        public void setIsSecopticSignRequired(Boolean IsSecopticSignRequired) {
            this.IsSecopticSignRequired = IsSecopticSignRequired;
        }

        public Integer getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(Integer CustomerID) {
            this.CustomerID = CustomerID;
        }

        public Integer getAuthenticationNeeded() {
            return AuthenticationNeeded;
        }

        public void setAuthenticationNeeded(Integer AuthenticationNeeded) {
            this.AuthenticationNeeded = AuthenticationNeeded;
        }

        public Boolean getIsCallCenterCustomer() {
            return IsCallCenterCustomer;
        }

        public void setIsCallCenterCustomer(Boolean IsCallCenterCustomer) {
            this.IsCallCenterCustomer = IsCallCenterCustomer;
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

        public String getSurname() {
            return Surname;
        }

        public void setSurname(String Surname) {
            this.Surname = Surname;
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

        /**
         * Returns the nested branch object itself, so edits through it change this Customer's
         * data; null until set.
         */
        public MainBranch getMainBranch() {
            return MainBranch;
        }

        public void setMainBranch(MainBranch MainBranch) {
            this.MainBranch = MainBranch;
        }

    }

    /**
     * Because this nested class is named Error, a plain Error anywhere in this class body means
     * this class and not java.lang.Error. Code here that needs the standard throwable must write
     * java.lang.Error. It is reached through Result.getError().
     */
    public class Error {

        /**
         * HostMessageID, ErrorType, PageDirection and DisplayType are bare Integers. No value
         * range is checked, and null means absent.
         */
        @Expose
        private Integer HostMessageID;
        @Expose
        private Integer ErrorType;
        @Expose
        private Boolean IsFriendlyException;
        @Expose
        private Boolean ShowHostDescription;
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
     * Reached through TransactionDefinition.getImplementationData(). RequestType, ResponseType and
     * ClassType are plain strings, never loaded or resolved as Java classes here.
     */
    public class ImplementationData {

        @Expose
        private Boolean CustomerTypeSpecified;
        /**
         * Separate from TransactionDefinition's own MethodType. The two are not synchronized, so
         * setting one leaves the other null unless it is also set.
         */
        @Expose
        private Integer MethodType;
        @Expose
        private Integer ChannelType;
        @Expose
        private String RequestType;
        @Expose
        private String ResponseType;
        @Expose
        private String ClassType;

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
     * Sits at the root beside TransactionHeader rather than inside it. Its six fields are
     * independent, and none is derived or validated.
     */
    public class Item {

        @Expose
        private Boolean AlternativeAccountUsage;
        /**
         * An Integer wrapper, so a missing schedule stays null instead of defaulting to 0.
         */
        @Expose
        private Integer ScheduleID;
        @Expose
        private Boolean OverdraftAccountUsage;
        /**
         * A String holding whatever text is set. No date parsing or format rule is applied by this
         * class.
         */
        @Expose
        private String TransactionDate;
        @Expose
        private Integer MoneyTransferType;
        @Expose
        private Boolean SaveBeneficiary;

        public Integer getMoneyTransferType() {
            return MoneyTransferType;
        }

        public void setMoneyTransferType(Integer MoneyTransferType) {
            this.MoneyTransferType = MoneyTransferType;
        }

        public Boolean getSaveBeneficiary() {
            return SaveBeneficiary;
        }

        public void setSaveBeneficiary(Boolean SaveBeneficiary) {
            this.SaveBeneficiary = SaveBeneficiary;
        }

        public Boolean getAlternativeAccountUsage() {
            return AlternativeAccountUsage;
        }

        public void setAlternativeAccountUsage(Boolean AlternativeAccountUsage) {
            this.AlternativeAccountUsage = AlternativeAccountUsage;
        }

        public Boolean getOverdraftAccountUsage() {
            return OverdraftAccountUsage;
        }

        public void setOverdraftAccountUsage(Boolean OverdraftAccountUsage) {
            this.OverdraftAccountUsage = OverdraftAccountUsage;
        }

        public Integer getScheduleID() {
            return ScheduleID;
        }

        public void setScheduleID(Integer ScheduleID) {
            this.ScheduleID = ScheduleID;
        }

        public String getTransactionDate() {
            return TransactionDate;
        }

        public void setTransactionDate(String TransactionDate) {
            this.TransactionDate = TransactionDate;
        }

    }

    /**
     * Reached through TransactionHeader.getResult(). The flags are stored independently, so
     * nothing here keeps HasError, IsSuccess and HasWarning consistent with each other or with
     * whether Error is set.
     */
    public class Result {

        @Expose
        private Boolean HasError;
        @Expose
        private Boolean HasWarning;
        @Expose
        private Boolean HasInformation;
        /**
         * The type here resolves to the nested Error class declared in this file, not
         * java.lang.Error.
         */
        @Expose
        private Error Error;
        @Expose
        private Boolean IsSuccess;
        @Expose
        private Boolean IsSendForApprove;
        /**
         * ErrorPageDirectionSpecified and WarningPageDirectionSpecified are separate Booleans.
         * They are not computed from the Error object's PageDirection.
         */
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
     * Reached through TransactionHeader.getSession(). Both fields are plain strings.
     */
    public class Session {

        @Expose
        private String Sessionid;
        /**
         * Despite its name, this is a String, not java.util.Locale, which is not imported. Its
         * text is neither parsed nor checked.
         */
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
     * Reached through TransactionHeader.getTransactionDefinition(). It nests ImplementationData
     * and AuthorizationConfig and is the only holder with a collection field.
     */
    public class TransactionDefinition {

        @Expose
        private ImplementationData ImplementationData;
        /**
         * An Integer, null when unset. No unit or range is enforced by this class.
         */
        @Expose
        private Integer TransactionTimeout;
        /**
         * The only field given an initial value. A new TransactionDefinition therefore serializes
         * DirtyTransaction as an empty JSON array, while its other unset fields stay null and are
         * omitted under Gson's default settings.
         */
        @Expose
        private List<String> DirtyTransaction = new ArrayList<String>();
        @Expose
        private String TransactionName;
        @Expose
        private Boolean IsFraudEnabled;
        @Expose
        private Boolean Simulate;
        @Expose
        private String MethodName;
        /**
         * Independent of ImplementationData.MethodType; the class copies neither value into the
         * other.
         */
        @Expose
        private Integer MethodType;
        @Expose
        private AuthorizationConfig AuthorizationConfig;
        @Expose
        private Boolean DiscardCheckingMultipleSession;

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

        public ImplementationData getImplementationData() {
            return ImplementationData;
        }

        public void setImplementationData(ImplementationData ImplementationData) {
            this.ImplementationData = ImplementationData;
        }

        public Boolean getSimulate() {
            return Simulate;
        }

        public void setSimulate(Boolean Simulate) {
            this.Simulate = Simulate;
        }

        /**
         * Returns the live list, not a copy, so callers may add entries directly and they will
         * appear in the serialized output.
         */
        public List<String> getDirtyTransaction() {
            return DirtyTransaction;
        }

        /**
         * Replaces the list reference as given, with no copy. Passing null drops the key from
         * default Gson output instead of sending an empty array.
         */
        public void setDirtyTransaction(List<String> DirtyTransaction) {
            this.DirtyTransaction = DirtyTransaction;
        }

        public AuthorizationConfig getAuthorizationConfig() {
            return AuthorizationConfig;
        }

        public void setAuthorizationConfig(AuthorizationConfig AuthorizationConfig) {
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
     * Gathers the session, channel, corporate, customer, result and transaction definition objects
     * plus several scalar values. Each nested object is null until set and must be created from
     * the root instance, because all of them are inner classes.
     */
    public class TransactionHeader {

        @Expose
        private Session Session;
        /**
         * IsApproveTransaction, ForApproval and ApprovalID are three unrelated fields as far as
         * this class goes; setting one does not affect the others.
         */
        @Expose
        private Boolean IsApproveTransaction;
        @Expose
        private Corporate Corporate;
        @Expose
        private Result Result;
        @Expose
        private Boolean DiscardAuthentication;
        @Expose
        private Channel Channel;
        /**
         * Culture is a String, separate from Session's Locale string. Nothing copies one into the
         * other.
         */
        @Expose
        private String Culture;
        @Expose
        private Boolean ForApproval;
        @Expose
        private Integer MenuID;
        @Expose
        private String UserAgent;
        /**
         * Held as text with no parsing, so the format is whatever the caller supplies.
         */
        @Expose
        private String RequestTime;
        @Expose
        private Customer Customer;
        /**
         * A plain String that this class neither generates nor checks for uniqueness. Callers or
         * the incoming JSON must supply it.
         */
        @Expose
        private String UniqueKey;
        @Expose
        private TransactionDefinition TransactionDefinition;
        /**
         * An Integer wrapper, so an unset approval stays null and is left out of default Gson
         * output rather than sent as 0.
         */
        @Expose
        private Integer ApprovalID;

        /**
         * Returns the same Customer instance that is stored, so edits through it change this
         * header.
         */
        public Customer getCustomer() {
            return Customer;
        }

        public void setCustomer(Customer Customer) {
            this.Customer = Customer;
        }

        public Session getSession() {
            return Session;
        }

        public void setSession(Session Session) {
            this.Session = Session;
        }

        public Boolean getForApproval() {
            return ForApproval;
        }

        public void setForApproval(Boolean ForApproval) {
            this.ForApproval = ForApproval;
        }

        /**
         * Returns the stored definition directly. Its DirtyTransaction list is shared with any
         * caller holding this object.
         */
        public TransactionDefinition getTransactionDefinition() {
            return TransactionDefinition;
        }

        public void setTransactionDefinition(TransactionDefinition TransactionDefinition) {
            this.TransactionDefinition = TransactionDefinition;
        }

        public Channel getChannel() {
            return Channel;
        }

        public void setChannel(Channel Channel) {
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

        /**
         * Returns the nested Result, or null. Its Error child must be checked for null separately
         * before use.
         */
        public Result getResult() {
            return Result;
        }

        public void setResult(Result Result) {
            this.Result = Result;
        }

        public Boolean getDiscardAuthentication() {
            return DiscardAuthentication;
        }

        public void setDiscardAuthentication(Boolean DiscardAuthentication) {
            this.DiscardAuthentication = DiscardAuthentication;
        }

        public Corporate getCorporate() {
            return Corporate;
        }

        public void setCorporate(Corporate Corporate) {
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

        public Integer getMenuID() {
            return MenuID;
        }

        public void setMenuID(Integer MenuID) {
            this.MenuID = MenuID;
        }

        public Integer getApprovalID() {
            return ApprovalID;
        }

        public void setApprovalID(Integer ApprovalID) {
            this.ApprovalID = ApprovalID;
        }

    }

}
