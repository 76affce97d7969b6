/*
 * Builds one centered text cell per day, showing the day name and day number on separate lines,
 * and sizes each cell so that all the days share the full screen width. A new view is created on
 * every call. The selected flag and the mobile ticket state then choose the colors. Because
 * areAllItemsEnabled returns false, the list asks isEnabled for each position, so days whose
 * ticket state is 0 cannot be tapped.
 */
package com.ralvaza.ziraatmobil.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.dto.responsedto.QMaticGetWorkDayStateOfNextSevenDayResponsePOJO;
import com.ralvaza.ziraatmobil.util.ColorUtil;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

public class QmaticAvailableDayListAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference, so changes the caller makes to it show up on the
     * next redraw.
     */
    private List <QMaticGetWorkDayStateOfNextSevenDayResponsePOJO.List> dayList;
    private Context context;

    public QmaticAvailableDayListAdapter(Context ctx, List <QMaticGetWorkDayStateOfNextSevenDayResponsePOJO.List> arrayList) {
        dayList = arrayList;
        context = ctx;

    }

    @Override
    public int getCount() {
        return dayList.size();
    }

    @Override
    public Object getItem(int location) {
        return dayList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new TextView is built on every call and convertView is ignored, so cells are never
     * recycled.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) { // day_of_week && day_number

        // change the row color based on selected state
        TextView tvDay = new TextView(context);
        tvDay.setText(dayList.get(position).getDayName() + "\n\n" + dayList.get(position).getDayNumber());
        tvDay.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tvDay.setTextSize(13);
        tvDay.setBackgroundColor(Color.parseColor(ColorUtil.READ_FOR_HEADER));
        tvDay.setTextColor(Color.parseColor(ColorUtil.WHITE_FULL));
        Util.changeFontGothamBook(tvDay, context, Typeface.NORMAL);
        // Integer division, for example 1080 px / 7 days = 154 px per cell, with the 2 px
        // remainder dropped. getView runs only when getCount is above zero, so this never divides
        // by zero.
        int totalWidth = Util.getDeviceSecreenSizes(context).widthPixels / dayList.size();
        tvDay.setLayoutParams(new AbsListView.LayoutParams(totalWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A selected day swaps the solid background for the border drawable and switches its text
        // to the header color.
        if (dayList.get(position).isSelected()) {
            tvDay.setBackgroundResource(R.drawable.border);
            tvDay.setTextColor(Color.parseColor(ColorUtil.READ_FOR_HEADER));
        }

        // The color checks run in order and each later one overrides the text color set earlier,
        // so a disabled or state-4 day is gray even when it is selected.
        if(!isEnabled(position)){
            tvDay.setTextColor(Color.parseColor(ColorUtil.GRAY_FOR_LINES));
        }
        // State 4 grays the text, but isEnabled still returns true for it, so the day stays
        // tappable.
        if (dayList.get(position).getMobileTicketState() == 4) {
            tvDay.setTextColor(Color.parseColor(ColorUtil.GRAY_FOR_LINES));
        }

        return tvDay;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only ticket state 0 disables a day; every other state can be tapped.
        return dayList.get(position).getMobileTicketState() != 0;
    }
}
