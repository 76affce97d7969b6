/*
 * Shows a searchable list of cities, held as JSON objects with the name under "IlAdi", and on a
 * tap opens OtherTaxesChooseTaxOfficeActivity for that city. getView binds the name and keeps the
 * city's JSON on a ViewHolder in the row's tag. The click handler sends that JSON, the tax type
 * code and the Gson-serialised GetTaxOfficeListResponseDTO, and starts the screen for a result
 * from the hosting BaseActivity. The Filter matches the query against "IlAdi" over the full
 * constructor list.
 */
package com.ralvaza.ziraatmobil.adapter;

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

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.payments.OtherTaxesChooseTaxOfficeActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxOfficeListResponseDTO;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CityForTaxOfficeListAdapter extends BaseAdapter implements Filterable {

    /**
     * Rows currently shown, replaced by each filter result; allItems keeps the constructor's list
     * for every search.
     */
    private List<JSONObject> mListItems;
    private LayoutInflater mLayoutInflater;
    private Context context;
    private List<JSONObject> allItems;
    /**
     * Not used for display; it is passed on unchanged to the tax office screen.
     */
    private String taxTypeCode;
    /**
     * Not read while binding; it is only serialised into the intent for the next screen.
     */
    private GetTaxOfficeListResponseDTO taxOfficeListResponseDTO;

    public CityForTaxOfficeListAdapter(Context context, List<JSONObject>list, String taxTypeCode, GetTaxOfficeListResponseDTO taxOfficeListResponseDTO) {
        mListItems = list;
        allItems = mListItems;
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.taxTypeCode = taxTypeCode;
        this.taxOfficeListResponseDTO = taxOfficeListResponseDTO;
    }

    @Override
    public int getCount() {
        return mListItems.size();
    }

    @Override
    public String getItem(int position) {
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
            // Reuses the bank row layout, whose tv_bank_name view holds the city name here.
            convertView = mLayoutInflater.inflate(R.layout.item_bank, parent, false);
            holder.city = (TextView) convertView.findViewById(R.id.tv_bank_name);
            Util.changeFontGothamLight(holder.city, context, Typeface.NORMAL);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        JSONObject city = mListItems.get(position);

        if(city != null) {
            try {
                // cityObject is set before the name is read, so the reused row never keeps
                // its previous city.
                holder.cityObject = city;
                holder.city.setText(city.getString("IlAdi"));
            } catch (JSONException e) {
                // A city without "IlAdi" shows an empty name instead of the recycled row's old
                // text.
                holder.city.setText("");
            }


        }

        // The listener reads the holder from the clicked view's tag, so it opens the city last
        // bound to that row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ViewHolder holder = (ViewHolder) v.getTag();

                Intent taxOfficeChoose = new Intent(context, OtherTaxesChooseTaxOfficeActivity.class);

                // The city JSON travels as a string, so the receiving screen has to parse it
                // again.
                taxOfficeChoose.putExtra("cityJSON", holder.cityObject.toString());
                taxOfficeChoose.putExtra("taxTypeCode", taxTypeCode);

                Gson gson = new Gson();

                // Gson turns the whole DTO into a JSON string, and the receiving side must read it
                // back as the same type.
                taxOfficeChoose.putExtra("taxOfficeListResponseDTO", gson.toJson(taxOfficeListResponseDTO));

                BaseActivity activity = ((BaseActivity)context);

                // Request code 1 is what the hosting activity receives in onActivityResult for
                // this pick. The cast above needs the context to be a BaseActivity.
                activity.startActivityForResult(taxOfficeChoose, 1);

            }
        });



        return convertView;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            // Runs on the UI thread after performFiltering; the cast holds because
            // performFiltering always stores a List<JSONObject>.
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



                // The query and each name are lowercased with the same locale; the query "an"
                // keeps every city whose lowercased name contains "an".
                constraint = constraint.toString().toLowerCase(Util.getTRLocale());
                for (JSONObject city : allItems) {
                    try {
                        // A city without "IlAdi" throws, prints a stack trace and is left out,
                        // even for an empty query.
                        if (city.getString("IlAdi").toLowerCase(Util.getTRLocale()).contains(constraint.toString())
                                || constraint.equals("")) {
                            FilteredArrayNames.add(city);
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

    class ViewHolder{
        protected TextView city;
        protected JSONObject cityObject;
    }
}
