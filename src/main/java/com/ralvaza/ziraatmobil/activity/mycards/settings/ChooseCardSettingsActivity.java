/*
 * Menu screen for card settings. It reads the card number, user name and card JSON strings from
 * its extras, and each row opens a settings screen with the subset of those extras that screen
 * needs. Some rows start for a result with request code 1 or 2, and others start plainly.
 * onActivityResult uses the result code, the "back" extra and the request code to decide whether
 * this menu should close as well.
 */
package com.ralvaza.ziraatmobil.activity.mycards.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCardSettingsActivity extends BaseActivity {

    private RelativeLayout cardPaymentDirection;
    private RelativeLayout changeCardCutoffDate;
    private RelativeLayout bindAccount;
    private RelativeLayout limitIncrement;
    private RelativeLayout extreSetting;
    private RelativeLayout processLimit;
    /**
     * Forwarded as extras to the child screens; myCardJsonString travels under the "SelectedCard"
     * key.
     */
    private String cardNumber, userName, cardJson, myCardJsonString;
    private JSONObject selectedCardJSON;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_card_settings);
        setNewTitleView(getString(R.string.mm_card_settings), null, false);
        screenBlock(false);
        cardPaymentDirection = (RelativeLayout) findViewById(R.id.rl_card_paymnet_direction);
        changeCardCutoffDate = (RelativeLayout) findViewById(R.id.rl_change_card_cuttoff_date);
        bindAccount = (RelativeLayout) findViewById(R.id.rl_bind_account);
        limitIncrement = (RelativeLayout) findViewById(R.id.rl_limit_increment);
        extreSetting = (RelativeLayout) findViewById(R.id.rl_extra_setting);
        processLimit = (RelativeLayout) findViewById(R.id.rl_process_barrier);

        try{
            cardNumber = getIntent().getExtras().getString("cardNumber");
            userName = getIntent().getExtras().getString("userName");
            myCardJsonString = getIntent().getExtras().getString("MyCardDetail");
            cardJson = getIntent().getExtras().getString("cardJson");
            // Only a JSON parse failure is caught and logged. The string fields are assigned
            // before parsing, so the rows still forward the raw strings even if this line throws.
            selectedCardJSON = new JSONObject(myCardJsonString);

        }catch(JSONException e){
            e.printStackTrace();
        }

        extreSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent tabIntent = new Intent(getContext(), CardExtraSettingsActivity.class);
                tabIntent.putExtra("SelectedCard", myCardJsonString);
                // Request code 2 means a non-OK result from this screen also closes the menu,
                // unless "back" is true.
                startActivityForResult(tabIntent, 2);
                overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
            }
        });

        bindAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent tabIntent = new Intent(ChooseCardSettingsActivity.this, BindAccountActivity.class);
                tabIntent.putExtra("cardNumber", cardNumber);
                tabIntent.putExtra("userName", userName);
                tabIntent.putExtra("cardJson", cardJson);
                // Request code 1 means a non-OK result without "back" set leaves the menu open.
                startActivityForResult(tabIntent, 1);
                overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
            }
        });

        cardPaymentDirection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent tabIntent = new Intent(getContext(), CardPaymentDirectionListActivity.class);
                tabIntent.putExtra("cardNumber", cardNumber);
                tabIntent.putExtra("userName", userName);
                // Started without a result, so how this screen ends never reaches
                // onActivityResult.
                startActivity(tabIntent);
            }
        });

        changeCardCutoffDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent tabIntent = new Intent(getContext(), UpdateCardStatementPeriod.class);
                tabIntent.putExtra("SelectedCard", myCardJsonString);
                // Also started without a result.
                startActivity(tabIntent);
            }
        });

        limitIncrement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent tabIntent = new Intent(getContext(), LimitIncrementActivity.class);
                tabIntent.putExtra("SelectedCard", myCardJsonString);
                startActivityForResult(tabIntent, 2);
                overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
            }
        });

        processLimit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent tabIntent = new Intent(getContext(), ProcessLimitActivity.class);
                tabIntent.putExtra("SelectedCard", myCardJsonString);
                startActivityForResult(tabIntent, 2);
                overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
            }
        });
    }

    /**
     * Any RESULT_OK closes the menu. Otherwise a "back" flag of true triggers onBackPressed, and
     * with no flag only request code 2 closes the menu. For example, a bind-account return (code
     * 1) that is cancelled with no data leaves the menu open, while the same return from the limit
     * screen (code 2) closes it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            this.finish();
            super.onActivityResult(requestCode, resultCode, data);
            overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
        } else {
            // Starts as false so that a null data intent counts as no "back" request;
            // Bundle.getBoolean also returns false when the key is missing.
            Boolean back = false;
            if (data != null) {
                back = data.getExtras().getBoolean("back");
            }
            if (back) {
                this.onBackPressed();
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                if (requestCode == 2) {
                    this.finish();
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }

        }
    }


}
