/*
 * Collects the vehicle owner's name, identity number, address and person-or-corporation choice,
 * then hands them back to the screen that started it. Two tabs switch between the user's own data,
 * filled from the session and the caller's address, and empty fields for someone else. The radio
 * listeners and the tab listener keep isCorporation in step with the UI, and the tab listener also
 * saves and restores the identity number. onNextPressed checks the fields in a fixed order and
 * finishes with RESULT_OK only if all checks pass.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.maskededittext.MaskedEditText;

public class PaymentMTVOwnerInfoActivity extends BaseActivity {
    private EditText name, address;
    private MaskedEditText identityNo;
    private RadioButton personRadio, corporationRadio;
    /**
     * Address passed in by the caller; it prefills the field and is restored whenever the own tab
     * is selected again.
     */
    private String userPredefinedAddress = "";
	/**
	 * Starts empty; set from the field when the user leaves the own tab and written back when they
	 * return.
	 */
	private String userIdentityNo = "";
    private String userNameSurname = "";
    /**
     * Follows the radio buttons and is reset to false when the own tab is selected.
     */
    private boolean isCorporation;
    private TabHost tabs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenBlock(false);

        setContentView(R.layout.act_payment_mtv_owner_info);

        setNewTitleView(getString(R.string.new_beneficiary_header), getString(R.string.continue_txt), false);

        name = (EditText) findViewById(R.id.et_name);

        identityNo = (MaskedEditText) findViewById(R.id.et_identity_no);
        // The mask has eleven slots; unfilled slots are counted out in validation by removing '_'
        // from the text.
        identityNo.setMaskText("###########");
        identityNo.setInfoText("11 haneli TC kimlik numaranızı veya 10 haneli vergi kimlik numaranızı giriniz.");

        address = (EditText) findViewById(R.id.et_address);

        personRadio = (RadioButton) findViewById(R.id.rb_person);

        corporationRadio = (RadioButton) findViewById(R.id.rb_corporation);

        personRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both radio listeners fire when the selection switches, and each gives the same
                // value, so isCorporation agrees with whichever button is checked.
                isCorporation = !isChecked;
            }
        });

        corporationRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCorporation = isChecked;
            }
        });

        // The caller must send extras carrying this key, or getExtras() returns null and this line
        // throws.
        userPredefinedAddress = getIntent().getExtras().getString("userPredefinedAddress");
        address.setText(userPredefinedAddress);

        // If the session has no login response or customer, the exception is ignored and the name
        // field starts empty.
        try {
            userNameSurname = MobileSession.firstLoginResponse.getCustomer().getFullName();
        } catch (Exception e) {
        }
        name.setText(userNameSurname);

        tabs = (TabHost) findViewById(R.id.tabhost);
        // setup() must run before tabs are added to a TabHost found by id.
        tabs.setup();

        TabHost.TabSpec spec1 =	tabs.newTabSpec("tag1");
        spec1.setContent(R.id.fl_own);
        spec1.setIndicator("Bana Ait");
        tabs.addTab(spec1);

        TabHost.TabSpec spec2 =	tabs.newTabSpec("tag2");
        spec2.setContent(R.id.fl_other);
        spec2.setIndicator("Başkasına Ait");
        tabs.addTab(spec2);

        // Both styling calls walk the tab widget's children, so they must run after both tabs are
        // added.
        initTabsAppearance(tabs.getTabWidget());

        setTabColor(tabs);

        // Own tab restores the user's data; the other tab clears the fields
        tabs.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tag1")) {
                    identityNo.setText(userIdentityNo);
                    name.setText(userNameSurname);
                    address.setText(userPredefinedAddress);
                    personRadio.setChecked(true);
                    isCorporation = false;
                } else {
                    // Only the typed identity number is kept when leaving the own tab; the name
                    // and address are restored from the session and caller values instead.
                    userIdentityNo = identityNo.getText().toString();
                    name.setText("");
                    identityNo.setText("");
                    address.setText("");
                }

            }
        });

    }

    private void initTabsAppearance(TabWidget widget) {
        for (int i = 0; i < widget.getChildCount(); i++) {
            widget.getChildAt(i).setBackgroundResource(R.drawable.zzapptheme_tab_indicator_holo);
        }
    }

    /**
     * setAllCaps needs API level 14 or later; older versions get centered layout params instead,
     * and every version gets the same colour and 17sp size.
     */
    @SuppressLint("NewApi")
    public void setTabColor(TabHost tabhost) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        for (int i = 0; i< tabhost.getTabWidget().getChildCount(); i++) {
            TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                tv.setAllCaps(false);
            }else {
                tv.setLayoutParams(layoutParams);
            }
            tv.setTextColor(this.getResources().getColor(R.color.gray_for_text_light));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
    }

    @Override
    public void onNextPressed() {
        // Checks run in order and only the first failure is shown; the screen stays open until all
        // of them pass.
        if (name.getText().toString().equals("")) {
            CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen adınızı giriniz.", getAssets());
        } else if (!isCorporation && identityNo.getText().toString().replace("_", "").length() < 11) {
            CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen 11 haneli T.C. kimlik numaranızı giriniz.", getAssets());
        } else if (isCorporation && identityNo.getText().toString().replace("_", "").length() < 10) {
            CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen 10 haneli vergi kimlik numaranızı giriniz.", getAssets());
        } else if (address.getText().toString().length() < 10) {
            CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen adresinizi giriniz.", getAssets());
        } else {
            Intent intent = new Intent();

            intent.putExtra("name", name.getText().toString());
            // The number is returned as the field text with the '_' placeholders removed.
            intent.putExtra("identityNo", identityNo.getText().toString().replace("_", ""));
            intent.putExtra("address", address.getText().toString());
            intent.putExtra("isCorporation", isCorporation);

            setResult(RESULT_OK, intent);
            finish();

            super.onNextPressed();
        }
    }
}
