/*
 * Collects an owner's name, identity number, address and person/corporation choice, checks them
 * and hands them back to the calling activity as a result intent. onCreate wires the fields, fills
 * name and address from the session and the intent, and builds two tabs. It then starts
 * GetTRIdentifierNumber, which fills the identity field when the server call succeeds. The tab
 * listener swaps the fields between the stored own values and blank entry, and onNextPressed
 * validates the current fields before returning them.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.maskededittext.MaskedEditText;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentTrafficPenaltyOwnerInfoActivity extends BaseActivity {
	private RadioButton corporationRadio;
	private RadioButton personRadio;
	private MaskedEditText identityNo;
	private EditText name;
	private EditText address;
	/**
	 * Decides whether onNextPressed applies the 10- or 11-digit check and is returned as the
	 * isCorporation extra; set by the radio listeners and reset to false on the own tab.
	 */
	private boolean isCorporation;
	private TabHost tabs;
	private String userPredefinedAddress = "";
	/**
	 * Lets the own tab restore its identity number; filled only when the user leaves that tab,
	 * from whatever the field held then.
	 */
	private String userIdentityNo = "";
	private String userNameSurname = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		screenBlock(false);

		setContentView(R.layout.act_payment_traffic_penalty_owner_info);
		setNewTitleView("Ruhsat Sahibi Bilgileri",
				getString(R.string.continue_txt), false);
		name = (EditText) findViewById(R.id.et_name);

		identityNo = (MaskedEditText) findViewById(R.id.et_identity_no);
		identityNo.setMaskText("###########");
		identityNo
				.setInfoText("11 haneli TC kimlik numaranızı veya 10 haneli vergi kimlik numaranızı giriniz.");
		address = (EditText) findViewById(R.id.et_address);

		personRadio = (RadioButton) findViewById(R.id.rb_person);
		corporationRadio = (RadioButton) findViewById(R.id.rb_corporation);

		// Fires on both check and uncheck, so isCorporation follows this button's new state and
		// the mask and hint are rewritten on every change.
		personRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				isCorporation = !arg1;
				identityNo.setMaskText("##########");
				identityNo.setHint("VKN"); // 10 hane
			}
		});
		corporationRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				isCorporation = arg1;
				identityNo.setHint("T.C. Kimlik Numaranız"); // 11 hane
				identityNo.setMaskText("###########");
			}
		});

		// getExtras() returns null when the starting intent has no extras, so callers must supply
		// this bundle.
		userPredefinedAddress = getIntent().getExtras().getString(
				"userPredefinedAddress");
		address.setText(userPredefinedAddress);
		
		
		try
		{
			userNameSurname = MobileSession.firstLoginResponse.getCustomer().getFullName();
			
		}
		catch (Exception e) {
			// The name field is left empty when the session holds no customer
		}
		
		name.setText(userNameSurname);

		tabs = (TabHost) findViewById(R.id.tabhost);
		tabs.setup();

		TabHost.TabSpec spec1 = tabs.newTabSpec("tag1");

		spec1.setContent(R.id.fl_own);
		spec1.setIndicator("Bana Ait");
		tabs.addTab(spec1);

		TabHost.TabSpec spec2 = tabs.newTabSpec("tag2");
		spec2.setContent(R.id.fl_other);
		spec2.setIndicator("Başkasına Ait");
		tabs.addTab(spec2);

		// Runs after both addTab calls because both helpers walk the tab widget's current
		// children.
		initTabsAppearance(tabs.getTabWidget());
		setTabColor(tabs);

		tabs.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				if (tabId.equals("tag1")) {
					identityNo.setText(userIdentityNo);
					name.setText(userNameSurname);
					address.setText(userPredefinedAddress);
					// setChecked fires the radio listener only when the state changes, so
					// isCorporation is also set directly for the case where the person button was
					// already checked.
					personRadio.setChecked(true);
					isCorporation = false;
				} else {
					// Saves the number typed or fetched on the own tab before the fields are
					// cleared for someone else's details.
					userIdentityNo = identityNo.getText().toString();
					name.setText("");
					identityNo.setText("");
					address.setText("");
				}
			}
		});

		// Started last because onPostExecute writes into identityNo, which must already be bound.
		executeTask(new GetTRIdentifierNumber());

	}

	/**
	 * Fetches the user's identity number off the main thread; any exception becomes a JSON error
	 * string, so onPostExecute always has text to parse.
	 */
	private class GetTRIdentifierNumber extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String response;
			try {
				response = MyAccountsModel
						.getTRIdentifierNumber(getContext());
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				// The field is filled only when handleError accepts the response; a missing TCKN
				// key throws JSONException and lands in the catch.
				if (response != null
						&& ErrorModel.handleError(true, new JSONObject(
								response), getContext(), false)) {

					JSONObject identifierResponse = new JSONObject(response);
					identityNo.setText(identifierResponse.getString("TCKN"));
				}
			} catch (JSONException e) {

				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), false);
			}

			// Reached after success, handled error or parse failure alike, so the loading state
			// always ends.
			screenBlock(false);
			hideLoading();
		}
	}

	private void initTabsAppearance(TabWidget tabWidget) {
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			tabWidget.getChildAt(i).setBackgroundResource(
					R.drawable.zzapptheme_tab_indicator_holo);
		}
	}

	@SuppressLint("NewApi")
	public void setTabColor(TabHost tabhost) {
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
		for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				tv.setAllCaps(false);
			} else {
				tv.setLayoutParams(rllp);
			}
			tv.setTextColor(getResources().getColor(R.color.gray_for_text_light));

			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

		}
	}

	@Override
	public void onNextPressed() {
		// Checks run in order and only the first failure shows a dialog. Mask placeholders '_' are
		// removed before counting, so '12345______' counts 5 digits and fails the 11-digit check.
		if (name.getText().toString().equals("")) {
			CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen adınızı giriniz.",
					getAssets());
		} else if (!isCorporation && identityNo.getText().toString().replace("_", "").length() < 11) {
			CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror),
					"Lütfen 11 haneli T.C. kimlik numaranızı giriniz.", getAssets());
		} else if (isCorporation && identityNo.getText().toString().replace("_", "").length() < 10) {
			CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror),
					"Lütfen 10 haneli vergi kimlik numaranızı giriniz.", getAssets());
		} else if (address.getText().toString().length() < 10) {
			CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen adresinizi giriniz.",
					getAssets());
		} else {
			Intent intent = new Intent();
			intent.putExtra("name", name.getText().toString());
			// Sent as the raw field text, without stripping placeholders.
			intent.putExtra("identityNo", identityNo.getText().toString());
			intent.putExtra("address", address.getText().toString());
			intent.putExtra("isCorporation", isCorporation);

			setResult(RESULT_OK, intent);
			finish();

			super.onNextPressed();
		}
	}
}
