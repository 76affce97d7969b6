/*
 * Shows the screen that follows a completed direction payment and sends the user to
 * MainMenuActivity from either its back-to-index button or the system back key. Both paths build
 * the same intent with FLAG_ACTIVITY_CLEAR_TOP, which closes the activities above an existing
 * MainMenuActivity in the task instead of stacking another copy.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;

public class DirectionPaymentOperationSuccedActivity extends BaseActivity {
    private Button backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setNewTitleView(getString(R.string.new_direction), null, false);
        setContentView(R.layout.act_direction_payment_operation_succed);
        screenBlock(false);
        backButton = (Button) findViewById(R.id.bt_back_to_index);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent tabIntent = new Intent(
                        DirectionPaymentOperationSuccedActivity.this,
                        MainMenuActivity.class);
                tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(tabIntent);
            }
        });

    }

    @Override
    public void onBackPressed() {
        Intent tabIntent = new Intent(
                DirectionPaymentOperationSuccedActivity.this,
                MainMenuActivity.class);
        tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(tabIntent);
    }

}
