/*
 * Runs the pre-login welcome screen, routing each menu tile to its screen once a connectivity
 * check passes, and sending login or AST taps through the background CheckIsAstAllowed query. The
 * AST manager held by App drives the choices: its status picks between first login, AST login,
 * activation and the AST menu, and the lifecycle callbacks report this activity to it.
 * MobileSession static fields are reset on create and resume so no state from an earlier session
 * leaks into a new login. The loading overlay is shared by click handlers and the task through a
 * show/hide counter, so calls must be paired. On focus, the screen may show the intent pop-up,
 * warn about a rooted device and start GCM registration, whose id is cached in this activity's own
 * SharedPreferences.
 */
package com.ralvaza.ziraatmobil.activity.beforelogin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.nineoldandroids.animation.ObjectAnimator;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.beforelogin.qmatic.QmaticTCnoActivity;
import com.ralvaza.ziraatmobil.activity.login.FirstLoginActivity;
import com.ralvaza.ziraatmobil.activity.login.SecondLoginWithAstActivity;
import com.ralvaza.ziraatmobil.activity.security.AstInformationActivity;
import com.ralvaza.ziraatmobil.activity.security.ChooseAstOpActivity;
import com.ralvaza.ziraatmobil.adapter.SpinnerAdapter;
import com.ralvaza.ziraatmobil.app.App;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.ast.ServerUtilities;
import com.ralvaza.ziraatmobil.ast.enums.ASTStatus;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.FirstLoginResponseDTO;
import com.ralvaza.ziraatmobil.enums.TransactionType;
import com.ralvaza.ziraatmobil.model.AuthenticationModel;
import com.ralvaza.ziraatmobil.model.MainMenuModel;
import com.ralvaza.ziraatmobil.model.PageStarterModel;
import com.ralvaza.ziraatmobil.model.SecurityModel;
import com.ralvaza.ziraatmobil.util.Constants;
import com.ralvaza.ziraatmobil.util.Util;

import io.fabric.sdk.android.Fabric;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.json.JSONObject;

public class WelcomeScreenActivity extends Activity {

    /**
     * Kept so onWindowFocusChanged can tell whether the warning is already on screen and not stack
     * a second copy on each focus change.
     */
    private Dialog rootWarningDialog;
    /**
     * Set in onCreate when the launching intent carries non-empty "popUpText";
     * onWindowFocusChanged clears it after the first display so the pop-up appears once.
     */
    private boolean showPopUp = false;
    /**
     * Refreshed from MainMenuModel on each focus change; a read failure counts as not agreed, so
     * the warning can appear again.
     */
    private boolean rootedDeviceAgreement;
    /**
     * Taken from MobileSession.appContext in onCreate; every AST call here goes through its
     * getASTManager(), so onStart and onResume need onCreate to have set it first.
     */
    private App ralvazaApplication;
    private LinearLayout popUp;
    /**
     * Nesting depth of showLoading calls: the overlay appears on the 0 to 1 step and hides on the
     * 1 to 0 step, so nested callers share a single overlay.
     */
    private int loadingShowCounter = 0;
    private ImageView confirmationCheck;

    private Spinner environmentType;

    private Dialog notificationDialog;

    private ImageView infoButton;

    /**
     * Starts with a DEFAULT-type task that is never executed, so onBackPressed can call cancel on
     * it before any click has created a real one.
     */
    private CheckIsAstAllowed checkIsAstAllowed = new CheckIsAstAllowed(TransactionType.DEFAULT);

    private GoogleCloudMessaging gcm;
    /**
     * Empty string means no id is cached; registerInBackground keeps calling register until this
     * is non-empty.
     */
    private String regid;

    public static final String EXTRA_MESSAGE = "message";
    /**
     * Key under which the GCM registration id is stored in the preferences from getGcmPreferences.
     */
    public static final String PROPERTY_REG_ID = "registration_id";
    /**
     * Stored next to the registration id by storeRegistrationId; nothing in this class reads it
     * back.
     */
    private static final String PROPERTY_APP_VERSION = "appVersion";

    @Override
    protected void onResume() {
        // Registered again on every resume so AST callbacks reach this screen after a child
        // activity was in front.
        ralvazaApplication.getASTManager().setCurrentActivity(this);
        // Steps the loading counter down once, so an overlay left up when a child screen started
        // is released when the user returns.
        hideLoading();

        // Relies on ASTStatus declaration order: every status up to and including INITIALIZED
        // counts as not yet started and triggers background initialisation.
        if (ralvazaApplication.getASTManager().getAppAstStatus().ordinal() <= ASTStatus.INITIALIZED.ordinal()) {
            ralvazaApplication.getASTManager().initAstBackground();
        }

        setAstIconColor();

        // Returning here ends any login in progress: the first-login response, caches, token and
        // the reactivation and forgot-PIN flags are all reset.
        MobileSession.firstLoginResponse = new FirstLoginResponseDTO();
        MobileSession.flushAllCaches();
        MobileSession.sessionToken = null;
        MobileSession.isReactivation = false;
        MobileSession.isForgotPin = false;

        if (Constants.DEVELOPING_MODE) {
            Toast.makeText(this, Constants.BASE_SERVICE_URL, Toast.LENGTH_LONG).show();
        }

        // Checked on every resume, so the offline dialog also shows when coming back from another
        // screen.
        if (!isInternetOn()) {
            showDeviceOfflineDialog();
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart and onStop pair the AST manager's resume and pause notifications with the
        // activity's visibility.
        ralvazaApplication.getASTManager().onResumeActivity(this);
        ralvazaApplication.getASTManager().setCurrentActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Called after super.onStop(), mirroring onStart, which notifies the manager after
        // super.onStart().
        ralvazaApplication.getASTManager().onPauseActivity(this);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Crash reporting is initialised before the layout is inflated, so layout failures are
        // also reported.
        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.act_welcome_screen);

        ralvazaApplication = (App) MobileSession.appContext;

        // A new welcome screen means the GCM id must be reported to AST again;
        // sendRegistrationIdToBackend sets this back to true.
        MobileSession.gcmRegIdInformedToAST = false;

        MobileSession.firstLoginResponse = new FirstLoginResponseDTO();
        MobileSession.isLoggedin = false;

        FrameLayout mobileBank = (FrameLayout) findViewById(R.id.fl_mobile_bank);
        LinearLayout ast = (LinearLayout) findViewById(R.id.ll_confirmation);
        LinearLayout closestRalvaza = (LinearLayout) findViewById(R.id.ll_closest_ralvaza);
        LinearLayout financialData = (LinearLayout) findViewById(R.id.ll_financial_data);
        LinearLayout calculationTools = (LinearLayout) findViewById(R.id.ll_calculation_tools);
        LinearLayout appeals = (LinearLayout) findViewById(R.id.ll_appeals);
        LinearLayout campaigns = (LinearLayout) findViewById(R.id.ll_campaigns);
        LinearLayout randevuAl = (LinearLayout) findViewById(R.id.ll_randevu_al);
        LinearLayout contact = (LinearLayout) findViewById(R.id.ll_contact);
        confirmationCheck = (ImageView) findViewById(R.id.iv_confirmation);
        infoButton = (ImageView) findViewById(R.id.iv_info);
        popUp = (LinearLayout) findViewById(R.id.ll_popup);


        // Developer builds only: shows an environment picker that rewrites
        // Constants.BASE_SERVICE_URL and an info button for AppInfoActivity.
        if (Constants.DEVELOPING_MODE) {

            environmentType = (Spinner) findViewById(R.id.sp_environment_type);

            environmentType.setVisibility(View.VISIBLE);

            // Each entry reads "Name-address"; the listener below keeps only the part after the
            // first '-' as the host and path.
            String[] environmentList = new String[14];
            environmentList[0] = "Local Test-10.1.21.135:80";
            environmentList[1] = "Test-203.0.113.185";
            environmentList[2] = "Referans-203.0.113.228:9001";
            environmentList[3] = "BT Kullanıcı Kabul-203.0.113.240:9001";
            environmentList[4] = "ZB Kullanıcı Kabul-203.0.113.240:9002";
            environmentList[5] = "Pilot-203.0.113.166";
            environmentList[6] = "Prod-mws.prod.example";
            environmentList[7] = "Test Madrid-203.0.113.185/madrid";
            environmentList[8] = "BT Kullanıcı Kabul Madrid-172.16.18.124:9001/Madrid";
            environmentList[9] = "ZT Kullanıcı Kabul Madrid-172.16.18.124:9002/Madrid";
            environmentList[10] = "TEST_LONDON-203.0.113.185/london";
            environmentList[11] = "TEST_ROMA-203.0.113.185/roma";
            environmentList[12] = "TEST_TOKYO-203.0.113.185/tokyo";


            SpinnerAdapter environmentAdapter = new SpinnerAdapter(this,
                    R.layout.item_simple_spinner_dropdown, environmentList, true, "-");

            environmentType.setAdapter(environmentAdapter);

            // Index 1 is selected, and BASE_SERVICE_URL is set below to match it, so the URL is
            // correct even before the listener runs.
            environmentType.setSelection(1);

            Constants.BASE_SERVICE_URL = "http://203.0.113.185/api/base/call";

            environmentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView,
                                           View selectedItemView, int position, long id
                ) {
                    Object item = parentView.getItemAtPosition(position);

                    String[] tempItem = item.toString().split("-");
                    if(tempItem[1].contains("prod.example")){
                        Constants.BASE_SERVICE_URL = "https://" + tempItem[1] + "/api/base/call";
                    }
                    else{
                        Constants.BASE_SERVICE_URL = "http://" + tempItem[1] + "/api/base/call";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }

            });

            infoButton.setVisibility(View.VISIBLE);
            infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(WelcomeScreenActivity.this, AppInfoActivity.class);
                    startActivity(i);
                }
            });

        }

        // getExtras() returns null when the intent has no extras; the resulting exception is
        // swallowed and popUpText stays empty, so no pop-up is shown.
        String popUpText = "";
        try {
            popUpText = getIntent().getExtras().getString("popUpText");
            if (popUpText != null && !popUpText.equals("")) {
                showPopUp = true;

                // Launching with a pop-up message also starts AST initialisation in the
                // foreground.
                ralvazaApplication.getASTManager().initAst();
            }
        } catch (Exception e) {
        }

        if (showPopUp) {
            TextView popUpTextView = (TextView) findViewById(R.id.tv_popup_txt);
            popUpTextView.setText(popUpText);
        }

        // Applies the app fonts to the whole inflated layout once, before any listener is
        // attached.
        Util.changeFonts((ViewGroup) findViewById(android.R.id.content), this, Typeface.NORMAL);

        // Mobile banking tile: does nothing while AST is INITIALIZED; READY_FOR_LOGIN or LOGGED_IN
        // goes through the AST check, any other status opens FirstLoginActivity directly.
        mobileBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isInternetOn()) {
                    if (ralvazaApplication.getASTManager().getAppAstStatus() != ASTStatus.INITIALIZED) {

                        // Counter goes 0 to 1 here; on the AST path onPreExecute raises it to 2,
                        // the hideLoading below drops it to 1 and onPostExecute to 0, so the
                        // overlay stays up until the server answers.
                        showLoading();

                        MobileSession.lastUserInteraction = new Date();

                        if (ralvazaApplication.getASTManager().getAppAstStatus() == ASTStatus.READY_FOR_LOGIN ||
                                ralvazaApplication.getASTManager().getAppAstStatus() == ASTStatus.LOGGED_IN) {
                            ralvazaApplication.getASTManager().initAstBackground();

                            // A new task is created on each click because an AsyncTask can only
                            // execute once.
                            checkIsAstAllowed = new CheckIsAstAllowed(TransactionType.LOGIN);
                            checkIsAstAllowed.execute();
                        } else {
                            // Without AST the user goes to first login; "fromAstActivation" false
                            // records that the AST activation flow did not lead here.
                            Intent tabIntent = new Intent(getApplicationContext(), FirstLoginActivity.class);
                            tabIntent.putExtra("fromAstActivation", false);
                            startActivity(tabIntent);
                        }

                        hideLoading();
                    }
                } else {
                    showDeviceOfflineDialog();
                }
            }
        });

        // AST tile: always asks the server first; onPostExecute then opens the AST menu or shows
        // the unavailability message.
        ast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetOn()) {
                    checkIsAstAllowed = new CheckIsAstAllowed(TransactionType.ACTIVATION);
                    checkIsAstAllowed.execute();
                } else {
                    showDeviceOfflineDialog();
                }
            }
        });

        closestRalvaza.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetOn()) {
                    Intent nextScreen = new Intent(getApplicationContext(), ClosestRalvazaActivity.class);
                    startActivity(nextScreen);
                } else {
                    showDeviceOfflineDialog();
                }
            }
        });

        financialData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetOn()) {
                    Intent nextScreen = new Intent(getApplicationContext(), FinancialDatasActivity.class);
                    startActivity(nextScreen);
                } else {
                    showDeviceOfflineDialog();
                }
            }
        });

        calculationTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetOn()) {
                    Intent nextScreen = new Intent(WelcomeScreenActivity.this, CalculationToolsActivity.class);
                    startActivity(nextScreen);
                } else {
                    showDeviceOfflineDialog();
                }
            }
        });

        appeals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetOn()) {
                    Intent nextScreen = new Intent(getApplicationContext(), ChooseOnlineAppActivity.class);
                    startActivity(nextScreen);
                } else {
                    showDeviceOfflineDialog();
                }
            }
        });

        campaigns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetOn()) {
                    Intent nextScreen = new Intent(getApplicationContext(), CampaignsActivity.class);
                    startActivity(nextScreen);
                } else {
                    showDeviceOfflineDialog();
                }
            }
        });

        // The appointment tile opens its screen without the connectivity check used by the other
        // tiles.
        randevuAl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 Intent nextScreen = new Intent(getApplicationContext(), QmaticTCnoActivity.class);
                 startActivity(nextScreen);
            }
        });

        // The contact tile confirms before placing a call.
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showAreYouSureToCall();
            }
        });

        // Built once here so openNotificationDialog and hideNotificationDialog can use the same
        // Dialog later.
        initNotificationDialog();
    }

    /**
     * Every startActivity call made from this class, including those in dialogs and the AsyncTask,
     * goes through PageStarterModel.startPage instead of launching directly.
     */
    @Override
    public void startActivity(Intent intent) {
        PageStarterModel.startPage(this, intent);
    }

    /**
     * Calls super.startActivity, bypassing the override above, and adds the right-in and zoom-out
     * transition.
     */
    public void startAllowedActivity(Intent intent){
        super.startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Pop-up is shown on the first focus gain only, stays fully visible for 3000 ms, then
        // fades to alpha 0 over 1000 ms; its visibility stays VISIBLE.
        if (showPopUp) {
            popUp.setVisibility(View.VISIBLE);
            showPopUp = false;

            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(popUp, "alpha", 0f);
                            fadeOut.setDuration(1000);
                            fadeOut.start();
                        }
                    },
                    3000);
        }

        try {
            rootedDeviceAgreement = MainMenuModel.getRootedDeviceAgreement(getApplicationContext());
        } catch (Exception e) {
            rootedDeviceAgreement = false;
        }

        // The rooted-device warning applies outside developer mode only, on a rooted device, and
        // only until the user has agreed once.
        if (!Constants.DEVELOPING_MODE && Util.isDeviceRooted() && !rootedDeviceAgreement) {

            if (rootWarningDialog != null && !rootWarningDialog.isShowing()) {
                showRootedDeviceWarning();
            } else if (rootWarningDialog == null) {
                showRootedDeviceWarning();
            }
        }

        //Burada başlangıçta gerekli Notification işlemleri yapılıyor.
        if (ralvazaApplication.getASTManager().getAppAstStatus() != ASTStatus.CONSTRUCTED) {

            // GCM registration runs only when AST is past CONSTRUCTED and pushNotification is an
            // empty, non-null string; a null value skips it.
            if (MobileSession.pushNotification != null && MobileSession.pushNotification.equals("")) {
                gcm = GoogleCloudMessaging.getInstance(this);
                // Reads the cached id so registerInBackground can skip a new registration and just
                // report it to the backend.
                regid = getRegistrationId(this);

                registerInBackground();
                // Logs whether the cached id was found before the background task may have filled
                // it in.
                Log.i("reg_id", regid.equals("") ? "registration id missing" : "registration id present");
            }
        }

        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Confirmation dialog before calling the bank; continue dismisses it and places the call,
     * cancel only dismisses.
     */
    public void showAreYouSureToCall() {

        final Dialog dialog = new Dialog(WelcomeScreenActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_logout_dialog);

        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, this, Typeface.NORMAL);

        TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
        Util.changeFontGothamMedium(titleTextView, this, Typeface.NORMAL);

        RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);

        Util.changeFontGothamBookViewGroup(cancelButton, this, Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(continueButton, this, Typeface.NORMAL);

        titleTextView.setText(R.string.warning);

        txt.setText(R.string.msg_call_ralvaza);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // ACTION_CALL dials at once; if starting it throws SecurityException, such as when
                // the call permission is not granted, the ACTION_DIAL fallback only opens the
                // dialer with the number filled in.
                String phoneCallUri = "tel:05550000000 ";
                Intent phoneCallIntent = new Intent(Intent.ACTION_CALL);
                phoneCallIntent.setData(Uri.parse(phoneCallUri));
                try {
                    startActivity(phoneCallIntent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(phoneCallUri)));
                }

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Registers the application with GCM servers asynchronously.
     * <p>
     * Stores the registration ID and the app versionCode in the application's
     * shared preferences.
     */
    private void registerInBackground() {
        // Runs the GCM work off the main thread; the returned string is always empty and no
        // onPostExecute uses it.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    // With a cached id the task skips registration and storage and only reports
                    // the id to the backend.
                    if (regid == null || regid.equals("")) {
                        if (gcm == null) {
                            gcm = GoogleCloudMessaging.getInstance(WelcomeScreenActivity.this);
                        }

                        // Repeats register until it returns a non-empty id; an exception leaves
                        // the loop and is swallowed by the catch below, so neither storage nor
                        // backend reporting happens then.
                        while (regid == null || regid.equals("")) {
                            regid = gcm.register("YOUR_GCM_SENDER_ID");
                        }

                        // Saved before reporting, so a later focus change finds the id in
                        // preferences even if the backend call fails.
                        storeRegistrationId(WelcomeScreenActivity.this, regid);
                    }
                    sendRegistrationIdToBackend();
                } catch (Exception ex) {
                }
                return msg;
            }
        }.execute();
    }


    /**
     * Sends the registration ID to the AST server and marks it as informed.
     */
    private void sendRegistrationIdToBackend() {
        // Runs on the AsyncTask's background thread, since registerInBackground is its only
        // caller.
        ServerUtilities.register(getApplicationContext(), regid);
        // Set only after register returns; if register throws, the flag stays false.
        MobileSession.gcmRegIdInformedToAST = true;
    }

    /**
     * Stores the registration ID and the app versionCode in the application's
     * {@code SharedPreferences}.
     *
     * @param context application's context.
     * @param regId   registration ID
     */
    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGcmPreferences(context);
        // The version code is saved next to the id so the two are stored as a pair.
        long appVersion = getAppVersion(context);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putLong(PROPERTY_APP_VERSION, appVersion);
        // commit() writes synchronously, which is acceptable because this runs on the background
        // thread.
        editor.commit();

        Log.i("ASTMANAGER", "Push Notification Token stored");
    }

    /**
     * Gets the stored registration ID for the application on GCM service, if there is one.
     *
     * @return registration ID, or an empty string if there is none.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGcmPreferences(context);

        // Missing key yields the "" default, so callers test for an empty string rather than null.
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.equals("")) {
            return "";
        }

        return registrationId;
    }

    /**
     * @return Application's {@code SharedPreferences}.
     */
    private SharedPreferences getGcmPreferences(Context context) {
        // Uses a preferences file named after this class, separate from the default preferences
        // used for the notification flag.
        return getSharedPreferences(WelcomeScreenActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

    @Override
    public void onBackPressed() {

        // Stops a pending AST check so its onPostExecute does not open a screen after the user has
        // left; cancel on the never-run initial task has no effect.
        checkIsAstAllowed.cancel(true);
        super.onBackPressed();
    }

    /**
     * True only when an active network exists and reports connected; a connecting or absent
     * network counts as offline.
     */
    public final boolean isInternetOn() {

        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connec.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {

            return true;

        } else {

            return false;

        }
    }

    /**
     * Asks the server whether AST confirmation is active and, on the main thread, routes to the
     * matching screen or shows a message.
     */
    private class CheckIsAstAllowed extends AsyncTask<Void, Void, String> {

        /**
         * Chooses the onPostExecute branch only; the server query below is the same for every
         * type.
         */
        TransactionType transactionType;

        public CheckIsAstAllowed(TransactionType transactionType) {
            this.transactionType = transactionType;
        }

        @Override
        protected void onPreExecute() {
            // Raises the shared loading counter; onPostExecute always lowers it once on each of
            // its paths.
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {

            String response = null;
            try {
                // Any failure leaves response null, which onPostExecute turns into the generic
                // failure dialog.
                response = AuthenticationModel.checkRalvazaOnay(WelcomeScreenActivity.this, TransactionType.LOGIN.ordinal());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            // A null response, from an exception in the background call, shows a failure message
            // and releases the loading count.
            if (response != null) {
                try {
                    JSONObject responseObject = new JSONObject(response);

                    // A missing "IsActive" field counts as inactive.
                    if(responseObject.has("IsActive") && responseObject.getBoolean("IsActive")) {

                        // Active AST: a login tap goes straight to the AST login screen, any other
                        // type opens the AST menu for the current status.
                        if (transactionType == TransactionType.LOGIN) {
                            Intent tabIntent = new Intent(getApplicationContext(), SecondLoginWithAstActivity.class);
                            tabIntent.putExtra("fromFirstLogin", true);
                            startActivity(tabIntent);
                        }
                        else {
                            openAstMenu();
                        }
                    }
                    else {

                        // Default inactive message, replaced by the server's "InfoMessage" only
                        // when "HasInfoMessage" is present and true.
                        String message = getString(R.string.temp_sms_login);
                        if (responseObject.has("HasInfoMessage") &&
                                responseObject.getBoolean("HasInfoMessage")) {

                            message = responseObject.getString("InfoMessage");
                        }

                        // For login the dialog offers to continue with first login, with a second
                        // button that just closes the dialog; other types only see the SMS-down
                        // message.
                        if (transactionType == TransactionType.LOGIN) {
                            CommonDialog.showDialogWithClick(WelcomeScreenActivity.this,
                                    getString(R.string.warning),
                                    message, true,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent tabIntent = new Intent(getApplicationContext(), FirstLoginActivity.class);
                                            tabIntent.putExtra("fromAstActivation", false);
                                            startActivity(tabIntent);

                                            ((Dialog) v.getTag()).dismiss();
                                        }
                                    }, true, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ((Dialog) v.getTag()).dismiss();
                                            hideLoading();
                                        }
                                    });
                        }
                        else {
                            // This branch ignores the server message computed above and always
                            // shows the fixed sms_down_msg text.
                            CommonDialog.showDialog(WelcomeScreenActivity.this,
                                    getString(R.string.warning),
                                    getString(R.string.sms_down_msg),
                                    getAssets());
                        }
                    }
                } catch (Exception e) {
                    // A response that is not valid JSON, or has fields of the wrong type, falls
                    // back to the AST menu instead of an error.
                    openAstMenu();
                }
            } else {
                CommonDialog.showDialog(WelcomeScreenActivity.this, getString(R.string.warning),
                        "İşlem şu anda gerçekleştirilemiyor. Lütfen daha sonra tekrar deneyiniz.", getAssets());
            }
            // Runs on every path, pairing with onPreExecute.
            hideLoading();
        }
    }

    /**
     * Chooses the AST screen from the current status; statuses other than the four below do
     * nothing.
     */
    private void openAstMenu() {
        if (ralvazaApplication.getASTManager().getAppAstStatus() == ASTStatus.READY_FOR_ACTIVATION) {
            // A device not yet activated sees the AST information screen first.
            Intent nextScreen = new Intent(getApplicationContext(), AstInformationActivity.class);
            startActivity(nextScreen);
        } else if (ralvazaApplication.getASTManager().getAppAstStatus() == ASTStatus.READY_FOR_LOGIN) {
            // READY_FOR_LOGIN and LOGGED_IN both lead to the AST operation chooser.
            Intent nextScreen = new Intent(getApplicationContext(), ChooseAstOpActivity.class);
            startActivity(nextScreen);
        } else if (ralvazaApplication.getASTManager().getAppAstStatus() == ASTStatus.LOGGED_IN) {
            Intent nextScreen = new Intent(getApplicationContext(), ChooseAstOpActivity.class);
            startActivity(nextScreen);
        } else if (ralvazaApplication.getASTManager().getAppAstStatus() == ASTStatus.CONSTRUCTED) {
            // A CONSTRUCTED manager is initialised instead of opening any screen.
            ralvazaApplication.getASTManager().initAst();
        }
    }

    @SuppressLint("NewApi")
    public void showLoading() {

        // Only the first of nested calls builds and starts the frame animation; later calls just
        // count.
        if (loadingShowCounter == 0) {
            FrameLayout loadingLayout = (FrameLayout) findViewById(R.id.fl_loading_layout);
            loadingLayout.setVisibility(View.VISIBLE);

            final ImageView loadingImage = (ImageView) findViewById(R.id.loading_image);
            loadingImage.setBackgroundResource(R.drawable.loading);
            // Started in a posted Runnable so the AnimationDrawable begins after the view is
            // attached and laid out.
            loadingImage.post(new Runnable() {
                public void run() {
                    AnimationDrawable frameAnimation =
                            (AnimationDrawable) loadingImage.getBackground();
                    frameAnimation.start();
                }
            });
        }

        loadingShowCounter++;
    }

    public void hideLoading() {
        // Hides only when the last outstanding show is released; with a counter of 2 the first
        // call just decrements to 1.
        if (loadingShowCounter == 1) {

            FrameLayout loadingLayout = (FrameLayout) findViewById(R.id.fl_loading_layout);
            loadingLayout.setVisibility(View.GONE);

            final ImageView loadingImage = (ImageView) findViewById(R.id.loading_image);
            loadingImage.setBackgroundResource(R.drawable.loading);
            loadingImage.post(new Runnable() {
                public void run() {
                    AnimationDrawable frameAnimation =
                            (AnimationDrawable) loadingImage.getBackground();
                    frameAnimation.stop();
                }
            });
        }

        // Guards against going below zero, so unpaired calls such as the one in onResume are
        // harmless.
        if (loadingShowCounter != 0) {
            loadingShowCounter--;
        }
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static long getAppVersion(Context context) {
        // Flag 0 requests only basic package info, enough to read versionCode.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The package name always belongs to the running app, so a lookup failure is turned
            // into an unchecked exception instead of being handled.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Shows the active AST icon only while logged in to AST, the plain icon for every other
     * status; it is refreshed on each resume.
     */
    public void setAstIconColor() {

        if (((App) MobileSession.appContext).getASTManager().getAppAstStatus() == ASTStatus.LOGGED_IN) {
            confirmationCheck.setImageResource(R.drawable.welcome_ico_anaekran_ziraatonay_aktif);
        } else {
            confirmationCheck.setImageResource(R.drawable.welcome_ico_anaekran_ziraatonay);
        }
    }

    /**
     * Forces the plain AST icon regardless of status; nothing in this class calls it.
     */
    public void disableAstButton() {
        confirmationCheck.setImageResource(R.drawable.welcome_ico_anaekran_ziraatonay);
    }

    /**
     * Builds a new dialog on each call and stores it in rootWarningDialog, replacing any earlier
     * instance.
     */
    public void showRootedDeviceWarning() {
        rootWarningDialog = new Dialog(WelcomeScreenActivity.this);
        rootWarningDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootWarningDialog.setContentView(R.layout.comp_logout_dialog);

        // Not cancelable, so back presses and outside touches do not close it; the user must pick
        // a button.
        rootWarningDialog.setCancelable(false);
        rootWarningDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }
        });

        TextView txt = (TextView) rootWarningDialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, this, Typeface.NORMAL);

        TextView titleTextView = (TextView) rootWarningDialog.findViewById(R.id.title);
        Util.changeFontGothamMedium(titleTextView, this, Typeface.NORMAL);

        RelativeLayout cancelButton = (RelativeLayout) rootWarningDialog.findViewById(R.id.rl_cancel);
        TextView leftText = (TextView) rootWarningDialog.findViewById(R.id.tv_left_text);
        leftText.setText(getString(R.string.no));
        TextView rigthText = (TextView) rootWarningDialog.findViewById(R.id.tv_right_text);
        rigthText.setText(getString(R.string.yes));
        RelativeLayout continueButton = (RelativeLayout) rootWarningDialog.findViewById(R.id.rl_continue);

        Util.changeFontGothamBookViewGroup(cancelButton, this, Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(continueButton, this, Typeface.NORMAL);

        titleTextView.setText(R.string.warning);
        txt.setText(getString(R.string.msg_rooted_device_warning));


        // Agreeing saves the flag, so onWindowFocusChanged does not show the warning again on this
        // device.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainMenuModel.setRootedDeviceAgreement(true, getApplicationContext());
                rootWarningDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining runs the back-press path, cancelling any pending AST check and leaving
                // the screen.
                onBackPressed();
            }
        });

        rootWarningDialog.show();
    }

    /**
     * Blocking offline dialog: the right button moves the app to the background, the left one
     * retries and reopens the dialog if still offline.
     */
    public void showDeviceOfflineDialog() {
        final WeakReference<Context> context = new WeakReference<Context>(this);
        final Dialog dialog = new Dialog(context.get());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_logout_dialog);

        // Neither outside touches nor back can close it, so one of the two buttons has to be
        // pressed.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, context.get(), Typeface.NORMAL);

        TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
        Util.changeFontGothamMedium(titleTextView, context.get(), Typeface.NORMAL);

        RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);

        TextView tvContinueButton = (TextView) dialog.findViewById(R.id.tv_right_text);
        TextView tvCancelButton = (TextView) dialog.findViewById(R.id.tv_left_text);

        tvContinueButton.setText("Tamam");
        tvCancelButton.setText("Yeniden Dene");

        Util.changeFontGothamBookViewGroup(cancelButton, context.get(), Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(continueButton, context.get(), Typeface.NORMAL);

        titleTextView.setText(R.string.warning);

        txt.setText(R.string.msg_no_internet);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // true moves the whole task back, not only when this activity is at its root.
                moveTaskToBack(true);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Retry rechecks connectivity at once; a new dialog is created each time the
                // device is still offline.
                if (!isInternetOn()) {
                    showDeviceOfflineDialog();
                }
            }
        });

        dialog.show();

    }

    /**
     * Request code 99 reopens the notification warning, and only if notifications are still
     * disabled for the app.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Show the notification warning again if notifications are still disabled
        if (!App.isNotificationEnabled(this)) {
            if (requestCode == 99) {
                openNotificationDialog();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void openNotificationDialog(){

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        // Key is the encrypt() output of "notificationMsg", and the hide button writes the same
        // key, so both rely on encrypt returning the same string each time; absent means show.
        boolean showNotificationDialog = preferences.getBoolean(SecurityModel.encrypt("notificationMsg"), true);

        if(showNotificationDialog == true){
            notificationDialog.show();
        }

    }
    public void hideNotificationDialog(){

        // dismiss() still lets the dialog be shown again. initNotificationDialog must have run
        // first, as it does in onCreate.
        notificationDialog.dismiss();
    }

    /**
     * Must run before openNotificationDialog or hideNotificationDialog, which use the Dialog built
     * here without a null check.
     */
    public void initNotificationDialog() {

        notificationDialog = new Dialog(this);
        notificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notificationDialog.setContentView(R.layout.comp_notification_warning);

        TextView goToSettings = (TextView) notificationDialog.findViewById(R.id.tv_setting);
        goToSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();

                // Above API 22 opens the app's notification settings through an explicit settings
                // component with app_package and app_uid extras; older versions open the app
                // details screen for this package.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    intent.setClassName("com.android.settings", "com.android.settings.Settings$AppNotificationSettingsActivity");
                    intent.putExtra("app_package", getPackageName());
                    intent.putExtra("app_uid", getApplicationInfo().uid);
                } else {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + getBaseContext().getPackageName()));
                }

                // Closes the warning after starting settings, so onActivityResult can decide
                // whether to show it again.
                startActivity(intent);
                hideNotificationDialog();
            }
        });

        TextView okey = (TextView) notificationDialog.findViewById(R.id.tv_okey);
        okey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNotificationDialog();
            }
        });

        TextView hideWarning = (TextView) notificationDialog.findViewById(R.id.tv_hide_warning);
        hideWarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                SharedPreferences.Editor editor = preferences.edit();
                // Stores false under the same encrypted key openNotificationDialog reads, so the
                // warning stays hidden from then on; commit() writes before the dialog closes.
                editor.putBoolean(SecurityModel.encrypt("notificationMsg"), false);
                editor.commit();

                notificationDialog.dismiss();

            }
        });
    }
}
