/*
 * Builds a form with one amount field per sub tax of a tax type and hands the entered amounts back
 * to the calling screen. onCreate reads the tax type details, an optional department parameter
 * list and an optional earlier sub-tax list from intent extras. For each sub tax it adds to one
 * LinearLayout a header, a MoneyEditText tagged with the sub-tax object and, when there is more
 * than one installment, an installment spinner. onNextPressed walks that layout's children in the
 * same order and collects positive amounts and installment choices into a map keyed by sub-tax
 * code. It then finishes with the values as JSON in the "subTaxList" result extra.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.SpinnerAdapter;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.MoneyEditText;
import com.ralvaza.ziraatmobil.dto.responsedto.TaxPaymentListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.TaxTypeDetailsResponseDTO;
import com.ralvaza.ziraatmobil.util.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherTaxesSubTaxAmountsActivity extends BaseActivity {

    /**
     * Used as the right-hand label of an amount field that is focused or holds a value; otherwise
     * the label shows the amount string.
     */
    private String selectedCurrency = "TRY";
    private TaxTypeDetailsResponseDTO taxTypeDetailsResponseDTO;
    private LinearLayout taxDetailsLayout;
    /**
     * Rebuilt on each continue press and keyed by sub-tax code, so a repeated code keeps a single
     * entry.
     */
    private Map<String, TaxTypeDetailsResponseDTO.TaxTypeDetailList> editedSubTaxes;
    private ArrayList<TaxPaymentListResponsePOJO.TaxDeptParameter> taxDeptParameterList = new ArrayList<>();
    /**
     * Parsed from the "subTaxList" extra, the same key and JSON shape this screen returns, and
     * read by position in step with the detail list to prefill amounts.
     */
    private List<TaxTypeDetailsResponseDTO.TaxTypeDetailList> subTaxListForPay;
    private Spinner amountSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_other_taxes_sub_tax_amounts);

        setNewTitleView(getString(R.string.tax_informations), getString(R.string.continue_txt), false);

        screenBlock(false);

        this.taxTypeDetailsResponseDTO = new Gson().fromJson(getIntent().getExtras().getString("taxTypeDetailsResponseDTO"), TaxTypeDetailsResponseDTO.class);
        this.taxDeptParameterList = (ArrayList<TaxPaymentListResponsePOJO.TaxDeptParameter>) getIntent().getExtras().getSerializable("taxDeptParameterList");

        taxDetailsLayout = (LinearLayout) findViewById(R.id.ll_tax_details);

        amountSpinner = (Spinner) findViewById(R.id.amount_spinner);

        Type listType = new TypeToken<ArrayList<TaxTypeDetailsResponseDTO.TaxTypeDetailList>>() {}.getType();
        subTaxListForPay = new Gson().fromJson( getIntent().getExtras().getString("subTaxList") , listType);

        int subTaxListIndex = 0;

        if(taxDeptParameterList == null || taxDeptParameterList.size() == 0) {
            amountSpinner.setVisibility(View.GONE);
        } else {
            // The array has one slot more than the parameters and the last slot is never assigned,
            // so it stays null.
            String[] spinnerValues = new String[taxDeptParameterList.size() + 1];
            for (int i = 0; i < taxDeptParameterList.size(); ++i) {
                spinnerValues[i] = taxDeptParameterList.get(i).getValue() + " - " + taxDeptParameterList.get(i).getText();
            }
            SpinnerAdapter adapter = new SpinnerAdapter(this, R.layout.item_simple_small_spinner_dropdown, spinnerValues, true);
            amountSpinner.setAdapter(adapter);
            amountSpinner.setSelection(0);
        }
        amountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Child 1 is the amount field of the first sub tax
                ((MoneyEditText) taxDetailsLayout.getChildAt(1)).getAmountEditText().setText(taxDeptParameterList.get(position).getValue());
                taxDetailsLayout.getChildAt(1).requestFocus();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Each pass appends a header TextView, then the amount field, then an optional spinner.
        // The department spinner listener and onNextPressed both depend on this fixed child order.
        for(TaxTypeDetailsResponseDTO.TaxTypeDetailList taxTypeDetail : this.taxTypeDetailsResponseDTO.getTaxTypeDetailList()) {


            TextView descriptionText = new TextView(getContext());

            descriptionText.setText(taxTypeDetail.getTaxName()+" ("+taxTypeDetail.getTaxTypeSubCode()+")");
            descriptionText.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
            descriptionText.setBackgroundColor(getResources().getColor(R.color.gray_header_background));
            descriptionText.setGravity(Gravity.CENTER_VERTICAL);
            descriptionText.setPadding(Util.dpToPx(15, getContext()), 0, 0, 0);
            LinearLayout.LayoutParams lpForText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dpToPx(40, getContext()));

            taxDetailsLayout.addView(descriptionText, lpForText);


            final MoneyEditText moneyEditText = new MoneyEditText(getContext());
            moneyEditText.getAmountEditText().setTextColor(getResources().getColor(R.color.gray_for_text_light));
            moneyEditText.getAmountEditText().setHintTextColor(getResources().getColor(R.color.gray_for_text_light_with_alpha50));
            moneyEditText.getAmountEditText().setTextSize(18);
            // The tag holds the sub-tax object itself; onNextPressed later writes order, amount
            // and installment straight into it.
            moneyEditText.setTag(taxTypeDetail);
            LinearLayout.LayoutParams lpForMoneyEditText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lpForMoneyEditText.setMargins(Util.dpToPx(15, getContext()), 0, Util.dpToPx(15, getContext()), 0);
            taxDetailsLayout.addView(moneyEditText, lpForMoneyEditText);

            moneyEditText.getAmountEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // An empty field already labelled with the currency switches to the amount
                    // label. Any field whose label is not the currency switches to the currency. A
                    // field showing the currency with a value keeps it.
                    if (moneyEditText.getRightText().equals(selectedCurrency) && moneyEditText.getAmount().equals("")) {
                        moneyEditText.setRightText( getString(R.string.amount) );
                    } else if(!moneyEditText.getRightText().equals(selectedCurrency) || moneyEditText.getAmount().equals("") ){
                        moneyEditText.setRightText( selectedCurrency );
                    }

                    // Posting defers showing the keyboard until after the focus change has been
                    // handled.
                    moneyEditText.getAmountEditText().post(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(moneyEditText.getAmountEditText(), InputMethodManager.SHOW_FORCED);
                        }
                    });
                }
            });

            // A positive minimum is treated as a fixed amount: it is written in and the field is
            // disabled so the user cannot edit it.
            if(taxTypeDetail.getMinAmount().getValue() > 0) {
                moneyEditText.getAmountEditText().setText(taxTypeDetail.getMinAmount().getValue()+"");
                moneyEditText.requestFocus();
                moneyEditText.getAmountEditText().setEnabled(false);
            }

            // This runs after the minimum, so a positive amount from the earlier list replaces it,
            // even in a disabled field. Entries of zero or less are ignored.
            if(subTaxListForPay != null && subTaxListForPay.get(subTaxListIndex) != null && subTaxListForPay.get(subTaxListIndex).getMinAmount().getValue() > 0) {
                moneyEditText.getAmountEditText().setText(subTaxListForPay.get(subTaxListIndex).getMinAmount().getValue()+"");
            }

            // Advances once per detail, so entry n of the earlier list always lines up with the
            // nth sub tax.
            subTaxListIndex++;

            if(taxTypeDetail.getInstallment() > 1) {

                Spinner spinner = new Spinner(getContext());

                LinearLayout.LayoutParams spinnerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dpToPx(40, getContext()));
                spinnerLp.setMargins(Util.dpToPx(15, getContext()), 0, Util.dpToPx(15, getContext()), 0);

                int installmentCount = (int) taxTypeDetail.getInstallment();
                // For an installment count of 3 the entries are "1", "2", "3", "Taksit No.".
                // Position p means installment p+1, and position 3 is the placeholder.
                String[] spinnerValues = new String[installmentCount + 1];

                // Installment numbers followed by the placeholder entry
                for(int i=0; i<=installmentCount; ++i) {
                    if (i < installmentCount) {
                        spinnerValues[i] = String.valueOf(i+1);
                    } else if(i==installmentCount) {
                        spinnerValues[i] = "Taksit No.";
                    }
                }

                SpinnerAdapter adapter = new SpinnerAdapter(this, R.layout.item_simple_spinner_dropdown, spinnerValues, true);

                spinner.setAdapter(adapter);
                // Selection starts at the adapter's count rather than on an installment number, so
                // no installment is chosen up front.
                spinner.setSelection(adapter.getCount());
                spinner.setTag(taxTypeDetail);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(android.widget.AdapterView<?> adapterView, android.view.View view, final int i, long l) {
                        // Any position from 1 up to just below the count shows the warning.
                        // Position 0, installment 1, passes silently.
                        if(i>0 && i < adapterView.getCount()) {
                            CommonDialog.showDialog(getContext(), getString(R.string.warning), getString(R.string.msg_disabled_amount_error), getAssets());
                        }
                    }

                    @Override
                    public void onNothingSelected(android.widget.AdapterView<?> adapterView) {}
                });

                taxDetailsLayout.addView(spinner, spinnerLp);
            }
        }
    }

    @Override
    protected void onNextPressed() {

        editedSubTaxes = new HashMap<>();

        // Counts every amount field, blank or not, so the order reflects layout position. For
        // example, the third field gets 2 even if the first two are empty.
        int subTaxOrder = 0;

        for(int i=0;i<taxDetailsLayout.getChildCount();i++) {

            if(taxDetailsLayout.getChildAt(i) instanceof MoneyEditText) {

                MoneyEditText moneyEditText = (MoneyEditText) taxDetailsLayout.getChildAt(i);
                TaxTypeDetailsResponseDTO.TaxTypeDetailList taxTypeDetail = (TaxTypeDetailsResponseDTO.TaxTypeDetailList) moneyEditText.getTag();

                taxTypeDetail.setSubTaxOrder(subTaxOrder);

                subTaxOrder++;

                String moneyString = moneyEditText.getAmountEditText().getText().toString();

                // A comma is read as the decimal mark, so "12,50" becomes 12.5. Empty and zero
                // amounts are skipped, and text that is not numeric shows a warning.
                try {
                if (moneyString != null && !moneyString.equals("") && Double.valueOf(moneyString.replace(",", ".")) > 0) {

                    // When a sub-tax code repeats, the first field's object stays in the map and a
                    // later positive amount overwrites its defined amount.
                    if (editedSubTaxes.containsKey(taxTypeDetail.getTaxTypeSubCode())) {
                        editedSubTaxes.get(taxTypeDetail.getTaxTypeSubCode()).setDefinedAmount(Double.valueOf(moneyString.replace(",", ".")));
                    } else {
                        taxTypeDetail.setDefinedAmount(Double.valueOf(moneyString.replace(",", ".")));
                        editedSubTaxes.put(taxTypeDetail.getTaxTypeSubCode(), taxTypeDetail);
                    }
                }
                } catch (NumberFormatException e) {
                    CommonDialog.showDialog(getContext(), getString(R.string.warning), "Lütfen geçerli bir tutar giriniz.", getAssets());
                    // Returning here leaves the screen open. Earlier fields keep the order and
                    // amount already written into their tagged objects.
                    return;
                }

            } else if(taxDetailsLayout.getChildAt(i) instanceof Spinner) {
                Spinner spinner = (Spinner) taxDetailsLayout.getChildAt(i);
                TaxTypeDetailsResponseDTO.TaxTypeDetailList taxTypeDetail = (TaxTypeDetailsResponseDTO.TaxTypeDetailList) spinner.getTag();
                // A spinner always follows its own amount field, so the map already reflects that
                // field. Sub taxes with no positive amount skip the installment check.
                if(editedSubTaxes.containsKey( taxTypeDetail.getTaxTypeSubCode() ) ) {
                    // The placeholder entry sits at the position equal to the installment count
                    if(taxTypeDetail.getInstallment() == spinner.getSelectedItemPosition()) {
                        CommonDialog.showDialog(getContext(), getString(R.string.warning), "Lütfen tutar girdiğiniz " + taxTypeDetail.getTaxTypeSubCode() + " kodlu vergi için taksit seçimi yapınız.", getAssets());
                        return;
                    } else {
                        // Positions are zero-based, so position 2 stores installment 3.
                        editedSubTaxes.get(taxTypeDetail.getTaxTypeSubCode()).setSelectedInstallment(spinner.getSelectedItemPosition() + 1);
                    }
                }
            }
        }

        if( editedSubTaxes.size() == 0) {
            CommonDialog.showDialog(getContext(), getString(R.string.warning), "Lütfen en az bir vergi türü için tutar giriniz.", getAssets());
            return;
        }

        // HashMap values come back in no fixed order, so the sub-tax order set above is what
        // records each field's layout position.
        List<TaxTypeDetailsResponseDTO.TaxTypeDetailList> subTaxList = new ArrayList<TaxTypeDetailsResponseDTO.TaxTypeDetailList>(editedSubTaxes.values());

        Intent intent = new Intent();
        intent.putExtra("subTaxList", new Gson().toJson(subTaxList));
        // The result is set before finish so that the calling activity receives it.
        setResult(RESULT_OK, intent);
        finish();

        // The base handler runs only on the successful path; every warning above returns before
        // reaching it.
        super.onNextPressed();
    }

}
