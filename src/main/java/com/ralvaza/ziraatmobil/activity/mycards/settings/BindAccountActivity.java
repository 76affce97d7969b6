/*
 * Lets the user pick the main account to bind to a card. Each time the screen resumes, a
 * background task fetches the card's accounts with MyCardsModel.GetBindAccountInfo, parses the
 * JSON reply with Gson into getBindAccountResponse and draws it as tappable rows. Tapping a row
 * marks that account connected and opens BindAccountSummaryActivity or BindAccountAddActivity,
 * passing the card extras and the response as JSON. Both are started for a result, and a RESULT_OK
 * coming back closes this screen with RESULT_OK as well, so the flow unwinds once it finishes.
 */
package com.ralvaza.ziraatmobil.activity.mycards.settings;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.GetBindAccountInfoResponsePOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BindAccountActivity extends BaseActivity {

	private LinearLayout accountListLinearLayout;
	/**
	 * Parsed reply of the latest fetch, which the row click handlers read; onPostExecute assigns
	 * it before building rows, so it is set whenever a row exists.
	 */
	private GetBindAccountInfoResponsePOJO getBindAccountResponse;
	private TextView chooseAccount;
	
	/**
	 * Account from the tapped row; it is the same object held in getBindAccountResponse's list, so
	 * marking it connected also changes the response serialized for the next screen.
	 */
	protected com.ralvaza.ziraatmobil.dto.responsedto.GetBindAccountInfoResponsePOJO.List selectedMainAccount;
	/**
	 * The card extras are read once in onCreate and passed unchanged to whichever screen follows.
	 */
	private String cardNumber;
	private String userName;
	private String cardJson;
	
	@Override
	protected void onResume() {

		// Runs on every resume, including a return from a child screen without RESULT_OK, so the
		// list is fetched again and getBindAccountResponse is replaced by freshly parsed objects.
		executeTask(new GetBindAccountInfoTask());
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_bind_account);
		setNewTitleView(getString(R.string.mm_bind_account), null, false);
		
		screenBlock(false);
		
		chooseAccount = (TextView) findViewById(R.id.tv_choose_account);
		Util.changeFontGothamLight(chooseAccount, getContext(),Typeface.NORMAL);
		
		// getExtras() has to be non-null here, so callers must supply cardNumber, userName and
		// cardJson.
		cardNumber = getIntent().getExtras().getString("cardNumber");
		userName = getIntent().getExtras().getString("userName");
		cardJson = getIntent().getExtras().getString("cardJson");
 		
		accountListLinearLayout = (LinearLayout) findViewById(R.id.ll_account_list);
		TextView addAndRemoveText = (TextView)findViewById(R.id.tv_choose_account);
		// Html.fromHtml renders the <b> part in bold; this view is the same one already held in
		// chooseAccount.
		addAndRemoveText.setText(Html.fromHtml("Kart\u0131n\u0131za ba\u011flanacak <b>ana hesab\u0131</b> se\u00e7iniz."));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A result other than RESULT_OK, including back, leaves this screen open for another
		// choice.
		if (resultCode == RESULT_OK){
			
			// Passes success on to this screen's own caller before closing.
			setResult(RESULT_OK);
			finish();
			super.onActivityResult(requestCode, resultCode, data);
		}
	};
	
	/**
	 * Fetches the account list off the main thread and hands the raw JSON string, or a JSON error
	 * string, to onPostExecute.
	 */
	private class GetBindAccountInfoTask extends AsyncTask<Void, Void, String>{

		@Override
		protected void onPreExecute() {
			
			BindAccountActivity.this.showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			
			String responseMessage = "";
			try {
				responseMessage = MyCardsModel.GetBindAccountInfo(getContext(), cardNumber);
			} catch (Exception e){
				// On any exception the error goes to ErrorModel.handleError, and a JSON error
				// string is returned in place of the reply, which onPostExecute then checks as
				// well.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				return Util.generateJSONError(e).toString();
			}
			return responseMessage;
		}

		@Override
		protected void onPostExecute(String response) {
			
			try {
				if (response != null) {
					// Rows are rebuilt only when ErrorModel.handleError returns true for the
					// reply; otherwise any rows from an earlier fetch stay on screen.
					if (ErrorModel.handleError(true, new JSONObject(response),
							getContext(), false)) {
						
						getBindAccountResponse = new Gson().fromJson(response, GetBindAccountInfoResponsePOJO.class);
						fillAccounList(getBindAccountResponse.getList());
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// Reached after the JSON checks whatever their outcome, including a JSONException
			// caught above.
			screenBlock(false);
			BindAccountActivity.this.hideLoading();
		}
		
	}
	
	/**
	 * Clears and rebuilds the rows; each row is tagged with its account, and onClick reads the
	 * account back from the tapped view's tag.
	 */
	private void fillAccounList(List<com.ralvaza.ziraatmobil.dto.responsedto.GetBindAccountInfoResponsePOJO.List> accounts){

		accountListLinearLayout.removeAllViews();
		for (final GetBindAccountInfoResponsePOJO.List account : accounts) {
			// investment accounts (type 14) cannot be chosen as the main account
			if (!account.getAccountTip().equals("14")){
				
				LayoutInflater inflater = getLayoutInflater();
				
				RelativeLayout listItem = new RelativeLayout(this);
				
				listItem = (RelativeLayout) inflater.inflate(R.layout.item_bind_account_list_child, null);
				
				// Fixed 70dp row height, converted to pixels for the screen density.
				int itemHeight = Util.dpToPx(70, this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
				listItem.setLayoutParams(params);
				
				TextView accountName = ((TextView) listItem.findViewById(R.id.tv_sender_account_name));
				
				// Every row shown here gets this same label, because type 14 accounts were skipped
				// above.
				String accountTypeName = "VADES\u0130Z TRY";
					accountName.setText(accountTypeName + " - " + account.getBranchName());
					Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);
				
					TextView accountNumber = ((TextView) listItem.findViewById(R.id.tv_sender_account_number));
					accountNumber.setText(getResources().getString(R.string.type_account_no) + ": "+account.getCif() + " - " + account.getAdditionalNo());
					Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);
					
				    listItem.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								
								selectedMainAccount = (GetBindAccountInfoResponsePOJO.List) v.getTag();
								selectedMainAccount.setConnected("True");
								
								// The summary is opened directly only when the response holds
								// exactly one account and the tapped account's additional number
								// matches the first entry's; every other case goes to
								// BindAccountAddActivity to choose further accounts.
								if (getBindAccountResponse.getList().get(0).getAdditionalNo() == selectedMainAccount.getAdditionalNo()
										&& getBindAccountResponse.getList().size() == 1){
									
									Intent nextIntent = new Intent(BindAccountActivity.this, BindAccountSummaryActivity.class);
									nextIntent.putExtra("cardNumber", cardNumber);
									nextIntent.putExtra("userName", userName);
									nextIntent.putExtra("selectedMainAccount", new Gson().toJson(selectedMainAccount));
									// The full response is sent under the key addVirmanAccount,
									// the same key BindAccountAddActivity uses when it opens the
									// summary.
									nextIntent.putExtra("addVirmanAccount", new Gson().toJson(getBindAccountResponse));
									nextIntent.putExtra("cardJson", cardJson);
									// Request code 1 is never inspected in onActivityResult; only
									// the result code decides what happens.
									startActivityForResult(nextIntent, 1);
									overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
								}
								else{
									
									Intent nextIntent = new Intent(BindAccountActivity.this, BindAccountAddActivity.class);
									nextIntent.putExtra("cardNumber", cardNumber);
									nextIntent.putExtra("userName", userName);
									nextIntent.putExtra("selectedMainAccount", new Gson().toJson(selectedMainAccount));
									nextIntent.putExtra("getBindAccountResponse", new Gson().toJson(getBindAccountResponse));
									nextIntent.putExtra("cardJson", cardJson);
									startActivityForResult(nextIntent, 1);
									overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
								}
							}
					});
						// This tag is what onClick casts back to an account.
						listItem.setTag(account);
						accountListLinearLayout.addView(listItem);
			}
		}
	}

}
