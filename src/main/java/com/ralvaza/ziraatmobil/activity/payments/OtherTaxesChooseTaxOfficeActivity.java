/*
 * Shows the tax offices of one city. The full office list, decoded by Gson from
 * "taxOfficeListResponseDTO", is filtered to the entries whose city code matches the "IlKodu"
 * field of the "cityJSON" extra. The filtered list and the city go to a TaxOfficeListAdapter.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.TaxOfficeListAdapter;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxOfficeListResponseDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OtherTaxesChooseTaxOfficeActivity extends BaseActivity {

	private JSONObject selectedCity;
	private GetTaxOfficeListResponseDTO taxOfficeListResponseDTO;
	private ListView taxOfficeListView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_other_taxes_choose_tax_office);
		setNewTitleView("Vergi Daireleri", null, false);
		screenBlock(false);
		
		taxOfficeListResponseDTO = new Gson()
		.fromJson(
				getIntent().getExtras().getString(
						"taxOfficeListResponseDTO"),
				GetTaxOfficeListResponseDTO.class);
		taxOfficeListView = (ListView) findViewById(R.id.lv_tax_office_list);
		// Shows the shared search button and turns on search mode over the office list.
		getSearchButton().setVisibility(View.VISIBLE);
		getSearchButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				openSearchMode(taxOfficeListView, true);
			}

		});
		// A missing extra, bad JSON or non-numeric city code is only printed, and the list is then
		// left with no adapter.
		try {
			selectedCity = new JSONObject(getIntent().getExtras().getString("cityJSON"));
			
			List<GetTaxOfficeListResponseDTO.TaxOfficeList> filteredTaxOfficeList = new ArrayList<GetTaxOfficeListResponseDTO.TaxOfficeList>();
			for(GetTaxOfficeListResponseDTO.TaxOfficeList taxOffice : taxOfficeListResponseDTO.getTaxOfficeList()){
				// "IlKodu" is parsed again for each office. For example, "34" becomes 34 and keeps
				// only offices with city code 34; a city with no matches gives the adapter an
				// empty list.
				if(taxOffice.getCityCode()==Integer.valueOf(selectedCity.getString("IlKodu"))){
					filteredTaxOfficeList.add(taxOffice);
				}
			}
			taxOfficeListView.setAdapter(new TaxOfficeListAdapter(getContext(), filteredTaxOfficeList,selectedCity));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
