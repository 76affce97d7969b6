/*
 * Reuses the my-payments menu layout under the my_payments title but wires only the OGS
 * information row, which opens OGSInformationActivity; any other rows in that layout get no
 * listener here.
 */
package com.ralvaza.ziraatmobil.activity.payments.mypayments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;

public class ChoosePaymentsActivity extends BaseActivity {

    // take reference of views

    private RelativeLayout myOGSInformation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_my_payments);
        setNewTitleView(getString(R.string.my_payments), null, true);

        screenBlock(false);

        // assign reference of views to variables

        myOGSInformation = (RelativeLayout) findViewById(R.id.rl_ogs_informations);

        // The layout is shared with the my-payments menu, so the id looked up here must exist in
        // act_choose_my_payments.
        myOGSInformation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent tabIntent = new Intent(getContext(), OGSInformationActivity.class);
                ChoosePaymentsActivity.this.startActivity(tabIntent);
            }
        });
    }
}
