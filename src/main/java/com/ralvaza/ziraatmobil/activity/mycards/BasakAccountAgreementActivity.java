/*
 * Shows the Başak account agreement and reports acceptance to the caller. onCreate starts
 * AgreementRequestTask, which fetches a translation map entry by key, takes the first element of
 * its "List" array and renders it as HTML in the text view. Pressing next returns RESULT_OK with
 * an isChecked flag and closes the screen.
 */
package com.ralvaza.ziraatmobil.activity.mycards;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.model.ApplicationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasakAccountAgreementActivity extends BaseActivity  {

	private TextView agreementText;


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_basak_account_agreement);
		setNewTitleView("Başak Hesap Sözleşmesi", getString(R.string.okey), false);
		screenBlock(false);

		agreementText = (TextView) findViewById(R.id.tv_agreement_text);

		executeTask(new AgreementRequestTask());

	}

	@Override
	protected void onNextPressed() {
		Intent data = new Intent();
		// Pressing next always counts as acceptance: the result code is RESULT_OK and the intent
		// carries isChecked set to true.
		setResult(RESULT_OK, data);
		data.putExtra("isChecked", true);
		finish();
		super.onNextPressed();
	}

	private class AgreementRequestTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String responseStr = null;

			try {
				Context context = getContext();
				// The agreement text is fetched as the translation entry for this key.
				responseStr = ApplicationModel.getLanguageTranslationMap(context, "VERIBRANCH.DEFINEBASAKACCOUNTAGREEMENT");
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				// Exceptions become a JSON error string, so onPostExecute still gets parseable
				// text for ErrorModel.
				responseStr = Util.generateJSONError(e).toString();
			}
			return responseStr;
		}

		@Override
		protected void onPostExecute(String responseStr) {
			try {
				if ((responseStr != null) && (ErrorModel.handleError(false, new JSONObject(responseStr), getContext(), false))) {

					JSONObject responseObj = new JSONObject(responseStr);
					// Expects a "List" array whose first element is an HTML string; a missing
					// array or element raises a JSONException, which is reported through
					// ErrorModel below.
					JSONArray responseList = responseObj.getJSONArray("List");
					agreementText.setText(Html.fromHtml((String)responseList.get(0)));
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// The loading indicator is hidden on every path, including the error catch.
			hideLoading();
		}
	}
}
