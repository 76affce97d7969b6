/*
 * Shows the customer number and branch from the intent extras after a completed online
 * application, with one button back to the welcome screen; the hardware back key is disabled, so
 * that button is the only way out.
 */
package com.ralvaza.ziraatmobil.activity.beforelogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;

public class OnlineAppSuccess extends BaseActivity {

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_online_app_success);
        setNewTitleView(getString(R.string.onlayn_aplikasyon), null, false);
        setBackInvisible();
        screenBlock(false);

        Bundle extras = getIntent().getExtras();
        String customerNo = extras.getString("customerNo");
        String branch = extras.getString("branch");

        TextView tvCustomerNo = (TextView)findViewById(R.id.tv_customer_no);
        TextView tvBranch = (TextView)findViewById(R.id.tv_branch_name);
        tvCustomerNo.setText(customerNo);
        tvBranch.setText(branch);

        Button btnReturn = (Button)findViewById(R.id.bt_back_to_index);
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tabIntent = new Intent(OnlineAppSuccess.this, WelcomeScreenActivity.class);
                // If the welcome screen is already in the task, the activities above it are
                // finished and it is brought to the front rather than stacked again.
                tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(tabIntent);
            }
        });
    }

    /**
     * Left empty so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

}
