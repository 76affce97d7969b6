/*
 * Decides whether a requested screen may open by first asking the backend to approve the
 * transaction behind it. startPage compares the intent's target class name against a fixed chain
 * of screen classes and maps each match, sometimes refined by intent extras, to a TransactionName.
 * For a match it runs PageAllowControlTask, which shows a loading indicator, sends a START request
 * header for that transaction through ServiceClient, and only hands the intent to
 * startAllowedActivity when ErrorModel.handleError reports success. Unmatched screens, and any
 * exception while choosing, skip the server round trip and go straight to startAllowedActivity.
 * The calling context must be a WelcomeScreenActivity or a BaseActivity, because every step casts
 * it to one of them.
 */
package com.ralvaza.ziraatmobil.model;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.beforelogin.WelcomeScreenActivity;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.creditadvance.ApplyMAKActivity;
import com.ralvaza.ziraatmobil.activity.creditadvance.CreditPaymentActivity;
import com.ralvaza.ziraatmobil.activity.creditadvance.PayMAKDebtActivity;
import com.ralvaza.ziraatmobil.activity.fxgold.DrawGoldTermDepositAccount;
import com.ralvaza.ziraatmobil.activity.fxgold.FxArbitrageActivity;
import com.ralvaza.ziraatmobil.activity.fxgold.FxTradingActivity;
import com.ralvaza.ziraatmobil.activity.fxgold.GoldTradingActivity;
import com.ralvaza.ziraatmobil.activity.fxgold.InvestGoldTermDepositAccount;
import com.ralvaza.ziraatmobil.activity.investment.FundBuyActivity;
import com.ralvaza.ziraatmobil.activity.investment.FundSellActivity;
import com.ralvaza.ziraatmobil.activity.investment.TransferFromZYPortfolioActivity;
import com.ralvaza.ziraatmobil.activity.investment.TransferToZYPortfolioActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.DrawTimeAccountActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.EftToOtherBankAccountActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.InvestTimeAccountActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.TransferBetweenAccountsActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.TransferDepositToInvestment;
import com.ralvaza.ziraatmobil.activity.moneytransfer.TransferInvestmentToDeposite;
import com.ralvaza.ziraatmobil.activity.moneytransfer.TransferToMobileActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.TransferToOtherAccountActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.CloseOpenTimeDepositAccountActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.InterestRatesTableActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.MyAccountsActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.OpenCumulativeAccountActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.OpenTimeDepositAccountActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.OpenTimeDepositAccountSummaryActivity;
import com.ralvaza.ziraatmobil.activity.mycards.BankCardAllowancesSummaryActivity;
import com.ralvaza.ziraatmobil.activity.mycards.BankCardSavingViewActivity;
import com.ralvaza.ziraatmobil.activity.mycards.GetCashAdvanceActivity;
import com.ralvaza.ziraatmobil.activity.mycards.GetCashAdvanceSummaryActivity;
import com.ralvaza.ziraatmobil.activity.mycards.MyCardsActivity;
import com.ralvaza.ziraatmobil.activity.mycards.MyVirtualCardChangeLimitActivity;
import com.ralvaza.ziraatmobil.activity.mycards.appeal.VirtualCardCancelSummaryActivity;
import com.ralvaza.ziraatmobil.activity.mycards.appeal.VirtualCardDefinitionSummaryActivity;
import com.ralvaza.ziraatmobil.activity.mycards.settings.BindAccountActivity;
import com.ralvaza.ziraatmobil.activity.mycards.settings.CardExtraSettingsActivity;
import com.ralvaza.ziraatmobil.activity.mycards.settings.CardPaymentDirectionListActivity;
import com.ralvaza.ziraatmobil.activity.mycards.settings.CardPaymentDirectionSummaryActivity;
import com.ralvaza.ziraatmobil.activity.mycards.settings.LimitIncrementActivity;
import com.ralvaza.ziraatmobil.activity.mycards.settings.ProcessLimitActivity;
import com.ralvaza.ziraatmobil.activity.mycards.settings.UpdateCardStatementPeriod;
import com.ralvaza.ziraatmobil.activity.myguide.MyGuideActivity;
import com.ralvaza.ziraatmobil.activity.payments.BillPaymentActivity;
import com.ralvaza.ziraatmobil.activity.payments.OgsPaymentActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentMEBExamsActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentMTVActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentOSYMActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentRefillPrepaidCredit;
import com.ralvaza.ziraatmobil.activity.payments.PaymentToCreditCard;
import com.ralvaza.ziraatmobil.activity.payments.PaymentTrafficPenaltyActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.OGSInformationActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.OGSInstructionAddActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.OGSInstructionCancelActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.OGSInstructionListActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.OGSInstructionUpdateActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.OGSPassegeInformationActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.OGSPaymentInformation;
import com.ralvaza.ziraatmobil.activity.security.ChooseAuthenticationTypeActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.requestdto.BaseRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;

import org.json.JSONObject;

/**
 * Holds only static routing logic and a private task class, so callers use
 * PageStarterModel.startPage directly without creating an instance.
 */
public class PageStarterModel {

    /**
     * Entry point for opening a gated screen: the caller passes the same context and intent it
     * would otherwise start itself, and the actual start happens later through the context's
     * startAllowedActivity, either right away or after the server approves. Because matched
     * branches execute an AsyncTask, this must be called on the main thread, and the new screen
     * opens asynchronously after this method has already returned.
     */
    public static void startPage(final Context context, final Intent intent) {
        // Everything in the routing chain runs inside this try so that a missing component,
        // missing extras or a null string extra never stops the user; the catch below opens the
        // screen without a server check instead.
        try {
            // The intent must be explicit, since the decision is made purely on the fully
            // qualified target class name; an intent without a component makes getComponent()
            // return null, which throws here and is handled by the fallback catch.
            String newActivityClassName = intent.getComponent().getClassName();

            // The branches are tested top to bottom with equals on class names, and the first one
            // that matches decides the TransactionName; later branches naming the same class are
            // never reached.
            if (newActivityClassName.equals(TransferToOtherAccountActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.INTRABANK_TO_OTHER_ACCOUNT, context, intent).execute();
            } else if (newActivityClassName.equals(TransferBetweenAccountsActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.INTRABANK_BETWEEN_OWN_ACCOUNTS, context, intent).execute();
            } else if (newActivityClassName.equals(InvestTimeAccountActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.INVEST_TIME_ACCOUNT, context, intent).execute();
            } else if (newActivityClassName.equals(DrawTimeAccountActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.DRAW_TIME_ACCOUNT, context, intent).execute();
            } else if (newActivityClassName.equals(TransferDepositToInvestment.class.getName())) {
                new PageAllowControlTask(TransactionName.TRANSFER_DEPOSIT_TO_INVESTMENT, context, intent).execute();
            } else if (newActivityClassName.equals(OpenCumulativeAccountActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.OPEN_CUMULATIVE_ACCOUNT, context, intent).execute();
            } else if (newActivityClassName.equals(TransferInvestmentToDeposite.class.getName())) {
                new PageAllowControlTask(TransactionName.TRANSFER_INVESTMENT_TO_DEPOSITE, context, intent).execute();
            } else if (newActivityClassName.equals(PaymentTrafficPenaltyActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.TRAFFIC_PENALTY_PAYMENT, context, intent).execute();
            } else if (newActivityClassName.equals(TransferToMobileActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.INTRA_BANK_TO_MOBILE, context, intent).execute();
            } else if (newActivityClassName.equals(BindAccountActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.BIND_ACCOUNT, context, intent).execute();
            } else if (newActivityClassName.equals(DrawGoldTermDepositAccount.class.getName())) {
                new PageAllowControlTask(TransactionName.DRAW_GOLD_TERM_DEPOSIT_ACCONUT, context, intent).execute();
            } else if (newActivityClassName.equals(InvestGoldTermDepositAccount.class.getName())) {
                new PageAllowControlTask(TransactionName.INVEST_GOLD_TERM_DEPOSIT_ACCONUT, context, intent).execute();
            } else if (newActivityClassName.equals(OGSInstructionAddActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.OGS_INSTRUCTON_ADD, context, intent).execute();
            } else if (newActivityClassName.equals(OGSInstructionUpdateActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.OGS_INSTRUCTON_UPDATE, context, intent).execute();
            } else if (newActivityClassName.equals(OGSInstructionCancelActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.OGS_INSTRUCTON_CANCEL, context, intent).execute();
            } else if (newActivityClassName.equals(EftToOtherBankAccountActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.EFT_TO_ACCOUNT, context, intent).execute();
            } else if (newActivityClassName.equals(PaymentToCreditCard.class.getName())) {
                new PageAllowControlTask(TransactionName.EFT_TO_CREDIT_CARD, context, intent).execute();
            } else if (newActivityClassName.equals(MyAccountsActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.ACCOUNT_LIST, context, intent).execute();
            } else if (newActivityClassName.equals(BillPaymentActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.BILL_PAYMENT, context, intent).execute();
            } else if (newActivityClassName.equals(PaymentMTVActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.MTV_PAYMENT, context, intent).execute();
            } else if (newActivityClassName.equals(PaymentRefillPrepaidCredit.class.getName())) {
                new PageAllowControlTask(TransactionName.REFILL_PREPAID_CREDIT, context, intent).execute();
            } else if (newActivityClassName.equals(ApplyMAKActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.APPLY_MAK, context, intent).execute();
            } else if (newActivityClassName.equals(PayMAKDebtActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.PAY_MAK_DEBT, context, intent).execute();
            } else if (newActivityClassName.equals(PaymentMEBExamsActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.MEB_PAYMENT, context, intent).execute();
            } else if (newActivityClassName.equals(FxTradingActivity.class.getName())) {
                // The FX screen serves both directions, so the transaction is chosen from the
                // serializable "transactionType" extra instead of from the class alone.
                Bundle bundle = intent.getExtras();
                TransferType transferType = (TransferType) bundle.getSerializable("transactionType");
                // Only TransferType.FxBuy selects FX_BUY; any other value, including null when the
                // extra is absent from a present bundle, falls to FX_SELL, while a missing bundle
                // throws and ends in the fallback catch.
                if (transferType == TransferType.FxBuy) {
                    new PageAllowControlTask(TransactionName.FX_BUY, context, intent).execute();
                } else {
                    new PageAllowControlTask(TransactionName.FX_SELL, context, intent).execute();
                }
            } else if (newActivityClassName.equals(GoldTradingActivity.class.getName())) {
                // Gold trading follows the same rule as FX: the "transactionType" extra picks the
                // side, GoldBuy gives GOLD_BUY and every other value, null included, gives
                // GOLD_SELL.
                Bundle bundle = intent.getExtras();
                TransferType transferType = (TransferType) bundle.getSerializable("transactionType");
                if (transferType == TransferType.GoldBuy) {
                    new PageAllowControlTask(TransactionName.GOLD_BUY, context, intent).execute();
                } else {
                    new PageAllowControlTask(TransactionName.GOLD_SELL, context, intent).execute();
                }
            } else if (newActivityClassName.equals(FxArbitrageActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.ARBITRAGE_ADD, context, intent).execute();
            } else if (newActivityClassName.equals(CreditPaymentActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.RETAIL_CREDIT_PAYMENT, context, intent).execute();
            } else if (newActivityClassName.equals(PaymentOSYMActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.OSYM_PAYMENT, context, intent).execute();
            } else if (newActivityClassName.equals(OgsPaymentActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.OGS_PAYMENT, context, intent).execute();
            } else if (newActivityClassName.equals(ChooseAuthenticationTypeActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.CHANGE_AUTHENTICATION_METHOD, context, intent).execute();
            } else if (newActivityClassName.equals(MyCardsActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.CARD_LIST, context, intent).execute();
            } else if (newActivityClassName.equals(MyVirtualCardChangeLimitActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.CHANGE_VIRTUAL_CARD_LIMIT, context, intent).execute();
            } else if (newActivityClassName.equals(BillPaymentActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.BILL_PAYMENT, context, intent).execute();
            } else if (newActivityClassName.equals(FundBuyActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.FUND_BUY, context, intent).execute();
            } else if (newActivityClassName.equals(FundSellActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.FUND_SELL, context, intent).execute();
            } else if (newActivityClassName.equals(MyGuideActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.BENEFICIARY_LIST, context, intent).execute();
            } else if (newActivityClassName.equals(UpdateCardStatementPeriod.class.getName())) {
                new PageAllowControlTask(TransactionName.UPDATE_CARD_STATEMENT_PERIOD, context, intent).execute();
            } else if (newActivityClassName.equals(TransferToZYPortfolioActivity.class.getName())) {
                // Bundle.getBoolean returns false for an absent key, so an intent without "isUSD"
                // is checked as TRANSFER_TO_PORTFOLIO; only an explicit true selects the USD
                // variant.
                boolean isUSD = intent.getExtras().getBoolean("isUSD");
                if (isUSD) {
                    new PageAllowControlTask(TransactionName.TRANSFER_TO_PORTFOLIO_USD, context, intent).execute();
                } else {
                    new PageAllowControlTask(TransactionName.TRANSFER_TO_PORTFOLIO, context, intent).execute();
                }
            } else if (newActivityClassName.equals(TransferFromZYPortfolioActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.TRANSFER_FROM_PORTFOLIO, context, intent).execute();
            } else if (newActivityClassName.equals(BankCardAllowancesSummaryActivity.class.getName())) {
                // This summary screen covers four bank-card operations and two advance operations,
                // chosen by three extras; absent booleans read as false and an absent
                // "allowancesType" reads as null.
                boolean bankCardKontrol = intent.getExtras().getBoolean("bankCardControl");
                boolean openAndClose = intent.getExtras().getBoolean("openAndClose");
                String openType = intent.getExtras().getString("allowancesType");
                // Worked cases: bankCardControl true, allowancesType "Allowance", openAndClose
                // false gives OPEN_ALLOWANCES_BANKCARD; bankCardControl true, any other type,
                // openAndClose true gives BANK_CARD_SAVING_CANCEL; bankCardControl false with
                // openAndClose true gives CANCEL_ALLOWANCES_ADVANCE regardless of allowancesType.
                if (bankCardKontrol) {
                    // The type string is only read when bankCardControl is true, so a null
                    // allowancesType throws here only in that case and then falls back to a direct
                    // start through the outer catch.
                    if (openType.equals("Allowance")) {
                        if (!openAndClose) {

                            new PageAllowControlTask(TransactionName.OPEN_ALLOWANCES_BANKCARD, context, intent).execute();
                        } else {

                            new PageAllowControlTask(TransactionName.CANCEL_ALLOWANCES_BANKCARD, context, intent).execute();

                        }
                    } else if (!openAndClose) {
                        new PageAllowControlTask(TransactionName.BANK_CARD_SAVING_DEFINE, context, intent).execute();
                    } else {
                        new PageAllowControlTask(TransactionName.BANK_CARD_SAVING_CANCEL, context, intent).execute();
                    }
                } else {
                    // With bankCardControl false the allowancesType extra is ignored and
                    // openAndClose alone decides between opening and cancelling the advance
                    // allowance.
                    if (!openAndClose) {
                        new PageAllowControlTask(TransactionName.OPEN_ALLOWANCES_ADVANCE, context, intent).execute();

                    } else {

                        new PageAllowControlTask(TransactionName.CANCEL_ALLOWANCES_ADVANCE, context, intent).execute();
                    }
                }
            }
            else if (newActivityClassName.equals(CardPaymentDirectionSummaryActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.INSTRUCT_CREDIT_CARD_PAYMENT, context, intent).execute();
            } else if (newActivityClassName.equals(VirtualCardCancelSummaryActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.CANCEL_VIRTUAL_CARD, context, intent).execute();
            } else if (newActivityClassName.equals(CardPaymentDirectionListActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.CANCEL_CREDIT_CARD_PAYMENT, context, intent).execute();
            } else if (newActivityClassName.equals(LimitIncrementActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.CREDİT_CARDLIMIT_INCREASE_ORDER, context, intent).execute();
            } else if (newActivityClassName.equals(BankCardSavingViewActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.BANK_CARD_SAVING_VIEW, context, intent).execute();
            } else if (newActivityClassName.equals(OpenTimeDepositAccountActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.OPEN_TIME_DEPOSIT_ACCOUNT, context, intent).execute();
            } else if (newActivityClassName.equals(OpenTimeDepositAccountActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.OPEN_GOLD_TERM_DEPOSIT_ACCOUNT, context, intent).execute();
            } else if (newActivityClassName.equals(CloseOpenTimeDepositAccountActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.CLOSE_TIME_DEPOSIT_ACCOUNT, context, intent).execute();
            } else if (newActivityClassName.equals(InterestRatesTableActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.TIME_DEPOSIT_INTREST_RATES, context, intent).execute();
            } else if (newActivityClassName.equals(OpenTimeDepositAccountSummaryActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.OPEN_TIME_DEPOSIT_ACCOUNT, context, intent).execute();
            } else if (newActivityClassName.equals(UpdateCardStatementPeriod.class.getName())) {
                new PageAllowControlTask(TransactionName.UPDATE_CARD_STATEMENT_PERIOD, context, intent).execute();
            } else if (newActivityClassName.equals(GetCashAdvanceActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.CREDIT_CARD_CASH_ADVANCE, context, intent).execute();
            } else if (newActivityClassName.equals(GetCashAdvanceActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.CREDIT_CARD_CASH_ADVANCE_WITH_INSTALLMENT, context, intent).execute();
            } else if (newActivityClassName.equals(GetCashAdvanceSummaryActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.CREDIT_CARD_CASH_ADVANCE, context, intent).execute();
            } else if (newActivityClassName.equals(GetCashAdvanceSummaryActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.CREDIT_CARD_CASH_ADVANCE_WITH_INSTALLMENT, context, intent).execute();
            } else if (newActivityClassName.equals(GetCashAdvanceSummaryActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.CREDIT_CARD_CASH_ADVANCE_WITH_INSTALLMENT, context, intent).execute();
            } else if (newActivityClassName.equals(VirtualCardDefinitionSummaryActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.DEFINE_VIRTUAL_CARD, context, intent).execute();
            } else if (newActivityClassName.equals(CardExtraSettingsActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.CHANGE_CREDIT_CARD_SEND_STATEMENT_INSTRUCTIONS, context, intent).execute();
            } else if (newActivityClassName.equals(ProcessLimitActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.CREDIT_CARD_CONSTAINT, context, intent).execute();
            } else if (newActivityClassName.equals(OGSPassegeInformationActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.OGS_PASSAGE_HISTORY, context, intent).execute();
            } else if (newActivityClassName.equals(OGSPaymentInformation.class.getName())) {
                new PageAllowControlTask(TransactionName.OGS_PAYMENT_HISTORY, context, intent).execute();
            } else if (newActivityClassName.equals(OGSInstructionListActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.OGS_INSTRUCTON_LIST, context, intent).execute();
            } else if (newActivityClassName.equals(OGSInformationActivity.class.getName())) {
                new PageAllowControlTask(TransactionName.GET_USER_OGS_LIST_WITH_DETAIL, context, intent).execute();
            } else {
                // Screens outside the chain need no server approval and are handed over
                // immediately, with no loading indicator and no request.
                if (context instanceof WelcomeScreenActivity) {
                    WelcomeScreenActivity welcomeScreenActivity = (WelcomeScreenActivity) context;
                    welcomeScreenActivity.startAllowedActivity(intent);
                } else {
                    // Any context that is not the welcome screen is assumed to be a BaseActivity;
                    // another type fails this cast and, being inside the try, reaches the catch,
                    // where the same cast is attempted again.
                    BaseActivity baseActivity = (BaseActivity) context;
                    baseActivity.startAllowedActivity(intent);
                }
            }
        } catch (Exception e) {
            // Fallback for any exception thrown while routing: the screen is handed to
            // startAllowedActivity directly, so a malformed intent opens its screen without the
            // server check rather than doing nothing.
            if (context instanceof WelcomeScreenActivity) {
                WelcomeScreenActivity welcomeScreenActivity = (WelcomeScreenActivity) context;
                welcomeScreenActivity.startAllowedActivity(intent);
            } else {
                BaseActivity baseActivity = (BaseActivity) context;
                baseActivity.startAllowedActivity(intent);
            }
        }

    }




    /**
     * Performs one approval round trip for one transaction: loading indicator on the UI thread,
     * network request on a background thread, then result handling back on the UI thread. Each
     * instance is executed once, right after construction in startPage.
     */
    private static class PageAllowControlTask extends AsyncTask<Void, Void, String> {
        Intent intent;
        TransactionName transactionName;
        /**
         * The intent is kept unchanged until approval and then passed on as is, so its extras
         * reach the target screen exactly as the caller built them.
         */
        Context context;

        /**
         * All three values come from the matching startPage branch; the context also decides which
         * identity fields the request carries and which activity receives the loading and start
         * calls.
         */
        public PageAllowControlTask(TransactionName transactionName, Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
            this.transactionName = transactionName;
        }

        /**
         * Runs on the UI thread before the background work, so the loading indicator is visible
         * for the whole request; onPostExecute is the only place it is hidden again.
         */
        @Override
        protected void onPreExecute() {
            if (context instanceof WelcomeScreenActivity) {
                WelcomeScreenActivity welcomeScreenActivity = (WelcomeScreenActivity) context;
                welcomeScreenActivity.showLoading();
            } else {
                BaseActivity baseActivity = (BaseActivity) context;
                baseActivity.showLoading();
            }

        }

        /**
         * Returns the raw response text, or null when building or sending the request threw;
         * onPostExecute treats null as "operation not available".
         */
        @Override
        protected String doInBackground(Void... arg0) {
            String responseString = null;
            try {
                // Only a header is sent with MethodType.START, so the server is asked just whether
                // this transaction may begin, with no transaction data attached.
                RequestHeader header = new RequestHeader();
                // The enum value is translated through getTransactionName(), and that value, not
                // the enum constant name, identifies the operation to the server.
                header.setTransactionName(transactionName.getTransactionName());
                header.setSessionId("abcdef123456");
                header.setMethodType(MethodType.START.getType());
                header.setChannelType("11");
                header.setClientIp("127.0.0.1");
                // An empty transaction token is sent because no transaction has started yet at
                // this point.
                header.setTransactionToken("");
                // The welcome screen is reached before login, so no customer identity exists yet;
                // fixed neutral values are sent instead of reading MobileSession.
                if (context instanceof WelcomeScreenActivity) {
                    header.setCustomerId("");
                    header.setCustomerType(0);
                    header.setRoleId(1);
                    header.setUserId(0);
                    header.setSessionToken("");
                } else {
                    // After login the identity comes from MobileSession, which the login flow must
                    // have filled beforehand; a null firstLoginResponse or customer throws a
                    // NullPointerException here, which is caught below and becomes a null result.
                    header.setCustomerId(MobileSession.customerId);
                    // The customer type from the login response is narrowed with an int cast
                    // because the header setter takes an int.
                    header.setCustomerType((int) MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    header.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    header.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    header.setSessionToken(MobileSession.sessionToken);
                }
                // The header is wrapped in an otherwise empty BaseRequestDTO so it goes through
                // the same commonSecureServiceRequest path as other service calls.
                BaseRequestDTO requestDTO = new BaseRequestDTO();
                requestDTO.setHeader(header);
                ServiceClient service = new ServiceClient();
                // The context is passed along with the request, and any exception from the call
                // leaves responseString null because the catch below swallows it.
                responseString = service.commonSecureServiceRequest(requestDTO, context);
            } catch (Exception e) {
            }
            // A null here covers every failure in this method, whether from reading session data,
            // building the header or the network call.
            return responseString;
        }

        /**
         * Runs on the UI thread with the result of doInBackground; it hides the loading indicator
         * first so that the indicator never stays on screen, whatever the outcome.
         */
        @Override
        protected void onPostExecute(String responseString) {
            if (context instanceof WelcomeScreenActivity) {
                WelcomeScreenActivity welcomeScreenActivity = (WelcomeScreenActivity) context;
                welcomeScreenActivity.hideLoading();
            } else {
                BaseActivity baseActivity = (BaseActivity) context;
                baseActivity.hideLoading();
            }
            // Parsing and the error check are guarded together: a response that is not valid JSON
            // throws JSONException and ends in the same warning dialog as a missing response.
            try {
                if (responseString != null) {
                    // ErrorModel.handleError decides from the parsed response whether the
                    // transaction is allowed; when it returns false nothing more happens in this
                    // class and the screen is not opened.
                    boolean success = ErrorModel.handleError(false, new JSONObject(responseString), context, false);
                    // Only on approval is the stored intent handed to startAllowedActivity, using
                    // the same welcome-screen-or-BaseActivity split as everywhere else in this
                    // class.
                    if (success) {
                        if (context instanceof WelcomeScreenActivity) {
                            WelcomeScreenActivity welcomeScreenActivity = (WelcomeScreenActivity) context;
                            welcomeScreenActivity.startAllowedActivity(intent);
                        } else {
                            BaseActivity baseActivity = (BaseActivity) context;
                            baseActivity.startAllowedActivity(intent);
                        }

                    }
                } else {
                    // A null response means the request could not be built or sent, so the user
                    // sees a fixed warning message titled with R.string.warning instead of the
                    // screen.
                    CommonDialog.showDialog(context, context.getResources().getString(R.string.warning), "Bu işlem şu anda kullanıma açık değildir.", context.getAssets());
                }
            } catch (Exception exception) {
                // Any exception while handling the response, for example malformed JSON or a
                // failure inside the start call, shows the same warning dialog, so the user never
                // ends up with neither a screen nor a message.
                CommonDialog.showDialog(context, context.getResources().getString(R.string.warning), "Bu işlem şu anda kullanıma açık değildir.", context.getAssets());
            }
        }
    }
}
