/*
 * Offers a list of limit amounts as radio buttons and shows the account the money would go to,
 * then passes a filled request to a confirmation screen. Two tasks run in a chain:
 * GetMAKInformationTask loads the limit entries and the beneficiary account number, and only on
 * success starts AccountListRequestTask. That task finds the matching account in the user's
 * account list and then builds the layout. Picking a radio button stores its limit in payAmount
 * and enables the next button. onNextPressed looks up the entry with that limit, copies its fields
 * into req, and sends req as Gson JSON plus the account as a JSON string.
 */
package com.ralvaza.ziraatmobil.activity.creditadvance;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.requestdto.MAKInformationRequestDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.MAKInformationResponseDTO;
import com.ralvaza.ziraatmobil.enums.AccountType;
import com.ralvaza.ziraatmobil.model.CreditsAndAdvanceModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.FontCache;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyMAKActivity extends BaseActivity
{
	/**
	 * Limit entries from the server; empty until the first task succeeds, and setLayout builds
	 * nothing while it is empty.
	 */
	private List<JSONObject> makInfoList = new ArrayList<JSONObject>();
	private List<JSONObject> accountList = new ArrayList<JSONObject>();
	private AccountListResponseDTO accountListResponse;
	/**
	 * A single request object reused each time next is pressed; every field set there is
	 * overwritten on each press.
	 */
	private MAKInformationRequestDTO req = new MAKInformationRequestDTO();
	private MAKInformationResponseDTO makInformationResponse;
	private RadioGroup radioGroup;
	private ScrollView mainLayout;
	private TextView accountName;
	private TextView accountNumber;
	private String beneficiaryAccountNumber;
	private String senderAccountNumber;
	/**
	 * First account whose number equals beneficiaryAccountNumber; stays null if none matches,
	 * which blocks moving on.
	 */
	private JSONObject obj_beneficiaryAccount;
	/**
	 * Limit of the checked radio button, read from its tag; null until a choice is made.
	 */
	private Double payAmount;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_apply_mak);
		setNewTitleView(getString(R.string.title_applymak), null, false);
		setNextButtonText(getString(R.string.continue_txt));
		// Next stays disabled until the radio listener sees a selection.
		setNextButtonPassive();
		mainLayout = (ScrollView) findViewById(R.id.sv_applymak);
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		accountName = (TextView) findViewById(R.id.tv_accountname);
		accountNumber = (TextView) findViewById(R.id.tv_accountnumber);
		Util.changeFontGothamLight(accountName, getContext(), Typeface.NORMAL);
		Util.changeFontGothamLight(accountNumber, getContext(), Typeface.NORMAL);
		
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				View radioButton = group.findViewById(checkedId);
				// The group's children alternate radio button and separator, so the index is not
				// the list index: with two entries the children are button 0, separator, button 1,
				// separator, and checking id 1 gives index 2.
				int idx = group.indexOfChild(radioButton);
				// The tag is whatever getLimit returned in setLayout and is cast to Double here.
				payAmount = (Double) group.getChildAt(idx).getTag();
				setNextButtonActive();
			}
		});
		
		// Starts the chain; the layout appears only after both requests succeed.
		executeTask(new GetMAKInformationTask());
	}

	private void setLayout() throws JSONException
	{
		if (makInfoList.size() > 0)
		{
			screenBlock(false);
			mainLayout.setVisibility(View.VISIBLE);
			Typeface tfLight = FontCache.get("fonts/gotham_book_2.otf", this);
			LinearLayout ll = new LinearLayout(this);
			// Each separator is a view one pixel high.
			LinearLayout.LayoutParams paramsView =
					new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			LinearLayout.LayoutParams paramsRadioBtn =
					new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			ll.setOrientation(LinearLayout.VERTICAL);
			for (int i=0; i<makInfoList.size(); i++)
			{
				RadioButton rdbtn = new RadioButton(this);
				Util.changeFontGothamBook(rdbtn, getContext(), Typeface.NORMAL);
				rdbtn.setPadding(Util.dpToPx(30, getContext()), Util.dpToPx(5, getContext()),
						Util.dpToPx(5, getContext()), Util.dpToPx(5, getContext()));
				View view = new View(this);
				// Ids are the list indexes 0 to n-1, which is what getCheckedRadioButtonId
				// compares against -1 later.
				rdbtn.setId(i);
				rdbtn.setText(MAKInformationResponseDTO.getLimitText(makInfoList.get(i)));
				rdbtn.setTag(MAKInformationResponseDTO.getLimit(makInfoList.get(i)));
				rdbtn.setTextColor(Color.parseColor("#666666"));
				rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				rdbtn.setButtonDrawable(getResources().getDrawable(R.drawable.zzapptheme_btn_radio_holo_light));
				rdbtn.setLayoutParams(paramsRadioBtn);
				rdbtn.setTypeface(tfLight, Typeface.NORMAL);
				view.setLayoutParams(paramsView);
				view.setBackgroundColor(Color.parseColor("#CCCCCC"));
				radioGroup.addView(rdbtn);
				radioGroup.addView(view);
			}
			// Account labels are filled only when a matching account was found.
			if (obj_beneficiaryAccount != null)
			{
				accountName.setText(accountListResponse.getBranchName(obj_beneficiaryAccount));
				accountNumber.setText(accountListResponse.getAccountNumber(obj_beneficiaryAccount));
			}
		}
	}

	@Override
	protected void onNextPressed()
	{
		try
		{
			super.onNextPressed();
			JSONObject selectedMAK = null;
			Intent nextScreenIntent = new Intent(this, ApplyMAKConfirmActivity.class);
			// -1 means no button is checked; without a selection selectedMAK stays null.
			if (radioGroup.getCheckedRadioButtonId() > -1 && payAmount != null)
			{
				for (int i = 0; i < makInfoList.size(); i++)
				{
					// The entry is found by amount, not by the checked index, and the first match
					// wins: if entries 0 and 1 share a limit of 500.0, clicking entry 1 still
					// selects entry 0.
					if (payAmount.equals(MAKInformationResponseDTO.getLimit(makInfoList.get(i))))
					{
						selectedMAK = makInfoList.get(i);
						break;
					}
				}	
			}
	
			// Without a matching entry or beneficiary account the press does nothing beyond the
			// superclass call.
			if (selectedMAK != null && obj_beneficiaryAccount != null)
			{
				// For example, account number 123 at branch Merkez gives "123 Merkez".
				req.BeneficiaryAccountFullName = beneficiaryAccountNumber + " " + accountListResponse.getBranchName(obj_beneficiaryAccount);
				req.KMH_ParameterId = MAKInformationResponseDTO.getKMHParameterId(selectedMAK);
				req.LastMAKAmount.Value = makInformationResponse.getLastMAKAmount();
				// The chosen amount is written to both MAKAmount and Amount.Value.
				req.MAKAmount = payAmount;
				req.KMH_Commission = MAKInformationResponseDTO.getKMHCommission(selectedMAK);
				req.InterestRate = MAKInformationResponseDTO.getInterestRate(selectedMAK);
				req.OverdueInterestRate = MAKInformationResponseDTO.getOverdueInterestRate(selectedMAK);
				req.BranchFtfRate = MAKInformationResponseDTO.getBranchFtfRate(selectedMAK);
				req.Amount.Value = payAmount;
	
				nextScreenIntent.putExtra("requestToBeSent", new Gson().toJson(req));
				nextScreenIntent.putExtra("beneficiaryAccount", obj_beneficiaryAccount.toString());
				startActivity(nextScreenIntent);
			}
		}
		catch (JSONException e)
		{
			// JSON read failures are only printed; no screen is started.
			e.printStackTrace();
		}
		
	}
	
	private class GetMAKInformationTask extends AsyncTask<Void, Void, String>
	{

		@Override
		protected void onPreExecute()
		{
			showLoading();
			
		}
		@Override
		protected String doInBackground(Void... params)
		{
			String response;
			try
			{
				response = CreditsAndAdvanceModel.getMakInformation(ApplyMAKActivity.this);
			}
			catch (Exception e)
			{
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return (response);
		}
		@Override
		protected void onPostExecute(String response)
		{
			try
			{
				if(response != null) {
					JSONObject jSon = new JSONObject(response);
					// This handler and the account list handler pass true as the first handleError
					// argument, unlike the error paths, which pass false.
					if (ErrorModel.handleError(true, jSon, getContext(), false))
					{
						makInformationResponse = new MAKInformationResponseDTO(response);
						makInfoList = makInformationResponse.getMAKList();
						// Needed by the second task to pick the beneficiary account, which is why
						// that task starts only from here.
						beneficiaryAccountNumber = makInformationResponse.getBeneficiaryAccountNo();
						senderAccountNumber = makInformationResponse.getSenderAccountNo();
						executeTask(new AccountListRequestTask());
					}
				}
			} catch (JSONException e)
			{
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();
		}
	}

	private class AccountListRequestTask extends AsyncTask<Void, Void, String>
	{
		@Override
		protected void onPreExecute()
		{
			showLoading();
		}
		@Override
		protected String doInBackground(Void... params)
		{
			String response;
			try
			{
				// The account list is requested with AccountType.Undefined's ordinal as the type,
				// and its response JSON is re-serialised to a string.
				response = MyAccountsModel.accountListCheck(ApplyMAKActivity.this, AccountType.Undefined.ordinal()).getResponseJsonObject().toString();
			}
			catch (Exception e)
			{
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return(response);
		}
		@Override
		protected void onPostExecute(String response)
		{
			try {
				if(response != null) {
					JSONObject jSon = new JSONObject(response);
					if (ErrorModel.handleError(true, jSon, getContext(), false)){
						AccountListResponseDTO acccountListResponseDTO = new AccountListResponseDTO(response);
						accountListResponse = acccountListResponseDTO;
						accountList = accountListResponse.getAccountList();
						// Scans all accounts and stops at the first whose number equals the
						// beneficiary number.
						for (int i = 0; i < accountList.size(); i++) {
							if (accountListResponse.getAccountNumber(accountList.get(i))
									.equals(beneficiaryAccountNumber)) {
								obj_beneficiaryAccount = accountList.get(i);
								break;
							}
						}
						// Only called once both responses have succeeded, so the list and
						// beneficiary account are set when the layout is built.
						setLayout();
					}
				}
			}
			catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// Runs after success, error or a JSON exception, matching this task's showLoading.
			hideLoading();
		}
	}
	
}
