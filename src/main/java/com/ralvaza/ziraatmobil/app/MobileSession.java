/*
 * Holds process-wide session state in static fields that App and the screens read and write
 * directly, plus a repeating timer that empties the model caches. startFlushTimer cancels any
 * pending flushCacheTask and schedules it. Each run flushes the listed caches and then reposts
 * itself, so the cycle continues until its callbacks are removed.
 */
package com.ralvaza.ziraatmobil.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;

import com.selrira.midapp.ast.api.enums.AstConnectionState;
import com.ralvaza.ziraatmobil.dto.responsedto.FirstLoginResponseDTO;
import com.ralvaza.ziraatmobil.model.InvestmentModel;
import com.ralvaza.ziraatmobil.model.MainMenuModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;

import java.util.Date;

public class MobileSession {

	public static Context SessionTimeoutInfoControlContext;
	public static AstConnectionState astConnectionState;
	public static transient Context appContext = null;
	public static FirstLoginResponseDTO firstLoginResponse;
	public static transient Activity lastActivity = null;
	public static String customerId = "0";
	public static String sessionToken = "";
	public static String userIdFromAst;
	public static boolean waitingForPropertyChange;
	public static boolean gcmRegIdInformedToAST;
	public static Date lastUserInteraction;
	/**
	 * The no-argument Handler binds to the looper of the thread that first loads this class, so
	 * the first access must come from a thread with a looper, such as App.onCreate writing
	 * appContext on the main thread.
	 */
	public static transient Handler flushCacheHandler = new Handler();
	public static boolean isLoggedin = false;
	public static String pushNotification = "";
	public static String propertyMod = "";
	public static int AST_RANGE = 5;
	public static int AST_COUNT = 10;
	public static String SessionTimeoutInfoControl = "";
	public static String SessionTimeoutbeforeafterControl = "";
	/**
	 * Set to true by App when a locked-certificate or retry-limit alert sends the user back to
	 * activation.
	 */
	public static Boolean isReactivation = false;
	public static Boolean isForgotPin = false;
	public static Boolean userLoggedIn = false;
	public static boolean isTabletApp;
	/**
	 * Filled from the package manager in App.onCreate, and left unset if that lookup fails.
	 */
	public static transient PackageInfo pInfo;

	/**
	 * starts the flush task timer
	 */
	public static void startFlushTimer() {
		// Removing first keeps at most one pending run, so repeated calls restart the countdown
		// instead of stacking timers. 5 * 60 * 1000 is 300000 ms, or five minutes.
		flushCacheHandler.removeCallbacks(flushCacheTask);
		flushCacheHandler.postDelayed(flushCacheTask, 5 * 60 * 1000);
	}

	public static transient Runnable flushCacheTask = new Runnable() {
		public void run() {
			MobileSession.flushAllCaches();
			flushCacheHandler.postDelayed(this, 5 * 60 * 1000);
		}
	};

	/**
	 * Runs on the flush handler's thread when the timer fires, and can also be called directly to
	 * drop cached transfer, account, card and investment data in one step.
	 */
	public static void flushAllCaches() {
		MoneyTransferModel.flushBeneficiaryCache();
		MyAccountsModel.flushAccountDetailCache();
		MyAccountsModel.flushAccountsCache();
		MainMenuModel.flushCustomerAssets();
		MyAccountsModel.flushInvestmentStatementCache();
		MyAccountsModel.flushPortfolioListCache();
		MainMenuModel.flushCustomerAssets();
		MainMenuModel.flushCustomerCards();
		MainMenuModel.flushRecentPayments();
		MainMenuModel.flushRalvazaData();
		MyCardsModel.flushCardDetailsCache();
		MyCardsModel.flushCardListCache();
		MyCardsModel.flushStatementDatesCache();
		MyCardsModel.flushStatementDetailsCache();
		MyCardsModel.flushUnstatemedTransactionsCache();
		InvestmentModel.flushInvestmentAccountListCache();
		InvestmentModel.flushBasakAccountListCache();
	}

}
