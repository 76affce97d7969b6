/*
 * Lists geocoder Address results as town rows, reusing the item_bank layout and its tv_bank_name
 * text view. Each row shows the address's first line and its country name, and getView also
 * records the address's latitude and longitude on the row's ViewHolder. The constructor stores the
 * same address list in both mListItems and allItems.
 */
package com.ralvaza.ziraatmobil.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Address;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

public class GeocoderTownListAdapter extends BaseAdapter {
	
	class ViewHolder {
		protected TextView town;
		protected Double latitude;
		protected Double longtitude;
	}
	
	private Context context;
	
	private List<Address> mListItems;
	private List<Address> allItems;
	
	private LayoutInflater mLayoutInflater;
	
	public GeocoderTownListAdapter(Context context, List<Address> addresses) {
		allItems = addresses;
		mListItems = addresses;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null address list makes size() throw, which is caught so the list shows no rows.
		try {
			return mListItems.size();
		} catch (Exception e) {
			return 0;
		}
	}
	
	@Override
	public String getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		ViewHolder holder;
		
		if (view == null) {
			holder = new ViewHolder();
			view = mLayoutInflater.inflate(R.layout.item_bank, parent, false);
			
			holder.town = (TextView) view.findViewById(R.id.tv_bank_name);
			Util.changeFontGothamLight(holder.town, context, Typeface.NORMAL);
			view.setTag(holder);
		}
		else{
			holder = (ViewHolder) view.getTag();
		}
		Address mItem = mListItems.get(position);

		if (mItem != null) {
			// getMaxAddressLineIndex is -1 when the address has no lines, so the first part is
			// empty; with no lines and country "Türkiye" the row reads ", Türkiye". A null country
			// name is written by %s as "null".
			String displayString = String.format("%s, %s", mItem.getMaxAddressLineIndex()>=0 ? mItem.getAddressLine(0) : "", mItem.getCountryName());
			holder.town.setText(displayString);
			// The coordinates are kept on the holder, which stays attached to the row view through
			// its tag.
			holder.latitude = mItem.getLatitude();
			holder.longtitude = mItem.getLongitude();

		}
		
		return view;
	}
	
}
