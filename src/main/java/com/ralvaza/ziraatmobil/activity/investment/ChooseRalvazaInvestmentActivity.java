/*
 * Menu screen with three tappable rows that open transfer screens. The first and third rows both
 * open TransferToZYPortfolioActivity and differ only in the boolean extra isUSD, which is false
 * for the first and true for the third. The middle row opens TransferFromZYPortfolioActivity with
 * no extras. onCreate looks up the rows, applies the Gotham Light font helper to each row group
 * and then wires the listeners.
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

public class ChooseRalvazaInvestmentActivity extends BaseActivity {

    /**
     * Looked up once in onCreate; each row gets the font and a click listener that starts a new
     * activity.
     */
    private RelativeLayout toZYPortfolio, fromZYPortfolio, usdToLeverage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNewTitleView(getString(R.string.ralvaza_investment), null, true);
        setContentView(R.layout.act_choose_ralvaza_investment);
        screenBlock(false);

        toZYPortfolio = (RelativeLayout) findViewById(R.id.rl_intra_to_zy_portfolio);
        fromZYPortfolio = (RelativeLayout) findViewById(R.id.rl_intra_from_zy_portfolio);
        usdToLeverage = (RelativeLayout) findViewById(R.id.rl_send_usd_to_leverage_account);

        Util.changeFontGothamLightViewGroup(toZYPortfolio, this, Typeface.NORMAL);
        Util.changeFontGothamLightViewGroup(fromZYPortfolio, this, Typeface.NORMAL);
        Util.changeFontGothamLightViewGroup(usdToLeverage, this, Typeface.NORMAL);

        toZYPortfolio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent tabIntent = new Intent(ChooseRalvazaInvestmentActivity.this,
                        TransferToZYPortfolioActivity.class);
                // Passes false here; the usdToLeverage row opens the same activity with true, so
                // this extra is what tells the two entries apart.
                tabIntent.putExtra("isUSD", false);
                startActivity(tabIntent);

            }
        });

        fromZYPortfolio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent tabIntent = new Intent(ChooseRalvazaInvestmentActivity.this,
                        TransferFromZYPortfolioActivity.class);
                // This row passes no extras.
                startActivity(tabIntent);
            }
        });

        usdToLeverage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent tabIntent = new Intent(ChooseRalvazaInvestmentActivity.this, TransferToZYPortfolioActivity.class);
                // Same target as the toZYPortfolio row, but with isUSD set to true.
                tabIntent.putExtra("isUSD", true);
                startActivity(tabIntent);

            }
        });

    }
}
