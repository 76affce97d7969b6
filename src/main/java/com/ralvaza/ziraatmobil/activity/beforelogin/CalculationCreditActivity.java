/*
 * Drives a loan calculator screen: the user picks a credit type, enters an amount and chooses a
 * maturity on a seek bar, and the screen shows the interest rate and a level installment. On
 * start, CreditParameterRequestTask fetches the credit parameters in two rounds. The first round
 * yields an offline transaction token that the second round and all later requests reuse, and the
 * second fills creditParameterList and builds the chooser dialog. Choosing a credit sets
 * selectedCredit, starts CreditPaymentTableRequestTask and recomputes through calculateOran; this
 * can happen from the dialog or from the consumer, vehicle and dwelling shortcut cells. The
 * buttons hand the chosen values to CreditPaymentTableActivity or, through the continue action, to
 * CreditApplicationActivity.
 */
package com.ralvaza.ziraatmobil.activity.beforelogin;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.MultiSizeTextView;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditParameterResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditPaymentTableResponseDTO;
import com.ralvaza.ziraatmobil.fragment.MoneyEditTextFragment;
import com.ralvaza.ziraatmobil.model.CalculationToolsModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the selection state shared by all listeners and both request tasks. Everything runs on the
 * main thread except the doInBackground bodies, which read creditParameterResponseDTO,
 * selectedCredit and offlineTransactionToken.
 */
public class CalculationCreditActivity extends BaseActivity {

    private ImageView uniqueImageView;
    private LinearLayout loanLayout, uniqueLayout, chooseLoanLayout, dwellingLayout, vehicleLayout, consumerLayout, plusTenLayout, container;
    private TextView uniqueTextView, consumerText, vehicleText, dwellingText;
    private ImageView consumerImage, dwellingImage, vehicleImage;
    /**
     * Installment from the latest setTaksitTutari run, rounded to two decimals. It is reset to 0
     * at the start of each run and forwarded as "installment" by the payment plan button.
     */
    double taksit = 0;
    private Dialog dialog;
    /**
     * Amount input fragment, attached to R.id.f_amount_text in onCreate. Its text is read as the
     * loan amount by setTaksitTutari, both table buttons and onNextPressed.
     */
    private MoneyEditTextFragment loanAmount = new MoneyEditTextFragment();
    private Button paymentPlan, depositComition;
    private RelativeLayout allLayout;
    private RadioButton mounthly, onceEveryThreeMounths;
    private SeekBar maturitySeekBar;
    private TextView maturityPeriodText, interestRate, interestRateTxt;
    private MultiSizeTextView paymentAmount;
    private CreditParameterResponseDTO creditParameterResponseDTO;
    private CreditParameterRequestTask creditParameterRequestTask;
    private CreditPaymentTableResponseDTO creditPaymentTableResponseDTO;
    /**
     * Token from the first answer of either request task. While it is null, each task makes a
     * tokenless request and then repeats itself with the token; once it is set, both tasks send it
     * directly.
     */
    private String offlineTransactionToken = null;
    private boolean isPopoupCreated = false;
    /**
     * Rates for the chosen credit at selectedVade, filled by setSelectedFaizOrani. selectedFaiz is
     * a percentage and is divided by 100 before use.
     */
    private double selectedFaiz = 0, krediTutar = 0, selectedKKDF = 0, selectedBSMV = 0;
    /**
     * Maturity in months last passed to calculateOran; 0 means no maturity is chosen.
     */
    private int selectedVade;
    /**
     * Credit JSON that the calculations and requests act on. It is null until a credit is chosen
     * from the dialog, a shortcut cell or the G11 default.
     */
    private JSONObject selectedCredit = null;
    /**
     * Maturity in months after snapping to the step, as last reported by the seek bar.
     */
    private int progressChanged = 0;
    /**
     * Seek bar step in months: 1 for monthly payments, 3 for once every three months.
     */
    private int selectedProgress = 1;
    /**
     * Credits from the second parameter response; createLoanPopup iterates it, so it must be set
     * first.
     */
    private List<JSONObject> creditParameterList;

    /**
     * Binds views, wires listeners, picks the title and buttons from the "fromCalculationTools"
     * extra, builds the loan dialog and starts the parameter request. getIntent().getExtras() is
     * read without a check, so the activity must be started with extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_credit_calculation);


        //Tekil kredi
        uniqueLayout = (LinearLayout) findViewById(R.id.ll_unique_loan);
        loanLayout = (LinearLayout) findViewById(R.id.ll_loan);

        uniqueImageView = (ImageView) findViewById(R.id.iv_unique);

        uniqueTextView = (TextView) findViewById(R.id.tv_unique);

        // The selected-credit row stays hidden until selectPopupItem shows it in place of
        // chooseLoanLayout.
        uniqueLayout.setVisibility(View.GONE);
        loanLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // dialog is only assigned further down in onCreate, but clicks arrive after
                // onCreate returns, so it is set by then.
                dialog.show();


            }
        });

        chooseLoanLayout = (LinearLayout) findViewById(R.id.ll_choose_loan);

        consumerLayout = (LinearLayout) findViewById(R.id.ll_consumer);
        consumerImage = (ImageView) findViewById(R.id.iv_consumer);
        consumerText = (TextView) findViewById(R.id.tv_consumer);
        Util.changeFontGothamBookViewGroup(consumerLayout, getContext(), Typeface.NORMAL);

        vehicleLayout = (LinearLayout) findViewById(R.id.ll_vehicle);
        vehicleImage = (ImageView) findViewById(R.id.iv_vehicle);
        vehicleText = (TextView) findViewById(R.id.tv_vehicle);
        Util.changeFontGothamBookViewGroup(vehicleLayout, getContext(), Typeface.NORMAL);

        dwellingLayout = (LinearLayout) findViewById(R.id.ll_dwelling);
        dwellingImage = (ImageView) findViewById(R.id.iv_dwelling);
        dwellingText = (TextView) findViewById(R.id.tv_dwelling);
        Util.changeFontGothamBookViewGroup(dwellingLayout, getContext(), Typeface.NORMAL);


        plusTenLayout = (LinearLayout) findViewById(R.id.ll_plus);
        Util.changeFontGothamBookViewGroup(plusTenLayout, getContext(), Typeface.NORMAL);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace swaps in the amount fragment, and commit is asynchronous, so the fragment's
        // views are not yet available inside onCreate; the focus listener is attached later for
        // that reason.
        ft.replace(R.id.f_amount_text, loanAmount);
        ft.commit();

        mounthly = (RadioButton) findViewById(R.id.rb_mounthly);
        onceEveryThreeMounths = (RadioButton) findViewById(R.id.rb_once_every_three_mounths);

        maturitySeekBar = (SeekBar) findViewById(R.id.sb_maturity_period);

        maturityPeriodText = (TextView) findViewById(R.id.tv_maturity_period);

        paymentAmount = (MultiSizeTextView) findViewById(R.id.tv_amount_for_send);

        interestRate = (TextView) findViewById(R.id.tv_interest_rate);
        interestRateTxt = (TextView) findViewById(R.id.tv_interest_rate_text);
        Util.changeFontGothamLight(interestRate, getContext(), Typeface.NORMAL);
        Util.changeFontGothamLight(interestRateTxt, getContext(), Typeface.NORMAL);
        consumerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each shortcut cell carries its credit JSON as a view tag, set by
                // setImageToSelectedItem while the dialog rows are built. The click marks the
                // cell, makes that credit current, requests its payment table, caps the seek bar
                // at its maturity period and recomputes for the current maturity. Exceptions, such
                // as a non-numeric maturity period, are caught and ignored.
                try {

                    selectCell(consumerImage, consumerText);
                    selectedCredit = (JSONObject) consumerLayout.getTag();
                    executeTask(new CreditPaymentTableRequestTask());
                    maturitySeekBar.setMax(Integer.valueOf(creditParameterResponseDTO.getMaturityPeriod(selectedCredit)));
                    calculateOran(progressChanged);

                } catch (Exception e) {

                }

            }
        });

        vehicleLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {

                    // Same flow as the consumer cell, for the credit tagged onto the vehicle cell
                    // by code G8.
                    selectCell(vehicleImage, vehicleText);
                    selectedCredit = (JSONObject) vehicleLayout.getTag();
                    executeTask(new CreditPaymentTableRequestTask());
                    maturitySeekBar.setMax(Integer.valueOf(creditParameterResponseDTO.getMaturityPeriod(selectedCredit)));
                    calculateOran(progressChanged);

                } catch (Exception e) {

                }

            }
        });

        dwellingLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {

                    // Same flow as the consumer cell, for the credit tagged onto the dwelling cell
                    // by code G4.
                    selectCell(dwellingImage, dwellingText);
                    selectedCredit = (JSONObject) dwellingLayout.getTag();
                    executeTask(new CreditPaymentTableRequestTask());
                    maturitySeekBar.setMax(Integer.valueOf(creditParameterResponseDTO.getMaturityPeriod(selectedCredit)));
                    calculateOran(progressChanged);

                } catch (Exception e) {

                }

            }
        });

        maturitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Progress 0 is not allowed: the bar is moved to one step, which re-enters this
                // listener with that value, and the current call also continues with it.
                if (progress == 0) {
                    maturitySeekBar.setProgress(selectedProgress);
                    progress = selectedProgress;
                }
                // Integer division snaps down to a multiple of the step before Math.round sees the
                // value. With a step of 3, progress 8 gives 8 / 3 = 2 and then 6; with a step of 1
                // every value is kept.
                progress = (Math.round(progress / selectedProgress)) * selectedProgress;
                progressChanged = progress;
                maturityPeriodText.setText(String.valueOf(progressChanged) + " Ay");
                // Each move recomputes the rate and installment for the snapped maturity.
                calculateOran(progressChanged);
            }
        });

        plusTenLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The plus cell opens the same credit dialog as the loan row, listing every
                // fetched credit.
                dialog.show();


            }
        });

        // The button is checked before its listener is attached, so startup does not run the step
        // change below.
        mounthly.setChecked(true);
        mounthly.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Switching to monthly sets the step to 1, then moves the bar to 1 and up by 1.
                // Each change passes through onProgressChanged, so with a max of at least 2 the
                // maturity ends at 2 months.
                if (isChecked) {

                    selectedProgress = 1;
                    maturitySeekBar.setProgress(1);
                    maturitySeekBar.incrementProgressBy(1);
                }
            }
        });

        onceEveryThreeMounths.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Three-monthly step: the bar goes to 3 and then up by 3, ending at 6 months when
                // the max allows.
                if (isChecked) {

                    selectedProgress = 3;
                    maturitySeekBar.setProgress(3);
                    maturitySeekBar.incrementProgressBy(3);
                }
            }
        });

        paymentPlan = (Button) findViewById(R.id.b_payment_plan);
        depositComition = (Button) findViewById(R.id.b_deposit_comition);


        paymentPlan.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {

                // Sends the current maturity, the payment interval in months (1 or 3), the rate
                // percentage, the amount and the last installment; an empty amount field is sent
                // as 0. With no credit chosen, selectedCredit.getString throws a
                // NullPointerException and nothing opens. A non-numeric amount text also stops the
                // launch.
                try {

                    Intent intent = new Intent(CalculationCreditActivity.this, CreditPaymentTableActivity.class);
                    intent.putExtra("tableType", "paymentPlan");
                    intent.putExtra("maturity", selectedVade);
                    intent.putExtra("density", mounthly.isChecked() ? 1 : 3);
                    intent.putExtra("interest", selectedFaiz);
                    intent.putExtra("creditAmount", Double.valueOf(loanAmount.getAmount().getText().toString().equals("") ? "0" : loanAmount.getAmount().getText().toString()));
                    intent.putExtra("installment", taksit);
                    intent.putExtra("creditType", selectedCredit.getString("CreditCode"));
                    startActivity(intent);

                } catch (Exception e) {

                }

            }
        });

        depositComition.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                try {

                    // Same launch as the payment plan, but for the commission table; it adds the
                    // credit name and sends no installment.
                    Intent intent = new Intent(CalculationCreditActivity.this, CreditPaymentTableActivity.class);
                    intent.putExtra("tableType", "depositComition");
                    intent.putExtra("maturity", selectedVade);
                    intent.putExtra("density", mounthly.isChecked() ? 1 : 3);
                    intent.putExtra("interest", selectedFaiz);
                    intent.putExtra("creditAmount", Double.valueOf((loanAmount.getAmount().getText().toString().equals("") ? "0" : loanAmount.getAmount().getText().toString())));
                    intent.putExtra("creditType", selectedCredit.getString("CreditCode"));
                    intent.putExtra("creditName", selectedCredit.getString("CreditName"));
                    startActivity(intent);

                } catch (Exception e) {

                }

            }
        });

        // Opened from the calculation tools, the screen is a pure calculator. Otherwise it is the
        // first step of an application, with a continue action in the title and both table buttons
        // hidden. CreditPaymentTableRequestTask checks the same extra and cancels itself in the
        // application flow.
        if (getIntent().getExtras().getBoolean("fromCalculationTools")) {
            this.setNewTitleView(getString(R.string.credit_calculation_title), null, false);
        } else {
            this.setNewTitleView(getString(R.string.credit_application_title), getString(R.string.continue_txt), false);
            paymentPlan.setVisibility(View.GONE);
            depositComition.setVisibility(View.GONE);

        }

        // The dialog's content holds the container that createLoanPopup fills with one row per
        // credit.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_loan_dialog);

        // Hidden but still taking space, so the user cannot pick the three-monthly interval.
        onceEveryThreeMounths.setVisibility(View.INVISIBLE);

        // Action 0 starts the first, tokenless round of the parameter exchange; its onPostExecute
        // starts the second round with action 1.
        creditParameterRequestTask = new CreditParameterRequestTask(0);
        creditParameterRequestTask.execute();


    }


    /**
     * Continue action of the application flow: passes the snapped maturity as a string, the chosen
     * credit code and the raw amount text to CreditApplicationActivity. Any exception thrown while
     * building the intent is caught and ignored, and nothing opens.
     */
    @Override
    protected void onNextPressed() {
        super.onNextPressed();

        try {

            Intent tabIntent = new Intent(this, CreditApplicationActivity.class);
            tabIntent.putExtra("vade", String.valueOf(progressChanged));
            tabIntent.putExtra("krediTipi", creditParameterResponseDTO.getCreditCode(selectedCredit));
            tabIntent.putExtra("krediTutari", loanAmount.getAmount().getText().toString());
            startActivity(tabIntent);

        } catch (Exception e) {

        }
    }

    /**
     * Attaches the focus listener to the amount field here, once the fragment's view exists. Each
     * window focus change sets a new listener in place of the previous one.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        loanAmount.getAmount().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Label toggle: a currency label with an empty field switches to the amount
                // prompt, and any other label switches back to currency. A currency label with
                // text in the field is left as is. The else branch's empty-field test only matters
                // together with a non-currency label, because the first branch already handled the
                // other case.
                if (loanAmount.getRightText().getText().toString().equals(getString(R.string.currency)) && loanAmount.getAmount().getText().toString().equals("")) {

                    loanAmount.getRightText().setText(R.string.amount);

                } else if (!loanAmount.getRightText().getText().toString().equals(getString(R.string.currency)) || loanAmount.getAmount().getText().toString().equals("")) {

                    loanAmount.getRightText().setText(R.string.currency);
                }

                // Posting defers the keyboard request until the view has processed the focus
                // change. The request is made whether focus was gained or lost.
                loanAmount.getAmount().post(new Runnable() {

                    @Override
                    public void run() {

                        InputMethodManager imm = (InputMethodManager) getSystemService(CalculationCreditActivity.this.getBaseContext().INPUT_METHOD_SERVICE);
                        imm.showSoftInput(loanAmount.getAmount(), InputMethodManager.SHOW_IMPLICIT);
                    }
                });

            }


        });

        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Rebuilds the dialog list from creditParameterList, one 46 dp row per credit with its name
     * and icon; removeAllViews first keeps a rebuild from duplicating rows. Building rows through
     * setImageToSelectedItem also tags the shortcut cells and, for code G11, selects that credit
     * right away. A row that throws is skipped, and the loop moves on.
     */
    public void createLoanPopup() {

        container = (LinearLayout) dialog.findViewById(R.id.container);
        container.removeAllViews();
        isPopoupCreated = true;
        TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
        Util.changeFontGothamMedium(titleTextView, getContext(), Typeface.NORMAL);

        for (final JSONObject row : creditParameterList) {
            LayoutInflater layoutInflater = getLayoutInflater();

            try {
                final RelativeLayout listItem = (RelativeLayout) layoutInflater.inflate(R.layout.item_credit_parameter, null);
                Util.changeFontGothamBookViewGroup(listItem, this, Typeface.NORMAL);

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Util.dpToPx(46, this));
                listItem.setLayoutParams(params);

                final TextView parameterName = (TextView) listItem.findViewById(R.id.tv_credit_parameter_name);
                parameterName.setText(creditParameterResponseDTO.getCreditName(row));

                final ImageView parameterImage = (ImageView) listItem.findViewById(R.id.iv_credit_parameter);

                setImageToSelectedItem(row, creditParameterResponseDTO.getCreditCode(row), parameterImage, parameterName, false);


                listItem.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Choosing a row makes it the current credit, requests its payment table,
                        // caps the seek bar at its maturity period, leaves the check mark on this
                        // row alone and shows the credit in the selected-credit row.
                        try {
                            selectedCredit = row;
                            executeTask(new CreditPaymentTableRequestTask());
                            maturitySeekBar.setMax(Integer.valueOf(creditParameterResponseDTO.getMaturityPeriod(row)));

                            // Clears every row's check mark so that only the tapped row keeps one.
                            for (int j = 0; j < container.getChildCount(); j++) {
                                View childview = container.getChildAt(j);

                                ImageView checkImage = (ImageView) childview.findViewById(R.id.iv_check);
                                checkImage.setVisibility(View.INVISIBLE);

                                ImageView image = (ImageView) childview.findViewById(R.id.iv_credit_parameter);
                                TextView textView = (TextView) childview.findViewById(R.id.tv_credit_parameter_name);

                            }

                            ImageView checkImage = (ImageView) listItem.findViewById(R.id.iv_check);
                            checkImage.setVisibility(View.VISIBLE);
                            selectPopupItem(creditParameterResponseDTO.getCreditName(row), creditParameterResponseDTO.getCreditCode(selectedCredit));
                            interestRate.setText(creditParameterResponseDTO.getInterestRate1(row));

                        } catch (Exception e) {

                        }
                        // This runs outside the try, so the rate and installment are recomputed
                        // and the dialog closes even if a step above threw. calculateOran then
                        // replaces the rate text set above, with the rate for selectedVade or with
                        // "-" when the maturity is 0.
                        calculateOran(progressChanged);
                        dialog.dismiss();

                    }
                });
                container.addView(listItem);

            } catch (Exception e) {
            }
        }
    }

    /**
     * Maps a credit code to its icon: unselected rows get gray text and the plain icon, selected
     * ones get the red money color and the _basili icon. Unknown codes fall back to the diger
     * icon, and several codes share one icon. In the unselected branch, codes G11, G4 and G8 also
     * store creditObj as the tag of the consumer, dwelling and vehicle cells; this is how those
     * cells get their credit. creditObj is read only in those cases, so the selected branch
     * accepts null.
     */
    public void setImageToSelectedItem(JSONObject creditObj, String creditCode, ImageView imageView, TextView textView, boolean selected) {

        try {

            if (!selected) {

                textView.setTextColor(Color.parseColor("#444444"));

                if (creditCode.equals("GK1")) {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_konut);

                } else if (creditCode.equals("G1")) {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_tuketici);

                } else if (creditCode.equals("G10")) {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_konut);

                } else if (creditCode.equals("G11")) {

                    // G11 also becomes the default: the consumer cell is marked, the credit is
                    // made current, its payment table is requested and the maturity is recomputed,
                    // all while the dialog is still being built. If several G11 rows exist, the
                    // last one wins.
                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_tuketici);
                    consumerLayout.setTag(creditObj);
                    selectCell(consumerImage, consumerText);
                    selectedCredit = (JSONObject) consumerLayout.getTag();
                    executeTask(new CreditPaymentTableRequestTask());
                    maturitySeekBar.setMax(Integer.valueOf(creditParameterResponseDTO.getMaturityPeriod(selectedCredit)));
                    calculateOran(progressChanged);

                } else if (creditCode.equals("G12")) {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_ibfk);

                } else if (creditCode.equals("G13")) {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_ibfk);

                } else if (creditCode.equals("G14")) {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_bireyselisyeri);

                } else if (creditCode.equals("G3")) {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_tasitkomisyon);

                } else if (creditCode.equals("G4")) {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_konut);
                    dwellingLayout.setTag(creditObj);

                } else if (creditCode.equals("G5")) {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_arsa);

                } else if (creditCode.equals("G6")) {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_egitim);

                } else if (creditCode.equals("G8")) {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_tasitkasko);
                    vehicleLayout.setTag(creditObj);

                } else if (creditCode.equals("G9")) {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_tasitkasko);

                } else {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_diger);
                }

            } else {

                textView.setTextColor(getResources().getColor(R.color.red_for_money_text));

                if (creditCode.equals("GK1")) {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_konut_basili);

                } else if (creditCode.equals("G1")) {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_tuketici_basili);

                } else if (creditCode.equals("G10")) {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_konut_basili);

                } else if (creditCode.equals("G11")) {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_tuketici_basili);

                } else if (creditCode.equals("G12")) {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_ibfk_basili);

                } else if (creditCode.equals("G13")) {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_ibfk_basili);

                } else if (creditCode.equals("G14")) {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_bireyselisyeri_basili);

                } else if (creditCode.equals("G3")) {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_tasitkomisyon_basili);

                } else if (creditCode.equals("G4")) {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_konut_basili);

                } else if (creditCode.equals("G5")) {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_arsa_basili);

                } else if (creditCode.equals("G6")) {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_egitim_basili);

                } else if (creditCode.equals("G8")) {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_tasitkasko_basili);

                } else if (creditCode.equals("G9")) {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_tasitkasko_basili);

                } else {

                    imageView.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_diger_basili);
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Swaps the prompt row for the selected-credit row and shows the name with its highlighted
     * icon. It passes null as the credit, which the selected branch of setImageToSelectedItem
     * never reads.
     */
    public void selectPopupItem(String selectedLoanName, String creditCode) {

        uniqueLayout.setVisibility(View.VISIBLE);
        chooseLoanLayout.setVisibility(View.GONE);
        uniqueTextView.setText(selectedLoanName);
        uniqueTextView.setTextColor(Color.parseColor("#444444"));

        setImageToSelectedItem(null, creditCode, uniqueImageView, uniqueTextView, true);

    }

    /**
     * Highlights one shortcut cell and resets the other two. A cell whose text is already red is
     * left alone, so tapping the selected cell again changes nothing. The tapped cell is
     * identified by comparing its text with the consumer, vehicle and dwelling strings. Text
     * matching none of them turns red without resetting any other cell.
     */
    public void selectCell(ImageView cellImage, TextView cellText) {

        String whichCell = cellText.getText().toString();

        if (cellText.getCurrentTextColor() != getResources().getColor(R.color.red_for_money_text)) {

            cellText.setTextColor(getResources().getColor(R.color.red_for_money_text));

            if (whichCell.equals(getString(R.string.consumer))) {

                vehicleText.setTextColor(Color.parseColor("#444444"));
                dwellingText.setTextColor(Color.parseColor("#444444"));
                vehicleImage.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_tasit);
                dwellingImage.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_konut);
                cellImage.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_tuketici_basili);

            } else if (whichCell.equals(getString(R.string.vehicle))) {

                consumerText.setTextColor(Color.parseColor("#444444"));
                dwellingText.setTextColor(Color.parseColor("#444444"));
                consumerImage.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_tuketici);
                dwellingImage.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_konut);
                cellImage.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_tasit_basili);

            } else if (whichCell.equals(getString(R.string.dwelling))) {

                consumerText.setTextColor(Color.parseColor("#444444"));
                vehicleText.setTextColor(Color.parseColor("#444444"));
                consumerImage.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_tuketici);
                vehicleImage.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_tasit);
                cellImage.setImageResource(R.drawable.welcome_ico_hesaplamaaraclari_konut_basili);

            }
        }

    }

    /**
     * Sets the maturity label and selectedVade, then refreshes the rate and installment for
     * selectedCredit; a maturity of 0 shows "-" and skips both. The rates must be set before the
     * installment, because setTaksitTutari reads selectedFaiz, selectedKKDF and selectedBSMV.
     */
    private void calculateOran(int mounth) {

        maturityPeriodText.setText(String.valueOf(mounth) + " Ay");
        selectedVade = mounth;

        if (selectedVade == 0) {
            interestRate.setText("-");
        } else {
            setSelectedFaizOrani(selectedCredit);
            setTaksitTutari(selectedCredit);
        }
    }


    /**
     * Looks up the three rates for the credit at selectedVade. If a lookup throws, the rates not
     * yet updated keep their values from the previous call, and the displayed rate is whatever
     * selectedFaiz then holds.
     */
    private void setSelectedFaizOrani(JSONObject selectedCredit) {
        try {
            selectedFaiz = creditParameterResponseDTO.getInterestRate(selectedCredit, selectedVade);
            selectedKKDF = creditParameterResponseDTO.getKKDFRate(selectedCredit, selectedVade);
            selectedBSMV = creditParameterResponseDTO.getBSMVRate(selectedCredit, selectedVade);

        } catch (Exception e) {
        }

        interestRate.setText(Double.toString(selectedFaiz));

    }

    /**
     * Computes the level installment for the amount in the field at selectedVade and shows it in
     * paymentAmount.
     */
    private void setTaksitTutari(JSONObject selectedCredit) {
        try {
            double faiz = selectedFaiz / 100;
            // Per-period factor: the rate plus KKDF and BSMV levied on it. With selectedFaiz 1.5,
            // KKDF 0.15 and BSMV 0.05, faiz = 0.015 and çarpan = 1 + (0.00225 + 0.015) + 0.00075 =
            // 1.018.
            double çarpan = 1 + (selectedKKDF * faiz + faiz) + (selectedBSMV * faiz);
            double kümülatifFaiz = 1;
            taksit = 0;

            // Raises çarpan to the power selectedVade by repeated multiplication. With 0 months
            // the result stays 1, but calculateOran never calls here with 0.
            for (int i = 1; i <= selectedVade; i++) {
                kümülatifFaiz = kümülatifFaiz * çarpan;
            }

            String strkrediTutar = loanAmount.getAmount().getText().toString();
            if (!strkrediTutar.equals("")) {
                // Integer.parseInt accepts only plain digits. Text with a separator or decimals
                // throws and is caught, so taksit stays 0 and the old installment remains on
                // screen.
                krediTutar = Integer.parseInt(strkrediTutar);
                // Level-payment formula: krediTutar · r · (1+r)^n / ((1+r)^n − 1), with r = çarpan
                // − 1 and n = selectedVade. With 10000, r = 0.018 and n = 12, kümülatifFaiz ≈
                // 1.23872 and taksit ≈ 934.03. If all three rates are 0, çarpan is 1 and the
                // amount is simply split evenly over selectedVade.
                taksit = çarpan == 1 ? krediTutar / selectedVade : krediTutar * (çarpan - 1) * kümülatifFaiz / (kümülatifFaiz - 1);
                // Rounds to two decimals: 934.0349 becomes 93403.49, rounds to 93403 and gives
                // 934.03.
                taksit = Math.round(taksit * 100.0) / 100.0;
                paymentAmount.setText(Util.formatMoney(taksit));
            } else {
                // An empty amount replaces the rate just shown by setSelectedFaizOrani with "-",
                // and the previous installment stays on screen.
                interestRate.setText("-");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the payment table of selectedCredit to decide whether the commission button appears.
     * Like the parameter request, it runs twice when no token exists yet, the first answer
     * supplying the token.
     */
    public class CreditPaymentTableRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {

            // In the application flow the task cancels itself here, so AsyncTask calls onCancelled
            // instead of onPostExecute and no loading indicator is shown.
            if (!getIntent().getExtras().getBoolean("fromCalculationTools")) {
                cancel(true);
            } else {
                showLoading();
                try {
                    String creditName = creditParameterResponseDTO.getCreditName(selectedCredit);
                    // Lowercasing with the Turkish locale handles the dotted and dotless i
                    // correctly, so names that already contain the word get no suffix before
                    // becoming the commission button label.
                    if (!(creditName.toLowerCase(Util.getTRLocale()).contains("kredi"))) {
                        creditName += " kredisi";
                    }
                    depositComition.setText(Util.uppercaseFirstChars(creditName));
                } catch (JSONException e) {
                    // If the name cannot be read, a fixed label is used.
                    depositComition.setText("Kredi Komisyon Bilgileri");
                }
            }
        }

        @Override
        protected String doInBackground(Void... arg0) {
            String s;
            try {

                // Mode 1 is sent with the token, or mode 0 without one; the remaining arguments
                // are the same for every call.
                if (offlineTransactionToken != null) {
                    s = CalculationToolsModel.creditPaymentTableRequest(CalculationCreditActivity.this, 1, offlineTransactionToken, creditParameterResponseDTO.getCreditCode(selectedCredit), 1, 1, 1, 1, true, false);
                } else {
                    s = CalculationToolsModel.creditPaymentTableRequest(CalculationCreditActivity.this, 0, null, creditParameterResponseDTO.getCreditCode(selectedCredit), 1, 1, 1, 1, true, false);
                }

            } catch (Exception e) {
                // Failures are reported and turned into an error JSON string, so onPostExecute
                // handles them through the same error check as a server reply.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                s = Util.generateJSONError(e).toString();
            }
            return s;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (null != response) {

                    // Continues only when ErrorModel.handleError returns true for the reply.
                    if (ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
                        creditPaymentTableResponseDTO = new Gson().fromJson(response, CreditPaymentTableResponseDTO.class);

                        // First round: keep the token, repeat the request with it and return
                        // early, leaving screenBlock(false) to the second round's onPostExecute.
                        if (offlineTransactionToken == null) {
                            offlineTransactionToken = (String) creditPaymentTableResponseDTO.getOfflineTransactionToken();
                            CreditPaymentTableRequestTask creditTableTask = new CreditPaymentTableRequestTask();
                            creditTableTask.execute();
                            hideLoading();
                            return;
                        } else {

                            // Second round: the commission button shows only when the table has
                            // details.
                            if (creditPaymentTableResponseDTO.isHasDetails()) {
                                depositComition.setVisibility(View.VISIBLE);
                            } else {
                                depositComition.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            hideLoading();
            screenBlock(false);
        }
    }

    /**
     * Fetches the credit parameters: first with action 0 and no token, then, from its own
     * onPostExecute, with action 1 and the token from the first answer.
     */
    private class CreditParameterRequestTask extends AsyncTask<Void, Void, String> {
        /**
         * Passed through to creditParameterCheck: 0 for the first round, 1 for the second.
         */
        private double action;

        public CreditParameterRequestTask(double action) {
            this.action = action;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            // Raises the priority of the worker thread running this request.
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            String s;
            try {

                if (offlineTransactionToken != null) {
                    s = CalculationToolsModel.creditParameterCheck(CalculationCreditActivity.this, action, offlineTransactionToken).getResponseJsonObject().toString();
                } else {
                    s = CalculationToolsModel.creditParameterCheck(CalculationCreditActivity.this, action, null).getResponseJsonObject().toString();
                }

            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                // Errors become an error JSON string, so onPostExecute runs them through the same
                // handleError check as a server reply.
                s = Util.generateJSONError(e).toString();
            }
            return s;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (null != response) {

                    if (ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
                        // The reply replaces creditParameterResponseDTO, which every rate, name,
                        // code and maturity lookup in this class reads.
                        creditParameterResponseDTO = new CreditParameterResponseDTO(response);

                        // First round: store the token and start round two with action 1. The
                        // early return skips screenBlock(false) until round two finishes.
                        if (offlineTransactionToken == null) {
                            offlineTransactionToken = creditParameterResponseDTO.getOfflineTransactionToken();
                            CreditParameterRequestTask creditParameterTask = new CreditParameterRequestTask(1);
                            creditParameterTask.execute();
                            hideLoading();
                            return;
                        } else {
                            // Second round: keep the credit list and build the dialog rows from
                            // it, which may also preselect the G11 credit.
                            creditParameterList = creditParameterResponseDTO.getCreditList();
                            createLoanPopup();
                        }
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            screenBlock(false);
            hideLoading();
        }
    }
}
