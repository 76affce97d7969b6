/*
 * Collects a phone number and the tckn field, a TRY sending account and an amount in three
 * accordion steps, then hands them to TransferToMobileSummaryActivity. On first window focus it
 * loads the account list and wires the OK button and amount listeners. The OK button checks digit
 * counts and Util.validateTCKN before marking step 0 done. Picking an account stores it and its
 * currency, and the amount header and focus handler use that currency.
 */
package com.ralvaza.ziraatmobil.activity.moneytransfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.AccordionViewReloaded;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.DepositAccountListView;
import com.ralvaza.ziraatmobil.component.maskededittext.MaskedEditText;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.fragment.MoneyEditTextFragment;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

public class TransferToMobileActivity extends BaseActivity implements AccordionViewReloaded.AccordionListener, DepositAccountListView.DepositAccountListListener {
	private EditText phoneNum;
	private EditText tckn;
	private Button btn;
	private DepositAccountListView accountList;
	private AccordionViewReloaded acordion;
	/**
	 * Digits-only copy of the phone number, filled by the OK button; it is null until OK has been
	 * pressed, and onNextPressed calls toString on it.
	 */
	protected String phoneNumberSend;
	private boolean screenLoaded = false;
	private AccountListResponsePOJO.AccountList selectedAccount;
	private MoneyEditTextFragment paymentAmount = new MoneyEditTextFragment();
	/**
	 * Starts as the amount label and is replaced by the chosen account's currency code in
	 * onAccountClick.
	 */
	private String selectedAccountCurrency;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_transfer_to_mobile);
		setNewTitleView(getString(R.string.mony_transfer_to_mobile), "Devam", false);
		screenBlock(true);
		acordion = (AccordionViewReloaded) findViewById(R.id.accordion);
		accountList = (DepositAccountListView) findViewById(R.id.dalv_account_list);
		
		phoneNum = (EditText) findViewById(R.id.et_telnumber);
		// The layout view must be a MaskedEditText for this cast; each # in the mask takes one
		// digit, giving input such as "(555) 123-4567".
		MaskedEditText medit = (MaskedEditText) phoneNum;
		medit.setMaskText("(###) ###-####");
		phoneNum.requestFocus();
		btn = (Button) findViewById(R.id.btn_ok);
		tckn = (EditText) findViewById(R.id.et_tckimlik);
		
		selectedAccountCurrency = getString(R.string.amount);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.f_amount_text, paymentAmount);
		ft.commit();
		setNextButtonPassive();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!screenLoaded) {
			screenLoaded = true;
			// Only TRY accounts are offered as the sending account.
			accountList.Load(new String[] { "TRY" }, null);
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					phoneNumberSend = phoneNum.getText().toString();
					// Removing every non-digit turns "(555) 123-4567" into "5551234567", so a
					// filled mask gives exactly 10 digits.
					phoneNumberSend = phoneNumberSend.replaceAll("\\D", "");
					// Both lengths must match before Util.validateTCKN runs; a wrong length skips
					// validation and shows a length message.
					if (tckn.getText().toString().length() == 11 && phoneNumberSend.length() == 10) {
						if (Util.validateTCKN(tckn.getText().toString())) {
							// The header shows the masked text, while the digits-only form is kept
							// for sending.
							acordion.setHeaderDescription(0, new String[] { phoneNum.getText().toString(), "", "" });
							acordion.getSelectedItems().put(0, new View(getContext()));
							acordion.containerHeaderClicked(1);
			
						}
						else {
							CommonDialog.showDialog(TransferToMobileActivity.this, "Uyarı", "Lütfen geçerli bir T.C. kimlik numarası giriniz.",getAssets());
						}
					} else {
						// The tckn length is checked first, so when both lengths are wrong only
						// the tckn message appears.
						if (tckn.length() != 11)
							CommonDialog.showDialog(TransferToMobileActivity.this, "Uyarı", "Lütfen 11 haneli T.C. kimlik numaranınızı giriniz.",getAssets());
						else
							CommonDialog.showDialog(TransferToMobileActivity.this, "Uyarı", "Lütfen 10 haneli telefon numaranınızı giriniz.",getAssets());
					}

				}
			});
			paymentAmount.getAmount().addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					// For "100,5" the comma becomes a dot, so 100.5 is formatted and the selected
					// currency code is appended.
					if (paymentAmount.getAmount().length() != 0) {
						try {
							acordion.setHeaderDescription(2,
									new String[] { "", "",
											Util.formatMoney(Double.valueOf(paymentAmount.getAmount().getText().toString().replace(",", "."))) + " " + selectedAccountCurrency });
						} catch (NumberFormatException e) {
							// A lone separator is not a number yet; the header keeps its last value.
						}
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					setNextButtonForAmount(s);
				}
			});
			paymentAmount.getAmount().setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						// Reads selectedAccount, so an account must be picked before the amount
						// field gains focus.
						paymentAmount.getRightText().setText(selectedAccount.getCurrency().getCode());
						acordion.collapseAccordion();
					}
					else {
						if (paymentAmount.getAmount().getText().toString().equals(""))
							paymentAmount.getRightText().setText(R.string.amount);
						acordion.expandAccordion();
					}
					// Posted so the keyboard request runs after the focus change is handled.
					paymentAmount.getAmount().post(new Runnable() {
					    public void run() {
					        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					        imm.showSoftInput(paymentAmount.getAmount(), InputMethodManager.SHOW_IMPLICIT);
					    }
					});
				}
			});
		}
		super.onWindowFocusChanged(hasFocus);
	}
	

	@Override
	public void onAccordionHeaderClick(int headerIndex) {
	}

	@Override
	public void onAccountClick(AccountListResponsePOJO.AccountList accountObject) {
		selectedAccount = accountObject;
		// Stores the currency code so later amount header updates show it after the amount.
		selectedAccountCurrency = accountObject.getCurrency().getCode().toString();
		MyAccountsModel.returnAccountType(String.valueOf(accountObject.getAccountType()), accountObject.getCurrency().getCode());
		// Header 1 shows the branch name and the available balance with its currency code.
		acordion.setHeaderDescription(1,
				new String[] { accountObject.getBranch().getName(), "", Util.formatMoney(accountObject.getBalance().getAvailableBalance()) + " " + accountObject.getCurrency().getCode().toString() });
		acordion.getSelectedItems().put(1, new View(getContext()));
		// Marks the account step done with a placeholder view and opens the amount step.
		acordion.containerHeaderClicked(2);	
	}
	
	@Override
	protected void onNextPressed() {
		super.onNextPressed();
		// Sends both the masked and the digits-only phone, the account as Gson JSON, and the
		// amount with its comma turned into a dot.
		Intent nextScreenIntent = new Intent(this, TransferToMobileSummaryActivity.class);
		nextScreenIntent.putExtra("phoneNumber", phoneNum.getText().toString());
		nextScreenIntent.putExtra("phoneNumberSend", phoneNumberSend.toString());
		nextScreenIntent.putExtra("tckn", tckn.getText().toString());
		nextScreenIntent.putExtra("senderAccount", new Gson().toJson(selectedAccount));
		nextScreenIntent.putExtra("transferAmount", Double.valueOf(paymentAmount.getAmount().getText().toString().replace(",", ".")));
		nextScreenIntent.putExtra("transactionType", TransferType.IntraBankToMobile);
		startActivity(nextScreenIntent);	
	}

	@Override
	public void onShowLoadingAccountList() {
		// The accordion is prepared before the account list fills and finished when loading ends.
		acordion.prepareAccordion();
		showLoading();
	}

	@Override
	public void onHideLoadingAccountList() {
		acordion.finishAccordionFirstLoading();	
		hideLoading();
	}
}
