/*
 * Builds one row per CustomListObject. Each getView call inflates a new row, sets its two text
 * fields from the object at that position and shows the fixed launcher icon. convertView is
 * ignored, so rows are never recycled.
 */
package com.ralvaza.ziraatmobil.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;

import java.util.ArrayList;

public class CustomListAdapter extends ArrayAdapter<CustomListObject> {

	private final Activity context;
	private final ArrayList<CustomListObject> objectList;

	public CustomListAdapter(Activity context,
			ArrayList<CustomListObject> objectList) {
		super(context, R.layout.comp_custom_list_view, objectList);
		this.context = context;
		this.objectList = objectList;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// Inflated with no parent, so the root's XML layout params are not applied and
		// attachToRoot has no effect.
		View rowView = inflater.inflate(R.layout.comp_custom_list_view, null,
				true);
		TextView txtField1 = (TextView) rowView.findViewById(R.id.txtView1);
		TextView txtField2 = (TextView) rowView.findViewById(R.id.txtView2);
		ImageView imageView1 = (ImageView) rowView.findViewById(R.id.imgView1);

		txtField1.setText(objectList.get(position).getField1());
		txtField2.setText(objectList.get(position).getField2());

		imageView1.setImageResource(R.drawable.ic_launcher);

		return rowView;
	}
}
