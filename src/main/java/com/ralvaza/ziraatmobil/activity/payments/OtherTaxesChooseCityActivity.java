/*
 * Lists cities so the user can choose a tax office, and passes the final choice back to its
 * caller. The cities come from the "CityList" array in the "cityListResponse" extra. The adapter
 * also receives the "taxTypeCode" extra and the tax office list that Gson decodes from
 * "taxOfficeListResponseDTO". onActivityResult forwards a tax office and city picked on a screen
 * that returns with request code 1 as this activity's own result, then finishes.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.CityForTaxOfficeListAdapter;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxOfficeListResponseDTO;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONObject;

public class OtherTaxesChooseCityActivity extends BaseActivity {
	private ListView cityListView;
	private GetTaxOfficeListResponseDTO taxOfficeListResponseDTO;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_other_taxes_choose_city);
		setNewTitleView("Şehirler", null, false);
		screenBlock(false);

		cityListView = (ListView) findViewById(R.id.lv_city_list);

		// Shows the shared search button and turns on search mode over the city list.
		getSearchButton().setVisibility(View.VISIBLE);
		getSearchButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				openSearchMode(cityListView, true);
			}

		});
		taxOfficeListResponseDTO = new Gson()
				.fromJson(
						getIntent().getExtras().getString(
								"taxOfficeListResponseDTO"),
						GetTaxOfficeListResponseDTO.class);
		

		// A missing extra, bad JSON or a missing "CityList" array is only printed, and the list is
		// then left with no adapter.
		try {
			JSONObject cityListResponseJSON = new JSONObject(getIntent()
					.getExtras().getString("cityListResponse"));
			cityListView
					.setAdapter(new CityForTaxOfficeListAdapter(getContext(),
							Util.convertJsonArrayToList(cityListResponseJSON
									.getJSONArray("CityList")), getIntent()
									.getExtras().getString("taxTypeCode"),taxOfficeListResponseDTO));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK is forwarded; any other result, including a cancel,
		// leaves this screen open.
		if (resultCode == RESULT_OK
				&& requestCode == 1) {
			Intent intent = new Intent();
			intent.putExtra("taxOfficeJSON",
					data.getStringExtra("taxOfficeJSON"));
			intent.putExtra("cityJSON", data.getStringExtra("cityJSON"));
			setResult(RESULT_OK, intent);
			finish();
		}
		// super still runs for every result, after the forward.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
