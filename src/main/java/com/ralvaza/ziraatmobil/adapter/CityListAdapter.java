/*
 * Shows GetCityListResponsePOJO.City entries as a searchable list and returns the tapped city's
 * name and code to the activity that opened the hosting screen. getView binds the name and keeps
 * the name and code strings on a ViewHolder in the row's tag. The click handler sets an OK result
 * from them and finishes the hosting BaseActivity. The Filter matches the query against name or
 * code over the full constructor list and swaps the matches into mListItems.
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
import com.ralvaza.ziraatmobil.dto.responsedto.GetCityListResponsePOJO;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CityListAdapter extends BaseAdapter implements Filterable{

    /**
     * Rows currently shown, replaced by each filter result.
     */
    private List<GetCityListResponsePOJO.City> mListItems;
    private LayoutInflater mLayoutInflater;
    private GetCityListResponsePOJO cityList;
    private Context context;
    /**
     * Starts as the same list as mListItems and is never reassigned, so every search runs over all
     * cities.
     */
    private List<GetCityListResponsePOJO.City> allItems;

    public CityListAdapter(Context context, List<GetCityListResponsePOJO.City>list, GetCityListResponsePOJO cityListResponse) {
        mListItems = list;
        allItems = mListItems;
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        cityList = cityListResponse;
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
            convertView = mLayoutInflater.inflate(R.layout.item_bank, parent, false);
            holder.cityName = (TextView) convertView.findViewById(R.id.tv_bank_name);
            Util.changeFontGothamLight(holder.cityName, context, Typeface.NORMAL);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry skips binding, so a recycled row keeps the name and code it showed before.
        GetCityListResponsePOJO.City dto = mListItems.get(position);

        if(dto != null) {

            holder.cityNameTxt = dto.getName();
            // The code is kept as a String, so the "cityCode" extra sent back is a String.
            holder.cityCodeTxt = String.valueOf(dto.getCode());
            // getName() must not be null here, or toString throws; the filter also calls methods
            // on it.
            holder.cityName.setText(dto.getName().toString());

        }

        // The listener reads the holder from the clicked view's tag, so it returns the city last
        // bound to that row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder holder = (ViewHolder) v.getTag();
                // The context must be a BaseActivity; any other context makes this cast throw when
                // a row is tapped.
                BaseActivity activity = ((BaseActivity)context);

                Intent intent = new Intent();

                activity.setResult(Activity.RESULT_OK, intent);

                // The name comes from the TextView's displayed text and the code from the holder's
                // string.
                intent.putExtra("cityName", holder.cityName.getText().toString());
                intent.putExtra("cityCode",holder.cityCodeTxt);
                activity.finish();
                // Plays the left_in/right_out transition as the screen closes.
                activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });

        return convertView;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            // Runs on the UI thread after performFiltering; the cast holds because
            // performFiltering always stores a List of City.
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mListItems = (List<GetCityListResponsePOJO.City>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                List<GetCityListResponsePOJO.City> FilteredArrayNames = new ArrayList<GetCityListResponsePOJO.City>();

                // The query "6" keeps cities whose code is 6, 16 or 26, and any whose lowercased
                // name contains "6", because contains tests for a substring, not equality.
                constraint = constraint.toString().toLowerCase(Util.getTRLocale());
                for (GetCityListResponsePOJO.City city : allItems) {
                    // There is no try block here, so anything this condition throws ends the whole
                    // filter run instead of skipping one city.
                    if (city.getName().toLowerCase(Util.getTRLocale()).contains(constraint.toString())
                            || String.valueOf(city.getCode()).contains(constraint.toString())
                            || constraint.equals("")) {
                        FilteredArrayNames.add(city);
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
     * Holder kept as the row's tag; it carries the code because only the name is shown.
     */
    class ViewHolder{
        protected TextView cityName;
        protected String cityNameTxt;
        protected String cityCodeTxt;
    }

}
