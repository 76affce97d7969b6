/*
 * Shows a summary of a new payment order for a chosen subscriber, paid from either a deposit
 * account or a credit card, and submits it in two server steps. onCreate reads the subscriber,
 * query type, payment type and sender from intent extras, fills the views, then starts either
 * GetExpenditureMessagesTask, which itself chains TransactionDateTask, or TransactionDateTask
 * directly. The accept button starts AddPaymentOrderTask with CONFIRM; a successful CONFIRM chains
 * the same task with EXECUTE, and a successful EXECUTE opens the success screen. The fields filled
 * in onCreate are read later on the task's background thread by PaymentModel.AddPaymentOrder.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.AutoScaleTextView;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetExpenditureMessagesResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.SubscriberListResponseDTO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectionPaymentSummaryActivity extends BaseActivity {

	private TextView companyNameTextView;
	private TextView subscriberName;
	private TextView subscriberNumberText;
	private AutoScaleTextView subscriberNumberTextView;
	private Button acceptAndSend;
	private RelativeLayout senderAccountLayout;
	private RelativeLayout senderCardLayout;
	/**
	 * Set only on the "H" path; on the "K" path it stays null but is still passed to
	 * AddPaymentOrder.
	 */
	private AccountListResponsePOJO.AccountList senderAccount;
	/**
	 * Set only on the "K" path; stays null on the "H" path or when the card extra fails to parse.
	 */
	private JSONObject senderCreditCard;
	/**
	 * Not read on this screen; it is forwarded unchanged to AddPaymentOrder.
	 */
	private String orderQueryType;
	private LinearLayout expenditureMessagesLayout;
	private LinearLayout creditCardExtraLayout;
	/**
	 * Assigned in GetExpenditureMessagesTask.onPostExecute before fillContainer reads it, so
	 * fillContainer must not run before that assignment.
	 */
	private GetExpenditureMessagesResponsePOJO getExpenditureMessagesResponsePOJO;

	private SubscriberListResponseDTO.SubscriberList selectedSubscriber;
	/**
	 * Chooses which sender layout is shown and whether expenditure messages are fetched, and is
	 * sent with the order.
	 */
	private String paymentType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNewTitleView(getString(R.string.new_direction_approve), "İptal", false);
		setContentView(R.layout.act_direction_payment_summary);

		Intent intent = getIntent();

		Gson gson = new Gson();

		// The subscriber arrives as a Gson-serialized JSON string; its biller supplies the company
		// name, the number label and the expenditure flag checked at the end of onCreate.
		selectedSubscriber = gson.fromJson(intent.getExtras().getString("selectedSubscriber"),
				SubscriberListResponseDTO.SubscriberList.class);
		orderQueryType = intent.getStringExtra("OrderQueryType");

		senderAccountLayout = (RelativeLayout) findViewById(R.id.rl_sender_account_info);
		senderCardLayout = (RelativeLayout) findViewById(R.id.rl_sender_card_info);
		expenditureMessagesLayout = (LinearLayout) findViewById(R.id.rl_expenditure_messages);
		creditCardExtraLayout = (LinearLayout) findViewById(R.id.ll_credit_card_extra);

		companyNameTextView = (TextView) findViewById(R.id.tv_bill_company_name);
		companyNameTextView.setText(selectedSubscriber.getBiller().getBillerName());

		subscriberNumberText = (TextView) findViewById(R.id.tv_bill_subscriber_number_text);
		// The biller's label gets a trailing colon, so it reads as a caption for the subscriber
		// number beside it.
		subscriberNumberText.setText(selectedSubscriber.getBiller().getBillerLabelName().toString() + ":");

		subscriberNumberTextView = (AutoScaleTextView) findViewById(R.id.tv_bill_subscriber_number);
		subscriberNumberTextView.setText(selectedSubscriber.getSubscriberNo().toString());

		subscriberName = (TextView) findViewById(R.id.tv_bill_subscriber_name_surname);
		// The name shown is the logged-in customer's, taken from the session's first login
		// response, not from the subscriber record.
		subscriberName.setText(MobileSession.firstLoginResponse.getCustomer().getFullName().toString());

		paymentType = intent.getStringExtra("paymentType");

		// "H" shows the account layout and hides the card layout, "K" does the reverse; any other
		// value changes neither layout and leaves both sender fields null.
		if (paymentType.equals("H")) {

			Gson gson2 = new Gson();

			senderAccount = gson2.fromJson(getIntent().getStringExtra("senderAccount"),
					AccountListResponsePOJO.AccountList.class);

			senderAccountLayout.setVisibility(View.VISIBLE);
			senderCardLayout.setVisibility(View.GONE);

			TextView senderAccountName = (TextView) findViewById(R.id.tv_sender_account_name);
			senderAccountName.setText("Vadesiz TRY" + " - " + senderAccount.getBranch().getName());

			TextView senderAccountNumber = (TextView) findViewById(R.id.tv_sender_account_number);
			senderAccountNumber.setText("Hesap No: " + senderAccount.getNumber());

			TextView senderAccoutnBalance = (TextView) findViewById(R.id.tv_sender_balance);
			// The double balance goes through BigDecimal.valueOf, which uses its shortest decimal
			// string (1250.5 stays 1250.5), before Util.orderNumber formats it; the currency code
			// is appended after a space.
			senderAccoutnBalance.setText(Util.orderNumber(
					BigDecimal.valueOf(senderAccount.getBalance().getBalance())) + " " + senderAccount.getCurrency().getCode());

			TextView usableAccountBalance = (TextView) findViewById(R.id.tv_usable_sender_balance);
			usableAccountBalance.setText(Util
					.orderNumber(BigDecimal.valueOf(senderAccount.getBalance().getAvailableBalance())) + " " + senderAccount.getCurrency().getCode());

		} else if (paymentType.equals("K")) {
			// Parsing the card JSON is kept in its own try so a parse error is logged separately
			// from errors while reading fields.
			try {

				senderCreditCard = new JSONObject(intent.getStringExtra("senderCreditCard"));

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			try {
				senderCardLayout.setVisibility(View.VISIBLE);
				senderAccountLayout.setVisibility(View.GONE);

				TextView cardNumber = (TextView) findViewById(R.id.tv_card_number);
				cardNumber.setText(senderCreditCard.getString("CardNumber"));

				TextView cardBalance = (TextView) findViewById(R.id.tv_cards_balance);
                // The amount shown is the card's available limit, read from
                // Balances.AvailableLimit.Value, not a balance.
                cardBalance.setText(Util
                        .formatMoney(senderCreditCard.getJSONObject("Balances").getJSONObject("AvailableLimit").getDouble("Value")));
				ImageView cartImage = (ImageView) findViewById(R.id.iv_card_type);
				// The drawable is looked up by the name MyCardsModel.getCardImageName builds from four
				// card Info fields. getIdentifier returns 0 when no drawable has that name.
				cartImage.setImageResource(getResources().getIdentifier(
						MyCardsModel.getCardImageName(
						senderCreditCard.getJSONObject("Info").getString("CardSubStatus"),
						senderCreditCard.getJSONObject("Info").getString("CardStyle"),
						senderCreditCard.getJSONObject("Info").getString("VirtualCardFlag"),
						senderCreditCard.getJSONObject("Info").getString("CardStatus")),

						"drawable", getPackageName()));
				cartImage.setVisibility(View.VISIBLE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		acceptAndSend = (Button) findViewById(R.id.bt_accept_send);
		Util.changeFontGothamBook(acceptAndSend, getApplicationContext(), Typeface.NORMAL);

		// Every press starts at the CONFIRM step; EXECUTE is only reached through
		// AddPaymentOrderTask's own chaining.
		acceptAndSend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				executeTask(new AddPaymentOrderTask(MethodType.CONFIRM));

			}
		});

		// Messages are fetched only for card payments to billers that flag credit card
		// expenditure; that task starts TransactionDateTask itself, so each path starts it once.
		if (selectedSubscriber.getBiller().isIsCreditCardExpenditureExists() && paymentType.equals("K")) {
			executeTask(new GetExpenditureMessagesTask());
		} else
			executeTask(new TransactionDateTask());

		screenBlock(false);
	}

	/**
	 * Rebuilds the expenditure rows from getExpenditureMessagesResponsePOJO; removeAllViews first
	 * keeps a repeat call from duplicating rows, and the card extra section is made visible even
	 * when the list is empty.
	 */
	private void fillContainer() {

		expenditureMessagesLayout.removeAllViews();
		creditCardExtraLayout.setVisibility(View.VISIBLE);

		for (int i = 0; i < getExpenditureMessagesResponsePOJO.getList().size(); i++) {

			GetExpenditureMessagesResponsePOJO.List listObject = getExpenditureMessagesResponsePOJO.getList().get(i);

			LayoutInflater inflater = getLayoutInflater();
			LinearLayout container = new LinearLayout(this);

			// Each row is inflated without a parent, so its layout params are set by hand below
			// instead of coming from the XML root.
			LinearLayout contaierLayout = (LinearLayout) inflater.inflate(R.layout.item_expenditure_messages, null);

			// Every row gets a fixed 20 dp height converted to pixels for this screen's density,
			// so long message text is not given extra height.
			int itemHeight = Util.dpToPx((float) 20, DirectionPaymentSummaryActivity.this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);

			contaierLayout.setLayoutParams(layoutParams);

			TextView expenditureMessagesText = (TextView) contaierLayout.findViewById(R.id.tv_expenditure_messages_text);
			Util.changeFontGothamLight(expenditureMessagesText, getContext(), Typeface.NORMAL);
			// Each row reads as "text: value", the label and the value going to separate
			// TextViews.
			expenditureMessagesText.setText(listObject.getText() + ": ");

			TextView expenditureMessages = (TextView) contaierLayout.findViewById(R.id.tv_expenditure_messages);
			Util.changeFontGothamLight(expenditureMessages, getContext(), Typeface.NORMAL);
			expenditureMessages.setText(listObject.getValue());

			// The list item is stored on its row view so code holding the row can reach the item
			// behind it.
			contaierLayout.setTag(listObject);

			expenditureMessagesLayout.addView(contaierLayout);
		}

	}

	@Override
	protected void onNextPressed() {
		// The base handling runs first, then the exit confirmation is shown.
		super.onNextPressed();

		showAreYouSureDialog();
	}

	/**
	 * Reuses the logout dialog layout with its title, message and button texts replaced; continue
	 * leaves the flow for the main menu, cancel only dismisses the dialog.
	 */
	public void showAreYouSureDialog() {
		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);

		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);

		TextView tempTitle = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(tempTitle, getContext(), Typeface.NORMAL);

		RelativeLayout layoutcancel = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		RelativeLayout layoutcontinue = (RelativeLayout) dialog.findViewById(R.id.rl_continue);

		TextView layoutcancelText = (TextView) dialog.findViewById(R.id.tv_left_text);
		TextView layoutcontinueText = (TextView) dialog.findViewById(R.id.tv_right_text);

		layoutcancelText.setText(getString(R.string.abort));
		layoutcontinueText.setText(getString(R.string.exit_process));

		Util.changeFontGothamBookViewGroup(layoutcancel, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(layoutcontinue, getContext(), Typeface.NORMAL);

		tempTitle.setText(R.string.exitprocess_warning);
		txt.setText(R.string.msg_exit_op_warning);

		layoutcontinue.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
				Intent cIntent = new Intent(getContext(), MainMenuActivity.class);
				// CLEAR_TOP finishes the activities above an existing MainMenuActivity in the
				// task, so this summary screen is not left on the back stack.
				cIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(cIntent);
			}
		});

		layoutcancel.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	private class GetExpenditureMessagesTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result;

			try {
				result = PaymentModel.GetExpenditureMessages(getContext());

			} catch (final Exception e) {
				// A failure is reported through ErrorModel here and also turned into a JSON error
				// string, so onPostExecute still receives parseable JSON.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);

				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			JSONObject jsonResult;
			try {
				if (result != null) {
					jsonResult = new JSONObject(result);
					// The response is applied only when handleError returns true; otherwise
					// nothing on the screen changes.
					if (ErrorModel.handleError(true, jsonResult, getContext(), true)) {

						Gson gson = new Gson();

						getExpenditureMessagesResponsePOJO = gson.fromJson(result, GetExpenditureMessagesResponsePOJO.class);

						// The transaction date request starts before fillContainer; fillContainer
						// itself runs at once on the UI thread.
						executeTask(new TransactionDateTask());

						fillContainer();
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);

			} finally {
				// Runs on success, on error and on parse failure alike.
				screenBlock(false);
				hideLoading();
			}
		}
	}

	private class TransactionDateTask extends AsyncTask<Void, Void, String> {


		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result;

			try {
				result = PaymentModel.TransactionDate(getContext());

			} catch (final Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);

				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			JSONObject jsonResult;
			try {
				if (result != null) {
					jsonResult = new JSONObject(result);
					if (ErrorModel.handleError(true, jsonResult, getContext(), false)) {

						// The server value is split at "T" and only the date part is parsed, so a
						// value like yyyy-MM-ddThh:mm:ss is shown as dd.MM.yyyy.
						SimpleDateFormat serveerFormatter = new SimpleDateFormat("yyyy-MM-dd");
						SimpleDateFormat myDateFormat2 = new SimpleDateFormat("dd.MM.yyyy");
						Date dateString = null;
						try {
							dateString = serveerFormatter.parse(new JSONObject(result).getString("TransactionDate").split("T")[0]);
						} catch (ParseException e) {
							e.printStackTrace();
						}

						String formattedTime = myDateFormat2.format(dateString);

						TextView transactionDateTv = (TextView) findViewById(R.id.tv_transaction_date);
						transactionDateTv.setText("İşlemin girildiği tarih: " + formattedTime);
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);

			} finally {
				screenBlock(false);
				hideLoading();
			}
		}
	}

	/**
	 * One class serves both order steps, chosen by methodType: CONFIRM first, then EXECUTE started
	 * from its own onPostExecute.
	 */
	private class AddPaymentOrderTask extends AsyncTask<Void, Void, String> {

		MethodType methodType;

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		public AddPaymentOrderTask(MethodType methodType) {
			this.methodType = methodType;
		}

		@Override
		protected String doInBackground(Void... params) {
			String result;

			try {
				// Both sender fields are passed; paymentType tells which of them is filled and
				// which is null.
				result = PaymentModel.AddPaymentOrder(getContext(), selectedSubscriber, paymentType, senderAccount, senderCreditCard,
						orderQueryType, methodType);

			} catch (final Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);

				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			JSONObject jsonResult;
			try {
				if (result != null) {
					jsonResult = new JSONObject(result);
					if (ErrorModel.handleError(true, jsonResult, getContext(), false)) {

						// Only the EXECUTE step opens the success screen; a successful CONFIRM
						// starts the EXECUTE step with the same data.
						if (methodType == MethodType.EXECUTE) {

							Intent intent = new Intent(DirectionPaymentSummaryActivity.this,
									DirectionPaymentOperationSuccedActivity.class);

							startActivity(intent);

						} else
							executeTask(new AddPaymentOrderTask(MethodType.EXECUTE));
						hideLoading();
					} else hideLoading(); // a refused order must not leave the screen blocked
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
				hideLoading();
			}
		}
	}

}
