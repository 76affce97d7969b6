/*
 * Fills one help page from its "index" and "type" arguments. The type 0–3 is mapped to a letter,
 * and an image and a text resource are looked up by names built from that letter and index + 1.
 */
package com.ralvaza.ziraatmobil.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.util.Util;

public class HelpScreenPageFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.frag_help, container, false);
		ImageView helpImage = (ImageView) rootView.findViewById(R.id.iv_help_image);
		TextView helpDescription = (TextView) rootView.findViewById(R.id.tv_help_description);
		Util.changeFontGothamBook(helpDescription, getActivity(), Typeface.NORMAL);
		// getArguments() returns null when no Bundle was set, so the fragment must be created with
		// both keys.
		int index = getArguments().getInt("index");
		int type = getArguments().getInt("type");

		String typeString = "";

		if (type == 0) {
			typeString = "a";
		} else if (type == 1) {
			typeString = "b";
		} else if (type == 2) {
			typeString = "c";
		} else if (type == 3) {
			typeString = "d";
		}

		// Example: type 1 and index 0 give png_yardim_b1 and helptext_b1. getIdentifier returns 0
		// when no resource has that name, and the lookups then throw Resources.NotFoundException.
		int resID = getResources().getIdentifier("png_yardim_" + typeString + String.valueOf(index + 1), "drawable", "com.ralvaza.ziraatmobil");
		helpImage.setImageDrawable(getResources().getDrawable(resID));

		int textResID = getResources().getIdentifier("helptext_" + typeString + String.valueOf(index + 1), "string",
				"com.ralvaza.ziraatmobil");
		helpDescription.setText(getResources().getString(textResID));

		return rootView;
	}

}
