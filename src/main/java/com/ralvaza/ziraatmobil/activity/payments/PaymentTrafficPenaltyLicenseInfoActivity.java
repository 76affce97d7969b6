/*
 * Collects an optional phone number, a profession and an address, and returns them to the calling
 * screen as result extras. Next is enabled only while the address is longer than 10 characters.
 * When pressed, it accepts the phone only if it is empty or has exactly 10 digits.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.maskededittext.MaskedEditText;

public class PaymentTrafficPenaltyLicenseInfoActivity extends BaseActivity {

    private EditText phoneNum;
    private EditText profession;
    private EditText adress;

    private String number;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_payment_traffic_penalty_license_info);
        setNewTitleView("Ruhsat Bilgileri", null, false);
        setNextButtonText(getString(R.string.continue_txt));
        setNextButtonPassive();
        screenBlock(false);
        phoneNum = (EditText) findViewById(R.id.et_telnumber);
        profession = (EditText) findViewById(R.id.et_job);
        adress=(EditText) findViewById(R.id.et_address);
        ((MaskedEditText) phoneNum).setMaskText("(###) ###-####");
        phoneNum.requestFocus();

        adress.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length check runs on every edit. An address of 10 characters keeps Next
                // passive; 11 characters enables it.
                if (s.length() > 10) {
                    setNextButtonActive();
                } else {
                    setNextButtonPassive();
                }
            }
        });

    }

    @Override
    protected void onNextPressed() {
        // Non-digits, including mask characters, are stripped before counting. "(532) 123-4567"
        // gives 10 digits and passes, an empty field passes, and 7 digits shows the dialog and
        // keeps the screen open.
        if (phoneNum.getText().toString().replaceAll("\\D", "").length() != 0 &&
                phoneNum.getText().toString().replaceAll("\\D", "").length() != 10) {
            CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen geçerli bir tel giriniz veya bu alanı boş bırakınız.", getAssets());
        } else {
            Intent intent = new Intent();

            // The phone is returned as bare digits. The caller must read the address under the key
            // "adress" exactly as spelled.
            intent.putExtra("phoneNum", phoneNum.getText().toString().replaceAll("\\D", ""));
            intent.putExtra("profession", profession.getText().toString());
            intent.putExtra("adress", adress.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
            super.onNextPressed();
        }

    }


}
