/*
 * Shows a success message after a bill instruction is updated or cancelled, picking the text from
 * the "transaction" extra, and sends the user to the main menu from both its button and the back
 * key.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;

public class DirectionUpdateCancelOperationSuccedActivity extends BaseActivity{

	private Button backButton;
	private TextView succesText;
	private String transaction;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        screenBlock(false);
        setContentView(R.layout.act_direction_cancel_operation_succed);
        
        // The extra must be present, since equals is called on it directly; only the exact value
        // "update" selects the update message, and any other value selects the cancellation one.
        transaction=getIntent().getStringExtra("transaction");
        
        succesText=(TextView)findViewById(R.id.tv_progress_successfull);
        if(transaction.equals("update")){
        	succesText.setText("Fatura talimatı güncelleme işleminiz başarıyla gerçekleştirilmiştir.");
        }else{
        	succesText.setText("Fatura talimatı iptali işleminiz başarıyla gerçekleştirilmiştir.");
        }
        backButton=(Button)findViewById(R.id.bt_back_to_index);
        backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(DirectionUpdateCancelOperationSuccedActivity.this, MainMenuActivity.class);
				// With FLAG_ACTIVITY_CLEAR_TOP, if MainMenuActivity is already in the task, the
				// activities above it, this one included, are finished rather than left on the
				// stack.
				tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				DirectionUpdateCancelOperationSuccedActivity.this.startActivity(tabIntent);
			}
		});
    }

	
	/**
	 * super is not called, so back does not return to the previous payment screen; it always goes
	 * to the main menu with the same clear-top flag as the button.
	 */
	@Override
	public void onBackPressed() {
		Intent tabIntent = new Intent(this, MainMenuActivity.class);
		tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(tabIntent);
	}
}
