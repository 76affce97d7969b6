/*
 * Shows the user's demand-deposit accounts as a selectable list. Load or LoadBankCard starts an
 * AccountListRequestTask through the hosting BaseActivity. When the task finishes, the parsed
 * accounts are stored in accountList and wrapped in a new DepositAccountListAdapter, which narrows
 * them by the stored currency filter and transition value. Row clicks report the account to the
 * DepositAccountListListener and move a highlight background; the clicked index kept in
 * selectPosition lets recycled rows redraw that highlight. The context given to the constructors
 * must be a DepositAccountListListener, and it must also be a BaseActivity for loading to work,
 * because both casts are made on it.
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
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO.AccountList;
import com.ralvaza.ziraatmobil.enums.AccountType;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

public class DepositAccountListView extends ListView {

	private Context mContext;
	private DepositAccountListListener listener;
	/**
	 * Currency codes handed to MyAccountsModel.filterAccountListForCurrency; null means no
	 * currency filtering.
	 */
	private String[] filterString;
	/**
	 * Starts as an unexecuted task so killTask can be called before any load; each load replaces
	 * it, because an AsyncTask instance can execute only once.
	 */
	private AccountListRequestTask accountListRequestTask = new AccountListRequestTask();

	/**
	 * Row view now showing the highlight background; it is hidden again on the next click.
	 */
	private View lastSelectedView = null;

	/**
	 * Raw result of the last successful request, before any filtering; the adapter constructor
	 * reads it.
	 */
	private List<AccountList> accountList;
	/**
	 * When false, Load and LoadBankCard return without requesting data or installing a click
	 * listener.
	 */
	public Boolean listKontrol = true;
	/**
	 * Adapter position of the last clicked row, or null before any click; getView uses it to fix
	 * the highlight on recycled rows.
	 */
	private Integer selectPosition = null;

	/**
	 * Picks an extra adapter filter: youngCard, Bankkart or birikimli; any other value, or null,
	 * adds none.
	 */
	String transition = null;

	public DepositAccountListView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public DepositAccountListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public DepositAccountListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	private void init() {
		setDivider(null);
		setDividerHeight(0);
		// Throws ClassCastException unless the context implements DepositAccountListListener;
		// setListener can replace it afterwards.
		listener= (DepositAccountListListener) mContext; 
	}

	/**
	 * Fetches the account list and wires row clicks. The filter and transition are not used until
	 * onPostExecute builds the adapter, so the adapter applies whichever values are stored when
	 * the response arrives.
	 */
	public void Load(final String[] Filter,final String Transition) {
		if(listKontrol){
		accountListRequestTask = new AccountListRequestTask();
		((BaseActivity) mContext).executeTask(accountListRequestTask);
		filterString = Filter;
		transition = Transition;
		this.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The ViewHolder tag is set in getView, so each clicked row carries the account it
				// displays.
				listener.onAccountClick(((ViewHolder) view.getTag()).accountObject);

				selectPosition = position;
				// Only one row shows the highlight: the previous row's background is hidden before
				// the new row's is shown.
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
	 * Behaves exactly as Load: same request, same stored values and same click handling.
	 */
	public void LoadBankCard(final String[] Filter,final String Transition) {
		if (listKontrol) {
			accountListRequestTask = new AccountListRequestTask();
			((BaseActivity) mContext).executeTask(accountListRequestTask);
			filterString = Filter;
			transition = Transition;
			this.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					listener.onAccountClick(((ViewHolder) view.getTag()).accountObject);

					selectPosition = position;
					if (lastSelectedView != null) {
						lastSelectedView.findViewById(R.id.fl_selected_cell_bg)
								.setVisibility(View.GONE);
					}
					lastSelectedView = view;
					lastSelectedView.findViewById(R.id.fl_selected_cell_bg)
							.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	/**
	 * Cancels only the most recent task, allowing its thread to be interrupted; a task already
	 * replaced by a later load is not cancelled here.
	 */
	public void killTask() {
		accountListRequestTask.cancel(true);
	}

	/**
	 * Built fresh for each successful response, so its constructor reapplies the current filters
	 * to the new list.
	 */
	public class DepositAccountListAdapter extends BaseAdapter implements Filterable {

		public LayoutInflater mLayoutInflater;

		public List<AccountList> myAccountList;

		public DepositAccountListAdapter(Context context) {
			mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Filters chain: currency filtering runs first, then a matching transition filter
			// narrows that result further.
			if (filterString != null && !filterString.equals("")) {
				myAccountList = MyAccountsModel.filterAccountListForCurrency(filterString, accountList);
			} else {
				myAccountList = accountList;
			}

			if (transition != null && transition.equals("youngCard")) {
				myAccountList = MyAccountsModel.filterYoungAccountList(myAccountList);
			}
			if (transition != null && transition.equals("Bankkart")) {
				myAccountList = MyAccountsModel.filterBankkartAccountList(myAccountList);
			}

			if (transition != null && transition.equals("birikimli")) {
				myAccountList = MyAccountsModel.filterCumulativeAccountList(myAccountList);
			}

			// An empty result warns only when a transition is set, with a young-card message for
			// youngCard and a generic not-found message otherwise; with transition null an empty
			// list is shown silently.
			if (myAccountList.isEmpty() && transition != null) {
				if (transition.equals("youngCard")) {
					CommonDialog.showDialog(mContext, mContext.getString(R.string.warning), mContext.getString(R.string.young_card_account_not_found), mContext.getAssets());
				} else {
					CommonDialog.showDialog(mContext, mContext.getString(R.string.warning), mContext.getString(R.string.virman_same_account_not_found), mContext.getAssets());
				}
			}
		}

		@Override
		public int getCount() {
			return myAccountList.size();
		}

		@Override
		public Object getItem(int position) {
			// Click handling reads the account from the row's ViewHolder tag, not from getItem or
			// getItemId.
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

				Util.changeFontGothamBook(holder.avaliableAccountBalance, mContext, Typeface.NORMAL);
				Util.changeFontGothamLight(usableAccountBalanceTxt, mContext, Typeface.NORMAL);


				// The same holder is what the click listener reads back through getTag.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

				// Only recycled rows get their highlight reset here; a freshly inflated row keeps
				// the layout's own visibility for fl_selected_cell_bg.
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
				// Balance and available balance are formatted by Util.formatMoney with the
				// currency code appended.
				holder.accountBalance.setText(Util.formatMoney(accountObj.getBalance().getBalance()) + " " + holder.currency);
				holder.avaliableAccountBalance.setText(Util.formatMoney(accountObj.getBalance().getAvailableBalance()) + " " + holder.currency);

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

	/**
	 * Runs the account request off the UI thread; onPreExecute and onPostExecute bracket it with
	 * the listener's show and hide loading callbacks.
	 */
	private class AccountListRequestTask extends AsyncTask<Void, Void, AccountListResponseDTO> {

		@Override
		protected void onPreExecute() {

			listener.onShowLoadingAccountList();
		}

		@Override
		protected AccountListResponseDTO doInBackground(Void... params) {
			AccountListResponseDTO responseDTO;

			try {
				// The request is selected by the ordinal of AccountType.DemandDeposit, so
				// reordering that enum changes what is requested.
				AccountType accountType = AccountType.DemandDeposit;
				responseDTO = MyAccountsModel.accountListCheck(mContext, accountType.ordinal());
			} catch (Exception e) {
				// Any exception becomes a null result, which onPostExecute reports as a generic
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
					Gson gson = new Gson();
					// The response JSON is turned back into a string and parsed by Gson into the
					// POJO.
					AccountListResponsePOJO accountListResponsePOJO = gson.fromJson(response.getResponseJsonObject().toString(),
							AccountListResponsePOJO.class);
					accountList = accountListResponsePOJO.getAccountList();

					// Setting the adapter is what makes the filtered accounts appear.
					DepositAccountListView.this.setAdapter(new DepositAccountListAdapter(mContext));
				} else {
					CommonDialog.showDialog(mContext, mContext.getString(R.string.warning), mContext.getString(R.string.msg_accountlist_error), mContext.getAssets());
					Log.v("DepositAccountListView Data Loading ", response.getError());
				}

			}

			// Runs after every completed request, success or error; a cancelled task gets
			// onCancelled instead, so this hide callback is skipped.
			listener.onHideLoadingAccountList();

		}
	}

	/**
	 * Callbacks to the hosting screen: the clicked account, and the start and end of each request.
	 */
	public interface DepositAccountListListener {
		public void onAccountClick(AccountList AccObj);

		public void onShowLoadingAccountList();

		public void onHideLoadingAccountList();
	}

	public DepositAccountListListener getListener() {
		return listener;
	}

	public void setListener(DepositAccountListListener listener) {
		this.listener = listener;
	}

}
