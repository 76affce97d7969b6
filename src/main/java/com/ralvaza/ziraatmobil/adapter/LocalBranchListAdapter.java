/*
 * Lists branches held as JSONObject entries, reading each code and name through
 * LocalBranchListResponseDTO, and lets the user search for a branch and pick one. allItems holds
 * the full list, while getCount and getView read mListItems; the filter builds a new list from
 * allItems and swaps it into mListItems. Tapping a row sends that row's displayed name and code
 * back to the calling activity in a RESULT_OK intent, then closes the hosting activity with a
 * slide animation. The context must be a BaseActivity, because the click handler casts it to one.
 */
package com.ralvaza.ziraatmobil.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.LocalBranchListResponseDTO;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalBranchListAdapter extends BaseAdapter implements Filterable{
	
	class ViewHolder {
		protected TextView branchCode;
		protected TextView branchName;
	}
	
	private Context context;
	
	private List<JSONObject> mListItems;
	private List<JSONObject> allItems;
	
	private LayoutInflater mLayoutInflater;
	private LocalBranchListResponseDTO localBranchListResponse;	
	
	public LocalBranchListAdapter(Context context, List<JSONObject> listItems
			, LocalBranchListResponseDTO localBranchListResponse) {
		mListItems = listItems;
		allItems = listItems;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.localBranchListResponse = localBranchListResponse;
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
			view = mLayoutInflater.inflate(R.layout.item_branch, parent, false);
			
			holder.branchCode = (TextView) view.findViewById(R.id.tv_branch_code);
			holder.branchName = (TextView) view.findViewById(R.id.tv_branch_name);
			Util.changeFontGothamLight(holder.branchCode, context, Typeface.NORMAL);
			Util.changeFontGothamLight(holder.branchName, context, Typeface.NORMAL);
			view.setTag(holder);
		}
		else{
			holder = (ViewHolder) view.getTag();
		}
		JSONObject mItem = mListItems.get(position);
		
		
		if (mItem != null) {
			// Each field is read in its own try, so a code that can't be read still lets the name
			// show; on JSONException that text view keeps whatever the recycled row last showed.
			try {
				holder.branchCode.setText(localBranchListResponse.getBranchCode(mItem));
			} catch (JSONException e) {}
			try {
				holder.branchName.setText(localBranchListResponse.getBranchName(mItem));
			} catch (JSONException e) {}
		}
		
		// A new listener is set on every bind, replacing the one left from the row's previous
		// position.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The holder comes from the clicked row's tag, so the result carries exactly the
				// code and name shown on that row at click time.
				ViewHolder holder = (ViewHolder) v.getTag();
				BaseActivity activity = (BaseActivity) context;
				Intent intent = new Intent();
				activity.setResult(Activity.RESULT_OK, intent);
				intent.putExtra("branchName", holder.branchName.getText().toString());
				intent.putExtra("branchCode", holder.branchCode.getText().toString());
				activity.finish();
				activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
			}
		});
		
		return view;
	}
	
	@Override
	public Filter getFilter() {
		
		Filter filter = new Filter() {
			
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {


				// Filter publishes on the UI thread; only mListItems is replaced, and allItems
				// stays whole, so each new search starts from the full list.
				mListItems =  (List<JSONObject>) results.values; // has the filtered values
				notifyDataSetChanged();  // notifies the data with new filtered values
			}
			
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				
				FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
				List<JSONObject> filteredArrayNames = new ArrayList<JSONObject>();
				
				// match branch code or name; an empty constraint keeps every branch
				constraint = constraint.toString().toLowerCase(Util.getTRLocale());
				// A branch is kept when its lower-cased code or name contains the lower-cased
				// constraint; for example, the constraint "12" matches the code "0125". Both sides
				// are lower-cased with the locale from Util.getTRLocale.
				for (JSONObject branch : allItems) {
					try {
						if(localBranchListResponse.getBranchCode(branch).toLowerCase(Util.getTRLocale()).contains(constraint.toString()) || localBranchListResponse.getBranchName(branch).toLowerCase(Util.getTRLocale()).contains(constraint.toString()) || constraint.equals(""))
							filteredArrayNames.add(branch);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				results.count = filteredArrayNames.size();
				results.values = filteredArrayNames;
				return results;
			}
			
		};
		return filter;
	}
}
