/*
 * Shows and edits where a credit card's statements are delivered (email and/or mobile phone),
 * which address or number is used, and the statement currency. onCreate reads the selected card
 * from the intent as JSON, draws its header, wires the spinners and starts GetContactInfo. That
 * task builds the phone list and then starts GetCardStatementInstructionsInfo, whose result
 * fillCheked uses to preset the screen before setListener attaches the toggle listeners. Each user
 * change is compared with the downloaded preferences to enable or disable the next button, and
 * onNextPressed submits the choice through ChangeCreditCardStatementSendInstructionsConfirm.
 * Success screens open with request code 3, and their RESULT_OK closes this activity with
 * RESULT_OK too.
 */
package com.ralvaza.ziraatmobil.activity.mycards.settings;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.SpinnerAdapter;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.CardListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetContactInfoResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetCreditCardSendStatementInstructionsInfoResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetCreditCardStatementCurrencyResponsePOJO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;


public class CardExtraSettingsActivity extends BaseActivity {
    // downloaded contacts info
    private GetContactInfoResponseDTO contactData ;
    // downloaded preferences info
    private GetCreditCardSendStatementInstructionsInfoResponsePOJO getStatmentInfo;
    // downloaded and selected statement currency info
    private GetCreditCardStatementCurrencyResponsePOJO statmentCurrency;
    // emails from the statement preferences
    private ArrayList<String> emailSpinnerList;
    /**
     * Phones kept in the same order as phoneSpinnerList, so a spinner position indexes the
     * matching phone object here.
     */
    private ArrayList<GetContactInfoResponseDTO.Phone> phoneArrayList;
    private ArrayList<String> phoneSpinnerList;
    private JSONObject cardDetail;
    private Spinner emailList,gsmList ;
    private ImageView cardImage;
    private TextView cardNumber, userName;
    private CardListResponseDTO myCardsResponse = new CardListResponseDTO();
    private LinearLayout emailListLL, gsmListLL,currencySelect;
    private ToggleButton emailSendConfirm,gsmSendConfirm;
    /**
     * Parts of the chosen phone, copied from phoneArrayList when the phone spinner changes and set
     * to single spaces when phone delivery is switched off.
     */
    private String phoneCountryCode = "", phoneAreaCode = "", phoneNumber = "", homeMail = "", businessMail = "";
    /**
     * Passed to every MyCardsModel update call; UpdateCreditCardStatementCurrency sets it to
     * EXECUTE before its second call.
     */
    private MethodType methodType = MethodType.EXECUTE;
    private TextView currencyText;
    private String cardNumberTxt, selectedCurrency, mailOnlyFlag;
    /**
     * confirm is flipped on each successful UpdateCreditCardStatementCurrency response to pick
     * between repeating the call and opening the success screen; wap is unboxed in
     * getCalculateMedia, so it must be non-null whenever that method runs.
     */
    private Boolean confirm = false, wap ;
    /**
     * Joined country-area-number string sent to the server; it is rebuilt only while phone
     * delivery is on.
     */
    private String phoneNumberFull = "";
    /**
     * False until the email spinner reports its first selection, so the selection the spinner
     * reports when its adapter is set does not enable the next button.
     */
    private Boolean changecontrolemail = false ;
    private Boolean changeControlFirst = false;
    private Boolean changeControlEmail = false;
    private Boolean changeControlGSM = false;
    /**
     * True when the currency picked in ChooseCurrencyActivity differs from the previously selected
     * one; nextButtonControl keeps next active while it is true.
     */
    private Boolean changeControlCurrency= false;
    private TextView emailText, gsmText;



    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_extra_setting);
        setNewTitleView(getString(R.string.mm_ekstre_setting_txt), getString(R.string.save_as_quick_progress_btn), false);
        try
        {
            // If the extra cannot be parsed, the stack trace is printed and cardDetail stays null
            // for the card reads that follow.
            cardDetail = new JSONObject(getIntent().getExtras().getString("SelectedCard"));
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }
        // Next stays disabled until a change makes the screen differ from the downloaded
        // preferences.
        setNextButtonPassive();
        cardNumber = (TextView)findViewById(R.id.tv_card_number);
        userName = (TextView)findViewById(R.id.tv_card_user_name);
        cardImage = (ImageView)findViewById(R.id.iv_card_image);
        // The drawable name comes from the card's sub status, style, virtual flag and status;
        // getIdentifier resolves that name at runtime and yields 0 when no drawable has it.
        String cardImageName = MyCardsModel.getCardImageName(
                myCardsResponse.getCardSubStatus(cardDetail),
                myCardsResponse.getCardStyle(cardDetail),
                myCardsResponse.getVirtualCardFlag(cardDetail),
                myCardsResponse.getCardStatus(cardDetail));
        int imageResource = getResources().getIdentifier(cardImageName, "drawable", getPackageName());
        cardImage.setImageResource(imageResource);

        cardNumberTxt = CardListResponseDTO.getCardNumber(cardDetail);
        currencyText = (TextView)findViewById(R.id.tv_select_currency);
        emailList = (Spinner)findViewById(R.id.s_email_list);
        gsmList = (Spinner)findViewById(R.id.s_gsm_list);
        gsmText = (TextView)findViewById(R.id.tv_tel_txt);
        emailText = (TextView) findViewById(R.id.tv_email_txt);
        emailListLL = (LinearLayout)findViewById(R.id.ll_email_select);
        gsmListLL = (LinearLayout)findViewById(R.id.ll_gsm_select);
        emailSendConfirm = (ToggleButton)findViewById(R.id.tb_email_send);
        gsmSendConfirm = (ToggleButton)findViewById(R.id.tb_gsm_send);
        currencySelect = (LinearLayout) findViewById(R.id.ll_curreny_select);
        currencySelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent currencySelect = new Intent(getContext(), ChooseCurrencyActivity.class);
                // Request code 1 opens the currency chooser; its result comes back with resultCode
                // RESULT_FIRST_USER in onActivityResult.
                startActivityForResult(currencySelect, 1);
                overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
            }
        });
        gsmList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
            {
                // Valid because GetContactInfo adds to phoneArrayList and phoneSpinnerList
                // together, keeping both lists the same length and order.
                phoneCountryCode = phoneArrayList.get(position).getCountryPhoneCode();
                phoneAreaCode=  phoneArrayList.get(position).getRegionCode();
                phoneNumber = phoneArrayList.get(position).getPhoneNumber();
                // The null check covers selections reported before the preferences arrive; both
                // sides go through Util.formatPhoneNumber so the saved phone is compared in the
                // same text form the spinner shows.
                if(getStatmentInfo != null && getStatmentInfo.isHasPhone() && !phoneSpinnerList.get(position).equals(Util.formatPhoneNumber(getStatmentInfo.getSelectedPhone()))){setNextButtonActive();}

            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView)
            {
            }
        });
        emailList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
            {
                // homeMail is the address ChangeCreditCardStatementSendInstructionsConfirm sends.
                homeMail = emailSpinnerList.get(position);
                if(changecontrolemail == true){setNextButtonActive();}
                changecontrolemail = true;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView)
            {

            }
        });

        // Starts the load chain: contacts, then statement preferences, then fillCheked and
        // setListener.
        executeTask(new GetContactInfo());

        cardNumber.setText(Util.formatCardNumberSpace(cardNumberTxt));
        userName.setText(CardListResponseDTO.getCardHolderFullName(cardDetail));
    }
    private void nextButtonControl(){
        // Passive only when both toggles match the downloaded flags and the currency is unchanged;
        // for example, with email saved on and phone saved off, turning phone on activates next,
        // and turning it off again makes next passive unless the currency was changed.
        if(getStatmentInfo.isHasEMail() == emailSendConfirm.isChecked() && getStatmentInfo.isHasPhone() == gsmSendConfirm.isChecked() && changeControlCurrency == false)
        {
            setNextButtonPassive();
        }
        else
        {
            setNextButtonActive();
        }
    }

    @Override
    protected void onNextPressed(){

        // Stays empty when neither toggle is on, which Arrays.toString later sends as "[]".
        int[] selectedType = {};

        if(emailSendConfirm.isChecked())
        {
            // Code 1 stands for email and 0 for phone; with both on the array is {0, 1}, sent as
            // "[0, 1]".
            selectedType = new int[]{1};
            if(gsmSendConfirm.isChecked())
            {
                // For parts "1", "2" and "3" this yields "1-2-3"; when phone delivery is off,
                // phoneNumberFull keeps its previous value, initially empty.
                phoneNumberFull = phoneCountryCode + "-" + phoneAreaCode + "-" + phoneNumber;
                selectedType = new int[]{0, 1};
            }
        }
        else if(gsmSendConfirm.isChecked())
        {
            phoneNumberFull = phoneCountryCode + "-" + phoneAreaCode + "-" + phoneNumber;
            selectedType = new int[]{0};
        }
        // The update task is started before the base class handles the press.
        executeTask(new ChangeCreditCardStatementSendInstructionsConfirm((selectedType)));
        super.onNextPressed();
    }

    private void fillCheked()
    {


        // Reads only the first two currency entries: if entry 0 is not flagged selected, entry 1
        // is used without checking its own flag.
        if (getStatmentInfo.getCurrencyList().get(0).isSelected())
        {
            selectedCurrency = String.valueOf(getStatmentInfo.getCurrencyList().get(0).getValue());
            currencyText.setText(getStatmentInfo.getCurrencyList().get(0).getText());

        }
        else
        {
            currencyText.setText(getStatmentInfo.getCurrencyList().get(1).getText());
            selectedCurrency = String.valueOf(getStatmentInfo.getCurrencyList().get(1).getValue());

        }
        // With no email list, emailList gets no adapter and emailSpinnerList stays empty.
        if(getStatmentInfo.getEmailList() != null) {

            emailSpinnerList.addAll(getStatmentInfo.getEmailList());
            SpinnerAdapter emailAdapter  = new SpinnerAdapter(this.getContext(), R.id.s_email_list, emailSpinnerList.toArray(new String[emailSpinnerList.size()]),false);
            emailList.setAdapter(emailAdapter);
        }

        // The phone spinner's adapter was built earlier from an array copy, so these additions do
        // not change the spinner entries, only the list the phone listener indexes by position.
        phoneSpinnerList.addAll(getStatmentInfo.getPhoneList());
        // Toggles are preset here before setListener runs, so these setChecked calls trigger no
        // listener and leave next passive.
        if(getStatmentInfo.isHasEMail())
        {
            emailSendConfirm.setChecked(true);
            ArrayAdapter myAdap = (ArrayAdapter) emailList.getAdapter();
            // ArrayAdapter.getPosition returns the index of the equal string, or -1 when the saved
            // address is not in the list.
            int spinnerPosition = myAdap.getPosition(getStatmentInfo.getSelectedEMail());
            emailList.setSelection(spinnerPosition);

            Animation in = AnimationUtils.loadAnimation(getContext(),
                    android.R.anim.fade_in);
            emailListLL.startAnimation(in);
            emailListLL.setVisibility(View.VISIBLE);
        }
        else
        {
            emailSendConfirm.setChecked(false);
        }
        if(getStatmentInfo.isHasPhone())
        {
            gsmSendConfirm.setChecked(true);
            ArrayAdapter myAdap = (ArrayAdapter) gsmList.getAdapter();
            // The saved phone is formatted the same way as the spinner entries so getPosition can
            // match it.
            int spinnerPosition = myAdap.getPosition(Util.formatPhoneNumber(getStatmentInfo.getSelectedPhone()));
            gsmList.setSelection(spinnerPosition);

            Animation in = AnimationUtils.loadAnimation(getContext(),
                    android.R.anim.fade_in);
            gsmListLL.startAnimation(in);
            gsmListLL.setVisibility(View.VISIBLE);
        }
        else
        {
            gsmSendConfirm.setChecked(false);
        }
        // Unblocks the screen once every control holds the downloaded state.
        screenBlock(false);
    }



    /**
     * Must run after fillCheked; attached earlier, the preset setChecked calls would run these
     * listeners, showing the warning or enabling next.
     */
    public void setListener(){
        // statement settings listener
        emailSendConfirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (emailSendConfirm.isChecked())
                {
                    // With no addresses on file the toggle is reverted and a warning dialog shown;
                    // the revert re-enters this listener through the off branch.
                    if(getStatmentInfo.getEmailList() == null && emailSendConfirm.isChecked())
                    {
                        emailSendConfirm.setChecked(false);
                        CommonDialog.showDialog(getContext(), getString(R.string.warning), "Tanımlı email adresiniz bulunmamaktadır.", getAssets());
                    }
                    else
                    {
                        Animation in = AnimationUtils.loadAnimation(getContext(),
                                android.R.anim.fade_in);
                        emailListLL.startAnimation(in);
                        emailListLL.setVisibility(View.VISIBLE);
                    }

                }
                else
                {
                    // Once email delivery was on at download it cannot be turned off here: the
                    // toggle is set back on, re-entering this listener on the on branch; otherwise
                    // both toggles are switched off.
                    if(getStatmentInfo.isHasEMail())
                    {
                        emailSendConfirm.setChecked(true);
                    } else {
                        emailSendConfirm.setChecked(false);
                        gsmSendConfirm.setChecked(false);
                    }
                }
                // Runs on every change, including the nested ones caused by the setChecked calls
                // above.
                nextButtonControl();

            }
        });
        gsmSendConfirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                if (gsmSendConfirm.isChecked())
                {
                    Animation in = AnimationUtils.loadAnimation(getContext(),
                            android.R.anim.fade_in);
                    gsmListLL.startAnimation(in);
                    gsmListLL.setVisibility(View.VISIBLE);
                }
                else
                {
                    // The phone parts are cleared to single spaces; onNextPressed joins them only
                    // while the toggle is on.
                    gsmListLL.setVisibility(View.GONE);
                    phoneCountryCode = " ";
                    phoneAreaCode = " ";
                    phoneNumber = " ";
                }
                nextButtonControl();

            }
        });

    }


    /**
     * Encodes the delivery channels as a product of factors: phone 11, wap 13, email 5, fax always
     * 1. Phone and email give "55", phone, wap and email give "715", nothing checked gives "1";
     * the distinct primes make each combination a different product.
     */
    private String getCalculateMedia() {

        int mailValue = 1, mobileValue = 1, faxValue = 1;
        if (gsmSendConfirm.isChecked())
            mobileValue = (mobileValue * 11);

        if (wap)
            mobileValue = (mobileValue * 13);
        if (emailSendConfirm.isChecked())
            mailValue = 5;
        return String.valueOf(mobileValue * mailValue * faxValue);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Selecting currency
        if (resultCode == RESULT_FIRST_USER && data != null)
        {
            // The "currency" extra is 1-based: "1" shows entry 0 of the currency list and "2"
            // entry 1.
            currencyText.setText(getStatmentInfo.getCurrencyList().get(Integer.valueOf(data.getExtras().getString("currency")) - 1).getText());
            // The flag is computed against the previous selection before selectedCurrency is
            // overwritten below; swapping these steps would always compare the new value with
            // itself and give false.
            if(data.getExtras().getString("currency").equals(selectedCurrency)){changeControlCurrency = false;}else{changeControlCurrency = true;}
            nextButtonControl();
            selectedCurrency = data.getExtras().getString("currency");
        }
        else if (resultCode == RESULT_OK && requestCode == 3)
        {
            hideLoading();
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.zoom_out);

        }

        // Reached for every result, including the branches above.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Submits the email, phone, currency and channel choices for the card, then opens the success
     * screen on a successful response.
     */
    private class ChangeCreditCardStatementSendInstructionsConfirm extends AsyncTask<Void, Void, String> {
        int[] selectedType;
        public ChangeCreditCardStatementSendInstructionsConfirm(int[] selectedType)
        {
            this.selectedType = selectedType;
        }
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String result;
            try {

                // selectedType goes as its Arrays.toString text, for example "[0]" for phone only.
                result = MyCardsModel.ChangeCreditCardExtraSettings(getContext(), cardNumberTxt, homeMail, phoneNumberFull, selectedCurrency, Arrays.toString(selectedType),
                        methodType);
            } catch (Exception e) {
                // Failures become a JSON error string, so onPostExecute handles them through the
                // same ErrorModel path as server errors.
                result = Util.generateJSONError(e).toString();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String response) {

            try {

                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    // handleError returns false for an error response, which leaves this screen in
                    // place; true continues to the success screen.
                    if (!ErrorModel.handleError(false, jsonObject, getContext(), false)) {

                    } else {
                        Intent next = new Intent(getContext(), CardToBackOperationSucceedActivity.class);
                        next.putExtra("msg", "Ekstre tercihleri ayarlarınız değiştirildi.");
                        // Request code 3 makes onActivityResult finish this activity once the
                        // success screen returns RESULT_OK.
                        startActivityForResult(next, 3);

                        hideLoading();
                    }
                }
                // Loading is hidden for any non-null response, whether it was an error or a
                // success.
                hideLoading();

            }


            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends selectedCurrency as the statement currency, possibly twice, using confirm to track
     * which of the two calls has just completed.
     */
    private class UpdateCreditCardStatementCurrency extends AsyncTask<Void, Void, String> {


        @Override
        protected void onPreExecute() {

            showLoading();

        }

        @Override
        protected String doInBackground(Void... params) {
            String result;

            try {
                result = MyCardsModel.UpdateCreditCardStatementCurrency(getContext(), selectedCurrency, methodType);

            }

            catch (Exception e) {

                result = Util.generateJSONError(e).toString();

            }

            return result;

        }

        @Override
        protected void onPostExecute(String response) {

            try {

                if (response != null) {

                    JSONObject jsonObject = new JSONObject(response);
                    if (!ErrorModel.handleError(false, jsonObject, getContext(), false)) {
                    } else {
                        // Starting from false, the first success sets confirm true and repeats the
                        // call with EXECUTE; the second sets it false again and opens the success
                        // screen.
                        confirm = !confirm;
                        if (confirm) {

                            methodType = MethodType.EXECUTE;
                            executeTask(new UpdateCreditCardStatementCurrency());

                        } else {

                            Intent next = new Intent(getContext(), CardToBackOperationSucceedActivity.class);
                            startActivityForResult(next, 3);

                        }
                    }

                }

            }


            catch (JSONException e) {

                e.printStackTrace();

            }

        }

    }

    /**
     * Reads the card's current statement currency type, shows its label, stores it and then loads
     * the statement preferences.
     */
    private class GetCreditCardStatmentCurrency extends AsyncTask<Void, Void, String> {
                @Override
                protected void onPreExecute() {

                    showLoading();
                }

                @Override
                protected String doInBackground(Void... params) {
                    String result;

                    try {
                            result = MyCardsModel.GetCreditCardStatementCurreny(getContext());
                    } catch (Exception e) {
                        result = Util.generateJSONError(e).toString();

                    }
                    return result;
                }

                @Override
                protected void onPostExecute(String response) {

                    try {

                        if (response != null) {
                            JSONObject jsonObject = new JSONObject(response);
                            if (!ErrorModel.handleError(false, jsonObject, getContext(), false)) {
                                // Error
                            } else {
                                statmentCurrency = new Gson().fromJson(response, GetCreditCardStatementCurrencyResponsePOJO.class);
                                // Type "1" gets a fixed lira label; every other value shows the
                                // foreign-currency string.
                                if(statmentCurrency.getStatementCurrencyType().equals("1"))
                                {
                                    currencyText.setText("Türk Lirası");
                                }
                                else
                                {
                                    currencyText.setText(getString(R.string.foreign_currency_text));
                                }

                                // The raw type becomes selectedCurrency, the value later currency
                                // picks are compared with.
                                selectedCurrency = statmentCurrency.getStatementCurrencyType();
                                executeTask(new GetCardStatementInstructionsInfo());

                                hideLoading();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }



    // Gets Statement options
    private class GetCardStatementInstructionsInfo extends AsyncTask<Void,Void,String>
    {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... voids) {
            String result;
            try
            {
                // Reads the statement preferences for this card number.
                result = MyCardsModel.getCardStatementInstructionsInfo(getContext(),cardNumberTxt);
            }
            catch (Exception e)
            {
                result = Util.generateJSONError(e).toString();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String response) {

            try
            {
                if(response!=null)
                {
                    JSONObject jsonObject = new JSONObject(response);
                    if(!ErrorModel.handleError(false,jsonObject,getContext(),false))
                    {
                        // Error
                    }
                    else
                    {
                        // Gets responded json object and convert to instance

                        getStatmentInfo = new Gson().fromJson(response,GetCreditCardSendStatementInstructionsInfoResponsePOJO.class);
                        // fillCheked needs the contact lists from GetContactInfo; this task is
                        // started only after they exist, so they are not null here.
                        fillCheked();
                        // set listener for toggle buttons to view
                        setListener();
                        // Loading is hidden only on success; the error branch leaves it to
                        // whatever handleError shows.
                        hideLoading();
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }



    /**
     * Downloads the customer's contact data and builds the phone list and spinner used for
     * statement delivery.
     */
    private class GetContactInfo extends AsyncTask<Void, Void, String>
    {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... voids) {

            String result;

            try
            {
                result = MyCardsModel.GetContactInfo(getContext());
            }
            catch (Exception e)
            {
                result = Util.generateJSONError(e).toString();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String response) {

            try
            {
                if (response != null)
                {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!ErrorModel.handleError(false, jsonObject, getContext(), false)) {
                        // Error
                        hideLoading();
                    }
                    else
                    {

                        // Parse json object to pojo
                        contactData = new Gson().fromJson(response, GetContactInfoResponseDTO.class);
                        // Contact list initialize
                        emailSpinnerList = new ArrayList<String>();
                        // Both contact lists are created fresh each time a successful response
                        // arrives.
                        phoneSpinnerList = new ArrayList<String>();
                        phoneArrayList = new ArrayList<>();


                        // keep only phones with line type 0
                        for (GetContactInfoResponseDTO.Phone phone : contactData.getPhoneList().getPhone())
                        {
                            // Only phones with line type 0 are kept; the spinner text is the
                            // formatted region code plus number, without the country code.
                            if (phone.getPhoneLineType() == Long.valueOf("0")){
                                phoneSpinnerList.add(Util.formatPhoneNumber(phone.getRegionCode() + phone.getPhoneNumber()));
                            // phoneArrayList stays aligned with the spinner positions
                            phoneArrayList.add(phone);
                            }

                        }

                        // list empty control
                        if(phoneSpinnerList.isEmpty())
                        {
                            // With no usable phone, the label shows a notice and the phone toggle
                            // is hidden, so phone delivery cannot be turned on and the phone
                            // spinner gets no adapter.
                            gsmText.setText("Tanımlı telefon numaranız bulunmamaktadır.");
                            gsmSendConfirm.setVisibility(View.GONE);
                        }
                        else
                        {
                            SpinnerAdapter gsmAdapter  = new SpinnerAdapter(getContext(), R.id.s_gsm_list, phoneSpinnerList.toArray(new String[phoneSpinnerList.size()]), false);
                            gsmList.setAdapter(gsmAdapter);
                        }

                        // Started only after the phone lists are filled, because fillCheked and
                        // the phone listener read them.
                        executeTask(new GetCardStatementInstructionsInfo());

                        hideLoading();
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                // Loading is hidden here as well, since a parse failure would otherwise leave it
                // showing.
                hideLoading();
            }


        }
    }


}
