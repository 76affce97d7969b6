/*
 * Shows the user's investment accounts as a selectable list. Load starts an AsyncTask that fetches
 * the accounts in the background. On success, onPostExecute parses the JSON with Gson into
 * accountList and installs an InvestmentAccountListAdapter, which narrows the list to the
 * currencies passed to Load. The hosting Context doubles as the listener: it is told to show and
 * hide a loading indicator around the request, and it receives the account of each tapped row.
 * Tapping a row moves a highlight background to it, and selectPosition lets recycled rows redraw
 * that highlight.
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

public class InvestmentAccountListView extends ListView {
    private InvestmentAccountListListener listener;
    private Context mContext;
    /**
     * Created up front so killTask has a task to cancel even before Load; each Load replaces it,
     * so only the latest request can be cancelled.
     */
    private AccountListRequestTask accountListRequestTask = new AccountListRequestTask();
    private List<AccountList> accountList;
    private String []filterString;
    /**
     * The row view that currently shows the highlight, so the next tap can hide it there.
     */
    private View lastSelectedView = null;
    /**
     * When false, Load does nothing: no request is made and no click handler is set.
     */
    public Boolean listKontrol = true;
    /**
     * Adapter position of the tapped row, kept because row views are recycled and a view cannot
     * say later which account it shows; null until the first tap.
     */
    private Integer selectPosition = null;


    public InvestmentAccountListView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public InvestmentAccountListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public InvestmentAccountListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        this.setDivider(null);
        this.setDividerHeight(0);
        // The Context must implement InvestmentAccountListListener, otherwise this cast throws
        // ClassCastException during construction; setListener can replace the listener afterwards.
        this.listener = (InvestmentAccountListListener) mContext;
    }

    public void Load(String[] Filter) {

        // The Context must also be a BaseActivity, which runs the task; the filter stored here is
        // read only later, when onPostExecute builds the adapter.
        if (listKontrol) {
            ((BaseActivity)mContext).executeTask(accountListRequestTask = new AccountListRequestTask());
            filterString = Filter;

            this.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The account comes from the row's ViewHolder tag rather than from getItem,
                    // which returns null in this adapter.
                    listener.onInvestmentAccountAccountClick(((ViewHolder) view.getTag()).accountObject);
                    selectPosition = position;

                    // The highlight is hidden on the previous row before being shown on this one,
                    // so it moves instead of piling up.
                    if (lastSelectedView != null)
                        lastSelectedView.findViewById(R.id.fl_selected_cell_bg).setVisibility(View.GONE);
                    lastSelectedView = view;
                    lastSelectedView.findViewById(R.id.fl_selected_cell_bg).setVisibility(View.VISIBLE);
                }

            });
        }

    }

    public void killTask() {
        // Cancels the task from the latest Load; cancel(true) may interrupt the background thread,
        // and a cancelled run reports through onCancelled instead of onPostExecute.
        accountListRequestTask.cancel(true);
    }

    public InvestmentAccountListListener getListener() {
        return listener;
    }

    public void setListener(InvestmentAccountListListener listener) {
        this.listener = listener;
    }

    public interface InvestmentAccountListListener {
        void onInvestmentAccountHideLoadingAccountList();

        void onInvestmentAccountShowLoadingAccountList();

        void onInvestmentAccountAccountClick(AccountList obj);

    }


    /**
     * Fetches investment accounts off the UI thread, with onPreExecute and onPostExecute or
     * onCancelled bracketing the request with the show and hide loading callbacks.
     */
    private class AccountListRequestTask extends AsyncTask<Void, Void, AccountListResponseDTO> {

        @Override
        protected void onPreExecute() {
            listener.onInvestmentAccountShowLoadingAccountList();
        }

        @Override
        protected AccountListResponseDTO doInBackground(Void... params) {
            AccountListResponseDTO responseData = null;
            try {
                // Passes the ordinal of AccountType.Investment, so the constant's position within
                // the enum is the value the model receives; any exception is printed and becomes a
                // null result.
                responseData = MyAccountsModel.accountListCheck(mContext, AccountType.Investment.ordinal());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return responseData;
        }

        @Override
        protected void onPostExecute(AccountListResponseDTO response) {

            // Null means the request threw, and it gets the same warning dialog as a response that
            // reports failure.
            if (response == null) {
                CommonDialog.showDialog(mContext, mContext.getString(R.string.warning), mContext.getString(R.string.msg_accountlist_error), mContext.getAssets());
            } else if (response.isSuccess()) {
                Gson gson = new Gson();
                // The response JSON object is turned back into a string so Gson can map it onto
                // AccountListResponsePOJO.
                AccountListResponsePOJO accountListResponsePOJO = gson.fromJson(response.getResponseJsonObject().toString(), AccountListResponsePOJO.class);
                accountList = accountListResponsePOJO.getAccountList();

                // A new adapter is built on each successful load, so it picks up the current
                // accountList and filterString.
                setAdapter(new InvestmentAccountListAdapter(mContext));

            } else {
                CommonDialog.showDialog(mContext, mContext.getString(R.string.warning), mContext.getString(R.string.msg_accountlist_error), mContext.getAssets());
                Log.v("InvestmentAccountListView Data Loading ", response.getError());
            }

            // Reached on every branch of onPostExecute, so the loading indicator closes whether
            // the load worked or not.
            listener.onInvestmentAccountHideLoadingAccountList();

        }

        @Override
        protected void onCancelled() {
            // onPostExecute is skipped for a cancelled run, so the loading indicator is closed here.
            listener.onInvestmentAccountHideLoadingAccountList();
        }

    }


    /**
     * Binds accounts to rows; currency filtering happens once in the constructor, so getFilter
     * supplies no Filter and the rows stay fixed until a new adapter is set.
     */
    public class InvestmentAccountListAdapter extends BaseAdapter implements Filterable {

        public LayoutInflater mLayoutInflater;
        private List<AccountList> myAccountList;


        public InvestmentAccountListAdapter(Context context) {
            this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a filter, the model narrows accountList by currency into myAccountList;
            // otherwise the adapter works on accountList itself.
            if (filterString != null && !filterString.equals("")) {
                myAccountList = MyAccountsModel.filterAccountListForCurrency(filterString, accountList);
            } else {
                myAccountList = accountList;
            }
        }

        @Override
        public int getCount() {
            // The row count follows the filtered list, so accounts removed by the filter get no
            // row.
            return myAccountList.size();
        }

        @Override
        public Object getItem(int location) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            if (convertView == null) {
                // New rows are inflated, given a fixed 103 dp height and their fonts once; the
                // ViewHolder kept in the tag spares recycled rows the findViewById calls.
                convertView = mLayoutInflater.inflate(R.layout.item_sender_list_child, parent, false);

                final int px = Util.dpToPx(103, mContext);
                AbsListView.LayoutParams mLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, px);
                convertView.setLayoutParams(mLayoutParams);

                viewHolder = new ViewHolder();
                viewHolder.accountName = (TextView) convertView.findViewById(R.id.tv_sender_account_name);
                Util.changeFontGothamBook(viewHolder.accountName, mContext, Typeface.NORMAL);
                viewHolder.accountNumber = (TextView) convertView.findViewById(R.id.tv_sender_account_number);
                Util.changeFontGothamLight(viewHolder.accountNumber, mContext, Typeface.NORMAL);

                viewHolder.accountBalance = (TextView) convertView.findViewById(R.id.tv_sender_balance);
                TextView accountBalanceTxt = (TextView) convertView.findViewById(R.id.tv_sender_balance_txt);
                Util.changeFontGothamBook(viewHolder.accountBalance, mContext, Typeface.NORMAL);
                Util.changeFontGothamLight(accountBalanceTxt, mContext, Typeface.NORMAL);

                viewHolder.avaliableAccountBalance = (TextView) convertView.findViewById(R.id.tv_usable_sender_balance);
                TextView usableAccountBalanceTxt = (TextView) convertView.findViewById(R.id.tv_usable_sender_balance_txt);
                Util.changeFontGothamBook(viewHolder.avaliableAccountBalance, mContext, Typeface.NORMAL);
                Util.changeFontGothamLight(usableAccountBalanceTxt, mContext, Typeface.NORMAL);

                convertView.setTag(viewHolder);
            } else {

                viewHolder = (ViewHolder) convertView.getTag();

                // A recycled row may still show the highlight of the row it held before, so it is
                // reset from selectPosition; before any tap, rows are left as they are.
                if (selectPosition != null) {
                    if (selectPosition != position) {
                        convertView.findViewById(R.id.fl_selected_cell_bg).setVisibility(View.GONE);
                    } else {
                        convertView.findViewById(R.id.fl_selected_cell_bg).setVisibility(View.VISIBLE);
                    }
                }
            }

            AccountList accountObj = myAccountList.get(position);

            // A null entry is skipped, so a recycled row keeps the text it showed before.
            if (accountObj != null) {
                viewHolder.accountObject = accountObj;
                // The currency code is kept in the holder and appended after both formatted
                // balances.
                viewHolder.currency = accountObj.getCurrency().getCode();
                viewHolder.accountName.setText(MyAccountsModel.returnAccountType(String.valueOf(accountObj.getAccountType()), viewHolder.currency) + " - " + accountObj.getBranch().getName());
                // Hyphens in the account number are padded with spaces, so 1234-5678 is shown as
                // 1234 - 5678.
                viewHolder.accountNumber.setText(getResources().getString(R.string.type_account_no) + ": " + accountObj.getNumber().replace("-", " - "));
                viewHolder.accountBalance.setText(Util.formatMoney(accountObj.getBalance().getBalance()) + " " + viewHolder.currency);
                viewHolder.avaliableAccountBalance.setText(Util.formatMoney(accountObj.getBalance().getAvailableBalance()) + " " + viewHolder.currency);
            }
            return convertView;

        }

        @Override
        public Filter getFilter() {
            return null;
        }
    }

    /**
     * Row cache stored as the view tag; accountObject is what the click handler passes to the
     * listener.
     */
    private class ViewHolder {
        TextView accountName, accountNumber, accountBalance, avaliableAccountBalance;
        String currency;
        AccountList accountObject;
    }

}
