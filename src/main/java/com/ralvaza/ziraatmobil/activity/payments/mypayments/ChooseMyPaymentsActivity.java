/*
 * Shows a menu screen with three tappable rows and opens a separate screen for each: OGS
 * information, HGS information or the direction list. Each row's click listener builds an Intent
 * from the current context and starts the target activity without asking for a result. This menu
 * is not finished, so it stays on the back stack beneath the opened screen.
 */
package com.ralvaza.ziraatmobil.activity.payments.mypayments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.payments.DirectionListActivity;

public class ChooseMyPaymentsActivity extends BaseActivity {

    // take reference of views

    private RelativeLayout directionButton;
    /**
     * Row views are looked up in onCreate after setContentView; they stay null until then, so
     * listeners can only be attached there.
     */
    private RelativeLayout myHGSInformation;
    private RelativeLayout myOGSInformation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_my_payments);
        setNewTitleView(getString(R.string.my_instruction), null, true);

        screenBlock(false);

        // assign reference of views to variables

        myOGSInformation = (RelativeLayout) findViewById(R.id.rl_ogs_informations);
        myHGSInformation = (RelativeLayout) findViewById(R.id.rl_hgs_informations);
        directionButton = (RelativeLayout) findViewById(R.id.rl_direction_payment);

        // assign events

        myOGSInformation.setOnClickListener(new View.OnClickListener() {
            // The three listeners differ only in their target class, so a new row needs one more
            // findViewById and one more listener of this form.
            public void onClick(View v) {
                Intent tabIntent = new Intent(getContext(), OGSInformationActivity.class);
                ChooseMyPaymentsActivity.this.startActivity(tabIntent);
            }
        });

        myHGSInformation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent tabIntent = new Intent(getContext(), HGSInformationActivity.class);
                ChooseMyPaymentsActivity.this.startActivity(tabIntent);
            }
        });

        directionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent tabIntent = new Intent(getContext(), DirectionListActivity.class);
                ChooseMyPaymentsActivity.this.startActivity(tabIntent);
            }
        });
    }
}
