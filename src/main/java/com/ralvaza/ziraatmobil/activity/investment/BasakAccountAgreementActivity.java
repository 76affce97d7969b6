/*
 * Shows the Başak account agreement text and returns RESULT_OK to the calling screen when the
 * title bar's okay button is pressed. onCreate starts AgreementRequestTask. The task asks
 * ApplicationModel.getLanguageTranslationMap for two translation keys joined by a semicolon and
 * puts their texts, rendered from HTML, into the text view.
 */
package com.ralvaza.ziraatmobil.activity.investment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.model.ApplicationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class BasakAccountAgreementActivity extends BaseActivity {

    private TextView agreementText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_basak_account_agreement);
        setNewTitleView("Başak Hesap Sözleşmesi", getString(R.string.okey), false);
        screenBlock(false);
        agreementText = (TextView)findViewById(R.id.tv_agreement_text);
        executeTask(new AgreementRequestTask());
    }

    /**
     * Sets RESULT_OK with an isChecked flag of true, which DefineBasakAccountActivity reads in
     * onActivityResult to tick its agreement box.
     */
    @Override
    protected void onNextPressed() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);

        intent.putExtra("isChecked", true);
        finish();
        super.onNextPressed();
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
                // Both keys are fetched in one call, and the reply's List array is then read by
                // index: entry 0 first, then entry 1.
                responseStr = ApplicationModel.getLanguageTranslationMap(getContext(), "VERIBRANCH.DEFINEBASAKACCOUNTAGREEMENT;VERIBRANCH.DEFINEBASAKACCOUNTAGREEMENT2");
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                responseStr = Util.generateJSONError(e).toString();
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String responseStr) {
            try {
                if (responseStr != null && ErrorModel.handleError(false, new JSONObject(responseStr), getContext(), false)) {
                    JSONObject responseObj = new JSONObject(responseStr);

                    // If entry 0's Text is longer than 10 characters, both texts are joined in
                    // order and rendered as HTML. With 10 or fewer characters, for example a
                    // 6-character value, the bundled basak_agreement resource is used instead.
                    if(responseObj.getJSONArray("List").getJSONObject(0).getString("Text").length()>10){
                        agreementText.setText(Html.fromHtml(responseObj.getJSONArray("List").getJSONObject(0).getString("Text") + responseObj.getJSONArray("List").getJSONObject(1).getString("Text")));
                    }else{
                        // The HTML is rendered and then turned back into a plain String, so this
                        // text is shown without styling spans.
                        agreementText.setText(Html.fromHtml(getString(R.string.basak_agreement)).toString());
                    }

                }
            } catch (JSONException e) {
                // A missing List, index or Text key throws JSONException, which is passed to
                // handleError here.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }
}
