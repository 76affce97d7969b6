/*
 * Sets up process-wide state when the process starts, hands out lazily built analytics trackers,
 * and turns AST SDK results into listener triggers or dialogs on the current screen. onCreate
 * fills MobileSession, loads saved preferences, creates the ASTManager singleton, stores this
 * instance for getInstance and then trims large files under the app's files directory. The
 * activation and reactivation callbacks report non-OK results, update the AST status and trigger
 * the matching listener. processOnALert posts UI work to the main looper of ASTManager's current
 * activity and then queues an AST re-init. The listener holders are built with the App and can be
 * swapped through their setters.
 */
package com.ralvaza.ziraatmobil.app;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.beforelogin.WelcomeScreenActivity;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.login.FirstLoginActivity;
import com.ralvaza.ziraatmobil.activity.security.ChooseAstOpActivity;
import com.ralvaza.ziraatmobil.ast.ASTManager;
import com.ralvaza.ziraatmobil.ast.callbacks.ActivationListener;
import com.ralvaza.ziraatmobil.ast.callbacks.ChangePinListener;
import com.ralvaza.ziraatmobil.ast.callbacks.ChangePinRequestListener;
import com.ralvaza.ziraatmobil.ast.callbacks.DeactivationListener;
import com.ralvaza.ziraatmobil.ast.callbacks.InitListener;
import com.ralvaza.ziraatmobil.ast.callbacks.LoginListener;
import com.ralvaza.ziraatmobil.ast.callbacks.LoginSetPropertyListener;
import com.ralvaza.ziraatmobil.ast.callbacks.ReactivationListener;
import com.ralvaza.ziraatmobil.ast.callbacks.SetPropertyListener;
import com.ralvaza.ziraatmobil.ast.callbacks.SetPropertyRequestListener;
import com.ralvaza.ziraatmobil.ast.callbacks.TransactionListener;
import com.ralvaza.ziraatmobil.ast.enums.ASTActivationStatus;
import com.ralvaza.ziraatmobil.ast.enums.ASTAlertStatus;
import com.ralvaza.ziraatmobil.ast.enums.ASTStatus;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.logger.Logger;
import com.ralvaza.ziraatmobil.model.ApplicationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Application subclass that sets up process-wide state at startup and routes Selrira AST callbacks
 * and alerts to the matching listener or UI step. The listener fields are shared holders that
 * screens reach through the getters below.
 */
public class App extends Application {
	/**
	 * Assigned in onCreate only after the AST manager exists, so getInstance returns null before
	 * that point.
	 */
	private static App application;
	/**
	 * Names of the AppOpsManager method and field that isNotificationEnabled looks up by
	 * reflection.
	 */
	private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
	private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

	/**
	 * Holds the ASTManager singleton created in onCreate; the other methods reach the manager
	 * through getASTManager rather than through this field.
	 */
	private AstSdkListener astManager;

	/**
	 * Each listener is created together with the App. The AST callbacks fetch listeners through
	 * the getters at call time, so an instance swapped in through a setter receives every later
	 * trigger.
	 */
	private ActivationListener activationListener = new ActivationListener();
	private ChangePinListener changePinListener = new ChangePinListener();
	private ChangePinRequestListener changePinRequestListener = new ChangePinRequestListener();
	private DeactivationListener deactivationListener = new DeactivationListener();
	private InitListener ınitListener = new InitListener();
	private LoginListener loginListener = new LoginListener();
	private LoginSetPropertyListener loginSetPropertyListener = new LoginSetPropertyListener();
	private ReactivationListener reactivationListener = new ReactivationListener();
	private SetPropertyListener setPropertyListener = new SetPropertyListener();
	private SetPropertyRequestListener setPropertyRequestListener = new SetPropertyRequestListener();
	private TransactionListener transactionListener = new TransactionListener();

	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
	}

	/**
	 * One tracker per TrackerName, filled on first request and guarded by the synchronized
	 * getTracker.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Returns the cached tracker for trackerId and builds it on first use. Both ids are built from
	 * the same global_tracker configuration, so they are separate instances of the same setup.
	 * Synchronized so two threads asking for the same id at once cannot each create one.
	 */
	synchronized public Tracker getTracker(TrackerName trackerId) {

		if (!mTrackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			analytics.getLogger().setLogLevel(0);

			Tracker t =  analytics.newTracker(R.xml.global_tracker);


			// Advertising id collection is switched off on each tracker before it is cached.
			t.enableAdvertisingIdCollection(false);
			mTrackers.put(trackerId, t);

		}
		return mTrackers.get(trackerId);
	}

	/**
	 * Runs once per process before any activity, and the order of steps matters:
	 * MobileSession.appContext and pInfo are set before the app session is loaded, and application
	 * is assigned only after ASTManager has been created with this instance.
	 */
	@Override
	public void onCreate() {
		super.onCreate();



		Logger.init().hideThreadInfo().methodOffset(1).methodCount(3);

		MobileSession.appContext = this;
		try {
			// A failed package lookup is ignored and leaves pInfo unset.
			MobileSession.pInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
		} catch (Exception e) {
		}
		// Each process start begins logged out and in phone layout.
		MobileSession.isTabletApp = false;
		MobileSession.isLoggedin = false;
		try {
			// fill the application session with users last usage preferences
			ApplicationModel.getAppSession(this);
		} catch (Exception e) {
		}

		// initialize singleton ast manager with current app instance
		astManager = ASTManager.getInstance(this);
		application = this;
		try{
			// Any exception thrown by the cleanup is printed here and does not stop startup.
			clearApplicationData();
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	public static App getInstance() {
		return application;
	}

	/**
	 * Selrira AST activation callback
	 *
	 * @param status
	 *            returned AST status
	 */
	public void astActivationCallback(AstStatus status) {

		// Every status other than OK is reported to the server before the switch runs,
		// APP_REGISTERED included.
		if (status != AstStatus.OK) {
			ErrorModel.logErrorToServer(getASTManager().getCurrentActivity(), "astActivation", "onActivationEnd", status.name());
		}
		switch (status) {
			case OK :
				// set AST status to READY_FOR_LOGIN
				getASTManager().setAppAstStatus(ASTStatus.READY_FOR_LOGIN);
				// trigger observable activation listener with completed
				// activation status
				getActivationListener().trigger(ASTActivationStatus.ACTIVATION_COMPLETED);
				break;
			// APP_REGISTERED leaves the app AST status unchanged; only OK moves it to
			// READY_FOR_LOGIN.
			case APP_REGISTERED :
				// trigger observable activation listener with registered
				// activation status
				getActivationListener().trigger(ASTActivationStatus.ACTIVATION_REGISTERED);
				break;
			// Any status not matched above reaches listeners as a failed activation.
			default :
				// trigger observable activation listener with failed activation
				// status
				getActivationListener().trigger(ASTActivationStatus.ACTIVATION_FAILED);
				break;
		}
	}

	/**
	 * Selrira AST reactivation callback
	 *
	 * @param status
	 *            returned AST status
	 */
	public void astReactivationCallback(AstStatus status) {

		// Follows astActivationCallback step for step, but reports under astReactivation and
		// notifies the reactivation listener instead of the activation one.
		if (status != AstStatus.OK) {
			ErrorModel.logErrorToServer(getASTManager().getCurrentActivity(), "astReactivation", "onReactivationEnd", status.name());
		}
		switch (status) {
			case OK :
				// set AST status to READY_FOR_LOGIN
				getASTManager().setAppAstStatus(ASTStatus.READY_FOR_LOGIN);
				// trigger observable activation listener with completed
				// activation status
				getReactivationListener().trigger(ASTActivationStatus.ACTIVATION_COMPLETED);
				break;
			case APP_REGISTERED :
				// trigger observable activation listener with registered
				// activation status
				getReactivationListener().trigger(ASTActivationStatus.ACTIVATION_REGISTERED);

				break;
			default :
				// trigger observable activation listener with failed activation
				// status
				getReactivationListener().trigger(ASTActivationStatus.ACTIVATION_FAILED);
				break;
		}
	}

	/**
	 * Get the AST manager singleton for this application
	 *
	 * @return {@link ASTManager} instance
	 */
	public ASTManager getASTManager() {
		// Looks the singleton up again on every call.
		return ASTManager.getInstance(this);
	}


	public SetPropertyRequestListener getSetPropertyRequestListener() {
		return setPropertyRequestListener;
	}

	public void setSetPropertyRequestListener(SetPropertyRequestListener setPropertyRequestListener) {
		this.setPropertyRequestListener = setPropertyRequestListener;
	}

	public InitListener getInitListener() {
		return ınitListener;
	}

	public void setInitListener(InitListener ınitListener) {
		this.ınitListener = ınitListener;
	}

	public LoginListener getLoginListener() {
		return loginListener;
	}

	public void setLoginListener(LoginListener loginListener) {
		this.loginListener = loginListener;
	}

	public LoginSetPropertyListener getLoginSetPropertyListener() {
		return loginSetPropertyListener;
	}

	public void setLoginSetPropertyListener(LoginSetPropertyListener loginSetPropertyListener) {
		this.loginSetPropertyListener = loginSetPropertyListener;
	}

	public ReactivationListener getReactivationListener() {
		return reactivationListener;
	}

	public void setReactivationListener(ReactivationListener reactivationListener) {
		this.reactivationListener = reactivationListener;
	}

	public SetPropertyListener getSetPropertyListener() {
		return setPropertyListener;
	}

	public void setSetPropertyListener(SetPropertyListener setPropertyListener) {
		this.setPropertyListener = setPropertyListener;
	}

	public ChangePinRequestListener getChangePinRequestListener() {
		return changePinRequestListener;
	}

	public void setChangePinRequestListener(ChangePinRequestListener changePinRequestListener) {
		this.changePinRequestListener = changePinRequestListener;
	}

	public DeactivationListener getDeactivationListener() {
		return deactivationListener;
	}

	public void setDeactivationListener(DeactivationListener deactivationListener) {
		this.deactivationListener = deactivationListener;
	}

	public ChangePinListener getChangePinListener() {
		return changePinListener;
	}

	public void setChangePinListener(ChangePinListener changePinListener) {
		this.changePinListener = changePinListener;
	}

	public ActivationListener getActivationListener() {
		return activationListener;
	}

	public void setActivationListener(ActivationListener activationListener) {
		this.activationListener = activationListener;
	}

	public TransactionListener getTransactionListener() {
		return transactionListener;
	}

	public void setTransactionListener(TransactionListener transactionListener) {
		this.transactionListener = transactionListener;
	}

	/**
	 * ASTManager must have a current activity when this is called, because the handler is bound to
	 * that activity's main looper and the dialog cases cast it to BaseActivity. Dialog work is
	 * posted, so a background caller is fine, but the AST_SESSION_TIMEOUT branch runs on the
	 * calling thread.
	 */
	public void processOnALert(ASTAlertStatus astAlertStatus) {

		// Every runnable below goes through this handler, so they run on the main thread in the
		// order they were posted.
		Handler mainHandler = new Handler(getASTManager().getCurrentActivity().getMainLooper());

		switch (astAlertStatus) {
			case CERTIFICATE_LOCKED :
				// The dialog's button flags reactivation and opens FirstLoginActivity with
				// fromAstActivation set and CLEAR_TOP, so activities above an existing
				// FirstLoginActivity are removed.
				Runnable myRunnable = new Runnable() {
					@Override
					public void run() {
						((BaseActivity) getASTManager().getCurrentActivity()).hideLoading();
						CommonDialog.showDialogWithClick(getASTManager().getCurrentActivity(), getASTManager().getCurrentActivity().getString(R.string.warning), getASTManager().getCurrentActivity().getString(R.string.certificate_locked_reactivation), false,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										MobileSession.isReactivation = true;
										Intent intent = new Intent(getASTManager().getCurrentActivity(), FirstLoginActivity.class);
										intent.putExtra("fromAstActivation", true);
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										// finish only marks the activity for closing, so the same
										// activity can still start the intent on the next line.
										getASTManager().getCurrentActivity().finish();
										getASTManager().getCurrentActivity().startActivity(intent);

										((Dialog) v.getTag()).dismiss();
									}
								},
								false, null);
					}
				};
				mainHandler.post(myRunnable);
				break;
			// A temporary lock only hides the loading indicator and shows a dialog; it does not
			// navigate anywhere.
			case USER_TEMPORARLY_LOCKED :

				Runnable myRunnable2 = new Runnable() {
					@Override
					public void run() {
						((BaseActivity) getASTManager().getCurrentActivity()).hideLoading();
						CommonDialog.showDialog(getASTManager().getCurrentActivity(), getASTManager().getCurrentActivity().getString(R.string.warning), getASTManager().getCurrentActivity().getString(R.string.certificate_locked), getASTManager()
								.getCurrentActivity().getAssets());
					}
				};
				mainHandler.post(myRunnable2);
				break;

			case RETRY_COUNT_EXCEEDED :


				// Uses the same text as CERTIFICATE_LOCKED, but the button opens
				// FirstLoginActivity without CLEAR_TOP and without finishing the current screen,
				// so that screen stays on the back stack.
				Runnable myRunnable3 = new Runnable() {
					@Override
					public void run() {
						((BaseActivity) getASTManager().getCurrentActivity()).hideLoading();
						CommonDialog.showDialogWithClick(getASTManager().getCurrentActivity(), getASTManager().getCurrentActivity().getString(R.string.warning), getASTManager().getCurrentActivity().getString(R.string.certificate_locked_reactivation), false,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										MobileSession.isReactivation = true;

										Intent intent = new Intent(getASTManager().getCurrentActivity(), FirstLoginActivity.class);
										intent.putExtra("fromAstActivation", true);
										getASTManager().getCurrentActivity().startActivity(intent);
										((Dialog) v.getTag()).dismiss();
									}
								},
								false, null);
					}
				};
				mainHandler.post(myRunnable3);
				break;

			case AST_SESSION_TIMEOUT :


				// Nothing is posted here. A logged-in user is logged out; otherwise only the
				// welcome and AST-choice screens react, and any other screen is left as it is.
				if (MobileSession.isLoggedin) {
					((BaseActivity) getASTManager().getCurrentActivity()).safeLogout();
				} else if (getASTManager().getCurrentActivity() instanceof WelcomeScreenActivity) {
					((WelcomeScreenActivity) getASTManager().getCurrentActivity()).setAstIconColor();
				} else if (getASTManager().getCurrentActivity() instanceof ChooseAstOpActivity) {
					((ChooseAstOpActivity) getASTManager().getCurrentActivity()).disableNothingLayout();
				}
				break;
			default :

				// Any other alert shows a fixed message and, unlike the cases above, does not hide
				// the loading indicator first.
				Runnable myRunnable4 = new Runnable() {
					@Override
					public void run() {
						CommonDialog.showDialog(getASTManager().getCurrentActivity(), getASTManager().getCurrentActivity().getString(R.string.warning), "İşlem şu anda gerçekleştirilemiyor. Lütfen daha sonra tekrar deneyiniz.", getASTManager()
								.getCurrentActivity().getAssets());
					}
				};
				mainHandler.post(myRunnable4);
				break;
		}

		// re-initialize AST after every alert
		Runnable myRunnable5 = new Runnable() {
			@Override
			public void run() {
				getASTManager().initAst();
			}
		};
		// Posted after the case's own runnable on the same handler, so re-initialisation runs
		// after the dialog code. For AST_SESSION_TIMEOUT it runs after the synchronous handling
		// has finished.
		mainHandler.post(myRunnable5);
	}

	/**
	 * Asks AppOpsManager whether this app's uid may post notifications, and returns true only when
	 * the mode equals MODE_ALLOWED. If one of the caught reflection errors occurs, the error is
	 * printed and the result is true, so callers treat an unknown state as enabled.
	 */
	public static boolean isNotificationEnabled(Context context) {
		try {

			AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			ApplicationInfo appInfo = context.getApplicationInfo();
			String pkg = context.getApplicationContext().getPackageName();
			int uid = appInfo.uid;

			// AppOpsManager.checkOpNoThrow and OP_POST_NOTIFICATION are hidden APIs, reached through reflection
			Class<?> appOpsClass = null;
			appOpsClass = Class.forName(AppOpsManager.class.getName());
			Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
					String.class);
			Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

			// The field is static, so the object passed to get is ignored; the value read is the
			// op code as an int.
			int value = (int) opPostNotificationValue.get(Integer.class);
			// The op code, uid and package name are passed in that order, matching the parameter
			// types looked up above.
			return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoClassDefFoundError e) {
			e.printStackTrace();
		}
		return true;
	}


	/**
	 * Treats the parent of the cache directory as the app data directory and runs deleteDir only
	 * on its files entry. Other entries, the cache directory included, are left alone.
	 */
	public void clearApplicationData() {
		File cache = getCacheDir();
		File appDir = new File(cache.getParent());
		if (appDir.exists()) {
			String[] children = appDir.list();
			for (String s : children) {
				if (s.equals("files")) {
					deleteDir(new File(appDir, s));

					// APP_PACKAGE is literal text in this log line, not the real package path.
					Log.i("TAG", "**************** File /data/data/APP_PACKAGE/" + s +" DELETED *******************");
				}
			}
		}
	}

	/**
	 * Deletes only those direct children of dir whose length is above 12582912 bytes (12 × 1024 ×
	 * 1024, i.e. 12 MiB). Smaller files are kept, subdirectories are not walked into, and a failed
	 * delete is ignored. Returns true in every case, including a null or non-directory argument.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {

				File child = new File(dir, children[i]);
				// Example: a 13631488-byte file (13 MiB) is deleted, while one of exactly 12582912
				// bytes is kept because the test is strictly greater.
				if(child.length() > 12582912){
					child.delete();
				}

			}
		}
		return true;
	}
}
