/*
 * Loads a city list from MyCardsModel.getCityList and shows it in a searchable list. onCreate sets
 * up the shared bank-choice layout and starts cityListRequestTask. That task's response is parsed
 * with Gson into GetCityListResponsePOJO and bound through CityListAdapter, which is also given
 * the whole response. The all-selection layout is revealed only after a successful load.
 */
package com.ralvaza.ziraatmobil.activity.common;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.adapter.CityListAdapter;
import com.ralvaza.ziraatmobil.dto.responsedto.GetCityListResponsePOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCityList extends BaseActivity {

	private ListView cityListView;
	private LinearLayout allBranchSelectionLayout;

	private GetCityListResponsePOJO cityListResponse;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// screenBlock(false) leaves the screen usable while the list loads.
		screenBlock(false);
		setContentView(R.layout.act_choose_bank);
		setNewTitleView(getString(R.string.title_city), null, false);
		cityListView = (ListView) findViewById(R.id.lv_banks_container);

		allBranchSelectionLayout = (LinearLayout) findViewById(R.id.ll_all_bank_layout);

		executeTask(new cityListRequestTask());
		getSearchButton().setVisibility(View.VISIBLE);
		getSearchButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The search button opens search mode over the city list view.
				openSearchMode(cityListView, true);
			}
		});

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}

	@SuppressWarnings("unchecked")
	private class cityListRequestTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String response = null;
			try {

				response = MyCardsModel.getCityList(ChooseCityList.this);

			} catch (Exception e) {
				// The failure is reported and then returned as a JSON error string, so
				// onPostExecute handles it like a server error.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				// The list is bound only when ErrorModel.handleError returns true. A non-JSON
				// response makes new JSONObject throw and goes to the catch below.
				if (response != null
						&& ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
					Gson gson = new Gson();
					// Gson maps the raw response onto the response class. The adapter gets the
					// nested city list plus the whole parsed response.
					cityListResponse = gson.fromJson(response,
							GetCityListResponsePOJO.class);
					cityListView.setAdapter(new CityListAdapter(ChooseCityList.this,
							cityListResponse.getCityList().getCity(), cityListResponse));
					allBranchSelectionLayout.setVisibility(View.VISIBLE);

				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}

			// hideLoading runs whether or not the list was bound.
			hideLoading();

		}
	}

}
