/*
 * Runs a three-step accordion screen for paying an exam fee. The user picks an exam from a spinner
 * and enters an 11-digit identity number and a phone number, which queries the matching bills. The
 * user then picks one bill and one TRY sender account before going on to a summary screen. On the
 * first window focus change it builds the accordion and sends the exam-list request, and that
 * request's success starts the account-list request. The query button is enabled only while three
 * flags, set by two text watchers and the spinner listener, are all true. Selections collect in
 * mebPaymentReq, selectedBill, selectedSender, amount and name, and openSummaryActivity passes
 * them on as intent extras.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.SpinnerAdapter;
import com.ralvaza.ziraatmobil.component.AccordionView;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.maskededittext.MaskedEditText;
import com.ralvaza.ziraatmobil.dto.requestdto.MebBillListRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.MebPaymentRequestDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.MEBExamListResponse;
import com.ralvaza.ziraatmobil.dto.responsedto.MebBillListResponseDTO;
import com.ralvaza.ziraatmobil.enums.AccountType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMEBExamsActivity extends BaseActivity implements AccordionView.AccordionListener {

	private AccordionView accordion;
	private RelativeLayout firstHeader, secondHeader, thirdHeader;
	private ScrollView firstContent, secondContent, thirdContent;
	private InputMethodManager imm;
	/**
	 * Set by the first onWindowFocusChanged so that the containers, listeners and exam request are
	 * set up once; later focus changes, such as coming back from the summary screen, skip that
	 * block.
	 */
	private boolean screenLoaded = false;
	private LinearLayout mebBillContainer, beneficiaryContainer;
	private TextView beneficiaryButtonNo, senderButtonNo, paymentButtonNo,
			beneficiaryButtonCaption, senderButtonCaption, paymentButtonCaption,
			beneficiaryButtonSelected, senderButtonSelected, senderAccountBalance, paymentButtonSelected;
	private MaskedEditText tcKimlik;
	private EditText phoneNum;
	/**
	 * Filled field by field in GetMebListRequestTask.onPreExecute and reused for every query; its
	 * Exam part is also handed to the summary screen.
	 */
	private MebBillListRequestDTO billListReq = new MebBillListRequestDTO();
	private MebBillListResponseDTO mebBillListResponse = null;
	private AccountListResponseDTO accountListResponse;
	/**
	 * Exam JSON objects in response order; their descriptions are the spinner labels, so a chosen
	 * label is mapped back to its exam by matching the description.
	 */
	private List<JSONObject> examList = new ArrayList<JSONObject>();
	private List<JSONObject> mebBillList = new ArrayList<JSONObject>();
	private MEBExamListResponse examListResponseDTO;
	private List<JSONObject> accountList = new ArrayList<JSONObject>();
	/**
	 * Account row picked while container 2 is active; header taps use its presence to decide
	 * whether to hide the balance line.
	 */
	private JSONObject selectedSender;
	/**
	 * Bill row picked while container 1 is active; cleared before each new bill query.
	 */
	private JSONObject selectedBill;
	private Spinner spinner;
	/**
	 * Overwritten by every bill row, so after a fill it holds the date text of the last row.
	 */
	private String LastMEBPaymentDateString;
	/**
	 * Payment request built from the chosen bill; replaced by a new object before each bill query
	 * so fields from an earlier bill don't carry over.
	 */
	private MebPaymentRequestDTO mebPaymentReq = new MebPaymentRequestDTO();
	/**
	 * Spinner label used for the latest bill query; shown in the first header and passed to the
	 * summary as examName.
	 */
	private String selectedDesc;
	/**
	 * Amount of the chosen bill; checked against the sender account in onNextPressed and passed to
	 * the summary.
	 */
	private Double amount;
	private String name;
	private Button btn;
	/**
	 * Counts spinner selection callbacks; only the second and later ones count as an exam choice.
	 */
	private int spinHitCount;
	/**
	 * One validity flag per input; each listener updates its own flag and enables the query button
	 * only when all three are true.
	 */
	private boolean tcknOk = false,spinnerOk = false,phoneOk = false;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_payment_education_meb);

		// Reset here because the spinner listener treats callback number one as no choice.
		spinHitCount = 0;
		setNewTitleView(getString(R.string.meb), null, false);
		setNextButtonText(getString(R.string.continue_txt));
		// Next stays passive until a sender account is chosen in reconfigureScreenAfterSelection.
		setNextButtonPassive();
		accordion = (AccordionView) findViewById(R.id.accordion);
		firstHeader = (RelativeLayout) findViewById(R.id.rl_header_1);
		firstContent = (ScrollView) findViewById(R.id.sv_content_1);
		secondHeader = (RelativeLayout) findViewById(R.id.rl_header_2);
		secondContent = (ScrollView) findViewById(R.id.sv_content_2);
		thirdHeader = (RelativeLayout) findViewById(R.id.rl_header_3);
		thirdContent = (ScrollView) findViewById(R.id.sv_content_3);

		mebBillContainer = (LinearLayout) findViewById(R.id.ll_meb_bill);
		beneficiaryContainer = (LinearLayout) findViewById(R.id.ll_beneficiary_container);

		beneficiaryButtonNo = (TextView) findViewById(R.id.tv_no_1);
		beneficiaryButtonCaption = (TextView) findViewById(R.id.tv_my_numbers);
		beneficiaryButtonSelected = (TextView) findViewById(R.id.tv_selected_phone_num);
		Util.changeFontGothamBook(beneficiaryButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(beneficiaryButtonCaption, this, Typeface.NORMAL);
		Util.changeFontGothamLight(beneficiaryButtonSelected, this, Typeface.NORMAL);

		senderButtonNo = (TextView) findViewById(R.id.tv_no_3);
		senderButtonCaption = (TextView) findViewById(R.id.tv_sender_account);
		senderButtonSelected = (TextView) findViewById(R.id.tv_selected_sender_account);
		senderAccountBalance = (TextView) findViewById(R.id.tv_selected_account_balance);
		Util.changeFontGothamBook(senderButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(senderButtonCaption, this, Typeface.NORMAL);
		Util.changeFontGothamLight(senderButtonSelected, this, Typeface.NORMAL);
		Util.changeFontGothamLight(senderAccountBalance, this, Typeface.NORMAL);
		
		paymentButtonNo = (TextView) findViewById(R.id.tv_no_2);
		paymentButtonCaption = (TextView) findViewById(R.id.tv_payment_info);
		paymentButtonSelected = (TextView) findViewById(R.id.tv_payment_amount);
		Util.changeFontGothamBook(paymentButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(paymentButtonCaption, this, Typeface.NORMAL);
		Util.changeFontGothamLight(paymentButtonSelected, this, Typeface.NORMAL);
		spinner = (Spinner) findViewById(R.id.s_exam_types);
		btn = (Button) findViewById(R.id.btn_ok);
		tcKimlik = (MaskedEditText) findViewById(R.id.et_tckimlik);
		// Eleven digit slots; the identity watcher accepts the number only when none of them still
		// shows '_'.
		tcKimlik.setMaskText("###########");
		tcKimlik.setInfoText("11 Haneli TC Kimlik Numaran\u0131z\u0131 giriniz");
		phoneNum = (EditText) findViewById(R.id.et_telnumber);
		((MaskedEditText) phoneNum).setMaskText("(###) ###-####");
		phoneNum.requestFocus();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
	}

	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		// Setup waits for the first focus change, when the layout is on screen, so the accordion
		// can measure its headers before containers are added.
		if (!screenLoaded) {
			screenLoaded = true;

			accordion.calculateHeaderHeight();
			// Containers are added in this order; the rest of the class treats index 1 as the bill
			// list and index 2 as the sender accounts.
			accordion.addContainer(firstHeader, firstContent);
			accordion.addContainer(secondHeader, secondContent);
			accordion.addContainer(thirdHeader, thirdContent);
			accordion.prepareAccordionToFirstLoading();

			prepareUI();

			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					imm.hideSoftInputFromWindow(tcKimlik.getWindowToken(), 0);
					// Marks container 0 as done, so its header opens container 1, and clears the
					// stored bill selection and payment fields before a new bill query is sent.
					accordion.getSelectedItems().put(0, null);
					accordion.getSelectedItems().remove(1);
					selectedBill = null;
					mebPaymentReq = new MebPaymentRequestDTO();
					setNextButtonPassive();
					// The task reads the spinner, identity and phone fields itself in
					// onPreExecute, so their current values are what is queried.
					executeTask(new GetMebListRequestTask());
				}
			});
			
			tcKimlik.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// A slot still showing '_' or a length other than 11 makes the number invalid
					// and disables the button at once, whatever the other two flags say.
					if (s.toString().contains("_") || s.toString().length() != 11) {
						tcknOk = false;
						btn.setEnabled(false);
						btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_button_alpha));
						// #4D666666 is #666666 with an alpha byte in front, giving the dimmed text
						// colour of the disabled button.
						btn.setTextColor(Color.parseColor("#4D666666"));
					}
					else
					{
						tcknOk = true;
						if (spinnerOk == true && phoneOk == true) {
							btn.setEnabled(true);
							btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_button_alpha_normal));
							btn.setTextColor(Color.parseColor("#666666"));
						}
						else
						{
							btn.setEnabled(false);
							btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_button_alpha));
							btn.setTextColor(Color.parseColor("#4D666666"));
						}
						
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			
			spinner.setOnItemSelectedListener((new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(final AdapterView<?> parentView,
						final View selectedItemView, final int position, final long id) {
					
					// The first callback only sets spinnerOk to false; from the second on, any
					// entry sets it true, the trailing prompt label included.
					spinHitCount++;
					if (spinHitCount > 1)
					{
						spinnerOk = true;
						if (tcknOk == true && phoneOk == true) {
							btn.setEnabled(true);
							btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_button_alpha_normal));
							btn.setTextColor(Color.parseColor("#666666"));
						}
						else
						{
							btn.setEnabled(false);
							btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_button_alpha));
							btn.setTextColor(Color.parseColor("#4D666666"));
						}
					}
					else
					{
						spinnerOk = false;
						btn.setEnabled(false);
						btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_button_alpha));
						btn.setTextColor(Color.parseColor("#4D666666"));
					}
				
				}
				
				@Override
				public void onNothingSelected(final AdapterView<?> parentView) {
				}
			}));
			
			
			phoneNum.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					
					// Only the mask placeholder is checked, not the length, and unlike the
					// identity watcher this runs in afterTextChanged.
					if (s.toString().contains("_")) {
						phoneOk = false;
						btn.setEnabled(false);
						btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_button_alpha));
						btn.setTextColor(Color.parseColor("#4D666666"));
					}
					else
					{
						phoneOk = true;
						if (tcknOk == true && spinnerOk == true) {
							btn.setEnabled(true);
							btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_button_alpha_normal));
							btn.setTextColor(Color.parseColor("#666666"));
						}
						else
						{
							btn.setEnabled(false);
							btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_button_alpha));
							btn.setTextColor(Color.parseColor("#4D666666"));
						}
						
					}
				}
			});
			
			// Starts the loading chain: exam list first, then the account list from its success
			// branch.
			executeTask(new GetExamListRequestTask());

		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * Puts all three headers in their unpicked look, with gray step numbers and light captions
	 * holding the long prompt texts; selection handlers later turn a number red and switch to a
	 * short caption.
	 */
	public void prepareUI() {
		beneficiaryButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));
		senderButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));
		paymentButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));
		beneficiaryButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
		senderButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
		paymentButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
		beneficiaryButtonCaption.setText(getResources().getString(R.string.exam_info_meb));
		senderButtonCaption.setText(getResources().getString(R.string.tto_sender_account));
		paymentButtonCaption.setText(getResources().getString(R.string.payment_choose));
	}

	@Override
	public void onAccordionHeaderClick(final int headerIndex) {
		if(headerIndex==0)
		{
			if (senderAccountBalance.getText() != null && senderAccountBalance.getText().equals("") == false) {
				senderAccountBalance.setVisibility(View.GONE);
			}
		}
		else if(headerIndex==1)
		{
			if (selectedSender != null) {
				senderAccountBalance.setVisibility(View.GONE);
			}
		}
		else if(headerIndex==2)
		{
			if (selectedBill != null && senderAccountBalance.getText() != null && senderAccountBalance.getText().equals("") == false) {
				senderAccountBalance.setVisibility(View.VISIBLE);
			}
		}
		

	}
	
	/**
	 * Rebuilds the bill list from scratch on every query; null entries are skipped and each bill
	 * becomes a 70dp row.
	 */
	public void fillMebBillContainer(final List<JSONObject> contentList, final LinearLayout container)
			throws org.json.JSONException {
		container.removeAllViews();
		for (JSONObject listObject : contentList) {
			if(listObject!=null)
			{
				LayoutInflater inflater = getLayoutInflater();
				RelativeLayout listItem = new RelativeLayout(this);
				listItem = (RelativeLayout) inflater.inflate(R.layout.item_meb_bill_list, null);
				final int itemHeight = Util.dpToPx(70, this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
				listItem.setLayoutParams(params);

				TextView date = (TextView) listItem.findViewById(R.id.tv_date);
				// Keeps the part before 'T' of the last-payment timestamp and reorders its dash
				// fields, so text shaped YYYY-MM-DDThh:mm:ss shows as DD.MM.YYYY; it expects at
				// least three dash-separated fields.
				LastMEBPaymentDateString = MebBillListResponseDTO.getLastPaymentDate(listObject).toString().split("T")[0];
				date.setText(LastMEBPaymentDateString.split("-")[2] + "." + LastMEBPaymentDateString.split("-")[1] + "." + LastMEBPaymentDateString.split("-")[0]);
				Util.changeFontGothamBook(date, this, Typeface.NORMAL);

				TextView amount = (TextView) listItem.findViewById(R.id.tv_amount);
				// Amount is formatted by Util.formatMoney from its double value, then the currency
				// code is appended after a space.
				amount.setText(Util.formatMoney(MebBillListResponseDTO.getAmountVal(listObject).doubleValue()) + " " + MebBillListResponseDTO.getAmountCurrency(listObject));
				Util.changeFontGothamBook(amount, this, Typeface.NORMAL);
				
				TextView nameTxt = (TextView) listItem.findViewById(R.id.tv_name_surname_txt);
				TextView nameValue = (TextView) listItem.findViewById(R.id.tv_name_surname);
				TextView expireDateTxt = (TextView) listItem.findViewById(R.id.tv_expire_date);
				TextView amountTxt = (TextView) listItem.findViewById(R.id.tv_amount_txt);

				Util.changeFontGothamLight(nameTxt, this, Typeface.BOLD);
				Util.changeFontGothamLight(nameValue, this, Typeface.NORMAL);
				Util.changeFontGothamLight(expireDateTxt, this, Typeface.BOLD);
				Util.changeFontGothamLight(amountTxt, this, Typeface.BOLD);
				
				TextView tcNoTxt = (TextView) listItem.findViewById(R.id.tv_tc_no_txt);
				TextView tcNoValue = (TextView) listItem.findViewById(R.id.tv_tc_no);

				Util.changeFontGothamLight(tcNoTxt, this, Typeface.BOLD);
				Util.changeFontGothamLight(tcNoValue, this, Typeface.NORMAL);
				
				nameValue.setText(MebBillListResponseDTO.getName(listObject)+ " " + MebBillListResponseDTO.getLastName(listObject));
				tcNoValue.setText(MebBillListResponseDTO.getSubscriberNo(listObject));
				
				listItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						cellSelected(v);
					}
				});

				// The tag carries the bill JSON to cellSelected, which reads it back with getTag;
				// bill rows are also registered for a context menu, account rows are not.
				listItem.setTag(listObject);
				container.addView(listItem);
				registerForContextMenu(listItem);

				container.refreshDrawableState();
			}
		}
	}
	
	@Override
	public void cellSelected(final View selected) {
		if (accordion.isClickedToItem() == false) 
		{			
			try {
				if (accordion.getActiveContainer()==1) {
					selectedBill = (JSONObject) selected.getTag();
					mebPaymentReq.Bill.BillNo = MebBillListResponseDTO.getBillNo(selectedBill);
					mebPaymentReq.Bill.Id = MebBillListResponseDTO.getId(selectedBill);
					mebPaymentReq.Bill.BillCustomerNo = MebBillListResponseDTO.getBillCustomerNo(selectedBill);
					mebPaymentReq.Amount.Value = MebBillListResponseDTO.getAmountVal(selectedBill);
					mebPaymentReq.Amount.Currency.Code = MebBillListResponseDTO.getAmountCurrency(selectedBill);
					mebPaymentReq.Subscriber.SubscriberNo = MebBillListResponseDTO.getSubscriberNo(selectedBill);

				}
				else if (accordion.getActiveContainer()==2) {
						selectedSender = (JSONObject) selected.getTag();
				}				
				
				reconfigureScreenAfterSelection();
			} 
			catch (JSONException e) {
				// A JSON error during the copy is reported, but the row is still marked as
				// selected in the accordion below.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			
			accordion.listItemSelected(selected);
		} 
		
	}
	
	
	/**
	 * Updates the header belonging to the container the row was picked from; throws JSONException
	 * from the response getters, which cellSelected catches.
	 */
	public void reconfigureScreenAfterSelection() throws JSONException {
		
		if (accordion.getActiveContainer()==1) {
			beneficiaryButtonSelected.setVisibility(View.VISIBLE);
			if (selectedBill != null) {
				paymentButtonNo.setTextColor(Color.parseColor("#E71B26"));
				paymentButtonCaption.setText(getResources().getString(R.string.payment_choose_short));
				paymentButtonSelected.setText(Util.formatMoney(MebBillListResponseDTO.getAmountVal(selectedBill).doubleValue()) + " " + MebBillListResponseDTO.getAmountCurrency(selectedBill));
				// amount and name are kept for onNextPressed and the summary; picking another bill
				// overwrites both.
				amount = MebBillListResponseDTO.getAmountVal(selectedBill);
				name = MebBillListResponseDTO.getName(selectedBill) +
						" " + MebBillListResponseDTO.getLastName(selectedBill);
			} else {
				paymentButtonCaption.setText(getResources().getString(R.string.payment_choose));

			}
		}
		
		else if (accordion.getActiveContainer()==2) {

				if (selectedSender != null) {
					senderButtonNo.setTextColor(Color.parseColor("#E71B26"));
					senderButtonCaption.setText(getString(R.string.sender_short));
					// Spaces go around each dash, so an account number 1234-567 is shown as 1234 -
					// 567.
					senderButtonSelected.setText(accountListResponse.getAccountNumber(selectedSender).replace("-", " - "));
					senderAccountBalance.setVisibility(View.VISIBLE);
					senderAccountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountBalance(selectedSender).doubleValue())) + " " +accountListResponse.getAccountCurrency(selectedSender));
					
					// The only place Next becomes active; a new bill query sets it passive again.
					setNextButtonActive();
				} else {
					senderButtonCaption.setText(getResources().getString(R.string.tto_sender_account));
				}
			
				// Shows the balance line whenever it holds text, including from an earlier pick
				// when selectedSender is now null.
				if (senderAccountBalance.getText() != null && senderAccountBalance.getText().equals("") == false) {
					senderAccountBalance.setVisibility(View.VISIBLE);
				}
		}		
		

	}
	
	/**
	 * Returns one more entry than there are exams: the descriptions in list order, then the prompt
	 * text. With three exams the loop ends with itr at 3, so the prompt lands at index 3 of a
	 * four-entry array; with no exams it is the only entry.
	 */
	private String[] toStringArr(final List<JSONObject> exams) throws JSONException {
		int itr;
		final String[] list = new String[exams.size() + 1];
		for (itr = 0; itr < exams.size(); itr++) {
			list[itr] = MEBExamListResponse.getDescription(exams.get(itr));
		}
		list[itr] = getString(R.string.spinner_text_meb);
		return list;
	}
	
	/**
	 * Lists only accounts whose currency is TRY, as 103dp rows showing type and branch, number,
	 * balance and available balance. Needs accountListResponse already set, since its getters read
	 * each entry, and each row's tag becomes selectedSender when picked.
	 */
	public void fillContainer(final List<JSONObject> contentList, final LinearLayout container)
			throws org.json.JSONException {
		container.removeAllViews();
		for (JSONObject listObject : contentList) {
			if (listObject != null && accountListResponse.getAccountCurrency(listObject).equals("TRY")) {
				LayoutInflater inflater = getLayoutInflater();
				RelativeLayout listItem = new RelativeLayout(this);
				listItem = (RelativeLayout) inflater.inflate(R.layout.item_sender_list_child, null);
				final int itemHeight = Util.dpToPx(103, this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
				listItem.setLayoutParams(params);

				TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
				String accountTypeName = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(listObject), accountListResponse.getAccountCurrency(listObject));
				String accountCurrency = accountListResponse.getAccountCurrency(listObject);
				accountName.setText(accountTypeName + " - " + accountListResponse.getBranchName(listObject));
				Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);

				TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
				accountNumber.setText(getResources().getString(R.string.type_account_no)
						+ ": " + accountListResponse.getAccountNumber(listObject).replace("-", " - "));
				Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);

				TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
				TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
				accountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountBalance(listObject).doubleValue())) + " " + accountCurrency);
				Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
				Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);

				TextView usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
				TextView usableAccountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
				usableAccountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountAvailableBalance(listObject).doubleValue())) + " " + accountCurrency);
				Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
				Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);

				listItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						cellSelected(v);
					}
				});

				listItem.setTag(listObject);
				container.addView(listItem);
			}
		}	
	}
	
	/** ALL THINGS BELOW ARE ABOUT next button, next screen, navigation etc. */
	public void showKMHApproveDialog() {
		// Reuses the logout dialog layout with a warning title and the kmh_approve_dialog text;
		// continue dismisses and opens the summary, while cancel only dismisses and leaves all
		// selections as they are.
		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);

		final TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);
		final TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(titleTextView, getContext(), Typeface.NORMAL);
		final RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		final RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
		Util.changeFontGothamBookViewGroup(cancelButton, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton, getContext(), Typeface.NORMAL);

		titleTextView.setText(R.string.warning);
		txt.setText(R.string.kmh_approve_dialog);

		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				openSummaryActivity();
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

	public void openSummaryActivity() {
		// Needs selectedSender set, which holds when Next is pressed because Next is only
		// activated after a sender is picked.
		Intent nextScreenIntent = new Intent(this, TransferSummaryMEBPayment.class);
		nextScreenIntent.putExtra("senderAccount", selectedSender.toString());
		// The payment request goes as Gson JSON and the sender as its JSONObject text.
		nextScreenIntent.putExtra("requestToBeSent", new Gson().toJson(mebPaymentReq));
		try {
			// Exam is serialized with Gson, parsed into a JSONObject and printed again; if parsing
			// fails the extra is left out and the summary still opens.
			nextScreenIntent.putExtra("examObj", new JSONObject(new Gson().toJson(billListReq.Exam)).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		nextScreenIntent.putExtra("examName", selectedDesc);
		nextScreenIntent.putExtra("name", name);

		// amount is a Double, so it is stored as a Serializable extra.
		nextScreenIntent.putExtra("amount", amount);
		startActivity(nextScreenIntent);
	}
	
	@Override
	public void onNextPressed() {
		super.onNextPressed();
		
		// isAmountValid picks the route: 1 opens the summary directly, 0 asks for approval in a
		// dialog first, -1 shows an invalid-amount dialog, and any other value does nothing.
		int amountValidation = MoneyTransferModel.isAmountValid(selectedSender, String.valueOf(amount));
		if(amountValidation == 1){
			openSummaryActivity();
		}else if(amountValidation == 0){
			//open dialog and summary from dialog
			showKMHApproveDialog();
		}else if(amountValidation == -1){
			CommonDialog.showDialog(getContext(), getString(R.string.invalid_amount), getString(R.string.invalid_amount_txt), getAssets());
		}
		
	}
	
	

	/** ALL THINGS BELOW ARE ABOUT WEB SERVICES */
	private class AccountListRequestTask extends AsyncTask<Void, Void, AccountListResponseDTO> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected AccountListResponseDTO doInBackground(final Void ... arg0) {
			// Loads demand-deposit accounts, passing the enum's ordinal; any exception is printed
			// and turns into a null result.
			AccountListResponseDTO dto = null;
			try {
				dto = MyAccountsModel.accountListCheck(PaymentMEBExamsActivity.this,
						AccountType.DemandDeposit.ordinal());
			} catch (final Exception e) {
				e.printStackTrace();
			}

			return dto;
		}

		@Override
		protected void onPostExecute(final AccountListResponseDTO response) {
			// A null result fills nothing and leaves the accordion's first loading unfinished;
			// only the loading indicator is hidden.
			if (response != null) {
				try {
					accountListResponse = response;
					accountList = response.getAccountList();
					final boolean code = accountListResponse.isSuccess();
					if (code) {
						fillContainer(accountList, beneficiaryContainer);
						// The first loading finishes only here, after the account rows exist, at
						// the end of the exam-then-account chain.
						accordion.finishAccordionFirstLoading();
					} else {
						Log.v("TransferToOtherAccountActivity AccountListRequestTask", accountListResponse.getError());
					}
				} catch (final JSONException e) {
					e.printStackTrace();
				}
			}

			hideLoading();
		}
	}
	
	/**
	 * Queries the bills for the chosen exam, identity number and phone number. onPreExecute builds
	 * billListReq from the views on the main thread, doInBackground sends it as Gson JSON, and
	 * onPostExecute fills container 1 and opens it.
	 */
	private class GetMebListRequestTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			JSONObject obj = null;
			// Maps the spinner label back to its exam by the first matching description; if none
			// matches, obj stays null and the getters below are passed null.
			selectedDesc= spinner.getSelectedItem().toString();
			try {
				for (int i = 0; i< examList.size(); i++) {
					if (selectedDesc.equals(MEBExamListResponse.getDescription(examList.get(i)))) {
						obj = examList.get(i);
						break;
					}
					
				}
				billListReq.SubscriberNo = tcKimlik.getText().toString();
				billListReq.Exam.Amount.Value = MEBExamListResponse.getAmountVal(obj);
				billListReq.Exam.Code = MEBExamListResponse.getCode(obj);
				// Strips every non-digit, so a masked (555) 123-4567 is sent as 5551234567.
				billListReq.PhoneNumber = phoneNum.getText().toString().replaceAll("\\D", "");
				billListReq.Exam.SessionCount = MEBExamListResponse.getSessionCount(obj);
				billListReq.Exam.Description = selectedDesc;
				billListReq.Exam.State = MEBExamListResponse.getState(obj);
				billListReq.Exam.CollectionStart = MEBExamListResponse.getCollectionStart(obj);
				billListReq.Exam.CollectionEnd = MEBExamListResponse.getCollectionEnd(obj);
				billListReq.Exam.SessionAcceptance = MEBExamListResponse.getSessionAcceptance(obj);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			showLoading();
		}

		@Override
		protected String doInBackground(final Void ... arg0) {
			String mebBillList;
			try {
				mebBillList = PaymentModel.getMebBillList(PaymentMEBExamsActivity.this, new Gson().toJson(billListReq));
			} catch (final Exception e) {
				// A failure is reported through ErrorModel and also returned as a generated JSON
				// error string, so onPostExecute still gets text to parse.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				mebBillList = Util.generateJSONError(e).toString();
			}
			return mebBillList;
		}

		@Override
		protected void onPostExecute(final String response) {
			
			try {
				// The response is parsed only when ErrorModel.handleError returns true for it;
				// otherwise nothing is filled and just the loading indicator is hidden.
				if (response != null
						&& ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
					mebBillListResponse = new MebBillListResponseDTO(response);
					final boolean code = mebBillListResponse.isSuccess();
					if (code) {
						mebBillList = mebBillListResponse.getMebBillList();
						fillMebBillContainer(mebBillList, mebBillContainer);
						beneficiaryButtonNo.setTextColor(Color.parseColor("#E71B26"));
						beneficiaryButtonCaption.setText(getString(R.string.exam_info_meb_short));
						beneficiaryButtonSelected.setText(selectedDesc);
						// Container 1 opens only after its rows are built and the first header
						// shows the exam label.
						accordion.openContainerWithAnimate(1);  
					} else {
						// An unsuccessful response shows a retry dialog and logs the error,
						// leaving the bill list as it was before the query.
						showErrorDialog(PaymentMEBExamsActivity.this,
								getString(R.string.login1_try_again),
								getString(R.string.msg_accountlist_error), getAssets());
						Log.v("TransferToOtherAccountActivity AccountListRequestTask",
								String.valueOf(mebBillListResponse.getError()));
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
			}

			hideLoading();
		}
	}
	
	/**
	 * Fetches the exams for the spinner; its success branch sets the adapter and starts
	 * AccountListRequestTask, so accounts load only after the exams arrive.
	 */
	private class GetExamListRequestTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(final Void ... arg0) {
			String examList;
			try {
				examList = PaymentModel.getExamList(PaymentMEBExamsActivity.this);
			} catch (final Exception e) {
				// Same handling as the bill query: the exception is reported and turned into a
				// JSON error string for onPostExecute.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				examList = Util.generateJSONError(e).toString();
			}
			return examList;
		}

		@Override
		protected void onPostExecute(final String response) {
			
			try {
				if (response != null
						&& ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
					examListResponseDTO = new MEBExamListResponse(response);
					final boolean code = examListResponseDTO.isSuccess();
					if (code) {

						examList = examListResponseDTO.getExamList();
						// The spinner entries come from toStringArr, so the prompt text follows
						// the exam descriptions.
						final SpinnerAdapter adapter = new SpinnerAdapter(PaymentMEBExamsActivity.this,
								R.layout.item_simple_spinner_dropdown, toStringArr(examList),
								true);
						spinner.setAdapter(adapter);
						// Setting the adapter and selection fires the spinner listener, which
						// treats its first callback as no choice.
						spinner.setSelection(adapter.getCount());
						// Chained here, so a failed or rejected exam response leaves the account
						// list unloaded.
						executeTask(new AccountListRequestTask());

					} else {
						showErrorDialog(PaymentMEBExamsActivity.this,
								getString(R.string.login1_try_again),
								getString(R.string.msg_accountlist_error), getAssets());
						Log.v("TransferToOtherAccountActivity AccountListRequestTask",
								examListResponseDTO.getError());
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
			}

			hideLoading();
		}
	}
}
