/*
 * Shows the details of one bank card, which arrives as JSON in the launching intent, and then asks
 * the card-properties service for the card's current settings. It reshapes the screen from that
 * answer. onCreate fills the fixed fields and starts GetBankCardProperties. That task's
 * onPostExecute copies the properties onto bankCard, picks the young-card or bank-card layout from
 * the card number's prefix, and may queue youngCardAdvancesView or BankCardSavingView to fill the
 * amount fields. The open* flags and bankCardControl are written by the property task and read by
 * showStatusPopup when next is pressed. The popup then starts the allowances-summary or
 * saving-view screen, passing the card back out as JSON.
 */
package com.ralvaza.ziraatmobil.activity.mycards;

import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.MultiSizeTextView;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.BankCardSavingViewResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.BankCardsListPOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.PrepaidCardPropertiesResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.YoungCardAdvancesViewResponsePOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBankCardDetailActivity extends BaseActivity {

	/**
	 * Filled by BankCardSavingView. Its earnings list supplies the three bank-card amount fields.
	 */
	private BankCardSavingViewResponsePOJO savingDataPOJO;
	/**
	 * Filled by youngCardAdvancesView. Its limit, available limit and balance go to
	 * allovanceLimit, remainingAmount and usedAmount.
	 */
	private YoungCardAdvancesViewResponsePOJO viewYoungData;
	/**
	 * Looked up only in the bank-card branch of GetBankCardProperties, right after
	 * BankCardSavingView is queued. Both run on the UI thread, so the lookup finishes before that
	 * task's onPostExecute writes into these views.
	 */
	private MultiSizeTextView limitBankCard, wonBankCard,
			interestBankCard;
	private LinearLayout youngCardLayout, bankCardLayout;
	public Intent intent;
	public AccountListResponsePOJO.AccountList cardAccount;
	/**
	 * The card shown on screen. It is parsed from the "bankCard" extra and then updated in place
	 * with the fetched properties, so the JSON the popup sends on carries those properties too.
	 */
	public BankCardsListPOJO.List bankCard;
	private TextView allovanceAdvanceTxt, cardNumber, mainAccountNameTxt,
			mainAccountName, mainAccountNumberTxt, mainAccountNumber,
			allovanceAdvance, advanceBankCard, cardLimitTxt, cardLimit,
			availableCardLimitTxt, availableCardLimit, allovanceLimitTxt,
			remainingAmountTxt, usedAmountTxt;
	/**
	 * Stays null until GetBankCardProperties succeeds. showStatusPopup reads its saving and
	 * allowance codes.
	 */
	private PrepaidCardPropertiesResponsePOJO cardProperties;
	private MultiSizeTextView allovanceLimit, remainingAmount, usedAmount;
	/**
	 * openSaving, openAdvances and openAllowance record whether the matching feature was found
	 * active. openAndClose is the value sent with the first popup row. bankCardControl starts from
	 * the intent and is overwritten by the property task: false for the young-card branch, true
	 * for the bank-card branch.
	 */
	private Boolean openAndClose, openAdvances, openAllowance, openSaving,
			bankCardControl;
	private PopupWindow popupWindow;
	private RelativeLayout titleLayout, allowanceAdvanceView, advanceView;
	/**
	 * Set when the popup offers the saving-view row. In the young-card branch it decides whether
	 * the third row stays visible.
	 */
	private Boolean viewFlag = false;
	/**
	 * Marks that a title with the transactions action has been set, so later branches for the same
	 * response do not replace it with a title that has no action.
	 */
	private boolean NextControl = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_selected_bank_card);

		youngCardLayout = (LinearLayout) findViewById(R.id.ll_young_card);
		bankCardLayout = (LinearLayout) findViewById(R.id.ll_bankcard);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
		cardNumber = (TextView) findViewById(R.id.tv_cards_number);
		allowanceAdvanceView = (RelativeLayout) findViewById(R.id.rl_advance_allowance_view);
		advanceView = (RelativeLayout) findViewById(R.id.rl_advance_view);

		Util.changeFontGothamMedium(cardNumber, getApplicationContext(), Typeface.NORMAL);
		mainAccountName = (TextView) findViewById(R.id.tv_main_account);
		Util.changeFontGothamBook(mainAccountName, getApplicationContext(), Typeface.NORMAL);
		mainAccountNumber = (TextView) findViewById(R.id.tv_cards_account_no);
		Util.changeFontGothamBook(mainAccountNumber, getApplicationContext(), Typeface.NORMAL);
		cardLimit = (TextView) findViewById(R.id.tv_bank_card_total_limit);
		Util.changeFontGothamBook(cardLimit, getApplicationContext(), Typeface.NORMAL);
		availableCardLimit = (TextView) findViewById(R.id.tv_bank_cards_available_limit);
		Util.changeFontGothamBook(availableCardLimit, getApplicationContext(),
				0);
		advanceBankCard = (TextView) findViewById(R.id.tv_advance);
		Util.changeFontGothamBook(advanceBankCard, getApplicationContext(), Typeface.NORMAL);
		allovanceAdvance = (TextView) findViewById(R.id.tv_advance_allowance);
		Util.changeFontGothamBook(allovanceAdvance, getApplicationContext(), Typeface.NORMAL);
		allovanceLimit = (MultiSizeTextView) findViewById(R.id.tv_limit);
		Util.changeFontGothamBook(allovanceLimit, getApplicationContext(), Typeface.NORMAL);
		remainingAmount = (MultiSizeTextView) findViewById(R.id.tv_remaining_limit);
		Util.changeFontGothamBook(remainingAmount, getApplicationContext(), Typeface.NORMAL);
		usedAmount = (MultiSizeTextView) findViewById(R.id.tv_used_amount);
		Util.changeFontGothamBook(usedAmount, getApplicationContext(), Typeface.NORMAL);

		mainAccountNameTxt = (TextView) findViewById(R.id.tv_main_account_txt);
		Util.changeFontGothamLight(mainAccountNameTxt, getApplicationContext(),
				0);
		mainAccountNumberTxt = (TextView) findViewById(R.id.tv_cards_account_txt);
		Util.changeFontGothamLight(mainAccountNumberTxt,
				getApplicationContext(), Typeface.NORMAL);
		cardLimitTxt = (TextView) findViewById(R.id.tv_limit_txt);
		Util.changeFontGothamLight(cardLimitTxt, getApplicationContext(), Typeface.NORMAL);
		availableCardLimitTxt = (TextView) findViewById(R.id.tv_bank_cards_available_limit_txt);
		Util.changeFontGothamLight(availableCardLimitTxt,
				getApplicationContext(), Typeface.NORMAL);
		allovanceAdvanceTxt = (TextView) findViewById(R.id.tv_advance_allowance_txt);
		Util.changeFontGothamLight(allovanceAdvanceTxt,
				getApplicationContext(), Typeface.NORMAL);
		allovanceLimitTxt = (TextView) findViewById(R.id.tv_limit_txt);
		Util.changeFontGothamLight(allovanceLimitTxt, getApplicationContext(),
				0);
		remainingAmountTxt = (TextView) findViewById(R.id.tv_remaining_txt);
		Util.changeFontGothamLight(remainingAmountTxt,
				getApplicationContext(), Typeface.NORMAL);
		usedAmountTxt = (TextView) findViewById(R.id.tv_used_amount_txt);
		Util.changeFontGothamLight(usedAmountTxt, getApplicationContext(), Typeface.NORMAL);

		// The launcher must supply both extras. The card is a Gson-serialised
		// BankCardsListPOJO.List under "bankCard", and getExtras() is dereferenced directly.
		intent = getIntent();
		bankCard = new Gson().fromJson(intent.getStringExtra("bankCard"),
				BankCardsListPOJO.List.class);
		bankCardControl = intent.getExtras().getBoolean("bankCardControl");
		// The properties request is queued before the fixed fields are filled. Those fields use
		// only the card from the intent, so they do not wait for the response.
		executeTask(new GetBankCardProperties());
		cardNumber.setText(Util.formatMaskedCardNumber(bankCard
				.getCardNumber()));
		mainAccountName.setText(bankCard.getBranch().getName());
		mainAccountNumber.setText(bankCard.getConnectedAccountNumber());
		// Both limits go through Util.formatMoney and get a fixed currency suffix appended.
		cardLimit.setText(Util.formatMoney(bankCard.getBalance().getBalance())
				+ " TRY");
		availableCardLimit.setText(Util.formatMoney(bankCard.getBalance()
				.getAvailableBalance()) + " TRY");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onNextPressed() {
		super.onNextPressed();
		// The popup depends on fields set by GetBankCardProperties, so what it shows reflects the
		// last properties response.
		showStatusPopup(this);
	}

	public void showStatusPopup(final Context context) {
		// The popup instance comes from getTransitionsPopUp. The title bar's screen rectangle is
		// used later to anchor it just below the title.
		popupWindow = getTransitionsPopUp();
		Rect location = locateView(titleLayout);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(
				R.layout.comp_popup_bankcard_youngcard, null);
		RelativeLayout transition = (RelativeLayout) layout
				.findViewById(R.id.rl_bankcard_transition);
		// The same light font is applied to every child of the three row groups.
		Util.changeFontGothamLightViewGroup(transition, context, Typeface.NORMAL);
		RelativeLayout transition2 = (RelativeLayout) layout
				.findViewById(R.id.rl_transition_2);
		Util.changeFontGothamLightViewGroup(transition2, context, Typeface.NORMAL);
		RelativeLayout transition3 = (RelativeLayout) layout
				.findViewById(R.id.rl_transition_3);
		Util.changeFontGothamLightViewGroup(transition3, context, Typeface.NORMAL);

		TextView transitionNameTxt = (TextView) layout
				.findViewById(R.id.tv_transitions_txt);
		TextView transitionNameTxt2 = (TextView) layout
				.findViewById(R.id.tv_text_2);
		TextView transitionNameTxt3 = (TextView) layout
				.findViewById(R.id.tv_text_3);

		// When bankCardControl is true the last response took the bank-card branch: row one is the
		// saving row, row two the allowance row and row three the saving view. Otherwise row one
		// toggles young-card advances.
		if (bankCardControl) {
			// With saving attribute "E", row one is shown. If saving was active it offers closing
			// and row three opens the saving view. If not, it offers opening and row three is
			// hidden.
			if (cardProperties.getSavingAttribute().equals("E")) {
				transition.setVisibility(View.VISIBLE);
				if (openSaving) {
					transitionNameTxt.setText(getResources().getString(
							R.string.bank_card_winning_close_popup));
					transitionNameTxt3.setText(getResources().getString(
							R.string.bank_card_winning_view));
					viewFlag = true;
				} else {
					transitionNameTxt.setText(getResources().getString(
							R.string.bank_card_winning));
					transition3.setVisibility(View.GONE);
				}

			} else {
				transition.setVisibility(View.GONE);
				transition3.setVisibility(View.GONE);
			}

			// openAndClose takes the saving state here, so the first row tells the next screen
			// whether saving is currently on.
			openAndClose = openSaving;
			// With advance status "H", row two is shown. If the bankcard allowance status is not
			// "H", row two gets the close label and row one is hidden. Otherwise it gets the open
			// label.
			if (cardProperties.getAllowancesAdvanceStatus().equals("H")) {
				transition2.setVisibility(View.VISIBLE);
				if (!cardProperties.getAllowancesBankcardStatus().equals("H")) {
					transitionNameTxt2.setText(getResources().getString(
							R.string.bank_card_advances_close));
					transition.setVisibility(View.GONE);
				} else {
					transitionNameTxt2.setText(getResources().getString(
							R.string.bank_card_advances_open));
				}
			} else {
				// For any other advance status, row two is hidden unless saving is open.
				if (!openAndClose)
					transition2.setVisibility(View.GONE);
			}

			// Drops row two when no label was assigned to it, which covers the path where saving
			// is open but no allowance text was set.
			if (transitionNameTxt2.getText().equals(""))
				transition2.setVisibility(View.GONE);
		} else {
			// In the young-card branch, row one's label follows openAdvances. Row two is always
			// hidden, and openAndClose takes the advances state.
			if (openAdvances) {
				transitionNameTxt.setText(getResources().getString(
						R.string.young_card_advance_close));
			} else {
				transitionNameTxt.setText(getResources().getString(
						R.string.young_card_advance_open));
			}

			transition2.setVisibility(View.GONE);
			openAndClose = openAdvances;

			// Row three stays only if viewFlag was set by an earlier bank-card popup.
			if (!viewFlag)
				transition3.setVisibility(View.GONE);
		}

		// Row one opens the allowances summary with type "transition1" and the openAndClose value
		// chosen above. The popup is dismissed after the activity starts.
		transition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent tabIntent = new Intent(MyBankCardDetailActivity.this,
						BankCardAllowancesSummaryActivity.class);
				tabIntent.putExtra("bankCard",
						new Gson().toJson(MyBankCardDetailActivity.this.bankCard));
				tabIntent.putExtra("bankCardControl", bankCardControl);
				tabIntent.putExtra("openAndClose", openAndClose);
				tabIntent.putExtra("allowancesType", "transition1");
				startActivity(tabIntent);
				popupWindow.dismiss();
			}
		});

		// Row two opens the same summary screen but passes openAllowance and the type "Allowance".
		transition2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent tabIntent = new Intent(MyBankCardDetailActivity.this,
						BankCardAllowancesSummaryActivity.class);
				tabIntent.putExtra("bankCard",
						new Gson().toJson(MyBankCardDetailActivity.this.bankCard));
				tabIntent.putExtra("bankCardControl", bankCardControl);
				tabIntent.putExtra("openAndClose", openAllowance);
				tabIntent.putExtra("allowancesType", "Allowance");
				startActivity(tabIntent);
				popupWindow.dismiss();
			}
		});

		// Row three opens the saving view and passes only the card JSON.
		transition3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent tabIntent = new Intent(MyBankCardDetailActivity.this,
						BankCardSavingViewActivity.class);
				tabIntent.putExtra("bankCard",
						new Gson().toJson(MyBankCardDetailActivity.this.bankCard));
				startActivity(tabIntent);
				popupWindow.dismiss();
			}
		});

		// The popup wraps its content and is focusable so it receives input. An empty bitmap
		// drawable is set as its background.
		popupWindow.setContentView(layout);
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		enableDim();
		// Top and right gravity, offset by the title's left edge and bottom edge, places the popup
		// just under the title bar. The dim is enabled before it is shown.
		popupWindow.showAtLocation(layout, Gravity.TOP | Gravity.RIGHT,
				location.left, location.bottom);
	}

	/**
	 * Builds the view's screen rectangle: left and top come from getLocationOnScreen, and width
	 * and height are added for right and bottom. A view at (0, 48) sized 720x96 gives Rect(0, 48,
	 * 720, 144). It returns null for a null view or when getLocationOnScreen throws
	 * NullPointerException.
	 */
	private static Rect locateView(View v) {
		Rect location = null;
		int[] loc_int = new int[2];
		if (v == null)
			return location;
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
		return location;
	}

	// Information about limits of bank card
	private class GetBankCardProperties extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			// The loading shown here is hidden at the end of onPostExecute, on both the success
			// and the JSON-failure paths.
			showLoading();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String responseStr = null;
			try {
				// Runs the request off the UI thread. Any exception is reported and turned into an
				// error JSON string, so onPostExecute handles it the same way as a server error.
				responseStr = MyCardsModel.GetCardProperties(
						MyBankCardDetailActivity.this, bankCard);
			} catch (Exception ex) {
				ErrorModel.handleError(false, Util.generateJSONError(ex),
						getContext(), true);
				responseStr = Util.generateJSONError(ex).toString();
			}
			return responseStr;
		}

		@Override
		protected void onPostExecute(String responseStr) {
			try {
				JSONObject errorObj = null;
				if (responseStr != null) {
					errorObj = new JSONObject(responseStr);
					// Work continues only when handleError returns true. Otherwise the screen
					// keeps its intent-based values and only the loading is hidden.
					if (ErrorModel.handleError(false, errorObj, getContext(),
							false)) {
						cardProperties = new Gson().fromJson(responseStr,
								PrepaidCardPropertiesResponsePOJO.class);
						// Copies every fetched property onto bankCard, so later screens launched
						// from the popup see the same codes.
						bankCard.setAllowancesAdvanceStatus(cardProperties
								.getAllowancesAdvanceStatus().toString());
						bankCard.setAllowancesBankcardAttribute(cardProperties
								.getAllowancesBankcardAttribute());
						bankCard.setAllowancesBankcardPaymentPlan(cardProperties
								.getAllowancesBankcardPaymentPlan());
						bankCard.setAllowancesBankcardShopping(cardProperties
								.getAllowancesBankcardShopping());
						bankCard.setAllowancesBankcardStatus(cardProperties
								.getAllowancesBankcardStatus());
						bankCard.setSavingAttribute(cardProperties
								.getSavingAttribute().toString());
						bankCard.setSavingStatus(cardProperties
								.getSavingStatus().toString());

						// Cards whose number starts with this six-digit prefix use the young-card
						// layout. All other cards use the bank-card layout.
						if (bankCard.getCardNumber().substring(0, 6)
								.equals("528208")) {
							// YoungCard
							bankCardLayout.setVisibility(View.GONE);
							advanceView.setVisibility(View.GONE);
							allovanceAdvanceTxt
									.setText(R.string.advance_allowance);
							// Advance status "H" turns advances off, hides the section and
							// unblocks the screen at once because no follow-up task runs.
							// Otherwise youngCardAdvancesView is queued and unblocks the screen
							// when it finishes.
							if (cardProperties.getAllowancesAdvanceStatus()
									.equals("H")) {
								allovanceAdvance
										.setText(getString(R.string.bank_card_cancel));
								youngCardLayout.setVisibility(View.GONE);
								openAdvances = false;
								screenBlock(false);
							} else {
								allovanceAdvance
										.setText(getString(R.string.bank_card_define));
								youngCardLayout.setVisibility(View.VISIBLE);
								executeTask(new youngCardAdvancesView());
								openAdvances = true;
							}
							setNewTitleView(
									getString(R.string.young_card),
									getResources()
											.getString(
													R.string.top_bar_transactions_title),
									false);
							// false sends the next popup into its young-card branch.
							bankCardControl = false;

						} else {
							// bankCard
							bankCardLayout.setVisibility(View.VISIBLE);
							youngCardLayout.setVisibility(View.GONE);
							allovanceAdvanceTxt.setText(R.string.winnigs_property);
							// With saving attribute "E", status "H" means saving is off and the
							// screen is unblocked here. Any other status queues
							// BankCardSavingView, looks up its three target views and leaves the
							// unblocking to that task.
							if (cardProperties.getSavingAttribute().equals("E")) {
								if (cardProperties.getSavingStatus().equals("H")) {
									allovanceAdvance
											.setText(getString(R.string.bank_card_cancel));
									bankCardLayout.setVisibility(View.GONE);
									openSaving = false;
									screenBlock(false);
								} else {
									executeTask(new BankCardSavingView());
									limitBankCard = (MultiSizeTextView) findViewById(R.id.tv_limit_bankcard);
									wonBankCard = (MultiSizeTextView) findViewById(R.id.tv_won_bankcard);
									interestBankCard = (MultiSizeTextView) findViewById(R.id.tv_interest_bankcard);
									allovanceAdvance
											.setText(getString(R.string.bank_card_define));
									bankCardLayout.setVisibility(View.VISIBLE);
									openSaving = true;
								}
								// Marks that the action title has been set. The plain-title calls
								// below then skip.
								NextControl = true;
								setNewTitleView(
										getString(R.string.bank_card),
										getResources()
												.getString(
														R.string.top_bar_transactions_title),
										false);
							} else {
								// Without saving attribute "E", the saving section is hidden and a
								// plain title is set unless an action title was already set.
								allowanceAdvanceView.setVisibility(View.GONE);
								allovanceAdvance
										.setText(getString(R.string.bank_card_cancel));
								bankCardLayout.setVisibility(View.GONE);
								openSaving = false;
								screenBlock(false);
								if (!NextControl) {
									setNewTitleView(
											getString(R.string.bank_card),
											null, false);
								}
							}

							// Allowance attribute "E" sets the advance label from the allowance
							// status and always sets the action title. For example, saving not "E"
							// with allowance "E" first sets the plain title at 404, then the
							// action title here, and 446 then skips.
							if (cardProperties.getAllowancesBankcardAttribute()
									.equals("E")) {
								if (cardProperties
										.getAllowancesBankcardStatus().equals(
												"H")) {
									advanceBankCard
											.setText(getString(R.string.bank_card_cancel));
									bankCardLayout.setVisibility(View.GONE);
									openAllowance = false;
									screenBlock(false);
								} else {
									allowanceAdvanceView.setVisibility(View.GONE);
									advanceBankCard
											.setText(getString(R.string.bank_card_define));
									openAllowance = true;
								}
								NextControl = true;
								setNewTitleView(
										getString(R.string.bank_card),
										getResources()
												.getString(
														R.string.top_bar_transactions_title),
										false);
							}

							// Runs after the block above. Attribute "H" forces the allowance off.
							// Otherwise, without saving attribute "E", the advance-allowance view
							// is hidden and a plain title is used only if none with an action was
							// set.
							String attribute = (String) cardProperties
									.getAllowancesBankcardAttribute();
							if (attribute.equals("H")) {
								advanceBankCard
										.setText(getString(R.string.bank_card_cancel));
								bankCardLayout.setVisibility(View.GONE);
								openAllowance = false;
								screenBlock(false);
							} else if (!cardProperties.getSavingAttribute()
									.equals("E")) {
								if (!NextControl) {
									setNewTitleView(
											getString(R.string.bank_card),
											null, false);
								}
								allowanceAdvanceView.setVisibility(View.GONE);
							}
							// true sends the next popup into its bank-card branch.
							bankCardControl = true;
						}
					}
				}
			} catch (JSONException e) {
				// A parse failure is reported to the user. Loading is still hidden below.
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), true);
				e.printStackTrace();
			}
			hideLoading();
		}
	}

	private class youngCardAdvancesView extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String responseStr = null;
			try {
				// Fetches the young card's advance figures. An exception becomes an error JSON
				// string, as in the properties task.
				responseStr = MyCardsModel
						.youngCardAdvancesView(MyBankCardDetailActivity.this);
			} catch (Exception ex) {
				ErrorModel.handleError(false, Util.generateJSONError(ex),
						getContext(), true);
				responseStr = Util.generateJSONError(ex).toString();
			}
			return responseStr;
		}

		@Override
		protected void onPostExecute(String responseStr) {
			try {
				JSONObject errorObj = null;
				if (responseStr != null) {
					errorObj = new JSONObject(responseStr);
					if (ErrorModel.handleError(false, errorObj, getContext(),
							false)) {
						// GET VIEW ALLOWANCES DATA
						viewYoungData = new Gson().fromJson(responseStr,
								YoungCardAdvancesViewResponsePOJO.class);
						// Each amount is wrapped with BigDecimal.valueOf and formatted by
						// Util.orderNumber before being shown.
						allovanceLimit.setText(Util.orderNumber(BigDecimal
								.valueOf(viewYoungData
										.getAllowancesAdvanceLimit())));
						remainingAmount.setText(Util
								.orderNumber(BigDecimal.valueOf(viewYoungData
										.getAllowancesAdvanceAvailableLimit())));
						usedAmount.setText(Util.orderNumber(BigDecimal
								.valueOf(viewYoungData
										.getAllowancesAdvanceBalance())));
					}

				}
			} catch (JSONException e) {
				// A JSON failure shows an error dialog with fixed title and message instead of
				// going through ErrorModel.
				showErrorDialog(getContext(), "Kart Bilgileri",
						"Kart bilgileri okunamam\u0131\u015ft\u0131r.", getAssets());
				e.printStackTrace();
			}
			hideLoading();
			// Ends the screen block that was kept when this task was queued, whether the response
			// succeeded or failed.
			screenBlock(false);
		}
	}

	private class BankCardSavingView extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String responseStr = null;
			try {
				// Fetches saving earnings for this card. An exception is turned into an error JSON
				// string.
				responseStr = MyCardsModel.bankCardSavingView(
						MyBankCardDetailActivity.this, bankCard);
			} catch (Exception ex) {
				ErrorModel.handleError(false, Util.generateJSONError(ex),
						getContext(), true);
				responseStr = Util.generateJSONError(ex).toString();
			}
			return responseStr;
		}

		@Override
		protected void onPostExecute(String responseStr) {
			try {
				JSONObject errorObj = null;
				if (responseStr != null) {
					errorObj = new JSONObject(responseStr);
					if (ErrorModel.handleError(false, errorObj, getContext(),
							false)) {
						// GET VIEW Saving DATA
						try {
							savingDataPOJO = new Gson().fromJson(responseStr,
									BankCardSavingViewResponsePOJO.class);
							// Every earning adds to the total. Type "F" also adds to the second
							// sum and type "K" to the third, while other types count only in the
							// total. For example, entries F 10.5, K 2.0 and X 1.0 give 13.5, 10.5
							// and 2.0. A null list leaves all three at zero.
							double sumKazanc = 0, f_kazanc = 0, k_kazanc = 0;

							if (savingDataPOJO.getKazandiranKazancInfo() != null) {
								for (BankCardSavingViewResponsePOJO.KazandiranKazancInfo kazanc : savingDataPOJO
										.getKazandiranKazancInfo()) {
									sumKazanc = sumKazanc
											+ kazanc.getKazancTutar();
									if (kazanc.getTipi().equals("F"))
										f_kazanc = f_kazanc
												+ kazanc.getKazancTutar();
									else if (kazanc.getTipi().equals("K"))
										k_kazanc = k_kazanc
												+ kazanc.getKazancTutar();
								}
							}
							// These views were looked up by the properties task before this task
							// was queued.
							limitBankCard.setText(Util.orderNumber(BigDecimal
									.valueOf(sumKazanc)));
							wonBankCard.setText(Util.orderNumber(BigDecimal
									.valueOf(f_kazanc)));
							interestBankCard.setText(Util.orderNumber(BigDecimal
									.valueOf(k_kazanc)));
						} catch (Exception e) {
							// Any exception while parsing or summing is reported here, so it never
							// reaches the outer JSONException handler.
							ErrorModel
									.handleError(false,
											Util.generateJSONError(e),
											getContext(), true);
						}

						// Unblocks the screen once the success path has been handled.
						screenBlock(false);
					}

				}
			} catch (JSONException e) {
				// A JSON failure is reported to the user. Loading is still hidden and the screen
				// unblocked.
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), true);
				e.printStackTrace();
			}
			hideLoading();
			screenBlock(false);
		}
	}

}
