/*
 * Binds account-history transactions, held as JSON objects, to list rows that show day, month,
 * description and a signed amount with currency, and lets the list be narrowed by a description
 * search. getView reads every displayed value through the AccountHistoryResponseDTO helper. It
 * caches the row's views and the bound JSON in a ViewHolder stored as the row's tag, and opens
 * SelectedTransactionDetailActivity when a row is tapped. The Filter always searches allItems,
 * which keeps the list given to the constructor, and swaps its matches into mListItems, which
 * getCount and getView read.
 */
package com.ralvaza.ziraatmobil.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.ralvaza.ziraatmobil.activity.myaccounts.SelectedTransactionDetailActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountHistoryResponseDTO;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountTransactionListAdapter extends BaseAdapter implements Filterable{

    /**
     * Rows currently shown; it starts as the constructor's list and is replaced by each filter
     * result.
     */
    private List<JSONObject> mListItems;
    private LayoutInflater mLayoutInflater;
    /**
     * Parses fields out of each transaction JSON; every displayed value and the filter's
     * description match go through it.
     */
    private AccountHistoryResponseDTO accountHistoryResponse;
    private Context context;
    /**
     * Full list the filter always searches, so a broader query after a narrower one still sees
     * every transaction rather than only the previous result.
     */
    private List<JSONObject> allItems;
    private boolean isInvestmentAccount;
    private String accountCurrency;
    private String accountNumber;
    private String accountName;

    /**
     * This form sets accountName to an empty string, so the detail screen receives "" rather than
     * null for that extra.
     */
    public AccountTransactionListAdapter(Context context, List<JSONObject>list, AccountHistoryResponseDTO accountHistoryResponse, boolean isInvestmentAccount, String accountCurrency, String accountNumber) {
        accountName = "";
        mListItems = list;
        // Both fields start as the same list object; filtering never changes that list, it only
        // assigns a new list to mListItems.
        allItems = mListItems;
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.accountHistoryResponse = accountHistoryResponse;
        this.context = context;
        this.isInvestmentAccount = isInvestmentAccount;
        this.accountCurrency = accountCurrency;
        this.accountNumber = accountNumber;
    }

    public AccountTransactionListAdapter(Context context, List<JSONObject>list, AccountHistoryResponseDTO accountHistoryResponse, boolean isInvestmentAccount, String accountCurrency, String accountNumber, String accountName) {
        mListItems = list;
        allItems = mListItems;
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.accountHistoryResponse = accountHistoryResponse;
        this.context = context;
        this.isInvestmentAccount = isInvestmentAccount;
        this.accountCurrency = accountCurrency;
        this.accountNumber = accountNumber;
        this.accountName = accountName;
    }

    @Override
    public int getCount() {
        return mListItems.size();
    }

    @Override
    public JSONObject getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A new row is inflated and its fonts are set once; a recycled row reuses the holder kept
        // in its tag, so the lookups and font changes are not repeated.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_last_transition, null);



            holder.transactionDay = (TextView) convertView.findViewById(R.id.tv_transition_day);
            Util.changeFontGothamBook(holder.transactionDay, context, Typeface.BOLD);
            holder.transactionMounth = (TextView) convertView.findViewById(R.id.tv_transition_mounth);
            Util.changeFontGothamBook(holder.transactionMounth, context, Typeface.BOLD);
            holder.transactionAmount = (TextView) convertView.findViewById(R.id.tv_transition_amount);
            Util.changeFontGothamBook(holder.transactionAmount, context, Typeface.BOLD);
            holder.transactionName = (TextView) convertView.findViewById(R.id.tv_transition_name);
            Util.changeFontGothamLight(holder.transactionName, context, Typeface.NORMAL);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry skips all binding, so a recycled row keeps the text and JSON of the item it
        // last showed.
        JSONObject dto = mListItems.get(position);

        if(dto != null) {
            // The bound JSON and currency are kept on the holder because the click listener only
            // gets the view and reads the row's current item from its tag.
            holder.jsonObj = dto;
            holder.isInvestmentAccount = isInvestmentAccount;
            holder.currency = accountCurrency;
            try {

                // The amount is formatted here only to pick the colour from its leading character;
                // the same formatting is repeated below to set the text.
                String txtAmount = Util.AccountZeroOrderNumber(BigDecimal.valueOf(accountHistoryResponse.getTransactionAmount(dto).doubleValue()));



                // negative amounts are shown in gray, others in green
                char firstChar = txtAmount.charAt(0);
                if(firstChar == '-') {
                    holder.transactionAmount.setTextColor(context.getResources().getColor(R.color.gray_for_text_light));
                }else{
                    holder.transactionAmount.setTextColor(context.getResources().getColor(R.color.green_for_money_text));

                }


            } catch (JSONException e) {
                // If the amount can't be read, the colour and the amount text keep whatever the
                // recycled row had before.
                e.printStackTrace();
            }


            // Day, month, description and amount each have their own try block, so a failure in
            // one still lets the others be set.
            try {
                holder.transactionDay.setText(accountHistoryResponse.getTransactionDay(dto));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                holder.transactionMounth.setText(accountHistoryResponse.getTransactionMounth(dto));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                // The description is passed through Util.uppercaseFirstChars before display.
                holder.transactionName.setText(Util.uppercaseFirstChars(accountHistoryResponse.getTransactionDescription(dto)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // Shown as the formatted amount, a space and the account currency; with currency
                // "EUR" the text ends in " EUR".
                holder.transactionAmount.setText(Util.AccountZeroOrderNumber(BigDecimal.valueOf(accountHistoryResponse.getTransactionAmount(dto).doubleValue())) + " " + accountCurrency);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // A new listener is attached on every bind; it takes the holder from the clicked view's
        // tag, so it opens the item last bound to that row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder holder = (ViewHolder) v.getTag();

                Intent intent = new Intent(context, SelectedTransactionDetailActivity.class);
                intent.putExtra("jsonObj", holder.jsonObj.toString());
                // Uses the adapter's field, which holds the same value that is copied into the
                // holder.
                intent.putExtra("isInvestmentAccount", isInvestmentAccount);
                intent.putExtra("currency", holder.currency.toString());
                // accountNumber is read when the row is tapped, so a value set through
                // setAccountNumber applies to every later tap without rebinding.
                intent.putExtra("accountNumber", accountNumber);
                intent.putExtra("accountName", accountName);
                context.startActivity(intent);
            }
        });


        return convertView;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            // publishResults runs on the UI thread after performFiltering returns; the cast holds
            // because performFiltering always stores a List<JSONObject> in values.
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mListItems = (List<JSONObject>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            // Runs on a worker thread and reads only allItems and the DTO helper, building a new
            // list rather than editing the shown one.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                List<JSONObject> FilteredArrayNames = new ArrayList<JSONObject>();




                // Query and descriptions are lowercased with the same Util.getTRLocale() locale;
                // the query "Rent" becomes "rent" and matches the description "RENT PAYMENT".
                constraint = constraint.toString().toLowerCase(Util.getTRLocale());
                for (JSONObject transaction : allItems) {
                    try {
                        // If reading a description throws, the rest of the condition is skipped,
                        // so that transaction is left out even for an empty query.
                        if (accountHistoryResponse.getTransactionDescription(transaction).toLowerCase(Util.getTRLocale()).contains(constraint.toString())
                                || constraint.equals("")) {
                            FilteredArrayNames.add(transaction);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                results.count = FilteredArrayNames.size();
                results.values = FilteredArrayNames;
                // Logs the match count at error level on every filter run.
                Log.e("VALUES", String.valueOf(results.count));

                return results;
            }
        };

        return filter;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * Holder kept as each row's tag; currency is private, but the outer class can still read it.
     */
    class ViewHolder{
        protected TextView transactionDay;
        protected TextView transactionMounth;
        protected TextView transactionName;
        protected TextView transactionAmount;
        protected JSONObject jsonObj;
        protected boolean isInvestmentAccount;
        private String currency;
    }
}
