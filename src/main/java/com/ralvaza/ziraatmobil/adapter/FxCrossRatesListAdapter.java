/*
 * Shows cross-currency rates as rows built from FxCrossRateItem, with currency codes, rates and
 * flag icons. getView inflates or reuses a row via a ViewHolder in the view tag. For each currency
 * code it looks up a drawable whose name comes from the code and places it to the left of the code
 * text. getItem and getFilter return null, and rows read their items straight from the list by
 * position.
 */
package com.ralvaza.ziraatmobil.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.component.MultiSizeTextView;
import com.ralvaza.ziraatmobil.dto.responsedto.FxCrossRateItem;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FxCrossRatesListAdapter extends BaseAdapter implements Filterable {
    private List<FxCrossRateItem> mListItems;
    private LayoutInflater mLayoutInflater;
    private Context context;

    /**
     * Keeps a reference to the caller's list rather than a copy.
     */
    public FxCrossRatesListAdapter(Context context, ArrayList<FxCrossRateItem> arrayList) {
        mListItems = arrayList;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

        ViewHolder viewHolder = null;

        if (convertView == null) {
            // null ise, gerekli işlemleri yapıyoruz.
            viewHolder = new ViewHolder();

            convertView = mLayoutInflater.inflate(R.layout.item_fx_cross_rates, parent, false);
            viewHolder.firstBuyCode = (TextView) convertView.findViewById(R.id.tv_first_buy_currency);
            // Fonts are applied only at inflation and persist when the row is reused.
            Util.changeFontGothamLight(viewHolder.firstBuyCode, context, Typeface.NORMAL);
            viewHolder.firstSellCode = (TextView) convertView.findViewById(R.id.tv_first_sell_currency);
            Util.changeFontGothamLight(viewHolder.firstSellCode, context, Typeface.NORMAL);
            viewHolder.firstRate = (MultiSizeTextView) convertView.findViewById(R.id.tv_first_parity);
            Util.changeFontGothamLight(viewHolder.firstRate, context, Typeface.NORMAL);


            convertView.setTag(viewHolder);
        } else {
            // view daha önce oluşturulmuş, yeniden oluşturmak gereksiz.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FxCrossRateItem val = mListItems.get(position);
        if (val != null) {

            // The flag name is "bayrak_" plus the trimmed, lower-cased code, so " USD" gives
            // "bayrak_usd". getIdentifier returns 0 when no such drawable exists, and a 0 left
            // drawable shows no icon. A null code throws NullPointerException here.
            String flagName = "bayrak_" + val.GetFirstBuyCode().trim().toLowerCase();
            int resourceId = context.getResources().getIdentifier(flagName, "drawable", context.getPackageName());
            viewHolder.firstBuyCode.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
            viewHolder.firstBuyCode.setText(val.GetFirstBuyCode());

            flagName = "bayrak_" + val.GetFirstSellCode().trim().toLowerCase();
            resourceId = context.getResources().getIdentifier(flagName, "drawable", context.getPackageName());
            viewHolder.firstSellCode.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
            viewHolder.firstSellCode.setText(val.GetFirstSellCode());
            // The rate text is shown as given, with no number formatting.
            viewHolder.firstRate.setText(val.GetFirstRate());


            // The same flag lookup and text setting repeats for the second buy and sell codes and
            // the second rate.
            flagName = "bayrak_" + val.GetSecondBuyCode().trim().toLowerCase();
            resourceId = context.getResources().getIdentifier(flagName, "drawable", context.getPackageName());
            viewHolder.secondBuyCode.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
            viewHolder.secondBuyCode.setText(val.GetSecondBuyCode());

            flagName = "bayrak_" + val.GetSecondSellCode().trim().toLowerCase();
            resourceId = context.getResources().getIdentifier(flagName, "drawable", context.getPackageName());
            viewHolder.secondSellCode.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
            viewHolder.secondSellCode.setText(val.GetSecondSellCode());
            viewHolder.secondRate.setText(val.GetSecondRate());


        }

        return convertView;
    }

    class ViewHolder {
        protected TextView firstBuyCode;
        protected TextView firstSellCode;
        protected MultiSizeTextView firstRate;
        protected TextView secondBuyCode;
        protected TextView secondSellCode;
        protected MultiSizeTextView secondRate;
    }

    /**
     * Filterable is declared but no Filter is returned, so a caller that filters must handle null.
     */
    @Override
    public Filter getFilter() {
        return null;
    }
}
