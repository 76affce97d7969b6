/*
 * Shows the full details of one credit card, taken from a JSON string passed in the launching
 * Intent, and offers a popup that opens the card payment screen. onCreate parses that string into
 * a CardListResponseDTO and a raw JSONObject, then binds and styles the text views. It then starts
 * a background task that asks MyCardsModel for the card's statement details. When that task ends
 * it stores the local and foreign minimum payment amounts in fields and calls setCardDetails,
 * which fills every view from the card JSON plus those two amounts. The header's "next" view opens
 * the payment popup through showStatusPopup.
 */
package com.ralvaza.ziraatmobil.activity.mycards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentToCreditCard;
import com.ralvaza.ziraatmobil.dto.responsedto.CardListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditCardStatementDetailResponseDTO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCardAllDetailActivity extends BaseActivity {

	/**
	 * DTO built from the same string as cardJson. Its instance getters are always given cardJson
	 * as an argument, and getResponseJsonObject supplies the payload forwarded to the payment
	 * screen.
	 */
	private CardListResponseDTO myCardAllDetail; 
	/**
	 * Raw parse of the selected card, read by both setCardDetails and the statement task, so it
	 * has to be set before that task is started.
	 */
	public JSONObject cardJson;
	/**
	 * Fields ending in Txt are labels and get the Light font. Most of the matching fields without
	 * the suffix hold values and get the Book font; the card name, number and expiry header fields
	 * are styled separately.
	 */
	private TextView
	cardName, cardNumber, cardExpireDate, cardLastTransitionDateTxt, creditCardLimitInfoTxt, cardTotalLimitTxt, cardTotalLimit,
	cardAvailableLimitTxt, cardAvailableLimit, cardCashLimitTxt, cardCashLimit, cardAvailableCashLimitTxt, cardAvailableCashLimit,
	creditCardDebitInfoTxt, cardCurrentDebitTxt, cardCurrentDebit, cardCurrentForeignDebit, cardMinPaymentAmountTxt, cardMinPaymentAmount, 
	cardDebitWithinThePeriodTxt, cardDebitWithinThePeriod, cardDebitWithinTheForeignPeriod, cardRemainingDebitTxt, cardRemainingDebit, cardRemainingBalanceTxt, cardRemainingBalance, 
	cardStatementDateTxt, cardStatementDate, cardLastPaymentDateTxt, cardLastPaymentDate, cardNewStatementDateTxt, cardNewStatementDate, cardNextPaymentDateTxt, cardNextPaymentDate;
	private TextView next;
	private RelativeLayout cardDebitPayment;
	/**
	 * Taken from getTransitionsPopUp each time the popup is opened, then given fresh content and
	 * position.
	 */
	private PopupWindow popupWindow;
	/**
	 * Boxed and null until the statement task sets them; the debit block shows them only once that
	 * task has set them.
	 */
	private Double 
	minPaymentAmountLocal, minPaymentAmountForeign;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_selected_card_detail);
		screenBlock(false);
		
		// The launching Intent must carry an extras bundle with the card JSON under
		// "SelectedCard". The same string is parsed twice below, once into the DTO and once into
		// cardJson.
		String jsonString = getIntent().getExtras().getString("SelectedCard");
		try {
			myCardAllDetail = new CardListResponseDTO(jsonString);
			cardJson = new JSONObject(jsonString);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		// Each view is looked up and given its font right away, so adding a row needs both a
		// findViewById and a Util font call.
		cardName = (TextView) findViewById(R.id.tv_cards_name);
		Util.changeFontGothamMedium(cardName, getApplicationContext(), Typeface.NORMAL);
		cardNumber = (TextView) findViewById(R.id.tv_cards_number);
		Util.changeFontGothamLight(cardNumber, getApplicationContext(), Typeface.NORMAL);
		cardExpireDate = (TextView) findViewById(R.id.tv_cards_last_payment);
		Util.changeFontGothamLight(cardExpireDate, getApplicationContext(), Typeface.NORMAL);
		cardLastTransitionDateTxt = (TextView) findViewById(R.id.tv_cards_last_payment_txt);
		Util.changeFontGothamLight(cardLastTransitionDateTxt, getApplicationContext(), Typeface.NORMAL);
		creditCardLimitInfoTxt = (TextView) findViewById(R.id.tv_credit_card_limit_info_txt);
		Util.changeFontGothamLight(creditCardLimitInfoTxt, getApplicationContext(), Typeface.NORMAL);
		cardTotalLimitTxt = (TextView) findViewById(R.id.tv_credit_card_total_limit_txt);
		Util.changeFontGothamLight(cardTotalLimitTxt, getApplicationContext(), Typeface.NORMAL);
		cardTotalLimit = (TextView) findViewById(R.id.tv_credit_card_total_limit);
		Util.changeFontGothamBook(cardTotalLimit, getApplicationContext(), Typeface.NORMAL);
		cardAvailableLimitTxt = (TextView) findViewById(R.id.tv_credit_card_available_limit_txt);
		Util.changeFontGothamLight(cardAvailableLimitTxt, getApplicationContext(), Typeface.NORMAL);
		cardAvailableLimit = (TextView) findViewById(R.id.tv_credit_card_available_limit);
		Util.changeFontGothamBook(cardAvailableLimit, getApplicationContext(), Typeface.NORMAL);
		cardCashLimitTxt = (TextView) findViewById(R.id.tv_credit_card_cash_limit_txt);
		Util.changeFontGothamLight(cardCashLimitTxt, getApplicationContext(), Typeface.NORMAL);
		cardCashLimit = (TextView) findViewById(R.id.tv_credit_card_cash_limit);
		Util.changeFontGothamBook(cardCashLimit, getApplicationContext(), Typeface.NORMAL);
		cardAvailableCashLimitTxt = (TextView) findViewById(R.id.tv_credit_card_available_cash_limit_txt);
		Util.changeFontGothamLight(cardAvailableCashLimitTxt, getApplicationContext(), Typeface.NORMAL);
		cardAvailableCashLimit = (TextView) findViewById(R.id.tv_credit_card_available_cash_limit);
		Util.changeFontGothamBook(cardAvailableCashLimit, getApplicationContext(), Typeface.NORMAL);
		creditCardDebitInfoTxt = (TextView) findViewById(R.id.tv_credit_card_debit_txt);
		Util.changeFontGothamLight(creditCardDebitInfoTxt, getApplicationContext(), Typeface.NORMAL);
		cardCurrentDebitTxt = (TextView) findViewById(R.id.tv_credit_card_current_debit_txt);
		Util.changeFontGothamLight(cardCurrentDebitTxt, getApplicationContext(), Typeface.NORMAL);
		cardCurrentDebit = (TextView) findViewById(R.id.tv_credit_card_current_debit);
		Util.changeFontGothamBook(cardCurrentDebit, getApplicationContext(), Typeface.NORMAL);
		cardCurrentForeignDebit = (TextView) findViewById(R.id.tv_credit_card_current_foreign_debit);
		Util.changeFontGothamBook(cardCurrentForeignDebit, getApplicationContext(), Typeface.NORMAL);
		cardMinPaymentAmountTxt = (TextView) findViewById(R.id.tv_credit_card_min_payment_amount_txt);
		Util.changeFontGothamLight(cardMinPaymentAmountTxt, getApplicationContext(), Typeface.NORMAL);
		cardMinPaymentAmount = (TextView) findViewById(R.id.tv_credit_card_min_payment_amount);
		Util.changeFontGothamBook(cardMinPaymentAmount, getApplicationContext(), Typeface.NORMAL);
		cardDebitWithinThePeriodTxt = (TextView) findViewById(R.id.tv_credit_card_debit_within_the_period_txt);
		Util.changeFontGothamLight(cardDebitWithinThePeriodTxt, getApplicationContext(), Typeface.NORMAL);
		cardDebitWithinThePeriod = (TextView) findViewById(R.id.tv_credit_card_debit_within_the_period);
		Util.changeFontGothamBook(cardDebitWithinThePeriod, getApplicationContext(), Typeface.NORMAL);
		cardDebitWithinTheForeignPeriod = (TextView) findViewById(R.id.tv_credit_card_debit_within_the_foreign_period);
		Util.changeFontGothamBook(cardDebitWithinTheForeignPeriod, getApplicationContext(), Typeface.NORMAL);
		cardRemainingDebitTxt = (TextView) findViewById(R.id.tv_credit_card_remaining_debit_short_txt);
		Util.changeFontGothamLight(cardRemainingDebitTxt, getApplicationContext(), Typeface.NORMAL);
		cardRemainingDebit = (TextView) findViewById(R.id.tv_credit_card_remaining_debit);
		Util.changeFontGothamBook(cardRemainingDebit, getApplicationContext(), Typeface.NORMAL);
		cardRemainingBalanceTxt = (TextView) findViewById(R.id.tv_credit_card_remaining_balance_txt);
		Util.changeFontGothamLight(cardRemainingBalanceTxt, getApplicationContext(), Typeface.NORMAL);
		cardRemainingBalance = (TextView) findViewById(R.id.tv_credit_card_remaining_balance);
		Util.changeFontGothamBook(cardRemainingBalance, getApplicationContext(), Typeface.NORMAL);
		cardStatementDateTxt = (TextView) findViewById(R.id.tv_credit_card_statement_date_txt);
		Util.changeFontGothamLight(cardStatementDateTxt, getApplicationContext(), Typeface.NORMAL);
		cardStatementDate = (TextView) findViewById(R.id.tv_credit_card_statement_date);
		Util.changeFontGothamBook(cardStatementDate, getApplicationContext(), Typeface.NORMAL);
		cardLastPaymentDateTxt = (TextView) findViewById(R.id.tv_credit_card_last_payment_date_txt);
		Util.changeFontGothamLight(cardLastPaymentDateTxt, getApplicationContext(), Typeface.NORMAL);
		cardLastPaymentDate = (TextView) findViewById(R.id.tv_credit_card_last_payment_date);
		Util.changeFontGothamBook(cardLastPaymentDate, getApplicationContext(), Typeface.NORMAL);
		cardNewStatementDateTxt = (TextView) findViewById(R.id.tv_credit_card_new_statement_date_txt);
		Util.changeFontGothamLight(cardNewStatementDateTxt, getApplicationContext(), Typeface.NORMAL);
		cardNewStatementDate = (TextView) findViewById(R.id.tv_credit_card_new_statement_date);
		Util.changeFontGothamBook(cardNewStatementDate, getApplicationContext(), Typeface.NORMAL);
		cardNextPaymentDateTxt = (TextView) findViewById(R.id.tv_credit_card_next_payment_date_txt);
		Util.changeFontGothamLight(cardNextPaymentDateTxt, getApplicationContext(), Typeface.NORMAL);
		cardNextPaymentDate = (TextView) findViewById(R.id.tv_credit_card_next_payment_date);
		Util.changeFontGothamBook(cardNextPaymentDate, getApplicationContext(), Typeface.NORMAL);
		next = (TextView) findViewById(R.id.tv_next);
		// Tapping the header's next view opens the card action popup built from
		// comp_popup_menu_card.
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showStatusPopup(MyCardAllDetailActivity.this, R.layout.comp_popup_menu_card);
			}
		});
		
		// Started last, after every view is bound, because the task's onPostExecute writes into
		// those views through setCardDetails.
		executeTask(new GetCreditCardStatementDetailsTask());
	}
	
	/**
	 * Fetches the statement details for the selected card off the main thread, then fills the
	 * screen on the main thread. setCardDetails runs even when the request or parsing fails, so
	 * the card limits and dates from cardJson still appear.
	 */
	private class GetCreditCardStatementDetailsTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			// Paired with hideLoading at the end of onPostExecute.
			showLoading();
		}
		@Override
		protected String doInBackground(Void... arg0) {
			String response = null;
			try {
				// Card number and statement date both come from cardJson. Any exception is
				// swallowed and leaves response null, which onPostExecute treats as no statement.
				response = MyCardsModel.cardStatementDetailsCheck(getContext(), CardListResponseDTO.getCardNumber(cardJson), CardListResponseDTO.getStatementDate(cardJson));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
		@Override
		protected void onPostExecute(String response) {
			try {
				// A null response skips straight to setCardDetails, leaving both minimum amounts
				// null. Otherwise the string is parsed once for ErrorModel.handleError, and the
				// amounts are read only when it returns true. A parse failure here lands in the
				// outer catch and is reported through a generated JSON error.
				if(response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
					CreditCardStatementDetailResponseDTO statementResponse = null;
					try {
						statementResponse = new CreditCardStatementDetailResponseDTO(response);
						JSONObject obj = new JSONObject(response);
						// A missing or JSON-null StatementHeader sets both minimums to 0.0, so the
						// minimum payment row shows zero rather than being skipped. When a header
						// is present, the DTO supplies both values.
						if (obj.has("StatementHeader") && !obj.isNull("StatementHeader")) {
							minPaymentAmountLocal = statementResponse.getMinPaymentAmountLocalCurrency();
							minPaymentAmountForeign = statementResponse.getMinPaymentAmountForeignCurrency();
						} else {
							minPaymentAmountLocal = 0.0;
							minPaymentAmountForeign = 0.0;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			} 
			
			try {
				// Called on every path, including a failed request, so card-level fields are
				// filled once the task ends.
				setCardDetails();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			screenBlock(false);
			hideLoading();
		}
	}
	
	/**
	 * Fills every view from cardJson and the two minimum payment fields. It is only called from
	 * the task's onPostExecute, so those fields already hold the task's result or are still null.
	 */
	private void setCardDetails() throws JSONException {
		setNewTitleView(getString(R.string.credit_card_info_capital), getString(R.string.top_bar_transactions_title), false);
		cardName.setText(Util.uppercaseFirstChars(CardListResponseDTO.getCardTypeName(cardJson)));
		cardNumber.setText(Util.returnCardNumber(CardListResponseDTO.getCardNumber(cardJson)));
		try {
			// A ParseException for the expiry date leaves only that view unset; the limits below
			// are still filled.
			cardExpireDate.setText(Util.returnExpireDate(myCardAllDetail.getExpireDate(cardJson)));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// Each limit is a double from the DTO, wrapped in a BigDecimal for Util.orderNumber and
		// followed by a space and its currency code.
		cardTotalLimit.setText(Util.orderNumber(BigDecimal.valueOf(myCardAllDetail.getTotalLimit(cardJson))) + " " + myCardAllDetail.getTotalLimitCurrency(cardJson));
		cardAvailableLimit.setText(Util.orderNumber(BigDecimal.valueOf(myCardAllDetail.getAvailableLimit(cardJson))) + " " + myCardAllDetail.getAvailableLimitCurrency(cardJson));
		cardCashLimit.setText(Util.orderNumber(BigDecimal.valueOf(myCardAllDetail.getCashLimit(cardJson))) + " " + myCardAllDetail.getCashLimitCurrency(cardJson));
		cardAvailableCashLimit.setText(Util.orderNumber(BigDecimal.valueOf(myCardAllDetail.getAvailableCashLimit(cardJson))) + " " + myCardAllDetail.getAvailableCashLimitCurrency(cardJson));
		// The separate foreign views stay hidden. Foreign amounts are instead appended as a second
		// line inside the local value views below.
		cardCurrentForeignDebit.setVisibility(View.GONE);
		cardDebitWithinTheForeignPeriod.setVisibility(View.GONE);
		boolean showForeign = false; 
		// Any failure while filling the debit fields closes the screen.
		try {
			// One non-zero foreign amount is enough to add a foreign line to all five debit rows.
			// Example: only the remaining foreign debit is 5 and the others are 0, so current
			// debit, minimum, period debit and balance each also get a foreign line showing zero.
			// The minimum is tested from cardJson, but the foreign minimum line printed later uses
			// minPaymentAmountForeign from the statement task.
			if (CardListResponseDTO.getCurrentDebitForeignCurrency(cardJson) != 0 ||
					myCardAllDetail.getMinPaymentAmountForeignCurrency(cardJson) != 0 ||
					myCardAllDetail.getDebitWithinThePeriodForeignCurrency(cardJson) != 0 ||
					myCardAllDetail.getRemainingDebitForeignCurrency(cardJson) != 0 ||
					myCardAllDetail.getLastStatementBalanceForeignCurrency(cardJson) != 0) {
				showForeign = true;
			}
			// The current debit and the minimum payment use Util.orderNumber on a BigDecimal,
			// while the three rows after them use Util.formatMoney on the raw amount.
			cardCurrentDebit.setText(Util.orderNumber(BigDecimal.valueOf(myCardAllDetail.getCurrentDebitLocalCurrency(cardJson))) + " " + myCardAllDetail.getCurrentDebitLocalCurrencyCode(cardJson));
			// When the statement task left the field null, the minimum row is not set here, and it
			// gets no foreign line either.
			if (minPaymentAmountLocal != null) cardMinPaymentAmount.setText(Util.orderNumber(BigDecimal.valueOf(minPaymentAmountLocal)) + " " + myCardAllDetail.getMinPaymentAmountLocalCurrencyCode(cardJson));
			cardDebitWithinThePeriod.setText(Util.formatMoney(myCardAllDetail.getDebitWithinThePeriodLocalCurrency(cardJson)) + " " + myCardAllDetail.getDebitWithinThePeriodLocalCurrencyCode(cardJson));
			cardRemainingDebit.setText(Util.formatMoney(CardListResponseDTO.getRemainingDebitLocalCurrency(cardJson)) + " " + myCardAllDetail.getRemainingDebitLocalCurrencyCode(cardJson));
			cardRemainingBalance.setText(Util.formatMoney(myCardAllDetail.getLastStatementBalanceLocalCurrency(cardJson)) + " " + myCardAllDetail.getLastStatementBalanceLocalCurrencyCode(cardJson));
			
			if (showForeign) {
				// Each foreign line is built by reading the view's current local text back and
				// adding the platform line separator, so these appends depend on the local setText
				// calls above having run first.
				cardCurrentDebit.setText(cardCurrentDebit.getText().toString() + System.getProperty("line.separator") + Util.orderNumber(BigDecimal.valueOf(CardListResponseDTO.getCurrentDebitForeignCurrency(cardJson))) + " " + myCardAllDetail.getCurrentDebitForeignCurrencyCode(cardJson));
				if (minPaymentAmountForeign != null) cardMinPaymentAmount.setText(cardMinPaymentAmount.getText().toString() + System.getProperty("line.separator") + Util.orderNumber(BigDecimal.valueOf(minPaymentAmountForeign)) + " " + myCardAllDetail.getMinPaymentAmountForeignCurrencyCode(cardJson));
				cardDebitWithinThePeriod.setText(cardDebitWithinThePeriod.getText().toString() + System.getProperty("line.separator") + Util.formatMoney(myCardAllDetail.getDebitWithinThePeriodForeignCurrency(cardJson)) + " " + myCardAllDetail.getDebitWithinThePeriodForeignCurrencyCode(cardJson));
				cardRemainingDebit.setText(cardRemainingDebit.getText().toString() + System.getProperty("line.separator") + Util.formatMoney(myCardAllDetail.getRemainingDebitForeignCurrency(cardJson)) + " " + myCardAllDetail.getRemainingDebitForeignCurrencyCode(cardJson));
				cardRemainingBalance.setText(cardRemainingBalance.getText().toString() + System.getProperty("line.separator") + Util.formatMoney(myCardAllDetail.getLastStatementBalanceForeignCurrency(cardJson)) + " " + myCardAllDetail.getLastStatementBalanceForeignCurrencyCode(cardJson));
			}
		} catch (Exception e) {
			// finish ends the activity, but the lines after this try still run in the same call.
			finish();
		}
		// The color is set outside the try, so it applies whether or not the debit block failed.
		cardRemainingBalance.setTextColor(Color.parseColor("#e74e58"));
		
		try {
			// The formatted string is compared with "01.01.1900", and a match is shown as "- / - /
			// -". Only the statement and last payment dates get this check; the new statement and
			// next payment dates are printed as formatted. A ParseException in any of them stops
			// the remaining dates from being set.
			String cardStatementDateString = Util.returnDateStringFormatZB(CardListResponseDTO.getStatementDate(cardJson));
			if (cardStatementDateString.equals("01.01.1900")) {
				cardStatementDate.setText("- / - / -");
			} else {
				cardStatementDate.setText(cardStatementDateString);
			}
			String lastPaymentDate = Util.returnDateStringFormatZB(myCardAllDetail.getLastPaymentDate(cardJson));
			if (lastPaymentDate.equals("01.01.1900")) {
				cardLastPaymentDate.setText("- / - / -");
			} else {
				cardLastPaymentDate.setText(lastPaymentDate);
			}
			cardNewStatementDate.setText(Util.returnDateStringFormatZB(myCardAllDetail.getNewStatementDate(cardJson)));
			cardNextPaymentDate.setText(Util.returnDateStringFormatZB(myCardAllDetail.getNextPaymentDate(cardJson)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void showStatusPopup(final Activity context, final int itemLayout) {
		// The popup object comes from the base activity. This method sets its content, size and
		// position each time the popup is opened.
		popupWindow = getTransitionsPopUp();

		// it should be call bottom of the top bar.
		int[] location = new int[2];
		// Only the x coordinate of next is used. The y position comes from the header height, so
		// the popup sits just under the top bar.
		next.getLocationOnScreen(location);
		
		int headerHeightWithStatusBar = getHeader().getHeight();
		
		Point point = new Point();
		point.x = location[0];
		point.y = headerHeightWithStatusBar;

		// inflate the layout of the view
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The root view's layout params are ignored when it is inflated with a null parent, so the
		// size comes from the WRAP_CONTENT values set below.
		View layout = inflater.inflate(itemLayout, null);

		// The popup layout must contain rl_card_payment, which is the only view here that gets a
		// click handler.
		cardDebitPayment = (RelativeLayout) layout.findViewById(R.id.rl_card_payment);
		Util.changeFontGothamLightViewGroup(cardDebitPayment, context, Typeface.NORMAL);
		
		cardDebitPayment.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View arg0) {
			Intent toaIntent = new Intent(MyCardAllDetailActivity.this, PaymentToCreditCard.class);
			// PaymentToCreditCard receives the DTO's full response JSON as text under
			// "selectedCardJson".
			toaIntent.putExtra("selectedCardJson", myCardAllDetail.getResponseJsonObject().toString());
			startActivity(toaIntent);
		}});

		popupWindow.setContentView(layout);
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable, so the popup takes key and touch focus from the activity while it is shown.
		popupWindow.setFocusable(true);

		// Clear the default translucent background
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// Displaying the popup at the specified location
		int OFFSET_X = -20;
	
		// Example: with next at x = 600 and a header 150 pixels tall, the popup's top-left corner
		// goes to (580, 200) on screen.
		int OFFSET_Y = 50;
		// enableDim from the base activity runs just before the popup appears.
		enableDim();
		popupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, point.x + OFFSET_X, point.y + OFFSET_Y);
	}
}
