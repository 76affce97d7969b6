/*
 * Shows a customer's credit accounts as a list of fixed-height rows with debt totals, and reports
 * loading state and taps to a listener. Load starts a background request through the hosting
 * BaseActivity, and its result parses the JSON response with Gson into the myAccountList field. It
 * then installs a fresh adapter, which reads that same field for its count and rows. Each row's
 * tag holds a ViewHolder carrying the account object, and the item click handler passes that
 * object to the listener. The hosting context must be a BaseActivity that also implements
 * CreditAccountListListener, because both casts are made on it.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditAccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.LocalBranchListResponseDTO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditAccountListView extends ListView {

    private Context mContext;
    /**
     * Rows shown by the adapter. Starts empty in every constructor and is replaced, not appended
     * to, when a response arrives.
     */
    private List<CreditAccountListResponsePOJO.CreditAccountList> myAccountList;
    private View lastSelectedView = null;
    private CreditAccountListResponsePOJO creditAccountList;
    public Boolean listKontrol = true;
    /**
     * Taken from the context in init, so the hosting activity must implement the interface or
     * construction fails with a ClassCastException. setListener can replace it later.
     */
    private CreditAccountListListener listener;
    private LocalBranchListResponseDTO branchList;
    private Integer selectPosition = null;

    /**
     * Callbacks the host uses to toggle its own loading indicator and to receive the tapped
     * account.
     */
    public interface CreditAccountListListener {

        void onCreditAccountShowLoadingAccountList();

        void onCreditAccountHideLoadingAccountList();

        void onCreditAccountAccountClick(CreditAccountListResponsePOJO.CreditAccountList currentAccount);

    }

    public CreditAccountListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        myAccountList = new ArrayList<>();
        mContext = context;
        init();
    }

    public CreditAccountListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        myAccountList = new ArrayList<>();
        mContext = context;
        init();
    }

    public CreditAccountListView(Context context) {
        super(context);
        myAccountList = new ArrayList<>();
        mContext = context;
        init();
    }

    /**
     * Removing the divider and its height lets the 103dp rows sit flush against each other.
     */
    private void init() {
        setDivider(null);
        setDividerHeight(0);
        listener = (CreditAccountListListener) mContext;
    }

    /**
     * Each call starts a new request and sets the click handler again. The handler relies on
     * getView having stored a ViewHolder as every row's tag.
     */
    public void Load() {
        ((BaseActivity) mContext).executeTask(new CreditAccountListRequestTask());

        setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {

                ViewHolder holder = (ViewHolder) view.getTag();
                CreditAccountListResponsePOJO.CreditAccountList currentAccount = holder.accountObject;
                // accountObject stays null when the row's list entry was null, so the listener can
                // receive null.
                listener.onCreditAccountAccountClick(currentAccount);

            }
        });
    }

    /**
     * Reads the outer myAccountList on every call, so it reflects whatever list the latest
     * response stored.
     */
    public class CreditAccountListAdapter extends BaseAdapter {

        public LayoutInflater mLayoutInflater;

        public CreditAccountListAdapter(Context context) {
            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            Log.d("count", String.valueOf(myAccountList.size()));
            return myAccountList.size();
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * Inflates a new row on each call instead of reusing the recycled row passed in, and then
         * builds a new holder for it.
         */
        @Override
        public View getView(int position, View row, ViewGroup parent) {

            row = mLayoutInflater.inflate(R.layout.item_credit_account_list, parent, false);
            // Rows have a fixed height: 103dp converted to pixels for the current screen density.
            int height = Util.dpToPx(103f, mContext);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, height
            );
            row.setLayoutParams(layoutParams);
            ViewHolder holder = new ViewHolder();
            holder.accountNumber = (TextView)row.findViewById(R.id.tv_sender_account_number);
            holder.usableValueGone = (RelativeLayout)row.findViewById(R.id.rl_usable_sender_balance);
            // The usable-balance block is hidden because credit rows show only the total debt.
            holder.usableValueGone.setVisibility(View.GONE);
            Util.changeFontGothamLight(holder.accountNumber, mContext, Typeface.NORMAL);
            holder.accountName = (TextView)row.findViewById(R.id.tv_sender_account_name);
            Util.changeFontGothamBook(holder.accountName, mContext, Typeface.NORMAL);
            holder.accountBalance = (TextView)row.findViewById(R.id.tv_sender_balance);
            TextView txtView = (TextView)row.findViewById(R.id.tv_sender_balance_txt);
            holder.accountBalance.setTextColor(mContext.getResources().getColor(R.color.red_for_lines));
            txtView.setText("Toplam Bor\u00e7");
            Util.changeFontGothamBook(holder.accountBalance, mContext, Typeface.NORMAL);
            Util.changeFontGothamLight(txtView, mContext, Typeface.NORMAL);
            // The tag must be set before the data is filled, so the click handler finds the holder
            // even when the account is null.
            row.setTag(holder);


            CreditAccountListResponsePOJO.CreditAccountList currentAccount = myAccountList.get(position);
            if(currentAccount != null) {
                holder.accountObject = currentAccount;
                holder.currency = currentAccount.getCurrency().getCode();
                holder.accountNumber.setText("Hesap No: " + currentAccount.getNumber());
                // If reading the branch name throws, the error is printed and the name view keeps
                // its layout text.
                try {
                    holder.accountName.setText("Kredi - " + currentAccount.getBranch().getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The debit amount goes through double into a BigDecimal, is formatted by
                // Util.orderNumber and gets the currency code appended. For example, a debit with
                // value 1250 in TRY shows orderNumber's form of 1250 followed by " TRY".
                holder.accountBalance.setText(Util.orderNumber(BigDecimal.valueOf(currentAccount.getDebitAmount()
                        .getValue().doubleValue())) + " " + currentAccount.getCurrency().getCode());
            }
            return row;
        }

        /**
         * Always returns null and getItemId always returns 0, so account data is reached only
         * through the row tag.
         */
        @Override
        public Object getItem(int arg0) {
            return null;
        }
    }

    /**
     * Fetches the credit account list off the UI thread and shows the activity's loading view
     * around the call.
     */
    private class CreditAccountListRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            ((BaseActivity) mContext).showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String ret = null;
            try {
                // Any exception here yields null, which onPostExecute treats as an error and
                // answers with the warning dialog.
                ret = MyAccountsModel.creditAccountListCheck(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        protected void onPostExecute(String response) {
            // Invalid JSON throws JSONException, which skips the list and shows the error dialog.
            // hideLoading still runs afterwards in every handled case.
            try {
                // A true result from handleError is taken as success. With any other result the
                // list is left unchanged and a warning dialog is shown.
                if(response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                    creditAccountList = new Gson().fromJson(response, CreditAccountListResponsePOJO.class);
                    if(creditAccountList.getCreditAccountList() != null) {
                        // The list comes from getCreditAccountListWithCurrency, not from the raw
                        // parsed list. A response without a credit account list leaves the
                        // previous rows and adapter as they are.
                        myAccountList = creditAccountList.getCreditAccountListWithCurrency(mContext);

                        setAdapter(new CreditAccountListAdapter(mContext));
                    }

                    // Called on every successful response, even when no list was present.
                    listener.onCreditAccountHideLoadingAccountList();
                }
                else {
                    CommonDialog.showDialog(mContext, mContext.getString(R.string.warning), mContext.getString(R.string.msg_accountlist_error), mContext.getAssets());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                CommonDialog.showDialog(mContext, mContext.getString(R.string.warning), mContext.getString(R.string.msg_accountlist_error), mContext.getAssets());
            }

            ((BaseActivity) mContext).hideLoading();
        }
    }

    /**
     * Fetches the local branch list first and, only on success, stores it and chains into the
     * account list request.
     */
    private class GetLocalBranchListRequestTask extends AsyncTask<Void, Void, LocalBranchListResponseDTO> {

        @Override
        protected void onPreExecute() {
            listener.onCreditAccountShowLoadingAccountList();
        }

        @Override
        protected LocalBranchListResponseDTO doInBackground(Void... params) {
            LocalBranchListResponseDTO response = null;
            try {
                response = MoneyTransferModel.localBranchListCheck(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(LocalBranchListResponseDTO response) {
            if(response != null) {
                branchList = response;
                ((BaseActivity) mContext).executeTask(new CreditAccountListRequestTask());
            } else {
                // On failure only the warning dialog is shown and the account request is not
                // started.
                CommonDialog.showDialog(mContext, mContext.getString(R.string.warning), mContext.getString(R.string.msg_accountlist_error), mContext.getAssets());
            }
        }
    }

    /**
     * Holds a row's views together with the account it shows, so the click handler can recover the
     * account from the row.
     */
    private class ViewHolder {
        TextView accountNumber;
        TextView accountName;
        TextView accountBalance;
        TextView avaliableAccountBalance;
        RelativeLayout usableValueGone;
        String currency;
        CreditAccountListResponsePOJO.CreditAccountList accountObject;
    }

    public CreditAccountListListener getListener() {
        return listener;
    }

    /**
     * Replaces the listener that init took from the context. Later callbacks go to this object.
     */
    public void setListener(CreditAccountListListener listener) {
        this.listener = listener;
    }
}
