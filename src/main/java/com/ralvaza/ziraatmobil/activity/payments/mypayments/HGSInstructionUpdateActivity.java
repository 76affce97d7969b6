package com.ralvaza.ziraatmobil.activity.payments.mypayments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.MoneyEditText;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.CardListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditCardListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.HGSInstructionInfoResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.HGSListResponsePOJO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Update HGS instruction checked by user
 */
public class HGSInstructionUpdateActivity extends BaseActivity {
    /**
     * The selected HGS object from previous screen
     */
    private HGSListResponsePOJO.HGSList selectedHgsObject;
    /**
     * The current instruction info apply to selected HGS object
     */
    private HGSInstructionInfoResponsePOJO instructionInfo;
    /**
     * The amount component on screen
     */
    private MoneyEditText amount;
    /**
     * The selected account which is payment source
     */
    private AccountListResponsePOJO.AccountList selectedAccount;
    /**
     * Selected credit card which is payment source
     */
    private CreditCardListResponsePOJO.CreditCardList selectedCard;
    /**
     * The button which is used for choosing other payment source
     */
    private Button choosePaymentSource;

    /**
     * On Create Method For Activity.
     *
     * @param savedInstanceState If the activity is being re-initialized after previously being shut down then this Bundle contains the data it most recently supplied in onSaveInstanceState(Bundle).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hgs_instruction_update);
        setNewTitleView(getString(R.string.HGSInstructionUpdate_update_title), null, false);

        //Retrieve data from previous screen through intent
        selectedHgsObject = new Gson().fromJson(getIntent().getExtras().getString("selectedHgsObject"), HGSListResponsePOJO.HGSList.class);
        // Both extras are required. Missing extras make onCreate fail before any view is filled.
        this.instructionInfo = new Gson().fromJson(getIntent().getExtras().getString("instructionInfo"), HGSInstructionInfoResponsePOJO.class);

        /**
         * Put HGS label number and its owner by "tv_hgs_label_no" and "tv_hgs_owner_name"
         */
        TextView labelNo = (TextView) findViewById(R.id.tv_hgs_label_no);
        TextView ownerName = (TextView) findViewById(R.id.tv_hgs_owner_name);
        labelNo.setText("HGS Etiket No: " + selectedHgsObject.getLabelNumber());
        ownerName.setText("HGS Sahibi: " + selectedHgsObject.getOwnerName() + " " + selectedHgsObject.getOwnerSurname());

        Button approveButton = (Button) findViewById(R.id.b_approve);
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Approval needs a nonzero amount and one payment source, either the preselected
                // one or one picked later.
                if (amount.getValue() == 0 || (selectedAccount == null && selectedCard == null)) {
                    CommonDialog.showDialog(HGSInstructionUpdateActivity.this.getContext(), HGSInstructionUpdateActivity.this.getString(R.string.msg_validation_errror), HGSInstructionUpdateActivity.this.getString(R.string.HGSInstructionUpdate_message), HGSInstructionUpdateActivity.this.getAssets());
                } else {
                    // Every update starts with the confirm step; the execute step is only reached
                    // from its successful response.
                    executeTask(new UpdateInstructionInfo(MethodType.CONFIRM));
                }
            }
        });

        choosePaymentSource = (Button) findViewById(R.id.btn_choose_payment_source);
        choosePaymentSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both sources are cleared before the picker opens, so only the newly picked one
                // is ever sent. If the picker is cancelled, both stay null and approving is
                // rejected by the check in the approve handler.
                selectedCard = null;
                selectedAccount = null;
                Intent intent = new Intent(HGSInstructionUpdateActivity.this.getContext(), HGSChooseInstructionSourceActivity.class);
                // Request code 1 is not checked in onActivityResult; any RESULT_OK with extras is
                // taken as a source choice.
                startActivityForResult(intent, 1);
            }
        });

        // The existing source is shown on the button until the user picks another.
        if (instructionInfo.getInstructionTypeCode().equals("K")) {
            /** Kart : K */
            choosePaymentSource.setText(instructionInfo.getCreditCardNumber());
        } else {
            /** Account: branch code - customer id - additional number */
            StringBuilder previousAccount = new StringBuilder();
            // The previous account is shown as branch code, customer id and additional number
            // joined by dashes, for example 123-456-7.
            previousAccount.append(instructionInfo.getAccountBranchCode()).append("-").append(MobileSession.customerId).append("-").append(instructionInfo.getAccountAdditionalNo());
            choosePaymentSource.setText(previousAccount.toString());
        }

        amount = (MoneyEditText) findViewById(R.id.f_amount_textt);
        amount.getAmountEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The currency suffix is kept when focused, and when unfocused with an empty
                // field.
                if (hasFocus) {
                    amount.setRightText("TRY");
                } else if (amount.getAmount().toString().equals("")) {
                    amount.setRightText("TRY");
                }
                // The keyboard request is posted so it runs after the focus change is handled. It
                // runs on focus loss as well as gain.
                amount.getAmountEditText().post(new Runnable() {
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(amount.getAmountEditText(), InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
        // The field is prefilled with the current instruction amount, so approving unchanged
        // resends it.
        amount.getAmountEditText().setText(String.valueOf(instructionInfo.getInstructionAmount().getValue()));
        amount.setRightText("TRY");

        // The previous source is preselected from the fresh list so that approving without using
        // the picker keeps it. Until that list arrives, both sources are null and approve is
        // rejected.
        if (instructionInfo.getInstructionTypeCode().equals("K")) {
            executeTask(new CardsListRequestTask());
        } else {
            executeTask(new GetAccountList());
        }
    }

    /**
     * Handle the result after choosing account or credit card from {@link HGSChooseInstructionSourceActivity}
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The picker result carries either selectedCard or selectedAccount. Any result without
            // selectedCard is read as an account.
            if (data.getExtras().containsKey("selectedCard")) {
                selectedCard = (new Gson()).fromJson(data.getExtras().getString("selectedCard"), CreditCardListResponsePOJO.CreditCardList.class);
                choosePaymentSource.setText(selectedCard.getCardNumber());
            } else {
                selectedAccount = (new Gson()).fromJson(data.getExtras().getString("selectedAccount"), AccountListResponsePOJO.AccountList.class);
                choosePaymentSource.setText(selectedAccount.getNumber());
            }
        }
        // super is called for every result, including cancelled ones.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Async Task class to get cards list using API call through {@link MyCardsModel#cardsListCheck(Context)}
     *
     * @see BaseActivity#executeTask(android.os.AsyncTask)
     */
    private class CardsListRequestTask extends AsyncTask<Void, Void, CardListResponseDTO> {
        /**
         * On pre execute method of AsyncTask
         */
        @Override
        protected void onPreExecute() {
            HGSInstructionUpdateActivity.this.showLoading();
        }

        /**
         * Background method to get list of credit cards
         *
         * @return Response of {@link MyCardsModel#cardsListCheck(Context)} method
         */
        @Override
        protected CardListResponseDTO doInBackground(Void... params) {
            CardListResponseDTO response = null;
            try {
                response = MyCardsModel.cardsListCheck(HGSInstructionUpdateActivity.this.getContext());
            } catch (Exception e) {
                e.printStackTrace();
                ErrorModel.handleError(false, Util.generateJSONError(e), HGSInstructionUpdateActivity.this.getContext(), true);
            }
            return response;
        }

        /**
         * Handle cards list. If the instruction info provide the credit cards number, use this cards as payment source
         *
         * @param response Response of API call
         */
        @Override
        protected void onPostExecute(CardListResponseDTO response) {
            try {
                // The response is null when the call threw. In that case no card is preselected,
                // but loading is still cleared below.
                if (response != null && ErrorModel.handleError(false, response.getResponseJsonObject(), HGSInstructionUpdateActivity.this.getContext(), false)) {
                    CreditCardListResponsePOJO cardListResponse = (new Gson()).fromJson(response.getResponseJsonObject().toString(), CreditCardListResponsePOJO.class);

                    if (cardListResponse.getCreditCardList() != null) {
                        for (CreditCardListResponsePOJO.CreditCardList card : cardListResponse.getCreditCardList()) {
                            // The card is matched by exact card number against the one on the
                            // current instruction, and the first match wins. If nothing matches,
                            // selectedCard stays null and approve shows the validation dialog.
                            if (card.getCardNumber().equals(HGSInstructionUpdateActivity.this.instructionInfo.getCreditCardNumber())) {
                                HGSInstructionUpdateActivity.this.selectedCard = card;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This runs whether or not the list loaded, so the screen never stays blocked.
            HGSInstructionUpdateActivity.this.screenBlock(false);
            HGSInstructionUpdateActivity.this.hideLoading();
        }
    }

    /**
     * Async Task class to get account list using API call through {@link MyAccountsModel#accountListCheck(Context, int)}
     *
     * @see BaseActivity#executeTask(android.os.AsyncTask)
     */
    private class GetAccountList extends AsyncTask<Void, Void, String> {
        /**
         * On pre execute method of AsyncTask
         */
        @Override
        protected void onPreExecute() {
            HGSInstructionUpdateActivity.this.showLoading();
            super.onPreExecute();
        }

        /**
         * Background method to get list of accounts
         *
         * @return Response of {@link MyAccountsModel#accountListCheck(Context, int)} method as string
         */
        @Override
        protected String doInBackground(Void... params) {
            String response;
            try {
                response = MyAccountsModel.accountListCheck(HGSInstructionUpdateActivity.this.getContext(), 0).getResponseJsonObject().toString();
            } catch (Exception e) {
                // The error is reported here and also turned into a JSON error string.
                // onPostExecute then still gets a non-null string and goes through the same
                // handleError path.
                ErrorModel.handleError(false, Util.generateJSONError(e), HGSInstructionUpdateActivity.this.getContext(), true);
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        /**
         * Handle accounts list. If the instruction info provide the account details, use this account as payment source
         *
         * @param response Response of API call as String
         */
        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null && ErrorModel.handleError(false, new JSONObject(response), HGSInstructionUpdateActivity.this.getContext(), false)) {
                    AccountListResponsePOJO accountListResponse = new Gson().fromJson(response, AccountListResponsePOJO.class);
                    if (accountListResponse.getAccountList() != null) {
                    for (AccountListResponsePOJO.AccountList account : accountListResponse.getAccountList()) {
                        // The first account in list order wins if its branch code matches and its
                        // number ends with the additional number after the last dash.
                        if (account.getBranch().getCode() == HGSInstructionUpdateActivity.this.instructionInfo.getAccountBranchCode() &&
                                account.getNumber().endsWith("-" + HGSInstructionUpdateActivity.this.instructionInfo.getAccountAdditionalNo())) {
                            HGSInstructionUpdateActivity.this.selectedAccount = account;
                            break;
                        }
                    }
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), HGSInstructionUpdateActivity.this.getContext(), false);
            }

            // This runs after both success and a JSON parse failure, so the screen is always
            // released.
            HGSInstructionUpdateActivity.this.screenBlock(false);
            HGSInstructionUpdateActivity.this.hideLoading();
        }
    }

    /**
     * Async Task class to update instruction details using API call through {@link PaymentModel#updateHgsInstruction}
     *
     * @see BaseActivity#executeTask(android.os.AsyncTask)
     */
    private class UpdateInstructionInfo extends AsyncTask<Void, Void, String> {
        /**
         * Method type of step {@link MethodType#CONFIRM} or {@link MethodType#EXECUTE}
         */
        private MethodType methodType;

        /**
         * Constructor method of {@link UpdateInstructionInfo}
         *
         * @param methodType Step of update operation {@link MethodType#CONFIRM} or {@link MethodType#EXECUTE}
         */
        public UpdateInstructionInfo(MethodType methodType) {
            this.methodType = methodType;
        }

        /**
         * On pre execute method of AsyncTask
         */
        @Override
        protected void onPreExecute() {
            HGSInstructionUpdateActivity.this.showLoading();
            super.onPreExecute();
        }

        /**
         * Background method to update instruction details
         *
         * @return Response of {@link PaymentModel#updateHgsInstruction} method as String
         */
        @Override
        protected String doInBackground(Void... params) {
            String response;
            try {
                // Only one of card or account is non-null when this runs, because the picker
                // clears both before a new pick.
                response = PaymentModel.updateHgsInstruction(HGSInstructionUpdateActivity.this.getContext(), HGSInstructionUpdateActivity.this.selectedHgsObject.getLabelNumber(), HGSInstructionUpdateActivity.this.amount.getValue(), HGSInstructionUpdateActivity.this.selectedCard, HGSInstructionUpdateActivity.this.selectedAccount, this.methodType);
            } catch (Exception e) {
                // As in the account task, failures come back as a JSON error string, so
                // onPostExecute never parses null.
                ErrorModel.handleError(false, Util.generateJSONError(e), HGSInstructionUpdateActivity.this.getContext(), true);
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        /**
         * Handle response. If step was confirm, call execute step immediately. Otherwise finish activity with the result
         *
         * @param response Response of {@link PaymentModel#updateHgsInstruction} method as String
         */
        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null && ErrorModel.handleError(false, new JSONObject(response), HGSInstructionUpdateActivity.this.getContext(), false)) {
                    if (this.methodType == MethodType.EXECUTE) {
                        Intent intent = new Intent();
                        // The caller gets the new amount and exactly one of selectedCard or
                        // selectedAccount, whichever is non-null. Preselection and the picker each
                        // set at most one.
                        intent.putExtra("newInstructionAmount", HGSInstructionUpdateActivity.this.amount.getValue());

                        if (HGSInstructionUpdateActivity.this.selectedCard != null) {
                            intent.putExtra("selectedCard", (new Gson()).toJson(HGSInstructionUpdateActivity.this.selectedCard));
                        }

                        if (HGSInstructionUpdateActivity.this.selectedAccount != null) {
                            intent.putExtra("selectedAccount", (new Gson()).toJson(HGSInstructionUpdateActivity.this.selectedAccount));
                        }
                        HGSInstructionUpdateActivity.this.setResult(RESULT_OK, intent);
                        HGSInstructionUpdateActivity.this.finish();
                    } else {
                        // A successful confirm step immediately queues the execute step with the
                        // same amount and source, so the user sees no separate confirmation
                        // screen. It is queued before hideLoading below runs.
                        HGSInstructionUpdateActivity.this.executeTask(new UpdateInstructionInfo(MethodType.EXECUTE));
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), HGSInstructionUpdateActivity.this.getContext(), false);
            }

            // Only loading is hidden here. This task never calls screenBlock(false).
            HGSInstructionUpdateActivity.this.hideLoading();
        }
    }
}
