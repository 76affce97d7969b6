package com.ralvaza.ziraatmobil.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.beforelogin.CampaignsActivity;

/**
 * One page of the campaign slides: the image of the campaign at the "position" argument, which
 * indexes CampaignsActivity's filtered image list.
 */
public class ScreenSlidePageFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.frag_screen_slide_page, container, false);
		ImageView slideImage = (ImageView) rootView.findViewById(R.id.iv_slide_image);
		// getInt yields 0 when the key is absent, so a page without arguments shows the first
		// campaign.
		int position = getArguments() != null ? getArguments().getInt("position") : 0;
		slideImage.setImageDrawable(CampaignsActivity.getCampaignImages().get(position));

		return rootView;
	}

	/**
	 * A BitmapDrawable hands back its own bitmap; any other drawable is drawn at its intrinsic
	 * size (1 px for a side it does not have) into a new ARGB bitmap.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}

		int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 1;
		int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 1;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

}
