/*
 * Fetches the user's last visits in the background and lists the entries from
 * getLastIncorrectPinList as 48-unit rows of date, hour and IP. GetEnvironmentTask shows the
 * loading indicator, calls MainMenuModel.getLastFiveVisits off the main thread and turns any
 * exception into an error JSON string. On the main thread, ErrorModel.handleError decides whether
 * the reply is parsed into a LastFiveVisitPojo. With no list, a fixed string resource takes the
 * list's place.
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
import com.ralvaza.ziraatmobil.dto.responsedto.LastFiveVisitPojo;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MainMenuModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class LastFiveErrorRecordsActivity extends BaseActivity {
	private LinearLayout lv_last_five_eror_list, ll_Enter_records_founded;
	private TextView tv_Enter_records_not_founded;

	/**
	 * Assigned only in onPostExecute after handleError accepts the reply.
	 */
	private LastFiveVisitPojo responsePojo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_last_five_records);
		setNewTitleView(getString(R.string.last_five_enter), null, false);

		lv_last_five_eror_list = (LinearLayout) findViewById(R.id.lv_last_five_eror_list);
		tv_Enter_records_not_founded = (TextView) findViewById(R.id.tv_Enter_records_not_founded);
		ll_Enter_records_founded = (LinearLayout) findViewById(R.id.ll_Enter_records_founded);

		executeTask(new GetEnvironmentTask());
	}

	private class GetEnvironmentTask extends
			AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Both paths through the try overwrite this, either with the model's reply or with the
			// generated error JSON.
			String res = "";
			try {
				res = MainMenuModel.getLastFiveVisits(LastFiveErrorRecordsActivity.this);
			} catch (Exception e) {
				// A failure is reported twice: here with the last flag true, and again in
				// onPostExecute with false when the error JSON passes through handleError.
				ErrorModel.handleError(true, Util.generateJSONError(e),
						LastFiveErrorRecordsActivity.this, true);
				res = Util.generateJSONError(e).toString();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Parse errors from new JSONObject or the POJO land in the catch below, after
				// which hideLoading still runs.
				if (result != null
						&& ErrorModel.handleError(true, new JSONObject(result),
								LastFiveErrorRecordsActivity.this, false)) {
					responsePojo = new LastFiveVisitPojo(result);
					if (responsePojo.getLastIncorrectPinList() != null) {
						fillFiveVisitRecords(responsePojo);
					} else {
						// The found-records block is set to INVISIBLE, which keeps its space in
						// the layout instead of collapsing it.
						tv_Enter_records_not_founded.setText(getString(R.string.enter_five_records_info));
						tv_Enter_records_not_founded.setVisibility(View.VISIBLE);
						ll_Enter_records_founded.setVisibility(View.INVISIBLE);
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(true, Util.generateJSONError(e),
						LastFiveErrorRecordsActivity.this, false);
			}
			hideLoading();
		}
	}
	public void fillFiveVisitRecords(LastFiveVisitPojo contentList) throws JSONException {

        for (JSONObject listObject : contentList.getLastIncorrectPinList()) {

        	LayoutInflater inflater = getLayoutInflater();
			RelativeLayout listItem = new RelativeLayout(
					LastFiveErrorRecordsActivity.this);
			// The inflated row replaces the one constructed above. Because the parent is null, the
			// XML root's layout params go unused, so the width and the 48 passed through
			// Util.dpToPx are set by hand.
			listItem = (RelativeLayout) inflater.inflate(
					R.layout.item_visit_records, null);
			int height = Util.dpToPx(48f, this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, height);
			listItem.setLayoutParams(layoutParams);

			TextView tv_first_date = (TextView) listItem.findViewById(R.id.tv_first_date);
			Util.changeFontGothamLight(tv_first_date, LastFiveErrorRecordsActivity.this,
					Typeface.NORMAL);

			TextView tv_first_hour = (TextView) listItem.findViewById(R.id.tv_first_hour);
			Util.changeFontGothamLight(tv_first_hour, LastFiveErrorRecordsActivity.this,
					Typeface.NORMAL);

			TextView tv_first_ip = (TextView) listItem.findViewById(R.id.tv_first_ip);
			Util.changeFontGothamLight(tv_first_ip, LastFiveErrorRecordsActivity.this,
					Typeface.NORMAL);

			
			tv_first_date.setText(contentList.getLogonDate(listObject));
			tv_first_hour.setText(contentList.getLogonHour(listObject));
			tv_first_ip.setText(contentList.getIp(listObject));

			// Rows are appended in list order. An empty but non-null list adds nothing and leaves
			// the not-found text hidden.
			lv_last_five_eror_list.addView(listItem);
			lv_last_five_eror_list.refreshDrawableState();

        }
    }
}
