/*
 * Renders each ticket in a list as a row. getView inflates a row or reuses a recycled one, with
 * the row's child views cached in a ViewHolder kept in the view's tag. It then styles the row by
 * comparing the ticket's type with three TicketType status values and fills in the branch, the
 * time and the ticket number. A type that matches none of the three keeps whatever styling a
 * recycled row already had. The date shown comes from getDate, which relies on parseDate to turn
 * the ticket's timestamp string into a Date.
 */
package com.ralvaza.ziraatmobil.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.dto.responsedto.QMaticAllTicketsResponsePOJO;
import com.ralvaza.ziraatmobil.enums.TicketType;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CurrentTicketAdapter extends ArrayAdapter<QMaticAllTicketsResponsePOJO.TicketList.Ticket> {

    /**
     * Shared by both branches of getDate to zero-pad the day and month to two digits, so 5 becomes
     * "05".
     */
    private NumberFormat numberFormat = new DecimalFormat("00");

    public CurrentTicketAdapter(Context context, List<QMaticAllTicketsResponsePOJO.TicketList.Ticket> tickets) {
        // Resource id 0 is passed because getView inflates its own layout, so ArrayAdapter's
        // default row creation is never used.
        super(context, 0, tickets);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        QMaticAllTicketsResponsePOJO.TicketList.Ticket ticket = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        // Only a newly inflated row looks up its children and applies fonts. A recycled row takes
        // them from its tag, so the fonts set here carry over when the row is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Passing the parent with attachToRoot false applies the XML layout params while
            // leaving it to the list to add the row.
            convertView = inflater.inflate(R.layout.item_my_ticket, parent, false);
            viewHolder.branch = (TextView) convertView.findViewById(R.id.tv_title);
            Util.changeFontGothamBook(viewHolder.branch, getContext(), Typeface.BOLD);
            viewHolder.date = (TextView) convertView.findViewById(R.id.tv_desc);
            Util.changeFontGothamBook(viewHolder.date, getContext(), Typeface.NORMAL);
            viewHolder.status = (TextView) convertView.findViewById(R.id.tv_status);
            Util.changeFontGothamBook(viewHolder.status, getContext(), Typeface.NORMAL);
            viewHolder.id = (TextView) convertView.findViewById(R.id.tv_ticket_number);
            Util.changeFontGothamBook(viewHolder.id, getContext(), Typeface.BOLD);
            viewHolder.bg = (LinearLayout) convertView.findViewById(R.id.ll_my_ticket);
            viewHolder.arrow = convertView.findViewById(R.id.iv_arrow);
            viewHolder.idbackground = convertView.findViewById(R.id.iv_ticket);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Populate the data into the template view using the data object
        if (ticket.getTicketType() == TicketType.AKTIF.getStatus()) {
            viewHolder.bg.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.idbackground.setBackgroundResource(R.drawable.ticket_bg_border);
            viewHolder.arrow.setVisibility(View.VISIBLE);
            viewHolder.status.setText(TicketType.AKTIF.getType());

        } else if (ticket.getTicketType() == TicketType.GECMIS.getStatus()) {
            viewHolder.bg.setBackgroundColor(getContext().getResources().getColor(R.color.gray_header_background));
            viewHolder.idbackground.setBackgroundResource(R.drawable.ticket_bg_border_disabled);
            viewHolder.arrow.setVisibility(View.INVISIBLE);
            viewHolder.status.setText(TicketType.GECMIS.getType());
        } else if (ticket.getTicketType() == TicketType.IPTAL.getStatus()) {
            viewHolder.bg.setBackgroundColor(getContext().getResources().getColor(R.color.gray_header_background));
            viewHolder.idbackground.setBackgroundResource(R.drawable.ticket_bg_border_disabled);
            viewHolder.arrow.setVisibility(View.INVISIBLE);
            viewHolder.status.setText(TicketType.IPTAL.getType());
        }
        getDate(ticket.getActualTicketTime(), false);
        viewHolder.branch.setText(ticket.getBranchName());
        // The date text is the ticket's time string, then " - ", then getDate's day.month.year
        // form. For example, day 7 with Calendar month 2 gives "07.03." followed by the year.
        viewHolder.date.setText(ticket.getTicketTime() + " - " + getDate(ticket.getActualTicketTime(), false));
        // The ticket label is the prefix followed directly by the number, with no separator.
        viewHolder.id.setText(ticket.getTicketPrefix() + ticket.getTicketNumber());
        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * Holds one row's child views and is stored in the row's tag, so findViewById runs once per
     * inflated row. This adapter never sets type.
     */
    private static class ViewHolder {
        protected LinearLayout bg;
        protected TextView branch;
        protected TextView date;
        protected TextView id;
        protected View arrow;
        protected TextView status;
        protected View idbackground;
        protected int type;
    }

    /**
     * Parses a timestamp with no zone or fractional seconds in the device's time zone. On a
     * ParseException it prints the trace and falls back to the current time, so a malformed value
     * shows the current date instead of failing the row.
     */
    private Date parseDate(String date) {
        Date mDate;
        try {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            formatter.setTimeZone(Calendar.getInstance().getTimeZone());
            mDate = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            mDate = new Date();
        }

        return mDate;
    }

    /**
     * Reads the day, month and year from a Calendar set to the parsed date. With format true the
     * result is the padded day, the full month name from the default locale's DateFormatSymbols,
     * and the year, separated by spaces. With false it is dd.MM.yyyy.
     */
    private String getDate(String date, boolean format) {
        Date mDate = parseDate(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(mDate);
        int year = cal.get(Calendar.YEAR);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String dateString;
        if (format) {
            int month = cal.get(Calendar.MONTH);
            DateFormatSymbols dfs = new DateFormatSymbols();
            String[] months = dfs.getMonths();
            String monthString = months[month];
            dateString = numberFormat.format(day) + " " + monthString + " " + year;
        } else {
            int month = cal.get(Calendar.MONTH);
            // Calendar.MONTH is zero-based, so 1 is added: a month index of 2 prints as "03".
            dateString = numberFormat.format(day) + "." + numberFormat.format(month + 1) + "." + year;
        }
        return dateString;
    }

}
