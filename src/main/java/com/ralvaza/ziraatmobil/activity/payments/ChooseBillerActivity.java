/*
 * Lists the billers of one biller type and returns the biller the user picks, along with its
 * screen field definitions. onCreate reads the "billerType" extra and starts
 * BillersForBillerTypeTask to load the list. If the list has exactly one biller, that biller is
 * selected at once; otherwise the list goes into BillerListAdapter, which the search button can
 * filter by name. Selecting a biller runs BillerScreenFieldsTask. That task loads the biller's
 * fields and fetches a parameter list for each field of type "C". It then finishes with RESULT_OK
 * and three extras. Back press finishes with RESULT_CANCELED.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.BillerListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BillerScreenFieldsListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.ParameterListResponseDTO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseBillerActivity extends BaseActivity {
	
	private String billerType;
	private ListView billerListView;
	/**
	 * Filled by BillersForBillerTypeTask; null until that task's response passes the error check.
	 */
	private List<BillerListResponseDTO.BillerList> billerList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_choose_biller);
		setNewTitleView(getString(R.string.billers), null, false);
		billerListView = (ListView)findViewById(R.id.lv_billers);
		// getExtras() must not be null here, so callers have to start this activity with the
		// "billerType" extra.
		billerType = getIntent().getExtras().getString("billerType");
		executeTask(new BillersForBillerTypeTask());
		getSearchButton().setVisibility(View.VISIBLE);
		getSearchButton().setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			openSearchMode(billerListView, true);
		}
		});
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public void onBackPressed() {
		// Back always reports RESULT_CANCELED, with an empty intent, so the caller can tell that
		// no biller was chosen.
		Intent intent = new Intent();
		setResult(RESULT_CANCELED, intent);
		finish();
	}
	
	/**
	 * Keeps two references: mListItems is what the list shows, and allItems stays the full list.
	 * Each filter pass therefore searches from the full list, not from the previous result.
	 */
	public class BillerListAdapter extends BaseAdapter implements Filterable{
		
		private List<BillerListResponseDTO.BillerList> mListItems;
		private List<BillerListResponseDTO.BillerList> allItems;
		private LayoutInflater mLayoutInflater;
		private Context context;
		
		public BillerListAdapter(Context context, List<BillerListResponseDTO.BillerList> listItems) {
			mListItems = listItems;
			allItems = listItems;
			mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.context = context;
		}
		
		@Override
		public int getCount() {
			return mListItems.size();
		}

		@Override
		public JSONObject getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A new row is inflated on every call and the recycled view is ignored, so each row
			// gets its own click listener bound to its biller.
			View itemView = mLayoutInflater.inflate(R.layout.item_simple, parent, false);
			TextView text = (TextView)itemView.findViewById(R.id.tv_text);
			Util.changeFontGothamLight(text, context, Typeface.NORMAL);
			final BillerListResponseDTO.BillerList billerListObject = mListItems.get(position);
			// A biller with a sub nickname shows as "Name Subnick", each part with first letters
			// uppercased; without one, only the name is shown.
			if(billerListObject.getBillerSubNick() != null){
				text.setText(Util.uppercaseFirstChars(billerListObject.getBillerName()) + " " + Util.uppercaseFirstChars(billerListObject.getBillerSubNick()));
			}else{
				text.setText(Util.uppercaseFirstChars(billerListObject.getBillerName()));
			}
			
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping a row does not return at once; it loads the biller's screen fields
					// first, and only a successful load finishes the activity.
					executeTask(new BillerScreenFieldsTask(billerListObject));
				}
			});
			return itemView;
		}

		@Override
		public Filter getFilter() {
			Filter filter = new Filter() {
				
				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {					
					// Swaps in the filtered list; allItems is untouched, so clearing the search
					// text (an empty constraint, which every name contains) shows all billers
					// again.
					mListItems = (List<BillerListResponseDTO.BillerList>) results.values; 
					notifyDataSetChanged();
				}
				
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults results = new FilterResults(); 
					List<BillerListResponseDTO.BillerList> filteredArrayNames = new ArrayList<BillerListResponseDTO.BillerList>();
					// Both the query and each name are lowercased with the same locale from
					// Util.getTRLocale, so matching ignores case. Only getBillerName is searched,
					// not the sub nickname.
					constraint = constraint.toString().toLowerCase(Util.getTRLocale());
					for (BillerListResponseDTO.BillerList biller : allItems) { 
						if (biller.getBillerName().toLowerCase(Util.getTRLocale()).contains(constraint.toString())){  
							filteredArrayNames.add(biller); 
						}
					} 
					results.count = filteredArrayNames.size(); 
					results.values = filteredArrayNames;
					return results; 
				}
			}; 
			return filter;
		}
	}
	
	public class BillersForBillerTypeTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			String response;
			try {
				// On failure the error is handled here and also returned as a JSON error string,
				// so onPostExecute still parses a JSON text and runs it through handleError.
				response = PaymentModel.getBillerList(getContext(), billerType);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}
		
		@Override
		protected void onPostExecute(final String response) {
			try {
				if (response != null) {
					JSONObject temp = new JSONObject(response);
					boolean controlState = ErrorModel.handleError(false, temp, getContext(), false);
					if(controlState){
						BillerListResponseDTO responseObject = new Gson().fromJson(response, BillerListResponseDTO.class);
						billerList = responseObject.getBillerList();
						// Exactly one biller skips the list and goes straight to loading its
						// fields; zero billers set an empty adapter.
						if(billerList.size() == 1){
							executeTask(new BillerScreenFieldsTask(billerList.get(0)));
						}else{
							billerListView.setAdapter(new BillerListAdapter(ChooseBillerActivity.this, billerList));
						}
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				Util.generateJSONError(e).toString();
			}
			// Unblocks the screen and hides loading on every path, including a failed check or a
			// JSON parse error.
			screenBlock(false);
			hideLoading();
		}
	}
	
	public class BillerScreenFieldsTask extends AsyncTask<Void, Void, String> {
		
		/**
		 * The biller whose fields are loaded; it is serialized into the result intent on success.
		 */
		private BillerListResponseDTO.BillerList billerListObject;

		public BillerScreenFieldsTask(BillerListResponseDTO.BillerList billerListObject) {
			this.billerListObject = billerListObject;
		}
		
		@Override
		protected void onPreExecute() {
			showLoading();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			String response;
			try {
				// The biller and sub codes are cast to int before being sent.
				response = PaymentModel.getBillerScreenFieldList(getContext(), (int)billerListObject.getBillerCode(), (int)billerListObject.getBillerSubCode());
				BillerScreenFieldsListResponseDTO billerScreenFieldsResponse = new Gson().fromJson(response, BillerScreenFieldsListResponseDTO.class);
				if(billerScreenFieldsResponse.getBillerScreenFieldsList() != null) {
					for(BillerScreenFieldsListResponseDTO.BillerScreenFieldsList listObj : billerScreenFieldsResponse.getBillerScreenFieldsList()) {
						// Only fields of type "C" get a parameter list, which is fetched, parsed
						// and attached to that field object before the whole DTO is re-serialized.
						if(listObj.getFieldType().equals("C")) {
							response = PaymentModel.getParameterList(getContext(), listObj.getParameter());
							ParameterListResponseDTO parameterListResponseDTO = new Gson().fromJson(response, ParameterListResponseDTO.class);
							listObj.setParameterListResponseDTO(parameterListResponseDTO);
						}
					}						
				}
				// The returned string is the re-serialized DTO, not the raw server response, so
				// the parameter lists attached above travel with it.
				response = new Gson().toJson(billerScreenFieldsResponse);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}
		
		@Override
		protected void onPostExecute(final String response) {
			try {
				if (response != null) {
					JSONObject temp = new JSONObject(response);
					boolean controlState = ErrorModel.handleError(false, temp, getContext(), false);
					if(controlState){
						Intent intent = new Intent();
						intent.putExtra("selectedBiller", new Gson().toJson(billerListObject));
						// The "billerTypeCode" extra carries this biller's getBillerCode value as
						// a string.
						intent.putExtra("billerTypeCode", String.valueOf(billerListObject.getBillerCode()));
						intent.putExtra("billerScreenFieldsResponse", response);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				Util.generateJSONError(e).toString();
			}
			hideLoading();
		}
	}
}
