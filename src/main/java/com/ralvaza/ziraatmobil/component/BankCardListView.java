/*
 * Lists the user's bank cards and reports the clicked card to its listener. Load starts
 * BankCardsListRequestTask, which fetches the card list through MyCardsModel on a worker thread
 * and turns a thrown exception into a JSON error string. On the UI thread it parses the reply with
 * Gson into BankCardsResponse. An adapter is attached only when the reply reports success and has
 * a non-empty list. BankCardListAdapter reads the cards from that response and picks each row's
 * card image from the card number, brand owner and status. The click handler records
 * selectPosition, which getView uses to set a recycled row's highlight frame. The Context must be
 * a BaseActivity that implements BankCardsListener.
 */
package com.ralvaza.ziraatmobil.component;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.BankCardsListPOJO;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

public class BankCardListView extends ListView {

    private Context mContext;
    private BankCardsListener listener;
    /**
     * Holds the last parsed reply. The adapter constructor reads its list, so it must be set
     * before an adapter is built.
     */
    private BankCardsListPOJO BankCardsResponse;
    /**
     * Holds the cards the adapter shows. It starts empty and is replaced by the response list when
     * an adapter is constructed.
     */
    private List<BankCardsListPOJO.List> bankCardsListAll = new ArrayList<BankCardsListPOJO.List>();
    private Boolean accountListKontrol = true;
    /**
     * Position of the last clicked card, or null until the first click. While it is null, recycled
     * rows keep their highlight as it was.
     */
    private Integer selectPosition = null;

    public BankCardListView(Context context) {
        super(context);

        mContext = context;

        init();
    }

    public BankCardListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        init();
    }

    public BankCardListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        // The Context itself becomes the listener. A Context that does not implement
        // BankCardsListener makes this cast throw ClassCastException during construction.
        listener = (BankCardsListener) mContext;
    }

    /**
     * Starts the request and sets the click handler. A click passes the row's card from its
     * ViewHolder tag, since getItem returns null, and only records the position. The highlight
     * frame changes only when getView binds a row again.
     */
    public void Load() {
        ((BaseActivity) mContext).executeTask(new BankCardsListRequestTask());
        setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                listener.onCardClick(((ViewHolder) view.getTag()).jsonObj);

                selectPosition = position;
            }
        });
    }

    public BankCardsListener getListener() {
        return listener;
    }

    public void setListener(BankCardsListener listener) {
        // Replaces the listener cast from the context. The task callbacks and the click handler
        // read this field each time they run.
        this.listener = listener;
    }

    public interface BankCardsListener {
        void onCardClick(BankCardsListPOJO.List card);

        void onHideLoadingCardList();

        void onShowLoadingCardList();
    }

    /**
     * onShowLoadingCardList and onHideLoadingCardList bracket the request, and both are called on
     * the UI thread.
     */
    private class BankCardsListRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            listener.onShowLoadingCardList();
        }

        @Override
        protected String doInBackground(Void... params) {
            String bankCardsListResponse = null;
            try {
                bankCardsListResponse = MyCardsModel.bankCardsList(BankCardListView.this.mContext, false);
            } catch (Exception e) {
                // The exception is turned into a JSON string, so onPostExecute sends it through
                // the same parsing path instead of receiving null.
                bankCardsListResponse = Util.generateJSONError(e).toString();
            }

            return bankCardsListResponse;
        }

        @Override
        protected void onPostExecute(String bankCardsListResponse) {
            // A null reply skips parsing and leaves any earlier adapter in place. The loading
            // indicator is still hidden below.
            if (bankCardsListResponse != null) {
                Gson gson = new Gson();
                try {
                    BankCardsResponse = gson.fromJson(bankCardsListResponse, BankCardsListPOJO.class);

                    // All three conditions must hold. A failed status or a null or empty list sets
                    // no adapter, so the list keeps whatever it showed before.
                    if (BankCardsResponse.getResponseStatus().getIsSuccess() && BankCardsResponse.getList() != null && BankCardsResponse.getList().size() > 0) {
                        setAdapter(new BankCardListAdapter(mContext));
                    }
                } catch (RuntimeException e) {
                    // A reply that is not JSON, or has no ResponseStatus, counts as a failed one.
                    e.printStackTrace();
                }


            }
            listener.onHideLoadingCardList();
        }
    }

    /**
     * Caches a row's views and the card it shows. The click handler reads jsonObj from here.
     */
    private class ViewHolder {

        BankCardsListPOJO.List jsonObj;

        TextView branchName;

        TextView branchCode;

        TextView cardNumber;

        ImageView cardImage;

        TextView cardBalancerTxt;

        TextView cardBalanceOrDebit;
    }

    public class BankCardListAdapter extends BaseAdapter implements Filterable {

        public LayoutInflater mLayoutInflater;

        /**
         * Takes the cards from BankCardsResponse. If that throws, bankCardsListAll keeps its
         * earlier value and an error dialog is shown.
         */
        public BankCardListAdapter(Context context) {

            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            try {
                bankCardsListAll = BankCardsResponse.getList();
            } catch (Exception e) {
                CommonDialog.showDialog(mContext, mContext.getString(R.string.msg_an_error_has_occured), mContext.getString(R.string.msg_credit_card_error), mContext.getAssets());
            }
        }

        @Override
        public int getCount() {
            return bankCardsListAll.size();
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
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder = null;

            // Views are looked up and given their fonts only when a row is inflated. A recycled
            // row keeps both through its ViewHolder.
            if (view == null) {
                view = mLayoutInflater.inflate(R.layout.item_bank_card_info, parent, false);

                holder = new ViewHolder();

                holder.branchName = (TextView) view.findViewById(R.id.tv_branch_name);
                Util.changeFontGothamMedium(holder.branchName, mContext, Typeface.NORMAL);

                holder.branchCode = (TextView) view.findViewById(R.id.tv_branch_code);
                Util.changeFontGothamMedium(holder.branchCode, mContext, Typeface.NORMAL);

                holder.cardNumber = (TextView) view.findViewById(R.id.tv_card_number);
                Util.changeFontGothamLight(holder.cardNumber, mContext, Typeface.NORMAL);

                holder.cardBalancerTxt = (TextView) view.findViewById(R.id.tv_cards_balance_txt);
                Util.changeFontGothamLight(holder.cardBalancerTxt, mContext, Typeface.NORMAL);

                holder.cardBalanceOrDebit = (TextView) view.findViewById(R.id.tv_cards_balance);
                Util.changeFontGothamBook(holder.cardBalanceOrDebit, mContext, Typeface.NORMAL);

                holder.cardImage = (ImageView) view.findViewById(R.id.iv_card_type);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
                // Only recycled rows have their highlight set from selectPosition. The Integer is
                // unboxed, so values are compared: after a click on row 3, a recycled view bound
                // to row 3 shows the frame and one bound to row 4 hides it.
                if (selectPosition != null) {
                    if (selectPosition != position) {
                        view.findViewById(R.id.fl_selected_cell_bg).setVisibility(GONE);
                    } else {
                        view.findViewById(R.id.fl_selected_cell_bg).setVisibility(VISIBLE);
                    }
                }
            }
            BankCardsListPOJO.List card = bankCardsListAll.get(position);
            // A null entry leaves the recycled row's earlier content in place.
            if (card != null) {
                holder.jsonObj = card;
                holder.cardBalanceOrDebit.setText(Util.formatMoney(card.getBalance().getBalance()));

                try {
                    // Numbers that start with 528208 use the kart_master_gencbank images.
                    // Otherwise brand owner "EU" uses kart_master_bankkart, and any other owner
                    // uses kart_visa_bankkart. Status "N" takes the plain image of the chosen
                    // pair, and any other status takes its _disabled image. For example, a number
                    // not starting with 528208, owner "EU" and status "B" give
                    // kart_master_bankkart_disabled.
                    if (card.getCardNumber().substring(0, 6).equals("528208")) {
                        if (card.getCardStatus().equals("N")) {
                            holder.cardImage.setImageResource(R.drawable.kart_master_gencbank);
                        } else {
                            holder.cardImage.setImageResource(R.drawable.kart_master_gencbank_disabled);
                        }
                    } else {
                        if (card.getBrandOwner().equals("EU")) {
                            if (card.getCardStatus().equals("N")) {
                                holder.cardImage.setImageResource(R.drawable.kart_master_bankkart);
                            } else {
                                holder.cardImage.setImageResource(R.drawable.kart_master_bankkart_disabled);
                            }
                        } else {
                            if (card.getCardStatus().equals("N")) {
                                holder.cardImage.setImageResource(R.drawable.kart_visa_bankkart);
                            } else {
                                holder.cardImage.setImageResource(R.drawable.kart_visa_bankkart_disabled);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A card number shorter than six characters makes substring throw, and a null
                    // number, status or brand owner throws on the method call. Each of these cases
                    // falls back to the plain kart_visa_bankkart image.
                    holder.cardImage.setImageResource(R.drawable.kart_visa_bankkart);
                }
                holder.cardNumber.setText(Util.formatMaskedCardNumber(card.getCardNumber()));
                holder.branchCode.setText(String.valueOf(card.getConnectedAccountBranchCode()));
                // The branch name gets a trailing separator, so "X" becomes "X - ". The code is
                // set separately in tv_branch_code from getConnectedAccountBranchCode.
                holder.branchName.setText(card.getBranch().getName() + " - ");
            }
            return view;
        }

        @Override
        public Filter getFilter() {
            return null;
        }
    }


}
