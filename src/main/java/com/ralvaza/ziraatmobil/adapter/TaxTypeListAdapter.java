/*
 * Backs a searchable list of tax types. Each row shows the type code and the name, and a text
 * filter narrows the rows by name or code. A tap sends the chosen tax back to the calling screen
 * as JSON and closes that screen. The constructor stores one list as both the full set and the
 * shown set. The filter reads only the full set and publishes a new shown list, which getCount,
 * getItem and getView then read. On a tap the constructor's context is cast to BaseActivity, so it
 * must be one.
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
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxTypesResponseDTO;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

public class TaxTypeListAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private LayoutInflater mLayoutInflater;
    // remember our initial data
    private List<GetTaxTypesResponseDTO.TaxList> mListItems;
    /**
     * Full, unfiltered set. It is never reassigned after construction, so every filter pass starts
     * from all items and not from the previous result.
     */
    private List<GetTaxTypesResponseDTO.TaxList> allItems;

    public TaxTypeListAdapter(Context context, List<GetTaxTypesResponseDTO.TaxList> taxList) {
        mListItems = taxList;
        allItems = taxList;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public int getCount() {
        return mListItems.size();
    }

    @Override
    public GetTaxTypesResponseDTO.TaxList getItem(int position) {
        return mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Stored in each row view's tag. tax is the item last bound to that row, and it is what a tap
     * sends back.
     */
    class ViewHolder {
        protected TextView taxName;
        protected GetTaxTypesResponseDTO.TaxList tax;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Only new rows are inflated and given the font. Recycled rows reuse the holder kept
            // in their tag.
            convertView = mLayoutInflater.inflate(R.layout.item_tax_type, parent, false);
            viewHolder.taxName = (TextView) convertView.findViewById(R.id.tv_tax_name);
            Util.changeFontGothamLight(viewHolder.taxName, context, Typeface.NORMAL);
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }
        GetTaxTypesResponseDTO.TaxList taxObject = mListItems.get(position);
        if (taxObject != null) {
            // Looks for "- " in the last three characters of the name, or in the whole name when
            // it is shorter than three. If found, every " - " is removed so the row does not end
            // in a loose dash. For example, code "0001" with name "Gelir Vergisi - " shows "0001 -
            // Gelir Vergisi".
            if (taxObject.getTaxName().substring(Math.max(0, taxObject.getTaxName().length() - 3)).contains("- ")) {
                viewHolder.taxName.setText(taxObject.getTaxTypeCode() + " - " + taxObject.getTaxName().replace(" - ", ""));
            } else {
                viewHolder.taxName.setText(taxObject.getTaxTypeCode() + " - " + taxObject.getTaxName());

            }
            viewHolder.tax = taxObject;
        }

        // The listener is set again on every bind. It reads the holder from the clicked view, so
        // it follows whichever item the recycled row now shows.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ViewHolder vh = (ViewHolder) v.getTag();
                BaseActivity activity = (BaseActivity) context;
                Intent in = new Intent();
                // setResult keeps this same Intent, so the extra added on the next line is still
                // part of the result delivered after finish.
                activity.setResult(Activity.RESULT_OK, in);
                in.putExtra("taxObjectJson", new Gson().toJson(vh.tax));
                activity.finish();
                activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);

            }
        });

        return convertView;
    }

    public Filter getFilter() {
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Runs on the UI thread after performFiltering. Swapping in the new list and
                // notifying redraws the rows.
                mListItems = (List<GetTaxTypesResponseDTO.TaxList>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                List<GetTaxTypesResponseDTO.TaxList> filteredArrayNames = new ArrayList<GetTaxTypesResponseDTO.TaxList>();

                // The query and the names are both lowercased with the Turkish locale, so i and İ
                // compare correctly. The code is matched as-is against the lowercased query. An
                // empty query keeps every item, since any string contains the empty string.
                constraint = constraint.toString().toLowerCase(Util.getTRLocale());
                for (int i = 0; i < allItems.size(); i++) {
                    GetTaxTypesResponseDTO.TaxList object = allItems.get(i);

                    if (object.getTaxName().toLowerCase(Util.getTRLocale()).contains(constraint.toString()) || object.getTaxTypeCode().contains(constraint.toString())) {
                        filteredArrayNames.add(object);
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
