/*
 * Shows a confirmation summary for a gold buy or sell between a gold account and a source account,
 * both passed in as JSON strings through the launching Intent's extras. onCreate parses the
 * accounts, fills the two account panels and starts CalculateGoldTradingTask. That task stores the
 * calculation result in forexResponse and shows the rate, both amounts and the confirm button
 * label from it. Pressing confirm runs GoldTradingTask, which sends values read from forexResponse
 * rather than from the Intent, so the trade relies on the calculation having finished. When no
 * gold account extra is given, an agreement row appears and its checkbox must be ticked before the
 * trade is sent.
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
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.ForexResponseDTO;
import com.ralvaza.ziraatmobil.enums.TradingType;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.ForexGoldModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity helpers such as screenBlock, showLoading, hideLoading, executeTask and
 * setNewTitleView.
 */
public class GoldTradingSummaryActivity extends BaseActivity {

	/**
	 * Assigned only when CalculateGoldTradingTask gets a valid response; GoldTradingTask reads
	 * amounts, rates and parity from here.
	 */
	private ForexResponseDTO forexResponse;
	/**
	 * Used only to read fields such as currency, type, branch, number and balances out of the
	 * account JSON objects passed to its getters.
	 */
	private AccountListResponseDTO accountListResponse = new AccountListResponseDTO();
	/**
	 * Stays null when the Intent carries no goldAccount extra; that null selects agreement mode
	 * and the placeholder gold panel.
	 */
	private JSONObject goldAccount;
	private JSONObject sourceAccount;
	private TextView tvBuyAmount;
	private TextView tvSellAmount;
	private TextView tv_parity; 
	/**
	 * Currency of the source account; it is sent to the calculation and appended to the displayed
	 * rate and amount.
	 */
	private String fxCurrency;
	private Double goldAmount;
	private Double fxAmount;
	/**
	 * Starts as the value from the extras and is replaced by the gold rate returned by the
	 * calculation.
	 */
	private Double parity;
	private String accountListTransactionToken;
	private TransferType transactionType;
	private RelativeLayout ll_remember_me;
	private Button btnConfirm;
	private TextView tv_ex_rate;
	private TextView tvGoldBuy;
	private RelativeLayout rlGoldBuy;
	/**
	 * Assigned only in the no-gold-account branch, the same branch that makes rlGoldBuy visible,
	 * so the confirm handler reads it only when it exists.
	 */
	private CheckBox chkGoldBuy;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_exchange_summary);
		
		screenBlock(true);
		
		Intent intent = getIntent();
		try {
			// A missing goldAccount extra yields null here and switches the screen into agreement
			// mode.
			String goldAccountStr = intent.getExtras().getString("goldAccount");
			// Looked up in both branches because the confirm handler checks this row's visibility
			// in every case.
			rlGoldBuy = (RelativeLayout) findViewById(R.id.rlGoldAgreement);
			if(goldAccountStr != null) {
				goldAccount = new JSONObject(goldAccountStr);
			} else {
				// No gold account yet: the gold agreement must be accepted first
				rlGoldBuy.setVisibility(View.VISIBLE);
				chkGoldBuy = (CheckBox) findViewById(R.id.chkGoldAgreement);
				tvGoldBuy = (TextView) findViewById(R.id.tv_accept_gold_agreement);
				// Colours the agreement name inside the acceptance sentence, so the sentence
				// string must contain the agreement string.
				setTextSpanColor(tvGoldBuy, getString(R.string.gold_buy_accept_agreement), getString(R.string.gold_buy_agreement));
				tvGoldBuy.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(GoldTradingSummaryActivity.this, GoldAgreementActivity.class);
						startActivity(intent);
					}
				});
			}
			// A JSONException from either account is logged and the rest of this block is skipped,
			// leaving sourceAccount or fxCurrency unset.
			sourceAccount = new JSONObject(intent.getExtras().getString("sourceAccount"));
			fxCurrency = accountListResponse.getAccountCurrency(sourceAccount);
		} catch (JSONException e1) {
			Log.e("Exchange summary JSON parse exception", e1.getMessage());
			e1.printStackTrace();
		}
		// Bundle.getDouble returns 0.0 for a missing key, so absent amounts arrive as zero rather
		// than null.
		transactionType = (TransferType) intent.getExtras().getSerializable("transactionType");
		goldAmount = intent.getExtras().getDouble("goldAmount");
		fxAmount = intent.getExtras().getDouble("fxAmount");
		parity = intent.getExtras().getDouble("parity");
		accountListTransactionToken = intent.getExtras().getString("accountListTransactionToken");

		// Any transaction type other than GoldBuy is treated as a sale here and in both tasks.
		if(transactionType == TransferType.GoldBuy) {
			setNewTitleView(getString(R.string.gold_buy), getString(R.string.cancel), false);
		} else {
			setNewTitleView(getString(R.string.gold_sell), getString(R.string.cancel), false);
		}

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_curr_info);

		TextView currAccName   = (TextView) findViewById(R.id.tv_curr_account_name);
		TextView currAccNo   = (TextView) findViewById(R.id.tv_curr_account_number);
		TextView currBalance   = (TextView) findViewById(R.id.tv_curr_balance);
		TextView currUsable   = (TextView) findViewById(R.id.tv_usable_curr_balance);
		TextView sourceAccName   = (TextView) findViewById(R.id.tv_source_account_name);
		TextView sourceAccNo   = (TextView) findViewById(R.id.tv_source_account_number);
		TextView sourceBalance   = (TextView) findViewById(R.id.tv_source_balance);
		TextView sourceUsable   = (TextView) findViewById(R.id.tv_usable_source_balance);

		TextView tv_currency_text = (TextView) findViewById(R.id.tv_curr_txt);
		TextView tv_source_text = (TextView) findViewById(R.id.tv_source_txt);
		tv_currency_text.setText(getString(R.string.gold)+":");
		tv_source_text.setText(getString(R.string.account_short)+":");
		
		TextView tv_buying_amount_txt = (TextView) findViewById(R.id.tv_curr_amount_txt);
		if(transactionType == TransferType.GoldBuy) {
			tv_buying_amount_txt.setText(getString(R.string.gold_amount_to_buy2)+":");
		} else {
			tv_buying_amount_txt.setText(getString(R.string.gold_amount_to_sell2)+":");
		}

		tv_parity = (TextView) findViewById(R.id.tv_fx_name);
		// Only the left side of the rate line is set now; tv_ex_rate is filled once the
		// calculation returns.
		tv_parity.setText("1 "+getString(R.string.code_gold_demand)+" =");
		tv_ex_rate = (TextView) findViewById(R.id.tv_exchange_rate);

		ll_remember_me = (RelativeLayout) findViewById(R.id.ll_remember_me);
		ll_remember_me.setVisibility(View.GONE);

		TextView usableBalance  = (TextView) findViewById(R.id.tv_usable_curr_balance);
		usableBalance.setVisibility(View.GONE);
		
		usableBalance = (TextView) findViewById(R.id.tv_usable_curr_balance_txt);
		usableBalance.setVisibility(View.GONE);

		try {
			String currType;
			String accountType;
			if(goldAccount != null) {
				currType = accountListResponse.getAccountCurrency(goldAccount);
				accountType = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(goldAccount), currType);
				currAccName.setText(accountType+" - "+accountListResponse.getBranchName(goldAccount));
				// Spaces out the dashes in the account number, e.g. "123-456" becomes "123 - 456".
				currAccNo.setText(accountListResponse.getAccountNumber(goldAccount).replace("-", " - "));
				currBalance.setText(Util.formatMoney(accountListResponse.getAccountBalance(goldAccount).doubleValue()) + " " + currType);
				currUsable.setText(Util.formatMoney(accountListResponse.getAccountAvailableBalance(goldAccount).doubleValue()) + " " + currType);
			} else {
				// Without a gold account the gold panel shows only a fixed name; its number,
				// balances and their captions are hidden.
				currAccName.setText("Altın Mevduat Hesabı");
				currAccNo.setVisibility(View.GONE);
				currBalance.setVisibility(View.GONE);
				currUsable.setVisibility(View.GONE);
				
				usableBalance = (TextView) findViewById(R.id.tv_curr_balance_txt);
				usableBalance.setVisibility(View.GONE);
				
				usableBalance = (TextView) findViewById(R.id.tv_usable_curr_balance_txt);
				usableBalance.setVisibility(View.GONE);
			}
			
			// The source panel is filled the same way whether or not a gold account exists.
			currType = accountListResponse.getAccountCurrency(sourceAccount);
			accountType = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(sourceAccount), currType);
			sourceAccName.setText(accountType+" - "+accountListResponse.getBranchName(sourceAccount));
			sourceAccNo.setText(accountListResponse.getAccountNumber(sourceAccount).replace("-", " - "));
			sourceBalance.setText(Util.formatMoney(accountListResponse.getAccountBalance(sourceAccount).doubleValue()) + " " + currType);
			sourceUsable.setText(Util.formatMoney(accountListResponse.getAccountAvailableBalance(sourceAccount).doubleValue()) + " " + currType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		tvBuyAmount = (TextView) findViewById(R.id.tv_curr_amount);
		tvSellAmount = (TextView) findViewById(R.id.tv_expense_amount);
		btnConfirm = (Button) findViewById(R.id.bt_accept_buy);

		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blocks the trade with a warning dialog while the agreement row is showing and
				// its box is unticked.
				if(rlGoldBuy.getVisibility() == View.VISIBLE && !chkGoldBuy.isChecked()) {
					CommonDialog.showDialog(GoldTradingSummaryActivity.this, "Uyarı", GoldTradingSummaryActivity.this.getString(R.string.must_accept_agreement), getAssets());
				} else {
					executeTask(new GoldTradingTask());
				}
			}
		});

		// Started last so that tv_ex_rate, tvSellAmount, tvBuyAmount and btnConfirm are assigned
		// before onPostExecute writes to them.
		executeTask(new CalculateGoldTradingTask());
	}
	
	/**
	 * Marks subtext inside fulltext with a colour span. Example: fulltext "Accept terms" and
	 * subtext "terms" give i = 7 and a span over 7..12. Subtext must occur in fulltext, since
	 * indexOf returns -1 otherwise.
	 */
	private void setTextSpanColor(TextView view, String fulltext, String subtext) {
		// BufferType.SPANNABLE makes getText return a Spannable, which the cast on the next line
		// relies on.
		view.setText(fulltext, TextView.BufferType.SPANNABLE); 
		Spannable str = (Spannable) view.getText();
		int i = fulltext.indexOf(subtext); 
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span uncoloured.
		str.setSpan(new ForegroundColorSpan(Color.parseColor("#D80000")), i, i + subtext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * After the base handling, asks for confirmation instead of leaving the flow directly.
	 */
	@Override
	protected void onNextPressed() {
		super.onNextPressed();
		showAreYouSureDialog();
	}

	/**
	 * Builds the exit confirmation from the shared logout dialog layout with its texts replaced.
	 * Continue returns to the main menu and cancel only closes the dialog.
	 */
	public void showAreYouSureDialog() {

		final Dialog dialog = new Dialog(getContext());

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.comp_logout_dialog);

		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);

		TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(titleTextView, getContext(), Typeface.NORMAL);

		RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);

		TextView leftText = (TextView) dialog.findViewById(R.id.tv_left_text);
		TextView rightText = (TextView) dialog.findViewById(R.id.tv_right_text);

		leftText.setText(getString(R.string.abort));
		rightText.setText(getString(R.string.exit_process));

		Util.changeFontGothamBookViewGroup(cancelButton, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton, getContext(), Typeface.NORMAL);

		titleTextView.setText(R.string.exitprocess_warning);
		txt.setText(R.string.msg_exit_op_warning);

		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent tabIntent = new Intent(getContext(), MainMenuActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
				// MainMenuActivity in the task, so this trading flow is not left on the back
				// stack.
				tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(tabIntent);
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	/**
	 * Sends the confirmed trade using the quote held in forexResponse and opens the success screen
	 * when the response passes handleError.
	 */
	private class GoldTradingTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {

			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {

			String response = null;

			try {

				if(transactionType == TransferType.GoldBuy){ 
					// The currency amount comes back as a comma-decimal string and is converted
					// with Double.valueOf, e.g. "1250,50" becomes 1250.5.
					ForexResponseDTO model = ForexGoldModel.GoldTrading(GoldTradingSummaryActivity.this, forexResponse.getGoldTLRate(), goldAccount, sourceAccount, forexResponse.getGoldAmount(), Double.valueOf(forexResponse.getFxAmount().replace(",", ".")), forexResponse.getGoldRate(), forexResponse.getFxRate(), TradingType.GoldBuy, forexResponse.getFxParity());
					response = model.getResponseJsonObject().toString();
				}
				else{
					// For a sale, each account, amount and rate pair is passed in the opposite
					// order to the buy call above.
					ForexResponseDTO model = ForexGoldModel.GoldTrading(GoldTradingSummaryActivity.this, forexResponse.getGoldTLRate(), sourceAccount, goldAccount, Double.valueOf(forexResponse.getFxAmount().replace(",", ".")), forexResponse.getGoldAmount(), forexResponse.getFxRate(),forexResponse.getGoldRate(),TradingType.GoldSell, forexResponse.getFxParity());
					response = model.getResponseJsonObject().toString();
				}
			}
			catch (Exception e) {
				boolean isValid = ErrorModel.handleError(false, Util.generateJSONError(e),GoldTradingSummaryActivity.this.getContext(), true);
				// The exception is turned into generated error JSON so onPostExecute still
				// receives a string to evaluate.
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {

			try {
				if(response != null){
					JSONObject jResponse =  new JSONObject(response);
					boolean isValid = ErrorModel.handleError(false, jResponse, GoldTradingSummaryActivity.this.getContext(), false);

					if (isValid) {
						Intent nextScreen   = new Intent(GoldTradingSummaryActivity.this, OperationSucceedActivity.class);
						String receiptInfo = null;

						// ReceiptInfo is optional; when it is missing or unreadable the extra is
						// left out and the success screen still opens.
						try {
							receiptInfo = new JSONObject(response).getJSONObject("ReceiptInfo").toString();
							nextScreen.putExtra("receiptInfo", receiptInfo);
						}
						catch (Exception e) {
						}

						startActivity(nextScreen);
					}
				}
			} catch (JSONException e2) {
				// A response that is not valid JSON is reported through the same handleError path
				// as a server error.
				boolean isValid = ErrorModel.handleError(false, Util.generateJSONError(e2),GoldTradingSummaryActivity.this.getContext(), false);
			}

			// Runs after the try/catch, so the loading indicator is hidden on success, error and
			// parse failure alike.
			hideLoading();

		}
	}

	/**
	 * Requests a quote for the amounts from the Intent and the source currency, then shows the
	 * returned rate, amounts and button label.
	 */
	private class CalculateGoldTradingTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {

			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String response = null;

			try{
				ForexResponseDTO model = null;
				if(transactionType == TransferType.GoldBuy)
					model = ForexGoldModel.CalculateGoldTrading(GoldTradingSummaryActivity.this, TradingType.GoldBuy, goldAmount, fxAmount, fxCurrency, false);
				else
					model = ForexGoldModel.CalculateGoldTrading(GoldTradingSummaryActivity.this, TradingType.GoldSell, goldAmount, fxAmount, fxCurrency, false);
				// On failure the catch below returns generated error JSON instead, so
				// onPostExecute always receives a string.
				response = model.getResponseJsonObject().toString();
			}
			catch (Exception e) {
				boolean isValid = ErrorModel.handleError(false, Util.generateJSONError(e),GoldTradingSummaryActivity.this.getContext(), true);
				response = Util.generateJSONError(e).toString();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String response) {

			try {
				if(response != null){

					JSONObject responseJSONObject = new JSONObject(response);
					boolean isValid = ErrorModel.handleError(false, responseJSONObject, GoldTradingSummaryActivity.this.getContext(), false);

					if (isValid) {
						forexResponse = new ForexResponseDTO(response);
						// The displayed rate uses a comma decimal separator, e.g. a gold rate of
						// 2450.75 is shown as "2450,75" followed by fxCurrency.
						parity = forexResponse.getGoldRate();
						tv_ex_rate.setText(String.valueOf(parity).replace(".", ",")+" "+fxCurrency);
						tvSellAmount.setText(Util.formatMoney(Double.valueOf(forexResponse.getFxAmount().replace(",", ".")).doubleValue()) + " " + fxCurrency);
						tvBuyAmount.setText(Util.formatMoney(forexResponse.getGoldAmount().doubleValue()) + " " + getString(R.string.code_gold_demand));
						if(transactionType == TransferType.GoldBuy) {
							// The button label is the formatted gold amount plus a fixed buy or
							// sell suffix, matching the transaction type.
							btnConfirm.setText(Util.formatMoney(forexResponse.getGoldAmount().doubleValue()) + " A02 Altın Al");
						} else {
							btnConfirm.setText(Util.formatMoney(forexResponse.getGoldAmount().doubleValue()) + " A02 Altın Sat");
						}
					}
				}
			} catch (Exception e) {

				// Catches any exception, including a NumberFormatException from the currency
				// amount, and reports it as generated error JSON.
				boolean isValid = ErrorModel.handleError(false, Util.generateJSONError(e),GoldTradingSummaryActivity.this.getContext(), false);
			}

			// The loading indicator is hidden whatever the outcome of the calculation.
			hideLoading();

		}
	}
}
