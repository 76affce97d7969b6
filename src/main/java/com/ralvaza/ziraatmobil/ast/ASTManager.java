/*
 * Wraps one SDK instance behind a single listener object. Screens issue commands such as
 * activation, login, transactions, PIN change, properties and deactivation through this manager.
 * It registers the caller's interface on the App's listener lists before calling the SDK, and the
 * SDK callbacks then trigger those lists or drive screens directly. Several fields are shared by
 * both sides: the app-level status, the current activity used for main-looper handlers and
 * dialogs, the user id in MobileSession, transaction info and timeout, and a counter of resumed
 * activities that decides when the SDK is suspended or resumed. initAst creates the SDK on first
 * use, exits it when the status is past INITIALIZED, then inits it again; several callbacks re-run
 * it after deactivation, reactivation or certain alerts.
 */
package com.ralvaza.ziraatmobil.ast;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.selrira.midapp.ast.api.AstSdk;
import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.api.enums.AstCheckPinReason;
import com.selrira.midapp.ast.api.enums.AstConfigParameter;
import com.selrira.midapp.ast.api.enums.AstConfirmation;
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
import com.selrira.midapp.ast.sdk.AstSdkFactory;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.beforelogin.WelcomeScreenActivity;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.login.SecondLoginWithAstActivity;
import com.ralvaza.ziraatmobil.activity.security.AstTransactionActivity;
import com.ralvaza.ziraatmobil.activity.security.ChooseAstOpActivity;
import com.ralvaza.ziraatmobil.app.App;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.ast.enums.ASTActivationStatus;
import com.ralvaza.ziraatmobil.ast.enums.ASTAlertStatus;
import com.ralvaza.ziraatmobil.ast.enums.ASTLoginStatus;
import com.ralvaza.ziraatmobil.ast.enums.ASTStatus;
import com.ralvaza.ziraatmobil.ast.enums.ASTTransactionStatus;
import com.ralvaza.ziraatmobil.ast.interfaces.ActivationInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.ChangePinInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.ChangePinRequestInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.DeactivationInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.LoginInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.ReactivationInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.SetPropertyInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.SetPropertyRequestInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.TransactionInterface;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.model.AfterLoginModel;
import com.ralvaza.ziraatmobil.model.AuthenticationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.Constants;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

import org.json.JSONObject;

/*
 * ASTManager class is used for AST functionality
 * implements AstSdkListener to get callbacks
 * setter/getters available for necessary AST values and status
 * 
 */

public class ASTManager implements AstSdkListener {

    /**
     * Singleton slot filled lazily by getInstance; initAst passes this same instance to the SDK
     * factory as the listener, so it must be set before the SDK is created.
     */
    private static ASTManager astManager;
    /*
     * astSdk used globally
     */
    public AstSdk astSdk;
    /**
     * Number of activities currently between onResume and onPause, changed only inside runnables
     * posted to the main looper; moving from 0 to 1 resumes the SDK and falling back to 0 suspends
     * it.
     */
    private int onAirActivityCounter = 0;
    /**
     * Set by deactivateAst and read in the log line written when onLoginBegin performs the
     * deferred deactivation.
     */
    private boolean justDeactivate = false;
    /**
     * Recorded by loginWithAst so screens can tell which login path started the current SDK login.
     */
    private boolean fromFirstLogin = false;
    /*
     * ast value and status
     */
    private ASTStatus appAstStatus;
    /**
     * Last alert classification set by onAlert; onActivationEnd resets it to DEFAULT.
     */
    private ASTAlertStatus astAlertStatus;
    private ASTLoginStatus astLoginStatus;
    private ASTTransactionStatus astTransactionStatus;
    private ASTActivationStatus astActivationStatus;
    /**
     * Text of the transaction being confirmed, stored by onTransactionBegin and passed to the
     * transaction screen; starts empty so the getter never returns null before the first
     * transaction.
     */
    String transactionInfo = "";
    /**
     * App instance that owns the listener lists each callback triggers, and the context used for
     * the SDK factory and for package info in setUpAst.
     */
    private App ralvazaApplication;
    /*
     * currentActivity used to understand current shown activity
     */
    private Activity currentActivity;
    /*
     * timeout of the last transaction block, passed to the transaction screen
     */
    private int lastTransactionTimeout;

    /**
     * Does not set appAstStatus, so callers that build an instance directly get a null status
     * until something sets it; getInstance sets CONSTRUCTED for the shared instance.
     */
    public ASTManager(App applicaiton) {
        this.ralvazaApplication = applicaiton;
    }

    /*
     * returns singleton astManager
     */
    public static ASTManager getInstance(App applicaiton) {
        // The first call stores the given App; later calls ignore their argument and return the
        // same manager.
        if (astManager != null) {
            return astManager;
        } else {
            astManager = new ASTManager(applicaiton);
            // CONSTRUCTED is the starting status that initAst compares against; without it
            // getAppAstStatus() would be null and initAst's ordinal check would throw.
            astManager.setAppAstStatus(ASTStatus.CONSTRUCTED);
            return astManager;
        }
    }

    /**
     * Answers the SDK's configuration queries with fixed values; any parameter not listed, or any
     * exception, yields an empty string, so the SDK never receives null from here.
     */
    @Override
    public Object getAppConfigParameter(AstConfigParameter parameter) {
        try {
            switch (parameter) {
                case WHITELIST:
                    return false;

                case USE_DEVICE_NAME_HARDWARE:
                case USE_DEVICE_NAME_SOFTWARE:
                    return false;

                case CERTIFICATE_POLICY:
                    return "software";

                case CONNECTION_RETRY_COUNTER:
                    // Retry count and retry interval are both 5 and the busy timeout is 600; units
                    // are whatever the SDK defines for these parameters.
                    return 5;

                case CONNECTION_RETRY_INTERVAL:
                    return 5;

                case SERVER_BUSY_TIMEOUT:
                    return 600;

                case CONFIG_BUNDLE:
                    return "";

                case ALLOW_OFFLINE_PIN_VERIFICATION:
                    return false;

                case WEB_VIEW_ERROR_PAGE:
                    return "http://www.google.com.tr";

                case ALLOWED_HOST_DEVICES:
                    return ".*";

                default:
                    return "";
            }

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The SDK reports that the device is not yet activated; the status becomes
     * READY_FOR_ACTIVATION so the UI can offer activation.
     */
    @Override
    public void onActivationBegin(AstDeviceType astDeviceType) {
        Log.d("ASTMANAGER", "onActivationBegin");
        ralvazaApplication.getASTManager().setAppAstStatus(ASTStatus.READY_FOR_ACTIVATION);

        // A pending deactivation request (from deactivateAst) is completed at once here, because a
        // device waiting for activation has nothing left to deactivate.
        if (ralvazaApplication.getDeactivationListener().size() != 0) {
            ralvazaApplication.getDeactivationListener().trigger();
        }

    }

    /**
     * Passes the raw SDK result to the App, which notifies activation listeners, then clears any
     * alert status left from earlier sessions.
     */
    @Override
    public void onActivationEnd(AstDeviceType astDeviceType, AstStatus astStatus) {
        Log.d("ASTMANAGER", "onActivationEnd" + astStatus.name());
        ralvazaApplication.astActivationCallback(astStatus);
        setAstAlertStatus(ASTAlertStatus.DEFAULT);
    }

    /**
     * Called when the device is already activated; the first user id in the list becomes the id
     * used by loginWithAst and deferred deactivation, so an empty list throws
     * IndexOutOfBoundsException here.
     */
    @Override
    public void onLoginBegin(AstDeviceType astDeviceType, List<String> userIds) {
        Log.d("ASTMANAGER", "onLoginBegin userId:" + userIds.get(0));
        this.setAppAstStatus(ASTStatus.READY_FOR_LOGIN);
        MobileSession.userIdFromAst = userIds.get(0);

        // When deactivateAst queued a listener and re-initialised the SDK, this is where the
        // actual deactivation happens; onDeactivateEnd later triggers that listener and re-inits
        // again.
        if (ralvazaApplication.getDeactivationListener().size() != 0) {

            // Posted to the current activity's main looper, so currentActivity must be non-null
            // when the SDK calls back.
            Handler mainHandler = new Handler(getCurrentActivity().getMainLooper());

            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    ASTManager.this.setJustDeactivate(ASTManager.this.justDeactivate);
                    ASTManager.this.astSdk.doDeactivate(MobileSession.userIdFromAst);
                    Log.d("ASTMANAGER", "deactivateAst after init()(" + "  justDeactivate:"
                            + ASTManager.this.justDeactivate + ", userId:"
                            + MobileSession.userIdFromAst + " )");

                }
            };
            mainHandler.post(myRunnable);

        }
    }

    /**
     * Translates the SDK login result into ASTLoginStatus values for the login listeners, passing
     * along the one-time password the SDK produced.
     */
    @Override
    public void onLoginEnd(AstDeviceType astDeviceType, AstStatus astStatus, String loginOtp,
                           String userId, int retryCounter, int retryDelay) {

        Log.d("ASTMANAGER", "onLoginEnd: " + astStatus.name());

        // Every failed login is reported to the server; in developing mode successful ones are
        // reported as well.
        if (astStatus != AstStatus.OK || Constants.DEVELOPING_MODE)
            ErrorModel.logErrorToServer(getCurrentActivity(), "astLogin", "onLoginEnd",
                    astStatus.name());

        switch (astStatus) {
            case OK:
                // LOGGED_IN is set before the listeners run, so they already see the new status if
                // they read it.
                setAppAstStatus(ASTStatus.LOGGED_IN);
                ralvazaApplication.getLoginListener().trigger(ASTLoginStatus.LOGIN_COMPLETED,
                        loginOtp);
                break;
            // Both wrong credentials and an invalid PIN reach listeners as the same LOGIN_FAILED,
            // so screens cannot tell them apart.
            case WRONG_CREDENTIALS:
            case INVALID_PIN:
                ralvazaApplication.getLoginListener().trigger(ASTLoginStatus.LOGIN_FAILED, loginOtp);
                break;
            case UNKNOWN_CERTIFICATE:
                ralvazaApplication.getLoginListener().trigger(ASTLoginStatus.LOGIN_UNKNOWN_CERTIFICATE, loginOtp);
                break;

            // Any other status gets no listener call; the loading indicator is hidden and a
            // generic warning dialog is shown on the UI thread instead, which requires the current
            // activity to be a BaseActivity.
            default:
                Handler mainHandler = new Handler(currentActivity.getMainLooper());

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) getCurrentActivity()).hideLoading();
                        CommonDialog.showDialog(
                                getCurrentActivity(),
                                getCurrentActivity().getString(R.string.warning),"İşlem şu anda gerçekleştirilemiyor. Lütfen daha sonra tekrar deneyiniz." ,
                                getCurrentActivity().getAssets());
                    }
                };
                mainHandler.post(myRunnable);
                break;

        }
    }

    /**
     * The reactivation outcome is sent to the server as 1 for OK and 0 otherwise; exceptions from
     * that report are swallowed so the App callback and re-initialisation always run.
     */
    @Override
    public void onReActivationEnd(AstStatus status) {
        Log.d("ASTMANAGER", "onReActivationEnd");

        try {

            if (status == AstStatus.OK)
                AfterLoginModel.InactForgotMidentityPin(currentActivity, 1);
            else
                AfterLoginModel.InactForgotMidentityPin(currentActivity, 0);

        } catch (Exception e) {
        }

        ralvazaApplication.astReactivationCallback(status);
        // Re-initialising makes the SDK report its new state again through onActivationBegin or
        // onLoginBegin.
        this.initAst();
    }

    /**
     * Forwards the status of the PIN change request straight to the request listeners, whatever it
     * is.
     */
    @Override
    public void onPinChangeBegin(AstDeviceType astDeviceType, AstStatus astStatus) {
        Log.d("ASTMANAGER", "onPinChangeBegin: " + astStatus.name());
        ralvazaApplication.getChangePinRequestListener().trigger(astStatus);
    }

    /**
     * Reports success as 1 or failure as 0 to the server before dispatching; a failed report is
     * ignored so the switch below still runs.
     */
    @Override
    public void onPinChangeEnd(AstDeviceType astDeviceType, AstStatus status, int counter) {
        Log.d("ASTMANAGER", "onPinChangeEnd: " + status.name());

        try {

            if (status == AstStatus.OK)
                AfterLoginModel.InactChangeMidentityPin(currentActivity, 1);
            else
                AfterLoginModel.InactChangeMidentityPin(currentActivity, 0);

        } catch (Exception e) {
        }

        switch (status) {
            case OK:
                ralvazaApplication.getChangePinListener().trigger(status);
                break;

            // A wrong current PIN and a badly formatted new PIN both show the same wrong-PIN
            // dialog and do not notify the change-PIN listeners; other non-OK statuses are
            // silently dropped.
            case INVALID_PIN:
            case INVALID_NEW_PIN_FORMAT:

                Handler mainHandler = new Handler(currentActivity.getMainLooper());

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) getCurrentActivity()).hideLoading();
                        CommonDialog.showDialog(
                                getCurrentActivity(),
                                getCurrentActivity().getString(R.string.warning),
                                getCurrentActivity().getString(R.string.wrong_pin_message),
                                getCurrentActivity().getAssets());
                    }
                };
                mainHandler.post(myRunnable);
                break;

            default:
                break;
        }
    }

    @Override
    public void onServerConnection(AstDeviceType astDeviceType, AstConnectionState connectionState) {

        Log.d("ASTMANAGER", "onServerConnection ConnectionState: " + connectionState.name());
    }

    /**
     * Only CONNECTED, RECONNECTED and REACHABLE count as connected; any other state drops the
     * status back to READY_FOR_LOGIN.
     */
    @Override
    public void onDeviceConnection(AstDeviceType astDeviceType, AstConnectionState connectionState) {
        Log.d("ASTMANAGER", "onDeviceConnection ConnectionState: " + connectionState.name());

        boolean appConnected;
        appConnected = connectionState == AstConnectionState.CONNECTED || connectionState == AstConnectionState.RECONNECTED
                || connectionState == AstConnectionState.REACHABLE;

        if (!appConnected) {
            this.setAppAstStatus(ASTStatus.READY_FOR_LOGIN);

            Handler mainHandler = new Handler(currentActivity.getMainLooper());

            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    // A logged-in user is logged out through the activity; otherwise the AST entry
                    // points on the welcome or choose screens are disabled and the SDK is
                    // re-initialised to recover.
                    if (MobileSession.isLoggedin) {
                        ((BaseActivity) getCurrentActivity()).safeLogoutRequest();
                        Log.d("ASTMANAGER", "onDeviceConnection 1 ");
                    } else {

                        if (getCurrentActivity() instanceof WelcomeScreenActivity) {
                            ((WelcomeScreenActivity) getCurrentActivity()).disableAstButton();
                            Log.d("ASTMANAGER", "onDeviceConnection 2 ");
                        } else if (getCurrentActivity() instanceof ChooseAstOpActivity) {
                            Log.d("ASTMANAGER", "onDeviceConnection 3 ");
                            ((ChooseAstOpActivity) getCurrentActivity()).disableNothingLayout();
                        }
                        initAst();
                    }
                }
            };
            mainHandler.post(myRunnable);
        }
    }

    /**
     * Stores the block timeout so the transaction screen opened by onTransactionBegin can show it;
     * if no block began first, the value from the previous block (or 0) is used.
     */
    @Override
    public void onTransactionBlockBegin(AstDeviceType astDeviceType, int timeout) {
        Log.d("ASTMANAGER", "onTransactionBlockBegin: timeout = " + timeout);
        this.lastTransactionTimeout = timeout;

    }

    @Override
    public void onTransactionBlockEnd(AstDeviceType astDeviceType) {
        Log.d("ASTMANAGER", "onTransactionBlockEnd");
    }

    /**
     * Only transactions that need user confirmation open UI. On the second-login screen the
     * transaction is just marked waiting for that screen to handle; elsewhere the transaction
     * screen is started for a result with request code 99.
     */
    @Override
    public void onTransactionBegin(AstDeviceType astDeviceType,
                                   final String transactionInfo,
                                   final AstConfirmationType astConfirmationType) {
        Log.d("ASTMANAGER", "onTransactionBegin: " + transactionInfo);
        this.transactionInfo = transactionInfo;

        Handler mainHandler = new Handler(currentActivity.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {

                if (astConfirmationType == AstConfirmationType.CONFIRMATION_REQUIRED) {

                    if (getCurrentActivity() instanceof SecondLoginWithAstActivity) {
                        setAstTransactionStatus(ASTTransactionStatus.TRANSACTION_WAITING);
                    } else {
                        Intent intent = new Intent(getCurrentActivity(),
                                AstTransactionActivity.class);
                        // Reads the field rather than the parameter, so the value stored just
                        // above is what the screen receives.
                        intent.putExtra("transactionInfo", ASTManager.this.transactionInfo);
                        intent.putExtra("timeoutValue", lastTransactionTimeout);

                        getCurrentActivity()
                                .startActivityForResult(
                                        intent,
                                        99);
                    }

                }

            }
        };

        mainHandler.post(myRunnable);
    }

    /**
     * Failures are always reported to the server, and successes too in developing mode. Any status
     * except INVALID_STATE finishes the current activity with RESULT_OK and the status name as an
     * extra, posted to the main thread.
     */
    @Override
    public void onTransactionEnd(AstDeviceType astDeviceType, final AstStatus astStatus) {
        Log.d("ASTMANAGER", "onTransactionEnd: " + astStatus.name());

        if (astStatus != AstStatus.OK || Constants.DEVELOPING_MODE)
            ErrorModel.logErrorToServer(getCurrentActivity(), "astTransaction",
                    "onTransactionEnd", astStatus.name());

        if (astStatus != AstStatus.INVALID_STATE) {
            Handler mainHandler = new Handler(getCurrentActivity().getMainLooper());

            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    getCurrentActivity().setResult(Activity.RESULT_OK, intent);
                    intent.putExtra("astStatus", astStatus.name());
                    getCurrentActivity().finish();
                }
            };
            mainHandler.post(myRunnable);

        } else {
             // INVALID_STATE finishes the current activity directly on the calling thread with
             // result code 0, the value of Activity.RESULT_CANCELED.
             Intent intent = new Intent();
             this.getCurrentActivity().setResult(0, intent);
             this.getCurrentActivity().finish();
        }
    }

    @Override
    public void onDisplayMessage(AstDeviceType astDeviceType, String message,
                                 AstMessageType astMessageType) {
        Log.d("ASTMANAGER", "onDisplayMessage");

    }

    @Override
    public void onInfoHardwareDisplayMessageBegin() {
        Log.d("ASTMANAGER", "onInfoHardwareDisplayMessageBegin");
    }

    @Override
    public void onInfoHardwareDisplayMessageEnd() {
        Log.d("ASTMANAGER", "onInfoHardwareDisplayMessageEnd");
    }

    @Override
    public void onInfoHardwareTransactionBegin() {
        Log.d("ASTMANAGER", "onInfoHardwareTransactionBegin");
    }

    @Override
    public void onInfoHardwareTransactionEnd() {
        Log.d("ASTMANAGER", "onInfoHardwareTransactionEnd");
    }

    @Override
    public void onPinRequiredBegin(AstDeviceType astDeviceType, AstPinReason astPinReason) {
        Log.d("ASTMANAGER", "onPinRequiredBegin");
    }

    @Override
    public void onPinRequiredEnd(AstDeviceType astDeviceType, AstStatus astStatus, int counter) {
        Log.d("ASTMANAGER", "onPinRequiredEnd");
    }

    /**
     * Maps numeric alert code and detail pairs to ASTAlertStatus and always hands one status to
     * the App. For example, code 500 with detail 33 stores USER_TEMPORARLY_LOCKED, code 102 with
     * detail 261 stores AST_SESSION_TIMEOUT, and any unlisted pair only passes DEFAULT without
     * changing the stored alert status.
     */
    @Override
    public void onAlert(AstDeviceType astDeviceType, int alertCode, int alertDetail) {

        Log.d("ASTMANAGER", "onAlert " + alertCode + " " + alertDetail);

        switch (alertCode) {

            case 300:
                setAstAlertStatus(ASTAlertStatus.AST_SESSION_TIMEOUT);
                ralvazaApplication.processOnALert(ASTAlertStatus.AST_SESSION_TIMEOUT);

                break;

            case 102:
                switch (alertDetail) {

                    case 261:
                        setAstAlertStatus(ASTAlertStatus.AST_SESSION_TIMEOUT);
                        ralvazaApplication.processOnALert(ASTAlertStatus.AST_SESSION_TIMEOUT);

                        break;

                    default:
                        ralvazaApplication.processOnALert(ASTAlertStatus.DEFAULT);
                        break;

                }

                break;

            case 500:
                switch (alertDetail) {

                    case 30:
                        setAstAlertStatus(ASTAlertStatus.RETRY_COUNT_EXCEEDED);
                        ralvazaApplication.processOnALert(ASTAlertStatus.RETRY_COUNT_EXCEEDED);

                        break;

                    // Details 46 and 38 are the only alerts that also re-initialise the SDK after
                    // reporting a session timeout.
                    case 46:
                    case 38:
                        setAstAlertStatus(ASTAlertStatus.AST_SESSION_TIMEOUT);
                        ralvazaApplication.processOnALert(ASTAlertStatus.AST_SESSION_TIMEOUT);
                        this.initAst();
                        break;

                    case 29:
                        setAstAlertStatus(ASTAlertStatus.CERTIFICATE_LOCKED);
                        ralvazaApplication.processOnALert(ASTAlertStatus.CERTIFICATE_LOCKED);

                        break;

                    case 33:
                        setAstAlertStatus(ASTAlertStatus.USER_TEMPORARLY_LOCKED);
                        ralvazaApplication.processOnALert(ASTAlertStatus.USER_TEMPORARLY_LOCKED);

                        break;

                    default:
                        ralvazaApplication.processOnALert(ASTAlertStatus.DEFAULT);
                        break;

                }
                break;

            default:
                ralvazaApplication.processOnALert(ASTAlertStatus.DEFAULT);
                break;
        }
    }

    @Override
    public void onCertificateDataAvailable(AstDeviceType astDeviceType, byte[] certDev) {
        Log.d("ASTMANAGER", "onCertificateDataAvailable");

    }

    @Override
    public void onUrlBlocked(String url, AstUrlBlockedReason astUrlBlockedReason) {
        Log.d("ASTMANAGER", "onUrlBlocked");

    }

    @Override
    public void onTransportPinBegin(AstCheckPinReason checkPinReason) {
        Log.d("ASTMANAGER", "onTransportPinBegin");
    }

    @Override
    public void onTransportPinEnd(AstStatus astStatus) {
        Log.d("ASTMANAGER", "onTransportPinEnd");
    }

    @Override
    public void onPinUnblockBegin() {
        Log.d("ASTMANAGER", "onPinUnblockBegin");

    }

    @Override
    public void onPinUnblockEnd(AstStatus astStatus, int counter) {
        Log.d("ASTMANAGER", "onPinUnblockEnd");
    }

    @Override
    public void onSetPropertyBegin(AstDeviceType astDeviceType, AstStatus astStatus) {
        Log.d("ASTMANAGER", "onSetPropertyBegin: " + astStatus.name());
        ralvazaApplication.getSetPropertyRequestListener().trigger(astStatus);
    }

    @Override
    public void onSetPropertyEnd(AstDeviceType astDeviceType, AstStatus astStatus, int counter, int l) {
        Log.d("ASTMANAGER", "onSetPropertyEnd: " + astStatus.name() + "  " + l);
        ralvazaApplication.getSetPropertyListener().trigger(astStatus);
    }

    @Override
    public void onGetPropertyBegin(AstDeviceType astDeviceType, AstStatus astStatus) {
        Log.d("ASTMANAGER", "onGetPropertyBegin: " + astStatus.name());
    }

    @Override
    public void onGetPropertyEnd(AstDeviceType astDeviceType, AstStatus astStatus, byte[] bytes,
                                 AstPropertyType astPropertyType, int i, int i1) {
        Log.d("ASTMANAGER", "onGetPropertyEnd: " + astStatus.name());
    }

    @Override
    public void onInformationAvailable(AstContextType astContextType,
                                       AstInformationKey astInformationKey, Object o) {
        Log.d("ASTMANAGER", "onInformationAvailable");

    }

    /**
     * Only report code 1052 has an effect: when no user is logged in and the screen is neither the
     * welcome nor the second-login screen, the welcome screen is started with CLEAR_TOP so
     * activities above an existing instance are removed.
     */
    @Override
    public void onReport(AstDeviceType astDeviceType, int reportCode) {
        Log.d("ASTMANAGER", "onReport " + reportCode);

        if (reportCode == 1052) {
            try {
                if (!(getCurrentActivity() instanceof WelcomeScreenActivity) && !(getCurrentActivity() instanceof SecondLoginWithAstActivity)) {
                    if (!MobileSession.isLoggedin) {
                        Intent tabIntent = new Intent(getCurrentActivity(), WelcomeScreenActivity.class);
                        tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getCurrentActivity().startActivity(tabIntent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Completes a deactivation started by onLoginBegin: notifies the waiting listeners, then
     * re-initialises so the SDK starts over from its new, deactivated state. An empty user id list
     * throws before the listeners run.
     */
    @Override
    public void onDeactivateEnd(AstStatus astStatus, List<String> userId) {

        Log.d("ASTMANAGER",
                "onDeactivateEnd: " + astStatus.name() + " " + userId.get(0));
        ralvazaApplication.getDeactivationListener().trigger();
        this.initAst();
    }

    @Override
    public void onDetectHwDevicesEnd(AstStatus astStatus, List<String> list) {
        Log.d("ASTMANAGER", "onDetectHwDevicesEnd");
    }

    @Override
    public void onConnectHwDeviceEnd(AstStatus astStatus) {
        Log.d("ASTMANAGER", "onConnectHwDeviceEnd");
    }

    @Override
    public void onDisconnectHwDeviceEnd(AstStatus astStatus) {
        Log.d("ASTMANAGER", "onDisconnectHwDeviceEnd");
    }

    @Override
    public void appExit(int i) {
        Log.d("ASTMANAGER", "appExit");
    }

    @Override
    public void onRegisterOfflineFunctionsEnd(AstStatus astStatus) {
        Log.d("ASTMANAGER", "onRegisterOfflineFunctionsEnd");
    }

    @Override
    public void onPropertySynchronization(String regId,
                                          AstPropertyOwner astPropertyOwner,
                                          AstPropertySynchronizationDirection astPropertySynchronizationDirection, AstStatus astStatus) {
        Log.d("ASTMANAGER", "onPropertySynchronization");
    }

    @Override
    public void onBusyBegin() {
        Log.d("ASTMANAGER", "onBusyBegin");
    }

    @Override
    public void onBusyEnd() {
        Log.d("ASTMANAGER", "onBusyEnd");
    }

    @Override
    public void onSetUserIdEnd(AstStatus astStatus) {
        Log.d("ASTMANAGER", "onSetUserIdEnd");
    }

    public ASTTransactionStatus getAstTransactionStatus() {
        return astTransactionStatus;
    }

    public void setAstTransactionStatus(ASTTransactionStatus astTransactionStatus) {
        this.astTransactionStatus = astTransactionStatus;
    }

    public ASTLoginStatus getAstLoginStatus() {
        return astLoginStatus;
    }

    public void setAstLoginStatus(ASTLoginStatus astLoginStatus) {
        this.astLoginStatus = astLoginStatus;
    }

    public ASTAlertStatus getAstAlertStatus() {
        return astAlertStatus;
    }

    public void setAstAlertStatus(ASTAlertStatus astAlertStatus) {
        this.astAlertStatus = astAlertStatus;
    }

    public ASTActivationStatus getAstActivationStatus() {
        return astActivationStatus;
    }

    public void setAstActivationStatus(ASTActivationStatus astActivationStatus) {
        this.astActivationStatus = astActivationStatus;
    }

    public ASTStatus getAppAstStatus() {
        return appAstStatus;
    }

    /**
     * Every status change goes through here so each transition is logged; passing null throws on
     * the log line after the field is already set.
     */
    public void setAppAstStatus(ASTStatus appAstStatus) {
        this.appAstStatus = appAstStatus;
        Log.d("ASTMANAGER", "ASTStatus: " + appAstStatus.toString());
    }

    public App getRalvazaApplication() {
        return ralvazaApplication;
    }

    public void setRalvazaApplication(App ralvazaApplication) {
        this.ralvazaApplication = ralvazaApplication;
    }

    /**
     * Must be kept up to date by screens: every callback and command that posts to a main-looper
     * Handler, shows a dialog or finishes a screen uses this activity.
     */
    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    /*
     * activation commands
     * 
     */
    public void doAstActivation(final String pin, final String userId, final String activationCode,
                                final ActivationInterface activationInterface) {
        Handler mainHandler = new Handler(getCurrentActivity().getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                ralvazaApplication.getActivationListener().addListener(activationInterface);
                astSdk.doActivation(AstDeviceType.VIRTUALDEVICE, pin, userId, activationCode);

            }
        };
        mainHandler.post(myRunnable);
        // Logged when the request is queued, not when it runs; the PIN and activation code are
        // kept out of the log.
        Log.d("ASTMANAGER", "doAstActivation (" + " userId:" + userId + " )");
    }

    /**
     * Same pattern as activation; the result arrives in onReActivationEnd, which reports it,
     * notifies the App and re-initialises.
     */
    public void doReactivation(final String pin, final String userId, final String activationCode,
                               final ReactivationInterface activationInterface) {
        Handler mainHandler = new Handler(getCurrentActivity().getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                ralvazaApplication.getReactivationListener().addListener(activationInterface);
                astSdk.doReactivation(pin, userId, activationCode);
            }
        };
        mainHandler.post(myRunnable);

        Log.d("ASTMANAGER", "doReactivation (" + " userId:" + userId + " )");
    }

    /*
     * deactivate commands
     * 
     */
    public void deactivateAst(boolean justDeactivate, DeactivationInterface deactivationInterface) {
        this.setJustDeactivate(justDeactivate);
        ralvazaApplication.getDeactivationListener().addListener(deactivationInterface);
        this.initAst();
    }

    /*
     * transaction commands
     * 
     */
    public void doAstTransaction(AstConfirmation confirmationType, String transactionInfo,
                                 TransactionInterface transactionInterface) {

        ralvazaApplication.getTransactionListener().addListener(transactionInterface);
        astSdk.doTransaction(AstDeviceType.VIRTUALDEVICE, confirmationType, transactionInfo);
        Log.d("ASTMANAGER", "doAstTransaction (" + "  confirmationType:" + confirmationType.name()
                + " transactionInfo:" + transactionInfo + " )");

    }

    /*
     * login commands
     * 
     */
    public void loginWithAst(String pin, boolean fromfirstLogin,
                             LoginInterface loginInterface) {
        this.setFromFirstLogin(fromfirstLogin);
        ralvazaApplication.getLoginListener().addListener(loginInterface);
        astSdk.doLogin(AstDeviceType.VIRTUALDEVICE, pin.toCharArray(),
                MobileSession.userIdFromAst);
        Log.d("ASTMANAGER", "loginWithAst");
    }

    /*
     * changePin commands
     * 
     */

    public void doAstPinChangeRequest(ChangePinRequestInterface changePinRequestInterface) {
        ralvazaApplication.getChangePinRequestListener().addListener(changePinRequestInterface);
        astSdk.doPinChangeRequest(AstDeviceType.VIRTUALDEVICE);
        Log.d("ASTMANAGER", "doAstPinChangeRequest ");
    }

    public void doAstPinChange(AstConfirmation confirmation, String currentPin, String newPin, ChangePinInterface changePinInterface) {
        ralvazaApplication.getChangePinListener().addListener(changePinInterface);
        astSdk.doPinChange(AstDeviceType.VIRTUALDEVICE, confirmation, currentPin, newPin);
        Log.d("ASTMANAGER", "doAstPinChange (" + "  confirmation:" + confirmation.name() + " )");
    }

    public void doSetPropertyRequest(SetPropertyRequestInterface setPropertyRequestInterface) {
        ralvazaApplication.getSetPropertyRequestListener().addListener(
                setPropertyRequestInterface);
        astSdk.doSetPropertyRequest(AstDeviceType.VIRTUALDEVICE);

    }

    /**
     * The value is always stored as a UTF-8 string owned by the device, whatever the caller passes
     * as the type; the result arrives in onSetPropertyEnd.
     */
    public void doSetProperty(AstDeviceType astDeviceType, String propertyKey, byte[] value,
                              SetPropertyInterface setPropertyInterface) {
        Log.d("ASTMANAGER", "doSetProperty ");
        ralvazaApplication.getSetPropertyListener().addListener(setPropertyInterface);
        astSdk.doSetProperty(astDeviceType, propertyKey, value, AstPropertyType.UTF8STRING,
                AstPropertyOwner.OWNER_DEVICE, 10, 0);

    }

    public void setCurrentActivityForAst(Activity currentActivity) {
        try {
            setCurrentActivity(currentActivity);
        } catch (Exception e) {
        }
    }

    /*
     * onPause reduce number of running activity and suspend ast when it reaches zero
     * 
     */
    public void onPauseActivity(final Activity lastActivityForSet) {

        Handler mainHandler = new Handler(lastActivityForSet.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                onAirActivityCounter--;

                if (onAirActivityCounter == 0) {
                    Log.i("ASTMANAGER",
                            "onPauseActivity SDK suspended: "
                                    + onAirActivityCounter);
                    if (astSdk != null)
                        astSdk.suspend();
                }
            }
        };

        mainHandler.post(myRunnable);

    }

    /*
     * onResume resume ast (after a ping when logged in) if number of running activity
     * is equal to zero, then increase the number of running activity
     */
    public void onResumeActivity(final Activity lastActivityForSet) {

        Handler mainHandler = new Handler(lastActivityForSet.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {

                if (onAirActivityCounter == 0) {

                    Log.d("ASTMANAGER",
                            "onResumeActivity: " + onAirActivityCounter);

                    if (MobileSession.isLoggedin)
                    {
                        Ping ping = new Ping(lastActivityForSet, true);
                        ping.execute();
                    }
                    else
                        resumeAst(lastActivityForSet);
                }

                onAirActivityCounter++;
            }
        };
        mainHandler.post(myRunnable);
    }

    /*
     * init create a sdk if needed, exit it if already past initialized and set it up again
     */
    public void initAst() {

        Handler mainHandler = new Handler(getCurrentActivity().getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (astSdk == null) {
                        Log.d("ASTMANAGER", "getSdk called");
                        astSdk = AstSdkFactory.getSdk(
                                ralvazaApplication.getApplicationContext(), astManager);
                        Log.d("ASTMANAGER", "SDK  created");
                    }

                    if (getAppAstStatus().ordinal() > ASTStatus.INITIALIZED.ordinal())
                        exitAst();

                    setUpAst();

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including a version name setUpAst cannot parse, leaves the
                    // status at CONSTRUCTED so the next initAst starts from scratch.
                    setAppAstStatus(ASTStatus.CONSTRUCTED);
                }
            }
        };
        mainHandler.post(myRunnable);
    }

    /**
     * Same steps as initAst but run directly on the caller's thread, with no Handler and so no
     * need for a current activity.
     */
    public void initAstBackground() {

        try {
            if (astSdk == null) {
                Log.d("ASTMANAGER", "getSdk called");
                astSdk = AstSdkFactory.getSdk(ralvazaApplication.getApplicationContext(), astManager);
                Log.d("ASTMANAGER", "SDK  created");
            }

            if (getAppAstStatus().ordinal() > ASTStatus.INITIALIZED.ordinal())
                exitAst();

            setUpAst();

        } catch (Exception e) {
            e.printStackTrace();
            setAppAstStatus(ASTStatus.CONSTRUCTED);
        }
    }

    /*
     * exitAst exits ast sdk
     */
    public void exitAst() {
        try {
            astSdk.exit(0);
            setAppAstStatus(ASTStatus.CONSTRUCTED);
            Log.d("ASTMANAGER", "exitAst ");
        } catch (Exception e) {
            setAppAstStatus(ASTStatus.CONSTRUCTED);
        }
    }

    /*
     * setUpAst init ast and set icon color according to status
     */
    public void setUpAst() throws Exception {
        PackageInfo pInfo = ralvazaApplication.getPackageManager().getPackageInfo(
                ralvazaApplication.getPackageName(), 0);
        String[] seperatedVersionNumber = pInfo.versionName.split("\\.");

        byte[] appVersionNumber = new byte[6];
        appVersionNumber[0] = (byte) (int) Integer.valueOf(seperatedVersionNumber[0]);
        appVersionNumber[1] = (byte) (int) Integer.valueOf(seperatedVersionNumber[1]);

        int patchNumber = Integer.valueOf(seperatedVersionNumber[2]);

        appVersionNumber[2] = (byte) ((patchNumber & 0xff000000) / 0xffffff);
        appVersionNumber[3] = (byte) ((patchNumber & 0x00ff0000) / 0x00ffff);
        appVersionNumber[4] = (byte) ((patchNumber & 0x0000ff00) / 0x0000ff);
        appVersionNumber[5] = (byte) (patchNumber & 0x000000ff);

        AstStatus astStatus = astSdk.init("en", appVersionNumber, "RalvazaMobile");
        Log.d("ASTMANAGER", "SDK init response = " + astStatus.toString());

        // Only an OK init moves the status to INITIALIZED; any other result leaves the previous
        // status, which exitAst has already reset to CONSTRUCTED.
        if (astStatus == AstStatus.OK) {
            this.setAppAstStatus(ASTStatus.INITIALIZED);
        }

        // The welcome screen's icon colour is refreshed after every init attempt, successful or
        // not.
        if (getCurrentActivity() instanceof WelcomeScreenActivity)
            ((WelcomeScreenActivity) getCurrentActivity()).setAstIconColor();

    }

    public boolean isJustDeactivate() {
        return justDeactivate;
    }

    public void setJustDeactivate(boolean justDeactivate) {
        this.justDeactivate = justDeactivate;
    }

    public boolean isFromFirstLogin() {
        return fromFirstLogin;
    }

    public void setFromFirstLogin(boolean fromFirstLogin) {
        this.fromFirstLogin = fromFirstLogin;
    }

    /**
     * Resumes a suspended SDK and re-initialises when the status shows no completed setup past
     * INITIALIZED. Does nothing if the SDK was never created; any exception is printed and
     * swallowed.
     */
    public void resumeAst(Activity lastActivityForSet) {
        try {
            if (astSdk != null) {
                AstStatus state = astSdk.resume();
                Log.i("ASTMANAGER",
                        "onResumeActivity State: " + state.name());

                if (this.getAppAstStatus() == ASTStatus.CONSTRUCTED || this.getAppAstStatus() == ASTStatus.INITIALIZED)
                    this.initAst();

                switch (state) {
                    case OK:
                    case NOT_SUSPENDED:
                        break;

                    // Invalid state or internal error only refreshes the AST controls on the
                    // welcome or choose screen; any other unexpected state shows a session-timeout
                    // dialog, which requires a BaseActivity.
                    case INVALID_STATE:
                    case INTERNAL_ERROR:
                        if (getCurrentActivity() instanceof WelcomeScreenActivity) {
                            ((WelcomeScreenActivity) getCurrentActivity()).setAstIconColor();
                        }
                        if (getCurrentActivity() instanceof ChooseAstOpActivity) {
                            ((ChooseAstOpActivity) getCurrentActivity()).disableNothingLayout();
                        }
                        break;

                    default:
                        ((BaseActivity) getCurrentActivity())
                                .showMobileTokenDialog(
                                        getCurrentActivity().getResources().getString(
                                                R.string.operation_failed),
                                        getCurrentActivity().getResources().getString(
                                                R.string.session_timeout),
                                        getCurrentActivity().getAssets());
                        break;

                }

            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    public String getTransactionInfo() {
        return transactionInfo;
    }

    public void setTransactionInfo(String transactionInfo) {
        this.transactionInfo = transactionInfo;
    }

    public int getLastTransactionTimeout() {
        return lastTransactionTimeout;
    }

    public void setLastTransactionTimeout(int lastTransactionTimeout) {
        this.lastTransactionTimeout = lastTransactionTimeout;
    }

    /**
     * True exactly when one activity is counted as resumed.
     */
    public boolean isFromPush() {

        return onAirActivityCounter == 1;
    }

    /**
     * Background session ping used when a logged-in user returns to the app; the SDK is resumed
     * only after the server call comes back without an error.
     */
    private class Ping extends AsyncTask<Void, Void, String> {

        Activity lastActivity;
        boolean isResume;

        public Ping(Activity _activity, boolean _isResume) {
            this.lastActivity = _activity;
            this.isResume = _isResume;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = "";

            // Any exception becomes a JSON error string, so onPostExecute always has JSON to
            // parse.
            try {
                result = AuthenticationModel.updateClientActivity(getCurrentActivity());

            } catch (Exception e) {
                result = Util.generateJSONError(e).toString();

            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result != null) {
                    JSONObject jsonRes = new JSONObject(result);

                    // handleError decides whether the response is usable; only then, and only for
                    // a resume ping, is the SDK resumed.
                    if (ErrorModel.handleError(false, jsonRes, getCurrentActivity(), false)) {
                        if (this.isResume)
                            resumeAst(this.lastActivity);
                    }
                }

            } catch (Exception e) {
                // A reply that cannot be parsed is turned into a JSON error and passed to
                // handleError with its first argument set to true.
                ErrorModel.handleError(true, Util.generateJSONError(e), getCurrentActivity(),
                        false);

            }

        }
    }
}
