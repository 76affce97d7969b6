/*
 * Success screen that shows a message and hands a result back to its caller. The text comes from
 * the "msg" extra, or from the default succeeded string when that extra is absent. Both the
 * on-screen button and the system back key finish with RESULT_OK. Only the boolean "back" extra
 * tells them apart: true for the button, false for the system back key.
 */
package com.ralvaza.ziraatmobil.activity.mycards.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;

public class CardToBackOperationSucceedActivity extends BaseActivity {

    private TextView messageText;
    private Button backButton;
    private LinearLayout linkedAccountLinearLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        screenBlock(false);
        setContentView(R.layout.act_bind_account_operation_succed_activity);

        messageText = (TextView) findViewById(R.id.tv_progress_successfull);
        linkedAccountLinearLayout = (LinearLayout) findViewById(R.id.ll_linked_account);
        // The linked-account section of this shared layout is always hidden on this screen.
        linkedAccountLinearLayout.setVisibility(View.GONE);

        backButton = (Button) findViewById(R.id.bt_back_to_index);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideLoading();

                Intent returnIntent = new Intent();
                // A "back" value of true marks that the user left through the on-screen button.
                returnIntent.putExtra("back", true);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });


        String msg;
        // getExtras() is null when the activity is started without extras. In that case the
        // default is used directly, while the two-argument getString covers a missing "msg" key.
        if (getIntent().getExtras() != null) {
            msg = getIntent().getExtras().getString("msg", getString(R.string.succeeded));
        } else {
            msg = getString(R.string.succeeded);
        }
        messageText.setText(msg);
    }

    @Override
    public void onBackPressed() {
        hideLoading();

        Intent returnIntent = new Intent();
        // A "back" value of false marks that the user left through the system back key rather than
        // the button.
        returnIntent.putExtra("back", false);
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
