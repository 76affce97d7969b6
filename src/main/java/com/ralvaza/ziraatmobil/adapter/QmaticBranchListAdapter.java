/*
 * Shows branches as rows with a city and a name, and filters them by a typed search string.
 * mListItems is the list currently shown and starts as the caller's list. allItems comes from the
 * branch list in the response, and every search scans allItems. publishResults replaces mListItems
 * with a newly built list, so allItems itself is never changed by filtering. Rows are recycled
 * through a ViewHolder kept in each view's tag.
 */
package com.ralvaza.ziraatmobil.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.dto.responsedto.BranchResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.MobilQueueBranchListResponsePOJO;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

public class QmaticBranchListAdapter extends BaseAdapter implements Filterable {

    // Declare Variables
    private List<BranchResponseDTO> mListItems;
    /**
     * This is the search source for getFilter. It is taken from the response, not from the
     * arrayList argument.
     */
    private List<BranchResponseDTO> allItems;
    private LayoutInflater mLayoutInflater;
    private MobilQueueBranchListResponsePOJO QmaticBranchListResponse;
    private Context context;

    public QmaticBranchListAdapter(Context ctx, List<BranchResponseDTO> arrayList, MobilQueueBranchListResponsePOJO QmaticBranchListResponse) {
        mListItems = arrayList;
        allItems = QmaticBranchListResponse.getBranchList();
        mLayoutInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.QmaticBranchListResponse = QmaticBranchListResponse;
        this.context = ctx;

    }

    @Override
    public int getCount() {
        return mListItems.size();
    }

    @Override
    public BranchResponseDTO getItem(int position) {
        return mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final QmaticBranchListAdapter.ViewHolder holder;

        // A new row is inflated only when there is no recycled view. Otherwise the holder saved in
        // the tag supplies the TextViews without another lookup.
        if (convertView == null) {
            holder = new QmaticBranchListAdapter.ViewHolder();

            convertView = mLayoutInflater.inflate(R.layout.item_qmatic_branch,
                    parent, false);

            holder.branchCity = (TextView) convertView.findViewById(R.id.tv_branch_city);
            holder.branchName = (TextView) convertView.findViewById(R.id.tv_branch_name);

            convertView.setTag(holder);

        } else {
            holder = (QmaticBranchListAdapter.ViewHolder) convertView.getTag();
        }

        BranchResponseDTO obj = mListItems.get(position);
        if (obj != null) {

            // Format shall be as follows: Code - Name / City
            if (obj.getCodeAndName().split("/").length == 2) {
                holder.branchCity.setText(obj.getCodeAndName().split("/")[1]);
                holder.branchName.setText(obj.getCodeAndName().split("/")[0]);
            }
            else {
                holder.branchName.setText(obj.getCodeAndName());
                holder.branchCity.setText("");
            }

            // The branch code is stored on the holder as a string, next to the row's views.
            holder.branchCode = (obj.getCode() + "");

        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Filter runs this on the UI thread after performFiltering, so swapping the list
                // and notifying here refreshes the rows safely.
                mListItems = (List<BranchResponseDTO>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                List<BranchResponseDTO> FilteredArrayNames = new ArrayList<BranchResponseDTO>();
                // Both the query and each candidate are lowercased with the same locale from
                // Util.getTRLocale(), so the match ignores case under that locale's rules.
                constraint = constraint.toString().toLowerCase(Util.getTRLocale());

                for (int i = 0; i < allItems.size(); i++) {
                    BranchResponseDTO dataNames = allItems.get(i);

                    String code = "" + dataNames.getCode();

                    // A branch matches if its numeric code or its code-and-name text contains the
                    // query. For example, "12" matches code 1234. An empty query keeps every
                    // branch.
                    if (code.toLowerCase(Util.getTRLocale()).contains(constraint.toString()) ||
                        dataNames.getCodeAndName().toLowerCase(Util.getTRLocale()).contains(constraint.toString()) ||
                        constraint.equals("")) {
                        FilteredArrayNames.add(dataNames);
                    }
                }

                results.count = FilteredArrayNames.size();
                results.values = FilteredArrayNames;
                return results;
            }
        };
        return filter;
    }

    class ViewHolder {
        protected TextView branchName;
        protected TextView branchCity;
        protected String branchCode;
    }

}
