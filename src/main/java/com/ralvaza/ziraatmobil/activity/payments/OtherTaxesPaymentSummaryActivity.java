/*
 * Shows a confirmation summary for a tax payment whose details arrive as intent extras, most of
 * them JSON strings, and then sends the payment in two stages. onCreate turns those extras into
 * fields, adds text rows for the tax details and amounts, and fills in the paying account or
 * credit card. The pay button starts OtherTaxPaymentTask in CONFIRM mode. When that succeeds it
 * starts a second task in EXECUTE mode, and when that succeeds OperationSucceedActivity opens with
 * the receipt. The task reads the fields and the extras bundle set in onCreate, so onCreate must
 * finish before any payment runs.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditCardListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxOfficeListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxPeriodsResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxTypesResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.TaxPaymentListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.TaxTypeDetailsResponseDTO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherTaxesPaymentSummaryActivity extends BaseActivity {

    private Button btnPay;
    private AccountListResponsePOJO.AccountList selectedAccount;
    private CreditCardListResponsePOJO.CreditCardList selectedCard;
    private GetTaxTypesResponseDTO.TaxList selectedTaxType;
    private GetTaxPeriodsResponseDTO.TaxPeriodList selectedTaxPeriod;
    private GetTaxOfficeListResponseDTO.TaxOfficeList selectedTaxOffice;
    /**
     * Replaced in onCreate by the parsed extra. The summary reads element 0 for the taxpayer's
     * name, so the extra must hold at least one debt.
     */
    private List<TaxPaymentListResponsePOJO.DebtList> selectedDebtsForPay = new ArrayList<>();
    private String address;
    private double totalAmountForPay;
    private boolean isOnline;
    private LinearLayout summaryInfoLayout;
    private LinearLayout allTaxAmountsLayout;
    private TextView totalAmountText;
    private JSONObject offlineTaxDetailsJsonObject;
    private TaxTypeDetailsResponseDTO taxTypeDetailsResponseDTO;

    private Bundle extras;

    /**
     * When this list is non-empty, its rows take the place of the per-debt rows in the amounts
     * section.
     */
    private List<TaxTypeDetailsResponseDTO.TaxTypeDetailList> subTaxListForPay = new ArrayList<>();

    /**
     * LinkedHashMap keeps the keys in JSON order. Values are untyped Objects, so nested JSON
     * objects are read through offlineTaxDetailsJsonObject instead.
     */
    private Map<String, Object> offlineTaxDetails = new LinkedHashMap<String, Object>();

    private String plate;

    /**
     * The empty default is overwritten in onCreate by Bundle.getString, which returns null if the
     * key is absent.
     */
    private String accruementSequenceNo = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_other_taxes_payment_summary);
        screenBlock(false);
        setNewTitleView(getString(R.string.other_taxes_payment_approve),
                getString(R.string.cancel), false);

        // Kept as a field because the background task parses the offlineTaxDetails string from it
        // again. A null bundle would make every read below throw.
        extras = getIntent().getExtras();

        // Parse extras into POJOs
        selectedAccount = new Gson().fromJson(extras.getString("selectedAccount"), AccountListResponsePOJO.AccountList.class);
        selectedCard = new Gson().fromJson(extras.getString("selectedCard"), CreditCardListResponsePOJO.CreditCardList.class);
        selectedTaxType = new Gson().fromJson(extras.getString("selectedTaxType"), GetTaxTypesResponseDTO.TaxList.class);
        selectedTaxPeriod = new Gson().fromJson(extras.getString("selectedTaxPeriod"), GetTaxPeriodsResponseDTO.TaxPeriodList.class);
        selectedTaxOffice = new Gson().fromJson(extras.getString("selectedTaxOffice"), GetTaxOfficeListResponseDTO.TaxOfficeList.class);
        taxTypeDetailsResponseDTO = new Gson().fromJson(getIntent().getExtras().getString("taxTypeDetailsResponseDTO"), TaxTypeDetailsResponseDTO.class);

        Type typeList;
        typeList = new TypeToken<List<TaxPaymentListResponsePOJO.DebtList>>() {
        }.getType();
        // The anonymous TypeToken subclass keeps the generic element type that erasure would
        // otherwise lose, so Gson builds DebtList objects rather than maps.
        selectedDebtsForPay = new Gson().fromJson(extras.getString("selectedDebtsForPay"), typeList);

        totalAmountForPay = extras.getDouble("totalAmountForPay");
        isOnline = extras.getBoolean("isOnline");
        address = extras.getString("address");

        accruementSequenceNo = extras.getString("accruementSequenceNo");

        Type listTypeForSubTaxList = new TypeToken<ArrayList<TaxTypeDetailsResponseDTO.TaxTypeDetailList>>() {
        }.getType();
        subTaxListForPay = new Gson().fromJson(extras.getString("subTaxList"), listTypeForSubTaxList);

        Type listTypeForofflineTaxDetails = new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType();
        offlineTaxDetails = new Gson().fromJson(extras.getString("offlineTaxDetails"), listTypeForofflineTaxDetails);
        plate = extras.getString("plate");

        // Fill tax info fields
        summaryInfoLayout = (LinearLayout) findViewById(R.id.ll_tax_infos);

        summaryInfoLayout.addView(generateTextField(selectedTaxType.getTaxName()));
        summaryInfoLayout.addView(generateTextField(selectedTaxOffice.getName()));
        // An empty debt list throws IndexOutOfBoundsException here, and a missing extra throws
        // NullPointerException.
        summaryInfoLayout.addView(generateTextField(selectedDebtsForPay.get(0).getName() + " " + selectedDebtsForPay.get(0).getSurName()));
        summaryInfoLayout.addView(generateTextField("Vergi Dönemi: " + selectedTaxPeriod.getExpression()));

        // This row uses the value inside the offline details map, not the separately passed
        // accruementSequenceNo extra.
        if (offlineTaxDetails.get("accruementSequenceNo") != null)
            summaryInfoLayout.addView(generateTextField("Tahakkuk No: " + offlineTaxDetails.get("accruementSequenceNo")));

        try {
            // The same JSON is parsed again so the nested txtpassportno object can be read by
            // field name. If parsing fails, the field stays null, the passport row is skipped and
            // the stack trace is printed.
            offlineTaxDetailsJsonObject = new JSONObject(extras.getString("offlineTaxDetails"));
            if (offlineTaxDetails.get("txtpassportno") != null)
                summaryInfoLayout.addView(generateTextField(offlineTaxDetailsJsonObject.getJSONObject("txtpassportno").getString("ParParamName")
                        + ": " + offlineTaxDetailsJsonObject.getJSONObject("txtpassportno").getString("ParValue20")));
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        // Display all tax amounts
        allTaxAmountsLayout = (LinearLayout) findViewById(R.id.ll_tax_amounts);
        // Sub-tax amounts are always labelled TRY, while the debt rows below use each debt's own
        // currency code.
        if (subTaxListForPay != null && subTaxListForPay.size() > 0) {
            for (TaxTypeDetailsResponseDTO.TaxTypeDetailList subTax : subTaxListForPay) {
                allTaxAmountsLayout.addView(generateTextField(subTax.getTaxName() + ": "
                        + Util.formatMoney(subTax.getDefinedAmount()) + " TRY"));
            }
        }
        else {
            for (TaxPaymentListResponsePOJO.DebtList debt : selectedDebtsForPay) {
                allTaxAmountsLayout.addView(generateTextField(debt.getTaxName() + ": "
                        + Util.formatMoney(debt.getTaxDueAmount().getValue()) + " " + debt.getTaxDueAmount().getCurrency().getCode()));
            }
        }

        // Display total amount
        totalAmountText = (TextView) findViewById(R.id.tv_expense_amount);
        // The total is shown with a fixed TRY suffix, whatever the debt currencies are.
        totalAmountText.setText(Util.formatMoney(totalAmountForPay) + " TRY");

        // Fill account info fields
        TextView sourceAccName = (TextView) findViewById(R.id.tv_sender_account_name);
        TextView sourceAccNo = (TextView) findViewById(R.id.tv_sender_account_number);
        TextView sourceBalance = (TextView) findViewById(R.id.tv_sender_balance);
        TextView sourceUsable = (TextView) findViewById(R.id.tv_usable_sender_balance);

        // A null account means the payment is made by credit card, so selectedCard is then assumed
        // to be non-null.
        if (selectedAccount != null) {
            String sourceType = selectedAccount.getCurrency().getCode();
            String accountTypeName = MyAccountsModel.returnAccountType(String.valueOf(selectedAccount.getAccountType()), sourceType);
            sourceAccName.setText(accountTypeName + " - " + selectedAccount.getBranch().getName());
            // Pads the dashes for display, for example "1234-5678" becomes "1234 - 5678".
            sourceAccNo.setText(selectedAccount.getNumber().replace("-", " - "));
            sourceBalance.setText(Util.formatMoney(selectedAccount.getBalance().getBalance()) + " "
                    + sourceType);
            sourceUsable.setText(Util.formatMoney(selectedAccount.getBalance().getAvailableBalance()) + " "
                    + sourceType);
        }
        else {
            sourceAccName.setText(selectedCard.getInfo().getCardTypeName());
            sourceAccNo.setText(selectedCard.getCardNumber());

            TextView sourceTxt = (TextView) findViewById(R.id.tv_sender_txt);
            sourceTxt.setText(R.string.credit_card_info_short);

            // The card branch hides the balance and available balance rows because it has no
            // values for them.
            RelativeLayout rl_balance = (RelativeLayout) findViewById(R.id.rl_sender_balance);
            RelativeLayout rl_usable = (RelativeLayout) findViewById(R.id.rl_usable_sender_balance);
            rl_balance.setVisibility(View.GONE);
            rl_usable.setVisibility(View.GONE);
        }

        // Set PAY button text and invoke OtherTaxPaymentTask
        btnPay = (Button) findViewById(R.id.btn_pay);
        btnPay.setText(Util.formatMoney(totalAmountForPay) + " TRY Öde");
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts the CONFIRM stage. The EXECUTE stage is started only from that
                // task's onPostExecute.
                executeTask(new OtherTaxPaymentTask(MethodType.CONFIRM));
            }
        });


    }

    /**
     * Builds a plain TextView in the light gray text color. The caller adds it to a layout, which
     * supplies its layout params.
     */
    public TextView generateTextField(String text) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(getResources().getColor(R.color.gray_for_text_light));
        textView.setText(text);
        return textView;
    }

    @Override
    protected void onNextPressed() {
        super.onNextPressed();
        // After the base handling, asks the user to confirm before the operation is cancelled.
        areYouSureToCancelOperation();
    }

    /**
     * Runs one stage of the payment off the UI thread. methodType chooses between CONFIRM and
     * EXECUTE and decides what happens after a successful response.
     */
    private class OtherTaxPaymentTask extends AsyncTask<Void, Void, String> {

        private MethodType methodType;

        public OtherTaxPaymentTask(MethodType methodType) {
            this.methodType = methodType;
        }

        @Override
        protected void onPreExecute() {
            // The matching hideLoading is at the end of onPostExecute, so it runs on both the
            // success and the error paths.
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Holds a generated error if the request or passport parsing throws. onPostExecute then
            // shows it, skips all navigation and hides the loading view.
            String s = null;
            try {
                // Stays empty when the offline details have no txtpassportno key. The key is
                // checked on a freshly parsed JSONObject, not on the field built in onCreate.
                String passportNo = "";
                if (new JSONObject(extras.getString("offlineTaxDetails")).has("txtpassportno"))
                    passportNo = new JSONObject(extras.getString("offlineTaxDetails")).getJSONObject("txtpassportno").getString("ParValue20");
                // Hands every value collected in onCreate to the payment model and gets back the
                // response as a JSON string.
                s = PaymentModel.doOtherTaxPayment(getContext(), selectedAccount, selectedTaxType, selectedTaxPeriod, selectedTaxOffice, selectedDebtsForPay, address, totalAmountForPay, selectedCard, methodType, isOnline, subTaxListForPay, offlineTaxDetails, plate, passportNo, offlineTaxDetailsJsonObject, accruementSequenceNo, taxTypeDetailsResponseDTO);
            } catch (Exception e) {
                e.printStackTrace();
                // String.valueOf turns a null exception message into "null", so the wrapped
                // JSONException always has some text.
                s = Util.generateJSONError(new JSONException(String.valueOf(e.getMessage()))).toString();
            }

            return s;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // A null response skips straight to hideLoading. Otherwise the next step is taken
                // only when ErrorModel.handleError returns true for the parsed response. A
                // response that is not valid JSON goes to the catch below.
                if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false) ) {

                    if (methodType == MethodType.CONFIRM) {
                        // The EXECUTE task is built from the same fields, so it sends the same
                        // data that was just confirmed.
                        executeTask(new OtherTaxPaymentTask(MethodType.EXECUTE));
                    } else if (methodType == MethodType.EXECUTE) {
                        Intent nextScreen = new Intent(OtherTaxesPaymentSummaryActivity.this, OperationSucceedActivity.class);
                        try {
                            // If ReceiptInfo is missing, both extras are skipped and the success
                            // screen still opens without a receipt.
                            nextScreen.putExtra("receiptInfo", new JSONObject(response).getJSONObject("ReceiptInfo").toString());
                            nextScreen.putExtra("isTaxReceipt", true);
                        } catch (Exception e) {
                        }
                        startActivity(nextScreen);
                    }
                }
            } catch (JSONException e) {
                // Wraps the parse failure in a generated error JSON so ErrorModel shows it like a
                // server error.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }
}
