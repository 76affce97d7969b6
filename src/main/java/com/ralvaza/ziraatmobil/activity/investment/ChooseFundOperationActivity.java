/*
 * Menu screen for fund operations with two tappable rows: one opens FundBuyActivity and the other
 * opens FundSellActivity. onCreate sets the title and layout, unblocks the screen and applies
 * Util's Gotham Light font helper to both row groups before wiring their click listeners.
 */
package com.ralvaza.ziraatmobil.activity.investment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.util.Util;

public class ChooseFundOperationActivity extends BaseActivity {

    private RelativeLayout fundBuyLayout, fundSellLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNewTitleView(getString(R.string.investment_ops), null, true);
        setContentView(R.layout.act_choose_fund_operation);
        screenBlock(false);

        fundBuyLayout = (RelativeLayout) findViewById(R.id.rl_fund_buy);
        fundSellLayout = (RelativeLayout) findViewById(R.id.rl_fund_sell);

        // The font is applied to each row as a whole group, not only to a single label.
        Util.changeFontGothamLightViewGroup(fundBuyLayout,this,Typeface.NORMAL);
        Util.changeFontGothamLightViewGroup(fundSellLayout,this,Typeface.NORMAL);


        // The listener sits on the whole row layout, so a tap anywhere in the row opens the buy
        // screen.
        fundBuyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the next screen without extras.
                Intent tabIntent = new Intent(ChooseFundOperationActivity.this,
                        FundBuyActivity.class);
                startActivity(tabIntent);

            }
        });

        fundSellLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Starts the sell screen without extras, the same way as the buy row.
                Intent tabIntent = new Intent(ChooseFundOperationActivity.this,
                        FundSellActivity.class);
                startActivity(tabIntent);

            }
        });
    }
}
