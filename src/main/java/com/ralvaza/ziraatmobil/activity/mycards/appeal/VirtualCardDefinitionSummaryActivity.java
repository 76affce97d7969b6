/*
 * Shows the chosen card, its total and available limits, the requested virtual limit and the
 * return type, then submits the definition in two service calls. The apply button runs a
 * background task with CONFIRM. When that response passes ErrorModel.handleError, onPostExecute
 * starts a second task with EXECUTE, and that response's JSON goes to the success screen. Both
 * tasks read the selectedCard, amount, amountType and paymentType fields filled in onCreate. The
 * title's next button, labelled cancel, asks for confirmation before going back to the main menu.
 */
package com.ralvaza.ziraatmobil.activity.mycards.appeal;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class VirtualCardDefinitionSummaryActivity extends BaseActivity
{
    private Button btnApplyVirtualCard;

    private TextView tvMainCard, tvCardLimit, tvUsableCardLimit, tvRebateType, tvVirtualCardLimit;

    private JSONObject selectedCard;
    /**
     * amount is the raw field text sent to the service, amountType is the currency code, and
     * paymentType is "A" or "M".
     */
    private String amount, amountType, paymentType;
    /**
     * Used only to display the requested virtual limit.
     */
    private Double amount2;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_virtual_card_definition_summary);
        // The right-hand title button shows the cancel text, and its presses reach onNextPressed,
        // which asks before leaving.
        setNewTitleView("Sanal Kart Onay", getString(R.string.cancel), false);

        screenBlock(false);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // Active from the start so that cancel works without any input.
        setNextButtonActive();
        tvMainCard = (TextView) findViewById(R.id.tv_virtual_card_main_card_no);
        Util.changeFontGothamBook(tvMainCard, getApplicationContext(), Typeface.BOLD);
        tvCardLimit = (TextView) findViewById(R.id.tv_virtual_card_credit_limit);
        Util.changeFontGothamBook(tvCardLimit, getApplicationContext(), Typeface.BOLD);
        tvUsableCardLimit = (TextView) findViewById(R.id.tv_virtual_card_usable_credit_limit);
        Util.changeFontGothamBook(tvUsableCardLimit, getApplicationContext(), Typeface.BOLD);
        tvVirtualCardLimit = (TextView) findViewById(R.id.tv_virtual_card_limit);
        tvRebateType = (TextView) findViewById(R.id.tv_virtual_card_rebate_type);
        Util.changeFontGothamBook(tvRebateType, getApplicationContext(), Typeface.BOLD);

        btnApplyVirtualCard = (Button) findViewById(R.id.btn_virtual_card_apply);

        try
        {
            // These keys must match the ones put by the definition screen: SelectedCard, Amount,
            // Amount2, RightText and PaymentType.
            selectedCard = new JSONObject(extras.getString("SelectedCard"));
            amount = extras.getString("Amount");
            // Bundle.getDouble returns 0.0 for a missing key, so amount2 is never null here.
            amount2 = extras.getDouble("Amount2");
            amountType = extras.getString("RightText");
            paymentType = extras.getString("PaymentType");

            // Balances.TotalLimit and Balances.AvailableLimit must each hold Value and
            // Currency.Code; a missing key throws JSONException, and the labels after it are left
            // unfilled.
            tvMainCard.setText(Util.returnCardNumber(selectedCard.getString("CardNumber")));
            tvCardLimit.setText(Util.formatMoney(selectedCard.getJSONObject("Balances").getJSONObject("TotalLimit").getDouble("Value")) + " "
                    + selectedCard.getJSONObject("Balances").getJSONObject("TotalLimit").getJSONObject("Currency").getString("Code"));
            tvUsableCardLimit.setText(Util.formatMoney(selectedCard.getJSONObject("Balances").getJSONObject("AvailableLimit").getDouble("Value")) + " "
                    + selectedCard.getJSONObject("Balances").getJSONObject("AvailableLimit").getJSONObject("Currency").getString("Code"));
            tvVirtualCardLimit.setText(Util.formatMoney(amount2.doubleValue()) + " " + amountType);
            // "A" shows the end-of-day label; any other non-null value, such as "M", shows the
            // statement-date label.
            if (paymentType.equals("A"))
            {
                tvRebateType.setText("Gün Sonunda");
            }
            else
            {
                tvRebateType.setText("Hesap Kesim Tarihinde");
            }
        }
        catch (JSONException e)
        {
            // Only JSON errors are caught here; the screen stays up with whatever labels were set
            // before the failure.
            e.printStackTrace();
        }

        btnApplyVirtualCard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each press starts a new CONFIRM task; the EXECUTE call only follows from that
                // task's successful result.
                executeTask(new VirtualCardDefineRequestTask(MethodType.CONFIRM));
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onNextPressed()
    {
        // The dialog is shown before the super call; the dialog's own buttons decide whether the
        // user leaves.
        showAreYouSureDialog();
        super.onNextPressed();
    }

    public void showAreYouSureDialog()
    {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reuses the logout dialog layout and sets its own title, message and button texts.
        dialog.setContentView(R.layout.comp_logout_dialog);

        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        Util.changeFontGothamMedium(title, getContext(), Typeface.NORMAL);

        RelativeLayout cancel = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        RelativeLayout button = (RelativeLayout) dialog.findViewById(R.id.rl_continue);

        TextView tvLeft = (TextView) dialog.findViewById(R.id.tv_left_text);
        TextView tvRight = (TextView) dialog.findViewById(R.id.tv_right_text);
        tvLeft.setText(getString(R.string.abort));
        tvRight.setText(getString(R.string.exit_process));

        Util.changeFontGothamBookViewGroup(cancel, getContext(), Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(button, getContext(), Typeface.NORMAL);

        title.setText(R.string.exitprocess_warning);
        txt.setText(R.string.msg_exit_op_warning);

        // Continue dismisses the dialog and returns to the main menu with CLEAR_TOP, leaving this
        // flow; cancel only dismisses it.
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                Intent tabIntent = new Intent(getContext(), MainMenuActivity.class);
                tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(tabIntent);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * One class serves both service phases: serviceMethod chooses which phase an instance runs and
     * what onPostExecute does next.
     */
    private class VirtualCardDefineRequestTask extends AsyncTask<Void, Void, String>
    {
        private MethodType serviceMethod;

        public VirtualCardDefineRequestTask(MethodType serviceMethod)
        {
            this.serviceMethod = serviceMethod;
        }

        @Override
        protected void onPreExecute()
        {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params)
        {
            String result;
            try
            {
                // Runs off the main thread with the fields set in onCreate; both phases send the
                // same inputs and differ only in the method type.
                result = MyCardsModel.defineNewVirtualCard(VirtualCardDefinitionSummaryActivity.this, selectedCard, amount, amountType, serviceMethod, paymentType);
            }
            catch (Exception e)
            {
                // On failure the error is handled here with the last flag true and also returned
                // as JSON text, so onPostExecute still gets a string to check.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                result = Util.generateJSONError(e).toString();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String response)
        {
            try
            {
                // handleError with the last flag false decides whether the response counts as a
                // success; the flow only moves forward when it does.
                if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false))
                {
                    if (serviceMethod == MethodType.CONFIRM)
                    {
                        // A successful CONFIRM immediately chains the EXECUTE call on a new task
                        // instance.
                        executeTask(new VirtualCardDefineRequestTask(MethodType.EXECUTE));
                    }
                    else if (serviceMethod == MethodType.EXECUTE)
                    {
                        Intent nextScreen = new Intent(VirtualCardDefinitionSummaryActivity.this, VirtualCardDefinitionOperationSucceedActivity.class);
                        // The EXECUTE response text is what the success screen parses with Gson.
                        nextScreen.putExtra("virtualCard", response);
                        startActivity(nextScreen);
                    }
                }
            }
            catch (Exception e)
            {
                // A parse or navigation error is reported, and then onBackPressed is called to
                // leave this screen.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
                onBackPressed();
            }
            // Reached after both the success and the error path, so the spinner from onPreExecute
            // is hidden in either case.
            hideLoading();
        }
    }

}
