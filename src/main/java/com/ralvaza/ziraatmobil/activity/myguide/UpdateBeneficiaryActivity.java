/*
 * Lets the user add a beneficiary picked from a catalog item, or edit one passed in the intent as
 * JSON, and sends it to the server in two steps: confirm, then execute. onCreate copies the
 * intent's beneficiary into the selected* fields and decides the numeric beneficiary type, which
 * sets the visible inputs, the tabs and the transaction name. Text watchers and the bank and
 * branch pickers call checkNextButton. onNextPressed validates the form, runs
 * GetThirdPartyAccountTask first for intra types, and then populateField writes the form into the
 * shared beneficiary JSON and displaySummary shows it. The accept button runs
 * UpdateBeneficiaryTask, which hands the returned request to SMS or OTP confirmation, or runs
 * UpdateBeneficiaryExecuteTask and ends in displaySucceedMessage.
 */
package com.ralvaza.ziraatmobil.activity.myguide;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.ChooseBankActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.ChooseBranchActivity;
import com.ralvaza.ziraatmobil.activity.security.OtpConfirmationActivity;
import com.ralvaza.ziraatmobil.activity.security.SmsConfirmationActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.StickyScrollView;
import com.ralvaza.ziraatmobil.component.maskededittext.MaskedEditText;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BeneficiaryListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditCardDetailsResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.LocalBranchListResponseDTO;
import com.ralvaza.ziraatmobil.enums.BeneficiaryRequestType;
import com.ralvaza.ziraatmobil.enums.BeneficiaryType;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.model.BeneficiaryModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;
import com.ralvaza.ziraatmobil.util.IbanUtil;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the title, next-button and loading helpers it inherits from BaseActivity, and overrides
 * onNextPressed and onBackPressed to drive the move from the form to the summary.
 */
public class UpdateBeneficiaryActivity extends BaseActivity{
	
	/**
	 * Holds both the summary panel and the success panel, plus the accept button; the two panels
	 * take turns being visible inside it.
	 */
	private RelativeLayout beneficiaryAddSummary;
	private LinearLayout beneficiarySucceed, beneficiarySummary;
	
	/**
	 * The editable form; displaySummary and displaySucceedMessage hide it.
	 */
	private StickyScrollView updateBeneficiary;
	
	private EditText shortName, beneficiaryFullName;
	
	/**
	 * Masked inputs whose text holds '-' separators and '_' placeholders; every reader strips both
	 * before measuring or sending the value.
	 */
	private MaskedEditText ibanNo, cardNo;
	private EditText  additionalAccountNo, accountNo;

	/**
	 * "0" for bank or branch code means nothing has been picked yet; the branch button's click
	 * handler tests selectedBankCode against "0".
	 */
	private String selectedBankCode = "0", selectedBranchName = "", selectedBranchCode = "0"; 
	/**
	 * Start as the intent beneficiary's values and are later overwritten by the picker results or
	 * by GetThirdPartyAccountTask.
	 */
	private String selectedBankName, selectedIbanNo, selectedNick, selectedFullName, selectedCardNo;
	private String selectedAccountNo, selectedAdditionalNo, itemType;
	/**
	 * Set only by GetThirdPartyAccountTask and written into the beneficiary only for intra types.
	 */
	private String selectedCurrencyCode;
	private Button acceptSend, chooseBank, chooseBranch;
	private TextView beneficiaryType, beneficiaryName, beneficiaryBank, beneficiaryBranch, beneficiaryAccountNo;
	private TextView beneficiaryNick, beneficiaryNameText, beneficiaryBankText, beneficiaryBranchText, beneficiaryAccountNoText, beneficiaryNickText;
	/**
	 * mustChooseBank makes the branch picker require a bank first; otpRequired is set once from
	 * the session customer flags and read after the confirm call.
	 */
	private boolean mustChooseBank, addBeneficiaryFromCatalog, otpRequired, toUndefined;
	
	/**
	 * beneficiayType holds a BeneficiaryType ordinal and stays 0 if reading the transfer type
	 * fails; selectedBankId is passed to the branch picker; beneficiaryRequestType holds a
	 * BeneficiaryRequestType ordinal.
	 */
	private int beneficiayType, selectedBankId, beneficiaryRequestType;
	/**
	 * beneficiary is the JSON that is edited and sent; rootJsonObject is the request returned by
	 * the confirm step, reused for the execute step.
	 */
	private JSONObject beneficiary, rootJsonObject;
	private RelativeLayout beneficiaryNameRelativeLayout, beneficiaryBankRelativeLayout;
	private RelativeLayout beneficiaryBranchRelativeLayout, beneficiaryAccountNoRelativeLayout; 
	private RelativeLayout beneficiaryNickRelativeLayout;
	
	/**
	 * Picked by the type branches in onCreate and passed to addOrUpdateBeneficiary; it stays null
	 * if the type matches none of those branches.
	 */
	private TransactionName transactionName;
	
	/**
	 * Tab tags are "tag1" and "tag2". The two-tab types put the IBAN frame at index 0 and the
	 * account layout at index 1; the card types have only one tab.
	 */
	private TabHost tabs;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_update_beneficiary);
		
		// The next button starts disabled and only checkNextButton turns it on once checkInput
		// passes.
		setNextButtonPassive();
		
		// Assumes the intent carries extras; getExtras() returning null would throw here.
		addBeneficiaryFromCatalog = getIntent().getExtras().getBoolean("addBeneficiaryFromCatalog");
		itemType = getIntent().getExtras().getString("itemType");

		if (addBeneficiaryFromCatalog) {
			setNewTitleView(getString(R.string.add_new_beneficiary), getString(R.string.continue_txt), false);
		} else {
			setNewTitleView(getString(R.string.update_beneficiary), getString(R.string.continue_txt), false);
		}

		updateBeneficiary = (StickyScrollView)findViewById(R.id.ssw_update_beneficiary);
		beneficiaryAddSummary = (RelativeLayout)findViewById(R.id.rl_beneficiary_add_summary);
		beneficiarySucceed = (LinearLayout)findViewById(R.id.ll_beneficiary_succeed);
		beneficiarySummary = (LinearLayout)findViewById(R.id.ll_beneficiary_summary);
		
		beneficiaryType = (TextView)findViewById(R.id.tv_beneficiary_type);
		beneficiaryName = (TextView)findViewById(R.id.tv_beneficiary_name);
		beneficiaryBank = (TextView)findViewById(R.id.tv_beneficiary_bank);
		beneficiaryBranch = (TextView)findViewById(R.id.tv_beneficiary_branch);
		beneficiaryAccountNo = (TextView)findViewById(R.id.tv_beneficiary_account_no);
		beneficiaryNick = (TextView)findViewById(R.id.tv_beneficiary_nick);

		beneficiaryNameText = (TextView)findViewById(R.id.tv_beneficiary_name_text);
		beneficiaryBankText = (TextView)findViewById(R.id.tv_beneficiary_bank_text);
		beneficiaryBranchText = (TextView)findViewById(R.id.tv_beneficiary_branch_text);
		beneficiaryAccountNoText = (TextView)findViewById(R.id.tv_beneficiary_account_no_text);
		beneficiaryNickText = (TextView)findViewById(R.id.tv_beneficiary_nick_text);
		
		beneficiaryNameRelativeLayout = (RelativeLayout)findViewById(R.id.rl_beneficiary_name);
		beneficiaryBankRelativeLayout = (RelativeLayout)findViewById(R.id.rl_beneficiary_bank);
		beneficiaryBranchRelativeLayout = (RelativeLayout)findViewById(R.id.rl_beneficiary_branch);
		beneficiaryAccountNoRelativeLayout = (RelativeLayout)findViewById(R.id.rl_beneficiary_account_no);
		beneficiaryNickRelativeLayout = (RelativeLayout)findViewById(R.id.rl_beneficiary_nick);
		
		acceptSend = (Button)findViewById(R.id.bt_accept_send);

		chooseBank = (Button)findViewById(R.id.bt_choose_bank);
		// Tags 0 and 1 record whether a bank or branch was picked; checkInput casts them to
		// Integer, so they must stay Integer values.
		chooseBank.setTag(0);

		chooseBranch = (Button)findViewById(R.id.bt_choose_branch);
		chooseBranch.setTag(0);

		shortName = (EditText)findViewById(R.id.et_short_name);
		// The nick is capped at 30 characters.
		shortName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });

		accountNo = (EditText)findViewById(R.id.et_account_no);
		additionalAccountNo = (EditText)findViewById(R.id.et_additional_account_no);
		
		ibanNo = (MaskedEditText)findViewById(R.id.et_iban_no);
		// Six groups of four give 24 input positions, which matches the 24-character check in
		// checkInput; populateField and the IBAN tasks add the "TR" prefix back.
		ibanNo.setMaskText("&&&&-&&&&-&&&&-&&&&-&&&&-&&&&");
		
		cardNo = (MaskedEditText)findViewById(R.id.et_card_no);
		// Sixteen positions, matching the 16-character card check in checkInput; the card types
		// make this field visible.
		cardNo.setMaskText("####-####-####-####");
		cardNo.setVisibility(View.GONE);
		
		beneficiaryFullName = (EditText)findViewById(R.id.et_beneficiary_full_name);
		
		tabs = (TabHost) findViewById(R.id.tabhost);
		tabs.setup();
		
		// Every edit in these fields ends in checkNextButton, so the button state follows the
		// input.
		shortName.addTextChangedListener(watcher);
		accountNo.addTextChangedListener(watcher);
		ibanNo.addTextChangedListener(watcher);
		cardNo.addTextChangedListener(watcher);
		additionalAccountNo.addTextChangedListener(watcher);
		beneficiaryFullName.addTextChangedListener(watcher);

		// If parsing fails, beneficiary stays null and each read below falls into its own empty
		// catch, leaving the field's default.
		try {
			beneficiary = new JSONObject(getIntent().getExtras().getString("beneficiary"));
		} catch (JSONException e1) {
		}
		
		// Each value is read in its own try so that one missing key does not stop the others from
		// loading.
		try {
			beneficiayType = Integer.valueOf(BeneficiaryListResponseDTO.getTransferType(beneficiary));
		} catch (Exception e1) {
		}
		try {
			selectedBranchCode = BeneficiaryListResponseDTO.getBranchCode(beneficiary);
		} catch (Exception e1) {
		}
		try {
			selectedBranchName = BeneficiaryListResponseDTO.getBranchName(beneficiary);
		} catch (Exception e1) {
		}
		try {
			selectedBankCode = BeneficiaryListResponseDTO.getBankCode(beneficiary);
		} catch (Exception e1) {
		}
		try {
			selectedBankName = BeneficiaryListResponseDTO.getBankName(beneficiary);
		} catch (Exception e1) {
		}
		try {
			selectedIbanNo = BeneficiaryListResponseDTO.getibanNumber(beneficiary);
		} catch (Exception e1) {
		}
		try {
			selectedNick = BeneficiaryListResponseDTO.getShortName(beneficiary);
		} catch (Exception e1) {
		}
		try {
			selectedFullName = BeneficiaryListResponseDTO.getFullName(beneficiary);
		} catch (Exception e1) {
		}
		try {
			// Dashes are removed, so a stored "1111-22222222-3333" becomes "1111222222223333"; the
			// intra-transfer branch below splits it back into its parts.
			selectedAccountNo = BeneficiaryListResponseDTO.getAccountNumber(beneficiary).replace("-", "");
		} catch (Exception e1) {
		}
		try {
			selectedBankId = BeneficiaryListResponseDTO.getBankId(beneficiary);
		} catch (Exception e1) {
		}
		try {
			selectedCardNo = BeneficiaryListResponseDTO.getCreditCardNumber(beneficiary);
		} catch (Exception e1) {
		}
		
		// Needs MobileSession.firstLoginResponse to be set already, otherwise this throws.
		boolean isSecopticSignRequired = MobileSession.firstLoginResponse.getCustomer().isIsSecopticSignRequired();
		boolean isSecopticOTPRequired = MobileSession.firstLoginResponse.getCustomer().isIsSecopticOTPRequired();
		boolean isSecovidOTPRequired = MobileSession.firstLoginResponse.getCustomer().isIsSecovidOTPRequired();
		
		// Any one of the three customer flags is enough to send the confirmed request to the OTP
		// screen.
		otpRequired = isSecopticSignRequired | isSecopticOTPRequired | isSecovidOTPRequired;
		
		// In catalog mode the item type overrides the type read from the JSON; an item type
		// matching none of the four strings keeps whatever was read.
		if (addBeneficiaryFromCatalog) {
			if (itemType.equals("RalvazaHesabinaHavale")) {
				beneficiayType = BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_IBAN.ordinal();	
			}else if (itemType.equals("BaskaBankaHesabinaEFT")) {
				beneficiayType = BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_IBAN.ordinal();
			}else if (itemType.equals("RalvazaBankasiKrediKartina")) {
				beneficiayType = BeneficiaryType.BENEFICIARY_TYPE_INTRABANK_TO_CARD.ordinal();
			}else if (itemType.equals("BaskaBankaKartinaEFT")) {
				beneficiayType = BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_CREDIT_CARD.ordinal();
			}
		}
		// EFT to an account: the bank must be picked and the additional-number field is hidden.
		// The type may still change to EFT to IBAN through the tab listener.
		if (beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_ACCOUNT.ordinal()) {
			chooseBank.setVisibility(View.VISIBLE);
			additionalAccountNo.setVisibility(View.GONE);
			accountNo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
			accountNo.setInputType(InputType.TYPE_CLASS_TEXT);
			mustChooseBank = true;
			
	        // The IBAN tab comes first and the account-number tab second; later code that switches
	        // tabs by index depends on this order.
	        TabSpec tab1 = tabs.newTabSpec("tag1");
	        tab1.setContent(R.id.fl_iban);
	        tab1.setIndicator("IBAN No ile");
	        tabs.addTab(tab1);
	        
	        TabSpec tab2 = tabs.newTabSpec("tag2");
	        tab2.setContent(R.id.ll_with_account_no);
	        tab2.setIndicator("Hesap No ile");
	        tabs.addTab(tab2);
	        
			transactionName = TransactionName.ADD_EFT_BENEFICIARY;
	        // In update mode, a stored account number selects the account tab. In add mode, the
	        // tab choice decides the type instead.
	        if (!addBeneficiaryFromCatalog) {
				if (selectedAccountNo != null) {
					accountNo.setText(selectedAccountNo);
					tabs.setCurrentTab(1);
				}
			}else{
		        // Switching tabs changes beneficiayType between the IBAN and account EFT types,
		        // which changes the branches taken in populateField and displaySummary.
		        tabs.setOnTabChangedListener(new OnTabChangeListener() {
					
					@Override
					public void onTabChanged(String tabId) {
						if (tabId.equals("tag1")) {
							beneficiayType = BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_IBAN.ordinal();
						}else if (tabId.equals("tag2")) {
							beneficiayType = BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_ACCOUNT.ordinal();
						}
					}
				});
			}
	        initTabsAppearance(tabs.getTabWidget());
		}else if (beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_CREDIT_CARD.ordinal()) {
			chooseBank.setVisibility(View.VISIBLE);
			chooseBranch.setVisibility(View.GONE);
			((FrameLayout)findViewById(R.id.fl_iban)).setVisibility(View.GONE);
			additionalAccountNo.setVisibility(View.GONE);
			accountNo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
			accountNo.setInputType(InputType.TYPE_CLASS_TEXT);
			mustChooseBank = true;
			
			cardNo.setVisibility(View.VISIBLE);
			accountNo.setVisibility(View.GONE);
			
			transactionName = TransactionName.ADD_CREDIT_CARD_BENEFICIARY;

	        TabSpec tab1 = tabs.newTabSpec("tag1");
	        tab1.setContent(R.id.ll_with_account_no);
	        tab1.setIndicator("Kart No ile");
	        tabs.addTab(tab1);
	        
	        initTabsAppearance(tabs.getTabWidget());
	        setTabColor(tabs);
		}else if (beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRABANK_TO_CARD.ordinal()) {
			chooseBank.setVisibility(View.GONE);
			chooseBranch.setVisibility(View.GONE);
			((FrameLayout)findViewById(R.id.fl_iban)).setVisibility(View.GONE);
			additionalAccountNo.setVisibility(View.GONE);
			accountNo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
			accountNo.setInputType(InputType.TYPE_CLASS_TEXT);
			mustChooseBank = true;
			
			cardNo.setVisibility(View.VISIBLE);
			accountNo.setVisibility(View.GONE);
			beneficiaryFullName.setVisibility(View.GONE);
			
			TabSpec tab1 = tabs.newTabSpec("tag1");
	        tab1.setContent(R.id.ll_with_account_no);
	        tab1.setIndicator("Kart No ile");
	        tabs.addTab(tab1);
			
			transactionName = TransactionName.ADD_CREDIT_CARD_BENEFICIARY;
			
			initTabsAppearance(tabs.getTabWidget());
	        setTabColor(tabs);
		}else if (beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_IBAN.ordinal()) {
			chooseBank.setVisibility(View.VISIBLE);
			additionalAccountNo.setVisibility(View.GONE);
			accountNo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
			accountNo.setInputType(InputType.TYPE_CLASS_TEXT);
			mustChooseBank = true;

			transactionName = TransactionName.ADD_EFT_BENEFICIARY;
			
	        TabSpec tab1 = tabs.newTabSpec("tag1");
	        tab1.setContent(R.id.fl_iban);
	        tab1.setIndicator("IBAN No ile");
	        tabs.addTab(tab1);
	        
	        TabSpec tab2 = tabs.newTabSpec("tag2");
	        tab2.setContent(R.id.ll_with_account_no);
	        tab2.setIndicator("Hesap No ile");
	        tabs.addTab(tab2);
	        
			// In update mode the account tab is disabled, so the beneficiary stays on the IBAN
			// tab.
			if (!addBeneficiaryFromCatalog) {
				if (selectedAccountNo != null) {
					accountNo.setText(selectedAccountNo);
					tabs.setCurrentTab(1);
				}
				tabs.setCurrentTab(0);
				tabs.getTabWidget().getChildTabViewAt(1).setEnabled(false);
			}else{
		        tabs.setOnTabChangedListener(new OnTabChangeListener() {
					
					@Override
					public void onTabChanged(String tabId) {
						if (tabId.equals("tag1")) {
							beneficiayType = BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_IBAN.ordinal();
						}else if (tabId.equals("tag2")) {
							beneficiayType = BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_ACCOUNT.ordinal();
						}
					}
				});
			}
	        initTabsAppearance(tabs.getTabWidget());
		}else if (beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER.ordinal() || beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_OTHER_ACCOUNT.ordinal() || beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_IBAN.ordinal()) {
			beneficiaryFullName.setVisibility(View.GONE);
			chooseBank.setVisibility(View.GONE);
			
			transactionName = TransactionName.ADD_TRANSFER_BENEFICIARY;
			
	        TabSpec tab1 = tabs.newTabSpec("tag1");
	        tab1.setContent(R.id.fl_iban);
	        tab1.setIndicator("IBAN No ile");
	        tabs.addTab(tab1);
	        
	        TabSpec tab2 = tabs.newTabSpec("tag2");
	        tab2.setContent(R.id.ll_with_account_no);
	        tab2.setIndicator("Hesap No ile");
	        tabs.addTab(tab2);
			
	        if (!addBeneficiaryFromCatalog) {
				if (selectedAccountNo != null) {
					if (selectedAccountNo.length() > 8) {
						// The last four characters go to the additional field. The account field
						// gets the text from index 4 up to four characters before the end. Stored
						// numbers of 8 characters or fewer are not split.
						additionalAccountNo.setText(selectedAccountNo.substring(selectedAccountNo.length() - 4, selectedAccountNo.length()));
						accountNo.setText(selectedAccountNo.substring(4, selectedAccountNo.length() - 4));
						
						tabs.setCurrentTab(1);
					}
				}
				// In update mode the IBAN intra type is locked to the IBAN tab and the other intra types to the
				// account tab. Disabling the other tab keeps the type fixed.
				if (beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_IBAN.ordinal()) {
					tabs.setCurrentTab(0);
					tabs.getTabWidget().getChildTabViewAt(1).setEnabled(false);
				}else{
					tabs.setCurrentTab(1);
					tabs.getTabWidget().getChildTabViewAt(0).setEnabled(false);
				}
			}else{
		        // checkNextButton is called again here because checkInput needs different fields
		        // on each tab.
		        tabs.setOnTabChangedListener(new OnTabChangeListener() {
					
					@Override
					public void onTabChanged(String tabId) {
						if (tabId.equals("tag1")) {
							beneficiayType = BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_IBAN.ordinal();
							checkNextButton();
						}else if (tabId.equals("tag2")) {
							beneficiayType = BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_OTHER_ACCOUNT.ordinal();
							checkNextButton();
						}
					}
				});
			}
			initTabsAppearance(tabs.getTabWidget());
		}
		
		// Update mode prefills the form. With no branch name, the branch button shows the code
		// instead.
		if (!addBeneficiaryFromCatalog) {
			chooseBranch.setText(Util.uppercaseFirstChars(selectedBranchName == null ? "Şube Kodu: " + selectedBranchCode : selectedBranchName));
			chooseBank.setText(Util.uppercaseFirstChars(selectedBankName == null ? "" : selectedBankName));
			// The field holds only the part after the two-letter prefix: a 26-character stored
			// IBAN gives the 24 characters the mask expects.
			if (selectedIbanNo != null && selectedIbanNo.length() > 2) {
				ibanNo.setText(selectedIbanNo.substring(2));
			}
			// A literal "null" string is treated as empty, as well as a real null.
			shortName.setText(selectedNick == null || selectedNick.equals("null") ? "" : selectedNick);
			beneficiaryFullName.setText(selectedFullName == null ? "" : selectedFullName);
			cardNo.setText(selectedCardNo == null || selectedCardNo.equals("null") ? "" : selectedCardNo);
		}
		
		// Request code 1 is handled in onActivityResult as a bank pick.
		chooseBank.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent nextIntent = new Intent(UpdateBeneficiaryActivity.this, ChooseBankActivity.class);
				startActivityForResult(nextIntent, 1);
				overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
			}
		});
		
		// Without a required bank, the branch list opens with bank code 0 under request 2.
		// Otherwise a bank must be picked first and its id is sent under request 3.
		chooseBranch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!mustChooseBank) {
					Intent nextIntent = new Intent(UpdateBeneficiaryActivity.this, ChooseBranchActivity.class);
					nextIntent.putExtra("bankCode", 0);
					startActivityForResult(nextIntent, 2);
					overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
				}else{
					if (selectedBankCode == null || selectedBankCode.equals("0")) {
						CommonDialog.showDialog(UpdateBeneficiaryActivity.this, getString(R.string.login1_try_again), getString(R.string.msg_pls_choose_bank_first), getAssets());
					}else{
						Intent nextIntent = new Intent(UpdateBeneficiaryActivity.this, ChooseBranchActivity.class);
						nextIntent.putExtra("bankCode", selectedBankId);
						startActivityForResult(nextIntent, 3);
						overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
					}
				}
			}
		});

		// Looked up inside beneficiaryAddSummary so that the listener is attached to the summary
		// panel's button.
		acceptSend = (Button)beneficiaryAddSummary.findViewById(R.id.bt_accept_send);
		
		acceptSend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button text is the state: displaySucceedMessage sets it to return_to_myguide
				// after success. The next click then finishes with RESULT_OK instead
				// of sending again.
				if (acceptSend.getText().equals(getString(R.string.return_to_myguide))) {
					setResult(RESULT_OK);
					finish();
				}else{
					executeTask(new UpdateBeneficiaryTask());
				}
			}

		});
		
		// Styles the titles of every tab added above, including the two-tab types, which skip the
		// earlier calls.
		setTabColor(tabs);
		
		screenBlock(false);
	}
	
	/**
	 * Copies the form into the beneficiary JSON through the DTO setters, each of which returns the
	 * updated object. It then picks ADD or UPDATE and shows the summary. An exception partway
	 * through skips the remaining setters but still reaches displaySummary.
	 */
	private void populateField(){
		try {
			beneficiary = BeneficiaryListResponseDTO.setBranchCode(beneficiary, selectedBranchCode);
			beneficiary = BeneficiaryListResponseDTO.setBranchName(beneficiary, selectedBranchName);
			beneficiary = BeneficiaryListResponseDTO.setBankCode(beneficiary, selectedBankCode);
			beneficiary = BeneficiaryListResponseDTO.setBankName(beneficiary, selectedBankName);
			beneficiary = BeneficiaryListResponseDTO.setShortName(beneficiary, shortName.getText().toString());
			// The IBAN is written for every type. The ENGLISH locale keeps upper-casing
			// independent of the device locale; under a Turkish locale, for example, 'i' would not
			// become 'I'.
			beneficiary = BeneficiaryListResponseDTO.setibanNumber(beneficiary, "TR" + ibanNo.getText().toString().replace("_", "").replace("-", "").toUpperCase(Locale.ENGLISH));
			// For a card at this bank, the branch and number are removed from the Account object
			// and the bank code is fixed to "10".
			if (beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRABANK_TO_CARD.ordinal()) {
				beneficiary.getJSONObject("Account").remove("Branch");
				beneficiary = BeneficiaryListResponseDTO.setBankCode(beneficiary, "10");
				beneficiary.getJSONObject("Account").remove("Number");
			}
			if (beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_IBAN.ordinal()) {
				// For the IBAN intra type the number is rebuilt from the parts GetThirdPartyAccountTask cut
				// from the IBAN, so that task must run before this method. For example branch
				// "1111", account "22222222" and additional "3333" give "1111-22222222-3333".
				beneficiary = BeneficiaryListResponseDTO.setAccountNumber(beneficiary, selectedBranchCode + "-" + selectedAccountNo + "-" + selectedAdditionalNo);
				beneficiary.put("UseIban", true);
			}else{
				// An empty additional number adds no dash: account "12345678" with additional
				// "5001" gives "12345678-5001", and with no additional number just "12345678".
				String additional = additionalAccountNo.getText().toString().equals("") ? "" : "-" + additionalAccountNo.getText().toString();
				beneficiary = BeneficiaryListResponseDTO.setAccountNumber(beneficiary, accountNo.getText().toString() + additional);
				
				// For the other two intra types the number written just above is replaced by one that starts
				// with the branch code.
				if (beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_OTHER_ACCOUNT.ordinal() || beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER.ordinal()) {
					// With branch "1234" the number becomes "1234-12345678-5001".
					beneficiary = BeneficiaryListResponseDTO.setAccountNumber(beneficiary, selectedBranchCode + "-" + accountNo.getText().toString() + additional);
				}
				beneficiary.put("UseIban", false);
			}
			// The card number is written for every type after the mask characters are stripped, so
			// non-card types store whatever the hidden field holds.
			beneficiary = BeneficiaryListResponseDTO.setCreditCardNumber(beneficiary, cardNo.getText().toString().replace("-", "").replace("_", ""));
			// Intra types take the currency and full name from the third-party lookup and use bank
			// code "10". The others use the picked bank id and the name typed in the form.
			if (beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER.ordinal() || beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_OTHER_ACCOUNT.ordinal() || beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_IBAN.ordinal()) {
				beneficiary = BeneficiaryListResponseDTO.setAccountCurrencyCode(beneficiary, selectedCurrencyCode);
				beneficiary = BeneficiaryListResponseDTO.setBankCode(beneficiary, "10");
				beneficiary = BeneficiaryListResponseDTO.setFullName(beneficiary, selectedFullName);
			}else{
				beneficiary = BeneficiaryListResponseDTO.setBankId(beneficiary, selectedBankId);
				beneficiary = BeneficiaryListResponseDTO.setFullName(beneficiary, beneficiaryFullName.getText().toString());
			}
			// The type is stored as the string form of the ordinal, the same form onCreate parses
			// back with Integer.valueOf.
			beneficiary = BeneficiaryListResponseDTO.setTransferType(beneficiary, String.valueOf(beneficiayType));
			// For EFT to IBAN with a non-empty IBAN, a bank lookup runs in the background. Its
			// bank code, bank name and branch code reach the JSON only after the summary is
			// already showing.
			if (beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_IBAN.ordinal() && !ibanNo.getText().toString().equals("")) {
				executeTask(new GetBankInfoFromIbanTask());
			}
		} catch (Exception e) {
		}
		
		// The request type depends only on the mode this screen was opened in.
		if (addBeneficiaryFromCatalog) {
			beneficiaryRequestType = BeneficiaryRequestType.ADD.ordinal();
		}else{
			beneficiaryRequestType = BeneficiaryRequestType.UPDATE.ordinal();
		}
		
		displaySummary();
	}
	
	/**
	 * Reads the values back out of the beneficiary JSON. A missing key throws before the panels
	 * switch, so the form stays visible and only a stack trace is printed.
	 */
	private void displaySummary(){
		
		if (addBeneficiaryFromCatalog) {
			// In add mode the next button is relabelled cancel; onBackPressed and onNextPressed
			// test that label to offer the exit dialog.
			setNewTitleView(getString(R.string.add_new_beneficiary), getString(R.string.cancel), false);
		} else {
			setNewTitleView(getString(R.string.update_beneficiary), "", false);
		}
		
		try {
			beneficiaryName.setText(beneficiary.getString("FullName"));
			beneficiaryNick.setText(beneficiary.getString("Nick"));
			if (beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_ACCOUNT.ordinal()) {
				beneficiaryType.setText("EFT");
				beneficiaryBank.setText(beneficiary.getJSONObject("Account").getJSONObject("Bank").getString("Name"));
				beneficiaryBranch.setText(beneficiary.getJSONObject("Account").getJSONObject("Branch").getString("Code") + "/" + beneficiary.getJSONObject("Account").getJSONObject("Branch").getString("Name"));
				// The branch prefix is removed for display: "1234-12345678-5001" is shown as
				// "12345678-5001".
				beneficiaryAccountNo.setText(beneficiary.getJSONObject("Account").getString("Number").replace(beneficiary.getJSONObject("Account").getJSONObject("Branch").getString("Code") + "-", ""));
			}else if (beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_CREDIT_CARD.ordinal()) {
				beneficiaryType.setText("Kredi Kartına EFT");
				beneficiaryBank.setText(beneficiary.getJSONObject("Account").getJSONObject("Bank").getString("Name"));

				beneficiaryBranchRelativeLayout.setVisibility(View.GONE);
				
				beneficiaryAccountNoText.setText("Kart No:");
				beneficiaryAccountNo.setText(beneficiary.getJSONObject("CreditCard").getString("CardNumber"));
			}else if (beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRABANK_TO_CARD.ordinal()) {
				beneficiaryType.setText("Kredi Kartına Ödeme");
				
				beneficiaryBankRelativeLayout.setVisibility(View.GONE);
				beneficiaryBranchRelativeLayout.setVisibility(View.GONE);

				beneficiaryAccountNoText.setText("Kart No:");
				beneficiaryAccountNo.setText(beneficiary.getJSONObject("CreditCard").getString("CardNumber"));
				
				// The cardholder name is fetched next and written into beneficiaryName when the
				// task finishes.
				executeTask(new GetCardDetailsTask());
			}else if (beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_IBAN.ordinal()) {
				beneficiaryType.setText("EFT");
				
				beneficiaryBankRelativeLayout.setVisibility(View.GONE);
				beneficiaryBranchRelativeLayout.setVisibility(View.GONE);

				beneficiaryAccountNoText.setText("IBAN No:");
				beneficiaryAccountNo.setText(beneficiary.getJSONObject("Account").getString("IBAN"));
			}else if (beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER.ordinal() || beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_OTHER_ACCOUNT.ordinal() || beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_IBAN.ordinal()) {
				if (beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER.ordinal() || beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_OTHER_ACCOUNT.ordinal()) {
					beneficiaryType.setText("Havale");
					
					beneficiaryBankRelativeLayout.setVisibility(View.GONE);
					
					beneficiaryBranch.setText(beneficiary.getJSONObject("Account").getJSONObject("Branch").getString("Code") + " / " + beneficiary.getJSONObject("Account").getJSONObject("Branch").getString("Name"));
					beneficiaryAccountNo.setText(beneficiary.getJSONObject("Account").getString("Number").replace(beneficiary.getJSONObject("Account").getJSONObject("Branch").getString("Code") + "-", ""));
				}else if (beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_IBAN.ordinal()) {
					beneficiaryType.setText("Havale");
					
					beneficiaryBankRelativeLayout.setVisibility(View.GONE);
					beneficiaryBranchRelativeLayout.setVisibility(View.GONE);

					beneficiaryAccountNoText.setText("IBAN No:");
					beneficiaryAccountNo.setText(beneficiary.getJSONObject("Account").getString("IBAN"));
				}
			}
			
			// Switches from the form to the summary panel inside the same container.
			updateBeneficiary.setVisibility(View.GONE);
			beneficiaryAddSummary.setVisibility(View.VISIBLE);
			
			beneficiarySucceed.setVisibility(View.GONE);
			beneficiarySummary.setVisibility(View.VISIBLE);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows the success panel in place of the summary. The relabelled accept button makes its next
	 * click close the screen with RESULT_OK.
	 */
	private void displaySucceedMessage(){
		
		if (addBeneficiaryFromCatalog) {
			setNewTitleView(getString(R.string.add_new_beneficiary), "", true);
		} else {
			setNewTitleView(getString(R.string.update_beneficiary), "", true);
		}
		
		updateBeneficiary.setVisibility(View.GONE);
		beneficiaryAddSummary.setVisibility(View.VISIBLE);
		
		beneficiarySucceed.setVisibility(View.VISIBLE);
		beneficiarySummary.setVisibility(View.GONE);
				
		acceptSend.setText(R.string.return_to_myguide);
	}
	
	/**
	 * Shared by all the input fields; only afterTextChanged acts, and it re-evaluates the next
	 * button.
	 */
	TextWatcher watcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			checkNextButton();
		}
	};
	
	/**
	 * Gives each tab the same indicator background; it must run after the tabs are added, because
	 * it loops over the current children.
	 */
	private void initTabsAppearance(TabWidget tabWidget) {
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			tabWidget.getChildAt(i).setBackgroundResource(R.drawable.zzapptheme_tab_indicator_holo);
		}
	}
	
	/**
	 * Restyles each tab title. On older platforms it centres the title with one shared
	 * layout-params object in place of turning off all-caps. Each tab view must contain a TextView
	 * with the android title id, otherwise the cast or the calls fail.
	 */
	@SuppressLint("NewApi")
	public void setTabColor(TabHost tabhost) {

		RelativeLayout.LayoutParams rllp=  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				tv.setAllCaps(false);
			}else{
				tv.setLayoutParams(rllp);
			}
			tv.setTextColor(getResources().getColor(R.color.gray_for_text_light));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		}
	}
	
	/**
	 * Request 1 returns a bank, 2 and 3 return a branch, and 99 returns an AstStatus name that
	 * decides whether the confirmed request is executed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			selectedBankCode = data.getStringExtra("bankCode");
			selectedBankId = data.getIntExtra("bankId", 0);
			selectedBankName = data.getStringExtra("bankName");
			
			chooseBank.setText(Util.uppercaseFirstChars(selectedBankName));
			chooseBank.setTag(1);
			
			// A new bank resets the branch to "0" with a placeholder name. If the branch button is
			// visible, it is clicked at once so that the user picks a branch of that bank.
			selectedBranchCode = "0";
			selectedBranchName = "Şube İsmi";
			
			if (chooseBranch.getVisibility() != View.GONE) {
				chooseBranch.setText(Util.uppercaseFirstChars(selectedBranchName));
				chooseBranch.performClick();				
			}
			checkNextButton();
		}
		
		// Marks the branch as picked for checkInput and moves to tab index 1, the account tab on
		// the two-tab types.
		if ((requestCode == 2 || requestCode == 3) && resultCode == RESULT_OK) {
			selectedBranchCode = data.getStringExtra("branchCode");
			selectedBranchName = data.getStringExtra("branchName");
			
			chooseBranch.setText(Util.uppercaseFirstChars(selectedBranchName));
			chooseBranch.setTag(1);
			
			tabs.setCurrentTab(1);
			
			checkNextButton();
		}	

		if (requestCode == 99 && resultCode == RESULT_OK) {
			String astStatusName = data.getExtras().getString("astStatus");
			// AstStatus.valueOf throws if the name matches no constant; only OK goes on to execute
			// the stored rootJsonObject.
			if (AstStatus.valueOf(astStatusName) == AstStatus.OK) {
				executeTask(new UpdateBeneficiaryExecuteTask(rootJsonObject));
			}else if (AstStatus.valueOf(astStatusName) == AstStatus.USER_CONFIRMATION_TIMEOUT) {
				hideLoading();
				showInformationPopUp("İşlem zaman aşımına uğradı.", false);
			}else if (AstStatus.valueOf(astStatusName) == AstStatus.USER_CANCEL) {
				hideLoading();
				showInformationPopUp("İşlem iptal edildi.", false);
			}else{
				hideLoading();
			}
		}
		
		// Leaving the branch picker opened under request 3 without a result reopens the bank
		// picker.
		if (requestCode == 3 && data == null) {
			chooseBank.performClick();
		}
				
		// Passes every result on to the base class as well, after the handling above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * The confirm step. It returns an array whose first element is the status response and whose
	 * second is the request to execute later. On an exception, it returns a two-element array with
	 * only the first element set.
	 */
	private class UpdateBeneficiaryTask extends AsyncTask<Void, Void, JSONObject[]> {

		@Override
		protected void onPreExecute() {
			showLoading();
			super.onPreExecute();
		}

		@Override
		protected JSONObject[] doInBackground(Void... arg0) {
			JSONObject[] response = null;

			try {
				response = BeneficiaryModel.addOrUpdateBeneficiary(UpdateBeneficiaryActivity.this, beneficiary, beneficiaryRequestType, MethodType.CONFIRM, transactionName);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = new JSONObject[2];
				response[0] = Util.generateJSONError(e);
			}

			return response;
		}

		@Override
		protected void onPostExecute(JSONObject[] response) {
			try {
				// Goes on only when handleError returns true for the first element; otherwise it
				// just hides the loading indicator.
				if (response != null && ErrorModel.handleError(false, response[0], getContext(), false)) {
					JSONObject firstResponseObject = response[0];
					rootJsonObject = response[1];
					try {
						if (BaseResponseDTO.isSuccess(firstResponseObject)) {

							try {
								JSONObject twoFactorJSONObj = firstResponseObject.optJSONObject("TwoFactorAuthenticationResponse");

								// An SmsLogId other than "0" or "" sends the request to the SMS
								// screen with the EXECUTE method type, and this activity finishes.
								if (twoFactorJSONObj != null && twoFactorJSONObj.has("SmsLogId") && !twoFactorJSONObj.getString("SmsLogId").equals("0") && !twoFactorJSONObj.getString("SmsLogId").equals("")) {
									Intent nextScreenIntent = new Intent(UpdateBeneficiaryActivity.this, SmsConfirmationActivity.class);
									nextScreenIntent.putExtra("requestJSONObjectString", rootJsonObject.toString());
									nextScreenIntent.putExtra("SmsLogId", twoFactorJSONObj.getString("SmsLogId"));
									nextScreenIntent.putExtra("methodType", MethodType.EXECUTE.getType());
									nextScreenIntent.putExtra("controlupdatebeneficiary", true);
									startActivity(nextScreenIntent);
									finish();
									hideLoading();
									
								}else if (otpRequired) {
									Intent nextScreenIntent = new Intent(UpdateBeneficiaryActivity.this, OtpConfirmationActivity.class);
									nextScreenIntent.putExtra("requestJSONObjectString", rootJsonObject.toString());
									nextScreenIntent.putExtra("methodType", MethodType.EXECUTE.getType());
									startActivity(nextScreenIntent);
									finish();
									hideLoading();
									
								}else if (!MobileSession.firstLoginResponse.getCustomer().isIsMidentityRequired()) {
									hideLoading();
									executeTask(new UpdateBeneficiaryExecuteTask(rootJsonObject));
								}
							} catch (Exception e) {
								hideLoading();
								ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
							}
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}else{
					hideLoading();
				}
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
		}
	}

	/**
	 * The execute step. It keeps its own reference to the confirmed request, which hides the
	 * activity field of the same name.
	 */
	private class UpdateBeneficiaryExecuteTask extends AsyncTask<Void, Void, String> {

		JSONObject rootJsonObject;

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		public UpdateBeneficiaryExecuteTask(JSONObject rootJsonObject) {
			this.rootJsonObject = rootJsonObject;
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String response = null;

			try {
				// Changes the same JSON object that was passed in, replacing the header's method
				// type with EXECUTE before it is sent.
				rootJsonObject.getJSONObject("Header").remove("MethodType");
				rootJsonObject.getJSONObject("Header").put("MethodType", MethodType.EXECUTE.getType());

				response = new ServiceClient().commonSecureServiceRequest(rootJsonObject, UpdateBeneficiaryActivity.this);

			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();

			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				// A response that passes handleError switches to the success panel.
				if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
					hideLoading();
					displaySucceedMessage();
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();
		}
	}
	
	/**
	 * Asks the server which bank an IBAN belongs to. For a valid IBAN it writes the bank code,
	 * bank name and the fixed branch code "90001" into the beneficiary.
	 */
	private class GetBankInfoFromIbanTask extends AsyncTask<Void, Void, String> {
		
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String response = null;

			try {
				// The IBAN is normalised the same way as in populateField: mask characters are
				// stripped, "TR" is added, and the result is upper-cased.
				response = MoneyTransferModel.getBankInfoFromIban("TR" + ibanNo.getText().toString().replace("_", "").replace("-", "").toUpperCase(Locale.ENGLISH), getContext());
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
					JSONObject responseObject = new JSONObject(response);
					// An invalid IBAN shows a dialog and leaves the beneficiary unchanged.
					boolean isIbanValid = responseObject.getBoolean("IsValid");
					if (!isIbanValid) {
						CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Girilen IBAN numarası geçerli değildir.", getAssets());
						return;
					}
					beneficiary = BeneficiaryListResponseDTO.setBankCode(beneficiary, responseObject.getString("BankCode"));
					beneficiary = BeneficiaryListResponseDTO.setBankName(beneficiary, responseObject.getString("BankName"));
					beneficiary = BeneficiaryListResponseDTO.setBranchCode(beneficiary, "90001");
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();
			screenBlock(false);
		}
	}
	
	/**
	 * Looks up the card's holder and writes the holder's name into the beneficiary and into the
	 * summary.
	 */
	private class GetCardDetailsTask extends AsyncTask<Void, Void, String> {
		
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String response = null;

			try {
				response = MyCardsModel.cardDetailsInfo(getContext(), cardNo.getText().toString().replace("-", ""));
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
					try {
						// Constructing the DTO parses the response; getFaces is then read
						// statically from it.
						new CreditCardDetailsResponseDTO(response);
						JSONObject faces = CreditCardDetailsResponseDTO.getFaces();
						// Spaces inside each part are removed and the parts are joined with single
						// spaces, so "AB", "" and "CD" give "AB  CD", with two spaces when the
						// middle name is empty.
						beneficiary = BeneficiaryListResponseDTO.setFullName(beneficiary, faces.getString("CardHolderFirstName").replace(" ", "") + " " + faces.getString("CardHolderMiddleName").replace(" ", "") + " " + faces.getString("CardHolderSurName").replace(" ", ""));
						beneficiaryName.setText(beneficiary.getString("FullName"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();
		}
	}
	
	/**
	 * Runs before populateField for intra types. It fills the branch, account, additional number,
	 * full name and currency that populateField writes.
	 */
	private class GetThirdPartyAccountTask extends AsyncTask<Void, Void, String> {
		
		@Override
		protected void onPreExecute() {
			showLoading();
		}
		

		@Override
		protected String doInBackground(Void... arg0) {
			String response = null;

			try {
				if (beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_IBAN.ordinal()) {
					// Branch, account and additional numbers are read from the account part of the IBAN
					String ibanNO = ibanNo.getText().toString().replace("_", "").replace("-", "").toUpperCase(Locale.ENGLISH);
					// The stripped field holds 24 characters without "TR". From index 8 on: for a
					// tail of "1111222222223333" the branch is "1111", the account "22222222" and
					// the additional number "3333".
					selectedBranchCode = ibanNO.substring(8).substring(0, 4);
					selectedAccountNo = ibanNO.substring(8).substring(4, 12);
					selectedAdditionalNo = ibanNO.substring(8).substring(12, 16);
				}else{
					selectedAccountNo = accountNo.getText().toString();
					selectedAdditionalNo = additionalAccountNo.getText().toString().equals("") ? "" : additionalAccountNo.getText().toString();
				}
				// A missing branch name is looked up in the local branch list, and the first row
				// with the same code wins; lookup errors leave the name empty.
				if (selectedBranchName == null || selectedBranchName.equals("")) {
					try {
						LocalBranchListResponseDTO localBranchListResponseDTO = MoneyTransferModel.localBranchListCheck(getContext());
						for (JSONObject row : localBranchListResponseDTO.getBranchList()) {
							if (localBranchListResponseDTO.getBranchCode(row).equals(selectedBranchCode)) {
								selectedBranchName = localBranchListResponseDTO.getBranchName(row);
								break;
							}
						}
					} catch (Exception e) {
					}
				}
				// The account and additional numbers are sent joined with no separator.
				response = MoneyTransferModel.getThirdPartyAccountDetails(selectedBranchCode, selectedAccountNo + selectedAdditionalNo, UpdateBeneficiaryActivity.this);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
					JSONObject responseObject = new JSONObject(response);
					// The holder name and the currency code are kept for populateField, which runs
					// only after a successful response.
					selectedFullName = responseObject.getString("FullName");
					selectedCurrencyCode = responseObject.getString("CurrencySwiftCode");
					hideLoading();
					populateField();
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
				hideLoading();
			}
			hideLoading();
		}
	}

	/**
	 * Asks before leaving the process. Continuing opens MainMenuActivity with CLEAR_TOP, which
	 * drops the activities above it; cancelling only closes the dialog.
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

		continueButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				Intent tabIntent = new Intent(getContext(), MainMenuActivity.class);
				tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(tabIntent);
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * While the next button reads cancel (add mode, summary showing), back asks for confirmation;
	 * otherwise it behaves as usual.
	 */
	@Override
	public void onBackPressed() {
		if (getNextButtonText().equals(getString(R.string.cancel))) {
			showAreYouSureDialog();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * In the form, the IBAN is checked first and then the nick. Intra types go through the
	 * asynchronous third-party lookup, and the others go straight to populateField.
	 * super.onNextPressed runs right away, before the lookup ends.
	 */
	@Override
	protected void onNextPressed() {
		if (getNextButtonText().equals(getString(R.string.cancel))) {
			showAreYouSureDialog();
		}else{
			// The IBAN check runs only on tab 0 for the types that have an IBAN tab; the card
			// types skip it.
			if (tabs.getCurrentTab() == 0 && (beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER.ordinal() || beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_OTHER_ACCOUNT.ordinal() || beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_IBAN.ordinal() || beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_ACCOUNT.ordinal() || beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_IBAN.ordinal())) {
				IbanUtil ibanUtil = new IbanUtil();
				// Separators, spaces and placeholders are removed and "TR" is added, so the 24
				// typed characters make a 26-character IBAN for the check.
				if (! ibanUtil.isValidIBANTR("TR" + ibanNo.getText().toString().replace("-", "").replace(" ", "").replace("_", ""))) {
					CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Girilen IBAN numarası geçerli değildir.", getAssets());
					return;
				}
			}
			
			// An empty nick stops here with a dialog, and no task runs.
			if(shortName.length() < 1){
				CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), getString(R.string.msg_define_shorname), getAssets());
			}else{
				if (beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER.ordinal() || beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_OTHER_ACCOUNT.ordinal() || beneficiayType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_IBAN.ordinal()) {
					executeTask(new GetThirdPartyAccountTask());
				}else{
					populateField();
				}
				super.onNextPressed();
			}
		}
	}
	
	/**
	 * Decides whether next may be enabled. A null item type always passes. Otherwise each catalog
	 * type requires its own fields: a 24-character IBAN on tab 0, and on the account tab the
	 * account number, the picked branch and, for EFT, the picked bank.
	 */
	private boolean checkInput() {
		if (itemType == null) {
			return true;
		}else if (itemType.equals("RalvazaHesabinaHavale")) {
			if(tabs.getCurrentTab() == 0){
				if(shortName.getText().length() != 0 && ibanNo.getText().toString().replace("_", "").replace("-", "").length() == 24){
					return true;
				}
			}else{
				if(accountNo.getText().length() != 0 && additionalAccountNo.getText().length() != 0 && (Integer) chooseBranch.getTag() == 1 && shortName.getText().length() != 0){
					return true;
				}
			}
		}else if (itemType.equals("BaskaBankaHesabinaEFT")) {
			if(tabs.getCurrentTab() == 0){
				if(shortName.getText().length() != 0 && ibanNo.getText().toString().replace("_", "").replace("-", "").length() == 24 && beneficiaryFullName.getText().length() != 0){
					return true;
				}
			}else{
				if(accountNo.getText().length() != 0 && (Integer) chooseBranch.getTag() == 1 && (Integer) chooseBank.getTag() == 1 && shortName.getText().length() != 0 && beneficiaryFullName.getText().length() != 0){
					return true;
				}
			}
		}else if (itemType.equals("RalvazaBankasiKrediKartina")) {
			// Card types need 16 digits after stripping; the other-bank card type also needs a
			// full name and a picked bank.
			if(shortName.getText().length() != 0 && cardNo.getText().toString().replace("_", "").replace("-", "").length() == 16){
				return true;
			}
		}else if (itemType.equals("BaskaBankaKartinaEFT")) {
			if(shortName.getText().length() != 0 && cardNo.getText().toString().replace("_", "").replace("-", "").length() == 16 && beneficiaryFullName.getText().length() != 0 && (Integer) chooseBank.getTag() == 1){
				return true;
			}
		}

		// Any combination not accepted above, including an unmatched item type, keeps next
		// disabled.
		return false;
		
	}
	
	/**
	 * The only place the next button is switched between active and passive after onCreate.
	 */
	private void checkNextButton() {
		if(checkInput())
			setNextButtonActive();
		else
			setNextButtonPassive();
	}

}
