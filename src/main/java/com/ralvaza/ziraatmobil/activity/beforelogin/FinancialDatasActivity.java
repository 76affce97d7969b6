/*
 * Shows pre-login financial data in two tabs: one list from the ralvaza data service and one of
 * market values, each filled from JSON rows. onCreate builds the tabs and starts a chain of four
 * AsyncTasks: a ralvaza token request, the ralvaza data request, a market token request and the
 * market data request. Each task's onPostExecute starts the next only on success, so the order is
 * fixed; tokens are kept in fields that the following data task reads. A refresh clears the lists
 * and adapters and re-enters the chain at the ralvaza data step, so the market token is fetched
 * again on every refresh.
 */
package com.ralvaza.ziraatmobil.activity.beforelogin;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.MarketDatasResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.RalvazaDatasResponseDTO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PreLoginModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinancialDatasActivity extends BaseActivity
{
	/**
	 * Starts empty and is replaced by the DTO's list after a successful data step.
	 * RalvazaVeriAdaptor copies it when built, so it needs a new adapter to show changes.
	 */
	private List<JSONObject> ralvazaDataList;
	/**
	 * Replaced alongside ralvazaDataList; RalvazaFundAdaptor reads this field at each call instead
	 * of copying it.
	 */
	private List<JSONObject> ralvazaFundList;
	/**
	 * MarketVeriAdaptor reads this field live on every getCount and getView, so whatever list it
	 * holds at draw time is what the market tab shows.
	 */
	private List<JSONObject> marketList;
	public JSONArray jsonarrRalvaza;

	private RalvazaVeriAdaptor ralvazaAdaptor;
	private MarketVeriAdaptor marketAdaptor;

	/**
	 * Null until the first token step succeeds, then kept for the activity's life and reused by
	 * every refresh.
	 */
	private String ralvazaDataSessionToken;
	/**
	 * Overwritten each time the market token step succeeds, which happens once per load or
	 * refresh.
	 */
	private String marketDataSessionToken;

	private RalvazaDatasResponseDTO ralvazaDatasResponse;
	private MarketDatasResponseDTO marketDaResponse;

	private ListView listviewRalvazaVeri;
	private ListView listviewMarketVeri;

	private TextView updateTime;
	private TextView updateTimeRalvazaData;

	/**
	 * The lists start empty, not null, so clear() in onNextPressed and the adapters work before
	 * any response has arrived.
	 */
	public FinancialDatasActivity()
	{
		ralvazaDataList = new ArrayList<JSONObject>();
		ralvazaFundList = new ArrayList<JSONObject>();
		marketList = new ArrayList<JSONObject>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Blocked before any data exists; each task's onPostExecute unblocks it and blocks again
		// only when it starts the next task.
		screenBlock(true);
		setContentView(R.layout.act_financial_data);

		setNewTitleView(getString(R.string.financial_datas_title), null, false);
		setNextButtonText(getString(R.string.financial_datas_refresh));
		setNextButtonActive();

		Util.changeFonts((ViewGroup)findViewById(android.R.id.content), FinancialDatasActivity.this, Typeface.NORMAL);

		listviewRalvazaVeri = (ListView) findViewById(R.id.listviewRalvazaVeri);
		listviewMarketVeri = (ListView) findViewById(R.id.listviewMarketVeri);

		updateTime = (TextView) findViewById(R.id.tv_refresh_date);
		Util.changeFontGothamBook(updateTime, getContext(), Typeface.NORMAL);
		
		updateTimeRalvazaData = (TextView) findViewById(R.id.tv_refresh_date_ziraatdata);
		Util.changeFontGothamBook(updateTimeRalvazaData, getContext(), Typeface.NORMAL);

		// setup() is required before addTab when a TabHost is found by id instead of being hosted
		// by a TabActivity.
		TabHost tabs = (TabHost) findViewById(R.id.tabhost);
		tabs.setup();

		TabHost.TabSpec spec = tabs.newTabSpec("tag1");
		spec.setContent(R.id.ll_ralvaza_datas); // Action: 1. Tab starts here...
		spec.setIndicator(getString(R.string.financial_datas_firsttab));
		tabs.addTab(spec);

		spec = tabs.newTabSpec("tag2");
		spec.setContent(R.id.ll_market_datas); // Action: 2. Tab starts here...
		spec.setIndicator(getString(R.string.financial_datas_secondtab));
		tabs.addTab(spec);

		// Both styling calls walk the tab widget's current children, so they must come after both
		// addTab calls or the later tab would stay unstyled.
		initTabsAppearance(tabs.getTabWidget());
		setTabColor(tabs);

		executeTask(new GetRalvazaDataSessionTokenRequestTask());
	}

	/**
	 * Gives every indicator view present at call time the same background drawable; tabs added
	 * later are not covered.
	 */
	private void initTabsAppearance(TabWidget tabWidget)
	{
		for (int i = 0; i < tabWidget.getChildCount(); i++)
		{
			tabWidget.getChildAt(
					i).setBackgroundResource(R.drawable.zzapptheme_tab_indicator_holo);
		}
	}

	/**
	 * Finds each tab's title TextView through android.R.id.title, keeps its case on API 14 and
	 * above or centers it on older versions, then sets a light gray 16sp text.
	 */
	@SuppressLint("NewApi")
	public void setTabColor(TabHost tabhost)
	{
		// One LayoutParams instance is shared by every title on older versions; it only wraps
		// content and centers in the parent.
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		rllp.addRule(RelativeLayout.CENTER_IN_PARENT);

		for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++)
		{
			TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);

			// Older Android versions cannot switch off all caps, so the title is centered instead
			if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				tv.setAllCaps(false);
			else
				tv.setLayoutParams(rllp);

			tv.setTextColor(this.getResources().getColor(R.color.gray_for_text_light));

			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
	}

	/**
	 * Performs a GET on the URL and joins the body lines without separators, so "a\nb" comes back
	 * as "ab". Any status other than 200 yields an empty string; connection failures surface as
	 * IOException.
	 */
	private String getResponseText(String stringUrl) throws IOException
	{
		StringBuilder response = new StringBuilder();

		URL url = new URL(stringUrl);
		HttpURLConnection httpconn = (HttpURLConnection) url.openConnection();
		// getResponseCode sends the request, so no separate connect call is needed.
		if (httpconn.getResponseCode() == HttpURLConnection.HTTP_OK)
		{
			BufferedReader input = new BufferedReader(new InputStreamReader(httpconn.getInputStream()), 8192);
			String strLine = null;

			while ((strLine = input.readLine()) != null)
			{
				response.append(strLine);
			}

			input.close();
		}

		return response.toString();
	}

	/**
	 * Refresh: adapters are detached before the lists are cleared, so no ListView stays bound to
	 * an adapter whose backing list shrinks without a notifyDataSetChanged call.
	 */
	@Override
	protected void onNextPressed()
	{
		super.onNextPressed();
		screenBlock(true);
		
		listviewRalvazaVeri.setAdapter(null);
		listviewMarketVeri.setAdapter(null);
		
		ralvazaDataList.clear();
		ralvazaFundList.clear();
		marketList.clear();
		
		// A refresh starts at the data step and reuses the stored ralvazaDataSessionToken instead
		// of requesting a new token.
		executeTask(new GetRalvazaDatasRequestTask());
	}

	/**
	 * Shows one caption row followed by the copied data rows, so three entries give four rows with
	 * the caption at position 0.
	 */
	private class RalvazaVeriAdaptor extends BaseAdapter
	{
		public JSONArray jsonarrwithBuySell;

		/**
		 * The rows are copied into this adapter when it is built, so later changes to
		 * ralvazaDataList only show after a new adapter is set. A caption row is put first only
		 * when the list has entries; an empty list gives a count of zero.
		 */
		public RalvazaVeriAdaptor()
		{
			jsonarrwithBuySell = new JSONArray();
			// Only used to tell the first iteration apart so the caption is inserted exactly once.
			int itr = 0;
			try
			{
				for (JSONObject obj : ralvazaDataList)
				{
					// Header row with the buy/sell captions
					if (itr == 0)
					{
						JSONObject captionRow = new JSONObject();
						captionRow.put("Name", "");
						captionRow.put("ValueBuy", "Alış");
						captionRow.put("ValueSell", "Satış");
						jsonarrwithBuySell.put(captionRow);
					}
					jsonarrwithBuySell.put(obj);
					itr++;

				}
			}
			catch (JSONException e)
			{
				// Rows put before the failure stay in the array, so the list may show a partial
				// set.
				e.printStackTrace();
			}
		}

		@Override
		public int getCount()
		{
			return jsonarrwithBuySell.length();
		}

		@Override
		public Object getItem(int position)
		{
			// An out-of-range position makes getJSONObject throw; the exception is caught and null
			// is returned.
			JSONObject obj = null;

			try
			{
				obj = jsonarrwithBuySell.getJSONObject(position);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			return obj;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Recycled rows are reused, so every TextView is set again below to overwrite the
			// previous row's text.
			if (convertView == null)
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_ziraatdata, parent, false);

			TextView textViewName, textViewBuy, textViewSell;
			try
			{
				JSONObject jsonobj = jsonarrwithBuySell.getJSONObject(position);
				textViewName = (TextView) convertView.findViewById(R.id.txtviewnameziraat);
				Util.changeFontGothamBook(textViewName, getContext(), Typeface.NORMAL);
				textViewName.setText(jsonobj.getString("Name"));
				textViewBuy = (TextView) convertView.findViewById(R.id.txtviewbuyziraat);
				Util.changeFontGothamBook(textViewBuy, getContext(), Typeface.NORMAL);
				textViewSell = (TextView) convertView.findViewById(R.id.txtviewsellziraat);
				Util.changeFontGothamBook(textViewSell, getContext(), Typeface.NORMAL);
				// The caption row is shown as is; data rows keep only the text before the first
				// space, e.g. "34,12 TL" shows as "34,12".
				if (position == 0)
				{
					textViewBuy.setText(jsonobj.getString("ValueBuy"));
					textViewSell.setText(jsonobj.getString("ValueSell"));
				}
				else
				{
					textViewBuy.setText(jsonobj.getString("ValueBuy").split(" ")[0]);
					textViewSell.setText(jsonobj.getString("ValueSell").split(" ")[0]);
				}

			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			return convertView;
		}
	}

	/**
	 * Uses the same row layout as the data tab but hides the buy column and shows ValueSell
	 * unsplit. INVISIBLE, not GONE, keeps the column's space so the sell text stays aligned with
	 * the other tab.
	 */
	private class RalvazaFundAdaptor extends BaseAdapter
	{
		public RalvazaFundAdaptor()
		{

		}

		@Override
		public int getCount()
		{
			return ralvazaFundList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return ralvazaFundList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_ziraatdata, parent, false);

			TextView textViewName, textViewBuy, textViewSell;
			try
			{
				JSONObject jsonobj = ralvazaFundList.get(position);
				textViewName = (TextView) convertView.findViewById(R.id.txtviewnameziraat);
				Util.changeFontGothamBook(textViewName, getContext(), Typeface.NORMAL);
				textViewName.setText(jsonobj.getString("Name"));
				textViewBuy = (TextView) convertView.findViewById(R.id.txtviewbuyziraat);
				Util.changeFontGothamBook(textViewBuy, getContext(), Typeface.NORMAL);
				textViewSell = (TextView) convertView.findViewById(R.id.txtviewsellziraat);
				Util.changeFontGothamBook(textViewSell, getContext(), Typeface.NORMAL);
				textViewBuy.setVisibility(View.INVISIBLE);
				textViewSell.setText(jsonobj.getString("ValueSell"));

			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			return convertView;
		}
	}

	/**
	 * Has no caption row: position maps directly to marketList, whose field is read at every call.
	 */
	private class MarketVeriAdaptor extends BaseAdapter
	{
		public MarketVeriAdaptor()
		{
		}

		@Override
		public int getCount()
		{
			return marketList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return marketList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_marketdata, parent, false);

			TextView textViewName, textViewValue;
			ImageView imgView;
			try
			{
				JSONObject jsonobj = marketList.get(position);
				textViewName = (TextView) convertView.findViewById(R.id.txtviewnamepiyasa);
				Util.changeFontGothamBook(textViewName, getContext(), Typeface.NORMAL);
				// Only this exact name is swapped for a display label; all others are shown as
				// received.
				if (jsonobj.getString("Name").equals("İMKB 100"))
					textViewName.setText("BIST 100");
				else
					textViewName.setText(jsonobj.getString("Name"));

				imgView = (ImageView) convertView.findViewById(R.id.imgpiyasaverileri);
				// Icon chosen from String.compareTo against "0": "0" gives 0, a string whose first
				// character is '1' gives 1 and '2' gives 2, since the result is the character
				// difference. "0.5" shares the prefix and gives the length difference 3, and "-1"
				// gives '-'-'0' = -3; both fall to the last branch.
				if (jsonobj.getString("Difference").compareTo("0") == 0)
					imgView.setImageResource(R.drawable.welcome_ico_finansalveriler_artmis);
				else if (jsonobj.getString("Difference").compareTo("0") == 1)
					imgView.setImageResource(R.drawable.welcome_ico_finansalveriler_eksilmis);
				else if (jsonobj.getString("Difference").compareTo("0") == 2)
					imgView.setImageResource(R.drawable.welcome_ico_finansalveriler_sabit);
				else
					imgView.setImageResource(Integer.MIN_VALUE);

				textViewValue = (TextView) convertView.findViewById(R.id.txtviewvaluepiyasa);
				Util.changeFontGothamBook(textViewValue, getContext(), Typeface.NORMAL);
				// Keeps only the part before the first space, as in the ralvaza rows.
				textViewValue.setText(jsonobj.getString("Value").split(" ")[0]);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			return convertView;
		}
	}

	/**
	 * First step of the initial load: asks for the ralvaza data with step 0 and no token, then
	 * stores the returned session token.
	 */
	private class GetRalvazaDataSessionTokenRequestTask extends AsyncTask<Void, Void, String>
	{
		@Override
		protected void onPreExecute()
		{
			showLoading();
		}

		@Override
		protected String doInBackground(Void... arg0)
		{
			String response = null;

			try
			{
				// Any exception becomes a null response, which ends the chain in onPostExecute.
				response = PreLoginModel.getRalvazaDatas(FinancialDatasActivity.this, 0, null /*empty session token*/);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String response)
		{
			screenBlock(false);
			// When the response is null, nothing more is requested and only the loading indicator
			// is hidden with the screen unblocked.
			if(response != null)
        	{
        		try 
        		{
					// Unlike the data steps, the raw response is not passed to ErrorModel first;
					// only a parse failure is reported.
					ralvazaDatasResponse = new RalvazaDatasResponseDTO(response);

					if (ralvazaDatasResponse.isSuccess())
					{
						// The token is read through the class, not through the ralvazaDatasResponse
						// instance.
						ralvazaDataSessionToken = RalvazaDatasResponseDTO.getSessionToken();

						// Re-blocked only because another request is about to start; on failure
						// the screen stays unblocked.
						screenBlock(true);
						executeTask(new GetRalvazaDatasRequestTask());
					}
				}
        		catch (JSONException e)
				{
					ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
				}
        	}
    		
    		hideLoading();
		}
	}

	/**
	 * Second step, and the entry point for refresh: sends step 1 with the stored token and fills
	 * the ralvaza tab.
	 */
	private class GetRalvazaDatasRequestTask extends AsyncTask<Void, Void, String>
	{
		@Override
		protected void onPreExecute()
		{
			showLoading();
		}

		@Override
		protected String doInBackground(Void... arg0)
		{
			String response = null;

			try
			{
				response = PreLoginModel.getRalvazaDatas(FinancialDatasActivity.this, 1, ralvazaDataSessionToken);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String response)
		{
			try
			{
				// Unblocked first so every exit path leaves the screen usable unless the next task
				// is started.
				screenBlock(false);
				if (response != null)
				{
					// Proceeds only when ErrorModel accepts the response; a non-JSON body throws
					// here and is reported by the outer catch.
					if (ErrorModel.handleError(false, new JSONObject(response), getContext(),false))
					{
						try
						{
							ralvazaDatasResponse = new RalvazaDatasResponseDTO(response);

							if (ralvazaDatasResponse.isSuccess())
							{
								// The list fields are replaced by the DTO's lists rather than
								// filled, so earlier list objects are no longer used.
								ralvazaDataList = ralvazaDatasResponse.getRalvazaDataList();
								ralvazaFundList = ralvazaDatasResponse.getRalvazaFundList();

								// A new adapter is needed because RalvazaVeriAdaptor copies
								// ralvazaDataList when constructed.
								ralvazaAdaptor = new RalvazaVeriAdaptor();
								listviewRalvazaVeri.setAdapter(ralvazaAdaptor);

								updateTimeRalvazaData.setText(ralvazaDatasResponse.getUpdateTime());

								screenBlock(true);
								// Market loading starts only after ralvaza data succeeded, so a
								// ralvaza failure leaves the market tab empty too.
								executeTask(new GetMarketDataSessionTokenRequestTask());
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
				}
			}
			catch (JSONException e)
			{
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
		

			hideLoading();
		}
	}

	/**
	 * Third step: requests a fresh market token with step 0 and no token. It follows each
	 * successful ralvaza data step, including on refresh.
	 */
	private class GetMarketDataSessionTokenRequestTask extends AsyncTask<Void, Void, String>
	{
		@Override
		protected void onPreExecute()
		{
			showLoading();
		}

		@Override
		protected String doInBackground(Void... arg0)
		{
			String response = null;

			try
			{
				response = PreLoginModel.getMarketDatas(FinancialDatasActivity.this, 0, null /*empty session token*/);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String response)
		{
			screenBlock(false);
			// When the response is null, nothing more is requested and only the loading indicator
			// is hidden with the screen unblocked.
			if(response != null)
        	{
        		try 
        		{
					marketDaResponse = new MarketDatasResponseDTO(response);

					if (marketDaResponse.isSuccess())
					{
						marketDataSessionToken = MarketDatasResponseDTO.getSessionToken();

						GetMarketDatasRequestTask marketDatasRequestTask = new GetMarketDatasRequestTask();
						screenBlock(true);
						executeTask(marketDatasRequestTask);
					}
				}
        		catch (JSONException e)
				{
					// A parse failure here is only printed and ends the chain without a message to
					// the user.
					e.printStackTrace();
				}
        	}
    		
    		hideLoading();
		}
	}

	/**
	 * Last step: sends step 1 with the market token and fills the market tab.
	 */
	private class GetMarketDatasRequestTask extends AsyncTask<Void, Void, String>
	{
		@Override
		protected void onPreExecute()
		{
			showLoading();
		}

		@Override
		protected String doInBackground(Void... arg0)
		{
			String response = null;

			try
			{
				response = PreLoginModel.getMarketDatas(FinancialDatasActivity.this, 1, marketDataSessionToken);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String response)
		{
			
			try
			{
				screenBlock(false);
				if (response != null)
				{
					if (ErrorModel.handleError(false, new JSONObject(response), getContext(),false))
					{
						try
						{
							marketDaResponse = new MarketDatasResponseDTO(response);

							if (marketDaResponse.isSuccess())
							{
								// MarketVeriAdaptor reads this field, so the new list is what the
								// adapter below displays.
								marketList = marketDaResponse.getMarketList();

								// The update time comes from the first market entry, so it is set
								// only when there is at least one entry.
								if (!marketList.isEmpty())
									updateTime.setText(MarketDatasResponseDTO.getUpdateTime(marketList.get(0)));

								marketAdaptor = new MarketVeriAdaptor();
								listviewMarketVeri.setAdapter(marketAdaptor);
								
								// The screen, blocked in onCreate and onNextPressed, is unblocked
								// whenever a step ends the chain, including here after the last step.
								screenBlock(false);
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
				}
			}
			catch (JSONException e)
			{
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}


			// Runs on every path, so the loading indicator from onPreExecute is always hidden once
			// this task ends.
			hideLoading();
		}
	}
}
