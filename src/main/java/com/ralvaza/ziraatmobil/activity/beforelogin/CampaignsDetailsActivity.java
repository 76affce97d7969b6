package com.ralvaza.ziraatmobil.activity.beforelogin;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.PreLoginResponseDTO;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one campaign from the list on CampaignsActivity. The "position" extra indexes that
 * screen's filtered lists, so the image and the campaign are read from the same place.
 */
public class CampaignsDetailsActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_campaigns_details);
		setNewTitleView(getString(R.string.campaigns_title), null, false);

		int position = getIntent().getIntExtra("position", 0);
		JSONObject campaign = CampaignsActivity.getCampaignsList().get(position);

		ImageView image = (ImageView) findViewById(R.id.iv_campaign_image);
		image.setImageDrawable(CampaignsActivity.getCampaignImages().get(position));

		TextView title = (TextView) findViewById(R.id.tv_campaign_title);
		TextView firstContent = (TextView) findViewById(R.id.tv_campaign_first_content);
		TextView secondContent = (TextView) findViewById(R.id.tv_campaign_second_content);
		Util.changeFontGothamMedium(title, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBook(firstContent, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBook(secondContent, getContext(), Typeface.NORMAL);

		try {
			title.setText(PreLoginResponseDTO.getTitle(campaign));
			// The contents come as HTML markup, so they are shown as styled text.
			firstContent.setText(Html.fromHtml(PreLoginResponseDTO.getFirstContent(campaign)));
			secondContent.setText(Html.fromHtml(PreLoginResponseDTO.getSecondContent(campaign)));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		screenBlock(false);
	}
}
