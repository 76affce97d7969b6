/*
 * Shows the biller types fetched from the server and returns the one the user taps to the caller.
 * BillerTypeListTask loads the list in the background, parses it into the public response field
 * and sets an adapter; each row's click listener puts the type's code and name into the result
 * intent and finishes with RESULT_OK. If the load fails, the list stays empty and nothing is
 * returned.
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
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.BillerTypeListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.BillerTypeListResponsePOJO.BillerTypeList;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectionChooseBillerTypeActivity extends BaseActivity {

    private ListView billerTypeListView;
    /**
     * Set only after a successful load; it holds the parsed response whose list backs the adapter.
     */
    public BillerTypeListResponsePOJO BillerTypeListResponsePOJO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNewTitleView(getString(R.string.corporation_type), null, false);

        setContentView(R.layout.act_choose_biller_type);
        screenBlock(false);


        billerTypeListView = (ListView) findViewById(R.id.lv_biller_types);
        
        // The load starts straight away; the list stays empty until onPostExecute sets the
        // adapter.
        executeTask(new BillerTypeListTask());

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    public class BillerTypeListTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = null;
            try {
                response = PaymentModel.PaymentOrderBillerTypeList(getContext());
            } catch (Exception e) {
                // The exception becomes a JSON error string, so onPostExecute checks it the same
                // way as a server reply.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);

                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    // The parse and adapter setup happen only when handleError returns true;
                    // invalid JSON falls to the catch block instead.
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                        BillerTypeListResponsePOJO = new Gson().fromJson(response, BillerTypeListResponsePOJO.class);
                        billerTypeListView.setAdapter(new BillerTypeListAdapter(DirectionChooseBillerTypeActivity.this, BillerTypeListResponsePOJO.getBillerTypeList()));
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                Util.generateJSONError(e).toString();
            }
            // These run on every path, so the loading state is cleared even after an error.
            screenBlock(false);
            hideLoading();
        }
    }

    /**
     * A read-only adapter over the parsed type list; it has no filter, and its rows finish the
     * activity when tapped.
     */
    public class BillerTypeListAdapter extends BaseAdapter {

        private LayoutInflater mLayoutInflater;
        private List<BillerTypeList> mListItems;
        private Context context;

        public BillerTypeListAdapter(Context context, List<BillerTypeList> listItems) {
            this.mListItems = listItems;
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
            TextView billerTypeName = (TextView) view.findViewById(R.id.tv_text);

            Util.changeFontGothamLight(billerTypeName, context, Typeface.NORMAL);

            // get the item at the selected position
            final BillerTypeList billerType = mListItems.get(position);
            // set the views
            billerTypeName.setText(Util.uppercaseFirstChars(billerType.getParParamName()));

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The result carries the type's code as "billerTypeCode" and its name as
                    // "billerTypeName"; finish() then returns them to the caller.
                    Intent i = new Intent();

                    i.putExtra("billerTypeCode", billerType.getParParamCode());
                    i.putExtra("billerTypeName", billerType.getParParamName());

                    setResult(RESULT_OK, i);
                    finish();
                }
            });

            return view;
        }
    }
}
