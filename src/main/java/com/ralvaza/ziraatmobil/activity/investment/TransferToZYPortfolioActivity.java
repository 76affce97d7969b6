/*
 * Runs a three-step accordion form that moves money from one of the user's accounts into a ZY
 * portfolio, in TRL or in USD as the launching intent's isUSD extra says. Once the window first
 * gains focus, the accordion is built and the account list is requested; only when that succeeds
 * is the portfolio list loaded into step one. Picking a portfolio filters the accounts to its
 * currency for step two, picking an account sets the currency shown beside the amount, and the
 * Next button checks the amount before opening TransferToZYSummaryActivity. Selections, the
 * filtered lists and the currency label are kept in fields that these callbacks read and overwrite
 * in turn.
 */
package com.ralvaza.ziraatmobil.activity.investment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.AccordionView;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.MoneyEditText;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.InvestmentPortfolioResponseDTO;
import com.ralvaza.ziraatmobil.enums.AccountType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.InvestmentModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferToZYPortfolioActivity extends BaseActivity implements  AccordionView.AccordionListener{

    /**
     * Accounts of type DemandDeposit or Retirement from the account-list response; stays null if
     * that request fails.
     */
    private List<AccountListResponsePOJO.AccountList> accountList;
    /**
     * Subset of accountList whose currency matches the chosen portfolio; rebuilt on every
     * portfolio selection and used to fill step two.
     */
    private List<AccountListResponsePOJO.AccountList> filteredAccountList;

    /**
     * Makes the setup in onWindowFocusChanged run once, although the window can gain focus many
     * times.
     */
    private boolean screenLoaded = false;


    /*
        Accordion items for first, second and third part
     */
    private RelativeLayout firstHeader;
    /**
     * Step one holds the portfolios, step two the sender accounts and step three the amount and
     * description; each header and content pair is registered with the accordion, and that order
     * gives the container indexes 0, 1 and 2 used in cellSelected and onAccordionHeaderClick.
     */
    private ScrollView firstContent;
    private RelativeLayout secondHeader;
    private ScrollView secondContent;
    private RelativeLayout thirdHeader;
    private ScrollView thirdContent;


    /*
        Containers and components inside them for all parts
     */
    private LinearLayout beneficiaryContainer;
    private LinearLayout senderContainer;

    private TextView beneficiaryButtonNo;
    private TextView beneficiaryButtonCaption;
    private TextView beneficiaryButtonSelected;
    private TextView beneficiaryButtonBranchName;

    private TextView senderButtonNo;
    private TextView senderButtonCaption;
    private TextView senderButtonSelected;
    private TextView senderButtonLastDigits;
    private TextView senderAccountBalance;

    private TextView paymentButtonNo;
    private TextView paymentButtonCaption;
    private TextView paymentAmountView;
    private MoneyEditText paymentAmount;
    private EditText transitionDescription;

    /**
     * Set when a cell in step two is tapped; null until then, and read to build the header summary
     * and the extras for the summary screen.
     */
    private AccountListResponsePOJO.AccountList selectedSender;
    /**
     * Set when a cell in step one is tapped; its currency code decides which accounts step two
     * offers.
     */
    private InvestmentPortfolioResponseDTO.PortfolioList selectedBeneficiary;

    private AccordionView accordion;
    /**
     * Starts as the localized "amount" placeholder and becomes the chosen sender's currency code;
     * it is shown to the right of the amount field and added to the formatted amount summary.
     */
    private String selectedAccountCurrency;
    /**
     * Read once from the intent extras; it picks the title, the currency sent to the portfolio
     * service and whether portfolio balances are hidden.
     */
    private boolean isUSD;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_transfer_to_portfolio);
        // The screen stays blocked until a loading path finishes: either the account-list task
        // ends without accounts, or the portfolio task ends.
        screenBlock(true);

        // The launching intent must carry extras; a missing isUSD key reads as false, giving the
        // TRL flow.
        isUSD = getIntent().getExtras().getBoolean("isUSD");

        if(isUSD)
            setNewTitleView(getString(R.string.intra_transfer_to_portfolio_usd),null,false);
        else
            setNewTitleView(getString(R.string.intra_transfer_to_portfolio),null,false);

        accordion = (AccordionView) findViewById(R.id.accordion);

        firstHeader = (RelativeLayout) findViewById(R.id.rl_header_1);
        firstContent = (ScrollView) findViewById(R.id.sv_content_1);

        secondHeader = (RelativeLayout) findViewById(R.id.rl_header_2);
        secondContent = (ScrollView) findViewById(R.id.sv_content_2);

        thirdHeader = (RelativeLayout) findViewById(R.id.rl_button_3);
        thirdContent = (ScrollView) findViewById(R.id.sv_content_3);

        beneficiaryContainer = (LinearLayout) findViewById(R.id.ll_beneficiary_container);
        senderContainer = (LinearLayout) findViewById(R.id.ll_sender_container);

        paymentAmount = (MoneyEditText) findViewById(R.id.f_amount_text);
        transitionDescription = (EditText) findViewById(R.id.et_transition_description);
        Util.changeFontGothamLight(transitionDescription,this,Typeface.NORMAL);

        beneficiaryButtonNo = (TextView) findViewById(R.id.tv_no_1);
        beneficiaryButtonCaption = (TextView) findViewById(R.id.tv_beneficiary_account);
        beneficiaryButtonSelected = (TextView) findViewById(R.id.tv_selected_beneficiary_account);
        beneficiaryButtonBranchName = (TextView) findViewById(R.id.tv_selected_beneficiary_branchname);

        Util.changeFontGothamBook(beneficiaryButtonNo,this,Typeface.NORMAL);
        Util.changeFontGothamBook(beneficiaryButtonCaption,this,Typeface.NORMAL);
        Util.changeFontGothamLight(beneficiaryButtonSelected,this,Typeface.NORMAL);
        Util.changeFontGothamLight(beneficiaryButtonBranchName,this,Typeface.NORMAL);

        senderButtonNo = (TextView) findViewById(R.id.tv_no_2);
        senderButtonCaption = (TextView) findViewById(R.id.tv_sender_account);
        senderButtonSelected = (TextView) findViewById(R.id.tv_selected_sender_account);
        senderButtonLastDigits = (TextView) findViewById(R.id.tv_selected_sender_lastdigits);
        senderAccountBalance = (TextView) findViewById(R.id.tv_selected_account_balance);

        Util.changeFontGothamBook(senderButtonNo,this,Typeface.NORMAL);
        Util.changeFontGothamBook(senderButtonCaption,this,Typeface.NORMAL);
        Util.changeFontGothamLight(senderButtonSelected,this,Typeface.NORMAL);
        Util.changeFontGothamLight(senderAccountBalance,this,Typeface.NORMAL);
        Util.changeFontGothamLight(senderButtonLastDigits,this,Typeface.NORMAL);


        paymentButtonNo = (TextView) findViewById(R.id.tv_no_3);
        paymentButtonCaption = (TextView) findViewById(R.id.tv_payment_info);
        paymentAmountView = (TextView) findViewById(R.id.tv_payment_amount);

        Util.changeFontGothamBook(paymentButtonNo,this,Typeface.NORMAL);
        Util.changeFontGothamBook(paymentButtonCaption,this,Typeface.NORMAL);

        // Until a sender is picked, focusing the amount field shows this placeholder text instead
        // of a currency code.
        selectedAccountCurrency = getString(R.string.amount);
        setNextButtonText(getString(R.string.continue_txt));
        // The Next button starts passive and is then driven by the amount watcher added in
        // onWindowFocusChanged.
        setNextButtonPassive();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The accordion measures its header height here, since view sizes are known by the time
        // the window first gains focus, unlike in onCreate.
        if(!screenLoaded) {
            screenLoaded = true;
            accordion.calculateHeaderHeight();
            // Registration order fixes the container indexes: 0 for portfolios, 1 for sender
            // accounts, 2 for payment details.
            accordion.addContainer(firstHeader, firstContent);
            accordion.addContainer(secondHeader, secondContent);
            accordion.addContainer(thirdHeader, thirdContent);
            accordion.prepareAccordionToFirstLoading();
            prepareUI();

            paymentAmount.getAmountEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {


                }

                @Override
                public void afterTextChanged(Editable s) {
                    // After every edit the Next button state is recomputed from the full amount
                    // text.
                    setNextButtonForAmount(s);
                }
            });
            paymentAmount.getAmountEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {


                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus shows the current currency (or the placeholder) and collapses
                    // the accordion so the field has room; losing focus reopens it.
                    if (hasFocus) {
                        paymentAmount.getRightTextView().setText(selectedAccountCurrency);
                        accordion.collapseAccordion();

                    } else {
                        // An empty amount puts the "amount" placeholder back; cellSelected later
                        // treats that placeholder as the sign that the currency label must not be
                        // overwritten.
                        if (
                                paymentAmount.getAmountEditText().getText().toString()
                                        .equals("")) {
                            paymentAmount.getRightTextView().setText(
                                    R.string.amount);

                        } else {

                            // A filled amount recolors the step-three number with the same fixed
                            // color used for completed steps in onAccordionHeaderClick.
                            paymentButtonNo.setTextColor(Color
                                    .parseColor("#E71B26"));
                        }
                        accordion.expandAccordion();
                    }
                    // Queued on the field's message queue, so the soft keyboard request runs after
                    // the current focus change is handled; this happens on both gaining and losing
                    // focus.
                    paymentAmount.getAmountEditText().post(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(
                                    paymentAmount.getAmountEditText(), InputMethodManager.SHOW_IMPLICIT);
                        }
                    });
                }

            });

            // The description field collapses and expands the accordion the same way the amount
            // field does.
            transitionDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        accordion.collapseAccordion();
                    } else {
                        accordion.expandAccordion();
                    }
                }
            });
            // Loading starts with the account list; its success branch starts the portfolio
            // request, so step one is filled only after accounts are known.
            executeTask(new AccountListRequestTask());
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Fills any container with it's list. Every list item type has it's own cell layout; this list contains 2 types of item.
     * @param contentList list of any object which will be placed in to the container
     * @param container Container to placed list into the it
     * @param cellType Type of the cell. can be;<br>
     *                 1 : ZY portfolio account<br>
     *                 2 : Sender account<br>
     * @throws JSONException returns if the there is an json formatting error.
     */
    public void fillContainer(List<?> contentList,LinearLayout container,int cellType) throws JSONException{
        // Old cells are removed first, so refilling step two after choosing a different portfolio
        // replaces the list instead of adding to it.
        container.removeAllViews();
        for(Object listObject : contentList) {
            LayoutInflater inflater = getLayoutInflater();
            // This empty layout is only kept when cellType is neither 1 nor 2; both known types
            // replace it with the inflated cell.
            RelativeLayout listItem = new RelativeLayout(this);


            // Both cell types use the same 103 dp cell layout; type 1 casts each element to a
            // portfolio, so the list passed in must hold portfolios.
            if(cellType==1){
                /*
                    ZY portfolio account list items
                 */
                InvestmentPortfolioResponseDTO.PortfolioList portfolioObject = (InvestmentPortfolioResponseDTO.PortfolioList) listObject;
                listItem = (RelativeLayout) inflater.inflate(R.layout.item_sender_list_child, null);
                int itemHeight = Util.dpToPx(103f, this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
                listItem.setLayoutParams(params);

                TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
                Util.changeFontGothamBook(accountName,this,Typeface.NORMAL);
                // A portfolio is labelled "ZY - " plus its branch name, the same text later shown
                // in the step-one header summary.
                accountName.setText("ZY - "+portfolioObject.getBranch().getName());


                TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
                Util.changeFontGothamLight(accountNumber,this,Typeface.NORMAL);
                accountNumber.setText(getString(R.string.portfolio_no) + ": " + portfolioObject.getPortfolioNo());

                TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
                TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);

                Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
                Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);

                // For portfolios the balance label is the sellable amount, shown as the formatted
                // value followed by the portfolio's currency code.
                accountBalanceTxt.setText(getString(R.string.sellable_amount));

                accountBalance.setText(Util.formatMoney(portfolioObject.getBalance().getValue()) +
                        " " + portfolioObject.getBalance().getCurrency().getCode());

                // In the USD flow the whole balance block is hidden, so USD portfolio cells show
                // only name and number.
                if(isUSD)
                    ((LinearLayout) listItem.findViewById(R.id.ll_balances)).setVisibility(View.GONE);


                ((TextView) listItem.findViewById(R.id.tv_usable_sender_balance)).setVisibility(View.INVISIBLE);
                ((TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt)).setVisibility(View.INVISIBLE);
            }else if(cellType == 2){
                /*
                    Sender account list items.
                 */
                AccountListResponsePOJO.AccountList accountObject = (AccountListResponsePOJO.AccountList) listObject;
                listItem = (RelativeLayout) inflater.inflate(R.layout.item_sender_list_child, null);
                int itemHeight = Util.dpToPx(103f, this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
                listItem.setLayoutParams(params);

                TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
                // The displayed type name comes from the numeric account type together with the
                // currency code.
                String accountTypeName = MyAccountsModel.returnAccountType(String.valueOf(accountObject.getAccountType()), accountObject.getCurrency().getCode());
                String accountCurrency = accountObject.getCurrency().getCode();

                accountName.setText(accountTypeName+" - "+accountObject.getBranch().getName());
                Util.changeFontGothamBook(accountName,this,Typeface.NORMAL);


                TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
                // Dashes in the account number get spaces around them, e.g. "123-4567-89" becomes
                // "123 - 4567 - 89".
                accountNumber.setText(getResources().getString(R.string.type_account_no)
                        + ": " + accountObject.getNumber().replace("-", " - "));
                Util.changeFontGothamLight(accountNumber,this,Typeface.NORMAL);

                TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
                TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);

                accountBalance.setText(Util.formatMoney(accountObject.getBalance().getBalance()) + " " + accountCurrency);

                Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
                Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);

                // Only type-1 accounts in TRY show a usable balance next to the balance; every
                // other account hides that pair.
                if (accountObject.getAccountType() == 1 && accountObject.getCurrency().getCode().equals("TRY")) {

                    TextView usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
                    TextView usableAccountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);

                    usableAccountBalance.setText(Util.formatMoney(accountObject.getBalance().getAvailableBalance()) +
                            " " + accountCurrency);
                    Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
                    Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);


                } else {
                    ((TextView) listItem.findViewById(R.id.tv_usable_sender_balance)).setVisibility(View.INVISIBLE);
                    ((TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt)).setVisibility(View.INVISIBLE);
                }

            }

            listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cellSelected(v);
                }
            });
            // The source object is stored as the view's tag; cellSelected casts it back according
            // to the active container.
            listItem.setTag(listObject);
            container.addView(listItem);
        }
    }

    @Override
    public void cellSelected(View selected) {
        // Taps are ignored while the accordion reports an item click already being handled.
        if(!accordion.isClickedToItem()){
            if(accordion.getActiveContainer()==0){
                // Container 0 is step one, so the tag is a portfolio; accountList is non-null here
                // because the portfolio list is only loaded from the same success branch that
                // assigns it.
                selectedBeneficiary = (InvestmentPortfolioResponseDTO.PortfolioList) selected.getTag();
                // Only sender accounts in the selected portfolio's currency are offered
                filteredAccountList = MyAccountsModel.filterAccountListForCurrency(new String[]{selectedBeneficiary.getBalance().getCurrency().getCode()},
                        accountList);

                // With no account in the portfolio's currency a warning is shown and the accordion
                // does not move to step two.
                if(filteredAccountList.size()==0){
                    CommonDialog.showDialog(this, getString(R.string.warning), getResources().getString(R.string.virman_same_account_not_found), null);
                }
                else {
                    try {
                        // Step two is rebuilt from the filtered list before the accordion
                        // advances, so it always lists accounts for the portfolio just chosen.
                        fillContainer(filteredAccountList,senderContainer,2);
                    } catch (JSONException e) {
                    }
                    accordion.listItemSelected(selected);
                }
            }else if(accordion.getActiveContainer()==1){
                // Container 1 is step two, so the tag is an account; its currency becomes the
                // label for the amount field.
                selectedSender = (AccountListResponsePOJO.AccountList) selected.getTag();
                selectedAccountCurrency = selectedSender.getCurrency().getCode();
                accordion.listItemSelected(selected);
                // The label is updated only when it already shows a currency; while it still shows
                // the "amount" placeholder it is left for the focus listener to replace.
                if(!paymentAmount.getRightTextView().getText().equals(getString(R.string.amount)))
                    paymentAmount.getRightTextView().setText(selectedAccountCurrency);
            }
        }
    }

    /**
     * Resets all three step headers to their gray numbers, gray captions and full-length captions
     * before any selection exists.
     */
    public void prepareUI(){
        beneficiaryButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));
        senderButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));
        paymentButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));

        beneficiaryButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
        senderButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
        paymentButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));

        beneficiaryButtonCaption.setText(getResources().getString(R.string.tto_my_beneficiary_account));
        senderButtonCaption.setText(getResources().getString(R.string.tto_sender_account));
        paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));

    }

    @Override
    public void onAccordionHeaderClick(int headerIndex) {
        // Chosen values are first written into the header summaries, then the step whose header
        // was tapped is reset to its blank caption below, since that step is being reopened.
        senderAccountBalance.setVisibility(View.INVISIBLE);
        if(selectedBeneficiary!=null){
            // A step with a selection gets its number recolored and its caption shortened,
            // followed by the chosen item's name.
            beneficiaryButtonNo.setTextColor(Color.parseColor("#E71B26"));
            beneficiaryButtonCaption.setText(getString(R.string.beneficiary_short));
            beneficiaryButtonSelected.setText("ZY - "+selectedBeneficiary.getBranch().getName());
        }
        if(selectedSender!=null) {
            senderButtonNo.setTextColor(Color.parseColor("#E71B26"));
            senderButtonCaption.setText(getString(R.string.sender_short));
            senderButtonSelected.setText(selectedSender.getBranch().getName());
            try {
                // The part after the second dash is shown, e.g. "123-4567-89" gives "- 89".
                senderButtonLastDigits.setText("- " + selectedSender.getNumber().split("-")[2]);
            }catch (NumberFormatException e){

            }
            senderButtonLastDigits.setVisibility(View.VISIBLE);
            senderAccountBalance.setText(Util.formatMoney(selectedSender.getBalance().getBalance()) + " " + selectedSender.getCurrency().getCode());
        }
        if(headerIndex==0) {
            beneficiaryButtonCaption.setText(getString(R.string.tto_my_beneficiary_account));
            beneficiaryButtonSelected.setText("");
            beneficiaryButtonBranchName.setText("");
            // When an amount exists it is summarized in the payment header: "1234,5" has its comma
            // replaced, parses to 1234.5 and is shown through Util.formatMoney followed by
            // selectedAccountCurrency.
            if (paymentAmount.getAmountEditText().getText().toString().length()!=0) {
                paymentAmountView.setText(Util.formatMoney(Double.valueOf(paymentAmount.getAmountEditText().getText().toString().replace(",",".")))
                        + " " + selectedAccountCurrency);
                paymentAmountView.setVisibility(View.VISIBLE);
                paymentButtonCaption.setText(getResources().getString(R.string.payment_infos_short));

            } else {
                paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));
                paymentAmountView.setVisibility(View.INVISIBLE);
            }
        }
        else if(headerIndex==1) {
            // Reopening step two clears its summary and hides the balance; the payment summary is
            // then refreshed exactly as for step one.
            senderButtonCaption.setText(getResources().getString(R.string.tto_sender_account));
            senderButtonSelected.setText("");
            senderButtonLastDigits.setText("");
            senderAccountBalance.setVisibility(View.INVISIBLE);
            if (paymentAmount.getAmountEditText().getText().toString().length()!=0) {
                paymentAmountView.setText(Util.formatMoney(Double.valueOf(paymentAmount.getAmountEditText().getText().toString().replace(",",".")))
                        + " " + selectedAccountCurrency);
                paymentAmountView.setVisibility(View.VISIBLE);
                paymentButtonCaption.setText(getResources().getString(R.string.payment_infos_short));

            } else {
                paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));
                paymentAmountView.setVisibility(View.INVISIBLE);
            }
        }

        else if(headerIndex==2) {

            // Opening step three hides the short amount summary, since the amount field itself is
            // visible.
            paymentAmountView.setVisibility(View.INVISIBLE);
            paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));
        }

        // The sender balance is visible whenever an account is chosen and step two is not the open
        // step.
        if(selectedSender != null && headerIndex != 1 ){
            senderAccountBalance.setVisibility(View.VISIBLE);
        }else{
            senderAccountBalance.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onNextPressed() {
        super.onNextPressed();
        // The chosen account is converted to org.json through Gson; if that conversion throws,
        // senderJson stays null and is passed on as is.
        JSONObject senderJson = null;
        try {
            senderJson = new JSONObject(new Gson().toJson(selectedSender));
        } catch (JSONException e) {
        }
        // isAmountValid returns -1 for an unacceptable amount, 0 when the separate KMH
        // confirmation is needed first, and 1 when the summary screen can open directly; any other
        // value does nothing.
        switch (MoneyTransferModel.isAmountValid(senderJson,paymentAmount.getAmountEditText().getText().toString())) {
            case -1:
                CommonDialog.showDialog(getContext(), getString(R.string.invalid_amount), getString(R.string.invalid_amount_txt), getAssets());
                break;

            case 0:
                showKMHApproveDialog(getContext(), getAssets());
                break;

            case 1:
                openSummaryActivity();
                break;

        }
    }

    /**
     * Reuses the logout dialog layout with KMH title and text; continuing dismisses it and opens
     * the summary, cancelling only dismisses it.
     */
    public void showKMHApproveDialog(Context context,AssetManager asset){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_logout_dialog);
        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt,context,Typeface.NORMAL);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
        Util.changeFontGothamMedium(titleTextView,context,Typeface.NORMAL);
        RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);

        Util.changeFontGothamBookViewGroup(cancelButton, context, Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(continueButton, context, Typeface.NORMAL);
        titleTextView.setText(R.string.kmh_approve);
        txt.setText(R.string.kmh_approve_txt);

        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                openSummaryActivity();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Passes both selections as Gson JSON strings, the amount as a double, the description text
     * and the isUSD flag to the summary screen.
     */
    public void openSummaryActivity() {
        Intent intent = new Intent(TransferToZYPortfolioActivity.this, TransferToZYSummaryActivity.class);
        intent.putExtra("senderAccount", new Gson().toJson(selectedSender));
        intent.putExtra("beneficiaryAccount", new Gson().toJson(selectedBeneficiary));
        // The amount text must parse as a number once commas become dots, e.g. "250,75" is sent as
        // 250.75.
        intent.putExtra("transferAmount",Double.valueOf(paymentAmount.getAmountEditText().getText().toString().replace(",", ".")));
        intent.putExtra("transferDescription", transitionDescription.getText().toString());
        intent.putExtra("isUSD",isUSD);
        startActivity(intent);
    }

    /**
     * Loads the user's portfolios in the currency matching isUSD and fills step one with them.
     */
    private class PortfolioAccountListRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            // A service exception is reported at once and is also turned into an error JSON
            // string, so onPostExecute runs that error through handleError a second time.
            String PortfolioAccountListResponseDto = null;
            try {
                // Call portfolio list service
                if (isUSD)
                    PortfolioAccountListResponseDto = InvestmentModel.getInvestmentPortfolios(TransferToZYPortfolioActivity.this,"USD");
                else
                    PortfolioAccountListResponseDto = InvestmentModel.getInvestmentPortfolios(TransferToZYPortfolioActivity.this,"TRL");
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                PortfolioAccountListResponseDto = Util.generateJSONError(e).toString();
            }

            return PortfolioAccountListResponseDto;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    // The list is built only when handleError returns true for the parsed
                    // response; finishAccordionFirstLoading runs only after step one has cells.
                    if (ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
                        InvestmentPortfolioResponseDTO accountListResponse = new Gson().fromJson(response, InvestmentPortfolioResponseDTO.class);
                        fillContainer(accountListResponse.getPortfolioList(), beneficiaryContainer, 1);
                        accordion.finishAccordionFirstLoading();
                    }
                }
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            // Loading is hidden and the screen unblocked on every outcome of this task, ending the
            // block started in onCreate.
            hideLoading();
            screenBlock(false);
        }
    }


    /**
     * Loads the user's accounts; on success it starts the portfolio task and keeps only the
     * demand-deposit and retirement accounts.
     */
    private class AccountListRequestTask extends AsyncTask<Void, Void, AccountListResponseDTO> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected AccountListResponseDTO doInBackground(Void... params) {
            AccountListResponseDTO accountListResponseDto = null;
            try {
                // Call account list service
                accountListResponseDto = MyAccountsModel.accountListCheck(TransferToZYPortfolioActivity.this, 0);
            } catch (Exception e) {
                // On exception the error is reported here and null is returned, so onPostExecute
                // skips straight to cleanup.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(),true);
            }
            return accountListResponseDto;
        }

        @Override
        protected void onPostExecute(AccountListResponseDTO response) {
            try {
                if(response!=null) {
                    if (ErrorModel.handleError(true, response.getResponseJsonObject(), getContext(),false)) {
                        AccountListResponsePOJO accountListResponse = new Gson().fromJson(response.getResponseJsonObject().toString(),
                                AccountListResponsePOJO.class);

                        // Starting the portfolio task here ties step one's content to a successful
                        // account list; that task later unblocks the screen.
                        executeTask(new PortfolioAccountListRequestTask());

                        accountList = MyAccountsModel.filterAccountListForType(new AccountType[]{AccountType.DemandDeposit,AccountType.Retirement},accountListResponse.getAccountList());
                    }
                }
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
            // A null accountList means no portfolio task was started, so this task unblocks the
            // screen itself.
            if (accountList == null)
                screenBlock(false);
        }
    }



}
