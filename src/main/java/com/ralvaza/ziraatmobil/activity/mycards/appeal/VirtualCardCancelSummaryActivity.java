/*
 * Shows the details of a virtual card before it is cancelled and submits the cancellation.
 * onCreate displays the number, limit and expiry from string extras along with the current date
 * and time, and parses the "cardJson" extra into the card object. The confirm button runs an
 * AsyncTask that calls MyCardsModel.CancelVirtualCard with that object's "CardNumber" field. When
 * ErrorModel accepts the response, openSucces launches OperationSucceedActivity with a fixed
 * success message.
 */
package com.ralvaza.ziraatmobil.activity.mycards.appeal;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VirtualCardCancelSummaryActivity extends BaseActivity {

	private TextView cardNo, cardLimit, date, expritionDate, infoMessage;
	/**
	 * Display strings come from intent extras; succesMessage is set to a fixed Turkish text in
	 * onCreate and reused by openSucces.
	 */
	private String cardNoTxt, cardLimitTxt, expritaionDateTxt, succesMessage;
 
	private Button confirmButton;
	private Boolean openAndClose;
	private Intent intent;
	private JSONObject card;
	private Boolean bankCardKontrol;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_cancel_virtual_card);

		intent = getIntent();
		cardNoTxt = intent.getStringExtra("cardNumber");
		cardLimitTxt = intent.getStringExtra("cardLimit");
		expritaionDateTxt = intent.getStringExtra("cardExpireDate");
		succesMessage = "İşleminiz başarı ile gerçekleştirilmiştir.";

		// If "cardJson" is malformed, card stays null; the later getString call in doInBackground
		// then throws, and that catch reports the error.
		try {
			card = new JSONObject(intent.getStringExtra("cardJson"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		cardNo = (TextView) findViewById(R.id.tv_card_no);
		Util.changeFontGothamMedium(cardNo, getContext(), Typeface.NORMAL);
		cardLimit = (TextView) findViewById(R.id.tv_card_limit);
		Util.changeFontGothamMedium(cardLimit, getContext(), Typeface.NORMAL);
		date = (TextView) findViewById(R.id.tv_date);
		Util.changeFontGothamMedium(date, getContext(), Typeface.NORMAL);
		confirmButton = (Button) findViewById(R.id.b_save);
		infoMessage = (TextView) findViewById(R.id.tv_account_selection_message);
		Util.changeFontGothamLight(infoMessage, getContext(), Typeface.NORMAL);
		expritionDate = (TextView) findViewById(R.id.tv_expiration_date);
		Util.changeFontGothamMedium(expritionDate, getContext(), Typeface.NORMAL);

		screenBlock(false);

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				executeTask(new VirtualCardCancel());
			}

		});

		cardNo.setText(cardNoTxt);
		cardLimit.setText(cardLimitTxt);
		expritionDate.setText(expritaionDateTxt);

 
		// The Turkish locale makes EEEE a Turkish weekday name; the output is day.month.year, the
		// full weekday, two spaces, then 24-hour time.
		DateFormat df = new SimpleDateFormat("dd.MM.yyyy EEEE  HH:mm",
				new Locale("tr"));
		// The timestamp is taken once, when the screen is created, and is not refreshed.
		String dates = df.format(Calendar.getInstance().getTime());

		date.setText(dates);
	}

	/**
	 * Opens the success screen with isTaxReceipt false and the fixed success message.
	 */
	private void openSucces() {
		Intent successIntent = new Intent(VirtualCardCancelSummaryActivity.this,
				OperationSucceedActivity.class);

		successIntent.putExtra("isTaxReceipt", false);

		successIntent.putExtra("message",
				succesMessage);

		VirtualCardCancelSummaryActivity.this
				.startActivity(successIntent);
	}

	private class VirtualCardCancel extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... xIgnored) {
			String retval = null;

			try {
				// The number sent comes from the JSON field "CardNumber", not from the
				// "cardNumber" extra shown on screen.
				retval = MyCardsModel.CancelVirtualCard(
						VirtualCardCancelSummaryActivity.this,
						card.getString("CardNumber"));
			} catch (Exception e) {
				// Any exception, including a null card, is turned into a JSON error for ErrorModel
				// and leaves retval null, so no success screen follows.
				ErrorModel.handleError(false, Util.generateJSONError(e),
						VirtualCardCancelSummaryActivity.this.getContext(), true);
			}

			return retval;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// check that main JSON object is not error
				if (result != null
						&& ErrorModel.handleError(false, new JSONObject(result),
								VirtualCardCancelSummaryActivity.this
										.getContext(), false)) {
					// Reached only for a non-null result that handleError accepts; a non-JSON
					// result throws and is reported by the catch instead.
					openSucces();
 				}
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						VirtualCardCancelSummaryActivity.this.getContext(),
						false);
			}
			// Runs after both the success and the error paths, so the loading indicator from
			// onPreExecute is always cleared.
			hideLoading();
		}
	}

}
