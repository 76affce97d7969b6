/*
 * Shows one credit card's detail screen, built from the card JSON that the launching intent
 * carries under "cardJson". onCreate binds the views, sets their fonts and parses that extra into
 * cardJson and myCardDetail. It then starts two background tasks. The unstated-transactions task
 * fills the transaction list and the pending debt/receivable rows, and caches its raw response.
 * The points task fills the points text and then calls setCardDetails, which fills limits, debts
 * and dates. Tapping the debt or receivable row runs GetPendingTransactions, which filters pending
 * transactions into a dialog, and the "next" view opens a popup menu that launches related card
 * screens, each handed the card JSON.
 */
package com.ralvaza.ziraatmobil.activity.mycards;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.mycards.settings.ChooseCardSettingsActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentToCreditCard;
import com.ralvaza.ziraatmobil.adapter.CreditCardUnstatedTransactionsListAdapter;
import com.ralvaza.ziraatmobil.component.MultiSizeTextView;
import com.ralvaza.ziraatmobil.dto.responsedto.CardListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditCardUnstatedTransactionsResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetCreditCardPointsResponsePOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that holds the parsed card, the cached transaction and points responses, and the views
 * those responses fill; its three AsyncTask inner classes write these fields on the UI thread in
 * onPostExecute.
 */
public class MyCardDetailActivity extends BaseActivity {

    private TextView cardName, cardNumber, cardUserName, cardAvailableLimit, cardDebitWithinThePeriod, cardDebitWithinTheForeignPeriod, cardMaxiPuan;
    private TextView cardRemainingDebit, cardStatementDate, cardLastPayment, cardLastTransitions, cardStatement, cardTotalLimit;
    private TextView cardTotalLimitTxt, cardAvailableLimitTxt, cardDebitWithinThePeriodTxt, cardMaxiPuanTxt, cardRemainingDebitTxt, cardStatementDateTxt, cardLastPaymentTxt;
    private TextView cardLastTransitionsNotFound, next;
    private MultiSizeTextView debtProvisionAmount, debtTLAmount, debtForeignCurrencyAmount, receivableProvisionAmount, receivableTLAmount, receivableForeignCurrencyAmount;
    private ScrollView myScrollView;
    private ListView transactionsList;
    private RelativeLayout debtMultiAmountLayout, debtLayout, maxPuanLayout, receivableLayout, receivableMultiAmountLayout, goToCardDetail, getCashAdvance, getCashAdvanceInstallment, processLimit, awaitingInstallmentView;
    private RelativeLayout awaitingInstallmentFooterButton, cardStatementButton;
    private FrameLayout debtAmountLayout, receivableAmountLayout;
    private ImageView imageRight;
    private LinearLayout footerMenu;
    private RelativeLayout mainCardDetail, cardDebitPayment, backgroundLayout, unstatedTransactionsLayout;
    private PopupWindow popupWindow;
    /**
     * Set by the unstated-transactions task; a null value makes that task hide the list and show
     * the not-found text.
     */
    private List<JSONObject> unstatedTransactionsList;
    /**
     * jsonString is read from the intent in onCreate and passed on to the settings screen;
     * cardJsonString is read again on the background thread of the unstated-transactions task and
     * stays null until that task has run, so the unstated-transactions screen receives it only
     * afterwards.
     */
    private String jsonString, cardJsonString;
    /**
     * Replaced in onCreate with an intent for the all-details screen; setCardDetails adds the
     * "SelectedCard" extra, and the goToCardDetail click starts it.
     */
    private Intent newIntent = new Intent();
    private CardListResponseDTO myCardDetail;
    /**
     * cardJson feeds the static and instance getters of CardListResponseDTO;
     * pendingTransactionsResponse caches the raw unstated-transactions response so
     * GetPendingTransactions can reuse it instead of calling MyCardsModel again.
     */
    private JSONObject cardJson, pendingTransactionsResponse;
    /**
     * Gives GetPendingTransactions the per-transaction expenditure and payment getters it filters
     * with.
     */
    private CreditCardUnstatedTransactionsResponseDTO unstatedTransactionsJson;
    /**
     * Filled by the points task; the popup reads it to decide whether to show the points entry and
     * serializes it with Gson for the points detail screen.
     */
    private GetCreditCardPointsResponsePOJO cardPointsResponsePOJO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_selected_card);
        // Only the target class is fixed here; its extra is added later by setCardDetails, once
        // the points task has finished.
        newIntent = new Intent(this, MyCardAllDetailActivity.class);
        myScrollView = (ScrollView) findViewById(R.id.sv_statement_card);

        cardName = (TextView) findViewById(R.id.tv_cards_name);
        // Each view is looked up and then given one of the Gotham fonts through Util; the label
        // views mostly get the light weight and the value views the medium or book weight.
        Util.changeFontGothamMedium(cardName, getApplicationContext(), Typeface.NORMAL);

        cardNumber = (TextView) findViewById(R.id.tv_cards_number);
        Util.changeFontGothamLight(cardNumber, getApplicationContext(), Typeface.NORMAL);

        cardUserName = (TextView) findViewById(R.id.tv_cards_username);
        Util.changeFontGothamLight(cardUserName, getApplicationContext(), Typeface.NORMAL);

        cardAvailableLimitTxt = (TextView) findViewById(R.id.tv_cards_available_limit_txt);
        Util.changeFontGothamLight(cardAvailableLimitTxt, getApplicationContext(), Typeface.NORMAL);

        cardDebitWithinThePeriodTxt = (TextView) findViewById(R.id.tv_cards_debit_within_the_period_txt);
        Util.changeFontGothamLight(cardDebitWithinThePeriodTxt, getApplicationContext(), Typeface.NORMAL);

        cardAvailableLimit = (TextView) findViewById(R.id.tv_cards_available_limit);
        Util.changeFontGothamMedium(cardAvailableLimit, getApplicationContext(), Typeface.NORMAL);

        cardDebitWithinThePeriod = (TextView) findViewById(R.id.tv_cards_debit_within_the_period);
        Util.changeFontGothamMedium(cardDebitWithinThePeriod, getApplicationContext(), Typeface.NORMAL);

        cardDebitWithinTheForeignPeriod = (TextView) findViewById(R.id.tv_cards_debit_within_the_foreign_period);
        Util.changeFontGothamMedium(cardDebitWithinTheForeignPeriod, getApplicationContext(), Typeface.NORMAL);

        cardMaxiPuanTxt = (TextView) findViewById(R.id.tv_maxi_puan_txt);
        Util.changeFontGothamLight(cardMaxiPuanTxt, getApplicationContext(), Typeface.NORMAL);

        cardMaxiPuan = (TextView) findViewById(R.id.tv_cards_maxi_puan);
        Util.changeFontGothamBook(cardMaxiPuan, getApplicationContext(), Typeface.NORMAL);

        cardRemainingDebitTxt = (TextView) findViewById(R.id.tv_credit_cards_remaining_debit_txt);
        Util.changeFontGothamLight(cardRemainingDebitTxt, getApplicationContext(), Typeface.NORMAL);

        cardRemainingDebit = (TextView) findViewById(R.id.tv_credit_cards_remaining_debit);
        Util.changeFontGothamMedium(cardRemainingDebit, getApplicationContext(), Typeface.NORMAL);

        cardStatementDateTxt = (TextView) findViewById(R.id.tv_credit_card_statement_date_txt);
        Util.changeFontGothamLight(cardStatementDateTxt, getApplicationContext(), Typeface.NORMAL);

        cardStatementDate = (TextView) findViewById(R.id.tv_credit_card_statement_date);
        Util.changeFontGothamBook(cardStatementDate, getApplicationContext(), Typeface.NORMAL);

        cardLastPaymentTxt = (TextView) findViewById(R.id.tv_credit_cards_last_payment_date_txt);
        Util.changeFontGothamLight(cardLastPaymentTxt, getApplicationContext(), Typeface.NORMAL);

        cardLastPayment = (TextView) findViewById(R.id.tv_credit_cards_last_payment_date);
        Util.changeFontGothamBook(cardLastPayment, getApplicationContext(), Typeface.NORMAL);

        cardLastTransitions = (TextView) findViewById(R.id.tv_credit_cards_transitions_within_the_period_txt);
        Util.changeFontGothamLight(cardLastTransitions, getApplicationContext(), Typeface.NORMAL);

        cardLastTransitionsNotFound = (TextView) findViewById(R.id.tv_cards_transaction_not_founded_two_week);
        Util.changeFontGothamLight(cardLastTransitionsNotFound, getApplicationContext(), Typeface.NORMAL);


        cardStatement = (TextView) findViewById(R.id.tv_cards_statement_txt);
        Util.changeFontGothamLight(cardStatement, getApplicationContext(), Typeface.NORMAL);

        cardTotalLimitTxt = (TextView) findViewById(R.id.tv_credit_card_total_limit_txt);
        Util.changeFontGothamBook(cardTotalLimitTxt, getApplicationContext(), Typeface.NORMAL);

        cardTotalLimit = (TextView) findViewById(R.id.tv_credit_card_total_limit);
        Util.changeFontGothamMedium(cardTotalLimit, getApplicationContext(), Typeface.NORMAL);

        transactionsList = (ListView) findViewById(R.id.lv_transactions_container);

        backgroundLayout = (RelativeLayout) findViewById(R.id.rl_all_selected_cards);
        unstatedTransactionsLayout = (RelativeLayout) findViewById(R.id.rl_unstated_transactions);

        goToCardDetail = (RelativeLayout) findViewById(R.id.rl_go_to_card_detail);
        mainCardDetail = (RelativeLayout) findViewById(R.id.rl_main_cards);
        awaitingInstallmentFooterButton = (RelativeLayout) findViewById(R.id.rl_cards_avaiting);
        cardStatementButton = (RelativeLayout) findViewById(R.id.rl_cards_statement);

        maxPuanLayout = (RelativeLayout) findViewById(R.id.rl_maxi_puan);
        imageRight = (ImageView) findViewById(R.id.iv_right);
        footerMenu = (LinearLayout) findViewById(R.id.ll_cards_footer);

        debtLayout = (RelativeLayout) findViewById(R.id.rl_provision_debt);
        debtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The debt row runs the filter with isReceivable false; the receivable row below
                // runs it with true.
                executeTask(new GetPendingTransactions(false));
            }
        });
        receivableLayout = (RelativeLayout) findViewById(R.id.rl_provision_receivable);
        receivableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executeTask(new GetPendingTransactions(true));
            }
        });
        // The font helper is also applied to these row layouts as a whole, besides the amount
        // views set individually below.
        Util.changeFontGothamLight(debtLayout, getApplicationContext(), Typeface.NORMAL);
        Util.changeFontGothamLight(receivableLayout, getApplicationContext(), Typeface.NORMAL);

        debtProvisionAmount = (MultiSizeTextView) findViewById(R.id.mstv_debt_provision_amount);
        receivableProvisionAmount = (MultiSizeTextView) findViewById(R.id.mstv_receivable_provision_amount);
        Util.changeFontGothamBook(debtProvisionAmount, getApplicationContext(), Typeface.BOLD);
        Util.changeFontGothamBook(receivableProvisionAmount, getApplicationContext(), Typeface.BOLD);

        debtTLAmount = (MultiSizeTextView) findViewById(R.id.mstv_debt_try_amount);
        receivableTLAmount = (MultiSizeTextView) findViewById(R.id.mstv_receivable_try_amount);
        debtForeignCurrencyAmount = (MultiSizeTextView) findViewById(R.id.mstv_debt_foreign_currency_amount);
        receivableForeignCurrencyAmount = (MultiSizeTextView) findViewById(R.id.mstv_receivable_foreign_currency_amount);

        receivableMultiAmountLayout = (RelativeLayout) findViewById(R.id.rl_receivable_multi_amount);
        debtMultiAmountLayout = (RelativeLayout) findViewById(R.id.rl_debt_multi_amount);

        Util.changeFontGothamBook(debtTLAmount, getApplicationContext(), Typeface.BOLD);
        Util.changeFontGothamBook(receivableTLAmount, getApplicationContext(), Typeface.BOLD);
        Util.changeFontGothamBook(debtForeignCurrencyAmount, getApplicationContext(), Typeface.BOLD);
        Util.changeFontGothamBook(receivableForeignCurrencyAmount, getApplicationContext(), Typeface.BOLD);

        Util.changeFontGothamBook(receivableMultiAmountLayout, getApplicationContext(), Typeface.BOLD);
        // The multi-amount layouts hold the two-line (local plus foreign) amounts; the single
        // provision-amount views are used when only one currency is non-zero.
        Util.changeFontGothamBook(debtMultiAmountLayout, getApplicationContext(), Typeface.BOLD);


        next = (TextView) findViewById(R.id.tv_next);
        // The "next" view is the only trigger for the popup menu built in showStatusPopup.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStatusPopup(MyCardDetailActivity.this, R.layout.comp_popup_menu_card);
            }
        });

        // The launching intent must carry extras with a "cardJson" string: with no extras
        // getExtras returns null and the getString call throws.
        Bundle bundle = getIntent().getExtras();
        jsonString = bundle.getString("cardJson");


        // The same string is parsed twice, into a plain JSONObject for the getters and into the
        // DTO for its instance methods; on a JSONException the error is only printed and the
        // fields stay null.
        try {
            cardJson = new JSONObject(jsonString);

            myCardDetail = new CardListResponseDTO(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Started before the points task; each task shows the loading indicator in onPreExecute
        // and hides it at the end of onPostExecute.
        executeTask(new CardUnstatedTransactionsRequestTask());

        goToCardDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries "SelectedCard" only after setCardDetails has run inside the
                // points task.
                startActivity(newIntent);
            }
        });

        unstatedTransactionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent statementIntent = new Intent(MyCardDetailActivity.this, MyCardsSearchUnstatedTransactions.class);
                // cardJsonString is null here until the unstated-transactions task has reached its
                // background step.
                statementIntent.putExtra("cardJson", cardJsonString);
                startActivity(statementIntent);
            }
        });

        cardStatementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent StatementIntent = new Intent(MyCardDetailActivity.this, MyCardStatementActivity.class);
                StatementIntent.putExtra("cardName", cardName.getText().toString());
                // The displayed card number has its spaces removed so the next screen receives the
                // plain digits; the points, pending-transaction and settings calls strip it the
                // same way.
                StatementIntent.putExtra("cardNumber", cardNumber.getText().toString().replace(" ", ""));
                startActivity(StatementIntent);
            }
        });

        awaitingInstallmentFooterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toaIntent = new Intent(MyCardDetailActivity.this, AvaitingInstallmentActivity.class);
                toaIntent.putExtra("selectedCardJson", myCardDetail.getResponseJsonObject().toString());
                startActivity(toaIntent);
            }
        });

        // The card number must be on screen before the points task runs, because that task reads
        // the number back from this view rather than from cardJson.
        cardNumber.setText(Util.returnCardNumber(CardListResponseDTO.getCardNumber(cardJson)));
        CardMaxiPointRequestTask cardMaxiPointRequestTask = new CardMaxiPointRequestTask();
        executeTask(cardMaxiPointRequestTask);
    }


    /**
     * Fills the header, limits, period debts, remaining debt and dates from cardJson; it is called
     * only from the points task's onPostExecute, so it runs after that response whatever it held,
     * and getter failures surface as JSONException to that caller.
     */
    private void setCardDetails() throws JSONException {
        newIntent.putExtra("SelectedCard", cardJson.toString());
        setNewTitleView(getString(R.string.credit_card_detail_header), getString(R.string.top_bar_transactions_title), false);
        // A main-or-additional flag of "E" switches to a reduced layout: the title shows the card
        // type, the main detail block, footer menu and right arrow are hidden, the holder name is
        // shown, and the link to the full detail screen is disabled.
        if (myCardDetail.getMainOrAdditionalCard(cardJson).equals("E")) {
            setNewTitleView(Util.uppercaseFirstCharsEN(CardListResponseDTO.getCardTypeName(cardJson)), null, false);
            mainCardDetail.setVisibility(View.GONE);
            footerMenu.setVisibility(View.GONE);
            imageRight.setVisibility(View.GONE);
            cardUserName.setVisibility(View.VISIBLE);
            cardUserName.setText(Util.uppercaseFirstChars(CardListResponseDTO.getCardHolderFullName(cardJson)));
            goToCardDetail.setEnabled(false);
        }

        cardName.setText(Util.uppercaseFirstChars(CardListResponseDTO.getCardTypeName(cardJson)));
        // Total limit goes through formatMoney while the available limit goes through orderNumber
        // on a BigDecimal, each followed by a space and its currency code.
        cardTotalLimit.setText(Util.formatMoney(myCardDetail.getTotalLimit(cardJson).doubleValue()) + ' ' + myCardDetail.getTotalLimitCurrency(cardJson));
        cardAvailableLimit.setTextColor(Color.parseColor("#5FBF20"));
        cardAvailableLimit.setText(Util.orderNumber(BigDecimal.valueOf(myCardDetail.getAvailableLimit(cardJson).doubleValue())) + ' ' + myCardDetail.getAvailableLimitCurrency(cardJson));
        cardDebitWithinThePeriod.setTextColor(getResources().getColor(R.color.red_for_money_text));
        cardDebitWithinTheForeignPeriod.setTextColor(getResources().getColor(R.color.red_for_money_text));


        // The foreign-currency period debt is shown only when non-zero; at zero its view is
        // removed from the layout, while the local-currency line is always filled.
        if (myCardDetail.getDebitWithinThePeriodForeignCurrency(cardJson).doubleValue() != 0) {
            cardDebitWithinTheForeignPeriod.setText(Util.formatMoney(myCardDetail.getDebitWithinThePeriodForeignCurrency(cardJson).doubleValue()) + " " + myCardDetail.getDebitWithinThePeriodForeignCurrencyCode(cardJson));
        } else cardDebitWithinTheForeignPeriod.setVisibility(View.GONE);
        cardDebitWithinThePeriod.setText(Util.formatMoney(myCardDetail.getDebitWithinThePeriodLocalCurrency(cardJson).doubleValue()) + " " + myCardDetail.getDebitWithinThePeriodLocalCurrencyCode(cardJson));

        cardMaxiPuan.setTextColor(getResources().getColor(R.color.pink_for_maxi_puan));

        // With no foreign remaining debt only the local amount is shown; otherwise both are joined
        // by a slash, e.g. local 150 and foreign 20 give "<local 150> <local code>/<foreign 20>
        // <foreign code>".
        if (myCardDetail.getRemainingDebitForeignCurrency(cardJson).doubleValue() == 0) {
            cardRemainingDebit.setText(Util.formatMoney(CardListResponseDTO.getRemainingDebitLocalCurrency(cardJson).doubleValue()) + " " + myCardDetail.getRemainingDebitLocalCurrencyCode(cardJson));
        } else {
            cardRemainingDebit.setText(Util.formatMoney(CardListResponseDTO.getRemainingDebitLocalCurrency(cardJson).doubleValue()) + " " + myCardDetail.getRemainingDebitLocalCurrencyCode(cardJson) + "/" + Util.orderNumber(BigDecimal.valueOf(myCardDetail.getRemainingDebitForeignCurrency(cardJson).doubleValue())) + " " + myCardDetail.getRemainingDebitForeignCurrencyCode(cardJson));
        }
        // TextView.setTextSize with one float argument uses scaled pixels, so this is 12sp, which
        // keeps the longer two-currency text smaller.
        cardRemainingDebit.setTextSize(12);


        try {

            // The statement date is left at its layout default when the formatter returns null or
            // throws ParseException.
            String statementDate = Util.returnDateStringFormatZB(CardListResponseDTO.getStatementDate(cardJson));
            if (statementDate != null) {
                cardStatementDate.setText(statementDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            String lastPaymentDate = Util.returnDateStringFormatZB(myCardDetail.getLastPaymentDate(cardJson));

            // The date "01.01.1900" acts as the no-payment value: label, value, divider and
            // payment row are all hidden; any other date hides the v_main view and shows the
            // formatted date.
            if (lastPaymentDate.equals("01.01.1900")) {
                cardLastPaymentTxt.setVisibility(View.GONE);
                cardLastPayment.setVisibility(View.GONE);
                View secondView = findViewById(R.id.v_last_payment_date_view);
                View secondRelativeLayout = (RelativeLayout) findViewById(R.id.rl_main_cards_payment);
                secondView.setVisibility(View.GONE);
                secondRelativeLayout.setVisibility(View.GONE);
            } else {
                View firstView = findViewById(R.id.v_main);
                firstView.setVisibility(View.GONE);
                cardLastPayment.setText(lastPaymentDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showStatusPopup(final Activity context, int itemLayout) {
        // Kept in a field so each menu item's click handler can dismiss the popup it belongs to.
        popupWindow = getTransitionsPopUp();
        int[] location = new int[2];
        next.getLocationOnScreen(location);
        // x comes from the "next" view's on-screen position and y from the header height, so the
        // menu opens just under the header, aligned with that view.
        int headerHeightWithStatusBar = getHeader().getHeight();
        Point point = new Point();
        point.x = location[0];
        point.y = headerHeightWithStatusBar;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, since the popup window becomes the container when
        // setContentView is called below.
        View layout = layoutInflater.inflate(itemLayout, null);

        cardDebitPayment = (RelativeLayout) layout.findViewById(R.id.rl_card_payment);
        Util.changeFontGothamLightViewGroup(cardDebitPayment, context, Typeface.NORMAL);
        cardDebitPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent toaIntent = new Intent(MyCardDetailActivity.this, PaymentToCreditCard.class);
                // Payment, cash advance, installment cash advance and awaiting installments all
                // receive the DTO's response JSON under "selectedCardJson".
                toaIntent.putExtra("selectedCardJson", myCardDetail.getResponseJsonObject().toString());
                startActivity(toaIntent);
                popupWindow.dismiss();
            }
        });

        getCashAdvance = (RelativeLayout) layout.findViewById(R.id.rl_get_cash_advance);
        Util.changeFontGothamLightViewGroup(getCashAdvance, context, Typeface.NORMAL);
        getCashAdvance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCardDetailActivity.this, GetCashAdvanceActivity.class);
                intent.putExtra("selectedCardJson", myCardDetail.getResponseJsonObject().toString());
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        getCashAdvanceInstallment = (RelativeLayout) layout.findViewById(R.id.rl_get_cash_advance_installment);
        Util.changeFontGothamLightViewGroup(getCashAdvanceInstallment, context, Typeface.NORMAL);
        getCashAdvanceInstallment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCardDetailActivity.this, GetCashAdvanceActivity.class);

                intent.putExtra("selectedCardJson", myCardDetail.getResponseJsonObject().toString());
                // The same cash advance screen is used for the installment entry; the
                // "fromInstallment" extra set to true is the only difference from the plain entry.
                intent.putExtra("fromInstallment", true);

                startActivity(intent);
                popupWindow.dismiss();
            }
        });


        processLimit = (RelativeLayout) layout.findViewById(R.id.rl_process_limit);
        Util.changeFontGothamLightViewGroup(processLimit, context, Typeface.NORMAL);
        processLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        awaitingInstallmentView = (RelativeLayout) layout.findViewById(R.id.rl_awaiting_installment_view);
        Util.changeFontGothamLightViewGroup(awaitingInstallmentView, context, Typeface.NORMAL);
        awaitingInstallmentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toaIntent = new Intent(MyCardDetailActivity.this, AvaitingInstallmentActivity.class);
                toaIntent.putExtra("selectedCardJson", myCardDetail.getResponseJsonObject().toString());
                startActivity(toaIntent);
            }
        });

        RelativeLayout maxiPointDetails = (RelativeLayout) layout.findViewById(R.id.rl_maxi_point_details);
        Util.changeFontGothamLightViewGroup(maxiPointDetails, context, Typeface.NORMAL);
        maxiPointDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCardDetailActivity.this, MaxiPointsDetailActivity.class);
                // The points POJO is serialized back to JSON with Gson because an intent extra
                // cannot carry the object itself.
                intent.putExtra("pointsPojo", new Gson().toJson(cardPointsResponsePOJO));
                intent.putExtra("cardUserName", Util.uppercaseFirstChars(CardListResponseDTO.getCardHolderFullName(cardJson)));
                intent.putExtra("cardNumber", Util.returnCardNumber(CardListResponseDTO.getCardNumber(cardJson)));
                // A new empty CardListResponseDTO is created only to call getCardStyle on
                // cardJson.
                intent.putExtra("cardStyle", new CardListResponseDTO().getCardStyle(cardJson));
                startActivity(intent);
            }
        });

        // Hide the points entry when the points response lacks an earned-points currency
        try {
            // The catch takes any Exception, so a null cardPointsResponsePOJO, as when the points
            // task has not finished or returned an error, also hides the entry.
            cardPointsResponsePOJO.getCreditCardInfo().getPoints().getEarnedPoints().getCurrency().getCode();
        } catch (Exception e) {
            maxiPointDetails.setVisibility(View.GONE);
        }

        RelativeLayout cardSettings = (RelativeLayout) layout.findViewById(R.id.rl_card_settings);
        Util.changeFontGothamLightViewGroup(cardSettings, context, Typeface.NORMAL);
        cardSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCardDetailActivity.this, ChooseCardSettingsActivity.class);
                intent.putExtra("cardNumber", cardNumber.getText().toString().replace(" ", ""));
                intent.putExtra("userName", CardListResponseDTO.getCardHolderFullName(cardJson));
                intent.putExtra("MyCardDetail", myCardDetail.getResponseJsonObject().toString());
                intent.putExtra("cardJson", jsonString);
                // Started for a result with request code 1; onActivityResult only passes the
                // result to the superclass.
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.right_in, R.anim.zoom_out);

                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(layout);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A focusable PopupWindow with a non-null background closes on a touch outside it or on
        // the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int OFFSET_X = -20;
        int OFFSET_Y = 50;
        enableDim();
        // Offsets are in pixels from the screen's top-left with NO_GRAVITY; e.g. "next" at x 600
        // and a 150-pixel header place the menu at (580, 200).
        popupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, point.x + OFFSET_X, point.y + OFFSET_Y);
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // No request code is handled here; results, including the settings screen's code 1, go
        // only to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the card's transactions not yet on a statement, fills the list and the pending
     * debt/receivable rows, and caches the response for GetPendingTransactions.
     */
    private class CardUnstatedTransactionsRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        /**
         * Any failure is reported through handleError on the background thread and then turned
         * into a JSON error string, so onPostExecute runs the same handleError check on success
         * and failure alike.
         */
        protected String doInBackground(Void... params) {
            String response = null;
            try {
                Bundle bundle = getIntent().getExtras();
                cardJsonString = bundle.getString("cardJson");
                JSONObject cardJson = new JSONObject(cardJsonString);
                response = MyCardsModel.cardUnstatementTransactionsCheck(MyCardDetailActivity.this, CardListResponseDTO.getCardNumber(cardJson), "N");
            } catch (final Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        protected void onPostExecute(final String response) {
            try {
                // The screen is filled only when handleError, called with false, returns true for
                // the parsed response; otherwise only hideLoading runs.
                if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                    unstatedTransactionsJson = new CreditCardUnstatedTransactionsResponseDTO(response);
                    unstatedTransactionsList = unstatedTransactionsJson.getUnstatedTransactionsList();
                    pendingTransactionsResponse = new JSONObject(response);
                    if (unstatedTransactionsList != null) {
                        cardLastTransitionsNotFound.setVisibility(View.GONE);
                        transactionsList.setAdapter(new CreditCardUnstatedTransactionsListAdapter(MyCardDetailActivity.this, unstatedTransactionsList));
                        // Called after the adapter is set so it can measure the adapter's rows.
                        Util.setListViewHeightBasedOnChildren(transactionsList);
                    } else {
                        transactionsList.setVisibility(View.GONE);
                        cardLastTransitionsNotFound.setVisibility(View.VISIBLE);
                    }

                    JSONObject notEndofDayTransactionSummaryObj = unstatedTransactionsJson.getNotEndofDayTransactionSummary();

                    if (notEndofDayTransactionSummaryObj != null) {
                        // Debt has three cases: both currencies non-zero use the two-line layout,
                        // both zero hide the row, and exactly one non-zero fills the single
                        // amount; e.g. local 250 and foreign 0 give the R.string.tire prefix, then
                        // 250 and the local code.
                        if (unstatedTransactionsJson.getTotalDebtLocalCurrency(notEndofDayTransactionSummaryObj).doubleValue() != 0 && unstatedTransactionsJson.getTotalDebtForeignCurrency(notEndofDayTransactionSummaryObj).doubleValue() != 0) {
                            debtLayout.setVisibility(View.VISIBLE);
                            // When the debt row is shown and the receivable row is visible at that
                            // moment, the receivable row's bottom line is made invisible; this
                            // check runs before the receivable block below updates that row.
                            if (receivableLayout.getVisibility() == View.VISIBLE) {
                                receivableLayout.findViewById(R.id.v_receivable_bottom_line).setVisibility(View.INVISIBLE);
                            }
                            debtProvisionAmount.setVisibility(View.GONE);
                            debtMultiAmountLayout.setVisibility(View.VISIBLE);
                            debtTLAmount.setText(getString(R.string.tire) + Util.orderNumber(BigDecimal.valueOf(unstatedTransactionsJson.getTotalDebtLocalCurrency(notEndofDayTransactionSummaryObj).doubleValue())) + " " + unstatedTransactionsJson.getTotalDebtLocalCurrencyValue(notEndofDayTransactionSummaryObj));
                            debtForeignCurrencyAmount.setText(getString(R.string.tire) + Util.orderNumber(BigDecimal.valueOf(unstatedTransactionsJson.getTotalDebtForeignCurrency(notEndofDayTransactionSummaryObj).doubleValue())) + " " + unstatedTransactionsJson.getTotalDebtForeignCurrencyValue(notEndofDayTransactionSummaryObj));
                        } else if (unstatedTransactionsJson.getTotalDebtLocalCurrency(notEndofDayTransactionSummaryObj).doubleValue() == 0 && unstatedTransactionsJson.getTotalDebtForeignCurrency(notEndofDayTransactionSummaryObj).doubleValue() == 0) {
                            debtLayout.setVisibility(View.GONE);
                        } else {
                            debtLayout.setVisibility(View.VISIBLE);
                            if (receivableLayout.getVisibility() == View.VISIBLE) {
                                receivableLayout.findViewById(R.id.v_receivable_bottom_line).setVisibility(View.INVISIBLE);
                            }
                            debtProvisionAmount.setVisibility(View.VISIBLE);
                            debtMultiAmountLayout.setVisibility(View.GONE);
                            if (unstatedTransactionsJson.getTotalDebtLocalCurrency(notEndofDayTransactionSummaryObj).doubleValue() != 0) {
                                debtProvisionAmount.setText(getString(R.string.tire) + Util.orderNumber(BigDecimal.valueOf(unstatedTransactionsJson.getTotalDebtLocalCurrency(notEndofDayTransactionSummaryObj).doubleValue())) + " " + unstatedTransactionsJson.getTotalDebtLocalCurrencyValue(notEndofDayTransactionSummaryObj));
                            } else if (unstatedTransactionsJson.getTotalDebtForeignCurrency(notEndofDayTransactionSummaryObj).doubleValue() != 0) {
                                debtProvisionAmount.setText(getString(R.string.tire) + Util.orderNumber(BigDecimal.valueOf(unstatedTransactionsJson.getTotalDebtForeignCurrency(notEndofDayTransactionSummaryObj).doubleValue())) + " " + unstatedTransactionsJson.getTotalDebtForeignCurrencyValue(notEndofDayTransactionSummaryObj));
                            }
                        }

                        // Receivables follow the same three cases as debt, using the R.string.plus
                        // prefix instead of R.string.tire.
                        if (unstatedTransactionsJson.getTotalReceivableLocalCurrency(notEndofDayTransactionSummaryObj).doubleValue() != 0 && unstatedTransactionsJson.getTotalReceivableForeignCurrency(notEndofDayTransactionSummaryObj).doubleValue() != 0) {
                            receivableLayout.setVisibility(View.VISIBLE);
                            receivableProvisionAmount.setVisibility(View.GONE);
                            receivableMultiAmountLayout.setVisibility(View.VISIBLE);
                            receivableTLAmount.setText(getString(R.string.plus) + Util.orderNumber(BigDecimal.valueOf(unstatedTransactionsJson.getTotalReceivableLocalCurrency(notEndofDayTransactionSummaryObj).doubleValue())) + " " + unstatedTransactionsJson.getTotalReceivableLocalCurrencyValue(notEndofDayTransactionSummaryObj));
                            receivableForeignCurrencyAmount.setText(getString(R.string.plus) + Util.orderNumber(BigDecimal.valueOf(unstatedTransactionsJson.getTotalReceivableForeignCurrency(notEndofDayTransactionSummaryObj).doubleValue())) + " " + unstatedTransactionsJson.getTotalReceivableForeignCurrencyValue(notEndofDayTransactionSummaryObj));
                        } else if (unstatedTransactionsJson.getTotalReceivableLocalCurrency(notEndofDayTransactionSummaryObj).doubleValue() == 0 && unstatedTransactionsJson.getTotalReceivableForeignCurrency(notEndofDayTransactionSummaryObj).doubleValue() == 0) {
                            receivableLayout.setVisibility(View.GONE);
                        } else {
                            receivableLayout.setVisibility(View.VISIBLE);
                            receivableProvisionAmount.setVisibility(View.VISIBLE);
                            receivableMultiAmountLayout.setVisibility(View.GONE);
                            if (unstatedTransactionsJson.getTotalReceivableLocalCurrency(notEndofDayTransactionSummaryObj).doubleValue() != 0) {
                                receivableProvisionAmount.setText(getString(R.string.plus) + Util.orderNumber(BigDecimal.valueOf(unstatedTransactionsJson.getTotalReceivableLocalCurrency(notEndofDayTransactionSummaryObj).doubleValue())) + " " + unstatedTransactionsJson.getTotalReceivableLocalCurrencyValue(notEndofDayTransactionSummaryObj));
                            } else if (unstatedTransactionsJson.getTotalReceivableForeignCurrency(notEndofDayTransactionSummaryObj).doubleValue() != 0) {
                                receivableProvisionAmount.setText(getString(R.string.plus) + Util.orderNumber(BigDecimal.valueOf(unstatedTransactionsJson.getTotalReceivableForeignCurrency(notEndofDayTransactionSummaryObj).doubleValue())) + " " + unstatedTransactionsJson.getTotalReceivableForeignCurrencyValue(notEndofDayTransactionSummaryObj));
                            }
                        }
                    }
                    // Only after a successful response is the scroll reset to the top, the main
                    // background revealed and the screen block lifted.
                    myScrollView.smoothScrollTo(0, 0);
                    backgroundLayout.setVisibility(View.VISIBLE);
                    screenBlock(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the try so the loading indicator is hidden on error and on success.
            hideLoading();
        }
    }

    /**
     * Requests the card's points and then, whatever the result, fills the rest of the card details
     * through setCardDetails.
     */
    private class CardMaxiPointRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        protected String doInBackground(Void... params) {
            String response = null;
            try {
                // Reads the number from the on-screen view, which onCreate sets before starting
                // this task, with spaces removed.
                response = MyCardsModel.getCardPoints(getContext(), cardNumber.getText().toString().replace(" ", ""));
            } catch (final Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        /**
         * Only JSONException is caught here. hideLoading runs after the tries in both cases.
         */
        protected void onPostExecute(final String response) {
            try {
                if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

                    JSONObject jsonResponse = new JSONObject(response);
                    // The same response is also parsed by Gson into the POJO that the popup menu
                    // reads later.
                    cardPointsResponsePOJO = new Gson().fromJson(response, GetCreditCardPointsResponsePOJO.class);
                    // JSONObject.getJSONObject and getDouble throw JSONException on a missing key
                    // rather than returning null. A missing CreditCardInfo, Points, EarnedPoints
                    // or Value therefore jumps straight to the catch.
                    // Points are shown only when Value is non-zero.
                    if (jsonResponse != null && jsonResponse.getJSONObject("CreditCardInfo") != null && jsonResponse.getJSONObject("CreditCardInfo").getJSONObject("Points") != null && jsonResponse.getJSONObject("CreditCardInfo").getJSONObject("Points").getJSONObject("EarnedPoints") != null && jsonResponse.getJSONObject("CreditCardInfo").getJSONObject("Points").getJSONObject("EarnedPoints").getDouble("Value") != 0) {
                        // String.valueOf on a double always prints a decimal part, e.g. 1250.5
                        // gives "1250.5" and 100 gives "100.0", followed by the currency code; a
                        // missing Currency or Code throws, and the points text then stays
                        // unchanged.
                        cardMaxiPuan.setText(String.valueOf(jsonResponse.getJSONObject("CreditCardInfo").getJSONObject("Points").getJSONObject("EarnedPoints").getDouble("Value")) + " " + jsonResponse.getJSONObject("CreditCardInfo").getJSONObject("Points").getJSONObject("EarnedPoints").getJSONObject("Currency").getString("Code"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Card details come from the card extra, so they are filled in whatever the points
            // response holds.
            try {
                setCardDetails();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            hideLoading();
        }

    }

    /**
     * Shows the given transactions in a title-less dialog built in code: a list above an OK button
     * that dismisses it.
     */
    public void showProvisionList(boolean isReceivable, List<JSONObject> transactinsList) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        RelativeLayout dialogLayout = new RelativeLayout(this.getContext());

        // The dialog content spans the full width and is fixed at 270dp tall, converted to pixels
        // for the device.
        dialog.addContentView(dialogLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dpToPx(270, getContext())));

        ListView provisionList = new ListView(getContext());
        provisionList.setDivider(null);
        provisionList.setAdapter(new CreditCardUnstatedTransactionsListAdapter(this, transactinsList));

        RelativeLayout.LayoutParams listLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The list fills the dialog except for an 80dp bottom margin, which leaves space for the
        // button pinned to the bottom.
        listLp.setMargins(0, 0, 0, Util.dpToPx(80, getContext()));

        dialogLayout.addView(provisionList, listLp);

        Button okeyButton = new Button(getContext());
        okeyButton.setText(getString(R.string.okey));
        okeyButton.setTextColor(getResources().getColor(R.color.white_full));
        Util.changeFontGothamBook(okeyButton, getContext(), Typeface.NORMAL);

        // The button is 44dp tall with 20dp margins on every side and is aligned to the bottom of
        // the dialog layout.
        RelativeLayout.LayoutParams buttonLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dpToPx(44, getContext()));
        buttonLp.setMargins(Util.dpToPx(20, getContext()), Util.dpToPx(20, getContext()), Util.dpToPx(20, getContext()), Util.dpToPx(20, getContext()));
        buttonLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        dialogLayout.addView(okeyButton, buttonLp);

        okeyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds the pending-transaction list behind the debt or receivable row, with isReceivable
     * choosing which amounts a transaction must have to be listed.
     */
    private class GetPendingTransactions extends AsyncTask<Void, Void, String> {

        public boolean isReceivable;

        public GetPendingTransactions(final boolean isReceivable) {
            this.isReceivable = isReceivable;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        protected String doInBackground(Void... params) {
            String response = null;
            try {
                // When the unstated-transactions task has cached its response, that response is
                // reused and no network call is made; otherwise MyCardsModel is asked for the
                // pending transactions.
                if (pendingTransactionsResponse != null) {
                    response = pendingTransactionsResponse.toString();
                } else {
                    response = MyCardsModel.getPendingTransactions(getContext(), cardNumber.getText().toString().replace(" ", ""));
                }
            } catch (final Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        protected void onPostExecute(final String response) {
            try {
                if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                    // getJSONArray throws when "PendingTransactions" is missing, which lands in
                    // the catch below and is reported through handleError.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("PendingTransactions");

                    List<JSONObject> transactionList = Util.convertJsonArrayToList(jsonArray);

                    List<JSONObject> list = new ArrayList<JSONObject>();

                    // The receivable list keeps transactions with a non-zero payment in either
                    // currency, and the debt list keeps those with a non-zero expenditure in
                    // either currency; e.g. payment 0 local and 15 foreign is kept as receivable,
                    // and a transaction with both kinds of amount appears in both lists.
                    for (JSONObject transactionObject : transactionList) {
                        if (isReceivable) {
                            if (unstatedTransactionsJson.getPaymentLocalCurrency(transactionObject).doubleValue() != 0 || unstatedTransactionsJson.getPaymentForeignCurrency(transactionObject).doubleValue() != 0) {
                                list.add(transactionObject);
                            }
                        } else {
                            if (unstatedTransactionsJson.getExpenditureLocalCurrency(transactionObject).doubleValue() != 0 || unstatedTransactionsJson.getExpenditureForeignCurrency(transactionObject).doubleValue() != 0) {
                                list.add(transactionObject);
                            }
                        }
                    }

                    // The dialog is shown even when the filter keeps nothing, giving an empty list
                    // with only the OK button.
                    showProvisionList(isReceivable, list);
                }
            } catch (Exception e) {
                // Any failure in parsing or filtering is turned into a JSON error and reported
                // with handleError, then hideLoading still runs.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }
}
