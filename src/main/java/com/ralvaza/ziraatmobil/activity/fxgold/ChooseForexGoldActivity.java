/*
 * Builds a menu screen of seven tappable tiles for currency and gold operations, and each tile
 * starts another screen when tapped. Currency buy and sell share one target screen, and gold buy
 * and sell share another. In both cases the tile tells them apart only through the
 * "transactionType" extra, which carries a TransferType value. The arbitrage tile and the two gold
 * term deposit tiles start their screens with no extra. No state is kept beyond the view
 * references, and every listener is wired once in onCreate.
 */
package com.ralvaza.ziraatmobil.activity.fxgold;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.util.Util;

public class ChooseForexGoldActivity extends BaseActivity {

    /**
     * These view references are kept as fields but are only read inside onCreate. Each id must
     * exist in the act_choose_forexgold layout; otherwise findViewById returns null and the first
     * call on that tile throws a NullPointerException.
     */
    RelativeLayout fxBuyButton;
    RelativeLayout fxSellButton;
    RelativeLayout fxArbitrageButton;
    RelativeLayout goldBuyButton;
    RelativeLayout goldSellButton;
    RelativeLayout depositeGoldWithDrawal;
    RelativeLayout investGoldTermDeposit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_forexgold);
        setNewTitleView(getString(R.string.forex_gold_ops), null, true);
        screenBlock(false);

        fxBuyButton = (RelativeLayout) findViewById(R.id.rl_fx_buy);
        // Restyles the text of every child inside the tile to a light typeface in normal style,
        // using the application context rather than the activity.
        Util.changeFontGothamLightViewGroup(fxBuyButton, getApplicationContext(), Typeface.NORMAL);
        fxBuyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent tabIntent = new Intent(ChooseForexGoldActivity.this, FxTradingActivity.class);
                // The "transactionType" key is the only thing that separates a buy from a sell
                // here, so it must match the key the target screen looks up.
                tabIntent.putExtra("transactionType", TransferType.FxBuy);
                startActivity(tabIntent);
            }
        });

        fxSellButton = (RelativeLayout) findViewById(R.id.rl_fx_sell);
        Util.changeFontGothamLightViewGroup(fxSellButton, getApplicationContext(), Typeface.NORMAL);
        fxSellButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent tabIntent = new Intent(ChooseForexGoldActivity.this, FxTradingActivity.class);
                tabIntent.putExtra("transactionType", TransferType.FxSell);
                startActivity(tabIntent);
            }
        });

        fxArbitrageButton = (RelativeLayout) findViewById(R.id.rl_fx_arbitrage);
        Util.changeFontGothamLightViewGroup(fxArbitrageButton, getApplicationContext(), Typeface.NORMAL);
        fxArbitrageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No extra is attached, so the arbitrage screen gets no transaction type from this
                // menu.
                Intent tabIntent = new Intent(ChooseForexGoldActivity.this, FxArbitrageActivity.class);
                startActivity(tabIntent);
            }
        });

        goldBuyButton = (RelativeLayout) findViewById(R.id.rl_gold_buy);
        Util.changeFontGothamLightViewGroup(goldBuyButton, getApplicationContext(), Typeface.NORMAL);
        goldBuyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent tabIntent = new Intent(ChooseForexGoldActivity.this, GoldTradingActivity.class);
                // Follows the same pattern as the currency tiles: GoldTradingActivity serves both
                // buy and sell, and the TransferType extra selects the direction.
                tabIntent.putExtra("transactionType", TransferType.GoldBuy);
                startActivity(tabIntent);
            }
        });

        goldSellButton = (RelativeLayout) findViewById(R.id.rl_gold_sell);
        Util.changeFontGothamLightViewGroup(goldSellButton, getApplicationContext(), Typeface.NORMAL);
        goldSellButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent tabIntent = new Intent(ChooseForexGoldActivity.this, GoldTradingActivity.class);
                tabIntent.putExtra("transactionType", TransferType.GoldSell);
                startActivity(tabIntent);
            }
        });

        // altın vadeli mevduat hesabından para çekmek için

        depositeGoldWithDrawal = (RelativeLayout) findViewById(R.id.rl_deposit_gold_with_drawal);
        Util.changeFontGothamLightViewGroup(depositeGoldWithDrawal, getApplicationContext(), Typeface.NORMAL);
        depositeGoldWithDrawal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the gold term deposit withdrawal flow with no extras, since that screen
                // loads and picks its own accounts.
                Intent tabIntent = new Intent(ChooseForexGoldActivity.this, DrawGoldTermDepositAccount.class);
                startActivity(tabIntent);
            }
        });

        // altın yatırım hesabını vadeli hesaba yatırmak için

        investGoldTermDeposit = (RelativeLayout) findViewById(R.id.rl_deposit_gold_investment);
        Util.changeFontGothamLightViewGroup(investGoldTermDeposit, getApplicationContext(), Typeface.NORMAL);
        investGoldTermDeposit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the screen that moves gold investment into a term deposit, also with no
                // extras.
                Intent tabIntent = new Intent(ChooseForexGoldActivity.this, InvestGoldTermDepositAccount.class);
                startActivity(tabIntent);
            }
        });

    }

}
