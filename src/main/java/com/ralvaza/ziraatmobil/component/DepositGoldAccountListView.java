/*
 * Shows the user's gold accounts as a selectable list, following the same flow as the deposit
 * list. Load starts an AccountListRequestTask through the hosting BaseActivity, and a successful,
 * non-empty response is parsed into accountList and wrapped in a new
 * DepositGoldAccountListAdapter. Row clicks go to the DepositGoldAccountListListener and move a
 * highlight background, tracked through selectPosition. Each row shows only the total balance,
 * with the available-balance field and its label hidden. The constructor's context must implement
 * DepositGoldAccountListListener, and Load also casts it to BaseActivity.
 */
package com.ralvaza.ziraatmobil.component;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO.AccountList;
import com.ralvaza.ziraatmobil.enums.AccountType;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

import org.json.JSONException;

public class DepositGoldAccountListView extends ListView {

	private Context mContext;
	private DepositGoldAccountListListener listener;
	/**
	 * Currency codes passed to filterAccountListForCurrency; null shows every returned account.
	 */
	private String[] filterString;
	/**
	 * Unexecuted at first so killTask works before any load; replaced on each load because an
	 * AsyncTask runs only once.
	 */
	private AccountListRequestTask accountListRequestTask = new AccountListRequestTask();

	private View lastSelectedView = null; 

	private List<AccountList> accountList;
	/**
	 * When false, Load does nothing.
	 */
	public Boolean listKontrol = true;
	/**
	 * Position of the last clicked row, or null before any click; getView uses it to redraw the
	 * highlight on recycled rows.
	 */
	private Integer selectPosition = null;

	public DepositGoldAccountListView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public DepositGoldAccountListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public DepositGoldAccountListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	private void init() {
		setDivider(null);
		setDividerHeight(0);
		// Throws ClassCastException unless the context implements DepositGoldAccountListListener.
		listener= (DepositGoldAccountListListener) mContext; 
	}

	/**
	 * Requests the gold accounts and installs the click handling. filterString is read only when
	 * onPostExecute builds the adapter, so the value stored when the response arrives is the one
	 * applied.
	 */
	public void Load(final String[] Filter) {
		if(listKontrol){
		accountListRequestTask = new AccountListRequestTask();
		((BaseActivity) mContext).executeTask(accountListRequestTask);
		filterString = Filter;

		this.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reports the account that getView stored in the row's ViewHolder tag.
				listener.onDepositGoldAccountListClick(((ViewHolder) view.getTag()).accountObject);

				selectPosition = position;
				// Moves the single highlight from the previously clicked row to this one.
				if (lastSelectedView != null) {
					lastSelectedView.findViewById(R.id.fl_selected_cell_bg).setVisibility(View.GONE);
				}
				lastSelectedView = view;
				lastSelectedView.findViewById(R.id.fl_selected_cell_bg).setVisibility(View.VISIBLE);
			}
		});
		}
	}

	/**
	 * Cancels only the most recent task, allowing interruption.
	 */
	public void killTask() {
		accountListRequestTask.cancel(true);
	}

	public class DepositGoldAccountListAdapter extends BaseAdapter implements Filterable {

		public LayoutInflater mLayoutInflater;

		public List<AccountList> myAccountList;

		public DepositGoldAccountListAdapter(Context context) {
			mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Only currency filtering applies here; there is no transition-based filter.
			if (filterString != null && !filterString.equals("")) {
				myAccountList = MyAccountsModel.filterAccountListForCurrency(filterString, accountList);
			} else {
				myAccountList = accountList;
			}

			// An empty result after currency filtering always shows the not-found warning, and the
			// adapter is still installed with zero rows.
			if (myAccountList.isEmpty()){
				CommonDialog.showDialog(mContext, mContext.getString(R.string.warning), mContext.getString(R.string.virman_same_account_not_found), mContext.getAssets());
			}

		}

		@Override
		public int getCount() {
			return myAccountList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.item_sender_list_child, parent, false);

				// Fixed row height: 103dp converted to pixels for the screen density.
				int itemHeight = Util.dpToPx(103, mContext);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
				convertView.setLayoutParams(params);

				holder = new ViewHolder();
				holder.accountName = (TextView) convertView.findViewById(R.id.tv_sender_account_name);
				Util.changeFontGothamBook(holder.accountName, mContext, Typeface.NORMAL);

				holder.accountNumber = (TextView) convertView.findViewById(R.id.tv_sender_account_number);
				Util.changeFontGothamLight(holder.accountNumber, mContext, Typeface.NORMAL);

				holder.accountBalance = (TextView) convertView.findViewById(R.id.tv_sender_balance);

				TextView accountBalanceTxt = (TextView) convertView.findViewById(R.id.tv_sender_balance_txt);

				Util.changeFontGothamBook(holder.accountBalance, mContext, Typeface.NORMAL);
				Util.changeFontGothamLight(accountBalanceTxt, mContext, Typeface.NORMAL);

				holder.avaliableAccountBalance = (TextView) convertView.findViewById(R.id.tv_usable_sender_balance);

				TextView usableAccountBalanceTxt = (TextView) convertView.findViewById(R.id.tv_usable_sender_balance_txt);
				// The available-balance label is hidden once at inflation, and nothing here shows
				// it again, so recycled rows keep it hidden.
				usableAccountBalanceTxt.setVisibility(View.GONE);

				Util.changeFontGothamBook(holder.avaliableAccountBalance, mContext, Typeface.NORMAL);
				Util.changeFontGothamLight(usableAccountBalanceTxt, mContext, Typeface.NORMAL);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

				// Only recycled rows reset the highlight; new rows keep the layout's visibility
				// for fl_selected_cell_bg.
				if (selectPosition != null) {
					if (selectPosition != position) {
						convertView.findViewById(R.id.fl_selected_cell_bg).setVisibility(View.GONE);
					} else {
						convertView.findViewById(R.id.fl_selected_cell_bg).setVisibility(View.VISIBLE);
					}
				}
			}

			// A null entry leaves the row's previous texts and account in the holder.
			AccountList accountObj = myAccountList.get(position);
			if (accountObj != null) {
				holder.accountObject = accountObj; 

				holder.currency = accountObj.getCurrency().getCode();

				holder.accountName.setText(MyAccountsModel.returnAccountType(String.valueOf(accountObj.getAccountType()), holder.currency) + " - "
						+ accountObj.getBranch().getName());

				// Dashes in the number get spaces around them, e.g. 1234-5678 becomes 1234 - 5678.
				holder.accountNumber.setText(getResources().getString(R.string.type_account_no) + ": " + accountObj.getNumber().replace("-", " - "));
				holder.accountBalance.setText(Util.formatMoney(accountObj.getBalance().getBalance()) + " " + holder.currency);
				// The available-balance value is hidden on every bind, so only the total balance
				// is visible.
				holder.avaliableAccountBalance.setVisibility(View.GONE);

			}
			return convertView;
		}

		@Override
		public Filter getFilter() {
			return null;
		}
	}

	private class ViewHolder {
		AccountList accountObject; 
		TextView accountName;
		TextView accountNumber;
		TextView accountBalance;
		TextView avaliableAccountBalance;
		String currency;
	}

	private class AccountListRequestTask extends AsyncTask<Void, Void, AccountListResponseDTO> {

		@Override
		protected void onPreExecute() {

			listener.onDepositGoldShowLoadingAccountList();
		}

		@Override
		protected AccountListResponseDTO doInBackground(Void... params) {
			AccountListResponseDTO responseDTO;

			try {
				// The request is selected by the ordinal of AccountType.GoldAccount, so reordering
				// that enum changes what is requested.
				AccountType accountType = AccountType.GoldAccount;
				responseDTO = MyAccountsModel.accountListCheck(mContext, accountType.ordinal());
			} catch (Exception e) {
				// Any exception becomes null, which onPostExecute reports as a generic
				// account-list error.
				responseDTO = null;
				e.printStackTrace();
			}

			return responseDTO;
		}

		@Override
		protected void onPostExecute(AccountListResponseDTO response) {
			if (response == null) {
				CommonDialog.showDialog(mContext, mContext.getString(R.string.warning), mContext.getString(R.string.msg_accountlist_error), mContext.getAssets());
			} else {
				if (response.isSuccess()) {
					try {
						// With no accounts, a not-found warning is shown and no adapter is set, so
						// the view keeps whatever adapter it had.
						if(response.getAccountList().size()>=1){
						Gson gson = new Gson();
						AccountListResponsePOJO accountListResponsePOJO = gson.fromJson(response.getResponseJsonObject().toString(),
								AccountListResponsePOJO.class);
						accountList = accountListResponsePOJO.getAccountList();

						DepositGoldAccountListView.this.setAdapter(new DepositGoldAccountListAdapter(mContext));
					} else {  
						CommonDialog.showDialog(mContext, mContext.getString(R.string.warning), mContext.getString(R.string.virman_deposit_account_not_found), mContext.getAssets());
					}
					} catch (JsonSyntaxException e) {
						// Parse failures are only printed: no dialog appears and no adapter is
						// set, but the loading indicator is still hidden below.
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {

					// A response that reports failure shows the generic error dialog and logs the
					// server error.
					CommonDialog.showDialog(mContext, mContext.getString(R.string.warning), mContext.getString(R.string.msg_accountlist_error), mContext.getAssets());
					Log.v("DepositGoldAccountListView Data Loading ", response.getError());
				}

			}
			// Runs after every completed request; a cancelled task gets onCancelled instead, so
			// this hide callback is skipped.
			listener.onDepositGoldHideLoadingAccountList();
		}
	}

	/**
	 * Callbacks to the hosting screen: the clicked account, and the start and end of each request.
	 */
	public interface DepositGoldAccountListListener {
		public void onDepositGoldAccountListClick(AccountList AccObj);

		public void onDepositGoldShowLoadingAccountList();

		public void onDepositGoldHideLoadingAccountList();
	}

	public DepositGoldAccountListListener getListener() {
		return listener;
	}

	public void setListener(DepositGoldAccountListListener listener) {
		this.listener = listener;
	}

}
