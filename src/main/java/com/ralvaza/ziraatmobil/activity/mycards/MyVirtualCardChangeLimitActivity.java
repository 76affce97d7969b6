/*
 * Lets the customer set a new limit for one virtual card, which arrives as JSON in the intent
 * extras. The customer picks a currency and a payback type from two spinners and types the amount
 * into a MoneyEditTextFragment. The button starts the confirm task, which builds the request
 * through MyCardsModel and stores the returned request object in rootJsonObject. The execute task
 * reuses that same object with its header MethodType switched to EXECUTE. Whether execute runs
 * here or on OtpConfirmationActivity is decided by otpRequired, read from the session's
 * first-login customer flags in onCreate.
 */
package com.ralvaza.ziraatmobil.activity.mycards;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.security.OtpConfirmationActivity;
import com.ralvaza.ziraatmobil.adapter.SpinnerAdapter;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CardListResponseDTO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.fragment.MoneyEditTextFragment;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for changing a virtual card's limit. A CONFIRM request is sent first, and if it succeeds
 * the same request is sent as EXECUTE, by the OTP screen when the customer confirms with an OTP.
 * A success screen follows, or the result of a request-code-99 activity is handled.
 */
public class MyVirtualCardChangeLimitActivity extends BaseActivity {

    /**
     * Intent extras supplying cardJson, cardName, cardNumber and cardLimit. They are read again
     * later when the success and OTP intents are built.
     */
    private Bundle extras;
    private TextView cardName;
    private TextView cardNumber;
    private TextView cardLimit;
    private TextView cardLimitTxt;
    private String jsonString;
    /**
     * cardJson is the parsed card passed to the confirm request. rootJsonObject holds the request
     * object returned by the confirm task, and both the execute task and onActivityResult read it.
     */
    private JSONObject cardJson, confirmResponse, rootJsonObject;

    private Spinner currencySpinner;
    private Spinner autoOrManuelSpinner;
    private Button changeLimitButton;
    /**
     * Created with the activity and placed into f_limit_text in onCreate. The text of its amount
     * view is the limit value that gets sent.
     */
    private MoneyEditTextFragment changeCardLimit = new MoneyEditTextFragment();
    private AssetManager assetManager;
    private CardListResponseDTO myVirtualCardDetail;
    /**
     * screenLoaded makes the setup in onWindowFocusChanged run only once. otpRequired is true when
     * any of the three session flags asks for OTP or signature confirmation.
     */
    private boolean screenLoaded = false, otpRequired;
    /**
     * These hold the codes sent in the request: "TRY" or "USD", and "O" or "M". They stay null
     * until a spinner item with a recognised label is selected.
     */
    private String selectedCurrency, selectedPaybackType;
    private TextView infoTxt, limitHint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_selected_virtual_change_limit);
        setNewTitleView(getString(R.string.my_virtual_change_limit_title), null, false);

        extras = getIntent().getExtras();
        // The intent must carry extras, because getExtras() is dereferenced directly.
        jsonString = extras.getString("cardJson");

        // Parse failures are swallowed, which leaves cardJson and myVirtualCardDetail null. A null
        // cardJson is then handed to the confirm request.
        try {
            cardJson = new JSONObject(jsonString);
            myVirtualCardDetail = new CardListResponseDTO(jsonString);
        } catch (Exception e) {
        }

        infoTxt = (TextView) findViewById(R.id.tv_virtual_card_what_is_type_of_limit_txt);
        Util.changeFontGothamLight(infoTxt, getApplicationContext(), Typeface.NORMAL);

        TextView criteriasTxt = (TextView) findViewById(R.id.tv_virtual_card_limit_criterias);
        Util.changeFontGothamLight(criteriasTxt, getApplicationContext(), Typeface.NORMAL);
        criteriasTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog.showDialog(MyVirtualCardChangeLimitActivity.this, getString(R.string.my_virtual_card_limit_criterias), getString(R.string.my_virtual_card_limit_criterias_detail), getAssets());
            }
        });

        cardName = (TextView) findViewById(R.id.tv_cards_name);
        Util.changeFontGothamMedium(cardName, getApplicationContext(), Typeface.NORMAL);
        cardNumber = (TextView) findViewById(R.id.tv_cards_number);
        Util.changeFontGothamLight(cardNumber, getApplicationContext(), Typeface.NORMAL);
        cardLimit = (TextView) findViewById(R.id.tv_virtual_cards_limit);
        Util.changeFontGothamBook(cardLimit, getApplicationContext(), Typeface.NORMAL);
        cardLimitTxt = (TextView) findViewById(R.id.tv_virtual_cards_limit_txt);
        Util.changeFontGothamLight(cardLimitTxt, getApplicationContext(), Typeface.NORMAL);
        currencySpinner = (Spinner) findViewById(R.id.s_currency);
        autoOrManuelSpinner = (Spinner) findViewById(R.id.s_auto_or_manuel);

        // Must run after the three card TextViews are looked up, since it writes straight into
        // them.
        setCardInfo();

        SpinnerAdapter adapterCurrency = new SpinnerAdapter(this, R.layout.item_simple_spinner_dropdown, getResources().getStringArray(R.array.limit_currency_type), true);
        currencySpinner.setAdapter(adapterCurrency);
        // The spinner starts at position getCount(). The listener and the button check only react
        // to the two literal currency labels, so any other text there leaves selectedCurrency null
        // and the button shows the not-selected warning.
        currencySpinner.setSelection(adapterCurrency.getCount());

        SpinnerAdapter adapterAutoOrManuel = new SpinnerAdapter(this, R.layout.item_simple_spinner_dropdown, getResources().getStringArray(R.array.limit_payback_type), true);
        autoOrManuelSpinner.setAdapter(adapterAutoOrManuel);
        // Starts the same way as the currency spinner. Only the auto and manual title strings
        // produce a payback code.
        autoOrManuelSpinner.setSelection(adapterAutoOrManuel.getCount());

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.f_limit_text, changeCardLimit);

        // commit() is asynchronous, so the fragment's views are first touched in
        // onWindowFocusChanged rather than here.
        ft.commit();

        changeLimitButton = (Button) findViewById(R.id.bt_virtual_card_change_limit);
        Util.changeFontGothamBook(changeLimitButton, this, Typeface.NORMAL);
        changeLimitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm task starts only when a limit is typed and both spinners show one of the
                // recognised labels. The currency labels are literal strings and must match the entries of
                // R.array.limit_currency_type and the checks in the currency listener. Otherwise a
                // warning dialog is shown.
                if (changeCardLimit.getAmount().getText().toString().length() > 0 && (((TextView) currencySpinner.getSelectedView()).getText().toString().equals("Türk Lirası - TRY") ||
                        ((TextView) currencySpinner.getSelectedView()).getText().toString().equals("Amerikan Doları - USD")) &&
                        (((TextView) autoOrManuelSpinner.getSelectedView()).getText().toString().equals(getString(R.string.limit_payback_type_auto_title)) ||
                                ((TextView) autoOrManuelSpinner.getSelectedView()).getText().toString().equals(getString(R.string.limit_payback_type_manuel_title)))) {

                    executeTask(new VirtualCardChangeLimitConfirmTask());

                } else if (changeCardLimit.getAmount().getText().toString().length() <= 0) {
                    CommonDialog.showDialog(getContext(), getString(R.string.warning), getString(R.string.msg_empty_limit), assetManager);
                } else {
                    CommonDialog.showDialog(getContext(), getString(R.string.warning), getString(R.string.msg_payment_type_or_currency_not_selected), assetManager);
                }
            }
        });

        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Maps the displayed label to the currency code sent to the service. Any other
                // label leaves the previous value untouched.
                if (((TextView) selectedItemView).getText().toString().equals("Türk Lirası - TRY")) {
                    selectedCurrency = "TRY";
                } else if (((TextView) selectedItemView).getText().toString().equals("Amerikan Doları - USD")) {
                    selectedCurrency = "USD";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        autoOrManuelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Auto maps to "O" and manual to "M". Unmatched labels keep the earlier code.
                if (((TextView) selectedItemView).getText().toString().equals(getString(R.string.limit_payback_type_auto_title))) {
                    selectedPaybackType = "O";
                } else if (((TextView) selectedItemView).getText().toString().equals(getString(R.string.limit_payback_type_manuel_title))) {
                    selectedPaybackType = "M";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        infoTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeLimitDialog customDialog = new ChangeLimitDialog();
                // Opens the dialog that explains the auto and manual payback types.
                customDialog.showDialog(MyVirtualCardChangeLimitActivity.this);
            }
        });

        // MobileSession.firstLoginResponse must already be populated, or this dereference throws.
        // If any of the IsSecoptic or IsSecovid flags is true, the confirm result goes to the OTP
        // screen.
        boolean IsSecopticSignRequired = MobileSession.firstLoginResponse.getCustomer().isIsSecopticSignRequired();
        boolean IsSecopticOTPRequired = MobileSession.firstLoginResponse.getCustomer().isIsSecopticOTPRequired();
        boolean IsSecovidOTPRequired = MobileSession.firstLoginResponse.getCustomer().isIsSecovidOTPRequired();
        otpRequired = IsSecopticSignRequired || IsSecopticOTPRequired || IsSecovidOTPRequired;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on the first focus change only, when the fragment's views exist. It clears focus
        // from the amount field and shows the common_limit label as a placeholder on the right.
        if (!screenLoaded) {
            this.changeCardLimit.getAmount().clearFocus();
            changeCardLimit.getRightText().setText(R.string.common_limit);
            this.changeCardLimit.getAmount().setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    // If the right text shows the currency label and the amount is empty, the
                    // common_limit placeholder comes back. Otherwise, if the right text is
                    // anything but the currency label or the amount is empty, it is cleared. For
                    // example, the first focus with the placeholder shown takes the second branch
                    // and clears it. The currency label with a typed amount matches neither branch
                    // and stays.
                    if (MyVirtualCardChangeLimitActivity.this.changeCardLimit.getRightText().getText().toString().equals(MyVirtualCardChangeLimitActivity.this.getString(R.string.currency))
                            && MyVirtualCardChangeLimitActivity.this.changeCardLimit.getAmount().getText().toString().equals("")) {
                        changeCardLimit.getRightText().setText(R.string.common_limit);
                    } else if (!MyVirtualCardChangeLimitActivity.this.changeCardLimit.getRightText().getText().toString().equals(MyVirtualCardChangeLimitActivity.this.getString(R.string.currency))
                            || MyVirtualCardChangeLimitActivity.this.changeCardLimit.getAmount().getText().toString().equals("")) {
                        changeCardLimit.getRightText().setText("");
                    }

                    // Posted so the keyboard request runs after the focus change has finished. It
                    // runs on both gaining and losing focus.
                    MyVirtualCardChangeLimitActivity.this.changeCardLimit.getAmount().post(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(MyVirtualCardChangeLimitActivity.this.changeCardLimit.getAmount(), InputMethodManager.SHOW_IMPLICIT);
                        }
                    });

                }
            });

            screenLoaded = true;

            // Unblocks the screen only after the one-time setup above.
            screenBlock(false);

        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void setCardInfo() {
        cardName.setText(extras.getString("cardName"));
        cardNumber.setText(extras.getString("cardNumber"));
        cardLimit.setText(extras.getString("cardLimit"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 99 with RESULT_OK is handled. The data must carry an "astStatus" extra
        // naming an AstStatus constant, because valueOf throws for unknown names.
        if (requestCode == 99) {
            if (resultCode == RESULT_OK) {
                String astStatusName = data.getExtras().getString("astStatus");
                AstStatus astStatus = AstStatus.valueOf(astStatusName);
                if (astStatus == AstStatus.OK) {
                    // Relies on rootJsonObject having been set by an earlier successful confirm
                    // task.
                    executeTask(new VirtualCardChangeLimitExecuteTask(rootJsonObject));
                } else if (astStatus == AstStatus.USER_CONFIRMATION_TIMEOUT) {
                    hideLoading();
                    showInformationPopUp("işlem zaman aşımına uğradı.", false);
                } else if (astStatus == AstStatus.USER_CANCEL) {
                    hideLoading();
                    showInformationPopUp("işlem iptal edildi.", false);
                } else {
                    // Any other status only hides loading, with no message.
                    hideLoading();
                }
            }
        }
        // The superclass sees every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a title-less dialog from comp_change_my_virtual_card_limit_info, applies fonts and
     * closes it when the OK layout is tapped.
     */
    public class ChangeLimitDialog {
        public void showDialog(Context ctx) {
            final Dialog dialog = new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.comp_change_my_virtual_card_limit_info);

            TextView mainTitle = (TextView) dialog.findViewById(R.id.main_title);
            Util.changeFontGothamMedium(mainTitle, MyVirtualCardChangeLimitActivity.this, Typeface.NORMAL);

            TextView autoTitle = (TextView) dialog.findViewById(R.id.title_auto);
            Util.changeFontGothamBook(autoTitle, MyVirtualCardChangeLimitActivity.this, Typeface.NORMAL);

            TextView autoInfo = (TextView) dialog.findViewById(R.id.info_auto);
            Util.changeFontGothamLight(autoInfo, MyVirtualCardChangeLimitActivity.this, Typeface.NORMAL);

            TextView manuelTitle = (TextView) dialog.findViewById(R.id.title_manuel);
            Util.changeFontGothamBook(manuelTitle, MyVirtualCardChangeLimitActivity.this, Typeface.NORMAL);

            TextView manuelInfo = (TextView) dialog.findViewById(R.id.info_manuel);
            Util.changeFontGothamLight(manuelInfo, MyVirtualCardChangeLimitActivity.this, Typeface.NORMAL);

            LinearLayout dialogButton = (LinearLayout) dialog.findViewById(R.id.ok_btn_layout);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Sends the confirmed request as EXECUTE and, on success, opens OperationSucceedActivity.
     */
    private class VirtualCardChangeLimitExecuteTask extends AsyncTask<Void, Void, String> {

        JSONObject rootJsonObject;

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        public VirtualCardChangeLimitExecuteTask(JSONObject rootJsonObject) {
            // This is the same object as the activity's rootJsonObject, so the header change below
            // also changes the activity's copy.
            this.rootJsonObject = rootJsonObject;
        }

        @Override
        protected String doInBackground(Void... voids) {
            String response;
            try {
                // Requires a "Header" object. If it is missing, a JSONException is thrown, caught
                // below and turned into an error response.
                rootJsonObject.getJSONObject("Header").remove("MethodType");
                rootJsonObject.getJSONObject("Header").put("MethodType", MethodType.EXECUTE.getType());
                response = new ServiceClient().commonSecureServiceRequest(rootJsonObject, MyVirtualCardChangeLimitActivity.this);
            } catch (Exception ex) {
                // The exception is reported here and its error JSON is also returned, so
                // onPostExecute passes it to ErrorModel again.
                ErrorModel.handleError(false, Util.generateJSONError(ex), MyVirtualCardChangeLimitActivity.this.getContext(), true);
                response = Util.generateJSONError(ex).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    // Success is checked only when handleError returns true. A response that has
                    // no error but is not a success just hides loading, without any message.
                    boolean isNoErrorResponse = ErrorModel.handleError(false, new JSONObject(response), MyVirtualCardChangeLimitActivity.this.getContext(), false);
                    if (isNoErrorResponse) {
                        try {
                            JSONObject secondResponseObject = new JSONObject(response);
                            boolean isAuthenticated = BaseResponseDTO.isSuccess(secondResponseObject);
                            if (isAuthenticated) {
                                Intent successIntent = new Intent(MyVirtualCardChangeLimitActivity.this, OperationSucceedActivity.class);
                                try {
                                    successIntent.putExtra("isVirtualChangeLimitOperation", true);
                                    successIntent.putExtra("cardName", extras.getString("cardName"));
                                    successIntent.putExtra("cardNumber", extras.getString("cardNumber"));
                                    // The success screen receives the newly typed limit, not the
                                    // card's previous limit from the extras.
                                    successIntent.putExtra("cardLimit", changeCardLimit.getAmount().getText().toString());
                                    successIntent.putExtra("cardChangeLimitResponse", secondResponseObject.toString());
                                } catch (Exception e1) {
                                }
                                startActivity(successIntent);
                                hideLoading();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (JSONException ex) {
                ErrorModel.handleError(false, Util.generateJSONError(ex), MyVirtualCardChangeLimitActivity.this.getContext(), false);
            }
            // Runs on every path, including after the success screen has been started.
            hideLoading();
        }
    }

    /**
     * Returns a pair: element 0 is the service response, and element 1 is the request object
     * reused for the execute step.
     */
    private class VirtualCardChangeLimitConfirmTask extends AsyncTask<Void, Void, JSONObject[]> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected JSONObject[] doInBackground(Void... voids) {
            JSONObject[] responses;
            try {
                // Reads the amount and the two selected codes when the task runs, so changes made
                // after the button press but before this point are included.
                responses = MyCardsModel.virtualCardChangeLimitCheck(MyVirtualCardChangeLimitActivity.this, cardJson, changeCardLimit.getAmount().getText().toString(),
                        selectedCurrency, MethodType.CONFIRM, selectedPaybackType);
            } catch (Exception ex) {
                ErrorModel.handleError(false, Util.generateJSONError(ex), MyVirtualCardChangeLimitActivity.this.getContext(), true);
                // Element 1 stays null in this case. onPostExecute reads it only after handleError
                // accepts element 0.
                responses = new JSONObject[2];
                responses[0] = Util.generateJSONError(ex);
            }
            return responses;
        }

        @Override
        protected void onPostExecute(JSONObject[] responseArray) {
            if (responseArray != null) {
                boolean isNoErrorResponse = ErrorModel.handleError(false, responseArray[0], MyVirtualCardChangeLimitActivity.this.getContext(), false);
                if (isNoErrorResponse) {
                    JSONObject firstResponseObject = responseArray[0];
                    // Stored on the activity so that onActivityResult can later send it as
                    // EXECUTE.
                    rootJsonObject = responseArray[1];
                    boolean isAuthenticated = BaseResponseDTO.isSuccess(firstResponseObject);
                    if (isAuthenticated) {
                        hideLoading();
                        // A customer who confirms with an OTP or signature sends the execute step
                        // from the OTP screen. Otherwise loading is hidden first because the
                        // execute task's onPreExecute shows it again.
                        if (otpRequired) {
                            Intent nextScreenIntent = new Intent(MyVirtualCardChangeLimitActivity.this, OtpConfirmationActivity.class);
                            // The OTP screen gets the request as a string together with the
                            // EXECUTE type, so it can send the final step itself.
                            nextScreenIntent.putExtra("requestJSONObjectString", rootJsonObject.toString());
                            nextScreenIntent.putExtra("methodType", MethodType.EXECUTE.getType());
                            nextScreenIntent.putExtra("isVirtualChangeLimitOperation", true);
                            nextScreenIntent.putExtra("cardName", extras.getString("cardName"));
                            nextScreenIntent.putExtra("cardNumber", extras.getString("cardNumber"));
                            startActivity(nextScreenIntent);
                        } else {
                            executeTask(new VirtualCardChangeLimitExecuteTask(rootJsonObject));
                        }
                    } else {
                        hideLoading();
                        // A confirm response that is not a success shows the service's error
                        // description under a try-again title.
                        showErrorDialog(MyVirtualCardChangeLimitActivity.this, getString(R.string.login1_try_again),
                                BaseResponseDTO.getErrorDescription(firstResponseObject), assetManager);
                    }
                } else {
                    hideLoading();
                }
            }
        }
    }
}
