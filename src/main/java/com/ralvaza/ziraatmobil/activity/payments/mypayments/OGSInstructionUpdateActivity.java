/*
 * Changes the credit count of one existing instruction. onCreate rebuilds the list response and
 * the chosen instruction from JSON intent extras, shows the plate and masked account, and starts
 * GetOGSCreditCountTask. That task asks PaymentModel for credit options using the min, max and
 * multiplier from the list response's instruction params, then fills the spinner. Picking an entry
 * sets selectedCreditItem, and the OK button starts OGSInstructionUpdateTask with CONFIRM. A
 * successful confirm chains an EXECUTE run of the same task, and its success opens the result
 * screen with type "2"; an OK result from there finishes this screen with OK.
 */
package com.ralvaza.ziraatmobil.activity.payments.mypayments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.SpinnerAdapter;
import com.ralvaza.ziraatmobil.dto.responsedto.GetOGSCreditCountResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.OGSInstructionListResponsePOJO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OGSInstructionUpdateActivity extends BaseActivity {

	public OGSInstructionListResponsePOJO OGSInstructionListResponse;
	public GetOGSCreditCountResponsePOJO GetOGSCreditCountResponse;
	/**
	 * Replaced by the server's items once the count task succeeds; the spinner listener indexes
	 * into it by position.
	 */
	public List<GetOGSCreditCountResponsePOJO.CreditItem> creditItems = new ArrayList<>();

	private TextView plateTv;
	private TextView paymentAccountTv;
	private Spinner creditCountSpinner;
	private Button updateBtn;
	private OGSInstructionListResponsePOJO.List selectedInstruction;

	/**
	 * Set only by the spinner listener; the update task sends its value in both the confirm and
	 * the execute phase.
	 */
	protected GetOGSCreditCountResponsePOJO.CreditItem selectedCreditItem;
	/**
	 * Skips the first selection callback, which comes from the spinner getting its adapter and
	 * initial selection, so only later selections count as a user choice.
	 */
	protected boolean firstSelect = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ogs_instruction_update);
		setNewTitleView(getString(R.string.OGS_instruction_update), null, false);
		screenBlock(false);

		Intent intent = getIntent();
		intent.getExtras();
		OGSInstructionListResponse = new Gson().fromJson(intent.getStringExtra("OGSInstructionListResponse"), OGSInstructionListResponsePOJO.class);
		// Both extras must be present and valid JSON; plate and account are read from the parsed
		// instruction right below.
		selectedInstruction = new Gson().fromJson(intent.getStringExtra("selectedInstruction"), OGSInstructionListResponsePOJO.List.class);

		plateTv = (TextView) findViewById(R.id.tv_plate);
		plateTv.setText(selectedInstruction.getOGSPlate().toString());
		paymentAccountTv = (TextView) findViewById(R.id.tv_payment_account);
		paymentAccountTv.setText(selectedInstruction.getInstructionAccountCreditCardMasked());
		creditCountSpinner = (Spinner) findViewById(R.id.s_credit_count_list);
		creditCountSpinner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the spinner handle the touch normally after resetting the
				// selection to position 0.
				creditCountSpinner.setSelection(0);
				return false;
			}
		});
		creditCountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				if(firstSelect) {
					firstSelect = false;
				} else {
					if(position != creditItems.size() + 1) {
						selectedCreditItem = creditItems.get(position);
						setNextButtonActive();
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		updateBtn = (Button) findViewById(R.id.bt_ok);
		updateBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The flow always starts with CONFIRM; EXECUTE runs only after the server accepts
				// the confirm.
				executeTask(new OGSInstructionUpdateTask(MethodType.CONFIRM));
			}
		});

		executeTask(new GetOGSCreditCountTask());
	}

	private String[] toStringArr(List<GetOGSCreditCountResponsePOJO.CreditItem> count) throws JSONException {
		// One slot longer than the item list so the last slot can hold the current amount; for
		// example, 3 credit items give 4 labels, with items at 0 to 2 and the current amount at 3.
		String[] list = new String[count.size() + 1];
		int i = 0;

		for(GetOGSCreditCountResponsePOJO.CreditItem creditItem : count) {
			list[i]=creditItem.getValue();
			i++;
		}

		// Last entry shows the instruction's current amount
		list[count.size()] = selectedInstruction.getInstructionCreditAmount();
		return list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Passes OK up so the list screen, which also finishes on OK, closes as well.
			setResult(RESULT_OK);
			finish();
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private class OGSInstructionUpdateTask  extends AsyncTask<Void, Void, String> {

		MethodType methodType;

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		public OGSInstructionUpdateTask(MethodType methodType){
			this.methodType = methodType;
		}

		@Override
		protected String doInBackground(Void... params) {
			String result;

			try {
				// Takes the same selectedCreditItem and instruction params for both phases; only
				// methodType differs between the two calls.
				result = PaymentModel.OGSInstructionUpdate(getContext(), OGSInstructionListResponse.getInstructionParams(), selectedInstruction, selectedCreditItem.getValue(),methodType);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				result = Util.generateJSONError(e).toString();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					boolean successful = ErrorModel.handleError(true, new JSONObject(response), getContext(), false);

					if (successful) {
						// The result screen opens only after the EXECUTE phase; a successful
						// CONFIRM leads to the else branch.
						if(methodType==MethodType.EXECUTE){
							Intent nextScreen = new Intent(OGSInstructionUpdateActivity.this, OGSInstructionAddOperationSuccedActivity.class);
							nextScreen.putExtra("type", "2");
							startActivityForResult(nextScreen, 1);
							overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
						}else{
							// Confirmed; now run the actual update
							executeTask(new OGSInstructionUpdateTask(MethodType.EXECUTE));
						}
					}
				}
			} catch(JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}

			hideLoading();
			// A chained EXECUTE still shows loading, so the screen stays blocked.
			if (!isShowingLoading())
				screenBlock(false);
		}
	}

	private class GetOGSCreditCountTask  extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result;

			try {
				// The options depend only on the three values from the list response, so this
				// screen makes no request for them of its own.
				result = PaymentModel.GetOGSCreditCount(getContext(),
						OGSInstructionListResponse.getInstructionParams().getMinCreditCount(),
						OGSInstructionListResponse.getInstructionParams().getMaxCreditCount(),
						OGSInstructionListResponse.getInstructionParams().getCreditCountMultiplier());
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				result = Util.generateJSONError(e).toString();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					boolean successful = ErrorModel.handleError(true, new JSONObject(response), getContext(), false);

					if (successful) {
						GetOGSCreditCountResponse = new Gson().fromJson(response, GetOGSCreditCountResponsePOJO.class);
						// creditItems is replaced before the adapter is built, so spinner
						// positions and list indexes match from the first user selection on.
						creditItems = GetOGSCreditCountResponse.getCreditItems();
						SpinnerAdapter adapter = new SpinnerAdapter(
                                OGSInstructionUpdateActivity.this,
								R.layout.item_simple_spinner_dropdown,
								toStringArr(GetOGSCreditCountResponse.getCreditItems()),true);
						creditCountSpinner.setAdapter(adapter);
						creditCountSpinner.setSelection(adapter.getCount());
					}
				}
			} catch(JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}

			// Releases the screen block whether loading succeeded or not, so the user can still
			// leave the screen.
			screenBlock(false);
			hideLoading();
		}
	}
}
