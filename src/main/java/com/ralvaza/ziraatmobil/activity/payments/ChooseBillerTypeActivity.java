/*
 * Offers the biller types for one payment type and returns the chosen type's code and name.
 * onCreate reads the "paymentType" extra and fills billerTypeList with a fixed set of name and
 * code pairs for that type. It also sets the title. When the list holds exactly one entry, the
 * activity returns that entry at once and no list is shown. Otherwise BillerTypeListAdapter shows
 * the list, and a row tap returns that row's entry. Back press finishes and then opens
 * ChooseSubscriberActivity.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.myguide.ChooseSubscriberActivity;
import com.ralvaza.ziraatmobil.enums.PaymentType;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChooseBillerTypeActivity extends BaseActivity {
	
	private ListView billerTypeListView;
	private List<BillerType> billerTypeList;
	/**
	 * Read from the "addSubscriberFromCatalog" extra, false if absent; when true it overrides
	 * whatever title the payment type set.
	 */
	private boolean addSubscriberFromCatalog;
	private PaymentType paymentType;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenBlock(false);
		setContentView(R.layout.act_choose_biller_type);
		billerTypeListView = (ListView)findViewById(R.id.lv_biller_types);
		// getExtras() must not be null, so callers must pass "paymentType" as a Serializable
		// PaymentType.
		paymentType = (PaymentType)getIntent().getExtras().getSerializable("paymentType");
		addSubscriberFromCatalog = getIntent().getExtras().getBoolean("addSubscriberFromCatalog", false);
		billerTypeList = new ArrayList<BillerType>();
		// Only BILL and SGK yield more than one entry (five and two); every other listed type
		// yields one entry, and an unmatched type leaves the list empty.
		if(paymentType == PaymentType.BILL) {
			billerTypeList.add(new BillerType("Doğalgaz", "DGZ"));
			billerTypeList.add(new BillerType("Elektrik", "ELK"));
			billerTypeList.add(new BillerType("Su", "SU"));
			billerTypeList.add(new BillerType("Telefon", "TEL"));
			billerTypeList.add(new BillerType("Televizyon", "TV"));
			setNewTitleView(getString(R.string.biller_type), null, false);
		}else if(paymentType == PaymentType.SGK) {
			billerTypeList.add(new BillerType("Emekli Sandığı 6111 Yapılandırma", "EMEKLI"));
			billerTypeList.add(new BillerType("SGK MOSİP", "SGK"));
			setNewTitleView(getString(R.string.sgk_payment_type), getString(R.string.continue_txt), false);
		}else if(paymentType == PaymentType.YURTKUR) {
			billerTypeList.add(new BillerType("YURTKUR", "YURTKUR"));
			setNewTitleView(getString(R.string.student_infos), getString(R.string.continue_txt), false);
		}else if(paymentType == PaymentType.CHANCE) {
			billerTypeList.add(new BillerType("Şans Oyunları", "SANS"));
			setNewTitleView(getString(R.string.chance_game_payment), getString(R.string.continue_txt), false);
		}else if(paymentType == PaymentType.HGS) {
			billerTypeList.add(new BillerType("HGS", "HGS"));
			setNewTitleView(getString(R.string.undefined_subscriber), getString(R.string.continue_txt), false);
		}else if(paymentType == PaymentType.UNIVERSITE) {
			billerTypeList.add(new BillerType("Üniversite / Harç", "UNIVERSITE"));
			setNewTitleView(getString(R.string.undefined_subscriber), getString(R.string.continue_txt), false);
		}else if(paymentType == PaymentType.TAPU) {
			billerTypeList.add(new BillerType("Tapu Harcı", "TAPU"));
			setNewTitleView(getString(R.string.undefined_tapu_subscriber), getString(R.string.continue_txt), false);
		}else if(paymentType == PaymentType.ZIRAATSIGORTA) {
			billerTypeList.add(new BillerType("Ralvaza Sigorta", "ZIRAATSIGORTA"));
			setNewTitleView(getString(R.string.undefined_subscriber), getString(R.string.continue_txt), false);
		}else if(paymentType == PaymentType.ZIRAATEMEKLILIK) {
			billerTypeList.add(new BillerType("Ralvaza Emeklilik", "ZIRAATEMEKLILIK"));
			setNewTitleView(getString(R.string.undefined_subscriber), getString(R.string.continue_txt), false);
		}
		if(addSubscriberFromCatalog){
			// Sets a title with no next-button text, replacing the one chosen above.
			setNewTitleView(getString(R.string.add_new_subscriber), null, false);
		}
		// One entry means no choice is needed, so the result is set and the activity finishes in
		// onCreate. An empty list falls to the else branch and shows an adapter with no rows.
		if(billerTypeList.size() == 1) {
			Intent intent = new Intent();
			intent.putExtra("billerTypeCode", billerTypeList.get(0).billerTypeCode);
			intent.putExtra("billerTypeName", billerTypeList.get(0).billerTypeName);
			setResult(RESULT_OK, intent);
			finish();	
		}else{
			billerTypeListView.setAdapter(new BillerTypeListAdapter(this, billerTypeList));			
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed() finishes this activity, then ChooseSubscriberActivity is started
		// as a new screen.
		Intent intent = new Intent(getContext(), ChooseSubscriberActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Shows each BillerType as one text row; a row tap returns the same two extras as the
	 * single-entry path in onCreate.
	 */
	public class BillerTypeListAdapter extends BaseAdapter{
		
		private List<BillerType> mListItems;
		private LayoutInflater mLayoutInflater;
		private Context context;
		
		public BillerTypeListAdapter(Context context, List<BillerType> listItems) {
			mListItems = listItems;
			mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.context = context;
		}
		
		@Override
		public int getCount() {
			return mListItems.size();
		}

		@Override
		public JSONObject getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Inflates a fresh row on each call without reusing the recycled view, so each row has
			// its own click listener.
			View itemView = mLayoutInflater.inflate(R.layout.item_simple, parent, false);
			TextView text = (TextView)itemView.findViewById(R.id.tv_text);
			Util.changeFontGothamLight(text, context, Typeface.NORMAL);
			final BillerType billerType = mListItems.get(position);
			// Only the display text gets its first letters uppercased; the extra at billerTypeName
			// carries the name as stored.
			text.setText(Util.uppercaseFirstChars(billerType.billerTypeName));
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("billerTypeCode", billerType.billerTypeCode);
					intent.putExtra("billerTypeName", billerType.billerTypeName);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			return itemView;
		}
	}
	
	/**
	 * Name and code pair for one selectable biller type; the code is the value callers receive as
	 * "billerTypeCode".
	 */
	public class BillerType {
		String billerTypeName;
		String billerTypeCode;
		
		public BillerType(String billerTypeName, String billerTypeCode) {
			this.billerTypeName = billerTypeName;
			this.billerTypeCode = billerTypeCode;
		}
	}
}
