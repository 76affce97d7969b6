/*
 * Shows a summary of binding accounts to a card and sends that binding to the service once the
 * user approves. onCreate reads the card number and two JSON account payloads from the intent. It
 * displays the chosen main account and each other connected account, and builds the shared
 * bindRequest list in the same pass. The approve button starts BindAccountTask in CONFIRM mode,
 * which on success chains an EXECUTE run and then opens the success screen. Cancelling goes
 * through a confirmation dialog, and any result coming back from the success screen closes this
 * activity with RESULT_OK.
 */
package com.ralvaza.ziraatmobil.activity.mycards.settings;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.requestdto.BindAccountRequestPOJO;
import com.ralvaza.ziraatmobil.dto.requestdto.BindAccountRequestPOJO.BindList;
import com.ralvaza.ziraatmobil.dto.responsedto.BindAccountResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetBindAccountInfoResponsePOJO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BindAccountSummaryActivity extends BaseActivity {
	
	
	private String cardNumber;
	private String userName;
	private String cardJson;
	private TextView cardNoTv;
	private TextView mainAccountBranchNameTv;
	private TextView mainAccountNumberTv;
	private LinearLayout virmanAccountLayout;
	/**
	 * Deserialized from the intent; its additional number decides which list entries count as the
	 * main account and which count as transfer accounts.
	 */
	private GetBindAccountInfoResponsePOJO.List selectedMainAccount;
	private GetBindAccountInfoResponsePOJO addVirmanAccount;
	/**
	 * Filled once in onCreate and read later by BindAccountTask on its background thread; only its
	 * bind list and card number are sent.
	 */
	private BindAccountRequestPOJO bindRequest = new BindAccountRequestPOJO();
	private ArrayList<BindList> bindList = new ArrayList<BindList>();
	private Button approveButton;
	private RelativeLayout virmanHeader;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_bind_account_summary);
		setNewTitleView(getString(R.string.mm_bind_account_summary), null, false);
		setNextButtonText("\u0130ptal");
		setNextButtonActive();
		screenBlock(false);
		
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();		
		cardNumber = getIntent().getExtras().getString("cardNumber"); 
		userName = getIntent().getExtras().getString("userName"); 
		cardJson = getIntent().getExtras().getString("cardJson"); 

		// Both accounts arrive as JSON strings and are rebuilt with Gson into the same response
		// types that produced them.
		selectedMainAccount = new Gson().fromJson(intent.getStringExtra("selectedMainAccount"),GetBindAccountInfoResponsePOJO.List.class);
		addVirmanAccount = new Gson().fromJson(intent.getStringExtra("addVirmanAccount"),GetBindAccountInfoResponsePOJO.class);
		
		cardNoTv = (TextView) findViewById(R.id.tv_card_no);
		Util.changeFontGothamBook(cardNoTv,this, Typeface.NORMAL);
		
		mainAccountBranchNameTv = (TextView) findViewById(R.id.tv_branch_name);
		Util.changeFontGothamBook(mainAccountBranchNameTv, this, Typeface.NORMAL);
		
		mainAccountNumberTv = (TextView) findViewById(R.id.tv_account_number);
		Util.changeFontGothamBook(mainAccountNumberTv, this, Typeface.NORMAL);

		virmanAccountLayout = (LinearLayout) findViewById(R.id.ll_virman_account);
	
		approveButton = (Button)findViewById(R.id.btn_new_account);
		virmanHeader = (RelativeLayout)findViewById(R.id.rl_virman_account_header);
		
		cardNoTv.setText(Util.returnCardNumber(cardNumber,"-"));
		
		mainAccountBranchNameTv.setText(selectedMainAccount.getBranchName());
		// Joins CIF and additional number, e.g. CIF 12345 and additional number 5001 display as
		// "12345 - 5001".
		mainAccountNumberTv.setText(selectedMainAccount.getCif() + " - " + selectedMainAccount.getAdditionalNo()); 

		
		
		// Each account falls into one of three cases. A different additional number with connected
		// exactly "True" becomes a visible row and a "V" entry. The same additional number as the
		// main account becomes an "A" entry with no row. Any other account is skipped.
		for(final GetBindAccountInfoResponsePOJO.List virmanAccount : addVirmanAccount.getList()){
			if(!virmanAccount.getAdditionalNo().equals(selectedMainAccount.getAdditionalNo()) && virmanAccount.getConnected().equals("True")){
				// The header stays in its layout-defined state unless at least one transfer row is
				// added.
				virmanHeader.setVisibility(View.VISIBLE);
				LayoutInflater vi = getLayoutInflater();
				RelativeLayout listItem = new RelativeLayout(this);
				listItem  = (RelativeLayout) vi.inflate(R.layout.item_bind_account_list_child, null);
				// A fixed row height of 50dp, converted to pixels for the current screen density.
				int h  = Util.dpToPx(50,this);

				LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				        ViewGroup.LayoutParams.MATCH_PARENT, h);
				listItem.setLayoutParams(layoutParams2);
				
				TextView brancNameText = (TextView) listItem.findViewById(R.id.tv_branch_name_text);
				brancNameText.setVisibility(View.VISIBLE);
				Util.changeFontGothamLight(brancNameText, this, Typeface.NORMAL);
				
				TextView brancName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
				brancName.setText(virmanAccount.getBranchName());
				Util.changeFontGothamBook(brancName, this, Typeface.NORMAL);
				
				TextView accountNumberText = (TextView) listItem.findViewById(R.id.tv_account_number_text);
				accountNumberText.setVisibility(View.VISIBLE);
				Util.changeFontGothamLight(accountNumberText, this, Typeface.NORMAL);

				
				TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
				accountNumber.setText(getResources().getString(R.string.type_account_no) + ": " + virmanAccount.getCif() + " - " + virmanAccount.getAdditionalNo() );
				Util.changeFontGothamBook(accountNumber, this, Typeface.NORMAL);

				// Entries are created through the request object and collected in bindList, which
				// is attached to the request after the loop.
				BindList bindListParam = bindRequest.BindList();
			    // Branch codes shorter than four characters get one leading zero
			    String branchNo = virmanAccount.getBranchCode();
			    // For example branch code "123" becomes "0123", giving account number
			    // "0123-12345-5001"; "12" would only become "012".
			    if(virmanAccount.getBranchCode().length()<4)
			    	branchNo = "0" +virmanAccount.getBranchCode();
			    bindListParam.setAccountNo(branchNo + "-"   + virmanAccount.getCif() + "-" + virmanAccount.getAdditionalNo());
			    bindListParam.setUsageType("V");
			    // Only the exact value "Hayır" maps to "N"; any other value maps to "Y". The joint
			    // flag below uses the same rule.
			    if(virmanAccount.getRetired().equals("Hayır"))
			    	bindListParam.setRetirement("N");
			    else
			    	bindListParam.setRetirement("Y");
			    if(virmanAccount.getJoint().equals("Hayır"))
			    	bindListParam.setJoint("N");
			    else
			    	bindListParam.setJoint("Y");
			    
			    // Only transfer entries carry the relation number. The facility code gets the raw
			    // branch code without the zero padding used in the account number.
			    bindListParam.setBindedAccount(virmanAccount.getRelationNo());			    
			    bindListParam.setFacilityCode(virmanAccount.getBranchCode());
			    bindListParam.setAccountNo2(virmanAccount.getAdditionalNo());
			    bindListParam.setWsControl(1);
			    
			    bindList.add(bindListParam);
			    
				// Keeps the source account object on the row view.
				listItem.setTag(virmanAccount);
				
				virmanAccountLayout.addView(listItem);
			}	
			else if(virmanAccount.getAdditionalNo().equals(selectedMainAccount.getAdditionalNo())){ 
				// Main-account entry: same field mapping as the transfer entries, but with usage
				// type "A" and no bound-account relation number.
				BindList bindListParam = bindRequest.BindList();
			    String branchNo = virmanAccount.getBranchCode();
			    if(virmanAccount.getBranchCode().length()<4)
			    	branchNo = "0" +virmanAccount.getBranchCode();
			    bindListParam.setAccountNo(branchNo + "-"  + virmanAccount.getCif() + "-" + virmanAccount.getAdditionalNo());
			    bindListParam.setUsageType("A");
			    if(virmanAccount.getRetired().equals("Hayır"))
			    	bindListParam.setRetirement("N");
			    else
			    	bindListParam.setRetirement("Y");
			    if(virmanAccount.getJoint().equals("Hayır"))
			    	bindListParam.setJoint("N");
			    else
			    	bindListParam.setJoint("Y");		    
			    
			    bindListParam.setFacilityCode(virmanAccount.getBranchCode());
			    bindListParam.setAccountNo2(virmanAccount.getAdditionalNo());
			    bindListParam.setWsControl(1);
			    
			    bindList.add(bindListParam);
			}			
		}
		
		bindRequest.setBindList(bindList);
		bindRequest.setCardNo(cardNumber);
		bindRequest.setTransactionDate("0001-01-01T00:00:00");
		
		approveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every tap starts a fresh CONFIRM run, whose success triggers the EXECUTE run in
				// onPostExecute.
				BindAccountTask s = new BindAccountTask(MethodType.CONFIRM);
				executeTask(s);
			}
		});
	}
	
	@Override
	protected void onNextPressed() {
		super.onNextPressed();
		
		// The next button acts as cancel here, so pressing it asks before leaving the flow.
		showAreYouSureDialog();
	}
	
	/**
	 * Reuses the logout dialog layout with exit-specific texts. Continue finishes the activity
	 * with RESULT_OK without dismissing the dialog first; cancel only dismisses the dialog and
	 * keeps the summary open.
	 */
	public void showAreYouSureDialog() {
		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);

		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, getContext(),Typeface.NORMAL);
		 
		TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(titleTextView,getContext(),Typeface.NORMAL);
		
		final RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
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
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			} 
		});
		
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Runs one step of the two-step bind; serviceMethod decides whether this run is the confirm
	 * step or the execute step.
	 */
	private class BindAccountTask	extends	AsyncTask<Void, Void, String> {
		private MethodType serviceMethod;
	 
	
		public BindAccountTask(MethodType m) {
			serviceMethod = m;
		}

		 
		@Override
	   	protected void onPreExecute() { 
			showLoading();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			String resultStr = "";
			try {
				// The bind list is turned into JSON with Gson, wrapped in a JSONArray and
				// stringified again. The card number is passed as its own argument.
				resultStr = MyCardsModel.BindAccount(getContext(), serviceMethod,
						new JSONArray(new Gson().toJson(bindRequest.getBindList())).toString(),bindRequest.getCardNo());
			}
			catch (Exception e) { 
				// Reports the error and returns a generated JSON error string instead of an empty
				// result, so onPostExecute still gets parseable JSON.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				resultStr = Util.generateJSONError(e).toString();
			}
			 
			return resultStr;
		}
			 
		@Override 
		protected void onPostExecute(String response) { 			
		
			try {
				// handleError's boolean result gates the success path; a false result skips
				// chaining and navigation but still unblocks the screen below.
				if (response != null && 
						ErrorModel.handleError(true, new JSONObject(response),getContext(), false)) {
					
					// A successful confirm step is followed by the execute step
					if (!serviceMethod.equals(MethodType.EXECUTE)) {
						BindAccountTask s = new BindAccountTask(MethodType.EXECUTE);
						executeTask(s);
					} else {
						// The response is parsed into the POJO and serialized again, so the
						// success screen receives only the fields that BindAccountResponsePOJO
						// maps.
						BindAccountResponsePOJO res = new Gson().fromJson(response,BindAccountResponsePOJO.class);
						
						Intent i = new Intent(BindAccountSummaryActivity.this, BindAccountOperationSucceedActivity.class);
						i.putExtra("BindAccountResponse", new Gson().toJson(res));
						// Request code 1 is not checked; onActivityResult reacts the same way to
						// any returning result.
						startActivityForResult(i, 1);
						overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
					}
				}
			} catch (JSONException e) { 
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			
			// Runs after every outcome, including a failed handleError check or a JSONException,
			// so loading never stays visible after a step ends.
			screenBlock(false);
			hideLoading();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// Whatever code comes back, even after a back press on the success screen, this screen
		// closes with RESULT_OK so the caller leaves the bind flow as well.
		setResult(RESULT_OK);
		finish();
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
