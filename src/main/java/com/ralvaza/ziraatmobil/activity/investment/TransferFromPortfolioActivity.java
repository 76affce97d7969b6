/*
 * Builds a three-step accordion screen for moving money between the user's own demand-deposit
 * accounts: pick a beneficiary account, pick a sender account, then enter an amount and a
 * description. Setup is split in two. onCreate binds the views and attaches the amount fragment.
 * The first window-focus event registers the accordion panels, wires the input listeners and
 * starts AccountListRequestTask. That task stores the response, fills the beneficiary list and
 * ends the accordion's loading state. After that, cellSelected records each pick and narrows the
 * sender list to accounts in the beneficiary's currency. onAccordionHeaderClick rewrites the
 * header summaries, and onNextPressed checks the amount against the chosen sender.
 */
package com.ralvaza.ziraatmobil.activity.investment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.AccordionView;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.enums.AccountType;
import com.ralvaza.ziraatmobil.fragment.MoneyEditTextFragment;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The accordion listener hooks and the row click handler are where the activity's selection state
 * changes; everything else only reads that state or redraws the UI.
 */
public class TransferFromPortfolioActivity extends BaseActivity implements AccordionView.AccordionListener {

	/**
	 * The three header and content pairs are registered with the accordion in this order, so index
	 * 0 is the beneficiary step, 1 the sender step and 2 the payment step, matching the
	 * getActiveContainer and headerIndex checks below.
	 */
	private RelativeLayout firstHeader, secondHeader, thirdHeader;
	private ScrollView firstContent, secondContent, thirdContent;
	private AccordionView accordion;

	// Beneficiary List
	private LinearLayout beneficiaryContainer;

	// Sender List
	private LinearLayout senderContainer;

	// Bottom buttons info
	private TextView beneficiaryButtonNo, senderButtonNo, paymentButtonNo;
	private TextView beneficiaryButtonCaption, senderButtonCaption,
			paymentButtonCaption;
	/**
	 * These views form the collapsed summary of each step. They are filled from the selected JSON
	 * rows in onAccordionHeaderClick and cleared when their own step is reopened.
	 */
	private TextView beneficiaryButtonSelected, beneficiaryButtonBranchName,
			senderButtonSelected, senderButtonLastDigits, paymentAmountView;
	private TextView senderAccountBalance;
	private EditText transitionDescription;

	private MoneyEditTextFragment paymentAmount;

	/**
	 * accountList holds every demand-deposit row from the last successful response.
	 * filteredAccountList first holds the same rows, then after a beneficiary pick it is replaced
	 * by the subset sharing the beneficiary's currency, the beneficiary included.
	 */
	private List<JSONObject> accountList = new ArrayList<JSONObject>();
	private List<JSONObject> filteredAccountList = new ArrayList<JSONObject>();

	/**
	 * Kept so the field accessors such as getAccountType, getBranchName and getAccountBalance can
	 * read values out of the raw JSON rows.
	 */
	private AccountListResponseDTO accountListResponse;

	/**
	 * Both stay null until a row is tapped in the matching step. fillContainer with cellType 2
	 * dereferences selectedBeneficiary, so a beneficiary must be chosen before the sender list is
	 * built.
	 */
	private JSONObject selectedBeneficiary = null;
	private JSONObject selectedSender = null;

	/**
	 * Starts as the generic amount label and becomes the sender's currency code once a sender is
	 * picked. It is shown beside the amount field and appended to the amount summary.
	 */
	private String selectedAccountCurrency;

	/**
	 * Window focus changes many times (for example around dialogs), so this flag limits the setup
	 * in onWindowFocusChanged to the first event.
	 */
	private boolean screenLoaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_transfer_from_portfolio);

		setNewTitleView(getString(R.string.money_order_virman), null, false);
		// The fragment's getAmount and getRightText views are first used in onWindowFocusChanged,
		// not here, since the transaction below is committed asynchronously.
		paymentAmount = new MoneyEditTextFragment();
		screenBlock(true);

		accordion = (AccordionView) findViewById(R.id.accordion);

		firstHeader = (RelativeLayout) findViewById(R.id.rl_header_1);
		firstContent = (ScrollView) findViewById(R.id.sv_content_1);

		secondHeader = (RelativeLayout) findViewById(R.id.rl_header_2);
		secondContent = (ScrollView) findViewById(R.id.sv_content_2);

		thirdHeader = (RelativeLayout) findViewById(R.id.rl_button_3);
		thirdContent = (ScrollView) findViewById(R.id.sv_content_3);

		beneficiaryContainer = (LinearLayout) findViewById(R.id.ll_beneficiary_container);
		senderContainer = (LinearLayout) findViewById(R.id.ll_sender_container);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.f_amount_text, paymentAmount);
		ft.commit();

		transitionDescription = (EditText) findViewById(R.id.et_transition_description);
		Util.changeFontGothamLight(transitionDescription, this, Typeface.NORMAL);

		beneficiaryButtonNo = (TextView) findViewById(R.id.tv_no_1);
		beneficiaryButtonCaption = (TextView) findViewById(R.id.tv_beneficiary_account);
		beneficiaryButtonSelected = (TextView) findViewById(R.id.tv_selected_beneficiary_account);
		beneficiaryButtonBranchName = (TextView) findViewById(R.id.tv_selected_beneficiary_branchname);

		Util.changeFontGothamBook(beneficiaryButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(beneficiaryButtonCaption, this, Typeface.NORMAL);
		Util.changeFontGothamLight(beneficiaryButtonSelected, this, Typeface.NORMAL);
		Util.changeFontGothamLight(beneficiaryButtonBranchName, this, Typeface.NORMAL);

		senderButtonNo = (TextView) findViewById(R.id.tv_no_2);
		senderButtonCaption = (TextView) findViewById(R.id.tv_sender_account);
		senderButtonSelected = (TextView) findViewById(R.id.tv_selected_sender_account);
		senderButtonLastDigits = (TextView) findViewById(R.id.tv_selected_sender_lastdigits);
		senderAccountBalance = (TextView) findViewById(R.id.tv_selected_account_balance);
		Util.changeFontGothamBook(senderButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(senderButtonCaption, this, Typeface.NORMAL);
		Util.changeFontGothamLight(senderButtonSelected, this, Typeface.NORMAL);
		Util.changeFontGothamLight(senderAccountBalance, this, Typeface.NORMAL);
		Util.changeFontGothamLight(senderButtonLastDigits, this, Typeface.NORMAL);

		paymentButtonNo = (TextView) findViewById(R.id.tv_no_3);
		paymentButtonCaption = (TextView) findViewById(R.id.tv_payment_info);
		paymentAmountView = (TextView) findViewById(R.id.tv_payment_amount);
		Util.changeFontGothamBook(paymentButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(paymentButtonCaption, this, Typeface.NORMAL);

		// Until a sender is chosen, the label next to the amount shows the generic amount word
		// instead of a currency code.
		selectedAccountCurrency = getString(R.string.amount);

		setNextButtonText(getString(R.string.continue_txt));
		// Next stays passive until the amount watcher sees text other than empty or "0".
		setNextButtonPassive();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!screenLoaded) {
			screenLoaded = true;

			// Accordion
			accordion.calculateHeaderHeight();

			accordion.addContainer(firstHeader, firstContent);
			accordion.addContainer(secondHeader, secondContent);
			accordion.addContainer(thirdHeader, thirdContent);

			// Puts the accordion into its loading state. finishAccordionFirstLoading is called
			// only when the account list arrives successfully.
			accordion.prepareAccordionToFirstLoading();

			prepareUI();

			paymentAmount.getAmount().addTextChangedListener(
					new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {

						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {
							// An empty field or a lone "0" keeps Next passive. Any other text,
							// such as "5", "0,5" or a pasted "1250", activates it.
							if (s.length() == 0 || s.toString().equals("0")) {
								setNextButtonPassive();
							} else {
								setNextButtonActive();
							}
						}
					});

			paymentAmount.getAmount().setOnFocusChangeListener(
					new View.OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							// Gaining focus shows the currency label and collapses the accordion
							// around the field. Losing focus restores the generic label if the
							// field is empty, or otherwise marks step 3's number with the same
							// highlight used for completed steps.
							if (hasFocus) {
								paymentAmount.getRightText().setText(
										selectedAccountCurrency);
								accordion.collapseAccordion();
							} else {
								if (paymentAmount.getAmount().getText()
										.toString().equals("")) {
									paymentAmount.getRightText().setText(
											R.string.amount);

								} else {
									paymentButtonNo.setTextColor(Color
											.parseColor("#E71B26"));
								}

								accordion.expandAccordion();
							}

							// Posted so the keyboard request runs after the current focus change
							// has been handled. It runs on focus loss as well as focus gain.
							paymentAmount.getAmount().post(new Runnable() {

								@Override
								public void run() {
									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.showSoftInput(
											paymentAmount.getAmount(),
											InputMethodManager.SHOW_IMPLICIT);
								}
							});
						}
					});

			// The description field collapses and expands the accordion the same way the amount
			// field does.
			transitionDescription
					.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								accordion.collapseAccordion();
							} else {
								accordion.expandAccordion();
							}
						}
					});

			// Started only after the accordion containers exist, because the task's success path
			// fills the beneficiary container and finishes accordion loading.
			executeTask(new AccountListRequestTask());
		}
		// The superclass handler runs on every focus change, not just the first one.
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.context_menu, menu);
	}

	/**
	 * Every context-menu item is consumed without any action being taken.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return true;
	}

	/**
	 * Clears the container and adds one row per JSON object, each tagged with its object for
	 * cellSelected. cellType 1 builds a full row for every account. cellType 2 builds full rows
	 * only for accounts whose Number differs from selectedBeneficiary's. A missing key throws
	 * JSONException to the caller.
	 */
	public void fillContainer(List<JSONObject> contentList,
			LinearLayout container, int cellType) throws JSONException {
		container.removeAllViews();

		for (JSONObject listObject : contentList) {
			LayoutInflater inflater = getLayoutInflater();
			// Placeholder that each branch replaces with the inflated row layout.
			RelativeLayout listItem = new RelativeLayout(this);

			if (cellType == 1) {
				listItem = (RelativeLayout) inflater.inflate(
						R.layout.item_sender_list_child, null);
				// Fixed row height of 103dp, converted to pixels for the current screen density.
				int itemHeight = Util.dpToPx(103, this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
				listItem.setLayoutParams(params);

				TextView accountName = (TextView) listItem
						.findViewById(R.id.tv_sender_account_name);
				String accountTypeName = MyAccountsModel.returnAccountType(
						accountListResponse.getAccountType(listObject),
						accountListResponse.getAccountCurrency(listObject));
				String accountCurrency = accountListResponse
						.getAccountCurrency(listObject);

				accountName.setText(accountTypeName + " - "
						+ accountListResponse.getBranchName(listObject));
				Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);

				TextView accountNumber = (TextView) listItem
						.findViewById(R.id.tv_sender_account_number);
				// Spaces out the dashes in the account number, so "1234-5678" is shown as "1234 -
				// 5678".
				accountNumber.setText(getResources().getString(
						R.string.type_account_no)
						+ ": "
						+ accountListResponse.getAccountNumber(listObject)
								.replace("-", " - "));
				Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);

				TextView accountBalance = (TextView) listItem
						.findViewById(R.id.tv_sender_balance);
				TextView accountBalanceTxt = (TextView) listItem
						.findViewById(R.id.tv_sender_balance_txt);
				accountBalance
						.setText(Util.formatMoney(accountListResponse
								.getAccountBalance(listObject).doubleValue())
								+ " " + accountCurrency);
				Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
				Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);

				// The usable balance appears only for account type "1" in TRY. Otherwise both its
				// views are set INVISIBLE, which keeps their space so row heights stay equal.
				if (accountListResponse.getAccountType(listObject).equals("1")
						&& accountListResponse.getAccountCurrency(listObject)
								.equals("TRY")) {
					TextView usableAccountBalance = (TextView) listItem
							.findViewById(R.id.tv_usable_sender_balance);
					TextView usableAccountBalanceTxt = (TextView) listItem
							.findViewById(R.id.tv_usable_sender_balance_txt);
					usableAccountBalance.setText(Util
							.formatMoney(accountListResponse
									.getAccountAvailableBalance(listObject)
									.doubleValue())
							+ " "
							+ accountCurrency);
					Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
					Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);
				} else {
					((TextView) listItem
							.findViewById(R.id.tv_usable_sender_balance))
							.setVisibility(View.INVISIBLE);
					((TextView) listItem
							.findViewById(R.id.tv_usable_sender_balance_txt))
							.setVisibility(View.INVISIBLE);
				}
			} else if (cellType == 2) {
				// Accounts are matched by their "Number" string, so the beneficiary itself does
				// not get a full row in the sender list.
				if (!listObject.getString("Number").equals(
						selectedBeneficiary.getString("Number"))) {
					listItem = (RelativeLayout) inflater.inflate(
							R.layout.item_sender_list_child, null);
					int itemHeight = Util.dpToPx(103, this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
					listItem.setLayoutParams(params);

					TextView accountName = (TextView) listItem
							.findViewById(R.id.tv_sender_account_name);
					String accountTypeName = MyAccountsModel
							.returnAccountType(accountListResponse
									.getAccountType(listObject),
									accountListResponse
											.getAccountCurrency(listObject));
					String accountCurrency = accountListResponse
							.getAccountCurrency(listObject);

					accountName.setText(accountTypeName
							+ " - "
							+ accountListResponse.getBranchName(listObject));
					Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);

					TextView accountNumber = (TextView) listItem
							.findViewById(R.id.tv_sender_account_number);
					accountNumber.setText(getResources().getString(
							R.string.type_account_no)
							+ ": "
							+ accountListResponse.getAccountNumber(listObject)
									.replace("-", " - "));
					Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);

					TextView accountBalance = (TextView) listItem
							.findViewById(R.id.tv_sender_balance);
					TextView accountBalanceTxt = (TextView) listItem
							.findViewById(R.id.tv_sender_balance_txt);
					accountBalance.setText(Util.formatMoney(accountListResponse
							.getAccountBalance(listObject).doubleValue())
							+ " " + accountCurrency);
					Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
					Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);

					if (accountListResponse.getAccountType(listObject).equals(
							"1")
							&& accountListResponse.getAccountCurrency(
									listObject).equals("TRY")) {
						TextView usableAccountBalance = (TextView) listItem
								.findViewById(R.id.tv_usable_sender_balance);
						TextView usableAccountBalanceTxt = (TextView) listItem
								.findViewById(R.id.tv_usable_sender_balance_txt);
						usableAccountBalance.setText(Util
								.formatMoney(accountListResponse
										.getAccountAvailableBalance(listObject)
										.doubleValue())
								+ " "
								+ accountCurrency);
						Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
						Util.changeFontGothamLight(usableAccountBalanceTxt,
								this, Typeface.NORMAL);
					} else {
						((TextView) listItem
								.findViewById(R.id.tv_usable_sender_balance))
								.setVisibility(View.INVISIBLE);
						((TextView) listItem
								.findViewById(R.id.tv_usable_sender_balance_txt))
								.setVisibility(View.INVISIBLE);
					}
				}
			}

			// The click passes the row view itself; cellSelected reads the account back from the
			// tag set just below.
			listItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cellSelected(v);
				}
			});

			listItem.setTag(listObject);
			container.addView(listItem);
		}
	}

	/**
	 * Does nothing while accordion.isClickedToItem() is true. In step 0 the list is filtered by
	 * currency, and the accordion advances only if another account shares that currency. For
	 * example, a USD beneficiary with no second USD account gives a list of size 1, so the warning
	 * is shown and the step stays open. In step 1 the sender's currency code replaces the amount
	 * label, but only if the user has already focused the amount field.
	 */
	@Override
	public void cellSelected(View selected) {
		if (!accordion.isClickedToItem()) {
			if (accordion.getActiveContainer() == 0) {
				selectedBeneficiary = (JSONObject) selected.getTag();
				try {
					filterAccountsForCurrency();
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				// When the beneficiary is itself in accountList it counts toward this size, so 1
				// means no other account has the same currency.
				if (filteredAccountList.size() <= 1) {
					CommonDialog.showDialog(
							this,
							getString(R.string.warning),
							getResources().getString(
									R.string.virman_same_account_not_found),
							null);
				} else {
					try {
						fillContainer(filteredAccountList, senderContainer, 2);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					accordion.listItemSelected(selected);
				}
			} else if (accordion.getActiveContainer() == 1) {
				selectedSender = (JSONObject) selected.getTag();
				try {
					selectedAccountCurrency = selectedSender.getJSONObject(
							"Currency").getString("Code");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				accordion.listItemSelected(selected);
				// While the label still shows the generic amount text, the currency is applied
				// later by the focus listener instead.
				if (!paymentAmount.getRightText().getText()
						.equals(getString(R.string.amount))) {
					paymentAmount.getRightText().setText(
							selectedAccountCurrency);
				}
			}
		}
	}

	/**
	 * Rebuilds the list from accountList, keeping rows whose Currency.Code equals the
	 * beneficiary's. For example, TRY, TRY and USD accounts with a TRY beneficiary give two rows,
	 * one of them the beneficiary.
	 */
	public void filterAccountsForCurrency() throws JSONException {
		filteredAccountList = new ArrayList<JSONObject>();
		for (JSONObject accountJSONObject : accountList) {
			if (accountJSONObject.getJSONObject("Currency")
					.getString("Code")
					.equals(selectedBeneficiary.getJSONObject("Currency")
							.getString("Code"))) {
				filteredAccountList.add(accountJSONObject);
			}
		}
	}

	/**
	 * Resets all three step numbers and captions to their gray, unselected look. It is called
	 * once, during the first-focus setup.
	 */
	public void prepareUI() {
		beneficiaryButtonNo.setTextColor(getResources().getColor(
				R.color.gray_for_lines));
		senderButtonNo.setTextColor(getResources().getColor(
				R.color.gray_for_lines));
		paymentButtonNo.setTextColor(getResources().getColor(
				R.color.gray_for_lines));

		beneficiaryButtonCaption.setTextColor(getResources().getColor(
				R.color.gray_for_text_light));
		senderButtonCaption.setTextColor(getResources().getColor(
				R.color.gray_for_text_light));
		paymentButtonCaption.setTextColor(getResources().getColor(
				R.color.gray_for_text_light));

		beneficiaryButtonCaption.setText(getResources().getString(
				R.string.tto_my_beneficiary_account));
		senderButtonCaption.setText(getResources().getString(
				R.string.tto_sender_account));
		paymentButtonCaption.setText(getResources().getString(
				R.string.payment_infos));
	}

	/**
	 * Each header click first writes summaries for any chosen beneficiary or sender, then resets
	 * the header of the step being reopened back to its prompt. This way the open step shows a
	 * question and the closed steps show their choices.
	 */
	@Override
	public void onAccordionHeaderClick(int headerIndex) {
		senderAccountBalance.setVisibility(View.INVISIBLE);
		if (selectedBeneficiary != null) {
			beneficiaryButtonNo.setTextColor(Color.parseColor("#E71B26"));
			beneficiaryButtonCaption.setText(getString(R.string.beneficiary_short));
			try {
				beneficiaryButtonSelected.setText(MyAccountsModel
						.returnAccountType(accountListResponse
								.getAccountType(selectedBeneficiary),
								accountListResponse
										.getAccountCurrency(selectedBeneficiary))
						+ " - ");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			beneficiaryButtonBranchName.setText(accountListResponse
					.getBranchName(selectedBeneficiary));
		}

		if (selectedSender != null) {
			senderButtonNo.setTextColor(Color.parseColor("#E71B26"));
			senderButtonCaption.setText(getString(R.string.sender_short));
			senderButtonSelected.setText(accountListResponse
					.getBranchName(selectedSender));
			try {
				// getAdditionalNumber's result is shown after a dash as the sender's short
				// identifier.
				senderButtonLastDigits.setText("- "
						+ String.valueOf(accountListResponse
								.getAdditionalNumber(selectedSender)));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			senderButtonLastDigits.setVisibility(View.VISIBLE);
			try {
				senderAccountBalance
						.setText(Util.formatMoney(accountListResponse
								.getAccountBalance(selectedSender)
								.doubleValue())
								+ " "
								+ accountListResponse
										.getAccountCurrency(selectedSender));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (headerIndex == 0) {
			beneficiaryButtonCaption.setText(getString(R.string.tto_my_beneficiary_account));
			beneficiaryButtonSelected.setText("");
			beneficiaryButtonBranchName.setText("");

			// The amount is typed with a decimal comma and converted before parsing. For example,
			// "1250,5" becomes "1250.5", which is formatted and then followed by the current
			// currency label.
			if (paymentAmount.getAmount().getText().toString().length() != 0) {
				paymentAmountView.setText(Util.formatMoney(Double
						.valueOf(paymentAmount.getAmount().getText()
								.toString().replace(",", ".")).doubleValue())
						+ " " + selectedAccountCurrency);
				paymentAmountView.setVisibility(View.VISIBLE);
				paymentButtonCaption.setText(getResources().getString(
						R.string.payment_infos_short));
			} else {
				paymentButtonCaption.setText(getResources().getString(
						R.string.payment_infos));
				paymentAmountView.setVisibility(View.INVISIBLE);
			}

		} else if (headerIndex == 1) {
			senderButtonCaption.setText(getResources().getString(R.string.tto_sender_account));
			senderButtonSelected.setText("");
			senderButtonLastDigits.setText("");
			senderAccountBalance.setVisibility(View.INVISIBLE);

			if (paymentAmount.getAmount().getText().toString().length() != 0) {
				paymentAmountView.setText(Util.formatMoney(Double
						.valueOf(paymentAmount.getAmount().getText()
								.toString().replace(",", ".")).doubleValue())
						+ " " + selectedAccountCurrency);
				paymentAmountView.setVisibility(View.VISIBLE);
				paymentButtonCaption.setText(getResources().getString(
						R.string.payment_infos_short));
			} else {
				paymentButtonCaption.setText(getResources().getString(
						R.string.payment_infos));
				paymentAmountView.setVisibility(View.INVISIBLE);
			}
		} else if (headerIndex == 2) {
			// Reopening the payment step hides the amount summary, since the field itself is
			// visible again.
			paymentAmountView.setVisibility(View.INVISIBLE);
			paymentButtonCaption.setText(getResources().getString(
					R.string.payment_infos));
		}
		// The sender balance under the summary shows only when a sender is chosen and the sender
		// step is not the one being reopened.
		if(selectedSender != null && headerIndex != 1){
			senderAccountBalance.setVisibility(View.VISIBLE);
		} else {
			senderAccountBalance.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * isAmountValid checks the typed amount against the selected sender. A result of -1 shows the
	 * invalid-amount dialog, 0 asks for overdraft approval, and any other value does nothing here.
	 */
	@Override
	public void onNextPressed() {
		
		super.onNextPressed();
		
		switch (MoneyTransferModel.isAmountValid(selectedSender,
				paymentAmount.getAmount().getText().toString())) {
		case -1:
			CommonDialog.showDialog(getContext(),
					getString(R.string.invalid_amount),
					getString(R.string.invalid_amount_txt), getAssets());
			break;

		case 0:
			showKMHApproveDialog(getContext(), getAssets());
			break;
		}
	}

	/**
	 * Reuses the logout dialog layout, replacing its title and text with the approval wording. The
	 * cancel button dismisses the dialog.
	 */
	public void showKMHApproveDialog(Context context, AssetManager asset) {
		final Dialog dialog = new Dialog(context);

		// Android requires window features to be requested before setContentView, so this order
		// must be kept.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);

		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, context, Typeface.NORMAL);

		TextView titleTextView = ((TextView) dialog.findViewById(R.id.title));
		Util.changeFontGothamMedium(titleTextView, context, Typeface.NORMAL);

		RelativeLayout cancelButton = (RelativeLayout) dialog
				.findViewById(R.id.rl_cancel);
		RelativeLayout continueButton = (RelativeLayout) dialog
				.findViewById(R.id.rl_continue);
		Util.changeFontGothamBookViewGroup(cancelButton, context, Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton, context, Typeface.NORMAL);

		titleTextView.setText(R.string.kmh_approve);
		txt.setText(R.string.kmh_approve_txt);

		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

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
	 * Loads the account list off the UI thread. onPreExecute and onPostExecute run on the UI
	 * thread, so the loading indicator and all view updates happen there.
	 */
	private class AccountListRequestTask extends
			AsyncTask<Void, Void, AccountListResponseDTO> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected AccountListResponseDTO doInBackground(Void... params) {

			AccountListResponseDTO dto = null;

			// Any exception from the request is printed and turned into a null result, which
			// onPostExecute reports as a load error.
			try {
				dto = MyAccountsModel.accountListCheck(
						TransferFromPortfolioActivity.this, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return dto;
		}

		@Override
		protected void onPostExecute(AccountListResponseDTO response) {
			if (response == null) {

				showErrorDialog(TransferFromPortfolioActivity.this,
						getString(R.string.login1_try_again),
						getString(R.string.msg_accountlist_error),
						getAssets());

			} else {
				try {
					accountListResponse = response;
					// Both lists come from separate getAccountList calls on the same response, so
					// later filtering replaces filteredAccountList without touching accountList.
					accountList = response
							.getAccountList(AccountType.DemandDeposit.ordinal());
					filteredAccountList = response
							.getAccountList(AccountType.DemandDeposit
									.ordinal());
					// The response is stored even when it reports failure. Only a successful
					// response fills the beneficiary list and ends the accordion's loading state.
					if (accountListResponse.isSuccess()) {
						fillContainer(filteredAccountList, beneficiaryContainer,
								1);
						accordion.finishAccordionFirstLoading();
					} else {
						showErrorDialog(
								TransferFromPortfolioActivity.this,
								getString(R.string.login1_try_again),
								getString(R.string.msg_accountlist_error),
								getAssets());
						Log.v("TransferBetweenAccountsActivity2 AccountListRequestTask",
								accountListResponse.getError());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Runs on every path, including the error dialogs and a caught JSONException, so the
			// loading indicator is always hidden.
			hideLoading();
		}
	}
}
