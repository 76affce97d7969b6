/*
 * Walks the user through adding a new subscriber: it shows a two-entry category list, opens the
 * matching add screen for the chosen item, and turns that screen's result into a subscriber
 * record. onActivityResult fills the shared text fields and selectedSubscriber, and displaySummary
 * shows them for confirmation. The accept button then runs AddSubscriberTask, which sends the
 * record in the background. On success the panel switches to a message and the same button closes
 * the activity with RESULT_OK.
 */
package com.ralvaza.ziraatmobil.activity.myguide;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.payments.AddNewPrepaidBeneficiaryActivity;
import com.ralvaza.ziraatmobil.activity.payments.AddNewSubscriberActivity;
import com.ralvaza.ziraatmobil.component.DynamicItemListView;
import com.ralvaza.ziraatmobil.dto.responsedto.BillerListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.SubscriberListResponseDTO;
import com.ralvaza.ziraatmobil.enums.BeneficiaryRequestType;
import com.ralvaza.ziraatmobil.enums.PaymentType;
import com.ralvaza.ziraatmobil.model.BeneficiaryModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseSubscriberActivity extends BaseActivity implements DynamicItemListView.DynamicItemListListener {

	private DynamicItemListView dynamicItemListView;
    /**
     * Holds the entries currently loaded in the list view, replaced each time a sub-category is
     * opened.
     */
    private ArrayList<DynamicItemListView.DynamicItemType> dynamicItemList = new ArrayList<DynamicItemListView.DynamicItemType>();
    
    private RelativeLayout subscriberAddSummary;
    private TextView subscriberType, subscriberDefinition, subscriberNo;
    
    private LinearLayout subscriberSummary;
    private LinearLayout subscriberMessage;
    private Button acceptSend;
    
    /**
     * Reused across results, so each onActivityResult overwrites the same keys rather than
     * starting from an empty object.
     */
    private JSONObject newSubscriber = new JSONObject();
    
	/**
	 * Built in onActivityResult and read by AddSubscriberTask, so a result must arrive before the
	 * accept button is used.
	 */
	private SubscriberListResponseDTO.SubscriberList selectedSubscriber;
	
	private String billerNameText;
	/**
	 * Starts empty so the check at the end of onActivityResult finishes the activity unless an add
	 * screen returned a subscriber number.
	 */
	private String subscriberNoText = "";
	private String subscriberDefinitionText;
	private String beneficiaryJsonString;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(R.layout.act_choose_subscriber);
		
		setNewTitleView(getString(R.string.add_new_subscriber), null, false);
		
		screenBlock(false);
		
		subscriberAddSummary	= (RelativeLayout) findViewById(R.id.rl_subscriber_add_summary);
		
		subscriberMessage		= (LinearLayout) findViewById(R.id.ll_subscriber_succeed);
		subscriberSummary   = (LinearLayout) findViewById(R.id.ll_subscriber_summary);
		
		subscriberType   		= (TextView) subscriberAddSummary.findViewById(R.id.tv_subscriber_type);
		Util.changeFontGothamLight(subscriberType, this, Typeface.NORMAL);
		subscriberDefinition 	= (TextView) subscriberAddSummary.findViewById(R.id.tv_subscriber_definition);
		Util.changeFontGothamLight(subscriberDefinition, this, Typeface.NORMAL);
		subscriberNo   			= (TextView) subscriberAddSummary.findViewById(R.id.tv_subscriber_no);
		Util.changeFontGothamLight(subscriberNo, this, Typeface.NORMAL);
		
        dynamicItemListView = (DynamicItemListView) findViewById(R.id.dynamic_item_list);
        dynamicItemList = dynamicItemListView.getSubscriberItemList("root");
        
        ArrayList<DynamicItemListView.DynamicItemType> subList = new ArrayList<DynamicItemListView.DynamicItemType>();
        // Only the first two root entries are shown at the top level; the root list must hold at
        // least two items or get() throws.
        subList.add(dynamicItemList.get(0));
        subList.add(dynamicItemList.get(1));
        
        dynamicItemListView.loadItem(subList, "root");
        
        acceptSend = (Button) subscriberAddSummary.findViewById(R.id.bt_accept_send);
        acceptSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The button text doubles as state: after displaySucceedMessage sets it to the
				// return label, a click closes the screen instead of submitting again.
				if(acceptSend.getText().equals(getString(R.string.return_to_myguide))){
					setResult(RESULT_OK);
					finish();
				}else{
					executeTask(new AddSubscriberTask());
				}
			}
		});
	}

	@Override
	public void onItemClick(DynamicItemListView.DynamicItemType itemType) {
    	// Leaf keys map to a payment type; any key not listed is treated as a sub-category whose
    	// children are loaded into the same list view.
    	PaymentType paymentType = null;		
		String selectedItemType = "";
		if(itemType.key.equals("Fatura")){
			paymentType = PaymentType.BILL;
		}else if(itemType.key.equals("YURTKUR")){
			paymentType = PaymentType.YURTKUR;
		}else if(itemType.key.equals("HGS")){
			paymentType = PaymentType.HGS;
		}else if(itemType.key.equals("SGK")){
			paymentType = PaymentType.SGK;
		}else if(itemType.key.equals("SansOyunlari")){
			paymentType = PaymentType.CHANCE;
		}else if(itemType.key.equals("UniversiteHarc")){
			paymentType = PaymentType.UNIVERSITE;
		}
		else if(itemType.key.equals("TapuHarci")){
			paymentType = PaymentType.TAPU;
		}
		else if(itemType.key.equals("RalvazaSigorta")){
			paymentType = PaymentType.ZIRAATSIGORTA;
		}else if(itemType.key.equals("RalvazaEmeklilik")){
			paymentType = PaymentType.ZIRAATEMEKLILIK;
		}else if(itemType.key.equals("CebeTLYukleme")){
			// Prepaid top-up has no PaymentType, so selectedItemType marks it for the branch
			// below.
			paymentType = null;
			selectedItemType = "CebeTLYukleme";	
		}else{
			dynamicItemList = dynamicItemListView.getSubscriberItemList(itemType.key);                            
        	dynamicItemListView.loadItem(dynamicItemList, itemType.key);
        	return;
		}
		if(paymentType != null){
			Intent addSubscriberIntent = new Intent(ChooseSubscriberActivity.this, AddNewSubscriberActivity.class);
			addSubscriberIntent.putExtra("paymentType", paymentType);
			addSubscriberIntent.putExtra("preDefinedSubscriber", false);
			addSubscriberIntent.putExtra("addSubscriberFromCatalog", true);
			// Request code 9 is matched in onActivityResult, which then reads the selectedBiller
			// and subscriberDefinition extras.
			startActivityForResult(addSubscriberIntent, 9);
		}else if(selectedItemType.equals("CebeTLYukleme")){
			Intent addPrepaidActivity = new Intent(ChooseSubscriberActivity.this, AddNewPrepaidBeneficiaryActivity.class);
			addPrepaidActivity.putExtra("addSubscriberFromCatalog", true);
			// Request code 1 is matched in onActivityResult, which then reads the Subscriber JSON
			// and BillerName extras.
			startActivityForResult(addPrepaidActivity, 1);
		}
	}
	
	/**
	 * Hides the category list and shows the summary panel, filled from the values that
	 * onActivityResult stored in the fields.
	 */
	private void displaySummary(){
		
		setNewTitleView(getString(R.string.add_new_subscriber), getString(R.string.cancel), false);
		
		dynamicItemListView.setVisibility(View.GONE);
		subscriberAddSummary.setVisibility(View.VISIBLE);
		
		subscriberMessage.setVisibility(View.GONE);
		subscriberSummary.setVisibility(View.VISIBLE);
		
		subscriberType.setText(this.billerNameText);
		subscriberDefinition.setText(this.subscriberDefinitionText);
		subscriberNo.setText(this.subscriberNoText);
	}
	/**
	 * Exit confirmation: continue dismisses and finishes without setting a result, while cancel
	 * only dismisses the dialog.
	 */
	public void showAreYouSureDialog(){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);
		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, this, Typeface.NORMAL);
		TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(titleTextView, this, Typeface.NORMAL);
		RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
		TextView leftText = (TextView) dialog.findViewById(R.id.tv_left_text);
		TextView rightText = (TextView) dialog.findViewById(R.id.tv_right_text);
		leftText.setText(getString(R.string.abort));
		rightText.setText(getString(R.string.exit_process));
	
		Util.changeFontGothamBookViewGroup(cancelButton, this, Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton, this, Typeface.NORMAL);
		titleTextView.setText(R.string.exitprocess_warning);
		txt.setText(R.string.msg_exit_op_warning);
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					dialog.dismiss();
					finish();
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
	
	@Override
	protected void onNextPressed() {
		super.onNextPressed();
		showAreYouSureDialog();
	}
	
	/**
	 * Keeps the summary panel visible but swaps its details for the success message, and relabels
	 * the button so the click listener closes the screen.
	 */
	private void displaySucceedMessage(){
		
		setNewTitleView(getString(R.string.add_new_subscriber), null, false);
		
		dynamicItemListView.setVisibility(View.GONE);
		subscriberAddSummary.setVisibility(View.VISIBLE);
		
		subscriberMessage.setVisibility(View.VISIBLE);
		subscriberSummary.setVisibility(View.GONE);
		
		acceptSend.setText(R.string.return_to_myguide);
	}
	
	/**
	 * Sends selectedSubscriber as an add request off the UI thread, with the loading indicator
	 * shown from start to finish.
	 */
	private class AddSubscriberTask extends AsyncTask<Void, Void, String>{
        
        @Override
        protected void onPreExecute() {
        	showLoading();
        	super.onPreExecute();
        }
        
        @Override
		protected String doInBackground(Void... arg0) {
        	
            String response = "";
            
            try {
            	// The number is read back from the displayed text with spaces and underscores
            	// stripped, so "123 456_" becomes "123456".
            	selectedSubscriber.setSubscriberNo(subscriberNo.getText().toString().replace(" ", "").replace("_", ""));
            	selectedSubscriber.setSubscriptionDefinition(subscriberDefinitionText);
            	
            	// The DTO goes through Gson and then into a JSONObject, and the ADD constant's
            	// ordinal is passed as the request type.
            	response = BeneficiaryModel.addOrUpdateSubscriber(ChooseSubscriberActivity.this, new JSONObject(new Gson().toJson(selectedSubscriber)), BeneficiaryRequestType.ADD.ordinal());
            	
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                // Any failure is turned into an error JSON string, so onPostExecute handles it
                // through the same path as a server reply.
                response = Util.generateJSONError(e).toString();
            }

            return response;
        }

		@Override
		protected void onPostExecute(String response) {
			hideLoading();
			if (response != null) {
				try {
					// handleError returns true only for a successful response, and only then does
					// the success view appear.
					boolean success = ErrorModel.handleError(false, new JSONObject(response), getContext(), false);
					if (success) {
						displaySucceedMessage();
					}
				} catch (Exception e) {
					ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				}
			}
			super.onPostExecute(response);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code skips the parsing and goes straight to the subscriber-number check
		// below.
		if(resultCode == RESULT_OK) {
			try {
				// These four keys are always set to zero and sent with every new subscriber.
				newSubscriber.put("Id", 0);
				newSubscriber.put("CustomerNo", 0);
				newSubscriber.put("ChannelCode", 0);
				newSubscriber.put("SubscriberAdditionalNo", 0);
				
				if(requestCode == 1) {
					// The prepaid screen returns the whole subscriber as a JSON string, and only
					// its Biller object, number and definition are copied.
					this.beneficiaryJsonString = data.getStringExtra("Subscriber");
					JSONObject subscriber = new JSONObject(beneficiaryJsonString);
					
					this.billerNameText = data.getStringExtra("BillerName");
					this.subscriberNoText = subscriber.getString("SubscriberNo");
					this.subscriberDefinitionText = subscriber.getString("SubscriptionDefinition");
	            	
	    			newSubscriber.put("Biller", subscriber.getJSONObject("Biller"));
	    			newSubscriber.put("SubscriberNo", this.subscriberNoText);
	    			newSubscriber.put("SubscriptionDefinition", this.subscriberDefinitionText);
	    			
	    			// Gson maps the assembled JSON keys onto the subscriber DTO used by
	    			// AddSubscriberTask.
	    			selectedSubscriber = new Gson().fromJson(newSubscriber.toString(), SubscriberListResponseDTO.SubscriberList.class);
				} else if(requestCode == 9) {
					String selectedBillerJSONStr = data.getStringExtra("selectedBiller");
					// The biller JSON carries both the biller name and the subscriber number, and
					// the same string is stored whole as the Biller object.
					BillerListResponseDTO.BillerList selectedBiller = new Gson().fromJson(selectedBillerJSONStr, BillerListResponseDTO.BillerList.class);
					this.billerNameText = selectedBiller.getBillerName();
					this.subscriberNoText = selectedBiller.getSubscriberNo();
					// The definition comes as a separate extra rather than from the biller JSON.
					this.subscriberDefinitionText = data.getExtras().getString("subscriberDefinition");
					
					newSubscriber.put("Biller", new JSONObject(selectedBillerJSONStr));
	    			newSubscriber.put("SubscriberNo", this.subscriberNoText);
	    			newSubscriber.put("SubscriptionDefinition", this.subscriberDefinitionText);
	    			
	    			selectedSubscriber = new Gson().fromJson(newSubscriber.toString(), SubscriberListResponseDTO.SubscriberList.class);
				}
			} catch (JSONException e) {
				// A JSON error is only printed, so the fields may be left partly updated and the
				// check below still runs.
				e.printStackTrace();
			}
		}
		// A non-blank number shows the summary; otherwise the activity finishes with RESULT_OK.
		// This also covers a cancelled first add screen, where the number is still empty. After an
		// earlier success, a later cancel still shows the old values.
		if(subscriberNoText != null && subscriberNoText.trim().length()>0){
			displaySummary();
		}else{
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
