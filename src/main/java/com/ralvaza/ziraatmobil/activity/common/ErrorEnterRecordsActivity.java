/*
 * Fetches environment data in the background and lists the incorrect-PIN entries it contains, one
 * 48-unit row per entry showing date, hour and IP. The AsyncTask shows the loading indicator and
 * calls MainMenuModel.getEnviromentData off the main thread. Back on the main thread, it parses
 * the reply into a GetEnvironmentPOJO only when ErrorModel.handleError returns true. When the POJO
 * has no list, the response's alert message takes the list's place.
 */
package com.ralvaza.ziraatmobil.activity.common;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.dto.responsedto.GetEnvironmentPOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MainMenuModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorEnterRecordsActivity extends BaseActivity {
	private LinearLayout lv_last_five_eror_list, ll_Enter_records_founded;
	private TextView tv_Enter_records_not_founded;

	/**
	 * Assigned only in onPostExecute after handleError accepts the reply, so it is null until the
	 * task completes.
	 */
	private GetEnvironmentPOJO responsePojo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_last_five_records);
		setNewTitleView(getString(R.string.error_enter), null, false);

		lv_last_five_eror_list = (LinearLayout) findViewById(R.id.lv_last_five_eror_list);
		tv_Enter_records_not_founded = (TextView) findViewById(R.id.tv_Enter_records_not_founded);
		ll_Enter_records_founded = (LinearLayout) findViewById(R.id.ll_Enter_records_founded);

		executeTask(new GetLastFiveVisitsTask());
	}

	private class GetLastFiveVisitsTask extends
			AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String res = "";
			try {
				res = MainMenuModel.getEnviromentData(ErrorEnterRecordsActivity.this);
			} catch (Exception e) {
				// A failure is reported here with the last flag true and also turned into an error
				// JSON string. onPostExecute then passes that string through handleError a second
				// time with the flag false.
				ErrorModel.handleError(true, Util.generateJSONError(e),
						ErrorEnterRecordsActivity.this, true);
				res = Util.generateJSONError(e).toString();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// A null result skips straight to hideLoading. A JSONException from parsing is
				// sent to handleError, and hideLoading still runs afterwards.
				if (result != null
						&& ErrorModel.handleError(true, new JSONObject(result),
								ErrorEnterRecordsActivity.this, false)) {
					responsePojo = new GetEnvironmentPOJO(result);
					// A non-null but empty list adds no rows and leaves the not-found text hidden.
					if (responsePojo.getLastIncorrectPinList() != null) {
						fillFiveVisitRecords(responsePojo);
					} else {
						tv_Enter_records_not_founded.setVisibility(View.VISIBLE);
						tv_Enter_records_not_founded.setText(responsePojo.getAlertMessage());
						ll_Enter_records_founded.setVisibility(View.INVISIBLE);
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(true, Util.generateJSONError(e),
						ErrorEnterRecordsActivity.this, false);
			}
			hideLoading();
		}
	}
	public void fillFiveVisitRecords(GetEnvironmentPOJO contentList) throws JSONException {

        for (JSONObject listObject : contentList.getLastIncorrectPinList()) {

        	LayoutInflater inflater = getLayoutInflater();
			RelativeLayout listItem = new RelativeLayout(
					ErrorEnterRecordsActivity.this);
			// Inflating with a null parent leaves the XML root's layout params unused. That is why
			// a MATCH_PARENT width and a height of 48 run through Util.dpToPx are set before the
			// row is added.
			listItem = (RelativeLayout) inflater.inflate(
					R.layout.item_visit_records, null);
			int height = Util.dpToPx(48f, this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, height);
			listItem.setLayoutParams(layoutParams);

			TextView tv_first_date = (TextView) listItem.findViewById(R.id.tv_first_date);
			Util.changeFontGothamLight(tv_first_date, ErrorEnterRecordsActivity.this,
					Typeface.NORMAL);

			TextView tv_first_hour = (TextView) listItem.findViewById(R.id.tv_first_hour);
			Util.changeFontGothamLight(tv_first_hour, ErrorEnterRecordsActivity.this,
					Typeface.NORMAL);

			TextView tv_first_ip = (TextView) listItem.findViewById(R.id.tv_first_ip);
			Util.changeFontGothamLight(tv_first_ip, ErrorEnterRecordsActivity.this,
					Typeface.NORMAL);

			
			tv_first_date.setText(contentList.getLogonDate(listObject));
			tv_first_hour.setText(contentList.getLogonHour(listObject));
			tv_first_ip.setText(contentList.getIp(listObject));

			lv_last_five_eror_list.addView(listItem);
			lv_last_five_eror_list.refreshDrawableState();

        }
    }
}
