/*
 * Lists tax offices, lets the user filter them by name, and returns the tapped office to the
 * calling screen. mListItems is what is shown, and allItems is what the filter searches. Both
 * start as the same list, and publishResults only ever replaces mListItems with a newly built
 * list. A row tap serializes the office held in that row's ViewHolder with Gson, passes cityJSON
 * back unchanged, sets the activity result and finishes. So the context must be a BaseActivity.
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

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxOfficeListResponseDTO;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TaxOfficeListAdapter extends BaseAdapter implements Filterable {

    private List<GetTaxOfficeListResponseDTO.TaxOfficeList>
            mListItems;
    private List
            <GetTaxOfficeListResponseDTO.TaxOfficeList>
            allItems;
    private LayoutInflater mLayoutInflater;
    private JSONObject cityJSON;
    private Context context;

    public TaxOfficeListAdapter(Context context, List<GetTaxOfficeListResponseDTO.TaxOfficeList> taxOfficeList,
                                JSONObject cityJSON) {
        this.mListItems = taxOfficeList;
        // Both fields share one reference at first. Filtering builds new lists, so this full list
        // stays unchanged.
        this.allItems = taxOfficeList;
        this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.cityJSON = cityJSON;
    }

    @Override
    public int getCount() {
        return mListItems.size();
    }

    @Override
    public GetTaxOfficeListResponseDTO.TaxOfficeList getItem(int position) {
        return mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // The font is set only when a row is first inflated. Recycled rows keep it, so it is not
        // reapplied on reuse.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mLayoutInflater.inflate(R.layout.item_tax_type,
                    parent, false);

            holder.taxName = (TextView) convertView.findViewById(R.id.tv_tax_name);
            Util.changeFontGothamLight(holder.taxName, context, Typeface.NORMAL);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GetTaxOfficeListResponseDTO.TaxOfficeList taxOfficeObject = mListItems.get(position);
        if (taxOfficeObject != null) {
            holder.taxName.setText(taxOfficeObject.getName() + " - " + taxOfficeObject.getCode());
            // The office is stored on the holder so the click handler reads the office this row
            // shows now, not the one it showed before it was recycled.
            holder.taxOffice = taxOfficeObject;
        }

        // The listener is reset on each bind, and it reads the office from the clicked view's tag
        // rather than from position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ViewHolder holder = (ViewHolder) view.getTag();
                // The cast throws ClassCastException if the adapter was built with a context that
                // is not a BaseActivity.
                BaseActivity activity = (BaseActivity) context;

                Intent intent = new Intent();
                // The receiver reads the extras "taxOfficeJSON" (the Gson form of the DTO) and
                // "cityJSON" (the city object passed in at construction, as text).
                intent.putExtra("taxOfficeJSON", new Gson().toJson(holder.taxOffice));
                intent.putExtra("cityJSON", cityJSON.toString());
                // setResult must come before finish for the result to reach the caller.
                // overridePendingTransition right after finish sets the exit animation.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });

        return convertView;
    }

    class ViewHolder {
        protected GetTaxOfficeListResponseDTO.TaxOfficeList taxOffice;
        protected TextView taxName;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                mListItems = (List<GetTaxOfficeListResponseDTO.TaxOfficeList>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                List<GetTaxOfficeListResponseDTO.TaxOfficeList> filteredArrayNames = new ArrayList<>();
                // The query is lowercased with the locale from Util.getTRLocale(). Only office
                // names are searched, not the code shown in the row. An empty query matches every
                // office, because contains("") is always true.
                constraint = constraint.toString().toLowerCase(Util.getTRLocale());

                for (int i = 0; i < allItems.size(); i++) {
                    GetTaxOfficeListResponseDTO.TaxOfficeList taxOfficeObject = allItems.get(i);
                    if (taxOfficeObject.getName().toLowerCase(Util.getTRLocale()).contains(constraint.toString())) {
                        filteredArrayNames.add(taxOfficeObject);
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
