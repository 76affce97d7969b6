/*
 * Binds credit card transactions that are not yet on a statement, each a JSONObject, to list rows
 * and lets them be filtered by description. Fields are read through a
 * CreditCardUnstatedTransactionsResponseDTO that the adapter creates itself. The constructor sets
 * allItems and mListItems to the same list. The filter builds a new list from allItems and puts it
 * into mListItems, which getCount and getView read. getView colors the amount from the expenditure
 * values, then writes the first non-zero of four amounts with its currency type, returning as soon
 * as one is found.
 */
package com.ralvaza.ziraatmobil.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditCardUnstatedTransactionsResponseDTO;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditCardUnstatedTransactionsListAdapter extends BaseAdapter implements Filterable {

	/**
	 * Created by the adapter itself rather than passed in. Every read of a row goes through its
	 * accessors with that row's JSONObject.
	 */
	private CreditCardUnstatedTransactionsResponseDTO		cardHistoryResponse	= new CreditCardUnstatedTransactionsResponseDTO();
	private List<JSONObject>							mListItems;
	private List<JSONObject>							allItems;
	private LayoutInflater								mLayoutInflater;
	private Context										context;


	public CreditCardUnstatedTransactionsListAdapter(Context context, List<JSONObject> list) {
		this.mListItems = list;
		this.allItems = list;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	@Override
	public int getCount() {
		return mListItems.size();
	}

	@Override
	public JSONObject getItem(int arg0) {
		// Returns null for every position; rows are read from mListItems in getView.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			// Inflated without a parent. The holder is stored in the tag so recycled rows skip the
			// lookups and font changes.
			convertView = mLayoutInflater.inflate(R.layout.item_card_unstated_transactions, null);
			holder.transactionDay = (TextView) convertView.findViewById(R.id.tv_transition_day);

			Util.changeFontGothamBook(holder.transactionDay, context, Typeface.BOLD);

			holder.transactionMounth = (TextView) convertView.findViewById(R.id.tv_transition_mounth);
			Util.changeFontGothamBook(holder.transactionMounth, context, Typeface.BOLD);

			holder.transactionAmount = (TextView) convertView.findViewById(R.id.tv_transition_amount);
			Util.changeFontGothamBook(holder.transactionAmount, context, Typeface.BOLD);

			holder.transactionName = (TextView) convertView.findViewById(R.id.tv_transition_name);

			Util.changeFontGothamLight(holder.transactionName, context, Typeface.NORMAL);
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();

		JSONObject item = mListItems.get(position);
		if (item != null)
		{
			try {
				// The color is gray when either expenditure is non-zero, and green when both are
				// zero or reading them throws JSONException. The foreign amount is read only when
				// the local one is zero. Payments are not consulted.
				if(cardHistoryResponse.getExpenditureLocalCurrency(item) != 0.00 || cardHistoryResponse.getExpenditureForeignCurrency(item) != 0.00)
					holder.transactionAmount.setTextColor(context.getResources().getColor(R.color.gray_for_text_light));
				else
					holder.transactionAmount.setTextColor(context.getResources().getColor(R.color.green_for_money_text));
			} catch (JSONException e) {
				// A read failure falls back to green, the same color used when both expenditures
				// are zero.
				holder.transactionAmount.setTextColor(context.getResources().getColor(R.color.green_for_money_text));
			}

			try {
				// A JSONException or ParseException from the day or month accessor is printed, and
				// the TextView keeps its previous text.
				holder.transactionDay.setText(cardHistoryResponse.getProcessDay(item));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			}

			try {
				holder.transactionMounth.setText(cardHistoryResponse.getProcessMounth(item));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			}

			try {
				// A description that cannot be read is printed, and the name keeps the text from
				// the row's earlier use.
				holder.transactionName.setText(Util.uppercaseFirstChars(cardHistoryResponse.getDescription(item)));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// the first non-zero amount is shown: local payment, local expenditure, foreign expenditure, foreign payment
			try {
				// Each step below swallows its own JSONException and moves on to the next amount,
				// so one unreadable field does not stop the later ones from being tried.
				if (cardHistoryResponse.getPaymentLocalCurrency(item) != 0.00)
				{
					holder.transactionAmount.setText(Util.orderNumber(BigDecimal.valueOf(cardHistoryResponse.getPaymentLocalCurrency(item))) + " " + cardHistoryResponse.getPaymentLocalCurrencyType(item));
					return convertView;
				};
			} catch (JSONException e) {

			}

			try {
				// Example: a local payment of 0 and a local expenditure of 75.25 give
				// Util.orderNumber of 75.25, a space and the local expenditure currency type. The
				// two foreign amounts are then never read.
				if (cardHistoryResponse.getExpenditureLocalCurrency(item) != 0.00)
				{
					holder.transactionAmount.setText(Util.orderNumber(BigDecimal.valueOf(cardHistoryResponse.getExpenditureLocalCurrency(item))) + " " + cardHistoryResponse.getExpenditureLocalCurrencyType(item));
					return convertView;
				};
			} catch (JSONException e) {

			}

			try {
				if (cardHistoryResponse.getExpenditureForeignCurrency(item) != 0.00)
				{
					holder.transactionAmount.setText(Util.orderNumber(BigDecimal.valueOf(cardHistoryResponse.getExpenditureForeignCurrency(item))) + " " + cardHistoryResponse.getExpenditureForeignCurrencyType(item));
					return convertView;
				};
			} catch (JSONException e) {

			}

			// The last candidate needs no return of its own. If all four amounts are zero or
			// unreadable, the amount text is not set in this call.
			try {
				if (cardHistoryResponse.getPaymentForeignCurrency(item) != 0.00)
				{
					holder.transactionAmount.setText(Util.orderNumber(BigDecimal.valueOf(cardHistoryResponse.getPaymentForeignCurrency(item))) + " " + cardHistoryResponse.getPaymentForeignCurrencyType(item));
				};
			} catch (JSONException e) {

			}
		}

		return convertView;
	}

	class ViewHolder
	{
		protected TextView		transactionName;
		protected TextView		transactionAmount;
		protected TextView		transactionDay;
		protected TextView		transactionMounth;

	}

	@Override
	public Filter getFilter()
	{
		Filter filter = new Filter()
		{

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results)
			{

				// The new list replaces the one that getCount and getView read, and the redraw is
				// requested on the UI thread.
				mListItems = (List<JSONObject>) results.values;
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint)
			{

				FilterResults results = new FilterResults();
				ArrayList<JSONObject> filteredArrayNames = new ArrayList<JSONObject>();

				// matches on description; an empty constraint keeps every transaction
				constraint = constraint.toString().toLowerCase(Util.getTRLocale());
				for (JSONObject transaction : allItems)
				{
						// A transaction whose description cannot be read is printed and left out,
						// so it is missing from the results even for an empty query.
						try {
							if (cardHistoryResponse.getDescription(transaction).toLowerCase(Util.getTRLocale()).contains(constraint.toString()) || constraint.equals(""))
							{

								filteredArrayNames.add(transaction);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				results.count = filteredArrayNames.size();
				results.values = filteredArrayNames;
				// Logs the number of matches at error level under the tag VALUES on each filter
				// pass.
				Log.e("VALUES", String.valueOf(results.count));

				return results;
			}
		};

		return filter;
	}
}
