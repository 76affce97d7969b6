/*
 * Shows nearest-branch results as rows with a code, an optional name and an icon. It extends
 * ArrayAdapter, so getItem and getCount come from the list passed to the constructor. Passing 0 as
 * the layout resource works here because getView inflates cell_nearest_branch itself instead of
 * relying on ArrayAdapter's default view.
 */
package com.ralvaza.ziraatmobil.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.dto.responsedto.BranchResponseDTO;

import java.util.ArrayList;

public class GetNearestBranchListAdapter extends ArrayAdapter<BranchResponseDTO>{

	private static class ViewHolder {
		private TextView mTextViewCode;
		private TextView mTextViewName;
		private ImageView mIconImageView;
	}
	
	public GetNearestBranchListAdapter(Context context,
			ArrayList<BranchResponseDTO> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.cell_nearest_branch, parent,
					false);
	
			holder = new ViewHolder();
			holder.mTextViewCode = (TextView) convertView.findViewById(R.id.cell_nearest_branch_code);
			holder.mTextViewName = (TextView) convertView.findViewById(R.id.cell_nearest_branch_name);
			holder.mIconImageView = (ImageView) convertView.findViewById(R.id.cell_nearest_branch_icon);
			
			convertView.setTag(holder);
		}
		else{
			
			holder = (ViewHolder) convertView.getTag();
			
		}
		
		BranchResponseDTO item = getItem(position);
		String codeAndName = item.getCodeAndName();
	
		// TextUtils.split treats the separator as a regular expression; "/" has no special meaning
		// there, so it splits on each slash.
		String[] splittedCodeAndName = TextUtils.split(codeAndName, "/");
		
		//"kod/isim" seklindeyse ikisini de text viewlere yaz.
		if (splittedCodeAndName.length == 2) {
			holder.mTextViewName.setVisibility(View.VISIBLE);
			holder.mTextViewName.setText(splittedCodeAndName[1]);
			holder.mTextViewCode.setText(splittedCodeAndName[0]);
		}
		else {
			// Any other piece count hides the name view: "123" shows the code 123 alone, and
			// "1/2/3" shows only "1". Visibility is set in both branches because a recycled row
			// may still hold the other state.
			holder.mTextViewName.setVisibility(View.GONE);
			holder.mTextViewCode.setText(splittedCodeAndName.length > 0 ? splittedCodeAndName[0] : "");
		}
		
		int logoResId;
		// Main branches get the ic_mono icon; every other branch gets the branch pin.
		if(item.getIsMainBranch() == true)
			logoResId = R.drawable.ic_mono;
		else
			logoResId = R.drawable.welcome_pin_enyakinziraat_sube;
		
		holder.mIconImageView.setImageResource(logoResId);
		return convertView;
		
	}
	
}
