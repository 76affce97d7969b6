/*
 * Renders spinner rows from a string array, using one inflated layout for both the closed view and
 * the drop-down rows. With visibleHint on, which is the default, the last array element is left
 * out of the count and so is never listed. In key-value mode, each row shows only the text before
 * the splitter.
 */
package com.ralvaza.ziraatmobil.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.util.Util;

/**
 * Custom adapter for {@link android.widget.Spinner} items.
 *
 */
public class SpinnerAdapter extends ArrayAdapter<String> {
    private Context context;
    /**
     * The default is true, and the first and third constructors keep it. getCount then drops the
     * last element, so 4 strings show as 3 rows.
     */
    private Boolean visibleHint = true;
    /**
     * Only the third constructor turns this on. When it is off, keyValueSplitter is never read.
     */
    private Boolean isKeyValue = false;
    private String keyValueSplitter = "";
    private String[] objects;
    private LayoutInflater mLayoutInflater;

    public SpinnerAdapter(Context ctx, int txtViewResourceId, String[] objects) {
        super(ctx, txtViewResourceId, objects);
        context = ctx;
        this.objects = objects;
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public SpinnerAdapter(Context ctx, int txtViewResourceId, String[] objects, Boolean visibleHint) {
        super(ctx, txtViewResourceId, objects);
        context = ctx;
        this.objects = objects;
        this.visibleHint = visibleHint;
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * This constructor does not touch visibleHint, so it stays true and the last element is hidden
     * here too.
     */
    public SpinnerAdapter(Context ctx, int txtViewResourceId, String[] objects, Boolean isKeyValue, String keyValueSplitter) {
        super(ctx, txtViewResourceId, objects);
        context = ctx;
        this.objects = objects;
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.isKeyValue = isKeyValue;
        this.keyValueSplitter = keyValueSplitter;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getCustomView(pos, cnvtView, prnt);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on each call, for both the spinner
        // itself and its drop-down.
        View mySpinner = mLayoutInflater.inflate(R.layout.item_simple_spinner_dropdown, parent, false);

        TextView main_text = (TextView) mySpinner
                .findViewById(R.id.tv_spinner_text);
        if(!isKeyValue){
            main_text.setText(objects[position]);
        }else{

            // String.split treats the splitter as a regular expression, so characters such as "|"
            // or "." act as regex syntax. For example, "Ankara;06" with ";" shows "Ankara". If the
            // splitter is not found, index 0 is the whole string.
            String [] tempItem = objects[position].split(keyValueSplitter);

            main_text.setText(tempItem[0]);
        }

        Util.changeFontGothamLight(main_text, context, Typeface.NORMAL);
        return mySpinner;
    }

    @Override
    public int getCount() {
        // super.getCount counts the full array passed to ArrayAdapter, so the hint flag trims
        // exactly one item from the end.
        return visibleHint ? super.getCount() - 1 : super.getCount();
    }
}
