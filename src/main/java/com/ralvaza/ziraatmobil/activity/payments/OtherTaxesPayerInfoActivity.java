/*
 * Collects taxpayer details for a tax payment and returns them to the calling activity as a
 * result. onCreate reads prefill values and the tax code from the intent, wires the
 * person/corporation radios and the date pickers, restores earlier input through initFields, then
 * starts GetParameterListTask. That task loads a parameter group and hands it to
 * prepareParameterList, which adds one text field or date button per parameter matching the tax
 * code. Each generated view carries its ParameterList as its tag: date buttons write the chosen
 * date into it at once, and text fields copy their text into it in onNextPressed. onNextPressed
 * validates the fixed fields, packs everything into offlineTaxDetails, serializes it with Gson and
 * finishes with RESULT_OK.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.ClearableEditText;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.ParameterListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.ParameterListResponseDTO.ParameterList;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class OtherTaxesPayerInfoActivity extends BaseActivity {
	
	private EditText name, surname, accruementSequenceNo;
	private RadioButton corporationRadio, personRadio;
	/**
	 * Current choice, written by the radio listeners; isCorp only seeds the initial radio
	 * selection.
	 */
	private boolean isCorporation;
	private LinearLayout extraParamLayout;
	private Button accruementDate;
	private View.OnClickListener dateSelectionListener;
	private String adress, baseTaxCode;
	/**
	 * Insertion order is kept, so the JSON lists the fixed fields first and then the extra
	 * parameters in layout order.
	 */
	private Map<String, Object> offlineTaxDetails = new LinkedHashMap<String, Object>();
	// Tax codes for which no accruement date / sequence number is asked
	private static final  String TAX_EXCEPTION_WITHOUT_DUEDATE = "9102;9050;9155;";
	/**
	 * Prefill values read from the intent in onCreate and applied by initFields.
	 */
	private boolean isCorp = false;
	private String nameString = "";
	private String surnameString = "";
	private String orderNumber = "";
	private String date = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_other_taxes_payer_info);		
		setNewTitleView(getString(R.string.taxpayer_info), getString(R.string.continue_txt), false);
		
		// Assumes the intent has extras; baseTaxCode both filters the parameter list and decides
		// whether the accruement fields are shown.
		baseTaxCode = getIntent().getExtras().getString("baseTaxCode");
		adress = getIntent().getExtras().getString("userPredefinedAddress");
		name = (EditText) findViewById(R.id.et_name);
		surname = (EditText) findViewById(R.id.et_surname);
		isCorp = getIntent().getExtras().getBoolean("isCorp",false);
		nameString = getIntent().getExtras().getString("name","");
		surnameString = getIntent().getExtras().getString("surname","");
		orderNumber = getIntent().getExtras().getString("orderNumber","");
		date = getIntent().getExtras().getString("date","");
		extraParamLayout = (LinearLayout) findViewById(R.id.ll_extra_params);
		personRadio = (RadioButton) findViewById(R.id.rb_person);
		corporationRadio = (RadioButton) findViewById(R.id.rb_corporation);
		
		personRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				
				if(personRadio.isChecked()){
					// arg1 is true whenever this branch runs, so isCorporation becomes false.
					isCorporation = !arg1;
					name.setHint("Adı :");
					surname.setVisibility(View.VISIBLE);
					name.setText("");
					surname.setText("");
					accruementDate.setText("Tahakkuk Tarihi");
					accruementSequenceNo.setHint("Tahakkuk Sıra No.");
					accruementSequenceNo.setText("");

					// Only generated text fields are cleared; date buttons keep their label and
					// the value already stored in their parameter's parValue20.
					for(int i = 0; i<extraParamLayout.getChildCount(); i++){
						if(extraParamLayout.getChildAt(i) instanceof EditText)
							((EditText)extraParamLayout.getChildAt(i)).setText("");
					}
				}
			}

		});
		
		corporationRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				
				if(corporationRadio.isChecked()){
					isCorporation = arg1;
					name.setHint("Şirket Bilgileri");
					// With surname gone, onNextPressed skips the surname check and userNameSurname
					// becomes the company text plus a trailing space.
					surname.setVisibility(View.GONE);
					name.setText("");
					surname.setText("");
					accruementDate.setText("Tahakkuk Tarihi");
					accruementSequenceNo.setHint("Tahakkuk Sıra No.");
					accruementSequenceNo.setText("");
					for(int i = 0; i<extraParamLayout.getChildCount(); i++){
						if(extraParamLayout.getChildAt(i) instanceof EditText)
							((EditText)extraParamLayout.getChildAt(i)).setText("");
					}
				}

			}
		});
		
		accruementDate = (Button) findViewById(R.id.btn_accruement_date);
		accruementDate.setOnClickListener(new View.OnClickListener() {
			
			// The calendar lives as long as the listener, so the dialog reopens on the last picked
			// date.
			final Calendar myCalendar = Calendar.getInstance();
			
			@Override
			public void onClick(View v) {
				DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
							myCalendar.set(Calendar.YEAR, year);
							myCalendar.set(Calendar.MONTH, monthOfYear);
							myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
							// monthOfYear is zero-based; a pick of index 2 and day 5 becomes
							// yyyy-03-05T00:00:00, the same text onNextPressed sends as
							// accruementDate.
							String myFormat = "yyyy-MM-dd'T'00:00:00"; 
							SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
							accruementDate.setText(sdf.format(myCalendar.getTime()));
							
						}
					};
						
				new DatePickerDialog(OtherTaxesPayerInfoActivity.this,date,myCalendar.get(Calendar.YEAR),myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		
		accruementSequenceNo=(ClearableEditText) findViewById(R.id.et_accruement_sequence_no);
		// Substring test against the semicolon list, so a code such as 9050 hides both accruement
		// fields.
		if(TAX_EXCEPTION_WITHOUT_DUEDATE.contains(baseTaxCode)){
			accruementDate.setVisibility(View.GONE);
			accruementSequenceNo.setVisibility(View.GONE);
		}
		
		dateSelectionListener = new View.OnClickListener() {
			
			// One calendar is shared by every generated date button, so each dialog opens on the
			// date last picked on any of them.
			final Calendar myCalendar = Calendar.getInstance();
			
			@Override
			public void onClick(final View v) {
				DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
							myCalendar.set(Calendar.YEAR, year);
							myCalendar.set(Calendar.MONTH, monthOfYear);
							myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
							
							//Format for printing
							String formatForPrint = "dd.MM.yyyy";
							// The button shows the readable form and the tag gets the send form;
							// index 2 and day 5 show "Name: 05.03.yyyy" and store
							// yyyy-03-05T00:00:00 in parValue20.
							SimpleDateFormat sdfPrintable = new SimpleDateFormat(formatForPrint, Locale.US);
							((Button)v).setText(((ParameterList)v.getTag()).getParParamName()+": "+sdfPrintable.format(myCalendar.getTime()));
							
							//Format for sending
							String formatForSend = "yyyy-MM-dd'T'00:00:00";
							SimpleDateFormat sdfSendable = new SimpleDateFormat(formatForSend, Locale.US);
							((ParameterList)v.getTag()).setParValue20(sdfSendable.format(myCalendar.getTime()));
							
						}
					};
						
				new DatePickerDialog(OtherTaxesPayerInfoActivity.this,date,myCalendar.get(Calendar.YEAR),myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		};
		
		// initFields must run after all views and listeners are set, because checking a radio
		// fires its listener.
		initFields();
		executeTask(new GetParameterListTask("VRGSURPRM"));
	}
	
	/**
	 * This method fills the layout with generated items considering the item's "TYPE"
	 */
	public void prepareParameterList(List<ParameterList> paramList){
		
		for(ParameterList param : paramList){
			
			// Keeps only parameters whose parValue1 equals the current tax code, ignoring
			// surrounding spaces.
			if(param.getParValue1().trim().equals(baseTaxCode.trim())){ //Filter by tax code. Show only related items.
			
				// parValue5 picks the widget; values other than TEXT and DATE add nothing.
				if(param.getParValue5().equals("TEXT"))
					extraParamLayout.addView(generateTextField(param));
				else if(param.getParValue5().equals("DATE"))
					extraParamLayout.addView(generateDateField(param));
			
			}
		}
		
		Util.changeFonts(extraParamLayout, getContext(), Typeface.NORMAL);
	}
	
	/**
	 * Generate text field
	 */
	public EditText generateTextField(final ParameterList param){
		
		final EditText editText = new EditText(getContext());
		editText.setHint(param.getParParamName());
		// parValue8 is the maximum length and must parse as an integer; UPPERCASE in parValue3
		// also forces capitals.
		if(param.getParValue3().equals("UPPERCASE"))
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Integer.valueOf(param.getParValue8())), new InputFilter.AllCaps() } );
		else
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Integer.valueOf(param.getParValue8())) } );
		
		if(param.getParValue9().equals("NUMERIC"))
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		// Each added text field disables Next until a text change re-enables it.
		setNextButtonPassive();
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { 
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { 
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				// Passport numbers need at least parValue7 trimmed characters, e.g. 7 when
				// parValue7 is "7"; a null minimum enables Next on any change.
				if(param.getParValue2().equals("txtPassportNo")){
					if(param.getParValue7() == null || editText.getText().toString().trim().length() >= Integer.valueOf(param.getParValue7()))
					setNextButtonActive();
					else
						setNextButtonPassive();
				}
				else{
					// Each watcher judges only its own field, so the last edited field decides the
					// button state.
					if(editText.getText().toString().trim().length()<1)
						setNextButtonPassive();
					else
						setNextButtonActive();
				}
				
			}
		});
		
		// A plate number longer than one character is prefilled and locked; setting it after the
		// watcher fires afterTextChanged, which re-enables Next.
		if(param.getParValue2().equals("txtPlateNo") && getIntent().getStringExtra("plateNo").length()>1){
			editText.setText(getIntent().getStringExtra("plateNo"));
			editText.setEnabled(false);
		}
		
		// onNextPressed reads this tag to store the typed text and build the map key.
		editText.setTag(param);
		editText.setTextColor(getResources().getColor(R.color.gray_for_text_light));
		editText.setLayoutParams(accruementDate.getLayoutParams());
		return editText;
	}
	
	/**
	 * Generate date field
	 */
	@SuppressLint("RtlHardcoded")
	public Button generateDateField(ParameterList param){
		
		Button dateSelection = new Button(getContext());
		dateSelection.setLayoutParams(accruementDate.getLayoutParams());
		dateSelection.setBackgroundDrawable(getResources().getDrawable(R.drawable.zzapptheme_spinner_background_holo_light));
		dateSelection.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		dateSelection.setPadding(Util.dpToPx(10.0F, getContext()), 0, 0, 0);
		dateSelection.setTextColor(getResources().getColor(R.color.gray_for_text_light));
		dateSelection.setText(param.getParParamName());
		dateSelection.setOnClickListener(dateSelectionListener);
		// The shared dateSelectionListener reads this tag for the label and stores the date into
		// it.
		dateSelection.setTag(param);
		
		return dateSelection;
	}
	
	/**
	 * This method calls on clicking next button
	 */
	@Override
	public void onNextPressed() {
		
		// Checks run in order and show one dialog at a time; lengths are not trimmed here, so
		// spaces count as input.
		if(name.getVisibility() == View.VISIBLE  && name.getText().toString().length()==0 ){
			CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen isim bilgisini eksiksiz doldurunuz.", getAssets());
		}else if((surname.getVisibility() == View.VISIBLE && surname.getText().toString().length()==0)){
			CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen Soyad bilgisini eksiksiz doldurunuz.", getAssets());
		}else if((accruementSequenceNo.getText().toString().length() > 0 && accruementDate.getText().toString().equals("Tahakkuk Tarihi"))
				|| (accruementSequenceNo.getText().toString().length() == 0 && !accruementDate.getText().toString().equals("Tahakkuk Tarihi"))){
			// Shown when exactly one of sequence number and date is filled, the date counting as
			// empty while the button still shows its placeholder text.
			CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen tahakkuk tarihi ve tahakkuk sıra numarası alanlarının ikisini birden giriniz veya boş bırakınız.", getAssets());
		}else{
			// The map is a field, so keys from a rejected earlier press are simply overwritten
			// here.
			offlineTaxDetails.put("userAddress", adress);
			offlineTaxDetails.put("userNameSurname", name.getText().toString()+" "+surname.getText().toString());
			offlineTaxDetails.put("isCorporation", isCorporation);
			offlineTaxDetails.put("accruementSequenceNo", accruementSequenceNo.getText().toString());
			offlineTaxDetails.put("accruementDate", accruementDate.getText().toString());
			Intent intent = new Intent();
			for(int i = 0; i<extraParamLayout.getChildCount(); i++){
				View child = extraParamLayout.getChildAt(i);
				// Every child needs a ParameterList tag; both generator methods set one.
				ParameterList param = (ParameterList) child.getTag();
				if(child instanceof EditText)
					param.setParValue20(((EditText)child).getText().toString());
				
				// Keys are parValue2 with "İ" turned into "I" and lowercased in an English locale,
				// e.g. txtPlateNo becomes txtplateno.
				offlineTaxDetails.put(param.getParValue2().replace("İ", "I").toLowerCase(Locale.ENGLISH), param);
			}

			// The raw values use the same extra names onCreate reads, so the caller can pass them
			// back to prefill this screen.
			intent.putExtra("offlineTaxDetails", new Gson().toJson(offlineTaxDetails));
			intent.putExtra("isCorp", isCorporation);
			intent.putExtra("name", name.getText().toString());
			intent.putExtra("surname", surname.getText().toString());
			intent.putExtra("orderNumber", accruementSequenceNo.getText().toString());
			intent.putExtra("date", accruementDate.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
			super.onNextPressed();
		}
		
	}
	
	/**
	 * Checks a radio first, since its listener clears the fields, and only then restores the saved
	 * texts.
	 */
	private void initFields() {
		if(isCorp){
			corporationRadio.setChecked(true);
		}else{
			personRadio.setChecked(true);
		}

		name.setText(nameString);
		surname.setText(surnameString);
		accruementSequenceNo.setText(orderNumber);
		if(!date.equals(""))
			accruementDate.setText(date);

    }
	
	/**
	 * Enables Next only when the trimmed name is non-empty and, if surname is visible, the trimmed
	 * surname too.
	 */
	public void inputCheck() {
		
		boolean isSuccess = true;

		if(name.getText().toString().trim().length()<1)
			isSuccess=false;
		
		if(surname.getVisibility() == View.VISIBLE && surname.getText().toString().trim().length()<1)
			isSuccess=false;
		
		if(isSuccess)
			setNextButtonActive();
		else
			setNextButtonPassive();
		
	}
	
	/*
	 * AsyncTask class for GetParameterListTask.
	 */
	private class GetParameterListTask extends AsyncTask<Void, Void, String> {

		private String groupCode;
		
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		public GetParameterListTask(String groupCode) {
			this.groupCode = groupCode;
		}

		/**
		 * A failure becomes a JSON error string, so onPostExecute handles success and failure
		 * alike.
		 */
		protected String doInBackground(Void... params) {
			String parameterList = null;
			try {
				parameterList = PaymentModel.getParameterList(getContext(), groupCode);
			} catch (Exception e) {
				ErrorModel.handleError(false,Util.generateJSONError(e),getContext(),true);
				parameterList = Util.generateJSONError(e).toString();
			}
			return parameterList;
		}

		protected void onPostExecute(String result) {
			try {

				if (result != null) {
					// The response is parsed and the fields built only when ErrorModel.handleError
					// returns true for it.
					if (ErrorModel.handleError(true,new JSONObject(result),getContext(),false)) {
						ParameterListResponseDTO responseDTO = new Gson().fromJson(result, ParameterListResponseDTO.class);
						
						prepareParameterList(responseDTO.getParameterList());
						
						screenBlock(false);
					}
				}
			} catch (Exception e) {
				ErrorModel.handleError(true,Util.generateJSONError(e),getContext(),false);
				e.printStackTrace();
			}
			
			// Runs on every path, including parse failures, so the screen is never left blocked or
			// loading.
			screenBlock(false);
			hideLoading();
		}
	}

}
