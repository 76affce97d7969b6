/*
 * Shows one card, passed as JSON in the "SelectedCard" extra, with its number, holder name and
 * style image. It then loads the card's automatic limit increase setting and lets the user toggle
 * it. onCreate runs CreditCardLimitInfo, whose result fills limitStatus and sets the toggle ("E"
 * checked, "H" unchecked). Each toggle click compares the toggle with that fetched value to enable
 * or disable the next button, and stores the new state in confirm. Next opens a save dialog whose
 * continue button runs CreditCardLimitOrderConfirm, and after it passes,
 * CreditCardLimitOrderExecute, which opens the success screen. Back with an unsaved change asks
 * before leaving.
 */
package com.ralvaza.ziraatmobil.activity.mycards.settings;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.CardListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditCardLimitIncreaseInfoResponsePOJO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class LimitIncrementActivity extends BaseActivity {
    /**
     * Parsed from the intent extra in onCreate; stays null if that string is not valid JSON.
     */
    private JSONObject cardDetail;
    private TextView cardNumber;
    private ImageView cardImage;
    private TextView userName;
    private ToggleButton limitStatusButton;
    /**
     * Null until CreditCardLimitInfo gets a response that ErrorModel.handleError accepts;
     * isUnchanged treats null as "no change".
     */
    private CreditCardLimitIncreaseInfoResponsePOJO limitStatus;
    private String cardNumberTxt;
    /**
     * Used only as the receiver for the style and sub-status lookups in cardImage.
     */
    private CardListResponseDTO myCardsResponse = new CardListResponseDTO();
    /**
     * Null until the toggle is first clicked, then the toggle's checked state; both order requests
     * send this value.
     */
    private Boolean confirm=null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_limit_increment);
        setNewTitleView(getString(R.string.mm_limit_increment), getString(R.string.save_as_quick_progress_btn), false);

        try {
            // The card JSON must have been put into the starting intent as a String under
            // "SelectedCard".
            cardDetail = new JSONObject(getIntent().getExtras().getString("SelectedCard"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Next stays disabled until a click makes the toggle differ from the fetched setting.
        setNextButtonPassive();
        cardNumber = (TextView) findViewById(R.id.tv_card_number);
        userName = (TextView) findViewById(R.id.tv_card_user_name);
        limitStatusButton = (ToggleButton) findViewById(R.id.tb_limit_increment);
        cardImage = (ImageView) findViewById(R.id.iv_card_image);
        cardNumberTxt = CardListResponseDTO.getCardNumber(cardDetail);
        cardImage();
        cardNumber.setText(Util.formatCardNumberSpace(cardNumberTxt));
        userName.setText(CardListResponseDTO.getCardHolderFullName(cardDetail));
        limitStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no fetched setting to compare against, any click counts as a change and
                // enables next.
                if (limitStatus.getAutoIncrease() != null) {
                    // For example, a fetched "E" starts the toggle checked, so unchecking enables
                    // next; checking it again falls to the final else and disables next. "H" works
                    // the other way round.
                    if (limitStatus.getAutoIncrease().equals("E") && !limitStatusButton.isChecked()) {
                        setNextButtonActive();
                    } else if (limitStatus.getAutoIncrease().equals("H") && limitStatusButton.isChecked()) {
                        setNextButtonActive();
                    } else{
                        setNextButtonPassive();
                    }
                }else{
                    setNextButtonActive();
                }
                // Recorded on every click, whether or not next was enabled.
                confirm=limitStatusButton.isChecked();
            }
        });
        // Started last, so every view above is already bound when its onPostExecute sets the
        // toggle.
        executeTask(new CreditCardLimitInfo());
    }
    @Override
    protected void onNextPressed() {
        // The dialog only starts the save when its continue button is pressed; nothing is sent
        // from here directly.
        showAreYouSave();
        super.onNextPressed();
    }
    private void cardImage() {
        // Sub-status "GC" selects the "_disabled" variant of each image. Several style codes share
        // one image: "VC" and "VCM" both map to Visa classic, and "MC", "MCK" and "MCM" all map to
        // Master classic. A style that matches no branch leaves the image as it was.
        if (!myCardsResponse.getCardSubStatus(cardDetail).equals("GC")) {

            if (myCardsResponse.getCardStyle(cardDetail).equals("VC")) {
                cardImage.setImageResource(R.drawable.kart_visa_classic);
            } else if (myCardsResponse.getCardStyle(cardDetail).equals("VCM")) {
                cardImage.setImageResource(R.drawable.kart_visa_classic);
            } else if (myCardsResponse.getCardStyle(cardDetail).equals("VG")) {
                cardImage.setImageResource(R.drawable.kart_visa_gold);
            } else if (myCardsResponse.getCardStyle(cardDetail).equals("VGM")) {
                cardImage.setImageResource(R.drawable.kart_visa_gold);
            } else if (myCardsResponse.getCardStyle(cardDetail).equals("VP")) {
                cardImage.setImageResource(R.drawable.kart_visa_platinum);
            } else if (myCardsResponse.getCardStyle(cardDetail).equals("MG")) {
                cardImage.setImageResource(R.drawable.kart_master_gold);
            } else if (myCardsResponse.getCardStyle(cardDetail).equals("MGK")) {
                cardImage.setImageResource(R.drawable.kart_master_gold);
            } else if (myCardsResponse.getCardStyle(cardDetail).equals("MC")) {
                cardImage.setImageResource(R.drawable.kart_master_classic);
            } else if (myCardsResponse.getCardStyle(cardDetail).equals("MCK")) {
                cardImage.setImageResource(R.drawable.kart_master_classic);
            } else if (myCardsResponse.getCardStyle(cardDetail).equals("MCM")) {
                cardImage.setImageResource(R.drawable.kart_master_classic);
            } else if (myCardsResponse.getCardStyle(cardDetail).equals("MP")) {
                cardImage.setImageResource(R.drawable.kart_master_platinum);
            } else if (myCardsResponse.getCardStyle(cardDetail).equals("VB")) {
                cardImage.setImageResource(R.drawable.kart_business);
            }
        } else if (myCardsResponse.getCardSubStatus(cardDetail).equals("GC")) {
            if (myCardsResponse.getCardStyle(cardDetail).equals("VC")) {
                cardImage.setImageResource(R.drawable.kart_visa_classic_disabled);
            } else if (myCardsResponse.getCardStyle(cardDetail).equals("VCM")) {
                cardImage.setImageResource(R.drawable.kart_visa_classic_disabled);
            } else if (myCardsResponse.getCardStyle(cardDetail).equals("VG")) {
                cardImage.setImageResource(R.drawable.kart_visa_gold_disabled);
            } else if (myCardsResponse.getCardStyle(cardDetail).equals("VGM")) {
                cardImage.setImageResource(R.drawable.kart_visa_gold_disabled);
            } else if (myCardsResponse.getCardStyle(cardDetail).equals("VP")) {
                cardImage.setImageResource(R.drawable.kart_visa_platinum_disabled);
            } else if (myCardsResponse.getCardStyle(cardDetail).equals("MG")) {
                cardImage.setImageResource(R.drawable.kart_master_gold_disabled);
            } else if (myCardsResponse.getCardStyle(cardDetail).equals("MGK")) {
                cardImage.setImageResource(R.drawable.kart_master_gold_disabled);
            } else if (myCardsResponse.getCardStyle(cardDetail).equals("MC")) {
                cardImage.setImageResource(R.drawable.kart_master_classic_disabled);
            } else if (myCardsResponse.getCardStyle(cardDetail).equals("MCK")) {
                cardImage.setImageResource(R.drawable.kart_master_classic_disabled);
            } else if (myCardsResponse.getCardStyle(cardDetail).equals("MCM")) {
                cardImage.setImageResource(R.drawable.kart_master_classic_disabled);
            } else if (myCardsResponse.getCardStyle(cardDetail).equals("MP")) {
                cardImage.setImageResource(R.drawable.kart_master_platinum_disabled);
            } else if (myCardsResponse.getCardStyle(cardDetail).equals("VB")) {
                cardImage.setImageResource(R.drawable.kart_business_disabled);
            }
        }
    }
    /**
     * Hides any loading indicator, then reuses the comp_logout_dialog layout with the exit warning
     * texts. Continue closes the activity without saving the toggle change; cancel only closes the
     * dialog.
     */
    public void showAreYouSureDialog(){
        hideLoading();
        final Dialog areYouSure = new Dialog(getContext());

        areYouSure.requestWindowFeature(Window.FEATURE_NO_TITLE);
        areYouSure.setContentView(R.layout.comp_logout_dialog);
        TextView txt = (TextView) areYouSure.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);
        TextView title = (TextView) areYouSure.findViewById(R.id.title);
        Util.changeFontGothamMedium(title, getContext(), Typeface.NORMAL);
        RelativeLayout cancelButton = (RelativeLayout) areYouSure.findViewById(R.id.rl_cancel);
        RelativeLayout okButton = (RelativeLayout) areYouSure.findViewById(R.id.rl_continue);
        TextView cancelText = (TextView) areYouSure.findViewById(R.id.tv_left_text);
        TextView okText = (TextView) areYouSure.findViewById(R.id.tv_right_text);
        cancelText.setText(getString(R.string.cancel));
        okText.setText(getString(R.string.continue_txt));

        Util.changeFontGothamBookViewGroup(cancelButton, getContext(), Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(okButton, getContext(), Typeface.NORMAL);
        title.setText(R.string.exitprocess_warning_title);
        txt.setText(R.string.msg_exit_op_warning);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areYouSure.dismiss();
                LimitIncrementActivity.this.finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areYouSure.dismiss();
            }
        });
        areYouSure.show();
    }
    /**
     * Uses the same layout as the exit dialog, with the save texts instead. Continue dismisses the
     * dialog and starts the two-step order, confirm first; cancel keeps the screen unchanged.
     */
    public void showAreYouSave(){
        final Dialog areYouSave = new Dialog(getContext());

        areYouSave.requestWindowFeature(Window.FEATURE_NO_TITLE);
        areYouSave.setContentView(R.layout.comp_logout_dialog);
        TextView txt = (TextView) areYouSave.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);
        TextView title = (TextView) areYouSave.findViewById(R.id.title);
        Util.changeFontGothamMedium(title, getContext(), Typeface.NORMAL);
        RelativeLayout cancelButton = (RelativeLayout) areYouSave.findViewById(R.id.rl_cancel);
        RelativeLayout okButton = (RelativeLayout) areYouSave.findViewById(R.id.rl_continue);
        TextView cancelText = (TextView) areYouSave.findViewById(R.id.tv_left_text);
        TextView okText = (TextView) areYouSave.findViewById(R.id.tv_right_text);
        cancelText.setText(getString(R.string.cancel));
        okText.setText(getString(R.string.continue_txt));

        Util.changeFontGothamBookViewGroup(cancelButton, getContext(), Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(okButton, getContext(), Typeface.NORMAL);
        title.setText(R.string.save_settings_title);
        txt.setText(R.string.msg_process_inc_limit_save);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areYouSave.dismiss();
                executeTask(new CreditCardLimitOrderConfirm());
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areYouSave.dismiss();
            }
        });
        areYouSave.show();
    }
    /**
     * Returns true when nothing was fetched, when no setting came back, or when the toggle matches
     * the fetched value. Trace with "E": checked makes the first clause true (unchanged);
     * unchecked makes both clauses false (changed). With "H": unchecked makes the first clause
     * false==false (unchanged); checked makes both clauses false (changed). Any other value counts
     * as unchanged only while the toggle is unchecked.
     */
    public boolean isUnchanged(){
        return limitStatus==null||limitStatus.getAutoIncrease()==null||limitStatus.getAutoIncrease().equals("E")== limitStatusButton.isChecked()||limitStatus.getAutoIncrease().equals("H")==!limitStatusButton.isChecked();
    }
    @Override
    public void onBackPressed() {
        // Back is ignored entirely while the loading indicator is showing.
        if (!isShowingLoading())
        {
            // An unchanged setting leaves at once; a pending change routes through the exit
            // confirmation instead.
            if(isUnchanged())
            {
                super.onBackPressed();
            }else
            {
                showAreYouSureDialog();
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 3 with RESULT_OK is handled here: the activity passes back=false to
        // its caller and closes with the right_in/zoom_out animation.
        if (resultCode == RESULT_OK && requestCode == 3) {  // Success
            hideLoading();
            Intent intent = new Intent();
            intent.putExtra("back", false);
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Second step of the order, run only from CreditCardLimitOrderConfirm after that step passes.
     */
    private class CreditCardLimitOrderExecute extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }
        @Override
        protected String doInBackground(Void... params) {
            String response = null;

            try {
                // Sends the same confirm value as the confirm step, now with MethodType.EXECUTE.
                response = MyCardsModel.CreditCardLimitIncreaseOrder(getContext(),confirm,MethodType.EXECUTE);

            }
            catch(Exception e) {
                // Any exception is turned into a JSON error string, so onPostExecute still reaches
                // ErrorModel.handleError instead of getting null.
                JSONObject returnJObj = Util.generateJSONError(e);
                response = returnJObj.toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(final String response) {
            hideLoading();
            try {
                if (response != null) {
                    // Unlike the other two tasks, this call passes true as the first argument. On
                    // success it opens the success screen with the card JSON,
                    // fromProcessLimit=false and the success message. It then finishes, so going
                    // back skips this screen.
                    if (ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
                        Intent returnIntent = new Intent(getContext(), CardToBackOperationSucceedActivity.class);
                        returnIntent.putExtra("card", cardDetail.toString());
                        returnIntent.putExtra("fromProcessLimit",false);
                        returnIntent.putExtra("msg",getString(R.string.msg_inc_limit_success));
                        startActivity(returnIntent);
                        finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * First step of the order, started from the save dialog's continue button.
     */
    private class CreditCardLimitOrderConfirm extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }
        @Override
        protected String doInBackground(Void... params) {

            String response = null;

            try {
                response = MyCardsModel.CreditCardLimitIncreaseOrder(getContext(),confirm,MethodType.CONFIRM);

            }
            catch(Exception e) {
                JSONObject returnJObj = Util.generateJSONError(e);
                response = returnJObj.toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(final String response) {
            hideLoading();
            try {
                if (response != null) {
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                        // Chaining here guarantees execute never runs unless the confirm response
                        // passed handleError.
                        executeTask(new CreditCardLimitOrderExecute());
                    }
                }
            } catch (JSONException e) {
                // If the response cannot be parsed, the activity marks its result as RESULT_OK
                // with back=false, but it stays open.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("back", false);
                setResult(RESULT_OK, returnIntent);
                e.printStackTrace();
            }
        }
    }
    /**
     * Loads the current setting when the activity opens; limitStatus and the toggle depend on its
     * result.
     */
    private class CreditCardLimitInfo extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {

            String response = null;

            try {
                // Sends no card argument; only the context is passed to the model call.
                response = MyCardsModel.CreditCardLimitIncreaseInfo(getContext());
            }
            catch(Exception e) {
                // Errors become a JSON error string, so a failed request goes through handleError
                // rather than crashing the post step.
                JSONObject returnJObj = Util.generateJSONError(e);
                response = returnJObj.toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(final String response) {
            hideLoading();
            try {
                if (response != null) {
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                        // The JSON text already checked by handleError is parsed a second time,
                        // now into the POJO that the click listener and isUnchanged read.
                        limitStatus = new Gson().fromJson(response, CreditCardLimitIncreaseInfoResponsePOJO.class);
                        // A null setting, or any value other than "E" or "H", leaves the toggle in
                        // its layout default state.
                        if(limitStatus.getAutoIncrease()!=null)
                        {
                            if(limitStatus.getAutoIncrease().equals("E"))
                            {
                                limitStatusButton.setChecked(true);
                            }
                            else if(limitStatus.getAutoIncrease().equals("H"))
                            {
                                limitStatusButton.setChecked(false);
                            }
                        }
                        // Runs only when handleError accepts the response, so a failed load never
                        // reaches this call.
                        screenBlock(false);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
