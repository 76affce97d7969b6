package com.selrira.midapp.ast.api;

import com.selrira.midapp.ast.api.enums.AstConfirmation;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstPropertyOwner;
import com.selrira.midapp.ast.api.enums.AstPropertyType;
import com.selrira.midapp.ast.api.enums.AstStatus;

/**
 * Stand-in for the mobile-signature (AST) SDK's AstSdk: the handle ASTManager gets from
 * AstSdkFactory.getSdk. Each call returns at once; its outcome arrives later through the
 * AstSdkListener callbacks. ASTManager reads the returned status of init and resume only.
 * The working stand-in is com.selrira.midapp.ast.sdk.AstSdkStandIn.
 */
public interface AstSdk {

    AstStatus init(String language, byte[] appVersion, String appName);

    AstStatus exit(int reason);

    AstStatus suspend();

    AstStatus resume();

    AstStatus doActivation(AstDeviceType deviceType, String pin, String userId,
                           String activationCode);

    AstStatus doReactivation(String pin, String userId, String activationCode);

    AstStatus doDeactivate(String userId);

    AstStatus doLogin(AstDeviceType deviceType, char[] pin, String userId);

    AstStatus doTransaction(AstDeviceType deviceType, AstConfirmation confirmation,
                            String transactionInfo);

    AstStatus doPinChangeRequest(AstDeviceType deviceType);

    AstStatus doPinChange(AstDeviceType deviceType, AstConfirmation confirmation, String currentPin,
                          String newPin);

    AstStatus doSetPropertyRequest(AstDeviceType deviceType);

    AstStatus doSetProperty(AstDeviceType deviceType, String key, byte[] value,
                            AstPropertyType propertyType, AstPropertyOwner propertyOwner, int validity,
                            int flags);
}
