/*
 * Holds a JSON server response after parsing. Gson maps each key named in a @SerializedName
 * annotation onto a private field of this class or its nested types, and callers then read the
 * result through getters. The top-level object links to Customer (which nests Company and
 * MainBranch), Corporate, UserInfo (which nests Nation and CountryOfResidence),
 * SessionTimeoutInfo, a list of WidgetInfoList items, and two strings. The only computed value is
 * in getGsmNo, which turns null into an empty string; toString formats a widget entry, and every
 * other accessor returns or stores its field unchanged. The nested types are non-static inner
 * classes, so code that creates one directly needs an enclosing FirstLoginResponseDTO instance.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Extends BaseResponsePOJO, so any fields declared there are bound from the same JSON object as
 * the ones here. Gson walks the class hierarchy when it collects fields to fill.
 */
public class FirstLoginResponseDTO extends BaseResponsePOJO {

    @SerializedName("Customer")
    @Expose
    private FirstLoginResponseDTO.Customer customer;
    /**
     * Corporate has the same CompanyId and OrganizationName shape as Customer's Company. The two
     * are still separate types, so a value of one cannot be assigned where the other is expected.
     */
    @SerializedName("Corporate")
    @Expose
    private FirstLoginResponseDTO.Corporate corporate;
    /**
     * Stays null when the UserInfo key is absent or sent as JSON null, so any caller reading its
     * fields must check it first.
     */
    @SerializedName("UserInfo")
    @Expose
    private FirstLoginResponseDTO.UserInfo userInfo;
    /**
     * Declared as a String, so the value is kept as text. If the server sends a JSON number here,
     * Gson's string handling stores its textual form instead of failing.
     */
    @SerializedName("SmsLogId")
    @Expose
    private String smsLogId;
    /**
     * The Java field is capitalised while its accessors are getToken and setToken. The JSON key
     * comes from the annotation, so the field's spelling has no effect on parsing.
     */
    @SerializedName("Token")
    @Expose
    private String Token;

    /**
     * Returns null until Gson or setCustomer has filled the field.
     */
    public FirstLoginResponseDTO.Customer getCustomer() {
        return this.customer;
    }
    public SessionTimeoutInfo SessionTimeoutInfo;

    /**
     * Returns the stored reference itself, so changes made through it are seen by every holder of
     * this DTO.
     */
    public SessionTimeoutInfo getSessionTimeoutInfo() {
        return SessionTimeoutInfo;
    }

    /**
     * Replaces the reference. Passing null makes getSessionTimeoutInfo return null afterwards.
     */
    public void setSessionTimeoutInfo(SessionTimeoutInfo sessionTimeoutInfo) {
        this.SessionTimeoutInfo = sessionTimeoutInfo;
    }
    /**
     * Public list field that is bound by its own name, like SessionTimeoutInfo, because it has no
     * annotation. Gson builds an ArrayList of WidgetInfoList items from a JSON array under this
     * key, and leaves the field null when the key is absent.
     */
    public java.util.List<WidgetInfoList> WidgetInfoList;

    public java.util.List<WidgetInfoList> getWidgetInfoList() {
        return WidgetInfoList;
    }

    /**
     * Stores the caller's list reference directly, so later edits to that list show up through
     * getWidgetInfoList. Passing null clears it.
     */
    public void setWidgetInfoList(List<WidgetInfoList> widgetInfoList) {
        this.WidgetInfoList = widgetInfoList;
    }


    /**
     * Stores the reference as given, with no copy or null check.
     */
    public void setCustomer(FirstLoginResponseDTO.Customer customer) {
        this.customer = customer;
    }

    public FirstLoginResponseDTO.Corporate getCorporate() {
        return this.corporate;
    }

    public void setCorporate(FirstLoginResponseDTO.Corporate corporate) {
        this.corporate = corporate;
    }

    public FirstLoginResponseDTO.UserInfo getUserInfo() {
        return this.userInfo;
    }

    public void setUserInfo(FirstLoginResponseDTO.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getSmsLogId() {
        return this.smsLogId;
    }

    public void setSmsLogId(String smsLogId) {
        this.smsLogId = smsLogId;
    }

    public String getToken() {
        return this.Token;
    }

    /**
     * Stores the argument into the capitalised Token field. getToken returns it unchanged.
     */
    public void setToken(String token) {
        this.Token = token;
    }




    /**
     * One entry of the widget list, holding a name and a status string. Neither field has an
     * annotation, so Gson reads them from the keys Name and Status, which match the capitalised
     * field names. As a non-static inner class, code that builds an entry by hand needs an
     * existing DTO, written as dto.new WidgetInfoList().
     */
    public class WidgetInfoList{
        private String Name;
        private String Status;

        public String getName ()
        {
            return Name;
        }

        public void setName (String Name)
        {
            this.Name = Name;
        }

        public String getStatus ()
        {
            return Status;
        }

        public void setStatus (String Status)
        {
            this.Status = Status;
        }

        /**
         * Joins both fields into one line for logs. With Name set to Cards and Status null, the
         * result is ClassPojo [Name = Cards, Status = null], because string concatenation prints
         * null as the word null.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [Name = "+Name+", Status = "+Status+"]";
        }

    }
    /**
     * Groups timeout settings as three pairs of a number and a message text: before-warning,
     * warning and stop-working. This class gives the numbers no unit, so the code that consumes
     * them decides how to interpret them. None of the fields carry annotations, so their JSON keys
     * are the field names exactly as written.
     */
    public class SessionTimeoutInfo
    {
        /**
         * Primitive long, so an absent key or a JSON null leaves it at 0 rather than null. Callers
         * cannot tell a missing value from an explicit zero.
         */
        private long TimeoutBeforeWarning;

        /**
         * Message texts stay null when absent. Unlike getGsmNo, nothing here substitutes an empty
         * string.
         */
        private String TimeoutBeforeWarningMessage;

        private long TimeoutWarning;

        private String TimeoutWarningMessage;

        /**
         * Declared as int, unlike the two long timeouts, so its getter and setter take int. A JSON
         * value outside the int range makes Gson's parse throw instead of storing a clipped
         * number.
         */
        private int TimeoutStopWorking;

        private String TimeoutStopWorkingMessage;

        public long getTimeoutBeforeWarning ()
        {
            return TimeoutBeforeWarning;
        }

        public void setTimeoutBeforeWarning (long TimeoutBeforeWarning)
        {
            this.TimeoutBeforeWarning = TimeoutBeforeWarning;
        }

        public String getTimeoutBeforeWarningMessage ()
        {
            return TimeoutBeforeWarningMessage;
        }

        public void setTimeoutBeforeWarningMessage (String TimeoutBeforeWarningMessage)
        {
            this.TimeoutBeforeWarningMessage = TimeoutBeforeWarningMessage;
        }

        public long getTimeoutWarning ()
        {
            return TimeoutWarning;
        }

        public void setTimeoutWarning (long TimeoutWarning)
        {
            this.TimeoutWarning = TimeoutWarning;
        }

        public String getTimeoutWarningMessage ()
        {
            return TimeoutWarningMessage;
        }

        public void setTimeoutWarningMessage (String TimeoutWarningMessage)
        {
            this.TimeoutWarningMessage = TimeoutWarningMessage;
        }

        public int getTimeoutStopWorking ()
        {
            return TimeoutStopWorking;
        }

        public void setTimeoutStopWorking (int TimeoutStopWorking)
        {
            this.TimeoutStopWorking = TimeoutStopWorking;
        }

        public String getTimeoutStopWorkingMessage ()
        {
            return TimeoutStopWorkingMessage;
        }

        public void setTimeoutStopWorkingMessage (String TimeoutStopWorkingMessage)
        {
            this.TimeoutStopWorkingMessage = TimeoutStopWorkingMessage;
        }

    }

    /**
     * Carries the customer profile and login-state flags. Booleans default to false and longs to 0
     * when their keys are absent or null, so a flag the server omits reads the same as one sent as
     * false. Company and MainBranch are nested objects that may be null.
     */
    public class Customer {
        /**
         * Declared as long. A JSON value with a fractional part, such as 12.5, or one beyond the
         * long range makes Gson's parse fail rather than truncate the value.
         */
        @SerializedName("CustomerID")
        @Expose
        private long customerID;
        @SerializedName("UserId")
        @Expose
        private long userId;
        @SerializedName("UserName")
        @Expose
        private String userName;
        @SerializedName("RoleId")
        @Expose
        private long roleId;
        @SerializedName("UserRoleId")
        @Expose
        private long userRoleId;
        @SerializedName("CustomerType")
        @Expose
        private long customerType;
        /**
         * Nested Company object that is null when the key is absent, so
         * getCompany().getCompanyId() needs a null check first.
         */
        @SerializedName("Company")
        @Expose
        private FirstLoginResponseDTO.Company company;
        @SerializedName("IsRetail")
        @Expose
        private boolean isRetail;
        @SerializedName("IsCorporate")
        @Expose
        private boolean isCorporate;
        @SerializedName("IsOnlineApplicant")
        @Expose
        private boolean isOnlineApplicant;
        /**
         * AuthenticationType, AuthenticationNeeded, UserStateType and PasswordType are plain
         * numeric codes. Nothing in this class maps them to meanings, so any comparison against
         * specific values lives with the callers.
         */
        @SerializedName("AuthenticationType")
        @Expose
        private long authenticationType;
        @SerializedName("AuthenticationNeeded")
        @Expose
        private long authenticationNeeded;
        @SerializedName("IsSecovidOTPRequired")
        @Expose
        private boolean isSecovidOTPRequired;
        @SerializedName("UserStateType")
        @Expose
        private long userStateType;
        @SerializedName("PasswordType")
        @Expose
        private long passwordType;
        @SerializedName("IsTLBApplicationShown")
        @Expose
        private boolean isTLBApplicationShown;
        /**
         * Received as a string and stored unchanged. This class neither converts it nor checks it
         * against userId.
         */
        @SerializedName("UserIdBase36")
        @Expose
        private String userIdBase36;
        /**
         * The Java field tCID starts with a lower-case t, while its accessors are getTCID and
         * setTCID. The JSON key is TCID, as given in the annotation.
         */
        @SerializedName("TCID")
        @Expose
        private String tCID;
        @SerializedName("Name")
        @Expose
        private String name;
        @SerializedName("Surname")
        @Expose
        private String surname;
        @SerializedName("FullName")
        @Expose
        private String fullName;
        @SerializedName("ShortName")
        @Expose
        private String shortName;
        @SerializedName("Email")
        @Expose
        private String email;
        @SerializedName("IsCallCenterCustomer")
        @Expose
        private boolean isCallCenterCustomer;
        @SerializedName("HasLoginTimeDefinition")
        @Expose
        private boolean hasLoginTimeDefinition;
        @SerializedName("IsTransactionLimitsShown")
        @Expose
        private boolean isTransactionLimitsShown;
        @SerializedName("IsCustomSwiftUser")
        @Expose
        private boolean isCustomSwiftUser;
        @SerializedName("HasCustomerRepresentative")
        @Expose
        private boolean hasCustomerRepresentative;
        /**
         * Typed as Object, so Gson picks the runtime type from the JSON. An object becomes a Map,
         * an array becomes a List, a number becomes a Double, text becomes a String, true or false
         * becomes a Boolean, and null stays null. Callers must check the type before casting.
         */
        @SerializedName("CustomerRepresentative")
        @Expose
        private Object customerRepresentative;
        /**
         * Numeric device id that reads as 0 when the server omits it.
         */
        @SerializedName("MidentityDeviceId")
        @Expose
        private long midentityDeviceId;
        /**
         * Kept as the raw string from JSON. No date parsing happens here, so any format check
         * belongs to the code that reads it.
         */
        @SerializedName("EnrollmentDate")
        @Expose
        private String enrollmentDate;
        @SerializedName("IsMainUser")
        @Expose
        private boolean isMainUser;
        @SerializedName("IsFullAuthorized")
        @Expose
        private boolean isFullAuthorized;
        @SerializedName("IsAlwaysNeedApproval")
        @Expose
        private boolean isAlwaysNeedApproval;
        /**
         * Nested branch object. It is null when the response carries none.
         */
        @SerializedName("MainBranch")
        @Expose
        private FirstLoginResponseDTO.MainBranch mainBranch;
        /**
         * These requirement flags are independent booleans. Nothing in this class stops several of
         * them from being true at once, or all of them false, so callers combine them as they
         * need.
         */
        @SerializedName("IsMidentityRequired")
        @Expose
        private boolean isMidentityRequired;
        @SerializedName("IsSecopticSignRequired")
        @Expose
        private boolean isSecopticSignRequired;
        @SerializedName("IsSecopticOTPRequired")
        @Expose
        private boolean isSecopticOTPRequired;
        @SerializedName("IsMobileSignRequired")
        @Expose
        private boolean isMobileSignRequired;
        @SerializedName("IsSmsRequired")
        @Expose
        private boolean isSmsRequired;
        @SerializedName("IsNoTwoFactorRequired")
        @Expose
        private boolean isNoTwoFactorRequired;
        @SerializedName("IsPasswordRequired")
        @Expose
        private boolean isPasswordRequired;
        @SerializedName("IsWebTel")
        @Expose
        private boolean isWebTel;
        @SerializedName("FraudAuthType")
        @Expose
        private long fraudAuthType;
        /**
         * The client IP and user agent are stored as strings exactly as received, with no format
         * check.
         */
        @SerializedName("ClientIP")
        @Expose
        private String clientIP;
        @SerializedName("UserAgent")
        @Expose
        private String userAgent;
        /**
         * The three IsFinishedSecuritySteps flags are separate booleans. This class imposes no
         * order or dependency between them.
         */
        @SerializedName("IsFinishedSecurityStepsForPin")
        @Expose
        private boolean isFinishedSecurityStepsForPin;
        @SerializedName("IsFinishedSecurityStepsForPasswordUsagePref")
        @Expose
        private boolean isFinishedSecurityStepsForPasswordUsagePref;
        @SerializedName("IsFinishedSecurityStepsForExpiredPassword")
        @Expose
        private boolean isFinishedSecurityStepsForExpiredPassword;
        @SerializedName("ClientType")
        @Expose
        private String clientType;
        /**
         * This is the only Customer field with a capitalised Java name. It has a getter but no
         * setter, so apart from Gson's reflective field assignment it keeps its default of false.
         */
        @SerializedName("HasFailureLogin")
        @Expose
        private boolean HasFailureLogin;

        public long getCustomerID() {
            return this.customerID;
        }

        public void setCustomerID(long customerID) {
            this.customerID = customerID;
        }

        public long getUserId() {
            return this.userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return this.userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public long getRoleId() {
            return this.roleId;
        }

        public void setRoleId(long roleId) {
            this.roleId = roleId;
        }

        public long getUserRoleId() {
            return this.userRoleId;
        }

        public void setUserRoleId(long userRoleId) {
            this.userRoleId = userRoleId;
        }

        public long getCustomerType() {
            return this.customerType;
        }

        public void setCustomerType(long customerType) {
            this.customerType = customerType;
        }

        public FirstLoginResponseDTO.Company getCompany() {
            return this.company;
        }

        public void setCompany(FirstLoginResponseDTO.Company company) {
            this.company = company;
        }

        /**
         * Getter names double the is prefix, as in isIsRetail, because the field itself starts
         * with is. Bean-style tools that derive property names from getters will therefore see a
         * property called isRetail, not retail.
         */
        public boolean isIsRetail() {
            return this.isRetail;
        }

        public void setIsRetail(boolean isRetail) {
            this.isRetail = isRetail;
        }

        public boolean isIsCorporate() {
            return this.isCorporate;
        }

        public void setIsCorporate(boolean isCorporate) {
            this.isCorporate = isCorporate;
        }

        public boolean isIsOnlineApplicant() {
            return this.isOnlineApplicant;
        }

        public void setIsOnlineApplicant(boolean isOnlineApplicant) {
            this.isOnlineApplicant = isOnlineApplicant;
        }

        public long getAuthenticationType() {
            return this.authenticationType;
        }

        public void setAuthenticationType(long authenticationType) {
            this.authenticationType = authenticationType;
        }

        public long getAuthenticationNeeded() {
            return this.authenticationNeeded;
        }

        public void setAuthenticationNeeded(long authenticationNeeded) {
            this.authenticationNeeded = authenticationNeeded;
        }

        public boolean isIsSecovidOTPRequired() {
            return this.isSecovidOTPRequired;
        }

        public void setIsSecovidOTPRequired(boolean isSecovidOTPRequired) {
            this.isSecovidOTPRequired = isSecovidOTPRequired;
        }

        public long getUserStateType() {
            return this.userStateType;
        }

        public void setUserStateType(long userStateType) {
            this.userStateType = userStateType;
        }

        public long getPasswordType() {
            return this.passwordType;
        }

        public void setPasswordType(long passwordType) {
            this.passwordType = passwordType;
        }

        public boolean isIsTLBApplicationShown() {
            return this.isTLBApplicationShown;
        }

        public void setIsTLBApplicationShown(boolean isTLBApplicationShown) {
            this.isTLBApplicationShown = isTLBApplicationShown;
        }

        public String getUserIdBase36() {
            return this.userIdBase36;
        }

        public void setUserIdBase36(String userIdBase36) {
            this.userIdBase36 = userIdBase36;
        }

        public String getTCID() {
            return this.tCID;
        }

        public void setTCID(String tCID) {
            this.tCID = tCID;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSurname() {
            return this.surname;
        }

        public void setSurname(String surname) {
            this.surname = surname;
        }

        public String getFullName() {
            return this.fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getShortName() {
            return this.shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getEmail() {
            return this.email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public boolean isIsCallCenterCustomer() {
            return this.isCallCenterCustomer;
        }

        public void setIsCallCenterCustomer(boolean isCallCenterCustomer) {
            this.isCallCenterCustomer = isCallCenterCustomer;
        }

        public boolean isHasLoginTimeDefinition() {
            return this.hasLoginTimeDefinition;
        }

        public void setHasLoginTimeDefinition(boolean hasLoginTimeDefinition) {
            this.hasLoginTimeDefinition = hasLoginTimeDefinition;
        }

        public boolean isIsTransactionLimitsShown() {
            return this.isTransactionLimitsShown;
        }

        public void setIsTransactionLimitsShown(boolean isTransactionLimitsShown) {
            this.isTransactionLimitsShown = isTransactionLimitsShown;
        }

        public boolean isIsCustomSwiftUser() {
            return this.isCustomSwiftUser;
        }

        public void setIsCustomSwiftUser(boolean isCustomSwiftUser) {
            this.isCustomSwiftUser = isCustomSwiftUser;
        }

        public boolean isHasCustomerRepresentative() {
            return this.hasCustomerRepresentative;
        }

        public void setHasCustomerRepresentative(boolean hasCustomerRepresentative) {
            this.hasCustomerRepresentative = hasCustomerRepresentative;
        }

        public Object getCustomerRepresentative() {
            return this.customerRepresentative;
        }

        public void setCustomerRepresentative(Object customerRepresentative) {
            this.customerRepresentative = customerRepresentative;
        }

        public long getMidentityDeviceId() {
            return this.midentityDeviceId;
        }

        public void setMidentityDeviceId(long midentityDeviceId) {
            this.midentityDeviceId = midentityDeviceId;
        }

        public String getEnrollmentDate() {
            return this.enrollmentDate;
        }

        public void setEnrollmentDate(String enrollmentDate) {
            this.enrollmentDate = enrollmentDate;
        }

        public boolean isIsMainUser() {
            return this.isMainUser;
        }

        public void setIsMainUser(boolean isMainUser) {
            this.isMainUser = isMainUser;
        }

        public boolean isIsFullAuthorized() {
            return this.isFullAuthorized;
        }

        public void setIsFullAuthorized(boolean isFullAuthorized) {
            this.isFullAuthorized = isFullAuthorized;
        }

        public boolean isIsAlwaysNeedApproval() {
            return this.isAlwaysNeedApproval;
        }

        public void setIsAlwaysNeedApproval(boolean isAlwaysNeedApproval) {
            this.isAlwaysNeedApproval = isAlwaysNeedApproval;
        }

        public FirstLoginResponseDTO.MainBranch getMainBranch() {
            return this.mainBranch;
        }

        public void setMainBranch(FirstLoginResponseDTO.MainBranch mainBranch) {
            this.mainBranch = mainBranch;
        }

        public boolean isIsMidentityRequired() {
            return this.isMidentityRequired;
        }

        public void setIsMidentityRequired(boolean isMidentityRequired) {
            this.isMidentityRequired = isMidentityRequired;
        }

        public boolean isIsSecopticSignRequired() {
            return this.isSecopticSignRequired;
        }

        public void setIsSecopticSignRequired(boolean isSecopticSignRequired) {
            this.isSecopticSignRequired = isSecopticSignRequired;
        }

        public boolean isIsSecopticOTPRequired() {
            return this.isSecopticOTPRequired;
        }

        public void setIsSecopticOTPRequired(boolean isSecopticOTPRequired) {
            this.isSecopticOTPRequired = isSecopticOTPRequired;
        }

        public boolean isIsMobileSignRequired() {
            return this.isMobileSignRequired;
        }

        public void setIsMobileSignRequired(boolean isMobileSignRequired) {
            this.isMobileSignRequired = isMobileSignRequired;
        }

        public boolean isIsSmsRequired() {
            return this.isSmsRequired;
        }

        public void setIsSmsRequired(boolean isSmsRequired) {
            this.isSmsRequired = isSmsRequired;
        }

        public boolean isIsNoTwoFactorRequired() {
            return this.isNoTwoFactorRequired;
        }

        public void setIsNoTwoFactorRequired(boolean isNoTwoFactorRequired) {
            this.isNoTwoFactorRequired = isNoTwoFactorRequired;
        }

        public boolean isIsPasswordRequired() {
            return this.isPasswordRequired;
        }

        public boolean isIsWebTel() {
            return this.isWebTel;
        }

        public void setIsWebTel(boolean isWebTel) {
            this.isWebTel = isWebTel;
        }

        public void setIsPasswordRequired(boolean isPasswordRequired) {
            this.isPasswordRequired = isPasswordRequired;
        }

        public long getFraudAuthType() {
            return this.fraudAuthType;
        }

        public void setFraudAuthType(long fraudAuthType) {
            this.fraudAuthType = fraudAuthType;
        }

        public String getClientIP() {
            return this.clientIP;
        }

        public void setClientIP(String clientIP) {
            this.clientIP = clientIP;
        }

        public String getUserAgent() {
            return this.userAgent;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public boolean isIsFinishedSecurityStepsForPin() {
            return this.isFinishedSecurityStepsForPin;
        }

        public void setIsFinishedSecurityStepsForPin(boolean isFinishedSecurityStepsForPin) {
            this.isFinishedSecurityStepsForPin = isFinishedSecurityStepsForPin;
        }

        public boolean isIsFinishedSecurityStepsForPasswordUsagePref() {
            return this.isFinishedSecurityStepsForPasswordUsagePref;
        }

        public void setIsFinishedSecurityStepsForPasswordUsagePref(boolean isFinishedSecurityStepsForPasswordUsagePref) {
            this.isFinishedSecurityStepsForPasswordUsagePref = isFinishedSecurityStepsForPasswordUsagePref;
        }

        public boolean isIsFinishedSecurityStepsForExpiredPassword() {
            return this.isFinishedSecurityStepsForExpiredPassword;
        }

        public void setIsFinishedSecurityStepsForExpiredPassword(boolean isFinishedSecurityStepsForExpiredPassword) {
            this.isFinishedSecurityStepsForExpiredPassword = isFinishedSecurityStepsForExpiredPassword;
        }

        public String getClientType() {
            return this.clientType;
        }

        public void setClientType(String clientType) {
            this.clientType = clientType;
        }

        /**
         * Uses a get prefix, unlike the other boolean accessors in this class, so bean-style
         * introspection reports a property named hasFailureLogin.
         */
        public boolean getHasFailureLogin() {
            return this.HasFailureLogin;
        }

    }
    /**
     * Branch details attached to Customer. Code, TypeCode and CityCode are numeric, while Type,
     * CityName and SwiftCode are text. CodeAndName is its own JSON value rather than being built
     * here from Code and Name, so it can differ from those two fields.
     */
    public class MainBranch {
        @SerializedName("Name")
        @Expose
        private String name;
        /**
         * Numeric branch code that defaults to 0 when absent, so a zero cannot be told apart from
         * an omitted code.
         */
        @SerializedName("Code")
        @Expose
        private long code;
        @SerializedName("Type")
        @Expose
        private String type;
        @SerializedName("TypeCode")
        @Expose
        private long typeCode;
        @SerializedName("CityName")
        @Expose
        private String cityName;
        @SerializedName("CityCode")
        @Expose
        private long cityCode;
        @SerializedName("SwiftCode")
        @Expose
        private String swiftCode;
        /**
         * Kept as text, like EnrollmentDate. When the server sends no close date, the field is
         * null.
         */
        @SerializedName("CloseDate")
        @Expose
        private String closeDate;
        @SerializedName("IsEftCreditCardTransferBranch")
        @Expose
        private boolean isEftCreditCardTransferBranch;
        @SerializedName("CodeAndName")
        @Expose
        private String codeAndName;

        public String getCodeAndName() {
            return this.codeAndName;
        }

        public void setCodeAndName(String codeAndName) {
            this.codeAndName = codeAndName;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getCode() {
            return this.code;
        }

        public void setCode(long code) {
            this.code = code;
        }

        public String getType() {
            return this.type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getTypeCode() {
            return this.typeCode;
        }

        public void setTypeCode(long typeCode) {
            this.typeCode = typeCode;
        }

        public String getCityName() {
            return this.cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public long getCityCode() {
            return this.cityCode;
        }

        public void setCityCode(long cityCode) {
            this.cityCode = cityCode;
        }

        public String getSwiftCode() {
            return this.swiftCode;
        }

        public void setSwiftCode(String swiftCode) {
            this.swiftCode = swiftCode;
        }

        public String getCloseDate() {
            return this.closeDate;
        }

        public void setCloseDate(String closeDate) {
            this.closeDate = closeDate;
        }

        public boolean isIsEftCreditCardTransferBranch() {
            return this.isEftCreditCardTransferBranch;
        }

        public void setIsEftCreditCardTransferBranch(boolean isEftCreditCardTransferBranch) {
            this.isEftCreditCardTransferBranch = isEftCreditCardTransferBranch;
        }
    }
    /**
     * Has the same fields as Corporate. This type is reached through Customer, while Corporate
     * hangs off the top-level object.
     */
    public class Company {
        @SerializedName("CompanyId")
        @Expose
        private long companyId;
        /**
         * Typed as Object rather than String. A plain text name arrives as a String, but any other
         * JSON shape is kept as well, so cast only after an instanceof check.
         */
        @SerializedName("OrganizationName")
        @Expose
        private Object organizationName;

        public long getCompanyId() {
            return this.companyId;
        }

        public void setCompanyId(long companyId) {
            this.companyId = companyId;
        }

        public Object getOrganizationName() {
            return this.organizationName;
        }

        public void setOrganizationName(Object organizationName) {
            this.organizationName = organizationName;
        }
    }
    /**
     * Same shape as Company and reached from the top-level Corporate key. Both of its fields
     * follow the same defaults: 0 for the id and null for the name.
     */
    public class Corporate {

        @SerializedName("CompanyId")
        @Expose
        private long companyId;
        @SerializedName("OrganizationName")
        @Expose
        private Object organizationName;

        public long getCompanyId() {
            return this.companyId;
        }

        public void setCompanyId(long companyId) {
            this.companyId = companyId;
        }

        public Object getOrganizationName() {
            return this.organizationName;
        }

        public void setOrganizationName(Object organizationName) {
            this.organizationName = organizationName;
        }

    }

    /**
     * Holds contact, identity and account-block details. Many fields are typed Object and receive
     * whatever Gson's generic mapping yields. String fields stay null when absent, except that
     * getGsmNo substitutes an empty string.
     */
    public class UserInfo {

        /**
         * This field is Object, while Customer's customerID is long. A numeric id parsed here
         * becomes a Double, so comparing the two needs a conversion, and values above 2^53 can
         * lose precision: 9007199254740993 comes back as 9007199254740992.
         */
        @SerializedName("CustomerID")
        @Expose
        private Object customerID;
        @SerializedName("AddressLine")
        @Expose
        private String addressLine;
        @SerializedName("Fax")
        @Expose
        private Object fax;
        @SerializedName("Telephone")
        @Expose
        private String telephone;
        @SerializedName("Email")
        @Expose
        private Object email;
        @SerializedName("NotificationEmail")
        @Expose
        private Object notificationEmail;
        /**
         * Birth date is the raw server string. Nothing here parses or validates it.
         */
        @SerializedName("BirthDate")
        @Expose
        private String birthDate;
        @SerializedName("MaritalStatus")
        @Expose
        private Object maritalStatus;
        @SerializedName("GsmNo")
        @Expose
        private String gsmNo;
        /**
         * Numeric operator code that defaults to 0 when absent.
         */
        @SerializedName("OperatorCode")
        @Expose
        private long operatorCode;
        @SerializedName("NotificationGsmNo")
        @Expose
        private Object notificationGsmNo;
        @SerializedName("IsTaxNumberInUse")
        @Expose
        private boolean isTaxNumberInUse;
        @SerializedName("IsSmsPasswordInUse")
        @Expose
        private boolean isSmsPasswordInUse;
        @SerializedName("FatherName")
        @Expose
        private String fatherName;
        @SerializedName("BirthPlace")
        @Expose
        private String birthPlace;
        /**
         * Numeric place code, kept separate from the BirthPlace text. This class does not check
         * that the two match.
         */
        @SerializedName("BirthPlaceCode")
        @Expose
        private long birthPlaceCode;
        @SerializedName("BeneficiaryTransferIsOpen")
        @Expose
        private boolean beneficiaryTransferIsOpen;
        @SerializedName("IsMainUser")
        @Expose
        private boolean isMainUser;
        @SerializedName("IsPersonel")
        @Expose
        private boolean isPersonel;
        @SerializedName("MotherName")
        @Expose
        private String motherName;
        @SerializedName("MotherMaidenName")
        @Expose
        private Object motherMaidenName;
        @SerializedName("IdentityCardSerialNo")
        @Expose
        private Object identityCardSerialNo;
        @SerializedName("JobTitle")
        @Expose
        private Object jobTitle;
        @SerializedName("LastLoginIP")
        @Expose
        private Object lastLoginIP;
        @SerializedName("LastFailedLoginIP")
        @Expose
        private Object lastFailedLoginIP;
        @SerializedName("ContactInfo")
        @Expose
        private Object contactInfo;
        @SerializedName("AddressList")
        @Expose
        private Object addressList;
        /**
         * Each block flag has a matching block code typed Object. The flag and the code are
         * independent fields, and nothing here keeps them consistent.
         */
        @SerializedName("IsInternetBlockedCustomer")
        @Expose
        private boolean isInternetBlockedCustomer;
        @SerializedName("InternetBlockCode")
        @Expose
        private Object internetBlockCode;
        @SerializedName("IsCallCenterBlockedCustomer")
        @Expose
        private boolean isCallCenterBlockedCustomer;
        @SerializedName("CallCenterBlockCode")
        @Expose
        private Object callCenterBlockCode;
        /**
         * The PIN and password flags are plain booleans that read false when omitted. A caller
         * that needs to know whether the server actually sent the key cannot learn it from these
         * fields.
         */
        @SerializedName("CallCenterPinFlag")
        @Expose
        private boolean callCenterPinFlag;
        @SerializedName("InternetPinFlag")
        @Expose
        private boolean internetPinFlag;
        @SerializedName("PinChangeRequired")
        @Expose
        private boolean pinChangeRequired;
        @SerializedName("PasswordChangeRequired")
        @Expose
        private boolean passwordChangeRequired;
        @SerializedName("SecurityLevelUpdateBlocked")
        @Expose
        private boolean securityLevelUpdateBlocked;
        /**
         * The four popup flags and the Popup payload are separate fields. This class does not link
         * a flag to the payload.
         */
        @SerializedName("ShowMainPagePopUp")
        @Expose
        private boolean showMainPagePopUp;
        @SerializedName("ShowInvestmentPagePopUp")
        @Expose
        private boolean showInvestmentPagePopUp;
        @SerializedName("ShowOTPActivationPagePopUp")
        @Expose
        private boolean showOTPActivationPagePopUp;
        @SerializedName("ShowJavaOTPActivationPagePopUp")
        @Expose
        private boolean showJavaOTPActivationPagePopUp;
        @SerializedName("Popup")
        @Expose
        private Object popup;
        /**
         * TaxID and PassportNo are text, so leading zeros and non-digit characters survive
         * unchanged, which would not happen with a numeric type.
         */
        @SerializedName("TaxID")
        @Expose
        private String taxID;
        @SerializedName("PassportNo")
        @Expose
        private String passportNo;
        /**
         * Nation and CountryOfResidence share the Code and Name shape but are distinct types. Both
         * stay null when the server omits them.
         */
        @SerializedName("Nation")
        @Expose
        private FirstLoginResponseDTO.Nation nation;
        @SerializedName("CountryOfResidence")
        @Expose
        private FirstLoginResponseDTO.CountryOfResidence countryOfResidence;
        @SerializedName("ThePublic")
        @Expose
        private boolean thePublic;
        /**
         * Numeric code that defaults to 0 when absent. This class assigns no meaning to its
         * values.
         */
        @SerializedName("Sex")
        @Expose
        private long sex;

        public Object getCustomerID() {
            return this.customerID;
        }

        public void setCustomerID(Object customerID) {
            this.customerID = customerID;
        }

        public String getAddressLine() {
            return this.addressLine;
        }

        public void setAddressLine(String addressLine) {
            this.addressLine = addressLine;
        }

        public Object getFax() {
            return this.fax;
        }

        public void setFax(Object fax) {
            this.fax = fax;
        }

        public String getTelephone() {
            return this.telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public Object getEmail() {
            return this.email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public Object getNotificationEmail() {
            return this.notificationEmail;
        }

        public void setNotificationEmail(Object notificationEmail) {
            this.notificationEmail = notificationEmail;
        }

        public String getBirthDate() {
            return this.birthDate;
        }

        public void setBirthDate(String birthDate) {
            this.birthDate = birthDate;
        }

        public Object getMaritalStatus() {
            return this.maritalStatus;
        }

        public void setMaritalStatus(Object maritalStatus) {
            this.maritalStatus = maritalStatus;
        }

        /**
         * The only getter that changes its field's value on the way out: a null GSM number comes
         * back as an empty string. For example, with gsmNo null, getGsmNo().isEmpty() returns true
         * without a null check. Callers therefore cannot tell a missing number from an empty one.
         * The setter still stores null as given, so the substitution happens on every read.
         */
        public String getGsmNo() {
            return this.gsmNo==null?"":this.gsmNo;
        }

        public void setGsmNo(String gsmNo) {
            this.gsmNo = gsmNo;
        }

        public long getOperatorCode() {
            return this.operatorCode;
        }

        public void setOperatorCode(long operatorCode) {
            this.operatorCode = operatorCode;
        }

        public Object getNotificationGsmNo() {
            return this.notificationGsmNo;
        }

        public void setNotificationGsmNo(Object notificationGsmNo) {
            this.notificationGsmNo = notificationGsmNo;
        }

        public boolean isIsTaxNumberInUse() {
            return this.isTaxNumberInUse;
        }

        public void setIsTaxNumberInUse(boolean isTaxNumberInUse) {
            this.isTaxNumberInUse = isTaxNumberInUse;
        }

        public boolean isIsSmsPasswordInUse() {
            return this.isSmsPasswordInUse;
        }

        public void setIsSmsPasswordInUse(boolean isSmsPasswordInUse) {
            this.isSmsPasswordInUse = isSmsPasswordInUse;
        }

        public String getFatherName() {
            return this.fatherName;
        }

        public void setFatherName(String fatherName) {
            this.fatherName = fatherName;
        }

        public String getBirthPlace() {
            return this.birthPlace;
        }

        public void setBirthPlace(String birthPlace) {
            this.birthPlace = birthPlace;
        }

        public long getBirthPlaceCode() {
            return this.birthPlaceCode;
        }

        public void setBirthPlaceCode(long birthPlaceCode) {
            this.birthPlaceCode = birthPlaceCode;
        }

        public boolean isBeneficiaryTransferIsOpen() {
            return this.beneficiaryTransferIsOpen;
        }

        public void setBeneficiaryTransferIsOpen(boolean beneficiaryTransferIsOpen) {
            this.beneficiaryTransferIsOpen = beneficiaryTransferIsOpen;
        }

        public boolean isIsMainUser() {
            return this.isMainUser;
        }

        public void setIsMainUser(boolean isMainUser) {
            this.isMainUser = isMainUser;
        }

        public boolean isIsPersonel() {
            return this.isPersonel;
        }

        public void setIsPersonel(boolean isPersonel) {
            this.isPersonel = isPersonel;
        }

        public String getMotherName() {
            return this.motherName;
        }

        public void setMotherName(String motherName) {
            this.motherName = motherName;
        }

        public Object getMotherMaidenName() {
            return this.motherMaidenName;
        }

        public void setMotherMaidenName(Object motherMaidenName) {
            this.motherMaidenName = motherMaidenName;
        }

        public Object getIdentityCardSerialNo() {
            return this.identityCardSerialNo;
        }

        public void setIdentityCardSerialNo(Object identityCardSerialNo) {
            this.identityCardSerialNo = identityCardSerialNo;
        }

        public Object getJobTitle() {
            return this.jobTitle;
        }

        public void setJobTitle(Object jobTitle) {
            this.jobTitle = jobTitle;
        }

        public Object getLastLoginIP() {
            return this.lastLoginIP;
        }

        public void setLastLoginIP(Object lastLoginIP) {
            this.lastLoginIP = lastLoginIP;
        }

        public Object getLastFailedLoginIP() {
            return this.lastFailedLoginIP;
        }

        public void setLastFailedLoginIP(Object lastFailedLoginIP) {
            this.lastFailedLoginIP = lastFailedLoginIP;
        }

        public Object getContactInfo() {
            return this.contactInfo;
        }

        public void setContactInfo(Object contactInfo) {
            this.contactInfo = contactInfo;
        }

        public Object getAddressList() {
            return this.addressList;
        }

        public void setAddressList(Object addressList) {
            this.addressList = addressList;
        }

        public boolean isIsInternetBlockedCustomer() {
            return this.isInternetBlockedCustomer;
        }

        public void setIsInternetBlockedCustomer(boolean isInternetBlockedCustomer) {
            this.isInternetBlockedCustomer = isInternetBlockedCustomer;
        }

        public Object getInternetBlockCode() {
            return this.internetBlockCode;
        }

        public void setInternetBlockCode(Object internetBlockCode) {
            this.internetBlockCode = internetBlockCode;
        }

        public boolean isIsCallCenterBlockedCustomer() {
            return this.isCallCenterBlockedCustomer;
        }

        public void setIsCallCenterBlockedCustomer(boolean isCallCenterBlockedCustomer) {
            this.isCallCenterBlockedCustomer = isCallCenterBlockedCustomer;
        }

        public Object getCallCenterBlockCode() {
            return this.callCenterBlockCode;
        }

        public void setCallCenterBlockCode(Object callCenterBlockCode) {
            this.callCenterBlockCode = callCenterBlockCode;
        }

        public boolean isCallCenterPinFlag() {
            return this.callCenterPinFlag;
        }

        public void setCallCenterPinFlag(boolean callCenterPinFlag) {
            this.callCenterPinFlag = callCenterPinFlag;
        }

        public boolean isInternetPinFlag() {
            return this.internetPinFlag;
        }

        public void setInternetPinFlag(boolean internetPinFlag) {
            this.internetPinFlag = internetPinFlag;
        }

        public boolean isPinChangeRequired() {
            return this.pinChangeRequired;
        }

        public void setPinChangeRequired(boolean pinChangeRequired) {
            this.pinChangeRequired = pinChangeRequired;
        }

        public boolean isPasswordChangeRequired() {
            return this.passwordChangeRequired;
        }

        public void setPasswordChangeRequired(boolean passwordChangeRequired) {
            this.passwordChangeRequired = passwordChangeRequired;
        }

        public boolean isSecurityLevelUpdateBlocked() {
            return this.securityLevelUpdateBlocked;
        }

        public void setSecurityLevelUpdateBlocked(boolean securityLevelUpdateBlocked) {
            this.securityLevelUpdateBlocked = securityLevelUpdateBlocked;
        }

        public boolean isShowMainPagePopUp() {
            return this.showMainPagePopUp;
        }

        public void setShowMainPagePopUp(boolean showMainPagePopUp) {
            this.showMainPagePopUp = showMainPagePopUp;
        }

        public boolean isShowInvestmentPagePopUp() {
            return this.showInvestmentPagePopUp;
        }

        public void setShowInvestmentPagePopUp(boolean showInvestmentPagePopUp) {
            this.showInvestmentPagePopUp = showInvestmentPagePopUp;
        }

        public boolean isShowOTPActivationPagePopUp() {
            return this.showOTPActivationPagePopUp;
        }

        public void setShowOTPActivationPagePopUp(boolean showOTPActivationPagePopUp) {
            this.showOTPActivationPagePopUp = showOTPActivationPagePopUp;
        }

        public boolean isShowJavaOTPActivationPagePopUp() {
            return this.showJavaOTPActivationPagePopUp;
        }

        public void setShowJavaOTPActivationPagePopUp(boolean showJavaOTPActivationPagePopUp) {
            this.showJavaOTPActivationPagePopUp = showJavaOTPActivationPagePopUp;
        }

        public Object getPopup() {
            return this.popup;
        }

        public void setPopup(Object popup) {
            this.popup = popup;
        }

        public String getTaxID() {
            return this.taxID;
        }

        public void setTaxID(String taxID) {
            this.taxID = taxID;
        }

        public String getPassportNo() {
            return this.passportNo;
        }

        public void setPassportNo(String passportNo) {
            this.passportNo = passportNo;
        }

        public FirstLoginResponseDTO.Nation getNation() {
            return this.nation;
        }

        public void setNation(FirstLoginResponseDTO.Nation nation) {
            this.nation = nation;
        }

        public FirstLoginResponseDTO.CountryOfResidence getCountryOfResidence() {
            return this.countryOfResidence;
        }

        public void setCountryOfResidence(FirstLoginResponseDTO.CountryOfResidence countryOfResidence) {
            this.countryOfResidence = countryOfResidence;
        }

        public boolean isThePublic() {
            return this.thePublic;
        }

        public void setThePublic(boolean thePublic) {
            this.thePublic = thePublic;
        }

        public long getSex() {
            return this.sex;
        }

        public void setSex(long sex) {
            this.sex = sex;
        }

    }
    /**
     * Code is a String and Name is an Object, so Name may hold any JSON shape and needs a type
     * check before use.
     */
    public class Nation {

        @SerializedName("Code")
        @Expose
        private String code;
        @SerializedName("Name")
        @Expose
        private Object name;

        public Object getName() {
            return this.name;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public String getCode() {
            return this.code;
        }

        public void setCode(String code) {
            this.code = code;
        }

    }
    /**
     * Same layout as Nation, but a separate type, so one cannot be assigned to a field of the
     * other.
     */
    public class CountryOfResidence {

        @SerializedName("Code")
        @Expose
        private String code;
        @SerializedName("Name")
        @Expose
        private Object name;

        public Object getName() {
            return this.name;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public String getCode() {
            return this.code;
        }

        public void setCode(String code) {
            this.code = code;
        }

    }
}
