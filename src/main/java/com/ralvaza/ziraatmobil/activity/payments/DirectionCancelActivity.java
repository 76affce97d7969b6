/*
 * Shows one payment order received as JSON and cancels it in two server calls. The cancel button
 * runs DeletePaymentOrderTask in CONFIRM mode. When that succeeds, onPostExecute starts a second
 * task in EXECUTE mode for the same order, and that task's success opens
 * DirectionUpdateCancelOperationSuccedActivity. selectedDirection is set once in onCreate and read
 * by both tasks on their background threads.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.PaymentOrderListResponsePOJO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectionCancelActivity extends BaseActivity {

	private PaymentOrderListResponsePOJO.OrderAccountList selectedDirection;
	private Button btn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_direction_cancel);
		setNewTitleView(getString(R.string.direction_cancel), null, false);

		screenBlock(false);

		Intent intent = getIntent();

		// The extra must be present and parse as an account order; otherwise selectedDirection is
		// null and the next line throws.
		selectedDirection = new Gson().fromJson(
				intent.getStringExtra("selectedDirection"),
				PaymentOrderListResponsePOJO.OrderAccountList.class);

		TextView corporationName = (TextView) findViewById(R.id.tv_corporation_name);
		corporationName.setText(selectedDirection.getOrderName());

		TextView subscriberNo = (TextView) findViewById(R.id.tv_subscriber_no);
		subscriberNo.setText(selectedDirection.getSubscriptionNo().toString());

		TextView paymentTool = (TextView) findViewById(R.id.tv_payment_tool);
		TextView paymentToolText = (TextView) findViewById(R.id.tv_account_no_text);
		TextView accountNo = (TextView) findViewById(R.id.tv_account_no);
		// Account type "H" shows the account number; any other type is shown as a card, with its
		// number masked.
		if (selectedDirection.getAccountType().equals("H")) {
			paymentTool.setText("Hesabımdan");
			paymentToolText.setText("Hesap No: ");
			accountNo.setText(selectedDirection.getAccountNo().toString());
		} else {
			paymentTool.setText("Kredi Kartımdan");
			paymentToolText.setText("Kart No: ");
			accountNo.setText(Util.formatMaskedCardNumber(selectedDirection
					.getCardNo().toString()));
		}
		btn = (Button) findViewById(R.id.btn_direction_cancel);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A press always starts with CONFIRM; EXECUTE is only ever started from
				// onPostExecute.
				executeTask(new DeletePaymentOrderTask(MethodType.CONFIRM));
			}
		});
	}

	public class DeletePaymentOrderTask extends AsyncTask<Void, Void, String> {

		/**
		 * Decides both which server step DeletePaymentOrder performs and what a successful
		 * response leads to.
		 */
		MethodType methodType;

		public DeletePaymentOrderTask(MethodType methodType) {
			this.methodType = methodType;
		}

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String response = null;

			try {
				// Both steps send the same selectedDirection object.
				response = PaymentModel.DeletePaymentOrder(getContext(),
						selectedDirection, methodType);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return response;

		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					// The next step is taken only when handleError returns true for the parsed
					// response.
					if (ErrorModel.handleError(false,
							new JSONObject(response), getContext(), false)) {

						if (methodType == MethodType.EXECUTE) {

							Intent nextIntent = new Intent(DirectionCancelActivity.this,
									DirectionUpdateCancelOperationSuccedActivity.class);
							// Marks the finished operation as a cancel for the next screen.
							nextIntent.putExtra("transaction","cancel");
							startActivity(nextIntent);

						} else {
							// Confirmation succeeded, now run the actual deletion
							executeTask(new DeletePaymentOrderTask(
									MethodType.EXECUTE));
							// Only this task's loading is released; the screen stays blocked for EXECUTE.
							hideLoading();
							return;
						}
					}
				}
			} catch (JSONException e) {
				// Covers a response that is not valid JSON.
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), true);
				Util.generateJSONError(e).toString();

			}
			// Reached after the EXECUTE step, after a rejected response and after a JSON failure,
			// but not after a successful CONFIRM, which returns early.
			screenBlock(false);
			hideLoading();

		}

	}

}
