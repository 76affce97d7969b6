/*
 * Shows deposit accounts as rows, reading each JSONObject through AccountListResponseDTO. Each row
 * shows an account name built from the account's type, currency and branch, a spaced-out account
 * number, and the balance followed by its currency. Tapping a row opens SelectedAccountActivity
 * and passes the name and number shown on that row as extras.
 */
package com.ralvaza.ziraatmobil.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.myaccounts.SelectedAccountActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDepositAccountListAdapter extends BaseAdapter{
	
	class ViewHolder {
		protected TextView accountName;
		protected TextView accountNumber;
		protected TextView transactionName;
		protected TextView accountBalance;
		
	}
	private Context context;
	
	private List<JSONObject> mListItems;
	
	private LayoutInflater mLayoutInflater;
	private AccountListResponseDTO myAccountsResponse;
	
	public MyDepositAccountListAdapter(Context context, List<JSONObject> listItems
			, AccountListResponseDTO myAccountsResponse) {
		mListItems = listItems;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.myAccountsResponse = myAccountsResponse;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mListItems.size();
	}
	@Override
	public JSONObject getItem(int arg0) {
		return null;
	}
	
	
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A new intent is made on every bind and captured by that row's click listener, so extras
		// added for one row never reach another.
		final Intent tabIntent = new Intent(context,SelectedAccountActivity.class);
		
		if (view == null) {
			holder = new ViewHolder();
			view = mLayoutInflater.inflate(R.layout.item_account_info, null);
			
			holder.accountName = (TextView) view.findViewById(R.id.tv_account_name);
			holder.accountNumber = (TextView) view.findViewById(R.id.tv_account_number);
			holder.accountBalance = (TextView) view.findViewById(R.id.tv_accounts_balance);
			
			view.setTag(holder);
		}
		else{
			holder = (ViewHolder) view.getTag();
		}
				
		JSONObject mItem = mListItems.get(position);
		
		
		if (mItem != null) {
			try {
				// MyAccountsModel.returnAccountType turns the account's type and currency into a
				// label, which is joined to the branch name with "-".
				final String accountTypeValue = MyAccountsModel.returnAccountType(myAccountsResponse.getAccountType(mItem), myAccountsResponse.getAccountCurrency(mItem));
				holder.accountName.setText(accountTypeValue + "-" + myAccountsResponse.getBranchName(mItem));
				// Dashes are spaced out for display, so "1234-5678901" shows as "1234 - 5678901";
				// the click passes on this spaced text.
				holder.accountNumber.setText(myAccountsResponse.getAccountNumber(mItem).replace("-", " - "));
				holder.accountBalance.setText(Util.formatMoney(myAccountsResponse.getAccountBalance(mItem).doubleValue())+" "+myAccountsResponse.getAccountCurrency(mItem));
				

			} catch (JSONException e) {
				holder.accountName.setText("");
				holder.accountNumber.setText("");
				holder.accountBalance.setText("");
				e.printStackTrace();
			}
			
			// A final copy is needed because the anonymous listener can only capture final local
			// variables.
			final ViewHolder holder1 = holder;
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					view.setSelected(true);
					// The extras are read from the text views when the row is clicked, so they
					// match what the row shows at that moment.
					tabIntent.putExtra("accountName", holder1.accountName.getText());
					tabIntent.putExtra("accountNumber", holder1.accountNumber.getText());
					context.startActivity(tabIntent);

				}
			});
		}
		
		
		return view;
	}
	
}
