/*
 * Backs a list view with the caller's hour list: getCount and getItem read that list directly, and
 * getView inflates a row only when no recycled view is offered, storing its TextView in a
 * ViewHolder tag so later rows skip the lookups.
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
import com.ralvaza.ziraatmobil.dto.responsedto.QMaticHourListResponsePOJO;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

/**
 * Lists the free appointment hours of a branch, one row per start and finish hour. getItem
 * returns the hour itself, so the chosen row can be sent back as it came.
 */
public class QMaticHourAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * Kept by reference, not copied, so the caller's list is what getCount and getItem read; a
     * null list fails on the first getCount.
     */
    private List<QMaticHourListResponsePOJO.Hour> hourList;

    public QMaticHourAdapter(Context context, List<QMaticHourListResponsePOJO.Hour> hourList) {
        this.context = context;
        this.hourList = hourList;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return hourList.size();
    }

    @Override
    public QMaticHourListResponsePOJO.Hour getItem(int position) {
        return hourList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than the hour itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row gets its font once here; recycled rows keep that font and only their text is
        // replaced below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_qmatic_hour, parent, false);
            holder.hour = (TextView) convertView.findViewById(R.id.tv_hour);
            Util.changeFontGothamBook(holder.hour, context, Typeface.NORMAL);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The hours are shown as the server sends them, e.g. "09:00 - 09:15".
        QMaticHourListResponsePOJO.Hour hour = getItem(position);
        holder.hour.setText(hour.getStartAppointmentHour() + " - " + hour.getFinishAppointmentHour());

        return convertView;
    }

    class ViewHolder {
        protected TextView hour;
    }
}
