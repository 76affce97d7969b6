/*
 * Lists a customer's queue tickets and remaining ticket quota, and checks two conditions before a
 * new ticket can be taken. onCreate reads the "tckn" extra once, and every request and every next
 * screen uses it. onCreate then starts two independent tasks: one writes the quota into the count
 * text, and the other flattens the ticket groups into the list. The new-ticket button runs a
 * chain: queue-active check, then quota check, then branch selection. Each task shows loading
 * before its call, passes any response to ErrorModel.handleError, and parses with Gson only when
 * that returns true.
 */
package com.ralvaza.ziraatmobil.activity.beforelogin.qmatic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.CurrentTicketAdapter;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.QMaticAllTicketsResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.QMaticCustomerQuotaResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.QMaticHasCustomerQuotaResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.QMaticIsACtiveResponsePOJO;
import com.ralvaza.ziraatmobil.enums.TicketType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.QMaticModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QMaticMyTicketsActivity extends BaseActivity {
	private ListView lvMyCurrentTickets;
	private TextView tvTicketCount;
	private Context mContext;
	private Button buttonNewTicket;
	/**
	 * Starts at 0 and changes only when a quota response succeeds, so createQuotaText shows 0
	 * until then.
	 */
	private int quota = 0;
	/**
	 * Stays null when the intent has no extras, and null is then passed unchanged to every request
	 * and next screen.
	 */
	private String tckn;
	/**
	 * Set only after the ticket list loads, and onItemClick reads rows from it.
	 */
	private CurrentTicketAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = this;

		screenBlock(true);
		setContentView(R.layout.act_my_tickets);

		Bundle b = getIntent().getExtras();

		if (b != null)
			tckn = b.getString("tckn");

		setNewTitleView(getString(R.string.my_tickets), null, false);
		Util.changeFonts((ViewGroup) this.findViewById(android.R.id.content), this, Typeface.NORMAL);

		lvMyCurrentTickets = (ListView) findViewById(R.id.lv_current_tickets);
		tvTicketCount = (TextView) findViewById(R.id.tv_ticket_count);
		buttonNewTicket = (Button) findViewById(R.id.b_new_ticket);

		buttonNewTicket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button does not open branch selection itself; IsMobilQueueActive must
				// succeed and HasCustomerQuota must report a quota first.
				executeTask(new IsMobilQueueActive());
			}
		});

		// The two requests do not depend on each other and write different views, so they may
		// finish in either order.
		executeTask(new GetCustomerQuota());
		executeTask(new GetTicketsRequestTask());
	}
	/**
	 * Reached only from HasCustomerQuota when the response says the customer still has quota.
	 */
	private void newTicket(){
		Bundle b = new Bundle();
		b.putString("tckn", tckn);
		Intent i = new Intent(this, QMaticSubeSecimActivity.class);
		i.putExtras(b);
		startActivity(i);
	}
	private class HasCustomerQuota extends AsyncTask<Void, Void, String> {
		/**
		 * Only this task keeps the exception, so a call that throws and returns no response can
		 * still be reported through ErrorModel.
		 */
		private Exception error;

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {

			String jsonResponse = null;
			try{
				jsonResponse = QMaticModel.hasCustomerQuota(QMaticMyTicketsActivity.this, 1,tckn);
			}catch(Exception e){
				error = e;
				e.printStackTrace();
			}

			return jsonResponse;
		}

		@Override
		protected void onPostExecute(String jsonResponse) {
			try {
				if (jsonResponse != null) {
					JSONObject response = new JSONObject(jsonResponse);
					if(ErrorModel.handleError(false, response, QMaticMyTicketsActivity.this.getContext(), false)) {
						Gson gsonQuota = new Gson();
						QMaticHasCustomerQuotaResponsePOJO pojo = gsonQuota.fromJson(jsonResponse, QMaticHasCustomerQuotaResponsePOJO.class);
						// Without quota nothing else happens here, and the user stays on this
						// screen.
						if(pojo.hasQuota()) {
							newTicket();
						}
					}
				} else if (error != null) {
					// String.valueOf turns a null exception message into the text "null", so
					// generateJSONError always gets a string.
					ErrorModel.handleError(false, Util.generateJSONError(new JSONException(String.valueOf(error.getMessage()))), QMaticMyTicketsActivity.this.getContext(), false);
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), QMaticMyTicketsActivity.this.getContext(), false);
			}
			// Runs after the success path, the error path and a JSONException, so loading is
			// hidden on each of them.
			hideLoading();
		}
	}
	private class IsMobilQueueActive extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {

			String jsonResponse = null;
			try{
				jsonResponse = QMaticModel.isMobileQueueActive(QMaticMyTicketsActivity.this, 1);
			}catch(Exception e){
				e.printStackTrace();
			}

			return jsonResponse;
		}

		@Override
		protected void onPostExecute(String jsonResponse) {
			try {
				// When the call threw, the response is null and the task only hides loading.
				if (jsonResponse != null) {
					JSONObject response = new JSONObject(jsonResponse);
					if(ErrorModel.handleError(false, response, QMaticMyTicketsActivity.this.getContext(), false)) {
						Gson gsonQuota = new Gson();
						QMaticIsACtiveResponsePOJO pojo = gsonQuota.fromJson(jsonResponse, QMaticIsACtiveResponsePOJO.class);
						if (pojo.IsActive()) {
							// Starts the quota check as a separate task with its own loading
							// cycle, so it begins only after this check passes.
							executeTask(new HasCustomerQuota());
						} else {
							CommonDialog.showDialog(QMaticMyTicketsActivity.this, getString(R.string.warning), getString(R.string.qmatic_not_available), getAssets());
						}
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), QMaticMyTicketsActivity.this.getContext(), false);
			}
			hideLoading();
		}
	}
	private class GetCustomerQuota extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {

			String jsonResponse = null;
			try{
				jsonResponse = QMaticModel.getCustomerQuota(QMaticMyTicketsActivity.this, 1,tckn);
			}catch(Exception e){
				e.printStackTrace();
			}

			return jsonResponse;
		}

		@Override
		protected void onPostExecute(String jsonResponse) {
			try {
				if (jsonResponse != null) {
					JSONObject response = new JSONObject(jsonResponse);
					if(ErrorModel.handleError(false, response, QMaticMyTicketsActivity.this.getContext(), false)) {
						Gson gsonQuota = new Gson();
						QMaticCustomerQuotaResponsePOJO pojo = gsonQuota.fromJson(jsonResponse, QMaticCustomerQuotaResponsePOJO.class);

						// Stored in the field before the text is rebuilt, because createQuotaText
						// reads the field rather than a parameter.
						quota = pojo.getQuota();

						createQuotaText(tvTicketCount);
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), QMaticMyTicketsActivity.this.getContext(), false);
			}
			hideLoading();
		}
	}

	/**
	 * Builds the text as prefix, space, quota, space and suffix, and colours only the quota
	 * digits.
	 */
	public void createQuotaText(TextView txt){

		// The colored span starts right after the text before the number and the space, and
		// covers every digit of the quota.
		int orangeBegin = getString(R.string.new_ticket_count1).length() + 1;

		SpannableStringBuilder str = new SpannableStringBuilder(getString(R.string.new_ticket_count1) + " " + quota + " " + getString(R.string.new_ticket_count2));
		ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.gray_for_text_dark));
		// For a 10-character prefix and a quota of 12, orangeBegin is 11 and the span ends at 13,
		// covering exactly "12".
		str.setSpan(fcs, orangeBegin, orangeBegin + String.valueOf(quota).length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		txt.setText(str);
	}

	/**
	 * The task is also the list's item-click listener, and it registers itself only once the list
	 * has data.
	 */
	private class GetTicketsRequestTask extends AsyncTask<Void, Void, String> implements AdapterView.OnItemClickListener {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String jsonResponse = null;
			try {
				jsonResponse = QMaticModel.getActiveTickets(mContext, 1,tckn);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonResponse;
		}

		@Override
		protected void onPostExecute(String jsonResponse) {
			try {
				if (jsonResponse != null) {
					JSONObject response = new JSONObject(jsonResponse);
					if(ErrorModel.handleError(false, response, QMaticMyTicketsActivity.this.getContext(), false)) {
						Gson gson = new Gson();
						QMaticAllTicketsResponsePOJO pojo = gson.fromJson(jsonResponse, QMaticAllTicketsResponsePOJO.class);

						List<QMaticAllTicketsResponsePOJO.TicketList.Ticket> list = new ArrayList<QMaticAllTicketsResponsePOJO.TicketList.Ticket>();
						// Flattens the groups into one list; groups with null tickets are skipped.
						for(QMaticAllTicketsResponsePOJO.TicketList item : pojo.getTicketList()){
							if (item.getTickets() != null){
								for (QMaticAllTicketsResponsePOJO.TicketList.Ticket ticket: item.getTickets()){
									// Each ticket is stamped with its group's type, because
									// onItemClick uses that type to decide whether the row opens.
									ticket.setTicketType(item.getType());
									list.add(ticket);
								}
							}
						}
						TextView emptyText = (TextView)findViewById(R.id.lv_current_empty);
						// The server's message becomes the empty view's text, and the ListView
						// shows it when the flattened list has no tickets.
						emptyText.setText(pojo.getInfoMessageForEmptyList());

						lvMyCurrentTickets.setEmptyView(emptyText);

						// A new adapter replaces the old one on every load, and onItemClick reads
						// from this field.
						adapter = new CurrentTicketAdapter(QMaticMyTicketsActivity.this, list);
						lvMyCurrentTickets.setAdapter(adapter);
						lvMyCurrentTickets.setOnItemClickListener(this);
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), QMaticMyTicketsActivity.this.getContext(), false);
			}
			hideLoading();
		}

		@Override
		public void onItemClick(AdapterView<?> parent, final View view, int position, final long id) {
			QMaticAllTicketsResponsePOJO.TicketList.Ticket item = adapter.getItem(position);

			// Only tickets from the active group open the summary screen; clicks on other rows do
			// nothing.
			if(item.getTicketType().intValue() == TicketType.AKTIF.getStatus()){
				Intent i = new Intent(QMaticMyTicketsActivity.this, QmaticSummaryActivity.class);
				// The ticket object itself is passed as the extra, so the summary screen receives
				// the same fields this list parsed.
				i.putExtra("response", item);
				i.putExtra("isDetail", true);
				i.putExtra("tckn", tckn);
				startActivity(i);
			}
		}
	}
}
