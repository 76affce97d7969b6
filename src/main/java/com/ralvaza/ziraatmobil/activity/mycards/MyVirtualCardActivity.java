/*
 * Shows a virtual card's details and its unstated transactions, both driven by a JSON string
 * passed as the "cardJson" extra. onCreate parses that string into cardJson and the DTO, binds and
 * styles the views, then calls setVirtualCardDetails. That method fills the views and starts a
 * background request for the transactions. The request's onPostExecute fills the list, or shows a
 * not-found message, and then reveals the page. The header's "next" view opens a popup whose
 * change-limit and cancel rows forward the raw JSON and the text already rendered in the views to
 * the next screens.
 */
package com.ralvaza.ziraatmobil.activity.mycards;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.mycards.appeal.VirtualCardCancelSummaryActivity;
import com.ralvaza.ziraatmobil.adapter.CreditCardUnstatedTransactionsListAdapter;
import com.ralvaza.ziraatmobil.dto.responsedto.CardListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditCardUnstatedTransactionsResponseDTO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyVirtualCardActivity extends BaseActivity {

	private RelativeLayout unstatedTransactionsLayout;
	private RelativeLayout backgroundLayout;
	private RelativeLayout changeVirtualCardLimit;
	private RelativeLayout cancelVirtualCard;

	/**
	 * Kept only to read "cardJson" once in onCreate.
	 */
	private Bundle extras;
	private PopupWindow popupWindow;
	private CardListResponseDTO myVirtualCardDetail;
	/**
	 * Set only on a successful response in onPostExecute. unstatedTransactionsList is taken from
	 * it.
	 */
	private CreditCardUnstatedTransactionsResponseDTO unstatedTransactionsJson;
	private TextView cardLastTransitionsNotFound;
	private ListView transactionsList;
	private List<JSONObject> unstatedTransactionsList;

	private TextView virtualCardName;
	private TextView virtualCardNumber;
	private TextView virtualCardAvailableLimit;
	private TextView virtualCardAvailableLimitTxt;
	private TextView virtualCardLimitTxt;
	private TextView virtualCardLimit;
	private TextView virtualExpireDateTxt;
	private TextView virtualCardExpireDate;
	private TextView virtualCvvTxt;
	private TextView virtualCvv;
	private TextView next;

	/**
	 * Parsed once in onCreate, then read by setVirtualCardDetails, the background task and the
	 * click handlers. jsonString itself is forwarded unchanged in every outgoing intent.
	 */
	private JSONObject cardJson;
	private String jsonString;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_selected_virtual_card);
		extras = getIntent().getExtras();
		jsonString = extras.getString("cardJson");

		backgroundLayout = (RelativeLayout) findViewById(R.id.rl_all_selected_virtual_cards);
		Util.changeFontGothamBookViewGroup(backgroundLayout, MyVirtualCardActivity.this, Typeface.NORMAL);
		unstatedTransactionsLayout = (RelativeLayout) findViewById(R.id.rl_last_transitions);

		// Any exception is swallowed without logging. On failure cardJson and myVirtualCardDetail
		// stay null and no title is set, yet every later step reads those fields.
		try {
			cardJson = new JSONObject(jsonString);
			myVirtualCardDetail = new CardListResponseDTO(jsonString);
			setNewTitleView(Util.uppercaseFirstCharsEN(CardListResponseDTO.getCardTypeName(cardJson)), getString(R.string.transactions), false);
		} catch (final Exception e) {
		}
		virtualCardName = (TextView) findViewById(R.id.tv_virtual_cards_name);
		Util.changeFontGothamMedium(virtualCardName, MyVirtualCardActivity.this, Typeface.NORMAL);
		virtualCardNumber = (TextView) findViewById(R.id.tv_virtual_cards_number);
		Util.changeFontGothamLight(virtualCardNumber, MyVirtualCardActivity.this, Typeface.NORMAL);
		virtualCardLimitTxt = (TextView) findViewById(R.id.tv_virtual_card_total_limit_txt);
		Util.changeFontGothamBook(virtualCardLimitTxt, MyVirtualCardActivity.this, Typeface.NORMAL);
		virtualCardLimit = (TextView) findViewById(R.id.tv_virtual_card_total_limit);
		Util.changeFontGothamMedium(virtualCardLimit, MyVirtualCardActivity.this, Typeface.NORMAL);
		virtualCardAvailableLimitTxt = (TextView) findViewById(R.id.tv_virtual_cards_available_limit_txt);
		Util.changeFontGothamLight(virtualCardAvailableLimitTxt, MyVirtualCardActivity.this, Typeface.NORMAL);
		virtualCardAvailableLimit = (TextView) findViewById(R.id.tv_virtual_cards_available_limit);
		Util.changeFontGothamMedium(virtualCardAvailableLimit, MyVirtualCardActivity.this, Typeface.NORMAL);
		virtualExpireDateTxt = (TextView) findViewById(R.id.tv_virtual_cards_expire_date_txt);
		Util.changeFontGothamLight(virtualExpireDateTxt, MyVirtualCardActivity.this, Typeface.NORMAL);
		virtualCardExpireDate = (TextView) findViewById(R.id.tv_virtual_cards_expire_date);
		Util.changeFontGothamMedium(virtualCardExpireDate, MyVirtualCardActivity.this, Typeface.NORMAL);
		virtualCvvTxt = (TextView) findViewById(R.id.tv_virtual_cards_cvv_txt);
		Util.changeFontGothamLight(virtualCvvTxt, MyVirtualCardActivity.this, Typeface.NORMAL);
		virtualCvv = (TextView) findViewById(R.id.tv_virtual_cards_cvv);
		Util.changeFontGothamMedium(virtualCvv, MyVirtualCardActivity.this, Typeface.NORMAL);
		next = (TextView) findViewById(R.id.tv_next);
		transactionsList = (ListView) findViewById(R.id.lv_transactions_container);
		cardLastTransitionsNotFound = (TextView) findViewById(R.id.tv_virtual_cards_transaction_not_founded_two_week);
		Util.changeFontGothamLight(cardLastTransitionsNotFound, MyVirtualCardActivity.this, Typeface.NORMAL);

		// Must come after all views are bound. It writes into them, and it starts the task whose
		// onPostExecute uses transactionsList, cardLastTransitionsNotFound and backgroundLayout.
		try {
			setVirtualCardDetails();
		} catch (final JSONException e) {
		}

		// Tapping the transactions area opens the transaction search screen with the same raw card
		// JSON.
		unstatedTransactionsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				final Intent statementIntent = new Intent(MyVirtualCardActivity.this, MyCardsSearchUnstatedTransactions.class);
				statementIntent.putExtra("cardJson", jsonString);
				MyVirtualCardActivity.this.startActivity(statementIntent);
			}
		});

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				showStatusPopup(MyVirtualCardActivity.this, R.layout.comp_popup_menu_virtual_card);
			}
		});
	}

	/**
	 * Overrides the base popup hook, reusing the PopupWindow from getTransitionsPopUp. The x
	 * position comes from next's screen position and the y position from the header height, not
	 * from next's own y. Both get fixed offsets. For example, next at x=600 with a 120-pixel
	 * header places the popup at (580, 170).
	 */
	@Override
	public void showStatusPopup(final Activity context, final int itemLayout) {

		popupWindow = getTransitionsPopUp();
		final int[] location = new int[2];
		next.getLocationOnScreen(location);

		final int headerHeightWithStatusBar = getHeader().getHeight();

		final Point point = new Point();
		point.x = location[0];
		point.y = headerHeightWithStatusBar;

		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with no parent, so its root layout params are not applied. Width
		// and height are therefore set to WRAP_CONTENT on the window below.
		final View layout = inflater.inflate(itemLayout, null);

		changeVirtualCardLimit = (RelativeLayout) layout.findViewById(R.id.rl_change_my_virtual_card_limit);
		Util.changeFontGothamLightViewGroup(changeVirtualCardLimit, context, Typeface.NORMAL);
		cancelVirtualCard = (RelativeLayout) layout.findViewById(R.id.rl_cancel_virtual_card);
		Util.changeFontGothamLightViewGroup(cancelVirtualCard, context, Typeface.NORMAL);

		// Both rows forward the displayed text of the views, already formatted by
		// setVirtualCardDetails, rather than raw values from cardJson.
		cancelVirtualCard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View arg0) {
				final Intent nextScreen = new Intent(MyVirtualCardActivity.this, VirtualCardCancelSummaryActivity.class);
				nextScreen.putExtra("cardExpireDate", virtualCardExpireDate.getText().toString());
				nextScreen.putExtra("cardNumber", virtualCardNumber.getText().toString());
				nextScreen.putExtra("cardLimit", virtualCardLimit.getText().toString());
				nextScreen.putExtra("cardJson", jsonString);
				MyVirtualCardActivity.this.startActivity(nextScreen);
			}
		});

		changeVirtualCardLimit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View arg0) {

				final Intent nextScreen = new Intent(MyVirtualCardActivity.this, MyVirtualCardChangeLimitActivity.class);
				nextScreen.putExtra("cardName", virtualCardName.getText().toString());
				nextScreen.putExtra("cardNumber", virtualCardNumber.getText().toString());
				nextScreen.putExtra("cardLimit", virtualCardLimit.getText().toString());
				nextScreen.putExtra("cardJson", jsonString);
				MyVirtualCardActivity.this.startActivity(nextScreen);
			}
		});
		// Setting the layout parameters with a height and width of wrap
		popupWindow.setContentView(layout);
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take key input such as Back while it is shown.
		popupWindow.setFocusable(true);
		// Clear the background
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Fixed pixel offsets from the anchor point, independent of screen density.
		final int OFFSET_X = -20;
		final int OFFSET_Y = 50;
		// Dims the screen before showing the popup. Nothing in this class undims it.
		enableDim();
		// Displaying the popup at the specified location, + offsets.
		popupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, point.x + OFFSET_X, point.y + OFFSET_Y);
	}

	/**
	 * Fills name, number, limits, expiry date and CVV from cardJson, then starts the transactions
	 * request. Each call issues a new request.
	 */
	private void setVirtualCardDetails() throws JSONException {

		virtualCardName.setText(Util.uppercaseFirstCharsEN(CardListResponseDTO.getCardTypeName(cardJson)));
		virtualCardNumber.setText(Util.returnCardNumber(CardListResponseDTO.getCardNumber(cardJson)));
		// Both limits are followed by a space and their own currency code from the JSON.
		virtualCardLimit.setText(Util.orderNumber(BigDecimal.valueOf(myVirtualCardDetail.getTotalLimit(cardJson).doubleValue())) + " "
				+ myVirtualCardDetail.getTotalLimitCurrency(cardJson));
		virtualCardAvailableLimit.setText(Util.orderNumber(BigDecimal.valueOf(myVirtualCardDetail.getAvailableLimit(cardJson).doubleValue())) + " "
				+ myVirtualCardDetail.getAvailableLimitCurrency(cardJson));
		try {
			// If the expiry date fails to parse, the failure is logged and the view keeps its
			// layout text. Execution goes on to the CVV and the request.
			virtualCardExpireDate.setText(Util.returnExpireDate(myVirtualCardDetail.getExpireDate(cardJson)));
		} catch (final ParseException e) {
			e.printStackTrace();
		}

		// The CVV2 value is shown exactly as the DTO returns it, with no formatting.
		virtualCvv.setText(myVirtualCardDetail.getCVV2(cardJson));
		executeTask(new CardUnstatedTransactionsRequestTask());

	}

	/**
	 * Fetches this card's unstated transactions off the main thread, then fills the list on the
	 * main thread. It reads the outer cardJson and views.
	 */
	private class CardUnstatedTransactionsRequestTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(final Void... arg0) {
			String s = null;
			try {
				// Sends the card number read from cardJson and the flag "N". The model call's
				// return string becomes the response for onPostExecute.
				s = MyCardsModel.cardUnstatementTransactionsCheck(MyVirtualCardActivity.this, CardListResponseDTO.getCardNumber(cardJson), "N");

			} catch (final Exception e) {
				// Reports the failure with its last argument true, then returns the same generated
				// error JSON. That way onPostExecute receives a JSON string rather than null.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				s = Util.generateJSONError(e).toString();
			}

			return s;
		}

		@Override
		protected void onPostExecute(final String response) {
			try {
				// A null response skips all UI updates. Only hideLoading runs.
				if (response != null) {
					// The list is filled only when handleError returns true for this response.
					// Otherwise the page stays as it was.
					if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
						try {
							unstatedTransactionsJson = new CreditCardUnstatedTransactionsResponseDTO(response);
							unstatedTransactionsList = unstatedTransactionsJson.getUnstatedTransactionsList();
							// A non-null but empty list still takes this branch, so the not-found
							// message is hidden and the list shows no rows.
							if (unstatedTransactionsList != null) {
								cardLastTransitionsNotFound.setVisibility(View.GONE);
								transactionsList.setAdapter(new CreditCardUnstatedTransactionsListAdapter(MyVirtualCardActivity.this, unstatedTransactionsList));
								// Sizes the ListView from its children, since it sits inside a
								// larger scrolling layout.
								Util.setListViewHeightBasedOnChildren(transactionsList);
							} else {
								transactionsList.setVisibility(View.GONE);
								cardLastTransitionsNotFound.setVisibility(View.VISIBLE);
							}
							// The page background becomes visible only on this success path.
							// screenBlock(false) is likewise reached only when handleError
							// accepted the response.
							backgroundLayout.setVisibility(View.VISIBLE);
						} catch (final Exception e) {
							e.printStackTrace();
						}
						screenBlock(false);
					}
				}
			} catch (final JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// Runs on every path, including a response that is not valid JSON, so the loading
			// indicator is always dismissed.
			hideLoading();
		}
	}

}
