/*
 * Binds credit card statement transactions, each a JSONObject, to list rows that show day, month,
 * description and amount. Every field is read through the CreditCardStatementDetailResponseDTO
 * passed to the constructor. A row shows either a single description line or a description with an
 * installment line, depending on whether the installment description is empty. The amount shows
 * the local currency value when it is non-zero, and otherwise the foreign one. Positive values get
 * a plus sign and green text; negative values get gray text. There is no filtering: the list given
 * to the constructor is shown as it is.
 */
package com.ralvaza.ziraatmobil.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditCardStatementDetailResponseDTO;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditCardStatedTransactionsListAdapter extends BaseAdapter {

	private CreditCardStatementDetailResponseDTO		cardHistoryResponse;
	private List<JSONObject>						mListItems;
	private LayoutInflater							mLayoutInflater;
	private Context									context;


	public CreditCardStatedTransactionsListAdapter(Context context, List<JSONObject> list, CreditCardStatementDetailResponseDTO cardHistoryResponse) {
		this.mListItems = list;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.cardHistoryResponse = cardHistoryResponse;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mListItems.size();
	}

	@Override
	public JSONObject getItem(int arg0) {
		// Returns null for every position; getView reads each row straight from mListItems.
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
			// Inflated without a parent, so the root layout parameters from the XML are not
			// applied. The holder built below is kept as the view tag for reuse.
			convertView = mLayoutInflater.inflate(R.layout.item_card_stated_transactions, null);
			holder.transactionDay = (TextView) convertView.findViewById(R.id.tv_transition_day);

			Util.changeFontGothamBook(holder.transactionDay, context, Typeface.BOLD);

			holder.transactionMounth = (TextView) convertView.findViewById(R.id.tv_transition_mounth);
			Util.changeFontGothamBook(holder.transactionMounth, context, Typeface.BOLD);

			holder.transactionAmount = (TextView) convertView.findViewById(R.id.tv_transition_amount);
			Util.changeFontGothamBook(holder.transactionAmount, context, Typeface.BOLD);

			holder.transactionName = (TextView) convertView.findViewById(R.id.tv_transition_name);
			holder.transactionUniqueName = (TextView) convertView.findViewById(R.id.tv_unique_transition_name);
			holder.transactionInstallment = (TextView) convertView.findViewById(R.id.tv_installment);
			// This RelativeLayout holds the description and installment views that are shown
			// together. transactionUniqueName is the one-line view used in place of it.
			holder.transactionNameWithInstallment = (RelativeLayout) convertView.findViewById(R.id.rl_transaction_name_with_installment);

			Util.changeFontGothamLight(holder.transactionName, context, Typeface.NORMAL);
			Util.changeFontGothamLight(holder.transactionUniqueName, context, Typeface.NORMAL);
			Util.changeFontGothamLight(holder.transactionInstallment, context, Typeface.NORMAL);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		JSONObject item = mListItems.get(position);

		if (item != null)
		{
			// The day and month accessors can throw JSONException or ParseException. Either one is
			// printed, and the TextView keeps its earlier text.
			try {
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
				// Both visibilities are set in each branch because rows are recycled. Without
				// this, a row last used for an installment transaction would still show the
				// installment block. An empty installment description selects the single-line
				// view.
				if (cardHistoryResponse.getInstallmentDescription(item).equals(""))
				{
					holder.transactionNameWithInstallment.setVisibility(View.GONE);
					holder.transactionUniqueName.setVisibility(View.VISIBLE);
					holder.transactionUniqueName.setText(Util.uppercaseFirstChars(cardHistoryResponse.getDescription(item)));
				}
				else
				{
					holder.transactionUniqueName.setVisibility(View.GONE);
					holder.transactionNameWithInstallment.setVisibility(View.VISIBLE);
					holder.transactionName.setText(Util.uppercaseFirstChars(cardHistoryResponse.getDescription(item)));
					holder.transactionInstallment.setText(Util.uppercaseFirstChars(cardHistoryResponse.getInstallmentDescription(item)));
				}
			} catch (JSONException e) {

			}

			// a non-zero local amount takes precedence over the foreign one
			try {
				// Example: a local value of 150.5 gives the plus string, Util.orderNumber of
				// 150.5, a space and the local currency type, in green. A value of -20 gives the
				// formatted number and currency type with no plus string, in gray. Either way the
				// method returns here and never reads the foreign amount.
				if (cardHistoryResponse.getExpenditureLocalCurrency(item) != 0.00)
				{
					if (cardHistoryResponse.getExpenditureLocalCurrency(item) > 0)
					{
						holder.transactionAmount.setText(context.getResources().getString(R.string.plus) + Util.orderNumber(BigDecimal.valueOf(cardHistoryResponse.getExpenditureLocalCurrency(item))) + " " + cardHistoryResponse.getExpenditureLocalCurrencyType(item));
						holder.transactionAmount.setTextColor(context.getResources().getColor(R.color.green_for_money_text));
					}
					else
					{
						holder.transactionAmount.setTextColor(context.getResources().getColor(R.color.gray_for_text_light));
						holder.transactionAmount.setText(Util.orderNumber(BigDecimal.valueOf(cardHistoryResponse.getExpenditureLocalCurrency(item))) + " " + cardHistoryResponse.getExpenditureLocalCurrencyType(item));
					}
					return convertView;
				}
				;
			} catch (JSONException e) {

			}

			// This is reached when the local amount is zero or could not be read. If the foreign
			// amount is also zero or unreadable, the amount text is left empty.
			holder.transactionAmount.setText("");
			try {
				// Uses the same sign, color and formatting rules as the local case, applied to the
				// foreign amount and its own currency type.
				if (cardHistoryResponse.getExpenditureForeignCurrency(item) != 0.00)
				{
					if (cardHistoryResponse.getExpenditureForeignCurrency(item) > 0)
					{
						holder.transactionAmount.setText(context.getResources().getString(R.string.plus) + Util.orderNumber(BigDecimal.valueOf(cardHistoryResponse.getExpenditureForeignCurrency(item))) + " " + cardHistoryResponse.getExpenditureForeignCurrencyType(item));
						holder.transactionAmount.setTextColor(context.getResources().getColor(R.color.green_for_money_text));
					}
					else
					{
						holder.transactionAmount.setTextColor(context.getResources().getColor(R.color.gray_for_text_light));
						holder.transactionAmount.setText(Util.orderNumber(BigDecimal.valueOf(cardHistoryResponse.getExpenditureForeignCurrency(item))) + " " + cardHistoryResponse.getExpenditureForeignCurrencyType(item));
					}
				}
				;
			} catch (JSONException e) {

			}
		}

		// Also reached for a null item; the recycled row's contents are then left as they were.
		return convertView;
	}

	/**
	 * Holds the views looked up once per inflated row, so binding a recycled row skips
	 * findViewById and the font changes.
	 */
	class ViewHolder
	{
		protected TextView		transactionName;
		protected TextView		transactionUniqueName;
		protected TextView 		transactionInstallment;
		protected TextView		transactionAmount;
		protected TextView		transactionDay;
		protected TextView		transactionMounth;
		protected RelativeLayout transactionNameWithInstallment;

	}

}
