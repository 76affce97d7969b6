/*
 * Shows the saving amounts earned on one bank card, both overall and for a chosen period. onCreate
 * decodes the card from the "bankCard" intent extra and starts the saving-view request. When that
 * request completes, it stores the earnings in savingDataPOJO, fills the overall totals and then
 * starts the period-types request. Because of this chaining, the period totals are computed only
 * after savingDataPOJO has been set or left null by a failure. The period-types completion stores
 * typeList and shows the totals for its first period. Pressing next opens a popup of those
 * periods, and tapping one recomputes the period totals from the same savingDataPOJO.
 */
package com.ralvaza.ziraatmobil.activity.mycards;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.MultiSizeTextView;
import com.ralvaza.ziraatmobil.dto.responsedto.BankCardSavingViewResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.BankCardsListPOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.SavingPeriodTypesListResponsePOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardSavingViewActivity extends BaseActivity {

	private TextView cardNumber;
	private TextView mainAccountNameTxt;
	private PopupWindow popupWindow;
	private RelativeLayout titleLayout;
	/**
	 * In both the overall views and the _p period views, limit shows the sum of every entry, won
	 * shows the sum of type "K" entries and interest shows the sum of type "F" entries.
	 */
	private MultiSizeTextView limitBankCard;
	private MultiSizeTextView wonBankCard;
	private MultiSizeTextView interestBankCard;
	private MultiSizeTextView limitBankCard_p;
	private MultiSizeTextView wonBankCard_p;
	private MultiSizeTextView interestBankCard_p;
	private TextView periodNameTxt;
	/**
	 * Decoded in onCreate and passed unchanged to the saving-view request.
	 */
	public BankCardsListPOJO.List bankCard;
	/**
	 * Earnings returned by the saving-view request, or null if it has not succeeded. Read by the
	 * period-types task and by every popup row's click handler.
	 */
	private BankCardSavingViewResponsePOJO savingDataPOJO;
	/**
	 * Period choices from the second request; while this is null, showStatusPopup returns without
	 * showing anything.
	 */
	private SavingPeriodTypesListResponsePOJO typeList;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_selected_bank_card_saving_view);
		setNewTitleView(getString(R.string.mm_saving_view_title), getString(R.string.period_main), false);
		
		mainAccountNameTxt = (TextView) findViewById(R.id.tv_main_account_txt);
		Util.changeFontGothamLight(mainAccountNameTxt, getApplicationContext(), Typeface.NORMAL);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_title);

		// The card arrives as a JSON string rather than a parcel and is decoded with Gson into the
		// list item type.
		bankCard = new Gson().fromJson(getIntent().getStringExtra("bankCard"), BankCardsListPOJO.List.class);

		limitBankCard = (MultiSizeTextView) findViewById(R.id.tv_limit_bankcard);
		wonBankCard = (MultiSizeTextView) findViewById(R.id.tv_won_bankcard);
		interestBankCard = (MultiSizeTextView) findViewById(R.id.tv_interest_bankcard);

		periodNameTxt = (TextView) findViewById(R.id.tv_main_account);
		limitBankCard_p = (MultiSizeTextView) findViewById(R.id.tv_period_saving_amount);
		wonBankCard_p = (MultiSizeTextView) findViewById(R.id.tv_period_amount_won);
		interestBankCard_p = (MultiSizeTextView) findViewById(R.id.tv_period_interest);

		cardNumber = (TextView) findViewById(R.id.tv_cards_number);
		Util.changeFontGothamMedium(cardNumber, getApplicationContext(), Typeface.NORMAL);
		cardNumber.setText(Util.formatMaskedCardNumber(bankCard.getCardNumber()));

		// Starts the request chain; the saving-view task launches the period-types task when it
		// finishes.
		executeTask(new BankCardSavingView());
	}

	@Override
	protected void onNextPressed() {
		super.onNextPressed();

		// Has no visible effect until the period types have loaded.
		showStatusPopup(this);
	}

	public void showStatusPopup(final Context context) {

		if (typeList == null) {
			return;
		}

		popupWindow = this.getTransitionsPopUp();

		// Toolbar pos!
		Rect location = locateView(titleLayout);

		// The popup content is a scroll view; its ll_popup child receives one inflated row per
		// period type.
		ScrollView layout = (ScrollView) ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.comp_popup_list, null);

		LinearLayout periodList = (LinearLayout) layout.findViewById(R.id.ll_popup);

		View item;
		RelativeLayout transition;
		// Each row shows a period's text and value. The value text is what the click handler
		// matches against each earning's period.
		for (final SavingPeriodTypesListResponsePOJO.List type : typeList.getList()) {

			item = this.getLayoutInflater().inflate(R.layout.item_popup_buton, layout, false);
			transition = (RelativeLayout) item.findViewById(R.id.rl_bankcard_transition);
			Util.changeFontGothamLightViewGroup(transition, context, Typeface.NORMAL);
			final TextView transitionNameTxt = (TextView) item.findViewById(R.id.tv_transitions_txt);
			final TextView transitionvalueTxt = (TextView) item.findViewById(R.id.tv_value_txt);

			transitionNameTxt.setText(type.getText());
			transitionvalueTxt.setText(type.getValue());

			periodList.addView(item);

			transition.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Sums with doubles, unlike the BigDecimal sums in the tasks. Example:
					// earnings {"1", F, 10}, {"1", K, 5} and {"2", F, 3} with row value "1" give
					// total 15, F 10 and K 5. An entry of any other type adds only to the total.
					double sumKazanc = 0d;
					double f_kazanc = 0d;
					double k_kazanc = 0d;
					// With no saving data, all three sums stay zero, so choosing a period shows 0
					// amounts.
					if (savingDataPOJO != null && savingDataPOJO.getKazandiranKazancInfo() != null) {
						for (BankCardSavingViewResponsePOJO.KazandiranKazancInfo kazanc : savingDataPOJO.getKazandiranKazancInfo()) {
							if(kazanc.getDonem().equals(transitionvalueTxt.getText())){
								sumKazanc = sumKazanc + kazanc.getKazancTutar();
								if (kazanc.getTipi().equals("F")){
									f_kazanc = f_kazanc + kazanc.getKazancTutar();
								} else if (kazanc.getTipi().equals("K")){
									k_kazanc = k_kazanc + kazanc.getKazancTutar();
								}
							}
						}
					}

					periodNameTxt.setText(transitionNameTxt.getText());
					limitBankCard_p.setText(Util.orderNumber(BigDecimal.valueOf(sumKazanc)) + " TRY ");
					wonBankCard_p.setText(Util.orderNumber(BigDecimal.valueOf(k_kazanc)) + " TRY ");
					interestBankCard_p.setText(Util.orderNumber(BigDecimal.valueOf(f_kazanc)) + " TRY ");
					// Dismissing here closes the popup once a period is picked.
					popupWindow.dismiss();
				}
			});
		}

		popupWindow.setContentView(layout);
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		// The popup has a fixed height of 960 pixels, however many periods there are.
		popupWindow.setHeight(960);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		this.enableDim();

		// With RIGHT|TOP gravity the x offset is measured from the right edge. The popup therefore
		// opens just below the title bar's bottom, inset from the right by the title's left
		// coordinate.
		popupWindow.showAtLocation(layout, Gravity.RIGHT | Gravity.TOP, location.left, location.bottom);
	}

	/**
	 * Returns the view's on-screen bounds, or null when the view is null or getLocationOnScreen
	 * throws a NullPointerException. Example: a 720×96 view at (0, 48) gives left 0, top 48, right
	 * 720 and bottom 144.
	 */
	private static Rect locateView(View v) {
		int[] loc_int = new int[2];
		Rect location = null;

		if (v != null) {
			try {
				v.getLocationOnScreen(loc_int);
			} catch (NullPointerException npe) {
				return location;
			}
			location = new Rect();
			location.left = loc_int[0];
			location.top = loc_int[1];
			location.right = location.left + v.getWidth();
			location.bottom = location.top + v.getHeight();
		}
		return location;
	}

	/**
	 * Fetches the card's saving data and fills the overall totals.
	 */
	private class BankCardSavingView extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String responseStr = null;

			try {
				// Any exception is turned into a JSON error string, so onPostExecute always
				// receives text it can parse and pass to ErrorModel.
				responseStr = MyCardsModel.bankCardSavingView(BankCardSavingViewActivity.this, bankCard);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				responseStr = Util.generateJSONError(e).toString();
			}

			return responseStr;
		}

		@Override
		protected void onPostExecute(String responseStr) {

			try {
				// The totals are filled only when handleError returns true for the parsed
				// response; an unparsable string goes to the JSONException catch.
				if ((responseStr != null) && (ErrorModel.handleError(false, new JSONObject(responseStr), getContext(), false))) {
					try {
						savingDataPOJO = new Gson().fromJson(responseStr, BankCardSavingViewResponsePOJO.class);

						// Each double amount becomes a BigDecimal. Every entry adds to the total,
						// F and K entries also add to their own sums, and entries of any other
						// type count only in the total.
						BigDecimal k_kazanc = BigDecimal.valueOf(0.0);
						BigDecimal sumKazanc = BigDecimal.valueOf(0.0);
						BigDecimal f_kazanc = BigDecimal.valueOf(0.0);
						if (savingDataPOJO.getKazandiranKazancInfo() != null) {
							for (BankCardSavingViewResponsePOJO.KazandiranKazancInfo kazanc : savingDataPOJO.getKazandiranKazancInfo()) {
								BigDecimal kazancTutar = BigDecimal.valueOf(kazanc.getKazancTutar());
								sumKazanc = sumKazanc.add(kazancTutar);
								if (kazanc.getTipi().equals("F")){
									f_kazanc = f_kazanc.add(kazancTutar);
								} else if (kazanc.getTipi().equals("K")){
									k_kazanc = k_kazanc.add(kazancTutar);
								}
							}
						}
						limitBankCard.setText(Util.orderNumber(sumKazanc) + " TRY ");
						wonBankCard.setText(Util.orderNumber(k_kazanc)  + " TRY ");
						interestBankCard.setText(Util.orderNumber(f_kazanc)  + " TRY ");

					} catch (Exception e) {
						// Parse or display errors are reported here, and the method still goes on
						// to start the period request.
						ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
					}

					screenBlock(false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Runs whatever the outcome above, so the period list loads even when the saving data
			// failed; the period task may then find savingDataPOJO null and show zeros.
			executeTask(new BankCardSavingPeriodTypes());
			hideLoading();
			screenBlock(false);
		}
	}

	/**
	 * Loads the selectable saving periods and shows the totals for the first one.
	 */
	private class BankCardSavingPeriodTypes extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String responseStr = null;

			try {
				responseStr = MyCardsModel.BankCardSavingPeriodTypesList(BankCardSavingViewActivity.this);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				responseStr = Util.generateJSONError(e).toString();
			}

			return responseStr;
		}

		@Override
		protected void onPostExecute(String responseStr) {

			try {
				if ((responseStr != null) && (ErrorModel.handleError(false, new JSONObject(responseStr), getContext(), false))) {
					// Assigned before the sums, so the popup has its data as soon as this
					// succeeds.
					typeList = new Gson().fromJson(responseStr, SavingPeriodTypesListResponsePOJO.class);
					BigDecimal sumKazanc = BigDecimal.valueOf(0.0);
					BigDecimal f_kazanc = BigDecimal.valueOf(0.0);
					BigDecimal k_kazanc = BigDecimal.valueOf(0.0);
					// The saving view request may have failed, leaving no saving data
					if (savingDataPOJO != null && savingDataPOJO.getKazandiranKazancInfo() != null) {
						for (BankCardSavingViewResponsePOJO.KazandiranKazancInfo kazanc : savingDataPOJO.getKazandiranKazancInfo()) {
							// Only earnings whose period equals the first type's value count, so
							// the first entry acts as the default selection. With the popup
							// example, value "1" gives total 15, K 5 and F 10.
							if(kazanc.getDonem().equals(typeList.getList().get(0).getValue())){
								BigDecimal kazancTutar = BigDecimal.valueOf(kazanc.getKazancTutar());
								sumKazanc = sumKazanc.add(kazancTutar);
								if (kazanc.getTipi().equals("F")){
									f_kazanc = f_kazanc.add(kazancTutar);
								} else if (kazanc.getTipi().equals("K")){
									k_kazanc = k_kazanc.add(kazancTutar);
								}
							}
						}
					}
					// The period label and amounts shown here match what tapping the first popup
					// row would show.
					periodNameTxt.setText(typeList.getList().get(0).getText());
					limitBankCard_p.setText(Util.orderNumber(sumKazanc) + " TRY ");
					wonBankCard_p.setText(Util.orderNumber(k_kazanc)  + " TRY ");
					interestBankCard_p.setText(Util.orderNumber(f_kazanc)  + " TRY ");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			hideLoading();
			screenBlock(false);
		}
	}

}
