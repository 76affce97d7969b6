/*
 * Runs the payment flow for miscellaneous taxes. The user picks a tax type in a child activity,
 * which triggers background lookups for type details, periods, parameter groups and tax offices;
 * these decide which input widgets are visible. The query button validates the inputs, then opens
 * the declaration screen or fetches the debt list, whose debts are grouped by installment and
 * accruement and shown in accordion section 1. Picking an account in section 2 enables Next, which
 * checks the amount against the account and opens the summary screen. Startup also chains account
 * loading, user info and identity lookups, and the screen stays blocked until the last of these
 * finishes.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.SpinnerAdapter;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.AccordionViewReloaded;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.DepositAccountListView;
import com.ralvaza.ziraatmobil.component.MoneyEditText;
import com.ralvaza.ziraatmobil.component.maskededittext.MaskedEditText;
import com.ralvaza.ziraatmobil.dto.requestdto.GetTaxPaymentListRequestDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxOfficeListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxPeriodsResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxTypesResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.ParameterListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.TaxPaymentListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.TaxTypeDetailsResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.TrIdentifierNumberResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.UserInfoResponseDTO;
import com.ralvaza.ziraatmobil.model.AuthenticationModel;
import com.ralvaza.ziraatmobil.model.ClosestRalvazaModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts a three-section accordion (0 tax type and inputs, 1 debt list, 2 account list) and keeps
 * the whole selection state in fields. Child activities, AsyncTask callbacks and view listeners
 * all read and write that state on the main thread.
 */
public class OtherTaxesPaymentActivity extends BaseActivity implements AccordionViewReloaded.AccordionListener, DepositAccountListView.DepositAccountListListener {
	private static final String TAX_TYPE_INHERITANCE 	= "1";	//Miras vergisi türünün kodunu belirtir
	private static final String TAX_TYPE_LUCK 			= "2";	//Şans oyunları vergisi türünün kodunu belirtir
	
	private static final String PARAMETER_TYPE_DATE 	= "DATE";
	private static final String PARAMETER_TYPE_TEXT 	= "TEXT";
	private static final String PARAMETER_TEXT_NUMERIC 	= "NUMERIC";
	private static final String PARAMETER_TEXT_ALPHA 	= "ALPHA";
	private static final String PARAMETER_TEXT_ALPHANUMERIC = "ALPHANUMERIC";
	private static final String PARAMETER_TEXT_PLATE_NO = "PLATENO";
	private static final String UPPERCASE				= "UPPERCASE";
	
	private static final String DYN_TXT_PLATE_NO 			  	= 	"txtPlateNo;TXTPLATENO;";
	private static final String DYN_TXT_C_CODE 				  	=	"txtCCode";
	private static final String DYN_TXT_ACCRUAL_SERIAL_NO 	 	=	"txtAccrualSerialNo;TXTACCRUALSERIALNO;TXTACCRUALSERİALNO;";
	private static final String DYN_TXT_ACCRUAL_ORDER_NO 		=	"txtAccrualOrderNo;TXTACCRUALORDERNO;";
	private static final String DYN_TXT_PASSPORT_NO				=	"txtPassportNo";

	private static final String REQUIRED_DYN_FIELD_CODE			=	"E";

	private static final int TAX_PERIOD_MAX_MONTH		= 12;
	private static final int TAX_PERIOD_MIN_YEAR		= 2000;	//Vergi için seçilebilecek en erken yıl
	private static final int TAX_PERIOD_MAX_YEAR		= 2050;	//Vergi için seçilebilecek en geç yıl
	private static final int TAX_PERIOD_MIN_MONTH		= 1;
	private static final int TAX_TYPE_LEVEL_1			= 1;	//Vergi kaleminin olası seviyesini gösterir.
	private static final int TAX_TYPE_LEVEL_2			= 2;	//Vergi kaleminin olası seviyesini gösterir.
	private static final String TAX_TYPE_CODE_TRAFIK_HARC		= "9065";			//"Başvuru Harcı (Trafik)" vergi türünün kodunu belirtir
	/**
	 * Semicolon-terminated list of codes checked with String.contains on the selected code. When a
	 * debt query returns no debts for an online ("E") type listed here, the user gets a warning
	 * instead of being sent to the declaration flow.
	 */
	private static final String TAX_TYPE_JUST_ONLINE 			= "6183;9077;9246;9047;";
	private static final String TAX_TYPE_JUST_OFFLINE 			= "9065;";

	private static final String TAX_EXCEPTION_WITH_INHERITANCE_LUCK_CHOICE = "9031;";
	/**
	 * In onActivityResult the test is TAX_CODE_INHERITANCE.contains(selectedCode), so the sub-type
	 * button appears when this string contains the chosen code, for example "9031".
	 */
	private static final String TAX_CODE_INHERITANCE = "9031";

	private static final String TAX_EXCEPTION_SUBTAX_AMOUNT_FORBIDDEN = "1042,1043,1047,1048 ";

	/**
	 * In onActivityResult, a selected code found here makes the accruement number field visible.
	 * Its text is sent as AccruementNo in the debt query.
	 */
	private static final String TAX_EXCEPTION_QUERY_WITH_RECEIPT_NO = "4140;6183;9102;9050;9155;";				//Bu tipdeki vergiler makbuz numarası ile sorgulanabilir
	private static final String TAX_EXCEPTION_PAYMENT_NO_FROM_PERIOD = "4140;";
	public static final String TAX_EXCEPTION_QUERY_WITHOUT_AMOUNT 	= "9102;9050;9155;9077;9246;";				//Bu vergilerde tutar bilgisiz sorgu yapılabilir.
	public static final String TAX_EXCEPTION_PAYMENT_ONLY_ONLINE 	= "6183;9077;9246;9047;";				//Sadece online olarak ödenecek vergiler

	/**
	 * isTaxPeriodEditable treats a single period whose expression contains this prefix as a
	 * template the user fills in. GetTaxPeriodsTask turns each x of that template into a # mask
	 * position.
	 */
	private static final String TAX_PERIOD_USER_INPUT_PREFIX = "XX";
	/**
	 * Placeholder the masked inputs show for unfilled positions. isUserInputsValid rejects a typed
	 * period that still contains it, and strips it before counting identity digits.
	 */
	private static final String TAX_PERIOD_USER_INPUT_MASK_CHAR = "_";

	/**
	 * Section indices used with this accordion: 0 for tax type, 1 for debts, 2 for accounts.
	 * Putting any View into getSelectedItems() at an index marks that section as chosen.
	 */
	private AccordionViewReloaded	accordion;
	private LinearLayout			container2;
	private DepositAccountListView	accountList;

	/**
	 * onWindowFocusChanged fires on every focus change, so this flag limits the listener setup and
	 * account loading to the first call.
	 */
	private boolean screenLoaded = false;

	private Button 	taxPaymentListQueryButton,
	chooseTaxType,
	chooseCity,
	chooseTaxTypeDetail;

	private LinearLayout 	taxQueryInputs,
	onlineTaxDebtsLayout,
	plateNumbers,
	plateNumberFake;

	private AccountListResponsePOJO.AccountList selectedAccount;
	private GetTaxTypesResponseDTO.TaxList 						selectedTaxType, selectedDetailTaxType;
	private GetTaxOfficeListResponseDTO.TaxOfficeList 			selectedTaxOffice;
	/**
	 * Debts the user is paying. In the online flow this is the tapped group from debtGroupMap.
	 * After a declaration result it is a single debt built from the returned extras.
	 */
	private List<TaxPaymentListResponsePOJO.DebtList> 			selectedDebtsForPay = new ArrayList<>();
	/**
	 * Filled by GetTaxPeriodsTask. The spinner positions index into this list, and a one-item list
	 * with an "XX" expression switches the UI to the typed period field.
	 */
	private List<GetTaxPeriodsResponseDTO.TaxPeriodList> 		taxPeriodList = new ArrayList<>();
	private List<TaxPaymentListResponsePOJO.DebtList> 			taxDebtList = new ArrayList<>();
	/**
	 * Set only from a declaration result (request code 3) and passed on to the summary screen as
	 * JSON.
	 */
	private List<TaxTypeDetailsResponseDTO.TaxTypeDetailList> 	subTaxListForPay;
	private GetTaxPeriodsResponseDTO.TaxPeriodList 				selectedTaxPeriod;
	private TaxTypeDetailsResponseDTO 							taxTypeDetailsResponseDTO;
	/**
	 * Set by GetCitiesTask to a response whose "CityList" holds only cities that have an office
	 * for the selected tax type. The city button ignores taps until it is set.
	 */
	private JSONObject 											cityListResponse;
	private GetTaxOfficeListResponseDTO 						taxOfficeListResponseDTO;

	private MoneyEditText amount;
	private EditText 	accruementNo,
	address,
	plateNumber1,
	plateNumber2,
	plateNumber3;


	private TextView 	subscriberNameSurname,
	subscriberTaxIdentity,
	payWithDeclaration,
	taxPeriod,
	taxNo;

	private CheckBox 	payForMyself,
	cashPayment;

	private Spinner 					taxPeriodSpinner;
	/**
	 * Lets onItemSelected skip the first selection event that follows setAdapter and the hint
	 * selection. GetTaxPeriodsTask sets it back to true before each new adapter.
	 */
	private boolean 					taxPeriodSpinnerFirstSelect = true;
	private MaskedEditText 				taxPeriodEdit,
	taxIdentityNumber,
	identityNumber;
	/**
	 * Result of GetTRIdentifierNumber. When "pay for myself" is checked, its TCKN and VKN values
	 * fill the identity fields.
	 */
	private TrIdentifierNumberResponsePOJO identityNoResponsePojo;

	/**
	 * Sum of the debts being paid, or the total returned by the declaration screen. onNextPressed
	 * compares it with the selected account, and it is passed to the summary screen.
	 */
	private double				 totalAmountForPay;
	private String 				 userPredefinedAddress = "";
	/**
	 * Details returned by the declaration screen as a JSON map. Its "userAddress" entry is copied
	 * back into the address field, and the whole map goes to the summary screen.
	 */
	private Map<String, Object>  offlineTaxDetails = new LinkedHashMap<>();

	/**
	 * Groups debts under the string paymentCount + accruementNo. The LinkedHashMap keeps groups in
	 * the order they first appear in the response, and fillOnlineDebtList draws one row per group.
	 */
	private Map<String, List<TaxPaymentListResponsePOJO.DebtList>>  debtGroupMap  = new LinkedHashMap<>();
	/**
	 * Starts true and becomes false when a declaration result arrives. openSummaryScreen then
	 * writes the period onto the single offline debt, and the flag is passed to the summary
	 * screen.
	 */
	private boolean isOnline = true;

	/**
	 * Taken from the debt-list response and handed to the declaration screen as a Serializable
	 * extra.
	 */
	private ArrayList<TaxPaymentListResponsePOJO.TaxDeptParameter> taxDeptParameterList = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_other_taxes_payment);

		setNewTitleView(getString(R.string.other_taxes), getString(R.string.continue_txt), false);

		// Keeps the screen blocked until GetTRIdentifierNumber finishes. That task ends the chain
		// that starts when the account list finishes loading.
		screenBlock(true);

		accordion = (AccordionViewReloaded)findViewById(R.id.accordion);
		container2 = (LinearLayout)findViewById(R.id.container_2);

		accountList = (DepositAccountListView)findViewById(R.id.dalv_account_list);

		taxPaymentListQueryButton = (Button)findViewById(R.id.btn_query_online_tax);
		chooseTaxType = (Button)findViewById(R.id.btn_choose_tax_type);
		// Request code 1 returns the main tax type. onActivityResult resets the dependent
		// selections and starts the lookups for that type.
		chooseTaxType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OtherTaxesPaymentActivity.this, OtherTaxesChooseTaxTypeActivity.class);
				intent.putExtra("isSpecialListForInheritance", false);
				startActivityForResult(intent, 1);
			}
		});

		chooseCity = (Button)findViewById(R.id.btn_choose_city);
		chooseCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cityListResponse is only set by GetCitiesTask, which runs after a tax type has
				// been chosen, so selectedTaxType is non-null once this guard passes.
				if(cityListResponse == null)
					return;
				Intent intent = new Intent(OtherTaxesPaymentActivity.this, OtherTaxesChooseCityActivity.class);
				intent.putExtra("taxTypeCode", selectedTaxType.getTaxTypeCode());
				intent.putExtra("cityListResponse", cityListResponse.toString());
				intent.putExtra("taxOfficeListResponseDTO", new Gson().toJson(taxOfficeListResponseDTO));
				startActivityForResult(intent, 2);
			}
		});

		chooseTaxTypeDetail = (Button)findViewById(R.id.btn_choose_tax_type_detail);
		// Same picker as the main tax type but with the special-list flag set. Its result comes
		// back as request code 4 into selectedDetailTaxType.
		chooseTaxTypeDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OtherTaxesPaymentActivity.this, OtherTaxesChooseTaxTypeActivity.class);
				intent.putExtra("isSpecialListForInheritance", true);
				startActivityForResult(intent, 4);
			}
		});

		taxQueryInputs = (LinearLayout)findViewById(R.id.ll_tax_query_inputs);

		onlineTaxDebtsLayout = (LinearLayout)findViewById(R.id.ll_online_tax_debts);
		accruementNo = (EditText)findViewById(R.id.et_accruement_no);
		amount = (MoneyEditText)findViewById(R.id.et_amount);

		// Sets the "TRY" label on the amount field and asks for the soft keyboard. The keyboard
		// request is posted to the field's queue, so it runs after the focus change has been
		// processed.
		amount.getAmountEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					amount.setRightText("TRY");
				} else if(amount.getAmount().toString().equals("")) {
					amount.setRightText("TRY");
				}
				amount.getAmountEditText().post(new Runnable() {
					@Override
					public void run() {
						InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
						imm.showSoftInput(amount.getAmountEditText(), InputMethodManager.SHOW_IMPLICIT);
					}
				});
			}
		});

		taxPeriodSpinner = (Spinner)findViewById(R.id.s_tax_period_types);
		taxPeriodEdit = (MaskedEditText)findViewById(R.id.et_tax_period);
		taxIdentityNumber = (MaskedEditText)findViewById(R.id.et_tax_identity_no);
		// Masks allow exactly 10 digits for the tax number and 11 for the identity number.
		// isUserInputsValid accepts either length or an empty field.
		taxIdentityNumber.setMaskText("##########");
		identityNumber = (MaskedEditText)findViewById(R.id.et_identity_no);
		identityNumber.setMaskText("###########");
		address = (EditText)findViewById(R.id.et_address);

		plateNumbers = (LinearLayout)findViewById(R.id.ll_plate_num);
		plateNumberFake = (LinearLayout)findViewById(R.id.ll_plate_num_fake);
		plateNumber1 = (EditText)findViewById(R.id.et_plate_num1);
		plateNumber2 = (EditText)findViewById(R.id.et_plate_num2);
		plateNumber3 = (EditText)findViewById(R.id.et_plate_num3);

		payForMyself = (CheckBox)findViewById(R.id.cb_pay_for_myself);
		// Checked: copies the looked-up TCKN and VKN into the fields, locks them, and restores the
		// stored address. Unchecked: clears the three fields and unlocks the identity fields.
		// GetTRIdentifierNumber checks this box on success, which runs this listener.
		payForMyself.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					if(identityNoResponsePojo != null && identityNoResponsePojo.getTCKN() != null)
						identityNumber.setText(identityNoResponsePojo.getTCKN());
					if(identityNoResponsePojo != null && identityNoResponsePojo.getVKN() != null)
						taxIdentityNumber.setText(identityNoResponsePojo.getVKN());

					identityNumber.setEnabled(false);
					taxIdentityNumber.setEnabled(false);

					if(userPredefinedAddress != null)
						address.setText(userPredefinedAddress);
				} else {
					taxIdentityNumber.setText("");
					identityNumber.setText("");
					address.setText("");

					identityNumber.setEnabled(true);
					taxIdentityNumber.setEnabled(true);

					userPredefinedAddress = address.getText().toString();
				}
			}
		});

		cashPayment = (CheckBox)findViewById(R.id.cb_cash_payment);
		// The listener does nothing; the checkbox state is read only when the query button is
		// pressed.
		cashPayment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			}
		});

		taxNo = (TextView)findViewById(R.id.tv_tax_no);
		taxPeriod = (TextView)findViewById(R.id.tv_period);
		subscriberNameSurname = (TextView)findViewById(R.id.tv_name_surname);
		subscriberTaxIdentity = (TextView)findViewById(R.id.tv_tax_identity_no);

		payWithDeclaration = (TextView)findViewById(R.id.btn_pay_with_declaration);
		// Opens the declaration dialog with the question2 text. The query flow uses the question1
		// text when no debt is found.
		payWithDeclaration.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//beyanname ile ödeme isteğiyle tıklandı
				showPayWithDecleration(false);
			} });

		// Next stays disabled until onAccountClick picks an account.
		setNextButtonPassive();

		// Disables Next again when this container gains focus.
		container2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				if(b) {
					OtherTaxesPaymentActivity.this.setNextButtonPassive();
				}
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(screenLoaded==false) {
			screenLoaded = true;

			// This runs here rather than in onCreate because it is placed behind the first window
			// focus event.
			accordion.prepareAccordion();
			// Loads only TRY accounts. The list's loading callbacks then start GetUserInfo, which
			// leads to GetTRIdentifierNumber.
			accountList.Load(new String[]{"TRY"}, null);

			plateNumber1.setBackgroundColor(Color.TRANSPARENT);
			plateNumber2.setBackgroundColor(Color.TRANSPARENT);
			plateNumber3.setBackgroundColor(Color.TRANSPARENT);

			// After validation, the branches are tried in order. Cash payment opens the
			// declaration dialog. A visible plate input first looks up the office from the plate.
			// A type whose TaxOnline is "H" goes straight to the declaration screen. Every other
			// case queries the debt list.
			taxPaymentListQueryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(isUserInputsValid()) {
						if(cashPayment.isChecked())
							showPayWithDecleration(true); //Peşin olarak düzenlendi
						else if(plateNumbers.getVisibility() == View.VISIBLE)
							executeTask(new GetTaxOfficeFromPlateTask());
						else if(selectedTaxType.getTaxOnline().equals("H"))
							//beyanname ile ödeme seçildi
						{
							// The same set of extras is built in showPayWithDecleration,
							// GetTaxOfficeFromPlateTask and GetTaxPaymentListTask, so any key
							// change has to be made in all four places.
							Intent intent = new Intent(getContext(), OtherTaxesDeclarationActivity.class);
							intent.putExtra("identityNumber", identityNumber.getText().toString());
							intent.putExtra("taxIdentityNumber", taxIdentityNumber.getText().toString());
							intent.putExtra("selectedPeriod", new Gson().toJson(selectedTaxPeriod));
							intent.putExtra("userAddress", address.getText().toString());
							intent.putExtra("taxTypeDetailsResponseDTO", new Gson().toJson(taxTypeDetailsResponseDTO));
							intent.putExtra("selectedTaxType", new Gson().toJson(selectedTaxType));
							intent.putExtra("taxPeriodWasUserDefined", isTaxPeriodEditable());
							intent.putExtra("plateNumber", getPlateNumber());

							Bundle bundle = new Bundle();
							bundle.putSerializable("taxDeptParameterList", taxDeptParameterList);
							intent.putExtras(bundle);

							startActivityForResult(intent, 3);
						}
						else
							executeTask(new GetTaxPaymentListTask());	//Eğer kullanıcının borcu varsa göster.
					}
				} });

			// Each touch first selects position 0 and then lets the spinner open. As a result, the
			// touch itself can set selectedTaxPeriod to the first period through onItemSelected.
			taxPeriodSpinner.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					taxPeriodSpinner.setSelection(0);
					v.performClick();
					return false;
				}
			});

			taxPeriodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
					// The first event after a new adapter only clears the flag. Later events take
					// the period at the chosen position unless the position equals size + 1.
					if(!taxPeriodSpinnerFirstSelect) {
						if(position != taxPeriodList.size()+1)
							selectedTaxPeriod = taxPeriodList.get(position);
					} else
						taxPeriodSpinnerFirstSelect = false;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parentView) {	}

			});

			// Auto-advance between the three plate parts. Typing two characters such as "34" moves
			// focus to part 2.
			plateNumber1.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {	}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {	}
				@Override
				public void afterTextChanged(Editable s) {
					if(s.length()==2)
						plateNumber2.requestFocus();
				}
			});

			plateNumber2.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {	}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {	}
				@Override
				public void afterTextChanged(Editable s) {
					// Deleting everything in part 2 sends focus back to part 1, and reaching three
					// characters moves it on to part 3.
					if(plateNumber2.getText().length()==0)
						plateNumber1.requestFocus();
					if(s.length()==3)
						plateNumber3.requestFocus();
				}
			});

			plateNumber3.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {	}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {	}
				@Override
				public void afterTextChanged(Editable s) {
					if(plateNumber3.getText().length()==0)
						plateNumber2.requestFocus();
				}
			});

			// The placeholder row is swapped for the real plate inputs on tap. The keyboard
			// request waits 500 ms so it comes after the visibility change and the focus request.
			plateNumberFake.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					plateNumberFake.setVisibility(View.GONE);
					plateNumbers.setVisibility(View.VISIBLE);
					plateNumber1.requestFocus();

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
							imm.showSoftInput(plateNumber1, 0);
						}
					}, 500);
				} });
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Shows a dialog for the first failing check and returns false; returns true only when every
	 * applicable check passes. The checks form an else-if chain, so once the typed period field is
	 * visible, the plate checks run only through isPlateInputValid inside that branch.
	 */
	public boolean isUserInputsValid(){
		boolean validation = false;

		if(selectedTaxType == null) {
			CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen bir vergi türü seçiniz.", getAssets());
		} else if( (identityNumber.getText().toString().replace("_", "").length() < 11 && identityNumber.getText().toString().replace("_", "").length() != 0)
				|| (taxIdentityNumber.getText().toString().replace("_", "").length() < 10 && taxIdentityNumber.getText().toString().replace("_", "").length() != 0)) {
			CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen TCKN veya VKN alanlarını eksiksiz doldurunuz.", getAssets());
		} else if(selectedTaxType == null) {
			CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen bir vergi türü seçiniz.", getAssets());
		} else if(address.getText().length() < 5) {
			CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen adres bilginizi en az " + 5 + " karakter olacak şekilde doldurunuz.", getAssets());
		} else if(chooseCity.getVisibility() == View.VISIBLE && selectedTaxOffice == null) {
			CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen vergi dairesi seçiniz.", getAssets());
		} else if(taxPeriodSpinner.getVisibility() == View.VISIBLE && selectedTaxPeriod == null) {
			CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen vergi dönemi seçiniz.", getAssets());
		} else if(taxPeriodEdit.getVisibility() == View.VISIBLE) {
			// Separators are removed before comparing. "02/2009 - 02/2009" becomes "022009022009",
			// whose first six and last six characters match, so the period is accepted. "02/2009 -
			// 03/2009" is rejected. Any remaining underscore means the mask is incomplete.
			String taxPeriodEditText = taxPeriodEdit.getText().toString().replace("/", "").replace("-", "").replace(" ", "");

			if(taxPeriodEditText.contains(TAX_PERIOD_USER_INPUT_MASK_CHAR))
				CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen vergi dönemi alanını eksiksiz doldurunuz. Örn: 02/2009 - 02/2009", getAssets());
			else{
				if(taxPeriodEditText.substring(0, 6).equals(taxPeriodEditText.substring(6, 12)))
					validation = plateNumbers.getVisibility() != View.VISIBLE || isPlateInputValid();
				else
					CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Bu vergi türü için dönemler eşit olmalıdır. Örn: 02/2009 - 02/2009", getAssets());
			}
		}else if(plateNumbers.getVisibility() == View.VISIBLE && plateNumber2.getText().toString().length()==0){
			CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen plaka bilgisini eksiksiz doldurunuz.", getAssets());
		}else if(plateNumbers.getVisibility() == View.VISIBLE && plateNumber2.getText().toString().length()!=0){
			// Parts 1 and 3 must parse as integers and part 2 must be non-empty. Integer.valueOf
			// throws on empty or non-numeric text, which ends in the error dialog.
			try{
				Integer.valueOf(plateNumber1.getText().toString());
				Integer.valueOf(plateNumber3.getText().toString());
				validation = true;
			}catch(Exception e){
				CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen plaka bilgisini eksiksiz doldurunuz.", getAssets());
			}
		} else
			validation = true;

		return validation;
	}

	/**
	 * Same plate rules as the last branch of isUserInputsValid. An empty part 2 or a non-numeric
	 * part 1 or 3 falls through to the dialog and false.
	 */
	private boolean isPlateInputValid() {
		try {
			if(plateNumber2.getText().toString().length() != 0) {
				Integer.valueOf(plateNumber1.getText().toString());
				Integer.valueOf(plateNumber3.getText().toString());
				return true;
			}
		} catch(Exception e) { }
		CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen plaka bilgisini eksiksiz doldurunuz.", getAssets());
		return false;
	}

	/**
	 * Rebuilds the debt rows from debtGroupMap, one inflated 85 dp row per group. Each row shows
	 * the first debt's accruement number, due date and installment, plus the group's total due.
	 */
	public void fillOnlineDebtList() {
		onlineTaxDebtsLayout.removeAllViews();

		for(List<TaxPaymentListResponsePOJO.DebtList> list : debtGroupMap.values()) {
			LayoutInflater inflater = this.getLayoutInflater();
			RelativeLayout listItem = new RelativeLayout(this);
			listItem = (RelativeLayout)inflater.inflate(R.layout.item_other_taxes_debt, null);

			listItem.setClickable(true);
			int height = Util.dpToPx(85f, this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height);
			listItem.setLayoutParams(params);

			final TextView accruementNo = (TextView)listItem.findViewById(R.id.tv_accruement_no);
			final TextView dueDate = (TextView)listItem.findViewById(R.id.tv_duedate);
			final TextView installment = (TextView)listItem.findViewById(R.id.tv_installment);
			final TextView debtAmount = (TextView)listItem.findViewById(R.id.tv_debt_amount);

			Util.changeFonts(listItem, getContext(), Typeface.NORMAL);

			//grubun ilk elemanı
			TaxPaymentListResponsePOJO.DebtList firstDebt = list.get(0);

			accruementNo.setText(firstDebt.getAccruementNo());	//Grubun tahakkuk no'su
			// If the due date fails to parse, the row keeps an empty date and the remaining fields
			// are still filled.
			try {
				dueDate.setText(Util.returnDateStringFormatZB(firstDebt.getTaxDueDate()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			installment.setText(String.valueOf(firstDebt.getPaymentCount()));	//Grubun taksit no'su

			//Gruptaki taksitlerin toplam tutarını hesapla.
			double totalAmount = 0;
			// Example: a group with dues 100.5 and 20.0 gives a total of 120.5, which formatMoney
			// renders before " TRY" is appended.
			for(TaxPaymentListResponsePOJO.DebtList debt : list) {
				totalAmount = totalAmount + debt.getTaxDueAmount().getValue();
			}

			debtAmount.setText(Util.formatMoney(totalAmount) + " TRY");	//Gruptaki taksitlerin toplam tutarı

			listItem.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					cellSelected(v);
				}
			});

			// cellSelected reads the group's debt list back from this tag.
			listItem.setTag(list);					//Seçildiğinde gruptaki borçlar tag üzerinden alınacak

			//Hazırlanan cell listeye ekleniyor
			onlineTaxDebtsLayout.addView(listItem);
		}
	}

// List Cell Click Event
	@Override
	public void cellSelected(View selected) {
		// Ignores the tap while accordion.isClickedToItem() is true. Otherwise it takes the tapped
		// group as the debts to pay, re-sums their dues into totalAmountForPay, shows the sum in
		// header 1, and marks the row as selected.
		if(!accordion.isClickedToItem()) {
			selectedDebtsForPay = (List<TaxPaymentListResponsePOJO.DebtList>)selected.getTag();
			totalAmountForPay = 0;
			for(TaxPaymentListResponsePOJO.DebtList debt : selectedDebtsForPay) {
				totalAmountForPay = totalAmountForPay + debt.getTaxDueAmount().getValue();
			}
			accordion.setHeaderDescription(1, new String[]{Util.formatMoney(totalAmountForPay) + " TRY"});
			accordion.listItemSelected(selected);
		}
	}

	@Override public void onAccountClick(final AccountListResponsePOJO.AccountList accountObject) {
		selectedAccount = accountObject;
		// Header 2 gets three lines: account type and branch, an empty line, and the available
		// balance with its currency code. The placeholder View marks section 2 as chosen.
		String accountTypeName = MyAccountsModel.returnAccountType(String.valueOf(accountObject.getAccountType()), accountObject.getCurrency().getCode());
		accordion.setHeaderDescription(2, new String[]	{accountTypeName + " - " + accountObject.getBranch().getName(),
				"",
				Util.formatMoney(accountObject.getBalance().getAvailableBalance()) + " "
						+ accountObject.getCurrency().getCode().toString()});
		accordion.getSelectedItems().put(2, new View(getContext()));
		setNextButtonActive();
	}

	@Override public void onShowLoadingAccountList() {	showLoading();	}
	/**
	 * The end of account loading starts GetUserInfo, which continues the startup chain that
	 * unblocks the screen.
	 */
	@Override public void onHideLoadingAccountList() {
		executeTask(new GetUserInfo());
		hideLoading();
	}

	@Override public void onAccordionHeaderClick(int headerIndex) {	}

	/*************** HELPER METHODS *****************/

	//Period bilgisi kullanıcıdan mı alınacak yoksa direk sorgu sonucundan mı gelecek
	private boolean isTaxPeriodEditable() {
		// True only for a list of exactly one period whose expression contains "XX". A null list,
		// an empty list or several periods all give false.
		return taxPeriodList != null && taxPeriodList.size() == 1 && taxPeriodList.get(0).getExpression().contains(TAX_PERIOD_USER_INPUT_PREFIX);
	}

	/**
	 * Builds the spinner labels plus one trailing hint entry. For example, three periods give four
	 * strings, with the hint at index 3.
	 */
	private String[] toStringArr(List<GetTaxPeriodsResponseDTO.TaxPeriodList> taxPeriodList) throws JSONException{
		String[] list=new String[taxPeriodList.size()+1];
		int i=0;
		for(GetTaxPeriodsResponseDTO.TaxPeriodList item : taxPeriodList){
			list[i]=item.getExpression();
			i++;
		}
		list[taxPeriodList.size()]=getString(R.string.tax_period);
		return list;
	}

	/**
	 * Reuses the two-button dialog layout. taxNotFound picks the question1 text (no debt found or
	 * cash payment) or question2 (the declaration link). Continue dismisses the dialog and opens
	 * the declaration screen with request code 3; cancel only dismisses it.
	 */
	public void showPayWithDecleration(boolean taxNotFound) {
		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);

		TextView txt = (TextView)dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);
		TextView titleTextView = (TextView)dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(titleTextView, getContext(), Typeface.NORMAL);

		RelativeLayout cancelButton = (RelativeLayout)dialog.findViewById(R.id.rl_cancel);
		RelativeLayout continueButton = (RelativeLayout)dialog.findViewById(R.id.rl_continue);
		TextView rightButtonText = (TextView)dialog.findViewById(R.id.tv_right_text);
		rightButtonText.setText(getString(R.string.continue_txt));

		Util.changeFontGothamBookViewGroup(cancelButton, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton, getContext(), Typeface.NORMAL);

		titleTextView.setText(R.string.pay_with_decleration);
		if(taxNotFound) {
			txt.setText(R.string.pay_with_decleration_other_tax_question1);
		} else {
			txt.setText(R.string.pay_with_decleration_other_tax_question2);
		}

		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(getContext(), OtherTaxesDeclarationActivity.class);
				intent.putExtra("identityNumber", identityNumber.getText().toString());
				intent.putExtra("taxIdentityNumber", taxIdentityNumber.getText().toString());
				intent.putExtra("selectedPeriod", new Gson().toJson(selectedTaxPeriod));
				intent.putExtra("userAddress", address.getText().toString());
				intent.putExtra("taxTypeDetailsResponseDTO", new Gson().toJson(taxTypeDetailsResponseDTO));
				intent.putExtra("selectedTaxType", new Gson().toJson(selectedTaxType));
				intent.putExtra("taxPeriodWasUserDefined", isTaxPeriodEditable());
				intent.putExtra("plateNumber", getPlateNumber());
				
				Bundle bundle = new Bundle();
				bundle.putSerializable("taxDeptParameterList", taxDeptParameterList);
				intent.putExtras(bundle);
				
				startActivityForResult(intent, 3);
				
			} });
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Joins the three plate parts without spaces. Parts "34", "ab" and "123" give "34ab123";
	 * unlike GetTaxOfficeFromPlateTask, no upper-casing is done here.
	 */
	private String getPlateNumber() {
		return plateNumber1.getText().toString().replace(" ", "") +
                    plateNumber2.getText().toString().replace(" ", "") +
                    plateNumber3.getText().toString().replace(" ", "");
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored. Each request code maps to one child screen: 1
		// tax type, 2 city and office, 3 declaration, 4 tax sub-type.
		if(resultCode == RESULT_OK) {
			if(requestCode == 1) { //ChooseTaxTypeActivity'den gelen bilgi

				String taxObjectJson = data.getStringExtra("taxObjectJson");
				selectedTaxType = new Gson().fromJson(taxObjectJson, GetTaxTypesResponseDTO.TaxList.class);


				//Ekranda seçilen vergi türünün ismi gösteriliyor
				chooseTaxType.setText(selectedTaxType.getTaxName());

				//Yeni vergi türü seçildi. Onun için eski seçilmiş olan diğer değerler iptal ediliyor
				selectedDetailTaxType = null;
				// Choosing a new type clears the sub-type, account, office and period chosen for
				// the previous one.
				selectedAccount = null;
				selectedTaxOffice = null;
				selectedTaxPeriod = null;

				chooseCity.setText("Vergi Dairesi");


				//Miras veya şans oyunları vergisi seçildiğinde alt vergi türleri görünmeli
				if(TAX_CODE_INHERITANCE.contains(selectedTaxType.getTaxTypeCode())) {
					chooseTaxTypeDetail.setVisibility(View.VISIBLE);
				} else {
					chooseTaxTypeDetail.setVisibility(View.GONE);
				}

				//Seçilen vergi türünde tahakkuk no yazılmalı mı bak, gerekliyse göster;
				if(TAX_EXCEPTION_QUERY_WITH_RECEIPT_NO.contains(selectedTaxType.getTaxTypeCode())) {
					accruementNo.setVisibility(View.VISIBLE);
				} else {
					accruementNo.setVisibility(View.GONE);
				}

				//Tutar alanı her iki durumda da gizleniyor
				if((selectedTaxType.getTaxOnline().equals("E") && !TAX_EXCEPTION_QUERY_WITHOUT_AMOUNT.contains(selectedTaxType.getTaxTypeCode()))) {
					amount.setVisibility(View.GONE);
				} else {
					amount.setVisibility(View.GONE);
				}

				// Only the details task chains another task (GetTaxPeriodsTask). The two parameter
				// tasks and the office-list task all set chooseCity visibility, so its final state
				// depends on which of them finishes last.
				executeTask(new GetTaxTypeDetailsTask());

				taxQueryInputs.setVisibility(View.VISIBLE);

				//Parametrelerden peşin ödeme ve plaka alanlarının görünürlüğüne bak
				executeTask(new GetParameterListTask("VRGYPLNDRM"));
				executeTask(new GetParameterListTask("VRGPLKTUR"));

				//Vergi daireleri gelsin
				executeTask(new GetTaxOfficeListTask());

			} else if(requestCode == 2) { //ChooseCityActivity'den gelen bilgi

				// The office and the city arrive as separate JSON extras. The button label joins
				// the city's "IlAdi" with the office name; if the city JSON fails to parse, the
				// label stays unchanged but the office is kept.
				selectedTaxOffice = new Gson().fromJson(data.getStringExtra("taxOfficeJSON"), GetTaxOfficeListResponseDTO.TaxOfficeList.class);

				try {
					JSONObject cityJSON = new JSONObject(data.getStringExtra("cityJSON"));
					chooseCity.setText(cityJSON.getString("IlAdi") + " / " + selectedTaxOffice.getName());
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if(requestCode == 3) { //OtherTaxesDeclarationActivity'den gelen bilgi
				// Turns the declaration result into a single offline debt stamped with the typed
				// tax number, switches to offline mode, fills headers 0 and 1, marks both as
				// chosen, and opens section 2 for account choice.
				Type listTypeForSubTaxList = new TypeToken<ArrayList<TaxTypeDetailsResponseDTO.TaxTypeDetailList>>() {}.getType();
				subTaxListForPay = new Gson().fromJson(data.getExtras().getString("subTaxList"), listTypeForSubTaxList);
				Type listTypeForofflineTaxDetails = new TypeToken<LinkedHashMap<String, Object>>() {}.getType();
				offlineTaxDetails = new Gson().fromJson(data.getExtras().getString("offlineTaxDetails"), listTypeForofflineTaxDetails);
				address.setText((String)offlineTaxDetails.get("userAddress"));

				TaxPaymentListResponsePOJO.DebtList offlineDebt = new Gson().fromJson(data.getExtras().getString("offlineDebt"), TaxPaymentListResponsePOJO.DebtList.class);
				offlineDebt.setTaxNumber(taxIdentityNumber.getText().toString());
				selectedDebtsForPay = new ArrayList<>();
				selectedDebtsForPay.add(offlineDebt);
				isOnline = false;
				totalAmountForPay = data.getExtras().getDouble("totalAmount");

				accordion.setHeaderDescription(0, new String[]{selectedTaxType.getTaxName()});	//Vergi seçim başlığına vergi adını ekliyoruz
				accordion.getSelectedItems().put(0, new View(getContext()));								//Vergi seçim başlığını kapatıyoruz

				accordion.setHeaderDescription(1, new String[]{Util.formatMoney(totalAmountForPay) + " TRY"});	//Borç seçim başlığına toplam tutarı ekliyoruz
				accordion.getSelectedItems().put(1, new View(getContext()));								//Borç seçim başlığını kapatıyoruz

				accordion.containerHeaderClicked(2); //Artık hesap seçebiliriz.
			} else if(requestCode == 4) { //ChooseTaxTypeActivity'den gelen bilgi - alt vergi türü
				String taxObjectJson = data.getStringExtra("taxObjectJson");
				selectedDetailTaxType = new Gson().fromJson(taxObjectJson, GetTaxTypesResponseDTO.TaxList.class);
				chooseTaxTypeDetail.setText(selectedDetailTaxType.getTaxName());
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override protected void onNextPressed() {
		try {
			// isAmountValid is given the selected account as a JSONObject and the total. Return
			// values other than -1, 0 and 1 match no case and do nothing.
			switch (MoneyTransferModel.isAmountValid(new JSONObject(new Gson().toJson(selectedAccount)), totalAmountForPay)) {
				case -1: // tutar geçersiz
					CommonDialog.showDialog(getContext(), getString(R.string.invalid_amount), getString(R.string.invalid_amount_txt), getAssets());
					break;
				case 0: // tutar yetersiz KMH onay
					showKMHApproveDialog(getContext(), getAssets());
					break;
				case 1:
					openSummaryScreen();
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
		}
	}

	//Burada kullanıcının tüm bilgileri toplandıktan sonra özet ekranına geçiliyor
	public void openSummaryScreen() {
		// The first period is copied through a Gson round trip, so setting its expression to the
		// typed text leaves taxPeriodList unchanged.
		if(isTaxPeriodEditable()) {							//Dönem kullanıcı tarafından girildiyse girilen değer kullanılıyor
			selectedTaxPeriod = new Gson().fromJson(new Gson().toJson(taxPeriodList.get(0)), GetTaxPeriodsResponseDTO.TaxPeriodList.class);
			selectedTaxPeriod.setExpression(taxPeriodEdit.getText().toString());
		}

		// In offline mode the single debt carries the period expression, so a period must already
		// be selected or typed.
		if(!isOnline) {
			selectedDebtsForPay.get(0).setTaxPeriod(selectedTaxPeriod.getExpression());
		}

		Intent intent = new Intent(getContext(), OtherTaxesPaymentSummaryActivity.class);
		intent.putExtra("selectedAccount", new Gson().toJson(selectedAccount));
		intent.putExtra("selectedTaxType", new Gson().toJson(selectedTaxType));
		intent.putExtra("selectedTaxPeriod", new Gson().toJson(selectedTaxPeriod));
		intent.putExtra("selectedTaxOffice", new Gson().toJson(selectedTaxOffice));
		intent.putExtra("selectedDebtsForPay", new Gson().toJson(selectedDebtsForPay));
		intent.putExtra("totalAmountForPay", totalAmountForPay);
		intent.putExtra("isOnline", isOnline);
		intent.putExtra("taxTypeDetailsResponseDTO", new Gson().toJson(taxTypeDetailsResponseDTO));
		intent.putExtra("address", address.getText().toString());
		intent.putExtra("subTaxList", new Gson().toJson(subTaxListForPay));
		intent.putExtra("offlineTaxDetails", new Gson().toJson(offlineTaxDetails));
		// The "passportNo" extra carries the plate string from getPlateNumber().
		intent.putExtra("passportNo", getPlateNumber());
		startActivity(intent);
	}

	/**
	 * Shown when isAmountValid returns 0. Continue goes on to the summary screen; cancel only
	 * closes the dialog.
	 */
	public void showKMHApproveDialog(Context mContext, AssetManager asset) {
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);

		TextView txt = (TextView)dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, mContext, Typeface.NORMAL);
		TextView titleTextView = (TextView)dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(titleTextView, mContext, Typeface.NORMAL);

		RelativeLayout cancelButton = (RelativeLayout)dialog.findViewById(R.id.rl_cancel);
		RelativeLayout continueButton = (RelativeLayout)dialog.findViewById(R.id.rl_continue);

		Util.changeFontGothamBookViewGroup(cancelButton, mContext, Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton, mContext, Typeface.NORMAL);

		titleTextView.setText(R.string.kmh_approve);
		txt.setText(R.string.kmh_approve_txt);

		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				openSummaryScreen();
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

/*----------------------------------------------------------- ASYNCTASKS ----------------------------------------------------------- */

	//Plaka bilgisinden vergi dairesini getirir
	private class GetTaxOfficeFromPlateTask extends AsyncTask<Void, Void, String> {
		protected void onPreExecute() {
			showLoading();
			super.onPreExecute();
		}
		@Override protected String doInBackground(Void... params) {
			String result = null;
			try {
				// Part 1 is parsed as an integer. Part 2 is upper-cased with the Turkish locale
				// and joined to part 3, so "34", "ab", "123" are sent as 34 and "AB123". Any
				// exception becomes a generated JSON error string.
				result = PaymentModel.getTaxOfficeFromPlate(getContext(), Integer.valueOf(plateNumber1.getText().toString()), selectedTaxType.getTaxTypeCode(), plateNumber2.getText().toString().toUpperCase(Util.getTRLocale())+plateNumber3.getText().toString());
			} catch (Exception e) { result = Util.generateJSONError(e).toString(); }

			return result;
		}
		@Override protected void onPostExecute(String response) {
			try {

				// A failed background call arrives as a generated error, which handleError
				// reports.
				if(response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

					// The office found from the plate replaces any earlier selection. The flow
					// then continues exactly as the query button does after validation.
					selectedTaxOffice = new Gson().fromJson(new JSONObject(response).get("TaxOffice").toString(), GetTaxOfficeListResponseDTO.TaxOfficeList.class);

					if(selectedTaxType.getTaxOnline().equals("H"))//beyanname ile ödeme seçildi
					{
						Intent intent = new Intent(getContext(), OtherTaxesDeclarationActivity.class);
						intent.putExtra("identityNumber", identityNumber.getText().toString());
						intent.putExtra("taxIdentityNumber", taxIdentityNumber.getText().toString());
						intent.putExtra("selectedPeriod", new Gson().toJson(selectedTaxPeriod));
						intent.putExtra("userAddress", address.getText().toString());
						intent.putExtra("taxTypeDetailsResponseDTO", new Gson().toJson(taxTypeDetailsResponseDTO));
						intent.putExtra("selectedTaxType", new Gson().toJson(selectedTaxType));
						intent.putExtra("taxPeriodWasUserDefined", isTaxPeriodEditable());
						intent.putExtra("plateNumber", getPlateNumber());

						Bundle bundle = new Bundle();
						bundle.putSerializable("taxDeptParameterList", taxDeptParameterList);
						intent.putExtras(bundle);

						startActivityForResult(intent, 3);
					}
					else
						executeTask(new GetTaxPaymentListTask());	//Eğer kullanıcının borcu varsa göster.
				}
			} catch (Exception e) {	e.printStackTrace();	}
			// Runs after the try block, so the loading indicator is hidden even when parsing
			// fails.
			hideLoading();
			super.onPostExecute(response);
		}
	}

	//Hangi şehir hangi vergi dairesine sahip belli olsun istiyoruz.
	private class GetTaxOfficeListTask extends AsyncTask<Void, Void, String> {
		protected void onPreExecute() {
			showLoading();
			super.onPreExecute();
		}
		@Override protected String doInBackground(Void... params) {
			String result = null;
			try {
				result = PaymentModel.getTaxOfficeList(getContext(), selectedTaxType.getTaxTypeCode());
			} catch (Exception e) { result = Util.generateJSONError(e).toString(); }

			return result;
		}
		@Override protected void onPostExecute(String response) {
			try {
				// The city button is shown only when the plate placeholder is hidden and the type
				// has at least one office. Otherwise it is hidden and no city lookup runs.
				if(response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

					taxOfficeListResponseDTO = new Gson().fromJson(response, GetTaxOfficeListResponseDTO.class);
					if(plateNumberFake.getVisibility() == View.GONE && taxOfficeListResponseDTO.getTaxOfficeList() != null && taxOfficeListResponseDTO.getTaxOfficeList().size() > 0) {
						chooseCity.setVisibility(View.VISIBLE);

						// Only the keys matter: each distinct city code that has an office for
						// this type becomes a key, and GetCitiesTask keeps only cities whose code
						// is among them.
						Map<Long, String>  officeCities = new HashMap<>();

						for(GetTaxOfficeListResponseDTO.TaxOfficeList taxOffice : taxOfficeListResponseDTO.getTaxOfficeList()) {
							officeCities.put(taxOffice.getCityCode() , "");
						}

						//Bu vergi türünün hizmet verdiği şehirleri şehir listesinde barındırıyorsa göster.
						executeTask(new GetCitiesTask(officeCities));
					} else {
						chooseCity.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {	e.printStackTrace();	}
			hideLoading();
			super.onPostExecute(response);
		}
	}

	private class GetCitiesTask extends AsyncTask<Void, Void, String> {
		Map<Long, String>  validCities = new HashMap<>();

		public GetCitiesTask(Map<Long, String> validCities) {
			this.validCities = validCities;
		}

		@Override protected void onPreExecute() {
			showLoading();
			super.onPreExecute();
		}
		@Override protected String doInBackground(Void... params) {
			String result = null;
			try {
				// An exception leaves the result null, and onPostExecute then skips the parse.
				result = ClosestRalvazaModel.cityCheck(getContext());
			} catch (Exception e) {	}

			return result;
		}
		@Override protected void onPostExecute(String response) {
			try {
				if(response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

					cityListResponse = new JSONObject(response);

					List<JSONObject> cityList = Util.convertJsonArrayToList(cityListResponse.getJSONArray("CityList"));

					JSONObject filteredResponse = new JSONObject();

					JSONArray filteredList = new JSONArray();

					for(JSONObject city : cityList) {
						// Example: if the offices sit in cities with codes 6 and 34, only those
						// two city objects from "CityList" are kept.
						if(validCities.containsKey(city.getLong("IlKodu"))) {
							filteredList.put(city);
						}
					}
					filteredResponse.put("CityList", filteredList);

					cityListResponse = new JSONObject(filteredResponse.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A failure while parsing or filtering closes the screen.
				onBackPressed();
			}
			hideLoading();
			super.onPostExecute(response);
		}
	}

	/* Parametrelere göre peşin ödeme ve plaka alanlarının görünürlüğünü düzenler */
	private class GetParameterListTask extends AsyncTask<Void, Void, String> {
		private String groupCode;
		@Override protected void onPreExecute() {	showLoading(); }
		public GetParameterListTask(String groupCode) { this.groupCode = groupCode; }
		@Override protected String doInBackground(Void... params) {
			String response;
			try {
				response = PaymentModel.getParameterList(OtherTaxesPaymentActivity.this.getContext(), groupCode);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), OtherTaxesPaymentActivity.this.getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}
		@Override protected void onPostExecute(String response) {
			try {
				if(response != null && ErrorModel.handleError(true, new JSONObject(response), OtherTaxesPaymentActivity.this.getContext(), false)) {
					ParameterListResponseDTO pojo = new Gson().fromJson(response, ParameterListResponseDTO.class);

					// For this group, the cash payment checkbox is shown only when the selected
					// type's code appears as a ParParamCode.
					if(groupCode.equals("VRGYPLNDRM")){
						cashPayment.setVisibility(View.GONE);
						for(ParameterListResponseDTO.ParameterList param : pojo.getParameterList()){
							if(param.getParParamCode().equals(selectedTaxType.getTaxTypeCode())) cashPayment.setVisibility(View.VISIBLE);
						}

					}else if(groupCode.equals("VRGPLKTUR")){
						// For this group, a listed type code shows the plate placeholder and hides
						// the city button; any other type shows the city button with no plate
						// input.
						plateNumberFake.setVisibility(View.GONE);
						plateNumbers.setVisibility(View.GONE);
						chooseCity.setVisibility(View.VISIBLE);

						for(ParameterListResponseDTO.ParameterList param : pojo.getParameterList()){
							if(param.getParParamCode().equals(selectedTaxType.getTaxTypeCode())){
								plateNumberFake.setVisibility(View.VISIBLE);
								chooseCity.setVisibility(View.GONE);
							}
						}
					}
				}

			} catch (Exception e) {
				ErrorModel.handleError(true, Util.generateJSONError(e), OtherTaxesPaymentActivity.this.getContext(), false);
				e.printStackTrace();
			}
			hideLoading();
		}
	}

	private class GetTRIdentifierNumber extends AsyncTask<Void, Void, String> {
		@Override protected void onPreExecute() {	showLoading(); }
		@Override protected String doInBackground(Void... params) {
			String response;
			try {
				response = MyAccountsModel.getTRIdentifierNumber(OtherTaxesPaymentActivity.this.getContext());
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), OtherTaxesPaymentActivity.this.getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}
		@Override protected void onPostExecute(String response) {
			try {
				if(response != null) {
					// On success, storing the identifiers and checking the box triggers the
					// listener that fills and locks the identity fields.
					if(ErrorModel.handleError(true, new JSONObject(response), OtherTaxesPaymentActivity.this.getContext(), false)) {
						identityNoResponsePojo = new Gson().fromJson(response, TrIdentifierNumberResponsePOJO.class);
						payForMyself.setChecked(true);
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), OtherTaxesPaymentActivity.this.getContext(), false);
			}
			// Runs after the try block whether or not the response passed the error check. It
			// unblocks the screen and ends the accordion's first-load state.
			screenBlock(false);
			accordion.finishAccordionFirstLoading();
			hideLoading();
		}
	}

	private class GetUserInfo extends AsyncTask<Void, Void, String> {
		@Override protected void onPreExecute() { showLoading(); }
		@Override protected String doInBackground(Void... params) {
			String response;
			try {
				response = AuthenticationModel.getUserInfo(OtherTaxesPaymentActivity.this.getContext());
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), OtherTaxesPaymentActivity.this.getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}
		@Override protected void onPostExecute(String response) {
			try {
				if(response != null && ErrorModel.handleError(false, new JSONObject(response), OtherTaxesPaymentActivity.this.getContext(), true)) {
					UserInfoResponseDTO responseDTO = new Gson().fromJson(response, UserInfoResponseDTO.class);

					// The first address is read into a local variable that nothing else uses, so
					// userPredefinedAddress is not changed here.
					if(responseDTO != null && responseDTO.getAddressList() != null && responseDTO.getAddressList().getAddress() != null && responseDTO.getAddressList().getAddress().size() > 0) {
						UserInfoResponseDTO.Addres addres = responseDTO.getAddressList().getAddress().get(0);
					}
				}
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), OtherTaxesPaymentActivity.this.getContext(), true);
			}
			// The identity lookup starts after any outcome here, so the startup chain goes on even
			// when user info fails.
			executeTask(new GetTRIdentifierNumber());
			hideLoading();
		}
	}

	//Vergi borç listesini getirir
	private class GetTaxPaymentListTask extends AsyncTask<Void, Void, String> {
		@Override protected void onPreExecute() {	showLoading(); }
		@Override protected String doInBackground(Void... params) {
			String response;
			try {
				GetTaxPaymentListRequestDTO requestDTO = new GetTaxPaymentListRequestDTO();
				// The branch code comes from the session's first login response, so this task
				// needs a logged-in session.
				requestDTO.setBranchCode(String.valueOf(MobileSession.firstLoginResponse.getCustomer().getMainBranch().getCode()));
				requestDTO.setTaxOfficeCode(selectedTaxOffice.getCode());
				requestDTO.setTaxNumber(taxIdentityNumber.getText().toString());
				requestDTO.setTCKN(identityNumber.getText().toString());
				if(isTaxPeriodEditable()) {
					requestDTO.setTaxPeriod(taxPeriodEdit.getText().toString());	//kullanıcının girdiği dönem
					requestDTO.setTaxPeriodCode(String.valueOf(taxPeriodList.get(0).getCode()));
				} else {
					// Months below 10 get a leading zero, so start 2009/2 and end 2009/12 produce
					// the period "200902200912".
					String startMonth = "";
					if(selectedTaxPeriod.getPeriodStartMonth() < 10) {
						startMonth = "0" + selectedTaxPeriod.getPeriodStartMonth() ;
					} else {
						startMonth = String.valueOf(selectedTaxPeriod.getPeriodStartMonth());
					}
					String endMonth = "";
					if(selectedTaxPeriod.getPeriodEndMonth() < 10) {
						endMonth = "0" + selectedTaxPeriod.getPeriodEndMonth() ;
					} else {
						endMonth = String.valueOf(selectedTaxPeriod.getPeriodEndMonth());
					}
					requestDTO.setTaxPeriod(selectedTaxPeriod.getPeriodStartYear() + startMonth + selectedTaxPeriod.getPeriodEndYear() + endMonth); 	//Seçilen dönemin başlangıç ve bitiş yıl/ay bilgisi
					requestDTO.setTaxPeriodCode(String.valueOf(selectedTaxPeriod.getCode()));
				}
				requestDTO.setMainTaxCode(selectedTaxType.getTaxTypeCode());
				requestDTO.setMKCode(selectedTaxType.getTaxMkCode());
				requestDTO.setAccruementNo(accruementNo.getText().toString());
				// A zero amount is sent as an empty string; any other value is sent as its string
				// form.
				requestDTO.setAmount(amount.getValue()==0?""+"":""+amount.getValue());
				requestDTO.setPlate(getPlateNumber());
				response = PaymentModel.getTaxPaymentList(OtherTaxesPaymentActivity.this, requestDTO);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), OtherTaxesPaymentActivity.this.getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}
		@Override protected void onPostExecute(String response) {
			try {
				if(response != null && ErrorModel.handleError(false, new JSONObject(response), OtherTaxesPaymentActivity.this.getContext(), false)) {
					taxNo.setText("Vergi Kodu: " + selectedTaxType.getTaxTypeCode());

					if(isTaxPeriodEditable()) {//Dönem kullanıcı tarafından girildiyse girilen değer gösteriliyor
						taxPeriod.setText("Dönem: " + taxPeriodEdit.getText().toString());
					} else {
						taxPeriod.setText("Dönem: " + selectedTaxPeriod.getExpression());
					}

					TaxPaymentListResponsePOJO taxPaymentListResponse = new Gson().fromJson(response, TaxPaymentListResponsePOJO.class);

					taxDebtList = taxPaymentListResponse.getDebtList();
					taxDeptParameterList = taxPaymentListResponse.getTaxDeptParameterList();

					if(taxDebtList != null && taxDebtList.size() > 0) {
						TaxPaymentListResponsePOJO.DebtList firstListObject = taxDebtList.get(0);

						// Name and tax number are masked with replaceWithStar before being shown,
						// and only the first debt's values are used.
						subscriberNameSurname.setText("Ad-Soyad: " + Util.replaceWithStar(firstListObject.getName()) + " " + Util.replaceWithStar(firstListObject.getSurName()));
						subscriberTaxIdentity.setText("Vergi Kimlik No: " + Util.replaceWithStar(firstListObject.getTaxNumber()));

						//Taksit ve tahakkuklara göre debtleri grupluyoruz
						debtGroupMap = new LinkedHashMap<>();

						for(TaxPaymentListResponsePOJO.DebtList debt : taxDebtList) {
							//grubun keyini tespit et
							if(debtGroupMap.containsKey(debt.getPaymentCount() + debt.getAccruementNo())) {
								debtGroupMap.get(debt.getPaymentCount() + debt.getAccruementNo()).add(debt);
							} else {
								List<TaxPaymentListResponsePOJO.DebtList> newList = new ArrayList<>();
								newList.add(debt);
								debtGroupMap.put(debt.getPaymentCount() + debt.getAccruementNo(), newList);
							}
						}

						//Borç listesi doldur
						fillOnlineDebtList();
						// Marks section 0 as chosen and opens section 1 so the user can pick a
						// debt group.
						accordion.setHeaderDescription(0, new String[]{selectedTaxType.getTaxName()});	//Vergi seçim başlığına vergi adını ekliyoruz
						accordion.getSelectedItems().put(0, new View(getContext()));								//Vergi seçim başlığını kapatıyoruz
						accordion.containerHeaderClicked(1);														//Artık borç seçebiliriz.

					} else if(selectedTaxType.getTaxOnline().equals("E") && TAX_TYPE_JUST_ONLINE.contains(selectedTaxType.getTaxTypeCode())) {
						CommonDialog.showDialog(OtherTaxesPaymentActivity.this.getContext(), getString(R.string.warning), "Girilen sorgu bilgilerine ait borç bilgisine rastlanılamadı. Tahakkuk bulunamamış veya borç ödenmiş olabilir. Bu vergi türü için BEYANA dayalı işlem yapılamaz.", getAssets());
					} else if(selectedTaxType.getTaxOnline().equals("H")) {//beyanname ile ödeme seçildi
						Intent intent = new Intent(getContext(), OtherTaxesDeclarationActivity.class);
						intent.putExtra("identityNumber", identityNumber.getText().toString());
						intent.putExtra("taxIdentityNumber", taxIdentityNumber.getText().toString());
						intent.putExtra("selectedPeriod", new Gson().toJson(selectedTaxPeriod));
						intent.putExtra("userAddress", address.getText().toString());
						intent.putExtra("taxTypeDetailsResponseDTO", new Gson().toJson(taxTypeDetailsResponseDTO));
						intent.putExtra("selectedTaxType", new Gson().toJson(selectedTaxType));
						intent.putExtra("taxPeriodWasUserDefined", isTaxPeriodEditable());
						intent.putExtra("plateNumber", getPlateNumber());

						Bundle bundle = new Bundle();
						bundle.putSerializable("taxDeptParameterList", taxDeptParameterList);
						intent.putExtras(bundle);

						startActivityForResult(intent, 3);
					} else {
						// No debt and neither special case: the user is offered the declaration
						// route, and the subscriber lines are hidden because there is no debt to
						// describe.
						showPayWithDecleration(true);
						subscriberNameSurname.setVisibility(View.GONE);
						subscriberTaxIdentity.setVisibility(View.GONE);
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), OtherTaxesPaymentActivity.this.getContext(), true);
			}
			hideLoading();
		}
	}

	//Vergi dönemlerini getirir
	private class GetTaxPeriodsTask extends AsyncTask<Void, Void, String> {
		@Override protected void onPreExecute() {	showLoading(); }
		@Override protected String doInBackground(Void... params) {
			String response;
			try {
				response = PaymentModel.getTaxPeriods(OtherTaxesPaymentActivity.this, selectedTaxType.getTaxTypeCode(), selectedTaxType.getTaxMkCode());
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), OtherTaxesPaymentActivity.this.getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}
		@Override protected void onPostExecute(String response) {
			try {
				if(response != null && ErrorModel.handleError(false, new JSONObject(response), OtherTaxesPaymentActivity.this.getContext(), false)) {
					GetTaxPeriodsResponseDTO getTaxPeriodsResponseDTO = new Gson().fromJson(response, GetTaxPeriodsResponseDTO.class);
					taxPeriodList = getTaxPeriodsResponseDTO.getTaxPeriodList();
					// A one-item template period switches to the masked text field. Any other list
					// fills the spinner, with the hint as its last entry.
					if(isTaxPeriodEditable()) {
						taxPeriodEdit.setVisibility(View.VISIBLE);
						taxPeriodSpinner.setVisibility(View.GONE);

						// The mask comes from the template: it is lower-cased, then each x becomes
						// a digit slot, so "XX/XXXX" becomes "##/####".
						taxPeriodEdit.setMaskText(taxPeriodList.get(0).getExpression().toLowerCase(Util.getTRLocale()).replace("x", "#") );
						taxPeriodEdit.setInfoText("Bu vergi türü için dönemler eşit olmalıdır. Örn: 02/2009 - 02/2009");
					} else {
						taxPeriodEdit.setVisibility(View.GONE);
						taxPeriodSpinner.setVisibility(View.VISIBLE);

						// Reset before setAdapter so the selection event caused by the new adapter
						// and the hint selection is skipped.
						taxPeriodSpinnerFirstSelect = true;
						SpinnerAdapter adapter = new SpinnerAdapter(OtherTaxesPaymentActivity.this, R.layout.item_simple_spinner_dropdown, toStringArr(getTaxPeriodsResponseDTO.getTaxPeriodList()), true);
						taxPeriodSpinner.setAdapter(adapter);
						// Selects the position equal to adapter.getCount() so the trailing hint
						// entry is shown.
						taxPeriodSpinner.setSelection(adapter.getCount()); //Display Hint
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), OtherTaxesPaymentActivity.this.getContext(), true);
			}
			hideLoading();
		}
	}

	//Seçilen vergi türünün detaylarını getirir
	private class GetTaxTypeDetailsTask extends AsyncTask<Void, Void, String> {
		@Override protected void onPreExecute() {	showLoading(); }
		@Override protected String doInBackground(Void... params) {
			String response;
			try {
				response = PaymentModel.getTaxTypeDetails(OtherTaxesPaymentActivity.this, selectedTaxType);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), OtherTaxesPaymentActivity.this.getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}
		@Override protected void onPostExecute(String response) {
			try {
				if(response != null && ErrorModel.handleError(false, new JSONObject(response), OtherTaxesPaymentActivity.this.getContext(), false)) {
					// The periods lookup starts only after the details come back without an error;
					// if the details lookup fails, no periods are loaded for the type.
					executeTask(new GetTaxPeriodsTask());
					taxTypeDetailsResponseDTO = new Gson().fromJson(response, TaxTypeDetailsResponseDTO.class);
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), OtherTaxesPaymentActivity.this.getContext(), true);
			}
			hideLoading();
		}
	}
}
