/*
 * A screen that gathers a biller, a subscriber number and any biller-specific extra fields, then
 * hands them back to the caller as JSON in the result intent. For a new subscriber, onCreate opens
 * the biller-type chooser (request 1). Its result opens the biller chooser (request 2), and that
 * result builds the dynamic field views in prepareAfterBillerSelection. For a predefined
 * subscriber, onCreate reads the subscriber and field definitions from the extras and builds the
 * views directly. Text watchers and the checkbox call checkNextButton to enable the next button,
 * and onNextPressed checks each dynamic view against its field definition at the same list index
 * before finishing.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.SpinnerAdapter;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.maskededittext.MaskedEditText;
import com.ralvaza.ziraatmobil.dto.requestdto.BillListRequestDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BillerListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BillerScreenFieldsListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.ParameterListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.SubscriberListResponseDTO;
import com.ralvaza.ziraatmobil.enums.PaymentType;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * onNextPressed overrides the base class handler, and checkNextButton drives the base class's
 * setNextButtonActive and setNextButtonPassive.
 */
public class AddNewSubscriberActivity extends BaseActivity {
    private PaymentType paymentType;
    /**
     * When true, onNextPressed requires a non-blank short name, and the save checkbox is hidden in
     * the new-subscriber branch.
     */
    private boolean addSubscriberFromCatalog;
    private CheckBox saveSubscriber;
    private Button billerTypeButton, billerButton;
    /**
     * Set only in predefined mode, from the "selectedSubscriber" extra; onNextPressed writes the
     * collected field list into its biller and returns it.
     */
    private SubscriberListResponseDTO.SubscriberList selectedSubscriber;
    /**
     * Null until request 2 returns or a predefined subscriber supplies its biller; onNextPressed
     * refuses to continue while it is null.
     */
    private BillerListResponseDTO.BillerList selectedBiller;
    private LinearLayout extraFieldsContainer;
    private MaskedEditText subscriberNo;
    private EditText shortName;
    /**
     * Views in the same order as billerScreenFieldsResponse.getBillerScreenFieldsList(), because
     * onNextPressed pairs view i with definition i; the list is rebuilt on every
     * prepareAfterBillerSelection call.
     */
    private List<View> extraScreenFields;
    private BillerScreenFieldsListResponseDTO billerScreenFieldsResponse;
    private boolean preDefinedSubscriber;
    /**
     * selectedBillerTypeCode must be non-empty before startBillerSelectionAct will open the biller
     * chooser.
     */
    private String selectedBillerTypeCode, selectedBillerTypeName;
    /**
     * Set from the selected biller; when true, checkInput requires the stripped number to be
     * exactly as long as the stripped mask.
     */
    private boolean checkSubscriberLength = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenBlock(false);
        setContentView(R.layout.act_add_new_subscriber);

        // getExtras() is dereferenced directly, so the launching intent must carry extras or this
        // line throws.
        this.paymentType = (PaymentType) getIntent().getExtras().getSerializable("paymentType");
        this.preDefinedSubscriber = getIntent().getExtras().getBoolean("preDefinedSubscriber");
        this.addSubscriberFromCatalog = getIntent().getExtras().getBoolean("addSubscriberFromCatalog");
        this.extraFieldsContainer = (LinearLayout) findViewById(R.id.ll_extra_fields);
        this.subscriberNo = (MaskedEditText) findViewById(R.id.et_subscriber_no);
        // Placeholder mask used until prepareAfterBillerSelection applies the chosen biller's own
        // format.
        this.subscriberNo.setMaskText("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
        this.saveSubscriber = (CheckBox) findViewById(R.id.cb_save_subscriber);

        if (this.preDefinedSubscriber) {
            this.saveSubscriber.setVisibility(View.GONE);
        }
        this.shortName = (EditText) findViewById(R.id.et_short_name);
        // Limits the short name to 30 characters.
        shortName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        this.billerTypeButton = (Button) findViewById(R.id.bt_choose_biller_type);
        this.billerTypeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For TAPU, ZIRAATSIGORTA and ZIRAATEMEKLILIK, taps are ignored, so the type
                // chosen at start cannot be changed.
                if (paymentType != PaymentType.TAPU && paymentType != PaymentType.ZIRAATSIGORTA && paymentType != PaymentType.ZIRAATEMEKLILIK) {
                    startBillerTypeSelectionAct();
                }
            }
        });
        this.billerButton = (Button) findViewById(R.id.bt_choose_biller);
        this.billerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (paymentType != PaymentType.TAPU && paymentType != PaymentType.ZIRAATSIGORTA && paymentType != PaymentType.ZIRAATEMEKLILIK) {
                    startBillerSelectionAct();
                }
            }
        });
        // Ticking or unticking the box changes whether checkInput needs a short name, so the next
        // button is re-evaluated.
        this.saveSubscriber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkNextButton();
            }
        });
        if (!preDefinedSubscriber) {
            if (addSubscriberFromCatalog) {
                // The catalog title is checked before the payment-type titles. The save box is
                // hidden here, so checkInput then always needs a short name.
                setNewTitleView(getString(R.string.add_new_subscriber), getString(R.string.continue_txt), false);
                this.saveSubscriber.setVisibility(View.GONE);
            } else if (this.paymentType == PaymentType.BILL || this.paymentType == PaymentType.HGS || this.paymentType == PaymentType.ZIRAATSIGORTA || this.paymentType == PaymentType.ZIRAATEMEKLILIK) {
                setNewTitleView(getString(R.string.undefined_subscriber), getString(R.string.continue_txt), false);
            } else if (this.paymentType == PaymentType.SGK) {
                setNewTitleView(getString(R.string.undefined_sgk_subscriber), getString(R.string.continue_txt), false);
            } else if (this.paymentType == PaymentType.YURTKUR || this.paymentType == PaymentType.UNIVERSITE) {
                setNewTitleView(getString(R.string.student_infos), getString(R.string.continue_txt), false);
            } else if (this.paymentType == PaymentType.CHANCE) {
                setNewTitleView(getString(R.string.chance_game_payment), getString(R.string.continue_txt), false);
            } else if (this.paymentType == PaymentType.TAPU) {
                setNewTitleView(getString(R.string.undefined_tapu_subscriber), getString(R.string.continue_txt), false);
            }

            // Every listed type opens the type chooser at once. All but BILL and SGK hide the type
            // button, and HGS, TAPU and the two insurance types also hide the biller button. For
            // SGK, YURTKUR, UNIVERSITE, CHANCE and TAPU, this chain sets the title again,
            // replacing a catalog title.
            if (this.paymentType == PaymentType.BILL) {
                startBillerTypeSelectionAct();
                this.saveSubscriber.setText("Abone bilgilerini kaydet");
            } else if (this.paymentType == PaymentType.SGK) {
                startBillerTypeSelectionAct();
                setNewTitleView(getString(R.string.undefined_sgk_subscriber), getString(R.string.continue_txt), false);
                this.saveSubscriber.setText("SGK bilgilerini kaydet");
            } else if (this.paymentType == PaymentType.YURTKUR) {
                startBillerTypeSelectionAct();
                this.billerTypeButton.setVisibility(View.GONE);
                setNewTitleView(getString(R.string.student_infos), getString(R.string.continue_txt), false);
                this.saveSubscriber.setText("Öğrenci bilgilerini kaydet");
            } else if (this.paymentType == PaymentType.UNIVERSITE) {
                startBillerTypeSelectionAct();
                this.billerTypeButton.setVisibility(View.GONE);
                setNewTitleView(getString(R.string.student_infos), getString(R.string.continue_txt), false);
                this.saveSubscriber.setText("Öğrenci bilgilerini kaydet");
            } else if (this.paymentType == PaymentType.CHANCE) {
                startBillerTypeSelectionAct();
                this.billerTypeButton.setVisibility(View.GONE);
                setNewTitleView(getString(R.string.chance_game_payment), getString(R.string.continue_txt), false);
                this.saveSubscriber.setText("Şans oyunu bilgilerini kaydet");
            } else if (this.paymentType == PaymentType.HGS) {
                startBillerTypeSelectionAct();
                this.billerTypeButton.setVisibility(View.GONE);
                this.billerButton.setVisibility(View.GONE);
                setNewTitleView(getString(R.string.undefined_subscriber), getString(R.string.continue_txt), false);
                this.saveSubscriber.setText("HGS bilgilerini kaydet");
            } else if (this.paymentType == PaymentType.TAPU) {
                startBillerTypeSelectionAct();
                this.billerTypeButton.setVisibility(View.GONE);
                this.billerButton.setVisibility(View.GONE);
                setNewTitleView(getString(R.string.undefined_tapu_subscriber), getString(R.string.continue_txt), false);
                this.saveSubscriber.setText("Tapu bilgilerini kaydet");
            } else if (this.paymentType == PaymentType.ZIRAATSIGORTA) {
                startBillerTypeSelectionAct();
                this.billerTypeButton.setVisibility(View.GONE);
                this.billerButton.setVisibility(View.GONE);
                this.saveSubscriber.setText("Abone bilgilerini kaydet");
            } else if (this.paymentType == PaymentType.ZIRAATEMEKLILIK) {
                startBillerTypeSelectionAct();
                this.billerTypeButton.setVisibility(View.GONE);
                this.billerButton.setVisibility(View.GONE);
                this.saveSubscriber.setText("Abone bilgilerini kaydet");
            }
            // Watchers are attached only for new subscribers, so each keystroke in the number or
            // short name re-runs checkInput.
            subscriberNo.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    checkNextButton();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            shortName.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    checkNextButton();
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        } else {
            setNewTitleView(getString(R.string.subscriber_infos), getString(R.string.continue_txt), false);
            String selectedSubscriberJSON = getIntent().getExtras().getString("selectedSubscriber");
            // The parsed subscriber must contain a biller, because the following lines call
            // getBiller() on it without a check.
            this.selectedSubscriber = new Gson().fromJson(selectedSubscriberJSON, SubscriberListResponseDTO.SubscriberList.class);
            this.selectedBiller = this.selectedSubscriber.getBiller();
            String billerScreenFieldsResponseJSON = getIntent().getExtras().getString("billerScreenFieldsResponse");
            billerScreenFieldsResponse = new Gson().fromJson(billerScreenFieldsResponseJSON, BillerScreenFieldsListResponseDTO.class);
            // Runs before setText, so the biller's mask is already in place when the stored number
            // is written into the field.
            prepareAfterBillerSelection();
            this.subscriberNo.setText(selectedSubscriber.getSubscriberNo());
            // The number, the type button and the biller button are locked, and the short name is
            // hidden, so only the extra fields stay editable.
            this.subscriberNo.setEnabled(false);
            this.billerTypeButton.setText(this.selectedSubscriber.getBiller().getBillerTypeDescription());
            this.billerTypeButton.setClickable(false);
            this.billerButton.setText(Util.uppercaseFirstChars(this.selectedSubscriber.getBiller().getBillerName()));
            this.billerButton.setClickable(false);
            this.shortName.setVisibility(View.GONE);
            if (this.paymentType == PaymentType.TAPU || this.paymentType == PaymentType.ZIRAATSIGORTA || this.paymentType == PaymentType.ZIRAATEMEKLILIK) {
                this.billerTypeButton.setVisibility(View.GONE);
                this.billerButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses request code 1, handled in onActivityResult. addSubscriberFromCatalog is always sent as
     * true here, whatever this screen's own flag is.
     */
    public void startBillerTypeSelectionAct() {
        Intent billerTypeSelectionAction = new Intent(getContext(), ChooseBillerTypeActivity.class);
        billerTypeSelectionAction.putExtra("paymentType", this.paymentType);
        billerTypeSelectionAction.putExtra("addSubscriberFromCatalog", true);
        startActivityForResult(billerTypeSelectionAction, 1);
    }

    public void startBillerSelectionAct() {
        // Without a chosen type code, an error dialog is shown instead of opening the biller
        // chooser.
        if ((this.selectedBillerTypeCode == null) || (this.selectedBillerTypeCode.equals(""))) {
            showErrorDialog(getContext(), "", "", getAssets());
        } else {
            Intent billerSelectionAction = new Intent(getContext(), ChooseBillerActivity.class);
            billerSelectionAction.putExtra("billerType", this.selectedBillerTypeCode);
            billerSelectionAction.putExtra("addSubscriberFromCatalog", true);
            // Uses request code 2; its result carries the biller and its screen-field definitions
            // as JSON.
            startActivityForResult(billerSelectionAction, 2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1: kurum tipi seçimi, 2: kurum seçimi
        if ((requestCode == 1) && (resultCode == RESULT_OK)) {

            this.selectedBillerTypeCode = data.getStringExtra("billerTypeCode");

            // The type codes "EMEKLI" and "TAPU" hide the biller button; any other code shows it
            // again, undoing an earlier hide.
            if (selectedBillerTypeCode.equals("EMEKLI") || selectedBillerTypeCode.equals("TAPU")) {
                this.billerButton.setVisibility(View.GONE);
            } else {
                this.billerButton.setVisibility(View.VISIBLE);
            }

            this.selectedBillerTypeName = data.getStringExtra("billerTypeName");
            this.billerTypeButton.setText(selectedBillerTypeName);
            // Chains straight into biller selection, so picking a type opens the biller list with
            // no extra tap.
            startBillerSelectionAct();
        } else if ((requestCode == 2) && (resultCode == RESULT_OK)) {
            this.selectedBiller = new Gson().fromJson(data.getStringExtra("selectedBiller"), BillerListResponseDTO.BillerList.class);
            billerScreenFieldsResponse = new Gson().fromJson(data.getStringExtra("billerScreenFieldsResponse"), BillerScreenFieldsListResponseDTO.class);
            prepareAfterBillerSelection();
        } else if ((requestCode == 2) && (resultCode == RESULT_CANCELED)) {
            if (this.paymentType == PaymentType.BILL || this.paymentType == PaymentType.SGK) {
                startBillerTypeSelectionAct();
            }
        } else if ((requestCode == 1) && (resultCode == RESULT_CANCELED)) {
            setResult(RESULT_CANCELED);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("NewApi")
    public void prepareAfterBillerSelection() {
        this.billerButton.setText(Util.uppercaseFirstChars(selectedBiller.getBillerName()));
        // The biller's format becomes the number mask. A null format hides the number field and
        // leaves the previous mask and length rule as they were.
        String subscriberNoMaskText = selectedBiller.getFormat();

        if (subscriberNoMaskText == null) {
            subscriberNo.setVisibility(View.GONE);
        } else {
            subscriberNo.setVisibility(View.VISIBLE);
            subscriberNo.setHint(selectedBiller.getBillerLabelName());
            subscriberNo.setMaskText(subscriberNoMaskText);
            // Only the value "E" turns on exact-length checking; a null flag here would throw
            // while a format is present.
            checkSubscriberLength = selectedBiller.getIsConstantLength().equals("E");
            // An old system code longer than 2 characters is shown as info text; otherwise TAPU
            // gets a fixed hint about the application number.
            if (selectedBiller.getBillerOldSystemCode() != null && selectedBiller.getBillerOldSystemCode().length() > 2) {
                subscriberNo.setInfoText(selectedBiller.getBillerOldSystemCode());
            } else if (this.paymentType == PaymentType.TAPU) {
                subscriberNo.setInfoText("Başvuru no 13 basamak olup alana harf ve rakam girişi yapılabilmektedir.");
            }
        }

        // Removes the views from an earlier biller choice, so picking another biller does not
        // stack two sets of fields.
        extraFieldsContainer.removeAllViews();

        extraScreenFields = new ArrayList<View>();
        // Bazı kurumlarda ekran alanı listesi gelmeyebiliyor
        if (billerScreenFieldsResponse.getBillerScreenFieldsList() != null) {
            for (BillerScreenFieldsListResponseDTO.BillerScreenFieldsList billerScreenFieldObject : billerScreenFieldsResponse.getBillerScreenFieldsList()) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.setMargins(0, Util.dpToPx(15, getContext()), 0, 0);

                // "D" and "T" build text fields and "N" builds a numeric field, while "C" builds a
                // spinner. Any other type adds no view, and the index pairing in onNextPressed
                // only holds while every definition yields a view.
                if (billerScreenFieldObject.getFieldType().equals("D")) {
                    EditText newField = new EditText(getContext());
                    Util.changeFontGothamLight(newField, getContext(), Typeface.NORMAL);
                    newField.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                    newField.setHint(billerScreenFieldObject.getLabelName());
                    newField.setTag(billerScreenFieldObject);
                    extraScreenFields.add(newField);
                    extraFieldsContainer.addView(newField, lp);
                } else if (billerScreenFieldObject.getFieldType().equals("C")) {
                    Spinner spinner = new Spinner(getContext());

                    LinearLayout.LayoutParams customlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dpToPx(40, getContext()));
                    customlp.setMargins(0, Util.dpToPx(15, getContext()), 0, 0);

                    int parameterListSize = billerScreenFieldObject.getParameterListResponseDTO().getParameterList().size();
                    // One slot larger than the option list. For 3 options, indexes 0 to 2 hold the
                    // options and index 3 holds the field label as a no-choice entry.
                    String spinnerValues[] = new String[parameterListSize + 1];

                    // Son eleman seçim yapılmadığını gösteren başlık
                    for (int i = 0; i <= parameterListSize; i++) {
                        if (i < parameterListSize) {
                            // Options in the "NKYMSPSRGT" group show their third value instead of
                            // the parameter name; onNextPressed reads the value with the same
                            // group rule.
                            if (billerScreenFieldObject.getParameterListResponseDTO().getParameterList().get(i).getParGroupCode().equals("NKYMSPSRGT")) {
                                spinnerValues[i] = Util.uppercaseFirstChars(billerScreenFieldObject.getParameterListResponseDTO().getParameterList().get(i).getParValue3());
                            } else {
                                spinnerValues[i] = Util.uppercaseFirstChars(billerScreenFieldObject.getParameterListResponseDTO().getParameterList().get(i).getParParamName());
                            }
                        } else if (i == parameterListSize) {
                            spinnerValues[i] = Util.uppercaseFirstChars(billerScreenFieldObject.getLabelName());
                        }
                    }

                    SpinnerAdapter adapter = new SpinnerAdapter(this, R.layout.item_simple_spinner_dropdown, spinnerValues, true);
                    spinner.setAdapter(adapter);
                    // Starts on the position given by adapter.getCount(); onNextPressed treats a
                    // selected position equal to the option count as no choice.
                    spinner.setSelection(adapter.getCount());
                    spinner.setTag(billerScreenFieldObject);
                    extraScreenFields.add(spinner);
                    extraFieldsContainer.addView(spinner, customlp);
                } else if (billerScreenFieldObject.getFieldType().equals("T")) {
                    EditText newField = new EditText(getContext());
                    newField.setHint(billerScreenFieldObject.getLabelName());
                    if (billerScreenFieldObject.getLabelName() != null) {
                        // Lowercasing with Locale.ENGLISH keeps the letter i from being mapped by
                        // Turkish casing rules. A label containing "vkn" or "tckn" makes the field
                        // numeric and caps it at 11 characters.
                        if (billerScreenFieldObject.getLabelName().toLowerCase(Locale.ENGLISH).contains("vkn") || billerScreenFieldObject.getLabelName().toLowerCase(Locale.ENGLISH).contains("tckn")) {
                            newField.setInputType(InputType.TYPE_CLASS_NUMBER);
                            InputFilter[] fArray = new InputFilter[1];
                            fArray[0] = new InputFilter.LengthFilter(11);
                            newField.setFilters(fArray);
                        }
                    }
                    Util.changeFontGothamLight(newField, getContext(), Typeface.NORMAL);
                    newField.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                    newField.setTag(billerScreenFieldObject);
                    extraScreenFields.add(newField);
                    extraFieldsContainer.addView(newField, lp);
                } else if (billerScreenFieldObject.getFieldType().equals("N")) {
                    EditText newField = new EditText(getContext());
                    newField.setInputType(InputType.TYPE_CLASS_NUMBER);
                    newField.setHint(billerScreenFieldObject.getLabelName());
                    if (billerScreenFieldObject.getLabelName() != null) {
                        // A numeric field with the same label match only gets the 11-character
                        // cap, since it is already numeric.
                        if (billerScreenFieldObject.getLabelName().toLowerCase(Locale.ENGLISH).contains("vkn") || billerScreenFieldObject.getLabelName().toLowerCase(Locale.ENGLISH).contains("tckn")) {
                            InputFilter[] fArray = new InputFilter[1];
                            fArray[0] = new InputFilter.LengthFilter(11);
                            newField.setFilters(fArray);
                        }
                    }

                    Util.changeFontGothamLight(newField, getContext(), Typeface.NORMAL);
                    newField.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                    newField.setTag(billerScreenFieldObject);
                    extraScreenFields.add(newField);
                    extraFieldsContainer.addView(newField, lp);
                }
            }
        }
    }

    @Override
    public void onNextPressed() {
        // In catalog mode, a short name that is blank after trimming stops the flow before any
        // other check.
        if (this.addSubscriberFromCatalog && shortName.getText().toString().trim().length() == 0) {
            CommonDialog.showDialog(getContext(), "Uyarı", "Lütfen alıcı kısa adını giriniz.", getAssets());
        } else {
            super.onNextPressed();
            // A null biller or a null field response means no biller was chosen; the user is
            // warned and stays on the screen.
            if (billerScreenFieldsResponse == null || selectedBiller == null) {
                CommonDialog.showDialog(getContext(), "Uyarı", "Lütfen kurum seçimini yeniden yapınız.", getAssets());
                return;
            }
            // A missing definition list shows the same warning and calls onBackPressed.
            if (billerScreenFieldsResponse.getBillerScreenFieldsList() == null) {
                CommonDialog.showDialog(getContext(), "Uyarı", "Lütfen kurum seçimini yeniden yapınız.", getAssets());
                onBackPressed();
            }
            List<BillListRequestDTO.ExtraFieldObject> fieldList = new ArrayList<BillListRequestDTO.ExtraFieldObject>();
            // Kurum seçimi yapılmadıysa ekstra alan listesi oluşturulmamış olabilir
            if (extraScreenFields == null) {
                extraScreenFields = new ArrayList<View>();
            }
            for (int i = 0; i < extraScreenFields.size(); i++) {
                View view = extraScreenFields.get(i);
                // Each view is matched to its definition by position, relying on the order built
                // in prepareAfterBillerSelection.
                BillerScreenFieldsListResponseDTO.BillerScreenFieldsList fieldObject = billerScreenFieldsResponse.getBillerScreenFieldsList().get(i);
                BillListRequestDTO.ExtraFieldObject field = new BillListRequestDTO.ExtraFieldObject();

                if (view instanceof Spinner) {
                    // With 3 options, position 3 is the label entry, so a selection left there is
                    // rejected with a dialog.
                    if (((Spinner) view).getSelectedItemPosition() == fieldObject.getParameterListResponseDTO().getParameterList().size()) {
                        CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen seçim yapınız.", getAssets());
                        return;
                    }
                    // The selected position indexes the parameter list directly, because the
                    // options fill positions 0 to count minus 1 in the same order.
                    ParameterListResponseDTO.ParameterList paramObject = fieldObject.getParameterListResponseDTO().getParameterList().get(((Spinner) view).getSelectedItemPosition());
                    field.Code = paramObject.getParParamCode();
                    field.Name = fieldObject.getTableName();
                    field.FieldType = fieldObject.getFieldType();

                    if (paramObject.getParGroupCode().contains("NKYMSPSRGT")) {
                        field.Value = paramObject.getParValue3();
                    } else {
                        field.Value = paramObject.getParParamName();
                    }
                } else if (view instanceof TextView) {
                    // Rejects text shorter than minChar when maxChar is non-zero, and text longer
                    // than maxChar in every case. With min 10 and max 11, "123" fails and 11
                    // digits pass. With maxChar "0", only empty text passes. Non-numeric limits
                    // make Integer.valueOf throw.
                    if ((Integer.valueOf(fieldObject.getMaxChar()) != 0 && ((EditText) view).getText().length() < Integer.valueOf(fieldObject.getMinChar())) || ((EditText) view).getText().length() > Integer.valueOf(fieldObject.getMaxChar())) {
                        CommonDialog.showDialog(this, getString(R.string.warning), "Lütfen " + fieldObject.getLabelName() + " alanını eksiksiz doldurunuz.", getAssets());
                        return;
                    }
                    field.Name = fieldObject.getTableName();
                    field.FieldType = fieldObject.getFieldType();
                    // Text fields leave Code unset; only spinner fields fill it.
                    field.Value = ((TextView) view).getText().toString();
                }
                fieldList.add(field);
            }

            // A predefined subscriber gets the field list on its own biller and is returned under
            // "selectedSubscriber".
            if (this.preDefinedSubscriber) {
                selectedSubscriber.getBiller().setFieldList(fieldList);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("selectedSubscriber", new Gson().toJson(selectedSubscriber));
                setResult(RESULT_OK, returnIntent);
                finish();
            } else {
                // Spaces and underscores are stripped from the masked number; dots are kept here,
                // although checkInput ignores them when counting.
                selectedBiller.setSubscriberNo(subscriberNo.getText().toString().replace(" ", "").replace("_", ""));
                Intent returnIntent = new Intent();
                selectedBiller.setFieldList(fieldList);
                returnIntent.putExtra("selectedBiller", new Gson().toJson(selectedBiller));
                // The caller also receives the save flag and the short name, which may be empty
                // when saving is off.
                returnIntent.putExtra("saveSubscriber", this.saveSubscriber.isChecked());
                returnIntent.putExtra("subscriberDefinition", this.shortName.getText().toString());
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        }
    }

    private boolean checkInput() {
        // Spaces, dots and underscores are removed from both the text and the mask, so only real
        // characters are counted. With a 10-character stripped mask and "12345" typed,
        // exact-length mode gives 5 against 10 and fails.
        String input = this.subscriberNo.getText().toString().replace(" ", "").replace(".", "").replace("_", "");
        String mask = this.subscriberNo.getMaskText().replace(" ", "").replace(".", "").replace("_", "");
        // The second half needs a short name, or a visible and unchecked save box. When the box is
        // hidden (catalog or predefined), a short name is always needed. When the box is ticked, a
        // short name is needed too.
        return ((checkSubscriberLength && input.length() == mask.length()) || (!checkSubscriberLength && input.length() >= 1)) && (this.shortName.getText().length() >= 1 || (!this.saveSubscriber.isChecked() && this.saveSubscriber.getVisibility() != View.GONE));
    }

    /**
     * Called from the watchers and the checkbox, so the next button tracks checkInput after every
     * edit.
     */
    private void checkNextButton() {
        if (this.checkInput()) {
            setNextButtonActive();
        } else {
            setNextButtonPassive();
        }
    }
}
