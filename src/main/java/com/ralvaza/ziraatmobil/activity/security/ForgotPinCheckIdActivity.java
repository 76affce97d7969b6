/*
 * Runs the identity check that follows the first step of a forgotten PIN or password flow. The
 * server picks two letter positions of the mother's maiden surname, and the user types those
 * letters and a birth date. GetCharsTask (IslemNo 6) runs from onCreate, shows the positions and
 * unblocks the screen. CheckIdentityTask sends IslemNo 8 with the letters and date. For
 * ONLINE_MIDENTITY_PIN a success sets activationCodeCall and runs the task again as IslemNo 7. Its
 * activation code, user code and customer name then go to ForgotPinCreateNewActivity. The session
 * token from the intent is sent with every call.
 */
package com.ralvaza.ziraatmobil.activity.security;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.maskededittext.MaskedEditText;
import com.ralvaza.ziraatmobil.dto.responsedto.FirstLoginResponseDTO;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PreLoginModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPinCheckIdActivity extends BaseActivity {

    /**
     * Each letter field moves focus on to the next input as soon as it gets a character.
     */
    private EditText secondChar, fourthChar, txtBirthDate;
    private Button btnApprove;
    private TextView description;
    private TransactionName transactionName;
    /**
     * Read once from the "Session" extra and passed to every ForgotPinService call and to the next
     * screen.
     */
    private String sessionToken;
    /**
     * Letter positions returned by IslemNo 6. They are only written into the description text and
     * are not sent back.
     */
    private int firstNumber, secNumber;
    /**
     * Starts false. It becomes true after a successful IslemNo 8 for ONLINE_MIDENTITY_PIN and is
     * never reset, so any later CheckIdentityTask sends IslemNo 7 directly.
     */
    private boolean activationCodeCall;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_identity_check);
        // The screen is unblocked only when GetCharsTask succeeds.
        screenBlock(true);

        // The caller must pass extras with "Session" and "TransactionName", otherwise getExtras()
        // is null.
        sessionToken = getIntent().getExtras().getString("Session");
        transactionName = (TransactionName) getIntent().getExtras().getSerializable("TransactionName");

        secondChar = (EditText) findViewById(R.id.secChar);
        fourthChar = (EditText) findViewById(R.id.fourthChar);

        description = (TextView) findViewById(R.id.tv_desc);
        // Transaction types outside these three branches keep the layout's own title.
        if (transactionName == TransactionName.ONLINE_PIN) {
            setNewTitleView(getString(R.string.forgot_pin), getString(R.string.continue_txt), false);
            TextView newPWDTV = (TextView) findViewById(R.id.tv_new_pwd);
            newPWDTV.setText(R.string.new_pin);
        } else if (transactionName == TransactionName.ONLINE_PASSWORD) {
            setNewTitleView(getString(R.string.forgot_pin), getString(R.string.continue_txt), false);
        } else if (transactionName == TransactionName.ONLINE_MIDENTITY_PIN) {
            TextView newPWDTV = (TextView) findViewById(R.id.tv_new_pwd);
            newPWDTV.setText(R.string.new_pin_code);
            setNewTitleView(getString(R.string.login2_ast_forgot_passowrd), getString(R.string.continue_txt), false);
        }
        // The back arrow is hidden, and the hardware back button opens the welcome screen dialog
        // through onBackPressed.
        setBackInvisible();

        secondChar.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character moves focus to the second letter field. Deleting text leaves focus
                // where it is.
                if (s.length() > 0) {
                    fourthChar.requestFocus();
                }
            }
        });

        fourthChar.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    txtBirthDate.requestFocus();
                }
            }
        });

        txtBirthDate = (EditText) findViewById(R.id.txt_birth_date);
        ((MaskedEditText) txtBirthDate).setMaskText("## / ## / ####");
        txtBirthDate.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With underscores removed, the length reaches 14 only when all eight digits are
                // typed. For example, "12 / 05 / 19__" is 12 characters, so the keyboard stays
                // open.
                String birthDate = s.toString().replace("_", "");
                if (birthDate.length() == 14) {
                    // birthdate is filled
                    closeKeyboard();
                }
            }
        });
        // The button is hidden, so approval comes through onNextPressed, which runs the same task.
        btnApprove = (Button) findViewById(R.id.btn_apply);
        btnApprove.setVisibility(View.GONE);
        btnApprove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                executeTask(new CheckIdentityTask());
            }
        });

        executeTask(new GetCharsTask());
    }

    @Override
    protected void onNextPressed() {
        executeTask(new CheckIdentityTask());
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back navigation with the welcome screen dialog.
        showWelcomeScreenDialog();
    }

    public class GetCharsTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            JSONObject request = new JSONObject();
            try {
                // IslemNo 6 asks the server which letter positions to request.
                request.put("IslemNo", 6);
                request.put("Action", 1);
                return PreLoginModel.ForgotPinService(ForgotPinCheckIdActivity.this, request, sessionToken, transactionName);

            } catch (Exception ex) {
                ErrorModel.handleError(true, Util.generateJSONError(ex), ForgotPinCheckIdActivity.this, true);
                return Util.generateJSONError(ex).toString();
            }
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected void onPostExecute(String actionResult) {
            try {
                JSONObject jsonObject;
                if (actionResult != null) {
                    jsonObject = new JSONObject(actionResult);
                    if (ErrorModel.handleError(false, jsonObject, ForgotPinCheckIdActivity.this, false)) {
                        JSONObject response = new JSONObject(actionResult);
                        // getInt throws JSONException if either key is missing. The catch below
                        // then reports it and the screen stays blocked.
                        firstNumber = response.getInt("BirinciHarf");
                        secNumber = response.getInt("IkinciHarf");
                        // String.replace changes every "x" and "q" in the resource text. With
                        // positions 2 and 4, each "x" becomes "2" and each "q" becomes "4".
                        description.setText(getString(R.string.mother_surname).replace("x", "" + firstNumber).replace("q", "" + secNumber));
                        screenBlock(false);
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), ForgotPinCheckIdActivity.this.getContext(), true);
            }
            hideLoading();
        }
    }

    public class CheckIdentityTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // The first and last branches build the same IslemNo 8 request. Only
                // ONLINE_MIDENTITY_PIN with activationCodeCall set sends IslemNo 7 instead.
                if (transactionName == TransactionName.ONLINE_MIDENTITY_PIN && !activationCodeCall) {
                    JSONArray jsonArray = new JSONArray();
                    // "12 / 05 / 1990" loses its spaces, becomes "12/05/1990" and splits into
                    // ["12", "05", "1990"], so DogumTarihi is "19900512". Fewer than three parts
                    // makes the indexing throw, and the catch turns that into error JSON.
                    String birthDate[] = txtBirthDate.getText().toString().replace(" ", "").split("/");
                    // Uppercasing follows the device locale, so under Turkish "i" becomes "İ". The
                    // two letters are joined, so "a" and "k" give "AK".
                    String first = secondChar.getText().toString().toUpperCase(Locale.getDefault());
                    String second = fourthChar.getText().toString().toUpperCase(Locale.getDefault());

                    // The request object is put into a one-element array and read back at index 0.
                    // Only that object is sent.
                    jsonArray.put(new JSONObject());
                    jsonArray.getJSONObject(0).put("IslemNo", 8);
                    jsonArray.getJSONObject(0).put("Action", 1);
                    jsonArray.getJSONObject(0).put("AnneKizlikSoyadi", first + second);
                    jsonArray.getJSONObject(0).put("DogumTarihi", birthDate[2] + birthDate[1] + birthDate[0]);
                    return PreLoginModel.ForgotPinService(ForgotPinCheckIdActivity.this, jsonArray.getJSONObject(0), sessionToken, transactionName);
                } else if (transactionName == TransactionName.ONLINE_MIDENTITY_PIN && activationCodeCall) {
                    //ONLINE_MIDENTITY_PIN için activation code almak için atılan
                    JSONObject jsonObject = new JSONObject();
                    // The card fields are sent as empty strings with IslemNo 7.
                    jsonObject.put("KartSifre", "");
                    jsonObject.put("KartTipi", "");
                    jsonObject.put("KartNoSonAlti", "");
                    jsonObject.put("IslemNo", 7);
                    jsonObject.put("Action", 1);
                    return PreLoginModel.ForgotPinService(getContext(), jsonObject, sessionToken, transactionName);
                } else {
                    JSONArray jsonArray = new JSONArray();
                    String birthDate[] = txtBirthDate.getText().toString().replace(" ", "").split("/");
                    String first = secondChar.getText().toString().toUpperCase(Locale.getDefault());
                    String second = fourthChar.getText().toString().toUpperCase(Locale.getDefault());

                    jsonArray.put(new JSONObject());
                    jsonArray.getJSONObject(0).put("IslemNo", 8);
                    jsonArray.getJSONObject(0).put("Action", 1);
                    jsonArray.getJSONObject(0).put("AnneKizlikSoyadi", first + second);
                    jsonArray.getJSONObject(0).put("DogumTarihi", birthDate[2] + birthDate[1] + birthDate[0]);
                    return PreLoginModel.ForgotPinService(ForgotPinCheckIdActivity.this, jsonArray.getJSONObject(0), sessionToken, transactionName);
                }
            } catch (Exception ex) {
                // The error JSON returned here is parsed in onPostExecute, where handleError stops
                // the flow.
                ErrorModel.handleError(false, Util.generateJSONError(ex), ForgotPinCheckIdActivity.this, true);
                return Util.generateJSONError(ex).toString();
            }
        }

        @Override
        protected void onPostExecute(String actionResult) {
            try {
                if (actionResult != null) {
                    JSONObject jsonObject = new JSONObject(actionResult);
                    if (ErrorModel.handleError(false, jsonObject, ForgotPinCheckIdActivity.this, false)) {
                        // The first success for ONLINE_MIDENTITY_PIN sets the flag before
                        // re-running the task, so the second run takes the IslemNo 7 branch.
                        if (transactionName == TransactionName.ONLINE_MIDENTITY_PIN && !activationCodeCall) {
                            activationCodeCall = true;
                            executeTask(new CheckIdentityTask());
                        } else if (transactionName == TransactionName.ONLINE_MIDENTITY_PIN && activationCodeCall) {
                            JSONObject jsonObjectMid = new JSONObject(actionResult);
                            // getString throws JSONException if either key is missing. That skips
                            // navigation and is reported in the catch below.
                            String activationCode = jsonObjectMid.getString("ActivationCode");
                            String userCode = jsonObjectMid.getString("UserCode");
                            // ad soyad bilgisi responsedan alınıyor
                            if(MobileSession.firstLoginResponse == null)
                                MobileSession.firstLoginResponse = new FirstLoginResponseDTO();
                            FirstLoginResponseDTO.Customer customer = MobileSession.firstLoginResponse.new Customer();
                            // Name and surname are each optional. A missing value is ignored and
                            // leaves that customer field unset, and the new customer replaces any
                            // earlier one in the session.
                            try {
                                customer.setName(jsonObjectMid.getJSONObject("Customer").getString("Name"));
                            }catch (Exception e){

                            }
                            try {
                                customer.setSurname(jsonObjectMid.getJSONObject("Customer").getString("Surname"));
                            }catch (Exception e){

                            }
                            MobileSession.firstLoginResponse.setCustomer(customer);
                            // Besides the session and the type, the activation code and user code
                            // from IslemNo 7 are forwarded.
                            Intent i = new Intent(getContext(), ForgotPinCreateNewActivity.class);
                            i.putExtra("Session", sessionToken);
                            i.putExtra("TransactionName", transactionName);
                            i.putExtra("ActivationCode", activationCode);
                            i.putExtra("UserCode", userCode);
                            startActivity(i);
                        } else {
                            // Other types open the new PIN screen straight after IslemNo 8
                            // succeeds. In both cases this activity stays on the back stack.
                            Intent i = new Intent(getContext(), ForgotPinCreateNewActivity.class);
                            i.putExtra("Session", sessionToken);
                            i.putExtra("TransactionName", transactionName);
                            startActivity(i);
                        }

                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), ForgotPinCheckIdActivity.this.getContext(), true);
            }
            hideLoading();
        }
    }
}
