/*
 * Lists currency cross rates received as a JSON string in the "crossRates" extra. onCreate parses
 * the string with Gson into a CrossArbitrajPOJO, and fillParite inflates one fixed-height row per
 * entry in its list and appends the row to a LinearLayout. Each row shows both currency codes with
 * their flag drawables and the parity.
 */
package com.ralvaza.ziraatmobil.activity.fxgold;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.MultiSizeTextView;
import com.ralvaza.ziraatmobil.dto.responsedto.CrossArbitrajPOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.FxCrossRateItem;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * @description It provides the ability to view the fx rates in detail.
 */
public class FxCrossRatesActivity extends BaseActivity {

    private ListView fxCrossRateListView;
    private ArrayList<FxCrossRateItem> fxCrossRateList;

    private String ratesResponse;
    private String crossRatesString;
    private CrossArbitrajPOJO responsePojo;
    private LinearLayout lv_fx_arbitrage_cross_list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_fx_cross_rates);
        setNewTitleView(getString(R.string.fxParity), null, false);

        // The string is expected to contain JSON that Gson can map onto CrossArbitrajPOJO.
        crossRatesString = getIntent().getExtras().getString("crossRates");
        lv_fx_arbitrage_cross_list = (LinearLayout) findViewById(R.id.lv_farbitrage_parite_list);

        responsePojo = new Gson().fromJson(crossRatesString, CrossArbitrajPOJO.class);

        // Any exception while filling is swallowed, so rows added before the failure remain on
        // screen and the screen is still unblocked.
        try {
            fillParite(responsePojo);
        }
        catch(Exception ex) {

        }

        screenBlock(false);
    }

    public void fillParite(CrossArbitrajPOJO contentList) throws JSONException {
        for (CrossArbitrajPOJO.List listObject : contentList.getList()) {
            LayoutInflater inflater = getLayoutInflater();
            RelativeLayout parent = new RelativeLayout(this);
            final RelativeLayout listItem = (RelativeLayout) inflater.inflate(R.layout.item_fx_cross_rates, null);

            // Each row is 48dp tall, converted to pixels through Util.dpToPx for the current
            // display.
            int dpSize = 48;
            int pixelSize = Util.dpToPx((float) dpSize, this);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    pixelSize);
            listItem.setLayoutParams(params);

            final TextView firstBuyCode = (TextView) listItem.findViewById(R.id.tv_first_buy_currency);
            Util.changeFontGothamLight(firstBuyCode, this, Typeface.NORMAL);
            final TextView firstSellCode = (TextView) listItem.findViewById(R.id.tv_first_sell_currency);
            Util.changeFontGothamLight(firstSellCode, this, Typeface.NORMAL);
            final MultiSizeTextView firstRate = (MultiSizeTextView) listItem.findViewById(R.id.tv_first_parity);
            Util.changeFontGothamLight(firstRate, this, Typeface.NORMAL);

            // The flag drawable name is built from the trimmed, lower-cased code, so "USD "
            // becomes "bayrak_usd"; getIdentifier returns 0 when no such drawable exists, and 0
            // sets no left drawable.
            String resID = "bayrak_" + listObject.getSoldCode().trim().toLowerCase();
            int focusedResID = getResources().getIdentifier(resID, "drawable", "com.ralvaza.ziraatmobil");
            firstBuyCode.setCompoundDrawablesWithIntrinsicBounds(focusedResID, 0, 0, 0);
            // The sold code goes into the view named tv_first_buy_currency, and the purchased code
            // goes into tv_first_sell_currency.
            firstBuyCode.setText(listObject.getSoldCode());

            resID = "bayrak_" + listObject.getPurchasedCode().trim().toLowerCase();
            focusedResID  = getResources().getIdentifier(resID, "drawable", "com.ralvaza.ziraatmobil");
            firstSellCode.setCompoundDrawablesWithIntrinsicBounds(focusedResID, 0, 0, 0);
            firstSellCode.setText(listObject.getPurchasedCode());
            firstRate.setText(listObject.getParity());

            // Rows are appended in list order, so the on-screen order matches the order of the
            // parsed list.
            lv_fx_arbitrage_cross_list.addView(listItem);
            lv_fx_arbitrage_cross_list.refreshDrawableState();
        }
    }
}
