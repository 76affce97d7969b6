/*
 * Header object that carries session, customer, channel, transaction and user identity for a
 * request, plus a nested TwoFactorAuthenticationInfo for the SMS log id and two pin values. Unlike
 * the request DTOs beside it, it does not extend BaseRequestDTO. The header creates its nested
 * object up front, and the pin setters on that object store the output of
 * SecurityModel.encryptWithoutQuote instead of the value passed in, so every read of a pin returns
 * the encrypted form.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.ralvaza.ziraatmobil.model.SecurityModel;

public class RequestHeader {

    private String TransactionName;
    private String CustomerId;
    /**
     * Created together with the header, so getTwoFactorAuthenticationInfo returns non-null unless
     * a caller passes null to the setter.
     */
    private TwoFactorAuthenticationInfo TwoFactorAuthenticationInfo = new TwoFactorAuthenticationInfo();
    private String SessionId;
    private String SessionToken;
    private String ChannelType;
    /**
     * CustomerType, UserId and RoleId are primitive longs and read 0 until set, while the string
     * fields read null.
     */
    private long CustomerType;
    private String MethodType;
    private String TransactionToken;
    private String ClientIp;
    private long UserId;
    private long RoleId;
    private boolean IsSecureLoginVersion;

    private boolean IsSecurityStepVersion;

    /**
     * The getter for this flag is named IsSecureLoginVersion(), while the security-step flag uses
     * getIsSecurityStepVersion(); both flags read false until set.
     */
    public boolean IsSecureLoginVersion() {
        return IsSecureLoginVersion;
    }

    public void setIsSecureLoginVersion(boolean isSecureLoginVersion) {
        IsSecureLoginVersion = isSecureLoginVersion;
    }

    public String getTransactionName() {
        return TransactionName;
    }

    public void setTransactionName(String transactionName) {
        this.TransactionName = transactionName;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        this.CustomerId = customerId;
    }

    public String getSessionId() {
        return SessionId;
    }

    public void setSessionId(String sessionId) {
        this.SessionId = sessionId;
    }

    public String getSessionToken() {
        return SessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.SessionToken = sessionToken;
    }

    public String getChannelType() {
        return ChannelType;
    }

    public void setChannelType(String channelType) {
        this.ChannelType = channelType;
    }

    public String getMethodType() {
        return MethodType;
    }

    public void setMethodType(String methodType) {
        this.MethodType = methodType;
    }

    public String getTransactionToken() {
        return TransactionToken;
    }

    public void setTransactionToken(String transactionToken) {
        this.TransactionToken = transactionToken;
    }

    public String getClientIp() {
        return ClientIp;
    }

    public void setClientIp(String clientIp) {
        this.ClientIp = clientIp;
    }


    public long getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(long customerType) {
        this.CustomerType = customerType;
    }

    public com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader.TwoFactorAuthenticationInfo getTwoFactorAuthenticationInfo() {
        return TwoFactorAuthenticationInfo;
    }

    /**
     * Replaces the whole nested object, so pins already set on the old instance can no longer be
     * reached from this header.
     */
    public void setTwoFactorAuthenticationInfo(com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader.TwoFactorAuthenticationInfo twoFactorAuthenticationInfo) {
        this.TwoFactorAuthenticationInfo = twoFactorAuthenticationInfo;
    }

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    public long getRoleId() {
        return RoleId;
    }

    public void setRoleId(long roleId) {
        RoleId = roleId;
    }

    public boolean getIsSecurityStepVersion() {

        return IsSecurityStepVersion;

    }

    public void setIsSecurityStepVersion(boolean isSecurityStepVersion) {
        IsSecurityStepVersion = isSecurityStepVersion;
    }

    /**
     * An inner class rather than a static one, so a replacement must be created from a header, as
     * in header.new TwoFactorAuthenticationInfo().
     */
    public class TwoFactorAuthenticationInfo {

        private long SmsLogId;
        private String OtpPin;
        private String SmsPin;

        /**
         * Both pins start as empty strings rather than null, and SmsLogId starts at 0.
         */
        public TwoFactorAuthenticationInfo() {

            OtpPin = "";
            SmsPin = "";

        }

        public String getOtpPin() {
            return OtpPin;
        }

        /**
         * Stores the encrypted form of otpPin and lets any exception from encryption reach the
         * caller; if encryption throws, the previous value stays, because the field is assigned
         * only after encryption returns.
         */
        public void setOtpPin(String otpPin) throws Exception {
            this.OtpPin = SecurityModel.encryptWithoutQuote(otpPin);
        }

        /**
         * Returns the stored encrypted text, so passing it back to setSmsPin would encrypt it a
         * second time.
         */
        public String getSmsPin() {
            return SmsPin;
        }

        public void setSmsPin(String smsPin) throws Exception {
            this.SmsPin = SecurityModel.encryptWithoutQuote(smsPin);
        }

        public long getSmsLogId() {
            return SmsLogId;
        }

        public void setSmsLogId(long smsLogId) {
            SmsLogId = smsLogId;
        }
    }

}
