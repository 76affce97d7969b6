/*
 * Shows branches, each held as a JSONObject, in a searchable list and returns the tapped branch to
 * the calling screen. Branch code and name are read from each row through
 * ConsolidatedBranchListResponseDTO accessors, both when a row is bound and when the list is
 * filtered. The constructor sets allItems and mListItems to the same list. The filter builds a new
 * list from allItems and replaces mListItems, which getCount and getView read. A tap sets an OK
 * result with the branch name and code on the hosting BaseActivity and finishes it.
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
import com.ralvaza.ziraatmobil.dto.responsedto.ConsolidatedBranchListResponseDTO;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsolidatedBranchListAdapter extends BaseAdapter implements Filterable {

	/**
	 * Used only through getBranchCode and getBranchName, which take a row's JSONObject and can
	 * throw JSONException.
	 */
	private ConsolidatedBranchListResponseDTO		consolidatedBranchListResponse;
	private List<JSONObject>					mListItems;
	private List<JSONObject>					allItems;
	private LayoutInflater						mLayoutInflater;
	private Context								context;


	public ConsolidatedBranchListAdapter(Context context, List<JSONObject> list, ConsolidatedBranchListResponseDTO consolidatedBranchListResponse) {
		this.mListItems = list;
		this.allItems = list;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.consolidatedBranchListResponse = consolidatedBranchListResponse;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mListItems.size();
	}

	@Override
	public JSONObject getItem(int arg0) {
		// Returns null for every position; getView reads each row straight from mListItems.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when none is offered for reuse. Its two TextViews get their font
		// once, and the holder is kept as the tag for later binds.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_branch, parent, false);
			holder.branchCode = (TextView) convertView.findViewById(R.id.tv_branch_code);
			holder.branchName = (TextView) convertView.findViewById(R.id.tv_branch_name);
			Util.changeFontGothamLight(holder.branchCode, context, Typeface.NORMAL);
			Util.changeFontGothamLight(holder.branchName, context, Typeface.NORMAL);
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();


		JSONObject item = mListItems.get(position);
		if (item != null)
		{
			// A JSONException while reading either field is ignored. That TextView keeps the text
			// it already held, which on a recycled row is the previous branch's value.
			try {
				holder.branchCode.setText(consolidatedBranchListResponse.getBranchCode(item));
			} catch (JSONException e) {}

			try {
				holder.branchName.setText(consolidatedBranchListResponse.getBranchName(item));
			} catch (JSONException e) {}

		}

		// The code and name returned on tap are read back from the row's TextViews, so they are
		// the strings on screen rather than fresh values from the JSON.
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ViewHolder holder = (ViewHolder) v.getTag();
				// The cast needs the adapter's context to be a BaseActivity. The extras
				// "branchName" and "branchCode" go on the result intent before the activity
				// finishes.
				BaseActivity activity = (BaseActivity) context;
				Intent i = new Intent();
				activity.setResult(Activity.RESULT_OK, i);
				i.putExtra("branchName", holder.branchName.getText().toString());
				i.putExtra("branchCode", holder.branchCode.getText().toString());
				activity.finish();
				activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
			}
		});

		return convertView;
	}

	class ViewHolder
	{
		protected TextView	branchCode;
		protected TextView	branchName;
	}

	@Override
	public Filter getFilter()
	{
		Filter filter = new Filter()
		{

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results)
			{

				mListItems = (List<JSONObject>) results.values;
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint)
			{

				FilterResults results = new FilterResults();
				ArrayList<JSONObject> filteredArrayNames = new ArrayList<JSONObject>();

				// matches on branch code or name; an empty constraint keeps every branch
				constraint = constraint.toString().toLowerCase(Util.getTRLocale());
				for (JSONObject branch : allItems)
				{

					// A branch whose code or name cannot be read is left out of the results, and
					// its stack trace is printed. With the query "ank", a branch named "Ankara"
					// matches through its lowercased name.
					try {
						if (consolidatedBranchListResponse.getBranchCode(branch).toLowerCase(Util.getTRLocale()).contains(constraint.toString()) || consolidatedBranchListResponse.getBranchName(branch).toLowerCase(Util.getTRLocale()).contains(constraint.toString()) || constraint.equals(""))
						{

							filteredArrayNames.add(branch);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// Count and values describe the same new list. The filter only reads allItems, so
				// clearing the query brings back every branch.
				results.count = filteredArrayNames.size();
				results.values = filteredArrayNames;

				return results;
			}
		};

		return filter;
	}

}
