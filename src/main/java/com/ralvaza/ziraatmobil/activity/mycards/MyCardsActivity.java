/*
 * Shows the user's cards in three sections: credit or additional cards, virtual cards, and bank
 * cards. onCreate binds the views, then calls openMyCardsList, which starts CardsListRequestTask
 * because no cards are loaded yet. It also starts BankCardsListRequestTask. When the card request
 * succeeds it stores the parsed response in myCardsResponse and cardsJsonArray and calls
 * openMyCardsList again to inflate one row per card. The bank request fills bankCardsList through
 * fillBankCard and then calls onHideLoadingCardList. Both requests toggle the shared allLayout,
 * sscv_all and not-found texts, so the final screen depends on which request finishes last.
 * Tapping a row opens a detail screen with that card's data as an extra.
 */
package com.ralvaza.ziraatmobil.activity.mycards;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.BankCardListView;
import com.ralvaza.ziraatmobil.component.StickyScrollView;
import com.ralvaza.ziraatmobil.dto.responsedto.BankCardListDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BankCardsListPOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.CardListResponseDTO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kullanıcının kredi, sanal ve banka kartlarını listeleyen ekran.
 *
 * @see BaseActivity
 * @see BankCardListView.BankCardsListener
 */
public class MyCardsActivity extends BaseActivity implements BankCardListView.BankCardsListener {

    /**
     * Containers that receive inflated rows; credit and closed cards share creditCardsList.
     */
    private LinearLayout               creditCardsList, virtualCardsList, bankCardsList;
    /**
     * Section wrappers that are shown or hidden as a whole; allLayout wraps every section.
     */
    private LinearLayout               creditCardsLayout, virtualCardsLayout, allLayout, bankCardsLayout;
    private StickyScrollView           sscv_all;
    /**
     * An empty list tells openMyCardsList that cards are not loaded yet and a request must be
     * started. CardsListRequestTask.onPostExecute replaces it with the server list.
     */
    private List<JSONObject>           cardsJsonArray = new ArrayList<JSONObject>();
    /**
     * Reassigned on every credit or virtual row click; it keeps the previous intent only if a
     * row's tag matches none of the three known tags.
     */
    private Intent                     tabIntent      = new Intent();
    private TextView                   userCardNotFound;
    private TextView                   cardNotFound;
    private TextView                   bankCardNotFound;
    /**
     * openMyCardsList replaces this instance with a new task before executing it, so onBackPressed
     * always cancels the most recently started card request.
     */
    private CardsListRequestTask       cardsListRequestTask = new CardsListRequestTask();
    private RelativeLayout             rl_deposit_account_txt;
    private TextView                   depositCardSectionText;
    private TextView                   virtualCardSectionText;
    private TextView                   bankCardSectionText;
    /**
     * Null until a card response is parsed. openMyCardsList reads it only inside its row loop,
     * which runs only after cardsJsonArray has been filled from this same response.
     */
    private CardListResponseDTO        myCardsResponse;
    private BankCardsListPOJO          BankCardsResponse;
    /**
     * The last tapped bank card after conversion from JSON to an object; it is written in
     * fillBankCard's click handler just before being serialized into the intent.
     */
    private BankCardsListPOJO.List     BankCardsListPOJO;
    /**
     * Parsed bank card response, set in BankCardsListRequestTask.onPostExecute.
     */
    private BankCardListDTO            BankCardListDTO;
    /**
     * Raw JSON of the last tapped bank card row.
     */
    private JSONObject                 selectBankCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_cards);
        setNewTitleView(getString(R.string.my_cards), null, true);
        // Every other method assumes these view fields are non-null, so they must be bound after
        // setContentView and before the first openMyCardsList call below.
        creditCardsList = (LinearLayout) findViewById(R.id.ll_credit_cards_container);
        virtualCardsList = (LinearLayout) findViewById(R.id.ll_virtual_cards_container);
        bankCardsList = (LinearLayout) findViewById(R.id.ll_bank_cards_container);
        creditCardsLayout = (LinearLayout) findViewById(R.id.ll_credit_cards);
        virtualCardsLayout = (LinearLayout) findViewById(R.id.ll_virtual_cards);
        bankCardsLayout = (LinearLayout) findViewById(R.id.ll_bank_cards);
        allLayout = (LinearLayout) findViewById(R.id.ll_all_my_cards);
        sscv_all = (StickyScrollView) findViewById(R.id.sscv_all);
        userCardNotFound = (TextView) findViewById(R.id.tv_user_card_not_founded);
        cardNotFound = (TextView) findViewById(R.id.tv_card_not_founded);
        Util.changeFontGothamLight(userCardNotFound, getContext(), Typeface.NORMAL);
        Util.changeFontGothamLight(cardNotFound, getContext(), Typeface.NORMAL);
        bankCardNotFound = (TextView) findViewById(R.id.tv_bank_card_not_founded);
        Util.changeFontGothamLight(userCardNotFound, getContext(), Typeface.NORMAL);
        Util.changeFontGothamLight(cardNotFound, getContext(), Typeface.NORMAL);
        Util.changeFontGothamLight(bankCardNotFound, getContext(), Typeface.NORMAL);

        depositCardSectionText = (TextView) findViewById(R.id.tv_deposit_account_txt);

        virtualCardSectionText = (TextView) findViewById(R.id.tv_investment_account_txt);

        Util.changeFontGothamBook(depositCardSectionText, getContext(), Typeface.NORMAL);
        Util.changeFontGothamBook(virtualCardSectionText, getContext(), Typeface.NORMAL);

        bankCardSectionText = (TextView) findViewById(R.id.tv_bank_account_txt);

        Util.changeFontGothamBook(depositCardSectionText, getContext(), Typeface.NORMAL);
        Util.changeFontGothamBook(virtualCardSectionText, getContext(), Typeface.NORMAL);
        Util.changeFontGothamBook(bankCardSectionText, getContext(), Typeface.NORMAL);

        // cardsJsonArray is still empty here, so this call only starts the card request and clears
        // the containers. No rows are drawn yet, and the empty text of the virtual section is
        // shown.
        openMyCardsList();
        // The bank card request runs independently of the card request; each one shows and hides
        // the loading indicator on its own.
        executeTask(new BankCardsListRequestTask());
        screenBlock(false);
    }

    /**
     * Kredi ve sanal kart listelerini doldurur. Kart listesi henüz yüklenmemişse sunucudan istenir.
     */
    public void openMyCardsList() {
        // Set once any row goes into the virtual container; it decides the virtual empty text at
        // the end.
        boolean virtual = false;
        // Clearing both containers first lets this method be called again, as CardsListRequestTask
        // does, without duplicating rows.
        creditCardsList.removeAllViews();
        virtualCardsList.removeAllViews();
        TextView virtualCardNotFoundedTxt = (TextView) virtualCardsLayout.findViewById(R.id.tv_virtual_card_not_founded);
        // When no cards are loaded, a request is started and the loop below has nothing to draw.
        // CardsListRequestTask calls back here only when the list it received is non-empty, so
        // this cannot start requests in a loop.
        if (cardsJsonArray.size() == 0) {
            cardsListRequestTask = new CardsListRequestTask();
            executeTask(cardsListRequestTask);
        } else {
            // Cards are already loaded, so the empty message is hidden and both sections are
            // shown. This also undoes onHideLoadingCardList hiding them when the bank request
            // finished first.
            userCardNotFound.setVisibility(View.GONE);
            creditCardsLayout.setVisibility(View.VISIBLE);
            virtualCardsLayout.setVisibility(View.VISIBLE);
        }
        // Any exception in any row stops the whole loop and is only logged; rows already added
        // stay on screen.
        try {

            for (final JSONObject row : cardsJsonArray) {
                LayoutInflater inflater = getLayoutInflater();
                // Inflated with no parent, so the root's XML layout params are dropped; they are
                // set explicitly on the next lines.
                RelativeLayout listItem = (RelativeLayout) inflater.inflate(R.layout.item_card_info, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                listItem.setLayoutParams(params);

                TextView cardName = (TextView) listItem.findViewById(R.id.tv_card_name);
                Util.changeFontGothamMedium(cardName, getApplicationContext(), Typeface.NORMAL);
                TextView cardUserName = (TextView) listItem.findViewById(R.id.tv_card_user);
                Util.changeFontGothamLight(cardUserName, getApplicationContext(), Typeface.NORMAL);
                TextView cardNumber = (TextView) listItem.findViewById(R.id.tv_card_number);
                Util.changeFontGothamLight(cardNumber, getApplicationContext(), Typeface.NORMAL);
                TextView cardBalancerTxt = (TextView) listItem.findViewById(R.id.tv_cards_balance_txt);
                Util.changeFontGothamLight(cardBalancerTxt, getApplicationContext(), Typeface.NORMAL);
                TextView cardBalanceOrDebit = (TextView) listItem.findViewById(R.id.tv_cards_balance);
                Util.changeFontGothamBook(cardBalanceOrDebit, getApplicationContext(), Typeface.NORMAL);
                FrameLayout borderLine = (FrameLayout) listItem.findViewById(R.id.fl_uline);

                // The first branch that matches sets the texts and colours for the row. Case "A"
                // without sub-status "GC" shows the last statement debit and hides the name and
                // holder. The foreign amount is used when non-zero; otherwise the local amount is
                // used. For example, foreign 0 and local 150.5 shows the formatted 150.5 followed
                // by the local currency code.
                if (myCardsResponse.getMainOrAdditionalCard(row).equals("A") && !myCardsResponse.getCardSubStatus(row).equals("GC")) {
                    cardBalancerTxt.setText(getString(R.string.current_debit_from_last_extre));
                    cardUserName.setVisibility(View.GONE);
                    cardName.setVisibility(View.GONE);
                    cardNumber.setText(Util.returnCardNumber(CardListResponseDTO.getCardNumber(row)));
                    if (myCardsResponse.getRemainingDebitForeignCurrency(row).doubleValue() == 0)
                        cardBalanceOrDebit.setText(Util.formatMoney(CardListResponseDTO.getRemainingDebitLocalCurrency(row).doubleValue()) + " "
                                + myCardsResponse.getRemainingDebitLocalCurrencyCode(row));
                    else
                        cardBalanceOrDebit.setText(Util.orderNumber(BigDecimal.valueOf(myCardsResponse.getRemainingDebitForeignCurrency(row).doubleValue())) + " "
                                + myCardsResponse.getRemainingDebitForeignCurrencyCode(row));
                    // The debit text is always red in this case, even when the amount shown is
                    // zero.
                    cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));

                } else if (myCardsResponse.getMainOrAdditionalCard(row).equals("E") && !myCardsResponse.getCardSubStatus(row).equals("GC")) {
                    cardBalancerTxt.setText(getString(R.string.current_debit_from_last_extre));
                    cardName.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                    cardNumber.setText(Util.returnCardNumber(CardListResponseDTO.getCardNumber(row)));
                    if (CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue() != 0 && myCardsResponse.getCurrentDebitLocalCurrency(row).doubleValue() != 0) {
                        cardBalanceOrDebit.setText(Util.formatMoney(myCardsResponse.getCurrentDebitLocalCurrency(row).doubleValue()) + " "
                                + myCardsResponse.getCurrentDebitLocalCurrencyCode(row));
                        cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                    }
                    if (CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue() != 0 && myCardsResponse.getCurrentDebitLocalCurrency(row).doubleValue() == 0) {
                        cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                        cardBalanceOrDebit.setText(Util.formatMoney(CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue()) + " "
                                + myCardsResponse.getCurrentDebitForeignCurrencyCode(row));
                    }
                    if ( CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue() == 0 && myCardsResponse.getCurrentDebitLocalCurrency(row).doubleValue() != 0) {
                        cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                        cardBalanceOrDebit.setText(Util.formatMoney(myCardsResponse.getCurrentDebitLocalCurrency(row).doubleValue()) + " "
                                + myCardsResponse.getCurrentDebitLocalCurrencyCode(row));
                    }

                    // Applied after the three checks, so the colour is red even when none of them
                    // matched.
                    cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));

                    // The holder name is hidden for NFC card types, in either letter case, and for
                    // virtual cards; all other cards show the holder's full name.
                    if (CardListResponseDTO.getCardTypeName(row).contains("nfc") || CardListResponseDTO.getCardTypeName(row).contains("NFC")
                            || myCardsResponse.getVirtualCardFlag(row).equals("Y"))
                        cardUserName.setVisibility(View.GONE);
                    else
                        cardUserName.setText(CardListResponseDTO.getCardHolderFullName(row));

                } else if (((CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue() == 0) && (myCardsResponse.getCurrentDebitLocalCurrency(row).doubleValue() == 0))
                        || !myCardsResponse.getCardSubStatus(row).equals("GC")) {

                    // Both debits are zero and the sub-status is "GC", so the row gets the closed
                    // styling: dark red name, grey number and label. With both amounts zero, none
                    // of the three debit checks below match.
                    if (((CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue() == 0) && (myCardsResponse.getCurrentDebitLocalCurrency(row).doubleValue() == 0))
                            && myCardsResponse.getCardSubStatus(row).equals("GC")) {
                        cardName.setTextColor(Color.parseColor("#D80000"));
                        cardNumber.setTextColor(Color.parseColor("#BABABA"));
                        cardBalancerTxt.setTextColor(Color.parseColor("#BABABA"));
                        cardBalancerTxt.setText(getString(R.string.current_debit_from_last_extre));
                        cardNumber.setText(Util.returnCardNumber(CardListResponseDTO.getCardNumber(row)));

                        if (CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue() != 0 && myCardsResponse.getCurrentDebitLocalCurrency(row).doubleValue() != 0) {
                            cardBalanceOrDebit.setText(Util.formatMoney(myCardsResponse.getCurrentDebitLocalCurrency(row).doubleValue()) + " "
                                    + myCardsResponse.getCurrentDebitLocalCurrencyCode(row));
                            cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                        }
                        if (CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue() != 0 && myCardsResponse.getCurrentDebitLocalCurrency(row).doubleValue() == 0) {
                            cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                            cardBalanceOrDebit.setText(Util.formatMoney(CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue()) + " "
                                    + myCardsResponse.getCurrentDebitForeignCurrencyCode(row));
                        }
                        if (CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue() == 0 && myCardsResponse.getCurrentDebitLocalCurrency(row).doubleValue() != 0) {
                            cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                            cardBalanceOrDebit.setText(Util.formatMoney(myCardsResponse.getCurrentDebitLocalCurrency(row).doubleValue()) + " "
                                    + myCardsResponse.getCurrentDebitLocalCurrencyCode(row));
                        }
                        cardUserName.setVisibility(View.GONE);
                    }
                } else {
                    cardName.setTextColor(Color.parseColor("#D80000"));
                    cardNumber.setTextColor(Color.parseColor("#BABABA"));
                    cardBalancerTxt.setTextColor(Color.parseColor("#BABABA"));
                    cardBalancerTxt.setText(getString(R.string.current_debit_from_last_extre));
                    cardNumber.setText(Util.returnCardNumber(CardListResponseDTO.getCardNumber(row)));

                    if (CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue() != 0 && myCardsResponse.getCurrentDebitLocalCurrency(row).doubleValue() != 0) {
                        cardBalanceOrDebit.setText(Util.formatMoney(myCardsResponse.getCurrentDebitLocalCurrency(row).doubleValue()) + " "
                                + myCardsResponse.getCurrentDebitLocalCurrencyCode(row));
                        cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                    }
                    if (CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue() != 0 && myCardsResponse.getCurrentDebitLocalCurrency(row).doubleValue() == 0) {
                        cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                        cardBalanceOrDebit.setText(Util.formatMoney(CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue()) + " "
                                +myCardsResponse.getCurrentDebitForeignCurrencyCode(row));
                    }
                    if (CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue() == 0 && myCardsResponse.getCurrentDebitLocalCurrency(row).doubleValue() != 0) {
                        cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                        cardBalanceOrDebit.setText(Util.formatMoney(myCardsResponse.getCurrentDebitLocalCurrency(row).doubleValue()) + " "
                                + myCardsResponse.getCurrentDebitLocalCurrencyCode(row));
                    }
                    cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));

                    if (CardListResponseDTO.getCardTypeName(row).contains("nfc") || CardListResponseDTO.getCardTypeName(row).contains("NFC")
                            || myCardsResponse.getVirtualCardFlag(row).equals("Y"))
                        cardUserName.setVisibility(View.GONE);
                    else
                        cardUserName.setText(CardListResponseDTO.getCardHolderFullName(row));
                }

                // Compares by identity with the last list entry, so only the final card of the
                // whole list loses its divider, whichever container it ends up in.
                if (row == cardsJsonArray.get(cardsJsonArray.size() - 1)) {
                    borderLine.setVisibility(View.GONE);
                }

                // Suffix computed from status, main/additional code, both debits and sub-status.
                // Only non-virtual rows append it to the card number text.
                String cardTypeValue = MyCardsModel.returnCardType(myCardsResponse.getCardStatus(row), myCardsResponse.getMainOrAdditionalCard(row),
                        myCardsResponse.getCurrentDebitLocalCurrency(row), CardListResponseDTO.getCurrentDebitForeignCurrency(row), myCardsResponse.getCardSubStatus(row));

                // A virtual card goes to the virtual section whatever branch styled it above. Its
                // balance label and amount are overwritten with the available limit, so the debit
                // text set earlier is replaced.
                if (myCardsResponse.getVirtualCardFlag(row).equals("Y")) {

                    ImageView cardImage = (ImageView) listItem.findViewById(R.id.iv_card_type);

                    // Status "N" selects the active virtual image; any other status selects the
                    // closed one.
                    if (myCardsResponse.getCardStatus(row).equals("N"))
                        cardImage.setImageResource(R.drawable.kart_sanal);
                    else
                        cardImage.setImageResource(R.drawable.kart_sanal_kapali);

                    cardBalancerTxt.setText(getString(R.string.available_limit));
                    cardBalanceOrDebit.setText(Util.formatMoney(myCardsResponse.getAvailableLimit(row).doubleValue()) + " " + myCardsResponse.getAvailableLimitCurrency(row));
                    listItem.setTag("virtual");
                    virtual = true;
                    cardName.setVisibility(View.GONE);
                    virtualCardsList.addView(listItem);
                    virtualCardsList.refreshDrawableState();
                } else {

                    // A non-virtual card without "GC" gets its image from the card style code;
                    // codes are tested in order. The card type code is checked only when no style
                    // matches, and with no match at all the layout's default image stays.
                    if (!myCardsResponse.getCardSubStatus(row).equals("GC")) {
                        ImageView cardImage = (ImageView) listItem.findViewById(R.id.iv_card_type);

                        if (myCardsResponse.getCardStyle(row).equals("VC"))
                            cardImage.setImageResource(R.drawable.kart_visa_classic);
                        else if (myCardsResponse.getCardStyle(row).equals("VCM"))
                            cardImage.setImageResource(R.drawable.kart_visa_classic);
                        else if (myCardsResponse.getCardStyle(row).equals("VG"))
                            cardImage.setImageResource(R.drawable.kart_visa_gold);
                        else if (myCardsResponse.getCardStyle(row).equals("VGM"))
                            cardImage.setImageResource(R.drawable.kart_visa_gold);
                        else if (myCardsResponse.getCardStyle(row).equals("VP"))
                            cardImage.setImageResource(R.drawable.kart_visa_platinum);
                        else if (myCardsResponse.getCardStyle(row).equals("MG"))
                            cardImage.setImageResource(R.drawable.kart_master_gold);
                        else if (myCardsResponse.getCardStyle(row).equals("MGK"))
                            cardImage.setImageResource(R.drawable.kart_master_gold);
                        else if (myCardsResponse.getCardStyle(row).equals("MC"))
                            cardImage.setImageResource(R.drawable.kart_master_classic);
                        else if (myCardsResponse.getCardStyle(row).equals("MCK"))
                            cardImage.setImageResource(R.drawable.kart_master_classic);
                        else if (myCardsResponse.getCardStyle(row).equals("MCM"))
                            cardImage.setImageResource(R.drawable.kart_master_classic);
                        else if (myCardsResponse.getCardStyle(row).equals("MP"))
                            cardImage.setImageResource(R.drawable.kart_master_platinum);
                        else if (myCardsResponse.getCardStyle(row).equals("VB"))
                            cardImage.setImageResource(R.drawable.kart_business);
                        else if (myCardsResponse.getCardTypeCode(row).equals("CGNCMCMAX"))
                            cardImage.setImageResource(R.drawable.kart_master_gencbank);

                        // The tag picks the detail screen in the click handler; "normal" opens
                        // MyCardDetailActivity.
                        listItem.setTag("normal");
                        cardNumber.setText(cardNumber.getText().toString() + cardTypeValue);
                        cardName.setVisibility(View.GONE);
                        creditCardsList.addView(listItem);
                        creditCardsList.refreshDrawableState();
                    } else if (myCardsResponse.getCardSubStatus(row).equals("GC")) {
                        ImageView cardImage = (ImageView) listItem.findViewById(R.id.iv_card_type);

                        if (myCardsResponse.getCardStyle(row).equals("VC"))
                            cardImage.setImageResource(R.drawable.kart_visa_classic_disabled);
                        else if (myCardsResponse.getCardStyle(row).equals("VCM"))
                            cardImage.setImageResource(R.drawable.kart_visa_classic_disabled);
                        else if (myCardsResponse.getCardStyle(row).equals("VG"))
                            cardImage.setImageResource(R.drawable.kart_visa_gold_disabled);
                        else if (myCardsResponse.getCardStyle(row).equals("VGM"))
                            cardImage.setImageResource(R.drawable.kart_visa_gold_disabled);
                        else if (myCardsResponse.getCardStyle(row).equals("VP"))
                            cardImage.setImageResource(R.drawable.kart_visa_platinum_disabled);
                        else if (myCardsResponse.getCardStyle(row).equals("MG"))
                            cardImage.setImageResource(R.drawable.kart_master_gold_disabled);
                        else if (myCardsResponse.getCardStyle(row).equals("MGK"))
                            cardImage.setImageResource(R.drawable.kart_master_gold_disabled);
                        else if (myCardsResponse.getCardStyle(row).equals("MC"))
                            cardImage.setImageResource(R.drawable.kart_master_classic_disabled);
                        else if (myCardsResponse.getCardStyle(row).equals("MCK"))
                            cardImage.setImageResource(R.drawable.kart_master_classic_disabled);
                        else if (myCardsResponse.getCardStyle(row).equals("MCM"))
                            cardImage.setImageResource(R.drawable.kart_master_classic_disabled);
                        else if (myCardsResponse.getCardStyle(row).equals("MP"))
                            cardImage.setImageResource(R.drawable.kart_master_platinum_disabled);
                        else if (myCardsResponse.getCardStyle(row).equals("VB"))
                            cardImage.setImageResource(R.drawable.kart_business_disabled);
                        else if (myCardsResponse.getCardTypeCode(row).equals("CGNCMCMAX"))
                            cardImage.setImageResource(R.drawable.kart_master_gencbank_disabled);

                        listItem.setTag("closed");
                        cardNumber.setText(cardNumber.getText().toString() + cardTypeValue);
                        cardName.setVisibility(View.GONE);
                        creditCardsList.addView(listItem);
                        creditCardsList.refreshDrawableState();
                    }
                }

                // The listener captures this row's JSON and view. Each added row gets exactly one
                // of the three tags, so one of the intents below is always chosen.
                listItem.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Card detail, statement dates, statement details and unstatemented
                        // transaction caches are flushed, so the next screen does not show data
                        // cached for a different card.
                        MyCardsModel.flushCardDetailsCache();
                        MyCardsModel.flushStatementDatesCache();
                        MyCardsModel.flushStatementDetailsCache();
                        MyCardsModel.flushUnstatemedTransactionsCache();
                        if (listItem.getTag().equals("virtual"))
                            tabIntent = new Intent(MyCardsActivity.this, MyVirtualCardActivity.class);
                        if (listItem.getTag().equals("normal"))
                            tabIntent = new Intent(MyCardsActivity.this, MyCardDetailActivity.class);
                        if (listItem.getTag().equals("closed"))
                            tabIntent = new Intent(MyCardsActivity.this, MyClosedCardActivity.class);
                        // The whole card JSON is passed as a string under "cardJson"; the detail
                        // screens are expected to parse it back.
                        tabIntent.putExtra("cardJson", row.toString());
                        startActivity(tabIntent);
                    }
                });
            }
        } catch (Exception e) {
            Log.v("MyCardsActivity openCardsList", e.getMessage());
        }

        // Hidden only when at least one virtual row was added in this call; on the first call,
        // before any data, the empty text is shown.
        if (!virtual)
            virtualCardNotFoundedTxt.setVisibility(View.VISIBLE);
        else
            virtualCardNotFoundedTxt.setVisibility(View.GONE);
    }

    /**
     * Shows one or both card sections from three account filters kept in MyAccountsModel.
     * Investment on with demand-deposit and timed off shows only virtual cards. Investment off
     * with demand-deposit or timed on shows only credit cards. Every other combination, including
     * all three off, shows both.
     */
    private void checkAndSetCaptions() {
        if (MyAccountsModel.getInvestmentFilter(getApplicationContext())
                && !MyAccountsModel.getDemandDepositFilter(getApplicationContext())
                && !MyAccountsModel.getTimedFilter(getApplicationContext())) {
            creditCardsLayout.setVisibility(View.GONE);
            virtualCardsLayout.setVisibility(View.VISIBLE);
        } else if (!MyAccountsModel.getInvestmentFilter(getApplicationContext())
                && (MyAccountsModel.getDemandDepositFilter(getApplicationContext())
                || MyAccountsModel.getTimedFilter(getApplicationContext()))) {
            virtualCardsLayout.setVisibility(View.GONE);
            creditCardsLayout.setVisibility(View.VISIBLE);
        } else {
            virtualCardsLayout.setVisibility(View.VISIBLE);
            creditCardsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the card list off the main thread and returns it as a JSON string. On failure it
     * returns an error JSON instead, so onPostExecute still receives something it can parse.
     */
    private class CardsListRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                // The parsed response object is turned back into text because onPostExecute and
                // CardListResponseDTO take a string.
                return MyCardsModel.cardsListCheck(MyCardsActivity.this).getResponseJsonObject().toString();
            } catch (Exception e) {
                // The error is reported from the background method as well, in addition to the
                // error JSON returned below.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                return (Util.generateJSONError(e)).toString();
            }
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // The list is processed only when the response is non-null and
                // ErrorModel.handleError returns true for it. Unparseable text throws
                // JSONException, which the outer catch reports.
                if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                    try {
                        myCardsResponse = new CardListResponseDTO(response);
                        try {
                            // If the list cannot be extracted, an error dialog is shown and
                            // cardsJsonArray keeps its previous value, empty on the first load.
                            // Processing continues with the success flag.
                            cardsJsonArray = myCardsResponse.getCardList();
                        } catch (Exception e) {

                            showErrorDialog(getContext(), getString(R.string.msg_an_error_has_occured),
                                    getString(R.string.msg_credit_card_error), getAssets());
                        }
                        boolean code = myCardsResponse.isSuccess();
                        String error = myCardsResponse.getError();
                        // On success with cards, openMyCardsList now finds a non-empty list and
                        // draws rows instead of starting another request.
                        if (code) {
                            try {
                                if (cardsJsonArray.size() != 0) {
                                    // The scroll area and the overall layout are made visible
                                    // after the rows are drawn, and the "no card" text is hidden.
                                    openMyCardsList();
                                    allLayout.setVisibility(View.VISIBLE);
                                    sscv_all.setVisibility(View.VISIBLE);
                                    cardNotFound.setVisibility(View.GONE);
                                } else {
                                    // An empty successful result with no bank cards drawn yet hides
                                    // the card area and shows cardNotFound. Bank cards drawn afterwards can bring the area
                                    // back through onHideLoadingCardList.
                                    if (bankCardsList.getChildCount() == 0) {
                                        cardNotFound.setVisibility(View.VISIBLE);
                                        allLayout.setVisibility(View.GONE);
                                        sscv_all.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else
                            Log.v("MyCardsActivity CardListRequestTask", error);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            // Runs on every handled path, so a successful, empty or failed response always hides
            // the loading indicator.
            hideLoading();
        }
    }

    @Override
    public void onBackPressed() {
        // cancel(true) interrupts the card request, and a cancelled AsyncTask never calls
        // onPostExecute, so no views are touched after leaving. The bank card request is not
        // cancelled here.
        cardsListRequestTask.cancel(true);
        super.onBackPressed();
    }

    @Override
    public void onShowLoadingCardList() {
        // Listener callback for the bank card list; it shares the same loading indicator as both
        // requests.
        showLoading();
    }

    /**
     * Reconciles empty states after the bank cards load; BankCardsListRequestTask calls it
     * directly, and it also serves as the listener callback.
     */
    @Override
    public void onHideLoadingCardList() {
        try {
            // Any bank row shows the bank section and the overall area and hides cardNotFound,
            // undoing the empty state the card task sets when it got no cards.
            if (bankCardsList.getChildCount() != 0) {
                bankCardNotFound.setVisibility(View.GONE);
                bankCardsLayout.setVisibility(View.VISIBLE);
                allLayout.setVisibility(View.VISIBLE);
                sscv_all.setVisibility(View.VISIBLE);
                cardNotFound.setVisibility(View.GONE);
            } else {
                // With no bank rows and no cards loaded yet, everything is hidden and
                // userCardNotFound is shown. If the card request finishes later with cards,
                // openMyCardsList shows the credit and virtual sections again.
                if (cardsJsonArray.isEmpty()) {
                    userCardNotFound.setVisibility(View.VISIBLE);
                    bankCardsLayout.setVisibility(View.GONE);
                    allLayout.setVisibility(View.GONE);
                    creditCardsLayout.setVisibility(View.GONE);
                    virtualCardsLayout.setVisibility(View.GONE);
                    bankCardsList.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if the visibility changes throw, so the screen is never left blocked or
        // loading.
        screenBlock(false);
        hideLoading();
    }

    /**
     * Listener callback with an already converted bank card object. Cards whose first six digits
     * are 528208 open the detail screen with bankCardControl false; all others open it with true.
     * The number must have at least six characters or substring throws.
     */
    @Override
    public void onCardClick(BankCardsListPOJO.List selectBankCard) {
        if (selectBankCard.getCardNumber().substring(0, 6).equals("528208")) {
            Intent intent = new Intent(MyCardsActivity.this, MyBankCardDetailActivity.class);
            // The object is serialized with Gson under "bankCard", the same extra format the click
            // handler in fillBankCard produces.
            intent.putExtra("bankCard", new Gson().toJson(selectBankCard));
            intent.putExtra("bankCardControl", false);
            startActivity(intent);

        } else {
            Intent intent = new Intent(MyCardsActivity.this, MyBankCardDetailActivity.class);
            intent.putExtra("bankCard", new Gson().toJson(selectBankCard));
            intent.putExtra("bankCardControl", true);
            startActivity(intent);
        }
    }

    /**
     * Loads bank cards off the main thread and returns the response string, or an error JSON on
     * failure. The error is not reported here.
     */
    private class BankCardsListRequestTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {

                return MyCardsModel.bankCardsList(MyCardsActivity.this, false);

            } catch (Exception e) {
                return (Util.generateJSONError(e)).toString();
            }
        }

        @Override
        protected void onPostExecute(String response) {
            // A response that cannot be parsed, or one with no bank card list, adds no rows;
            // onHideLoadingCardList still runs and decides the empty state.
            if (response != null) {
                try {
                    BankCardListDTO = new com.ralvaza.ziraatmobil.dto.responsedto.BankCardListDTO(response);
                    if (BankCardListDTO.getBankCardList() != null) {
                        // A JSONException thrown partway through fillBankCard leaves the rows
                        // added so far and skips the rest.
                        fillBankCard(BankCardListDTO);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            onHideLoadingCardList();
            hideLoading();
        }
    }


    /**
     * Inflates one row per bank card JSON object and appends it to bankCardsList. The container is
     * never cleared here, so each call adds to the rows already present.
     */
    public void fillBankCard(BankCardListDTO contentList) throws JSONException {
        for (final JSONObject listObject : contentList.getBankCardList()) {
            RelativeLayout view = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_bank_card_info, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            // The row is tagged with itself; the click handler below does not read this tag.
            view.setTag(view);
            TextView branchName = (TextView) view.findViewById(R.id.tv_branch_name);
            Util.changeFontGothamMedium(branchName, this, Typeface.NORMAL);

            TextView branchCode = (TextView) view.findViewById(R.id.tv_branch_code);
            Util.changeFontGothamMedium(branchCode, this, Typeface.NORMAL);

            TextView cardNumber = (TextView) view.findViewById(R.id.tv_card_number);
            Util.changeFontGothamLight(cardNumber, this, Typeface.NORMAL);

            TextView cardBalancerTxt = (TextView) view.findViewById(R.id.tv_cards_balance_txt);
            Util.changeFontGothamLight(cardBalancerTxt, this, Typeface.NORMAL);

            TextView cardBalanceOrDebit = (TextView) view.findViewById(R.id.tv_cards_balance);
            Util.changeFontGothamBook(cardBalanceOrDebit, this, Typeface.NORMAL);

            ImageView cardImage = (ImageView) view.findViewById(R.id.iv_card_type);

            // The balance is set first, inside the same try as the image choice. If either throws,
            // for example a card number shorter than six characters, the default image is used and
            // the balance text may stay unset.
            try {
                cardBalanceOrDebit.setText(Util.formatMoney(contentList.getBalanceText(listObject).doubleValue()) + " " + contentList.getCurrencyCoderText(listObject));
                // The image is chosen from the first six characters of the card number matched
                // against fixed groups; any unmatched prefix falls back to the same image as the
                // second group.
                if (contentList.getCardNumberText(listObject).substring(0, 6).equals("528208")) {
                    cardImage.setImageResource(R.drawable.kart_gencchip);
                } else if (contentList.getCardNumberText(listObject).substring(0, 6).equals("447504") || contentList.getCardNumberText(listObject).substring(0, 6).equals("676124") || contentList.getCardNumberText(listObject).substring(0, 6).equals("527682") || contentList.getCardNumberText(listObject).substring(0, 6).equals("476619") || contentList.getCardNumberText(listObject).substring(0, 6).equals("407814")) {
                    cardImage.setImageResource(R.drawable.kart_zb);
                } else if (contentList.getCardNumberText(listObject).substring(0, 6).equals("516932")) {
                    cardImage.setImageResource(R.drawable.kart_bskchip);
                } else if (contentList.getCardNumberText(listObject).substring(0, 6).equals("676123") || contentList.getCardNumberText(listObject).substring(0, 6).equals("533154") || contentList.getCardNumberText(listObject).substring(0, 6).equals("531102") || contentList.getCardNumberText(listObject).substring(0, 6).equals("512440") || contentList.getCardNumberText(listObject).substring(0, 6).equals("482465")) {
                    cardImage.setImageResource(R.drawable.kart_zbchip);
                } else {
                    cardImage.setImageResource(R.drawable.kart_zb);
                }
            } catch (Exception e) {
                cardImage.setImageResource(R.drawable.kart_zb);
            }

            // The number shown is formatted by Util.formatMaskedCardNumber, while the prefix
            // checks above and in the click handler use the raw number text.
            cardNumber.setText(Util.formatMaskedCardNumber(contentList.getCardNumberText(listObject)));
            // String.valueOf keeps this working whatever type the branch code getter returns.
            branchCode.setText(String.valueOf(contentList.getConnectedAccountBranchCodeText(listObject)));
            branchName.setText(contentList.getBranchText(listObject) + " - ");

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The raw JSON is kept in a field before conversion, so selectBankCard and
                    // BankCardsListPOJO always refer to the last tapped row.
                    selectBankCard = listObject;

                    try {
                        // Same prefix rule as onCardClick: 528208 gives bankCardControl false, and
                        // any other prefix gives true.
                        if (contentList.getCardNumberText(listObject).substring(0, 6).equals("528208")) {
                            Intent intent = new Intent(MyCardsActivity.this, MyBankCardDetailActivity.class);
                            intent.putExtra("bankCardControl", false);
                            // The JSON is converted to the card object and back to JSON, so the
                            // detail screen gets the same serialized shape as from onCardClick.
                            BankCardsListPOJO = new Gson().fromJson(selectBankCard.toString(), BankCardsListPOJO.List.class);
                            intent.putExtra("bankCard", new Gson().toJson(BankCardsListPOJO));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MyCardsActivity.this, MyBankCardDetailActivity.class);
                            BankCardsListPOJO = new Gson().fromJson(selectBankCard.toString(), BankCardsListPOJO.List.class);
                            intent.putExtra("bankCard", new Gson().toJson(BankCardsListPOJO));
                            intent.putExtra("bankCardControl", true);
                            startActivity(intent);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Rows are added in list order; onHideLoadingCardList later uses the child count of
            // this container to decide which sections and empty texts to show.
            bankCardsList.addView(view);
            bankCardsList.refreshDrawableState();
        }
    }

}
