/*
 * Runs a three-step payment screen. The user picks an exam from a spinner and types an identity
 * number, then chooses one of the bills the server returns for that exam, then chooses a TRY
 * demand-deposit account to pay from. On first window focus it builds a three-section
 * AccordionView and starts three background tasks that load the biller record, the exam list and
 * the account list. Each tapped row goes through cellSelected, which stores the row's JSONObject
 * as the bill or the sender, depending on the accordion's active container, and then refreshes the
 * header labels. Next checks the bill amount against the chosen account and, if the available
 * balance covers it, opens PaymentOSYMSummaryActivity with everything collected.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.SpinnerAdapter;
import com.ralvaza.ziraatmobil.component.AccordionView;
import com.ralvaza.ziraatmobil.component.CommonDialog;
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

/**
 * Implements AccordionView.AccordionListener so the accordion can report header taps and row taps
 * back to this activity. The accordion's container indexes are 0 for exam input, 1 for the bill
 * list and 2 for the sender account list.
 */
public class PaymentOSYMActivity extends BaseActivity implements AccordionView.AccordionListener {

    private InputMethodManager imm;

    private AccordionView accordion;
    private EditText tvIdentity;

    /**
     * Kept after the account task finishes because the sender rows, the header labels and the
     * balance check all read account fields through this DTO's accessors.
     */
    private AccountListResponseDTO accountListResponse;
    private MebBillListRequestDTO billListReq = new MebBillListRequestDTO();
    private MebPaymentRequestDTO mebPaymentReq = new MebPaymentRequestDTO();
    private MebBillListResponseDTO mebBillListResponse = null;
    /**
     * Parsed exam list response; examList below holds its entries and is what the spinner labels
     * are built from.
     */
    private MEBExamListResponse examListResponseDTO;
    /**
     * Exams returned by the server, in spinner order. GetOsymBillListTask matches the chosen
     * spinner text back to one of these by code and session count.
     */
    private List<JSONObject> examList = new ArrayList<JSONObject>();
    private List<JSONObject> mebBillList = new ArrayList<JSONObject>();
    /**
     * After a successful load this holds only accounts whose currency is TRY, because the others
     * are removed in place.
     */
    private List<JSONObject> accountList = new ArrayList<JSONObject>();

    /**
     * Makes sure the accordion setup and the first network calls in onWindowFocusChanged run only
     * once, even though focus changes many times.
     */
    private boolean screenLoaded = false;

    private LinearLayout senderContainer;
    private LinearLayout mebBillContainer;
    private LinearLayout beneficiaryContainer;


    private TextView beneficiaryButtonNo;
    private TextView beneficiaryButtonCaption;
    private TextView beneficiaryButtonSelected;

    private TextView senderButtonNo;
    private TextView senderButtonCaption;
    private TextView senderButtonSelected;
    private TextView senderAccountBalance;

    private TextView paymentButtonNo;
    private TextView paymentButtonCaption;
    private TextView paymentButtonSelected;

    private RelativeLayout firstHeader;
    private ScrollView firstContent;

    private RelativeLayout secondHeader;
    private ScrollView secondContent;

    private RelativeLayout thirdHeader;
    private ScrollView thirdContent;

    private Spinner spinner;
    private Button btn;
    /**
     * True only when the user has really picked a spinner entry. The OK button checks it before it
     * will load bills.
     */
    private boolean itemSelected;
    /**
     * Makes the spinner's first selection callback count as the initial one rather than a user
     * choice, so itemSelected stays false until the user picks something.
     */
    private boolean firstSelect = true;
    /**
     * Set by toStringArr when any exam has more than one session. It decides whether the info row
     * is shown once the exam list loads.
     */
    private boolean showInfo = false;
    /**
     * Mirrors the extra-session check box. It is sent with the bill list request and passed to the
     * summary screen.
     */
    private boolean ekOturum = false;
    /**
     * Holds the raw spinner text until a matching exam is found, and then that exam's description.
     * That description becomes the label of the first header.
     */
    private String selectedDesc;
    private RelativeLayout rlInfo;

    private CheckBox chkEkOturum;
    private RelativeLayout rlEkOturum;

    private JSONObject selectedSender;
    private JSONObject selectedBill;
    /**
     * The exam JSON matched from the spinner text. It is sent with the bill request and to the
     * summary screen, so it must be non-null by the time openSummaryActivity runs.
     */
    private JSONObject selectedExam;
    /**
     * Filled by GetOsymBillerTask from whatever string it receives, which after a failure is the
     * generated error JSON.
     */
    private JSONObject osymBiller;

    /**
     * Taken from the selected bill in reconfigureScreenAfterSelection. It is null until a bill is
     * chosen, and it is compared with the account's available balance before continuing.
     */
    private Double amount;
    private String name; // adi soyadi

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_payment_osym);

        setNewTitleView(getString(R.string.osym), null, false);
        setNextButtonText(getString(R.string.continue_txt));
        // Next stays disabled until a sender account is chosen; reconfigureScreenAfterSelection
        // turns it on.
        setNextButtonPassive();
        accordion = (AccordionView) findViewById(R.id.accordion);
        firstHeader = (RelativeLayout) findViewById(R.id.rl_header_1);
        firstContent = (ScrollView) findViewById(R.id.sv_content_1);

        secondHeader = (RelativeLayout) findViewById(R.id.rl_header_2);
        secondContent = (ScrollView) findViewById(R.id.sv_content_2);

        thirdHeader = (RelativeLayout) findViewById(R.id.rl_header_3);
        thirdContent = (ScrollView) findViewById(R.id.sv_content_3);

        rlInfo = (RelativeLayout) findViewById(R.id.rl_info);

        rlEkOturum = (RelativeLayout) findViewById(R.id.rl_ek_oturum);
        chkEkOturum = (CheckBox) findViewById(R.id.chk_ek_oturum);
        chkEkOturum.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean bChecked) {
                if (bChecked) {
                    ekOturum = true;
                    chkEkOturum.setButtonDrawable(R.drawable.btn_cizgili_yuvarlak_checked);
                } else {
                    ekOturum = false;
                    chkEkOturum.setButtonDrawable(R.drawable.btn_cizgili_yuvarlak);
                }
            }
        });
        ImageView imgEkOturum = (ImageView) findViewById(R.id.img_ek_oturum_desc);
        imgEkOturum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialog.showDialog(PaymentOSYMActivity.this, PaymentOSYMActivity.this.getString(R.string.ek_oturum), PaymentOSYMActivity.this.getString(R.string.ek_oturum_aciklama), PaymentOSYMActivity.this.getAssets());
            }
        });
        // The account list is rendered into beneficiaryContainer, not senderContainer, and the
        // bill list into mebBillContainer.
        senderContainer = (LinearLayout) findViewById(R.id.ll_sender_container);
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
        tvIdentity = (EditText) findViewById(R.id.et_tckimlik);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The accordion needs header heights that can only be measured after layout, and by the
        // first window focus the views have been laid out. The flag stops the containers from
        // being added twice and the tasks from being started again on later focus changes.
        if (!screenLoaded) {
            screenLoaded = true;
            accordion.calculateHeaderHeight();
            accordion.addContainer(firstHeader, firstContent);
            accordion.addContainer(secondHeader, secondContent);
            accordion.addContainer(thirdHeader, thirdContent);
            // The accordion stays in its first-loading state until the account task succeeds and
            // calls finishAccordionFirstLoading.
            accordion.prepareAccordionToFirstLoading();
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Spinner entries have the form "CODE - N Oturum", so the session count comes
                    // from splitting on '-' and then on a space. For example, "ABC - 2 Oturum"
                    // gives " 2 Oturum", then "2 Oturum", then "2", and since 2 > 1 the
                    // extra-session row is shown and the info row hidden. For 1, or for any entry
                    // that fails to parse (such as one without a '-', which throws inside the
                    // try), the info row is shown and the check box is cleared.
                    if (!firstSelect) {
                        itemSelected = true;
                        try {
                            int s = Integer.valueOf(spinner.getSelectedItem().toString().split("-")[1].trim().split(" ")[0].trim());
                            if (s > 1) {
                                rlInfo.setVisibility(View.GONE);
                                rlEkOturum.setVisibility(View.VISIBLE);
                            } else {
                                rlInfo.setVisibility(View.VISIBLE);
                                rlEkOturum.setVisibility(View.GONE);
                                chkEkOturum.setChecked(false);
                            }
                        } catch (Exception e) {
                            rlInfo.setVisibility(View.VISIBLE);
                            rlEkOturum.setVisibility(View.GONE);
                            chkEkOturum.setChecked(false);
                        }
                    } else {
                        itemSelected = false;
                        firstSelect = false;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    itemSelected = false;
                }
            });
            // Runs after the listener is set and before data arrives, so every header starts in
            // its gray, not-yet-chosen state.
            prepareUI();
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imm.hideSoftInputFromWindow(tvIdentity.getWindowToken(), 0);
                    // Bills are requested only when the identity text is exactly 11 characters
                    // long and an exam has been chosen. Otherwise one of two warning dialogs is
                    // shown, and the exam check takes priority over the length check.
                    if (tvIdentity.getText().toString().length() == 11 && itemSelected) {
                        getOsymBillListTask = new GetOsymBillListTask();
                        getOsymBillListTask.execute();
                    } else if (itemSelected)
                        CommonDialog.showDialog(PaymentOSYMActivity.this, "Uyar\u0131", "L\u00fctfen 11 haneli T.C. kimlik numaran\u0131n\u0131z\u0131 giriniz.", PaymentOSYMActivity.this.getAssets());
                    else
                        CommonDialog.showDialog(PaymentOSYMActivity.this, "Uyar\u0131", "L\u00fctfen listeden bir s\u0131nav se\u00e7iniz.", PaymentOSYMActivity.this.getAssets());

                }
            });

            // The three tasks run at the same time and each calls showLoading and hideLoading on
            // its own. Their order of completion is not fixed.
            getOsymBillerTask = new GetOsymBillerTask();
            getOsymBillerTask.execute();

            getExamListRequestTask = new GetExamListRequestTask();
            getExamListRequestTask.execute();

            accountListRequestTask = new AccountListRequestTask();
            accountListRequestTask.execute();


        }
        // The base implementation is called on every focus change, not only the first.
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Resets the three header labels to their gray, not-yet-chosen captions.
     * reconfigureScreenAfterSelection and the bill task later recolor them red once a step is
     * done.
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
    public void onAccordionHeaderClick(int index) {
        if (index == 0) {

        } else if (index == 1 && selectedBill != null) {

        } else if (index == 2 && selectedSender != null && !(senderAccountBalance.getText() == null || senderAccountBalance.getText().equals(""))) {
        }
    }

    /**
     * Rebuilds the bill list from scratch, with one 90dp row per non-null bill. The tag of each
     * row holds its JSONObject, and a tap sends the row to cellSelected. The last payment date is
     * cut to its first ten characters, so a shorter date string would throw
     * StringIndexOutOfBoundsException.
     */
    public void fillMebBillContainer(List<JSONObject> contentList, LinearLayout container) throws JSONException {
        container.removeAllViews();
        for (JSONObject listObject1 : contentList) {
            if (listObject1 != null) {
                LayoutInflater inflater = getLayoutInflater();
                RelativeLayout listItem = new RelativeLayout(this);
                listItem = (RelativeLayout) inflater.inflate(R.layout.item_meb_bill_list, null);
                int resid = Util.dpToPx(90f, this);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        android.widget.RelativeLayout.LayoutParams.FILL_PARENT, resid);//width,height

                listItem.setLayoutParams(param);
                // setPadding takes raw pixels, so unlike the row height these insets don't scale
                // with screen density.
                listItem.setPadding(15, 10, 15, 20);

                TextView date = (TextView) listItem.findViewById(R.id.tv_date);
                date.setText(MebBillListResponseDTO.getLastPaymentDate(listObject1).substring(0, 10));
                Util.changeFontGothamBook(date, this, Typeface.NORMAL);

                TextView amount = (TextView) listItem.findViewById(R.id.tv_amount);
                amount.setText(Util.formatMoney(MebBillListResponseDTO.getAmountVal(listObject1)) + " " + MebBillListResponseDTO.getAmountCurrency(listObject1));
                Util.changeFontGothamBook(amount, this, Typeface.NORMAL);

                TextView nameTxt = (TextView) listItem.findViewById(R.id.tv_name_surname_txt);
                TextView nameValue = (TextView) listItem.findViewById(R.id.tv_name_surname);
                Util.changeFontGothamLight(nameTxt, this, Typeface.NORMAL);
                Util.changeFontGothamLight(nameValue, this, Typeface.NORMAL);

                TextView tcNoTxt = (TextView) listItem.findViewById(R.id.tv_tc_no_txt);
                TextView tcNoValue = (TextView) listItem.findViewById(R.id.tv_tc_no);
                Util.changeFontGothamLight(tcNoTxt, this, Typeface.NORMAL);
                Util.changeFontGothamLight(tcNoValue, this, Typeface.NORMAL);

                nameValue.setText(MebBillListResponseDTO.getName(listObject1) + " " + MebBillListResponseDTO.getLastName(listObject1));
                // The identity number shown is the text the user typed, not a field from the bill
                // object.
                tcNoValue.setText(tvIdentity.getText().toString());
                listItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PaymentOSYMActivity.this.cellSelected(view);
                    }
                });
                listItem.setTag(listObject1);
                container.addView(listItem);
                registerForContextMenu(listItem);
                container.refreshDrawableState();
            }
        }
    }

    @Override
    public void cellSelected(View child) {
        if (accordion.isClickedToItem() == false) {
            try {
                if (accordion.getActiveContainer() == 1) {
                    selectedBill = (JSONObject) child.getTag();
                } else if (accordion.getActiveContainer() == 2) {
                    selectedSender = (JSONObject) child.getTag();
                }
                reconfigureScreenAfterSelection();

            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            accordion.listItemSelected(child);
        }
    }

    /**
     * Updates only the header of the section that is open. A bill choice fills amount and name and
     * shows the amount in the payment header. A sender choice shows the account number and balance
     * and enables Next, which is the only place in this activity that does so.
     */
    public void reconfigureScreenAfterSelection() throws JSONException {
        if (accordion.getActiveContainer() == 1) {
            beneficiaryButtonSelected.setVisibility(View.VISIBLE);
            if (selectedBill != null) {
                // The red color marks the step number as done, as the bill task does for the first
                // header.
                paymentButtonNo.setTextColor(Color.parseColor("#E71B26"));
                paymentButtonCaption.setText(getResources().getString(R.string.payment_choose_short));
                paymentButtonSelected.setText(Util.formatMoney(MebBillListResponseDTO.getAmountVal(selectedBill)) + " " + MebBillListResponseDTO.getAmountCurrency(selectedBill));
                paymentButtonSelected.setVisibility(View.VISIBLE);
                amount = MebBillListResponseDTO.getAmountVal(selectedBill);
                name = MebBillListResponseDTO.getName(selectedBill) + " " + MebBillListResponseDTO.getLastName(selectedBill);
            } else {
                paymentButtonCaption.setText(getResources().getString(R.string.payment_choose));
            }
        } else if (accordion.getActiveContainer() == 2) {

            if (selectedSender != null) {
                senderButtonNo.setTextColor(Color.parseColor("#E71B26"));
                senderButtonCaption.setText(getString(R.string.sender_short));
                senderButtonSelected.setText(accountListResponse.getAccountNumber(selectedSender));
                senderAccountBalance.setVisibility(View.VISIBLE);
                // The balance is formatted through BigDecimal and then followed by the account
                // currency, which after filtering is always TRY.
                senderAccountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountBalance(selectedSender))) + " " + accountListResponse.getAccountCurrency(selectedSender));
                setNextButtonActive();
            } else {
                senderButtonCaption.setText(getResources().getString(R.string.tto_sender_account));
            }
            // Keeps the balance label visible whenever it already holds text, even if the sender
            // selection was cleared.
            if (!(senderAccountBalance.getText() == null || senderAccountBalance.getText().equals(""))) {
                senderAccountBalance.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Loads the demand-deposit accounts, keeps only the TRY ones, renders them as sender rows and
     * ends the accordion's first-loading state. A null response means the call threw, and it is
     * reported with an error dialog.
     */
    private class AccountListRequestTask extends AsyncTask<Void, Void, AccountListResponseDTO> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected AccountListResponseDTO doInBackground(Void... params) {

            AccountListResponseDTO response = null;
            try {

                // Exceptions are only printed, so any failure reaches onPostExecute as a null
                // response.
                response = MyAccountsModel.accountListCheck(PaymentOSYMActivity.this, AccountType.DemandDeposit.ordinal());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(AccountListResponseDTO response) {
            if (response != null) {
                try {
                    accountListResponse = response;
                    accountList = accountListResponse.getAccountList();
                    boolean isSuccess = accountListResponse.isSuccess();
                    // On an unsuccessful response the error is only logged, and the accordion is
                    // never told that first loading has finished.
                    if (isSuccess) {
                        int size = accountList.size();
                        // Removes non-TRY accounts in place, stepping the index and size back
                        // after each removal so no element is skipped. For example, [TRY, USD,
                        // TRY]: at i=1 USD is removed, i goes back to 0 and size to 2, and the
                        // next pass checks the second TRY at i=1.
                        for (int i = 0; i < size; i++) {
                            if (!accountListResponse.getAccountCurrency(accountList.get(i)).equals("TRY")) {
                                accountList.remove(i);
                                i--;
                                size--;
                            }
                        }
                        fillContainer(accountList, beneficiaryContainer, 1);
                        accordion.finishAccordionFirstLoading();
                    } else {
                        Log.v("TransferToOtherAccountActivity AccountListRequestTask", accountListResponse.getError());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showErrorDialog(PaymentOSYMActivity.this, getString(R.string.login1_try_again), getString(R.string.msg_accountlist_error), getAssets());
            }
            // Runs on every path, so each showLoading from onPreExecute gets its matching
            // hideLoading.
            hideLoading();
        }
    }

    /**
     * Fetches the bills for the chosen exam, the typed identity number and the extra-session flag.
     * It then fills the bill list, marks the first step as done and opens the bill section.
     */
    private class GetOsymBillListTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
            // Runs on the UI thread before the request. It finds the exam whose code and session
            // count match the spinner text, and stops at the first match. If no exam matches,
            // selectedExam keeps its previous value and selectedDesc keeps the raw spinner text.
            selectedDesc = spinner.getSelectedItem().toString();
            String code = selectedDesc.split("-")[0].trim();
            String oturum = selectedDesc.split("-")[1].trim().split(" ")[0].trim();
            boolean found = false;
            try {
                for(int i = 0; i < examList.size() && !found; i++) {
                    JSONObject obj = examList.get(i);
                    if(!code.equals(MEBExamListResponse.getCode(obj))){
                        continue;
                    }else if(!oturum.equals(String.valueOf(MEBExamListResponse.getSessionCount(obj)))){
                        continue;
                    }else{
                        found = true;
                        selectedExam = obj;
                        selectedDesc = MEBExamListResponse.getDescription(obj);
                    }
                }
            }catch (Exception e){
                // This return only ends onPreExecute; doInBackground still runs afterwards.
                return;
            }
        }
        @Override
        protected String doInBackground(Void... params) {
            String response = null;
            try {
                response = PaymentModel.getOsymBillList(PaymentOSYMActivity.this, selectedExam,tvIdentity.getText().toString(), ekOturum);
            } catch (Exception e) {
                // The exception is reported right away, and it is also turned into a JSON error
                // string so onPostExecute receives a non-null response.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    // The bill list is built only when handleError returns true for the parsed
                    // response. Otherwise nothing is rendered and only the loading indicator is
                    // hidden.
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

                        mebBillListResponse = new MebBillListResponseDTO(response);
                        boolean isSuccess = mebBillListResponse.isSuccess();
                        if (isSuccess) {
                            mebBillList = mebBillListResponse.getMebBillList();
                            fillMebBillContainer(mebBillList, mebBillContainer);
                            beneficiaryButtonNo.setTextColor(Color.parseColor("#E71B26"));
                            beneficiaryButtonCaption.setText(getString(R.string.exam_info_meb_short));
                            beneficiaryButtonSelected.setText(selectedDesc);
                            // Opens container 1, the bill list, so the user moves to the next
                            // step.
                            accordion.openContainerWithAnimate(1);
                        } else {
                            showErrorDialog(PaymentOSYMActivity.this, getString(R.string.login1_try_again), getString(R.string.msg_accountlist_error), getAssets());
                            Log.v("TransferToOtherAccountActivity AccountListRequestTask", mebBillListResponse.getError());
                        }
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
            }
            hideLoading();
        }
    }

    /**
     * Loads the exams, turns them into spinner labels plus a trailing prompt entry, and resets the
     * selection state so the initial selection is not treated as a user choice.
     */
    private class GetExamListRequestTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {

            String response = null;
            try {
                response = PaymentModel.getOsymExamList(PaymentOSYMActivity.this);
            } catch (Exception e) {
                ErrorModel.handleError(true, Util.generateJSONError(e), getContext(), true);
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    if (ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {

                        examListResponseDTO = new MEBExamListResponse(response);
                        boolean isSuccess = examListResponseDTO.isSuccess();
                        if (isSuccess) {
                            examList = examListResponseDTO.getExamList();
                            // An empty or null list shows a warning but still goes on to build the
                            // adapter. With a null list, toStringArr would then throw, and the
                            // catch below only handles JSONException.
                            if (examList == null || examList.size() == 0) {
                                showErrorDialog(PaymentOSYMActivity.this, "Uyar\u0131", "S\u0131nav bulunamad\u0131!", getAssets());
                            }
                            // toStringArr runs before the showInfo check below because it is what
                            // sets showInfo.
                            SpinnerAdapter a = new SpinnerAdapter(PaymentOSYMActivity.this, R.layout.item_simple_spinner_dropdown, toStringArr(examList), true);

                            if (showInfo) {
                                rlInfo.setVisibility(View.VISIBLE);
                            }
                            spinner.setAdapter(a);
                            // Selects the position equal to the adapter count, which points past
                            // the last exam toward the trailing prompt entry that toStringArr
                            // appends.
                            spinner.setSelection(a.getCount());
                            // Cleared again after the adapter is set, so any selection callback
                            // from loading the list leaves the OK button requiring a real pick.
                            itemSelected = false;

                        } else {
                            showErrorDialog(PaymentOSYMActivity.this, getString(R.string.login1_try_again), getString(R.string.msg_accountlist_error), getAssets());
                            Log.v("TransferToOtherAccountActivity AccountListRequestTask", examListResponseDTO.getError());
                        }
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(true, Util.generateJSONError(e), getContext(), true);
            }
            hideLoading();
        }
    }

    /**
     * Builds one label per exam in the form "CODE - N Oturum", followed by one prompt string, so
     * the array is one longer than the list. For example, two exams give three entries. The
     * spinner parser and GetOsymBillListTask both depend on this exact label format. It also sets
     * showInfo when any exam has more than one session.
     */
    private String[] toStringArr(List<JSONObject> list) throws JSONException {
        String[] arr = new String[list.size() + 1];
        int i = 0;
        for (; i < list.size(); i++) {
            if (MEBExamListResponse.getSessionCount(list.get(i)) > 1) {
                showInfo = true;
            }
            arr[i] = MEBExamListResponse.getCode(list.get(i)) + " - " + MEBExamListResponse.getSessionCount(list.get(i)) + " Oturum";
        }
        arr[i] = getString(R.string.spinner_text_meb);
        return arr;

    }

    /**
     * Renders account rows into container. Type 1 builds a full 103dp sender row. Type 2 builds
     * the same row but skips the account whose "Number" matches the selected bill's. In any other
     * case the empty RelativeLayout created first is what gets tagged, made clickable and added.
     * The shown code calls this only with type 1.
     */
    public void fillContainer(List<JSONObject> contentList, LinearLayout container, int type) throws JSONException {
        container.removeAllViews();
        for (JSONObject listObject : contentList) {
            LayoutInflater inflater = getLayoutInflater();
            RelativeLayout listItem = new RelativeLayout(this);
            if (type == 1) {
                listItem = (RelativeLayout) inflater.inflate(R.layout.item_sender_list_child, null);

                int resid = Util.dpToPx(103f, this);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        android.widget.RelativeLayout.LayoutParams.FILL_PARENT, resid);//width,height
                listItem.setLayoutParams(param);

                TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
                String selectedAccountType = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(listObject), accountListResponse.getAccountCurrency(listObject));
                String currency = accountListResponse.getAccountCurrency(listObject);
                accountName.setText(selectedAccountType + " - " + accountListResponse.getBranchName(listObject));
                Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);
                TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
                accountNumber.setText(getResources().getString(R.string.type_account_no) + ": " + accountListResponse.getAccountNumber(listObject));
                Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);

                TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
                TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
                // Balance and usable balance both come from account doubles and are formatted
                // through BigDecimal, followed by the account currency.
                accountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountBalance(listObject))) + " " + currency);
                Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
                Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);

                TextView usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
                TextView usableAccountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
                usableAccountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountAvailableBalance(listObject))) + " " + currency);
                Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
                Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);

            } else if (type == 2 && !listObject.getString("Number").equals(selectedBill.getString("Number"))) {

                listItem = (RelativeLayout) inflater.inflate(R.layout.item_sender_list_child, null);
                int resid = Util.dpToPx(103f, this);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        android.widget.RelativeLayout.LayoutParams.FILL_PARENT, resid);//width,height
                listItem.setLayoutParams(param);

                TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
                String selectedAccountType = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(listObject), accountListResponse.getAccountCurrency(listObject));
                String currency = accountListResponse.getAccountCurrency(listObject);
                accountName.setText(selectedAccountType + " - " + accountListResponse.getBranchName(listObject));
                Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);
                TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
                accountNumber.setText(getResources().getString(R.string.type_account_no) + ": " + accountListResponse.getAccountNumber(listObject));
                Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);

                TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
                TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
                accountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountBalance(listObject))) + " " + currency);
                Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
                Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);

                TextView usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
                TextView usableAccountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
                usableAccountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountAvailableBalance(listObject))) + " " + currency);
                Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
                Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);
            }
            listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaymentOSYMActivity.this.cellSelected(view);
                }
            });
            // The tag carries the account JSON, and cellSelected reads it back as the selected
            // sender.
            listItem.setTag(listObject);
            container.addView(listItem);
        }

    }

    /**
     * Created when the activity is built so that onBackPressed can cancel all four, even before
     * onWindowFocusChanged has replaced them with started instances. Cancelling an AsyncTask that
     * has never been executed only marks it cancelled.
     */
    GetOsymBillListTask getOsymBillListTask = new GetOsymBillListTask();
    AccountListRequestTask accountListRequestTask = new AccountListRequestTask();
    GetExamListRequestTask getExamListRequestTask = new GetExamListRequestTask();
    GetOsymBillerTask getOsymBillerTask = new GetOsymBillerTask();

    @Override
    public void onBackPressed() {
        getOsymBillerTask.cancel(true);
        getOsymBillListTask.cancel(true);
        getExamListRequestTask.cancel(true);
        accountListRequestTask.cancel(true);
        super.onBackPressed();
    }

    @Override
    public void onNextPressed() {
        // The base handler is called first, and openSummaryActivity calls it a second time when it
        // goes on to the summary.
        super.onNextPressed();

        try {
            // isAmountValid returns 1 to go straight to the summary, 0 to ask for approval first,
            // and -1 for an invalid amount. A null amount is passed as the string "null". Any
            // exception is reported through ErrorModel.
            int amountStrategy = MoneyTransferModel.isAmountValid(selectedSender, String.valueOf(amount));
            if (amountStrategy == 1) {
                openSummaryActivity();
            } else if (amountStrategy == 0) {
                showKMHApproveDialog();
            } else if (amountStrategy == -1) {
                CommonDialog.showDialog(getContext(), getString(R.string.invalid_amount), getString(R.string.invalid_amount_txt), getAssets());
            }
        } catch (Exception e) {
            ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
        }
    }

    /**
     * Shows a two-button confirm dialog, reusing the logout dialog layout, when isAmountValid
     * returns 0. Continue dismisses it and moves on to the summary check, and cancel only
     * dismisses it.
     */
    public void showKMHApproveDialog() {

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_logout_dialog);

        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
        Util.changeFontGothamMedium(titleTextView, getContext(), Typeface.NORMAL);

        RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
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

    /**
     * Needs selectedSender, selectedBill, osymBiller and selectedExam to be non-null, because each
     * one is turned into a string for the intent. amount is unboxed in the comparison, so a null
     * amount throws here. For example, an available balance of 100.0 and an amount of 150.5 show
     * the insufficient-balance warning and go no further.
     */
    public void openSummaryActivity() {

        boolean error = false;
        if (accountListResponse.getAccountAvailableBalance(selectedSender) < amount) {
            error = true;
        }
        if (error) {
            CommonDialog.showDialog(PaymentOSYMActivity.this, "Uyar\u0131", "Paran\u0131n \u00e7ekilece\u011fi hesab\u0131n\u0131z\u0131n kullan\u0131labilir bakiyesi i\u015flem i\u00e7in yetersizdir.", PaymentOSYMActivity.this.getAssets());
        } else {
            super.onNextPressed();
            Intent intent = new Intent(PaymentOSYMActivity.this, PaymentOSYMSummaryActivity.class);
            // The summary screen gets each JSON object as a string extra and must parse it back.
            // The identity number is passed as the raw typed text.
            intent.putExtra("ekOturum", ekOturum);
            intent.putExtra("sender", selectedSender.toString());
            intent.putExtra("bill", selectedBill.toString());
            intent.putExtra("biller", osymBiller.toString());
            intent.putExtra("exam", selectedExam.toString());
            intent.putExtra("tckn", tvIdentity.getText().toString());
            startActivity(intent);
        }

    }

    /**
     * Fetches the biller record needed by the summary screen. Unlike the other tasks it does no
     * success check: any non-null string, including the generated error JSON, is parsed into
     * osymBiller.
     */
    private class GetOsymBillerTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {

            String response = null;
            try {
                response = PaymentModel.getOsymBiller(PaymentOSYMActivity.this);
            } catch (Exception e) {
                // As in the bill task, the error is reported here and also returned as JSON, so
                // onPostExecute never gets null from a thrown exception.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected void onPostExecute(String response) {

            if (response != null) {
                try {
                    osymBiller = new JSONObject(response);
                } catch (JSONException e) {
                    // On a parse failure osymBiller keeps its previous value, which is null if no
                    // earlier parse succeeded, and openSummaryActivity would then fail on
                    // toString.
                    ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                }
            }

            hideLoading();
        }
    }
}
