/*
 * Collects the inputs for adding an OGS payment instruction: a credit amount chosen from a spinner
 * and a payment source picked from one of three tabs (deposit account, card list, or a manually
 * typed card). It then forwards them to OGSInstructionAddSummaryActivity. onCreate reads the
 * instruction list and the selected OGS record from the intent, wires every view and starts
 * GetOGSCreditCountTask to fill the spinner. Loading is chained: the first window focus loads the
 * account list, the end of that load starts the card list, and the end of the card list load opens
 * the accordion on its source section. Selection callbacks share state through paymentType,
 * selectedAccount, selectedCard and selectedCreditItem, which openSummaryActivit packs into
 * extras.
 */
package com.ralvaza.ziraatmobil.activity.payments.mypayments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.SpinnerAdapter;
import com.ralvaza.ziraatmobil.component.AccordionViewReloaded;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.CreditCardListView;
import com.ralvaza.ziraatmobil.component.DepositAccountListView;
import com.ralvaza.ziraatmobil.component.maskededittext.MaskedEditText;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetOGSCreditCountResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.OGSInstructionListResponsePOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to the account list, the card list and the accordion; accordion sections are addressed
 * by index, 0 for the OGS record, 1 for the payment source and 2 for the credit amount.
 */
public class OGSInstructionAddActivity extends BaseActivity implements DepositAccountListView.DepositAccountListListener, CreditCardListView.CreditCardListListener, AccordionViewReloaded.AccordionListener
{

    /**
     * Parsed from the "OGSInstructionListResponse" extra; its instruction params give the min, max
     * and multiplier sent by GetOGSCreditCountTask, and it is serialized back into the summary
     * intent.
     */
    public OGSInstructionListResponsePOJO OGSInstructionListResponse;
    /**
     * Set only after a credit count response passes ErrorModel.handleError in
     * GetOGSCreditCountTask.onPostExecute.
     */
    public GetOGSCreditCountResponsePOJO GetOGSCreditCountResponse;
    /**
     * Guards onWindowFocusChanged so the account list is loaded once, on the first focus change,
     * rather than every time focus returns.
     */
    private boolean screenLoad = false;

    private AccordionViewReloaded acordion;
    private DepositAccountListView accountListView;
    private CreditCardListView cardListView;
    private TextView cardNotFount;
    private EditText otherCardUser, otherCardCvv, otherCardExpirationMonth, otherCardExpirationYear;
    private MaskedEditText otherCardNumber;
    private Button otherCardBtn;

    /**
     * Card JSON chosen in the card tab; sent as "senderCreditCard" when paymentType is "2".
     */
    private JSONObject selectedCard;
    /**
     * Account chosen in the account tab; sent as "senderAccount" when paymentType is "1".
     */
    private AccountListResponsePOJO.AccountList selectedAccount;

    private Spinner creditCountSpinner;

    /**
     * Set by the spinner listener from creditItems by position and serialized as
     * "selectedCreditItem" for the summary screen.
     */
    private GetOGSCreditCountResponsePOJO.CreditItem selectedCreditItem;
    /**
     * Parsed form of selectedOgsString; its "Placa" and "OGSLabelno" values label accordion
     * section 0.
     */
    private JSONObject selectedOGS;
    private String selectedOgsString;

    /**
     * dateFake is a placeholder shown in place of the month and year inputs while both are empty;
     * expirationDateLinearLayout holds the real inputs.
     */
    private LinearLayout dateFake, expirationDateLinearLayout;

    /**
     * Lets the spinner listener ignore its first onItemSelected call, so only later selections
     * store a credit item.
     */
    private boolean firstSelect = true;
    /**
     * Starts empty and is replaced by the response list, so the spinner listener's index lookups
     * follow the same order as toStringArr.
     */
    private List<GetOGSCreditCountResponsePOJO.CreditItem> creditItems = new ArrayList<GetOGSCreditCountResponsePOJO.CreditItem>();
    /**
     * Section reopened after section 0 is clicked; holds whichever of 1 or 2 was clicked last,
     * starting at 1.
     */
    private int setAccordionindex = 1;
    /**
     * False until onAccordionHeaderClick completes once; until then a section 0 click does not
     * relock the first header, and the first completed call hides section 2's amount line.
     */
    private boolean accordionInitialized = false;
    /**
     * "1" for an own account, "2" for a listed card, "3" for a typed card; null until a source is
     * chosen.
     */
    private String paymentType;
    private TabHost tab;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ogs_instruction_add);
        setNewTitleView(getString(R.string.OGS_instruction), "Devam", false);
        // Blocks the screen until GetOGSCreditCountTask.onPostExecute calls screenBlock(false);
        // the next button stays passive until a credit amount is picked.
        screenBlock(true);
        setNextButtonPassive();

        Intent intent = getIntent();
        Bundle b = intent.getExtras();

        Gson gson = new Gson();

        // Gson fills the POJO from the JSON string passed by the calling screen.
        OGSInstructionListResponse = gson.fromJson(intent.getStringExtra("OGSInstructionListResponse"), OGSInstructionListResponsePOJO.class);
        selectedOgsString = b.getString("selectedOgsString");
        // On malformed JSON only the stack trace is printed and selectedOGS keeps its null value.
        try
        {
            selectedOGS = new JSONObject(selectedOgsString);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        acordion = (AccordionViewReloaded) findViewById(R.id.accordion);

        accountListView = (DepositAccountListView) findViewById(R.id.dalv_account_list);
        cardListView = (CreditCardListView) findViewById(R.id.cclv_card_list);
        cardNotFount = (TextView) findViewById(R.id.tv_user_card_not_founded);

        otherCardUser = (EditText) findViewById(R.id.et_card_user);
        otherCardNumber = (MaskedEditText) findViewById(R.id.et_card_number);
        otherCardCvv = (EditText) findViewById(R.id.et_cvv);
        otherCardBtn = (Button) findViewById(R.id.btn_other_card);

        otherCardBtn.setBackgroundResource(R.drawable.rectangle_black_button_bg);

        creditCountSpinner = (Spinner) findViewById(R.id.s_credit_count_list);

        // Mask with four groups of four digits; the text watchers strip the dashes and any '_'
        // characters before counting digits.
        otherCardNumber.setMaskText("####-####-####-####");
        otherCardExpirationMonth = (EditText)findViewById(R.id.et_expiration_month);
        otherCardExpirationYear = (EditText)findViewById(R.id.et_expiration_year);
        dateFake = (LinearLayout)findViewById(R.id.ll_expiration_date_fake);
        expirationDateLinearLayout = (LinearLayout)findViewById(R.id.ll_expiration_date);


        // With transparent inputs only expirationDateLinearLayout's background, which the focus
        // listeners swap, is drawn behind both fields.
        otherCardExpirationMonth.setBackgroundColor(Color.TRANSPARENT);
        otherCardExpirationYear.setBackgroundColor(Color.TRANSPARENT);

        // Each touch resets the selection to position 0 before the dropdown opens; returning false
        // leaves the touch to the spinner so it still opens.
        creditCountSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                creditCountSpinner.setSelection(0);
                return false;
            }
        });

        creditCountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
            {
                // The first callback is only spent clearing firstSelect; later ones store the
                // chosen item.
                if(!firstSelect)
                {

                    if (position != creditItems.size() + 1)
                    {
                        // Positions map straight onto creditItems because toStringArr lists the
                        // values in the same order.
                        selectedCreditItem = creditItems.get(position);
                        // getValue is a numeric string; for example "50" becomes 50, is formatted
                        // by Util.formatMoney and shown with " TRY" as the third description of
                        // section 2, and only then is the next button enabled.
                        acordion.setHeaderDescription(2, new String[]{"", "", Util.formatMoney(Integer.valueOf(selectedCreditItem.getValue()).intValue()) + " TRY"});
                        setNextButtonActive();
                    }

                }
                else
                {
                    firstSelect = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });

        // The five watchers below share one rule: the other-card button is enabled only when the
        // holder name is non-empty, the card number has at least 16 digits once '-' and '_' are
        // removed, the CVV has at least 3 characters and month and year have at least 2 each; each
        // watcher reads its own field through s.
        otherCardUser.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // For example "1234-5678-9012-3456" strips to 16 digits and passes, while
                // "1234-56__-____-____" strips to "123456" and keeps the button disabled with the
                // black background.
                if (s.length() > 0 && otherCardNumber.getText().toString().replace("-", "").replace("_", "").length() > 15 && otherCardCvv.getText().length() > 2 && otherCardExpirationMonth.getText().length() > 1 && otherCardExpirationYear.getText().length() > 1)
                {
                    otherCardBtn.setEnabled(true);
                    otherCardBtn.setBackgroundResource(R.drawable.rectangle_button_bg);
                }
                else
                {
                    otherCardBtn.setEnabled(false);
                    otherCardBtn.setBackgroundResource(R.drawable.rectangle_black_button_bg);
                }
            }
        });

        otherCardNumber.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Same rule as the holder watcher, with the number read from s; any failing field
                // disables the button and restores the black background.
                if (otherCardUser.length() > 0 && s.toString().replace("-", "").replace("_", "").length() > 15 && otherCardCvv.getText().length() > 2 && otherCardExpirationMonth.getText().length() > 1 && otherCardExpirationYear.getText().length() > 1)
                {
                    otherCardBtn.setEnabled(true);
                    otherCardBtn.setBackgroundResource(R.drawable.rectangle_button_bg);
                }
                else
                {
                    otherCardBtn.setEnabled(false);
                    otherCardBtn.setBackgroundResource(R.drawable.rectangle_black_button_bg);
                }

            }
        });

        otherCardCvv.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // CVV length is read from s here; "12" fails the more-than-two test, "123" passes.
                if (otherCardUser.length() > 0 && otherCardNumber.getText().toString().replace("-", "").replace("_", "").length() > 15 && s.length() > 2 && otherCardExpirationMonth.getText().length() > 1 && otherCardExpirationYear.getText().length() > 1)
                {
                    otherCardBtn.setEnabled(true);
                    otherCardBtn.setBackgroundResource(R.drawable.rectangle_button_bg);
                }
                else
                {
                    otherCardBtn.setEnabled(false);
                    otherCardBtn.setBackgroundResource(R.drawable.rectangle_black_button_bg);
                }
            }
        });

        otherCardExpirationMonth.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Month length is read from s; a single digit such as "3" fails, so months must be
                // typed as "03".
                if (otherCardUser.length() > 0 && otherCardNumber.getText().toString().replace("-", "").replace("_", "").length() > 15 && otherCardCvv.getText().length() > 2 && s.length() > 1 && otherCardExpirationYear.getText().length() > 1)
                {
                    otherCardBtn.setEnabled(true);
                    otherCardBtn.setBackgroundResource(R.drawable.rectangle_button_bg);
                }
                else
                {
                    otherCardBtn.setEnabled(false);
                    otherCardBtn.setBackgroundResource(R.drawable.rectangle_black_button_bg);
                }
            }
        });

        otherCardExpirationYear.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Year length is read from s; together with the month check this demands two
                // characters in each.
                if (otherCardUser.length() > 0 && otherCardNumber.getText().toString().replace("-", "").replace("_", "").length() > 15 && otherCardCvv.getText().length() > 2 && s.length() > 1 && otherCardExpirationMonth.getText().length() > 1)
                {
                    otherCardBtn.setEnabled(true);
                    otherCardBtn.setBackgroundResource(R.drawable.rectangle_button_bg);
                }
                else
                {
                    otherCardBtn.setEnabled(false);
                    otherCardBtn.setBackgroundResource(R.drawable.rectangle_black_button_bg);
                }
            }
        });

        // Runs the date check the watchers leave out: an empty month or year, a month above 12, or
        // "00" shows a validation dialog instead of moving on.
        otherCardBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Example: month "13" parses to 13, which is above 12, and is rejected; "00"
                // passes the range test but is caught by the equals check; "07" goes through.
                if (otherCardExpirationMonth.getText().toString().equals("") ||
                        otherCardExpirationYear.getText().toString().equals("") ||
                        Integer.valueOf(otherCardExpirationMonth.getText().toString()) > 12 ||
                        otherCardExpirationMonth.getText().toString().equals("00"))
                {
                    CommonDialog.showDialog(getContext(),getString(R.string.msg_validation_errror),"Lütfen geçerli bir tarih giriniz.", getAssets());
                }
                else
                {
                    // Marks the typed card as source "3", shows its masked number in section 1,
                    // records section 1 as selected with a placeholder View, opens section 2 and
                    // blanks section 1's amount text.
                    paymentType = "3";
                    acordion.setHeaderDescription(1, new String[]{otherCardNumber.getText().toString(), "", " "});
                    acordion.getSelectedItems().put(1, new View(getContext()));
                    acordion.containerHeaderClicked(2);
                    acordion.getAmountDescription(1).setText("");
                }
            }
        });

        // Swaps the placeholder for the real inputs and moves focus to the month field.
        dateFake.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dateFake.setVisibility(View.GONE);
                expirationDateLinearLayout.setVisibility(View.VISIBLE);
                otherCardExpirationMonth.requestFocus();

                // The soft keyboard is requested through a Handler on the main thread, 500 ms
                // after the click.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(otherCardExpirationMonth, 0);
                    }
                }, 500);

            }
        });

        // Losing focus with both fields empty brings back the placeholder; otherwise the frame
        // background switches between the default and activated drawables by focus.
        otherCardExpirationMonth.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View arg0, boolean arg1)
            {
                if(!arg1 && otherCardExpirationMonth.getText().toString().length() < 1 && otherCardExpirationYear.getText().toString().length() < 1)
                {
                    expirationDateLinearLayout.setVisibility(View.GONE);
                    dateFake.setVisibility(View.VISIBLE);
                }
                else if(!arg1)
                {
                    expirationDateLinearLayout.setBackgroundResource(R.drawable.zzapptheme_textfield_default_holo_light);
                }
                else
                {
                    expirationDateLinearLayout.setBackgroundResource(R.drawable.zzapptheme_textfield_activated_holo_light);
                }
            }
        });

        // Typing the second month digit moves focus to the year field, e.g. "1" then "2" gives
        // "12" and jumps.
        otherCardExpirationMonth.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {

            }

            @Override
            public void afterTextChanged(Editable arg0)
            {
                if (arg0.length() == 2)
                    otherCardExpirationYear.requestFocus();
            }
        });

        // Mirrors the month focus listener, so leaving either field with both empty restores the
        // placeholder.
        otherCardExpirationYear.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View arg0, boolean arg1)
            {
                if(!arg1 && otherCardExpirationMonth.getText().toString().length() < 1 && otherCardExpirationYear.getText().toString().length() < 1)
                {
                    expirationDateLinearLayout.setVisibility(View.GONE);
                    dateFake.setVisibility(View.VISIBLE);
                }
                else if(!arg1)
                {
                    expirationDateLinearLayout.setBackgroundResource(R.drawable.zzapptheme_textfield_default_holo_light);
                }
                else
                {
                    expirationDateLinearLayout.setBackgroundResource(R.drawable.zzapptheme_textfield_activated_holo_light);
                }
            }
        });

        // An empty year returns focus to the month field, so deleting past the first year digit
        // carries on into the month.
        otherCardExpirationYear.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {

            }

            @Override
            public void afterTextChanged(Editable arg0)
            {
                if (arg0.length() == 0)
                    otherCardExpirationMonth.requestFocus();

                if (arg0.length() == 2)
                    otherCardExpirationYear.requestFocus();
            }
        });

        // Also returns focus to the month when the year becomes empty; both year watchers run on
        // each change.
        otherCardExpirationYear.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {

            }

            @Override
            public void afterTextChanged(Editable arg0)
            {
                if (arg0.length() == 0)
                    otherCardExpirationMonth.requestFocus();
            }
        });

        // setup() has to run before addTab because this TabHost is taken from the layout rather
        // than hosted by a TabActivity.
        tab = (TabHost) findViewById(R.id.tabhost);
        tab.setup();

        // The three tabs hold the payment source views: the deposit account list, the card list
        // container and the scroll view with the typed-card form.
        TabHost.TabSpec spec = tab.newTabSpec("tag1");
        spec.setContent(R.id.dalv_account_list);
        spec.setIndicator(getString(R.string.HGSChooseInstruction_my_account));
        tab.addTab(spec);

        spec = tab.newTabSpec("tag2");
        spec.setContent(R.id.ll_card_list);
        spec.setIndicator(getString(R.string.OGS_my_ralvaza_account));
        tab.addTab(spec);

        spec = tab.newTabSpec("tag3");
        spec.setContent(R.id.sv_other_card);
        spec.setIndicator(getString(R.string.OGS_othet_account));
        tab.addTab(spec);

        // Backgrounds, title colors and fonts are applied after all three tabs exist, since these
        // calls walk the TabWidget's current children.
        initTabsAppearance(tab.getTabWidget());

        setTabColor(tab);
        Util.changeFonts(tab,getApplicationContext(),Typeface.NORMAL);

        // Started here, while the account list is loaded later from onWindowFocusChanged.
        executeTask(new GetOGSCreditCountTask());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // The first call, whatever the focus value, loads TRY accounts; the account list's loading
        // callbacks then start the card list.
        if (!screenLoad)
        {
            screenLoad = true;
            accountListView.Load(new String[]{"TRY"}, null);
        }

        super.onWindowFocusChanged(hasFocus);
    }
    /**
     * Builds the spinner labels: each credit value in order plus a fixed label as the last entry,
     * e.g. values "100", "200", "300" give a four-item array ending with that label.
     */
    private String[] toStringArr(List<GetOGSCreditCountResponsePOJO.CreditItem> count) throws JSONException
    {
        String[] list = new String[count.size() + 1];
        int i = 0;
        for (GetOGSCreditCountResponsePOJO.CreditItem creditItem : count)
        {
            list[i] = creditItem.getValue();
            i++;
        }
        list[count.size()] = "Kontör Miktarı";
        return list;
    }

    /**
     * Packs the chosen credit item, the instruction list and the OGS string for the summary
     * screen, plus source data chosen by paymentType: "1" sends the account as JSON, "2" the card
     * JSON, and anything else the typed card's CVV, expiry, masked number and holder name.
     */
    private void openSummaryActivit()
    {
        Intent nextScreen = new Intent(this, OGSInstructionAddSummaryActivity.class);

        nextScreen.putExtra("selectedCreditItem", new Gson().toJson(selectedCreditItem).toString());

        nextScreen.putExtra("OGSInstructionListResponse", new Gson().toJson(OGSInstructionListResponse).toString());

        if (paymentType.equals("1"))
        {
            nextScreen.putExtra("senderAccount", new Gson().toJson(selectedAccount).toString());
        }
        else if (paymentType.equals("2"))
        {
            nextScreen.putExtra("senderCreditCard", selectedCard.toString());
        }
        else
        {
            nextScreen.putExtra("CVV", otherCardCvv.getText().toString());
            // Month and year are joined with a slash, e.g. "07" and "27" become "07/27".
            nextScreen.putExtra("CardExpireDate", otherCardExpirationMonth.getText().toString() + "/" + otherCardExpirationYear.getText().toString());
            nextScreen.putExtra("CardNumber", otherCardNumber.getText().toString());
            nextScreen.putExtra("CardHolderName", otherCardUser.getText().toString());
        }

        nextScreen.putExtra("selectedOgsString", selectedOgsString);
        nextScreen.putExtra("paymentType", paymentType);

        // Request code 1; onActivityResult looks only at the result code.
        startActivityForResult(nextScreen, 1);
        overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // RESULT_OK from the summary is passed back and this screen closes too; any other result
        // leaves it open so the user can change the choices.
        if (resultCode == RESULT_OK)
        {
            setResult(RESULT_OK);
            finish();
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNextPressed()
    {
        super.onNextPressed();
        // Both branches open the summary, so paymentType only decides, inside openSummaryActivit,
        // which source extras are added.
        if (paymentType.equals("1"))
        {
            openSummaryActivit();
        }
        else
        {
            openSummaryActivit();
        }
    }
  /**
   * Gives every tab indicator the theme's tab background drawable.
   */
  private void initTabsAppearance(TabWidget tabWidget)
  {
    for (int i = 0; i < tabWidget.getChildCount(); i++)
    {
      tabWidget.getChildAt(i).setBackgroundResource(R.drawable.zzapptheme_tab_indicator_holo);
    }
  }

  /**
   * From Ice Cream Sandwich on, titles keep their case through setAllCaps(false); older versions
   * instead get centered layout params. All titles get the light gray text color at 16sp.
   */
  @SuppressLint("NewApi")
  public void setTabColor(TabHost tabhost)
  {
    RelativeLayout.LayoutParams rllp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    rllp.addRule(RelativeLayout.CENTER_IN_PARENT);

    for(int i=0;i<tabhost.getTabWidget().getChildCount();i++)
    {
      TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        tv.setAllCaps(false);
      else
        tv.setLayoutParams(rllp);
      tv.setTextColor(getResources().getColor(R.color.gray_for_text_light));
      tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

    }
  }

    @Override
    public void onAccordionHeaderClick(int headerIndex)
    {
        // After the first completed call, a click on section 0 repeats what onHideLoadingCardList
        // did and reopens the last clicked section, 1 or 2, instead of leaving section 0 open.
        if (accordionInitialized && headerIndex == 0)
        {
            try
            {
                acordion.setHeaderDescription(0, new String[]{selectedOGS.getString("Placa") + " - " + selectedOGS.getString("OGSLabelno"), "", ""});
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            acordion.finishAccordionFirstLoading();
            acordion.getSelectedItems().put(0, new View(getContext()));
            acordion.containerHeaderClicked(setAccordionindex);
            acordion.setFirstHeaderLocked(true);
        }

        // Until a source is chosen paymentType is null; any equals call reached on it then throws,
        // and the catch below ends the method early without setting accordionInitialized.
        try
        {

            // Only sections 1 and 2 are recorded, so setAccordionindex is always 1 or 2.
            if(headerIndex == 1)
            {
                setAccordionindex = 1;
            }

            if(headerIndex == 2)
            {
                setAccordionindex = 2;
            }

            // With a typed card ("3") section 1's amount line is hidden whenever section 0 or 2 is
            // clicked; for the other sources a section 2 click shows it again.
            if ((headerIndex == 0 || headerIndex == 2) && paymentType.equals("3"))
            {
                acordion.getAmountDescription(1).setVisibility(View.INVISIBLE);
            }
            else if (headerIndex == 2)
            {
                acordion.getAmountDescription(1).setVisibility(View.VISIBLE);
            }

            // On the first completed call only section 2's amount line is hidden; later calls hide
            // section 1's amount line when section 1 is clicked with a typed card.
            if(accordionInitialized)
            {
                if(headerIndex == 1 && paymentType.equals("3"))
                {
                    acordion.getAmountDescription(1).setVisibility(View.INVISIBLE);
                }
            }
            else
            {
                acordion.getAmountDescription(2).setVisibility(View.INVISIBLE);
            }

            accordionInitialized = true;

        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    //CARD LIST HANDLERS
    @Override
    public void onCardClick(JSONObject cardObject)
    {
        // Records the card as source "2", shows its last number group and available limit in
        // section 1, then opens section 2.
        selectedCard = cardObject;
        paymentType = "2";

        try
        {
            // Reads Balances.AvailableLimit's Value and Currency.Code; e.g. 1500.0 and "TRY" give
            // the formatted amount followed by " TRY". A missing key throws JSONException, which
            // leaves section 1's description unchanged while section 1 is still marked selected
            // below.
            String balance = Util.formatMoney(selectedCard.getJSONObject("Balances").getJSONObject("AvailableLimit").getDouble("Value")) + " " + selectedCard.getJSONObject("Balances").getJSONObject("AvailableLimit").getJSONObject("Currency").getString("Code");
            // Takes the fourth space-separated group of the string Util.returnCardNumber returns.
            acordion.setHeaderDescription(1, new String[]{Util.returnCardNumber(selectedCard.getString("CardNumber")).split(" ")[3], "", balance});
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        acordion.getSelectedItems().put(1, new View(getContext()));
        acordion.containerHeaderClicked(2);

    }

    @Override
    public void onShowLoadingCardList()
    {
    }

    @Override
    public void onHideLoadingCardList()
    {
        // An empty adapter swaps the list for the not-found message.
        if (cardListView.getAdapter().getCount() < 1)
        {
            cardNotFount.setVisibility(View.VISIBLE);
            cardListView.setVisibility(View.GONE);
        } else
        {
            cardNotFount.setVisibility(View.GONE);
            cardListView.setVisibility(View.VISIBLE);
        }
        // Reaching the end of the card load is what fills section 0 with plate and label number,
        // locks the first header and opens section 1.
        try
        {
            acordion.setHeaderDescription(0, new String[]{selectedOGS.getString("Placa") + " - " + selectedOGS.getString("OGSLabelno"), "", ""});
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        acordion.finishAccordionFirstLoading();
        acordion.getSelectedItems().put(0, new View(getContext()));
        acordion.containerHeaderClicked(1);
        acordion.setFirstHeaderLocked(true);
    }

    @Override
    public void loadFinish()
    {
    }

    //ACCOUNT LIST HANDLERS

    @Override
    public void onAccountClick(AccountListResponsePOJO.AccountList accountObject)
    {
        // Records the account as source "1" and shows branch name, the third '-' part of the
        // account number and available balance in section 1, then opens section 2.
        selectedAccount = accountObject;
        paymentType = "1";
        MyAccountsModel.returnAccountType(String.valueOf(accountObject.getAccountType()), accountObject.getCurrency().getCode());
        String balance = Util.formatMoney(accountObject.getBalance().getAvailableBalance()) + " " + accountObject.getCurrency().getCode().toString();

        // e.g. a number "a-b-c" splits into three parts and shows "- c".
        acordion.setHeaderDescription(1, new String[]{selectedAccount.getBranch().getName(), "- " + selectedAccount.getNumber().split("-")[2], balance});

        acordion.getSelectedItems().put(1, new View(getContext()));
        acordion.containerHeaderClicked(2);

    }

    @Override
    public void onShowLoadingAccountList()
    {
        // prepareAccordion runs when the account load begins, before any section is filled.
        acordion.prepareAccordion();
        showLoading();
    }

    @Override
    public void onHideLoadingAccountList()
    {
        // Chains the card list load onto the end of the account load; the card list's end callback
        // then opens the accordion.
        cardListView.Load(true);
        hideLoading();
    }

    /**
     * Fetches the allowed credit amounts off the main thread and fills the spinner back on the
     * main thread.
     */
    private class GetOGSCreditCountTask extends AsyncTask<Void, Void, String>
    {

        @Override
        protected void onPreExecute()
        {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params)
        {
            String responseText = null;
            try
            {

                // Min, max and multiplier come from the instruction params of the list passed in
                // by the caller.
                responseText = PaymentModel.GetOGSCreditCount(getContext(),
                        OGSInstructionListResponse.getInstructionParams().getMinCreditCount(),
                        OGSInstructionListResponse.getInstructionParams().getMaxCreditCount(),
                        OGSInstructionListResponse.getInstructionParams().getCreditCountMultiplier());

            } catch (Exception e)
            {
                // Any exception is reported through ErrorModel and turned into a JSON error
                // string, so onPostExecute still gets a result to check.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                responseText = Util.generateJSONError(e).toString();
            }

            return responseText;
        }

        @Override
        protected void onPostExecute(String result)
        {
            try
            {
                if (result != null)
                {
                    JSONObject response = new JSONObject(result);
                    // handleError called with true returns true for a usable response; only then
                    // are creditItems replaced and the adapter built.
                    if (ErrorModel.handleError(true, response, getContext(), false))
                    {
                        GetOGSCreditCountResponse = new Gson().fromJson(result, GetOGSCreditCountResponsePOJO.class);
                        creditItems = GetOGSCreditCountResponse.getCreditItems();

                        SpinnerAdapter adapter = new SpinnerAdapter(OGSInstructionAddActivity.this, R.layout.item_simple_spinner_dropdown, toStringArr(GetOGSCreditCountResponse.getCreditItems()), true);
                        creditCountSpinner.setAdapter(adapter);
                        // Passes adapter.getCount() to setSelection, a position past the credit
                        // values that toStringArr placed first.
                        creditCountSpinner.setSelection(adapter.getCount());
                    }
                }
            }
            catch (JSONException e)
            {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            // Runs after success and failure alike, releasing the block set in onCreate.
            screenBlock(false);
            hideLoading();

        }

    }

}
