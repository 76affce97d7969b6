/*
 * Collects a new or edited money-transfer beneficiary, either by IBAN or by branch plus account
 * number, and returns it as JSON to the calling activity. The "isEFT" extra chooses between two
 * modes: a bank-chooser mode with a free-text account number, and a mode where only the branch is
 * picked. onCreate fills the form, optionally from a "beneficiaryAccount" JSON extra.
 * onActivityResult records the chosen bank or branch in the selected* fields. onNextPressed
 * validates the form, then finishes directly or starts one of two AsyncTasks that complete the
 * beneficiary from a server reply before finishing.
 */
package com.ralvaza.ziraatmobil.activity.moneytransfer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.maskededittext.MaskedEditText;
import com.ralvaza.ziraatmobil.dto.responsedto.LocalBranchListResponseDTO;
import com.ralvaza.ziraatmobil.enums.BeneficiaryType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.util.IbanUtil;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNewBeneficiaryActivity extends BaseActivity {

	private EditText shortName, accountNo,additionalAccountNo, beneficiaryFullName;
	private Button chooseBank, chooseBranch;
	/**
	 * Bank id from the bank chooser, passed as the "bankCode" extra when opening the branch
	 * chooser in EFT mode.
	 */
	private int selectedBankId;
	private String selectedBankName;
	/**
	 * "0" means no bank has been chosen yet; the branch button checks this before opening the
	 * branch chooser.
	 */
	private String selectedBankCode = "0";
	private String selectedBranchName = "";
	/**
	 * "0" means no branch chosen; onNextPressed rejects the account-number tab while it still
	 * holds this value.
	 */
	private String selectedBranchCode = "0";
	private MaskedEditText ibanNo;
	private boolean isEFT; // adding EFT new beneficiary or undefined TCMB
							// beneficiary
	private TabHost tabs;
	private AssetManager asset;
	private Bundle extras;
	/**
	 * Either parsed from the incoming "beneficiaryAccount" JSON or created lazily on submit, then
	 * filled from the form and serialized back as the result.
	 */
	private NewBeneficiary currentBeneficiary;
	private CheckBox saveBeneficiaryInfo;

	/**
	 * Gson uses field names as JSON keys here, so these capitalised names are the wire format;
	 * renaming a field changes the JSON that is read and returned.
	 */
	public class NewBeneficiary {
		String PhoneType = "1";
		String Id = "0";
		String TransferType = "";
		String TransferReasonType = "99";
		String Description;
		String Nick;
		String FullName;
		boolean SaveBeneficiary;

		public class Account {
			public class Currency {
				int Index = 0;
				String Code;
			}

			public class Bank {
				String Code;
				String Name = "";
			}

			public class Branch {
				String Code;
				String Name = "";
			}

			/**
			 * In the account-number flows this is branch code, account number and four-digit
			 * suffix joined with hyphens, or the raw EFT account text.
			 */
			String Number;

			Currency Currency = new Currency();
			Bank Bank = new Bank();
			Branch Branch = new Branch();
			String IBAN;
		}

		Account Account = new Account();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unblocks the screen on entry; the AsyncTasks also call screenBlock(false) when they end.
		screenBlock(false);
		setContentView(R.layout.act_add_new_beneficiary);
		setNewTitleView(getString(R.string.new_beneficiary_header),
				getString(R.string.continue_txt), false);
		asset = getAssets();
		chooseBank = (Button) findViewById(R.id.bt_choose_bank);
		chooseBranch = (Button) findViewById(R.id.bt_choose_branch);
		saveBeneficiaryInfo = (CheckBox) findViewById(R.id.cb_save_beneficiary);
		shortName = (EditText) findViewById(R.id.et_short_name);
		accountNo = (EditText) findViewById(R.id.et_account_no);
		additionalAccountNo= (EditText) findViewById(R.id.et_additional_account_no);
		ibanNo = (MaskedEditText) findViewById(R.id.et_iban_no);
		// Each ampersand is one input position, so the box takes 24 characters in six
		// hyphen-separated groups, with the "TR" country prefix added in code.
		ibanNo.setMaskText("&&&&-&&&&-&&&&-&&&&-&&&&-&&&&");
		beneficiaryFullName = (EditText) findViewById(R.id.et_beneficiary_full_name);

		tabs = (TabHost) findViewById(R.id.tabhost);
		// setup() must run before addTab on a TabHost found through findViewById.
		tabs.setup();

		// Tab 0 is the IBAN form and tab 1 the account-number form; every getCurrentTab() check in
		// this class depends on this order.
		TabHost.TabSpec spec1 = tabs.newTabSpec("tag1");
		// set the content to be displayed when the tab is selected
		spec1.setContent(R.id.fl_iban);
		// what do you want tab's label to look as
		spec1.setIndicator("IBAN No ile");
		// / what do you want to add to TabHost
		tabs.addTab(spec1);

		TabHost.TabSpec spec21 = tabs.newTabSpec("tag2");
		// set the content to be displayed when the tab is selected
		spec21.setContent(R.id.ll_with_account_no);
		spec21.setIndicator("Hesap No ile");
		// what do you want to add to TabHost
		tabs.addTab(spec21);
		// Runs after both tabs are added, since both styling methods loop over the tab widget's
		// existing children.
		initTabsAppearance(tabs.getTabWidget());
		setTabColor(tabs);

		// decide activity for EFT
		extras = getIntent().getExtras();
		// Only an explicit true selects EFT mode; a missing extra or false selects the other mode.
		if (extras != null && extras.containsKey("isEFT")
				&& extras.getBoolean("isEFT")) {
			isEFT = true;
			chooseBank.setVisibility(View.VISIBLE);
			chooseBank.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent nextIntent = new Intent(AddNewBeneficiaryActivity.this, ChooseBankActivity.class);
					// Request code 1 marks a bank selection in onActivityResult.
					startActivityForResult(nextIntent, 1);
					overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
				}
			});
		} else
			isEFT = false;

		if (isEFT) {
			additionalAccountNo.setVisibility(View.GONE);
			// In EFT mode the whole account number goes into one field of at most 16 characters of
			// text, and the four-digit suffix field is hidden.
			accountNo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					16) });
			accountNo.setInputType(InputType.TYPE_CLASS_TEXT);
		}

		// this is like an update screen. we can update the beneficiary that has
		// been send to parameter named beneficiaryAccount in JSON format
		if (extras != null && extras.containsKey("beneficiaryAccount")) {
			String beneficiaryAccount = extras.getString("beneficiaryAccount");
			// Editing mode: the JSON uses the same shape that this activity returns, so a previous
			// result can be passed back in.
			currentBeneficiary = new Gson().fromJson(beneficiaryAccount,NewBeneficiary.class);

			selectedBranchCode = currentBeneficiary.Account.Branch.Code;
			selectedBranchName = currentBeneficiary.Account.Branch.Name;
			chooseBranch.setText(Util.uppercaseFirstChars(currentBeneficiary.Account.Branch.Name));

			chooseBank.setText(Util.uppercaseFirstChars(currentBeneficiary.Account.Bank.Name));
			selectedBankCode = currentBeneficiary.Account.Bank.Code;
			selectedBankName = currentBeneficiary.Account.Bank.Name;

			// The stored IBAN keeps its "TR" prefix, so substring(2) drops it to fit the
			// 24-character mask.
			if (currentBeneficiary.Account.IBAN != null && currentBeneficiary.Account.IBAN.length()>2)
				ibanNo.setText(currentBeneficiary.Account.IBAN.substring(2));
				// Hyphens and spaces are removed so the account number can be split by position,
				// e.g. "1234-00005678-9012" becomes "1234000056789012".
				String accountNumber = currentBeneficiary.Account.Number.replace("-", "").replace(" ","");
				if (isEFT)
					accountNo.setText(currentBeneficiary.Account.Number);
				else if(accountNumber.length()>8) {
					// The last four characters go to the suffix field; e.g. "1234000056789012"
					// gives "9012".
					additionalAccountNo.setText(accountNumber.substring(accountNumber.length() - 4, accountNumber.length()));
					// The leading branch-code characters are skipped: with branch "1234",
					// substring(4, 12) puts "00005678" into the account field.
					if(!selectedBranchCode.isEmpty())
					  accountNo.setText(accountNumber.substring(selectedBranchCode.length(), accountNumber.length() - 4));
				}

			// A stored account number switches the form to the account-number tab.
			if (accountNumber.length()>1)
				tabs.setCurrentTab(1);
			shortName.setText(currentBeneficiary.Nick);
			beneficiaryFullName.setText(currentBeneficiary.FullName);
			saveBeneficiaryInfo.setChecked(currentBeneficiary.SaveBeneficiary);
		}

		// hide EFT-only fields
		if (!isEFT) {
			beneficiaryFullName.setVisibility(View.GONE);
			chooseBank.setVisibility(View.GONE);
		}

		chooseBranch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!isEFT) {
					Intent nextIntent = new Intent(AddNewBeneficiaryActivity.this,
							ChooseBranchActivity.class);
					// Non-EFT mode opens the branch chooser with bank code 0 and request code 2.
					nextIntent.putExtra("bankCode", 0);
					startActivityForResult(nextIntent, 2);
					overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
				} else if (isEFT) {
					// In EFT mode the branch list depends on the bank, so a bank must be chosen
					// first.
					if (selectedBankCode.equals("0"))
						CommonDialog.showDialog(
								AddNewBeneficiaryActivity.this,
								getString(R.string.login1_try_again),
								getString(R.string.msg_pls_choose_bank_first),
								asset);
					else {
						Intent nextIntent = new Intent(AddNewBeneficiaryActivity.this,
								ChooseBranchActivity.class);
						nextIntent.putExtra("bankCode", selectedBankId);
						// Request code 3 is handled by the same onActivityResult branch as code 2.
						startActivityForResult(nextIntent, 3);
						overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
					}
				}
			}

		});
	}

	/**
	 * Applies the tab indicator drawable as the background of every tab present at call time.
	 */
	private void initTabsAppearance(TabWidget tabWidget) {
		// set tab indicator style
		int tabCount = tabWidget.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			tabWidget.getChildAt(i).setBackgroundResource(R.drawable.zzapptheme_tab_indicator_holo);
		}
	}

	@SuppressLint("NewApi")
	public void setTabColor(TabHost tabhost) {
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
		for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
					tv.setAllCaps(false);
				else
					tv.setLayoutParams(rllp);
			} catch (Exception e) {
				// A styling failure is only logged so that the remaining text styling still runs.
				e.printStackTrace();
			}
			tv.setTextColor(getResources().getColor(R.color.gray_for_text_light));// unselectedTab
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		}
	}

	@Override
	public void onNextPressed() {
		super.onNextPressed();


			try {
				// A short name is required only when the user asks to save the beneficiary.
				if (saveBeneficiaryInfo.isChecked()
						&& shortName.getText().toString().equals("")) {
					CommonDialog
							.showDialog(
									getContext(),
									getString(R.string.msg_validation_errror),
									"Alıcı bilgilerinin kaydolması için kısa isim girilmesi zorunludur.",
									getAssets());
					return;
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				if (isEFT) {
					if (beneficiaryFullName.getText().toString().equals("")) {
						CommonDialog
								.showDialog(getContext(), "Eksik Tanımlama",
										"Lütfen alıcı adını doldurunuz.",
										getAssets());
						return;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				if (isEFT) {
					if (tabs.getCurrentTab() == 0) {
						// Takes characters 2 to 7 of the masked IBAN text, hyphen included, and
						// compares them with a fixed value that blocks the IBAN; a text shorter
						// than 8 characters throws, which the catch only logs.
						String first6DigitInIBAN = ibanNo.getText().toString()
								.substring(2, 8);
						if (first6DigitInIBAN.equals("00-010")) {
							CommonDialog
									.showDialog(getContext(),
											getString(R.string.msg_validation_errror),
											"Ralvaza Bankasına ait IBAN ile işlem yapamazsınız.",
											getAssets());
							return;
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				// Only the account-number tab is checked, and only for both fields being empty;
				// one filled field is enough.
				if ((accountNo.getText().toString().length()+additionalAccountNo.getText().toString().length()) < 1
						&& tabs.getCurrentTab() == 1) {
					CommonDialog
							.showDialog(
									getContext(),
									"Eksik Tanımlama",
									"Lütfen hesap numarası bilgilerini eksiksiz doldurunuz.",
									getAssets());
					return;
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				if ( tabs.getCurrentTab() == 1 &&
						selectedBranchCode.equals("0")) {
					CommonDialog.showDialog(getContext(), "Eksik Tanımlama",
							"Lütfen şube seçimi yapınız.", getAssets());
					return;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				// Text containing "_" or empty text is treated as an incomplete IBAN.
				if ((ibanNo.getText().toString().contains("_") || ibanNo
						.getText().toString().equals(""))
						&& tabs.getCurrentTab() == 0) {
					CommonDialog.showDialog(getContext(), "Eksik Tanımlama",
							"Lütfen IBAN numarasını eksiksiz doldurunuz.",
							getAssets());
					return;
				} else if (tabs.getCurrentTab() == 0) {
					IbanUtil iban = new IbanUtil();
					// The mask hyphens and any spaces are removed and "TR" is added before
					// IbanUtil validates the IBAN.
					String IBANWithCountryCode = "TR" + (ibanNo.getText().toString()).replace("-", "").replace(" ","");
					if (!iban.isValidIBANTR(IBANWithCountryCode)) {
						CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Girilen IBAN numarası geçerli değildir.", getAssets());
						return;
					} else {
						if (isEFT) {
							// In EFT mode a valid IBAN goes to the server bank lookup, which
							// finishes the activity itself, so the rest of the method is skipped.
							executeTask(new GetBankInfoFromIbanTask());
							return;
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				if (!isEFT && tabs.getCurrentTab() == 0) {

					// Non-EFT IBAN path: the branch and account fields are derived from the IBAN
					// itself.
					String ibanNumberWithCountryCode = "TR" + ibanNo.getText().toString().replace("-", "").replace(" ","");
					ibanNumberWithCountryCode = ibanNumberWithCountryCode.toUpperCase(Locale.ENGLISH);
					// convert iban to branch code and account no
					if (!ibanNumberWithCountryCode.equals("") && !ibanNumberWithCountryCode.contains("_") && !ibanNumberWithCountryCode.equals("TR")) {
						// After substring(10), the first four characters are the branch code. E.g.
						// "TR120001001234000056789012" gives "1234000056789012": branch "1234",
						// account "00005678", suffix "9012". When the branch changes, its stored
						// name is cleared so the background task looks it up.
						if (!selectedBranchCode.equals(ibanNumberWithCountryCode.substring(10).substring(0,4)))
							selectedBranchName = "";
						selectedBranchCode = ibanNumberWithCountryCode.substring(10).substring(0,4);
						accountNo.setText(ibanNumberWithCountryCode.substring(10).substring(4, 12));
						additionalAccountNo.setText(ibanNumberWithCountryCode.substring(10).substring(12, 16));
					}
					// The same account-details task serves both tabs; onPostExecute reads the
					// current tab to choose the transfer type.
					executeTask(new GetThirdPartyAccountTask());
				  }
				else if (!isEFT	&& tabs.getCurrentTab() == 1) {
					executeTask(new GetThirdPartyAccountTask());
				}
				else {
					// Reached in EFT mode on the account-number tab, because the EFT IBAN path has
					// already returned; no server lookup is made and the typed values are returned
					// as they are.
					if (currentBeneficiary == null)
						currentBeneficiary = new NewBeneficiary();

					currentBeneficiary.SaveBeneficiary = saveBeneficiaryInfo.isChecked();
					currentBeneficiary.Account.Number = accountNo.getText().toString();
					currentBeneficiary.FullName = beneficiaryFullName.getText().toString();
					currentBeneficiary.Nick = shortName.getText().toString();
					currentBeneficiary.Description = currentBeneficiary.Nick;
					currentBeneficiary.Account.Bank.Code = selectedBankCode;
					currentBeneficiary.Account.Bank.Name = selectedBankName;
					currentBeneficiary.Account.Branch.Name = selectedBranchName;
					currentBeneficiary.Account.Branch.Code = selectedBranchCode;
					// TransferType stores the enum ordinal as a string, so reordering
					// BeneficiaryType changes the value that is sent.
					currentBeneficiary.TransferType = String.valueOf(BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_ACCOUNT.ordinal());
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					// The extra is added after setResult, which still works because the same
					// Intent object is handed over and read when the activity finishes.
					intent.putExtra("newUndefinedBeneficiary",
							new Gson().toJson(currentBeneficiary));
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Choosing a new bank invalidates any earlier branch, so the branch is reset to "0" with a
		// prompt label. The branch chooser is then reopened through the button's own click
		// handler, which takes the EFT path with the new bank id.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			selectedBankCode = data.getStringExtra("bankCode");
			selectedBankId = data.getIntExtra("bankId", 0);
			selectedBankName = data.getStringExtra("bankName");
			chooseBank.setText(Util.uppercaseFirstChars(selectedBankName));
			selectedBranchCode = "0";
			selectedBranchName = "Şube ismi seçiniz";
			chooseBranch.setText(Util.uppercaseFirstChars(selectedBranchName));
			chooseBranch.performClick();//invoke click event of chooseBranch button
		}

		// Codes 2 and 3 are the non-EFT and EFT branch choosers; both return "branchCode" and
		// "branchName".
		if ((requestCode == 2 || requestCode == 3) && resultCode == RESULT_OK) {
			selectedBranchCode = data.getStringExtra("branchCode");
			selectedBranchName = data.getStringExtra("branchName");
			chooseBranch
					.setText(Util.uppercaseFirstChars(selectedBranchName));
		}
		// The super call runs after local handling, for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Asks the server which bank an EFT IBAN belongs to. When the reply marks the IBAN valid, it
	 * builds the beneficiary with that bank and finishes; otherwise it shows an invalid-IBAN
	 * dialog.
	 */
	private class GetBankInfoFromIbanTask extends
			AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String jsonRes = null;
			try {
				jsonRes = MoneyTransferModel.getBankInfoFromIban(
						"TR"
								+ ibanNo.getText().toString().replace("-", "").replace(" ",""),
						getContext());
			} catch (final Exception e) {
				// The exception is reported, then also turned into a JSON error string so that
				// onPostExecute handles this result the same way as a server reply.
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), true);
				jsonRes = Util.generateJSONError(e).toString();
			}
			return jsonRes;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null) {
					// ErrorModel.handleError decides from the JSON whether processing continues;
					// when it reports an error, no beneficiary is built.
					boolean hasNoError = ErrorModel.handleError(false,
							new JSONObject(result), getContext(), false);
					if (hasNoError) {
						JSONObject getBankInfoResponseJSON = new JSONObject(
								result);
						boolean isIbanValid = getBankInfoResponseJSON
								.getBoolean("IsValid");
						if (isIbanValid) {
							if (currentBeneficiary == null)
								currentBeneficiary = new NewBeneficiary();

							currentBeneficiary.SaveBeneficiary = saveBeneficiaryInfo
									.isChecked();
							currentBeneficiary.Account.Number = accountNo.getText()
									.toString();
							// The full IBAN is stored upper-cased with its "TR" prefix, the same
							// form that onCreate strips back to the 24 masked characters.
							currentBeneficiary.Account.IBAN = "TR"
									+ ibanNo.getText().toString().replace("-", "").replace(" ","");
							currentBeneficiary.Account.IBAN = currentBeneficiary.Account.IBAN.toUpperCase(Locale.ENGLISH);
							currentBeneficiary.FullName = beneficiaryFullName
									.getText().toString();
							currentBeneficiary.Nick = shortName.getText().toString();
							currentBeneficiary.Description = currentBeneficiary.Nick;
							currentBeneficiary.Account.Bank.Code = getBankInfoResponseJSON.getString("BankCode");
							currentBeneficiary.Account.Bank.Name = getBankInfoResponseJSON.getString("BankName");
							// The IBAN path does not choose a branch, so a fixed branch code is
							// sent and Branch.Name keeps its default or edited value.
							currentBeneficiary.Account.Branch.Code = "90001";
							currentBeneficiary.TransferType = String.valueOf(BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_IBAN.ordinal());
							
							Intent intent = new Intent();
							setResult(RESULT_OK, intent);
							intent.putExtra("newUndefinedBeneficiary",
									new Gson().toJson(currentBeneficiary));
							finish();
						} else {
							CommonDialog
									.showDialog(
											getContext(),
											getString(R.string.msg_validation_errror),
											"Girilen IBAN numarası geçerli değildir.",
											getAssets());
						}

					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), false);
			}
			// Loading is hidden and the screen unblocked after every path, including after
			// finish() or a JSON parse failure.
			hideLoading();
			screenBlock(false);
		}
	}

	/**
	 * Looks up a Turkish account by branch code and account number on the server, then builds an
	 * intra-bank beneficiary from the returned name and currency.
	 */
	private class GetThirdPartyAccountTask extends
			AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String jsonRes = null;
			try {
				// An empty name means the branch came from an IBAN or was cleared, so it is looked
				// up in the local branch list by code. Any failure is ignored and leaves the name
				// empty.
				if (selectedBranchName.equals(""))
				{
					try {
					//need branch name. get current local branch list and find branch name of branch code
					LocalBranchListResponseDTO localBranchListResponseDTO = MoneyTransferModel.localBranchListCheck(getContext());
					for (JSONObject branchListItemJSON : localBranchListResponseDTO.getBranchList()) {
						String currentBranchCode = localBranchListResponseDTO.getBranchCode(branchListItemJSON);
						if (currentBranchCode.equals(selectedBranchCode)) {
							selectedBranchName = localBranchListResponseDTO.getBranchName(branchListItemJSON);
							break;
						}
					}
						}catch(Exception ignored){
						}
				}
				// The account number is sent without a separator, e.g. "00005678" + "9012" gives
				// "000056789012".
				jsonRes = MoneyTransferModel.getThirdPartyAccountDetails(
						selectedBranchCode,
						accountNo.getText().toString() + additionalAccountNo.getText().toString(),
						AddNewBeneficiaryActivity.this);
			} catch (final Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
                        getContext(), true);
				jsonRes = Util.generateJSONError(e).toString();
			}
			return jsonRes;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null) {
					boolean hasNoError = ErrorModel.handleError(false,
							new JSONObject(result), getContext(), false);
					if (hasNoError) {
						JSONObject accountInfoJSON = new JSONObject(result);

						if (currentBeneficiary == null)
							currentBeneficiary = new NewBeneficiary();

						currentBeneficiary.SaveBeneficiary = saveBeneficiaryInfo
								.isChecked();
						// The stored number joins the parts with hyphens, e.g.
						// "1234-00005678-9012", which is the format onCreate splits when editing.
						currentBeneficiary.Account.Number = selectedBranchCode
								+ "-"
								+ accountNo.getText().toString()
								+ "-"
								+ additionalAccountNo.getText().toString();
						currentBeneficiary.FullName = accountInfoJSON
								.getString("FullName");
						currentBeneficiary.Nick = shortName.getText().toString();
						currentBeneficiary.Description = currentBeneficiary.Nick;
						currentBeneficiary.Account.Currency.Code = accountInfoJSON
								.getString("CurrencySwiftCode");
						currentBeneficiary.Account.Bank.Code = selectedBankCode;
						currentBeneficiary.Account.Bank.Name = selectedBankName;
						currentBeneficiary.Account.Branch.Name = selectedBranchName;
						currentBeneficiary.Account.Branch.Code = selectedBranchCode;

						// The tab decides the type: the IBAN tab gives
						// INTRA_TRANSFER_TO_OTHER_ACCOUNT and the account tab gives
						// INTRA_TRANSFER.
						if (tabs.getCurrentTab() == 0)
							currentBeneficiary.TransferType = String
									.valueOf(BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_OTHER_ACCOUNT
											.ordinal());
						else {
							currentBeneficiary.TransferType = String
									.valueOf(BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER
											.ordinal());
						}
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
						intent.putExtra("newUndefinedBeneficiary",
								new Gson().toJson(currentBeneficiary));
						// Tells the caller which tab produced the beneficiary.
						if (tabs.getCurrentTab() == 0)
							intent.putExtra("isSavedByIBAN", true);
						else
							intent.putExtra("isSavedByIBAN", false);
						finish();
					}
				}
			} catch (JSONException e) {
				// Missing "FullName" or "CurrencySwiftCode" keys throw JSONException, which is
				// reported here, and the activity stays open.
				ErrorModel.handleError(false, Util.generateJSONError(e),getContext(), false);
			}
			hideLoading();
			screenBlock(false);
		}
	}
}
