/*
 * Shows one credit card's statement. On creation it fetches the card's statement dates, then the
 * detail for one date, and fills the card summary, a highlighted first transaction and a
 * transaction list from the result. The card number and name come from the launching intent's
 * extras. StatementDateRequestTask stores the full and last-six date lists and then chains
 * StatementDetailRequestTask. When no date has been picked, that task defaults selectedDate to the
 * last entry of the full list. Tapping next opens a popup of the last-six dates; picking one sets
 * selectedDate and reruns the detail task, which reads the shared fields the date task filled.
 */
package com.ralvaza.ziraatmobil.activity.mycards;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.CreditCardStatedTransactionsListAdapter;
import com.ralvaza.ziraatmobil.component.MultiSizeTextView;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditCardStatementDatesResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditCardStatementDetailResponseDTO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls the loading, screen-block, dim, header, base-layout and task-running helpers inherited
 * from BaseActivity.
 */
public class MyCardStatementActivity extends BaseActivity {

    /**
     * next is the tappable view that opens the statement-date popup and anchors its horizontal
     * position.
     */
    private TextView cardsName, cardsNumber, cardsStatementDate, cardsLastPayment, statedTransactionNotFounded, next;
    private MultiSizeTextView cardsTotalDebit, cardsLowestPayment;
    private AssetManager asset;
    private ListView statedTransactionsListView;
    private CreditCardStatementDatesResponseDTO myCardStatementDates;
    private CreditCardStatementDetailResponseDTO myCardStatementDetail;
    private List<JSONObject> statedTransactionsList;
    /**
     * Null until the user picks a date or the detail task fills in the default; after that each
     * detail request reuses it.
     */
    private String selectedDate = null;
    private PopupWindow popupWindow;
    private RelativeLayout allCardsLayout, provisionCell;
    /**
     * statementList supplies the default date, and statementLastSix supplies the rows of the date
     * popup.
     */
    private List<JSONObject> statementList;
    private List<JSONObject> statementLastSix;
    private LinearLayout container;
    /**
     * Stays false until a popup with at least one date row has been built, so the rows are
     * inflated only once.
     */
    boolean isPopoupCreated = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_cards_statement);
        setNewTitleView(getString(R.string.credit_card_extract_of_account), getString(R.string.credit_card_statement_button), false);
        asset = getAssets();
        allCardsLayout      = (RelativeLayout)findViewById(R.id.rl_all_selected_credit_cards);
        Util.changeFontGothamBookViewGroup(allCardsLayout, getApplicationContext(), Typeface.NORMAL);
        cardsName           = (TextView)findViewById(R.id.tv_credit_cards_name);
        Util.changeFontGothamMedium(cardsName, getContext(), Typeface.NORMAL);
        cardsNumber         = (TextView)findViewById(R.id.tv_credit_cards_number);
        Util.changeFontGothamLight(cardsNumber, getContext(), Typeface.NORMAL);
        cardsStatementDate  = (TextView)findViewById(R.id.tv_credit_cards_statement_period);
        statedTransactionsListView = (ListView)findViewById(R.id.lv_stated_transitions_container);
        cardsTotalDebit     = (MultiSizeTextView)findViewById(R.id.tv_credit_cards_total_debit);
        Util.changeFontGothamMedium(cardsTotalDebit, getApplicationContext(), Typeface.NORMAL);
        cardsLowestPayment  = (MultiSizeTextView)findViewById(R.id.tv_credit_cards_lowest_payment_amount);
        cardsLastPayment    = (TextView)findViewById(R.id.tv_credit_cards_last_payment_date);
        statedTransactionNotFounded = (TextView)findViewById(R.id.tv_cards_stated_transaction_not_founded_two_week);
        next                = (TextView) findViewById(R.id.tv_next);
        provisionCell       = (RelativeLayout) findViewById(R.id.rl_provision_cell);
        // Only the date request starts here; the detail request is started by the date task once
        // the dates have loaded successfully.
        executeTask(new StatementDateRequestTask());
	}

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // The click listener is attached again on every focus change, each time replacing the
        // previous one on next.
        next.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // A ParseException while formatting a date row ends the call before
                    // showStatusPopup runs, so no popup appears for that tap.
                    createAndShowPopupWindowsContent();
                }
                catch (ParseException e) {}
            }

        });
        super.onWindowFocusChanged(hasFocus);

    }

    public void showStatusPopup(final Activity context, LinearLayout container)
    {
        // The popup object comes from the base activity and is kept in a field so a date row's
        // click handler can dismiss it.
        popupWindow = getTransitionsPopUp();
        int xPos;
        int yPos;
        int[] location = new int[2];
        next.getLocationOnScreen(location);
        // Only x follows the next view's screen position; y is the header height. Example: next at
        // x 300 with a 120 px header places the popup at (280, 170) after the offsets below.
        int yAdjust = getHeader().getHeight();
        Point p = new Point();
        xPos = location[0];
        yPos = yAdjust;
        p.x = xPos;
        p.y = yPos;
        int OFFSET_X = -20;
        int OFFSET_Y = 50;
        popupWindow.setContentView(container);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Gives the focusable popup a non-null background, which the platform uses for closing it
        // on outside touches and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The screen is dimmed before the popup is shown.
        enableDim();
        popupWindow.showAtLocation(getBaseLayout(), Gravity.NO_GRAVITY, p.x + OFFSET_X, p.y+OFFSET_Y);
    }


    private void createAndShowPopupWindowsContent() throws ParseException
    {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if(!isPopoupCreated){
            container = (LinearLayout) layoutInflater.inflate(R.layout.comp_popup_menu_statement_dates, null);
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Marks the popup as built only when there are dates to show. With a null or empty
            // list, a fresh empty container is inflated on the next tap, so an empty popup is
            // never the one kept.
            isPopoupCreated = statementLastSix != null && !statementLastSix.isEmpty();
            // A null list becomes empty so the loop below runs zero times instead of throwing.
            if(statementLastSix == null){
                statementLastSix = new ArrayList<JSONObject>();
            }
            for(JSONObject object: statementLastSix){
                String date = null;
                RelativeLayout listItem = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_statement_dates, null);
                Util.changeFontGothamBookViewGroup(listItem, MyCardStatementActivity.this, Typeface.NORMAL);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,Util.dpToPx(48.0F,MyCardStatementActivity.this) );
                listItem.setLayoutParams(params);
                TextView statementDate = (TextView)listItem.findViewById(R.id.tv_statement_date_txt);
                try {
                    // On a JSONException, date stays null and is still passed to the formatter and
                    // stored as the row's tag.
                    date = Util.returnDateFromYMD(myCardStatementDates.getStatementDateYMD(object));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String selectDate = Util.returnDateStringFormatZB(date);
                selectDate.replaceAll(" ", "");
                statementDate.setText(selectDate);
                // The tag holds the date as returned by returnDateFromYMD, not the display text.
                // The click handler reads it back into selectedDate, so the detail request
                // receives that form.
                listItem.setTag(date);
                listItem.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v) {
                        // Both model caches are flushed before the detail request for the newly
                        // picked date is started.
                        MyCardsModel.flushStatementDetailsCache();
                        MyCardsModel.flushStatementDatesCache();
                        selectedDate = v.getTag().toString();
                        try {
                            // The period label changes as soon as a row is picked; the detail task
                            // sets it again from selectedDate once its result arrives.
                            cardsStatementDate.setText(Util.returnDateStringFormatZB(selectedDate).toString());
                        } catch (ParseException e) {
                        }
                        // Hides every row's check icon and then shows only the tapped row's, so
                        // exactly one row is marked.
                        for(int i=0; i< container.getChildCount();i++){
                            View childview = container.getChildAt(i);
                            ((ImageView)childview.findViewById(R.id.iv_ico_statement_check)).setVisibility(View.INVISIBLE);
                        }
                        ((ImageView)v.findViewById(R.id.iv_ico_statement_check)).setVisibility(View.VISIBLE);
                        // The popup closes before the detail request starts.
                        popupWindow.dismiss();
                        executeTask(new StatementDetailRequestTask());
                    }
                });

                // This is a reference comparison, so only the first object in statementLastSix
                // starts checked. After that, only the click handler moves the mark.
                if(object == statementLastSix.get(0)){
                    ((ImageView)listItem.findViewById(R.id.iv_ico_statement_check)).setVisibility(View.VISIBLE);
                }

                container.addView(listItem);
                container.refreshDrawableState();
            }

        }
        showStatusPopup(this, container);
    }
    /**
     * Reads the card name from the intent's "cardName" extra and everything else from
     * myCardStatementDetail, so it runs only after a detail result has been parsed.
     */
    private void setCardInfo() throws JSONException, ParseException
    {
        Bundle bundle = getIntent().getExtras();
        cardsName.setText(bundle.getString("cardName"));
        // A foreign balance of exactly 0 selects the local amount and code; any other foreign
        // value, negative included, is shown instead. Example: foreign 0 with local 1500 shows
        // 1500 and the local code, while foreign 40 shows 40 and the foreign code.
        if (myCardStatementDetail.getLastStatementBalanceForeignCurrency().doubleValue() == 0)
        {
            cardsTotalDebit.setText(Util.orderNumber(BigDecimal.valueOf(myCardStatementDetail.getLastStatementBalanceLocalCurrency().doubleValue())) + " " + myCardStatementDetail.getLastStatementBalanceLocalCurrencyCode());
        }
        else
        {
            cardsTotalDebit.setText(Util.orderNumber(BigDecimal.valueOf(myCardStatementDetail.getLastStatementBalanceForeignCurrency().doubleValue())) + " " + myCardStatementDetail.getLastStatementBalanceForeignCurrencyCode());
        }
        cardsNumber.setText(Util.returnCardNumber(myCardStatementDetail.getCardNumber().toString()));
        // The minimum payment follows the same rule: local only when the foreign minimum is
        // exactly 0.
        if (myCardStatementDetail.getMinPaymentAmountForeignCurrency().doubleValue() == 0)
        {
            cardsLowestPayment.setText(Util.orderNumber(BigDecimal.valueOf(myCardStatementDetail.getMinPaymentAmountLocalCurrency().doubleValue())) + " " + myCardStatementDetail.getMinPaymentAmountLocalCurrencyCode());
        }
        else
        {
            cardsLowestPayment.setText(Util.orderNumber(BigDecimal.valueOf(myCardStatementDetail.getMinPaymentAmountForeignCurrency().doubleValue())) + " " + myCardStatementDetail.getMinPaymentAmountForeignCurrencyCode());
        }
        // A ParseException here propagates to the caller, where the detail task catches it.
        cardsLastPayment.setText(Util.returnDateStringFormatZB(myCardStatementDetail.getLastPaymentDate()));
    }

    /**
     * Requests the detail for selectedDate, then fills the provision cell, the transaction list
     * and the card summary on the UI thread.
     */
    private class StatementDetailRequestTask extends AsyncTask<Void, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params)
        {
            String result;
            try
            {
                Bundle bundle = getIntent().getExtras();
                // Any exception here, such as a null or empty statementList, is caught below, so
                // onPostExecute receives an error string.
                if(selectedDate == null) selectedDate = Util.returnDateFromYMD(myCardStatementDates.getStatementDateYMD(statementList.get(statementList.size()-1)));
                // The card number comes from the intent's "cardNumber" extra, and the date is the
                // selected or default one.
                result = MyCardsModel.cardStatementDetailsCheck(MyCardStatementActivity.this, bundle.getString("cardNumber"), selectedDate);
            }
            catch (Exception e)
            {
                // A failure is reported once here and is also returned as a generated JSON error,
                // so onPostExecute passes it to handleError again.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                result = Util.generateJSONError(e).toString();
            }
            return result;
        }

        protected void onPostExecute(String result)
        {
            try {
                if (result != null) {
                    // When handleError returns false, the method stops early with loading hidden
                    // and the screen unblocked; true lets the result be parsed.
                    if (!ErrorModel.handleError(false
                            , new JSONObject(result)
                            , getContext()
                            , false)) {
                        hideLoading();
                        screenBlock(false);
                        return;
                    }
                    try {
                        // The period label is set from selectedDate before the result is parsed
                        // into the detail DTO.
                        cardsStatementDate.setText(Util.returnDateStringFormatZB(selectedDate).toString());
                        myCardStatementDetail = new CreditCardStatementDetailResponseDTO(result);
                        statedTransactionsList = myCardStatementDetail.getStatedTransactionsList();
                        boolean status = myCardStatementDetail.isSuccess();
                        // When success is false, the error is only logged; the screen and card
                        // summary keep their previous contents.
                        if (status) {
                            if (statedTransactionsList != null) {
                                // Drops the entry at index 1 before index 0 is read, when there is one.
                                if (statedTransactionsList.size() > 1) statedTransactionsList.remove(1);
                                statedTransactionNotFounded.setVisibility(View.GONE);
                                statedTransactionsListView.setVisibility(View.VISIBLE);
                                TextView name = (TextView) provisionCell.findViewById(R.id.tv_provision_text);
                                Util.changeFontGothamLight(name, getContext(), Typeface.NORMAL);
                                MultiSizeTextView amount = (MultiSizeTextView) provisionCell.findViewById(R.id.mstv_provision_amount);
                                Util.changeFontGothamBook(amount, getContext(), Typeface.BOLD);
                                // the first remaining entry is shown in the provision cell
                                JSONObject o = statedTransactionsList.get(0);
                                name.setText(Util.uppercaseFirstChars(myCardStatementDetail.getDescription(o)));
                                // The color follows each amount's text sign. A nonzero local
                                // amount starting with '-' gives gray; otherwise green. A nonzero
                                // foreign amount then overrides that: gray if it is negative,
                                // green if not. Example: local 0 with foreign -8 ends gray, and
                                // local -5 with foreign 0 stays gray.
                                if (myCardStatementDetail.getExpenditureLocalCurrency(o).doubleValue() != 0 && String.valueOf(myCardStatementDetail.getExpenditureLocalCurrency(o)).charAt(0) == '-') {
                                    amount.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                                }
                                else {
                                    amount.setTextColor(getResources().getColor(R.color.green_for_money_text));
                                }
                                if (myCardStatementDetail.getExpenditureForeignCurrency(o).doubleValue() != 0 && String.valueOf(myCardStatementDetail.getExpenditureForeignCurrency(o)).charAt(0) == '-') {
                                    amount.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                                }
                                else if (myCardStatementDetail.getExpenditureForeignCurrency(o).doubleValue() != 0) {
                                    amount.setTextColor(getResources().getColor(R.color.green_for_money_text));
                                }
                                // Both amounts zero show the local zero. When both local and foreign
                                // amounts are nonzero, the foreign text written below replaces the
                                // local one. For example, local -12.5 with foreign 0 shows gray
                                // with the "tire" prefix and the local type.
                                if (myCardStatementDetail.getExpenditureLocalCurrency(o).doubleValue() != 0 || myCardStatementDetail.getExpenditureForeignCurrency(o).doubleValue() == 0) {
                                    if (String.valueOf(myCardStatementDetail.getExpenditureLocalCurrency(o)).charAt(0) != '-') {
                                        amount.setText(getResources().getString(R.string.plus) + Util.orderNumber(BigDecimal.valueOf(myCardStatementDetail.getExpenditureLocalCurrency(o).doubleValue())) + " " + myCardStatementDetail.getExpenditureLocalCurrencyType(o));
                                    }
                                    else {
                                        amount.setText(getResources().getString(R.string.tire) + Util.orderNumber(BigDecimal.valueOf(myCardStatementDetail.getExpenditureLocalCurrency(o).doubleValue())) + " " + myCardStatementDetail.getExpenditureLocalCurrencyType(o));
                                    }
                                }
                                // Whenever the foreign amount is nonzero, this text overwrites
                                // whatever the local branch wrote.
                                if (myCardStatementDetail.getExpenditureForeignCurrency(o).doubleValue() != 0) {
                                    if (String.valueOf(myCardStatementDetail.getExpenditureForeignCurrency(o)).charAt(0) != '-') {
                                        amount.setText(getResources().getString(R.string.plus) + Util.orderNumber(BigDecimal.valueOf(myCardStatementDetail.getExpenditureForeignCurrency(o).doubleValue())) + " " + myCardStatementDetail.getExpenditureForeignCurrencyType(o));
                                    }
                                    else {
                                        amount.setText(getResources().getString(R.string.tire) + Util.orderNumber(BigDecimal.valueOf(myCardStatementDetail.getExpenditureForeignCurrency(o).doubleValue())) + " " + myCardStatementDetail.getExpenditureForeignCurrencyType(o));
                                    }
                                }
                                // Removes the entry shown in the provision cell, so the adapter
                                // lists only the rest. Example: [a, b, c, d] loses b at the
                                // earlier removal, a goes to the cell, and the list shows c and d.
                                statedTransactionsList.remove(0);
                                statedTransactionsListView.setAdapter(new CreditCardStatedTransactionsListAdapter(MyCardStatementActivity.this, statedTransactionsList, myCardStatementDetail));
                                // Sizes the ListView from the rows of the new adapter.
                                Util.setListViewHeightBasedOnChildren(statedTransactionsListView);
                            }
                            else {
                                // A null list shows the not-found text in place of the transaction
                                // list.
                                statedTransactionsListView.setVisibility(View.GONE);
                                statedTransactionNotFounded.setVisibility(View.VISIBLE);
                            }
                            // The card summary is filled on every successful result, whether or
                            // not transactions were returned.
                            setCardInfo();
                            allCardsLayout.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            Log.v("MyCardsStatementActivity StatementDetailRequestTask", myCardStatementDetail.getError());
                        }
                    }
                    catch (JSONException e) {
                        // A JSON parse failure shows a statement error dialog, while a date
                        // ParseException is only printed; both still reach the hide calls below.
                        showErrorDialog(MyCardStatementActivity.this, getString(R.string.msg_an_error_has_occured), getString(R.string.msg_statement_error), asset);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Loading is hidden once a non-null result has been handled.
                    hideLoading();
                    screenBlock(false);
                }
            } catch (JSONException e) {
                // Reached when the result string itself is not valid JSON.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
        }
    }

    /**
     * Loads the card's statement dates and, on success, chains the detail request.
     */
    private class StatementDateRequestTask extends AsyncTask<Void, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params)
        {
            String result;
            try {
                    Bundle bundle = getIntent().getExtras();
                    // Uses the same "cardNumber" extra as the detail task.
                    result = MyCardsModel.cardStatementDatesCheck(MyCardStatementActivity.this, bundle.getString("cardNumber"));
            } catch (Exception e) {
                    ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                    result = Util.generateJSONError(e).toString();
                }
            return result;
        }

        protected void onPostExecute(String result)
        {
            if (result != null)
            {
                // Stays false when the result is not valid JSON, so the DTO parsing below is
                // skipped.
                boolean handled = false;
                try
                {
                    handled = ErrorModel.handleError(false
                            , new JSONObject(result)
                            , MyCardStatementActivity.this.getContext()
                            , false);
                }
                catch (JSONException e) {
                    ErrorModel.handleError(false, Util.generateJSONError(e),
                            MyCardStatementActivity.this.getContext(), false);
                }
                if (handled)
                {
                    try
                    {
                        // The DTO is built from the same string that has just passed handleError.
                        myCardStatementDates = new CreditCardStatementDatesResponseDTO(result);

                        boolean status = myCardStatementDates.isSuccess();
                        if(status)
                        {
                            statementList = myCardStatementDates.getStatementList();
                            statementLastSix = myCardStatementDates.getStatementLastSix();
                            // Both lists are stored before the detail task starts, because its
                            // doInBackground reads statementList for the default date.
                            executeTask(new StatementDetailRequestTask());
                        }
                        else
                        {
                            Log.v("MyCardsstatementActivity StatementDateRequestTask", myCardStatementDates.getError());
                        }

                    }
                    catch (JSONException e1) {
                        try {
                            // If the DTO constructor threw on the first load, statementList is
                            // still null. size() then throws, and the catch below shows the same
                            // statement-list dialog.
                            if (statementList.size() == 0)
                            {
                                showErrorDialog(getContext(),
                                        getResources().getString(R.string.operation_failed),
                                        getResources().getString(R.string.msg_statement_list_error),
                                        getAssets() );
                            }
                            else
                            {
                                ErrorModel.handleError(false, Util.generateJSONError(e1),
                                        MyCardStatementActivity.this.getContext(), false);
                            }
                        }
                        catch (Exception e) {
                            showErrorDialog(getContext(),
                                    getResources().getString(R.string.operation_failed),
                                    getResources().getString(R.string.msg_statement_list_error),
                                    getAssets() );
                        }

                    }
                }
            }
            // Runs on every path, including a null result or an unsuccessful response.
            hideLoading();
        }
    }
}
