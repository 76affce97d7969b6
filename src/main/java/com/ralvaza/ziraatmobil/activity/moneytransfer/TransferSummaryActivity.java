/*
 * Shows a summary of a money transfer or card payment, built from intent extras, and then runs the
 * chain of background requests that confirms and carries it out. onCreate parses the sender and
 * beneficiary JSON and fills the sender, beneficiary and amount views by TransferType. It then
 * either reveals the summary at once, for the two intra-bank credit card transaction names, or
 * first runs TransferConfirmationRequestTask to load the fee and the EFT date. The accept button,
 * once every visible approval checkbox is ticked, runs MoneyTransferConfirmTask. That task's
 * response chooses between the SMS confirmation screen, the OTP screen and
 * MoneyTransferExecuteTask. The request object returned by the confirm step is kept in
 * rootJsonObject, so the execute step can send it again, either directly or after an activity
 * result with request code 99.
 */
package com.ralvaza.ziraatmobil.activity.moneytransfer;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentToCreditCard;
import com.ralvaza.ziraatmobil.activity.security.OtpConfirmationActivity;
import com.ralvaza.ziraatmobil.activity.security.SmsConfirmationActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BeneficiaryListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CardListResponseDTO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is filled in three phases: onCreate from the intent,
 * TransferConfirmationRequestTask from the server check, and the confirm and execute tasks when
 * the user accepts.
 */
public class TransferSummaryActivity  extends BaseActivity {

	private TextView transferAmountTextView,expenseAmountTextView,expenseAmountTxt,explanationTxt;
	private LinearLayout eftDateLayout;
	private TextView eftDate;
	/**
	 * transferAmount comes from the intent; expenseAmount stays null until
	 * TransferConfirmationRequestTask reads it from the server response.
	 */
	private Double transferAmount,expenseAmount;
	/**
	 * The two account objects are parsed from intent extras in onCreate; rootJsonObject is the
	 * request built by MoneyTransferConfirmTask and is reused by MoneyTransferExecuteTask.
	 */
	private JSONObject senderAccount,beneficiaryAccount,rootJsonObject;
	private String beneficiaryListTransactionToken,senderListTransactionToken;
	private TransferType transactionType;
	/**
	 * Used only as a helper to read fields such as type, currency, branch and balances out of the
	 * sender and beneficiary account JSON.
	 */
	private AccountListResponseDTO accountListResponse = new AccountListResponseDTO();
	private Button acceptAndSend;
	private RelativeLayout allTransferSummaryLayout;
	/**
	 * These checkboxes start hidden and are shown only by TransferConfirmationRequestTask; the
	 * accept button demands a tick only while a box is visible.
	 */
	private CheckBox kmhApprove,withoutIBANApprove;
	/**
	 * toUndefined marks a beneficiary that carries a SaveBeneficiary key; combined with
	 * otpRequired it routes confirmation to the OTP screen.
	 */
	private boolean invalidAmount,otpRequired,isOrder,toUndefined;
	private TextView sendAmountTxt;
	private TransactionName transactionName;
	/**
	 * The default of 99 is replaced in onCreate by the intent value, and that value is then sent
	 * with the transfer request.
	 */
	private int transferReason = 99;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.act_transfer_summary);
		Intent intent = getIntent();

		// The screen stays blocked until either the card branch below or
		// TransferConfirmationRequestTask.onPostExecute calls screenBlock(false).
		screenBlock(true);
		allTransferSummaryLayout = (RelativeLayout) findViewById(R.id.rl_all_transfer_summary);
		explanationTxt = (TextView) findViewById(R.id.tv_explanation);
		sendAmountTxt = (TextView) findViewById(R.id.tv_transfer_amount_txt);
		
		Util.changeFontGothamLight(explanationTxt, TransferSummaryActivity.this,Typeface.NORMAL);
		TextView explanationDescription  = (TextView) findViewById(R.id.tv_explanation_desription);
		Util.changeFontGothamLight(explanationDescription, TransferSummaryActivity.this,Typeface.NORMAL);
		
		kmhApprove  = (CheckBox) findViewById(R.id.cb_kmh);
		Util.changeFontGothamLight(kmhApprove,TransferSummaryActivity.this,Typeface.NORMAL);
		
		withoutIBANApprove  = (CheckBox) findViewById(R.id.cb_without_iban);
		Util.changeFontGothamLight(withoutIBANApprove,TransferSummaryActivity.this,Typeface.NORMAL);
		
		LinearLayout transferReasonLayout = (LinearLayout) findViewById(R.id.ll_transfer_reason);
		transferReasonLayout.setVisibility(View.VISIBLE);
		Util.changeFonts(transferReasonLayout, TransferSummaryActivity.this, Typeface.NORMAL);
		
		// getInt returns 0 when the key is absent, so a missing reason lands in the final else
		// branch below.
		transferReason = intent.getExtras().getInt("transferReason");
			
		TextView transferReasonView = (TextView) findViewById(R.id.tv_transfer_reason);
		String[] transferReasons = getResources().getStringArray(R.array.transfer_reason_array);
		// Codes map to array positions as follows: 99 to index 3, 1 to 0, 2 to 1, and any other
		// value, such as 0 or 5, to index 2. The string array therefore needs at least four
		// entries.
		if(transferReason == 99){
			transferReasonView.setText(transferReasons[3]);
		}else if(transferReason == 1){
			transferReasonView.setText(transferReasons[0]);
		}else if(transferReason == 2){
			transferReasonView.setText(transferReasons[1]);
		}
		else{
			transferReasonView.setText(transferReasons[2]);
		}
		
		
		
		LinearLayout explanationLayout = (LinearLayout) findViewById(R.id.ll_explanation);
		
		// Both extras are JSON strings produced by the previous screen; a parse failure is only
		// logged here.
		try {
			senderAccount = new JSONObject(intent.getExtras().getString("senderAccount"));
			beneficiaryAccount = new JSONObject(intent.getExtras().getString("beneficiaryAccount"));
		} catch (JSONException e) {
			Log.e("TransferSummary JSON parse exception",e.getMessage());
			e.printStackTrace();
		}
		// Only the presence of the key is tested, not its value, so any SaveBeneficiary entry
		// counts as a beneficiary that has not been saved yet.
		if (beneficiaryAccount.has("SaveBeneficiary"))
			toUndefined = true;
		boolean isSecopticSignRequired = MobileSession.firstLoginResponse.getCustomer().isIsSecopticSignRequired();
		boolean isSecopticOTPRequired = MobileSession.firstLoginResponse.getCustomer().isIsSecopticOTPRequired();
		boolean isSecovidOTPRequired = MobileSession.firstLoginResponse.getCustomer().isIsSecovidOTPRequired();
		// OTP is treated as required when any one of the three security flags on the logged-in
		// customer is set.
		otpRequired = isSecopticSignRequired ||isSecopticOTPRequired||  isSecovidOTPRequired;
		
		transactionType = (TransferType) intent.getExtras().getSerializable("transactionType");
		// getDouble returns 0.0 for a missing key, so the amount is never null after this line.
		transferAmount = (Double)intent.getExtras().getDouble("transferAmount");
		senderListTransactionToken = intent.getExtras().getString("senderListTransactionToken");
		beneficiaryListTransactionToken = intent.getExtras().getString("beneficiaryListTransactionToken");
		transactionName = (TransactionName) intent.getExtras().getSerializable("transactionName");


		this.eftDateLayout = (LinearLayout) findViewById(R.id.ll_eft_date);
		this.eftDate = (TextView) findViewById(R.id.tv_eft_date);
		
		Util.changeFonts(eftDateLayout, TransferSummaryActivity.this, Typeface.NORMAL);
		
		// The title depends only on the transfer type; both EFT types and any unlisted type share
		// the EFT title.
		switch (transactionType) {
			case EftToAccount:
				setNewTitleView(getString(R.string.money_order_summary_eft_title), getString(R.string.cancel), false);
				break;
			case EftToCard:
				setNewTitleView(getString(R.string.money_order_summary_eft_title), getString(R.string.cancel), false);
				break;
			case IntraBankToOwnAccount:
				setNewTitleView(getString(R.string.money_order_summary_virman_title), getString(R.string.cancel), false);
				break;
			case IntraBankToOtherAccount:
				setNewTitleView(getString(R.string.money_order_summary_havale_title), getString(R.string.cancel), false);
				break;
			case IntraBankToCard:
				setNewTitleView(getString(R.string.title_payment_to_credit_card_summary), getString(R.string.cancel), false);
				break;
			default:
				setNewTitleView(getString(R.string.money_order_summary_eft_title), getString(R.string.cancel), false);
				break;
		}

		// When the description is absent or empty, its whole row is hidden. explanationTxt keeps
		// its layout text, which MoneyTransferConfirmTask later reads as the description to send.
		String explanation = intent.getExtras().getString("transferDescription");
		if(explanation != null && !explanation.equals(""))
			explanationTxt.setText(explanation);
		else
			explanationLayout.setVisibility(View.GONE);
		
		
		// One try covers every beneficiary and sender view. An exception anywhere is logged, and
		// all views after that point are left unfilled, including the sender block.
		try {
			// An own-account transfer pays into another of the customer's accounts. It therefore
			// reuses the account-style layout 1 and reads it through accountListResponse, and it
			// hides the reason row with INVISIBLE so the row keeps its space.
			if(this.transactionType == TransferType.IntraBankToOwnAccount){
				RelativeLayout beneficiaryLayout2=  (RelativeLayout) findViewById(R.id.rl_beneficiary_info_2);
				beneficiaryLayout2.setVisibility(View.GONE);
				
				RelativeLayout listItem = (RelativeLayout) findViewById(R.id.rl_beneficiary_info_1);
				
				LinearLayout reasonLayout = (LinearLayout) findViewById(R.id.ll_transfer_reason);
				reasonLayout.setVisibility(View.INVISIBLE);
				
				TextView beneficiaryTxt = (TextView) listItem.findViewById(R.id.tv_beneficiary_txt1);
				Util.changeFontGothamLight(beneficiaryTxt,TransferSummaryActivity.this, Typeface.NORMAL);
				
				TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name1);
				String accountTypeName = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(beneficiaryAccount),accountListResponse.getAccountCurrency(beneficiaryAccount));
				String accountCurrency = accountListResponse.getAccountCurrency(beneficiaryAccount);
				accountName.setText(accountTypeName+" - "+accountListResponse.getBranchName(beneficiaryAccount));
				Util.changeFontGothamBook(accountName,TransferSummaryActivity.this, Typeface.NORMAL);
				
				TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number1);
				// Dashes are padded for display; for example, an account number 1234-5678 is shown
				// as 1234 - 5678.
				accountNumber.setText("Hesap No: "+accountListResponse.getAccountNumber(beneficiaryAccount).replace("-", " - "));
				Util.changeFontGothamLight(accountNumber,TransferSummaryActivity.this, Typeface.NORMAL);
				
				TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance1);

				TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt1);
				accountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountBalance(beneficiaryAccount))) +" "+ accountCurrency);
				Util.changeFontGothamBook(accountBalance,TransferSummaryActivity.this, Typeface.NORMAL);
				Util.changeFontGothamLight(accountBalanceTxt,TransferSummaryActivity.this, Typeface.NORMAL);

				TextView usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance1);
		
				TextView usableAccountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt1);

				// Available balance is shown only for TRY accounts; for any other currency, both
				// the value and its label are hidden.
				if(!accountCurrency.equals("TRY")){
					usableAccountBalance.setVisibility(View.GONE);
					usableAccountBalanceTxt.setVisibility(View.GONE);
				}
				else{
					usableAccountBalance.setText(Util.formatMoney(accountListResponse.getAccountAvailableBalance(beneficiaryAccount)) + " " + accountCurrency);
					Util.changeFontGothamBook(usableAccountBalance,TransferSummaryActivity.this, Typeface.NORMAL);
					Util.changeFontGothamLight(usableAccountBalanceTxt,TransferSummaryActivity.this, Typeface.NORMAL);
				}
			}
			else if(this.transactionType == TransferType.IntraBankToOtherAccount || this.transactionType == TransferType.EftToAccount){
				RelativeLayout beneficiaryLayout1=  (RelativeLayout) findViewById(R.id.rl_beneficiary_info_1);
				beneficiaryLayout1.setVisibility(View.GONE);
				
				RelativeLayout listItem = (RelativeLayout) findViewById(R.id.rl_beneficiary_info_2);
				TextView beneficiaryTxt = (TextView) listItem.findViewById(R.id.tv_beneficiary_txt2);
				Util.changeFontGothamLight(beneficiaryTxt,TransferSummaryActivity.this, Typeface.NORMAL);
				
				TextView accountName = (TextView) listItem.findViewById(R.id.tv_short_name2);
				Util.changeFontGothamLight(accountName,TransferSummaryActivity.this, Typeface.NORMAL);
				
				TextView accountFullName = (TextView) listItem.findViewById(R.id.tv_name_surname2);
				Util.changeFontGothamBook(accountFullName,TransferSummaryActivity.this, Typeface.NORMAL);

				accountName.setText(BeneficiaryListResponseDTO.getShortName(beneficiaryAccount));
				accountFullName.setText(BeneficiaryListResponseDTO.getFullName(beneficiaryAccount));
				
				TextView beneficiaryExtra = (TextView) findViewById(R.id.tv_beneficiary_extra);
				beneficiaryExtra.setVisibility(View.VISIBLE);
				Util.changeFontGothamLight(beneficiaryExtra,this.getContext(), Typeface.NORMAL);

				// Number and IBAN are read only when present, so a beneficiary without them leaves
				// both empty rather than throwing.
				String accountNumber = "";
				if(beneficiaryAccount.has("Account") && beneficiaryAccount.getJSONObject("Account").has("Number"))
					accountNumber = beneficiaryAccount.getJSONObject("Account").getString("Number");

				String iban = "";
				if(beneficiaryAccount.has("Account") && beneficiaryAccount.getJSONObject("Account").has("IBAN"))
					iban = beneficiaryAccount.getJSONObject("Account").getString("IBAN");

				// An unsaved beneficiary is mapped whole into NewBeneficiary with Gson to reach
				// its nested account fields. The account number is preferred, and the IBAN is used
				// only when the number is empty. For EFT, the short-name line shows bank and
				// branch; for intra-bank transfers, only the branch. The full name replaces the
				// one set just above.
				if(beneficiaryAccount.has("SaveBeneficiary")){
					Gson gson = new Gson();

					AddNewBeneficiaryActivity.NewBeneficiary beneficiaryObject = gson.fromJson(beneficiaryAccount.toString(), AddNewBeneficiaryActivity.NewBeneficiary.class);

					String accountNo = beneficiaryObject.Account.Number;
					String ibanNo = beneficiaryObject.Account.IBAN;

					if(accountNo.length() != 0)
						beneficiaryExtra.setText("Hesap No: "+ accountNo);
					else
						beneficiaryExtra.setText("Iban No: "+ ibanNo);
					if(transactionType == TransferType.EftToAccount)
						accountName.setText(Util.uppercaseFirstChars(beneficiaryObject.Account.Bank.Name) +"-"+Util.uppercaseFirstChars(beneficiaryObject.Account.Branch.Name));
					else
						accountName.setText(Util.uppercaseFirstChars(beneficiaryObject.Account.Branch.Name));

					accountFullName.setText(Util.uppercaseFirstChars(beneficiaryObject.FullName));
				}else if(accountNumber != null && !accountNumber.equals("null") && !accountNumber.equals("")) {
					beneficiaryExtra.setText("Hesap No: " + accountNumber.replace("-", " - "));
				}else if(iban != null && !iban.equals("null") && !iban.equals("")) {
					beneficiaryExtra.setText("Iban No: " + iban);
				}
					

			}
			else if(this.transactionType == TransferType.IntraBankToCard || this.transactionType == TransferType.EftToCard){
				RelativeLayout beneficiaryLayout1=  (RelativeLayout) findViewById(R.id.rl_beneficiary_info_1);
				beneficiaryLayout1.setVisibility(View.GONE);
	
				LinearLayout receiptInfoLayout = (LinearLayout) findViewById(R.id.ll_transfer_reason);
				receiptInfoLayout.setVisibility(View.INVISIBLE);
	
				String bankName = null;
				try {
					bankName = BeneficiaryListResponseDTO.getBankName(beneficiaryAccount);
				}catch (Exception e){
					bankName = null;
				}
			
				RelativeLayout listItem = (RelativeLayout) findViewById(R.id.rl_beneficiary_info_2);
				TextView beneficiaryTxt = (TextView) listItem.findViewById(R.id.tv_beneficiary_txt2);
				beneficiaryTxt.setText(R.string.credit_card_info_short);
				Util.changeFontGothamLight(beneficiaryTxt,TransferSummaryActivity.this, Typeface.NORMAL);
				
				TextView accountName = (TextView) listItem.findViewById(R.id.tv_short_name2);
				Util.changeFontGothamLight(accountName,TransferSummaryActivity.this, Typeface.NORMAL);
				
				TextView accountFullName = (TextView)listItem.findViewById(R.id.tv_name_surname2);
				Util.changeFontGothamLight(accountFullName,TransferSummaryActivity.this, Typeface.NORMAL);
					
				// Fields depend on the transaction name. Own cards show the card number over the
				// card type name. Other cards show the short name, or first name plus surname when
				// the short name is empty. EFT to a credit card shows the short name, or the full
				// name. The last two add the bank name above the card number when the check below
				// allows it.
				if(transactionName.equals(TransactionName.INTRABANK_TO_OWN_CREDIT_CARDS)){
					accountName.setText(PaymentToCreditCard.formatCardNumber(CardListResponseDTO.getCardNumber(beneficiaryAccount)));
					accountFullName.setText(CardListResponseDTO.getCardTypeName(beneficiaryAccount));
						
				}else if(transactionName.equals(TransactionName.INTRABANK_TO_OTHER_CREDIT_CARDS)){
					String nameSurname = CardListResponseDTO.getFirstName(beneficiaryAccount)+" "+CardListResponseDTO.getSurName(beneficiaryAccount);
					if(!BeneficiaryListResponseDTO.getShortName(beneficiaryAccount).equals(""))
						accountName.setText(BeneficiaryListResponseDTO.getShortName(beneficiaryAccount));
					else
						accountName.setText(nameSurname);
					
					// The bank name line is added only when it is non-empty and does not contain
					// "ralvaza" after lowercasing with the Turkish locale.
					if(bankName != null && !bankName.equals("") && !bankName.toLowerCase(Util.getTRLocale()).contains("ralvaza"))
						accountFullName.setText(bankName+"\n"+PaymentToCreditCard.formatCardNumber(BeneficiaryListResponseDTO.getCreditCardNumber(beneficiaryAccount)));
					else
						accountFullName.setText(PaymentToCreditCard.formatCardNumber(BeneficiaryListResponseDTO.getCreditCardNumber(beneficiaryAccount)));
					
				}else if(transactionName.equals(TransactionName.EFT_TO_CREDIT_CARD)){
					if(!BeneficiaryListResponseDTO.getShortName(beneficiaryAccount).equals(""))
						accountName.setText(BeneficiaryListResponseDTO.getShortName(beneficiaryAccount));
					else
						accountName.setText(BeneficiaryListResponseDTO.getFullName(beneficiaryAccount));
					
					accountFullName.setText(PaymentToCreditCard.formatCardNumber(BeneficiaryListResponseDTO.getCreditCardNumber(beneficiaryAccount)));
					
					if(bankName != null && !bankName.equals("") && !bankName.toLowerCase(Util.getTRLocale()).contains("ralvaza"))
						accountFullName.setText(bankName+"\n"+PaymentToCreditCard.formatCardNumber(BeneficiaryListResponseDTO.getCreditCardNumber(beneficiaryAccount)));
					else
						accountFullName.setText(PaymentToCreditCard.formatCardNumber(BeneficiaryListResponseDTO.getCreditCardNumber(beneficiaryAccount)));
				}
			}

			// The sender block is filled for every transfer type. Unlike the own-account
			// beneficiary above, it shows the available balance for any currency and formats it
			// with orderNumber.
			RelativeLayout listItem = (RelativeLayout) findViewById(R.id.rl_sender_info);
			TextView senderTxt = (TextView) listItem.findViewById(R.id.tv_sender_txt);
			Util.changeFontGothamLight(senderTxt,TransferSummaryActivity.this, Typeface.NORMAL);
			
			TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
			String accountTypeName = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(senderAccount),accountListResponse.getAccountCurrency(senderAccount));
			String accountCurrency = accountListResponse.getAccountCurrency(senderAccount);
			accountName.setText(accountTypeName+" - "+accountListResponse.getBranchName(senderAccount));
			Util.changeFontGothamBook(accountName,TransferSummaryActivity.this, Typeface.NORMAL);
			
			TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
			accountNumber.setText("Hesap No: "+accountListResponse.getAccountNumber(senderAccount).replace("-", " - "));
			Util.changeFontGothamLight(accountNumber,TransferSummaryActivity.this, Typeface.NORMAL);
			
			TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
			TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
			accountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountBalance(senderAccount))) +" "+ accountCurrency);
			Util.changeFontGothamBook(accountBalance,TransferSummaryActivity.this, Typeface.NORMAL);
			Util.changeFontGothamLight(accountBalanceTxt,TransferSummaryActivity.this, Typeface.NORMAL);
			
			TextView usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
	
			TextView usableAccountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);

			usableAccountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountAvailableBalance(senderAccount))) +" "+ accountCurrency);
			Util.changeFontGothamBook(usableAccountBalance,TransferSummaryActivity.this, Typeface.NORMAL);
			Util.changeFontGothamLight(usableAccountBalanceTxt,TransferSummaryActivity.this, Typeface.NORMAL);
		} catch (Exception e) {
			Log.e("JSON Parse Error on TransferSummary",e.getMessage());
		}
		
		this.expenseAmountTextView = (TextView) findViewById(R.id.tv_expense_amount);
		this.transferAmountTextView = (TextView) findViewById(R.id.tv_transfer_amount);
		this.expenseAmountTxt = (TextView) findViewById(R.id.tv_expense_amount_txt);
		TextView transferAmountTxt = (TextView) findViewById(R.id.tv_transfer_amount_txt);
		
		
		Util.changeFontGothamBook(transferAmountTextView, getApplicationContext(), Typeface.NORMAL);
		Util.changeFontGothamBook(expenseAmountTextView, getApplicationContext(), Typeface.NORMAL);
		Util.changeFontGothamLight(expenseAmountTxt, getApplicationContext(), Typeface.NORMAL);
		Util.changeFontGothamLight(transferAmountTxt, getApplicationContext(), Typeface.NORMAL);
		
		transferAmountTextView.setVisibility(View.VISIBLE);
		// Currency is read again because the earlier local variable lives only inside the try
		// block; it stays empty if this lookup fails.
		String accountCurrency = "";
		try {
			accountCurrency = accountListResponse.getAccountCurrency(senderAccount);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// BigDecimal.valueOf uses the double's own string form, so an amount of 1500.0 is passed
		// to orderNumber as 1500.0, and the sender's currency code is appended.
		this.transferAmountTextView.setText(Util.orderNumber(BigDecimal.valueOf(transferAmount))+" "+accountCurrency);
	
		acceptAndSend = (Button) findViewById(R.id.bt_accept_send);
		String buttonText;
		// Only IntraBankToCard gets the pay wording; EftToCard still uses the execute wording. The
		// button label repeats the amount and currency.
		if(this.transactionType == TransferType.IntraBankToCard)
		{
			buttonText = getString(R.string.pay_button);
		}
		else 
		{
			buttonText = getString(R.string.execute_button);
		}
		acceptAndSend.setText(Util.orderNumber(BigDecimal.valueOf(transferAmount))+" "+accountCurrency+" "+buttonText);
		Util.changeFontGothamBook(acceptAndSend, getApplicationContext(), Typeface.NORMAL);
		
		acceptAndSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The overdraft approval is checked before the IBAN approval. Each shows its own
				// warning dialog, and the confirm task runs only when every visible box is ticked.
				if(kmhApprove.getVisibility() == View.VISIBLE && !kmhApprove.isChecked()){
					CommonDialog.showDialog(getContext(), getString(R.string.warning), 
							"Bu işlem için Kredili Mevduat Hesabı kullanımını onaylamanız gerekmektedir.",getAssets());
				}else if(withoutIBANApprove.getVisibility() == View.VISIBLE && !withoutIBANApprove.isChecked()){
					CommonDialog.showDialog(getContext(), getString(R.string.warning), 
							"Bu işlemin IBAN bilgisi olmadan gerçekleşmesi için onay vermeniz gerekmektedir.",getAssets());
				}else{
					executeTask(new MoneyTransferConfirmTask());
				}
			}
		});
	
		// Intra-bank card payments, chosen here by transaction name and not by type, skip the
		// server check. Their fee row is hidden and the screen is unblocked straight away.
		if(transactionName != null && 
		(transactionName.equals(TransactionName.INTRABANK_TO_OWN_CREDIT_CARDS) ||
		 transactionName.equals(TransactionName.INTRABANK_TO_OTHER_CREDIT_CARDS)))
		{
			allTransferSummaryLayout.setVisibility(View.VISIBLE);
			expenseAmountTxt.setVisibility(View.GONE);
			expenseAmountTextView.setVisibility(View.GONE);
			screenBlock(false);
		}
		else
		{
			executeTask(new TransferConfirmationRequestTask());	
		}

		// This replaces the amount label with payment wording for intra-bank card payments only.
		if(TransferType.IntraBankToCard == transactionType) sendAmountTxt.setText("Ödenecek Tutar:");
		
		
    }
    /**
     * Instead of acting directly, this asks the user to confirm leaving the flow.
     */
    @Override
    public void onNextPressed() {
    	super.onNextPressed();
		showAreYouSureDialog();
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 99 carries an astStatus name. An unknown or missing name makes valueOf
		// throw. OK sends the stored rootJsonObject to execution; timeout and cancel each show a
		// pop-up; any other status only hides the loading indicator.
		if (requestCode == 99 && resultCode == RESULT_OK){
			String astStatusName = data.getExtras().getString("astStatus");
			if (AstStatus.valueOf(astStatusName) == AstStatus.OK){
				executeTask(new MoneyTransferExecuteTask(rootJsonObject));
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
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds an exit confirmation from the shared logout dialog layout, with its texts replaced by
	 * the abort and exit wording.
	 */
	public void showAreYouSureDialog(){
    	final Dialog dialog = new Dialog(getContext());
    	
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);
		
		TextView txt =(TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt,getContext(), Typeface.NORMAL);
		
		TextView titleTextView =(TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(titleTextView,getContext(), Typeface.NORMAL);
		
		RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);

		TextView leftText = (TextView) dialog.findViewById(R.id.tv_left_text);
		TextView rightText = (TextView) dialog.findViewById(R.id.tv_right_text);

		leftText.setText(getString(R.string.abort));
		rightText.setText(getString(R.string.exit_process));

		Util.changeFontGothamBookViewGroup(cancelButton,getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton,getContext(), Typeface.NORMAL);

		titleTextView.setText(R.string.exitprocess_warning);
		txt.setText(R.string.msg_exit_op_warning);
		
		// Leaving goes to MainMenuActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes the
		// activities above the main menu when it is already in the back stack.
		continueButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				Intent tabIntent = null;
				tabIntent = new Intent(getContext(), MainMenuActivity.class);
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
	 * The first step of sending: it builds and sends the transfer, then inspects the reply to
	 * choose the confirmation route.
	 */
	private class MoneyTransferConfirmTask extends AsyncTask<Void, Void, JSONObject[]> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}
		
		@Override
		protected JSONObject[] doInBackground(Void... params) {
			JSONObject[] objects;
			try {
				// doMoneyTransfer returns a pair. The onPostExecute code reads the server response
				// at index 0 and the request that was sent at index 1.
				objects = MoneyTransferModel.doMoneyTransfer(TransferSummaryActivity.this, senderAccount, beneficiaryAccount,
                        senderListTransactionToken, beneficiaryListTransactionToken, transferAmount, transactionType,
                        transactionName, explanationTxt.getText().toString(), transferReason, false);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				// On failure, a two-slot array is returned with the error JSON at index 0 and null
				// at index 1, so onPostExecute sees the error through handleError.
				objects = new JSONObject[2];
				objects[0] = Util.generateJSONError(e);
			}
			return objects;
		}
		
		@Override
		protected void onPostExecute(JSONObject[] responseArray) {
			try{
				// handleError returning true means the response may be processed; otherwise only
				// the loading indicator is hidden.
				if(responseArray != null && ErrorModel.handleError(false, responseArray[0], getContext(), false)){
                    JSONObject firstResponseObject = responseArray[0];
                    // The request is stored on the activity so the execute task, or
                    // onActivityResult after a status screen, can send it again.
                    rootJsonObject = responseArray[1];
					try {
						if (BaseResponseDTO.isSuccess(firstResponseObject)) {
							try {
								JSONObject twoFactorJSONObj = firstResponseObject.optJSONObject("TwoFactorAuthenticationResponse");
								// An SmsLogId that is present, not "0" and not empty sends the
								// user to SMS confirmation with the request and the execute method
								// type.
								if (twoFactorJSONObj != null && twoFactorJSONObj.has("SmsLogId") && !twoFactorJSONObj.getString("SmsLogId").equals("0") && !twoFactorJSONObj.getString("SmsLogId").equals("")) {
									Intent nextScreenIntent = new Intent(TransferSummaryActivity.this, SmsConfirmationActivity.class);
                                    nextScreenIntent.putExtra("requestJSONObjectString", rootJsonObject.toString());
                                    nextScreenIntent.putExtra("SmsLogId", twoFactorJSONObj.getString("SmsLogId"));
                                    nextScreenIntent.putExtra("methodType", MethodType.EXECUTE.getType());
									startActivity(nextScreenIntent);
									hideLoading();
								} else {
									// Without an SMS step, an unsaved beneficiary plus an OTP
									// requirement goes to the OTP screen.
									if (toUndefined && otpRequired) {
										Intent nextScreenIntent = new Intent(TransferSummaryActivity.this, OtpConfirmationActivity.class);
										nextScreenIntent.putExtra("requestJSONObjectString", rootJsonObject.toString());
                                        nextScreenIntent.putExtra("methodType", MethodType.EXECUTE.getType());
										startActivity(nextScreenIntent);
										hideLoading();
									} else if (toUndefined && MobileSession.firstLoginResponse.getCustomer().isIsMidentityRequired()) {
										// no action here for an unknown beneficiary when MIdentity is required
									} else {
										// In every remaining case the transfer is executed
										// immediately with the stored request.
										hideLoading();
										executeTask(new MoneyTransferExecuteTask(rootJsonObject));
									}
								}
							}
							catch (Exception e)
							{
								hideLoading();
								ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
							}
						}
					} catch (Exception e) {
					    e.printStackTrace();
                    }
				} else {
					hideLoading();
				}
			}catch(Exception e){
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
		}
	}
	
	/**
	 * The second step: it sends the confirmed request again as an execute call and opens the
	 * success screen.
	 */
	private class MoneyTransferExecuteTask extends AsyncTask<Void, Void, String> {
    	
    	/**
    	 * This holds the same object as the activity's rootJsonObject, so changes made here are
    	 * visible there too.
    	 */
    	JSONObject rootJsonObject;
    	
		@Override
		protected void onPreExecute() {
			showLoading();
		}
		
		public MoneyTransferExecuteTask(JSONObject rootJsonObject) {
			this.rootJsonObject = rootJsonObject;
		}
		
		@Override
		protected String doInBackground(Void... params) {
			String s;
			try {
				// The header's MethodType is replaced in place by the execute type before the
				// request is sent.
				rootJsonObject.getJSONObject("Header").remove("MethodType");
				rootJsonObject.getJSONObject("Header").put("MethodType", MethodType.EXECUTE.getType());
				// The raw response string is returned; on failure, an error JSON string is
				// returned instead, so onPostExecute always gets text to parse.
				s = new ServiceClient().commonSecureServiceRequest(rootJsonObject, TransferSummaryActivity.this);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				s = Util.generateJSONError(e).toString();
			}
			return s;
		}
		
		@Override
		protected void onPostExecute(String response) {
			try{
				if(response !=null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)){
					try {
                        JSONObject secondResponseObject = new JSONObject(response);
						if (BaseResponseDTO.isSuccess(secondResponseObject)) {
							Intent nextScreen = new Intent(getApplicationContext(),OperationSucceedActivity.class);

							// A response without ReceiptInfo makes getJSONObject throw, and the
							// success screen then gets the isOrder and transferSummary flags
							// instead of a receipt.
							try{
								nextScreen.putExtra("receiptInfo", secondResponseObject.getJSONObject("ReceiptInfo").toString());
							}catch(Exception e){
								nextScreen.putExtra("isOrder", true);
								nextScreen.putExtra("transferSummary", true);
							}
							startActivity(nextScreen);
							hideLoading();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}		
			}catch(JSONException e){
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// Runs after every outcome, including errors and a non-success response.
			hideLoading();
		}
	}
    
	
	/**
	 * A pre-check before the user accepts: it asks the server for the scheduled date and the fee,
	 * and decides which approval checkboxes are needed.
	 */
	private class TransferConfirmationRequestTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}
	
		@Override
		protected String doInBackground(Void... params) {
			String s;
			try {
				// The result is the raw response string; on failure, an error JSON string is
				// returned so onPostExecute still parses something.
				s = MoneyTransferModel.transferConfirmationCheck(TransferSummaryActivity.this, senderAccount, beneficiaryAccount, transferAmount, transactionType, false);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				s = Util.generateJSONError(e).toString();
			}
			return s;
		}
		
		@Override
		protected void onPostExecute(String response){
			
			try{
				// Unlike the other calls in this class, this call passes true as handleError's
				// first argument.
				if(response != null && ErrorModel.handleError(true,new JSONObject(response), getContext(), false)){
					
					try{
	                    JSONObject json = new JSONObject(response);

	                    // Only EFT transfers get the scheduled date. The first
	                    // ScheduledTransferInfo entry's TransactionDate is cut to its leading ten
	                    // characters, parsed as year-month-day and shown as day-month-year.
	                    if(transactionType == TransferType.EftToAccount || transactionType == TransferType.EftToCard){
							eftDateLayout.setVisibility(View.VISIBLE);
							String transactionDate =  ((JSONObject)json.getJSONArray("ScheduledTransferInfo").get(0)).getString("TransactionDate").substring(0, 10);
							final SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Util.getTRLocale());;
							Date date = new SimpleDateFormat("yyyy-MM-dd", Util.getTRLocale()).parse(transactionDate);
							eftDate.setText(format.format(date));

							// A transfer flagged as an order from an overdraft sender account
							// shows the overdraft approval box.
							isOrder = ((JSONObject)json.getJSONArray("ScheduledTransferInfo").get(0)).getBoolean("IsOrder");

							boolean isOverdraftAccount =senderAccount.getBoolean("IsOverdraftAccount");
							if(isOrder && isOverdraftAccount)
								kmhApprove.setVisibility(View.VISIBLE);

							// A missing, null or empty IBAN shows the without-IBAN approval. Since
							// this branch admits only the two EFT types and excludes card types,
							// only EftToAccount can show it.
							if(!beneficiaryAccount.getJSONObject("Account").has("IBAN") || beneficiaryAccount.getJSONObject("Account").isNull("IBAN") || beneficiaryAccount.getJSONObject("Account").getString("IBAN").equals("") ){
								if(transactionType != TransferType.EftToCard && transactionType != TransferType.IntraBankToCard)
									withoutIBANApprove.setVisibility(View.VISIBLE);
							}
							
							// isAmountValid gets the amount as its double text, for example
							// "1500.0". A result of -1 sets invalidAmount; 0 shows the overdraft
							// approval box and then falls into the default case, which only
							// breaks.
							switch (MoneyTransferModel.isAmountValid(senderAccount,String.valueOf(transferAmount))) {
							case -1:
								invalidAmount = true;
								break;
							case 0:
								kmhApprove.setVisibility(View.VISIBLE);
							
							default:
								break;
							}
							
						}

	                    // Value may be held as any JSON number. Any exception in this block
	                    // is only printed, which leaves allTransferSummaryLayout hidden. The
	                    // screen is still unblocked below.
	                    expenseAmount = ((Number)json.getJSONArray("ScheduledTransferInfo").getJSONObject(0).getJSONObject("ExpenseAmount").get("Value")).doubleValue();
	                    // The currency is read again for the fee label; it is left empty if the
	                    // lookup fails.
	                    String accountCurrency ="";
						try {
							accountCurrency = accountListResponse.getAccountCurrency(senderAccount);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
	                    expenseAmountTextView.setText(Util.orderNumber(BigDecimal.valueOf(expenseAmount))+" "+accountCurrency);
	                    
	                    allTransferSummaryLayout.setVisibility(View.VISIBLE);
	                    
	                	// IsSuccess and Error are read as text. A value other than "true" is only
	                	// logged, after the summary has already been made visible.
	                	String code = json.getJSONObject("ResponseStatus").get("IsSuccess").toString();
						String error = json.getJSONObject("ResponseStatus").get("Error").toString();
						if(!code.equals("true")) {
							Log.v("MoneyTransferModel BeneficiaryListRequestTask", error);
						}
						
					}catch(Exception e){
						e.printStackTrace();
					}
				} 
			}catch(JSONException e){
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// Runs after every outcome, so the screen is always unblocked and the loading
			// indicator hidden once the check finishes.
			screenBlock(false);
			hideLoading();
		}
	}
}
