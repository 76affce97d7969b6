/*
 * Shows a confirmation summary for a transfer between the customer's own accounts, and sends the
 * transfer once the user accepts it. onCreate reads the sender and beneficiary account JSON and
 * the transfer data from the launching Intent, then fills the sender and beneficiary panels. For
 * INVEST_TIME_ACCOUNT and DRAW_TIME_ACCOUNT it also starts a chain of background tasks:
 * AccountDetailRequestTask, then GetNewInterestBeginDate, then GetNewEndDateInterestRateTask,
 * ending in fillMaturityInfo. Each step stores its result in a field (accountDetailResponse,
 * begindateResponse, newInterestResponse) that later steps read. On accept, DRAW_TIME_ACCOUNT runs
 * DrawTimeAccountConfirmTask and the confirmProcess dialogs first; every other transaction goes
 * straight to MoneyTransferRequestTask. That task's result leads to an SMS or OTP confirmation
 * screen, a wait, or MoneyTransferFetchTask, which opens the success screen.
 */
package com.ralvaza.ziraatmobil.activity.moneytransfer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.security.OtpConfirmationActivity;
import com.ralvaza.ziraatmobil.activity.security.SmsConfirmationActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountDetailResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetNewInterestBeginDatePOJO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bu class aynı hesaplar arası virman işleminin işlem onayının gerçekleşeceği activty-view sınıfıdır.
 * 
 * Hesap detaylari ve virman için girilen veriler tekrardan listelenir, bu bilgiler onaylanırsa işlem gönderilir.
 */
public class TransferVirmanSummaryActivity extends BaseActivity {

  /**
   * allTransferSummaryLayout is revealed only at the end of onCreate, once every panel has been
   * filled; depositHeader is looked up only to set its fonts.
   */
  private RelativeLayout allTransferSummaryLayout, depositHeader;

  /**
   * transferAmount comes from the "transferAmount" extra. It is shown on screen and on the button,
   * sent with the transfer request, and passed when the new interest rate is requested.
   */
  private Double transferAmount, expenseAmount;

  /**
   * Parsed from the "senderAccount" and "beneficiaryAccount" extras. They are read for
   * AccountType, Number, Currency and the interest date fields used by the time-account tasks.
   */
  private JSONObject senderAccount, beneficiaryAccount;

  private Button acceptAndSend;

  private TextView sendAmountTxt;

  /**
   * Read from the "transactionType" extra and passed unchanged to the transfer request.
   */
  private TransferType transactionType;

  /**
   * A fresh DTO used here only as a helper to read fields out of senderAccount and
   * beneficiaryAccount.
   */
  private AccountListResponseDTO accountListResponse = new AccountListResponseDTO();

  /**
   * Both tokens come from the Intent and are forwarded to doVirmanMoneyTransfer.
   */
  private String senderListTransactionToken, beneficiaryListTransactionToken;

  /**
   * Set from the second element returned by MoneyTransferRequestTask. It is handed to the SMS and
   * OTP screens as text, and reused by MoneyTransferFetchTask in onActivityResult.
   */
  private JSONObject rootJsonObject;

  /**
   * toUndefined is set when the beneficiary JSON has a "SaveBeneficiary" key. With otpRequired it
   * decides which confirmation route MoneyTransferRequestTask takes.
   */
  private boolean toUndefined, isOrder, otpRequired;

  /**
   * Starts at 99 from the constructor, but onCreate always overwrites it from the "transferReason"
   * extra. The value chooses the reason text and is sent with the transfer.
   */
  private int transferReason;

  /**
   * Read from the "transactionName" extra. It selects the time-account behaviour, the
   * accept-button path and which account the interest tasks query.
   */
  private TransactionName transactionName;

  /**
   * explanationTxt holds the description that MoneyTransferRequestTask sends. date and dateText
   * are shown only for the two time-account transactions.
   */
  private TextView explanationTxt, transferAmountTextView, date, dateText;

  private boolean invalidAmount;

  /**
   * Filled by AccountDetailRequestTask. It is needed by GetNewInterestBeginDate, fillMaturityInfo,
   * confirmProcess step 3 and DrawTimeAccountConfirmTask.
   */
  public AccountDetailResponseDTO accountDetailResponse;

  /**
   * Filled from the GetNewInterestBeginDate response; dateFormat and dateFormat2 read it.
   */
  public GetNewInterestBeginDatePOJO begindateResponse;

  /**
   * newInterestResponse comes from GetNewEndDateInterestRateTask and confirmResponse from
   * DrawTimeAccountConfirmTask; confirmProcess reads both.
   */
  public JSONObject newInterestResponse, confirmResponse;

  /**
   * Sets transferReason to 99, the value mapped to the first reason text.
   */
  public TransferVirmanSummaryActivity() {
    super();
    transferReason = 99;
  }

  /**
   * Builds the whole summary from the Intent extras in one pass, wires the accept button and, for
   * time-account transactions, starts the account-detail chain. getIntent().getExtras() must be
   * non-null, because every read below dereferences it.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_virman_transfer_summary);
    Intent intent = getIntent();
    // Paired with screenBlock(false) at the end of this method, so the block covers only the
    // synchronous setup.
    screenBlock(true);
    allTransferSummaryLayout = (RelativeLayout) findViewById(R.id.rl_all_transfer_summary);
    explanationTxt = (TextView) findViewById(R.id.tv_explanation);
    sendAmountTxt = (TextView) findViewById(R.id.tv_transfer_amount_txt);

    Util.changeFontGothamLight(explanationTxt, this, Typeface.NORMAL);

    TextView explanationDescription = (TextView) findViewById(R.id.tv_explanation_desription);
    Util.changeFontGothamLight(explanationDescription, this, Typeface.NORMAL);

    // Bundle.getInt returns 0 when the key is missing, and 0 falls into the last branch of the
    // reason mapping below.
    transferReason = intent.getExtras().getInt("transferReason");
    depositHeader = (RelativeLayout) findViewById(R.id.rl_maturity_layout_header);
    Util.changeFontGothamBookViewGroup(depositHeader, getApplicationContext(), Typeface.NORMAL);

    // Transfer amacı metni seçilir.
    TextView transferReasonView = (TextView) findViewById(R.id.tv_transfer_reason);
    // Maps 99 to index 0, 1 to 1 and 2 to 2; any other value, such as 0 or 7, goes to index 3. The
    // resource array therefore needs at least four entries.
    String[] transferReasons = getResources().getStringArray(R.array.transfer_reason_array);
    if (transferReason == 99) {
      transferReasonView.setText(transferReasons[0]);
    } else if (transferReason == 1) {
      transferReasonView.setText(transferReasons[1]);
    } else if (transferReason == 2) {
      transferReasonView.setText(transferReasons[2]);
    } else {
      transferReasonView.setText(transferReasons[3]);
    }

    LinearLayout explanationLayout = (LinearLayout) findViewById(R.id.ll_explanation);

    try {
      // A parse error is only logged, so the affected field keeps its previous value.
      senderAccount = new JSONObject(intent.getExtras().getString("senderAccount"));
      beneficiaryAccount = new JSONObject(intent.getExtras().getString("beneficiaryAccount"));
    } catch (JSONException e) {
      Log.e("TransferSummary JSON parse exception", e.getMessage());
      e.printStackTrace();
    }

    RelativeLayout usableSenderBalance1 = (RelativeLayout) findViewById(R.id.rl_usable_sender_balance1);
    RelativeLayout usableSenderBalance = (RelativeLayout) findViewById(R.id.rl_usable_sender_balance);
    try {
      // Each AccountType string is parsed to an integer. A beneficiary type of 2, 3 or 14 hides
      // the usable-balance row of the first panel. Only if the beneficiary type does not match is
      // the sender type checked, which can hide the sender row instead. For example, beneficiary
      // "3" with sender "2" hides only the first row. A non-numeric type throws
      // NumberFormatException, which is caught, and nothing is hidden.
      if (((Integer.valueOf(beneficiaryAccount.getString("AccountType")).equals(2)) || (Integer
          .valueOf(beneficiaryAccount.getString("AccountType")).equals(3)))
          || Integer.valueOf(beneficiaryAccount.getString("AccountType")).equals(14)) {
        usableSenderBalance1.setVisibility(View.GONE);
      } else if ((Integer.valueOf(senderAccount.getString("AccountType")).equals(2))
          || (Integer.valueOf(senderAccount.getString("AccountType")).equals(3)
              || Integer.valueOf(senderAccount.getString("AccountType")).equals(14))) {
        usableSenderBalance.setVisibility(View.GONE);
      }
    } catch (NumberFormatException e1) {
      e1.printStackTrace();
    } catch (JSONException e1) {
      e1.printStackTrace();
    }

    // Only the presence of the key matters here, not its value.
    if (beneficiaryAccount.has("SaveBeneficiary")) {
      toUndefined = true;
    }

    // All three flags come from the login response held in MobileSession, so that response must
    // already be set when this screen opens.
    boolean isSecopticSignRequired = MobileSession.firstLoginResponse.getCustomer()
        .isIsSecopticSignRequired();

    boolean isSecopticOTPRequired = MobileSession.firstLoginResponse.getCustomer()
        .isIsSecopticOTPRequired();

    boolean isSecovidOTPRequired = MobileSession.firstLoginResponse.getCustomer()
        .isIsSecovidOTPRequired();

    // Any one of the three flags is enough to require OTP, for example sign required while both
    // OTP flags are false.
    otpRequired = isSecopticSignRequired || isSecopticOTPRequired || isSecovidOTPRequired;

    transactionType = (TransferType) intent.getExtras().getSerializable("transactionType");
    transferAmount = intent.getExtras().getDouble("transferAmount");
    senderListTransactionToken = intent.getExtras().getString("senderListTransactionToken");
    beneficiaryListTransactionToken = intent.getExtras().getString(
        "beneficiaryListTransactionToken");
    transactionName = (TransactionName) intent.getExtras().getSerializable("transactionName");

    // The final false argument is passed through to the base title setup unchanged.
    setNewTitleView(getString(R.string.money_order_summary_virman_title), getString(R.string.cancel),
        false);
    // A null or empty description hides the whole explanation block; otherwise it is shown in
    // explanationTxt.
    String explanation = intent.getExtras().getString("transferDescription");
    if (explanation != null && !explanation.equals("")) {
      explanationTxt.setText(explanation);
    } else {
      explanationLayout.setVisibility(View.GONE);
    }

    // Both panels are filled inside one try. Any exception, such as a missing JSON field, stops
    // filling at that point and is only logged. The summary is still shown, partly filled.
    try { // JSON Parse.
      RelativeLayout listItem;
      TextView senderTxt, accountName, accountBalance, accountNumber, accountBalanceTxt;
      TextView usableAccountBalance, usableAccountBalanceTxt;
      String accountType, accountCurrency, accountNum;

      if (transactionType == transactionType) {
        // Fills the first beneficiary panel, and hides the second panel and the transfer-reason
        // row.
        RelativeLayout allBeneficiaryInfo = (RelativeLayout) findViewById(R.id.rl_beneficiary_info_2);
        allBeneficiaryInfo.setVisibility(View.GONE);
        listItem = (RelativeLayout) findViewById(R.id.rl_beneficiary_info_1);
        LinearLayout transferReasonResult = (LinearLayout) findViewById(R.id.ll_transfer_reason);
        transferReasonResult.setVisibility(View.INVISIBLE);
        TextView beneficiaryTxt = (TextView) listItem.findViewById(R.id.tv_beneficiary_txt1);
        Util.changeFontGothamLight(beneficiaryTxt, this, Typeface.NORMAL);

        accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name1);
        accountType =
            MyAccountsModel.returnAccountType(
                accountListResponse.getAccountType(beneficiaryAccount),
                accountListResponse.getAccountCurrency(beneficiaryAccount));
        accountCurrency = accountListResponse.getAccountCurrency(beneficiaryAccount);

        // For TRANSFER_DEPOSIT_TO_INVESTMENT the beneficiary panel shows the sender's branch name.
        // The sender panel below mirrors this for TRANSFER_INVESTMENT_TO_DEPOSITE.
        if (transactionName == TransactionName.TRANSFER_DEPOSIT_TO_INVESTMENT) {
          accountName.setText(accountType
              + " - "
              + accountListResponse.getBranchName(senderAccount));
        } else {
          accountName.setText(accountType
              + " - "
              + accountListResponse.getBranchName(beneficiaryAccount));
        }

        Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);

        accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number1);

        accountNum = accountListResponse.getAccountNumber(beneficiaryAccount);
        // Puts spaces around each dash for display, so "1234-5678-9" becomes "1234 - 5678 - 9".
        String sonuc = accountNum.replace("-", " - ");
        accountNumber.setText("Hesap No: " + sonuc);
        Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);

        accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance1);
        accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt1);

        // The balance goes from double to BigDecimal to Util.orderNumber, and the account currency
        // code is appended after a space.
        accountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse
            .getAccountBalance(beneficiaryAccount)
            .doubleValue()))
            + " " + accountCurrency);
        Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
        Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);

        usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance1);
        usableAccountBalanceTxt =
            (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt1);

        // Only "TRY" accounts show the usable balance on the beneficiary panel; every other
        // currency hides both the value and its label.
        if (!accountCurrency.equals("TRY")) {
          usableAccountBalance.setVisibility(View.GONE);
          usableAccountBalanceTxt.setVisibility(View.GONE);
        } else {
          usableAccountBalance.setText(Util.formatMoney(accountListResponse
              .getAccountAvailableBalance(beneficiaryAccount)
              .doubleValue())
              + " "
              + accountCurrency);
          Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
          Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);
        }
      }

      // The sender panel is filled for every transaction, outside the beneficiary branch.
      listItem = (RelativeLayout) findViewById(R.id.rl_sender_info);
      senderTxt = (TextView) listItem.findViewById(R.id.tv_sender_txt);
      Util.changeFontGothamLight(senderTxt, this, Typeface.NORMAL);

      accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
      accountType =
          MyAccountsModel.returnAccountType(accountListResponse.getAccountType(senderAccount),
              accountListResponse.getAccountCurrency(senderAccount));
      accountCurrency = accountListResponse.getAccountCurrency(senderAccount);

      // Uses the beneficiary's branch name for TRANSFER_INVESTMENT_TO_DEPOSITE, the reverse of the
      // beneficiary panel rule above.
      if (transactionName == TransactionName.TRANSFER_INVESTMENT_TO_DEPOSITE) {
        accountName.setText(accountType
            + " - "
            + accountListResponse.getBranchName(beneficiaryAccount));
      } else {
        accountName.setText(accountType + " - " + accountListResponse.getBranchName(senderAccount));
      }

      Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);

      accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
      accountNum = accountListResponse.getAccountNumber(senderAccount);
      String result = accountNum.replace("-", " - ");
      accountNumber.setText("Hesap No: " + result);
      Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);

      accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
      accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);

      accountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse
          .getAccountBalance(senderAccount)
          .doubleValue()))
          + " "
          + accountCurrency);
      Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
      Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);

      usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
      usableAccountBalanceTxt =
          (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);

      // Unlike the beneficiary panel, the sender's usable balance is written whatever the
      // currency, and uses orderNumber rather than formatMoney.
      usableAccountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse
          .getAccountAvailableBalance(senderAccount)
          .doubleValue()))
          + " "
          + accountCurrency);
      Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
      Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);
    } catch (Exception e1) {
      // Json'a parse edilirken hata alındığı zaman exception.
      Log.e("JSON Parse Error on TransferSummary", e1.getMessage());
    }

    transferAmountTextView = (TextView) findViewById(R.id.tv_transfer_amount);

    TextView transferAmountTxt = (TextView) findViewById(R.id.tv_transfer_amount_txt);
    Util.changeFontGothamBook(transferAmountTextView, getApplicationContext(), Typeface.NORMAL);
    Util.changeFontGothamLight(transferAmountTxt, getApplicationContext(), Typeface.NORMAL);

    transferAmountTextView.setVisibility(View.VISIBLE);

    // Stays "" if the currency cannot be read, so the amount is then shown with no currency code.
    String transferCurrency = "";
    try {
      transferCurrency = accountListResponse.getAccountCurrency(senderAccount);
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
    // The amount is always shown in the sender's currency, because the transfer is between the
    // customer's own accounts.
    transferAmountTextView.setText(Util.orderNumber(BigDecimal.valueOf(transferAmount.doubleValue()))
        + " "
        + transferCurrency);

    acceptAndSend = (Button) findViewById(R.id.bt_accept_send);
    String buttonText = getString(R.string.execute_button);

    // The button label repeats the amount and currency before the execute text, so the user sees
    // the value being confirmed on the button itself.
    acceptAndSend.setText(Util.orderNumber(BigDecimal.valueOf(transferAmount.doubleValue()))
        + " "
        + transferCurrency
        + " "
        + buttonText);

    Util.changeFontGothamBook(acceptAndSend, getApplicationContext(), Typeface.NORMAL);

    // DRAW_TIME_ACCOUNT first asks for confirmation through DrawTimeAccountConfirmTask, which
    // reads accountDetailResponse. That field is set only by the chain started below. Every other
    // transaction sends the transfer directly.
    acceptAndSend.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (TransferVirmanSummaryActivity.this.transactionName == TransactionName.DRAW_TIME_ACCOUNT) {
          executeTask(new DrawTimeAccountConfirmTask());
        } else
          executeTask(new MoneyTransferRequestTask());
      }
    });

    date = (TextView) findViewById(R.id.tv_date);
    dateText = (TextView) findViewById(R.id.tv_date_text);

    // The date rows are made visible here, but their text is written later by fillMaturityInfo.
    if ((transactionName == TransactionName.INVEST_TIME_ACCOUNT)
        || (transactionName == TransactionName.DRAW_TIME_ACCOUNT)) {

      dateText.setVisibility(View.VISIBLE);
      date.setVisibility(View.VISIBLE);
    } else {

      dateText.setVisibility(View.GONE);
      date.setVisibility(View.GONE);

    }

    // For time-account transactions the description is hidden and the account-detail chain is
    // started. Its tasks finish after onCreate returns and fill the maturity section.
    if ((transactionName == TransactionName.INVEST_TIME_ACCOUNT)
        || (transactionName == TransactionName.DRAW_TIME_ACCOUNT)) {
      explanationLayout.setVisibility(View.GONE);
      executeTask(new AccountDetailRequestTask());
    }

    allTransferSummaryLayout.setVisibility(View.VISIBLE);
    screenBlock(false);
  }

  /**
   * Walks the draw confirmation in steps 1 to 4. Each step either shows a dialog, whose continue
   * button calls this method with value + 1, or moves straight to the next step. Any value other
   * than 1, 2 or 3 sends the transfer. confirmResponse, newInterestResponse and
   * accountDetailResponse must all be set before step 1. Cancelling any dialog ends the walk
   * without sending.
   */
  public void confirmProcess(int value) throws JSONException {

    if (value == 1) {
      // The control values are compared as text, so only a value whose string form is exactly
      // "true" opens the approval dialog.
      if ("true".equals(confirmResponse.getString("ConfirmationControl")))
        showKMHApproveDialog(getContext(), getAssets(), 1);
      else
        confirmProcess(2);
    } else if (value == 2) {
      if ("true".equals(confirmResponse.getString("ExtraInterestRateControl")))
        showKMHApproveDialog(getContext(), getAssets(), 2);
      else
        confirmProcess(3);
    } else if (value == 3) {

      // The new rate gets a "%" prefix before comparing, matching how fillMaturityInfo displays
      // it. For example, "12.5" becomes "%12.5": this skips the dialog only if the detail rate is
      // exactly "%12.5", while "%12.50" would still show it.
      if (("%" + newInterestResponse.getString("InterestRate")).equals(accountDetailResponse.getInterestRate())) {
        confirmProcess(4);
      } else
        showKMHApproveDialog(getContext(), getAssets(), 3);
    } else {
      executeTask(new MoneyTransferRequestTask());
    }
  }

  /**
   * Reuses the logout dialog layout for each confirmation step. The value chooses the title and
   * text, and the affirmative button advances confirmProcess to value + 1. For value 3 the message
   * is built from newInterestResponse, so getString can throw here.
   */
  public void showKMHApproveDialog(Context context, AssetManager asset, final int value)
      throws JSONException {

    final Dialog dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.comp_logout_dialog);
    TextView txt = (TextView) dialog.findViewById(R.id.txt);
    Util.changeFontGothamBook(txt, context, Typeface.NORMAL);
    TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
    Util.changeFontGothamMedium(titleTextView, context, Typeface.NORMAL);

    RelativeLayout negativeLayout = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
    RelativeLayout affirmativeLayout = (RelativeLayout) dialog.findViewById(R.id.rl_continue);

    Util.changeFontGothamBookViewGroup(negativeLayout, context, Typeface.NORMAL);
    Util.changeFontGothamBookViewGroup(affirmativeLayout, context, Typeface.NORMAL);

    if (value == 1) {
      titleTextView.setText(R.string.process_approve);
      txt.setText(R.string.process_approve_txt);
    } else if (value == 2) {
      titleTextView.setText(R.string.extra_interest_approve);
      txt.setText(R.string.extra_interest_approve_txt);
    } else if (value == 3) {
      titleTextView.setText(R.string.new_interest_approve);
      txt.setText("Hesabınaza uygulanacak yeni faiz oranı " + "% "
          + newInterestResponse.getString("InterestRate") + " olacaktır. "
          + "İşleme devam etmek istiyormusunuz?");
    }

    affirmativeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          dialog.dismiss();
          // The dialog is dismissed before advancing, so a later step can open a new dialog
          // without stacking on this one.
          confirmProcess(value + 1);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });

    negativeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    dialog.show();

  }

  /**
   * Runs the base handling first, then asks whether to leave the transaction.
   */
  @Override
  public void onNextPressed() {
    super.onNextPressed();
    showAreYouSureDialog();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Handles only request code 99 with RESULT_OK. The "astStatus" extra is turned into an
    // AstStatus by name, and enum valueOf throws on an unknown or null name. OK resumes the
    // transfer by fetching with the rootJsonObject stored by MoneyTransferRequestTask. Timeout and
    // cancel show a message, and any other status just clears loading. super is called for every
    // result.
    if (requestCode == 99) {
      if (resultCode == RESULT_OK) {
        String astStatusName = data.getExtras().getString("astStatus");
        if (AstStatus.valueOf(astStatusName) == AstStatus.OK) {
          executeTask(new MoneyTransferFetchTask(rootJsonObject));
        } else if (AstStatus.valueOf(astStatusName) == AstStatus.USER_CONFIRMATION_TIMEOUT) {
          hideLoading();
          showInformationPopUp("İşlem zaman aşımına uğradı.", false);
        } else if (AstStatus.valueOf(astStatusName) == AstStatus.USER_CANCEL) {
          hideLoading();
          showInformationPopUp("İşlem iptal edildi.", false);
        } else {
          hideLoading();
        }
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Turns NewInterestBeginDate from the yyyy-MM-dd'T'HH:mm:ss form into dd.MM.yyyy. Input without
   * the time part fails to parse and throws ParseException to the caller.
   */
  public String dateFormat() throws ParseException {

    java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    java.text.SimpleDateFormat output = new java.text.SimpleDateFormat("dd.MM.yyyy");
    java.util.Date d = sdf.parse(begindateResponse.getNewInterestBeginDate());

    return output.format(d);

  }

  /**
   * Keeps only the part of TodayDate before the first "T", so input with or without a time part
   * gives the same dd.MM.yyyy result.
   */
  public String dateFormat2() throws ParseException {

    java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd");
    java.text.SimpleDateFormat output = new java.text.SimpleDateFormat("dd.MM.yyyy");
    java.util.Date d = sdf.parse(begindateResponse.getTodayDate().split("T")[0]);

    return output.format(d);

  }

  /**
   * Bu metot, vade bilgilerini dolduruyor.
   * 
   * @param responseJson : Servisten geri döndürülen response.
   * @throws JSONException
   */
  public void fillMaturityInfo(JSONObject responseJson) throws JSONException {
    String newInterestBeginDate = "";
    String today = "";

    // A parse failure in either date leaves that string as "" and the rest of the section is still
    // filled.
    try {
      newInterestBeginDate = dateFormat();
      today = dateFormat2();
    } catch (ParseException e) {
      e.printStackTrace();
    }

    // Shows today's date for the two time-account transactions and re-hides the date rows for any
    // other.
    if ((transactionName == TransactionName.INVEST_TIME_ACCOUNT)
        || (transactionName == TransactionName.DRAW_TIME_ACCOUNT)) {

      date.setText(today);
    } else {

      dateText.setVisibility(View.GONE);
      date.setVisibility(View.GONE);

    }

    LinearLayout maturityInfo =
        (LinearLayout) TransferVirmanSummaryActivity.this.findViewById(R.id.ll_maturity_info);
    maturityInfo.setVisibility(View.VISIBLE);
    TextView interestRate =
        (TextView) TransferVirmanSummaryActivity.this.findViewById(R.id.tv_interest_rate);
    // The current rate is shown exactly as the detail DTO gives it, while the new rate is prefixed
    // with "%".
    interestRate.setText(accountDetailResponse.getInterestRate());
    TextView newInterestRate =
        (TextView) TransferVirmanSummaryActivity.this.findViewById(R.id.tv_new_interest_rate);
    newInterestRate.setText("%" + responseJson.getString("InterestRate"));

    TextView maturityValue =
        (TextView) TransferVirmanSummaryActivity.this.findViewById(R.id.tv_maturity_value);
    maturityValue.setText(Util.formatMoney(accountDetailResponse.getInterestEndAmount()
        .doubleValue())
        + " "
        + accountDetailResponse.getAccountCurrency());
    TextView newMaturityValue =
        (TextView) TransferVirmanSummaryActivity.this.findViewById(R.id.tv_new_maturity_value);
    // For INVEST_TIME_ACCOUNT the transfer total is added to the current maturity amount; for any
    // other transaction it is subtracted. For example, 10000 and 2500 give 12500 when investing
    // and 7500 otherwise.
    if (transactionName == TransactionName.INVEST_TIME_ACCOUNT)
      newMaturityValue.setText(Util.formatMoney(accountDetailResponse.getInterestEndAmount()
          .doubleValue()
          + responseJson.getJSONObject("TotalAmount").getDouble("Value"))
          + " "
          + accountDetailResponse.getAccountCurrency());
    else
      newMaturityValue.setText(Util.formatMoney(accountDetailResponse.getInterestEndAmount()
          .doubleValue()
          - responseJson.getJSONObject("TotalAmount").getDouble("Value"))
          + " "
          + accountDetailResponse.getAccountCurrency());

    TextView initialMaturityDate =
        (TextView) TransferVirmanSummaryActivity.this.findViewById(R.id.tv_initial_maturity_date);
    initialMaturityDate.setText(getDate(accountDetailResponse.getInterestBeginDate()));
    TextView newInitialMaturityDateText =
        (TextView) TransferVirmanSummaryActivity.this
            .findViewById(R.id.tv_new_initial_maturity_date_text);
    TextView newInitialMaturityDate =
        (TextView) TransferVirmanSummaryActivity.this
            .findViewById(R.id.tv_new_initial_maturity_date);

    // The new interest begin date is shown only when not investing; for INVEST_TIME_ACCOUNT its
    // row and label are hidden.
    if (transactionName != TransactionName.INVEST_TIME_ACCOUNT)
      newInitialMaturityDate.setText(newInterestBeginDate);
    else {
      newInitialMaturityDate.setVisibility(View.GONE);
      newInitialMaturityDateText.setVisibility(View.GONE);
    }

    TextView maturityDate =
        (TextView) TransferVirmanSummaryActivity.this.findViewById(R.id.tv_maturity_date);
    maturityDate.setText(getDate(accountDetailResponse.getInterestEndDate()));

  }

  /**
   * Bu metot, verilen tarih metnini dd.MM.yyyy biçiminde dönüyor.
   * 
   * @param dateString : Biçimlendirilecek tarih.
   */
  public String getDate(String dateString) {
    String newDate;
    final DateFormat inputDF = new SimpleDateFormat("yyyy-MM-dd", Util.getTRLocale());
    final DateFormat outputDF = new SimpleDateFormat("dd.MM.yyyy", Util.getTRLocale());
    try {
      final Date result = inputDF.parse(dateString.substring(0, 10));
      newDate = outputDF.format(result);
    } catch (final ParseException e) {
      newDate = dateString.substring(0, 10);
    }
    return newDate;
  }

  /**
   * Bu metot, işlemden çıkış uyarı diyaloğunu gösterir.
   */
  public void showAreYouSureDialog() {
    final Dialog dialog = new Dialog(getContext());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.comp_logout_dialog);
    TextView txt = (TextView) dialog.findViewById(R.id.txt);
    Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);
    TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
    Util.changeFontGothamMedium(titleTextView, getContext(), Typeface.NORMAL);

    RelativeLayout negativeLayout = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
    RelativeLayout affirmativeLayout = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
    final TextView leftText = (TextView) dialog.findViewById(R.id.tv_left_text);
    final TextView rightText = (TextView) dialog.findViewById(R.id.tv_right_text);

    leftText.setText(getString(R.string.abort));
    rightText.setText(getString(R.string.exit_process));

    Util.changeFontGothamBookViewGroup(negativeLayout, getContext(), Typeface.NORMAL);
    Util.changeFontGothamBookViewGroup(affirmativeLayout, getContext(), Typeface.NORMAL);

    titleTextView.setText(R.string.exitprocess_warning);
    txt.setText(R.string.msg_exit_op_warning);

    affirmativeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainMenuActivity to the front and finishes
        // the activities above it, which include this summary.
        Intent tabIntent = new Intent(getContext(), MainMenuActivity.class);
        tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(tabIntent);
      }
    });

    negativeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.show();
  }// end-method showAreYouSureDialog

  /**
   * Bu sınıf, işlemi tekrar fetch edecek olan servisi çağıran bir sınıftır.
   */
  private class MoneyTransferFetchTask extends AsyncTask<Void, Void, String> {

    /**
     * Holds the request passed in at construction; it hides the activity field of the same name
     * inside this task.
     */
    JSONObject rootJsonObject;

    @Override
    protected void onPreExecute() {
      showLoading();
    }

    public MoneyTransferFetchTask(JSONObject jsonObject) {
      rootJsonObject = jsonObject;
    }

    /**
     * A failure is reported once here, then turned into error JSON text so onPostExecute handles
     * it through the same path as a server reply.
     */
    @Override
    protected String doInBackground(Void ... params) {
      String response;
      try {
        response = MoneyTransferModel.MoneyTransferFetch(getContext(), rootJsonObject);
      } catch (Exception e) {
        ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
        response = Util.generateJSONError(e).toString();
      }

      return response;
    }

    @Override
    protected void onPostExecute(String response) {
      try {
        if (response != null) {
          // Continues only when handleError returns true for the parsed response.
          if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
            try {
              JSONObject secondResponseObject = new JSONObject(response);
              if (BaseResponseDTO.isSuccess(secondResponseObject)) {
                Intent nextScreen =
                    new Intent(getApplicationContext(), OperationSucceedActivity.class);
                try {
                  // A missing ReceiptInfo makes getJSONObject throw, and the success screen then
                  // receives isOrder=true instead of a receipt.
                  nextScreen.putExtra("receiptInfo", secondResponseObject.getJSONObject(
                      "ReceiptInfo").toString());
                } catch (Exception e) {
                  nextScreen.putExtra("isOrder", true);
                }
                try {
                  // Both extras are optional. If the boolean is missing, neither is added; if only
                  // the text is missing, the boolean is still added, because it is put first.
                  nextScreen.putExtra("ShowBeforeEndOfPeriodInfo", secondResponseObject
                      .getBoolean("ShowBeforeEndOfPeriodInfo"));
                  nextScreen.putExtra("BeforeEndOfPeriodText", secondResponseObject
                      .getString("BeforeEndOfPeriodText"));
                } catch (Exception e) {

                }
                startActivity(nextScreen);
                hideLoading();
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        }
      } catch (JSONException e) {
        ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
      }
      hideLoading();
    }
  }// end-innerclass MoneyTransferFetchTask

  /**
   * Bu sınıf, aynı hesaplar arası virman işlemini yapacak olan servisi
   * çağıran bir sınıftır.
   */
  private class MoneyTransferRequestTask extends AsyncTask<Void, Void, JSONObject[]> {
    @Override
    protected void onPreExecute() {
      showLoading();
    }

    @Override
    protected JSONObject[] doInBackground(Void ... params) {

      JSONObject[] responseArray;
      try {

        // The final false is passed unchanged to the model. The description is read from
        // explanationTxt here, on the background thread.
        responseArray =
            MoneyTransferModel.doVirmanMoneyTransfer(TransferVirmanSummaryActivity.this,
                senderAccount, beneficiaryAccount, senderListTransactionToken,
                beneficiaryListTransactionToken, transferAmount, transactionType, transactionName,
                explanationTxt.getText().toString(), transferReason, false);

      } catch (Exception e) {
        ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
        // On failure, element 1 stays null and element 0 carries the generated error.
        responseArray = new JSONObject[2];
        responseArray[0] = Util.generateJSONError(e);
      }
      return responseArray;
    }

    @Override
    protected void onPostExecute(JSONObject[] responseArray) {
      try {
        if ((responseArray != null)
            && ErrorModel.handleError(false, responseArray[0], getContext(), false)) {
          JSONObject firstResponseObject = responseArray[0];
          // Stored in the activity field so that the confirmation screens and onActivityResult can
          // send the same request to the fetch service.
          rootJsonObject = responseArray[1];
          try {
            if (BaseResponseDTO.isSuccess(firstResponseObject)) {
              JSONObject twoFactorJSONObj;
              try {
                twoFactorJSONObj =
                    firstResponseObject.getJSONObject("TwoFactorAuthenticationResponse");
                // The checks run in a fixed order: a usable SmsLogId (present, not "0", not empty)
                // goes to SMS confirmation first. Otherwise, toUndefined with otpRequired goes to
                // OTP. Otherwise, toUndefined with Midentity required does nothing here and leaves
                // loading shown. Anything else fetches at once.
                if (((twoFactorJSONObj != null) && twoFactorJSONObj.has("SmsLogId"))
                    && !twoFactorJSONObj.getString("SmsLogId").equals("0")
                    && !twoFactorJSONObj.getString("SmsLogId").equals("")) {
                  Intent nextScreenIntent =
                      new Intent(TransferVirmanSummaryActivity.this, SmsConfirmationActivity.class);
                  nextScreenIntent
                      .putExtra("requestJSONObjectString", rootJsonObject.toString());
                  nextScreenIntent
                      .putExtra("SmsLogId", twoFactorJSONObj.getString("SmsLogId"));
                  nextScreenIntent.putExtra("methodType", MethodType.EXECUTE.getType());
                  startActivity(nextScreenIntent);
                  hideLoading();
                } else if (toUndefined && otpRequired) {
                  Intent nextScreenIntent =
                      new Intent(TransferVirmanSummaryActivity.this, OtpConfirmationActivity.class);
                  nextScreenIntent
                      .putExtra("requestJSONObjectString", rootJsonObject.toString());
                  nextScreenIntent.putExtra("methodType", MethodType.EXECUTE.getType());
                  startActivity(nextScreenIntent);
                  hideLoading();
                } else if (toUndefined
                    && MobileSession.firstLoginResponse.getCustomer().isIsMidentityRequired()) {
                  // Mobil imza gerektiğinde burada işlem yapılmaz.
                } else {
                  hideLoading();
                  // GO FETCH WITH JSON OBJECT
                  executeTask(new MoneyTransferFetchTask(rootJsonObject));
                }
              } catch (Exception e) {
                hideLoading();
                // GO FETCH WITH JSON OBJECT
                executeTask(new MoneyTransferFetchTask(rootJsonObject));
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          hideLoading();
        }
      } catch (Exception e) {
        ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
      }
    }

  }// end-innerclass MoneyTransferRequestTask

  /**
   * Second step of the time-account chain. It sends the detail's extra interest rate and last
   * accrual date with the account's InterestEndDate, InterestBeginDate and OpenDate fields.
   */
  private class GetNewInterestBeginDate extends AsyncTask<Void, Void, String> {
    @Override
    protected void onPreExecute() {
      showLoading();
    }

    @Override
    protected String doInBackground(Void ... params) {
      String response;
      try {

        // DRAW_TIME_ACCOUNT uses the sender's dates; every other transaction uses the
        // beneficiary's.
        if (transactionName == TransactionName.DRAW_TIME_ACCOUNT) {
          response =
              MoneyTransferModel.GetNewInterestBeginDate(getContext(),
                  accountDetailResponse.getExtraInterestRate(),
                  accountDetailResponse.getInterestLastAccrualDate(), senderAccount
                      .getString("InterestEndDate"), senderAccount.getString("InterestBeginDate"),
                  senderAccount.getString("OpenDate"));
        } else
          response =
              MoneyTransferModel.GetNewInterestBeginDate(getContext(),
                  accountDetailResponse.getExtraInterestRate(),
                  accountDetailResponse.getInterestLastAccrualDate(), beneficiaryAccount
                      .getString("InterestEndDate"), beneficiaryAccount
                      .getString("InterestBeginDate"), beneficiaryAccount.getString("OpenDate"));

      } catch (Exception e) {
        ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
        response = Util.generateJSONError(e).toString();
      }
      return response;
    }

    @Override
    protected void onPostExecute(String response) {
      try {
        if (response != null) {

          if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

            // Gson maps the raw response into the POJO, then the chain moves on to the new end
            // date and rate.
            begindateResponse = new Gson().fromJson(response, GetNewInterestBeginDatePOJO.class);

            executeTask(new GetNewEndDateInterestRateTask());

          }
        }
      } catch (JSONException e) {
        ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
      }
      hideLoading();
    }
  }// end-innerclass GetNewInterestBeginDate

  /**
   * Third step of the chain. It asks for the new rate and end date for the time account, given the
   * transfer amount and currency.
   */
  private class GetNewEndDateInterestRateTask extends AsyncTask<Void, Void, String> {
    @Override
    protected void onPreExecute() {
      showLoading();
    }

    @Override
    protected String doInBackground(Void ... params) {
      String response;
      try {
        JSONObject tempAccount;
        // The time account is the beneficiary when investing and the sender otherwise, the same
        // choice AccountDetailRequestTask makes.
        if (transactionName == TransactionName.INVEST_TIME_ACCOUNT)
          tempAccount = beneficiaryAccount;
        else
          tempAccount = senderAccount;

        // The third dash-separated part of Number is sent as an integer, so "1234-5678-9" sends 9.
        // Fewer than three parts, or a non-numeric part, throws; the catch turns that into error
        // JSON.
        response =
            MoneyTransferModel.GetNewEndDateInterestRate(getContext(), Integer.valueOf(tempAccount
                .getString("Number").split("-")[2]), transferAmount,
                tempAccount.getJSONObject("Currency").getString("Code"), tempAccount
                    .getJSONObject("Currency").getInt("Index"));

      } catch (Exception e) {
        ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
        response = Util.generateJSONError(e).toString();
      }
      return response;
    }

    @Override
    protected void onPostExecute(String response) {
      try {
        if (response != null) {

          if (ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {

            // Kept in a field because confirmProcess step 3 reads it again later.
            newInterestResponse = new JSONObject(response);

            fillMaturityInfo(newInterestResponse);
          }
        }
      } catch (JSONException e) {
        ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
      }
      hideLoading();
    }
  }// end-innerclass GetNewEndDateInterestRateTask

  /**
   * First step of the chain. It loads the time account's details and, on success, starts
   * GetNewInterestBeginDate.
   */
  private class AccountDetailRequestTask extends AsyncTask<Void, Void, String> {
    @Override
    protected void onPreExecute() {
      showLoading();
    }

    @Override
    protected String doInBackground(Void ... params) {
      String response;
      try {
        JSONObject tempAccount;
        if (transactionName == TransactionName.INVEST_TIME_ACCOUNT)
          tempAccount = beneficiaryAccount;
        else
          tempAccount = senderAccount;

        // Looks up the account by its number as read through accountListResponse.
        response =
            MyAccountsModel.accountDetailCheck(TransferVirmanSummaryActivity.this,
                accountListResponse.getAccountNumber(tempAccount));
      } catch (Exception e) {
        ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
        response = Util.generateJSONError(e).toString();
      }
      return response;
    }

    @Override
    protected void onPostExecute(String response) {
      try {
        if (response != null) {

          if (ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
            try {
              // If the DTO constructor rejects the response, the error is only printed and the
              // chain stops here.
              accountDetailResponse = new AccountDetailResponseDTO(response);
              executeTask(new GetNewInterestBeginDate());

            } catch (JSONException e) {

              e.printStackTrace();
            }
          }
        }
      } catch (JSONException e) {
        ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
      }
      hideLoading();
    }
  }// end-innerclass AccountDetailRequestTask

  /**
   * Checks a draw from the sender's time account before sending. Its response drives
   * confirmProcess from step 1.
   */
  private class DrawTimeAccountConfirmTask extends AsyncTask<Void, Void, String> {
    @Override
    protected void onPreExecute() {
      showLoading();
    }

    @Override
    protected String doInBackground(Void ... params) {
      String response;
      try {

        // Reads accountDetailResponse, so it needs AccountDetailRequestTask to have finished.
        // Otherwise the call throws, and the catch turns that into error JSON.
        response =
            MoneyTransferModel.DrawTimeAccountConfirm(getContext(),
                accountDetailResponse.getExtraInterestRate(),
                accountDetailResponse.getInterestLastAccrualDate(), senderAccount
                    .getString("InterestEndDate"), senderAccount.getString("InterestBeginDate"),
                senderAccount.getString("OpenDate"));
      } catch (Exception e) {
        ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
        response = Util.generateJSONError(e).toString();
      }
      return response;
    }

    @Override
    protected void onPostExecute(String response) {
      try {
        if (response != null) {

          if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

            confirmResponse = new JSONObject(response);

            // May show the first approval dialog or send the transfer. hideLoading runs afterwards
            // in both cases.
            confirmProcess(1);
          }
        }
      } catch (JSONException e) {
        ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
      }
      hideLoading();
    }
  }// end-innerclass DrawTimeAccountConfirmTask
}
