/*
 * Shows city entries from a GetCityListBankCardResponsePOJO as a searchable list and returns the
 * tapped city to the calling screen. The constructor stores one list as both the full set
 * (allItems) and the shown set (mListItems). getFilter builds a new list from the full set and
 * puts it into mListItems, which getCount and getView read. A tap sets an OK result carrying the
 * city name and code on the hosting activity, which must be a BaseActivity, and then finishes that
 * activity.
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
import com.ralvaza.ziraatmobil.dto.responsedto.GetCityListBankCardResponsePOJO;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CityListBankCardAdapter extends BaseAdapter implements Filterable {

	private GetCityListBankCardResponsePOJO						cityList;
	/**
	 * Rows show mListItems. It starts as the same list object as allItems and is replaced by each
	 * filter result, while allItems stays the unfiltered source that every filter pass starts
	 * from.
	 */
	private List<GetCityListBankCardResponsePOJO.List>		mListItems;
	private List<GetCityListBankCardResponsePOJO.List>		allItems;
	private LayoutInflater										mLayoutInflater;
	private Context												context;


	public CityListBankCardAdapter(Context context, List<GetCityListBankCardResponsePOJO.List> list, GetCityListBankCardResponsePOJO cityListResponse) {
		this.mListItems = list;
		this.allItems = list;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.cityList = cityListResponse;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mListItems.size();
	}

	@Override
	public JSONObject getItem(int arg0) {
		// Returns null for every position; getView takes row data straight from mListItems
		// instead.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled. A row is inflated and its holder stored as the view tag only when no
		// old row is passed in; otherwise the holder is taken back from the tag.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_bank, parent, false);

			holder.cityName = (TextView) convertView.findViewById(R.id.tv_bank_name);

			Util.changeFontGothamLight(holder.cityName, context, Typeface.NORMAL);

			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();

		GetCityListBankCardResponsePOJO.List item = mListItems.get(position);
		if (item != null)
		{
			holder.cityNameTxt = item.getName();
			// The code is kept as text in the holder so the click handler can return it. The name
			// returned on click is read back from the TextView instead.
			holder.cityCodeTxt = String.valueOf(item.getCode());

			holder.cityName.setText(item.getName().toString());
		}

		// A listener is attached on every bind. It reads the holder from the clicked view's tag,
		// so it returns whatever city the row shows when it is tapped.
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ViewHolder holder = (ViewHolder) v.getTag();
				// The cast only succeeds when the adapter's context is a BaseActivity. The result
				// intent gets the extras "cityName" and "cityCode", and the activity closes with
				// the left-in, right-out animation.
				BaseActivity activity = (BaseActivity) context;
				Intent i = new Intent();
				activity.setResult(Activity.RESULT_OK, i);
				i.putExtra("cityName", holder.cityName.getText().toString());
				i.putExtra("cityCode", holder.cityCodeTxt);
				activity.finish();
				activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
			}
		});

		return convertView;
	}

	class ViewHolder
	{
		protected TextView	cityName;
		protected String		cityNameTxt;
		protected String		cityCodeTxt;

	}

	@Override
	public Filter getFilter()
	{
		// As with any Filter, performFiltering runs on a worker thread and publishResults runs on
		// the UI thread, so the list that getView reads only changes on the UI thread.
		Filter filter = new Filter()
		{

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results)
			{

				mListItems = (List<GetCityListBankCardResponsePOJO.List>) results.values;
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint)
			{

				FilterResults results = new FilterResults();
				ArrayList<GetCityListBankCardResponsePOJO.List> filteredArrayNames = new ArrayList<GetCityListBankCardResponsePOJO.List>();

				// matches on name or code; an empty constraint keeps every city
				constraint = constraint.toString().toLowerCase(Util.getTRLocale());
				for (GetCityListBankCardResponsePOJO.List city : allItems)
				{

					// Both sides are lowercased with Util.getTRLocale(), so case is ignored under
					// one mapping. Codes match by substring: a city whose code prints as 34
					// matches the queries 3, 4 and 34.
					if (city.getName().toLowerCase(Util.getTRLocale()).contains(constraint.toString()) || String.valueOf(city.getCode()).contains(constraint.toString()) || constraint.equals(""))
					{

						filteredArrayNames.add(city);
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
