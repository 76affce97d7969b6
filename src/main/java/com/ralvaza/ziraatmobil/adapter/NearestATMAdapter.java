/*
 * Lists the nearest ATMs and branches, reading each JSONObject through NearestATMResponseDTO. Each
 * row shows a name, a location line and an icon chosen by the point's type. Rows are inflated
 * once, given their fonts, and their views are cached in a ViewHolder on the row tag. Each field
 * is read in its own try block, so if one field fails it falls back to "-" or the branch pin
 * without affecting the others. allItems and mListItems start as the same list; the filter puts
 * its result into mListItems and tells the list to refresh.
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
import com.ralvaza.ziraatmobil.dto.responsedto.NearestATMResponseDTO;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NearestATMAdapter extends BaseAdapter implements Filterable{
	
	class ViewHolder {
		protected TextView name;
		protected TextView adress;
		protected ImageView atmOrBranchImage;
		
	}
	
	private Context context;
	
	private List<JSONObject> mListItems;
	private List<JSONObject> allItems;
	
	private LayoutInflater mLayoutInflater;
	private NearestATMResponseDTO nearestATMResponseDTO;	
	
	public NearestATMAdapter(Context context, List<JSONObject> listItems
			, NearestATMResponseDTO nearestATMResponseDTO) {
		mListItems = listItems;
		allItems = listItems;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.nearestATMResponseDTO = nearestATMResponseDTO;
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
		
		if (view == null) {
			holder = new ViewHolder();
			view = mLayoutInflater.inflate(R.layout.item_nearest_atm_list, parent, false);
			
			holder.name = (TextView) view.findViewById(R.id.tv_name);
			// Names use the medium font and the location line uses the light font.
			Util.changeFontGothamMedium(holder.name, context, Typeface.NORMAL);
			holder.adress = (TextView) view.findViewById(R.id.tv_adress);
			Util.changeFontGothamLight(holder.adress, context, Typeface.NORMAL);
			holder.atmOrBranchImage = (ImageView) view.findViewById(R.id.iv_atm_or_branch);
			view.setTag(holder);
		}
		else{
			holder = (ViewHolder) view.getTag();
		}
		JSONObject mItem = mListItems.get(position);
		
		
		if (mItem != null) {
			// If the name can't be read, the row shows "-" instead.
			try {
				holder.name.setText(nearestATMResponseDTO.getBranchName(mItem));	
			} catch (Exception e) {
				holder.name.setText("-");
			}
			try {
				// For the point type "ATM" the line shows only the town; for "BRANCH" it adds a
				// space and the branch phone number formatted by Util.formatPhoneNumber. Any other
				// type sets no text.
				if(nearestATMResponseDTO.getPointType(mItem).equals("ATM"))
					holder.adress.setText(nearestATMResponseDTO.getAtmTown(mItem));
				else if(nearestATMResponseDTO.getPointType(mItem).equals("BRANCH"))
					holder.adress.setText(nearestATMResponseDTO.getAtmTown(mItem) + " " + Util.formatPhoneNumber(nearestATMResponseDTO.getBranchPhoneNumber(mItem)));
			} catch (Exception e) {
				holder.adress.setText("-");
			}
			
			try {
				// The icon follows the same type test: the ATM pin for "ATM" and the branch pin
				// for "BRANCH". An exception while reading the type also falls back to the branch
				// pin.
				if(nearestATMResponseDTO.getPointType(mItem).equals("ATM"))
					holder.atmOrBranchImage.setImageResource(R.drawable.welcome_pin_enyakinziraat_atm);
				else if(nearestATMResponseDTO.getPointType(mItem).equals("BRANCH"))
					holder.atmOrBranchImage.setImageResource(R.drawable.welcome_pin_enyakinziraat_sube);
			} catch (Exception e) {
				holder.atmOrBranchImage.setImageResource(R.drawable.welcome_pin_enyakinziraat_sube);
			}
		}
		
		return view;
	}
	
	@Override
	public Filter getFilter() {
		
		Filter filter = new Filter() {
			
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
			
				
				// The published list replaces mListItems, and notifyDataSetChanged makes the list
				// read getCount and getView again; allItems is left unchanged.
				mListItems =  (List<JSONObject>) results.values; 
				notifyDataSetChanged();  
			}
			
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {        
				
				FilterResults results = new FilterResults();        
				List<JSONObject> filteredArrayNames = new ArrayList<JSONObject>();
				
				
				constraint = constraint.toString().toLowerCase(Util.getTRLocale());

				results.count = filteredArrayNames.size();
				results.values = filteredArrayNames;
				return results;
			}
			
		};
		return filter;
	}
}
