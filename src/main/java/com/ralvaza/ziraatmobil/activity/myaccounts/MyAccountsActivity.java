/*
 * Shows the user's accounts in deposit, investment, credit and closed sections and opens a detail
 * screen when a row is tapped. onCreate starts a chain: InvestmentAccountListRequestTask loads the
 * investment list and then starts AccountListRequestTask, which stores the account list and calls
 * creditAccountList.Load(). The credit view's hide-loading callback then calls
 * openAccountSelectionList, which filters the stored accounts and builds rows, using
 * investmentAccountList to find branch names for investment rows. onResume reads flags kept in
 * MyAccountsModel to show either the closed accounts or a re-filtered open list. The response
 * fields are shared between the tasks, the credit callbacks and the rendering code, so rendering
 * only works once the earlier tasks have filled them.
 */
package com.ralvaza.ziraatmobil.activity.myaccounts;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.CreditAccountListView;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.ClosedAccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditAccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.InvestmentAccountListResponseDTO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.InvestmentModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the credit list listener so the credit view can report row taps and the start and end
 * of its loading to this screen.
 */
public class MyAccountsActivity extends BaseActivity implements CreditAccountListView.CreditAccountListListener {

    private LinearLayout allLayout;
    private LinearLayout depositLayout;
    private LinearLayout investmentLayout;
    private LinearLayout creditAccountLayout;
    private LinearLayout depositAccountsList;
    private LinearLayout closedAccountContainer;
    private LinearLayout investmentAccountsList;
    /**
     * Parsed closed-account response, set by ClosedAccountListRequestTask before fillClosedAccount
     * draws its rows.
     */
    public ClosedAccountListResponsePOJO ClosedAccountList;
    private CreditAccountListView creditAccountList;
    private LinearLayout closedLayout;
    private TextView depositAccountLoadingTxt;
    private TextView investmentAccountLoadingTxt;
    private TextView creditAccountLoadingTxt;
    private RelativeLayout depositHeader;
    private RelativeLayout investmentHeader;
    private RelativeLayout creditHeader;
    private RelativeLayout closedHeader;
    private TextView userAccountNotFound;
    private TextView closedNotFound;
    private TextView creditNotFound;
    private TextView investmentAccountNotFoundedTxt;
    private Button newAccount;
    /**
     * Open-account response; it stays null until AccountListRequestTask gets a response that
     * handleError accepts, which is why onResume checks it before rendering.
     */
    private AccountListResponseDTO myAccountsResponse;
    private AccountListResponseDTO closedAccountListResponse;
    /**
     * Stays null when the investment request fails; rendering checks it before reading the
     * connected account's branch.
     */
    private InvestmentAccountListResponseDTO investmentAccountListResponse;
    /**
     * Per-row lookup result, reassigned for every investment-type row in openAccountSelectionList
     * and read only for rows of that type.
     */
    private JSONObject accountFromInvestmentList;
    /**
     * Unfiltered account list from the last successful account request; the credit hide-loading
     * callback hides every section when it is empty and there are no credit rows.
     */
    private List<JSONObject> accountJsonArray = new ArrayList<>();
    /**
     * Starts empty, so investment lookups find nothing until InvestmentAccountListRequestTask
     * fills it; if parsing fails it keeps its previous contents.
     */
    private List<JSONObject> investmentAccountList = new ArrayList<JSONObject>();
    private List<JSONObject> closedAccountListJson = new ArrayList<JSONObject>();
    private JSONObject responseForClosed;
    private String accountTransactionToken;
    private String selectedAccountName;
    private Boolean filter = true;
    /**
     * Result of the last filter pass; openAccountSelectionList also uses it to spot the final row
     * by identity.
     */
    private List<JSONObject> filteredJsonArray;

    @Override
    protected void onResume() {

        super.onResume();

        // The closed flag selects one of two modes: closed accounts only, or open accounts rebuilt
        // under the current filters.
        if (MyAccountsModel.getIsClosed(getApplicationContext()) == true) {

            // The closed list is fetched again on every resume in this mode, and the other three
            // sections are hidden while the closed section is shown.
            executeTask(new ClosedAccountListRequestTask());
            depositHeader.setTag("");
            investmentHeader.setTag("");
            creditHeader.setTag("");
            creditAccountLayout.setVisibility(View.GONE);
            investmentLayout.setVisibility(View.GONE);
            depositLayout.setVisibility(View.GONE);
            closedLayout.setVisibility(View.VISIBLE);
        } else {
            // Leaving closed mode hides the closed section and clears its header tag, matching
            // what closed mode does to the other headers.
            closedHeader.setTag("");
            closedLayout.setVisibility(View.GONE);

            // The filtered flag limits re-rendering to resumes that follow a filter change; other
            // resumes keep the rows already drawn.
            if (MyAccountsModel.getIsFiltered(getApplicationContext()) == true) {

                // Reloading the credit list ends in onCreditAccountHideLoadingAccountList, which
                // itself calls openAccountSelectionList.
                creditAccountList.Load();

                // With the credit filter off, the credit header and section are hidden; with it
                // on, they are shown and the list is loaded.
                if (MyAccountsModel.getCreditFilter(getApplicationContext()) != true) {

                    creditHeader.setTag("");
                    creditHeader.setVisibility(View.GONE);
                    creditAccountLayout.setVisibility(View.GONE);
                }
                if (MyAccountsModel.getCreditFilter(getApplicationContext()) == true) {

                    creditHeader.setVisibility(View.VISIBLE);
                    creditAccountLayout.setVisibility(View.VISIBLE);
                    creditAccountList.Load();
                }
                // On the first resume the account request has not finished yet, so the response is
                // null and rendering is left to the task chain.
                if (myAccountsResponse != null) {
                    openAccountSelectionList();
                }

                // Once filters apply, an empty result shows the filtered not-found message in
                // place of the default one.
                userAccountNotFound.setText(getString(R.string.user_filtered_account_not_founded));
            }
            // Clearing the flag here means a later resume without a new filter change does not
            // redo this work.
            MyAccountsModel.setIsFiltered(false, getApplicationContext());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_my_accounts);
        setNewTitleView(getString(R.string.my_accounts), getString(R.string.filter), true);
        // The block is lifted at the end of onCreate, right after the requests are started and
        // before their results arrive.
        screenBlock(true);

        depositAccountsList = (LinearLayout) findViewById(R.id.ll_deposit_accounts_container);
        investmentAccountsList = (LinearLayout) findViewById(R.id.ll_investment_accounts_container);
        investmentAccountNotFoundedTxt = (TextView) findViewById(R.id.tv_investment_account_not_founded);
        investmentAccountLoadingTxt = (TextView) findViewById(R.id.tv_investment_account_loading);
        depositAccountLoadingTxt = (TextView) findViewById(R.id.tv_user_account_loading);
        creditAccountLoadingTxt = (TextView) findViewById(R.id.tv_credit_account_loading);
        depositLayout = (LinearLayout) findViewById(R.id.ll_deposit);
        investmentLayout = (LinearLayout) findViewById(R.id.ll_investment);
        closedAccountContainer = (LinearLayout) findViewById(R.id.ll_closed_accounts_container);
        allLayout = (LinearLayout) findViewById(R.id.ll_all_my_accounts);
        userAccountNotFound = (TextView) findViewById(R.id.tv_user_account_not_founded);
        newAccount = (Button) findViewById(R.id.btn_new_account);
        creditNotFound = (TextView) findViewById(R.id.tv_credit_account_not_founded);
        creditAccountLayout = (LinearLayout) findViewById(R.id.ll_credit_account);
        creditAccountList = (CreditAccountListView) findViewById(R.id.calv_credit_list);
        closedLayout = (LinearLayout) findViewById(R.id.ll_closed);
        closedNotFound = (TextView) findViewById(R.id.tv_closed_account_not_founded);
        userAccountNotFound.setVisibility(View.GONE);
        creditNotFound.setVisibility(View.GONE);
        // Opens the screen for choosing a new account type.
        newAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent tabIntent = new Intent(MyAccountsActivity.this, ChooseNewAccountActivity.class);
                startActivity(tabIntent);
            }
        });

        depositHeader = (RelativeLayout) findViewById(R.id.rl_deposit_layout_header);
        investmentHeader = (RelativeLayout) findViewById(R.id.rl_investment_layout_header);
        creditHeader = (RelativeLayout) findViewById(R.id.rl_credit_layout_header);
        closedHeader = (RelativeLayout) findViewById(R.id.rl_closed_layout_header);
        Util.changeFontGothamBookViewGroup(depositHeader, getApplicationContext(), Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(investmentHeader, getApplicationContext(), Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(creditHeader, getApplicationContext(), Typeface.NORMAL);
        // The tasks run their onPostExecute on the main thread only after onCreate returns, so the
        // filter flags reset below are already cleared when the first rendering reads them.
        MyAccountsModel.setLastTransactionFilter(true, getApplicationContext());
        // Only the investment task is started here; it starts the account list task itself when it
        // finishes.
        executeTask(new InvestmentAccountListRequestTask());
        MyAccountsModel.setIsClosed(false, MyAccountsActivity.this);
        MyAccountsModel.clearAllFilters(MyAccountsActivity.this);
        MyAccountsModel.setCreditFilter(false, MyAccountsActivity.this);
        screenBlock(false);


    }


    /**
     * Rebuilds the deposit and investment sections from myAccountsResponse after applying the
     * stored filters. Rows of type "3" or "JOR" go to the investment section and every other type
     * goes to the deposit section. Section visibility is set in layers: first from which sections
     * received rows, then a reset to visible, then filter rules that hide or show sections. Later
     * rules override earlier ones, so the order of the blocks at the end decides the final layout.
     */
    public void openAccountSelectionList() {

        boolean investment = false;
        boolean deposit = false;
        // Both containers are emptied first so that repeated calls, from onResume and from the
        // credit callback, do not add rows twice.
        depositAccountsList.removeAllViews();
        investmentAccountsList.removeAllViews();
        filteredJsonArray = MyAccountsModel.filterJSON(myAccountsResponse, getApplicationContext());

        if (filteredJsonArray.size() != 0) {

            userAccountNotFound.setVisibility(View.GONE);
            depositAccountLoadingTxt.setVisibility(View.GONE);

            try {
                // Each row is built inside its own try block; if any step throws, that row is
                // skipped before it is added and the loop moves on to the next one.
                for (JSONObject row : filteredJsonArray) {

                    String typeValue = myAccountsResponse.getAccountType(row);
                    try {
                        // For investment-type rows, the matching entry in the investment list is
                        // found by account number and then supplies the branch name and the detail
                        // payload.
                        if (typeValue.equals("3") || typeValue.equals("JOR")) {

                            accountFromInvestmentList = InvestmentModel.getAccountObjectNumber(investmentAccountList, myAccountsResponse.getAccountNumber(row));
                        }

                        LayoutInflater inflater = getLayoutInflater();
                        RelativeLayout listItem = (RelativeLayout) inflater.inflate(R.layout.item_account_info, null);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        listItem.setLayoutParams(params);
                        listItem.setTag(row);

                        final TextView accountName = (TextView) listItem.findViewById(R.id.tv_account_name);
                        Util.changeFontGothamBook(accountName, getApplicationContext(), Typeface.NORMAL);
                        TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_account_number);
                        Util.changeFontGothamLight(accountNumber, getApplicationContext(), Typeface.NORMAL);
                        TextView accountNumberTxt = (TextView) listItem.findViewById(R.id.tv_account_number_txt);
                        Util.changeFontGothamLight(accountNumberTxt, getApplicationContext(), Typeface.NORMAL);
                        TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_accounts_balance);
                        Util.changeFontGothamBook(accountBalance, getApplicationContext(), Typeface.NORMAL);
                        final TextView accountAvailableBalance = (TextView) listItem.findViewById(R.id.tv_accounts_usable_balance);
                        Util.changeFontGothamBook(accountAvailableBalance, getApplicationContext(), Typeface.NORMAL);
                        TextView accountAvailableBalanceTxt = (TextView) listItem.findViewById(R.id.tv_accounts_usable_balance_txt);
                        Util.changeFontGothamLight(accountAvailableBalanceTxt, getApplicationContext(), Typeface.NORMAL);
                        TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_accounts_balance_txt);
                        Util.changeFontGothamLight(accountBalanceTxt, getApplicationContext(), Typeface.NORMAL);
                        View borderLine = listItem.findViewById(R.id.v_bottom_line);
                        // Identity check on the last filtered row hides its bottom divider. With
                        // filtered rows [deposit A, investment B, deposit C], only C loses its
                        // divider, so B keeps one even though it is the last investment row.
                        if (row == filteredJsonArray.get(filteredJsonArray.size() - 1)) {
                            borderLine.setVisibility(View.INVISIBLE);
                        }

                        final String accountTypeValue = MyAccountsModel.returnDepositeAccountType(myAccountsResponse.getAccountType(row), myAccountsResponse.getAccountCurrency(row), myAccountsResponse.getProductCode(row));
                        // The connected branch from the investment list is used only when both the
                        // investment response and a matching entry exist; otherwise the row's own
                        // branch name is shown.
                        if ((typeValue.equals("3") || typeValue.equals("JOR")) && investmentAccountListResponse != null && accountFromInvestmentList != null) {

                            accountName.setText(accountTypeValue + " - " + investmentAccountListResponse.getConnectedAccountBranch(accountFromInvestmentList));
                        } else {

                            accountName.setText(accountTypeValue + " - " + myAccountsResponse.getBranchName(row));
                        }
                        // Adds spaces around each dash, so "1234-5678" is shown as "1234 - 5678".
                        accountNumber.setText(myAccountsResponse.getAccountNumber(row).replace("-", " - "));

                        final Intent intent;
                        // Investment rows with a matching entry open the investment detail screen
                        // with that entry as a JSON string; all other rows open the plain account
                        // detail screen.
                        if ((typeValue.equals("3") || typeValue.equals("JOR")) && accountFromInvestmentList != null) {

                            intent = new Intent(this, SelectedInvestmentAccountActivity.class);
                            intent.putExtra("accountBranchName", accountName.getText().toString());
                            intent.putExtra("selectedAccount", InvestmentModel.getAccountObjectNumber(investmentAccountList, myAccountsResponse.getAccountNumber(row)).toString());

                        } else if (typeValue.equals("1")) {

                            // The available balance line is shown only for type "1" accounts held
                            // in TRY; other rows keep the layout's default visibility for it.
                            if (myAccountsResponse.getAccountCurrency(row).equals("TRY")) {

                                // The sign is read from the first character of the formatted
                                // number. A balance of -12.50 formats with a leading '-' and is
                                // shown gray; 0 or more is shown green.
                                if (Util.orderNumber(BigDecimal.valueOf(myAccountsResponse.getAccountAvailableBalance(row).doubleValue())).charAt(0) == '-') {

                                    accountAvailableBalance.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                                } else {
                                    accountAvailableBalance.setTextColor(Color.parseColor("#86C05E"));
                                }
                                accountAvailableBalance.setVisibility(View.VISIBLE);
                                accountAvailableBalanceTxt.setVisibility(View.VISIBLE);
                                // The available balance text uses formatMoney, while its color
                                // check above uses orderNumber.
                                accountAvailableBalance.setText(Util.formatMoney(myAccountsResponse.getAccountAvailableBalance(row).doubleValue()) + " " + myAccountsResponse.getAccountCurrency(row));
                                intent = new Intent(this, SelectedAccountActivity.class);
                            } else {

                                intent = new Intent(this, SelectedAccountActivity.class);
                            }
                        } else {

                            intent = new Intent(this, SelectedAccountActivity.class);
                        }


                        // The same first-character sign test sets the balance color, gray for
                        // negative and the money-green resource otherwise.
                        if (Util.orderNumber(BigDecimal.valueOf(myAccountsResponse.getAccountBalance(row).doubleValue())).charAt(0) == '-') {

                            accountBalance.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                        } else {
                            accountBalance.setTextColor(getResources().getColor(R.color.green_for_money_text));
                        }
                        accountBalance.setText(Util.orderNumber(BigDecimal.valueOf(myAccountsResponse.getAccountBalance(row).doubleValue())) + " " + myAccountsResponse.getAccountCurrency(row));

                        // The intent is built once per row and shared by its clicks; every click
                        // overwrites the same extras before starting it.
                        listItem.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // Cached detail, statement and portfolio data is flushed so the
                                // next screen loads data for the newly chosen account.
                                MyAccountsModel.flushAccountDetailCache();
                                MyAccountsModel.flushInvestmentStatementCache();
                                MyAccountsModel.flushPortfolioListCache();
                                selectedAccountName = (String) accountName.getText();

                                intent.putExtra("accountName", selectedAccountName);

                                try {

                                    // The number is read from the row's tag (the JSON row). If
                                    // that read fails, the screen still opens, just without the
                                    // accountNumber extra.
                                    intent.putExtra("accountNumber", myAccountsResponse.getAccountNumber((JSONObject) v.getTag()));
                                } catch (JSONException e) {
                                }

                                startActivity(intent);
                            }
                        });

                        if (typeValue.equals("3") || typeValue.equals("JOR")) {

                            // A section is made visible as soon as it gets its first row.
                            if (investmentLayout.getVisibility() != View.VISIBLE) {

                                investmentLayout.setVisibility(View.VISIBLE);
                            }
                            investmentAccountsList.addView(listItem);
                            investmentAccountsList.refreshDrawableState();
                            investment = true;
                        } else {

                            if (depositLayout.getVisibility() != View.VISIBLE) {

                                depositLayout.setVisibility(View.VISIBLE);
                            }
                            depositAccountsList.addView(listItem);
                            depositAccountsList.refreshDrawableState();
                            deposit = true;
                        }

                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {

                Log.v("MoneyTransferActivity openAccountSelectionList", e.getMessage());
            }

            // The investment not-found text shows whenever no investment row was added; with an
            // empty investment list and the gold filter on, the whole investment section is hidden
            // as well.
            investmentAccountLoadingTxt.setVisibility(View.GONE);
            if (investment == true) {

                investmentAccountNotFoundedTxt.setVisibility(View.GONE);
            } else {
                if (investmentAccountList.size() == 0) {
                    if (MyAccountsModel.getGoldFilter(MyAccountsActivity.this) == true) {

                        investmentLayout.setVisibility(View.GONE);
                    }
                }
                investmentAccountNotFoundedTxt.setVisibility(View.VISIBLE);
            }
            // A deposit section with no rows is hidden together with its header.
            if (deposit == false) {

                depositHeader.setTag("");
                depositHeader.setVisibility(View.GONE);
                depositLayout.setVisibility(View.GONE);
            }
        } else {
            // With no filtered rows at all, every open section is hidden first; the credit and
            // gold or timed filters then decide what to show again.
            depositAccountLoadingTxt.setVisibility(View.GONE);

            creditHeader.setTag("");
            investmentHeader.setVisibility(View.GONE);
            depositHeader.setVisibility(View.GONE);
            depositLayout.setVisibility(View.GONE);
            investmentLayout.setVisibility(View.GONE);
            creditAccountLayout.setVisibility(View.GONE);
            if (MyAccountsModel.getCreditFilter(getContext()) == true) {

                userAccountNotFound.setVisibility(View.GONE);
                creditHeader.setVisibility(View.VISIBLE);
                creditAccountLayout.setVisibility(View.VISIBLE);
                creditAccountLoadingTxt.setVisibility(View.GONE);
            }
            if (MyAccountsModel.getGoldFilter(MyAccountsActivity.this) == true || MyAccountsModel.getTimedFilter(getApplicationContext()) == true) {

                userAccountNotFound.setVisibility(View.VISIBLE);
                investmentHeader.setTag("");
                investmentHeader.setVisibility(View.GONE);
                investmentLayout.setVisibility(View.GONE);
            }
        }
        // Investment header, layout and both lists are made visible again regardless of the checks
        // above; the filter rules below are what hide them again.
        investmentHeader.setVisibility(View.VISIBLE);
        investmentLayout.setVisibility(View.VISIBLE);
        depositHeader.setVisibility(View.VISIBLE);
        depositAccountsList.setVisibility(View.VISIBLE);
        investmentAccountsList.setVisibility(View.VISIBLE);

        // The deposit layout is not part of the reset above, so its header follows whatever state
        // the layout was left in.
        if (depositLayout.getVisibility() == View.GONE) {
            depositHeader.setVisibility(View.GONE);
        }
        // With demand deposit or timed deposits selected but investment not selected, the
        // investment section is hidden.
        if ((MyAccountsModel.getDemandDepositFilter(getApplicationContext()) == true && MyAccountsModel.getInvestmentFilter(getApplicationContext()) != true) || (MyAccountsModel.getTimedFilter(getApplicationContext()) == true && MyAccountsModel.getInvestmentFilter(getApplicationContext()) != true)) {
            investmentHeader.setTag("");
            investmentHeader.setVisibility(View.GONE);
            investmentLayout.setVisibility(View.GONE);
        }
        // Credit alone (no demand, investment, timed or foreign currency filter) hides every
        // section here. The next rule then shows the credit section again, so only credit remains
        // visible.
        if (MyAccountsModel.getDemandDepositFilter(getApplicationContext()) != true && MyAccountsModel.getInvestmentFilter(getApplicationContext()) != true && MyAccountsModel.getTimedFilter(getApplicationContext()) != true && MyAccountsModel.getCreditFilter(getApplicationContext()) == true && MyAccountsModel.getForeignCurrencyFilter(getApplicationContext()) != true) {

            depositAccountsList.setVisibility(View.GONE);
            investmentAccountsList.setVisibility(View.GONE);
            investmentHeader.setVisibility(View.GONE);
            depositHeader.setVisibility(View.GONE);
            depositLayout.setVisibility(View.GONE);
            investmentLayout.setVisibility(View.GONE);
            creditHeader.setVisibility(View.GONE);
            creditAccountLayout.setVisibility(View.GONE);
        }
        // The credit section shows when the credit filter is on, or when none of the gold,
        // investment, demand, timed and foreign currency filters is set.
        if (MyAccountsModel.getCreditFilter(MyAccountsActivity.this) == true || (MyAccountsModel.getGoldFilter(getApplicationContext()) != true && MyAccountsModel.getInvestmentFilter(getApplicationContext()) != true && MyAccountsModel.getDemandDepositFilter(getApplicationContext()) != true && MyAccountsModel.getTimedFilter(getApplicationContext()) != true && MyAccountsModel.getForeignCurrencyFilter(getApplicationContext()) != true)) {
            creditAccountLayout.setVisibility(View.VISIBLE);
            creditHeader.setVisibility(View.VISIBLE);
        }
        // Gold without investment hides the investment layout but leaves its header as set above.
        if (MyAccountsModel.getGoldFilter(MyAccountsActivity.this) == true && MyAccountsModel.getInvestmentFilter(MyAccountsActivity.this) != true) {

            investmentLayout.setVisibility(View.GONE);
        }
        // Credit without investment, timed or demand deposit hides the deposit and investment
        // layouts; this check ignores the gold and foreign currency filters.
        if (MyAccountsModel.getInvestmentFilter(MyAccountsActivity.this) != true && MyAccountsModel.getTimedFilter(MyAccountsActivity.this) != true && MyAccountsModel.getDemandDepositFilter(MyAccountsActivity.this) != true && MyAccountsModel.getCreditFilter(MyAccountsActivity.this) == true) {

            depositLayout.setVisibility(View.GONE);
            investmentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Draws one row per closed account into the given container, reusing the open-account row
     * layout. An empty list leaves the container empty. Unlike openAccountSelectionList, it reads
     * typed getters of the Gson model, not JSON rows, and every row opens the plain account detail
     * screen.
     */
    public void fillClosedAccount(List<ClosedAccountListResponsePOJO.AccountList> contentList, LinearLayout container) throws JSONException {

        container.removeAllViews();

        for (final ClosedAccountListResponsePOJO.AccountList accountObject : contentList) {

            LayoutInflater inflater = getLayoutInflater();
            final RelativeLayout listItem = (RelativeLayout) inflater.inflate(R.layout.item_account_info, null);
            final String typeValue = accountObject.getAccountType().toString();
            Util.dpToPx(103.0F, this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            listItem.setLayoutParams(params);
            listItem.setTag(accountObject);

            final TextView accountName = (TextView) listItem.findViewById(R.id.tv_account_name);
            Util.changeFontGothamBook(accountName, getApplicationContext(), Typeface.NORMAL);
            TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_account_number);
            Util.changeFontGothamLight(accountNumber, getApplicationContext(), Typeface.NORMAL);
            TextView accountNumberTxt = (TextView) listItem.findViewById(R.id.tv_account_number_txt);
            Util.changeFontGothamLight(accountNumberTxt, getApplicationContext(), Typeface.NORMAL);
            TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_accounts_balance);
            Util.changeFontGothamBook(accountBalance, getApplicationContext(), Typeface.NORMAL);
            final TextView accountAvailableBalance = (TextView) listItem.findViewById(R.id.tv_accounts_usable_balance);
            Util.changeFontGothamBook(accountAvailableBalance, getApplicationContext(), Typeface.NORMAL);
            TextView accountAvailableBalanceTxt = (TextView) listItem.findViewById(R.id.tv_accounts_usable_balance_txt);
            Util.changeFontGothamLight(accountAvailableBalanceTxt, getApplicationContext(), Typeface.NORMAL);
            TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_accounts_balance_txt);
            Util.changeFontGothamLight(accountBalanceTxt, getApplicationContext(), Typeface.NORMAL);
            View borderLine = listItem.findViewById(R.id.v_bottom_line);
            // The last list entry, compared by identity, loses its bottom divider.
            if (accountObject == contentList.get(contentList.size() - 1)) {
                borderLine.setVisibility(View.INVISIBLE);
            }
            // The account label comes from type and currency only, without the product code that
            // the open-account label uses.
            final String accountTypeValue = MyAccountsModel.returnAccountType(accountObject.getAccountType().toString(), accountObject.getCurrency().getCode());
            accountName.setText(accountTypeValue + " - " + accountObject.getBranch().getName());
            accountNumber.setText(accountObject.getNumber().replace("-", " - "));

            // As with open accounts, the available balance shows only for type "1" accounts in
            // TRY, colored by the sign of the formatted value.
            if (typeValue.equals("1")) {

                if (accountObject.getCurrency().getCode().equals("TRY")) {

                    if (Util.orderNumber(BigDecimal.valueOf(accountObject.getBalance().getAvailableBalance().doubleValue())).charAt(0) == '-') {

                        accountAvailableBalance.setTextColor(getResources().getColor(R.color.gray_for_text_light));

                    } else {
                        accountAvailableBalance.setTextColor(Color.parseColor("#86C05E"));
                    }
                    accountAvailableBalance.setVisibility(View.VISIBLE);
                    accountAvailableBalanceTxt.setVisibility(View.VISIBLE);
                    accountAvailableBalance.setText(Util.formatMoney(accountObject.getBalance().getAvailableBalance().doubleValue()) + " " + accountObject.getCurrency().getCode());
                }
            }
            // Balance text and color follow the same leading '-' test used for open accounts.
            if (Util.orderNumber(BigDecimal.valueOf(accountObject.getBalance().getBalance().doubleValue())).charAt(0) == '-') {

                accountBalance.setTextColor(getResources().getColor(R.color.gray_for_text_light));
            } else {
                accountBalance.setTextColor(getResources().getColor(R.color.green_for_money_text));
            }
            accountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountObject.getBalance().getBalance().doubleValue())) + " " + accountObject.getCurrency().getCode());

            listItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Caches are flushed before opening the detail screen, the same as for
                    // open-account rows.
                    MyAccountsModel.flushAccountDetailCache();
                    MyAccountsModel.flushInvestmentStatementCache();
                    MyAccountsModel.flushPortfolioListCache();
                    Intent tabIntent;

                    tabIntent = new Intent(MyAccountsActivity.this, SelectedAccountActivity.class);
                    selectedAccountName = (String) accountName.getText();
                    tabIntent.putExtra("accountName", selectedAccountName);
                    // The isClosed extra tells the detail screen the account is closed; the number
                    // passed here already has spaces around its dashes, whereas open rows pass the
                    // raw number.
                    tabIntent.putExtra("isClosed", true);
                    tabIntent.putExtra("accountNumber", accountObject.getNumber().replace("-", " - "));
                    startActivity(tabIntent);

                }
            });

            listItem.setTag(accountObject);
            container.addView(listItem);
        }

    }


    /**
     * The title bar action opens the filter screen; when the user returns, onResume reads the
     * MyAccountsModel flags again.
     */
    @Override
    protected void onNextPressed() {

        Intent tabIntent = new Intent(this, MyAccountsFilterActivity.class);
        startActivity(tabIntent);
        super.onNextPressed();
    }


    /**
     * Opens credit detail with number, additional number and branch, all as strings.
     */
    @Override
    public void onCreditAccountAccountClick(CreditAccountListResponsePOJO.CreditAccountList accountObject) {

        final Intent creditDetailIntent = new Intent(this, CreditAccountDetailActivity.class);
        creditDetailIntent.putExtra("accountNumber", accountObject.getNumber());
        creditDetailIntent.putExtra("additionalNumber", String.valueOf(accountObject.getAdditionalNumber()));
        creditDetailIntent.putExtra("branchCode", String.valueOf(accountObject.getBranch().getCode()));
        creditDetailIntent.putExtra("branchName", String.valueOf(accountObject.getBranch().getName()));
        Boolean isToki = false;
        // isToki is true only when typeOfCredit is "T" and creditAccountType is 0; in every other
        // case it stays false.
        if (accountObject.getTypeOfCredit().equals("T") && accountObject.getCreditAccountType() == 0) {
            isToki = true;
        }
        creditDetailIntent.putExtra("isToki", isToki);
        startActivity(creditDetailIntent);
    }

    @Override
    public void onCreditAccountShowLoadingAccountList() {

        showLoading();
    }

    /**
     * Called after the credit list has loaded; it sets the credit section from the adapter count
     * and then renders the open accounts. Every path ends in openAccountSelectionList, so this
     * callback is what first draws the deposit and investment rows after start-up.
     */
    @Override
    public void onCreditAccountHideLoadingAccountList() {

        // When credit rows exist, the list height is recalculated from its children, which lets it
        // sit at full height in the surrounding layout.
        if (creditAccountList != null && creditAccountList.getAdapter() != null && creditAccountList.getAdapter().getCount() > 0) {
            creditNotFound.setVisibility(View.GONE);
            creditAccountList.setVisibility(View.VISIBLE);
            Util.setListViewHeightBasedOnChildren(creditAccountList);
            creditAccountLoadingTxt.setVisibility(View.GONE);

        } else if (accountJsonArray.isEmpty()) {
            creditAccountLayout.setVisibility(View.GONE);
            depositLayout.setVisibility(View.GONE);
            investmentLayout.setVisibility(View.GONE);
            creditAccountLoadingTxt.setVisibility(View.GONE);

        } else {
            // No credit rows but some open accounts: only the credit not-found text is shown.
            creditNotFound.setVisibility(View.VISIBLE);
            creditAccountList.setVisibility(View.GONE);
            creditAccountLoadingTxt.setVisibility(View.GONE);
        }
        screenBlock(false);
        hideLoading();
        openAccountSelectionList();
    }

    /**
     * Asynchronous request to check closed account list
     */
    private class ClosedAccountListRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {

            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {

            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

            String result = null;

            try {

                // On any exception, the error is reported here and also turned into an error JSON
                // string, which onPostExecute passes through handleError again.
                result = MyAccountsModel.GetClosedAccountList(getContext());
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                JSONObject errorJson = Util.generateJSONError(e);
                result = errorJson.toString();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String response) {

            try {
                if (response != null) {

                    // Check string for possible errors

                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), true)) {
                        responseForClosed = new JSONObject(response);

                        // A missing or null AccountList shows the not-found text in place of rows.
                        if (!responseForClosed.isNull("AccountList")) {
                            Gson gson = new Gson();
                            // The whole response is mapped by Gson onto the closed-account model
                            // before rows are drawn.
                            ClosedAccountList = gson.fromJson(response, ClosedAccountListResponsePOJO.class);
                            fillClosedAccount(ClosedAccountList.getAccountList(), closedAccountContainer);
                            closedNotFound.setVisibility(View.GONE);
                        } else {
                            closedNotFound.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (JSONException e) {
                // Catches malformed JSON and row-building failures from fillClosedAccount.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            hideLoading();
        }
    }

    /**
     * Asynchronous request to check investment account list
     */
    private class InvestmentAccountListRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {

            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {

            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

            String result;

            try {

                // The response object is turned into a string so that success and error results
                // take the same path through onPostExecute.
                result = InvestmentModel.basakAccountListCheck(MyAccountsActivity.this).getResponseJsonObject().toString();
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                JSONObject errorJson = Util.generateJSONError(e);
                result = errorJson.toString();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String response) {

            try {
                if (response != null) {

                    // Check string for possible errors

                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), true)) {

                        investmentAccountListResponse = new InvestmentAccountListResponseDTO(response);

                        try {

                            // If the list cannot be read from the response, the exception is
                            // swallowed and the previous list is kept.
                            investmentAccountList = investmentAccountListResponse.getBasakAccountList();
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);

            }

            // The account list request starts whether or not the investment request succeeded, so
            // open accounts still load without investment data.
            executeTask(new MyAccountsActivity.AccountListRequestTask());
            hideLoading();
        }
    }

    /**
     * Asynchronous request to check account list
     */
    private class AccountListRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {

            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {

            String result = null;

            try {

                // The 0 argument is passed through to the model unchanged.
                result = MyAccountsModel.accountListCheck(MyAccountsActivity.this, 0).getResponseJsonObject().toString();
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                JSONObject errorJson = Util.generateJSONError(e);
                result = errorJson.toString();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String response) {

            try {
                if (response != null) {

                    // Check string for possible errors

                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

                        // The response, its account list and its token are stored together, only
                        // when handleError returns true.
                        myAccountsResponse = new AccountListResponseDTO(response);
                        accountJsonArray = myAccountsResponse.getAccountList();
                        accountTransactionToken = myAccountsResponse.getTransactionToken();

                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }


            hideLoading();
            // The credit load always runs, even after a failed account request;
            // onCreditAccountHideLoadingAccountList then handles the rendering.
            creditAccountList.Load();
        }
    }
}
