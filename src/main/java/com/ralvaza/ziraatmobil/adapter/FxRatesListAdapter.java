/*
 * Builds one currency row per FxRateItem for a list view, showing a flag image, the currency code
 * and the rate in Turkish lira. getView inflates item_fx_rate only when no recycled row is
 * offered, caches its three child views in a ViewHolder stored as the row's tag, and rebinds them
 * from the item at the requested position. The item list passed to the constructor is kept by
 * reference, so getCount follows that list's current size.
 */
package com.ralvaza.ziraatmobil.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.component.MultiSizeTextView;
import com.ralvaza.ziraatmobil.dto.responsedto.FxRateItem;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FxRatesListAdapter extends BaseAdapter implements Filterable{
	
	/**
	 * Caches a row's child views so recycled rows skip findViewById; it travels with the row
	 * through setTag and getTag.
	 */
	class ViewHolder {
		protected ImageView fxMap;
		protected TextView fxCode;
		protected MultiSizeTextView fxRate;
	}
	private Context context;
	private List<FxRateItem> mListItems;
	
	private LayoutInflater mLayoutInflater;
	
	public FxRatesListAdapter(Context context, ArrayList<FxRateItem> listItems) {
		mListItems = listItems;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		
		ViewHolder holder;
		
		// A null view means the list has no row to recycle, so a new one is inflated and its fonts
		// are set once; reused rows already carry their holder and fonts.
		if (view == null) {
			holder = new ViewHolder();
			view = mLayoutInflater.inflate(R.layout.item_fx_rate, parent, false);
			
			
			holder.fxMap = (ImageView) view.findViewById(R.id.iv_fx_map);
			holder.fxCode = (TextView) view.findViewById(R.id.tv_fx_code);
			Util.changeFontGothamLight(holder.fxCode, context, Typeface.NORMAL);
			holder.fxRate = (MultiSizeTextView) view.findViewById(R.id.tv_fx_rate);
			Util.changeFontGothamLight(holder.fxRate, context, Typeface.NORMAL);
			view.setTag(holder);
		}
		else{
			holder = (ViewHolder) view.getTag();
		}
				
		FxRateItem mItem = mListItems.get(position);
		
		
		if (mItem != null) {
			// flag drawables are named "bayrak_" + lower-case currency code
			String imageFullName = "bayrak_"+mItem.GetCode().trim().toLowerCase();
			// Looks the drawable up by name at runtime; a code of " USD " is trimmed and
			// lower-cased to give bayrak_usd.
			int resId = context.getResources().getIdentifier(imageFullName , "drawable", context.getPackageName());
			holder.fxMap.setImageResource(resId);
			holder.fxCode.setText(mItem.GetCode());			
			// The rate is turned into a double, formatted by Util.formatBigMoney, and followed by
			// " TRY".
			holder.fxRate.setText(Util.formatBigMoney(mItem.GetRate().doubleValue())+" TRY");
		}
		
		return view;
	}

	@Override
	public Filter getFilter() {
		return null;
	}
	
}
