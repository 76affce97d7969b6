/*
 * Lists QMatic services as rows, each showing the service's title and description from the list
 * passed to the constructor. getItem returns the Service at the given position, and getItemId
 * returns the position itself, so an item's id changes if the list is reordered. getView inflates
 * item_dynmic_selection2 only when no row is recycled, sets the Book font on both text views, and
 * caches them in a ViewHolder on the row tag.
 */
package com.ralvaza.ziraatmobil.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.dto.responsedto.QMaticServiceListResponsePOJO;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

public class QMaticServicesAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context context;
    private List<QMaticServiceListResponsePOJO.Service> servicesArray;

    public QMaticServicesAdapter(Context context, List<QMaticServiceListResponsePOJO.Service> servicesArray) {
        this.context = context;
        this.servicesArray = servicesArray;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return servicesArray.size();
    }

    @Override
    public QMaticServiceListResponsePOJO.Service getItem(int position) {
        return servicesArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();


            convertView = mLayoutInflater.inflate(R.layout.item_dynmic_selection2, parent, false);

            holder.name = (TextView) convertView.findViewById(R.id.tv_item_name);
            Util.changeFontGothamBook(holder.name, getContext(), Typeface.NORMAL);
            holder.desc = (TextView) convertView.findViewById(R.id.tv_item_desc);
            Util.changeFontGothamBook(holder.desc, getContext(), Typeface.NORMAL);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getItem is called once for each field, and both calls read the same Service from
        // servicesArray.
        holder.name.setText(getItem(position).getTitle());
        holder.desc.setText(getItem(position).getDescription());

        return convertView;
    }

    /**
     * Returns the context stored by the constructor; getView uses it when setting fonts on a newly
     * inflated row.
     */
    private Context getContext() {
        return context;
    }

    class ViewHolder {
        protected TextView name;
        protected TextView desc;
    }
}
