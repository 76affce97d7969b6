/*
 * Walks the user through choosing a target account, then a source account in the same currency,
 * then an amount, and hands the result to InvestGoldTermDepositAccountSummary. The list callbacks
 * must fire in order: a target click sets currencyCode and loads the source list, that list's
 * loading callback opens accordion section 1, and a source click opens section 2. Pressing Next
 * runs three chained AsyncTasks: an advance-status check, an account-detail fetch and a limits
 * request. Each task starts the next only when its response passes ErrorModel.handleError. The
 * fields beneficiaryAccount, senderAccount, currencyCode, accountDetailResponse and newBalance are
 * shared across these stages.
 */
package com.ralvaza.ziraatmobil.activity.fxgold;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.AccordionViewReloaded;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.DepositGoldAccountListView;
import com.ralvaza.ziraatmobil.component.InvestTimeAccountListView;
import com.ralvaza.ziraatmobil.component.MoneyEditText;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountDetailResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.enums.LimitType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.ForexGoldModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestGoldTermDepositAccount extends BaseActivity implements
		AccordionViewReloaded.AccordionListener,
		DepositGoldAccountListView.DepositGoldAccountListListener,
		InvestTimeAccountListView.InvestTimeAccountListListener {

	private AccordionViewReloaded acordion;
	private MoneyEditText amount;
	private DepositGoldAccountListView depositAccountList;
	private InvestTimeAccountListView timeDepositAccountList;
	/**
	 * Set by the target-list click; segments 1 and 2 of its dash-separated number feed the
	 * advance-status check, and its full number feeds the detail request.
	 */
	private AccountListResponsePOJO.AccountList beneficiaryAccount;
	/**
	 * Set by the source-list click; its full number is sent with the limits request.
	 */
	private AccountListResponsePOJO.AccountList senderAccount;
	public AccountDetailResponseDTO accountDetailResponse;
	/**
	 * Written on the limits task's background thread as the target balance plus the typed amount,
	 * e.g. 100.0 + "25,5" gives 125.5.
	 */
	public double newBalance;

	/**
	 * Null until a target account is clicked; it filters the source list and suffixes every
	 * displayed amount.
	 */
	private String currencyCode;
	/**
	 * onWindowFocusChanged can fire many times, so this flag limits list loading and listener
	 * registration to the first call.
	 */
	private boolean screenLoaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_invest_gold_term_deposit_account);

		setNewTitleView(getString(R.string.invest_gold_term_deposit_account),
				"Devam", false);

		screenBlock(true);
		// Next stays disabled until afterTextChanged sees text that is neither empty nor exactly
		// "0".
		setNextButtonPassive();
		acordion = (AccordionViewReloaded) findViewById(R.id.accordion);
		depositAccountList = (DepositGoldAccountListView) findViewById(R.id.dgalv_account_list);
		timeDepositAccountList = (InvestTimeAccountListView) findViewById(R.id.italv_account_list);
		amount = (MoneyEditText) findViewById(R.id.f_amount_textt);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!screenLoaded) {
			screenLoaded = true;

			// Loading the target list starts the selection chain; its loading callbacks prepare
			// and finish the accordion.
			timeDepositAccountList.Load(new String[] { "A02" });

			amount.getAmountEditText().setOnFocusChangeListener(
					new View.OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								// On gaining focus the field shows the currency as its right label
								// and collapses the accordion; on losing focus with no text it
								// goes back to the generic amount label.
								amount.setRightText(currencyCode);
								acordion.collapseAccordion();
							} else if (amount.getAmount().toString()
									.equals("")) {
								amount.setRightText(getString(R.string.amount));
							}
							// Posted so the keyboard request runs after the focus change has been
							// handled; it is queued on both gaining and losing focus.
							amount.getAmountEditText().post(new Runnable() {
								@Override
								public void run() {
									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.showSoftInput(amount
											.getAmountEditText(),
											InputMethodManager.SHOW_IMPLICIT);
								}
							});
						}
					});

			amount.getAmountEditText().addTextChangedListener(
					new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence arg0, int arg1,
								int arg2, int arg3) {
							// Section 2's header mirrors the amount with the comma turned into a
							// decimal point, e.g. "12,5" becomes 12.5, then formatted and suffixed
							// with currencyCode.
							if (amount.getAmount().length() != 0) {
								try {
									acordion.setHeaderDescription(
											2,
											new String[] {
													"",
													"",
													Util.formatMoney(Double
															.valueOf(amount
																	.getAmount()
																	.toString()
																	.replace(",",
																			".")))
															+ " " + currencyCode });
								} catch (NumberFormatException e) {
									// A lone separator is not a number yet; the header keeps its last value.
								}
							}
						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {

							// Only empty text or the exact string "0" counts as no amount.
							if (s.length() != 0 && !s.toString().equals("0")) {
								setNextButtonActive();
							} else if (s.length() == 0
									|| s.toString().equals("0")) {
								setNextButtonPassive();
							}
						}
					});

		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Maps duration types 1 to 4 to the letters G, A, Y and P; any other value yields an empty
	 * string, which is then sent as the term type.
	 */
	private String getTermType(int DurationType) {

		String termType = "";

		switch (DurationType) {
		case 1:
			termType = "G";
			break;
		case 2:
			termType = "A";
			break;
		case 3:
			termType = "Y";
			break;
		case 4:
			termType = "P";
			break;
		}

		return termType;
	}

	/**
	 * Splits on "-" and returns the requested segment, e.g. "12-345-678" with part 2 gives "678".
	 * A number with fewer segments throws ArrayIndexOutOfBoundsException.
	 */
	private static String getNumber(String number, int part) {
		String delimiter = "-";
		String[] splitArray = number.split(delimiter);

		return splitArray[part];
	}

	@Override
	public void onAccordionHeaderClick(int headerIndex) {

	}

	@Override
	public void onInvestTimeAccountClick(AccountListResponsePOJO.AccountList accountObject) {
		beneficiaryAccount = accountObject;
		// currencyCode must be set before the source list loads, because that load filters by it
		// and the header suffixes below use it.
		currencyCode = beneficiaryAccount.getCurrency().getCode().toString();
		depositAccountList.Load(new String[] { currencyCode });
		acordion.setHeaderDescription(
				0,
				new String[] {
						beneficiaryAccount.getBranch().getName(),
						" - " + beneficiaryAccount.getNumber().split("-")[2],
						Util.formatMoney(Double.valueOf(beneficiaryAccount
								.getBalance().getBalance()))
								+ " " + currencyCode });

	}

	@Override
	public void onInvestTimeShowLoadingAccountList() {
		// The accordion is prepared while the target list loads and is released for use when
		// loading finishes.
		acordion.prepareAccordion();
		showLoading();
	}

	@Override
	public void onInvestTimeHideLoadingAccountList() {
		acordion.finishAccordionFirstLoading();
		hideLoading();
	}

	@Override
	public void onDepositGoldAccountListClick(AccountListResponsePOJO.AccountList accountObject) {

		senderAccount = accountObject;
		acordion.setHeaderDescription(
				1,
				new String[] {
						senderAccount.getBranch().getName(),
						" - "
								+ senderAccount.getNumber().split("-")[2],
						Util.formatMoney(Double.valueOf(senderAccount
								.getBalance().getBalance()))
								+ " " + currencyCode });
		// Records a placeholder entry for section 1 in the accordion's selection map before
		// opening section 2, where the amount is entered.
		acordion.getSelectedItems().put(1, new View(getContext()));
		acordion.containerHeaderClicked(2);

	}

	@Override
	public void onDepositGoldShowLoadingAccountList() {
		showLoading();
	}

	@Override
	public void onDepositGoldHideLoadingAccountList() {
		// Runs after every source-list load a target click triggers: section 0 is marked chosen
		// and section 1 opened.
		acordion.getSelectedItems().put(0, new View(getContext()));
		acordion.containerHeaderClicked(1);
		hideLoading();
	}

	@Override
	protected void onNextPressed() {
		super.onNextPressed();
		// Each task in the chain shows its own loading indicator and hides it in onPostExecute,
		// whether or not the next task starts.
		executeTask(new CheckTimeDepositAccountAdvanceStatusTask());
	}

	private class CheckTimeDepositAccountAdvanceStatusTask extends
			AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String response = null;
			try {
				// Sends segment 2, then segment 1, of the target account number.
				response = ForexGoldModel.CheckTimeDepositAccountAdvanceStatus(
						getContext(),
						getNumber(beneficiaryAccount.getNumber(), 2),
						getNumber(beneficiaryAccount.getNumber(), 1));
			} catch (Exception ex) {
				ErrorModel.handleError(
						false,
						Util.generateJSONError(ex),
						getContext(), true);
				// The exception is turned into error JSON so onPostExecute still passes it through
				// handleError instead of getting null.
				response = Util
						.generateJSONError(ex).toString();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null
						&& ErrorModel.handleError(false,
								new JSONObject(response), getContext(), false)) {

					String status = new JSONObject(response).getString("Status");

					// A status of "AA" ends the flow with a validation dialog; any other status
					// goes on to the account-detail request.
					if (status.equals("AA")) {

						CommonDialog
								.showDialog(
										getContext(),
										getString(R.string.msg_validation_errror),
										"Mevduat Avans Kredisi kullanan müşteri vadeli hesabından para çekemez.",
										getAssets());

					} else {
						executeTask(new AccountDetailRequestTask());

					}
				}
			} catch (JSONException ex) {
				ErrorModel.handleError(
						false,
						Util.generateJSONError(ex),
						getContext(), false);

			}
			hideLoading();
		}
	}

	private class AccountDetailRequestTask extends
			AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String response = null;
			try {
				response = MyAccountsModel.accountDetailCheck(
						InvestGoldTermDepositAccount.this,
						beneficiaryAccount.getNumber());
			} catch (Exception ex) {
				ErrorModel.handleError(
						false,
						Util.generateJSONError(ex),
						getContext(), true);
				response = Util
						.generateJSONError(ex).toString();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null
						&& ErrorModel.handleError(true,
								new JSONObject(response), getContext(), false)) {
					try {

						// The parsed detail supplies the duration type and duration that
						// GetGoldTermDepositLimitsTask sends.
						accountDetailResponse = new AccountDetailResponseDTO(
								response);
						executeTask(new GetGoldTermDepositLimitsTask());

					} catch (JSONException e) {
						// A parse failure is only printed, so the chain stops here with just the
						// loading indicator hidden.
						e.printStackTrace();
					}
				}
			} catch (JSONException ex) {
				ErrorModel.handleError(
						false,
						Util.generateJSONError(ex),
						getContext(), false);

			}
			hideLoading();
		}
	}

	private class GetGoldTermDepositLimitsTask extends
			AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String response = null;
			try {
				// The amount is parsed again from the field, with the comma changed to a point; a
				// value that fails to parse falls into the catch and comes back as error JSON.
				newBalance = beneficiaryAccount.getBalance().getBalance()
						+ Double.valueOf(amount.getAmount().toString().replace(
								",", "."));
				// Sends the term letter, the duration, the projected balance, the limit type's
				// ordinal and the source account number.
				response = ForexGoldModel
						.GetGoldTermDepositLimits(
								getContext(),
								getTermType(accountDetailResponse
										.getInterestDurationType()),
								accountDetailResponse.getInterestDurationInt(),
								newBalance,
								LimitType.InvestGoldTermDepositAccount
										.ordinal(), senderAccount.getNumber());
			} catch (Exception ex) {
				ErrorModel.handleError(
						false,
						Util.generateJSONError(ex),
						getContext(), true);
				response = Util
						.generateJSONError(ex).toString();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null && ErrorModel.handleError(false,
						new JSONObject(response), getContext(), false)) {

					// The summary screen gets both accounts and the detail response as Gson JSON
					// strings and the amount as a double, parsed again from the field text.
					Intent nextIntent = new Intent(getContext(),
							InvestGoldTermDepositAccountSummary.class);
					nextIntent.putExtra("senderAccount",
							new Gson().toJson(senderAccount).toString());
					nextIntent.putExtra("beneficiaryAccount",
							new Gson().toJson(beneficiaryAccount).toString());
					nextIntent.putExtra("amount", Double.valueOf(amount
							.getAmount().toString().replace(",", ".")));
					nextIntent.putExtra("accountDetailResponse",
							new Gson().toJson(accountDetailResponse)
									.toString());

					startActivity(nextIntent);

				}
			} catch (JSONException ex) {
				ErrorModel.handleError(
						false,
						Util.generateJSONError(ex),
						getContext(), false);

			}
			hideLoading();
		}
	}

}
