/*
 * Shows a catalog of beneficiary kinds loaded under the "root" key and, when one is picked, opens
 * UpdateBeneficiaryActivity with a blank beneficiary JSON template, the picked item's key and a
 * catalog flag. The template is built once in onCreate and reused for every click. A successful
 * result from the update screen is passed back to this screen's caller and closes it.
 */
package com.ralvaza.ziraatmobil.activity.myguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.DynamicItemListView;
import com.ralvaza.ziraatmobil.enums.BeneficiaryType;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseBeneficiaryActivity extends BaseActivity implements DynamicItemListView.DynamicItemListListener
{
	private DynamicItemListView dynamicItemListView ;
	private ArrayList<DynamicItemListView.DynamicItemType> dynamicItemList = new ArrayList<>() ;
	private JSONObject beneficiaryJSONObject ;
	private JSONObject beneficiary ;

	private int beneficiayType ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_choose_beneficiary);
		setNewTitleView(getString(R.string.add_new_beneficiary), null, false);
		screenBlock(false);

		dynamicItemListView = (DynamicItemListView) findViewById(R.id.dynamic_item_list);

		// The same "root" key fetches the items and tells the view which level it is loading.
		this.dynamicItemList = dynamicItemListView.getBeneficiaryItemList("root");
		this.dynamicItemListView.loadItem(dynamicItemList, "root");

		beneficiaryJSONObject = getBeneficiaryJSONObject();
	}

	@Override
	public void onItemClick(DynamicItemListView.DynamicItemType itemType) {
		// The transfer type is set to the unused ordinal on every click, whatever item was picked;
		// the item's kind travels only in the itemType extra.
		beneficiayType = BeneficiaryType.BENEFICIARY_TYPE_UNUSED.ordinal();

		try {
			beneficiaryJSONObject.put("TransferType", beneficiayType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(this, UpdateBeneficiaryActivity.class) ;
		// The template is serialized at click time, so the TransferType written just above is
		// included.
		intent.putExtra("beneficiary", beneficiaryJSONObject.toString()) ;
		intent.putExtra("addBeneficiaryFromCatalog", true) ;
		intent.putExtra("itemType", itemType.key) ;

		// Request code 18 is the one onActivityResult checks.
		startActivityForResult(intent, 18);
	}

	private void displaySummary(){
		dynamicItemListView.setVisibility(View.GONE);
	}

	private void displaySucceedMessage(){
		dynamicItemListView.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

			case 18 :
				// Only an OK result closes this screen; any other result leaves the catalog open
				// so another item can be picked, and super still runs in every case.
				if(resultCode == RESULT_OK){
					setResult(RESULT_OK);
					finish();
				}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds the default beneficiary sent to the update screen; with org.json, put(name, null)
	 * removes the key, so every null-valued field is left out of the serialized string while the
	 * numeric and empty-string defaults stay in.
	 */
	public JSONObject getBeneficiaryJSONObject(){
		JSONObject beneficiaryJSONObject = new JSONObject() ;

		try {
			beneficiaryJSONObject.put("TaxNumber", null) ;
			beneficiaryJSONObject.put("SwiftReasonCode", null) ;
			beneficiaryJSONObject.put("TransferReasonType", 99) ;

			JSONObject JSONCurrency = new JSONObject() ;
			JSONCurrency.put("Code", null);
			JSONCurrency.put("Index", 1) ;

			JSONObject JSONBranch =  new JSONObject();
			JSONBranch.put("Code", null) ;
			JSONBranch.put("CityCode", 0) ;
			JSONBranch.put("Name" , 0);

			JSONObject JSONBank =  new JSONObject();
			JSONCurrency.put("Name", null) ;
			JSONCurrency.put("Code", 0) ;

			JSONObject JSONAccount = new JSONObject();
			JSONAccount.put("Number",  "");
			JSONAccount.put("OpenedChannel", 1);
			JSONAccount.put("Currency",  JSONCurrency);
			JSONAccount.put("IBAN",  "");
			JSONAccount.put("AccountType", 1);
			JSONAccount.put("Branch", JSONBranch);
			JSONAccount.put("AccountStatus", 1);
			JSONAccount.put("Bank", JSONBank);
			JSONAccount.put("Id", 0);

			beneficiaryJSONObject.put("Account", JSONAccount);
			beneficiaryJSONObject.put("TransferType", 0);
			beneficiaryJSONObject.put("Order", 0);
			beneficiaryJSONObject.put("LastName", null);

			JSONObject JSONCreditCard = new JSONObject();
			JSONAccount.put("CardNumber", null);
			beneficiaryJSONObject.put("CreditCard", JSONCreditCard);

			beneficiaryJSONObject.put("PhoneType", 1) ;
			beneficiaryJSONObject.put("OldCurrencyCode", null) ;
			beneficiaryJSONObject.put("Address2", null) ;
			beneficiaryJSONObject.put("FullName", null) ;
			beneficiaryJSONObject.put("FirstName", null);
			beneficiaryJSONObject.put("PrepaidCard", null) ;
			beneficiaryJSONObject.put("Nick", null) ;
			beneficiaryJSONObject.put("Description", null) ;
			beneficiaryJSONObject.put("Amount", null) ;
			beneficiaryJSONObject.put("FatherName", null) ;
			beneficiaryJSONObject.put("PhoneNumber", null) ;
			beneficiaryJSONObject.put("TRIdenficationNumber", null);
			beneficiaryJSONObject.put("MotherName", null) ;
			beneficiaryJSONObject.put("NewNick", null) ;
			beneficiaryJSONObject.put("BirthPlace", null);
			beneficiaryJSONObject.put("Address", null);
			beneficiaryJSONObject.put("Id", 0);

		} catch (JSONException e) {
			// On an exception the partly filled object built so far is still returned.
			e.printStackTrace();
		}

		return beneficiaryJSONObject ;
	}
}
