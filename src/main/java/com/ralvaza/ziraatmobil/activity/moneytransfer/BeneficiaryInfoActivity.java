/*
 * Shows one saved beneficiary's details, read from a JSON string passed in the launching intent
 * under "beneficiaryAccount". onCreate parses that string and reads each field in its own try
 * block, so a missing key leaves only that field null. It then fills each text view, or hides its
 * row when the value is null, empty or the text "null". A "fromCardPayment" extra reuses the IBAN
 * row to show a card number.
 */
package com.ralvaza.ziraatmobil.activity.moneytransfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class BeneficiaryInfoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenBlock(false);
        setContentView(R.layout.act_beneficiary_info);
        setNewTitleView(getString(R.string.beneficiary_info), null, false);

        Intent intent = getIntent();
        LinearLayout fullNameLayout = (LinearLayout) findViewById(R.id.ll_full_name);
        LinearLayout bankNameLayout = (LinearLayout) findViewById(R.id.ll_bank_name);
        LinearLayout branchNameLayout = (LinearLayout) findViewById(R.id.ll_branch_name);
        LinearLayout accountNumberLayout = (LinearLayout) findViewById(R.id.ll_account_number);
        LinearLayout ibanNumberLayout = (LinearLayout) findViewById(R.id.ll_iban_number);

        TextView nickNameText = (TextView) findViewById(R.id.tv_short_description);
        TextView fullNameText = (TextView) findViewById(R.id.tv_full_name);
        TextView bankText = (TextView) findViewById(R.id.tv_bank_name);
        TextView branchText = (TextView) findViewById(R.id.tv_branch_name);
        TextView accountNumberText = (TextView) findViewById(R.id.tv_account_number);
        TextView ibanNumberText = (TextView) findViewById(R.id.tv_iban_number);

        // Starts as an empty object, so when the extra cannot be parsed every lookup below fails
        // with a caught JSONException.
        JSONObject beneficiaryAccount = new JSONObject();
        try{
            beneficiaryAccount = new JSONObject(intent.getExtras().getString("beneficiaryAccount"));
        }catch (JSONException e){
        }

        // getBoolean yields false when the key is absent, and the broad catch keeps the flag false
        // if the extras cannot be read.
        boolean fromCardPayment = false;
        try {
            fromCardPayment = intent.getExtras().getBoolean("fromCardPayment");
        }catch (Exception e){
        }

        // Each value stays null unless its own lookup succeeds. A missing "Account" object fails
        // all four account lookups separately, while the name fields still load.
        String nick = null, fullName = null, accountNo = null, iban = null, bank = null, branch = null;

        try {
            nick = beneficiaryAccount.getString("Nick");
        } catch (JSONException e) {
        }

        try {
            fullName = beneficiaryAccount.getString("FullName");
        } catch (JSONException e) {
        }

        try {
            accountNo = beneficiaryAccount.getJSONObject("Account").getString("Number");
        } catch (JSONException e) {
        }

        try {
            iban = beneficiaryAccount.getJSONObject("Account").getString("IBAN");
        } catch (JSONException e) {
        }

        try {
            bank = beneficiaryAccount.getJSONObject("Account").getJSONObject("Bank").getString("Name");
            // A bank name containing "Ralvaza" is cleared, so the bank row is hidden for it below.
            if(bank.contains("Ralvaza")){
                bank= null;
            }
        } catch (JSONException e) {
        }

        try {
            branch = beneficiaryAccount.getJSONObject("Account").getJSONObject("Branch").getString("Name");
        } catch (JSONException e) {
        }


        // Header example: nick "ayse" with full name "Ayse Kaya" shows both. A nick with an empty
        // full name hides the full-name row. No nick but a full name puts the full name in the
        // header itself. Neither hides both.
        if(nick != null && !nick.equals("") && !nick.equals("null")) {

            nickNameText.setText(Util.uppercaseFirstChars(nick));

            if(fullName != null && !fullName.equals("") && !fullName.equals("null")) {
                fullNameText.setText(Util.uppercaseFirstChars(fullName));
            }
            else{
                fullNameLayout.setVisibility(View.GONE);
            }

        } else if(fullName != null && !fullName.equals("") && !fullName.equals("null")) {
            // Here the full name is set as is, not passed through Util.uppercaseFirstChars as it
            // is in the branch above.
            nickNameText.setText(fullName);
        }
        else{
            nickNameText.setVisibility(View.GONE);
            fullNameLayout.setVisibility(View.GONE);
        }

        if(bank != null && !bank.equals("") && !bank.equals("null")) {
            bankText.setText(bank);
        }
        else{
            bankNameLayout.setVisibility(View.GONE);
        }

        if(branch != null && !branch.equals("") && !branch.equals("null")) {
            branchText.setText(branch);
        }
        else{
            branchNameLayout.setVisibility(View.GONE);
        }

        if(iban != null && !iban.equals("") && !iban.equals("null")) {
            // The raw IBAN goes through Util.formatIBAN before the "IBAN: " prefix is added.
            ibanNumberText.setText("IBAN: " + Util.formatIBAN(iban));
        }
        else{
            ibanNumberLayout.setVisibility(View.GONE);
        }

        if(accountNo != null && !accountNo.equals("") && !accountNo.equals("null")) {
            accountNumberText.setText("Hesap No: " + accountNo);
        }else{
            accountNumberLayout.setVisibility(View.GONE);
        }

        // Runs after the IBAN row was decided, so a card number replaces any IBAN text and forces
        // the row visible even if it was hidden. If "CreditCard" or "CardNumber" is missing, the
        // row keeps what the IBAN check left.
        if(fromCardPayment){
            try{
                ibanNumberText.setText(Util.returnCardNumber(
                        beneficiaryAccount.getJSONObject("CreditCard").getString("CardNumber")));
                ibanNumberLayout.setVisibility(View.VISIBLE);
            }catch(JSONException e){
            }
        }

    }

}
