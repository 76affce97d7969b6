/*
 * Shows one payment instruction, received as JSON in the "selectedDirection" extra, together with
 * its bills for a date range. onCreate fills the header fields, sets a default range of one month
 * before to one month after now, and starts BillInquiryTask. The search icon runs the task again
 * with whatever dates the pickers last stored. The task's onPostExecute parses the response into
 * billInquiryResponsePOJO, and fillContainer builds one row per bill from it. The next button
 * opens a popup whose two entries pass the same instruction JSON on to the update or cancel
 * screens.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.MultiSizeTextView;
import com.ralvaza.ziraatmobil.dto.responsedto.BillInquiryResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.BillInquiryResponsePOJO.BillList;
import com.ralvaza.ziraatmobil.dto.responsedto.PaymentOrderListResponsePOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectionDetailActivity extends BaseActivity {

	/**
	 * Bounds of the bill inquiry. They are set in onCreate and overwritten by the two date
	 * pickers, and they are sent as year-month-day strings through dateForma2.
	 */
	private Date startDate;
	private Date endDate;
	/**
	 * Formats the two date button labels as day-month-year with dashes; unrelated to the
	 * dateFormat(String) method, which prints dots.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy",
			Util.getTRLocale());
	private PaymentOrderListResponsePOJO.OrderAccountList selectedDirection;
	private Button date1;
	private Button date2;
	/**
	 * Written by BillInquiryTask.onPostExecute and read by fillContainer, so fillContainer may
	 * only run after a response has been parsed into it.
	 */
	private BillInquiryResponsePOJO billInquiryResponsePOJO;
	private RelativeLayout directionHeaderRelativeLayout;
	private LinearLayout directionListLinearLayout;
	private PopupWindow popupWindow;
	private TextView next;
	private RelativeLayout instructionUpdate;
	private RelativeLayout instructionCancel;
	private TextView notFountText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_direction_detail);
		screenBlock(false);
		Intent intent = getIntent();

		selectedDirection = new Gson().fromJson(
				intent.getStringExtra("selectedDirection"),
				PaymentOrderListResponsePOJO.OrderAccountList.class);
		// Only status code "A" gets the extra top-bar title; any other code passes null as the
		// second title argument.
		if (selectedDirection.getOrderStatusCode().equals("A")) {
			setNewTitleView(getString(R.string.direction_detail),
					getString(R.string.top_bar_transactions_title), false);
		} else {
			setNewTitleView(getString(R.string.direction_detail), null, false);
		}
		ImageView searchIcon = (ImageView) findViewById(R.id.iv_search_icon);
		TextView corporationName = (TextView) findViewById(R.id.tv_corporation_name_text);
		corporationName.setText(selectedDirection.getOrderName());
		TextView subscriberNo = (TextView) findViewById(R.id.tv_subscriber_no);
		subscriberNo.setText(selectedDirection.getSubscriptionNo().toString());
		TextView entreredDate = (TextView) findViewById(R.id.tv_date);

		directionHeaderRelativeLayout = (RelativeLayout) findViewById(R.id.rl_header);
		directionHeaderRelativeLayout.setVisibility(View.GONE);

		directionListLinearLayout = (LinearLayout) findViewById(R.id.ll_direction_list);

		TextView sonOdem2 = (TextView) findViewById(R.id.tv_son_odeme1);
		Util.changeFontGothamBold(sonOdem2, getContext(), Typeface.NORMAL);

		TextView tutar = (TextView) findViewById(R.id.tv_tutar1);
		Util.changeFontGothamBold(tutar, getContext(), Typeface.NORMAL);

		TextView durum = (TextView) findViewById(R.id.tv_durum1);
		Util.changeFontGothamBold(durum, getContext(), Typeface.NORMAL);

		// The server timestamp is reformatted by dateFormat(String); if parsing fails, the label
		// keeps the text from the layout.
		try {
			entreredDate.setText(dateFormat(selectedDirection.getOrderDate()));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		TextView paymentTool = (TextView) findViewById(R.id.tv_payment_tool);
		TextView paymentToolText = (TextView) findViewById(R.id.tv_account_no_text);
		TextView accountNo = (TextView) findViewById(R.id.tv_account_no);
		// Account type "H" shows the account number; every other type is treated as a card, and
		// its number is shown masked.
		if (selectedDirection.getAccountType().equals("H")) {
			paymentTool.setText("Hesabımdan");
			paymentToolText.setText("Hesap No: ");
			accountNo.setText(selectedDirection.getAccountNo().toString());

		} else {
			paymentTool.setText("Kredi Kartımdan");
			paymentToolText.setText("Kart No: ");
			accountNo.setText(Util.formatMaskedCardNumber(selectedDirection
					.getCardNo().toString()));
		}
		date1 = (Button) findViewById(R.id.et_date1);
		date2 = (Button) findViewById(R.id.et_date2);

		// TYPE_NULL keeps the soft keyboard from opening, so dates can only be chosen through the
		// pickers.
		date1.setInputType(InputType.TYPE_NULL);
		date2.setInputType(InputType.TYPE_NULL);

		// One calendar is shared by both defaults, so the second step adds two months to the
		// already shifted value. Calendar clamps the day to the month's length, so a start day of
		// 31 stepped into a 30-day month becomes 30, and the end date then stays on day 30.
		final Calendar myCalendar = Calendar.getInstance();

		myCalendar.add(Calendar.MONTH, -1);
		startDate = myCalendar.getTime();
		date1.setText(dateFormat.format(startDate));

		myCalendar.add(Calendar.MONTH, +2);
		endDate = myCalendar.getTime();
		date2.setText(dateFormat.format(endDate));

		date1.setOnClickListener(new View.OnClickListener() {
			// Each picker keeps its own calendar, created at listener set-up time. It opens on
			// that day, not on the label's default, until a pick updates it.
			final Calendar myCalendar = Calendar.getInstance();

			@Override
			public void onClick(View v) {
				DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						myCalendar.set(Calendar.YEAR, year);
						myCalendar.set(Calendar.MONTH, monthOfYear);
						myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						// A pick only updates the field and the label; no reload happens until the
						// search icon is tapped.
						startDate = myCalendar.getTime();
						SimpleDateFormat printFormat = new SimpleDateFormat(
								"dd-MM-yyyy", Util.getTRLocale());
						date1.setText(printFormat.format(startDate));
					}

				};
				new DatePickerDialog(getContext(), date, myCalendar
						.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		date2.setOnClickListener(new View.OnClickListener() {
			final Calendar myCalendar = Calendar.getInstance();

			@Override
			public void onClick(View v) {
				DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						myCalendar.set(Calendar.YEAR, year);
						myCalendar.set(Calendar.MONTH, monthOfYear);
						myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						endDate = myCalendar.getTime();
						SimpleDateFormat printFormat = new SimpleDateFormat(
								"dd-MM-yyyy", Util.getTRLocale());
						date2.setText(printFormat.format(endDate));
					}

				};
				new DatePickerDialog(getContext(), date, myCalendar
						.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		// Reruns the inquiry with the current startDate and endDate.
		searchIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				executeTask(new BillInquiryTask());
			}
		});

		next = (TextView) findViewById(R.id.tv_next);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showStatusPopup(DirectionDetailActivity.this,
						R.layout.comp_popup_menu_direction_detail);
			}
		});

		notFountText = (TextView) findViewById(R.id.tv_not_found);

		// Initial load with the default range.
		executeTask(new BillInquiryTask());
	}

	/**
	 * Places the popup at the x position of the next button and at the header's height, shifted by
	 * the offsets. For example, the button at x 600 with a 120 px header gives a popup at (580,
	 * 170).
	 */
	@Override
	public void showStatusPopup(final Activity context, int itemLayout) {

		popupWindow = getTransitionsPopUp();

		int[] location = new int[2];

		// Get the x, y location and store it in the location[] array
		// location[0] = x, location[1] = y.
		next.getLocationOnScreen(location);
		int headerHeightWithStatusBar = getHeader().getHeight();

		Point point = new Point();
		point.x = location[0];
		point.y = headerHeightWithStatusBar;

		// Inflate the given item layout
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(itemLayout, null);

		// Both click listeners are attached again each time, because the popup layout is newly
		// inflated on every call.
		instructionUpdate = (RelativeLayout) layout
				.findViewById(R.id.rl_instruction_update);
		instructionUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent nextScreen = new Intent(DirectionDetailActivity.this,
						DirectionUpdateActivity.class);
				nextScreen.putExtra("selectedDirection", new Gson().toJson(
						selectedDirection).toString());
				startActivity(nextScreen);
			}
		});

		instructionCancel = (RelativeLayout) layout
				.findViewById(R.id.rl_instruction_cancel);
		instructionCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent nextScreen = new Intent(DirectionDetailActivity.this,
						DirectionCancelActivity.class);
				nextScreen.putExtra("selectedDirection", new Gson().toJson(
						selectedDirection).toString());
				startActivity(nextScreen);
			}
		});

		// Set content view
		popupWindow.setContentView(layout);
		// Set width and height
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// Making Popup focusable
		popupWindow.setFocusable(true);
		// A background drawable is set because, on older Android versions, PopupWindow relies on
		// it to close on outside touches and the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		int OFFSET_X = -20;
		int OFFSET_Y = 50;

		enableDim();
		// Display popup Window
		popupWindow.showAtLocation(layout, 0, point.x + OFFSET_X, point.y
				+ OFFSET_Y);
	}

	/**
	 * Fetches the bills for the current range off the main thread and renders them on completion.
	 * Any exception during the request is turned into a JSON error string, so onPostExecute still
	 * receives text.
	 */
	public class BillInquiryTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {
				result = PaymentModel.BillInquiry(getContext(),
						dateForma2(startDate), dateForma2(endDate), "0",
						selectedDirection.getSubscriptionNo().toString());
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), true);
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				// The response is parsed only when it is non-null and handleError returns true;
				// otherwise the list is left as it was.
				if (response != null
						&& ErrorModel.handleError(false, new JSONObject(
								response), getContext(), false)) {
					billInquiryResponsePOJO = new Gson().fromJson(response,
							BillInquiryResponsePOJO.class);
					// When records are found, the header is shown and fillContainer makes the list
					// visible. When none are found, both are hidden and only the not-found text
					// shows.
					if (billInquiryResponsePOJO.getIsRecordFound()) {
						try {
							directionHeaderRelativeLayout
									.setVisibility(View.VISIBLE);
							notFountText.setVisibility(View.GONE);
							// A ParseException from a bad bill date stops filling at that row,
							// with the header already visible.
							fillContainer();
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else {
						directionListLinearLayout.setVisibility(View.GONE);
						directionHeaderRelativeLayout.setVisibility(View.GONE);
						notFountText.setVisibility(View.VISIBLE);
					}

				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), true);
				Util.generateJSONError(e).toString();
			}
			// Runs on every path that reaches here, including a JSON parse error, so the loading
			// indicator is always cleared.
			screenBlock(false);
			hideLoading();
		}

	}

	/**
	 * Builds the request format with zero padding: day 5 of month 3 becomes year-03-05.
	 */
	public String dateForma2(Date date) throws ParseException {
		SimpleDateFormat printFormat = new SimpleDateFormat("yyyy-MM-dd",
				Util.getTRLocale());

		return printFormat.format(date);

	}

	/**
	 * Rebuilds the bill list from billInquiryResponsePOJO. Old rows are removed first, so repeated
	 * searches replace the list rather than append to it.
	 */
	public void fillContainer() throws ParseException {

		directionListLinearLayout.setVisibility(View.VISIBLE);
		directionListLinearLayout.removeAllViews();

		Iterator<BillList> tIterator = billInquiryResponsePOJO.getBillList()
				.iterator();

		while (tIterator.hasNext()) {
			BillList listObject = tIterator.next();

			LayoutInflater inflater = getLayoutInflater();

			LinearLayout listItem = new LinearLayout(
					DirectionDetailActivity.this);
			listItem = (LinearLayout) inflater.inflate(
					R.layout.item_direction_detail, null);

			// Every row is fixed at 40 dp high, converted to pixels for the current screen
			// density.
			int itemHeight = Util.dpToPx(40, DirectionDetailActivity.this);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					itemHeight);
			listItem.setLayoutParams(params);

			TextView sonOdem2 = (TextView) listItem
					.findViewById(R.id.tv_son_odeme2);
			sonOdem2.setText(dateFormat(listObject.getLastPaymentDate()));

			MultiSizeTextView tutar = (MultiSizeTextView) listItem
					.findViewById(R.id.tv_tutar2);
			// The amount text is Util.formatMoney of the value, then a space, then the currency
			// code.
			tutar.setText(Util.formatMoney(listObject.getBillAmount()
					.getValue().doubleValue())
					+ " "
					+ listObject.getBillAmount().getCurrency().getCode());

			TextView durum = (TextView) listItem.findViewById(R.id.tv_durum2);
			// Status "2", "1" and "3" map to pending, paid and failed labels; any other code
			// leaves the layout's default text.
			if (listObject.getStatusCode().equals("2")) {
				durum.setText("Bekleyen");
			} else if (listObject.getStatusCode().equals("1")) {
				durum.setText("Ödendi");
			} else if (listObject.getStatusCode().equals("3")) {
				durum.setText("Ödenemedi");
			}

			// The bill object is stored as the row's tag, so it can be read back from the view.
			listItem.setTag(listObject);
			directionListLinearLayout.addView(listItem);

		}

	}

	/**
	 * Converts a server timestamp such as 2000-03-05T10:00:00 into 05.03.2000. Parsing starts at
	 * the beginning and ignores trailing text such as fractions or a zone, but input that does not
	 * match the pattern throws ParseException.
	 */
	public String dateFormat(String date) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		SimpleDateFormat output = new SimpleDateFormat("dd.MM.yyyy");

		Date d = null;

		d = sdf.parse(date);

		return output.format(d);

	}
}
