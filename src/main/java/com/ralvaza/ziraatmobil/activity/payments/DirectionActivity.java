/*
 * Lists payment orders as tappable rows in two groups, those paid from an account and those paid
 * by credit card. onCreate starts PaymentOrderListtask, which fetches the orders off the main
 * thread and then calls fillContainer to inflate one row per order. Tapping a row opens
 * DirectionDetailActivity with that order serialized to JSON. The title bar's filter action opens
 * DirectionFilterActivity with the four current filter flags. onActivityResult then reads back a
 * filtered list, its list code and the flags, and rebuilds the rows from them.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.PaymentOrderListResponsePOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectionActivity extends BaseActivity {

	/**
	 * List code returned by the filter screen: "A" shows both groups, "H" shows only account
	 * orders and "K" shows only credit card orders.
	 */
	private String listCheck;
	private TextView directionNoneTextView;
	private LinearLayout orderListLinearLayout;
	/**
	 * Filtered response parsed from the filter screen's result; it replaces what is shown, while
	 * the public field below keeps the last server response.
	 */
	private PaymentOrderListResponsePOJO filterInstructionList;
	/**
	 * The four flags start false, are sent to the filter screen on each visit and are overwritten
	 * from its result, so the filter screen reopens with the last choices.
	 */
	private boolean accountCheck = false;
	private boolean creditCardCheck = false;
	private boolean activeCheck = false;
	private boolean cancelCheck = false;
	public PaymentOrderListResponsePOJO PaymentOrderListResponsePOJO;
	private Button newDirectionButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_direction_biller);
		setNewTitleView(getString(R.string.direction_payment),
				getString(R.string.filter), false);
		setNextButtonActive();

		orderListLinearLayout = (LinearLayout) findViewById(R.id.ll_order_list);
		directionNoneTextView = (TextView) findViewById(R.id.tv_direction_none);
		newDirectionButton = (Button) findViewById(R.id.b_new_direction);
		newDirectionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DirectionActivity.this,
						AddNewPaymentDirectionActivity.class);
				startActivity(intent);
			}
		});

		// The fetch is asynchronous, so rows appear only once onPostExecute calls fillContainer;
		// screenBlock(false) is called here and again when the task ends.
		executeTask(new PaymentOrderListtask());

		screenBlock(false);
	}

	@Override
	protected void onNextPressed() {

		// Request code 1 is the only one onActivityResult reacts to.
		Intent nextIntent = new Intent(this, DirectionFilterActivity.class);
		nextIntent.putExtra("accountCheck", accountCheck);
		nextIntent.putExtra("creditCardCheck", creditCardCheck);
		nextIntent.putExtra("activeCheck", activeCheck);
		nextIntent.putExtra("cancelCheck", cancelCheck);
		startActivityForResult(nextIntent, 1);

		super.onNextPressed();
	}

	/**
	 * Turns a zone-less timestamp of the form year-month-day'T'hour:minute:second into
	 * day.month.year with two-digit day and month. Text that does not match throws ParseException,
	 * which stops fillContainer partway: rows added so far stay, and the "no orders" text is not
	 * updated.
	 */
	public String dateFormat(String date) throws ParseException {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		SimpleDateFormat output = new SimpleDateFormat("dd.MM.yyyy");

		Date d = sdf.parse(date);
		return output.format(d);

	}

	/**
	 * Clears the container, then adds account rows before credit card rows. A null group is
	 * skipped without evaluating listCheck, so listCheck is only dereferenced when that group's
	 * list is non-null.
	 */
	public void fillContainer(PaymentOrderListResponsePOJO paymentOrderListResponsePOJO, String listCheck) throws ParseException {

		orderListLinearLayout.removeAllViews();
		// Becomes true as soon as one group is eligible, even an empty one, which is why the child
		// count is also checked at the end.
		boolean noneTextCheck = false;

		if (paymentOrderListResponsePOJO.getOrderAccountList() != null
				&& (listCheck.equals("A") || listCheck.equals("H"))) {
			noneTextCheck = true;
			for (final PaymentOrderListResponsePOJO.OrderAccountList listObject : paymentOrderListResponsePOJO
					.getOrderAccountList()) {
				LayoutInflater inflater = getLayoutInflater();

				RelativeLayout holderView = new RelativeLayout(this);
				RelativeLayout listItem = (RelativeLayout) inflater.inflate(
						R.layout.item_order_list, null);

				// Each row gets a fixed height of 90dp, converted to pixels for this screen's
				// density.
				int itemHeight = Util.dpToPx(90.0f, this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);

				listItem.setLayoutParams(params);

				TextView corporateName = (TextView) listItem
						.findViewById(R.id.tv_corporate_name);
				corporateName.setText(listObject.getOrderName());

				TextView subscriberNo = (TextView) listItem
						.findViewById(R.id.tv_subscriber_no);
				subscriberNo.setText(listObject.getSubscriptionNo());

				TextView deadLinePayment = (TextView) listItem
						.findViewById(R.id.tv_deadline_payment);
				deadLinePayment.setText(dateFormat(listObject.getOrderDate()));

				TextView status = (TextView) listItem
						.findViewById(R.id.tv_status);
				ImageView icon = (ImageView) listItem
						.findViewById(R.id.iv_icon2);

				// Status "A" gets the check icon and "Aktif", and "I" gets the cross icon and
				// "İptal". Any other code keeps the layout's defaults, and a null code throws
				// here.
				if (listObject.getOrderStatusCode().equals("A")) {
					icon.setImageResource(R.drawable.yatirim_ico_uyari_check);
					status.setText("Aktif ");
				} else if (listObject.getOrderStatusCode().equals("I")) {
					icon.setImageResource(R.drawable.yatirim_ico_uyari_carpi);
					status.setText("İptal ");
				}

				listItem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// listObject is final, so each listener captures its own row's order and
						// sends it as JSON under "selectedDirection".
						PaymentOrderListResponsePOJO.OrderAccountList sender = listObject;

						Intent nextScreen = new Intent(DirectionActivity.this,
								DirectionDetailActivity.class);
						nextScreen.putExtra("selectedDirection", new Gson()
								.toJson(sender).toString());
						startActivity(nextScreen);

					}
				});

				// The tag keeps the row's order object on the view itself.
				listItem.setTag(listObject);
				orderListLinearLayout.addView(listItem);
			}
		}
		// Same row building for credit card orders, which are shown for list code "A" or "K".
		if (paymentOrderListResponsePOJO.getOrderCreditCardList() != null
				&& (listCheck.equals("A") || listCheck.equals("K"))) {
			noneTextCheck = true;
			for (final PaymentOrderListResponsePOJO.OrderCreditCardList listObject : paymentOrderListResponsePOJO
					.getOrderCreditCardList()) {
				LayoutInflater inflater = getLayoutInflater();

				RelativeLayout holderView = new RelativeLayout(this);
				RelativeLayout listItem = (RelativeLayout) inflater.inflate(
						R.layout.item_order_list, null);

				int itemHeight = Util.dpToPx(90.0f, this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);

				listItem.setLayoutParams(params);

				TextView corporateName = (TextView) listItem
						.findViewById(R.id.tv_corporate_name);
				corporateName.setText(listObject.getOrderName());

				TextView subscriberNo = (TextView) listItem
						.findViewById(R.id.tv_subscriber_no);
				subscriberNo.setText(listObject.getSubscriptionNo());

				TextView deadLinePayment = (TextView) listItem
						.findViewById(R.id.tv_deadline_payment);
				deadLinePayment.setText(dateFormat(listObject.getOrderDate()));

				TextView status = (TextView) listItem
						.findViewById(R.id.tv_status);
				ImageView icon = (ImageView) listItem
						.findViewById(R.id.iv_icon2);

				// Same status mapping as for account rows.
				if (listObject.getOrderStatusCode().equals("A")) {
					icon.setImageResource(R.drawable.yatirim_ico_uyari_check);
					status.setText("Aktif ");
				} else if (listObject.getOrderStatusCode().equals("I")) {
					icon.setImageResource(R.drawable.yatirim_ico_uyari_carpi);
					status.setText("İptal ");
				}

				listItem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						PaymentOrderListResponsePOJO.OrderCreditCardList sender = listObject;

						Intent nextScreen = new Intent(DirectionActivity.this,
								DirectionDetailActivity.class);
						nextScreen.putExtra("selectedDirection", new Gson()
								.toJson(sender).toString());
						startActivity(nextScreen);

					}
				});

				listItem.setTag(listObject);
				orderListLinearLayout.addView(listItem);

			}
		}
		// The "no orders" text follows whether any row was added.
		if (!noneTextCheck || orderListLinearLayout.getChildCount() == 0) {
			directionNoneTextView.setVisibility(View.VISIBLE);
		} else {
			directionNoneTextView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result from any other request code, or a cancelled filter screen, leaves the rows and
		// the flags unchanged.
		if (requestCode == 1) {

			if (resultCode == RESULT_OK) {

				// On RESULT_OK the intent is expected to carry extras; a null data or extras
				// bundle would throw here.
				listCheck = data.getExtras().getString("listCheck");

				filterInstructionList = new Gson().fromJson(data.getExtras()
						.getString("filterInstructionList"),
						PaymentOrderListResponsePOJO.class);

				accountCheck = data.getExtras().getBoolean("accountCheck");
				creditCardCheck = data.getExtras()
						.getBoolean("creditCardCheck");
				activeCheck = data.getExtras().getBoolean("activeCheck");
				cancelCheck = data.getExtras().getBoolean("cancelCheck");

				// A bad date only prints the trace, leaving the rows built up to that order.
				try {
					fillContainer(filterInstructionList, listCheck);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private class PaymentOrderListtask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String response = null;

			try {
				// The fetch uses code "A", the same code fillContainer treats as showing both
				// groups.
				response = PaymentModel.PaymentOrderList(getContext(), "A");
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return response;

		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					// Rows are built only when handleError returns true; otherwise the container
					// keeps whatever it held before.
					if (ErrorModel.handleError(true,
							new JSONObject(response), getContext(), false)) {

						PaymentOrderListResponsePOJO = new Gson().fromJson(
								response, PaymentOrderListResponsePOJO.class);

						fillContainer(PaymentOrderListResponsePOJO, "A");
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), false);

			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Runs after success, after a rejected response and after either caught exception.
			screenBlock(false);
			hideLoading();

		}

	}

}
