/*
 * Loads the card's payment-instruction options and lets the user build a new instruction across
 * two tabs: choosing an account, then picking the instruction details. On start,
 * CardPaymentsDetail fetches the options, hands the allowed currency codes to the account list and
 * fills the payment-type spinner. Picking an account in the list calls onAccountClick, which uses
 * cardDetail from that fetch to offer the direction types for the account's currency and moves to
 * the second tab. onNextPressed then packs the chosen account, the payment type, the direction
 * type, the card number, the user name and the full detail object into extras for the summary
 * screen.
 */
package com.ralvaza.ziraatmobil.activity.mycards.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.SpinnerAdapter;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.DepositAccountListView;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.ListCCPaymentInstructionsResponsePOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CardPaymentDirectionActivity extends BaseActivity implements DepositAccountListView.DepositAccountListListener {

	/**
	 * Set by onAccountClick and sent to the summary screen as Gson JSON.
	 */
	private AccountListResponsePOJO.AccountList selectedAccount;
	private Spinner directionType;
	private Spinner paymentType;
	private DepositAccountListView accountList;
	private String cardNumber;
	private ListCCPaymentInstructionsResponsePOJO cardDetail;
	private TabHost tabs;
	/**
	 * Value and display text of the last direction entry that matched the account currency; they
	 * keep earlier values if a later account matches nothing.
	 */
	private String selectDirectionType;
	private String selectDirectionTypeTxt;
	private String cardUserName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_card_payment_direction);
		setNewTitleView(getString(R.string.mm_card_payment_direction), getString(R.string.next), false);

		// Both extras are required; getExtras() is dereferenced directly.
		cardNumber = getIntent().getExtras().getString("cardNumber");
		cardUserName = getIntent().getExtras().getString("userName");

		accountList = (DepositAccountListView) findViewById(R.id.dalv_account_list);
		// Starts the options fetch; its result fills the account list and the payment-type
		// spinner.
		executeTask(new CardPaymentsDetail());
		tabs = (TabHost) findViewById(R.id.tabhost);
		tabs.setup();

		// Tab 0 holds the account list and tab 1 the instruction details; onAccountClick switches
		// to index 1.
		TabHost.TabSpec spec1 = tabs.newTabSpec("tag1");
		spec1.setContent(R.id.ll_tab1);
		spec1.setIndicator("Hesap Seçimi");
		tabs.addTab(spec1);

		TabHost.TabSpec spec21 = tabs.newTabSpec("tag2");
		spec21.setContent(R.id.ll_tab2);
		spec21.setIndicator("Talimat Detayı");
		tabs.addTab(spec21);

		initTabsAppearance(tabs.getTabWidget());
		setTabColor(tabs);

		directionType = (Spinner) findViewById(R.id.s_direction_type);
		paymentType = (Spinner) findViewById(R.id.s_payment_type);

		fillSpinners();
	}

	private void fillSpinners() {

	}

	/**
	 * Gives every tab indicator the themed background drawable.
	 */
	private void initTabsAppearance(TabWidget tabWidget) {
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			tabWidget.getChildAt(i).setBackgroundResource(R.drawable.zzapptheme_tab_indicator_holo);
		}
	}

	@SuppressLint("NewApi")
	public void setTabColor(TabHost tabhost) {
		// One params object is shared by all titles and used only on the pre-14 branch below.
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.CENTER_IN_PARENT);

		for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
			// From SDK 14 only caps are turned off. On older versions the title is centered in
			// its parent with the RelativeLayout params instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				tv.setAllCaps(false);
			} else {
				tv.setLayoutParams(rllp);
			}
			// Color and 17sp size are applied to every tab title whatever the API level.
			tv.setTextColor(this.getResources().getColor(R.color.gray_for_text_light));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		}
	}

	@Override
	protected void onNextPressed() {
		// Position 0 is the placeholder prompt, so a real payment type must be chosen before
		// moving on.
		if (paymentType.getSelectedItemPosition() != 0) {
			final Intent intent = new Intent(CardPaymentDirectionActivity.this, CardPaymentDirectionSummaryActivity.class);

			intent.putExtra("account", new Gson().toJson(selectedAccount));
			// The spinner is shifted by one against paymentTypeList because of the prompt; spinner
			// position 2 reads list index 1.
			intent.putExtra("paymentType", cardDetail.getPaymentTypeList().get(paymentType.getSelectedItemPosition() - 1).getValue());
			intent.putExtra("paymentTypeTxt", cardDetail.getPaymentTypeList().get(paymentType.getSelectedItemPosition() - 1).getText());
			intent.putExtra("directionType", selectDirectionType);
			intent.putExtra("directionTypeTxt", selectDirectionTypeTxt);
			intent.putExtra("cardNumber", cardNumber);
			intent.putExtra("UserName", cardUserName);
			intent.putExtra("detail", new Gson().toJson(cardDetail));
			startActivity(intent);
		} else {
			CommonDialog.showDialog(getContext(), "Eksik Bilgi", "Lütfen ödeme tipi alanını doldurunuz.", getAssets());
		}
		// Runs in both branches, after the summary screen has been started or the missing-field
		// dialog shown.
		super.onNextPressed();
	}

	@Override
	public void onAccountClick(AccountListResponsePOJO.AccountList accountObject) {
		// Relies on cardDetail having been loaded, because the account list is only filled after
		// the fetch succeeds.
		selectedAccount = accountObject;
		ArrayList<String> adapterDirectionType = new ArrayList<String>();

		// Only a TRY account matched to value "YI" or a USD account matched to "YD" adds an entry;
		// other currencies add nothing. When several entries match, the last one sets the fields.
		for (ListCCPaymentInstructionsResponsePOJO.InOutList data : cardDetail.getInOutList()) {
			if (selectedAccount.getCurrency().getCode().equals("TRY") && data.getValue().equals("YI")) {
				adapterDirectionType.add(data.getText());
				selectDirectionType = data.getValue();
				selectDirectionTypeTxt = data.getText();
			} else if (selectedAccount.getCurrency().getCode().equals("USD") && data.getValue().equals("YD")) {
				adapterDirectionType.add(data.getText());
				selectDirectionType = data.getValue();
				selectDirectionTypeTxt = data.getText();
			}
		}

		// The target array is one slot longer than the list, so toArray fills it in place and
		// stores null just after the last text.
		String[] stockDirectionType = new String[adapterDirectionType.size() + 1];
		String[] stockDirectionType1 = adapterDirectionType.toArray(stockDirectionType);

		SpinnerAdapter adapter = new SpinnerAdapter(getContext(), R.layout.item_simple_spinner_dropdown, stockDirectionType1, true);

		directionType.setAdapter(adapter);
		directionType.setSelection(0);

		// Moves to the details tab once the direction types are ready.
		tabs.setCurrentTab(1);
	}

	@Override
	public void onShowLoadingAccountList() {
		showLoading();
	}

	@Override
	public void onHideLoadingAccountList() {
		hideLoading();
	}

	private class CardPaymentsDetail extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			// On an exception, the error is reported and its JSON form is returned, so
			// onPostExecute always gets JSON text to parse.
			String responseStr = "";
			try {
				responseStr = MyCardsModel.ListCCPaymentInstructions(getContext(), cardNumber, true);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				responseStr = Util.generateJSONError(e).toString();
			}

			return responseStr;
		}

		@Override
		protected void onPostExecute(String response) {

			try {
				// The body runs only when handleError returns true for the response; otherwise
				// only hideLoading runs.
				if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
					cardDetail = new Gson().fromJson(response, ListCCPaymentInstructionsResponsePOJO.class);

					ArrayList<String> currencyFilter = new ArrayList<String>();

					// Copies the allowed currency codes for the account list filter.
					for (String currenyCode : cardDetail.getCurrencyList()) {
						currencyFilter.add(currenyCode);
					}
					String[] code = new String[currencyFilter.size() + 1];
					String[] code1 = currencyFilter.toArray(code);

					// An empty currency list shows the dialog that tells the user to cancel
					// existing instructions, and the account list is not loaded.
					if (currencyFilter.size() == 0) {
						showErrorDialog(getContext(), "Ödeme Talimatı", "Yeni bir talimat girebilmeniz için var olan talimatlarınızı iptal etmelisiniz.", getAssets());
					} else {
						accountList.Load(code1, null);
					}

					ArrayList<String> adapterPaymentType = new ArrayList<String>();

					// The localized prompt goes first, which is why onNextPressed subtracts one
					// from the selected position.
					adapterPaymentType.add(getResources().getString(R.string.direction_payment_type));
					for (ListCCPaymentInstructionsResponsePOJO.PaymentTypeList data : cardDetail.getPaymentTypeList()) {
						adapterPaymentType.add(data.getText());
					}

					String[] stockPaymentType = new String[adapterPaymentType.size() + 1];
					String[] stockPaymentType1 = adapterPaymentType.toArray(stockPaymentType);

					SpinnerAdapter adapter = new SpinnerAdapter(getContext(), R.layout.item_simple_spinner_dropdown, stockPaymentType1, true);

					paymentType.setAdapter(adapter);
					paymentType.setSelection(0);

					// Called only after a successful load.
					screenBlock(false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
			}
			// Runs on every path, including a failed parse.
			hideLoading();
		}
	}

}
