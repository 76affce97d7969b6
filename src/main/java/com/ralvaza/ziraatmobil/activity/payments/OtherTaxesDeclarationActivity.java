/*
 * Lets the user declare an other-tax payment in two steps and hands the result back to the screen
 * that started it. onCreate reads the period, tax type, detail list and identity numbers from the
 * launching intent. The first info row opens OtherTaxesSubTaxAmountsActivity (request 1) to enter
 * sub-tax amounts, and the second opens OtherTaxesPayerInfoActivity (request 2) for payer details.
 * onActivityResult stores each answer and enables Next only once both have arrived. Next runs
 * CheckTaxPaymentNo, which either finishes at once or first runs GetTpcAmount to adjust amounts,
 * and both paths end in finishDefineProcess.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.CheckTaxPaymentNoResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTPCAmountResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxPeriodsResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxTypesResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.ParameterListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.TaxPaymentListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.TaxTypeDetailsResponseDTO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class OtherTaxesDeclarationActivity extends BaseActivity {

    /**
     * Used only as the receiver of String.contains, so this is a substring test: it matches the
     * code 9018 and also any code that is a substring of this text.
     */
    private static final String TAX_EXCEPTION_WITH_PERIOD_PENALTY = "9018;";
    /**
     * Sub-tax payment criteria values that send CheckTaxPaymentNo down the GetTpcAmount path
     * instead of finishing directly.
     */
    private static final String TAX_PAYMENT_CRITERIA_DISCOUNT = "3";
    private static final String TAX_PAYMENT_CRITERIA_PENALTY = "2";
    /**
     * Matched against a detail row's sub code in the GetTpcAmount branch for
     * TAX_TYPE_CODE_KYOLLARI_GU; matching rows receive the discount value reported for the IPC
     * entry.
     */
    private static final String TAX_TYPE_SUBCODE_DISCOUNT = "1088";
    /**
     * When the selected tax type code is contained in this value, GetTpcAmount splits the TPC
     * response by tax code instead of using only its first entry.
     */
    private static final String TAX_TYPE_CODE_KYOLLARI_GU = "9155";
    private static final String TAX_TYPE_CODE_KYOLLARI_IPC = "9302";

    private ImageView checkImage1;
    private ImageView checkImage2;

    private LinearLayout amountLayout;

    private TextView number1;
    private TextView number2;

    private TextView descriptionText1;
    private TextView descriptionText2;

    private TextView totalAmount;

    private LinearLayout definedSubTaxesAmountList;

    private RelativeLayout firstInfoButton;
    private RelativeLayout secondInfoButton;

    /**
     * Stays null until request 1 returns; from then on it holds the rows and amounts the user
     * entered, and later steps index it in parallel with the detail list of
     * taxTypeDetailsResponseDTO.
     */
    private List<TaxTypeDetailsResponseDTO.TaxTypeDetailList> subTaxListForPay;

    private TextView identityNumberText;
    private TextView taxPeriodText;

    private String identityNo;
    private String userPredefinedAddress = "";

    private GetTaxPeriodsResponseDTO.TaxPeriodList selectedPeriod;

    private String taxIdentityNo;
    private TaxTypeDetailsResponseDTO taxTypeDetailsResponseDTO;
    private GetTaxTypesResponseDTO.TaxList selectedTaxType;
    private boolean taxPeriodWasUserDefined;
    /**
     * Starts empty, is replaced by the map returned from request 2, and later gains the
     * checkTaxPaymentNo, identityNo and taxIdentityNo keys before it is serialized into the
     * result.
     */
    private Map<String, Object> offlineTaxDetails = new LinkedHashMap<>();
    /**
     * Built by fillOfflineTaxDebtDetail just before the result is returned, mostly from fixed
     * placeholder values.
     */
    private TaxPaymentListResponsePOJO.DebtList offlineDebt = new TaxPaymentListResponsePOJO().new DebtList();
    private CheckTaxPaymentNoResponsePOJO checkTaxPaymentNo = new CheckTaxPaymentNoResponsePOJO();
    /**
     * Sum of the defined amounts from the last request 1 result; it is sent to both server calls
     * and returned as the totalAmount extra.
     */
    private double totalAmountValue;
    /**
     * Payer fields kept from the last request 2 result and sent back whenever the payer screen is
     * reopened, so it opens already filled in.
     */
    private boolean isCorp = false;
    private String name = "";
    private String surname = "";
    private String orderNumber = "";
    private String date = "";

    /**
     * Filled from the check or TPC responses depending on the path CheckTaxPaymentNo takes.
     */
    private double discountAmount;
    private double delayAmount;

    /**
     * Received as a Serializable extra and passed unchanged to the sub-tax amounts screen.
     */
    private ArrayList<TaxPaymentListResponsePOJO.TaxDeptParameter> taxDeptParameterList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_other_taxes_declaration);

        setNewTitleView(getString(R.string.pay_with_decleration), getString(R.string.continue_txt), false);

        setNextButtonPassive();

        screenBlock(false);

        // The launching intent must carry extras, and selectedPeriod must be valid JSON, because
        // its expression is shown at the end of onCreate.
        identityNo = getIntent().getExtras().getString("identityNumber");

        taxIdentityNo = getIntent().getExtras().getString("taxIdentityNumber");

        selectedPeriod = new Gson().fromJson(getIntent().getExtras().getString("selectedPeriod"), GetTaxPeriodsResponseDTO.TaxPeriodList.class);

        userPredefinedAddress = getIntent().getExtras().getString("userAddress");

        taxTypeDetailsResponseDTO = new Gson().fromJson(getIntent().getExtras().getString("taxTypeDetailsResponseDTO"), TaxTypeDetailsResponseDTO.class);

        selectedTaxType = new Gson().fromJson(getIntent().getExtras().getString("selectedTaxType"), GetTaxTypesResponseDTO.TaxList.class);

        taxPeriodWasUserDefined = getIntent().getExtras().getBoolean("taxPeriodWasUserDefined");

        // Unchecked cast: the caller has to put an ArrayList of TaxDeptParameter under this key.
        taxDeptParameterList = (ArrayList<TaxPaymentListResponsePOJO.TaxDeptParameter>) getIntent().getExtras().getSerializable("taxDeptParameterList");

        /** Amount Layout */
        amountLayout = (LinearLayout) findViewById(R.id.ll_amount);
        totalAmount = (TextView) findViewById(R.id.tv_total_amount);

        definedSubTaxesAmountList = (LinearLayout) findViewById(R.id.ll_defined_subtaxes);

        /** Numbers and Descriptions */
        checkImage1 = (ImageView) findViewById(R.id.iv_check_1);
        checkImage2 = (ImageView) findViewById(R.id.iv_check_2);

        number1 = (TextView) findViewById(R.id.tv_number_1);
        number2 = (TextView) findViewById(R.id.tv_number_2);

        descriptionText1 = (TextView) findViewById(R.id.tv_description_1);
        descriptionText2 = (TextView) findViewById(R.id.tv_description_2);

        firstInfoButton = (RelativeLayout) findViewById(R.id.rl_first_info);
        // Sends the full detail DTO and the amounts entered so far (null JSON on the first visit),
        // so returning to this screen shows the earlier values.
        firstInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), OtherTaxesSubTaxAmountsActivity.class);
                intent.putExtra("taxTypeDetailsResponseDTO", new Gson().toJson(taxTypeDetailsResponseDTO));
                Bundle bundle = new Bundle();
                bundle.putSerializable("taxDeptParameterList", taxDeptParameterList);
                intent.putExtra("subTaxList", new Gson().toJson(subTaxListForPay));
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });

        secondInfoButton = (RelativeLayout) findViewById(R.id.rl_second_info);
        // Passes the stored payer fields and the plate number from the launching intent; the
        // result comes back as request code 2.
        secondInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), OtherTaxesPayerInfoActivity.class);
                intent.putExtra("userPredefinedAddress", Util.uppercaseFirstChars(userPredefinedAddress));
                intent.putExtra("baseTaxCode", selectedTaxType.getTaxTypeCode());
                intent.putExtra("plateNo", getIntent().getStringExtra("plateNumber"));
                intent.putExtra("isCorp", isCorp);
                intent.putExtra("name", name);
                intent.putExtra("surname", surname);
                intent.putExtra("orderNumber", orderNumber);
                intent.putExtra("date", date);
                startActivityForResult(intent, 2);
            }
        });

        /** Receipt Details */
        identityNumberText = (TextView) findViewById(R.id.tv_identity_num);
        // Shown as identity number and tax identity number joined by a slash, for example 123/456.
        identityNumberText.setText(identityNo + "/" + taxIdentityNo);

        taxPeriodText = (TextView) findViewById(R.id.tv_tax_period);
        taxPeriodText.setText(selectedPeriod.getExpression());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the two child screens. Next is enabled only when both sides are present: here it
        // needs a non-empty offlineTaxDetails, which only request 2 fills, and the request 2
        // branch needs subTaxListForPay, which only this branch sets. The order of returns does
        // not matter.
        if (requestCode == 1 && resultCode == RESULT_OK) {

            Type listType = new TypeToken<ArrayList<TaxTypeDetailsResponseDTO.TaxTypeDetailList>>() {
            }.getType();
            subTaxListForPay = new Gson().fromJson(data.getExtras().getString("subTaxList"), listType);

            // Clears the rows from an earlier visit so that reopening the screen does not
            // duplicate them.
            definedSubTaxesAmountList.removeAllViews();

            double totalAmountForPay = 0;

            // Builds one text row per sub tax and sums the amounts; rows of 100.5 and 20 give
            // totalAmountValue 120.5.
            for (TaxTypeDetailsResponseDTO.TaxTypeDetailList detailObject : subTaxListForPay) {
                totalAmountForPay += detailObject.getDefinedAmount();

                TextView amountTextView = new TextView(getContext());
                amountTextView.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                amountTextView.setText(detailObject.getTaxName() + " - " + Util.formatMoney(detailObject.getDefinedAmount()) + "TRY");
                Util.changeFontGothamBook(amountTextView, getContext(), Typeface.NORMAL);
                definedSubTaxesAmountList.addView(amountTextView);
            }

            totalAmountValue = totalAmountForPay;

            totalAmount.setText(Util.formatMoney(totalAmountForPay) + " TRY");
            amountLayout.setVisibility(View.VISIBLE);
            // Marks step one done by showing the check and hiding its number and description.
            checkImage1.setVisibility(View.VISIBLE);
            descriptionText1.setVisibility(View.GONE);
            number1.setVisibility(View.GONE);

            if (offlineTaxDetails != null && offlineTaxDetails.size() != 0)
                setNextButtonActive();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            checkImage2.setVisibility(View.VISIBLE);
            Type listTypeForofflineTaxDetails = new TypeToken<LinkedHashMap<String, Object>>() {
            }.getType();
            // Gson turns the returned JSON into a LinkedHashMap, so every entry comes back as a
            // generic JSON value and not as the object type that was put in on the other screen.
            offlineTaxDetails = new Gson().fromJson(data.getExtras().getString("offlineTaxDetails"), listTypeForofflineTaxDetails);

            // A missing key is printed as the text null, because string concatenation formats a
            // null value that way.
            descriptionText2.setText(offlineTaxDetails.get("userNameSurname") + "\n" + offlineTaxDetails.get("userAddress"));

            isCorp = data.getExtras().getBoolean("isCorp", false);
            name = data.getExtras().getString("name", "");
            surname = data.getExtras().getString("surname", "");
            orderNumber = data.getExtras().getString("orderNumber", "");
            date = data.getExtras().getString("date", "");

            number2.setVisibility(View.GONE);

            if (subTaxListForPay != null)
                setNextButtonActive();
        }
        // Results with other request codes, or a result code other than RESULT_OK, change nothing
        // here and only reach the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNextPressed() {
        // The check runs asynchronously; super.onNextPressed is called immediately and does not
        // wait for its result.
        executeTask(new CheckTaxPaymentNo());
        super.onNextPressed();
    }

    /**
     * Verifies the payment number for the chosen period and amount, then decides whether TPC
     * amounts are needed before the result is returned.
     */
    private class CheckTaxPaymentNo extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                return PaymentModel.checkTaxPaymentNo(getContext(), selectedPeriod, selectedTaxType, totalAmountValue, taxPeriodWasUserDefined);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                return Util.generateJSONError(e).toString();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Goes on only when ErrorModel.handleError returns true for the parsed response;
                // otherwise only the loading indicator is hidden.
                if (result != null && ErrorModel.handleError(true, new JSONObject(result), getContext(), false)) {
                    checkTaxPaymentNo = new Gson().fromJson(result, CheckTaxPaymentNoResponsePOJO.class);
                    // Only a valid value of E allows the payment; any other value shows a warning
                    // dialog and keeps the user on this screen.
                    if (checkTaxPaymentNo.getValid().equals("E")) {
                        // The whole check response is stored so that it is serialized along with
                        // the other payer details.
                        offlineTaxDetails.put("checkTaxPaymentNo", checkTaxPaymentNo);
                        boolean bCalcDiscountOrPenalty = false;
                        // Looks for at least one sub tax whose payment criteria is discount (3) or
                        // penalty (2); if subTaxListForPay were null this would throw and be
                        // caught below.
                        for (TaxTypeDetailsResponseDTO.TaxTypeDetailList taxTypeDetail: subTaxListForPay) {
                            if (taxTypeDetail.getTaxPaymentCriteria().equals(TAX_PAYMENT_CRITERIA_DISCOUNT) || taxTypeDetail.getTaxPaymentCriteria().equals(TAX_PAYMENT_CRITERIA_PENALTY)) {
                                bCalcDiscountOrPenalty = true;
                                break;
                            }
                        }
                        // The exception code takes priority: even with discount or penalty rows,
                        // the penalty from the check response is used and no TPC call is made.
                        if (TAX_EXCEPTION_WITH_PERIOD_PENALTY.contains(selectedTaxType.getTaxTypeCode())) {
                           delayAmount = checkTaxPaymentNo.getPenaltyAmount().getValue();
                            finishDefineProcess();
                        } else if (bCalcDiscountOrPenalty) {
                            // GetTpcAmount calls finishDefineProcess itself, so this path must not
                            // finish here.
                            executeTask(new GetTpcAmount());
                        } else {
                            delayAmount =  checkTaxPaymentNo.getPenaltyAmount().getValue();
                            finishDefineProcess();
                        }
                    } else {
                        CommonDialog.showDialog(getContext(), getString(R.string.warning), "İlgili dönem için tahsilat zamanı geçtiğinden işlem yapamazsınız.", getAssets());
                    }
                }
            } catch (Exception e) {
                ErrorModel.handleError(true, Util.generateJSONError(e), getContext(), false);
                e.printStackTrace();
            }
            // Hidden in every case, but on the GetTpcAmount path that task shows its own loading
            // indicator in onPreExecute.
            hideLoading();
        }
    }

    /**
     * Shared end point of both async paths: it fills offlineDebt, adds the identity numbers and
     * closes the screen with RESULT_OK and four JSON or numeric extras.
     */
    public void finishDefineProcess() {
        fillOfflineTaxDebtDetail();
        offlineTaxDetails.put("identityNo", identityNo);
        offlineTaxDetails.put("taxIdentityNo", taxIdentityNo);
        Intent intent = new Intent();
        intent.putExtra("subTaxList", new Gson().toJson(subTaxListForPay));
        intent.putExtra("offlineTaxDetails", new Gson().toJson(offlineTaxDetails));
        intent.putExtra("totalAmount", totalAmountValue);
        intent.putExtra("offlineDebt", new Gson().toJson(offlineDebt));

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Fills offlineDebt with placeholder values; only the two dates, the name parts, the serial
     * order number, the TCKN and the payment count hold real data.
     */
    public void fillOfflineTaxDebtDetail() {
        offlineDebt.setAccruementNo("");
        // Both dates use the device's current time as local date and time with no zone, for
        // example 2024-01-31T14:05:09.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        Date now = new Date();
        String strDate = sdfDate.format(now);
        offlineDebt.setAnnouncementDate(strDate); // Bildirim tarihi --> Işlem tarihi ne ise o

        offlineDebt.setArrangementDate(strDate);  // Tahakkuk tarihi --> işlem tarihi bu kolon

        offlineDebt.setBaseTaxCode(null);

        offlineDebt.setBatchNumber(null);

        offlineDebt.setCompanyType("");

        offlineDebt.setDebtId(null);

        offlineDebt.setDelayDocNo("");

        offlineDebt.setEventRegistrationDocumentNo("");

        offlineDebt.setExplanation("");

        offlineDebt.setFatherName("");

        offlineDebt.setFollowFileNo(""); // Dosya takip numarasi

        offlineDebt.setGroupCode(null);  // grup kodu

        offlineDebt.setMainTaxLine(null); //Ana tahakkuk satırı

        // Needs a String under userNameSurname; a missing entry or a value of another type throws,
        // and nothing here catches it.
        String[] fullNameArray =  ((String) offlineTaxDetails.get("userNameSurname")).split(" ");

        // The last space-separated token becomes the surname and is removed from the full text to
        // give the first name; for "A B C" the surname is "C" and the first name "A B " with a
        // trailing space. replace removes every occurrence of that token, not just the last one.
        String firstName =  ((String) offlineTaxDetails.get("userNameSurname")).replace(fullNameArray[fullNameArray.length -1], "");

        String lastName = fullNameArray[fullNameArray.length -1];

        offlineDebt.setName(firstName);

        offlineDebt.setOpLineOid(null);

        offlineDebt.setOpShoId(null);

        offlineDebt.setOrgOId(""); // Organizasyon id

        offlineDebt.setPaymentCount(1L); // Odeme adedi

        offlineDebt.setPaymentCriteria(null); // Odeme kriteri

        offlineDebt.setPaymentNo(""); // odeme numarasi

        offlineDebt.setPaymentPlanDocumentNo("");

        offlineDebt.setPaymentPlanMainOid("");

        offlineDebt.setReference("");  // Referans

        if (offlineTaxDetails.containsKey("SerialOrderNo"))
            offlineDebt.setSerialOrderNo((String) offlineTaxDetails.get("SerialOrderNo"));
        else
            offlineDebt.setSerialOrderNo("");

        offlineDebt.setSurName(lastName); // Soy isim

        if (offlineTaxDetails.containsKey("SerialOrderNo"))
            offlineDebt.setSerialOrderNo((String) offlineTaxDetails.get("SerialOrderNo"));
        else
            offlineDebt.setSerialOrderNo("");


        // A user identity number from the payer screen wins over the identity number received by
        // this activity.
        if (offlineTaxDetails.containsKey("userIdentityNo"))
            offlineDebt.setTCKN((String) offlineTaxDetails.get("userIdentityNo")); // tckn u
        else
            offlineDebt.setTCKN(identityNo);


        offlineDebt.setTabletype(null); // Tablo tipi

        offlineDebt.setTaxDueAmount(null); // vergi borç tutari

        // A fixed minimal date takes the place of a due date, because an offline declaration has
        // none.
        offlineDebt.setTaxDueDate("0001-01-01T00:00:00"); // vergi son ödeme tarihi

        offlineDebt.setTaxName(null); // verginin ismi

        offlineDebt.setTaxNumber(""); // vergi numarasi

        offlineDebt.setTaxPeriod(""); // vergi periyodu
    }

    /**
     * Fetches discount and delay amounts and writes them into subTaxListForPay before the result
     * is returned.
     */
    private class GetTpcAmount extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Reads getParValue20 from the entries stored under cmbnotificationdate and
                // cmbrecorddate; a missing entry or a value of another type ends up in the catch
                // block below.
                return PaymentModel.getTpcAmount(getContext(),
                        ((ParameterListResponseDTO.ParameterList) offlineTaxDetails.get("cmbnotificationdate")).getParValue20(),
                        ((ParameterListResponseDTO.ParameterList) offlineTaxDetails.get("cmbrecorddate")).getParValue20(),
                        selectedTaxType.getTaxTypeCode(),
                        totalAmountValue);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                return Util.generateJSONError(e).toString();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The error flags differ from CheckTaxPaymentNo, and either way the screen closes
                // through finishDefineProcess after the try block.
                if (result != null && ErrorModel.handleError(false, new JSONObject(result), getContext(), true)) {
                    GetTPCAmountResponsePOJO tpcResponse = new Gson().fromJson(result, GetTPCAmountResponsePOJO.class);
                    double c9155Amount = 0.00d;
                    double c1088Amount = 0.00d;
                    double c9302Amount = 0.00d;

                    // For the KYOLLARI_GU tax type, the TPC entries are split by tax code: a 9155
                    // entry gives a total, and a 9302 entry gives a discount and a delay.
                    if (TAX_TYPE_CODE_KYOLLARI_GU.contains(selectedTaxType.getTaxTypeCode())) {
                        // discountAmount and delayAmount are overwritten on each entry, so the
                        // values from the last entry in the list are the ones kept.
                        for (GetTPCAmountResponsePOJO.TPCAmountList tpcAmount :tpcResponse.getTPCAmountList()) {
                            discountAmount = tpcAmount.getDiscountAmount().getValue();
                            delayAmount = tpcAmount.getDelayAmount().getValue();

                            if (TAX_TYPE_CODE_KYOLLARI_GU.contains(tpcAmount.getTaxCode())) {
                                c9155Amount = tpcAmount.getTotalAmount().getValue();
                            } else if (TAX_TYPE_CODE_KYOLLARI_IPC.contains(tpcAmount.getTaxCode())) {
                                c1088Amount = tpcAmount.getDiscountAmount().getValue();
                                c9302Amount = tpcAmount.getDelayAmount().getValue();
                            }
                        }
                        // Walks the detail list and writes into subTaxListForPay at the same
                        // index, so the two lists are assumed to have the same order and length.
                        // For example, TPC entries 9155 with total 50 and 9302 with discount 2 and
                        // delay 5 set rows coded 9155, 1088 and 9302 to 50, 2 and 5.
                        for (int i = 0; i < taxTypeDetailsResponseDTO.getTaxTypeDetailList().size(); i++) {
                            TaxTypeDetailsResponseDTO.TaxTypeDetailList taxDetailType = taxTypeDetailsResponseDTO.getTaxTypeDetailList().get(i);
                            if (TAX_TYPE_CODE_KYOLLARI_GU.contains(taxDetailType.getTaxTypeSubCode())) {
                                subTaxListForPay.get(i).setDefinedAmount(c9155Amount);
                            } else if (TAX_TYPE_SUBCODE_DISCOUNT.contains(taxDetailType.getTaxTypeSubCode())) {
                                subTaxListForPay.get(i).setDefinedAmount(c1088Amount);
                            } else if (TAX_TYPE_CODE_KYOLLARI_IPC.contains(taxDetailType.getTaxTypeSubCode())) {
                                subTaxListForPay.get(i).setDefinedAmount(c9302Amount);
                            }
                        }
                    } else {
                        // All other tax types use only the first TPC entry; an empty list throws,
                        // which is caught below, and the amounts stay as entered.
                        delayAmount = tpcResponse.getTPCAmountList().get(0).getDelayAmount().getValue();
                        discountAmount = tpcResponse.getTPCAmountList().get(0).getDiscountAmount().getValue();
                        for (int i = 0; i < taxTypeDetailsResponseDTO.getTaxTypeDetailList().size(); i++) {
                            TaxTypeDetailsResponseDTO.TaxTypeDetailList taxDetailType = taxTypeDetailsResponseDTO.getTaxTypeDetailList().get(i);
                            // Adjusts rows whose sub code is contained in the selected tax type
                            // code, adding the delay net of the discount to the amount the user
                            // entered.
                            if (selectedTaxType.getTaxTypeCode().contains(taxDetailType.getTaxTypeSubCode())) {
                                double existingAmount = subTaxListForPay.get(i).getDefinedAmount();
                                // delayAmount is reassigned on every matching row, so the discount
                                // is subtracted again each time; with delay 10 and discount 3, the
                                // first match adds 7 and a second match adds 4.
                                delayAmount = delayAmount - discountAmount;
                                double newAmount = existingAmount + delayAmount;
                                subTaxListForPay.get(i).setDefinedAmount(newAmount);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ErrorModel.handleError(true, Util.generateJSONError(e), getContext(), false);
                e.printStackTrace();
            }
            // Runs after both success and failure, so the screen always returns RESULT_OK once TPC
            // processing ends, with whatever amounts subTaxListForPay holds at that point.
            finishDefineProcess();
            hideLoading();
        }
    }
}
