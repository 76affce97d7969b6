package com.selrira.midapp.ast.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.selrira.midapp.ast.api.AstSdk;
import com.selrira.midapp.ast.api.enums.AstConfirmation;
import com.selrira.midapp.ast.api.enums.AstConfirmationType;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstPropertyOwner;
import com.selrira.midapp.ast.api.enums.AstPropertyType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.sdk.sdkapi.SdkEventDispatcher;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the mobile-signature (AST) SDK, the sign-in service behind AstSdk: a software token
 * on the phone that holds one user's certificate, unlocked with that user's PIN.
 *
 * The device's state is kept in the application's SharedPreferences, so it survives exit()/init()
 * and a restart: whether a certificate is activated, the user id it belongs to, the PIN, the count
 * of wrong PINs in a row, whether the certificate is locked (after MAX_PIN_TRIES wrong PINs in a
 * row), and the properties set on it. The session state lives from init() to exit(): initialized,
 * suspended, logged in (by a right PIN), and the transaction pushed to the device and not yet
 * answered.
 *
 * Every call returns with the status its callback will carry. Its callbacks are delivered
 * afterwards, in order, on the main looper, through SdkEventDispatcher's notifiers (ints in, enums
 * out), which pass them to the listener AstSdkFactory registered. Statuses: INVALID_STATE for a
 * call outside a session (before init() or after exit(), or without a login where one is needed);
 * UNKNOWN_CERTIFICATE when the device holds no certificate of the named user, or the bank no
 * longer knows it; WRONG_CREDENTIALS for an activation code the bank refuses or a locked
 * certificate; INVALID_PIN for a wrong PIN; APP_REGISTERED for an activation on a device that
 * already holds a certificate; USER_CANCEL and USER_CONFIRMATION_TIMEOUT for a transaction or PIN
 * change the user cancelled or let time out; INTERNAL_ERROR when the bank cannot be reached.
 * Locking is also reported as an alert: 500/30 when the last try is used up, 500/29 when a locked
 * certificate is used.
 *
 * The bank's AST service (AstServer) checks activation codes, hands out the one-time login token
 * and the operation waiting for approval at each login, and takes the user's answer. While a login
 * lasts, the device asks the bank every POLL_MILLIS for an operation waiting for the
 * user's approval (the real SDK keeps a connection to its server) and pushes it as the bank's
 * push would; the asking stops with the login, or when the bank cannot be reached. Static hooks
 * stand for the rest of the bank's side: pushTransaction (the bank asks a logged-in user to
 * approve an operation), alert and report.
 */
public final class AstSdkStandIn implements AstSdk {

    /**
     * Wrong PINs in a row after which the certificate is locked until a reactivation.
     */
    public static final int MAX_PIN_TRIES = 3;

    /*
     * Alert code and details as ASTManager.onAlert reads them.
     */
    private static final int ALERT_CERTIFICATE = 500;
    private static final int CERTIFICATE_LOCKED = 29;
    private static final int RETRY_COUNT_EXCEEDED = 30;

    private static final String PREFERENCES = "ast_sdk_stand_in";
    private static final String ACTIVATED = "activated";
    private static final String USER_ID = "userId";
    private static final String PIN = "pin";
    private static final String WRONG_PINS = "wrongPins";
    private static final String LOCKED = "locked";
    private static final String PROPERTY = "property.";
    /** Milliseconds between the logged-in device's asks for a transaction waiting for approval. */
    private static final long POLL_MILLIS = 300;

    private static AstSdkStandIn current;

    private final SharedPreferences store;
    private final AstServer server;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean initialized;
    private boolean suspended;
    private boolean loggedIn;
    private String pendingTransaction;
    /** The bank's id of the pending transaction; null for one pushed through pushTransaction. */
    private String pendingTransactionId;
    /** The thread asking the bank for transactions waiting for approval, while a login lasts. */
    private Thread poller;

    private AstSdkStandIn(Context context) {
        store = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        server = new AstServer(context);
    }

    static synchronized AstSdkStandIn create(Context context) {
        current = new AstSdkStandIn(context);
        return current;
    }

    private static synchronized AstSdkStandIn current() {
        return current;
    }

    // ---------------------------------------------------------------------------------------
    // Life cycle
    // ---------------------------------------------------------------------------------------

    /**
     * Starts a session: OK, then onLoginBegin with the certificate's user when the device is
     * activated, or onActivationBegin when it is not. May be called again without exit().
     */
    @Override
    public synchronized AstStatus init(String language, byte[] appVersion, String appName) {
        initialized = true;
        suspended = false;
        loggedIn = false;
        pendingTransaction = null;
        if (isActivated()) {
            deliverLoginBegin(AstDeviceType.VIRTUALDEVICE, store.getString(USER_ID, null));
        } else {
            final int device = AstDeviceType.VIRTUALDEVICE.getKey();
            deliver(() -> SdkEventDispatcher.ActivationBeginNotifier.activationBegin(device));
        }
        return AstStatus.OK;
    }

    /**
     * Ends the session (and its login); the device's state stays. No callback.
     */
    @Override
    public synchronized AstStatus exit(int reason) {
        initialized = false;
        suspended = false;
        loggedIn = false;
        pendingTransaction = null;
        return AstStatus.OK;
    }

    @Override
    public synchronized AstStatus suspend() {
        if (!initialized) {
            return AstStatus.INVALID_STATE;
        }
        suspended = true;
        return AstStatus.OK;
    }

    @Override
    public synchronized AstStatus resume() {
        if (!initialized) {
            return AstStatus.INVALID_STATE;
        }
        if (!suspended) {
            return AstStatus.NOT_SUSPENDED;
        }
        suspended = false;
        return AstStatus.OK;
    }

    // ---------------------------------------------------------------------------------------
    // Certificate
    // ---------------------------------------------------------------------------------------

    /**
     * Activates a certificate for userId with this PIN: onActivationEnd, then on OK onLoginBegin
     * with userId.
     */
    @Override
    public synchronized AstStatus doActivation(AstDeviceType deviceType, String pin, String userId,
                                               String activationCode) {
        final AstStatus status;
        if (!initialized) {
            status = AstStatus.INVALID_STATE;
        } else if (isActivated()) {
            status = AstStatus.APP_REGISTERED;
        } else {
            status = checkCode(userId, activationCode);
        }
        if (status == AstStatus.OK) {
            store.edit().putBoolean(ACTIVATED, true).putString(USER_ID, userId).putString(PIN, pin)
                    .putInt(WRONG_PINS, 0).putBoolean(LOCKED, false).commit();
        }
        final int device = deviceType.getKey();
        deliver(() -> SdkEventDispatcher.ActivationEndNotifier.activationEnd(device, status.getKey()));
        if (status == AstStatus.OK) {
            deliverLoginBegin(deviceType, userId);
        }
        return status;
    }

    /**
     * Renews userId's certificate on this device with a new PIN (forgotten PIN, locked
     * certificate): unlocks it and ends any login. onReActivationEnd.
     */
    @Override
    public synchronized AstStatus doReactivation(String pin, String userId, String activationCode) {
        final AstStatus status;
        if (!initialized) {
            status = AstStatus.INVALID_STATE;
        } else if (!holdsCertificateOf(userId)) {
            status = AstStatus.UNKNOWN_CERTIFICATE;
        } else {
            status = checkCode(userId, activationCode);
        }
        if (status == AstStatus.OK) {
            store.edit().putString(PIN, pin).putInt(WRONG_PINS, 0).putBoolean(LOCKED, false).commit();
            loggedIn = false;
        }
        deliver(() -> SdkEventDispatcher.ReActivationEndNotifier.reActivationEnd(status.getKey()));
        return status;
    }

    /**
     * Removes userId's certificate (and its properties) from the device and ends any login.
     * onDeactivateEnd with userId.
     */
    @Override
    public synchronized AstStatus doDeactivate(String userId) {
        final AstStatus status;
        if (!initialized) {
            status = AstStatus.INVALID_STATE;
        } else if (!holdsCertificateOf(userId)) {
            status = AstStatus.UNKNOWN_CERTIFICATE;
        } else {
            store.edit().clear().commit();
            loggedIn = false;
            pendingTransaction = null;
            server.deactivate(userId);
            status = AstStatus.OK;
        }
        final List<String> userIds = Collections.singletonList(userId);
        deliver(() -> SdkEventDispatcher.DeactivateEndNotifier.deactivateEnd(status.getKey(), userIds));
        return status;
    }

    // ---------------------------------------------------------------------------------------
    // Login and PIN
    // ---------------------------------------------------------------------------------------

    /**
     * Logs userId in with the PIN: onLoginEnd with the PIN tries left and, on OK, the bank's
     * one-time login token. An operation the bank has waiting for approval comes first
     * (onTransactionBlockBegin, onTransactionBegin), so the screen that logged in finds it waiting
     * when the login ends. A wrong PIN that uses up the last try locks the certificate (alert
     * 500/30); a login with a locked certificate is refused (alert 500/29).
     */
    @Override
    public synchronized AstStatus doLogin(AstDeviceType deviceType, char[] pin, String userId) {
        final AstStatus status;
        String otp = null;
        int triesLeft = MAX_PIN_TRIES - store.getInt(WRONG_PINS, 0);
        int alertDetail = 0;
        if (!initialized) {
            status = AstStatus.INVALID_STATE;
        } else if (!holdsCertificateOf(userId)) {
            status = AstStatus.UNKNOWN_CERTIFICATE;
        } else if (store.getBoolean(LOCKED, false)) {
            status = AstStatus.WRONG_CREDENTIALS;
            triesLeft = 0;
            alertDetail = CERTIFICATE_LOCKED;
        } else if (new String(pin).equals(store.getString(PIN, null))) {
            store.edit().putInt(WRONG_PINS, 0).commit();
            triesLeft = MAX_PIN_TRIES;
            JSONObject answer = server.login(userId);
            if (answer == null) {
                status = AstStatus.INTERNAL_ERROR;
            } else if (!AstServer.isSuccess(answer)) {
                status = AstStatus.UNKNOWN_CERTIFICATE;
            } else {
                loggedIn = true;
                startPolling(userId);
                otp = answer.optString("LoginOtp");
                JSONObject waiting = answer.optJSONObject("Transaction");
                if (waiting != null) {
                    pendingTransactionId = waiting.optString("Id");
                    push(waiting.optString("Info"), waiting.optInt("Timeout"));
                }
                status = AstStatus.OK;
            }
        } else {
            triesLeft = countWrongPin();
            if (triesLeft == 0) {
                alertDetail = RETRY_COUNT_EXCEEDED;
            }
            status = AstStatus.INVALID_PIN;
        }
        final int device = deviceType.getKey();
        final String loginOtp = otp;
        final int retryCounter = triesLeft;
        deliver(() -> SdkEventDispatcher.LoginEndNotifier.loginEnd(device, status.getKey(), loginOtp,
                userId, retryCounter, 0));
        deliverCertificateAlert(deviceType, alertDetail);
        return status;
    }

    /**
     * Opens a PIN change; needs a login. onPinChangeBegin.
     */
    @Override
    public synchronized AstStatus doPinChangeRequest(AstDeviceType deviceType) {
        final AstStatus status = initialized && loggedIn ? AstStatus.OK : AstStatus.INVALID_STATE;
        final int device = deviceType.getKey();
        deliver(() -> SdkEventDispatcher.PinChangeBeginNotifier.pinChangeBegin(device, status.getKey()));
        return status;
    }

    /**
     * Replaces the PIN when currentPin is right; needs a login. onPinChangeEnd with the PIN tries
     * left. A wrong currentPin counts as a wrong PIN, as in doLogin.
     */
    @Override
    public synchronized AstStatus doPinChange(AstDeviceType deviceType, AstConfirmation confirmation,
                                              String currentPin, String newPin) {
        final AstStatus status;
        int triesLeft = MAX_PIN_TRIES - store.getInt(WRONG_PINS, 0);
        int alertDetail = 0;
        if (!initialized || !loggedIn) {
            status = AstStatus.INVALID_STATE;
        } else if (confirmation == AstConfirmation.CANCEL) {
            status = AstStatus.USER_CANCEL;
        } else if (confirmation == AstConfirmation.TIMEOUT) {
            status = AstStatus.USER_CONFIRMATION_TIMEOUT;
        } else if (!store.getString(PIN, "").equals(currentPin)) {
            triesLeft = countWrongPin();
            if (triesLeft == 0) {
                alertDetail = RETRY_COUNT_EXCEEDED;
            }
            status = AstStatus.INVALID_PIN;
        } else if (newPin == null || newPin.isEmpty()) {
            status = AstStatus.INVALID_NEW_PIN_FORMAT;
        } else {
            store.edit().putString(PIN, newPin).putInt(WRONG_PINS, 0).commit();
            triesLeft = MAX_PIN_TRIES;
            status = AstStatus.OK;
        }
        final int device = deviceType.getKey();
        final int counter = triesLeft;
        deliver(() -> SdkEventDispatcher.PinChangeEndNotifier.pinChangeEnd(device, status.getKey(),
                counter));
        deliverCertificateAlert(deviceType, alertDetail);
        return status;
    }

    // ---------------------------------------------------------------------------------------
    // Properties
    // ---------------------------------------------------------------------------------------

    /**
     * Opens a property change; needs a login. onSetPropertyBegin.
     */
    @Override
    public synchronized AstStatus doSetPropertyRequest(AstDeviceType deviceType) {
        final AstStatus status = initialized && loggedIn ? AstStatus.OK : AstStatus.INVALID_STATE;
        final int device = deviceType.getKey();
        deliver(() -> SdkEventDispatcher.SetPropertyBeginNotifier.setPropertyBegin(device,
                status.getKey()));
        return status;
    }

    /**
     * Stores the property (a UTF-8 text) with the certificate; needs a login. onSetPropertyEnd.
     */
    @Override
    public synchronized AstStatus doSetProperty(AstDeviceType deviceType, String key, byte[] value,
                                                AstPropertyType propertyType,
                                                AstPropertyOwner propertyOwner, int validity,
                                                int flags) {
        final AstStatus status;
        if (!initialized || !loggedIn) {
            status = AstStatus.INVALID_STATE;
        } else {
            store.edit().putString(PROPERTY + key, new String(value, StandardCharsets.UTF_8)).commit();
            status = AstStatus.OK;
        }
        final int device = deviceType.getKey();
        deliver(() -> SdkEventDispatcher.SetPropertyEndNotifier.setPropertyEnd(device, status.getKey(),
                0, 0));
        return status;
    }

    // ---------------------------------------------------------------------------------------
    // Transactions
    // ---------------------------------------------------------------------------------------

    /**
     * Answers the transaction pushed to the device: OK (approved), USER_CANCEL or
     * USER_CONFIRMATION_TIMEOUT, then onTransactionBlockEnd. With no transaction waiting,
     * onTransactionEnd with INVALID_STATE only.
     */
    @Override
    public synchronized AstStatus doTransaction(AstDeviceType deviceType, AstConfirmation confirmation,
                                                String transactionInfo) {
        final int device = deviceType.getKey();
        if (!initialized || pendingTransaction == null) {
            final int invalid = AstStatus.INVALID_STATE.getKey();
            deliver(() -> SdkEventDispatcher.TransactionEndNotifier.transactionEnd(device, invalid));
            return AstStatus.INVALID_STATE;
        }
        final AstStatus status;
        if (confirmation == AstConfirmation.OK) {
            status = AstStatus.OK;
        } else if (confirmation == AstConfirmation.CANCEL) {
            status = AstStatus.USER_CANCEL;
        } else {
            status = AstStatus.USER_CONFIRMATION_TIMEOUT;
        }
        if (pendingTransactionId != null) {
            server.transactionResult(store.getString(USER_ID, null), pendingTransactionId, status);
        }
        pendingTransaction = null;
        pendingTransactionId = null;
        deliver(() -> SdkEventDispatcher.TransactionEndNotifier.transactionEnd(device, status.getKey()));
        deliver(() -> SdkEventDispatcher.TransactionBlockEndNotifier.transactionBlockEnd(device));
        return status;
    }

    // ---------------------------------------------------------------------------------------
    // The bank's side (hooks for the stand-in bank and for tests)
    // ---------------------------------------------------------------------------------------

    /**
     * The bank asks the user to approve an operation on the activated device:
     * onTransactionBlockBegin(timeoutSeconds), then onTransactionBegin(transactionInfo,
     * CONFIRMATION_REQUIRED). transactionInfo is "?text" for a login approval, otherwise
     * "Label: value, Label: value" pairs; AstTransactionActivity needs it non-empty and
     * timeoutSeconds at least 4. Answers false, delivering nothing, when no session is running or
     * the device holds no certificate.
     */
    public static boolean pushTransaction(String transactionInfo, int timeoutSeconds) {
        AstSdkStandIn sdk = current();
        return sdk != null && sdk.pushFromBank(transactionInfo, timeoutSeconds);
    }

    /**
     * Delivers onAlert(VIRTUALDEVICE, alertCode, alertDetail), e.g. 300 for an expired session.
     */
    public static void alert(int alertCode, int alertDetail) {
        AstSdkStandIn sdk = current();
        if (sdk != null) {
            sdk.deliverAlert(AstDeviceType.VIRTUALDEVICE, alertCode, alertDetail);
        }
    }

    /**
     * Delivers onReport(VIRTUALDEVICE, reportCode).
     */
    public static void report(final int reportCode) {
        AstSdkStandIn sdk = current();
        if (sdk != null) {
            final int device = AstDeviceType.VIRTUALDEVICE.getKey();
            sdk.deliver(() -> SdkEventDispatcher.ReportNotifier.report(device, reportCode));
        }
    }

    private synchronized boolean pushFromBank(String transactionInfo, int timeoutSeconds) {
        if (!initialized || !isActivated()) {
            return false;
        }
        pendingTransactionId = null;
        push(transactionInfo, timeoutSeconds);
        return true;
    }

    private void startPolling(final String userId) {
        if (poller == null) {
            poller = new Thread(() -> poll(userId), "ast-poll");
            poller.setDaemon(true);
            poller.start();
        }
    }

    /**
     * Asks the bank, while userId's login lasts on the current device, for an operation (a banking transaction or a web login)
     * waiting for approval, and pushes it when none is pending on the device.
     */
    private void poll(String userId) {
        while (true) {
            try {
                Thread.sleep(POLL_MILLIS);
            } catch (InterruptedException e) {
                stopPolling();
                return;
            }
            synchronized (this) {
                if (!loginLasts(userId)) {
                    poller = null;
                    return;
                }
                if (pendingTransaction != null || suspended) {
                    continue;
                }
            }
            JSONObject answer = server.pendingTransaction(userId);
            synchronized (this) {
                if (answer == null || !loginLasts(userId)) {
                    poller = null;
                    return;
                }
                JSONObject waiting = answer.optJSONObject("Transaction");
                if (waiting != null && pendingTransaction == null) {
                    pendingTransactionId = waiting.optString("Id");
                    push(waiting.optString("Info"), waiting.optInt("Timeout"));
                }
            }
        }
    }

    private synchronized void stopPolling() {
        poller = null;
    }

    private boolean loginLasts(String userId) {
        return current() == this && initialized && loggedIn && holdsCertificateOf(userId);
    }

    private void push(final String transactionInfo, final int timeoutSeconds) {
        pendingTransaction = transactionInfo;
        final int device = AstDeviceType.VIRTUALDEVICE.getKey();
        final int confirmationType = AstConfirmationType.CONFIRMATION_REQUIRED.getKey();
        deliver(() -> SdkEventDispatcher.TransactionBlockBeginNotifier.transactionBlockBegin(device,
                timeoutSeconds));
        deliver(() -> SdkEventDispatcher.TransactionBeginNotifier.transactionBegin(device,
                transactionInfo, confirmationType));
    }

    // ---------------------------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------------------------

    private boolean isActivated() {
        return store.getBoolean(ACTIVATED, false);
    }

    private boolean holdsCertificateOf(String userId) {
        return isActivated() && userId != null && userId.equals(store.getString(USER_ID, null));
    }

    /**
     * Counts a wrong PIN and answers the tries left; the last one locks the certificate and ends
     * the login.
     */
    private int countWrongPin() {
        int wrongPins = store.getInt(WRONG_PINS, 0) + 1;
        boolean locked = wrongPins >= MAX_PIN_TRIES;
        store.edit().putInt(WRONG_PINS, wrongPins).putBoolean(LOCKED, locked).commit();
        if (locked) {
            loggedIn = false;
        }
        return Math.max(0, MAX_PIN_TRIES - wrongPins);
    }

    /**
     * The bank's answer to an activation code for userId: OK, WRONG_CREDENTIALS when it refuses
     * the code, INTERNAL_ERROR when it cannot be reached.
     */
    private AstStatus checkCode(String userId, String activationCode) {
        JSONObject answer = server.activate(userId, activationCode);
        if (answer == null) {
            return AstStatus.INTERNAL_ERROR;
        }
        return AstServer.isSuccess(answer) ? AstStatus.OK : AstStatus.WRONG_CREDENTIALS;
    }

    private void deliverLoginBegin(AstDeviceType deviceType, String userId) {
        final int device = deviceType.getKey();
        final List<String> userIds = Collections.singletonList(userId);
        deliver(() -> SdkEventDispatcher.LoginBeginNotifier.loginBegin(device, userIds));
    }

    private void deliverCertificateAlert(AstDeviceType deviceType, int alertDetail) {
        if (alertDetail != 0) {
            deliverAlert(deviceType, ALERT_CERTIFICATE, alertDetail);
        }
    }

    private void deliverAlert(AstDeviceType deviceType, final int alertCode, final int alertDetail) {
        final int device = deviceType.getKey();
        deliver(() -> SdkEventDispatcher.AlertNotifier.alert(device, alertCode, alertDetail));
    }

    /**
     * Posts a notifier call to the main looper, so it runs after the current call has returned
     * and in the order posted.
     */
    private void deliver(Runnable notifierCall) {
        mainHandler.post(notifierCall);
    }
}
