/*
 * Shows campaigns fetched before login as a list of images with titles, filtered by category
 * through a popup placed near the next button. Loading runs as a chain: a first campaigns request
 * without a token yields an offline token, and a second request with that token returns the
 * campaign JSON. One image download per campaign then follows, and the list appears once the count
 * of loaded images equals the number of campaigns still in the list. The full and filtered lists
 * of campaigns and images are static, so they outlive one instance and are read by position from
 * other screens through getCampaignsList and getCampaignImages.
 */
package com.ralvaza.ziraatmobil.activity.beforelogin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.PreLoginResponseDTO;
import com.ralvaza.ziraatmobil.fragment.ScreenSlidePageFragment;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PreLoginModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CampaignsActivity extends BaseActivity {

	private ListView listview;
	private CampaignsAdaptor campaignAdptr;
	private RelativeLayout categoryKart;
	private RelativeLayout categoryKredi;
	private RelativeLayout categoryDiger;
	private RelativeLayout categoryGecmis;
	private RelativeLayout categoryTumu;

	private PreLoginResponseDTO campaignsListResponse;

	private String sessinToken;

	/**
	 * These are static so a later instance can reuse them without a request. The adapter and the
	 * static getters read the filtered lists, and index i of a campaign list is meant to line up
	 * with index i of its image list.
	 */
	private static List<JSONObject> filteredCampaignsList = new ArrayList<JSONObject>();
	private static List<JSONObject> campaignsList = new ArrayList<JSONObject>();
	private static List<Drawable> campaignsWithImage = new ArrayList<Drawable>();
	private static List<Drawable> filteredCampaignsWithImage = new ArrayList<Drawable>();
	/**
	 * Used with replaceAll and $2 to keep only the src value of an image tag whose closing quote
	 * is followed by whitespace and style. For example, <img src="/x/a.jpg" style="w"> becomes
	 * /x/a.jpg, which is then appended to the campaign's absolute URL.
	 */
	private String pattern = "(.*src=\")(.*)\"(\\s)(style).*";
	/**
	 * Counts the images loaded successfully in the current load. GetDrawablesTask compares it with
	 * the size of campaignsList to tell when every download has finished.
	 */
	private int count = 0;
	private TextView next;
	private PopupWindow popupWindow;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_campaigns);
		setNewTitleView(getString(R.string.campaigns_title), null, false);
		setNextButtonText(getString(R.string.campaigns_next_button));
		setNextButtonActive();

		listview = (ListView) findViewById(R.id.listviewCampaigns);
		next = (TextView) findViewById(R.id.tv_next);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showStatusPopup(CampaignsActivity.this, R.layout.comp_popup_campaigns_category);

			}
		});
		// Stays disabled until a list is shown, so the category popup cannot filter lists that are
		// still loading.
		next.setEnabled(false);
		// An empty or incomplete image cache means nothing has been fully loaded in this process
		// yet, so it is dropped and loaded again. Otherwise the cached lists are reused without any
		// request, and the filter is reset to show everything.
		if (campaignsWithImage.size() == 0 || campaignsWithImage.size() != campaignsList.size()) {
			campaignsWithImage.clear();
			filteredCampaignsWithImage.clear();
			campaignsList = new ArrayList<JSONObject>();
			executeTask(new GetCampaignsTokenRequestTask());
		} else {
			filterCampaigns("0");
			campaignAdptr = new CampaignsAdaptor();
			listview.setAdapter(campaignAdptr);
			screenBlock(false);
			next.setEnabled(true);
		}

	}

	/**
	 * Fetches and decodes the image on the calling thread, so it is called from doInBackground.
	 * Any failure yields null, which GetDrawablesTask treats as a campaign without an image, and
	 * the stream is closed in both cases.
	 */
	public static Drawable loadImage(String url) {
		Drawable drawable = null;
		InputStream is = null;
		try {
			is = (InputStream) new URL(url).getContent();
			drawable = Drawable.createFromStream(is, "src name");
		} catch (Exception e) {

		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
		return drawable;
	}

	/**
	 * Builds the category popup anew each time it opens and places it below the header,
	 * horizontally near the next button. Each of the five entries filters the static lists, sets a
	 * new adapter so the list redraws, and dismisses the popup. Ids 1 to 4 are compared with a
	 * campaign's category, and 0 shows everything.
	 */
	@Override
	public void showStatusPopup(final Activity context, int itemLayout) {
		popupWindow = getTransitionsPopUp();
		int[] location = new int[2];

		// Get the x, y location and store it in the location[] array
		// location[0] = x, location[1] = y.
		next.getLocationOnScreen(location);
		int headerHeightWithStatusBar = getHeader().getHeight();
		// Initialize the Point with x, and y positions
		Point point = new Point();
		point.x = location[0];
		point.y = headerHeightWithStatusBar;

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);

		View layout = layoutInflater.inflate(itemLayout, null);

		try {

			categoryKart = (RelativeLayout) layout.findViewById(R.id.rl_category_kart);
			Util.changeFontGothamLightViewGroup(categoryKart, context, Typeface.NORMAL);

			categoryKredi = (RelativeLayout) layout.findViewById(R.id.rl_category_kredi);
			Util.changeFontGothamLightViewGroup(categoryKredi, context, Typeface.NORMAL);

			categoryDiger = (RelativeLayout) layout.findViewById(R.id.rl_category_diger);
			Util.changeFontGothamLightViewGroup(categoryDiger, context, Typeface.NORMAL);

			categoryGecmis = (RelativeLayout) layout.findViewById(R.id.rl_category_gecmis);
			Util.changeFontGothamLightViewGroup(categoryGecmis, context, Typeface.NORMAL);

			categoryTumu = (RelativeLayout) layout.findViewById(R.id.rl_category_tumu);
			Util.changeFontGothamLightViewGroup(categoryTumu, context, Typeface.NORMAL);

			categoryKart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					filterCampaigns("1");
					campaignAdptr = new CampaignsAdaptor();
					listview.setAdapter(campaignAdptr);
					popupWindow.dismiss();
				}
			});
			categoryKredi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					filterCampaigns("2");
					campaignAdptr = new CampaignsAdaptor();
					listview.setAdapter(campaignAdptr);
					popupWindow.dismiss();
				}
			});
			categoryDiger.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					filterCampaigns("3");
					campaignAdptr = new CampaignsAdaptor();
					listview.setAdapter(campaignAdptr);
					popupWindow.dismiss();
				}
			});
			categoryGecmis.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					filterCampaigns("4");
					campaignAdptr = new CampaignsAdaptor();
					listview.setAdapter(campaignAdptr);
					popupWindow.dismiss();
				}
			});
			categoryTumu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					filterCampaigns("0");
					campaignAdptr = new CampaignsAdaptor();
					listview.setAdapter(campaignAdptr);
					popupWindow.dismiss();
				}
			});
		} catch (Exception e1) {
		}

		// set the inflated view as what we want to display
		popupWindow.setContentView(layout);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// With the button at screen x 400 and a header 120 pixels tall, the popup's top-left
		// corner lands at (380, 170).
		int OFFSET_X = -20;
		int OFFSET_Y = 50;
		enableDim();
		popupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, point.x + OFFSET_X, point.y + OFFSET_Y);

	}

	/**
	 * Downloads one campaign's image in the background. The owner field records which
	 * campaignsList was current when the task was created, so onPostExecute can tell whether that
	 * list has been replaced since.
	 */
	private class GetDrawablesTask extends AsyncTask<Void, Void, Drawable> {

		private String url;
		private JSONObject obj;
		private List<JSONObject> owner = campaignsList;

		public GetDrawablesTask(String url, JSONObject obj) {
			this.url = url;
			this.obj = obj;
		}

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected Drawable doInBackground(Void... params) {
			return loadImage(url);
		}

		@Override
		protected void onPostExecute(Drawable response) {
			// Results for a campaign list that has since been replaced are ignored. A campaign
			// whose image fails to load is dropped from the full list, so the pairing holds and
			// the list appears once every download has finished.
			if (owner == campaignsList) {
				if (response != null) {
					campaignsWithImage.add(response);
					filteredCampaignsWithImage.add(response);
					count++;
				} else {
					campaignsList.remove(obj);
				}
				// Reached once every campaign still in the list has an image, because failures
				// shrink the list and successes raise count. With 5 campaigns and 1 failure, the
				// list is shown when count reaches 4.
				if (campaignsList.size() == count) {
					filterCampaigns("0");
					campaignAdptr = new CampaignsAdaptor();
					listview.setAdapter(campaignAdptr);
					screenBlock(false);
					next.setEnabled(true);
				}

			}
			hideLoading();
		}
	}

	/**
	 * Rebuilds both filtered lists from the full lists. Id 0 copies everything, 5 takes the first
	 * five entries, and any other id keeps the campaigns whose category equals it, along with the
	 * image at the same index. Both lists are cleared first, so no results from an earlier filter
	 * remain.
	 */
	public void filterCampaigns(String categoryId) {
		filteredCampaignsList.clear();
		filteredCampaignsWithImage.clear();
		if (categoryId.equals("0")) {
			for (int i = 0; i < campaignsList.size(); i++) {
				filteredCampaignsList.add(campaignsList.get(i));
			}
			for (int i = 0; i < campaignsWithImage.size(); i++) {
				filteredCampaignsWithImage.add(campaignsWithImage.get(i));
			}
		} else if (categoryId.equals("5")) {
			for (int i = 0; i < 5; i++) {
				filteredCampaignsList.add(campaignsList.get(i));
				filteredCampaignsWithImage.add(campaignsWithImage.get(i));
			}

		} else {
			try {
				for (int i = 0; i < campaignsList.size(); i++) {
					// The category is compared as a string. A JSON error stops the loop and keeps
					// only the entries added up to that point.
					if (PreLoginResponseDTO.getCategory(campaignsList.get(i)).equals(categoryId)) {
						filteredCampaignsList.add(campaignsList.get(i));
						filteredCampaignsWithImage.add(campaignsWithImage.get(i));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the static field itself, so callers see later filter changes through the same
	 * reference.
	 */
	public static List<Drawable> getCampaignImages() {
		return filteredCampaignsWithImage;

	}

	public static List<JSONObject> getCampaignsList() {
		return filteredCampaignsList;

	}

	/**
	 * This is the second step of the chain. It requests the campaigns with 1 and the offline token
	 * held in sessinToken.
	 */
	private class GetCampaignsRequestTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {

			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {
				result = PreLoginModel.getCampaignsList(CampaignsActivity.this, 1, sessinToken);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				// The parsed response goes to handleError, and the code continues only when that
				// call returns true. A body that is not JSON falls to the outer catch, which
				// reports a generated JSON error instead.
				if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

					try {

						campaignsListResponse = new PreLoginResponseDTO(response);
						if (campaignsListResponse.isSuccess()) {
							campaignsList = campaignsListResponse.getCampaignsList();
							filteredCampaignsList = campaignsListResponse.getCampaignsList();
							// Images are downloaded only when none are cached. Otherwise the
							// cached images are shown against the newly received campaign list.
							if (campaignsWithImage.size() == 0) {
								for (JSONObject item : campaignsList) {
									// The image address is the campaign's absolute URL followed by
									// the src value that pattern extracts from its rollup image
									// markup.
									String str = PreLoginResponseDTO.getEncodedAbsUrl(item)
											+ PreLoginResponseDTO.getPublishingRollupImage(item)
													.replaceAll(pattern, "$2");
									// Starts one task per campaign. Each task reports its result
									// in GetDrawablesTask.onPostExecute, where results are
									// counted.
									new GetDrawablesTask(str, item).execute();
								}
							} else {
								filterCampaigns("0");
								campaignAdptr = new CampaignsAdaptor();
								listview.setAdapter(campaignAdptr);
								screenBlock(false);
								next.setEnabled(true);
							}

						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();
		}
	}

	/**
	 * This is the first step of the chain. It requests with 0 and no token, and on success it
	 * stores the offline token and starts GetCampaignsRequestTask.
	 */
	private class GetCampaignsTokenRequestTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {

			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {
				result = PreLoginModel.getCampaignsList(CampaignsActivity.this, 0, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

					try {

						campaignsListResponse = new PreLoginResponseDTO(response);
						if (campaignsListResponse.isSuccess()) {
							// Stored before the next task starts, because that task reads
							// sessinToken in doInBackground.
							sessinToken = PreLoginResponseDTO.getOfflineToken();

							executeTask(new GetCampaignsRequestTask());
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();
		}
	}

	/**
	 * Rows come from filteredCampaignsList, and each row's image comes from
	 * filteredCampaignsWithImage at the same position.
	 */
	private class CampaignsAdaptor extends BaseAdapter {

		public CampaignsAdaptor() {

		}

		@Override
		public int getCount() {

			return filteredCampaignsList.size();
		}

		@Override
		public Object getItem(int position) {

			return filteredCampaignsList.get(position);

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			TextView tvDescription;
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_campaigns, parent, false);
			}
			JSONObject jsonobj;
			try {
				jsonobj = filteredCampaignsList.get(position);

			} catch (Exception e) {
				// A position beyond the end of the filtered list returns the row unchanged instead
				// of failing.
				return convertView;
			}

			RelativeLayout campaignItem = (RelativeLayout) convertView.findViewById(R.id.rl_campaigns);
			// The listener is set again on every bind because rows are recycled and the captured
			// position changes.
			campaignItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent nextIntent = new Intent(CampaignsActivity.this, CampaignsDetailsActivity.class);
					// The position indexes the filtered lists exposed by getCampaignsList and
					// getCampaignImages.
					nextIntent.putExtra("position", position);
					startActivity(nextIntent);
				}
			});

			ImageView image = (ImageView) convertView.findViewById(R.id.iv_one);
			Bitmap bitmap = ScreenSlidePageFragment.drawableToBitmap(filteredCampaignsWithImage.get(position));
			// Crops the edges: it skips 10 pixels at the left and top and drops 10 at the bottom.
			// A 300 by 200 bitmap becomes 290 by 180, starting at (10, 10).
			bitmap = Bitmap.createBitmap(bitmap, 10, 10, bitmap.getWidth() - 10, bitmap.getHeight() - 20);

			image.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
			tvDescription = (TextView) convertView.findViewById(R.id.tv_desc);
			Util.changeFontGothamBook(tvDescription, getContext(), Typeface.NORMAL);
			try {
				tvDescription.setText(PreLoginResponseDTO.getTitle(jsonobj));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return convertView;
		}

	}

}
