/*
 * Collects a bill payment amount and returns it to the calling activity. The amount field is a
 * MoneyEditTextFragment placed into the layout in onCreate. Each time window focus changes, a text
 * watcher and a focus listener are attached to its edit text. The watcher switches the next button
 * on and off as the field fills or empties. onNextPressed parses the text and sends it back as the
 * "billAmount" extra.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.fragment.MoneyEditTextFragment;

public class BillAmountActivity extends BaseActivity {

	/**
	 * Created once in the constructor, so the same fragment instance is the one committed in
	 * onCreate and reached later through getAmount() and getRightText().
	 */
	private MoneyEditTextFragment paymentAmount;
	/**
	 * Holds the last watcher added, so the next focus change can remove it first and only one
	 * watcher stays attached.
	 */
	private TextWatcher amountWatcher;

	public BillAmountActivity() {
		super();
		paymentAmount = new MoneyEditTextFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_bill_amount);
		setNewTitleView(getString(R.string.bill_amount),
				getString(R.string.continue_txt), false);
		screenBlock(false);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.f_amount_text, paymentAmount);
		ft.commit();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// commit() is asynchronous, so the fragment's views are read here, after the window gains
		// focus, rather than in onCreate; without removing the old watcher, every focus change
		// would stack another one.
		if (amountWatcher != null) {
			paymentAmount.getAmount().removeTextChangedListener(amountWatcher);
		}
		amountWatcher = new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {
					}

					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {
					}

					@Override
					public void afterTextChanged(Editable arg0) {
						// Only the change from empty to one character and back to empty toggles
						// the button; typing "12" fires at length 1 then skips length 2, so the
						// button stays active.
						if (arg0.length() == 1) {
							setNextButtonActive();
						} else if (arg0.length() == 0) {
							setNextButtonPassive();
						}
					}
				};
		paymentAmount.getAmount().addTextChangedListener(amountWatcher);
		
        // setOnFocusChangeListener replaces any earlier listener, so repeated calls here do not
        // pile up.
        paymentAmount.getAmount().setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Shows the currency label while editing and restores the "amount" hint only when
				// focus leaves an empty field; a filled field keeps "TRY".
				if(hasFocus) {
					paymentAmount.getRightText().setText("TRY");
				} else if (paymentAmount.getAmount().getText().toString().equals("")) {
					paymentAmount.getRightText().setText(R.string.amount);
				}
				// Posting queues the keyboard request on the view's message queue, so it runs
				// after the focus change is handled; it runs on focus loss as well as gain.
				paymentAmount.getAmount().post(new Runnable() {
					@Override
					public void run() {
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(paymentAmount.getAmount(), InputMethodManager.SHOW_IMPLICIT);
					}
				});
			}
		});
		
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onNextPressed() {
		// Validate that the entered amount is a parseable number
		try {
			// The comma is swapped for a dot before parsing, so "12,50" becomes 12.5; an empty
			// field or "1.234,50" (which turns into "1.234.50") throws and shows the warning
			// dialog.
			Double.valueOf(paymentAmount.getAmount().getText()
					.toString().replace(",", "."));
		} catch (Exception e) {
			CommonDialog.showDialog(getContext(), getString(R.string.warning),
					"Lütfen geçerli bir tutar giriniz.", getAssets());
			return;
		}
		super.onNextPressed();
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		// The text is parsed again here because the value from the check above is not kept.
		intent.putExtra("billAmount", Double.valueOf(paymentAmount.getAmount()
				.getText().toString().replace(",", ".")));
		finish();
	}

}
