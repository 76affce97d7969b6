package com.selrira.midapp.ast.api;

import com.selrira.midapp.ast.api.enums.AstCheckPinReason;
import com.selrira.midapp.ast.api.enums.AstConfigParameter;
import com.selrira.midapp.ast.api.enums.AstConfirmationType;
import com.selrira.midapp.ast.api.enums.AstConnectionState;
import com.selrira.midapp.ast.api.enums.AstContextType;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstInformationKey;
import com.selrira.midapp.ast.api.enums.AstMessageType;
import com.selrira.midapp.ast.api.enums.AstPinReason;
import com.selrira.midapp.ast.api.enums.AstPropertyOwner;
import com.selrira.midapp.ast.api.enums.AstPropertySynchronizationDirection;
import com.selrira.midapp.ast.api.enums.AstPropertyType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.enums.AstUrlBlockedReason;

import java.util.List;

/**
 * Stand-in for the mobile-signature (AST) SDK's AstSdkListener: the callbacks the SDK delivers to
 * the app (ASTManager implements it) through SdkEventDispatcher's notifiers, plus the app
 * configuration the SDK may ask for. It declares every method ASTManager overrides.
 */
public interface AstSdkListener {

    Object getAppConfigParameter(AstConfigParameter parameter);

    void onActivationBegin(AstDeviceType deviceType);

    void onActivationEnd(AstDeviceType deviceType, AstStatus status);

    /**
     * userIds holds the user ids that have a certificate on this device; the first one is the
     * user who logs in.
     */
    void onLoginBegin(AstDeviceType deviceType, List<String> userIds);

    /**
     * retryCounter is the number of PIN tries left.
     */
    void onLoginEnd(AstDeviceType deviceType, AstStatus status, String loginOtp, String userId,
                    int retryCounter, int retryDelay);

    void onReActivationEnd(AstStatus status);

    void onPinChangeBegin(AstDeviceType deviceType, AstStatus status);

    /**
     * counter is the number of PIN tries left.
     */
    void onPinChangeEnd(AstDeviceType deviceType, AstStatus status, int counter);

    void onServerConnection(AstDeviceType deviceType, AstConnectionState connectionState);

    void onDeviceConnection(AstDeviceType deviceType, AstConnectionState connectionState);

    void onTransactionBlockBegin(AstDeviceType deviceType, int timeout);

    void onTransactionBlockEnd(AstDeviceType deviceType);

    void onTransactionBegin(AstDeviceType deviceType, String transactionInfo,
                            AstConfirmationType confirmationType);

    void onTransactionEnd(AstDeviceType deviceType, AstStatus status);

    void onDisplayMessage(AstDeviceType deviceType, String message, AstMessageType messageType);

    void onInfoHardwareDisplayMessageBegin();

    void onInfoHardwareDisplayMessageEnd();

    void onInfoHardwareTransactionBegin();

    void onInfoHardwareTransactionEnd();

    void onPinRequiredBegin(AstDeviceType deviceType, AstPinReason pinReason);

    void onPinRequiredEnd(AstDeviceType deviceType, AstStatus status, int counter);

    void onAlert(AstDeviceType deviceType, int alertCode, int alertDetail);

    void onCertificateDataAvailable(AstDeviceType deviceType, byte[] certificateData);

    void onUrlBlocked(String url, AstUrlBlockedReason urlBlockedReason);

    void onTransportPinBegin(AstCheckPinReason checkPinReason);

    void onTransportPinEnd(AstStatus status);

    void onPinUnblockBegin();

    void onPinUnblockEnd(AstStatus status, int counter);

    void onSetPropertyBegin(AstDeviceType deviceType, AstStatus status);

    void onSetPropertyEnd(AstDeviceType deviceType, AstStatus status, int counter, int detail);

    void onGetPropertyBegin(AstDeviceType deviceType, AstStatus status);

    void onGetPropertyEnd(AstDeviceType deviceType, AstStatus status, byte[] value,
                          AstPropertyType propertyType, int counter, int detail);

    void onInformationAvailable(AstContextType contextType, AstInformationKey informationKey,
                                Object value);

    void onReport(AstDeviceType deviceType, int reportCode);

    /**
     * userIds holds the user whose certificate was removed; it is never empty.
     */
    void onDeactivateEnd(AstStatus status, List<String> userIds);

    void onDetectHwDevicesEnd(AstStatus status, List<String> devices);

    void onConnectHwDeviceEnd(AstStatus status);

    void onDisconnectHwDeviceEnd(AstStatus status);

    void appExit(int reason);

    void onRegisterOfflineFunctionsEnd(AstStatus status);

    void onPropertySynchronization(String propertyKey, AstPropertyOwner propertyOwner,
                                   AstPropertySynchronizationDirection direction, AstStatus status);

    void onBusyBegin();

    void onBusyEnd();

    void onSetUserIdEnd(AstStatus status);
}
