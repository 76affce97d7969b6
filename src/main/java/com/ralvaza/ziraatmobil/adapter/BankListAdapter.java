/*
 * Shows banks, held as JSON objects, as a searchable list and returns the tapped bank to the
 * activity that opened the hosting screen. getView binds the name and keeps the code and id on a
 * ViewHolder stored as the row's tag. The click handler reads that holder, sets an OK result
 * carrying name, code and id, and finishes the hosting BaseActivity. The Filter matches the query
 * against code or name over the full constructor list and swaps the matches into mListItems.
 */
package com.ralvaza.ziraatmobil.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.BankListResponseDTO;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BankListAdapter extends BaseAdapter implements Filterable{

    /**
     * Rows currently shown, replaced by each filter result; allItems keeps the constructor's list
     * for every search.
     */
    private List<JSONObject> mListItems;
    private LayoutInflater mLayoutInflater;
    private BankListResponseDTO bankListResponse;
    private Context context;
    private List<JSONObject> allItems;

    public BankListAdapter(Context context, List<JSONObject>list, BankListResponseDTO bankListResponse) {
        mListItems = list;
        allItems = mListItems;
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.bankListResponse = bankListResponse;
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

        ViewHolder holder;

        if(convertView == null){
            holder = new ViewHolder();
            // Inflated against the parent with attachToRoot false, so the row gets the parent's
            // layout params but the list adds the view itself.
            convertView = mLayoutInflater.inflate(R.layout.item_bank, parent, false);
            holder.bankName = (TextView) convertView.findViewById(R.id.tv_bank_name);
            Util.changeFontGothamLight(holder.bankName, context, Typeface.NORMAL);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        JSONObject dto = mListItems.get(position);

        if(dto != null) {
            // Each field has its own try block, so one missing field does not stop the others. A
            // failure is ignored, and the holder keeps the value from the row's last use, or 0 for
            // the id in a new holder.
            try {
                holder.bankCode = bankListResponse.getBankCode(dto);
            } catch (JSONException e) {

            }

            try {
                holder.bankName.setText(bankListResponse.getBankName(dto));
            } catch (JSONException e) {

            }

            try {
                holder.bankIdTag = Integer.valueOf(bankListResponse.getBankId(dto));
            } catch (JSONException e) {

            }
        }

        // The listener reads the holder from the clicked view's tag, so it returns the bank last
        // bound to that row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder holder = (ViewHolder) v.getTag();
                // The context must be a BaseActivity; any other context makes this cast throw when
                // a row is tapped.
                BaseActivity chosenBankActivity = ((BaseActivity)context);

                Intent intent = new Intent();

                chosenBankActivity.setResult(Activity.RESULT_OK, intent);

                // The name is taken from the TextView, so the caller gets the text as displayed.
                intent.putExtra("bankName", holder.bankName.getText().toString());
                intent.putExtra("bankCode",holder.bankCode);
                intent.putExtra("bankId",holder.bankIdTag);
                chosenBankActivity.finish();
                // Plays the left_in/right_out transition as the screen closes.
                chosenBankActivity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });



        return convertView;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mListItems = (List<JSONObject>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                List<JSONObject> FilteredArrayNames = new ArrayList<JSONObject>();



                // The query is lowercased once, and each bank's code and name are lowercased with
                // the same locale. With the query "00", every bank whose code contains "00"
                // anywhere is kept.
                constraint = constraint.toString().toLowerCase(Util.getTRLocale());
                for (JSONObject bank : allItems) {
                    try {
                        // If reading the code or name throws, the remaining checks are skipped and
                        // the bank is left out, even for an empty query.
                        if (bankListResponse.getBankCode(bank).toLowerCase(Util.getTRLocale()).contains(constraint.toString())
                                || bankListResponse.getBankName(bank).toLowerCase(Util.getTRLocale()).contains(constraint.toString())
                                || constraint.equals("")) {
                            FilteredArrayNames.add(bank);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                results.count = FilteredArrayNames.size();
                results.values = FilteredArrayNames;

                return results;
            }
        };

        return filter;
    }

    /**
     * Holder kept as the row's tag; code and id are stored here because only the name is shown in
     * the row.
     */
    class ViewHolder{
        protected TextView bankName;
        protected String bankCode;
        protected int bankIdTag;
    }
}
