/*
 * Fills a credit card points detail screen from the launching intent's extras: card number, holder
 * name, a card style code and a JSON points response. The style code picks the card image, and the
 * JSON is parsed with Gson into the response object whose nine point totals fill the amount
 * labels. Each pool point entry becomes a 40dp row added to a container, and the container is
 * hidden when there are none. The intent must carry extras, a cardStyle and a pointsPojo, since
 * methods are called on each of them directly.
 */
package com.ralvaza.ziraatmobil.activity.mycards;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.GetCreditCardPointsResponsePOJO;
import com.ralvaza.ziraatmobil.util.Util;

/**
 * Builds its whole screen once in onCreate and keeps no fields, so all data comes from the intent
 * extras.
 */
public class MaxiPointsDetailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_maxi_points_detail);

        setNewTitleView("Maxipuan", null, false);

        screenBlock(false);

        TextView cardNumber = (TextView) findViewById(R.id.tv_card_number);
        cardNumber.setText(getIntent().getExtras().getString("cardNumber"));

        TextView cardUserName = (TextView) findViewById(R.id.tv_card_user_name);
        cardUserName.setText("Kart Hamili: " + getIntent().getExtras().getString("cardUserName"));

        String cardStyle = getIntent().getExtras().getString("cardStyle");

        ImageView cardImage = (ImageView) findViewById(R.id.iv_card_type);

        // Variant codes share their base code's image, so "VGM" shows the same gold Visa picture
        // as "VG" and "MCK" the same classic Mastercard as "MC". A code matching none of the
        // twelve branches leaves the ImageView with whatever the layout sets.
        if (cardStyle.equals("VC")) {
            cardImage.setImageResource(R.drawable.kart_visa_classic);
        } else if (cardStyle.equals("VCM")) {
            cardImage.setImageResource(R.drawable.kart_visa_classic);
        } else if (cardStyle.equals("VG")) {
            cardImage.setImageResource(R.drawable.kart_visa_gold);
        } else if (cardStyle.equals("VGM")) {
            cardImage.setImageResource(R.drawable.kart_visa_gold);
        } else if (cardStyle.equals("VP")) {
            cardImage.setImageResource(R.drawable.kart_visa_platinum);
        } else if (cardStyle.equals("MG")) {
            cardImage.setImageResource(R.drawable.kart_master_gold);
        } else if (cardStyle.equals("MGK")) {
            cardImage.setImageResource(R.drawable.kart_master_gold);
        } else if (cardStyle.equals("MC")) {
            cardImage.setImageResource(R.drawable.kart_master_classic);
        } else if (cardStyle.equals("MCK")) {
            cardImage.setImageResource(R.drawable.kart_master_classic);
        } else if (cardStyle.equals("MCM")) {
            cardImage.setImageResource(R.drawable.kart_master_classic);
        } else if (cardStyle.equals("MP")) {
            cardImage.setImageResource(R.drawable.kart_master_platinum);
        } else if (cardStyle.equals("VB")) {
            cardImage.setImageResource(R.drawable.kart_business);
        }

        // The chained getters below expect creditCardInfo, points and every amount object with its
        // currency to be present in this JSON.
        GetCreditCardPointsResponsePOJO cardPointsPojo = new Gson().fromJson(getIntent().getExtras().getString("pointsPojo"), GetCreditCardPointsResponsePOJO.class);

        TextView totalMp = (TextView) findViewById(R.id.tv_total_mp);
        TextView pointsToDateMp = (TextView) findViewById(R.id.tv_points_to_date_mp);
        TextView transferredMp = (TextView) findViewById(R.id.tv_transferred_mp);
        TextView earnedMp = (TextView) findViewById(R.id.tv_earned_mp);
        TextView spendMp = (TextView) findViewById(R.id.tv_spend_mp);
        TextView correctedMp = (TextView) findViewById(R.id.tv_corrected_mp);
        TextView campaignExtraMp = (TextView) findViewById(R.id.tv_campaign_extra_mp);
        TextView totalPoolMp = (TextView) findViewById(R.id.tv_total_pool_mp);
        TextView fuelMp = (TextView) findViewById(R.id.tv_fuel_mp);

        // Each label is the formatted value, a space, then that amount's own currency code from
        // the response, so the code "TRY" gives the formatted number followed by " TRY".
        totalMp.setText(Util.formatMoney(cardPointsPojo.getCreditCardInfo().getPoints().getTotalPoints().getValue()) + " " + cardPointsPojo.getCreditCardInfo().getPoints().getTotalPoints().getCurrency().getCode());
        pointsToDateMp.setText(Util.formatMoney(cardPointsPojo.getCreditCardInfo().getPoints().getPointsToDate().getValue()) + " " + cardPointsPojo.getCreditCardInfo().getPoints().getPointsToDate().getCurrency().getCode());
        transferredMp.setText(Util.formatMoney(cardPointsPojo.getCreditCardInfo().getPoints().getTransferedPoints().getValue()) + " " + cardPointsPojo.getCreditCardInfo().getPoints().getTransferedPoints().getCurrency().getCode());
        earnedMp.setText(Util.formatMoney(cardPointsPojo.getCreditCardInfo().getPoints().getEarnedPoints().getValue()) + " " + cardPointsPojo.getCreditCardInfo().getPoints().getEarnedPoints().getCurrency().getCode());
        spendMp.setText(Util.formatMoney(cardPointsPojo.getCreditCardInfo().getPoints().getSpentPoints().getValue()) + " " + cardPointsPojo.getCreditCardInfo().getPoints().getSpentPoints().getCurrency().getCode());
        correctedMp.setText(Util.formatMoney(cardPointsPojo.getCreditCardInfo().getPoints().getCorrectedPoints().getValue()) + " " + cardPointsPojo.getCreditCardInfo().getPoints().getCorrectedPoints().getCurrency().getCode());
        campaignExtraMp.setText(Util.formatMoney(cardPointsPojo.getCreditCardInfo().getPoints().getCampaignExtraPoints().getValue()) + " " + cardPointsPojo.getCreditCardInfo().getPoints().getCampaignExtraPoints().getCurrency().getCode());
        totalPoolMp.setText(Util.formatMoney(cardPointsPojo.getCreditCardInfo().getPoints().getTotalPoolPoints().getValue()) + " " + cardPointsPojo.getCreditCardInfo().getPoints().getTotalPoolPoints().getCurrency().getCode());
        fuelMp.setText(Util.formatMoney(cardPointsPojo.getCreditCardInfo().getPoints().getFuelPoints().getValue()) + " " + cardPointsPojo.getCreditCardInfo().getPoints().getFuelPoints().getCurrency().getCode());


        LinearLayout poolPointsLayout = (LinearLayout) findViewById(R.id.ll_pool_points);
        // A null or empty pool list hides the whole container. Otherwise one row per entry is
        // appended in list order, after any children the layout already holds.
        if (cardPointsPojo.getCreditCardInfo().getPoints().getPoolPoints() != null && cardPointsPojo.getCreditCardInfo().getPoints().getPoolPoints().size() > 0) {
            for (GetCreditCardPointsResponsePOJO.PoolPoint point : cardPointsPojo.getCreditCardInfo().getPoints().getPoolPoints()) {
                poolPointsLayout.addView(getNewPoolPointListItem(point));
            }
        } else {
            poolPointsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a detached row for one pool point, which the caller adds to the container, showing
     * the entry's name and its formatted amount.
     */
    public RelativeLayout getNewPoolPointListItem(GetCreditCardPointsResponsePOJO.PoolPoint point) {
        // Inflating with a null parent drops the root layout parameters from the XML, so width and
        // height are set explicitly on the next lines.
        RelativeLayout poolPointRoot = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_maxi_point_pool, null);
        // Full width and a fixed height of 40dp, converted to pixels for the current screen
        // density.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dpToPx(40.0F, getContext()));
        poolPointRoot.setLayoutParams(lp);

        TextView poolPointDesccription = (TextView) poolPointRoot.findViewById(R.id.tv_point_description);
        poolPointDesccription.setText(point.getName());
        TextView poolPointAmount = (TextView) poolPointRoot.findViewById(R.id.tv_point_amount);
        // The suffix is the fixed text " TRY", not a currency read from the entry as the totals
        // above do.
        poolPointAmount.setText(Util.formatMoney(point.getPoint().getValue()) + " TRY");
        return poolPointRoot;
    }


}
