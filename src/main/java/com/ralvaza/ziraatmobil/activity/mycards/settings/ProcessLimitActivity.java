/*
 * Shows one card's per-transaction limits as pairs of toggles, lets the user switch them, and
 * saves the result. onCreate reads the selected card from the intent, fills the card header and
 * starts GetCreditCardConstraints, whose parsed response is kept in getConstraints as the baseline
 * and drawn by fillCheked as one row per constraint. The two toggle listeners record each user
 * change as a marker string in arrListInternalChecked, and nextButtonControl and onBackPressed
 * compare those markers with the baseline to decide whether Next is enabled or leaving needs
 * confirmation. Saving goes through showAreYouSave, which switches methodType to EXECUTE and runs
 * SaveCreditCardConstraints with the edited copy built by fillChange.
 */
package com.ralvaza.ziraatmobil.activity.mycards.settings;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.mycards.MyCardDetailActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.CardListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetCreditCardConstraintsResponsePOJO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessLimitActivity extends BaseActivity {

    private ImageView cardImage;
    private TextView cardNumber, userName;
    /**
     * Baseline constraints parsed from the load response; it stays null until that response passes
     * error handling.
     */
    private GetCreditCardConstraintsResponsePOJO getConstraints;
    private CardListResponseDTO myCardsResponse = new CardListResponseDTO();
    /**
     * Parallel to ydProcessTB and to getConstraints.getConstraints(): index i of each holds the
     * toggles and constraint of row i, because fillCheked adds one pair per constraint in list
     * order.
     */
    private ArrayList<ToggleButton> yiProcessTB = new ArrayList<>();
    private ArrayList<ToggleButton> ydProcessTB = new ArrayList<>();
    private String cardNumberTxt;
    private JSONObject cardDetail;
    private LinearLayout processList;
    /**
     * Passed with the save request; it starts as CONFIRM and becomes EXECUTE only when the user
     * accepts the save dialog.
     */
    private MethodType methodType = MethodType.CONFIRM;
    private Boolean confirm = false;
    private int[] changeControl;
    /**
     * Stays false while fillCheked sets the initial toggle states, so the listeners ignore those
     * programmatic changes and record only user taps.
     */
    private Boolean uploaded = false;
    /**
     * Change markers: transaction name plus "Internal" or "External" when a toggle is switched
     * off, plus "InternalChecked" or "ExternalChecked" when switched on.
     */
    List<String> arrListInternalChecked = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_process_limit);
        setNewTitleView(getString(R.string.mm_process_limit), getString(R.string.save_as_quick_progress_btn), false);

        try {
            // The card arrives as a JSON string under the "SelectedCard" extra and is parsed once
            // here; everything below reads from this object.
            this.cardDetail = new JSONObject(getIntent().getExtras().getString("SelectedCard"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Next starts disabled; only nextButtonControl enables it, after a change that differs
        // from the loaded state.
        setNextButtonPassive();

        cardNumber = (TextView) findViewById(R.id.tv_card_number);
        userName = (TextView) findViewById(R.id.tv_card_user_name);
        cardImage = (ImageView) findViewById(R.id.iv_card_image);

        // Card Image
        cardImage.setImageResource(getResources().getIdentifier(MyCardsModel.getCardImageName(
                myCardsResponse.getCardSubStatus(cardDetail),
                myCardsResponse.getCardStyle(cardDetail),
                myCardsResponse.getVirtualCardFlag(cardDetail),
                myCardsResponse.getCardStatus(cardDetail)),
                "drawable",
                getPackageName()));
        // Card Number
        cardNumberTxt = (CardListResponseDTO.getCardNumber(cardDetail));
        cardNumber.setText(Util.formatCardNumberSpace(cardNumberTxt));
        // Card Holder Name
        userName.setText(CardListResponseDTO.getCardHolderFullName(cardDetail));

        processList = (LinearLayout) findViewById(R.id.ll_process_list);

        // Rows are not built here; they appear only once the load task's response has been
        // handled.
        executeTask(new GetCreditCardConstraints());

    }

    @Override
    protected void onNextPressed() {
        // Saving is not started here; it begins only from the continue button of the dialog this
        // opens.
        showAreYouSave();
        super.onNextPressed();
    }

    /**
     * Disables Next, then enables it if any marker contradicts the baseline. Example: a
     * transaction loaded with internal on is switched off, giving "XInternal", which matches the
     * first branch, so Next is active. Switching it back on removes "XInternal" and adds
     * "XInternalChecked"; that needs the baseline to be off, so nothing matches and Next stays
     * passive.
     */
    private void nextButtonControl() {
        setNextButtonPassive();
        // The marker list is empty until constraints load, so getConstraints is only read after it
        // has been set.
        for (int i = 0; i < arrListInternalChecked.size(); i++) {
            for (GetCreditCardConstraintsResponsePOJO.Constraint parametre : getConstraints.getConstraints()) {

                if (parametre.isHasInternalConstraint() &&
                        arrListInternalChecked.get(i).equals(parametre.getTransactionName() + "Internal")) {
                    setNextButtonActive();
                    break;
                } else if (!parametre.isHasInternalConstraint() &&
                        arrListInternalChecked.get(i).equals(parametre.getTransactionName() + "InternalChecked")) {
                    setNextButtonActive();
                    break;
                } else if (parametre.isHasExternalConstraint() &&
                        arrListInternalChecked.get(i).equals(parametre.getTransactionName() + "External")) {
                    setNextButtonActive();
                    break;
                } else if (!parametre.isHasExternalConstraint() &&
                        arrListInternalChecked.get(i).equals(parametre.getTransactionName() + "ExternalChecked")) {
                    setNextButtonActive();
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same marker-versus-baseline test as nextButtonControl; any real change shows a
        // confirmation dialog instead of leaving.
        Boolean BackControl = true;
        for (int i = 0; i < arrListInternalChecked.size() && BackControl; i++) {
            for (GetCreditCardConstraintsResponsePOJO.Constraint parametre : getConstraints.getConstraints()) {

                if (parametre.isHasInternalConstraint() &&
                        arrListInternalChecked.get(i).equals(parametre.getTransactionName() + "Internal")) {
                    BackControl = false;
                    showAreYouSureDialog();
                    break;
                } else if (!parametre.isHasInternalConstraint() &&
                        arrListInternalChecked.get(i).equals(parametre.getTransactionName() + "InternalChecked")) {
                    BackControl = false;
                    showAreYouSureDialog();
                    break;
                } else if (parametre.isHasExternalConstraint() &&
                        arrListInternalChecked.get(i).equals(parametre.getTransactionName() + "External")) {
                    BackControl = false;
                    showAreYouSureDialog();
                    break;
                } else if (!parametre.isHasExternalConstraint() &&
                        arrListInternalChecked.get(i).equals(parametre.getTransactionName() + "ExternalChecked")) {
                    BackControl = false;
                    showAreYouSureDialog();
                    break;
                }
            }
        }

        // Reached with true when no marker shows a change, including before anything has loaded,
        // so back then works normally.
        if(BackControl)
            super.onBackPressed();
    }

    /**
     * Builds the constraint list to send: each row's toggle states overwrite the internal and
     * external flags of the matching constraint in a copy.
     */
    private List<GetCreditCardConstraintsResponsePOJO.Constraint> fillChange() {
        // Works on a copy so the loaded constraints keep serving as the baseline.
        GetCreditCardConstraintsResponsePOJO getConstraints = new Gson().fromJson(new Gson().toJson(this.getConstraints), GetCreditCardConstraintsResponsePOJO.class);

        // Relies on row i of the toggle lists matching constraint i, the order in which fillCheked
        // created them.
        for (int i = 0; i < yiProcessTB.size(); i++) {

            ToggleButton yiTB = yiProcessTB.get(i);
            ToggleButton ydTB = ydProcessTB.get(i);
            GetCreditCardConstraintsResponsePOJO.Constraint paramater = (GetCreditCardConstraintsResponsePOJO.Constraint) yiTB.getTag();

            // The description comes from the constraint tagged on the toggle, which is the
            // baseline object itself.
            getConstraints.getConstraints().get(i).setDescription(paramater.getDescription());

            if (yiTB.isChecked())
                getConstraints.getConstraints().get(i).setHasInternalConstraint(true);
            else
                getConstraints.getConstraints().get(i).setHasInternalConstraint(false);

            if (ydTB.isChecked())
                getConstraints.getConstraints().get(i).setHasExternalConstraint(true);
            else
                getConstraints.getConstraints().get(i).setHasExternalConstraint(false);
        }

        return getConstraints.getConstraints();
    }

    /**
     * Inflates one row per constraint, wires both toggles to their listeners and sets their states
     * from the baseline, then sets uploaded so later changes are tracked.
     */
    private void fillCheked() {

        for (GetCreditCardConstraintsResponsePOJO.Constraint constraint : getConstraints.getConstraints()) {

            // Inflated without a parent, so the row gets explicit full-width, wrap-height layout
            // params before being added.
            LinearLayout listItem = (LinearLayout) getLayoutInflater().inflate(R.layout.item_process_limit, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            listItem.setLayoutParams(params);

            TextView headerName = ((TextView) listItem.findViewById(R.id.tv_header_txt));
            headerName.setText(constraint.getDescription());

            ToggleButton yiLimit = ((ToggleButton) listItem.findViewById(R.id.tb_yi));

            // The tag carries the constraint so the listener can read its transaction name and
            // changeable flags.
            yiLimit.setTag(constraint);

            yiLimit.setOnCheckedChangeListener(changeChecker);

            yiProcessTB.add(yiLimit);

            ToggleButton ydLimit = ((ToggleButton) listItem.findViewById(R.id.tb_yd));

            ydLimit.setTag(constraint);
            ydLimit.setOnCheckedChangeListener(changeCheckerYd);
            ydProcessTB.add(ydLimit);


            // These calls fire the listeners, but uploaded is still false, so no markers are
            // recorded.
            if (constraint.isHasInternalConstraint())
                yiLimit.setChecked(true);
            else
                yiLimit.setChecked(false);

            if (constraint.isHasExternalConstraint())
                ydLimit.setChecked(true);
            else
                ydLimit.setChecked(false);

            processList.addView(listItem);
            processList.refreshDrawableState();
        }
        uploaded = true;
    }

    /**
     * Handles the internal toggle of a row. A locked constraint shows the response's alert message
     * and reverts the toggle; otherwise the opposite marker is dropped and the new one added, then
     * Next is re-evaluated.
     */
    CompoundButton.OnCheckedChangeListener changeChecker = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            GetCreditCardConstraintsResponsePOJO.Constraint control = (GetCreditCardConstraintsResponsePOJO.Constraint) buttonView.getTag();

            if (uploaded) {
                if (isChecked) {
                    // A constraint that is not internally changeable may not be switched on; the
                    // toggle is set back to off.
                    if (!control.IsInternalChangeable()) {
                        CommonDialog.showDialog(getContext(), getString(R.string.msg_an_error_has_occured), getConstraints.getAlertMessage(), getAssets());
                        buttonView.setChecked(false);
                    } else {
                        // Dropping the "off" marker first keeps only the latest direction of the
                        // change for this transaction.
                        if (arrListInternalChecked.contains(control.getTransactionName() + "Internal"))
                            arrListInternalChecked.remove(control.getTransactionName() + "Internal");

                        arrListInternalChecked.add(control.getTransactionName() + "InternalChecked");
                    }
                } else {
                    // Switching off is refused the same way for a locked constraint, putting the
                    // toggle back on.
                    if (!control.IsInternalChangeable()) {
                        CommonDialog.showDialog(getContext(), getString(R.string.msg_an_error_has_occured), getConstraints.getAlertMessage(), getAssets());
                        buttonView.setChecked(true);
                    } else {
                        if (arrListInternalChecked.contains(control.getTransactionName() + "InternalChecked"))
                            arrListInternalChecked.remove(control.getTransactionName() + "InternalChecked");

                        arrListInternalChecked.add(control.getTransactionName() + "Internal");
                    }
                }
                // Re-evaluated after every accepted or reverted change so Next reflects the
                // current markers.
                nextButtonControl();
            }
        }
    };

    /**
     * Mirror of changeChecker for the external toggle, using the external changeable flag and the
     * "External" markers.
     */
    CompoundButton.OnCheckedChangeListener changeCheckerYd = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            GetCreditCardConstraintsResponsePOJO.Constraint control = (GetCreditCardConstraintsResponsePOJO.Constraint) buttonView.getTag();

            if (uploaded) {
                if (isChecked) {
                    if (!control.IsExternalChangeable()) {
                        CommonDialog.showDialog(getContext(), getString(R.string.msg_an_error_has_occured), getConstraints.getAlertMessage(), getAssets());
                        buttonView.setChecked(false);
                    } else {
                        if (arrListInternalChecked.contains(control.getTransactionName() + "External"))
                            arrListInternalChecked.remove(control.getTransactionName() + "External");

                        arrListInternalChecked.add(control.getTransactionName() + "ExternalChecked");
                    }
                } else {
                    if (!control.IsExternalChangeable()) {
                        CommonDialog.showDialog(getContext(), getString(R.string.msg_an_error_has_occured), getConstraints.getAlertMessage(), getAssets());
                        buttonView.setChecked(true);
                    } else {
                        if (arrListInternalChecked.contains(control.getTransactionName() + "ExternalChecked"))
                            arrListInternalChecked.remove(control.getTransactionName() + "ExternalChecked");

                        arrListInternalChecked.add(control.getTransactionName() + "External");
                    }
                }
                nextButtonControl();
            }
        }
    };

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 3 is handled: loading is hidden and this screen
        // finishes with a "back" extra set to true for its caller.
        if (resultCode == RESULT_OK && requestCode == 3) {
            hideLoading();
            Intent back = new Intent();
            back.putExtra("back", true);
            setResult(RESULT_OK, back);
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the card's constraints off the UI thread; success fills the rows, while any failure
     * leaves the list empty and Next disabled.
     */
    private class GetCreditCardConstraints extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response;
            try {
                response = MyCardsModel.getCreditCardConstraints(getContext(), cardNumberTxt);
            } catch (Exception e) {
                // Exceptions are turned into a JSON error string, so onPostExecute handles them
                // through the same error path as server errors.
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // Rows are built only when the response is non-null and the error handler returns
                // true; a parse failure is only printed.
                if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                    getConstraints = new Gson().fromJson(response, GetCreditCardConstraintsResponsePOJO.class);

                    fillCheked();
                    uploaded = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs whether or not loading succeeded, so the screen is never left blocked or
            // showing loading.
            screenBlock(false);
            hideLoading();
        }
    }

    /**
     * Sends the edited constraints with the current methodType and, on success, moves to the
     * success screen.
     */
    private class SaveCreditCardConstraints extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response;
            try {
                // fillChange runs here, reading the current toggle states and building the list
                // that is sent.
                response = MyCardsModel.CreditCardConstraint(getContext(), cardNumberTxt, fillChange(), methodType);
            } catch (Exception e) {
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // On success the card JSON, a process-limit flag and a message go to the success
                // screen, and this screen finishes so back does not return to it.
                if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                    Intent next = new Intent(getContext(), CardToBackOperationSucceedActivity.class);
                    next.putExtra("card", cardDetail.toString());
                    next.putExtra("fromProcessLimit", true);
                    next.putExtra("msg", getString(R.string.msg_process_limit));
                    startActivity(next);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            hideLoading();
        }
    }

    /**
     * Confirms leaving with unsaved changes; continue opens the card detail screen, cancel keeps
     * the user here.
     */
    public void showAreYouSureDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_logout_dialog);
        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
        Util.changeFontGothamMedium(titleTextView, getContext(), Typeface.NORMAL);
        RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
        TextView leftText = (TextView) dialog.findViewById(R.id.tv_left_text);
        TextView rightText = (TextView) dialog.findViewById(R.id.tv_right_text);

        leftText.setText(getString(R.string.cancel));
        rightText.setText(getString(R.string.continue_txt));

        Util.changeFontGothamBookViewGroup(cancelButton, getContext(), Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(continueButton, getContext(), Typeface.NORMAL);

        titleTextView.setText(R.string.exitprocess_warning_title);
        txt.setText(R.string.msg_exit_op_warning);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Leaving discards the markers and toggle states, since nothing is saved on this
                // path.
                gotoCardDetail();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Confirms saving; only its continue button starts the save request.
     */
    public void showAreYouSave() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_logout_dialog);
        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
        Util.changeFontGothamMedium(titleTextView, getContext(), Typeface.NORMAL);
        RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
        TextView leftText = (TextView) dialog.findViewById(R.id.tv_left_text);
        TextView rightText = (TextView) dialog.findViewById(R.id.tv_right_text);

        leftText.setText(getString(R.string.cancel));
        rightText.setText(getString(R.string.continue_txt));

        Util.changeFontGothamBookViewGroup(cancelButton, getContext(), Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(continueButton, getContext(), Typeface.NORMAL);

        titleTextView.setText(R.string.save_settings_title);
        txt.setText(R.string.msg_process_limit_save);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Set just before the task starts so the request is sent in execute mode rather
                // than the initial confirm mode.
                methodType = MethodType.EXECUTE;
                executeTask(new SaveCreditCardConstraints());
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the card detail screen with the card JSON; CLEAR_TOP closes screens above an existing
     * instance of it in the task instead of stacking another copy.
     */
    private void gotoCardDetail() {
        Intent tabIntent = new Intent(getContext(), MyCardDetailActivity.class);
        tabIntent.putExtra("cardJson", cardDetail.toString());
        tabIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(tabIntent);
    }
}
