/*
 * Collects a credit card beneficiary and returns it to the caller as Beneficiary JSON in the
 * result extras "Beneficiary" and "bankName". onCreate wires the views and builds the tabs, and
 * its text watchers switch the Next button on or off. It also prefills fields from the
 * "beneficiaryAccount" extra, and a bank picked in ChooseBankActivity arrives through
 * onActivityResult into selectedBankCode and selectedBankName. onNextPressed copies the view
 * values into the shared beneficiary object and finishes, unless a same-bank card has no short
 * name. In that case GetCardDetailsTask looks up the holder's name, sets Nick from it and
 * finishes.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.ChooseBankActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.maskededittext.MaskedEditText;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditCardDetailsResponseDTO;
import com.ralvaza.ziraatmobil.enums.BeneficiaryType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects a credit card beneficiary, either a Ralvaza card (tab 0) or another bank's card, and
 * returns it as Beneficiary JSON in the result extras "Beneficiary" and "bankName".
 */
public class AddNewCreditCardBeneficiaryActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenBlock(false);
        setContentView(R.layout.act_add_new_creditcard_beneficiary);
        setNewTitleView(getString(R.string.new_beneficiary_header), null, false);
        super.setNextButtonText(getString(R.string.continue_txt));

        // A missing "isFromEft" key reads as false, which gives the two-tab flow, but getExtras()
        // is dereferenced directly, so the launching intent must carry some extras.
        isFromEftToCard = getIntent().getExtras().getBoolean("isFromEft");

        userName_otherBank = (EditText) findViewById(R.id.et_user_name_otherbank);
        chooseBank = (Button) findViewById(R.id.bt_choose_bank_otherbank);

        // Both card fields use the same 16-digit mask, and the watchers below treat an entry as
        // complete only once no "_" remains in the text.
        kartNo_OtherBank = (EditText) findViewById(R.id.et_kart_no_otherbank);
        ((MaskedEditText) kartNo_OtherBank).setMaskText("####-####-####-####");

        kartNo_ralvazaBank = (EditText) findViewById(R.id.et_kart_no_ziraatbank);
        ((MaskedEditText) kartNo_ralvazaBank).setMaskText("####-####-####-####");

        saveBeneficiaryInfo = (CheckBox) findViewById(R.id.cb_save_beneficiary);
        shortName = (EditText) findViewById(R.id.et_short_name);

        // Request code 1 is the one onActivityResult checks. isBankNameClicked is set when the
        // picker opens, not when a bank comes back, so the Next button can turn on here before any
        // bank code is known; onNextPressed checks the code again in EFT mode.
        chooseBank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddNewCreditCardBeneficiaryActivity.this, ChooseBankActivity.class);
                startActivityForResult(intent, 1);

                isBankNameClicked = true;

                if (isCardNumberEntered && isFullNameEntered) {
                    setNextButtonActive();
                }

            }
        });

        // This is the single object that onNextPressed fills and serializes; GetCardDetailsTask
        // reads its card number and writes its Nick, so it must exist before either runs.
        beneficiary = new Beneficiary();

        tabs = (TabHost) findViewById(R.id.tabhost);
        tabs.setup();

        // In EFT mode only the other-bank tab is added, so it is tab 0. That is why onNextPressed
        // routes on isFromEftToCard and not only on the tab index. The tab widget is hidden in
        // both branches.
        if (isFromEftToCard) {
            kartNo_ralvazaBank.setVisibility(View.GONE);
            TabHost.TabSpec spec2 = tabs.newTabSpec("tag2");
            spec2.setContent(R.id.ll_otherbank);
            spec2.setIndicator("Diğer Bankalar");

            tabs.addTab(spec2);
            tabs.getTabWidget().setVisibility(View.GONE);
        } else {
            TabHost.TabSpec spec1 = tabs.newTabSpec("tag1");
            spec1.setContent(R.id.ll_ziraatbank);
            spec1.setIndicator("Ralvaza Bankası");

            tabs.addTab(spec1);

            TabHost.TabSpec spec2 = tabs.newTabSpec("tag2");
            spec2.setContent(R.id.ll_otherbank);
            spec2.setIndicator("Diğer Bankalar");

            tabs.addTab(spec2);
            tabs.getTabWidget().setVisibility(View.GONE);
        }
        // Styling loops over the widget's existing children, so it has to run after the tabs are
        // added.
        initTabsAppearance(tabs.getTabWidget());
        setTabColor(tabs);
        // Next starts disabled; only the watchers below enable it.
        setNextButtonPassive();

        // ziraatbank icin listener
        kartNo_ralvazaBank.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The same-bank card field enables Next on its own, with no name or bank needed: for
            // example, "1234-5678-9012-3456" enables it, while "1234-56__-____-____" disables it.
            @Override
            public void afterTextChanged(Editable s) {
                if (kartNo_ralvazaBank.getText().toString().contains("_")) {
                    setNextButtonPassive();
                } else {
                    setNextButtonActive();
                }
            }
        });
        // diger banka icin listener
        kartNo_OtherBank.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // For another bank, Next needs all three flags: a complete card number, a full name
            // and a click on the bank picker. Any incomplete card number disables it at once.
            @Override
            public void afterTextChanged(Editable s) {
                if (kartNo_OtherBank.getText().toString().contains("_")) {
                    isCardNumberEntered = false;
                    setNextButtonPassive();
                } else {
                    isCardNumberEntered = true;
                    if (isFullNameEntered && isBankNameClicked)
                        setNextButtonActive();
                }
            }
        });
        // diger banka icin listener
        userName_otherBank.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Only lengths above 1 set the flag, and only an empty field clears it. Typing "A"
            // leaves the flag as it was, "AB" sets it, and deleting back to "A" keeps it true.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 1) {
                    isFullNameEntered = true;
                    if (isBankNameClicked && isFullNameEntered) {
                        setNextButtonActive();
                    }
                } else if (s.length() == 0) {
                    isFullNameEntered = false;
                    setNextButtonPassive();
                }
            }
        });

        // Prefill from a "beneficiaryAccount" JSON extra. If the extra is absent, Gson returns
        // null, so each field access throws and is caught on its own; a missing nested object
        // likewise skips only that field.
        try {
            Gson gson = new Gson();
            // This local shadows the beneficiary field, so prefilled data reaches the result only
            // through the views and the selected bank code and name.
            Beneficiary beneficiary = gson.fromJson(getIntent().getExtras().getString("beneficiaryAccount"), Beneficiary.class);
            try {
                chooseBank.setText(beneficiary.Account.Bank.Name);
            } catch (Exception e) {
            }
            try {
                userName_otherBank.setText(beneficiary.FullName);
            } catch (Exception e) {
            }
            try {
                kartNo_OtherBank.setText(beneficiary.CreditCard.CardNumber);
            } catch (Exception e) {
            }
            try {
                kartNo_ralvazaBank.setText(beneficiary.CreditCard.CardNumber);
            } catch (Exception e) {
            }
            try {
                shortName.setText(beneficiary.Nick);
            } catch (Exception e) {
            }
            // These two lines sit outside the per-field tries, so a missing Account or Bank skips
            // both of them through the outer catch.
            selectedBankCode = beneficiary.Account.Bank.Code;
            selectedBankName = beneficiary.Account.Bank.Name;
        } catch (Exception ex) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick with request code 1 is taken. A cancelled picker leaves any
        // earlier or prefilled bank in place.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            selectedBankCode = data.getStringExtra("bankCode");
            selectedBankName = data.getStringExtra("bankName");
            chooseBank.setText(selectedBankName);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Gives every tab indicator the same background drawable.
     */
    private void initTabsAppearance(TabWidget tabWidget) {
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            tabWidget.getChildAt(i).setBackgroundResource(R.drawable.zzapptheme_tab_indicator_holo);
        }
    }

    @SuppressLint("NewApi")
    public void setTabColor(TabHost tabhost) {
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);

        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
            TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            // From API 14 the title keeps its case through setAllCaps(false); older versions
            // instead centre the title with the RelativeLayout params built above. Both paths then
            // set a light grey colour at 17sp.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                tv.setAllCaps(false);
            } else {
                tv.setLayoutParams(rllp);
            }
            tv.setTextColor(getResources().getColor(R.color.gray_for_text_light));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
    }

    /**
     * Gson writes these field names as JSON keys, so renaming a field changes the payload the
     * caller receives. Nested objects start non-null, so code can assign into Account.Bank or
     * CreditCard without null checks. Faces has no fields and serializes as an empty object.
     */
    public class Beneficiary {
        public boolean IsDefinedBeneficiary = false;
        public String PhoneType = "1";
        public String Id = "0";
        public String TransferReasonType = "99";
        public String TransferType;
        public Account Account = new Account();
        public String FullName = null;
        public String Nick = null;
        public CreditCard CreditCard = new CreditCard();
        public String Description;
        public boolean SaveBeneficiary;

        public class Bank {
            public String Code;
            public String Name;
        }

        public class Account {
            public Bank Bank = new Bank();
            public Currency Currency = new Currency();

            public class Currency {
                public String Code;
            }

            public String Number;
        }


        public class CreditCard {
            public String CardNumber;
            public Faces Faces = new Faces();
        }

        public class Faces {
        }
    }

    /**
     * The three flags are written only by the other-bank watchers and the bank button, and they
     * decide when Next is enabled for that tab.
     */
    private boolean isFullNameEntered = false;
    private boolean isCardNumberEntered = false;
    private boolean isBankNameClicked = false;
    private String selectedBankCode;
    private String selectedBankName;
    private boolean isFromEftToCard;

    private CheckBox saveBeneficiaryInfo;
    private EditText shortName;

    private EditText userName_otherBank;
    private EditText kartNo_OtherBank;
    private Button chooseBank;
    /**
     * This result intent is shared across the branches of onNextPressed, which may put
     * "Beneficiary" into it twice; the later put replaces the earlier one.
     */
    Intent intent = new Intent();

    private EditText kartNo_ralvazaBank;
    private Beneficiary beneficiary;
    private CreditCardDetailsResponseDTO cardDetailsResponseDTO;
    private TabHost tabs;

    @Override
    public void onNextPressed() {
        // EFT mode cannot continue without a non-empty bank code. The Ralvaza flow skips this
        // check.
        if ((selectedBankCode != null && !selectedBankCode.equals("")) || (!isFromEftToCard)) {
            super.onNextPressed();

            Bundle extras = new Bundle();
            // In the same-bank branch a non-empty card number has its mask dashes removed, so
            // "1234-5678-9012-3456" is stored as "1234567890123456". An empty field leaves any
            // earlier card number unchanged.
            if (tabs.getCurrentTab() == 0 && !isFromEftToCard) {

                if (!kartNo_ralvazaBank.getText().toString().equals("")) {
                    beneficiary.CreditCard.CardNumber = kartNo_ralvazaBank.getText().toString().replaceAll("-", "");
                }
                // TransferType is the enum constant's ordinal as text, so reordering
                // BeneficiaryType changes the value sent.
                beneficiary.TransferType = String.valueOf(BeneficiaryType.BENEFICIARY_TYPE_INTRABANK_TO_CARD.ordinal());
                extras.putString("bankName", "");

                // With no short name, the method returns with the screen still open. The nick is
                // filled and the activity finished later, in GetCardDetailsTask's onPostExecute,
                // once the holder's name has been fetched.
                if (shortName.getText().toString().equals("")) {
                    // isim soyismi getir
                    MyCardsModel.flushCardDetailsCache();
                    executeTask(new GetCardDetailsTask());

                } else {
                    beneficiary.Nick = shortName.getText().toString();
                    // The short name is non-empty in this branch, so the result is always set here
                    // and the dialog is not reached from this path.
                    if (!saveBeneficiaryInfo.isChecked() || !shortName.getText().toString().equals("")) {
                        beneficiary.SaveBeneficiary = saveBeneficiaryInfo.isChecked();
                        intent.putExtra("Beneficiary", new Gson().toJson(beneficiary));
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        CommonDialog.showDialog(getContext(), getContext().getResources().getString(R.string.msg_define_shorname), null, null);
                    }
                }
            } else if (tabs.getCurrentTab() == 1 || isFromEftToCard) {
                // Fields are copied only when present, so empty inputs leave any earlier values in
                // beneficiary.
                beneficiary.TransferType = String.valueOf(BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_CREDIT_CARD.ordinal());

                if (!userName_otherBank.getText().toString().equals("")) {
                    beneficiary.FullName = userName_otherBank.getText().toString();
                }

                if (!kartNo_OtherBank.getText().toString().equals("")) {
                    beneficiary.CreditCard.CardNumber = kartNo_OtherBank.getText().toString().replaceAll("-", "");
                }

                if (selectedBankCode != null) {
                    beneficiary.Account.Bank.Code = selectedBankCode;
                }
                beneficiary.Nick = shortName.getText().toString();
                if (selectedBankName != null) {
                    intent.putExtra("bankName", selectedBankName);
                    beneficiary.Account.Bank.Name = selectedBankName;
                }
                intent.putExtra("Beneficiary", new Gson().toJson(beneficiary));


                // Saving needs a nick: with the box ticked and an empty short name, a dialog is
                // shown and the activity stays open.
                if (saveBeneficiaryInfo.isChecked() && shortName.getText().toString().equals("")) {
                    CommonDialog.showDialog(getContext(), getContext().getResources().getString(R.string.msg_define_shorname), null, null);
                } else {
                    beneficiary.SaveBeneficiary = saveBeneficiaryInfo.isChecked();
                    intent.putExtra("Beneficiary", new Gson().toJson(beneficiary));
                    intent.putExtra("bankName", selectedBankName);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        } else {
            CommonDialog.showDialog(getContext(), getString(R.string.warning), "Lütfen banka seçimi yapınız.", getAssets());

        }
    }

    /**
     * Runs only from the same-bank, no-nick path, and reads the card number already stored in
     * beneficiary.
     */
    private class GetCardDetailsTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... p) {
            String cardDetailsInfo = "";
            try {
                // Any failure is reported and also turned into a JSON error string, so
                // onPostExecute always gets parseable text rather than an exception.
                cardDetailsInfo = MyCardsModel.cardDetailsInfo(getContext(), beneficiary.CreditCard.CardNumber);
            } catch (Exception ex) {
                ErrorModel.handleError(false, Util.generateJSONError(ex), getContext(), true);
                cardDetailsInfo = Util.generateJSONError(ex).toString();
            }
            return cardDetailsInfo;
        }

        @Override
        protected void onPostExecute(String response) {
            try {

                // The handleError call with false decides whether to go on. Unparseable text falls
                // to the outer catch and is reported there.
                if (response != null && ErrorModel.handleError(false, new JSONObject((response)), getContext(), false)) {
                    try {
                        cardDetailsResponseDTO = new CreditCardDetailsResponseDTO(response);
                        if (cardDetailsResponseDTO.isSuccess()) {

                            // Spaces inside each part are removed before the parts are joined by
                            // one space; for example, a first name "A B" and a surname "C" give
                            // the nick "ABC". The names are read through
                            // CreditCardDetailsResponseDTO's static accessors.
                            beneficiary.Nick = CreditCardDetailsResponseDTO.getFacesFirstName().replaceAll(" ", "") + " " + CreditCardDetailsResponseDTO.getFacesSurName().replaceAll(" ", "");
                            beneficiary.SaveBeneficiary = saveBeneficiaryInfo.isChecked();

                            Intent intent = new Intent();
                            intent.putExtra("Beneficiary", new Gson().toJson(beneficiary));
                            intent.putExtra("bankName", "");
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException ex) {
                ErrorModel.handleError(false, Util.generateJSONError(ex), getContext(), false);
            }
            // Reached after either JSON path, including an unsuccessful result, which leaves the
            // activity open for another try.
            hideLoading();
        }
    }

}
