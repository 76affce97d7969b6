/*
 * Shows a confirmation summary for a bank card or young card application and submits it. onCreate
 * reads the delivery, branch, province, address and account data from the launching intent's
 * extras, picks the demand type and code from the "Transition" extra, and fills in the message,
 * delivery type and address views. The save button runs an AsyncTask that passes these fields to
 * MyCardsModel.defineBankCardDemand on a background thread. If the response is non-null and
 * ErrorModel.handleError accepts it, OperationSucceedActivity opens with a message for that card
 * type. onNextPressed asks for confirmation before returning to MainMenuActivity.
 */
package com.ralvaza.ziraatmobil.activity.mycards.appeal;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.dto.requestdto.BankCardDemand.SendingAddress;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardSummaryActivity extends BaseActivity {
	/**
	 * Parsed from the "account" extra; it stays null if parsing fails and is then passed as it is
	 * to defineBankCardDemand.
	 */
	private JSONObject accountObject;
 	private TextView addressTxt;
	/**
	 * Read from intent extras in onCreate and forwarded unchanged to the demand request; delivery
	 * also selects the message text, where only the exact value "Posta" gets the address wording
	 * and anything else gets the branch wording.
	 */
	private String branchCode, branchName, provinceCode, provinceName, delivery , AddressContactId;
 
	private TextView deliveryTypeTxt, messageText;
	private String Transition;
	private Intent intent;
	private Button demandSave;
	/**
	 * Set together with demandCode in onCreate: 0 for "bankCard", 1 for "youngCard"; any other
	 * Transition leaves the defaults 0 and null.
	 */
	private int demandType;
	private String demandCode;
	/**
	 * Deserialized by Gson from the JSON string in the "SendingAddress" extra.
	 */
	private SendingAddress selectedAddress;
	private BankCardDemand demand = new BankCardDemand();

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_bank_card_summary);
		screenBlock(false);

		intent = getIntent();

		// Only JSONException is caught, and the account parse runs last, so a malformed "account"
		// extra leaves accountObject null while every string field is already set.
		try {
			Transition = getIntent().getStringExtra("Transition");
			delivery = intent.getExtras().getString("deliveryType");
			branchName = intent.getExtras().getString("branchName");
			branchCode = intent.getExtras().getString("branchCode");
			provinceCode = intent.getExtras().getString("provinceCode");
			provinceName = intent.getExtras().getString("provinceName");
			AddressContactId = intent.getExtras().getString("AddressContactId");
			selectedAddress = new Gson().fromJson(
					getIntent().getStringExtra("SendingAddress"),
					SendingAddress.class);


			accountObject = new JSONObject(intent.getExtras().getString(
					"account"));

		} catch (JSONException e) {
			Log.e("Exchange summary JSON parse exception", e.getMessage());
			e.printStackTrace();
		}


		messageText = (TextView) findViewById(R.id.tv_account_selection_message);

		// Example: Transition "youngCard" with delivery "Posta" gives demandType 1, demandCode
		// "681" and the address pickup message.
		if (Transition.equals("bankCard")) {
			demandType = 0;
			demandCode = "42";
			setNewTitleView(getString(R.string.mm_bankcard_applications_okay),
					getString(R.string.cancel), false);
			if(delivery.equals("Posta")){
			messageText.setText(getResources().getString(R.string.bank_card_summary_message));}
			else {
				messageText.setText(getResources().getString(R.string.bank_card_summary_message_branch));
			}

		} else if (Transition.equals("youngCard")) {
			demandType = 1;
			demandCode = "681";
			setNewTitleView(getString(R.string.mm_youngcard_applications_okay),
					null, false);
			if(delivery.equals("Posta")){
				messageText.setText("Genç bankkart başvurunuzu tamamladığınız takdirde, " +
						"aşağıdaki adresten teslim alabilirsiniz.");}
				else {
				messageText.setText("Genç bankkart başvurunuzu tamamladığınız takdirde, " +
						"aşağıdaki şubeden teslim alabilirsiniz.");
			}
				
		}
		
		demandSave = (Button) findViewById(R.id.b_save);
		deliveryTypeTxt = (TextView) findViewById(R.id.tv_delivery_type);
		addressTxt = (TextView) findViewById(R.id.tv_address);

		// Initialize fields
		deliveryTypeTxt.setText(delivery);
		// The address shown comes straight from the "Address" extra, not from selectedAddress.
		addressTxt.setText(intent.getExtras().getString("Address"));

		demandSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Submit the card demand
				executeTask(new BankCardDemand());
			}

		});
	}

	@Override
	public void onNextPressed() {
		super.onNextPressed();
		// The base handling runs first, then the exit confirmation is shown.
		showAreYouSureDialog();

	}

	/**
	 * Reuses the logout dialog layout with relabelled buttons: the left one ("abort") only closes
	 * the dialog, and the right one ("exit process") leaves for the main menu.
	 */
	public void showAreYouSureDialog() {
		final Dialog dialog = new Dialog(this.getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);
		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, this.getContext(), Typeface.NORMAL);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(title, this.getContext(), Typeface.NORMAL);
		RelativeLayout cancel = (RelativeLayout) dialog
				.findViewById(R.id.rl_cancel);
		RelativeLayout continueButton = (RelativeLayout) dialog
				.findViewById(R.id.rl_continue);
		TextView tvLeftText= (TextView) dialog.findViewById(R.id.tv_left_text);
		TextView tvRightText= (TextView) dialog.findViewById(R.id.tv_right_text);
 
		tvLeftText.setText(getString(R.string.abort));
		tvRightText.setText(getString(R.string.exit_process));
		 

		Util.changeFontGothamBookViewGroup(cancel, this.getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton, this.getContext(), Typeface.NORMAL);
		title.setText(R.string.exitprocess_warning);
		txt.setText(R.string.msg_exit_op_warning);

		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent tabIntent = new Intent(getContext(), MainMenuActivity.class);
				// With CLEAR_TOP, if MainMenuActivity is already in the task, the activities above
				// it are finished, this one included, instead of a second menu being stacked on
				// top.
				tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(tabIntent);

			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Reads the outer activity's fields when it runs, so it depends on onCreate having set them
	 * before the save button is pressed.
	 */
	private class BankCardDemand extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... xIgnored) {
			String retval = null;

			try {
				// Runs off the main thread; any exception becomes a JSON error handed to
				// ErrorModel with the last argument true, and retval stays null, so onPostExecute
				// opens no success screen.
				retval = MyCardsModel.defineBankCardDemand(
						BankCardSummaryActivity.this, delivery, branchName,
						branchCode, accountObject, selectedAddress,
						provinceName, provinceCode, demandType, demandCode,AddressContactId);

			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						BankCardSummaryActivity.this.getContext(), true);
			}

			return retval;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// check that main JSON object is not error
				if (result != null
						&& ErrorModel.handleError(false, new JSONObject(result),
								BankCardSummaryActivity.this.getContext(),
								false)) {
					// Reached only when the result is non-null and handleError returns true for
					// it; a result that is not valid JSON throws and goes to the catch below.
					Intent successIntent = new Intent(
							BankCardSummaryActivity.this,
							OperationSucceedActivity.class);
					// Any Transition other than "youngCard" gets the bank card message.
					if (Transition.equals("youngCard")) {
						successIntent.putExtra(
								"message",
								getResources().getString(
										R.string.young_card_apply_message_info));
					} else {
						successIntent.putExtra(
								"message",
								getResources()
										.getString(
												R.string.BankCard_card_apply_message_info));
					}
					successIntent.putExtra("isTaxReceipt", false);
					BankCardSummaryActivity.this
							.startActivity(successIntent);

				}
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						BankCardSummaryActivity.this.getContext(), false);
			}
			// Runs after both the success and the error paths, matching showLoading in
			// onPreExecute.
			hideLoading();
		}

	}
}
