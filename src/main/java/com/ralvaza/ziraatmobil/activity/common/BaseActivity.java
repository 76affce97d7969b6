/*
 * Provides the common frame every screen of the app is built on. It inflates a base layout with a
 * title bar (back text, logo, menu and back icons), a next button, a search bar, a left drawer
 * menu, a loading overlay, a status popup and a dimming block layer, and the overridden
 * setContentView and findViewById place each subclass layout inside it. Subclasses drive that
 * frame through public helpers: setNewTitleView sets up the title bar, showLoading and hideLoading
 * nest through one counter, and the search methods filter either a list adapter or the children of
 * a view moved into a scroll view. Session timing lives in static MyCount timers, started from
 * onCreate and chained through MobileSession fields, ending on a timeout screen; safeLogout
 * cancels them and returns to the welcome screen.
 */
package com.ralvaza.ziraatmobil.activity.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.beforelogin.WelcomeScreenActivity;
import com.ralvaza.ziraatmobil.activity.security.SessionTimeoutActivity;
import com.ralvaza.ziraatmobil.app.App;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.SubscriberListResponseDTO;
import com.ralvaza.ziraatmobil.fragment.LeftMenuFragment;
import com.ralvaza.ziraatmobil.model.AuthenticationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PageStarterModel;
import com.ralvaza.ziraatmobil.model.SecurityModel;
import com.ralvaza.ziraatmobil.util.AnimationType;
import com.ralvaza.ziraatmobil.util.FontCache;
import com.ralvaza.ziraatmobil.util.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends FragmentActivity {
	private TextView transitionNext;
	private LinearLayout nextButton;
	private ImageView backButton;
	private FrameLayout leftMenuContainer;

	private ImageView menuButton;

	private TextView transitionBack;
	private RelativeLayout header;
	private PopupWindow transitionsPopUp;
	private ViewGroup childActivityView;
	private FrameLayout blockUI;
	private ImageView clearSearchTextButton;
	private ImageView searchButton;
	/**
	 * Set in onCreate when the launching intent carries a non-empty popUpText extra, and cleared
	 * the first time onWindowFocusChanged shows that popup, so the intent's message appears only
	 * once.
	 */
	private boolean showPopUp = false;
	private ImageView popUpImage;
	private LinearLayout popUp;
	private TextView popUpTextView;
	/**
	 * Static, so one set of timers is shared by every BaseActivity instance: counter runs up to
	 * the session warning, counterstop runs from the warning up to the stop screen, and a timer
	 * started by one screen keeps running after that screen is left.
	 */
	public static MyCount counterTimeoutWarning = null;
	public static MyCount counter = null;
	public static MyCount counterstop = null;
	private boolean TimeoutWarningflag = false;

	public RelativeLayout getHeader() {
		return header;
	}

	public void setHeader(RelativeLayout header) {
		this.header = header;
	}

	private RelativeLayout commonSearch;
	private EditText commonSearchText;

	public RelativeLayout getCommonSearch() {
		return commonSearch;
	}

	public void setCommonSearch(RelativeLayout commonSearch) {
		this.commonSearch = commonSearch;
	}

	/**
	 * Records whether next was last made clickable, so hideLoading can restore the clickability
	 * that showLoading removed without enabling a button the screen had made passive.
	 */
	private boolean nextActive;
	private LinearLayout linearBaseContent;
	private FrameLayout frameBaseContent;
	private FrameLayout baseLayout;
	/**
	 * Nesting depth of showLoading calls: the overlay appears on the 0-to-1 step and disappears on
	 * the 1-to-0 step in hideLoading.
	 */
	private int loadingShowCounter = 0;

	/**
	 * An AlphaAnimation from 0.5 to 0.5 with fillAfter holds the button at half opacity for as
	 * long as the animation stays attached; the 500 ms duration changes nothing visible.
	 * Clickability and nextActive are both cleared, so hideLoading will not re-enable it.
	 */
	public void setNextButtonPassive() {
		nextButton.setVisibility(View.VISIBLE);
		AlphaAnimation alpha = new AlphaAnimation(0.5F, 0.5F);
		alpha.setDuration(500);
		alpha.setFillAfter(true);
		nextButton.startAnimation(alpha);
		nextButton.setClickable(false);
		nextActive = false;
	}

	private Dialog mobileTokenDialog = null;
	private Object selectedObjectFromCatalog = null;
	private Dialog notificationDialog;

	/**
	 * Replacing the animation with a 1.0-to-1.0 hold takes away any half-opacity hold left by
	 * setNextButtonPassive.
	 */
	public void setNextButtonActive() {
		nextButton.setVisibility(View.VISIBLE);
		AlphaAnimation alpha = new AlphaAnimation(1.0F, 1.0F);
		alpha.setDuration(500);
		alpha.setFillAfter(true);
		nextButton.startAnimation(alpha);
		nextButton.setClickable(true);
		nextActive = true;
	}

	/** Next is active while the amount holds a non-zero digit, and passive otherwise. */
	public void setNextButtonForAmount(CharSequence amount) {
		// Any digit 1 to 9 anywhere in the text counts: "0,00" and "" make next passive, while
		// "0,05" and "10" make it active. A null amount throws.
		if (amount.toString().matches(".*[1-9].*")) {
			setNextButtonActive();
		} else {
			setNextButtonPassive();
		}
	}

	/**
	 * INVISIBLE rather than GONE, so the button keeps its space in the title bar.
	 */
	public void setNextButtonTotallyGone() {
		nextButton.setVisibility(View.INVISIBLE);
	}

	public void setNextButtonText(String nextText) {
		transitionNext.setText(nextText);
	}

	public String getNextButtonText() {
		return transitionNext.getText().toString();
	}

	/**
	 * Sets up the title bar for a screen: strategyBack is the back label, nextString the next
	 * label (null hides next), and menuActive chooses between the menu icon with a working drawer
	 * and a plain back arrow. Must run after onCreate has looked up the title views.
	 */
	protected void setNewTitleView(String strategyBack, String nextString, boolean menuActive) {
		// The literal string "null" is handled like a real null, and both show the logo instead of
		// a back label.
		if (strategyBack != null && !strategyBack.equals("null")) {
			logoButton.setVisibility(View.GONE);
			transitionBack.setVisibility(View.VISIBLE);
			transitionBack.setText(strategyBack);
			transitionBack.setClickable(true);
		} else
			logoButton.setVisibility(View.VISIBLE);
		if (!menuActive) {
			menuButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
		} else {
			menuButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
		}
		// A non-null label also makes next clickable and sets nextActive, which undoes an earlier
		// setNextButtonPassive.
		if (nextString != null) {
			nextButton.setVisibility(View.VISIBLE);
			transitionNext.setText(nextString);
			nextButton.setClickable(true);
			nextActive = true;
		} else
			nextButton.setVisibility(View.INVISIBLE);

		// Only menu screens get the LeftMenuFragment; it receives the drawer and its container so
		// it can close the drawer itself, and the fragment replaces whatever the container already
		// held.
		if (menuActive) {
			leftMenuContainer = (FrameLayout) super.findViewById(R.id.f_left_menu);
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			LeftMenuFragment lf = new LeftMenuFragment();
			lf.setDrawer(drawer);
			lf.setLeftMenuContainer(leftMenuContainer);
			ft.replace(R.id.f_left_menu, lf);
			ft.commit();

			// onCreate locked the drawer closed; unlocking here is the only way it becomes
			// swipeable, and showLoading and hideLoading lock and unlock it again while loading.
			drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, leftMenuContainer);
			drawer.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
				@Override
				public void onDrawerSlide(View drawerView, float slideOffset) {
					// The flag turns true once the drawer is more than 80 percent open and false
					// again below that; it is written only in this listener.
					if (slideOffset > 0.8 && !isDrawerKeyboardOpened) {
						isDrawerKeyboardOpened = true;
					} else if (slideOffset < 0.8 && isDrawerKeyboardOpened) {
						isDrawerKeyboardOpened = false;
					}

					super.onDrawerSlide(drawerView, slideOffset);
				}
			});
		}
	}

	private boolean isDrawerKeyboardOpened;

	/**
	 * Order matters here: super.setContentView installs the base frame before any lookup, and the
	 * base views are found with super.findViewById because the overridden findViewById reads
	 * childActivityView, which stays null until a subclass calls setContentView.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The superclass method is called because this class's own setContentView places layouts
		// inside the frame and would find no frame yet.
		super.setContentView(R.layout.act_base);
		Log.i("CLASS_NAME", this.getClass().getCanonicalName());
		drawer = (DrawerLayout) super.findViewById(R.id.drawer_layout);
		// Locked closed until setNewTitleView is called with menuActive true.
		drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(getResources().getColor(R.color.red_for_statusbar));
		}
		
		// Only the first screen created while SessionTimeoutInfoControl is "counter" starts the
		// timer, since the value is flipped to "onTick" straight away. The context stored here is
		// where the warning dialog later appears. The timeout is in seconds: 240 becomes 240000
		// ms, with a tick interval 1 ms shorter; onTick is empty, so only onFinish matters. Any
		// exception, such as a missing login response, leaves no timer running.
		try {
			MobileSession.SessionTimeoutInfoControlContext = this.getContext();
			if (MobileSession.SessionTimeoutInfoControl.equals("counter")) {
				MobileSession.SessionTimeoutInfoControl = "onTick";
				MobileSession.SessionTimeoutbeforeafterControl = "";
				counter = new MyCount(MobileSession.firstLoginResponse.SessionTimeoutInfo.getTimeoutBeforeWarning() * 1000L,
						MobileSession.firstLoginResponse.SessionTimeoutInfo.getTimeoutBeforeWarning() * 1000L - 1L);
				counter.start();
			}
		} catch (Exception e) {

		}

		header = (RelativeLayout) super.findViewById(R.id.rl_title);
		linearBaseContent = (LinearLayout) super.findViewById(R.id.ll_main_content);
		frameBaseContent = (FrameLayout) super.findViewById(R.id.fl_main_content);
		baseLayout = (FrameLayout) super.findViewById(R.id.fl_base);

		searchContentScrollView = (ScrollView) super.findViewById(R.id.sv_search);

		backButton = (ImageView) super.findViewById(R.id.iv_back);
		nextButton = (LinearLayout) super.findViewById(R.id.ll_next);
		logoButton = (ImageView) super.findViewById(R.id.iv_logo);
		logoTopBar = (ImageView) super.findViewById(R.id.iv_topbar_logo);
		transitionBack = (TextView) super.findViewById(R.id.tv_back);

		commonSearchText = (EditText) super.findViewById(R.id.et_common_search);

		// Built once per activity and reused by showMobileTokenDialog; it cannot be cancelled by
		// touch or back, so only its button or the onBackPressed branch closes it.
		mobileTokenDialog = new Dialog(new WeakReference<Context>(this).get());
		mobileTokenDialog.setCanceledOnTouchOutside(false);
		mobileTokenDialog.setCancelable(false);
		mobileTokenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mobileTokenDialog.setContentView(R.layout.comp_dialog);
		clearSearchTextButton = (ImageView) super.findViewById(R.id.iv_common_search_clear_btn);
		// Clearing the text fires the TextWatcher below, which re-filters with an empty string and
		// so shows every item again.
		clearSearchTextButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						commonSearchText.setText("");
					}
				});

		blockUI = (FrameLayout) super.findViewById(R.id.v_block);
		setSearchButton((ImageView) super.findViewById(R.id.iv_search_button));
		setCommonSearch((RelativeLayout) super.findViewById(R.id.rl_common_search));
		getCommonSearch().setVisibility(View.GONE);

		Util.changeFontGothamBook(transitionBack, this.getApplicationContext(), Typeface.NORMAL);
		menuButton = (ImageView) super.findViewById(R.id.iv_menu);
		transitionNext = (TextView) super.findViewById(R.id.tv_next);

		menuButton.setVisibility(View.GONE);
		transitionBack.setVisibility(View.GONE);
		nextButton.setVisibility(View.INVISIBLE);
		// Content starts hidden behind screenBlock(true) until screenBlock(false),
		// touchBlock(false) or the last hideLoading reveals it; disableDim makes sure the block
		// layer starts with no dim.
		transitionsPopUp = new PopupWindow(this);
		screenBlock(true);
		disableDim();

		popUp = (LinearLayout) super.findViewById(R.id.ll_popup);
		popUpImage = (ImageView) super.findViewById(R.id.iv_popup_img);
		popUpTextView = (TextView) super.findViewById(R.id.tv_popup_txt);

		String popupText = "";
		try {
			// A missing extra gives "", and any exception also leaves the text empty, so no popup
			// is scheduled.
			if (getIntent().getExtras() != null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				popupText = getIntent().getExtras().getString("popUpText", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (popupText != null && !popupText.equals(""))
			showPopUp = true;

		popUpTextView.setText(popupText);

		// The top-left area and the top-bar logo share one rule: while the menu icon is hidden
		// they act as back, otherwise they open the drawer.
		FrameLayout topLeftButton = (FrameLayout) super.findViewById(R.id.ll_back_container);
		topLeftButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (menuButton.getVisibility() == View.GONE) {
							onBackPressed();
						} else {
							drawer.openDrawer(leftMenuContainer);

						}

					}
				});
		logoTopBar.setOnClickListener(new OnClickListener()

				{
					@Override
					public void onClick(View v) {
						if (menuButton.getVisibility() == View.GONE) {
							onBackPressed();
						} else {
							drawer.openDrawer(leftMenuContainer);

						}
					}
				});
		// showStatusPopup dims the screen before showing the popup; this listener removes that dim
		// however the popup is closed.
		transitionsPopUp.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss() {
						disableDim();
					}
				});
		nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onNextPressed();
			}
		});

		// The soft keyboard follows the search field's focus, which closeKeyboard relies on by
		// moving focus there before hiding it.
		commonSearchText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (hasFocus) {
					imm.showSoftInput(commonSearchText, 0);
				} else {
					imm.hideSoftInputFromWindow(commonSearchText.getWindowToken(), 0);
				}
			}
		});
		commonSearchText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// Filtering runs only while search mode is active. For a list, the ListView's adapter
			// must implement Filterable; otherwise filterSearchView matches the tags of the moved
			// view's children. Any exception, such as an adapter that is not Filterable, is
			// swallowed and the text change has no effect.
			@Override
			public void afterTextChanged(Editable arg0) {

				try {
					if (BaseActivity.this.searchActive) {
						if (BaseActivity.this.searchListView) {

							((Filterable) ((ListView) BaseActivity.this.listForSearch).getAdapter()).getFilter().filter(arg0);

						} else {
							filterSearchView(arg0.toString());
						}
					}
				} catch (Exception e) {
				}

			}
		});

		// The extra is JSON text: if the word Subscriber appears anywhere in it, Gson maps it to a
		// SubscriberList, otherwise it is kept as a JSONObject. Malformed JSON in the second case
		// leaves the field null for getSelectedObjectFromCatalog.
		if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("selectedObjectFromCatalog")) {
			String objectJsonString = getIntent().getExtras().getString("selectedObjectFromCatalog");
			if (objectJsonString.contains("Subscriber")) {
				setSelectedObjectFromCatalog(new Gson().fromJson(objectJsonString,
						SubscriberListResponseDTO.SubscriberList.class));
			} else {
				try {
					setSelectedObjectFromCatalog(new JSONObject(objectJsonString));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// Registered with the AST manager here and again in every onResume, so the manager's
		// current activity tracks the screen coming to the front.
		getAppClass().getASTManager().setCurrentActivityForAst(this);
		getAppClass().getASTManager().setCurrentActivity(this);

		// Built once and only shown by openNotificationDialog; its three buttons open the system
		// settings, close the dialog, or close it and stop it from showing again.
		notificationDialog = new Dialog(this);
		notificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		notificationDialog.setContentView(R.layout.comp_notification_warning);
		TextView title = (TextView) notificationDialog.findViewById(R.id.tv_setting);
		title.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						// On API 23 and above (above LOLLIPOP_MR1) the app's notification settings
						// page is opened by component name with package and uid extras; older
						// versions get the app details page through a package: URI. The launch
						// goes through the overridden startActivity.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
							intent.setClassName("com.android.settings", "com.android.settings.Settings$AppNotificationSettingsActivity");
							intent.putExtra("app_package", BaseActivity.this.getPackageName());
							intent.putExtra("app_uid", BaseActivity.this.getApplicationInfo().uid);

						} else {
							intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							intent.addCategory(Intent.CATEGORY_DEFAULT);
							intent.setData(Uri.parse("package:" + getBaseContext().getPackageName()));
						}
						startActivity(intent);
						hideNotificationDialog();

					}

				});

		TextView okey = (TextView) notificationDialog.findViewById(R.id.tv_okey);
		okey.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						hideNotificationDialog();

					}

				});

		TextView hide = (TextView) notificationDialog.findViewById(R.id.tv_hide_warning);
		hide.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Stores false under the key made by
						// SecurityModel.encrypt("notificationMsg"); openNotificationDialog reads
						// the same key with a default of true, so the dialog keeps appearing until
						// this button is pressed once.
						SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
						SharedPreferences.Editor editor = pref.edit();
						editor.putBoolean(SecurityModel.encrypt("notificationMsg"), false);
						editor.commit();
						BaseActivity.this.notificationDialog.dismiss();

					}

				});

	}

	/**
	 * Shows the dialog unless the hide button has stored false for the encrypted key.
	 */
	public void openNotificationDialog() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		if (pref.getBoolean(SecurityModel.encrypt("notificationMsg"), true))
			notificationDialog.show();
	}

	public void hideNotificationDialog() {
		notificationDialog.dismiss();
	}

	@Override
	protected void onPause() {
		// The paused flag is exposed through isPaused, and onResume clears it again.
		try {
			setPaused(true);
		} catch (Exception e) {
		}

		super.onPause();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// The AST manager hears of pause and resume at onStop and onStart, so a dialog over this
		// activity does not count as leaving it.
		getAppClass().getASTManager().onPauseActivity(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		getAppClass().getASTManager().onResumeActivity(this);
	}

	/**
	 * Fonts are swapped over the whole content tree only on the first resume, since the views stay
	 * the same across later resumes. Afterwards the screen registers with the AST manager and
	 * sends an analytics screen view.
	 */
	@Override
	protected void onResume() {
		try {
			if (!firstLoadFinished) {
				Util.changeFonts((ViewGroup) super.findViewById(android.R.id.content), this, Typeface.NORMAL);
				firstLoadFinished = true;
			}
			setPaused(false);

			getAppClass().getASTManager().setCurrentActivityForAst(this);
			getAppClass().getASTManager().setCurrentActivity(this);
			Tracker t = getAppClass().getTracker(App.TrackerName.GLOBAL_TRACKER); // Get tracker
			// The screen name is the class name without the common activity package plus the back
			// label: payment.TransferActivity with back text Payments gives
			// "payment.TransferActivity - Payments".
			t.setScreenName(this.getClass().getName().replace("com.ralvaza.ziraatmobil.activity.", "") + " - "
					+ transitionBack.getText().toString()); // Set screen name
			t.send(new HitBuilders.AppViewBuilder().build()); // Send hit to tracker

		} catch (Exception e) {
		}

		// Every step above sits in one try, so a failure, for example in the tracker, skips the
		// remaining steps but never stops super.onResume from running.
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		try {
			// Starting from the drawer covers the whole base frame, subclass content included.
			unbindDrawables(drawer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * Walks the tree depth first: it detaches background drawable callbacks, clears ImageView
	 * bitmaps, and empties each ViewGroup after its children have been visited. A view with no
	 * parent-child links left can be collected apart from any drawables that outlive the activity.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(null);
		} else if (view instanceof ViewGroup) {
			ViewGroup vg = ((ViewGroup) view);
			for (int i = 0; i < vg.getChildCount(); i++) {
				unbindDrawables(vg.getChildAt(i));
			}

			// AdapterView does not support removeAllViews
			if (!(view instanceof AdapterView)) {
				vg.removeAllViews();
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The intent's popup is shown on the first focus change after creation; showPopUp is
		// cleared, so later changes do nothing. After 3000 ms it fades over 1000 ms to alpha 0,
		// and stays VISIBLE but transparent.
		try {
			// we need to close pop up after 3 seconds
			if (showPopUp) {
				popUpImage.setBackgroundResource(R.drawable.mycards_ico_check_donem);
				// show pop up
				popUp.setVisibility(View.VISIBLE);

				showPopUp = false;

				Handler h = new Handler();
				h.postDelayed(new Runnable() {
					@Override
					public void run() {
						ObjectAnimator fadeOut = ObjectAnimator.ofFloat(popUp, "alpha", 0f);
						fadeOut.setDuration(1000);
						fadeOut.start();
					}
				}, 3000);

			}
		} catch (Exception c) {
			Log.v("log exception", "Exception on focuschange");
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Alpha is reset to 1 because an earlier fade left the popup at 0. Clearing showPopUp stops a
	 * later focus change from swapping the icon back to the success check. Each call posts its own
	 * fade: messages at 0 s and 2 s both fade at 3 s, so the second one shows for only one second.
	 */
	public void showInformationPopUp(String message, boolean isSucceed) {
		// show pop up
		popUp.setVisibility(View.VISIBLE);
		ViewHelper.setAlpha(popUp, 1f);
		popUpTextView.setText(message);
		showPopUp = false;
		if (isSucceed)
			popUpImage.setBackgroundResource(R.drawable.mycards_ico_check_donem);
		else
			popUpImage.setBackgroundResource(R.drawable.slidemenu_btn_widget_duzenleme_sil);

		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				ObjectAnimator fadeOut = ObjectAnimator.ofFloat(popUp, "alpha", 0f);
				fadeOut.setDuration(1000);
				fadeOut.start();
			}
		}, 3000);
	}

	/**
	 * true hides only the content; false shows it and makes the block layer transparent and
	 * unclickable so touches reach the content again.
	 */
	public void screenBlock(boolean b) {
		if (b) {
			frameBaseContent.setVisibility(View.INVISIBLE);
		} else {
			frameBaseContent.setVisibility(View.VISIBLE);
			blockUI.setBackgroundColor(Color.TRANSPARENT);
			blockUI.setClickable(false);
		}
	}

	/**
	 * true puts a transparent, clickable block layer in front of the content so it swallows
	 * touches while the content stays visible; false falls through to screenBlock(false), which
	 * also reveals content hidden at creation.
	 */
	public void touchBlock(boolean b) {
		if (b) {
			blockUI.setBackgroundColor(Color.TRANSPARENT);
			blockUI.setClickable(true);
		} else {
			screenBlock(false);
		}
	}

	/**
	 * Hook called by the next button's click listener; overrides should call super to keep the
	 * keyboard closing.
	 */
	protected void onNextPressed() {
		closeKeyboard();
	}

	/**
	 * Inflating with a root attaches the layout to linearBaseContent and returns that root, so
	 * childActivityView is the base content container itself, not the subclass layout's top view.
	 */
	@Override
	public void setContentView(int layoutResID) {
		LayoutInflater inflater = getLayoutInflater();
		childActivityView = (ViewGroup) inflater.inflate(layoutResID, this.linearBaseContent);
	}

	/**
	 * Looks inside the subclass content first, then in the whole window, so base-frame views are
	 * found too. setContentView must run before any call, since childActivityView is null until
	 * then. The unchecked cast means a wrong target type fails as a ClassCastException at the
	 * caller.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends View> T findViewById(int id) {
		View view = childActivityView.findViewById(id);
		if (view == null)
			view = super.findViewById(id);
		return (T) view;
	}

	@Override
	public void startActivity(Intent intent) {
		// Every plain startActivity, including those inside this class, goes through
		// PageStarterModel.startPage; startAllowedActivity and the animated overloads call
		// super.startActivity directly and do not pass through it.
		PageStarterModel.startPage(this, intent);
	}

	/**
	 * A missing target activity shows a warning dialog instead of crashing; the slide-in animation
	 * is only applied when the launch succeeds.
	 */
	public void startAllowedActivity(Intent intent) {
		try {

		super.startActivity(intent);
		overridePendingTransition(R.anim.right_in, R.anim.zoom_out);

		} catch (ActivityNotFoundException e) {
			CommonDialog.showDialog(
								this.getContext(),
								this.getString(R.string.warning),
								"İlgili ekrana ulaşılamadı. Lütfen daha sonra tekrar deneyiniz.",
								this.getAssets());
		}
	}

	/**
	 * HORIZONTAL_IN slides in from the right, VERTICAL_IN slides in from below; any other value,
	 * null included, keeps the default transition.
	 */
	public void startActivity(Intent intent, AnimationType anim) {
		super.startActivity(intent);
		if (anim == AnimationType.HORIZONTAL_IN)
			overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
		else if (anim == AnimationType.VERTICAL_IN)
			overridePendingTransition(R.anim.vertical_in, R.anim.fade_out);
	}

	public void startActivityForResult(Intent intent, AnimationType anim, int responseCode) {
		super.startActivityForResult(intent, responseCode);
		if (anim == AnimationType.HORIZONTAL_IN)
			overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
		else if (anim == AnimationType.VERTICAL_IN)
			overridePendingTransition(R.anim.vertical_in, R.anim.fade_out);
	}

	/**
	 * Three cases in order: an open mobile-token dialog sends the user to the welcome screen and
	 * finishes this one; an active search is cleared and closed while the screen stays; otherwise
	 * registered tasks are cancelled and normal back navigation runs.
	 */
	@Override
	public void onBackPressed() {
		if (mobileTokenDialog.isShowing()) {
			mobileTokenDialog.dismiss();
			Intent tabIntent = new Intent(this, WelcomeScreenActivity.class);
			tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(tabIntent);
			finish();
		} else if (isSearchActive()) {
			try {
				if (searchListView) {
					((Filterable) ((ListView) listForSearch).getAdapter()).getFilter().filter("");
				} else {
					filterSearchView("");
				}
				closeSearchMode();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				// Cancels every task ever passed to executeTask, with interruption allowed; the
				// finally block makes sure back navigation happens even if a cancel throws.
				for (AsyncTask task : executedAsyncTasks) {
					task.cancel(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				super.onBackPressed();
				overridePendingTransition(R.anim.left_in, R.anim.right_out);
			}
		}
	}

	private DrawerLayout drawer;

	public FrameLayout getBaseLayout() {
		return baseLayout;
	}

	public void setBaseLayout(FrameLayout baseLayout) {
		this.baseLayout = baseLayout;
	}

	/**
	 * Only the first of nested calls blocks touches, disables next, locks the drawer and search
	 * field and shows the animated overlay; later calls just raise the counter. Each call needs a
	 * matching hideLoading.
	 */
	@SuppressLint("NewApi")
	public void showLoading() {
		try {
			if (loadingShowCounter == 0) {

				touchBlock(true);
				nextButton.setClickable(false);
				if (leftMenuContainer != null && drawer.getDrawerLockMode(leftMenuContainer) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
					drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				}
				commonSearchText.setEnabled(false);

				FrameLayout fL = (FrameLayout) super.findViewById(R.id.fl_base_loading_layout);
				// If the overlay layout is missing, the method returns before the increment,
				// leaving touches blocked while the counter stays at 0.
				if (fL == null)
					return;
				fL.setVisibility(View.VISIBLE);
				final ImageView loadingImage = (ImageView) super.findViewById(R.id.base_loading_image);
				loadingImage.setBackgroundResource(R.drawable.loading);

				// Posted to the image's queue so start() runs after the current pass instead of
				// inside this call, once the background drawable is in place.
				loadingImage.post(new Runnable() {
					@Override
					public void run() {
						AnimationDrawable loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
						loadingAnimation.start();
					}
				});
			}
			loadingShowCounter++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the call that brings the counter from 1 to 0 undoes showLoading: it unblocks and
	 * reveals the content, unlocks the drawer and search field, restores next if nextActive is
	 * set, and hides the overlay.
	 */
	public void hideLoading() {
		if (loadingShowCounter == 1) {
			touchBlock(false);
			if (leftMenuContainer != null && drawer.getDrawerLockMode(leftMenuContainer) != DrawerLayout.LOCK_MODE_UNLOCKED) {
				drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, leftMenuContainer);
			}
			commonSearchText.setEnabled(true);
			if (nextActive)
				nextButton.setClickable(true);
			int tryCounter = 0;

			// the loading layout may not be found yet; retry a few times
			while (true) {
				FrameLayout baseLoading = (FrameLayout) super.findViewById(R.id.fl_base_loading_layout);
				// When the layout is not found, the calling thread sleeps 200 ms and retries, five
				// times at most (about one second); after that it returns before the decrement, so
				// the counter stays at 1.
				if (baseLoading == null || tryCounter > 5) {
					if (tryCounter < 5) {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						tryCounter++;
					} else
						return;
				} else {
					baseLoading.setVisibility(View.GONE);
					final ImageView loadingImage = (ImageView) super.findViewById(R.id.base_loading_image);
					loadingImage.setBackgroundResource(R.drawable.loading);
					// The animation is stopped on the image's queue, in step with the posted start
					// in showLoading.
					loadingImage.post(new Runnable() {
						@Override
						public void run() {
							AnimationDrawable loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
							loadingAnimation.stop();
						}
					});
					break;

				}

			}
		}
		// Never goes below 0, so extra hideLoading calls are ignored.
		if (loadingShowCounter != 0) {
			loadingShowCounter--;
		}

	}

	public PopupWindow getTransitionsPopUp() {
		return transitionsPopUp;
	}

	public void setTransitionsPopUp(PopupWindow transitionsPopUp) {
		this.transitionsPopUp = transitionsPopUp;
	}

	private ImageView logoButton;
	private ImageView logoTopBar;

	private boolean firstLoadFinished;

	private boolean paused;

	private ScrollView searchContentScrollView;
	private boolean searchListView;

	private ViewGroup listForSearch;
	private ViewGroup oldParentOfListForSearch;
	private boolean searchActive;
	/**
	 * Fallback title visibilities for a close that happens without any recorded state.
	 */
	private int backVisibilityBeforeSearch = View.VISIBLE;
	private int logoVisibilityBeforeSearch = View.GONE;
	private int nextVisibilityBeforeSearch = View.VISIBLE;

	/**
	 * Records only when search is not yet active, so a second open during a search does not store
	 * the search-mode visibilities as the ones to restore.
	 */
	private void saveTitleStateBeforeSearch() {
		if (!searchActive) {
			backVisibilityBeforeSearch = transitionBack.getVisibility();
			logoVisibilityBeforeSearch = logoButton.getVisibility();
			nextVisibilityBeforeSearch = nextButton.getVisibility();
		}
	}

	/**
	 * Every task passed to executeTask, kept so onBackPressed can cancel them.
	 */
	private List<AsyncTask> executedAsyncTasks = new ArrayList<AsyncTask>();

	public ImageView getSearchButton() {
		return searchButton;
	}

	public void setSearchButton(ImageView searchButton) {
		this.searchButton = searchButton;
	}

	/**
	 * Places the popup under the title bar near the next button: with next at screen x 900 and a
	 * 150 px header, it opens at (880, 150). The screen is dimmed first, and the dismiss listener
	 * in onCreate removes the dim.
	 */
	public void showStatusPopup(final Activity context, int layout) {
		int[] location = new int[2];
		nextButton.getLocationOnScreen(location);

		int headerHeightWithStatusBar = getHeader().getHeight();

		Point point = new Point();
		point.x = location[0];
		point.y =  headerHeightWithStatusBar;

		context.findViewById(R.id.ll_popup);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflate the given layout
		View layout2 = layoutInflater.inflate(layout, null);

		transitionsPopUp.setContentView(layout2);
		transitionsPopUp.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		transitionsPopUp.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		transitionsPopUp.setFocusable(true);
		transitionsPopUp.setBackgroundDrawable(new BitmapDrawable());

		final int OFFSET_X = -20;
		int OFFSET_Y;
		// A header height of 0 means the header has not been measured yet, so a fixed 50 px drop
		// is used instead.
		if (point.y == 0)
			OFFSET_Y = 50;
		else
			OFFSET_Y = 0;
		// Displaying the popup at the specified location, + offsets.

		enableDim();
		transitionsPopUp.showAtLocation(layout2, Gravity.NO_GRAVITY, point.x + OFFSET_X, point.y + OFFSET_Y);
	}

	/**
	 * On Honeycomb and later the block layer's foreground is set to alpha 51 of 255, about 20
	 * percent; older versions use a zero-length AlphaAnimation with fillAfter to about 0.39 (100
	 * of 255). The layout must give blockUI a foreground drawable.
	 */
	@SuppressLint("NewApi")
	protected void enableDim() {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			blockUI.getForeground().setAlpha(51);
		} else {
			AlphaAnimation anim = new AlphaAnimation(0.0f, 0.39215687f);
			anim.setDuration(0);
			anim.setFillAfter(true);
			blockUI.startAnimation(anim);
		}

		blockUI.refreshDrawableState();
	}

	@SuppressLint("NewApi")
	private void disableDim() {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			blockUI.getForeground().setAlpha(0);
		} else {
			AlphaAnimation anim = new AlphaAnimation(0.39215687f, 0.0f);
			anim.setDuration(0);
			anim.setFillAfter(true);
			blockUI.startAnimation(anim);
		}
		blockUI.refreshDrawableState();
	}

	/**
	 * Same as openSearchMode except that it calls openOldTopSearchBar, which leaves the title bar
	 * and the search bar's own visibility as they are.
	 */
	public void openOldSearchMode(ViewGroup v, boolean bListView)
	{
		searchListView = bListView;
		listForSearch = v;

		// A non-list view is taken out of its parent and put into the search scroll view at full
		// size; closeSearchMode adds it back later as the parent's last child, since its old index
		// is not kept.
		if (!bListView) { // normal sayfa
			oldParentOfListForSearch = (ViewGroup) v.getParent();
			oldParentOfListForSearch.removeView(v);

			v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			searchContentScrollView.addView(v);
			searchContentScrollView.requestLayout();
			searchContentScrollView.refreshDrawableState();
		}
		openOldTopSearchBar();
	}

	/**
	 * bListView chooses adapter filtering in place (true) or moving v into the search scroll view
	 * and filtering its children by tag (false). Then the title bar switches to search.
	 */
	public void openSearchMode(ViewGroup v, boolean bListView)
	{
		searchListView = bListView;
		listForSearch = v;

		if (!bListView) { // normal sayfa
			oldParentOfListForSearch = (ViewGroup) v.getParent();
			oldParentOfListForSearch.removeView(v);

			v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			searchContentScrollView.addView(v);
			searchContentScrollView.requestLayout();
			searchContentScrollView.refreshDrawableState();
		}
		openTopSearchBar();
	}

	/**
	 * Returns "" if the text cannot be read.
	 */
	public String getcommonSearchText() {
		String val = "";
		try {
			val = commonSearchText.getText().toString();
		} catch (Exception e) {
		}
		return val;
	}

	/**
	 * Setting the field to its own text fires the TextWatcher, which, now that searchActive is set
	 * last, does not filter on this call; it only moves the cursor.
	 */
	public void openOldTopSearchBar() {
		saveTitleStateBeforeSearch();
		if (!searchListView)
			frameBaseContent.setVisibility(View.GONE);
		commonSearchText.setText(getcommonSearchText());
		commonSearchText.requestFocus();
		nextButton.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
		nextButton.clearAnimation();
		searchActive = true;
	}

	/**
	 * Does nothing unless search is active. A moved view goes back to its old parent and has every
	 * child shown again; clearing the text after closeTopSearchBar has set searchActive false
	 * means the watcher skips filtering.
	 */
	public void closeSearchMode() {
		if (searchActive) {
			if (!searchListView) {
				searchContentScrollView.removeView(listForSearch);
				oldParentOfListForSearch.addView(listForSearch);
				filterSearchView("");
			}
			closeTopSearchBar();
			commonSearchText.setText("");
		}
	}

	/**
	 * Saves the title state first, then swaps the back label and logo for the search bar. Non-list
	 * content is hidden so only the scroll view with the moved view shows.
	 */
	public void openTopSearchBar()
	{
		saveTitleStateBeforeSearch();
		logoButton.setVisibility(View.GONE);
		transitionBack.setVisibility(View.GONE);
		commonSearch.setVisibility(View.VISIBLE);

		if (!searchListView)
			frameBaseContent.setVisibility(View.GONE);

		commonSearchText.requestFocus();
		nextButton.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
		nextButton.clearAnimation();
		searchActive = true;
	}

	/**
	 * Restores the visibilities saved by saveTitleStateBeforeSearch and shows the content again;
	 * the search icon comes back only for list searches.
	 */
	public void closeTopSearchBar() {
		transitionBack.setVisibility(backVisibilityBeforeSearch);
		logoButton.setVisibility(logoVisibilityBeforeSearch);
		nextButton.setVisibility(nextVisibilityBeforeSearch);
		frameBaseContent.setVisibility(View.VISIBLE);
		commonSearch.setVisibility(View.GONE);
		if (searchListView) {
			searchButton.setVisibility(View.VISIBLE);
		}
		searchActive = false;

	}

	/**
	 * Each direct child is matched by its tag text, or by the commonSearchText field when the tag
	 * is JSON that holds that key; both sides are lowercased with Util.getTRLocale. Tag "Debit
	 * Card" with text "card" stays visible, "loan" hides it, "" shows every tagged child. Untagged
	 * children throw and are hidden.
	 */
	public void filterSearchView(String text) {
		for (int i = 0; i < listForSearch.getChildCount(); i++) {
			View cv = listForSearch.getChildAt(i);
			try {
				String value = cv.getTag().toString();
				if (value.contains("commonSearchText")) {
					JSONObject jsonObject = new JSONObject(value);
					value = jsonObject.getString("commonSearchText");
				}

				if (value.toLowerCase(Util.getTRLocale()).contains(text.toLowerCase(Util.getTRLocale()))) {
					cv.setVisibility(View.VISIBLE);
				} else {
					cv.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				cv.setVisibility(View.GONE);
			}
		}
		listForSearch.refreshDrawableState();
	}

	public boolean isSearchActive() {
		return searchActive;
	}

	public void setSearchActive(boolean searchActive) {
		this.searchActive = searchActive;
	}

	public View getBlockUI() {
		return blockUI;
	}

	public void setBlockUI(FrameLayout v) {
		this.blockUI = v;
	}

	/**
	 * context must be a BaseActivity or the cast throws. The dialog cannot be cancelled; its
	 * button dismisses it and runs this activity's onBackPressed. Nothing is shown if the activity
	 * is already finishing.
	 */
	public void showErrorDialog(Context context, String titleStr, String msgStr, AssetManager assets) {
		final WeakReference<BaseActivity> weakContext = new WeakReference<BaseActivity>((BaseActivity) context);
		final Dialog dialog = new Dialog(weakContext.get());
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_dialog);

		final Typeface gothamMedium = FontCache.get("fonts/gotham_medium_2.otf", weakContext.get());
		final Typeface gothamBook = FontCache.get("fonts/gotham_book_2.otf", weakContext.get());

		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView btnTextView = (TextView) dialog.findViewById(R.id.tv_ok_button_txt);

		if (titleStr != null)
			title.setText(titleStr);
		else {
			title.setVisibility(View.GONE);
		}

		txt.setText(msgStr);

		title.setTypeface(gothamMedium);
		txt.setTypeface(gothamBook);

		final LinearLayout dialogButton = (LinearLayout) dialog.findViewById(R.id.ok_btn_layout);

		btnTextView.setText(getString(R.string.okey));
		dialogButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!weakContext.get().isFinishing()) {
							dialog.dismiss();
							onBackPressed();
						}
					}
				});
		// Now that the dialog is all set up, we can show it.
		if (!weakContext.get().isFinishing())
			dialog.show();
	}

	/**
	 * Fills and shows the shared mobile-token dialog only if it is not already showing, so
	 * repeated calls while it is open keep the first text. Its button dismisses it and logs out.
	 */
	public void showMobileTokenDialog(String titleStr, String msgStr, AssetManager assets) {
		if (!mobileTokenDialog.isShowing()) {
			final Typeface gothamMedium = FontCache.get("fonts/gotham_medium_2.otf", this);
			final Typeface gothamBook = FontCache.get("fonts/gotham_book_2.otf", this);

			TextView txt = (TextView) mobileTokenDialog.findViewById(R.id.txt);
			TextView title = (TextView) mobileTokenDialog.findViewById(R.id.title);
			TextView btnTextView = (TextView) mobileTokenDialog.findViewById(R.id.tv_ok_button_txt);

			if (titleStr != null)
				title.setText(titleStr);
			else {
				title.setVisibility(View.GONE);
			}

			txt.setText(msgStr);

			title.setTypeface(gothamMedium);
			txt.setTypeface(gothamBook);

			final LinearLayout dialogButton = (LinearLayout) mobileTokenDialog.findViewById(R.id.ok_btn_layout);

			btnTextView.setText(getString(R.string.okey));
			dialogButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							mobileTokenDialog.dismiss();
							safeLogout();
						}
					});
			// Now that the dialog is all set up, we can show it.
			mobileTokenDialog.show();
		}
	}

	/**
	 * The continue button closes the dialog and sends the task to the background. The cancel
	 * button checks the connection again and opens a new copy of this dialog while still offline,
	 * so the user cannot get past it without a network.
	 */
	public void showDeviceOfflineDialog() {
		final WeakReference<Context> weakContext = new WeakReference<Context>(this);
		final Dialog dialog = new Dialog(weakContext.get());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, weakContext.get(), Typeface.NORMAL);

		TextView title = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(title, weakContext.get(), Typeface.NORMAL);

		final RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		final RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);

		TextView rightText = (TextView) dialog.findViewById(R.id.tv_right_text);
		TextView leftText = (TextView) dialog.findViewById(R.id.tv_left_text);
		rightText.setText("Tamam");
		leftText.setText("Yeniden Dene");
		Util.changeFontGothamBookViewGroup(cancelButton, weakContext.get(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton, weakContext.get(), Typeface.NORMAL);
		title.setText(R.string.warning);
		txt.setText(R.string.msg_no_internet);

		continueButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						moveTaskToBack(true);
					}
				});

		cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (!isInternetOn())
							showDeviceOfflineDialog();
					}
				});

		dialog.show();
	}

	public Context getContext() {
		return this;
	}

	/**
	 * Unlike most dialogs here, this one can be cancelled by back or touch; continue logs out and
	 * cancel only closes it.
	 */
	public void showLogoffDialog(Context context, String titleStr, AssetManager assets) {
		final WeakReference<Context> weakContext = new WeakReference<Context>(context);
		final Dialog dialog = new Dialog(weakContext.get());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);

		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, weakContext.get(), Typeface.NORMAL);

		TextView title = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(title, weakContext.get(), Typeface.NORMAL);

		final RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		final RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);

		Util.changeFontGothamBookViewGroup(cancelButton, weakContext.get(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton, weakContext.get(), Typeface.NORMAL);

		title.setText(R.string.warning);
		txt.setText(R.string.msg_logoff_warning);

		continueButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

						safeLogout();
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
	 * Cancels both session timers (a null timer throws and is ignored), starts the logout request,
	 * and opens the welcome screen on top of the cleared stack through the overridden
	 * startActivity.
	 */
	public void safeLogout() {
		try {
			counter.cancel();
			counter = null;
		} catch (Exception ex) {
		}

		try {
			counterstop.cancel();
			counterstop = null;
		} catch (Exception ex) {
		}

		safeLogoutRequest();

		Intent tabIntent = new Intent(this, WelcomeScreenActivity.class);
		tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(tabIntent);

	}

	/**
	 * The logout check runs on the thread pool, and the AST manager is told to exit at once
	 * without waiting for the result.
	 */
	public void safeLogoutRequest() {
		new SafeLogoutRequestTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		getAppClass().getASTManager().exitAst();
	}

	public void confirmationTimeIsUp() {
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean b) {
		paused = b;
	}

	/**
	 * Recorded before starting, so onBackPressed can cancel it; Util decides how to execute it.
	 */
	public void executeTask(AsyncTask task) {
		executedAsyncTasks.add(task);
		Util.executeAsyncTaskCompatibility(task);
	}

	public App getAppClass() {
		return (App) getApplicationContext();
	}

	public Object getSelectedObjectFromCatalog() {
		return selectedObjectFromCatalog;
	}

	public void setSelectedObjectFromCatalog(Object selectedObjectFromCatalog) {
		this.selectedObjectFromCatalog = selectedObjectFromCatalog;
	}

	public void cellSelected(View selected) {
		// Default does nothing.
	}

	/**
	 * Focus moves to the search field first so its window token is valid for hiding the keyboard,
	 * whichever view had focus before.
	 */
	public void closeKeyboard() {

		commonSearchText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(commonSearchText.getWindowToken(), 0);
	}

	public void setBackInvisible() {
		backButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Request 999 with RESULT_OK shows a success popup; any result while logged in pings the
	 * server to keep the session; request 99 with notifications off shows the notification dialog.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// eğer ekleme başarılı ise bilgi ver

		if (requestCode == 999 && resultCode == RESULT_OK)
			showInformationPopUp(getString(R.string.ast_login_succeed), true);

		if (MobileSession.isLoggedin)
			executeTask(new Ping());

		if (!App.isNotificationEnabled(this) && requestCode == 99) {
			openNotificationDialog();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Continue opens the welcome screen on top of the cleared stack through the overridden
	 * startActivity; cancel only closes the dialog.
	 */
	public void showWelcomeScreenDialog() {
		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);

		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);

		TextView title = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(title, getContext(), Typeface.NORMAL);

		RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);

		TextView leftTxt = (TextView) dialog.findViewById(R.id.tv_left_text);
		TextView rightTxt = (TextView) dialog.findViewById(R.id.tv_right_text);
		leftTxt.setText(getString(R.string.abort));
		rightTxt.setText(getString(R.string.exit_process));

		Util.changeFontGothamBookViewGroup(cancelButton, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton, getContext(), Typeface.NORMAL);

		title.setText(R.string.exitprocess_warning);
		txt.setText(R.string.msg_exit_op_warning);

		continueButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent tabIntent = new Intent(getContext(), WelcomeScreenActivity.class);
						tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(tabIntent);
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
	 * True only when an active network exists and reports itself connected.
	 */
	public final boolean isInternetOn() {

		// get Connectivity Manager object to check connection
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check for network connections
		if ((connec.getActiveNetworkInfo() != null) && (connec.getActiveNetworkInfo().isConnected())) {
			return true;

		} else {
			return false;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		boolean result = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// The hardware menu key opens the drawer only while the menu icon is shown, but is
			// consumed in both cases.
			if (menuButton.getVisibility() != View.GONE) {
				drawer.openDrawer(leftMenuContainer);
			}
			result = true;
			break;
		default:
			result = super.onKeyUp(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Makes sure outState holds at least one entry before the superclass saves its state.
		final String WORKAROUND_FOR_BUG_19917_KEY = "WORKAROUND_FOR_BUG_19917_KEY";
		final String WORKAROUND_FOR_BUG_19917_VALUE = "WORKAROUND_FOR_BUG_19917_VALUE";
		outState.putString(WORKAROUND_FOR_BUG_19917_KEY, WORKAROUND_FOR_BUG_19917_VALUE);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Same dialog as showWelcomeScreenDialog, but continue opens MainMenuActivity on top of the
	 * cleared stack.
	 */
	public void areYouSureToCancelOperation() {
		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);

		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);

		TextView title = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(title, getContext(), Typeface.NORMAL);

		RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);

		TextView leftTxt = (TextView) dialog.findViewById(R.id.tv_left_text);
		TextView rightTxt = (TextView) dialog.findViewById(R.id.tv_right_text);
		leftTxt.setText(getString(R.string.abort));
		rightTxt.setText(getString(R.string.exit_process));

		Util.changeFontGothamBookViewGroup(cancelButton, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton, getContext(), Typeface.NORMAL);

		title.setText(R.string.exitprocess_warning);
		txt.setText(R.string.msg_exit_op_warning);

		continueButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent tabIntent = new Intent(getContext(), MainMenuActivity.class);
						tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(tabIntent);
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
	 * The caller supplies the dialog, which must not have content yet since requestWindowFeature
	 * has to come before setContentView. The ok button runs positiveAction, which must dismiss the
	 * dialog itself; cancel dismisses it and, if intent is not null, starts it through the
	 * overridden startActivity.
	 */
	public void showCustomDialogWithButtonText(Context context, final Dialog dialog, String titleStr, String msgStr,
			View.OnClickListener positiveAction, final Intent intent, String cancelStr, String okStr) {
		final WeakReference<BaseActivity> weakContext = new WeakReference<BaseActivity>((BaseActivity) context);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);

		final Typeface gothamMedium = FontCache.get("fonts/gotham_medium_2.otf", weakContext.get());
		final Typeface gothamBook = FontCache.get("fonts/gotham_book_2.otf", weakContext.get());

		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView okBtnTextView = (TextView) dialog.findViewById(R.id.tv_ok_button_txt);
		TextView cancelBtnTextView = (TextView) dialog.findViewById(R.id.tv_cancel_button_txt);

		if (titleStr != null)
			title.setText(titleStr);
		else {
			title.setVisibility(View.GONE);
		}

		txt.setText(msgStr);

		title.setTypeface(gothamMedium);
		txt.setTypeface(gothamBook);

		final LinearLayout ok_dialogButton = (LinearLayout) dialog.findViewById(R.id.ok_btn_layout);
		final LinearLayout cancel_dialogButton = (LinearLayout) dialog.findViewById(R.id.cancel_btn_layout);

		okBtnTextView.setText(okStr);
		cancelBtnTextView.setText(cancelStr);
		ok_dialogButton.setOnClickListener(positiveAction);
		cancel_dialogButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!weakContext.get().isFinishing()) {
							dialog.dismiss();
							if (intent != null)
								startActivity(intent);
						}
					}
				});
		// Now that the dialog is all set up, we can show it.
		if (!weakContext.get().isFinishing())
			dialog.show();
	}

	/**
	 * Shows the warning on the context stored in onCreate, marks the session as past the warning
	 * with "After", and starts counterstop for the stop-working span, given in seconds and turned
	 * into milliseconds.
	 */
	public void ShowSessionTimeoutInfoDialog() {
		try {
			CommonDialog.showDialog(MobileSession.SessionTimeoutInfoControlContext, "Uyarı", MobileSession.firstLoginResponse.SessionTimeoutInfo.getTimeoutWarningMessage(), this.getAssets());
			MobileSession.SessionTimeoutbeforeafterControl = "After";
			counterstop = new MyCount(MobileSession.firstLoginResponse.SessionTimeoutInfo.getTimeoutWarning() * 1000L, MobileSession.firstLoginResponse.SessionTimeoutInfo.getTimeoutWarning() * 1000L - 1L);
			counterstop.start();
		} catch (Exception ex) {

		}
	}

	/**
	 * Opens SessionTimeoutActivity with the stop-working value as the StopTimer extra; any
	 * exception, such as a missing login response, is swallowed and nothing opens.
	 */
	public void ShowSessionTimeoutStopWorkingInfoDialog() {
		try {
			Intent tabIntent = new Intent(MobileSession.SessionTimeoutInfoControlContext, SessionTimeoutActivity.class);
			tabIntent.putExtra("StopTimer", MobileSession.firstLoginResponse.SessionTimeoutInfo.getTimeoutStopWorking());
			startActivity(tabIntent);
		} catch (Exception ex) {

		}
	}

	/**
	 * Pass false to sendBack if the cancel button should start the intent.
	 */
	public void showCustomDialog(Context context, final Dialog dialog, String titleStr, String msgStr, View.OnClickListener positiveAction, final boolean sendBack, final Intent intent, Boolean CancelButton) {
		final WeakReference<BaseActivity> weakContext = new WeakReference<BaseActivity>((BaseActivity) context);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);

		final Typeface gothamMedium = FontCache.get("fonts/gotham_medium_2.otf", weakContext.get());
		final Typeface gothamBook = FontCache.get("fonts/gotham_book_2.otf", weakContext.get());

		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView btnTextView = (TextView) dialog.findViewById(R.id.tv_ok_button_txt);

		// CancelButton is unboxed, so a null value throws before the dialog is built.
		if (CancelButton) {
			dialog.findViewById(R.id.cancel_btn_layout).setVisibility(View.VISIBLE);
		} else {
			dialog.findViewById(R.id.cancel_btn_layout).setVisibility(View.GONE);
		}

		if (titleStr != null)
			title.setText(titleStr);
		else {
			title.setVisibility(View.GONE);
		}

		txt.setText(msgStr);

		title.setTypeface(gothamMedium);
		txt.setTypeface(gothamBook);

		final LinearLayout ok_dialogButton = (LinearLayout) dialog.findViewById(R.id.ok_btn_layout);
		final LinearLayout cancel_dialogButton = (LinearLayout) dialog.findViewById(R.id.cancel_btn_layout);

		btnTextView.setText(getString(R.string.okey));
		ok_dialogButton.setOnClickListener(positiveAction);
		// Cancel dismisses and then either goes back (sendBack true) or starts intent when it is
		// not null; with sendBack false and a null intent it only dismisses.
		cancel_dialogButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!weakContext.get().isFinishing()) {
							dialog.dismiss();
							if (sendBack)
								onBackPressed();
							else if (intent != null)
								startActivity(intent);
						}
					}
				});
		// Now that the dialog is all set up, we can show it.
		if (!weakContext.get().isFinishing())
			dialog.show();
	}

	/**
	 * True while at least one showLoading is still waiting for its hideLoading.
	 */
	public boolean isShowingLoading() {
		return loadingShowCounter != 0;
	}

	/**
	 * Session timer that acts only on finishing; which stage it closes is decided by
	 * MobileSession.SessionTimeoutbeforeafterControl, not by the instance.
	 */
	public class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onTick(long millisUntilFinished) {

		}
		@Override
		public void onFinish() {
			// After the warning has been shown, a finishing timer opens the stop screen; before
			// it, it shows the warning, which starts counterstop. The finished timer's static
			// field is then set to null.
			if (MobileSession.SessionTimeoutbeforeafterControl == "After") {
				ShowSessionTimeoutStopWorkingInfoDialog();
				try {
					counterstop.cancel();
					counterstop = null;
				} catch (Exception ex) {

				}
			} else {
				ShowSessionTimeoutInfoDialog();
				try {
					counter.cancel();
					counter = null;
				} catch (Exception ex) {

				}
			}
		}
	}

	/**
	 * Reports client activity to the server; a background exception is turned into a JSON error
	 * string so onPostExecute always gets text.
	 */
	private class Ping extends AsyncTask<Void, Void, String> {
		public Ping() {
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... params) {
			String data;

			try {
				data = AuthenticationModel.updateClientActivity(getApplicationContext());
			} catch (Exception e) {
				data = Util.generateJSONError(e).toString();
			}

			return data;
		}

		@Override
		protected void onPostExecute(String response) {
			try {

				// A response holding MOBILESECURITYEXCEPTION means the server rejected the
				// session, so a dialog offers logout; other responses are ignored.
				if (response != null && response.contains("MOBILESECURITYEXCEPTION")) {
					CommonDialog.showDialogWithClick(BaseActivity.this, BaseActivity.this.getString(R.string.operation_failed), BaseActivity.this.getString(R.string.session_timeout), false, new OnClickListener() {

						@Override
						public void onClick(View v) {
							safeLogout();
						}
					}, false);

				}
			} catch (Exception e) {

				ErrorModel.handleError(true, Util.generateJSONError(e), getApplicationContext(), false);

			}
		}
	}

	/**
	 * Calls the logout check in the background; an exception gives a null result.
	 */
	private class SafeLogoutRequestTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			String data = null;
			try {
				data = AuthenticationModel.safeLogoutCheck(BaseActivity.this);
			} catch (Exception ex) {
			}

			return data;
		}
	}

}
