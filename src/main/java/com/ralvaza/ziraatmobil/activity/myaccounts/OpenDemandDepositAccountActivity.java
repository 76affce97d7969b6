/*
 * Drives opening a demand deposit account in three chained requests: a START request, then the
 * user's branch list, then the currency list. Each task starts the next from its onPostExecute,
 * and only when ErrorModel.handleError accepts the response. The branch task builds branchJson
 * from the branch list and from the session's main branch, and the currency list reveals one
 * hidden button per recognised code. Tapping a button stores the chosen code and full name in
 * shared fields and sends a CONFIRM request with branchJson. If that succeeds, the summary screen
 * is started with the branch, currency and full name as extras.
 */
package com.ralvaza.ziraatmobil.activity.myaccounts;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenDemandDepositAccountActivity extends BaseActivity{

	/**
	 * Each button starts hidden and is shown only when its code appears in the currency list.
	 */
	private RelativeLayout usdCurrencyButton,eurCurrencyButton,gbpCurrencyButton,chfCurrencyButton,goldButton,tryCurrencyButton;
	private TextView usdTv,eurTv,gbpTv,chfTv,goldTv,tryTv;
	/**
	 * These stay empty until the currency list fills them, and a button cannot be tapped before
	 * then because it is hidden.
	 */
	private String usdCode="",eurCode="",gbpCode="",chfCode="",tryCode="",goldCode="";
	private String usdFullName="",eurFullName="",gbpFullName="",chfFullName="",tryFullName="",goldFullName="";

	/**
	 * A click listener writes these just before it starts the CONFIRM task, which reads them both
	 * in the background and in onPostExecute.
	 */
	private String selectedCurrency="";
	private String selectedFullName="";

	private JSONObject responseForListJson;
	/**
	 * Built by the branch list task and null until then, so the START request passes it while it
	 * is still null.
	 */
	private JSONObject branchJson;

	private Long code;
	private Long cityCode;
	private Long typeCode;
	private String codeAndName=" ";
	private String name="";
	boolean isEft=false;
	private boolean isCallCenter;

	private String selectedBranchName;

	/**
	 * Parallel arrays: index i in both refers to the same element of the branch list response.
	 */
	private String branchCodeList[];
	private String branchNameList[];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_new_demand_deposit_account);
		setNewTitleView(getString(R.string.new_demand_account), null, true);

		screenBlock(false);

		tryCurrencyButton=(RelativeLayout)findViewById(R.id.rl_try_currency);
		usdCurrencyButton=(RelativeLayout)findViewById(R.id.rl_usd_currency);
		eurCurrencyButton=(RelativeLayout)findViewById(R.id.rl_eur_currency);
		gbpCurrencyButton=(RelativeLayout)findViewById(R.id.rl_gbp_currency);
		chfCurrencyButton=(RelativeLayout)findViewById(R.id.rl_chf_currency);
		goldButton=(RelativeLayout)findViewById(R.id.rl_gold);

		tryTv=(TextView)findViewById(R.id.tv_try_currency);
		usdTv=(TextView)findViewById(R.id.tv_usd_currency);
		eurTv=(TextView)findViewById(R.id.tv_eur_currency);
		gbpTv=(TextView)findViewById(R.id.tv_gbp_currency);
		chfTv=(TextView)findViewById(R.id.tv_chf_currency);
		goldTv=(TextView)findViewById(R.id.tv_gold);

		// Kept hidden until the currency list arrives, which happens only after branchJson has
		// been built, so no CONFIRM can be sent without a branch.
		tryCurrencyButton.setVisibility(View.GONE);
		usdCurrencyButton.setVisibility(View.GONE);
		eurCurrencyButton.setVisibility(View.GONE);
		gbpCurrencyButton.setVisibility(View.GONE);
		chfCurrencyButton.setVisibility(View.GONE);
		goldButton.setVisibility(View.GONE);



		tryCurrencyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The selection is stored in fields before the task starts because doInBackground
				// reads the fields rather than taking arguments.
				selectedCurrency = tryCode;
				selectedFullName = tryFullName;
				executeTask(new openTimeDepositAccountRequestTask(MethodType.CONFIRM));
			}
		});

		usdCurrencyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectedCurrency = usdCode;
				selectedFullName = usdFullName;
				executeTask(new openTimeDepositAccountRequestTask(MethodType.CONFIRM));
			}
		});

		eurCurrencyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectedCurrency = eurCode;
				selectedFullName = eurFullName;
				executeTask(new openTimeDepositAccountRequestTask(MethodType.CONFIRM));
			}
		});

		gbpCurrencyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectedCurrency = gbpCode;
				selectedFullName = gbpFullName;
				executeTask(new openTimeDepositAccountRequestTask(MethodType.CONFIRM));
			}
		});

		goldButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectedCurrency = goldCode;
				selectedFullName = goldFullName;
				executeTask(new openTimeDepositAccountRequestTask(MethodType.CONFIRM));
			}
		});

		chfCurrencyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectedCurrency = chfCode;
				selectedFullName = chfFullName;
				executeTask(new openTimeDepositAccountRequestTask(MethodType.CONFIRM));
			}
		});

		// The START call opens the flow; the branch list is requested only after it succeeds, and
		// the currency list only after the branch list has filled branchJson.
		executeTask(new openTimeDepositAccountRequestTask(MethodType.START));
	}

	/**
	 * When isBranch is false, each element's "Code" is matched against six fixed codes. A match
	 * stores the code and the capitalised "FullName", shows that button and sets its label. For
	 * example, an element with Code "EUR" labels the EUR button "EUR - " followed by the
	 * capitalised name. Unmatched codes are ignored, a repeated code overwrites the earlier
	 * values, and an element lacking a key throws JSONException to the caller.
	 */
	private void addJsonInfoFromList(JSONArray List,Boolean isBranch) throws JSONException{

		if(!isBranch){
			for(int i=0;i<List.length();i++){

				if(List.getJSONObject(i).getString("Code").equals("USD")){
					usdCode=List.getJSONObject(i).getString("Code");
					usdFullName=Util.capitalizeWords(List.getJSONObject(i).getString("FullName"));
					usdCurrencyButton.setVisibility(View.VISIBLE);
					usdTv.setText(usdCode + " - "+usdFullName);
				} 

				else if(List.getJSONObject(i).getString("Code").equals("EUR")){
					eurCode=List.getJSONObject(i).getString("Code");
					eurFullName=Util.capitalizeWords(List.getJSONObject(i).getString("FullName"));
					eurCurrencyButton.setVisibility(View.VISIBLE);
					eurTv.setText(eurCode + " - "+eurFullName);
				} 
				else if(List.getJSONObject(i).getString("Code").equals("GBP")){
					gbpCode=List.getJSONObject(i).getString("Code");
					gbpFullName=Util.capitalizeWords(List.getJSONObject(i).getString("FullName"));
					gbpCurrencyButton.setVisibility(View.VISIBLE);
					gbpTv.setText(gbpCode + " - "+gbpFullName);
				} 

				else if(List.getJSONObject(i).getString("Code").equals("CHF")){
					chfCode=List.getJSONObject(i).getString("Code");
					chfFullName=Util.capitalizeWords(List.getJSONObject(i).getString("FullName"));
					chfCurrencyButton.setVisibility(View.VISIBLE);
					chfTv.setText(chfCode + " - "+chfFullName);

				} 
				else if(List.getJSONObject(i).getString("Code").equals("TRY")){
					tryCode=List.getJSONObject(i).getString("Code");
					tryFullName=Util.capitalizeWords(List.getJSONObject(i).getString("FullName"));
					tryCurrencyButton.setVisibility(View.VISIBLE);
					tryTv.setText(tryCode + " - "+tryFullName);
				}
				else if(List.getJSONObject(i).getString("Code").equals("A02")){
					goldCode=List.getJSONObject(i).getString("Code");
					goldFullName=Util.capitalizeWords(List.getJSONObject(i).getString("FullName"));
					goldButton.setVisibility(View.VISIBLE);
					goldTv.setText(goldFullName);
				}
			}
		}
		else{
			// Arrays are sized to the list so that index i matches element i, and Code is read as
			// an int but stored as text for the string comparison done later.
			branchCodeList=new String[List.length()];
			branchNameList=new String[List.length()];
			for(int i=0;i<List.length();i++){
				branchNameList[i]=List.getJSONObject(i).getString("Name");
				branchCodeList[i]=String.valueOf(List.getJSONObject(i).getInt("Code"));
			}

		}
	}

	/**
	 * Sends the account-opening request in the given phase; START and CONFIRM share this class and
	 * differ only in what onPostExecute does next.
	 */
	private class openTimeDepositAccountRequestTask extends AsyncTask<Void, Void, String> {

		private MethodType serviceMethod;

		public openTimeDepositAccountRequestTask(MethodType serviceMethod) {
			this.serviceMethod = serviceMethod;
		}

		@Override
		protected void onPreExecute() {
			showLoading();
		}
		@Override
		protected String doInBackground(Void... params) {
			String result;
			try {
				// Activity fields are read at run time, so for CONFIRM the click listener must
				// already have set the selection.
				result =MyAccountsModel.OpenDemandDepositAccount(getContext(), branchJson,selectedCurrency,selectedFullName,isCallCenter, serviceMethod);
			} catch (Exception e) {
				ErrorModel.handleError(false,
						Util.generateJSONError(e), getContext(), true);
				// The exception becomes a JSON error body, so onPostExecute gets an error response
				// rather than null.
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {

			try {
				// The flow moves on only when handleError returns true for the parsed response,
				// and a response that is not valid JSON goes to the catch.
				if (response != null
						&& ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

					if (serviceMethod.equals(MethodType.START)){
						executeTask(new GetUserAccountBranchList());
					}
					if (serviceMethod.equals(MethodType.CONFIRM)) {
						Intent nextScreen = new Intent(getApplicationContext(),OpenDemandDepositAccountSummaryActivity.class);
						// branchJson is set here because CONFIRM can only start from a button
						// shown after the branch task built it.
						nextScreen.putExtra("Branch", branchJson.toString());
						nextScreen.putExtra("Currency", selectedCurrency);
						nextScreen.putExtra("FullName", selectedFullName);
						
						startActivity(nextScreen);
					}

				}

			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}

			// Runs on every path, whether the response passed, failed the check or failed to
			// parse.
			hideLoading();
		}
	}

	/**
	 * Fetches the branch list and combines it with the session's main branch into branchJson, then
	 * requests the currency list.
	 */
	private class GetUserAccountBranchList extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(Void... params) {
			String result;
			try {
				result =MyAccountsModel.GetUserAccountBranchList(getContext());
			} catch (Exception e) {
				ErrorModel.handleError(false,
						Util.generateJSONError(e), getContext(), true);
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {

			try {
				if (response != null
						&& ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

					JSONObject json=new JSONObject(response);
					branchJson=new JSONObject();
					// The main branch code comes from the login response stored in the session,
					// not from the branch list.
					code=MobileSession.firstLoginResponse.getCustomer().getMainBranch().getCode();
					if(code==null){
						//Main branch bilgisi bulunamadi.
					}
					// The name is looked up only when the response reports a main branch. The main
					// branch code, as text, is compared with each branch code; for example, code
					// 123 matches the entry whose Code is "123", and the last match wins. With no
					// match, selectedBranchName stays null.
					if(json.getBoolean("HasMainBranch")){
						addJsonInfoFromList(json.getJSONArray("BranchList"),true);
						for(int i=0;i<branchCodeList.length;i++){
							if(branchCodeList[i].equals(String.valueOf(code))){
								selectedBranchName=branchNameList[i].toString();
							}
						}
					}

					codeAndName=MobileSession.firstLoginResponse.getCustomer().getMainBranch().getCodeAndName();
					cityCode=MobileSession.firstLoginResponse.getCustomer().getMainBranch().getCityCode();
					typeCode=MobileSession.firstLoginResponse.getCustomer().getMainBranch().getTypeCode();
					isEft=MobileSession.firstLoginResponse.getCustomer().getMainBranch().isIsEftCreditCardTransferBranch();

					if(name!=null)
						branchJson.put("Name",selectedBranchName);

					// A null CodeAndName is replaced by a single space so the key is always
					// present.
					if(codeAndName!=null)
						branchJson.put("CodeAndName",codeAndName);
					else
						branchJson.put("CodeAndName"," ");
					branchJson.put("Code",code);
					branchJson.put("CityCode",cityCode);
					branchJson.put("TypeCode",typeCode);
					branchJson.put("IsEftCreditCardTransferBranch",isEft);

					// The currency list is requested only after branchJson is complete, so any
					// currency button shown later has a branch to send.
					executeTask(new GetUserAccountListTask());
				}

			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}

			hideLoading();
		}
	}

	/**
	 * Fetches the currency list and passes its "Currency" array, found under "CurrencyList", to
	 * addJsonInfoFromList to show the buttons.
	 */
	private class GetUserAccountListTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(Void... params) {
			String result;
			try {
				result =MyAccountsModel.GetUserAccountList(getContext());
			} catch (Exception e) {
				ErrorModel.handleError(false,
						Util.generateJSONError(e), getContext(), true);
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {

			try {
				if (response != null
						&& ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
					responseForListJson=new JSONObject(response);

					// A missing key throws JSONException, which is handled below, and buttons
					// shown before the failing element stay visible.
					addJsonInfoFromList(responseForListJson.getJSONObject("CurrencyList").getJSONArray("Currency"),false);

				}

			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}

			hideLoading();
		}
	}
}
