/*
 * Lists the user's HGS entries and opens HGSDetailsActivity for the one tapped. The list is
 * fetched in the background on every onResume, so it is rebuilt when returning from other screens.
 * The response is parsed into hgsListResponse, then fillHGSContainer inflates one row per entry
 * and tags each row with its entry. A row tap goes through cellSelected, which sends the tagged
 * entry as JSON in the "selectedHGS" extra.
 */
package com.ralvaza.ziraatmobil.activity.payments.mypayments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.HGSListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.HGSListResponsePOJO.HGSList;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class HGSInformationActivity extends BaseActivity
{

	private LinearLayout hgsContainer;
	
	/**
	 * Latest parsed response; fillHGSContainer reads its list, so it must be assigned before that
	 * call.
	 */
	private HGSListResponsePOJO hgsListResponse;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_hgs_informations);
		screenBlock(false);

		hgsContainer = (LinearLayout) findViewById(R.id.ll_hgs_container);
		

	}

	@Override
	protected void onResume()
	{

		// Fetching here rather than in onCreate refreshes the list each time the screen comes back
		// into view, for example after returning from the details screen.
		executeTask(new getHGSListRequestTask());

		super.onResume();
	}

	private class getHGSListRequestTask extends AsyncTask<Void, Void, String>
	{
		@Override
		protected void onPreExecute()
		{
			showLoading();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params)
		{
			String result;

			try
			{
				result = PaymentModel.getHgsList(getContext());
			}
			catch (Exception e)
			{
				// Errors are reported and turned into a JSON error body, so onPostExecute does not
				// get a null from this path.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				result = Util.generateJSONError(e).toString();

			}

			return result;
		}

		@Override
		protected void onPostExecute(String response)
		{
			try
			{

				if (response != null)
				{
					// Only a response that ErrorModel accepts is deserialised; a rejected response
					// leaves the current rows unchanged.
					boolean resp = ErrorModel.handleError(false, new JSONObject(response), getContext(), false);

					if (resp)
					{

						hgsListResponse = new Gson().fromJson(response, HGSListResponsePOJO.class);

						// A null or empty list clears the container and shows a warning.
						if (hgsListResponse.getHGSList() != null && hgsListResponse.getHGSList().size() > 0)
							fillHGSContainer();
						else
						{
							hgsContainer.removeAllViews();
							showErrorDialog(getContext(), getString(R.string.warning), getString(R.string.HGSInformation_emty_info), getAssets());
						}

					}
				}
			}
			catch (JSONException e)
			{
				// A malformed body is routed to ErrorModel, and hideLoading still runs after it.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();
		}
	}

	public void fillHGSContainer() throws JSONException
	{

		// Clearing first keeps rows from piling up, since this runs on every successful resume.
		hgsContainer.removeAllViews();

		for (HGSList listObject : hgsListResponse.getHGSList())
		{
			LayoutInflater inflater = getLayoutInflater();
			RelativeLayout listItem = new RelativeLayout(this);

			listItem = (RelativeLayout) inflater.inflate(R.layout.item_sender_list_child, null);

			// Each row is fixed at 103 dp, converted to pixels for the current screen density.
			int itemHeight = Util.dpToPx(103, this);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
			listItem.setLayoutParams(params);

			TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
			accountName.setText("Plaka No: " + listObject.getPlateNo());
			Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);

			TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
			accountNumber.setText("HGS Etiket no: " + listObject.getLabelNumber());
			Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);

			TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
			TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
			accountBalance.setText(Util.formatMoney(listObject.getBalance().getValue()) + " TRY");
			Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
			Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);

			TextView accountUsableBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
			TextView accountUsableBalanceTxt = (TextView) listItem
					.findViewById(R.id.tv_usable_sender_balance_txt);

			// INVISIBLE rather than GONE keeps the usable-balance space in the shared row layout,
			// which HGS entries leave empty.
			accountUsableBalance.setVisibility(View.INVISIBLE);
			accountUsableBalanceTxt.setVisibility(View.INVISIBLE);

			listItem.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					cellSelected(v);
					// After the details screen is opened, the row tap also triggers the base
					// class's next-button handling.
					onNextPressed();
				}
			});

			// The tag carries the entry to cellSelected, which casts it back to HGSList.
			listItem.setTag(listObject);

			hgsContainer.addView(listItem);

		}

	}

	/**
	 * Serialises the tapped row's entry with Gson, matching the "selectedHGS" extra that
	 * HGSDetailsActivity reads in onCreate.
	 */
	@Override
	public void cellSelected(View selected)
	{
		super.cellSelected(selected);

		Intent nextScreenIntent = new Intent(getContext(), HGSDetailsActivity.class);
		nextScreenIntent.putExtra("selectedHGS", new Gson().toJson((HGSListResponsePOJO.HGSList) selected.getTag()));
		startActivity(nextScreenIntent);

	}

}
