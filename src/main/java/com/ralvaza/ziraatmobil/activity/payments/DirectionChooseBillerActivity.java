/*
 * Lets the user pick a biller of the type passed in the "billerType" extra, then returns that
 * biller, its description and its order query types to the caller. Three async tasks run as a
 * chain: the biller list load either fills the list or, when exactly one biller comes back,
 * selects it at once; selecting a biller, by tap or automatically, starts the description task,
 * and that task's success starts the query type task, which packs the result intent and finishes
 * with RESULT_OK. The tasks pass data through the activity fields rather than through parameters,
 * so the selection must be set before the description task runs. Pressing back returns
 * RESULT_CANCELED instead.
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
import com.ralvaza.ziraatmobil.dto.responsedto.BillerListResponseDTO.BillerList;
import com.ralvaza.ziraatmobil.dto.responsedto.OrderQueryTypeListResponsePOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectionChooseBillerActivity extends BaseActivity {

    private ListView billerListView;
    private String billerType;
    /**
     * Set either by a row tap or by the single-biller shortcut, then read by
     * GetBillerDescriptionTask and by the result intent; it must be non-null before either of them
     * runs.
     */
    private BillerList selectedBillerListObject;
    /**
     * Filled from the "Description" field of the description response and put unchanged into the
     * result intent.
     */
    private String billerDescription;
    private List<BillerList> billerList;
    /**
     * Holds the parsed query type response only long enough to serialize it back into the
     * "OrderQueryTypeListResponsePOJO" extra.
     */
    private OrderQueryTypeListResponsePOJO OrderQueryTypeListResponsePOJO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_biller);

        setNewTitleView(getString(R.string.corporation_name), null, false);

        billerListView = (ListView) findViewById(R.id.lv_billers);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras, because getExtras() returns null when there are
        // none and the next call would then throw; the value is sent unchanged to the biller list
        // request.
        billerType = extras.getString("billerType");

        getSearchButton().setVisibility(View.VISIBLE);

        getSearchButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openSearchMode(billerListView, true);
            }
        });


        // The list stays empty until this load completes and sets an adapter.
        executeTask(new BillersForBillerTypeTask());

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        // An empty intent with RESULT_CANCELED tells the caller that no biller was chosen.
        setResult(RESULT_CANCELED, i);
        finish();
    }

    public class BillersForBillerTypeTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = null;
            try {
                response = PaymentModel.OrderBillerList(getContext(), billerType);
            } catch (Exception e) {
                // On failure the exception is reported here and also turned into a JSON error
                // string, so onPostExecute gets a body shaped like a server reply and runs its
                // usual checks on it.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);

                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    // Parsing goes ahead only when handleError returns true for the response;
                    // otherwise nothing is shown and the list stays empty.
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                        BillerListResponseDTO responseObject = new Gson().fromJson(response, BillerListResponseDTO.class);
                        billerList = responseObject.getBillerList();

                        // With one biller the list is skipped: for example, a response holding a
                        // single biller starts the description request at once. A response with
                        // zero billers gives an adapter with no rows.
                        if(billerList.size() == 1) {
                        	selectedBillerListObject = billerList.get(0);
                        	executeTask(new GetBillerDescriptionTask());
                        } else {
	                        billerListView.setAdapter(new BillerListAdapter(DirectionChooseBillerActivity.this, billerList));
                        }
                    }
                }
            } catch (JSONException e) {
                // A body that is not valid JSON ends up here; it is reported and the chain stops.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                Util.generateJSONError(e).toString();
            }
            // These run on every path, including errors, so the screen never stays blocked.
            screenBlock(false);
            hideLoading();
        }
    }

    public class GetBillerDescriptionTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = null;
            try {
                response = PaymentModel.GetBillerDescription(getContext(), selectedBillerListObject);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);

                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                        // getString throws a JSONException when "Description" is missing; the
                        // catch below reports it and the query type task is never started.
                        billerDescription = (new JSONObject(response)).getString("Description");
                        // The biller codes are cast to int when the task is built, so the request
                        // uses the values held at this moment.
                        executeTask(new OrderQueryTypeListTask((int)selectedBillerListObject.getBillerCode(), (int)selectedBillerListObject.getBillerSubCode()));
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                Util.generateJSONError(e).toString();
            }
            screenBlock(false);
            hideLoading();
        }
    }

    public class OrderQueryTypeListTask extends AsyncTask<Void, Void, String> {
		/**
		 * Fixed by the constructor and read in doInBackground, so the background thread never
		 * touches selectedBillerListObject.
		 */
		int BillerCode;
		int BillerSubCode;
        @Override
        protected void onPreExecute() {
            showLoading();
        }

		public OrderQueryTypeListTask(int billerCode, int billerSubCode) {
			BillerCode = billerCode;
			BillerSubCode = billerSubCode;
			
		}

        @Override
        protected String doInBackground(Void... params) {
            String response = null;
            try {
                response = PaymentModel.OrderQueryTypeList(getContext(), BillerCode, BillerSubCode);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);

                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

                        OrderQueryTypeListResponsePOJO = new Gson().fromJson(response, OrderQueryTypeListResponsePOJO.class);
                        
                    	// The result carries the biller as JSON, its biller code as a string, the
                    	// query types as JSON and the description; finish() then hands it to the
                    	// caller.
                    	Intent i = new Intent();

                    	i.putExtra("selectedBiller", new Gson().toJson(selectedBillerListObject));
                    	i.putExtra("billerTypeCode", String.valueOf(selectedBillerListObject.getBillerCode()));
                    	i.putExtra("OrderQueryTypeListResponsePOJO", new Gson().toJson(OrderQueryTypeListResponsePOJO));
                    	i.putExtra("billerDescription", billerDescription);

                    	setResult(RESULT_OK, i);
                    	finish();
                        
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                Util.generateJSONError(e).toString();
            }
            screenBlock(false);
            hideLoading();
            
            
        }
    }

    /**
     * Keeps two lists: allItems is the full list and mListItems is the visible one; the filter
     * builds a new visible list from allItems, and each row tap starts the description task for
     * that row's biller.
     */
    public class BillerListAdapter extends BaseAdapter implements Filterable {

        private LayoutInflater mLayoutInflater;
        private List<BillerList> mListItems;

        private List<BillerList> allItems;

        private Context context;

        public BillerListAdapter(Context context, List<BillerList> listItems) {
            this.mListItems = listItems;
            // Both start as the same list; filtering only replaces mListItems, so allItems keeps
            // every biller for later searches.
            this.allItems = listItems;
            this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call; convertView is not reused.
            View view = mLayoutInflater.inflate(R.layout.item_simple, parent, false);
            // get a reference to the views in item layout
            TextView billerName = (TextView) view.findViewById(R.id.tv_text);

            Util.changeFontGothamLight(billerName, context, Typeface.NORMAL);

            // get the item at the selected position
            final BillerList billerListObject = mListItems.get(position);
            // set the views
            
            if (billerListObject.getBillerSubNick() != null) {
            	// When a sub-nick exists, it is shown after the biller name, separated by a space.
            	billerName.setText(Util.uppercaseFirstChars(billerListObject.getBillerName()) + " " + Util.uppercaseFirstChars(billerListObject.getBillerSubNick()));
            } else {
            	billerName.setText(Util.uppercaseFirstChars(billerListObject.getBillerName()));

            }

            view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The selection is stored before the task starts, because the description and
					// query type tasks read it from this field.
					selectedBillerListObject = billerListObject;
					executeTask(new GetBillerDescriptionTask());
				}
			});

            return view;
        }

        @Override
        public Filter getFilter() {
            Filter f = new Filter() {
                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The filtered list becomes the visible one, and getCount and getView then use
                    // it.
                    mListItems = (List<BillerList>) results.values; // has the filtered values
                    notifyDataSetChanged(); // notifies the data with new filtered values
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults(); // Holds the results of a filtering operation in values
                    List<BillerList> filteredArrayNames = new ArrayList<BillerList>();

                    constraint = constraint.toString().toLowerCase(Util.getTRLocale());

                    for (BillerList billerList : allItems) {

                        String billerListObjectName = billerList.getBillerName().toLowerCase(Util.getTRLocale());
                        // Only the biller name is searched, not the sub-nick; an empty search text
                        // matches every biller, since every string contains the empty string.
                        if (billerListObjectName.contains(constraint.toString())) {
                            filteredArrayNames.add(billerList);
                        }
                    }

                    results.count = filteredArrayNames.size();
                    results.values = filteredArrayNames;

                    return results;
                }
            };

            return f;

        }
    }
}
