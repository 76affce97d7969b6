/*
 * Shows one existing OGS instruction, received as JSON in the "selectedInstruction" extra, and
 * cancels it in two server steps. The instruction type code selects account or card wording for
 * the payment source. The button runs OGSInstructionCancelTask with CONFIRM, and a successful
 * CONFIRM chains EXECUTE. A successful EXECUTE opens the shared success screen with type "3", and
 * only a RESULT_OK from that screen finishes this one.
 */
package com.ralvaza.ziraatmobil.activity.payments.mypayments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.GetOGSCreditCountResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.OGSInstructionListResponsePOJO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class OGSInstructionCancelActivity extends BaseActivity {


	public OGSInstructionListResponsePOJO OGSInstructionListResponse;
	public GetOGSCreditCountResponsePOJO GetOGSCreditCountResponse;


	private Button cancelBtn;
	private TextView plateTv, bankNoTv, accountNameTv, creditAmountTv, accountNumberText, accountNumber,
			paymentAccountTv;
	private OGSInstructionListResponsePOJO.List selectedInstruction;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ogs_instruction_cancel);

		setNewTitleView(getString(R.string.OGS_instruction_cancel), null, false);
		screenBlock(false);
		Intent intent = getIntent();
		intent.getExtras();

		// The extra is required: selectedInstruction is dereferenced right below, and a null
		// instruction throws a NullPointerException.
		selectedInstruction = new Gson().fromJson(intent.getStringExtra("selectedInstruction"), OGSInstructionListResponsePOJO.List.class);


		plateTv  = (TextView)findViewById(R.id.tv_plate);
		plateTv.setText(selectedInstruction.getOGSPlate().toString());

		bankNoTv  = (TextView)findViewById(R.id.tv_bank_no);
		bankNoTv.setText(selectedInstruction.getOGSLabelNumber());

		accountNameTv  = (TextView)findViewById(R.id.tv_account_name);
		// Code "H" selects account wording here and in the label below; any other code selects
		// card wording. Both labels show the same masked value from
		// getInstructionAccountCreditCardMasked.
		if (selectedInstruction.getInstructionTypeCode().equals("H")) {
			accountNameTv.setText("Ralvaza Hesabımdan");
		} else {
			accountNameTv.setText("Kredi Kartımdan");
		}

		accountNumberText  = (TextView)findViewById(R.id.tv_account_number_text);
		if (selectedInstruction.getInstructionTypeCode().equals("H")) {
			accountNumberText.setText("Hesap No: ");
		} else {
			accountNumberText.setText("Kart No: ");
		}

		accountNumber = (TextView)findViewById(R.id.tv_account_number);
		accountNumber.setText(selectedInstruction.getInstructionAccountCreditCardMasked());

		creditAmountTv  = (TextView)findViewById(R.id.tv_credit_amount);
		// The amount arrives as a string and is parsed with Double.valueOf before formatting, so a
		// non-numeric value throws NumberFormatException.
		creditAmountTv.setText(Util.formatMoney(Double.valueOf(selectedInstruction.getInstructionCreditAmount()))+" TRY");

		cancelBtn = (Button) findViewById(R.id.bt_ok);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				executeTask(new OGSInstructionCancelTask(MethodType.CONFIRM));
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is passed on and closes this screen. Any other result leaves it open, and
		// super.onActivityResult is not called.
		if(resultCode == Activity.RESULT_OK){
			setResult(Activity.RESULT_OK);
			finish();
			super.onActivityResult(requestCode, resultCode, data);

		}
	}

	/**
	 * Runs one cancel step for selectedInstruction; methodType chooses CONFIRM or EXECUTE, and an
	 * exception becomes a JSON error string.
	 */
	private class OGSInstructionCancelTask extends AsyncTask<Void, Void, String> {

		MethodType methodType;

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		public OGSInstructionCancelTask(MethodType methodType) {
			this.methodType = methodType;
		}

		@Override
		protected String doInBackground(Void... values) {
			String reponse = null;
			try {
				reponse = PaymentModel.OGSInstructionCancel(getContext(), selectedInstruction, methodType);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				reponse = Util.generateJSONError(e).toString();
			}
			return reponse;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				// A response accepted by ErrorModel.handleError after EXECUTE opens the success
				// screen. After any other step, the same instruction is sent again with EXECUTE.
				if (response != null && ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
					if (methodType == MethodType.EXECUTE) {
						Intent nextScreen = new Intent(OGSInstructionCancelActivity.this, OGSInstructionAddOperationSuccedActivity.class);
						nextScreen.putExtra("type", "3");
						startActivityForResult(nextScreen, 1);
						overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
					} else {
						executeTask(new OGSInstructionCancelTask(MethodType.EXECUTE));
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
}
