/*
 * Shows a credit card's limits as a pie chart of one or two slices, with a panel giving the label,
 * amount and share of one slice. GetCustomerCardTask fetches the widget data off the main thread
 * and fills limitList and totalLimit. fillPie then draws one slice per entry and shows the first
 * entry's details. The next button animates the panel and moves the chart on to its next slice.
 * limitList, totalLimit, firstLoad and noCard live in fields, so they survive view recreation, and
 * onCreateView uses them to choose between fetching, redrawing or restoring a state.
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
import com.ralvaza.ziraatmobil.dto.responsedto.CustomerCreditCardWidgetResponseDTO;
import com.ralvaza.ziraatmobil.model.MainMenuModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

public class CustomerCardsWidgetFragment extends Fragment {

	private View rootView;

	private PieChart pieChart;
	private Button nextButton;
	private TextView myLimitsValue;
	private TextView myLimitsDescription;
	private TextView currentLimitType;
	private TextView currentLimitAmount;
	private TextView currentLimitPercantage;
	private RelativeLayout headerLayout;
	private LinearLayout assetInfoLayout;
	private FrameLayout pieLayout;
	private TextView noCardError;

	/**
	 * Filled only by onPostExecute. Index i here matches slice i in the chart, so the button
	 * handler can look up details by the chart's active slice.
	 */
	private List<LimitObject> limitList = new ArrayList<LimitObject>();
	/**
	 * Slice i takes pieColors[i % 2]: index 0 colours the available-limit slice and index 1 the
	 * spent slice.
	 */
	private String[] pieColors = { "#72D444", "#B878E0" };

	/**
	 * Denominator for every percentage. It stays 0 when the response has no total limit, and the
	 * percentage code guards against that zero.
	 */
	private double totalLimit = 0;

	/**
	 * Set back to true only when a fetch fails, so the next view creation retries.
	 */
	private boolean firstLoad = true;
	/**
	 * Set once a successful response has no card item, so recreated views show the no-card message
	 * instead of the spinner.
	 */
	private boolean noCard = false;

	/**
	 * One slice's label and amount.
	 */
	public class LimitObject {

		String limitType;
		double limitAmount;

		public LimitObject(String type, double amount) {
			limitType = type;
			limitAmount = amount;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.frag_customercards_widget, container, false);

		headerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_widget_header);
		assetInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_asset_info);
		pieLayout = (FrameLayout) rootView.findViewById(R.id.f_pie);

		// for GONE at initialize
		headerLayout.setVisibility(LinearLayout.GONE);
		assetInfoLayout.setVisibility(LinearLayout.GONE);
		pieLayout.setVisibility(LinearLayout.GONE);

		pieChart = (PieChart) rootView.findViewById(R.id.piegraph);

		nextButton = (Button) rootView.findViewById(R.id.b_next_slice);
		Util.changeFontGothamBook(nextButton, this.getActivity(), Typeface.NORMAL);

		myLimitsValue = (TextView) rootView.findViewById(R.id.tv_mylimits_value);
		Util.changeFontGothamMedium(myLimitsValue, this.getActivity(), Typeface.NORMAL);

		myLimitsDescription = (TextView) rootView.findViewById(R.id.tv_mylimits);
		Util.changeFontGothamBook(myLimitsDescription, this.getActivity(), Typeface.NORMAL);

		currentLimitType = (TextView) rootView.findViewById(R.id.tv_limit_type);
		Util.changeFontGothamMedium(currentLimitType, this.getActivity(), Typeface.NORMAL);

		currentLimitAmount = (TextView) rootView.findViewById(R.id.tv_limit_amount);
		Util.changeFontGothamBook(currentLimitAmount, this.getActivity(), Typeface.NORMAL);

		currentLimitPercantage = (TextView) rootView.findViewById(R.id.tv_limit_percantage);
		Util.changeFontGothamBook(currentLimitPercantage, this.getActivity(), Typeface.NORMAL);

		noCardError = (TextView) rootView.findViewById(R.id.tv_no_card_error);
		Util.changeFontGothamBook(noCardError, this.getActivity(), Typeface.NORMAL);

		// Fields outlive the view, so this runs again when the view is recreated. Only the first
		// call, or the first after a fetch that failed, fetches data. Later calls redraw from the kept limitList into the new, empty chart,
		// or restore the no-card or loading state.
		if (firstLoad) {
			firstLoad = false;
			new GetCustomerCardTask().execute();
		} else if ((pieChart.getSlices().size() == 0) && (limitList.size() != 0)) {
			fillPie();
		} else {
			if (noCard) {
				hideLoading();
				headerLayout.setVisibility(LinearLayout.VISIBLE);
				noCardError.setVisibility(TextView.VISIBLE);
			} else {
				showLoading();
			}
		}

		return rootView;
	}

	/**
	 * The animation is started inside post() so it runs after the view is attached. The cast
	 * assumes R.drawable.loading inflates to an AnimationDrawable.
	 */
	public void showLoading() {
		((FrameLayout) this.rootView.findViewById(R.id.fl_loading_layout)).setVisibility(View.VISIBLE);
		final ImageView loadingImage = (ImageView) this.rootView.findViewById(R.id.loading_image);

		loadingImage.setBackgroundResource(R.drawable.loading);
		loadingImage.post(new Runnable() {
			public void run() {
				AnimationDrawable loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
				loadingAnimation.start();
			}
		});
	}

	public void hideLoading() {
		// Exceptions are swallowed here. One case is the task finishing after onDestroyView has
		// nulled rootView, which would otherwise throw a NullPointerException.
		try {
			((FrameLayout) this.rootView.findViewById(R.id.fl_loading_layout)).setVisibility(View.GONE);
			final ImageView loadingImage = (ImageView) this.rootView.findViewById(R.id.loading_image);

			loadingImage.setBackgroundResource(R.drawable.loading);
			loadingImage.post(new Runnable() {
				public void run() {
					AnimationDrawable loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
					loadingAnimation.stop();
				}
			});
		} catch (Exception e) {

		}
	}

	/**
	 * Needs a non-empty limitList, because get(0) is read below. Slices are appended, so callers
	 * only invoke this when the chart is empty, as onCreateView checks.
	 */
	public void fillPie() {

		for (int i = 0; i < limitList.size(); i++) {
			PieSlice slice = new PieSlice();
			slice.setColor(Color.parseColor(pieColors[i % pieColors.length]));
			slice.setValue(limitList.get(i).limitAmount);
			pieChart.addSlice(slice);
		}

		myLimitsValue.setText(Util.formatMoney(totalLimit) + " TRY");
		currentLimitType.setText(limitList.get(0).limitType);
		currentLimitAmount.setText(Util.formatMoney(limitList.get(0).limitAmount) + " TRY");

		// Example: total 10000 and available 2500 give 25.00. A total of 0 gives 0 instead of
		// dividing by zero.
		double currentLimitPercantageDouble = totalLimit > 0 ? ((limitList.get(0).limitAmount / totalLimit) * 100) : 0;

		// The available limit can exceed the total, for example 12000 against 10000, which gives
		// 120; the value is capped at 100.
		if (currentLimitPercantageDouble > 100.0) {
			currentLimitPercantageDouble = 100;
		}

		// String.format uses the default locale, so the decimal separator may be a comma.
		currentLimitPercantage.setText("%" + String.format("%.2f", currentLimitPercantageDouble));

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// With a single entry the click does nothing.
				if (limitList.size() > 1) {

					// The hide animation runs first. Its end listener swaps in the next slice's
					// text and starts the show animation, so the text changes while the panel is
					// hidden.
					ScaleAnimToHideFrame anim = new ScaleAnimToHideFrame(1.0f, 0.4f, 1.0f, 1.0f, 200, assetInfoLayout,
							true);
					anim.setFillAfter(true);
					anim.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							ScaleAnimToShowFrame anim = new ScaleAnimToShowFrame(1.0f, 0.4f, 1.0f, 1.0f, 400,
									assetInfoLayout);
							anim.setFillAfter(true);
							// The details are read from getActiveSlice() before
							// openNextWithAnimate() is called below.
							currentLimitType.setText(limitList.get(pieChart.getActiveSlice()).limitType);
							currentLimitAmount.setText(Util.formatMoney(limitList.get(pieChart.getActiveSlice()).limitAmount)
									+ " TRY");

							double currentLimitPercantageDouble = totalLimit > 0 ? ((limitList.get(pieChart.getActiveSlice()).limitAmount / totalLimit) * 100) : 0;

							if (currentLimitPercantageDouble > 100.0) {
								currentLimitPercantageDouble = 100;
							}

							// Very small shares get five decimals so they don't print as 0.00.
							// Example: 0.004 shows as %0.00400.
							if (currentLimitPercantageDouble < 0.01) {
								currentLimitPercantage.setText("%" + String.format("%.5f", currentLimitPercantageDouble));
							} else {
								currentLimitPercantage.setText("%" + String.format("%.2f", currentLimitPercantageDouble));
							}
							assetInfoLayout.startAnimation(anim);
							pieChart.openNextWithAnimate();
						}
					});
					assetInfoLayout.startAnimation(anim);
				}
			}
		});
		headerLayout.setVisibility(LinearLayout.VISIBLE);
		assetInfoLayout.setVisibility(LinearLayout.VISIBLE);
		pieLayout.setVisibility(LinearLayout.VISIBLE);
	}

	public class GetCustomerCardTask extends AsyncTask<Void, Void, CustomerCreditCardWidgetResponseDTO> {

		protected void onPreExecute() {
			showLoading();
		}

		protected CustomerCreditCardWidgetResponseDTO doInBackground(Void... params) {

			// Lowers this worker thread's priority so the fetch competes less with the UI thread.
			Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
			CustomerCreditCardWidgetResponseDTO result = null;

			try {
				result = MainMenuModel.getCustomerCreditCardWidgetData(getActivity());
			} catch (Exception ex) {

			}
			// Null on any failure. onPostExecute then shows the error in place of the loading view
			// and lets the next view creation fetch again.
			return result;
		}

		@Override
		protected void onPostExecute(CustomerCreditCardWidgetResponseDTO result) {
			// Covers a null result and an unsuccessful status alike. The error string replaces the
			// no-card text in the same view, and resetting firstLoad makes the next view creation
			// fetch again.
			if (null == result || !result.getResponseStatus().getIsSuccess()) {
				firstLoad = true;
				hideLoading();
				headerLayout.setVisibility(LinearLayout.VISIBLE);
				noCardError.setText(R.string.msg_credit_card_error);
				noCardError.setVisibility(TextView.VISIBLE);
			}

			if (null != result && result.getResponseStatus().getIsSuccess()) {

				// A successful response with no item means the customer has no card.
				if (result.getResult().getItem() == null) {
					noCard = true;
					hideLoading();
					headerLayout.setVisibility(LinearLayout.VISIBLE);
					noCardError.setVisibility(TextView.VISIBLE);
				} else {
					double tempLimit = 0;
					double availableLimit = 0;

					// Each value sits in its own try, so a missing field leaves that amount at 0
					// without blocking the other one.
					try {
						tempLimit = result.getResult().getItem().getBalances().getTotalLimit().getValue();
					} catch (Exception e) {
					}

					totalLimit = tempLimit;

					try {
						availableLimit = result.getResult().getItem().getBalances().getAvailableLimit().getValue();
					} catch (Exception e) {
					}

					limitList.add(new LimitObject("Kullanılabilir Limit", availableLimit));

					// The spent slice is added only when positive. Example: total 10000 and
					// available 2500 add 7500; with available at or above the total, only one
					// slice is drawn.
					if (totalLimit > availableLimit) {
						limitList.add(new LimitObject("Harcanan Limit", totalLimit - availableLimit));
					}

					fillPie();
					hideLoading();
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Dropping the view reference here is why hideLoading guards against a null rootView when
		// the task finishes late.
		rootView = null;
		super.onDestroyView();
	}

}
