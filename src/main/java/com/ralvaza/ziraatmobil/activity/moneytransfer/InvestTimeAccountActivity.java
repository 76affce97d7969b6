/*
 * Runs a three-step accordion for moving money between the user's own accounts into an invest time
 * account: header 0 is the target account, header 1 the sending deposit account and header 2 the
 * amount. The target list loads on first window focus, and picking a target loads deposit accounts
 * in its currency; picking one of those opens the amount step. The two picks live in
 * selectedSender and selectedBeneficiary until Next is pressed. Next turns both into JSON and lets
 * MoneyTransferModel.isAmountValid pick an error dialog, an approval dialog or the summary screen.
 */
package com.ralvaza.ziraatmobil.activity.moneytransfer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.AccordionViewReloaded;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.DepositAccountListView;
import com.ralvaza.ziraatmobil.component.InvestTimeAccountListView;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.fragment.MoneyEditTextFragment;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestTimeAccountActivity extends BaseActivity implements AccordionViewReloaded.AccordionListener, DepositAccountListView.DepositAccountListListener, InvestTimeAccountListView.InvestTimeAccountListListener {

	private AccordionViewReloaded acordion;
	private DepositAccountListView depositAccountList;
	private InvestTimeAccountListView investTimeAccountList;
	/**
	 * Created with the activity and attached in onCreate, so the listeners set up on first focus
	 * can reach its amount and right-hand text views.
	 */
	private MoneyEditTextFragment paymentAmount = new MoneyEditTextFragment();
	/**
	 * Only set here to the amount label string, so the amount header shows that label after the
	 * formatted number.
	 */
	private String selectedAccountCurrency;
	/**
	 * Keeps the list load and listener setup in onWindowFocusChanged to a single run, because that
	 * callback fires on every focus gain and loss.
	 */
	private boolean screenLoaded = false;

	/**
	 * Set by onAccountClick and read by onNextPressed and the approval dialog; null until a
	 * deposit account is picked.
	 */
	private AccountListResponsePOJO.AccountList selectedSender;
	/**
	 * Set by onInvestTimeAccountClick; amount focus reads its currency code, so a target must be
	 * picked before the amount field gains focus.
	 */
	private AccountListResponsePOJO.AccountList selectedBeneficiary;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_invest_time_account);
		setNewTitleView(getString(R.string.invest_time_account), "Devam", false);
		screenBlock(true);
		acordion = (AccordionViewReloaded) findViewById(R.id.accordion);
		investTimeAccountList = (InvestTimeAccountListView) findViewById(R.id.italv_account_list);
		depositAccountList = (DepositAccountListView) findViewById(R.id.dalv_account_list);

		selectedAccountCurrency = getString(R.string.amount);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.f_amount_text, paymentAmount);
		ft.commit();
		// Next stays passive until afterTextChanged passes the amount to setNextButtonForAmount.
		setNextButtonPassive();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!screenLoaded) {
			screenLoaded = true;

			// Target accounts are offered in these seven currencies; the list's loading callbacks
			// below prepare and finish the accordion.
			investTimeAccountList.Load(
					new String[] { "TRY", "USD", "EUR", "CHF", "GBP", "AUD", "CAD" });
			paymentAmount.getAmount().addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					// An empty field skips the header update. For input "12,5" the comma becomes a
					// dot, Double.valueOf gives 12.5, and that is formatted with the currency
					// label appended.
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

			// Gaining focus shows the target currency beside the amount and collapses the
			// accordion; losing it restores the label if the field is empty and expands it again.
			paymentAmount.getAmount().setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						paymentAmount.getRightText().setText(selectedBeneficiary.getCurrency().getCode());
						acordion.collapseAccordion();
					}
					else {
						if (paymentAmount.getAmount().getText().toString().equals(""))
							paymentAmount.getRightText().setText(R.string.amount);
						acordion.expandAccordion();
					}
					// Posted to the view's queue so the soft keyboard request runs after the focus
					// change has been handled; it is posted in both branches.
					paymentAmount.getAmount().post(new Runnable() {
						public void run() {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(paymentAmount.getAmount(), InputMethodManager.SHOW_IMPLICIT);
						}
					});
				}
			});
		}
		// Called on every focus change, including after the one-time setup.
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onAccordionHeaderClick(int headerIndex) {

	}

	@Override
	protected void onNextPressed() {
		super.onNextPressed();
		// These stay null if JSON conversion fails, and the switch below still runs with them.
		JSONObject senderAccount = null;
		JSONObject beneficiaryAccount = null;
		try {
			// Gson serialises the account object to a string, which is parsed back into a
			// JSONObject for isAmountValid and for the extras.
			senderAccount = new JSONObject(new Gson().toJson(selectedSender));
			beneficiaryAccount = new JSONObject(new Gson().toJson(selectedBeneficiary));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Only the results -1, 0 and 1 are handled; any other value leaves the user on this screen
		// with nothing shown.
		switch (MoneyTransferModel.isAmountValid(senderAccount, paymentAmount.getAmount().getText().toString())) {
			case -1:// invalid amount
				CommonDialog.showDialog(getContext(), getString(R.string.invalid_amount), getString(R.string.invalid_amount_txt),getAssets());
				break;
			case 0: // kmh kullanımı onayı
				showKMHApproveDialog(getContext(),getAssets());
				break;
			case 1:// goto summary screen
				Intent nextScreenIntent = new Intent(this, TransferVirmanSummaryActivity.class);
				nextScreenIntent.putExtra("beneficiaryAccount", beneficiaryAccount.toString());
				nextScreenIntent.putExtra("senderAccount", senderAccount.toString());
				nextScreenIntent.putExtra("transactionType", TransferType.IntraBankToOwnAccount);
				// The amount is parsed again from the field, so "250,75" is sent as 250.75.
				nextScreenIntent.putExtra("transferAmount", Double.valueOf(paymentAmount.getAmount().getText().toString().replace(",", ".")));
				// The token extras are sent as an empty string and a single space, exactly as
				// written.
				nextScreenIntent.putExtra("senderListTransactionToken", "");
				nextScreenIntent.putExtra("beneficiaryListTransactionToken", " ");
				nextScreenIntent.putExtra("transactionName", TransactionName.INVEST_TIME_ACCOUNT);
				nextScreenIntent.putExtra("transferDescription", " ");
				nextScreenIntent.putExtra("transferReason", "");
				startActivity(nextScreenIntent);
				break;
		}
	}

	/**
	 * Reuses the comp_logout_dialog layout with new title and text. Continue sends the Gson
	 * strings directly, not JSONObject copies, to TransferSummaryActivity under
	 * INTRABANK_BETWEEN_OWN_ACCOUNTS; cancel only closes the dialog.
	 */
	public void showKMHApproveDialog(final Context context, AssetManager asset) {
		final Dialog dialog = new Dialog(context);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);
		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, context, Typeface.NORMAL);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(title, context, Typeface.NORMAL);
		RelativeLayout cancel = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		RelativeLayout contin = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
		Util.changeFontGothamBookViewGroup(cancel, context, Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(contin, context, Typeface.NORMAL);
		title.setText(R.string.kmh_approve);
		txt.setText(R.string.kmh_approve_txt);
		contin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent nextScreenIntent = new Intent(getContext(), TransferSummaryActivity.class);
				nextScreenIntent.putExtra("beneficiaryAccount", new Gson().toJson(selectedBeneficiary));
				nextScreenIntent.putExtra("senderAccount", new Gson().toJson(selectedSender));
				nextScreenIntent.putExtra("transactionType", TransferType.IntraBankToOwnAccount);
				nextScreenIntent.putExtra("transferAmount", Double.valueOf(paymentAmount.getAmount().getText().toString().replace(",", ".")));
				nextScreenIntent.putExtra("senderListTransactionToken", " ");
				nextScreenIntent.putExtra("beneficiaryListTransactionToken", " ");
				nextScreenIntent.putExtra("transactionName", TransactionName.INTRABANK_BETWEEN_OWN_ACCOUNTS);
				nextScreenIntent.putExtra("transferDescription", "");
				nextScreenIntent.putExtra("transferReason", "");
				// The dialog is dismissed before the next screen starts so it is not left attached
				// to this activity.
				dialog.dismiss();
				startActivity(nextScreenIntent);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	public void onShowLoadingAccountList() {
		showLoading();
	}

	@Override
	public void onHideLoadingAccountList() {
		// A non-empty deposit list marks step 0 done with a placeholder view and opens step 1; an
		// empty list leaves the accordion on the target step.
		if (depositAccountList.getAdapter().getCount() != 0) {
			acordion.getSelectedItems().put(0, new View(getContext()));
			acordion.containerHeaderClicked(1);
		}
		hideLoading();
	}

	@Override
	public void onAccountClick(AccountListResponsePOJO.AccountList accountObject) {
		selectedSender = accountObject;
		String accountType = MyAccountsModel.returnAccountType(String.valueOf(accountObject.getAccountType()), accountObject.getCurrency().getCode());
		// The middle part is the third dash-separated piece of the account number, so "1234-5-678"
		// shows "678"; a number with fewer than three pieces throws.
		acordion.setHeaderDescription(1,
				new String[] { accountType + " - ", " - " + accountObject.getNumber().split("-")[2], Util.formatMoney(accountObject.getBalance().getAvailableBalance()) + " " + accountObject.getCurrency().getCode().toString() });
		// The placeholder view marks the sender step as chosen before the amount step is opened.
		acordion.getSelectedItems().put(1, new View(getContext()));
		acordion.containerHeaderClicked(2);
	}

	@Override
	public void onInvestTimeAccountClick(AccountListResponsePOJO.AccountList accountObject) {
		selectedBeneficiary = accountObject;
		String accountType = MyAccountsModel.returnAccountType(String.valueOf(accountObject.getAccountType()), accountObject.getCurrency().getCode());
		acordion.setHeaderDescription(0,
				new String[] { accountType + " - " + accountObject.getBranch().getName(), "", "" });
		// Only deposit accounts in the target's currency are listed, so a USD target offers only
		// USD senders.
		depositAccountList.Load(new String[] { selectedBeneficiary.getCurrency().getCode() }, null);
	}

	@Override
	public void onInvestTimeShowLoadingAccountList() {
		// The accordion is prepared before the target list fills and finished when loading ends.
		acordion.prepareAccordion();
		showLoading();		
	}

	@Override
	public void onInvestTimeHideLoadingAccountList() {
		acordion.finishAccordionFirstLoading();
		hideLoading();
	}
}
