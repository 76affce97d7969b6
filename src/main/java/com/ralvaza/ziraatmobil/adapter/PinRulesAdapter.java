/*
 * Shows PIN rules as rows, each with a description and an icon. A positive rule gets a check icon
 * and any other rule gets a cross icon. The rule list is kept by reference, and each row is bound
 * directly from the Rule at its position.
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
import com.ralvaza.ziraatmobil.dto.responsedto.PinRulesResponsePOJO;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

import org.json.JSONObject;

public class PinRulesAdapter extends BaseAdapter implements Filterable{
	
	class ViewHolder {
		protected TextView desc;
		protected ImageView icon;
	}
	
	private Context context;
	
	private List<PinRulesResponsePOJO.Rule> mListItems;
	
	private LayoutInflater mLayoutInflater;
	
	public PinRulesAdapter(Context context, List<PinRulesResponsePOJO.Rule> listItems) {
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
		
		if (view == null) {
			holder = new ViewHolder();
			view = mLayoutInflater.inflate(R.layout.item_pin_rules, parent, false);
			
			holder.desc = (TextView) view.findViewById(R.id.tv_desc);
			Util.changeFontGothamLight(holder.desc, context, Typeface.NORMAL);
			
			holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
			Util.changeFontGothamLight(holder.icon, context, Typeface.NORMAL);
			view.setTag(holder);
		}
		else{
			holder = (ViewHolder) view.getTag();
		}
		
		
		// Entries must be non-null, because getRule is called on the item with no check.
		PinRulesResponsePOJO.Rule mItem = mListItems.get(position);
		
		
		holder.desc.setText(mItem.getRule());
		// The icon is set as the image view's background rather than its image source. Both
		// branches set it, so a recycled row never keeps the previous rule's icon.
		if(mItem.IsPositive())
			holder.icon.setBackgroundResource(R.drawable.yatirim_ico_uyari_check);
		else
			holder.icon.setBackgroundResource(R.drawable.yatirim_ico_uyari_carpi);
			
		
		
		return view;
	}
	
	@Override
	public Filter getFilter() {
		return null;
	}
}
