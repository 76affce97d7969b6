/*
 * Shows a picker screen of shortcut types and returns the one the user taps to the activity that
 * started it. onCreate loads the already-defined shortcuts from MainMenuModel once, shows a check
 * image beside each type whose name appears in that list, and attaches a click listener to each
 * row. Every listener calls returnSelection, which packs the chosen type and whether it was
 * already defined into a result Intent and finishes. The selectedShortcuts field links the two
 * phases: it is filled in onCreate and read again on each tap, so it must be set before any
 * listener can fire.
 */
package com.ralvaza.ziraatmobil.activity.common;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.enums.ShortcutType;
import com.ralvaza.ziraatmobil.model.MainMenuModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONArray;

/**
 * Each shortcut type appears twice here: once as an iv_ check image whose visibility reflects the
 * stored list, and once as an rl_ row whose click returns that type. Adding a type means adding
 * both, with matching layout ids.
 */
public class AddNewMenuShortcutActivity extends BaseActivity {

	/**
	 * Root of the layout, used for font changes in onCreate and passed to openSearchMode each time
	 * window focus changes.
	 */
	private LinearLayout baseContainer;
	/**
	 * Snapshot of the defined shortcuts, taken once in onCreate and not reloaded. Both the check
	 * images and the isSelected flag test membership by substring search on this array's JSON
	 * text, not by comparing elements.
	 */
	private JSONArray selectedShortcuts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_new_menu_shortcut);

		setNewTitleView("Kısayol Seçimi", null, false);

		baseContainer = (LinearLayout) findViewById(R.id.ll_container);
		Util.changeFonts(baseContainer, this, Typeface.NORMAL);

		// Must run before the checks below and before any click can reach returnSelection, since
		// both read this field.
		selectedShortcuts = MainMenuModel.getDefinedShortcutArray(this);

		// Each block tests whether the enum's toString() text occurs anywhere in the serialised
		// array. For example, if the array prints as ["MY_CARDS","BILL_PAYMENT"], only iv_my_cards
		// and iv_bill_payment become visible. Views are only ever set to VISIBLE here; any image
		// whose type is absent keeps the visibility the layout gave it.
		ImageView iv_my_accounts = (ImageView) findViewById(R.id.iv_my_accounts);
		// The match is a plain String.contains on the whole JSON text, so quotes, commas and
		// brackets are part of what is searched. A type whose name occurs inside another stored
		// entry's text would also count as present.
		if (selectedShortcuts.toString().contains(ShortcutType.MY_ACCOUNTS.toString())) {
			iv_my_accounts.setVisibility(View.VISIBLE);
		}
		ImageView iv_my_cards = (ImageView) findViewById(R.id.iv_my_cards);
		if (selectedShortcuts.toString().contains(ShortcutType.MY_CARDS.toString())) {
			iv_my_cards.setVisibility(View.VISIBLE);
		}
		ImageView iv_transfer_to_my_account = (ImageView) findViewById(R.id.iv_transfer_to_my_account);
		if (selectedShortcuts.toString().contains(ShortcutType.TRANSFER_TO_MY_ACCOUNT.toString())) {
			iv_transfer_to_my_account.setVisibility(View.VISIBLE);
		}
		ImageView iv_transfer_to_other_account = (ImageView) findViewById(R.id.iv_transfer_to_other_account);
		if (selectedShortcuts.toString().contains(ShortcutType.TRANSFER_TO_OTHER_ACCOUNT.toString())) {
			iv_transfer_to_other_account.setVisibility(View.VISIBLE);
		}
		ImageView iv_eft_to_account = (ImageView) findViewById(R.id.iv_eft_to_account);
		if (selectedShortcuts.toString().contains(ShortcutType.EFT_TO_ACCOUNT.toString())) {
			iv_eft_to_account.setVisibility(View.VISIBLE);
		}
		ImageView iv_eft_to_card = (ImageView) findViewById(R.id.iv_eft_to_card);
		if (selectedShortcuts.toString().contains(ShortcutType.EFT_TO_CARD.toString())) {
			iv_eft_to_card.setVisibility(View.VISIBLE);
		}
		ImageView iv_card_payment = (ImageView) findViewById(R.id.iv_card_payment);
		if (selectedShortcuts.toString().contains(ShortcutType.CARD_PAYMENT.toString())) {
			iv_card_payment.setVisibility(View.VISIBLE);
		}
		ImageView iv_mobile_credit_load = (ImageView) findViewById(R.id.iv_mobile_credit_load);
		if (selectedShortcuts.toString().contains(ShortcutType.MOBILE_CREDIT_LOAD.toString())) {
			iv_mobile_credit_load.setVisibility(View.VISIBLE);
		}
		ImageView iv_sgk_payments = (ImageView) findViewById(R.id.iv_sgk_payments);
		if (selectedShortcuts.toString().contains(ShortcutType.SGK_PAYMENTS.toString())) {
			iv_sgk_payments.setVisibility(View.VISIBLE);
		}
		ImageView iv_ogs_payment = (ImageView) findViewById(R.id.iv_ogs_payment);
		if (selectedShortcuts.toString().contains(ShortcutType.OGS_PAYMENT.toString())) {
			iv_ogs_payment.setVisibility(View.VISIBLE);
		}
		ImageView iv_hgs_payment = (ImageView) findViewById(R.id.iv_hgs_payment);
		if (selectedShortcuts.toString().contains(ShortcutType.HGS_PAYMENT.toString())) {
			iv_hgs_payment.setVisibility(View.VISIBLE);
		}
		ImageView iv_game_of_chance_payment = (ImageView) findViewById(R.id.iv_game_of_chance_payment);
		if (selectedShortcuts.toString().contains(ShortcutType.GAME_OF_CHANCE_PAYMENT.toString())) {
			iv_game_of_chance_payment.setVisibility(View.VISIBLE);
		}
		ImageView iv_bill_payment = (ImageView) findViewById(R.id.iv_bill_payment);
		if (selectedShortcuts.toString().contains(ShortcutType.BILL_PAYMENT.toString())) {
			iv_bill_payment.setVisibility(View.VISIBLE);
		}
		ImageView iv_meb_payment = (ImageView) findViewById(R.id.iv_meb_payment);
		if (selectedShortcuts.toString().contains(ShortcutType.MEB_PAYMENT.toString())) {
			iv_meb_payment.setVisibility(View.VISIBLE);
		}
		ImageView iv_osym_payment = (ImageView) findViewById(R.id.iv_osym_payment);
		if (selectedShortcuts.toString().contains(ShortcutType.OSYM_PAYMENT.toString())) {
			iv_osym_payment.setVisibility(View.VISIBLE);
		}
		ImageView iv_yurtkur_payment = (ImageView) findViewById(R.id.iv_yurtkur_payment);
		if (selectedShortcuts.toString().contains(ShortcutType.YURTKUR_PAYMENT.toString())) {
			iv_yurtkur_payment.setVisibility(View.VISIBLE);
		}
		ImageView iv_buy_fund = (ImageView) findViewById(R.id.iv_buy_fund);
		if (selectedShortcuts.toString().contains(ShortcutType.BUY_FUND.toString())) {
			iv_buy_fund.setVisibility(View.VISIBLE);
		}
		ImageView iv_sale_fund = (ImageView) findViewById(R.id.iv_sale_fund);
		if (selectedShortcuts.toString().contains(ShortcutType.SALE_FUND.toString())) {
			iv_sale_fund.setVisibility(View.VISIBLE);
		}
		ImageView iv_buy_demand_gold = (ImageView) findViewById(R.id.iv_buy_demand_gold);
		if (selectedShortcuts.toString().contains(ShortcutType.BUY_DEMAND_GOLD.toString())) {
			iv_buy_demand_gold.setVisibility(View.VISIBLE);
		}
		ImageView iv_sell_demand_gold = (ImageView) findViewById(R.id.iv_sell_demand_gold);
		if (selectedShortcuts.toString().contains(ShortcutType.SELL_DEMAND_GOLD.toString())) {
			iv_sell_demand_gold.setVisibility(View.VISIBLE);
		}
		ImageView iv_buy_fx = (ImageView) findViewById(R.id.iv_buy_fx);
		if (selectedShortcuts.toString().contains(ShortcutType.BUY_FX.toString())) {
			iv_buy_fx.setVisibility(View.VISIBLE);
		}
		ImageView iv_sell_fx = (ImageView) findViewById(R.id.iv_sell_fx);
		if (selectedShortcuts.toString().contains(ShortcutType.SELL_FX.toString())) {
			iv_sell_fx.setVisibility(View.VISIBLE);
		}
		ImageView iv_arbitrage = (ImageView) findViewById(R.id.iv_arbitrage);
		if (selectedShortcuts.toString().contains(ShortcutType.ARBITRAGE.toString())) {
			iv_arbitrage.setVisibility(View.VISIBLE);
		}
		ImageView iv_salary_advance_payment = (ImageView) findViewById(R.id.iv_salary_advance_payment);
		if (selectedShortcuts.toString().contains(ShortcutType.SALARY_ADVANCE_PAYMENT.toString())) {
			iv_salary_advance_payment.setVisibility(View.VISIBLE);
		}
		ImageView iv_credit_instalment_payment = (ImageView) findViewById(R.id.iv_credit_instalment_payment);
		if (selectedShortcuts.toString().contains(ShortcutType.CREDIT_INSTALMENT_PAYMENT.toString())) {
			iv_credit_instalment_payment.setVisibility(View.VISIBLE);
		}
		ImageView iv_mtv_payment = (ImageView) findViewById(R.id.iv_mtv_payment);
		if (selectedShortcuts.toString().contains(ShortcutType.MTV_PAYMENT.toString())) {
			iv_mtv_payment.setVisibility(View.VISIBLE);
		}
		ImageView iv_tapu_payment = (ImageView) findViewById(R.id.iv_tapu_payment);
		if (selectedShortcuts.toString().contains(ShortcutType.TAPU_PAYMENT.toString())) {
			iv_tapu_payment.setVisibility(View.VISIBLE);
		}
		// The image id says transfer_to_mobile while the enum constant is TRANSFER_MOBILE, so the
		// id cannot be derived from the constant name when adding or renaming entries.
		ImageView iv_transfer_to_mobile = (ImageView) findViewById(R.id.iv_transfer_to_mobile);
		if (selectedShortcuts.toString().contains(ShortcutType.TRANSFER_MOBILE.toString())) {
			iv_transfer_to_mobile.setVisibility(View.VISIBLE);
		}
		ImageView iv_traffic_penalty = (ImageView) findViewById(R.id.iv_traffic_penalty);
		if (selectedShortcuts.toString().contains(ShortcutType.TRAFFIC_PENALTY.toString())) {
			iv_traffic_penalty.setVisibility(View.VISIBLE);
		}

		// Each row listener does nothing but forward its own ShortcutType to returnSelection. The
		// activity closes on the first tap, so no further taps are handled.
		RelativeLayout rl_my_accounts = (RelativeLayout) findViewById(R.id.rl_my_accounts);
		rl_my_accounts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.MY_ACCOUNTS);
			}
		});

		RelativeLayout rl_my_cards = (RelativeLayout) findViewById(R.id.rl_my_cards);
		rl_my_cards.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.MY_CARDS);
			}
		});

		RelativeLayout rl_transfer_to_my_account = (RelativeLayout) findViewById(R.id.rl_transfer_to_my_account);
		rl_transfer_to_my_account.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.TRANSFER_TO_MY_ACCOUNT);
			}
		});

		RelativeLayout rl_transfer_to_other_account = (RelativeLayout) findViewById(R.id.rl_transfer_to_other_account);
		rl_transfer_to_other_account.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.TRANSFER_TO_OTHER_ACCOUNT);
			}
		});

		RelativeLayout rl_eft_to_account = (RelativeLayout) findViewById(R.id.rl_eft_to_account);
		rl_eft_to_account.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.EFT_TO_ACCOUNT);
			}
		});

		RelativeLayout rl_eft_to_card = (RelativeLayout) findViewById(R.id.rl_eft_to_card);
		rl_eft_to_card.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.EFT_TO_CARD);
			}
		});

		RelativeLayout rl_card_payment = (RelativeLayout) findViewById(R.id.rl_card_payment);
		rl_card_payment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.CARD_PAYMENT);
			}
		});

		RelativeLayout rl_mobile_credit_load = (RelativeLayout) findViewById(R.id.rl_mobile_credit_load);
		rl_mobile_credit_load.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.MOBILE_CREDIT_LOAD);
			}
		});

		RelativeLayout rl_sgk_payments = (RelativeLayout) findViewById(R.id.rl_sgk_payments);
		rl_sgk_payments.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.SGK_PAYMENTS);
			}
		});

		RelativeLayout rl_ogs_payment = (RelativeLayout) findViewById(R.id.rl_ogs_payment);
		rl_ogs_payment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.OGS_PAYMENT);
			}
		});

		RelativeLayout rl_hgs_payment = (RelativeLayout) findViewById(R.id.rl_hgs_payment);
		rl_hgs_payment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.HGS_PAYMENT);
			}
		});

		RelativeLayout rl_game_of_chance_payment = (RelativeLayout) findViewById(R.id.rl_game_of_chance_payment);
		rl_game_of_chance_payment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.GAME_OF_CHANCE_PAYMENT);
			}
		});

		RelativeLayout rl_bill_payment = (RelativeLayout) findViewById(R.id.rl_bill_payment);
		rl_bill_payment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.BILL_PAYMENT);
			}
		});

		RelativeLayout rl_meb_payment = (RelativeLayout) findViewById(R.id.rl_meb_payment);
		rl_meb_payment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.MEB_PAYMENT);
			}
		});

		RelativeLayout rl_osym_payment = (RelativeLayout) findViewById(R.id.rl_osym_payment);
		rl_osym_payment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.OSYM_PAYMENT);
			}
		});

		RelativeLayout rl_yurtkur_payment = (RelativeLayout) findViewById(R.id.rl_yurtkur_payment);
		rl_yurtkur_payment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.YURTKUR_PAYMENT);
			}
		});

		// The row listeners are not attached in the same order as the check images above;
		// MTV_PAYMENT and TAPU_PAYMENT come before the fund rows here. Each listener is
		// independent, so the order has no effect on behaviour.
		RelativeLayout rl_mtv_payment = (RelativeLayout) findViewById(R.id.rl_mtv_payment);
		rl_mtv_payment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.MTV_PAYMENT);
			}
		});
		
		RelativeLayout rl_tapu_payment = (RelativeLayout) findViewById(R.id.rl_tapu_payment);
		rl_tapu_payment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.TAPU_PAYMENT);
			}
		});

		RelativeLayout rl_buy_fund = (RelativeLayout) findViewById(R.id.rl_buy_fund);
		rl_buy_fund.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.BUY_FUND);
			}
		});

		RelativeLayout rl_sale_fund = (RelativeLayout) findViewById(R.id.rl_sale_fund);
		rl_sale_fund.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.SALE_FUND);
			}
		});

		RelativeLayout rl_buy_demand_gold = (RelativeLayout) findViewById(R.id.rl_buy_demand_gold);
		rl_buy_demand_gold.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.BUY_DEMAND_GOLD);
			}
		});

		RelativeLayout rl_sell_demand_gold = (RelativeLayout) findViewById(R.id.rl_sell_demand_gold);
		rl_sell_demand_gold.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.SELL_DEMAND_GOLD);
			}
		});

		RelativeLayout rl_buy_fx = (RelativeLayout) findViewById(R.id.rl_buy_fx);
		rl_buy_fx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.BUY_FX);
			}
		});

		RelativeLayout rl_sell_fx = (RelativeLayout) findViewById(R.id.rl_sell_fx);
		rl_sell_fx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.SELL_FX);
			}
		});

		RelativeLayout rl_arbitrage = (RelativeLayout) findViewById(R.id.rl_arbitrage);
		rl_arbitrage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.ARBITRAGE);
			}
		});

		RelativeLayout rl_salary_advance_payment = (RelativeLayout) findViewById(R.id.rl_salary_advance_payment);
		rl_salary_advance_payment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.SALARY_ADVANCE_PAYMENT);
			}
		});

		RelativeLayout rl_credit_instalment_payment = (RelativeLayout) findViewById(R.id.rl_credit_instalment_payment);
		rl_credit_instalment_payment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.CREDIT_INSTALMENT_PAYMENT);
			}
		});
		
		// This row id is spelled rl_tranfer_to_mobile, unlike the image id iv_transfer_to_mobile,
		// and it must match the layout exactly or findViewById returns null and setOnClickListener
		// throws.
		RelativeLayout rl_tranfer_to_mobile = (RelativeLayout) findViewById(R.id.rl_tranfer_to_mobile);
		rl_tranfer_to_mobile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.TRANSFER_MOBILE);
			}
		});
		
		RelativeLayout rl_traffic_penalty = (RelativeLayout) findViewById(R.id.rl_traffic_penalty);
		rl_traffic_penalty.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection(ShortcutType.TRAFFIC_PENALTY);
			}
		});

		// Called last, with false, once every view lookup and listener is in place.
		screenBlock(false);
	}

	/**
	 * Runs on every focus change, both when focus is gained and when it is lost, and always passes
	 * the same container with false before handing the event to the superclass.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		openSearchMode(baseContainer, false);
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Closing search mode does not consume the key press. super.onBackPressed() is still called in
	 * the same press, and because no setResult call is made on this path the caller sees the
	 * Android default result RESULT_CANCELED rather than a selection.
	 */
	@Override
	public void onBackPressed() {
		if (isSearchActive()) {
			closeSearchMode();
		}
		super.onBackPressed();
	}
	
	/**
	 * Ends the picker with the tapped type. The caller receives "newShortcut" holding the enum's
	 * name() and "isSelected" telling whether that name already appears in the stored list. For
	 * example, with the array printing as ["MY_CARDS"], tapping the my-cards row returns
	 * newShortcut=MY_CARDS and isSelected=true, while tapping the bill row returns BILL_PAYMENT
	 * and false. What the caller does with the flag is decided outside this class.
	 */
	public void returnSelection(ShortcutType shortcut) {
		Intent intent = new Intent();
		intent.putExtra("newShortcut", shortcut.name());
		// This test uses name() while the check images use toString(). The two agree for an enum
		// that does not override toString, so keep them consistent or the tick shown and the flag
		// returned can differ.
		intent.putExtra("isSelected", selectedShortcuts.toString().contains(shortcut.name()));

		// RESULT_OK is set before finish() so that the Intent extras reach onActivityResult in the
		// starting activity. Setting a result after finish() would come too late to be delivered.
		setResult(RESULT_OK, intent);
		finish();
	}
}
