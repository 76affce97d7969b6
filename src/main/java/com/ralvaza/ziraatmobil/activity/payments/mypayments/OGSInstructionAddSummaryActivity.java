/*
 * Shows a summary of a new OGS instruction and submits it to the server. Everything to display
 * arrives as Intent extras: JSON strings read with Gson or org.json, plus paymentType and plain
 * card fields. onCreate fills the OGS fields, the sender section chosen by paymentType and the
 * amount, then runs TransactionDateTask to show the transaction date. The accept button runs
 * OGSInstructionAddTask with CONFIRM, and a successful CONFIRM chains an EXECUTE task with the
 * same fields. A successful EXECUTE opens the success screen for a result, and that result
 * finishes this activity with RESULT_OK.
 */
package com.ralvaza.ziraatmobil.activity.payments.mypayments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetOGSCreditCountResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.OGSInstructionListResponsePOJO;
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

public class OGSInstructionAddSummaryActivity extends BaseActivity {

	private AccountListResponsePOJO.AccountList senderAccount;

	private OGSInstructionListResponsePOJO OGSInstructionListResponse;

	private GetOGSCreditCountResponsePOJO.CreditItem selectedCreditItem;

	private JSONObject selectedOGS, senderCreditCard;

	private Button addBtn;

	private String selectedOgsString;

	private TextView OGSNumber, date, OGSLabelNumber, creditItemTv, OGSPlaca;

	/**
	 * The single-space defaults are overwritten in onCreate by getStringExtra, which returns null
	 * for any extra that was not sent.
	 */
	private String paymentType, CVV = " ", CardExpireDate = " ", CardNumber = " ", CardHolderName = " ";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ogs_instruction_add_summary);
		setNewTitleView(getString(R.string.OGS_instruction), "İptal", false);
		screenBlock(false);
		setNextButtonActive();


		Intent intent = getIntent();

		selectedOgsString = intent.getStringExtra("selectedOgsString");
		OGSInstructionListResponse = new Gson().fromJson(intent
				.getStringExtra("OGSInstructionListResponse"),
				OGSInstructionListResponsePOJO.class);
		selectedCreditItem = new Gson().fromJson(intent.getStringExtra("selectedCreditItem"), GetOGSCreditCountResponsePOJO.CreditItem.class);

		paymentType = intent.getStringExtra("paymentType");



		try {
			// The selected OGS item is a raw JSON object; its Placa, OGSNo and OGSLabelno keys are
			// shown below, and the whole object is sent with the add request.
			selectedOGS = new JSONObject(selectedOgsString);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Only one sender source matters for a given paymentType, so a missing or unparsable
		// account or card is ignored and its field stays null.
		try {
			senderAccount = new Gson().fromJson(intent.getStringExtra("senderAccount"), AccountListResponsePOJO.AccountList.class);
		} catch (Exception e) {

		}

		try {
			// senderCreditCard is read with org.json rather than Gson because its nested Balances
			// and Info objects are read by key further down.
			senderCreditCard = new JSONObject(intent.getStringExtra("senderCreditCard"));
		} catch (Exception e) {

		}

		try {
			CVV = intent.getStringExtra("CVV");
			CardExpireDate = intent.getStringExtra("CardExpireDate");
			CardNumber = intent.getStringExtra("CardNumber");
			CardHolderName = intent.getStringExtra("CardHolderName");
		} catch (Exception e) {

		}


		// The try block below declares locals with the same names, so the text is set on the same
		// views that these fields hold.
		OGSPlaca = (TextView) findViewById(R.id.tv_ogs_placa);
		OGSNumber = (TextView) findViewById(R.id.tv_ogs_number);
		OGSLabelNumber = (TextView) findViewById(R.id.tv_ogs_label_number);
		date = (TextView) findViewById(R.id.tv_date);

		try {
			TextView OGSPlaca = (TextView) findViewById(R.id.tv_ogs_placa);
			OGSPlaca.setText("Plaka No: " + selectedOGS.getString("Placa"));

			TextView OGSNumber = (TextView) findViewById(R.id.tv_ogs_number);
			OGSNumber.setText("Banka No: " + selectedOGS.getString("OGSNo"));

			TextView OGSLabelNumber = (TextView) findViewById(R.id.tv_ogs_label_number);
			OGSLabelNumber.setText("Etiket Seri No: " + selectedOGS.getString("OGSLabelno"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// paymentType picks the sender layout. "1" shows an account with branch name, number,
		// balance and available balance plus the currency code. "2" shows a card from
		// senderCreditCard with its available limit. Any other value shows only the entered
		// CardNumber and hides both balance rows.
		if (paymentType.equals("1")) {
			TextView senderAccountName = (TextView) findViewById(R.id.tv_sender_account_name);
			senderAccountName.setText("Vadesiz TRY - " + senderAccount.getBranch().getName());

			TextView senderAccountNumber = (TextView) findViewById(R.id.tv_sender_account_number);
			senderAccountNumber.setText("Hesap No: " + senderAccount.getNumber());

			TextView senderAccoutnBalance = (TextView) findViewById(R.id.tv_sender_balance);
			senderAccoutnBalance.setText(Util.orderNumber(BigDecimal.valueOf(senderAccount.getBalance().getBalance())) + " " + senderAccount.getCurrency().getCode());

			TextView usableAccountBalance = (TextView) findViewById(R.id.tv_usable_sender_balance);
			usableAccountBalance.setText(Util.orderNumber(BigDecimal.valueOf(senderAccount.getBalance().getAvailableBalance())) + " " + senderAccount.getCurrency().getCode());

		} else if (paymentType.equals("2")) {
			try {
				TextView senderAccountName = (TextView) findViewById(R.id.tv_sender_account_name);
				senderAccountName.setText(senderCreditCard.getString("CardNumber"));
				final TextView senderAccountNumber = (TextView) findViewById(R.id.tv_sender_account_number);
				senderAccountNumber.setVisibility(View.GONE);

				TextView senderAccoutnBalance = (TextView) findViewById(R.id.tv_sender_balance);
				// The card's balance comes from Balances.AvailableLimit.Value, and the second
				// balance row is hidden, so that single value is labelled as the usable balance.
				senderAccoutnBalance.setText(Util.formatMoney(senderCreditCard.getJSONObject("Balances").getJSONObject("AvailableLimit").getDouble("Value")));

				final TextView senderAccoutnLabel = (TextView) findViewById(R.id.tv_sender_balance_txt);
				senderAccoutnLabel.setText("Kull. Bakiye");

				final RelativeLayout usableAccountBalance = (RelativeLayout) findViewById(R.id.rl_usable_sender_balance);
				usableAccountBalance.setVisibility(View.GONE);

				ImageView cartImage = (ImageView) findViewById(R.id.iv_card_type);
				// MyCardsModel.getCardImageName builds a drawable name from four Info fields.
				// getIdentifier resolves that name at runtime and returns 0 when no drawable has
				// it.
				int resourceId = getResources().getIdentifier(MyCardsModel.getCardImageName(senderCreditCard.getJSONObject("Info").getString("CardSubStatus"), senderCreditCard.getJSONObject("Info").getString("CardStyle"), senderCreditCard.getJSONObject("Info").getString("VirtualCardFlag"), senderCreditCard.getJSONObject("Info").getString("CardStatus")), "drawable", getPackageName());
				cartImage.setImageResource(resourceId);
				cartImage.setVisibility(View.VISIBLE);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {

			TextView senderAccountName = (TextView) findViewById(R.id.tv_sender_account_name);
			senderAccountName.setText(CardNumber);

			final TextView senderAccountNumber = (TextView) findViewById(R.id.tv_sender_account_number);
			senderAccountNumber.setVisibility(View.GONE);

			final RelativeLayout senderAccoutnBalance = (RelativeLayout) findViewById(R.id.rl_sender_balance);
			senderAccoutnBalance.setVisibility(View.GONE);

			final RelativeLayout usableAccountBalance = (RelativeLayout) findViewById(R.id.rl_usable_sender_balance);
			usableAccountBalance.setVisibility(View.GONE);

		}


		creditItemTv = (TextView)findViewById(R.id.tv_transfer_amount);
		// The credit item value is a numeric string, so "150" becomes Integer 150 and BigDecimal
		// 150 before Util.orderNumber formats it and " TRY" is appended. A non-numeric value
		// throws NumberFormatException here.
		creditItemTv.setText(Util.orderNumber(BigDecimal.valueOf((Integer.valueOf(selectedCreditItem.getValue()))))+" TRY");

		addBtn = (Button)findViewById(R.id.btn_accept_send);
		addBtn.setText("Talimat Oluştur");
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click starts a new two-step CONFIRM then EXECUTE sequence handled in
				// OGSInstructionAddTask.onPostExecute.
				executeTask(new OGSInstructionAddTask(MethodType.CONFIRM));
			}
		});

		// Runs after all views are bound, because TransactionDateTask writes into the date view
		// when it finishes.
		executeTask(new TransactionDateTask());

	}

	@Override
	protected void onNextPressed() {
		super.onNextPressed();
		showAreYouSureDialog();
	}

	/**
	 * Reuses the logout dialog layout with exit texts. rl_continue returns to MainMenuActivity
	 * with FLAG_ACTIVITY_CLEAR_TOP, which closes the activities above an existing menu instance in
	 * the task, and rl_cancel only dismisses the dialog.
	 */
	public void showAreYouSureDialog() {
		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);

		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(title, getContext(), Typeface.NORMAL);

		RelativeLayout goBackButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		RelativeLayout backCancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);

		TextView left_text = (TextView) dialog.findViewById(R.id.tv_left_text);
		TextView right_text = (TextView) dialog.findViewById(R.id.tv_right_text);
		left_text.setText(getString(R.string.abort));
		right_text.setText(getString(R.string.exit_process));

		Util.changeFontGothamBookViewGroup(goBackButton, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(backCancelButton, getContext(), Typeface.NORMAL);

		title.setText(R.string.exitprocess_warning);
		txt.setText(R.string.msg_exit_op_warning);

		backCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent tabIntent = new Intent(getContext(), MainMenuActivity.class);
				tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(tabIntent);
			}
		});
		goBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return from the success screen, whatever its resultCode, finishes this screen with
		// RESULT_OK so the calling screen receives it too.
		setResult(Activity.RESULT_OK);
		finish();
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sends the add request in the step given by methodType, reading the activity's sender, OGS,
	 * amount and card fields on the background thread.
	 */
	private class OGSInstructionAddTask extends AsyncTask<Void, Void, String> {

		private MethodType methodType;

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		public OGSInstructionAddTask(MethodType methodType) {
			this.methodType = methodType;
		}

		@Override
		protected String doInBackground(Void...values) {
			String reponse = null;
			try {
				// All sender sources and card fields are passed together, and PaymentModel
				// receives paymentType to know which ones apply.
				reponse = PaymentModel.OGSInstructionAdd(getContext(), senderAccount, senderCreditCard, selectedOGS, OGSInstructionListResponse.getInstructionParams(), paymentType, selectedCreditItem.getValue(), CardHolderName, CardNumber, CardExpireDate, CVV, methodType);
			} catch (Exception e) {
				// The failure is reported at once, and it is also turned into a JSON error string,
				// so onPostExecute receives that string instead of null.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				reponse = Util.generateJSONError(e).toString();
			}
			return reponse;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				// The next step starts only when ErrorModel.handleError accepts the response;
				// otherwise nothing chains, and only the loading cleanup below runs.
				if (response != null && ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
					// Any step other than EXECUTE, in practice CONFIRM, is followed by an EXECUTE
					// task built from the same activity fields.
					if(!methodType.equals(MethodType.EXECUTE)) {
						executeTask(new OGSInstructionAddTask(MethodType.EXECUTE));
					} else {
						Intent nextScreen = new Intent(OGSInstructionAddSummaryActivity.this, OGSInstructionAddOperationSuccedActivity.class);
						// The type "1" extra tells the shared success screen that an instruction
						// was added; the cancel screen sends "3".
						nextScreen.putExtra("type", "1");
						startActivityForResult(nextScreen, 1);
						overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
					}

				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();
			// A chained EXECUTE still shows loading, so the screen stays blocked.
			if (!isShowingLoading())
				screenBlock(false);
		}

	}

	/**
	 * Fetches the server's transaction date and shows it in the date view as day.month.year.
	 */
	private class TransactionDateTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}


		@Override
		protected String doInBackground(Void...values) {
			String reponse = null;
			try {
				reponse = PaymentModel.TransactionDate(getContext());
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				reponse = Util.generateJSONError(e).toString();
			}
			return reponse;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null && ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat output = new SimpleDateFormat("dd.MM.yyyy");
					Date d = null;
					try {
						// Only the part before "T" is parsed, so a value shaped like
						// yyyy-MM-ddTHH:mm:ss keeps yyyy-MM-dd, and the line below reformats it as
						// dd.MM.yyyy.
						d = sdf.parse(new JSONObject(response).getString("TransactionDate").split("T")[0]);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					String formattedTime = output.format(d);
					date.setText(formattedTime);
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// Unblocks the screen and hides loading whether the date was shown or an error was
			// handled.
			screenBlock(false);
			hideLoading();
		}

	}

}
