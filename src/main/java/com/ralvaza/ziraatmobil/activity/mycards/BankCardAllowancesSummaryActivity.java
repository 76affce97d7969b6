/*
 * Shows a confirmation screen for switching one card feature on or off, then sends that request
 * and opens a success screen when it succeeds. Two boolean extras and a type string choose one of
 * three feature families (allowance, saving, young card) and either opening or closing, which
 * gives six request tasks. Only when an allowance is being opened is a type list fetched into a
 * spinner; the chosen code is kept in a field that the allowance-open task later sends. Each task
 * shows a loading view, calls MyCardsModel off the main thread, passes the reply to
 * ErrorModel.handleError, and calls openSucces only when that check returns true.
 */
package com.ralvaza.ziraatmobil.activity.mycards;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.adapter.SpinnerAdapter;
import com.ralvaza.ziraatmobil.dto.responsedto.AllowancesTypeResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.BankCardsListPOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardAllowancesSummaryActivity extends BaseActivity {
    private Button confirmButton;
    private TextView cardNo, date, phoneNo, infoMessage;
    /**
     * Card parsed from the JSON extra; its number and GSM number are shown on screen and it is
     * passed to the allowance and saving requests.
     */
    private BankCardsListPOJO.List bankCard;
    /**
     * allowancesTypeCode holds the code of the selected allowance type and is read only by
     * BankCardAllowanceDefine; openType is compared with "Allowance" to tell allowance requests
     * from the other families.
     */
    private String allowancesTypeCode, openType;
    /**
     * Parsed type list whose entries match the spinner rows index by index, so a spinner position
     * can be mapped back to a type code.
     */
    private AllowancesTypeResponsePOJO typeList;
    private Intent intent;
    /**
     * bankCardKontrol false selects the young-card requests whatever openType holds; openAndClose
     * false means opening and true means closing.
     */
    private Boolean bankCardKontrol, openAndClose;
    private Spinner allowancesType;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bank_card_allowances_summary);

        intent = getIntent();
        bankCard = new Gson().fromJson(intent.getStringExtra("bankCard"), BankCardsListPOJO.List.class);
        // Bundle.getBoolean returns false for a missing key, so a missing flag is read the same as
        // false.
        bankCardKontrol = (intent.getExtras().getBoolean("bankCardControl") == true );

        openAndClose = (intent.getExtras().getBoolean("openAndClose") == true );
        openType = intent.getExtras().getString("allowancesType");
        allowancesType = (Spinner) findViewById(R.id.s_type);
        cardNo = (TextView) findViewById(R.id.tv_card_no);
        phoneNo = (TextView) findViewById(R.id.tv_phone_number);
        date = (TextView) findViewById(R.id.tv_date);
        confirmButton = (Button) findViewById(R.id.b_save);
        infoMessage = (TextView) findViewById(R.id.tv_account_selection_message);
        // The type list is fetched only when an allowance is being opened, because only that
        // request sends a type code; closing and the other families hide the spinner.
        if (openType.equals("Allowance") && openAndClose == false) {
            executeTask(new GetAllowanceTypeList());
            allowancesType.setVisibility(View.VISIBLE);
        }else{
            allowancesType.setVisibility(View.GONE);
        }

        screenBlock(false);
        // Picks the request from the same three flags that choose the title and message below, so
        // the text on screen and the request sent always match.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (bankCardKontrol == true) {
                    if (openType.equals("Allowance")) {
                        if (openAndClose == false) {
                            executeTask(new BankCardAllowanceDefine());
                        } else {
                            executeTask(new BankCardAllowanceCancel());
                        }
                    } else {
                        if (openAndClose == false) {
                            executeTask(new BankCardSavingDefine());
                        } else {
                            executeTask(new BankCardSavingCancel());
                        }
                    }
                } else {
                    if (openAndClose == false) {
                        executeTask(new YoungBankCardAllowanceDefine());
                    } else {
                        executeTask(new youngCardAllowanceCancel());
                    }
                }
            }
        });

        // Shows a masked form of the card number, so the full number never goes into the view.
        cardNo.setText(Util.formatMaskedCardNumber(bankCard.getCardNumber()));
        // A null GSM number throws on length() inside this try; the error is only printed and the
        // phone field keeps its layout text.
        try {
            String gsmNo = bankCard.getGsmNumber();
            if (gsmNo.length() != 0)
                phoneNo.setText(gsmNo);
            else
                phoneNo.setText("Telefon Numarası Bulunamadı.");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Formats the current time as day.month.year, the full weekday name in Turkish, two
        // spaces, then 24-hour hours and minutes.
        DateFormat df = new SimpleDateFormat("dd.MM.yyyy EEEE  HH:mm", new Locale("tr"));
        String dates = df.format(Calendar.getInstance().getTime());
        date.setText(dates);

        // In each branch a general title is set first and then a title for opening or closing; the
        // info message text comes from the same pair of flags.
        if (bankCardKontrol == true) {
            if (openType.equals("Allowance")) {
                setNewTitleView(getString(R.string.mm_bankcard_adwances), null, false);
                if (openAndClose == false){
                    infoMessage.setText(getString(R.string.bank_card_allowances_open_message));
                    setNewTitleView(getString(R.string.bank_card_advances_open), null, false);

                }else{
                    infoMessage.setText(getString(R.string.bank_card_allowances_close_message));
                    setNewTitleView(getString(R.string.bank_card_advances_close), null, false);

                }
            }else{
                setNewTitleView(getString(R.string.mm_bankcard_winnig), null, false);
                if (openAndClose == false){
                    infoMessage.setText(getString(R.string.bank_card_winning_open_message));
                    setNewTitleView(getString(R.string.bank_card_winning_open_popup), null, false);

                }else{
                    infoMessage.setText(getString(R.string.bank_card_winning_close_message));
                    setNewTitleView(getString(R.string.bank_card_winning_close_popup), null, false);
                }
            }
        }else{
            setNewTitleView(getString(R.string.mm_young_bankcard_allowance), null, false);
            if (openAndClose == false){
                infoMessage.setText(getString(R.string.bank_card_advance_open_message));
                setNewTitleView(getString(R.string.young_card_advance_open), null, false);

            }else{
                infoMessage.setText(getString(R.string.bank_card_advance_close_message));
                setNewTitleView(getString(R.string.young_card_advance_close), null, false);
            }
        }

    }

    /**
     * Registers the selection listener each time window focus changes and not in onCreate. It maps
     * the selected row to a type code through typeList, which GetAllowanceTypeList sets before it
     * fills the adapter.
     */
    public void onWindowFocusChanged(boolean focus) {
        allowancesType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                allowancesTypeCode = typeList.getList().get(position).getAllowancesTypeCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        super.onWindowFocusChanged(focus);
    }

    /**
     * Builds the success screen's message from the response. Saving requests use fixed string
     * resources; allowance and young-card requests show the server's "Result" field. If the
     * response is null or "Result" is missing, the success screen starts without a message extra.
     */
    private void openSucces(JSONObject response) {
        Intent successIntent = new Intent(this, OperationSucceedActivity.class);
        successIntent.putExtra("isTaxReceipt", false);
        if (response != null) {
            try {
                if (bankCardKontrol == true) {
                    // The two checks on openType are separate ifs, but their conditions exclude
                    // each other, so exactly one of them adds the message.
                    if (!openType.equals("Allowance")) {
                        if (openAndClose == false) {
                            successIntent.putExtra("message", (getString(R.string.bank_card_winning_open_succes_message)));
                        }else{
                            successIntent.putExtra("message", (getString(R.string.bank_card_winning_close_succes_message)));
                        }

                    }  if (openType.equals("Allowance")) {
                        // Opening and closing take the same "Result" text here; only the saving
                        // branch uses different messages for the two modes.
                        if (openAndClose == false)  {
                        successIntent.putExtra("message", response.getString("Result").toString());
                        }else {
                            successIntent.putExtra("message", response.getString("Result").toString());
                        }
                    }
                }else{
                    successIntent.putExtra("message", response.getString("Result"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        startActivity(successIntent);
    }

    /**
     * Closes the young-card feature; it takes no card argument, unlike the allowance and saving
     * requests.
     */
    private class youngCardAllowanceCancel extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Starts as an empty string, so if the call fails after the error is reported,
            // onPostExecute still gets a non-null value to check.
            String response = "";
            try {
                response = MyCardsModel.youngCardAdvancesCancel(BankCardAllowancesSummaryActivity.this);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);

            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    // The response is parsed once for the check and again for openSucces; the
                    // success screen opens only when handleError returns true.
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                        JSONObject responseJson = new JSONObject(response);
                        openSucces(responseJson);
                    }
                }
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }

    /**
     * Opens the young-card feature through the model's youngBankCardSavingDefine call; like the
     * cancel task, it sends no card.
     */
    private class YoungBankCardAllowanceDefine extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = "";
            try {
                response = MyCardsModel.youngBankCardSavingDefine(BankCardAllowancesSummaryActivity.this);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);

            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                        JSONObject responseJson = new JSONObject(response);
                        openSucces(responseJson);
                    }
                }
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }

    /**
     * Loads the allowance types, fills the spinner and preselects the first type, so a code is set
     * even if the user never touches the spinner.
     */
    private class GetAllowanceTypeList extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = "";
            try {
                response = MyCardsModel.GetAllowancesType(BankCardAllowancesSummaryActivity.this);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                        // The JSON is parsed again with Gson only after handleError accepts it, so
                        // typeList stays null when the check fails.
                        typeList = new Gson().fromJson(response, AllowancesTypeResponsePOJO.class);
                        ArrayList<String> adapterList = new ArrayList<String>();
                        for (AllowancesTypeResponsePOJO.List data : typeList.getList()) {
                            adapterList.add(data.getAllowancesTypeDescription());
                        }
                        // The array has one more slot than there are descriptions. toArray copies
                        // into it and sets the slot after the last description to null, so the
                        // adapter gets that extra trailing entry.
                        String[] stockArr = new String[adapterList.size() + 1];
                        stockArr = adapterList.toArray(stockArr);
                        SpinnerAdapter adapter = new SpinnerAdapter(BankCardAllowancesSummaryActivity.this, R.layout.item_simple_spinner_dropdown, stockArr, true);
                        allowancesType.setAdapter(adapter);
                        allowancesType.setSelection(0);
                        // Takes the first entry's code directly instead of waiting for a selection
                        // callback; an empty list throws here and is reported by the catch below.
                        allowancesTypeCode = typeList.getList().get(0).getAllowancesTypeCode();
                    }
                }
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }

    /**
     * Closes the card's allowance. Unlike the saving and young-card tasks, its reply is checked
     * with a first argument of true to handleError.
     */
    private class BankCardAllowanceCancel extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }
        @Override
        protected String doInBackground(Void... params) {
            String response = "";
            try {
                // Sends the card parsed in onCreate; no type code is needed to close.
                response = MyCardsModel.closeAllowancesBankcard(BankCardAllowancesSummaryActivity.this , bankCard);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    // The first argument is true here and in BankCardAllowanceDefine, and false in
                    // the saving and young-card tasks.
                    if (ErrorModel.handleError(true, new JSONObject(response), getContext(),false)) {
                        JSONObject responseJson = new JSONObject(response);
                        openSucces(responseJson);
                    }
                }
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }

    /**
     * Opens the card's allowance with the type code held when the button was pressed, which is the
     * first type unless the user picked another.
     */
    private class BankCardAllowanceDefine extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = "";
            try {
                // Reads allowancesTypeCode on the background thread; it is null if the type list
                // has not loaded yet.
                response = MyCardsModel.OpenAllowancesBankcard(BankCardAllowancesSummaryActivity.this, bankCard,allowancesTypeCode);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    if (ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
                        JSONObject responseJson = new JSONObject(response);
                        openSucces(responseJson);
                    }
                }
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }



    /**
     * Closes the saving feature for the card; on success openSucces shows the fixed closing
     * message, not the server's text.
     */
    private class BankCardSavingCancel extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }
        @Override
        protected String doInBackground(Void... params) {
            String response = "";
            try {
                response = MyCardsModel.bankCardSavingCancel(BankCardAllowancesSummaryActivity.this , bankCard);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);

            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(),false)) {
                        JSONObject responseJson = new JSONObject(response);
                        openSucces(responseJson);
                    }
                }
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }

    /**
     * Opens the saving feature for the card; its success message also comes from a string
     * resource, chosen because openAndClose is false.
     */
    private class BankCardSavingDefine extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }
        @Override
        protected String doInBackground(Void... params) {
            String response = "";
            try {
                response = MyCardsModel.bankCardSavingDefine(BankCardAllowancesSummaryActivity.this , bankCard);

            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);

            }
            return response;
        }
        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(),false)) {
                        JSONObject responseJson = new JSONObject(response);
                        openSucces(responseJson);
                    }
                }
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            // Loading is hidden after the success screen has been started or the error reported,
            // on every path including a null response.
            hideLoading();
        }
    }

}
