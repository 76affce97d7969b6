/*
 * Lists funds available to buy, where each row is a JSONObject read through FundBuyListResponseDTO
 * accessors. getView inflates or reuses a row via a ViewHolder, then fills the effective date, the
 * unit price with its currency, an optional margin price and the fund name. Each field is read in
 * its own try block, so a missing key leaves only that field unset while the rest still fill. Rows
 * are read straight from the list by position, not through getItem.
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
import com.ralvaza.ziraatmobil.dto.responsedto.FundBuyListResponseDTO;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.ParseException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FundBuyListAdapter extends BaseAdapter {
    private List<JSONObject> mListItems;
    private LayoutInflater mLayoutInflater;
    /**
     * One DTO instance reads the JSON of every row.
     */
    private FundBuyListResponseDTO fundBuyListResponse;

    private Context context;

    public FundBuyListAdapter(Context context, List<JSONObject> arrayList, FundBuyListResponseDTO fundBuyListResponse) {
        mListItems = arrayList;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fundBuyListResponse = fundBuyListResponse;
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

            // Inflated with no parent, so the root's XML layout params are ignored.
            convertView = mLayoutInflater.inflate(R.layout.item_fund_different, null);
            // The effective date label and value are bound to the layout's fund code views.
            viewHolder.fundEffectiveDateTxt = (TextView) convertView.findViewById(R.id.tv_fund_code_text);
            Util.changeFontGothamBook(viewHolder.fundEffectiveDateTxt, context, Typeface.NORMAL);
            viewHolder.fundEffectiveDate = (TextView) convertView.findViewById(R.id.tv_fund_code);
            Util.changeFontGothamBook(viewHolder.fundEffectiveDate, context, Typeface.NORMAL);
            viewHolder.fundUnitPrice = (TextView) convertView.findViewById(R.id.tv_fund_unit_price);
            Util.changeFontGothamBook(viewHolder.fundUnitPrice, context, Typeface.NORMAL);
            viewHolder.fundUnitPriceTxt = (TextView) convertView.findViewById(R.id.tv_fund_unit_price_text);
            Util.changeFontGothamBook(viewHolder.fundUnitPriceTxt, context, Typeface.NORMAL);
            viewHolder.fundMarginPrice = (TextView) convertView.findViewById(R.id.tv_fund_margin_price);
            Util.changeFontGothamBook(viewHolder.fundMarginPrice, context, Typeface.NORMAL);
            viewHolder.fundMarginPriceTxt = (TextView) convertView.findViewById(R.id.tv_fund_margin_price_text);
            Util.changeFontGothamBook(viewHolder.fundMarginPriceTxt, context, Typeface.NORMAL);
            viewHolder.fundName = (TextView) convertView.findViewById(R.id.tv_fund_name);
            Util.changeFontGothamLight(viewHolder.fundName, context, Typeface.NORMAL);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        JSONObject val = mListItems.get(position);
        // A null entry leaves a recycled row showing the previous fund's values.
        if (val != null) {
            try {
                // The margin price and its label are shown only when the unit and margin prices
                // differ by equals(). Otherwise both are hidden. A JSONException here is
                // ignored and leaves the visibility as it was.
                if (!fundBuyListResponse.getFundUnitPrice(val).equals(fundBuyListResponse.getFundMarginPrice(val))) {
                    viewHolder.fundMarginPriceTxt.setVisibility(View.VISIBLE);
                    viewHolder.fundMarginPrice.setVisibility(View.VISIBLE);
                    viewHolder.fundMarginPrice.setText(fundBuyListResponse.getFundMarginPrice(val) + " " + fundBuyListResponse.getFundMarginPriceCurrency(val));
                } else {
                    viewHolder.fundMarginPriceTxt.setVisibility(View.GONE);
                    viewHolder.fundMarginPrice.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
            }
            try {
                // Price, a space, then currency. On a JSONException the trace is printed and the
                // old text stays.
                viewHolder.fundUnitPrice.setText(fundBuyListResponse.getFundUnitPrice(val) + " " + fundBuyListResponse.getFundUnitPriceCurrency(val));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // Util.returnDateStringFormatZB formats the effective date. A missing key and an
                // unparsable date are both only logged.
                viewHolder.fundEffectiveDate.setText(Util.returnDateStringFormatZB(fundBuyListResponse.getEffectiveDate(val)));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                // The fund name is set as the DTO returns it. A JSONException is logged, and a
                // recycled row keeps its old name.
                viewHolder.fundName.setText(fundBuyListResponse.getFundName(val));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }


    /**
     * Child views of one fund row, cached in the row's tag.
     */
    class ViewHolder {
        protected TextView fundEffectiveDateTxt;
        protected TextView fundEffectiveDate;
        protected TextView fundUnitPriceTxt;
        protected TextView fundUnitPrice;
        protected TextView fundName;
        protected TextView fundMarginPrice;
        protected TextView fundMarginPriceTxt;
    }
}
