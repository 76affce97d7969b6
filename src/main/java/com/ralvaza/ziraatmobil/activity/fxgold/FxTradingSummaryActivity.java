/*
 * Confirms a currency buy or sell between a source account and a currency account, which may
 * instead be opened as part of the trade. onCreate reads both accounts as JSON from the intent,
 * fills their name, number and balance rows, and starts CalculateFxTradingTask. That task stores
 * the server's quote in forexResponse, shows the traded amount, paid amount and rate, and unblocks
 * the screen. The confirm button then runs FxBuyTask, which sends the stored quote values through
 * ForexGoldModel.FxBuy and opens OperationSucceedActivity on success, so confirming relies on the
 * quote having arrived first.
 */
package com.ralvaza.ziraatmobil.activity.fxgold;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.investment.AgreementDetailActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.ForexResponseDTO;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.ForexGoldModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class FxTradingSummaryActivity extends BaseActivity {
	private Button btnConfirm;
	private ScrollView scrollContent;
	private CheckBox agreementCheckBox;
	private TextView tvCurrAmount, tvPayAmount;
	/**
	 * Both accounts are parsed from the intent's JSON strings; currAccount stays null when the
	 * trade opens a new account.
	 */
	private JSONObject currAccount, sourceAccount;
	private TransferType transactionType;
	private Double amount;
	private TextView tvAmountBuyText;
	private TextView tv_ex_rate, acceptFundAgreement;
	/**
	 * Reads account fields out of whichever JSON object is passed to its getters.
	 */
	private AccountListResponseDTO accountListResponse = new AccountListResponseDTO();
	private String accountListTransactionToken, currencyCode, amountCurrency;
	private ForexResponseDTO forexResponse;
	/**
	 * When true, the currency account is opened by the trade itself: no currAccount is read, and
	 * the agreement checkbox stays visible and must be checked before confirming.
	 */
	private boolean OpenFxAccount = false;
	private RelativeLayout rl_curr_balance;
	/**
	 * Set only in the new-account branch of onCreate and passed to FxBuy as its account-opening
	 * flag.
	 */
	private boolean OpenAccount = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_exchange_summary);
		// The only unblocking call in this class is made after CalculateFxTradingTask gets a
		// successful quote.
		screenBlock(true);

        Intent intent = getIntent();

        try {
            OpenFxAccount = intent.getExtras().getBoolean("OpenFxAccount");
            // With a new account there is no currency account JSON to parse; a parse failure in
            // this block is logged, and the remaining extras are still read.
            if (!OpenFxAccount)
                currAccount = new JSONObject(intent.getExtras().getString("currencyAccount"));
            sourceAccount = new JSONObject(intent.getExtras().getString("sourceAccount"));
        } catch (JSONException e) {
            Log.e("Exchange summary JSON parse exception", e.getMessage());
            e.printStackTrace();
        }


        transactionType = (TransferType) intent.getExtras().getSerializable("transactionType");
		amount = intent.getExtras().getDouble("amount");
		currencyCode = intent.getExtras().getString("currencyCode");
		amountCurrency = intent.getExtras().getString("amountCurrency");
		accountListTransactionToken = intent.getExtras().getString("accountListTransactionToken");
		scrollContent = (ScrollView) findViewById(R.id.sv_content);
		agreementCheckBox = (CheckBox) findViewById(R.id.cb_accept_fund_agreement);
		tvAmountBuyText = (TextView) findViewById(R.id.tv_curr_amount_txt);
		TextView tvUsableCurrBalance = (TextView) findViewById(R.id.tv_usable_curr_balance);
		TextView tv_usable_curr_balance_txt = (TextView) findViewById(R.id.tv_usable_curr_balance_txt);
		tvUsableCurrBalance.setVisibility(View.GONE);
		tv_usable_curr_balance_txt.setVisibility(View.GONE);

		// Is this Buy or Sale transaction
		String title;
		// The title and the amount label follow the trade side; anything other than FxBuy is
		// treated as a sell.
		if (transactionType == TransferType.FxBuy) {
			title = getString(R.string.fx_buy_confirm);
			tvAmountBuyText.setText(R.string.currency_amount_buy);
		} else {
			title = getString(R.string.fx_sell_confirm);
			tvAmountBuyText.setText(R.string.currency_amount_sell);
		}

		setNewTitleView(title, getString(R.string.cancel), false);

		acceptFundAgreement = (TextView) findViewById(R.id.tv_accept_fund_agreement);
		Util.changeFontGothamLight(acceptFundAgreement, this, Typeface.NORMAL);

		TextView tvCurrAccountName = (TextView) findViewById(R.id.tv_curr_account_name);
		TextView tvCurrAccountNumber = (TextView) findViewById(R.id.tv_curr_account_number);
		TextView tvCurrBalance = (TextView) findViewById(R.id.tv_curr_balance);
		TextView tvCurrUsableBalance = (TextView) findViewById(R.id.tv_usable_curr_balance);

		TextView tvSourceAccountName = (TextView) findViewById(R.id.tv_source_account_name);
		TextView tvSourceAccountNumber = (TextView) findViewById(R.id.tv_source_account_number);
		TextView tvSourceBalance = (TextView) findViewById(R.id.tv_source_balance);
		TextView tvSourceUsableBalance = (TextView) findViewById(R.id.tv_usable_source_balance);
		rl_curr_balance = (RelativeLayout) findViewById(R.id.rl_curr_balance);

		try {
			// Filled only when an existing currency account was chosen, because currAccount is
			// null otherwise.
			if (!OpenFxAccount) {
				String currCurrency = accountListResponse.getAccountCurrency(currAccount);
				String accountName = MyAccountsModel.returnAccountType(
						accountListResponse.getAccountType(currAccount), currCurrency);

				tvCurrAccountName.setText(accountName + " - " + accountListResponse.getBranchName(currAccount));
				// Dashes get spaces around them, so "1234-5678" is shown as "1234 - 5678".
				tvCurrAccountNumber.setText(accountListResponse.getAccountNumber(currAccount).replace("-", " - "));
				// Balances go through BigDecimal for formatting and are followed by the account's
				// currency code.
				tvCurrBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountBalance(currAccount)))
						+ " " + currCurrency);
				tvCurrUsableBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountAvailableBalance(currAccount)))
						+ " " + currCurrency);
			}

			//Döviz hesabı açılacak ise
			if (OpenFxAccount) {
				rl_curr_balance.setVisibility(View.GONE);
				tvCurrAccountName.setText("Döviz Hesabınız İşlem Sonunda Açılacaktır.");
				OpenAccount = true;
			}

			String sourceCurrency = accountListResponse.getAccountCurrency(sourceAccount);
			String accountName = MyAccountsModel.returnAccountType(
					accountListResponse.getAccountType(sourceAccount), sourceCurrency);
			tvSourceAccountName.setText(accountName + " - " + accountListResponse.getBranchName(sourceAccount));
			tvSourceAccountNumber.setText(accountListResponse.getAccountNumber(sourceAccount).replace("-", " - "));
			tvSourceBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountBalance(sourceAccount)))
					+ " " + sourceCurrency);
			tvSourceUsableBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountAvailableBalance(sourceAccount)))
					+ " " + sourceCurrency);

		} catch (JSONException e) {
			e.printStackTrace();
		}


		tvCurrAmount = (TextView) findViewById(R.id.tv_curr_amount);
		tvPayAmount = (TextView) findViewById(R.id.tv_expense_amount);
		tv_ex_rate = (TextView) findViewById(R.id.tv_exchange_rate);

		Util.changeFontGothamBook(btnConfirm, this, Typeface.NORMAL);

		// The agreement is asked for only when a new currency account is opened; hiding it here
		// lets the confirm handler skip the check.
		if (!OpenFxAccount) {
			agreementCheckBox.setVisibility(View.GONE);
			acceptFundAgreement.setVisibility(View.GONE);
		}

		btnConfirm = (Button) findViewById(R.id.bt_accept_buy);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trade runs when the agreement is visible and checked, or when it is hidden;
				// a visible but unchecked agreement, or any other visibility, shows a warning
				// dialog instead.
				if ((agreementCheckBox.getVisibility() == View.VISIBLE) && (agreementCheckBox.isChecked()))
					executeTask(new FxBuyTask());
				else if (agreementCheckBox.getVisibility() == View.GONE)
					executeTask(new FxBuyTask());
				else
					CommonDialog.showDialog(getContext(), "", getString(R.string.msg_fx_new_account_agreement), getAssets());
			}
		});

        // Colors the start of the agreement text red, for as many characters as the read-agreement
        // string has.
        setTextSpanColor(
                acceptFundAgreement,
                getString(R.string.fund_summary_accept_fund_agreement),
                getString(R.string.fund_summary_read_agreement)
                );

        acceptFundAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				// The new-account path opens the agreement screen for the FXBUY transaction with
				// culture tr-TR; otherwise the agreement screen opens with request code 1 and no
				// extras.
				if (OpenFxAccount) {
					Intent newIntent = new Intent(FxTradingSummaryActivity.this, AgreementDetailActivity.class);
					newIntent.putExtra("agreementTransactionName", "FXBUY");
					try {
						newIntent.putExtra("Culture", "tr-TR");
					} catch (Exception ex) {

					}
					startActivity(newIntent);
				} else {
					Intent intent = new Intent(FxTradingSummaryActivity.this, AgreementDetailActivity.class);
					startActivityForResult(intent, 1);
				}
            }
        });

		// Fetches the quote at once; FxBuyTask later reads forexResponse, which only this task's
		// success sets.
		executeTask(new CalculateFxTradingTask());
	}

	/**
	 * Makes the text spannable and paints it in #D80000 from index 0 for subtext.length()
	 * characters.
	 */
	private void setTextSpanColor(TextView view, String fulltext, String subtext) {
		view.setText(fulltext, TextView.BufferType.SPANNABLE);
		Spannable str = (Spannable) view.getText();
		fulltext.indexOf(subtext);
		str.setSpan(new ForegroundColorSpan(Color.parseColor("#D80000")), 0, subtext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * Runs the base handling, then asks for confirmation before the trade is abandoned.
	 */
	@Override
	protected void onNextPressed() {
		super.onNextPressed();
		showAreYouSureDialog();
	}

	/**
	 * Reuses the logout dialog layout with abort and exit labels. Continuing opens
	 * MainMenuActivity with FLAG_ACTIVITY_CLEAR_TOP so the screens above it are removed; cancel
	 * only closes the dialog.
	 */
	public void showAreYouSureDialog() {
		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.comp_logout_dialog);
		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);

		TextView title = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(title, getContext(), Typeface.NORMAL);

		RelativeLayout rl_cancel = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		RelativeLayout rl_continue = (RelativeLayout) dialog.findViewById(R.id.rl_continue);

		TextView tvLeft = (TextView) dialog.findViewById(R.id.tv_left_text);
		TextView tvRight = (TextView) dialog.findViewById(R.id.tv_right_text);
		tvLeft.setText(getString(R.string.abort));
		tvRight.setText(getString(R.string.exit_process));

		Util.changeFontGothamBookViewGroup(rl_cancel, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(rl_continue, getContext(), Typeface.NORMAL);

		title.setText(R.string.exitprocess_warning);
		txt.setText(R.string.msg_exit_op_warning);

		rl_continue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				Intent tabIntent = new Intent(getContext(), MainMenuActivity.class);
				tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(tabIntent);
			}
		});

		rl_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Executes the trade with the quote held in forexResponse and both accounts.
	 */
	private class FxBuyTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... values) {
			String result;
			try {
				// Sends the amounts, rates, tax and parity from the stored quote along with the
				// account list token and the new-account flag. On any exception the error is
				// reported, and its generated JSON becomes the result.
				result = ForexGoldModel.FxBuy(FxTradingSummaryActivity.this, transactionType, currAccount, sourceAccount, accountListTransactionToken, amount, forexResponse.getTRLAmount(), forexResponse.getFxAmount(), amountCurrency, currencyCode, forexResponse.getBuyRate(), forexResponse.getSellRate(), forexResponse.getTax(), forexResponse.getParity(), OpenAccount, currencyCode)
						.getResponseJsonObject().toString();
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				result = Util.generateJSONError(e).toString();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					// parse response
					JSONObject responseJSON = new JSONObject(response);

					// Goes on to the success screen only when handleError returns true for the
					// response.
					if (ErrorModel.handleError(false, responseJSON, getContext(), false)) {
						Intent nextScreen = new Intent(FxTradingSummaryActivity.this, OperationSucceedActivity.class);
						// ReceiptInfo and NewAccountInfo are read in order inside one try, so a
						// missing ReceiptInfo also skips both new-account extras, yet the success
						// screen still opens.
						try {
							nextScreen.putExtra("receiptInfo", new JSONObject(response).getJSONObject("ReceiptInfo").toString());
							nextScreen.putExtra("HasNewAccountInfo", OpenFxAccount);
							nextScreen.putExtra("NewAccountInfo", new JSONObject(response).getString("NewAccountInfo"));
						} catch (Exception ex) {

                        }
						startActivity(nextScreen);
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();
		}
	}

	/**
	 * Asks the server to price amount in amountCurrency against currencyCode for the source
	 * account and trade side.
	 */
	private class CalculateFxTradingTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... values) {
			String result;
			try {
				result = ForexGoldModel.CalculateFxTrading(FxTradingSummaryActivity.this, amountCurrency, currencyCode, amount, sourceAccount, transactionType)
						.getResponseJsonObject().toString();
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				result = Util.generateJSONError(e).toString();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					// parse response
					JSONObject responseJSON = new JSONObject(response);

					// Only a successful quote is stored, shown and followed by unblocking the
					// screen; an error leaves forexResponse unchanged.
					if (ErrorModel.handleError(false, responseJSON, getContext(), false)) {
						// Hesaplanan TL karşılığı
						ForexResponseDTO ForexResponseDTO = new ForexResponseDTO(response);
						forexResponse = ForexResponseDTO;
						// The paid amount is labeled with the local currency string, the traded
						// amount with currencyCode.
						tvCurrAmount.setText(Util.formatMoney(Double.valueOf(ForexResponseDTO.getFxAmount())) + " " + currencyCode);
						tvPayAmount.setText(Util.formatMoney(Double.valueOf(ForexResponseDTO.getTRLAmount())) + " " + getString(R.string.currency));

						// The shown rate follows the trade side with dots turned into commas, so
						// "34.5120" becomes "34,5120". The button repeats the currency amount with
						// Al for a buy and Sat otherwise, after commas are turned into dots so
						// that "1500,00" parses as 1500.0.
						if (transactionType == TransferType.FxBuy) {
							tv_ex_rate.setText(ForexResponseDTO.getBuyRateWithUnit().replace(".", ","));
							btnConfirm.setText(Util.formatMoney(Double.valueOf(ForexResponseDTO.getFxAmount().replace(",", "."))) + " " + currencyCode + " Al");
						} else {
							tv_ex_rate.setText(ForexResponseDTO.getSellRateWithUnit().replace(".", ","));
							btnConfirm.setText(Util.formatMoney(Double.valueOf(ForexResponseDTO.getFxAmount().replace(",", "."))) + " " + currencyCode + " Sat");

						}
						screenBlock(false);
					}
				}
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();
		}
	}
}
