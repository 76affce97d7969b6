/*
 * Builds the slide-out navigation menu and wires it to the hosting drawer. A search box filters a
 * shortcut list, and whenever the box is empty the full menu in the scroll view is shown instead.
 * Each menu row closes the drawer and then opens its screen, except the exit row, which opens the
 * host's logoff dialog. The host must supply the drawer and its container through the two setters
 * before any row is tapped, because every row handler calls closeDrawer on them.
 */
package com.ralvaza.ziraatmobil.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.ChooseHelpActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.creditadvance.ChooseCreditAdvanceActivity;
import com.ralvaza.ziraatmobil.activity.fxgold.ChooseForexGoldActivity;
import com.ralvaza.ziraatmobil.activity.investment.ChooseFundOperationActivity;
import com.ralvaza.ziraatmobil.activity.investment.ChooseRalvazaInvestmentActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.ChooseTransferActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.MyAccountsActivity;
import com.ralvaza.ziraatmobil.activity.mycards.MyCardsActivity;
import com.ralvaza.ziraatmobil.activity.mycards.appeal.ChooseApplicationsActivity;
import com.ralvaza.ziraatmobil.activity.myguide.MyGuideActivity;
import com.ralvaza.ziraatmobil.activity.payments.ChoosePaymentActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.ChooseMyPaymentsActivity;
import com.ralvaza.ziraatmobil.activity.security.ChooseSecuritySettingActivity;
import com.ralvaza.ziraatmobil.adapter.LeftMenuShortCutListAdapter;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drawer menu fragment whose click handlers cast the host activity to BaseActivity, so it must be
 * attached to a BaseActivity subclass.
 */
public class LeftMenuFragment extends Fragment {

	/**
	 * Injected by the host via setDrawer; stays null until then, so any row tapped before
	 * injection fails on closeDrawer.
	 */
	private DrawerLayout drawer;
	/**
	 * The drawer child passed to closeDrawer; injected by the host via setLeftMenuContainer.
	 */
	private FrameLayout leftMenuContainer;
	/**
	 * Search input; its text decides which of the two views below is visible.
	 */
	private EditText slideCommonSearch;
	private ImageView slideCommonSearchClear;
	/**
	 * Filtered shortcut results, shown only while the search text is non-empty.
	 */
	private ListView shortCutListView;
	/**
	 * Full static menu, shown while the search text is empty.
	 */
	private ScrollView shortCutScrollView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated with attachToRoot false because the fragment manager adds the returned view to
		// the container itself.
		View leftMenu = inflater.inflate(R.layout.frag_left_menu, container, false);
		slideCommonSearch = (EditText) leftMenu
				.findViewById(R.id.et_slide_common_search);
		slideCommonSearchClear = (ImageView) leftMenu
				.findViewById(R.id.iv_slide_common_search_clear_btn);
		shortCutListView = (ListView) leftMenu.findViewById(R.id.lv_left_menu_shortcut);
		shortCutScrollView = (ScrollView) leftMenu.findViewById(R.id.sv_left_menu);
		// Clearing the text fires afterTextChanged with an empty Editable, which hides the
		// shortcut list and brings back the full menu.
		slideCommonSearchClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slideCommonSearch.setText("");
			}
		});

		// Arrays.asList returns a fixed-size list, so it is wrapped in an ArrayList before it is
		// handed to the adapter.
		List<String> list = new ArrayList<String>(Arrays.asList(
				getResources().getStringArray(R.array.shorcuts_array)));
		
		// Declared final so the anonymous TextWatcher below can capture it and call its filter.
		final LeftMenuShortCutListAdapter adapter = new LeftMenuShortCutListAdapter(getActivity(),list);
		shortCutListView.setAdapter(adapter);
		
		slideCommonSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				try {
					// Empty text switches back to the full menu. For example, deleting the last
					// character of "pay" leaves length 0, so the list becomes GONE and the scroll
					// view VISIBLE.
					if (arg0 == null || arg0.toString().length() <= 0) {
						shortCutListView.setVisibility(View.GONE);
						shortCutScrollView.setVisibility(View.VISIBLE);
					} else {				
						shortCutListView.setVisibility(View.VISIBLE);
						shortCutScrollView.setVisibility(View.GONE);
						// Filter.filter runs the matching off the UI thread and publishes the
						// results to the adapter later, so the list may briefly show the previous
						// results.
						adapter.getFilter().filter(arg0.toString());
					}
				} catch (Exception e) {
				}
			}
		});
		
		RelativeLayout transferButton = (RelativeLayout) leftMenu.findViewById(R.id.rl_money_transfers);
		RelativeLayout myAccountsButton = (RelativeLayout) leftMenu.findViewById(R.id.rl_my_accounts);
		RelativeLayout safeLogoutButton = (RelativeLayout) leftMenu.findViewById(R.id.rl_exit);
		RelativeLayout homeScreenButton = (RelativeLayout) leftMenu.findViewById(R.id.rl_homescreen);
		RelativeLayout myCardsButton = (RelativeLayout) leftMenu.findViewById(R.id.rl_my_cards);
		RelativeLayout paymentButton = (RelativeLayout) leftMenu.findViewById(R.id.rl_payments);
		RelativeLayout forexGoldButton = (RelativeLayout) leftMenu.findViewById(R.id.rl_forex_gold_ops);
		RelativeLayout investmenOpsButton = (RelativeLayout) leftMenu.findViewById(R.id.rl_investment_ops);
		RelativeLayout creditAdvanceButton = (RelativeLayout) leftMenu.findViewById(R.id.rl_credit_and_advance);
		RelativeLayout applicationsButton = (RelativeLayout) leftMenu.findViewById(R.id.rl_applications);
		RelativeLayout ralvazaInvestmentButton = (RelativeLayout) leftMenu.findViewById(R.id.rl_ralvaza_investments);
		RelativeLayout myGuide = (RelativeLayout) leftMenu.findViewById(R.id.rl_my_guide);
		RelativeLayout securitySettingsButton = (RelativeLayout) leftMenu.findViewById(R.id.rl_security_settings);
		RelativeLayout helpButton = (RelativeLayout) leftMenu.findViewById(R.id.rl_help);
		RelativeLayout myPaymentsButton = (RelativeLayout) leftMenu.findViewById(R.id.rl_my_payments);
		
		// The cast needs the root of frag_left_menu to be a LinearLayout; a different root type
		// throws ClassCastException here.
		Util.changeFonts((LinearLayout)leftMenu, getActivity(),Typeface.NORMAL);

		// Every navigation handler follows one order: close the drawer, then start the target
		// activity through the host.
		transferButton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Closing first means the drawer is already sliding shut when the new screen comes
				// up.
				drawer.closeDrawer(leftMenuContainer);
				Intent tabIntent = new Intent(getActivity(),ChooseTransferActivity.class);
				((BaseActivity) getActivity()).startActivity(tabIntent);
			}
		});
		
		myGuide.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				drawer.closeDrawer(leftMenuContainer);
				Intent tabIntent = new Intent(getActivity(),MyGuideActivity.class);
				((BaseActivity) getActivity()).startActivity(tabIntent);
			}
		});
		
		myAccountsButton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				drawer.closeDrawer(leftMenuContainer);
				Intent tabIntent = new Intent(getActivity(),
						MyAccountsActivity.class);
				((BaseActivity) getActivity()).startActivity(tabIntent);
			}
		});

		investmenOpsButton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				drawer.closeDrawer(leftMenuContainer);
				Intent tabIntent = new Intent(getActivity(),
						ChooseFundOperationActivity.class);
				((BaseActivity) getActivity()).startActivity(tabIntent);
			}
		});

		// The exit row starts no activity. It hands control to the host's showLogoffDialog with a
		// message string and the host's AssetManager.
		safeLogoutButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				drawer.closeDrawer(leftMenuContainer);
				((BaseActivity) getActivity()).showLogoffDialog(getActivity(), getString(R.string.msg_unsuccessful_process),getActivity().getAssets());
			}
		});

		myCardsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				drawer.closeDrawer(leftMenuContainer);
				Intent tabIntent = new Intent(getActivity(),
						MyCardsActivity.class);
				((BaseActivity) getActivity()).startActivity(tabIntent);
			}
		});

		myPaymentsButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				drawer.closeDrawer(leftMenuContainer);
				Intent tabIntent = new Intent(getActivity(),
						ChooseMyPaymentsActivity.class);
				((BaseActivity) getActivity()).startActivity(tabIntent);
			}
		});

		homeScreenButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				drawer.closeDrawer(leftMenuContainer);
				// Compares the exact runtime class, so the main menu is started only from other
				// screens. If the host already is MainMenuActivity, the tap just closes the
				// drawer. A subclass of MainMenuActivity would still start a new one.
				if(getActivity().getClass() != MainMenuActivity.class){
					Intent tabIntent = new Intent(getActivity(),
							MainMenuActivity.class);
					((BaseActivity) getActivity()).startActivity(tabIntent);
				}
			}
		});

		paymentButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				drawer.closeDrawer(leftMenuContainer);
				Intent tabIntent = new Intent(getActivity(),
						ChoosePaymentActivity.class);
				((BaseActivity) getActivity()).startActivity(tabIntent);
			}
		});
		
		forexGoldButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				drawer.closeDrawer(leftMenuContainer);
				Intent tabIntent = new Intent(getActivity(),
						ChooseForexGoldActivity.class);
				((BaseActivity) getActivity()).startActivity(tabIntent);
			}
		});

		
		creditAdvanceButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				drawer.closeDrawer(leftMenuContainer);
				Intent tabIntent = new Intent(getActivity(),
						ChooseCreditAdvanceActivity.class);
				((BaseActivity) getActivity()).startActivity(tabIntent);
			}
		});
		
		applicationsButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				drawer.closeDrawer(leftMenuContainer);
				Intent tabIntent = new Intent(getActivity(),
						ChooseApplicationsActivity.class);
				((BaseActivity) getActivity()).startActivity(tabIntent);
			}
		});
		
		// Same close-then-start pattern as the other rows.
		ralvazaInvestmentButton.setOnClickListener(new OnClickListener() {
			
            public void onClick(View v) {
            	drawer.closeDrawer(leftMenuContainer);
				Intent tabIntent = new Intent(getActivity(),
						ChooseRalvazaInvestmentActivity.class);
				((BaseActivity) getActivity()).startActivity(tabIntent);
            }
        });

		helpButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				drawer.closeDrawer(leftMenuContainer);
				Intent nextScreen = new Intent(getActivity(),
						ChooseHelpActivity.class);
				// Calls the fragment's own startActivity instead of the cast host; it still
				// requires the fragment to be attached.
				startActivity(nextScreen);

			}
		});

		securitySettingsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				drawer.closeDrawer(leftMenuContainer);
				Intent tabIntent = new Intent(getActivity(),
						ChooseSecuritySettingActivity.class);
				((BaseActivity) getActivity()).startActivity(tabIntent);
			}
		});

		// Returns the fully wired view. Every row listener reads drawer and leftMenuContainer only
		// when clicked, not here.
		return leftMenu;
	}
	
	/**
	 * Must be called by the host before the user can tap a row.
	 */
	public void setDrawer(DrawerLayout drawer) {
		this.drawer = drawer;
	}
	
	/**
	 * Must be called together with setDrawer; closeDrawer needs this view to be a drawer child of
	 * that layout.
	 */
	public void setLeftMenuContainer(FrameLayout leftMenuContainer) {
		this.leftMenuContainer = leftMenuContainer;
	}	
}
