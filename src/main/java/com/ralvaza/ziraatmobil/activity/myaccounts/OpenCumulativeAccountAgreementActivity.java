/*
 * Shows agreement text received as HTML in the "ConfirmAgreement" extra. On confirm it returns
 * RESULT_OK with "isChecked" set to true. The launching intent must carry extras, or getExtras()
 * returns null and onCreate throws.
 */
package com.ralvaza.ziraatmobil.activity.myaccounts;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;

public class OpenCumulativeAccountAgreementActivity extends BaseActivity {

	private TextView agreementText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_basak_account_agreement);

		setNewTitleView(getString(R.string.new_cumulative_account_agreement), getString(R.string.okey), false);
		Intent intent = getIntent();
		intent.getExtras();
		screenBlock(false);
		
		agreementText = (TextView) findViewById(R.id.tv_agreement_text);

		agreementText.setText(Html.fromHtml(intent.getExtras().getString("ConfirmAgreement")));

	}

	@Override
	protected void onNextPressed() {
		Intent data = new Intent();

		setResult(RESULT_OK, data);

		// Added after setResult but on the same Intent object, which is delivered only when the
		// activity finishes, so the caller still sees the extra.
		data.putExtra("isChecked", true);

		finish();
		super.onNextPressed();
	}

}
