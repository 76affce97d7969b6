/*
 * Bridges callbacks from a native SDK layer to the app. Each nested handler class takes raw int,
 * String, byte[] or List arguments, turns int codes into Ast enum values through their lookup
 * methods, and forwards them to one AstSdkListener held in a static field; log lines go to a
 * separate, optional AstLogListener. The listener fields are static and shared by every handler,
 * so they must be set, through the constructor or setSdkListener, before events arrive. Any
 * Throwable a handler hits is logged and turned into an alert sent back through
 * SdkInterface.doAlert with a per-event code, rather than being rethrown. getHandlerClasses
 * describes all handler classes in one array, and dispatchMessage pulls pending arguments from
 * SdkInterface and calls the handlers in sequence.
 */
package com.selrira.midapp.ast.sdk.sdkapi;

import app.bluetooth.AppStateHolder;
import app.bluetooth.ClassDescriptor;
import app.bluetooth.ConfigAccessor;
import app.bluetooth.LogFactory;
import app.bluetooth.ModuleId;
import app.bluetooth.UpdateChecker;

import com.selrira.midapp.ast.api.AstLogListener;
import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.api.enums.AstCheckPinReason;
import com.selrira.midapp.ast.api.enums.AstConfigParameter;
import com.selrira.midapp.ast.api.enums.AstConfirmationType;
import com.selrira.midapp.ast.api.enums.AstConnectionState;
import com.selrira.midapp.ast.api.enums.AstContextType;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstInformationKey;
import com.selrira.midapp.ast.api.enums.AstLogStatus;
import com.selrira.midapp.ast.api.enums.AstMessageType;
import com.selrira.midapp.ast.api.enums.AstPinReason;
import com.selrira.midapp.ast.api.enums.AstPropertyOwner;
import com.selrira.midapp.ast.api.enums.AstPropertySynchronizationDirection;
import com.selrira.midapp.ast.api.enums.AstPropertyType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.enums.AstUrlBlockedReason;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the shared listener state and groups the handler classes. Handlers reach the listeners
 * through the class name rather than through an instance, so creating an instance matters only for
 * the constructor's effect on the static field.
 */
public class SdkEventDispatcher {
    
    /**
     * Receiver for every SDK event except log messages. It is static, so the most recent
     * assignment from the constructor or setSdkListener applies to all handlers. While it is null,
     * each handler's listener call throws NullPointerException, which that handler's catch logs
     * and reports as an internal error.
     */
    protected static AstSdkListener sdkListener = null;    
    /**
     * Optional receiver for native log messages. Unlike sdkListener, a null value here is checked,
     * and the message is dropped without an error report.
     */
    protected static AstLogListener logListener = null;    
    
    /**
     * Writes the static field, so constructing a second dispatcher redirects events from every
     * handler to the new listener.
     */
    public SdkEventDispatcher(AstSdkListener sdkListener) {
        SdkEventDispatcher.sdkListener = sdkListener;
    }

    // fetches the pending arguments from the native interface and passes them to every handler
    public static void dispatchMessage() {
        // A new SdkInterface is created on each call; nothing from earlier dispatches is kept in
        // this class.
        SdkInterface sdkInternal = new SdkInterface();
        
        // Handlers run only when this returns -1. Any other message type returns without reading
        // arguments or calling anything.
        int nextMessageType = sdkInternal.nextMessageType();
        final String [] args;        
        if (nextMessageType == -1) {
            // Every call below reads from this one array, each handler taking slots from index 0
            // in its own way. The same slot is therefore treated as a device type by one handler
            // and as a status, string, list or byte array by another.
            args = sdkInternal.readArguments(0L);
        
            // Casts and unboxing happen here, while arguments are evaluated, before control enters
            // the handler's try block. A conversion that fails at this point, such as a null slot
            // unboxed to int, is not caught by the handler; it propagates out of dispatchMessage
            // and skips all later calls.
            ActivationBeginNotifier.activationBegin( (Integer)(Object) args[0] );                
            ActivationEndNotifier.activationEnd( (Integer)(Object) args[0], (Integer)(Object) args[1] );                
            LoginBeginNotifier.loginBegin( (Integer)(Object) args[0], (List)(Object) args[1] );                
            LoginEndNotifier.loginEnd( (Integer)(Object) args[0], (Integer)(Object) args[1], args[2], args[3], (Integer)(Object) args[4], (Integer)(Object) args[5] );                
            ReActivationEndNotifier.reActivationEnd( (Integer)(Object) args[0] );                
            PinChangeBeginNotifier.pinChangeBegin( (Integer)(Object) args[0], (Integer)(Object) args[1] );                
            PinChangeEndNotifier.pinChangeEnd( (Integer)(Object) args[0], (Integer)(Object) args[1], (Integer)(Object) args[2] );                
            ServerConnectionNotifier.serverConnection( (Integer)(Object) args[0], (Integer)(Object) args[1] );                
            DeviceConnectionNotifier.deviceConnection( (Integer)(Object) args[0], (Integer)(Object) args[1] );                
            TransactionBlockBeginNotifier.transactionBlockBegin( (Integer)(Object) args[0], (Integer)(Object) args[1] );                
            TransactionBlockEndNotifier.transactionBlockEnd( (Integer)(Object) args[0] );                
            TransactionBeginNotifier.transactionBegin( (Integer)(Object) args[0], args[1], (Integer)(Object) args[2] );                
            TransactionEndNotifier.transactionEnd( (Integer)(Object) args[0], (Integer)(Object) args[1] );                
            DisplayMessageNotifier.displayMessage( (Integer)(Object) args[0], args[1], (Integer)(Object) args[2] );                
            // The InfoHardware, PinUnblockBegin and Busy begin and end calls take no arguments and
            // read nothing from args.
            InfoHardwareDisplayMessageBeginNotifier.infoHardwareDisplayMessageBegin( );                
            InfoHardwareDisplayMessageEndNotifier.infoHardwareDisplayMessageEnd( );                
            InfoHardwareTransactionBeginNotifier.infoHardwareTransactionBegin( );                
            InfoHardwareTransactionEndNotifier.infoHardwareTransactionEnd( );                
            PinRequiredBeginNotifier.pinRequiredBegin( (Integer)(Object) args[0], (Integer)(Object) args[1] );                
            PinRequiredEndNotifier.pinRequiredEnd( (Integer)(Object) args[0], (Integer)(Object) args[1], (Integer)(Object) args[2] );                
            AlertNotifier.alert( (Integer)(Object) args[0], (Integer)(Object) args[1], (Integer)(Object) args[2] );                
            // The String[] answer of the config lookup is discarded on this path.
            ConfigParameterGetter.getConfigParameter( (Integer)(Object) args[0] );                
            CertificateDataNotifier.certificateDataAvailable( (Integer)(Object) args[0], (byte[])(Object) args[1] );                
            TransportPinBeginNotifier.transportPinBegin( (Integer)(Object) args[0] );                
            TransportPinEndNotifier.transportPinEnd( (Integer)(Object) args[0] );                
            PinUnblockBeginNotifier.pinUnblockBegin( );                
            PinUnblockEndNotifier.pinUnblockEnd( (Integer)(Object) args[0], (Integer)(Object) args[1] );                
            SetPropertyBeginNotifier.setPropertyBegin( (Integer)(Object) args[0], (Integer)(Object) args[1] );                
            SetPropertyEndNotifier.setPropertyEnd( (Integer)(Object) args[0], (Integer)(Object) args[1], (Integer)(Object) args[2], (Integer)(Object) args[3] );                
            GetPropertyBeginNotifier.getPropertyBegin( (Integer)(Object) args[0], (Integer)(Object) args[1] );                
            GetPropertyEndNotifier.getPropertyEnd( (Integer)(Object) args[0], (Integer)(Object) args[1], (byte[])(Object) args[2], (Integer)(Object) args[3], (Integer)(Object) args[4], (Integer)(Object) args[5] );                
            InformationAvailableNotifier.informationAvailable( (Integer)(Object) args[0], (Integer)(Object) args[1], args[2] );                
            ReportNotifier.report( (Integer)(Object) args[0], (Integer)(Object) args[1] );                
            DeactivateEndNotifier.deactivateEnd( (Integer)(Object) args[0], (List)(Object) args[1] );                
            DetectHwDevicesEndNotifier.detectHwDevicesEnd( (Integer)(Object) args[0], (List)(Object) args[1] );                
            ConnectHwDeviceEndNotifier.connectHwDeviceEnd( (Integer)(Object) args[0] );                
            DisconnectHwDeviceEndNotifier.disconnectHwDeviceEnd( (Integer)(Object) args[0] );                
            RegisterOfflineFunctionsEndNotifier.registerOfflineFunctionsEnd( (Integer)(Object) args[0] );                
            PropertySynchronizationNotifier.propertySynchronization( args[0], (Integer)(Object) args[1], (Integer)(Object) args[2], (Integer)(Object) args[3] );                
            BusyBeginNotifier.busyBegin( );                
            BusyEndNotifier.busyEnd( );                
            SetUserIdEndNotifier.setUserIdEnd( (Integer)(Object) args[0] );                
            UrlBlockedNotifier.urlBlocked( args[0], (Integer)(Object) args[1] );                
            ReceiveLogMessageNotifier.receiveLogMessage( args[0], (Integer)(Object) args[1] );                

        }
    }
    
    /**
     * Sends an error back to the native side through a fresh SdkInterface. It always uses the
     * VIRTUALDEVICE key and the JNI_SDK_LISTENER module id; only value varies, and each handler
     * passes its own UncheckedExceptionCode so the failing event can be told apart. It is called
     * from inside catch blocks, so an exception thrown here leaves the handler.
     */
    static void reportInternalError(int value) {
        SdkInterface sdkInternal = new SdkInterface();
        sdkInternal.doAlert(com.selrira.midapp.ast.api.enums.AstDeviceType.VIRTUALDEVICE.getKey(),
                            ModuleId.JNI_SDK_LISTENER.getId(), value);
    }

    /**
     * Used as the tag for every handler's failure log entry.
     */
    private static final String logTag = LogFactory.getTag(SdkEventDispatcher.class);
    
    /**
     * Takes effect for the next log message. Passing null turns log forwarding off without causing
     * errors.
     */
    public static void setLogListener(AstLogListener listener) {
        logListener = listener;
    }
    
    /**
     * Writes the same field as the constructor and replaces the listener for all handlers.
     */
    public static void setSdkListener(AstSdkListener listener) {
        sdkListener = listener;
    }

    /**
     * Collects a ClassDescriptor description of each of the 44 nested handler classes and packs
     * them into an Object[][]. The order differs from the call order in dispatchMessage. A new
     * handler class appears here only if a line is added for it.
     */
    public static Object[][] getHandlerClasses() {
        // The list is raw, so element types are unchecked until toArray copies them into the
        // Object[][].
        List result = new ArrayList<>();
        
        result.add(ClassDescriptor.describe(ConfigParameterGetter.class)); 
        result.add(ClassDescriptor.describe(ActivationBeginNotifier.class));
        result.add(ClassDescriptor.describe(ActivationEndNotifier.class));
        result.add(ClassDescriptor.describe(AlertNotifier.class));
        result.add(ClassDescriptor.describe(CertificateDataNotifier.class));
        result.add(ClassDescriptor.describe(ConnectHwDeviceEndNotifier.class));
        result.add(ClassDescriptor.describe(DeactivateEndNotifier.class));
        result.add(ClassDescriptor.describe(DetectHwDevicesEndNotifier.class));
        result.add(ClassDescriptor.describe(DeviceConnectionNotifier.class));
        result.add(ClassDescriptor.describe(DisconnectHwDeviceEndNotifier.class));
        result.add(ClassDescriptor.describe(DisplayMessageNotifier.class));
        result.add(ClassDescriptor.describe(GetPropertyBeginNotifier.class));
        result.add(ClassDescriptor.describe(GetPropertyEndNotifier.class));
        result.add(ClassDescriptor.describe(InfoHardwareDisplayMessageBeginNotifier.class));
        result.add(ClassDescriptor.describe(InfoHardwareDisplayMessageEndNotifier.class));
        result.add(ClassDescriptor.describe(InfoHardwareTransactionBeginNotifier.class));
        result.add(ClassDescriptor.describe(InfoHardwareTransactionEndNotifier.class));
        result.add(ClassDescriptor.describe(InformationAvailableNotifier.class));
        result.add(ClassDescriptor.describe(LoginBeginNotifier.class));
        result.add(ClassDescriptor.describe(LoginEndNotifier.class));
        result.add(ClassDescriptor.describe(PinChangeBeginNotifier.class));
        result.add(ClassDescriptor.describe(PinChangeEndNotifier.class));
        result.add(ClassDescriptor.describe(PinRequiredBeginNotifier.class));
        result.add(ClassDescriptor.describe(PinRequiredEndNotifier.class));
        result.add(ClassDescriptor.describe(PinUnblockBeginNotifier.class));
        result.add(ClassDescriptor.describe(PinUnblockEndNotifier.class));
        result.add(ClassDescriptor.describe(ReActivationEndNotifier.class));
        result.add(ClassDescriptor.describe(ReportNotifier.class));
        result.add(ClassDescriptor.describe(ServerConnectionNotifier.class));
        result.add(ClassDescriptor.describe(SetPropertyBeginNotifier.class));
        result.add(ClassDescriptor.describe(SetPropertyEndNotifier.class));
        result.add(ClassDescriptor.describe(TransactionBeginNotifier.class));
        result.add(ClassDescriptor.describe(TransactionBlockBeginNotifier.class));
        result.add(ClassDescriptor.describe(TransactionBlockEndNotifier.class));
        result.add(ClassDescriptor.describe(TransactionEndNotifier.class));
        result.add(ClassDescriptor.describe(TransportPinBeginNotifier.class));
        result.add(ClassDescriptor.describe(TransportPinEndNotifier.class));
        result.add(ClassDescriptor.describe(RegisterOfflineFunctionsEndNotifier.class));
        result.add(ClassDescriptor.describe(PropertySynchronizationNotifier.class));
        result.add(ClassDescriptor.describe(BusyBeginNotifier.class));
        result.add(ClassDescriptor.describe(BusyEndNotifier.class));
        result.add(ClassDescriptor.describe(SetUserIdEndNotifier.class));
        result.add(ClassDescriptor.describe(UrlBlockedNotifier.class));
        result.add(ClassDescriptor.describe(ReceiveLogMessageNotifier.class));
        
        // The array is sized to the list, so toArray fills it instead of allocating a new one.
        // Each element must be an Object[] at run time, or toArray throws ArrayStoreException.
        final Object [][] arrArgs = new Object[result.size()][];
        result.toArray(arrArgs);
        return arrArgs;
    }

    /**
     * Converts the device type code with AstDeviceType.find and hands it to onActivationBegin. A
     * failure is logged and reported with UNCHECKED_EXCEPTION_ON_ACTIVATION_BEGIN.
     */
    public static class ActivationBeginNotifier {
        
        public static void activationBegin(final int deviceType) {
            try { 
                SdkEventDispatcher.sdkListener.onActivationBegin((AstDeviceType) AstDeviceType.find(deviceType));
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10358).exception(e).message(10359).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_ACTIVATION_BEGIN.getCode());
            }            
        }    
    }

    /**
     * Forwards the end of activation with the device type and status. It then asks UpdateChecker
     * to check for an update for that device when the status is UPDATE_AVAILABLE or
     * UPDATE_NECESSARY.
     */
    public static class ActivationEndNotifier {
        
        public static void activationEnd(final int deviceType, final int status) {
            try { 
                // The listener runs first. If it throws, the update check below is skipped and
                // only the error report happens.
                SdkEventDispatcher.sdkListener.onActivationEnd((AstDeviceType) AstDeviceType.find(deviceType), (AstStatus) AstStatus.find(status));
                // AstStatus.find is called again for each comparison. If find returned null for
                // this code, equals would throw NullPointerException into the catch after the
                // listener had already been called.
                if(AstStatus.find(status).equals(AstStatus.UPDATE_AVAILABLE) || AstStatus.find(status).equals(AstStatus.UPDATE_NECESSARY)){
                	UpdateChecker.checkForUpdate(com.selrira.midapp.ast.api.enums.AstDeviceType.find( deviceType ));
                }
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10360).exception(e).message(10361).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_ACTIVATION_END.getCode());
            }            
        }    
    }

    /**
     * Passes the host device list through as received, with no copy or null check, next to the
     * converted device type.
     */
    public static class LoginBeginNotifier {
        
        public static void loginBegin(final int deviceType, final List<String> connectedHostDevices) {
            try { 
                SdkEventDispatcher.sdkListener.onLoginBegin((AstDeviceType) AstDeviceType.find(deviceType), connectedHostDevices);
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10362).exception(e).message(10363).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_LOGIN_BEGIN.getCode());
            }            
        }    
    }

    /**
     * Forwards challenge, untrustedChallenge and both alert ints as given; only deviceType and
     * status become enums. As with activation end, an update status makes UpdateChecker check this
     * event's device type once the listener returns normally.
     */
    public static class LoginEndNotifier {
        
        public static void loginEnd(final int deviceType, final int status, final String challenge, final String untrustedChallenge, final int alertType, final int alertValue) {
            try { 
                SdkEventDispatcher.sdkListener.onLoginEnd((AstDeviceType) AstDeviceType.find(deviceType), (AstStatus) AstStatus.find(status), challenge, untrustedChallenge, alertType, alertValue);
                if(AstStatus.find(status).equals(AstStatus.UPDATE_AVAILABLE) || AstStatus.find(status).equals(AstStatus.UPDATE_NECESSARY)){
                	UpdateChecker.checkForUpdate(com.selrira.midapp.ast.api.enums.AstDeviceType.find( deviceType ));
                }
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10364).exception(e).message(10365).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_LOGIN_END.getCode());
            }            
        }    
    }

    /**
     * This event has no device type argument. An update status therefore makes UpdateChecker check
     * VIRTUALDEVICE instead of a looked-up device.
     */
    public static class ReActivationEndNotifier {
        
        public static void reActivationEnd(final int status) {
            try { 
                SdkEventDispatcher.sdkListener.onReActivationEnd((AstStatus) AstStatus.find(status));
                if(AstStatus.find(status).equals(AstStatus.UPDATE_AVAILABLE) || AstStatus.find(status).equals(AstStatus.UPDATE_NECESSARY)){
                	UpdateChecker.checkForUpdate(com.selrira.midapp.ast.api.enums.AstDeviceType.VIRTUALDEVICE);
                }
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10366).exception(e).message(10367).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_RE_ACTIVATION_END.getCode());
            }            
        }    
    }

    /**
     * Converts the device type and status codes and forwards them. Errors report
     * UNCHECKED_EXCEPTION_ON_PIN_CHANGE_BEGIN.
     */
    public static class PinChangeBeginNotifier {
        
        public static void pinChangeBegin(final int deviceType, final int status) {
            try { 
                SdkEventDispatcher.sdkListener.onPinChangeBegin((AstDeviceType) AstDeviceType.find(deviceType), (AstStatus) AstStatus.find(status));
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10368).exception(e).message(10369).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_PIN_CHANGE_BEGIN.getCode());
            }            
        }    
    }

    /**
     * retryCounter is forwarded as a plain int, unchanged; only the two codes become enums.
     */
    public static class PinChangeEndNotifier {
        
        public static void pinChangeEnd(final int deviceType, final int status, final int retryCounter) {
            try { 
                SdkEventDispatcher.sdkListener.onPinChangeEnd((AstDeviceType) AstDeviceType.find(deviceType), (AstStatus) AstStatus.find(status), retryCounter);
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10370).exception(e).message(10371).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_PIN_CHANGE_END.getCode());
            }            
        }    
    }

    /**
     * Maps the connection state through AstConnectionState.find. DeviceConnectionNotifier uses the
     * same pair of conversions but reports its own error code.
     */
    public static class ServerConnectionNotifier {
        
        public static void serverConnection(final int deviceType, final int connectionState) {
            try { 
                SdkEventDispatcher.sdkListener.onServerConnection((AstDeviceType) AstDeviceType.find(deviceType), (AstConnectionState) AstConnectionState.find(connectionState));
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10372).exception(e).message(10373).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_SERVER_CONNECTION.getCode());
            }            
        }    
    }

    /**
     * Forwards a device connection state change. A failure reports
     * UNCHECKED_EXCEPTION_ON_DEVICE_CONNECTION, not the server connection code.
     */
    public static class DeviceConnectionNotifier {
        
        public static void deviceConnection(final int deviceType, final int connectionState) {
            try { 
                SdkEventDispatcher.sdkListener.onDeviceConnection((AstDeviceType) AstDeviceType.find(deviceType), (AstConnectionState) AstConnectionState.find(connectionState));
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10374).exception(e).message(10375).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_DEVICE_CONNECTION.getCode());
            }            
        }    
    }

    /**
     * transactionBlockId stays a raw int; only the device type is converted.
     */
    public static class TransactionBlockBeginNotifier {
        
        public static void transactionBlockBegin(final int deviceType, final int transactionBlockId) {
            try { 
                SdkEventDispatcher.sdkListener.onTransactionBlockBegin((AstDeviceType) AstDeviceType.find(deviceType), transactionBlockId);
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10376).exception(e).message(10377).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_TRANSACTION_BLOCK_BEGIN.getCode());
            }            
        }    
    }

    /**
     * Takes only a device type and passes no block id to onTransactionBlockEnd.
     */
    public static class TransactionBlockEndNotifier {
        
        public static void transactionBlockEnd(final int deviceType) {
            try { 
                SdkEventDispatcher.sdkListener.onTransactionBlockEnd((AstDeviceType) AstDeviceType.find(deviceType));
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10378).exception(e).message(10379).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_TRANSACTION_BLOCK_END.getCode());
            }            
        }    
    }

    /**
     * The message string is passed through unchanged, and confirmationType is converted with
     * AstConfirmationType.find.
     */
    public static class TransactionBeginNotifier {
        
        public static void transactionBegin(final int deviceType, final String message, final int confirmationType) {
            try { 
                SdkEventDispatcher.sdkListener.onTransactionBegin((AstDeviceType) AstDeviceType.find(deviceType), message, (AstConfirmationType) AstConfirmationType.find(confirmationType));
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10380).exception(e).message(10381).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_TRANSACTION_BEGIN.getCode());
            }            
        }    
    }

    /**
     * Forwards the device type and status. Unlike activation, login and re-activation end, no
     * update check follows an update status here.
     */
    public static class TransactionEndNotifier {
        
        public static void transactionEnd(final int deviceType, final int status) {
            try { 
                SdkEventDispatcher.sdkListener.onTransactionEnd((AstDeviceType) AstDeviceType.find(deviceType), (AstStatus) AstStatus.find(status));
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10382).exception(e).message(10383).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_TRANSACTION_END.getCode());
            }            
        }    
    }

    /**
     * Converts messageType with AstMessageType.find. The message text is forwarded exactly as
     * received.
     */
    public static class DisplayMessageNotifier {
        
        public static void displayMessage(final int deviceType, final String message, final int messageType) {
            try { 
                SdkEventDispatcher.sdkListener.onDisplayMessage((AstDeviceType) AstDeviceType.find(deviceType), message, (AstMessageType) AstMessageType.find(messageType));
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10384).exception(e).message(10385).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_DISPLAY_MESSAGE.getCode());
            }            
        }    
    }

    /**
     * Takes no arguments and calls the listener directly, so only the listener's own failure can
     * lead to the report.
     */
    public static class InfoHardwareDisplayMessageBeginNotifier {
        
        public static void infoHardwareDisplayMessageBegin() {
            try { 
                SdkEventDispatcher.sdkListener.onInfoHardwareDisplayMessageBegin();
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10386).exception(e).message(10387).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_INFO_HARDWARE_DISPLAY_MESSAGE_BEGIN.getCode());
            }            
        }    
    }

    /**
     * Has the same argument-free shape as the begin handler above but a separate listener method
     * and error code.
     */
    public static class InfoHardwareDisplayMessageEndNotifier {
        
        public static void infoHardwareDisplayMessageEnd() {
            try { 
                SdkEventDispatcher.sdkListener.onInfoHardwareDisplayMessageEnd();
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10388).exception(e).message(10389).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_INFO_HARDWARE_DISPLAY_MESSAGE_END.getCode());
            }            
        }    
    }

    /**
     * Takes no arguments; a failure reports
     * UNCHECKED_EXCEPTION_ON_INFO_HARDWARE_TRANSACTION_BEGIN.
     */
    public static class InfoHardwareTransactionBeginNotifier {
        
        public static void infoHardwareTransactionBegin() {
            try { 
                SdkEventDispatcher.sdkListener.onInfoHardwareTransactionBegin();
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10390).exception(e).message(10391).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_INFO_HARDWARE_TRANSACTION_BEGIN.getCode());
            }            
        }    
    }

    /**
     * Argument-free counterpart of InfoHardwareTransactionBeginNotifier, with its own error code.
     */
    public static class InfoHardwareTransactionEndNotifier {
        
        public static void infoHardwareTransactionEnd() {
            try { 
                SdkEventDispatcher.sdkListener.onInfoHardwareTransactionEnd();
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10392).exception(e).message(10393).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_INFO_HARDWARE_TRANSACTION_END.getCode());
            }            
        }    
    }

    /**
     * pinReason is converted with AstPinReason.find, not AstStatus.
     */
    public static class PinRequiredBeginNotifier {
        
        public static void pinRequiredBegin(final int deviceType, final int pinReason) {
            try { 
                SdkEventDispatcher.sdkListener.onPinRequiredBegin((AstDeviceType) AstDeviceType.find(deviceType), (AstPinReason) AstPinReason.find(pinReason));
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10394).exception(e).message(10395).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_PIN_REQUIRED_BEGIN.getCode());
            }            
        }    
    }

    /**
     * Has the same argument shape as PinChangeEndNotifier (device type, status, retry counter) but
     * calls onPinRequiredEnd and reports its own code.
     */
    public static class PinRequiredEndNotifier {
        
        public static void pinRequiredEnd(final int deviceType, final int status, final int retryCounter) {
            try { 
                SdkEventDispatcher.sdkListener.onPinRequiredEnd((AstDeviceType) AstDeviceType.find(deviceType), (AstStatus) AstStatus.find(status), retryCounter);
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10396).exception(e).message(10397).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_PIN_REQUIRED_END.getCode());
            }            
        }    
    }

    /**
     * errorCode and causingModuleId reach the listener as raw ints, with no enum mapping; only the
     * device type is converted.
     */
    public static class AlertNotifier {
        
        public static void alert(final int deviceType, final int errorCode, final int causingModuleId) {
            try { 
                SdkEventDispatcher.sdkListener.onAlert((AstDeviceType) AstDeviceType.find(deviceType), errorCode, causingModuleId);
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10398).exception(e).message(10399).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_ALERT.getCode());
            }            
        }    
    }

    /**
     * Answers a config query from the native side with a String[]. Scalar parameters give one
     * value and WHITELIST gives its list of values. An SdkException gives an empty array, and any
     * other Throwable gives null after an error report. Values come from a ConfigAccessor built
     * over the current sdkListener.
     */
    public static class ConfigParameterGetter {
        
        public static String [] getConfigParameter(final int configParameter) {
        
            // Default answer, returned by the switch's default branch for parameters not handled
            // below. It is also the typed array that WHITELIST values are copied through.
            final String [] result = new String[]  { "" };
            // Declared outside the try so that the SdkException log entry can include the
            // parameter.
            AstConfigParameter currentParameter = null;
            
            try {
                // Built on each call, so every query reads values through the listener in place at
                // that moment.
                ConfigAccessor config = new ConfigAccessor(sdkListener);
                
                // If this yields null, the switch throws NullPointerException. That exception
                // bypasses the inner catch, reaches the outer one, and the caller gets null.
                currentParameter = AstConfigParameter.findById(configParameter);
                try {
                    switch(currentParameter) {
                        case ALLOWED_HOST_DEVICES:
                        case WEB_VIEW_ERROR_PAGE: 
                        case CONFIG_BUNDLE:
                        case CERTIFICATE_POLICY:
                            // String-valued parameters are wrapped as a one-element array without
                            // conversion.
                            return new String[] { config.getValue(String.class, currentParameter) };
                        case ALLOW_OFFLINE_PIN_VERIFICATION: 
                        case USE_DEVICE_NAME_SOFTWARE: 
                        case USE_DEVICE_NAME_HARDWARE: 
                            // Boolean.toString takes a primitive, so the value is unboxed; true
                            // becomes the one-element array holding true as text. A null value
                            // would throw during unboxing and reach the outer catch.
                            return new String[] { Boolean.toString(config.getValue(Boolean.class, currentParameter)) };
                        case CONNECTION_RETRY_INTERVAL:
                        case CONNECTION_RETRY_COUNTER:
                            // Integers are rendered in decimal; for example, 30 becomes the string
                            // 30 in a one-element array.
                            return new String[] { Integer.toString(config.getValue(Integer.class, currentParameter)) };
                        case SERVER_BUSY_TIMEOUT:
                            // Unboxed once, so the same number is both stored in app state and
                            // returned.
                            int timeout = config.getValue(Integer.class, currentParameter);
                            // Written on every query of this parameter, before returning, so app
                            // state holds the timeout handed to the native side.
                            AppStateHolder.INSTANCE.getState().setServerBusyTimeout((Object) Integer.valueOf(timeout));
                            return new String[] { Integer.toString(timeout) };
                            
                        case WHITELIST:
                            // Returns every value of the list-valued WHITELIST parameter as a
                            // String[], using result to fix the array type.
                            return config.getValues(currentParameter).toArray(result);
                        case WEB_VIEW_BASIC_AUTH:
                        case BLUETOOTH_DISABLE_TIMEOUT:
                        case LANGUAGE:
                        case BROWSER_ERROR_CODES:
                        case USER_CREDENTIALS_PATH:
                                // These parameters are rejected by throwing on purpose. The
                                // SdkException is caught just below, logged with the parameter and
                                // turned into an empty array, with no internal error report.
                                throw new SdkException(ModuleId.ROUTER, SdkErrorCode.UNKNOWN_PARAMETER_ERROR.getCode());
                        default:
                            // Any other parameter gets the one-element array holding an empty
                            // string. This is not the same as the zero-length array returned for
                            // rejected parameters.
                            return result;
                    }
                } catch(SdkException appException) {
                    LogFactory.LOG.withTag(logTag).message(10400).value(currentParameter).exception(appException).log();
                    // This zero-length answer differs from both the normal one-element answers and
                    // the null returned after an unexpected failure.
                    return new String[0];
                }
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10401).exception(e).message(10402).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_GET_APP_CONFIG_PARAMETER.getCode());
            }
            
            // Reached only after the outer catch has logged and reported, because every switch
            // branch returns or throws.
            return null;

        }

    }

    /**
     * The certificate byte array goes to the listener as is; no copy is taken here.
     */
    public static class CertificateDataNotifier {
        
        public static void certificateDataAvailable(final int deviceType, final byte[] certificateData) {
            try { 
                SdkEventDispatcher.sdkListener.onCertificateDataAvailable((AstDeviceType) AstDeviceType.find(deviceType), certificateData);
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10403).exception(e).message(10404).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_CERTIFICATE_DATA_AVAILABLE.getCode());
            }            
        }    
    }

    /**
     * Converts its only argument with AstCheckPinReason.find; this event carries no device type.
     */
    public static class TransportPinBeginNotifier {
        
        public static void transportPinBegin(final int checkPinReason) {
            try { 
                SdkEventDispatcher.sdkListener.onTransportPinBegin((AstCheckPinReason) AstCheckPinReason.find(checkPinReason));
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10405).exception(e).message(10406).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_TRANSPORT_PIN_BEGIN.getCode());
            }            
        }    
    }

    /**
     * Carries only a status. Errors report UNCHECKED_EXCEPTION_ON_TRANSPORT_PIN_END.
     */
    public static class TransportPinEndNotifier {
        
        public static void transportPinEnd(final int status) {
            try { 
                SdkEventDispatcher.sdkListener.onTransportPinEnd((AstStatus) AstStatus.find(status));
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10407).exception(e).message(10408).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_TRANSPORT_PIN_END.getCode());
            }            
        }    
    }

    /**
     * Argument-free event passed straight to onPinUnblockBegin.
     */
    public static class PinUnblockBeginNotifier {
        
        public static void pinUnblockBegin() {
            try { 
                SdkEventDispatcher.sdkListener.onPinUnblockBegin();
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10409).exception(e).message(10410).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_PIN_UNBLOCK_BEGIN.getCode());
            }            
        }    
    }

    /**
     * Forwards the converted status and the raw retry counter, with no device type.
     */
    public static class PinUnblockEndNotifier {
        
        public static void pinUnblockEnd(final int status, final int retryCounter) {
            try { 
                SdkEventDispatcher.sdkListener.onPinUnblockEnd((AstStatus) AstStatus.find(status), retryCounter);
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10411).exception(e).message(10412).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_PIN_UNBLOCK_END.getCode());
            }            
        }    
    }

    /**
     * Converts the device type and status. A failure reports
     * UNCHECKED_EXCEPTION_ON_SET_PROPERTY_BEGIN.
     */
    public static class SetPropertyBeginNotifier {
        
        public static void setPropertyBegin(final int deviceType, final int status) {
            try { 
                SdkEventDispatcher.sdkListener.onSetPropertyBegin((AstDeviceType) AstDeviceType.find(deviceType), (AstStatus) AstStatus.find(status));
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10413).exception(e).message(10414).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_SET_PROPERTY_BEGIN.getCode());
            }            
        }    
    }

    /**
     * alertType and alertValue pass through as ints next to the converted device type and status.
     */
    public static class SetPropertyEndNotifier {
        
        public static void setPropertyEnd(final int deviceType, final int status, final int alertType, final int alertValue) {
            try { 
                SdkEventDispatcher.sdkListener.onSetPropertyEnd((AstDeviceType) AstDeviceType.find(deviceType), (AstStatus) AstStatus.find(status), alertType, alertValue);
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10415).exception(e).message(10416).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_SET_PROPERTY_END.getCode());
            }            
        }    
    }

    /**
     * Has the same shape as SetPropertyBeginNotifier but calls onGetPropertyBegin and reports its
     * own code.
     */
    public static class GetPropertyBeginNotifier {
        
        public static void getPropertyBegin(final int deviceType, final int status) {
            try { 
                SdkEventDispatcher.sdkListener.onGetPropertyBegin((AstDeviceType) AstDeviceType.find(deviceType), (AstStatus) AstStatus.find(status));
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10417).exception(e).message(10418).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_GET_PROPERTY_BEGIN.getCode());
            }            
        }    
    }

    /**
     * The property type is looked up with AstPropertyType.findPropertyType rather than find. The
     * raw property bytes are forwarded unchanged, next to that type.
     */
    public static class GetPropertyEndNotifier {
        
        public static void getPropertyEnd(final int deviceType, final int status, final byte[] propertyValue, final int propertyType, final int alertType, final int alertValue) {
            try { 
                SdkEventDispatcher.sdkListener.onGetPropertyEnd((AstDeviceType) AstDeviceType.find(deviceType), (AstStatus) AstStatus.find(status), propertyValue, (AstPropertyType) AstPropertyType.findPropertyType(propertyType), alertType, alertValue);
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10419).exception(e).message(10420).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_GET_PROPERTY_END.getCode());
            }            
        }    
    }

    /**
     * Forwards only four information keys and returns early for all others. The value is cast to
     * the type each key carries, and a DEVICE_ID is also saved in app state.
     */
    public static class InformationAvailableNotifier {
        
        public static void informationAvailable(final int contextType, final int informationKey, final Object informationValue) {
            try { 
            	Object value = null;
            	// The switch uses the looked-up key, so a code that found no constant would throw
            	// NullPointerException into the catch.
            	switch(AstInformationKey.find(informationKey)) {
            	case UNSUPPORTED_HOST_DEVICE:
            		// This key carries no value, so the listener always receives null, whatever
            		// was passed.
            		value = null;
            		break;
            	case DEVICE_ID:
	            	// Integer.class.cast throws ClassCastException for a non-Integer value.
	            	// Control then goes to the catch before the state write and the listener call.
	            	value = Integer.class.cast(informationValue);
	            	final AppStateHolder appState = AppStateHolder.INSTANCE;
	                // Stored before the listener is called, so the listener already sees the new
	                // id in app state.
	                appState.getState().setDeviceId((Integer)value);
            		break;
            	case LOCAL_KS_DEVICE_NAME:
            	case DEVICE_SERIAL_NUMBER:
            	case DEVICE_HARDWARE_VERSION:
            		// These three keys share the byte[] cast; the bytes are not decoded here.
            		value = byte[].class.cast(informationValue);
            		break;
				default:
					// Returns without calling the listener or reporting an error, so events with
					// these keys are dropped.
					return;

            	}
            	
                // Looks the key up a second time, and converts the context type only at this
                // point. A bad context type code therefore fails after a DEVICE_ID has already
                // been stored.
                SdkEventDispatcher.sdkListener.onInformationAvailable((AstContextType) AstContextType.find(contextType), (AstInformationKey) AstInformationKey.find(informationKey), value);            	
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10421).exception(e).message(10422).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_INFORMATION_AVAILABLE.getCode());
            }            
        }    
    }

    /**
     * key is forwarded as a raw int next to the converted device type.
     */
    public static class ReportNotifier {
        
        public static void report(final int deviceType, final int key) {
            try { 
                SdkEventDispatcher.sdkListener.onReport((AstDeviceType) AstDeviceType.find(deviceType), key);
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10423).exception(e).message(10424).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_REPORT.getCode());
            }            
        }    
    }

    /**
     * Forwards the converted status and the device name list as received.
     */
    public static class DeactivateEndNotifier {
        
        public static void deactivateEnd(final int status, final List<String> devices) {
            try { 
                SdkEventDispatcher.sdkListener.onDeactivateEnd((AstStatus) AstStatus.find(status), devices);
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10425).exception(e).message(10426).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_DEACTIVATE_END.getCode());
            }            
        }    
    }

    /**
     * Has the same shape as DeactivateEndNotifier (status plus a string list) but calls a separate
     * listener method and reports its own code.
     */
    public static class DetectHwDevicesEndNotifier {
        
        public static void detectHwDevicesEnd(final int status, final List<String> devices) {
            try { 
                SdkEventDispatcher.sdkListener.onDetectHwDevicesEnd((AstStatus) AstStatus.find(status), devices);
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10427).exception(e).message(10428).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_DETECT_HW_DEVICES_END.getCode());
            }            
        }    
    }

    /**
     * Carries only a status. A failure reports UNCHECKED_EXCEPTION_ON_CONNECT_HW_DEVICE_END.
     */
    public static class ConnectHwDeviceEndNotifier {
        
        public static void connectHwDeviceEnd(final int status) {
            try { 
                SdkEventDispatcher.sdkListener.onConnectHwDeviceEnd((AstStatus) AstStatus.find(status));
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10429).exception(e).message(10430).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_CONNECT_HW_DEVICE_END.getCode());
            }            
        }    
    }

    /**
     * Carries only a status; it pairs with ConnectHwDeviceEndNotifier but has a separate error
     * code.
     */
    public static class DisconnectHwDeviceEndNotifier {
        
        public static void disconnectHwDeviceEnd(final int status) {
            try { 
                SdkEventDispatcher.sdkListener.onDisconnectHwDeviceEnd((AstStatus) AstStatus.find(status));
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10431).exception(e).message(10432).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_DISCONNECT_HW_DEVICE_END.getCode());
            }            
        }    
    }

    /**
     * Converts the single status code and forwards it to onRegisterOfflineFunctionsEnd.
     */
    public static class RegisterOfflineFunctionsEndNotifier {
        
        public static void registerOfflineFunctionsEnd(final int status) {
            try { 
                SdkEventDispatcher.sdkListener.onRegisterOfflineFunctionsEnd((AstStatus) AstStatus.find(status));
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10433).exception(e).message(10434).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_REGISTER_OFFLINE_FUNCTIONS_END.getCode());
            }            
        }    
    }

    /**
     * Converts three codes with different lookups: findPropertyOwner for the owner, and find for
     * the direction and for the status. The key string is forwarded unchanged.
     */
    public static class PropertySynchronizationNotifier {
        
        public static void propertySynchronization(final String propertyKey, final int propertyOwner, final int direction, final int status) {
            try { 
                SdkEventDispatcher.sdkListener.onPropertySynchronization(propertyKey, (AstPropertyOwner) AstPropertyOwner.findPropertyOwner(propertyOwner), (AstPropertySynchronizationDirection) AstPropertySynchronizationDirection.find(direction), (AstStatus) AstStatus.find(status));
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10435).exception(e).message(10436).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_PROPERTY_SYNCHRONIZATION.getCode());
            }            
        }    
    }

    /**
     * Takes no arguments; a failure reports UNCHECKED_EXCEPTION_ON_BUSY_BEGIN.
     */
    public static class BusyBeginNotifier {
        
        public static void busyBegin() {
            try { 
                SdkEventDispatcher.sdkListener.onBusyBegin();
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10437).exception(e).message(10438).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_BUSY_BEGIN.getCode());
            }            
        }    
    }

    /**
     * Argument-free counterpart of BusyBeginNotifier, with its own error code.
     */
    public static class BusyEndNotifier {
        
        public static void busyEnd() {
            try { 
                SdkEventDispatcher.sdkListener.onBusyEnd();
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10439).exception(e).message(10440).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_BUSY_END.getCode());
            }            
        }    
    }

    /**
     * Forwards the converted status of the user id change. Errors report
     * UNCHECKED_EXCEPTION_ON_SET_USER_ID_END.
     */
    public static class SetUserIdEndNotifier {
        
        public static void setUserIdEnd(final int status) {
            try { 
                SdkEventDispatcher.sdkListener.onSetUserIdEnd((AstStatus) AstStatus.find(status));
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10441).exception(e).message(10442).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_SET_USER_ID_END.getCode());
            }            
        }    
    }

    /**
     * The url is forwarded unchanged, and the reason code is mapped through
     * AstUrlBlockedReason.find.
     */
    public static class UrlBlockedNotifier {
        
        public static void urlBlocked(final String url, final int urlBlockedReason) {
            try { 
                SdkEventDispatcher.sdkListener.onUrlBlocked(url, (AstUrlBlockedReason) AstUrlBlockedReason.find(urlBlockedReason));
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10443).exception(e).message(10444).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_URL_BLOCKED.getCode());
            }            
        }    
    }

    /**
     * This is the only handler that reads logListener and the only one that checks its listener
     * for null. With no listener set, messages are dropped with no log entry or report.
     */
    public static class ReceiveLogMessageNotifier {
        
        public static void receiveLogMessage(final String logMessage, final int level) {
            try { 
                if (SdkEventDispatcher.logListener != null) {
                    // The level code is mapped with AstLogStatus.find. A failure inside the log
                    // listener is logged through LogFactory and reported like any other handler's
                    // failure.
                    SdkEventDispatcher.logListener.onReceiveLogMessage(logMessage, AstLogStatus.find(level));
                }
            } catch (Throwable e) {
                LogFactory.LOG.withTag(logTag).message(10445).exception(e).message(10446).log();
                reportInternalError(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_RECEIVE_LOG_MESSAGE.getCode());
            }            
        }    
    }

}
