/*
 * A ListView that loads the user's time-deposit accounts in the background and shows them as rows,
 * highlighting the last one tapped. Load starts an AccountListRequestTask through the hosting
 * BaseActivity, stores a currency filter and installs the click handler. The task wraps the
 * request in show/hide loading callbacks, parses the response JSON with Gson into accountList, and
 * only then installs the adapter, which applies the filter. The click handler and getView share
 * selectPosition so that recycled rows show the right highlight. The Context must be both an
 * InvestTimeAccountListListener and a BaseActivity; killTask cancels the most recent request.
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

public class InvestTimeAccountListView extends ListView {

	private Context mContext;
    private List<AccountList> accountList;
    private InvestTimeAccountListListener listener;
    /**
     * Created up front so that killTask has a task to cancel even if Load never ran; cancelling a
     * task that was never executed only marks it cancelled.
     */
    private AccountListRequestTask accountListRequestTask=new AccountListRequestTask();
    private View lastSelectedView=null;
    /**
     * Not read in Load itself. The adapter constructor reads it in onPostExecute to narrow the
     * list by currency.
     */
    private String[] filterString;

    /**
     * When false, Load does nothing, so no request runs and no loading callbacks fire.
     */
    public Boolean listKontrol = true;
    /**
     * Null until the first tap; after that, getView uses it to show or hide the highlight on
     * recycled rows.
     */
    private Integer selectPosition=null;
    
    
    public InvestTimeAccountListView(Context context) {
        super(context);
        
        mContext = context;
        init();
    }

    public InvestTimeAccountListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        mContext = context;
        init();
    }

    public InvestTimeAccountListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        init();
    }

    
    private void init() {
        setDivider(null);
        setDividerHeight(0);

        // Get the caller listener
        listener = (InvestTimeAccountListListener) mContext;

    }

    public void Load(String[] Filter) {
        if(listKontrol){
        	// Keep the running task so that killTask can cancel it
        	accountListRequestTask = new AccountListRequestTask();
        	((BaseActivity) mContext).executeTask(accountListRequestTask);
        	filterString=Filter;
        	setOnItemClickListener(new OnItemClickListener() {
        		@Override
        		public void onItemClick(AdapterView<?> arg0, View view, int arg2,
        				long arg3) {
        			listener.onInvestTimeAccountClick( ((ViewHolder) view.getTag()).accountObject );
        			selectPosition=arg2;
					// Hides the highlight on the previously tapped view, then shows it on the one
					// just tapped.
					if (lastSelectedView != null) {
						(lastSelectedView.findViewById(R.id.fl_selected_cell_bg)).setVisibility(View.GONE);
					}
	
					lastSelectedView = view;
					(lastSelectedView.findViewById(R.id.fl_selected_cell_bg)).setVisibility(View.VISIBLE);
        		}
        	});
        }
    }
    
    public void killTask(){
    	// cancel(true) may interrupt the background request. A cancelled AsyncTask calls
    	// onCancelled instead of onPostExecute, so onInvestTimeHideLoadingAccountList is not
    	// called for that task.
    	accountListRequestTask.cancel( true );
    }
    
    // ----------->>>>>>> Task Processes <<<<<<<<-----------
 	private class AccountListRequestTask extends AsyncTask<Void, Void, AccountListResponseDTO> {

 		@Override
		protected void onPreExecute() {
 			// Runs on the UI thread before doInBackground, so the listener can show a loading
 			// state first.
 			listener.onInvestTimeShowLoadingAccountList();
		}
 		
 		@Override
 		protected AccountListResponseDTO doInBackground(Void... params) {
         	AccountListResponseDTO response = null;
 			// Any exception is only printed and leaves response null, which onPostExecute turns
 			// into the generic account-list error dialog.
 			try {
 				// Passes the enum's ordinal as the account-type code, so the result depends on the
 				// declaration order of AccountType.
 				response = MyAccountsModel.accountListCheck(mContext, AccountType.TimeDeposit.ordinal());
 			} catch (Exception e) {
 				e.printStackTrace();
 			}
             
             return response;
 		}
 		
 		@Override
 		protected void onPostExecute(AccountListResponseDTO response) {

 			// Outcomes: a null response or a failed response shows the error dialog, and a failed
 			// one is also logged. A success with no accounts shows the not-found dialog. A success
 			// with at least one account is parsed and shown.
 			if (response == null ) {
 				CommonDialog.showDialog(mContext, mContext.getString(R.string.warning), mContext.getString(R.string.msg_accountlist_error), mContext.getAssets());
 			}
 			else {
 				if(response.isSuccess()) {
 					try{
 						if(response.getAccountList().size() >= 1){
 						Gson gson = new Gson();
 						// The rows come from re-parsing the raw JSON into the POJO;
 						// response.getAccountList() is used only for the count check above.
 						AccountListResponsePOJO accountListResponse = gson.fromJson(response.getResponseJsonObject().toString(), AccountListResponsePOJO.class);

	                    accountList=accountListResponse.getAccountList();
				        setAdapter(new InvestTimeAccountListAdapter( mContext ) );
 						}
 						else{
 							CommonDialog.showDialog(mContext, mContext.getString(R.string.warning), mContext.getString(R.string.virman_deposit_account_not_found), mContext.getAssets());
 						}
	                
 					}catch (JsonSyntaxException e) {
 						e.printStackTrace();
 					} catch (JSONException e) {
 						e.printStackTrace();
 					}
 				}
 				else {
                    CommonDialog.showDialog(mContext, mContext.getString(R.string.warning), mContext.getString(R.string.msg_accountlist_error), mContext.getAssets());
 					Log.v("InvestTimeAccountListView Data Loading ", response.getError());
 				}
 			}
 			// Reached on every branch above, so each loading callback pairs with a hide, unless
 			// the task was cancelled.
 			listener.onInvestTimeHideLoadingAccountList();
 		}
 	}


    // ----------->>>>>>> Adapter Class <<<<<<<----------
    public class InvestTimeAccountListAdapter extends BaseAdapter implements Filterable {
    	
    	public LayoutInflater mLayoutInflater;
    	
    	public List<AccountList> myAccountList;
    	
    	public InvestTimeAccountListAdapter(Context context ){
    	
    		// Get inflater to set contents of view
            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            // When a filter was supplied, the list is narrowed by currency through
            // MyAccountsModel; otherwise the parsed list is shown as it is.
            if(filterString!=null && !filterString.equals(""))
            	myAccountList = MyAccountsModel.filterAccountListForCurrency(filterString, accountList);
            else
            	myAccountList=accountList;
    		
            // The adapter is still installed when the list is empty, so the dialog appears over a
            // list with no rows.
            if(myAccountList.isEmpty()){
            	CommonDialog.showDialog(mContext, mContext.getString(R.string.warning), mContext.getString(R.string.virman_same_account_not_found), mContext.getAssets());
            }
    	}

        @Override
        public int getCount() {
            return myAccountList.size();
        }

        @Override
        public Object getItem(int arg0) {
            // There is no position lookup here; the click handler takes the account from the row's
            // tag.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;

            // Check if convertView is empty
            if (convertView == null) {

                // Create the view holder
                mViewHolder = new ViewHolder();

            	convertView = mLayoutInflater.inflate(R.layout.item_sender_list_child, parent, false);
            	
                // Fixes each row at 103dp high and full width, overriding the layout file's root
                // size.
                int height = Util.dpToPx( 103, mContext );
                AbsListView.LayoutParams params = new AbsListView.LayoutParams( LayoutParams.MATCH_PARENT, height );
                convertView.setLayoutParams( params );
            	
            	
            	mViewHolder.accountName=(TextView) convertView.findViewById(R.id.tv_sender_account_name);
                Util.changeFontGothamBook(mViewHolder.accountName, mContext,Typeface.NORMAL);
            	
                
                mViewHolder.accountNumber=(TextView) convertView.findViewById(R.id.tv_sender_account_number);
                Util.changeFontGothamLight(mViewHolder.accountNumber, mContext,Typeface.NORMAL);
            	
                mViewHolder.accountBalance=(TextView) convertView.findViewById(R.id.tv_sender_balance);
                final TextView accountBalanceTxt=(TextView) convertView.findViewById(R.id.tv_sender_balance_txt);
                Util.changeFontGothamBook(mViewHolder.accountBalance, mContext,Typeface.NORMAL);
                Util.changeFontGothamLight(accountBalanceTxt, mContext,Typeface.NORMAL);

                mViewHolder.avaliableAccountBalance=(TextView) convertView.findViewById(R.id.tv_usable_sender_balance);
                final TextView usableAccountBalanceTxt=(TextView) convertView.findViewById(R.id.tv_usable_sender_balance_txt);
                // The usable-balance label is hidden here, and its value view is hidden when
                // binding, so only the balance is shown.
                usableAccountBalanceTxt.setVisibility(View.GONE);
                Util.changeFontGothamBook(mViewHolder.avaliableAccountBalance, mContext,Typeface.NORMAL);
                Util.changeFontGothamLight(usableAccountBalanceTxt, mContext,Typeface.NORMAL);

            	convertView.setTag(mViewHolder);

            } else {
                // We already have the ViewHolder, get it!
                mViewHolder = (ViewHolder) convertView.getTag();
			// Only recycled rows are adjusted; freshly inflated rows keep the layout's default
			// visibility. For example, after tapping position 2, a recycled view reused for
			// position 7 has the highlight hidden, and one reused for 2 has it shown.
			if(selectPosition!=null){
				if(selectPosition!=position)
					convertView.findViewById(R.id.fl_selected_cell_bg).setVisibility(View.GONE);
				else
					convertView.findViewById(R.id.fl_selected_cell_bg).setVisibility(View.VISIBLE);
			}

            }

            AccountList accountObj=myAccountList.get(position);
            if(accountObj!=null){
            mViewHolder.accountObject=accountObj;
            // The currency code is cached on the holder and used both in the account-type label
            // and as the suffix of the balance.
            mViewHolder.currency=accountObj.getCurrency().getCode();
	            mViewHolder.accountName.setText(
						MyAccountsModel.returnAccountType(String.valueOf(accountObj.getAccountType()),mViewHolder.currency)
						+ " - " +
						accountObj.getBranch().getName());
	            // Dashes in the number get spaces around them, so "123-456" is shown as "123 -
	            // 456".
	            mViewHolder.accountNumber.setText(getResources().getString(R.string.type_account_no)+": " + accountObj.getNumber().replace("-", " - "));
	            mViewHolder.accountBalance.setText(Util.formatMoney(accountObj.getBalance().getBalance())+" "+ mViewHolder.currency);
	            mViewHolder.avaliableAccountBalance.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public Filter getFilter() {
            // No Filter object is provided; the currency filtering is done once in the constructor
            // instead.
            return null;
        }

    }

    // ----------->>>>>>> View Holder <<<<<<<-----------
    private class ViewHolder {
        TextView accountName,accountNumber,accountBalance,avaliableAccountBalance;
        String currency;
        AccountList accountObject;
    }
    
 // ----------->>>>>>> Listener Methods <<<<<<<-------------
    public InvestTimeAccountListListener getListener() {
        return listener;
    }

    public void setListener(InvestTimeAccountListListener listener) {
        this.listener = listener;
    }

    // ----------->>>>>>> Listener Interface <<<<<<<-------------
    public interface InvestTimeAccountListListener {

    	/**
    	 * Called from onPreExecute before each account request.
    	 */
    	public void onInvestTimeShowLoadingAccountList();
    	/**
    	 * Called at the end of onPostExecute on every branch.
    	 */
    	public void onInvestTimeHideLoadingAccountList();
        /**
         * Receives the account bound to the tapped row.
         */
        public void onInvestTimeAccountClick(AccountList accountList);
    }
    
}
