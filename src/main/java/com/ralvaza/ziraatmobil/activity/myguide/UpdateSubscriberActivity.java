/*
 * Edits one saved subscriber's number and short name and sends the update to the server. onCreate
 * restores the subscriber from JSON in the intent extras and sets up the masked number field with
 * the biller's mask, hint and info text. onNextPressed checks that the number is complete when the
 * biller needs a fixed length, then UpdateSubscriberTask writes the edited fields back into the
 * same object, posts it as an update and closes the screen with RESULT_OK once the reply is
 * accepted.
 */
package com.ralvaza.ziraatmobil.activity.myguide;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.maskededittext.MaskedEditText;
import com.ralvaza.ziraatmobil.dto.responsedto.SubscriberListResponseDTO;
import com.ralvaza.ziraatmobil.enums.BeneficiaryRequestType;
import com.ralvaza.ziraatmobil.model.BeneficiaryModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONObject;

public class UpdateSubscriberActivity extends BaseActivity {

	MaskedEditText subscriberNo;
	EditText shortName;
	SubscriberListResponseDTO.SubscriberList selectedSubscriber;
	/**
	 * Set only when the biller's constant-length flag is "E"; the number must then fill the whole
	 * mask before it is sent.
	 */
	boolean checkSubscriberLength;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_update_subscriber);
		setNewTitleView(getString(R.string.update_beneficiary), getString(R.string.continue_txt), false);
		selectedSubscriber = new Gson().fromJson(getIntent().getExtras().getString("subscriber"), SubscriberListResponseDTO.SubscriberList.class);

		TextView billerName = (TextView) findViewById(R.id.tv_biller_name);
		subscriberNo = (MaskedEditText) findViewById(R.id.et_subscriber_no);
		shortName = (EditText) findViewById(R.id.et_short_name);

		if(selectedSubscriber.getBiller() != null && selectedSubscriber.getBiller().getBillerName() != null)
			billerName.setText(selectedSubscriber.getBiller().getBillerName());

		if(selectedSubscriber.getBiller() != null)
			subscriberNo.setMaskText(selectedSubscriber.getBiller().getFormat());
		subscriberNo.setText(selectedSubscriber.getSubscriberNo());
		if(selectedSubscriber.getBiller() != null)
			subscriberNo.setHint(selectedSubscriber.getBiller().getBillerLabelName());

		if(selectedSubscriber.getBiller() != null && selectedSubscriber.getBiller().getIsConstantLength().equals("E")){
			checkSubscriberLength = true;
		}

		// Info text is shown only when the old system code is longer than two characters.
		if(selectedSubscriber.getBiller() != null && selectedSubscriber.getBiller().getBillerOldSystemCode() != null && selectedSubscriber.getBiller().getBillerOldSystemCode().length() > 2){
			subscriberNo.setInfoText(selectedSubscriber.getBiller().getBillerOldSystemCode());
		}

		if(selectedSubscriber.getSubscriptionDefinition() != null)
		shortName.setText(selectedSubscriber.getSubscriptionDefinition());

		setNextButtonActive();
		screenBlock(false);
	}

	@Override
	protected void onNextPressed() {
		// Unfilled mask positions show as "_", so any "_" left means the number is incomplete; the
		// warning dialog then takes the place of the update task.
		if(checkSubscriberLength && subscriberNo.getText().toString().contains("_") ){
			CommonDialog.showDialog(this,getString(R.string.warning),"Lütfen abone no alanını eksiksiz doldurunuz",getAssets());
		}else{
			executeTask(new UpdateSubscriberTask());
		}
		super.onNextPressed();
	}


	private class UpdateSubscriberTask extends AsyncTask<Void,Void,String> {

		@Override
		protected void onPreExecute() {
			showLoading();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;

			try {
				// Spaces and leftover "_" are stripped, so "12 34_" becomes "1234". The whole
				// object is then serialized with Gson and sent with UPDATE's ordinal as the
				// request type.
				selectedSubscriber.setSubscriberNo(subscriberNo.getText().toString().replace(" ", "").replace("_",""));
				selectedSubscriber.setSubscriptionDefinition(shortName.getText().toString());
				result = BeneficiaryModel.addOrUpdateSubscriber(UpdateSubscriberActivity.this,new JSONObject(new Gson().toJson(selectedSubscriber)), BeneficiaryRequestType.UPDATE.ordinal());
			} catch (Exception e) {
				// The error JSON is returned so onPostExecute passes it to handleError like a
				// server reply.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				return Util.generateJSONError(e).toString();
			}
			return result;
		}


		@Override
		protected void onPostExecute(String response) {
			hideLoading();
			if (response != null){
				try {
					// The screen closes only when handleError accepts the reply; a null response
					// does nothing.
					if (ErrorModel.handleError(false,new JSONObject(response), getContext(), false)) {
						setResult(RESULT_OK);
						finish();
					}
				} catch (Exception e) {
					ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				}
			}
			super.onPostExecute(response);
		}
	}
}
