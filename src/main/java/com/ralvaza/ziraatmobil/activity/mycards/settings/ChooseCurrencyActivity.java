/*
 * Two-option currency picker that returns the user's choice to its caller and then closes. Tapping
 * the TRY row returns "1" and tapping the foreign row returns "2", both under the "currency" key.
 * Both results use RESULT_FIRST_USER, and each tap finishes the activity with a slide transition.
 */
package com.ralvaza.ziraatmobil.activity.mycards.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;

public class ChooseCurrencyActivity extends BaseActivity {

    private RelativeLayout TRY;
    private RelativeLayout foreign;
    private String cardJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_currency);
        setNewTitleView(getString(R.string.mm_currency_settings), null, false);
        screenBlock(false);
        TRY = (RelativeLayout) findViewById(R.id.rl_try);
        foreign = (RelativeLayout) findViewById(R.id.rl_foreign);

        TRY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent tabIntent = new Intent();
                tabIntent.putExtra("currency", "1");
                // RESULT_FIRST_USER is returned instead of RESULT_OK, so a caller must check for
                // this code to read the "currency" extra.
                setResult(RESULT_FIRST_USER, tabIntent);
                finish();
                // The transition is set after finish() so that it applies to this activity's exit.
                overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
            }
        });

        foreign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent tabIntent = new Intent();
                tabIntent.putExtra("currency", "2");
                // Same result code as the TRY row; only the "currency" value tells the two choices
                // apart.
                setResult(RESULT_FIRST_USER, tabIntent);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
            }
        });
    }


}
