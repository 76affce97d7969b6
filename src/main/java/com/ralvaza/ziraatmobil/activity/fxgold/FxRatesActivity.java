/*
 * Shows exchange rates for the currencies named in the intent, one row per code. onCreate reads
 * the trade direction, the raw rates JSON and a dash-joined list of codes. It parses the JSON into
 * a FxRatesResponseDTO, builds FxRateItem rows through GetFxRateList and gives them to a
 * FxRatesListAdapter. Both the title and the rate side picked for each row follow the trade
 * direction.
 */
package com.ralvaza.ziraatmobil.activity.fxgold;

import android.os.Bundle;
import android.widget.ListView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.FxRatesListAdapter;
import com.ralvaza.ziraatmobil.dto.responsedto.FxRateItem;
import com.ralvaza.ziraatmobil.dto.responsedto.FxRatesResponseDTO;
import com.ralvaza.ziraatmobil.enums.TransferType;

import java.util.ArrayList;

import org.json.JSONException;

public class FxRatesActivity extends BaseActivity {

	private ArrayList<FxRateItem> fxRateList;
	private ListView fxRateListView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_fx_rates);
		TransferType transactionType = (TransferType) getIntent().getExtras().getSerializable("transactionType");
		String ratesResponse = getIntent().getExtras().getString("fxRatesResponse");
		// Codes arrive joined by dashes, so "USD-EUR" becomes two rows, USD then EUR, in that
		// order.
		String[] fxList = getIntent().getExtras().getString("fxNames").split("-");

		if (transactionType == TransferType.FxBuy)
			setNewTitleView(getString(R.string.fx_buy_rates), null, false);
		else
			setNewTitleView(getString(R.string.fx_sell_rates), null, false);


		fxRateListView = (ListView) findViewById(R.id.lv_fx_rates);
		FxRatesResponseDTO fxRatesResponse;
		try {
			fxRatesResponse = new FxRatesResponseDTO(ratesResponse);
			fxRateList = GetFxRateList(fxList, fxRatesResponse, transactionType);
			fxRateListView.setAdapter(new FxRatesListAdapter(this, fxRateList));
		} catch (JSONException e) {
			e.printStackTrace();
		}


		screenBlock(false);
	}

	private ArrayList<FxRateItem> GetFxRateList(String[] fxList, FxRatesResponseDTO fxRatesResponse, TransferType transactionType) {

		ArrayList<FxRateItem> tempFxRateList = new ArrayList<>();

		try {
			FxRateItem tempItem;
			Double rate;
			for (int i = 0; i < fxList.length; i++) {
				String code = fxList[i];

				// A buy trade shows each code's sell rate from the response, and any other
				// direction shows its buy rate; the code fills both name fields of the item.
				if (transactionType == TransferType.FxBuy) {
					rate = fxRatesResponse.GetSellRateWithUnit(code);
				} else {
					rate = fxRatesResponse.GetBuyRateWithUnit(code);
				}
				tempItem = new FxRateItem(code, code, rate);
				tempFxRateList.add(tempItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return tempFxRateList;
	}


}
