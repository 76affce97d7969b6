/*
 * Shows a home-screen widget of the customer's assets as a pie chart, with a header total and a
 * detail panel for one asset at a time. On the first view creation, GetCustomerAssets fetches the
 * data off the UI thread. onPostExecute turns the non-zero entries into WealthObject items in
 * wealthList and sets totalAssets. It then calls fillPie, which builds one slice per item and
 * wires the next button to step through them. If anything is missing or fails, showNoAssets shows
 * a message instead. wealthList, totalAssets and firstLoad live on the fragment instance, so they
 * outlast a rebuild of the view.
 */
package com.ralvaza.ziraatmobil.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.component.ScaleAnimToHideFrame;
import com.ralvaza.ziraatmobil.component.ScaleAnimToShowFrame;
import com.ralvaza.ziraatmobil.component.piechart.PieChart;
import com.ralvaza.ziraatmobil.component.piechart.PieSlice;
import com.ralvaza.ziraatmobil.dto.responsedto.CustomerAssetsWidgetResponseDTO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MainMenuModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

public class CustomerAssestsWidgetFragment  extends Fragment{
	private View v;
	/**
	 * Slice i of the chart always matches index i here, because fillPie adds slices in list order.
	 * The next-button handler relies on this to find the item for the active slice.
	 */
	private List<WealthObject> wealthList = new ArrayList<WealthObject>();
	/**
	 * Sum of the two server-reported totals, not the sum of the slices. Percentages are taken
	 * against this value.
	 */
	private double totalAssets = 0.0;
	/**
	 * Makes the network fetch run only once per fragment instance. Later view rebuilds reuse
	 * wealthList instead of fetching again.
	 */
	private boolean firstLoad = true;
	private RelativeLayout headerLayout;
	private LinearLayout assetInfoLayout;
	private FrameLayout pieLayout;
	private PieChart pg;
	private Button nextButton;
	private TextView myWealthsValue,myWealthsDescription,currentWealthType,currentWealthAmount,currentWealthPercantage,noAssets;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 v = inflater.inflate(R.layout.frag_customerassets_widget, container,false);
		headerLayout = (RelativeLayout)v.findViewById(R.id.rl_widget_header);
		assetInfoLayout = (LinearLayout)v.findViewById(R.id.ll_asset_info);
		pieLayout = (FrameLayout)v.findViewById(R.id.f_pie);
		noAssets = (TextView)v.findViewById(R.id.tv_asset_error);
		// Every content section starts hidden. fillPie or showNoAssets reveals the right ones once
		// data is known.
		headerLayout.setVisibility(View.GONE);
		assetInfoLayout.setVisibility(View.GONE);
		pieLayout.setVisibility(View.GONE);
		noAssets.setVisibility(View.GONE);
		pg = (PieChart) v.findViewById(R.id.piegraph);
		nextButton = (Button)v.findViewById(R.id.b_next_slice);
		Util.changeFontGothamBook(nextButton, getActivity(), Typeface.NORMAL);
		myWealthsValue = (TextView)v.findViewById(R.id.tv_mywealths_value);
		Util.changeFontGothamMedium(myWealthsValue, getActivity(), Typeface.NORMAL);
		myWealthsDescription = (TextView)v.findViewById(R.id.tv_mywealths);
		Util.changeFontGothamBook(myWealthsDescription, getActivity(), Typeface.NORMAL);
		currentWealthType = (TextView)v.findViewById(R.id.tv_wealth_type);
		Util.changeFontGothamMedium(currentWealthType, getActivity(), Typeface.NORMAL);
		currentWealthAmount = (TextView)v.findViewById(R.id.tv_wealth_amount);
		Util.changeFontGothamBook(currentWealthAmount, getActivity(), Typeface.NORMAL);
		currentWealthPercantage = (TextView)v.findViewById(R.id.tv_wealth_percantage);
		Util.changeFontGothamBook(currentWealthPercantage, getActivity(), Typeface.NORMAL);
		if(firstLoad) {
			firstLoad = false;
			new GetCustomerAssets().execute();
		} else {
			// On a rebuilt view the pie is redrawn from the kept list only when the chart has no
			// slices and the list has items. Every other case shows the no-assets message.
			if(pg.getSlices().size()==0 && wealthList.size()!=0) {
				fillPie();
			} else {
				showNoAssets();
			}
		}
		return v;
	}
	public class GetCustomerAssets extends AsyncTask<Void, Void, CustomerAssetsWidgetResponseDTO> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected CustomerAssetsWidgetResponseDTO doInBackground(Void... params) {
			// Lowers the worker thread's priority so the fetch competes less with UI work.
			Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
			CustomerAssetsWidgetResponseDTO customerAssetsWidgetData = null;
			try {
				customerAssetsWidgetData = MainMenuModel.getCustomerAssetsWidgetData(getActivity());
			} catch (Exception e) {
				// Any failure is passed to ErrorModel and yields null. onPostExecute treats null
				// as "no assets".
				ErrorModel.handleError(false, Util.generateJSONError(e), getActivity(), true);
			}
			return customerAssetsWidgetData;
		}
		@Override
		protected void onPostExecute(CustomerAssetsWidgetResponseDTO response) {
			try {
				// Portfolio data is used only inside this branch, so a response without an account
				// item shows no assets even if portfolio data exists.
				if(response!=null && response.getAccountList()!=null && response.getAccountList().getItem()!=null) {
					// Account assets
					if(response.getAccountList().getItem().getGoldAsset()!=null && response.getAccountList().getItem().getGoldAsset().getValue().getValue()!=0) {
						wealthList.add(new WealthObject(response.getAccountList().getItem().getGoldAsset().getAssetName(),response.getAccountList().getItem().getGoldAsset().getValue().getValue(),"#E8D757"));
					}
					if(response.getAccountList().getItem().getTLAsset()!=null && response.getAccountList().getItem().getTLAsset().getValue().getValue()!=0) {
						wealthList.add(new WealthObject(response.getAccountList().getItem().getTLAsset().getAssetName(),response.getAccountList().getItem().getTLAsset().getValue().getValue(),"#B878E0"));
					}
					if(response.getAccountList().getItem().getFundAsset()!=null && response.getAccountList().getItem().getFundAsset().getValue().getValue()!=0) {
						wealthList.add(new WealthObject(response.getAccountList().getItem().getFundAsset().getAssetName(),response.getAccountList().getItem().getFundAsset().getValue().getValue(),"#72D444"));
					}
					if(response.getAccountList().getItem().getCurrencyAssets()!=null) {
						for(CustomerAssetsWidgetResponseDTO.CurrencyAsset currencyAsset : response.getAccountList().getItem().getCurrencyAssets()) {
							// Zero-valued currency entries are skipped. A non-zero entry is added
							// only if its name contains one of the two substrings; any other name
							// is dropped.
							if(currencyAsset.getValue().getValue()!=0) {
								if(currencyAsset.getAssetName().contains("Vadeli")) {
									wealthList.add(new WealthObject(currencyAsset.getAssetName(),currencyAsset.getValue().getValue(),"#999999"));
								} else if(currencyAsset.getAssetName().contains("Döviz")) {
									wealthList.add(new WealthObject(currencyAsset.getAssetName(),currencyAsset.getValue().getValue(),"#0099CC"));
								}
							}
						}
					}

					// Portfolio assets
					if(response.getPortfolioList()!=null && response.getPortfolioList().getItem()!=null) {
						if(response.getPortfolioList().getItem().getGoldAsset()!=null && response.getPortfolioList().getItem().getGoldAsset().getValue().getValue()!=0) {
							wealthList.add(new WealthObject(response.getPortfolioList().getItem().getGoldAsset().getAssetName(),response.getPortfolioList().getItem().getGoldAsset().getValue().getValue(),"#E8D757"));
						}
						if(response.getPortfolioList().getItem().getTLAsset()!=null && response.getPortfolioList().getItem().getTLAsset().getValue().getValue()!=0) {
							wealthList.add(new WealthObject(response.getPortfolioList().getItem().getTLAsset().getAssetName(),response.getPortfolioList().getItem().getTLAsset().getValue().getValue(),"#999999"));
						}
						if(response.getPortfolioList().getItem().getFundAsset()!=null && response.getPortfolioList().getItem().getFundAsset().getValue().getValue()!=0) {
							wealthList.add(new WealthObject(response.getPortfolioList().getItem().getFundAsset().getAssetName(),response.getPortfolioList().getItem().getFundAsset().getValue().getValue(),"#72D444"));
						}
						if(response.getPortfolioList().getItem().getCurrencyAssets()!=null) {
							for(CustomerAssetsWidgetResponseDTO.CurrencyAsset currencyAsset : response.getPortfolioList().getItem().getCurrencyAssets()) {
								if(currencyAsset.getValue().getValue()!=0) {
									// Portfolio currency entries are sorted by three name
									// substrings, each with its own colour. Names matching none
									// are not added.
									if(currencyAsset.getAssetName().contains("Bono")) {
										wealthList.add(new WealthObject(currencyAsset.getAssetName(),currencyAsset.getValue().getValue(),"#E84F58"));
									} else if(currencyAsset.getAssetName().contains("Repo")) {
										wealthList.add(new WealthObject(currencyAsset.getAssetName(),currencyAsset.getValue().getValue(),"#B3D46B"));
									} else if(currencyAsset.getAssetName().contains("Kira")) {
										wealthList.add(new WealthObject(currencyAsset.getAssetName(),currencyAsset.getValue().getValue(),"#A47993"));
									}
								}
							}
						}
					}
					double currentAccountAsset = 0.0;
					// A missing account or portfolio total throws inside these try blocks and
					// leaves that part at 0.0. For example, account 8000 with no portfolio gives
					// totalAssets 8000.
					try {
						currentAccountAsset = response.getAccountList().getItem().getTotalAssets().getValue();
					} catch (Exception e) {
					}
					double portfolioAsset = 0.0;
					try {
						portfolioAsset = response.getPortfolioList().getItem().getTotalAssets().getValue();
					} catch (Exception e) {
					}

					totalAssets = currentAccountAsset + portfolioAsset;
					// If no entry passed the filters, fillPie's get(0) throws
					// IndexOutOfBoundsException. The outer catch then shows the no-assets message.
					fillPie();
				} else {
					showNoAssets();
				}
			} catch (Exception e) {
				showNoAssets();
				e.printStackTrace();
			}
			// v is null once onDestroyView has run, so the loading overlay is only hidden while
			// the view still exists.
			if(v!=null) {
				hideLoading();
			}
		}
	}
	/**
	 * Shows the overlay and starts the frame animation. Starting it inside post defers it to the
	 * UI message queue, after the background drawable has been set on the image.
	 */
	public void showLoading() {
		((FrameLayout)v.findViewById(R.id.fl_loading_layout)).setVisibility(View.VISIBLE);
		final ImageView loadingImage = (ImageView)v.findViewById(R.id.loading_image);
		loadingImage.setBackgroundResource(R.drawable.loading);
		loadingImage.post(new Runnable() {
	        @Override
	        public void run() {
	        	AnimationDrawable loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
	        	loadingAnimation.start();
	        }
	    });
	}
	/**
	 * Hides the overlay and stops the frame animation through the same post pattern that
	 * showLoading uses to start it.
	 */
	public void hideLoading() {
		((FrameLayout)v.findViewById(R.id.fl_loading_layout)).setVisibility(View.GONE);
		final ImageView loadingImage = (ImageView)v.findViewById(R.id.loading_image);
		loadingImage.setBackgroundResource(R.drawable.loading);
		loadingImage.post(new Runnable() {
	        @Override
	        public void run() {
	        	AnimationDrawable loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
	        	loadingAnimation.stop();
	        }
	    });
	}
	/**
	 * Shows the header and the error text but leaves the asset info panel hidden.
	 */
	public void showNoAssets() {
		pieLayout.setVisibility(View.GONE);
		noAssets.setVisibility(View.VISIBLE);
		headerLayout.setVisibility(View.VISIBLE);
	}
	/**
	 * Builds one slice per list item, then shows the first item's name, amount and share. Example:
	 * an item of 2500 with totalAssets 10000 shows "%25.00".
	 */
	public void fillPie() {
    	for (int i = 0; i < wealthList.size(); i++) {
    		PieSlice slice = new PieSlice();
			slice.setColor(Color.parseColor(wealthList.get(i).colorText));
			slice.setValue((float) wealthList.get(i).wealthAmount);
			pg.addSlice(slice);
    	}
    	myWealthsValue.setText(Util.formatMoney(totalAssets)+" TRY");
    	currentWealthType.setText(wealthList.get(0).wealthType);
    	currentWealthAmount.setText(Util.formatMoney(wealthList.get(0).wealthAmount)+" TRY");
    	// The first item always uses two decimals. The next-button handler switches to five
    	// decimals for very small shares.
    	currentWealthPercantage.setText("%"+String.format("%.2f", (wealthList.get(0).wealthAmount/totalAssets*100)));
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With one item or none, the button does nothing.
				if(wealthList.size()>1) {
					// Shrinks the info panel over 200 ms. The labels change only when this
					// animation ends, so the panel is never seen mid-update.
					ScaleAnimToHideFrame anim = new ScaleAnimToHideFrame(1.0f, 0.4f, 1.0f, 1.0f, 200, assetInfoLayout, true);
					anim.setFillAfter(true);
					anim.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {}
						@Override
						public void onAnimationRepeat(Animation animation) {}
						@Override
						public void onAnimationEnd(Animation animation) {
							ScaleAnimToShowFrame anim = new ScaleAnimToShowFrame(1.0f, 0.4f, 1.0f, 1.0f, 400, assetInfoLayout);
							anim.setFillAfter(true);
							// The item index comes from pg.getActiveSlice() before
							// openNextWithAnimate is called, and relies on slice and list order
							// matching.
							currentWealthType.setText(wealthList.get(pg.getActiveSlice()).wealthType);
	    			    	currentWealthAmount.setText(Util.formatMoney(wealthList.get(pg.getActiveSlice()).wealthAmount)+" TRY");
	    			    	double currentPercantage = (wealthList.get(pg.getActiveSlice()).wealthAmount/totalAssets*100);
	    			    	// Shares under 0.01 get five decimals so they don't print as 0.00.
	    			    	// Example: 0.5 of 10000 is 0.005, shown as "%0.00500".
	    			    	if(currentPercantage<0.01) {
	    			    		currentWealthPercantage.setText("%"+String.format("%.5f", currentPercantage));
	    			    	} else {
	    			    		currentWealthPercantage.setText("%"+String.format("%.2f", currentPercantage));
	    			    	}
	    			    	// Grows the panel back over 400 ms with the new labels while the chart
	    			    	// moves to its next slice.
	    			    	assetInfoLayout.startAnimation(anim);
	    			    	pg.openNextWithAnimate();
						}
					});
					assetInfoLayout.startAnimation(anim);
				}
			}
		});
		headerLayout.setVisibility(View.VISIBLE);
		assetInfoLayout.setVisibility(View.VISIBLE);
		pieLayout.setVisibility(View.VISIBLE);
	}
	/**
	 * Holds one chart entry: display name, amount, and a colour string that fillPie passes to
	 * Color.parseColor. The fields are package-private and read directly by fillPie and the click
	 * handler.
	 */
	public class WealthObject {
		String wealthType = "";
		double wealthAmount = 0.0;
		String colorText = "";
		public WealthObject(String wealthType,double wealthAmount,String colorText) {
			this.wealthType = wealthType;
			this.wealthAmount = wealthAmount;
			this.colorText = colorText;
		}
	}
	@Override
	public void onDestroyView() {
		// Clearing v marks the view as gone for onPostExecute, whose hideLoading call is skipped
		// while v is null.
		v = null;
		super.onDestroyView();
	}
}
