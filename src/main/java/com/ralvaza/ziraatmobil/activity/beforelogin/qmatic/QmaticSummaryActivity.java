/*
 * Displays one queue ticket received in the intent extras, formats its dates, times and branch
 * phone, and lets the user dial the branch, go home or to the ticket list, or cancel the ticket.
 * onCreate reads the identity number and the ticket into fields that the click handlers and the
 * cancel task share. Cancelling first runs CancelTicket with confirmation on. If the server
 * answers with the confirmation error code, a dialog asks the user and a second CancelTicket runs
 * with confirmation off. Once the response passes the shared error handler, success or any other
 * error code leads to the ticket list.
 */
package com.ralvaza.ziraatmobil.activity.beforelogin.qmatic;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.beforelogin.WelcomeScreenActivity;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.ErrorResponse;
import com.ralvaza.ziraatmobil.dto.responsedto.QMaticAllTicketsResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.QMaticCancelTicketResponsePOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.QMaticModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class QmaticSummaryActivity extends BaseActivity {

	private TextView serviceType;
	private TextView ticketNumber;
	private TextView ticketHours;
	private TextView ticketDate;
	private TextView ticketBranch;
	private TextView ticketCreateDate;
	private TextView branchAddress;
	private TextView branchPhone;
	/**
	 * Unformatted phone kept for dialing, while the view shows the formatted form; it stays null
	 * until fillTicketDetail runs.
	 */
	private String branchPhoneString;
	private TextView returnToHome;
	private TextView ticketList;
	private Button cancelTicket;
	private LinearLayout callWrapper;


	private String trIdentifier = "";
	private boolean isDetail = false;

	/**
	 * Pads to two digits, so 5 becomes "05" and 12 stays "12"; getDate and getTime share this
	 * formatter.
	 */
	private NumberFormat numberFormat = new DecimalFormat("00");
	/**
	 * Error code meaning the server wants the user to confirm before cancelling; onPostExecute
	 * compares the response against it.
	 */
	private static String ERRORCODE = "VERIBRANCH.MOBILEQUEUE.CANCELTICKETCONFIRMATION";

	/**
	 * Ticket taken from the "response" extra; fillTicketDetail displays it and CancelTicket takes
	 * its request fields from it.
	 */
	private QMaticAllTicketsResponsePOJO.TicketList.Ticket pojo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_qmatic_summary);
		setNewTitleView(getString(R.string.your_ticket), null, false);
		screenBlock(false);

		// The extras are required: if getExtras returned null, the getString call would throw a
		// NullPointerException.
		Bundle bundle = getIntent().getExtras();
		trIdentifier = bundle.getString("tckn");
		isDetail = bundle.getBoolean("isDetail");
		pojo = (QMaticAllTicketsResponsePOJO.TicketList.Ticket)bundle.getSerializable("response");

		serviceType = (TextView) findViewById(R.id.tv_service_type);
		ticketNumber = (TextView) findViewById(R.id.tv_ticket_number);
		ticketHours = (TextView) findViewById(R.id.tv_ticket_hours);
		ticketHours = (TextView) findViewById(R.id.tv_ticket_hours);
		ticketDate = (TextView) findViewById(R.id.tv_ticket_date);
		ticketBranch = (TextView) findViewById(R.id.tv_ticket_branch);
		ticketCreateDate = (TextView) findViewById(R.id.tv_ticket_create_date);

		branchAddress = (TextView) findViewById(R.id.tv_branch_address);
		branchPhone = (TextView) findViewById(R.id.tv_branch_phone);

		returnToHome = (TextView) findViewById(R.id.tv_return_home);
		ticketList = (TextView) findViewById(R.id.tv_my_tickets);
		cancelTicket = (Button) findViewById(R.id.b_cancel_ticket);

		callWrapper = (LinearLayout) findViewById(R.id.ll_call_wrapper);

		// In detail mode the navigation links are hidden and back works normally; otherwise the
		// back control is hidden and onBackPressed swallows back presses.
		if(isDetail){
			returnToHome.setVisibility(View.GONE);
			ticketList.setVisibility(View.GONE);
		}else{
			setBackInvisible();
		}

		returnToHome.setMovementMethod(LinkMovementMethod.getInstance());
		ticketList.setMovementMethod(LinkMovementMethod.getInstance());

		fillTicketDetail(pojo);

		returnToHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnToHomeActivity();
			}
		});
		ticketList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnToTicketListActivity();
			}
		});

		callWrapper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callBranch(branchPhoneString);
			}
		});

		cancelTicket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelTicket();
			}
		});

	}

	/**
	 * The first request always asks with confirmation on, so the server can demand a confirmation
	 * step.
	 */
	private void cancelTicket(){
		executeTask(new CancelTicket(true));
	}

	private void returnToHomeActivity(){
		Intent intent = new Intent(this, WelcomeScreenActivity.class);
		// With CLEAR_TOP, if the target is already in the back stack, the activities above it are
		// finished instead of stacking a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	private void returnToTicketListActivity(){
		Intent intent = new Intent(this, QMaticMyTicketsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The list screen is given the same "tckn" key this screen received, so it can reload
		// tickets for the same identity number.
		intent.putExtra("tckn", trIdentifier);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// When not in detail mode nothing happens, so the user leaves only through the links or by
		// cancelling.
		if(isDetail)
			super.onBackPressed();
	}

	private void fillTicketDetail(QMaticAllTicketsResponsePOJO.TicketList.Ticket pojo) {
		serviceType.setText(pojo.getServiceName());
		ticketNumber.setText(pojo.getTicketPrefix() + pojo.getTicketNumber());
		ticketHours.setText(pojo.getTicketTimeText());
		ticketDate.setText(getDate(pojo.getActualTicketTime(), false));
		ticketBranch.setText(pojo.getBranchName());
		// Shows the long date with the month name, then the hour and minute, both parsed from the
		// same create-date string.
		ticketCreateDate.setText(getDate(pojo.getCreateDate(), true) + " - " + getTime((pojo.getCreateDate())));
		branchAddress.setText(pojo.getBranchAddress());
		branchPhoneString = pojo.getBranchPhone();
		branchPhone.setText(formatPhoneNumber(branchPhoneString));
	}

	private Date parseDate(String date) {
		Date d = null;
		try {
			// Parses a local timestamp with no zone suffix in the device's time zone; a
			// ParseException falls back to the current time, so a malformed value shows "now"
			// instead of failing.
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			df.setTimeZone(Calendar.getInstance().getTimeZone());
			d = df.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			d = new Date();
		}
		return d;
	}

	private String getDate(String date, boolean isDetail) {
		Date d = parseDate(date);
		String dateString = "";
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		int year = c.get(Calendar.YEAR);
		int day = c.get(Calendar.DAY_OF_MONTH);
		if (isDetail) {
			int month = c.get(Calendar.MONTH);
			// Month names come from DateFormatSymbols for the default locale, indexed by the
			// zero-based Calendar month.
			String monthString = new DateFormatSymbols().getMonths()[month];
			dateString = numberFormat.format(day) + " " + monthString + " " + year;
		} else {
			int month = c.get(Calendar.MONTH);
			// Calendar.MONTH is zero-based, hence the +1: day 7 and month index 2 give "07.03."
			// followed by the year.
			dateString = numberFormat.format(day) + "." + numberFormat.format(month + 1) + "." + year;
		}
		return dateString;
	}

	private String getTime(String date) {
		Date d = parseDate(date);
		String dateString = "";
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// HOUR_OF_DAY is the 24-hour field, so 9 hours and 7 minutes become "09:07".
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		dateString = numberFormat.format(hour) + ":" + numberFormat.format(minute);
		return dateString;
	}

	private void callBranch(String phone) {
		// A leading 0 is prefixed to the trimmed stored number; ACTION_DIAL only opens the dialer
		// with this number filled in and does not place the call.
		final String uri = "tel:0" + phone.trim();
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse(uri));
		startActivity(intent);
	}

	private class CancelTicket extends AsyncTask<Void, Void, String> {

		/**
		 * True on the first request and false on the rerun that follows the user's confirmation.
		 */
		private boolean isConfirmation;
		/**
		 * Written on the background thread and read in onPostExecute after doInBackground
		 * finishes.
		 */
		private Exception error;

		public CancelTicket(boolean isConfirmation){
			this.isConfirmation = isConfirmation;
		}

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... args) {
			String response = null;
			try {

				// Exceptions leave the response null and are kept, so onPostExecute reports them.
				response = QMaticModel.cancelTicket(QmaticSummaryActivity.this, 1,  pojo.getBranchCode(), pojo.getServiceId(),
						pojo.getTicketId(), pojo.getTicketNumber(),
						trIdentifier, isConfirmation, pojo.getActualTicketTime());
			} catch (final Exception e) {
				e.printStackTrace();
				error = e;
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			// When an exception was kept, the response is null, so after this report the try block
			// skips straight to hiding the loader.
			if (error != null) {
				ErrorModel.handleError(false, Util.generateJSONError(new JSONException(String.valueOf(error.getMessage()))), getContext(), false);
			}
			try {
				// The "tckn" entry is added only to the JSON handed to the error handler; the
				// later parsing reads the unmodified response string.
				if (response != null
						&& ErrorModel.handleError(false, new JSONObject(response).put("tckn", trIdentifier), getContext(), false)) {

					//check whether the response carries an error
					if(!BaseResponseDTO.isSuccess(new JSONObject(response))){
						QMaticCancelTicketResponsePOJO responsePOJO = new Gson().fromJson(response, QMaticCancelTicketResponsePOJO.class);
						ErrorResponse eResponse = responsePOJO.getResponseStatus().getError();

						if(eResponse.getCode().equals(ERRORCODE)){
							//show alert dialog and ask for confirmation
							final Dialog dialog = new Dialog(QmaticSummaryActivity.this);
							// The listener dismisses the dialog and starts a new CancelTicket with
							// confirmation off; the other button is given no listener.
							showCustomDialogWithButtonText(QmaticSummaryActivity.this, dialog, getString(R.string.warning),
									eResponse.getDescriptionTR(), new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											executeTask(new CancelTicket(false));
										}
									}, null, getString(R.string.no), getString(R.string.yes));
						}else{
							//no confirmation needed, redirect to ticket list
							returnToTicketListActivity();
						}

					}else{
						//it was successful, redirect to ticket list
						returnToTicketListActivity();
					}
				}
			} catch (final JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// Runs after both the normal path and a caught JSONException, so the loader is hidden
			// in either case.
			hideLoading();
		}
	}

	/**
	 * Formats a 10-digit phone number as "(XXX) XXX - XXXX".
	 */
	private String formatPhoneNumber(String str_num) {
		// Needs at least 10 characters, or substring throws; characters past the tenth are
		// dropped. For example, "1234567890" becomes "(123) 456 - 7890".
		String formattedPhoneNumber = "("
				+ str_num.substring(0, 3) + ") "
				+ str_num.substring(3, 6)
				+ " - " + str_num.substring(6, 10);
		return formattedPhoneNumber;
	}
}
