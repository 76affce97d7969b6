/*
 * Shows the text of an agreement fetched from the server for the transaction type passed in the
 * intent extra agreementTransactionName, where FUNDBUY and FXBUY each map to a title string.
 * onCreate sets the title, blocks the screen, styles the text view and then starts
 * AgreementRequestTask. The task calls AuthenticationModel.agreementCheck off the main thread and,
 * back on it, reads AgreementContent from the reply. The task reads the extras, transaction name
 * and text view fields, so it has to start after they are set, which is why onCreate launches it
 * last.
 */
package com.ralvaza.ziraatmobil.activity.investment;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponseDTO;
import com.ralvaza.ziraatmobil.model.AuthenticationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.ParseException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreementDetailActivity extends BaseActivity {

    /**
     * Kept as a field because the task reads transformAgreementDate from these extras after the
     * reply arrives.
     */
    private Bundle extras;
    private String agreementTransactionName;
    private String titleStr;
    private String agreementContent;
    private TextView agreementTextView;
    private AssetManager asset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_agreement_detail);

        extras = getIntent().getExtras();
        agreementTransactionName = extras.getString("agreementTransactionName");

        if (agreementTransactionName.equals("FUNDBUY")) {

            titleStr = getString(R.string.fund_buy_agreement_title);
        }
        if (agreementTransactionName.equals("FXBUY")) {

            titleStr = getString(R.string.fund_summary_read_agreement);
        }

        setNewTitleView(titleStr, null, false);
        // The screen stays blocked until the agreement text is shown, and only the success branch
        // of onPostExecute unblocks it.
        screenBlock(true);

        agreementTextView = (TextView) findViewById(R.id.tv_agreement);
        Util.changeFontGothamBook(agreementTextView,AgreementDetailActivity.this,Typeface.NORMAL);

        executeTask(new AgreementRequestTask());

    }

    private class AgreementRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String responseStr;
            try {
                // Sends the display name of the default locale's language, not its language code.
                responseStr = AuthenticationModel.agreementCheck(AgreementDetailActivity.this,agreementTransactionName, Locale.getDefault().getDisplayLanguage());
            } catch (Exception e) {
                // A failure becomes a JSON error string, so onPostExecute parses it the same way
                // as a server reply.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                responseStr = Util.generateJSONError(e).toString();
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String responseStr) {
            try {
                // Continues only when handleError returns true for the parsed reply; a reply that
                // is not valid JSON falls into the outer catch instead.
                if (responseStr != null && ErrorModel.handleError(false, new JSONObject(responseStr), getContext(), false)) {
                    try {
                        BaseResponseDTO response = new BaseResponseDTO(responseStr);
                        boolean success = response.isSuccess();
                        if (success) {
                            agreementContent = response.getResponseJsonObject().getString("AgreementContent");

                            try {
                                if(agreementTransactionName.equals("FXBUY")){
                                    agreementTextView.setText(agreementContent);
                                }else{
                                    // For every type other than FXBUY, each "$$0" in the content
                                    // is replaced with transformAgreementDate formatted by
                                    // Util.returnDateStringFormatZB; if that throws
                                    // ParseException, the text is left unset and the screen is
                                    // still unblocked.
                                    agreementTextView.setText(agreementContent.replace("$$0",Util.returnDateStringFormatZB(extras.getString("transformAgreementDate"))));
                                }
                            } catch (ParseException e) {
                                //ignored
                            }
                            screenBlock(false);
                        } else {
                            // An unsuccessful reply shows a retry dialog and leaves the screen
                            // blocked.
                            CommonDialog.showDialog(AgreementDetailActivity.this, getString(R.string.login1_try_again), getString(R.string.msg_on_wrong_input), asset);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            // Runs after every branch, including JSON failures, so the loading indicator is always
            // dismissed.
            hideLoading();
        }
    }

}
