/*
 * Shows towns stored as JSONObjects, reading each town's name through TownResponseDTO.getIlceAdi.
 * A text filter narrows the towns by that name. A tap opens ClosestRalvazaActivity for the town
 * whose name is shown. Both lists start as the same list given to the constructor. allItems keeps
 * the full set, while mListItems holds what is shown and is replaced by each filter result.
 */
package com.ralvaza.ziraatmobil.adapter;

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
import com.ralvaza.ziraatmobil.activity.beforelogin.ClosestRalvazaActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.TownResponseDTO;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists towns held as JSONObjects. Tapping a row opens ClosestRalvazaActivity for that town.
 */
public class TownListAdapter extends BaseAdapter implements Filterable {

	private Context context;
	private LayoutInflater mLayoutInflater;
	// remember our initial data
	private List<JSONObject> mListItems;
	/**
	 * Full set that every filter pass searches; it is never reassigned after construction.
	 */
	private List<JSONObject> allItems;
	private TownResponseDTO townResponseDTO;

	public TownListAdapter(Context context, List<JSONObject> arrayList,
			TownResponseDTO townResponseDTO) {
		mListItems = arrayList;
		allItems = arrayList;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.townResponseDTO = townResponseDTO;
		this.context = context;
	}

	@Override
	public int getCount() {

		return mListItems.size();
	}

	@Override
	public String getItem(int position) {

		// Always null. The rows are read from mListItems directly.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	class ViewHolder {
		protected TextView town;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Only new rows are inflated and given the font. Recycled rows reuse the holder kept
			// in their tag.
			convertView = mLayoutInflater.inflate(R.layout.item_bank, parent,
					false);
			viewHolder.town = (TextView) convertView
					.findViewById(R.id.tv_bank_name);
			Util.changeFontGothamLight(viewHolder.town, context, Typeface.NORMAL);
			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}
		JSONObject town = mListItems.get(position);
		if (town != null)
			try {
				// If the name cannot be read from the JSON, the row is left blank and the bind
				// still completes.
				viewHolder.town.setText(townResponseDTO.getIlceAdi(town));
			} catch (JSONException e) {
				viewHolder.town.setText("");
			}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The town passed on is the text shown in the row, so a row left blank by a JSON
				// error passes an empty string.
				ViewHolder vh = (ViewHolder) v.getTag();
				Intent tabIntent = new Intent(context, ClosestRalvazaActivity.class);
				tabIntent.putExtra("selectedTown", vh.town.getText().toString());
				context.startActivity(tabIntent);
			}
		});

		return convertView;
	}

	public Filter getFilter() {
		Filter filter = new Filter() {
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {

				mListItems = (List<JSONObject>) results.values;
				// Runs on the UI thread with the list built below, replacing the shown rows.
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				FilterResults results = new FilterResults();
				List<JSONObject> filteredArrayNames = new ArrayList<JSONObject>();

				constraint = constraint.toString().toLowerCase(Util.getTRLocale());
				for (int i = 0; i < allItems.size(); i++) {
					JSONObject json = allItems.get(i);

					try {
						// Both sides are lowercased with the Turkish locale. constraint now holds
						// a String, so the equals("") test keeps every town for an empty query. A
						// town whose name cannot be read is logged and left out of the result.
						if (townResponseDTO.getIlceAdi(json)
								.toLowerCase(Util.getTRLocale())
								.contains(constraint.toString())
								|| constraint.equals(""))
							filteredArrayNames.add(json);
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
