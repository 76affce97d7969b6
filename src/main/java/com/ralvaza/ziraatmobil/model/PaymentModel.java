/*
 * Builds the app's payment, tax, MTV, traffic-penalty, HGS, OGS, exam and payment-order requests,
 * sends them to the server and hands back the replies. Nearly every public static method follows
 * one path. RequestModel.generateRequestHeader stamps a header for a TransactionName, the method
 * fills a request DTO or a hand-built JSONObject, and a fresh ServiceClient's
 * commonSecureServiceRequest sends it and returns the raw response string. doRefillPrepaid and
 * OGSPayment wrap that reply in a BaseResponseDTO, and getOsymBiller returns one entry picked out
 * of it. Methods that take a MethodType write it, or a value derived from it, into the header, so
 * callers drive start, confirm and execute steps in order. No fields are kept: shared state is
 * read from MobileSession.firstLoginResponse, several methods change the objects passed to them,
 * and doRefillPrepaid clears account, asset and beneficiary caches.
 */
package com.ralvaza.ziraatmobil.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.dto.requestdto.BaseRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.BillListRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.BillerListRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.BillerScreenFieldsListRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.CalculateMTVAmountRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.CalculateTrafficPenaltyAmountRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.CheckTaxPaymentNoRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.GetPaymentMTVListRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.GetPaymentTrafficPenaltyListRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.GetTaxCreditCardInfoRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.GetTaxOfficeFromPlateRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.GetTaxOfficeListRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.GetTaxPaymentListRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.GetTaxPeriodsRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.GetTaxTypeDetailsDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.GetTpcAmountRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.HGSCancelRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.HGSInstructionInfoRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.HGSInstructionUpdateRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.HGSPaymentHistoryRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.HGSPlateAndLicenceUpdateRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.MEBExamListRequest;
import com.ralvaza.ziraatmobil.dto.requestdto.MtvPaymentRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.ParameterListRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.PaymentExpendituresRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.PrepaidCreditListRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader;
import com.ralvaza.ziraatmobil.dto.requestdto.SubscriberListRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.TaxPaymentRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.TrafficPenaltyPaymentRequestDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BillListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BillerListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditCardListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetPaymentMTVListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetPaymentTrafficPenaltyListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxCreditCardInfoResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxOfficeListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxPeriodsResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxTypesResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.OGSInstructionListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.ParameterListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.PaymentOrderListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.SubscriberListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.TaxPaymentListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.TaxTypeDetailsResponseDTO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.enums.PaymentType;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state of its own. Every method is static, creates a new ServiceClient per call and
 * declares throws Exception, so JSON, number-parsing and service failures reach the caller
 * unchanged. The one exception is the accrual block in doOtherTaxPayment, which catches its own
 * errors.
 */
public class PaymentModel {

    /**
     * Asks for the saved subscribers of one biller, identified by its code and sub code. The
     * overload further down sends the header alone and leaves both codes at the DTO's defaults.
     */
    public static String getSubscriberList(Context context, int billerCode, int billerSubCode) throws Exception {
        SubscriberListRequestDTO subscriberListRequestDTO = new SubscriberListRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_SUBSCRIBER_LIST);
        subscriberListRequestDTO.setHeader(requestHeader);

        subscriberListRequestDTO.setBillerCode(billerCode);
        subscriberListRequestDTO.setBillerSubCode(billerSubCode);
        return new ServiceClient().commonSecureServiceRequest(subscriberListRequestDTO, context);
    }

    /**
     * Fetches the selectable tax periods for a tax code and mk code. Entries of the same
     * TaxPeriodList type are what the MTV and traffic-penalty list requests, the payment builders
     * and checkTaxPaymentNo later turn into period strings.
     */
    public static String getTaxPeriods(Context context, String taxCode, String mkCode) throws Exception {
        GetTaxPeriodsRequestDTO getTaxPeriodsRequestDTO = new GetTaxPeriodsRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_TAX_PERIODS);
        getTaxPeriodsRequestDTO.setHeader(requestHeader);

        getTaxPeriodsRequestDTO.setTaxCode(taxCode);
        getTaxPeriodsRequestDTO.setMkCode(mkCode);
        return new ServiceClient().commonSecureServiceRequest(getTaxPeriodsRequestDTO, context);

    }

    /**
     * Sends the vehicle details needed to price an MTV debt. The model year and each parameter's
     * ParParamCode are parsed with Integer.valueOf, so a non-numeric value throws
     * NumberFormatException before any request is sent.
     */
    public static String calculateMTVAmount(Context context, String firstRegistrationDate, String carModelYear, ParameterListResponseDTO.ParameterList cariableWeight, ParameterListResponseDTO.ParameterList engineSize, ParameterListResponseDTO.ParameterList carCapacity,
                                            ParameterListResponseDTO.ParameterList selectedVehicleType) throws Exception {
        CalculateMTVAmountRequestDTO calculateMTVAmountRequestDTO = new CalculateMTVAmountRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CALCULATE_MTV_AMOUNT);
        calculateMTVAmountRequestDTO.setHeader(requestHeader);

        calculateMTVAmountRequestDTO.setModel(Integer.valueOf(carModelYear));
        calculateMTVAmountRequestDTO.setRegistrationDate(firstRegistrationDate);
        // Weight, engine volume and capacity are optional: a null parameter leaves that DTO field
        // unset rather than failing.
        if (cariableWeight != null) {
            calculateMTVAmountRequestDTO.setWeight(Integer.valueOf(cariableWeight.getParParamCode()));
        }
        if (engineSize != null) {
            calculateMTVAmountRequestDTO.setVolume(Integer.valueOf(engineSize.getParParamCode()));
        }
        if (carCapacity != null) {
            calculateMTVAmountRequestDTO.setCapacity(Integer.valueOf(carCapacity.getParParamCode()));
        }
        // The vehicle type is required, unlike the three optional parameters above: a null
        // selectedVehicleType throws NullPointerException here.
        calculateMTVAmountRequestDTO.setType(Integer.valueOf(selectedVehicleType.getParParamCode()));

        return new ServiceClient().commonSecureServiceRequest(calculateMTVAmountRequestDTO, context);

    }

    /**
     * Prices a traffic penalty from its arrangement date, announcement date and base amount under
     * a fixed tax type code. The amount is sent as the caller's string without being parsed.
     */
    public static String calculateTrafficPenaltyAmount(Context context, String ArrangementDate, String AnnouncementDate, String trafficPenaltyAmount, String reportSerialNumber) throws Exception {
        CalculateTrafficPenaltyAmountRequestDTO calculateTrafficPenaltyAmountRequestDTO = new CalculateTrafficPenaltyAmountRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CALCULATE_TRAFFIC_PENALTY_AMOUNT);
        calculateTrafficPenaltyAmountRequestDTO.setHeader(requestHeader);

        // This fixed code is the same one getTaxCreditCardInfo sends for PaymentType.TRAFFIC, so
        // both calls address the same tax type and must be changed together.
        calculateTrafficPenaltyAmountRequestDTO.setTaxTypeCode("9085");
        calculateTrafficPenaltyAmountRequestDTO.setArrangementDate(ArrangementDate);
        calculateTrafficPenaltyAmountRequestDTO.setAnnouncementDate(AnnouncementDate);
        calculateTrafficPenaltyAmountRequestDTO.setAmount(trafficPenaltyAmount);

        return new ServiceClient().commonSecureServiceRequest(calculateTrafficPenaltyAmountRequestDTO, context);

    }

    /**
     * Lists the MTV debts of one plate for one tax period.
     */
    public static String getPaymentMTVList(Context context, String plateNum, GetTaxPeriodsResponseDTO.TaxPeriodList periodObject) throws Exception {
        GetPaymentMTVListRequestDTO getPaymentMTVListRequestDTO = new GetPaymentMTVListRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_MTV_PAYMENT_LIST);
        getPaymentMTVListRequestDTO.setHeader(requestHeader);

        // The plate string is split by position: its first two characters become the city code and
        // the rest the plate code, e.g. "06ABC123" gives "06" and "ABC123". A plate shorter than
        // two characters throws StringIndexOutOfBoundsException.
        getPaymentMTVListRequestDTO.setCityCode(plateNum.substring(0, 2));
        getPaymentMTVListRequestDTO.setPlateCode(plateNum.substring(2, plateNum.length()));

        // Builds a period key from start year, two-digit start month, end year and two-digit end
        // month. Months below 10 get a leading zero, so start month 3 and end month 12 give S +
        // "03" + E + "12" for years S and E. The same layout is built again in
        // getPaymentTrafficPenaltyList, checkTaxPaymentNo, doOtherTaxPayment and the offline
        // branch of doOnlineTrafficPenaltyPayment, so a format change must reach all of them.
        String periodString = String.valueOf(periodObject.getPeriodStartYear())
                + String.valueOf(periodObject.getPeriodStartMonth() < 10 ? "0" + periodObject.getPeriodStartMonth() : periodObject.getPeriodStartMonth())
                + String.valueOf(periodObject.getPeriodEndYear())
                + String.valueOf(periodObject.getPeriodEndMonth() < 10 ? "0" + periodObject.getPeriodEndMonth() : periodObject.getPeriodEndMonth());

        getPaymentMTVListRequestDTO.setTaxPeriod(periodString);

        return new ServiceClient().commonSecureServiceRequest(getPaymentMTVListRequestDTO, context);
    }

    /**
     * Same request shape as getPaymentMTVList, but under the traffic-penalty transaction and DTO.
     * The plate split and the period encoding are identical.
     */
    public static String getPaymentTrafficPenaltyList(Context context, String plateNum, GetTaxPeriodsResponseDTO.TaxPeriodList periodObject) throws Exception {
        GetPaymentTrafficPenaltyListRequestDTO getPaymentTrafficPenaltyListRequestDTO = new GetPaymentTrafficPenaltyListRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_TRAFFIC_PENALTY_PAYMENT_LIST);
        getPaymentTrafficPenaltyListRequestDTO.setHeader(requestHeader);

        getPaymentTrafficPenaltyListRequestDTO.setCityCode(plateNum.substring(0, 2));
        getPaymentTrafficPenaltyListRequestDTO.setPlateCode(plateNum.substring(2, plateNum.length()));

        String periodString = String.valueOf(periodObject.getPeriodStartYear())
                + String.valueOf(periodObject.getPeriodStartMonth() < 10 ? "0" + periodObject.getPeriodStartMonth() : periodObject.getPeriodStartMonth())
                + String.valueOf(periodObject.getPeriodEndYear())
                + String.valueOf(periodObject.getPeriodEndMonth() < 10 ? "0" + periodObject.getPeriodEndMonth() : periodObject.getPeriodEndMonth());

        getPaymentTrafficPenaltyListRequestDTO.setTaxPeriod(periodString);

        return new ServiceClient().commonSecureServiceRequest(getPaymentTrafficPenaltyListRequestDTO, context);
    }

    /**
     * Fetches the card installment options for a tax payment. Its InstallmentList_ entries are
     * what the MTV and traffic-penalty payment builders copy into CreditCardInstallment.
     */
    public static String getTaxCreditCardInfo(Context context, PaymentType paymentType) throws Exception {
        GetTaxCreditCardInfoRequestDTO getTaxCreditCardInfoRequestDTO = new GetTaxCreditCardInfoRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_TAX_CREDIT_CARD_INFO);
        getTaxCreditCardInfoRequestDTO.setHeader(requestHeader);
        // Only MTV and TRAFFIC map to a tax type code; any other PaymentType sends the request
        // with no code set.
        if (paymentType == PaymentType.MTV) {
            getTaxCreditCardInfoRequestDTO.setTaxTypeCode("9034");
        } else if (paymentType == PaymentType.TRAFFIC) {
            getTaxCreditCardInfoRequestDTO.setTaxTypeCode("9085");
        }

        return new ServiceClient().commonSecureServiceRequest(getTaxCreditCardInfoRequestDTO, context);
    }

    /**
     * Header-only variant of getSubscriberList: neither a biller code nor a sub code is written.
     */
    public static String getSubscriberList(Context context) throws Exception {
        SubscriberListRequestDTO subscriberListRequestDTO = new SubscriberListRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_SUBSCRIBER_LIST);
        subscriberListRequestDTO.setHeader(requestHeader);

        return new ServiceClient().commonSecureServiceRequest(subscriberListRequestDTO, context);
    }

    /**
     * Requests the open bills of a saved subscriber. The subscriber number is sent with spaces and
     * underscores stripped, e.g. "123 456_789" becomes "123456789", and the biller's field list
     * travels as the request's List.
     */
    public static String getBillList(Context context, SubscriberListResponseDTO.SubscriberList selectedSubscriber) throws Exception {
        BillListRequestDTO billListRequestDTO = new BillListRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.BILL_LIST);
        billListRequestDTO.setHeader(requestHeader);

        billListRequestDTO.setBiller(selectedSubscriber.getBiller());
        billListRequestDTO.setSubscriberNo(selectedSubscriber.getSubscriberNo().replace(" ", "").replace("_", ""));
        billListRequestDTO.setList(selectedSubscriber.getBiller().getFieldList());

        // The DTO is serialised with Gson and reparsed as a JSONObject so keys can be removed and
        // rewritten before sending. getJSONObject throws JSONException if the serialised form has
        // no Biller or BillerType object.
        String requestJSONString = new Gson().toJson(billListRequestDTO);

        JSONObject billListRequestDTOJSON = new JSONObject(requestJSONString);
        // The field list is removed from the nested Biller so it is sent only once, as the
        // top-level List. The nested subscriberNo is also removed, leaving the cleaned top-level
        // SubscriberNo as the only one.
        billListRequestDTOJSON.getJSONObject("Biller").remove("fieldList");
        billListRequestDTOJSON.getJSONObject("Biller").remove("subscriberNo");

        // For the two biller type codes tested here, compared case-insensitively, the Code sent is
        // replaced by the biller type's CodeForService; every other biller keeps its own Code. By
        // contrast, doBillPayment sends CodeForService in the nested BillerType for every biller.
        if (billListRequestDTOJSON.getJSONObject("Biller").getJSONObject("BillerType").getString("Code").equalsIgnoreCase("ZIRAATSIGORTA") || billListRequestDTOJSON.getJSONObject("Biller").getJSONObject("BillerType").getString("Code").equalsIgnoreCase("ZIRAATEMEKLILIK")) {
            String codeForService = billListRequestDTOJSON.getJSONObject("Biller").getJSONObject("BillerType").getString("CodeForService");
            billListRequestDTOJSON.getJSONObject("Biller").getJSONObject("BillerType").remove("Code");
            billListRequestDTOJSON.getJSONObject("Biller").getJSONObject("BillerType").put("Code", codeForService);
        }

        return new ServiceClient().commonSecureServiceRequest(billListRequestDTOJSON, context);
    }
    /**
     * Lists the customer's payment orders filtered by the given status code. The request is a
     * hand-built JSON root holding only Header and OrderStatusCode.
     */
    public static String PaymentOrderList(Context context,String OrderStatusCode) throws Exception {

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.PAYMENT_ORDER_LIST);

        // The header is converted to JSON through Gson so it can sit under the Header key next to
        // plain JSONObject fields. Each hand-built request below repeats this conversion.
        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));

        JSONObject rootJsonObject = new JSONObject();
        rootJsonObject.put("Header", requestHeaderJsonObject);
        rootJsonObject.put("OrderStatusCode",OrderStatusCode);

        return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);
    }

    /**
     * Lists the billers of one biller type. OrderBillerList sends the same DTO under the
     * order-biller transaction.
     */
    public static String getBillerList(Context context, String billerType) throws Exception {
        BillerListRequestDTO billerListRequestDTO = new BillerListRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.BILLER_LIST);
        billerListRequestDTO.setHeader(requestHeader);

        billerListRequestDTO.setBillerType(billerType);
        return new ServiceClient().commonSecureServiceRequest(billerListRequestDTO, context);
    }

    /**
     * Requests the input fields a biller's payment screen needs. The biller is reached through
     * getBiller() and filled in place, so if that getter returns null these calls throw
     * NullPointerException.
     */
    public static String getBillerScreenFieldList(Context context, int billerCode, int billerSubCode) throws Exception {
        BillerScreenFieldsListRequestDTO billerScreenFieldsListRequestDTO = new BillerScreenFieldsListRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.BILLER_SCREEN_FIELDS_LIST);
        billerScreenFieldsListRequestDTO.setHeader(requestHeader);

        billerScreenFieldsListRequestDTO.getBiller().setBillerCode(billerCode);
        billerScreenFieldsListRequestDTO.getBiller().setBillerSubCode(billerSubCode);

        return new ServiceClient().commonSecureServiceRequest(billerScreenFieldsListRequestDTO, context);
    }

    /**
     * Fetches one group of server parameters by group code. Its ParameterList entries are the
     * objects calculateMTVAmount and the offline branch of doOtherTaxPayment read ParParamCode and
     * ParValue20 from.
     */
    public static String getParameterList(Context context,String groupCode) throws Exception{
        ParameterListRequestDTO requestDTO= new ParameterListRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_PARAMETER_LIST);
        requestDTO.setHeader(requestHeader);
        requestDTO.setGroupCode(groupCode);
        return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
    }
    /**
     * Asks the server for the fees of a bill payment before it is made. The request starts as the
     * header-only DTO, is reparsed as JSON, and then gets a Biller holding only the subscriber's
     * biller code and sub code.
     */
    public static String getPaymentExpenditures(Context context, JSONObject selectedSender, SubscriberListResponseDTO.SubscriberList selectedSubscriber, double amount, String billIndicator, String paymentType) throws Exception {
        PaymentExpendituresRequestDTO paymentExpendituresRequestDTO = new PaymentExpendituresRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_PAYMENT_EXPENDITURES);
        paymentExpendituresRequestDTO.setHeader(requestHeader);

        String requestJSONString = new Gson().toJson(paymentExpendituresRequestDTO);
        JSONObject paymentExpendituresRequestDTOJSONObject = new JSONObject(requestJSONString);
        JSONObject billerObject = new JSONObject();
        billerObject.put("BillerCode", selectedSubscriber.getBiller().getBillerCode());
        billerObject.put("BillerSubCode", selectedSubscriber.getBiller().getBillerSubCode());
        paymentExpendituresRequestDTOJSONObject.put("Biller", billerObject);

        // paymentType "H" pays from the chosen account: the account JSON is sent whole as Account,
        // its Branch object is repeated at the top level and its Currency is reused for the
        // amount. selectedSender must contain Branch and Currency objects or getJSONObject throws;
        // a null paymentType throws NullPointerException.
        if (paymentType.equals("H")) {
            paymentExpendituresRequestDTOJSONObject.put("Account", selectedSender);
            paymentExpendituresRequestDTOJSONObject.put("Branch", selectedSender.getJSONObject("Branch"));
            JSONObject amountObject = new JSONObject();
            amountObject.put("Value", amount);
            amountObject.put("Currency", selectedSender.getJSONObject("Currency"));
            paymentExpendituresRequestDTOJSONObject.put("Amount", amountObject);
            paymentExpendituresRequestDTOJSONObject.put("PaymentType", "H");
        } else {
            JSONObject account = new JSONObject();
            account.put("Number", MobileSession.firstLoginResponse.getCustomer().getMainBranch().getCode() + "-" + MobileSession.firstLoginResponse.getCustomer().getCustomerID() + "-" + "0");
            account.put("Branch", new JSONObject().put("Code", MobileSession.firstLoginResponse.getCustomer().getMainBranch().getCode()).put("CityCode", 0));
            account.put("Currency", new JSONObject().put("Code", "TRY").put("Index", 0));
            paymentExpendituresRequestDTOJSONObject.put("Account", account);
            paymentExpendituresRequestDTOJSONObject.put("PaymentType", "C");
        }
        // The bill indicator is sent on both paths.
        paymentExpendituresRequestDTOJSONObject.put("Indicator", billIndicator);

        return new ServiceClient().commonSecureServiceRequest(paymentExpendituresRequestDTOJSONObject, context);
    }

    /**
     * Sends a bill payment from an account or a card, assembling sender, amounts, bill
     * identifiers, biller field list and subscriber data into one JSON root. The three flags
     * choose card versus account codes, whether the collected amount from the bill details is
     * used, and whether the subscriber is saved.
     */
    public static String doBillPayment(Context context, JSONObject selectedSenderAccount, double paymentAmount, JSONArray selectedBillDetails, SubscriberListResponseDTO.SubscriberList selectedSubscriber, boolean payWithCard, boolean isSelfAmountDefined, boolean saveSubscriber) throws Exception {
        BaseRequestDTO baseRequestDTO = new BaseRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.BILL_PAYMENT);
        baseRequestDTO.setHeader(requestHeader);

        JSONObject requestJSONObject = new JSONObject(new Gson().toJson(baseRequestDTO));
        JSONObject sender = new JSONObject();
        // A card payment removes Balances from the caller's card JSON before nesting it under
        // CreditCard, so the caller sees that change afterwards. An account is nested under
        // Account unchanged.
        if (payWithCard) {
            selectedSenderAccount.remove("Balances");
            sender.put("CreditCard", selectedSenderAccount);
        } else {
            sender.put("Account", selectedSenderAccount);
        }
        requestJSONObject.put("Sender", sender);
        JSONObject amountObject = new JSONObject();
        amountObject.put("Value", paymentAmount);
        // Card payments are always in TRY. Account payments reuse the account's Currency object,
        // which must exist or getJSONObject throws.
        if (payWithCard) {
            amountObject.put("Currency", new JSONObject().put("Code", "TRY"));
        } else {
            amountObject.put("Currency", selectedSenderAccount.getJSONObject("Currency"));
        }
        requestJSONObject.put("Amount", amountObject);

        requestJSONObject.put("ScheduleId", 0);

        // Bill identifiers start as empty strings and keep that value when no detail supplies
        // them, so Bill.Id and Bill.BillNo are then sent empty.
        String billId = "";
        String billNo = "";
        String tahsilTTR = "";
        BillListRequestDTO.ExtraFieldObject indicatorItem = new BillListRequestDTO.ExtraFieldObject();
        // Each bill detail is a key/value pair. Details with a null or empty value are skipped,
        // and a later detail with the same key overwrites an earlier one. Keys are lowered with
        // Locale.ENGLISH so the match does not depend on the device locale.
        for (int j = 0; j < selectedBillDetails.length(); j++) {
            JSONObject billDetailJSONObject = selectedBillDetails.getJSONObject(j);
            BillListResponseDTO.BillDetail detailObject = new Gson().fromJson(billDetailJSONObject.toString(), BillListResponseDTO.BillDetail.class);
            if (detailObject.getValue() != null && !detailObject.getValue().equals("")) {
                // For the id and tahsil keys, the dotless i (U+0131) is also turned into i after
                // lowering, so a key spelt "ıd" still matches "id". The fatura and ayirac keys are
                // compared after lowering only.
                if (detailObject.getKey().toLowerCase(Locale.ENGLISH).replace("\u0131", "i").equals("id")) {
                    billId = detailObject.getValue();
                }
                if (detailObject.getKey().toLowerCase(Locale.ENGLISH).equals("nky_fatura_no")) {
                    billNo = detailObject.getValue();
                }
                if (detailObject.getKey().toLowerCase(Locale.ENGLISH).replace("\u0131", "i").equals("nky_tahsil_ttr")) {
                    tahsilTTR = detailObject.getValue();
                }
                // A nky_ayirac detail becomes a text field entry that is appended through
                // getFieldList(), creating the list first when it is null. Every such detail
                // appends the same indicatorItem instance, which holds the last value seen.
                if (detailObject.getKey().toLowerCase(Locale.ENGLISH).equals("nky_ayirac")) {
                    indicatorItem.Value = detailObject.getValue();
                    indicatorItem.FieldType = "T";
                    indicatorItem.Name = "nky_ayirac";
                    indicatorItem.Code = "";
                    if (selectedSubscriber.getBiller().getFieldList() == null) {
                        selectedSubscriber.getBiller().setFieldList(new ArrayList<>());
                    }
                    selectedSubscriber.getBiller().getFieldList().add(indicatorItem);
                }
            }
        }

        // The field list is sent as a JSON array encoded into a string rather than as a nested
        // array, e.g. one field gives List = "[{\"Value\":...}]". With no field list, List is the
        // empty string.
        JSONArray fieldList = new JSONArray();
        if (selectedSubscriber.getBiller().getFieldList() != null) {
            for (BillListRequestDTO.ExtraFieldObject fieldObject : selectedSubscriber.getBiller().getFieldList()) {

                JSONObject fieldJson = new JSONObject();
                fieldJson.put("Value", fieldObject.Value);
                fieldJson.put("Code", fieldObject.Code);
                fieldJson.put("FieldType", fieldObject.FieldType);
                fieldJson.put("Name", fieldObject.Name);

                fieldList.put(fieldJson);
            }
            requestJSONObject.put("List", fieldList.toString());
        } else {
            requestJSONObject.put("List", "");
        }

        // BillCustomerNo is always 0; Id and BillNo come from the detail scan above.
        JSONObject bill = new JSONObject();
        bill.put("Id", billId);
        bill.put("BillNo", billNo);
        bill.put("BillCustomerNo", 0);

        requestJSONObject.put("Bill", bill);

        JSONObject subscriber = new JSONObject();
        JSONObject biller = new JSONObject();
        JSONObject billerType = new JSONObject();

        // The nested BillerType always uses CodeForService, while the top-level BillerType set
        // further down uses the plain Code.
        billerType.put("Code", selectedSubscriber.getBiller().getBillerType().getCodeForService());
        billerType.put("Name", selectedSubscriber.getBiller().getBillerType().getName());


        biller.put("BillerType", billerType);
        biller.put("BillerCode", selectedSubscriber.getBiller().getBillerCode());
        biller.put("BillerSubCode", selectedSubscriber.getBiller().getBillerSubCode());


        subscriber.put("Id", selectedSubscriber.getId());
        subscriber.put("Biller", biller);
        // SubscriptionDefinition is added only when present, so the key is absent rather than null
        // otherwise.
        if (selectedSubscriber.getSubscriptionDefinition() != null) {
            subscriber.put("SubscriptionDefinition", selectedSubscriber.getSubscriptionDefinition());
        }
        subscriber.put("SubscriberNo", selectedSubscriber.getSubscriberNo());


        requestJSONObject.put("Subscriber", subscriber);

        // PaymentTypeCode is "3" for a card and "5" for an account.
        if (payWithCard) {
            requestJSONObject.put("PaymentTypeCode", "3");
        } else {
            requestJSONObject.put("PaymentTypeCode", "5");
        }
        JSONObject paidAmountObject = new JSONObject();


        // PaidAmount takes the collected amount from the nky_tahsil_ttr detail only when the
        // amount is self-defined and that value is non-empty and non-zero. For example "25.50"
        // gives 25.5, while "0" or a missing detail gives 0. A non-numeric value throws
        // NumberFormatException from Double.valueOf.
        if (isSelfAmountDefined) {
            if (tahsilTTR != null && !tahsilTTR.equals("") && Double.valueOf(tahsilTTR) != 0) {
                paidAmountObject.put("Value", Double.valueOf(tahsilTTR));
            } else {
                paidAmountObject.put("Value", 0);
            }
        } else {
            paidAmountObject.put("Value", 0);
        }

        // PaidAmount's currency follows the same card-versus-account rule as Amount.
        if (payWithCard) {
            paidAmountObject.put("Currency", new JSONObject().put("Code", "TRY"));
        } else {
            paidAmountObject.put("Currency", selectedSenderAccount.getJSONObject("Currency"));
        }

        requestJSONObject.put("PaidAmount", paidAmountObject);
        requestJSONObject.put("BillerType", selectedSubscriber.getBiller().getBillerType().getCode());


        // SaveBeneficiary is added only when true; otherwise the key is left out entirely.
        if (saveSubscriber) {
            requestJSONObject.put("SaveBeneficiary", true);
        }


        return new ServiceClient().commonSecureServiceRequest(requestJSONObject, context);
    }

    /**
     * Convenience overload that sends an empty product code.
     */
    public static String getPrepaidCreditList(Context context, String billerCode, String billerSubCode, String telNumber, Double requestAmount) throws Exception {
        return getPrepaidCreditList(context,billerCode,billerSubCode,telNumber,requestAmount,"");
    }
    /**
     * Lists the prepaid top-up options for a phone number and amount. The nested Subscriber,
     * Biller and RequestAmount objects are assigned through public fields, so if any of them is
     * null these lines throw NullPointerException.
     */
    public static String getPrepaidCreditList(Context context, String billerCode, String billerSubCode, String telNumber, Double requestAmount,String urunKod) throws Exception {
        PrepaidCreditListRequestDTO prepaidCreditListRequestDTO = new PrepaidCreditListRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_PREPAID_CREDIT_LIST);
        prepaidCreditListRequestDTO.setHeader(requestHeader);
        prepaidCreditListRequestDTO.Subscriber.SubscriberNo = telNumber;
        prepaidCreditListRequestDTO.Subscriber.Biller.BillerCode = billerCode;
        prepaidCreditListRequestDTO.Subscriber.Biller.BillerSubCode = billerSubCode;
        prepaidCreditListRequestDTO.RequestAmount.Value = requestAmount;
        // urunKod is passed through unchanged; the shorter overload passes the empty string.
        prepaidCreditListRequestDTO.UrunKod = urunKod;
        return new ServiceClient().commonSecureServiceRequest(prepaidCreditListRequestDTO, context);
    }

    /**
     * Fetches the available package types with a header-only JSON request.
     */
    public static String getTurkcellPackageTypes(Context context) throws Exception {
        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.GET_TURKCELL_PACKAGE_TYPES);

        JSONObject headerJsonObject = new JSONObject(new Gson().toJson(header));

        JSONObject root = new JSONObject();
        root.put("Header", headerJsonObject);

        return new ServiceClient().commonSecureServiceRequest(root, context);

    }

    /**
     * Reuses PrepaidCreditListRequestDTO for a different transaction and adds RequestUnit. UrunKod
     * is not set here, so it keeps whatever the DTO starts with.
     */
    public static String PreparePaymentForTurkcell(Context context, String billerCode, String billerSubCode, Double requestAmount, String requestUnit, String telNumber) throws Exception {
        PrepaidCreditListRequestDTO prepaidCreditListRequestDTO = new PrepaidCreditListRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.PREPARE_PAYMENT_FOR_TURKCELL);
        prepaidCreditListRequestDTO.setHeader(requestHeader);
        prepaidCreditListRequestDTO.Subscriber.SubscriberNo = telNumber;
        prepaidCreditListRequestDTO.Subscriber.Biller.BillerCode = billerCode;
        prepaidCreditListRequestDTO.Subscriber.Biller.BillerSubCode = billerSubCode;
        prepaidCreditListRequestDTO.RequestAmount.Value = requestAmount;
        prepaidCreditListRequestDTO.RequestUnit = requestUnit;
        return new ServiceClient().commonSecureServiceRequest(prepaidCreditListRequestDTO, context);
    }

    /**
     * Sends a prepaid top-up built from the caller's request JSON, which this method fills in
     * place. With isStartReq the header's method type is START and no Sender is added. Otherwise a
     * Sender is attached with the chosen account and the logged-in customer's name, GSM number and
     * address from MobileSession.
     */
    public static BaseResponseDTO doRefillPrepaid(Context context, JSONObject request, JSONObject selectedAccount, String accountTransactionToken, boolean isStartReq) throws Exception {
        RequestHeader requestHeader = new RequestHeader();
        requestHeader = RequestModel.generateRequestHeader(context, TransactionName.REFILL_PREPAID_CREDIT);
        if (!isStartReq) {
            JSONObject senderObject = new JSONObject();
            senderObject.put("Account", selectedAccount);

            senderObject.put("FullName", MobileSession.firstLoginResponse.getCustomer().getFullName());
            senderObject.put("PhoneNumber", MobileSession.firstLoginResponse.getUserInfo().getGsmNo());
            senderObject.put("Address", MobileSession.firstLoginResponse.getUserInfo().getAddressLine());


            request.put("Sender", senderObject);
        } else {
            requestHeader.setMethodType(MethodType.START.getType());
        }

        // Header is written last and replaces any Header already in the caller's request, so the
        // same JSON can be sent again for the next step with a fresh header.
        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));
        request.put("Header", requestHeaderJsonObject);

        String response = new ServiceClient().commonSecureServiceRequest(request, context);

        // The response is wrapped together with the request it answers, so callers can read both
        // from one object.
        BaseResponseDTO responseDTO = new BaseResponseDTO(response);
        responseDTO.setRequestObjectForThisResponse(request);
        // The account, customer asset and beneficiary caches are cleared after every reply that
        // returns without an exception, whatever the reply says. If the service call throws, they
        // are not cleared.
        MyAccountsModel.flushAccountsCache();
        MainMenuModel.flushCustomerAssets();
        MoneyTransferModel.flushBeneficiaryCache();

        return responseDTO;
    }

    /**
     * Lists MEB exams with a header-only request DTO.
     */
    public static String getExamList(Context context) throws Exception {
        MEBExamListRequest request = new MEBExamListRequest();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.MEB_EXAM_LIST);
        request.setHeader(requestHeader);
        return new ServiceClient().commonSecureServiceRequest(request, context);
    }

    /**
     * Parses the caller's request string, adds a fresh Header and sends it. Malformed JSON throws
     * JSONException before any call is made.
     */
    public static String getMebBillList(Context context, String req) throws Exception {
        JSONObject request = new JSONObject(req);
        RequestHeader requestHeader = new RequestHeader();
        requestHeader = RequestModel.generateRequestHeader(context, TransactionName.MEB_BILL_LIST);
        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));
        request.put("Header", requestHeaderJsonObject);
        return new ServiceClient().commonSecureServiceRequest(request, context);
    }

    /**
     * Lists the customer's OGS entries with a header-only JSON request.
     */
    public static String getOGSList(Context context) throws Exception {
        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.GET_OGS_LIST);
        JSONObject headerJsonObject = new JSONObject(new Gson().toJson(header));
        JSONObject root = new JSONObject();
        root.put("Header", headerJsonObject);
        return new ServiceClient().commonSecureServiceRequest(root, context);

    }

    /**
     * Looks up one OGS entry by its label number; unlike its neighbours, this method takes labelNo
     * before context.
     */
    public static String GetOGSInfoByLabel(String labelNo, Context context) throws Exception {
        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.GET_OGS_INFO);
        JSONObject headerJsonObject = new JSONObject(new Gson().toJson(header));
        JSONObject root = new JSONObject();
        root.put("Header", headerJsonObject);
        root.put("OGSLabelNumber", labelNo);
        return new ServiceClient().commonSecureServiceRequest(root, context);
    }

    /**
     * Pays an OGS balance. The root starts as a copy of the OGS account's fields, so they also
     * appear at the top level, and the same account is nested again under OGSPaymentInfo.
     */
    public static BaseResponseDTO OGSPayment(Context context, JSONObject ogsAccount, JSONObject account, JSONObject card, double amount, int paymentType) throws Exception {
        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.OGS_PAYMENT);
        JSONObject headerJsonObject = new JSONObject(new Gson().toJson(header));

        JSONObject amountObj = new JSONObject();
        amountObj.put("Value", amount);

        JSONObject root = new JSONObject(ogsAccount.toString());
        root.put("Header", headerJsonObject);
        root.put("PaymentType", paymentType);
        root.put("OGSPaymentInfo", ogsAccount);

        // paymentType 1 attaches the account; 2 attaches the card plus its CVV read from
        // Faces.Cvv2; any other value attaches neither. For 2 the card must contain a Faces object
        // with Cvv2, or getJSONObject or getString throws.
        if (paymentType == 1) {
            root.put("PaymentAccount", account);
        } else if (paymentType == 2) {
            root.put("RalvazaCreditCard", card);
            root.put("CVVNumber", card.getJSONObject("Faces").getString("Cvv2"));
        }
        // PaymentAmount carries only Value; no currency is set here.
        root.put("PaymentAmount", amountObj);
        String response = new ServiceClient().commonSecureServiceRequest(root, context);
        // The reply is wrapped in BaseResponseDTO without the request attached, unlike
        // doRefillPrepaid.
        return new BaseResponseDTO(response);

    }

    /**
     * Builds an MTV payment from the chosen debt. A non-null card gives payment type 1, code "X"
     * and a CreditCard sender; a null card gives type 2, code "H" and an Account sender.
     * isOfflinePayment switches the vehicle data, due date, online flags and table types. Every
     * amount takes its currency from the installment's TaxDueAmount.
     */
    public static String doOnlineMTVPayment(Context context, JSONObject selectedAccount, JSONObject selectedCard, BigDecimal totalAmount, GetPaymentMTVListResponseDTO.DebtList selectedInstallment, GetTaxPeriodsResponseDTO.TaxPeriodList selectedPeriod, GetTaxCreditCardInfoResponseDTO.InstallmentList_ selectedPaymentTypeForCard, String plateNumber, GetPaymentMTVListResponseDTO paymentMTVResponse, MethodType methodType, boolean isOfflinePayment, MtvPaymentRequestDTO.Vehicle vehicle, String userAddress, String trafficBeginDate, List<GetPaymentMTVListResponseDTO.DebtList> extraDebts) throws Exception {
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.MTV_PAYMENT);
        requestHeader.setMethodType(methodType.getType());
        MtvPaymentRequestDTO requestDTO = new MtvPaymentRequestDTO();
        requestDTO.setHeader(requestHeader);
        int paymentType = 0;
        if (selectedCard != null) {
            paymentType = 1;
        } else {
            paymentType = 2;
        }
        // The installment must have a TaxDueAmount with a Currency; a null there throws
        // NullPointerException before anything is sent.
        String currencyCode = selectedInstallment.getTaxDueAmount().getCurrency().getCode();

        requestDTO.setMtvDebtDetail(selectedInstallment);

        // Offline payments send the caller's full Vehicle object; online payments only set the
        // plate on the DTO's own vehicle.
        if (isOfflinePayment) {
            requestDTO.setVehicle(vehicle);
        } else {
            requestDTO.getVehicle().setPlate(plateNumber);
        }
        requestDTO.setTaxOfficeCode(paymentMTVResponse.getResultSummary().getTaxOfficeCode());
        requestDTO.setAddress(userAddress);
        requestDTO.setCorporationCode(Long.valueOf("1"));
        if (!isOfflinePayment) {
            // Online only: the due date keeps the first ten characters of the unformatted date
            // with hyphens removed, e.g. "YYYY-MM-DDT..." becomes "YYYYMMDD". A value shorter than
            // ten characters throws StringIndexOutOfBoundsException.
            requestDTO.setDueDate(selectedInstallment.getTaxDueDateUnFormatted().substring(0, 10).replace("-", ""));
        }

        if (!isOfflinePayment) {
            requestDTO.setFatherName(selectedInstallment.getFatherName());
        }

        // PaymentCriteria is cleared on the caller's installment after it has been handed to
        // setMtvDebtDetail, so the caller's object changes too.
        selectedInstallment.setPaymentCriteria(null);

        requestDTO.getDelayInterest().getCurrency().setCode(currencyCode);
        // Delay interest is derived as the total minus the installment's due amount: a total of
        // 150.00 and a due amount of 120.00 give 30.0. The subtraction is done in BigDecimal and
        // the result is converted back to double.
        requestDTO.getDelayInterest().setValue(totalAmount.subtract(BigDecimal.valueOf(selectedInstallment.getTaxDueAmount().getValue())).doubleValue());

        // Offline payments send "H" for both online flags and IsOnlineProcess false; online
        // payments send "E" and true.
        if (isOfflinePayment) {
            requestDTO.setQueryOnline("H");
            requestDTO.setTaxOfficeOnline("H");
            requestDTO.setIsOnlineProcess(false);
        } else {
            requestDTO.setQueryOnline("E");
            requestDTO.setTaxOfficeOnline("E");
            requestDTO.setIsOnlineProcess(true);
        }

        // Online with extra debts, the installment's table type goes in TableType9034 and the
        // first extra debt's in TableType1086. Online without extra debts, TableType9034 is "0";
        // offline it is the empty string. Only the first extra debt is read.
        if (!isOfflinePayment) {
            if (extraDebts != null && extraDebts.size() != 0) {
                requestDTO.setTableType9034(selectedInstallment.getTabletype());
                requestDTO.setTableType1086(extraDebts.get(0).getTabletype());
            } else {
                requestDTO.setTableType9034("0");
            }
        } else {
            requestDTO.setTableType9034("");
        }

        // TrafficBeginDate is only sent offline.
        if (isOfflinePayment) {
            requestDTO.setTrafficBeginDate(trafficBeginDate);
        }
        requestDTO.setPAccruementNo(selectedInstallment.getAccruementNo());
        requestDTO.setTaxPeriod(selectedPeriod);
        requestDTO.setIsDeclaration(false);

        requestDTO.getBill().setLastPaymentDate(selectedInstallment.getTaxDueDateUnFormatted());
        requestDTO.getBill().getAmount().setValue(selectedInstallment.getTaxDueAmount().getValue());
        requestDTO.getBill().getAmount().getCurrency().setCode(currencyCode);
        requestDTO.getSubscriber().setSubscriberName(selectedInstallment.getName());
        requestDTO.getSubscriber().setSubscriberSurName(selectedInstallment.getSurName());
        // Payment type code "X" for a card and "H" for an account, matching the paymentType chosen
        // above.
        if (paymentType == 1) {
            requestDTO.setPaymentTypeCode("X");
        } else {
            requestDTO.setPaymentTypeCode("H");
        }
        // Paid, total, TL and limit amounts all carry the same total in the installment's
        // currency.
        requestDTO.getPaidAmount().setValue(totalAmount.doubleValue());
        requestDTO.getPaidAmount().getCurrency().setCode(currencyCode);
        requestDTO.getOGSPaymentInfo().setOGSPlate(plateNumber);
        // Card installment data is copied only for card payments. selectedPaymentTypeForCard must
        // not be null when a card is given, or these lines throw NullPointerException.
        if (paymentType == 1) {
            requestDTO.getCreditCardInstallment().setDescription(selectedPaymentTypeForCard.getDescription());
            requestDTO.getCreditCardInstallment().setNumber(selectedPaymentTypeForCard.getNumber());
        }
        requestDTO.getSender().setPaymentType(paymentType);
        requestDTO.getAmount().setValue(totalAmount.doubleValue());
        requestDTO.getAmount().getCurrency().setCode(currencyCode);
        requestDTO.getTLAmount().setValue(totalAmount.doubleValue());
        requestDTO.getTLAmount().getCurrency().setCode(currencyCode);
        requestDTO.getLimitAmount().setValue(totalAmount.doubleValue());
        requestDTO.getLimitAmount().getCurrency().setCode(currencyCode);

        // The DTO goes through Gson and back to JSONObject so the caller's raw card or account
        // JSON can be nested under Sender as it is. The serialised form must contain a Sender
        // object or getJSONObject throws.
        String requestString = new Gson().toJson(requestDTO);

        JSONObject requestJSON = new JSONObject(requestString);
        if (paymentType == 1) {
            requestJSON.getJSONObject("Sender").put("CreditCard", selectedCard);
        } else {
            requestJSON.getJSONObject("Sender").put("Account", selectedAccount);
        }

        return new ServiceClient().commonSecureServiceRequest(requestJSON, context);
    }


    /**
     * Overload that takes the tax interest explicitly instead of deriving it. The request is built
     * as in the overload above, except that DelayInterest is taxInterest and every amount is
     * totalAmount plus taxInterest.
     */
    public static String doOnlineMTVPayment(Context context, JSONObject selectedAccount, JSONObject selectedCard, BigDecimal totalAmount, BigDecimal taxInterest, GetPaymentMTVListResponseDTO.DebtList selectedInstallment, GetTaxPeriodsResponseDTO.TaxPeriodList selectedPeriod, GetTaxCreditCardInfoResponseDTO.InstallmentList_ selectedPaymentTypeForCard, String plateNumber, GetPaymentMTVListResponseDTO paymentMTVResponse, MethodType methodType, boolean isOfflinePayment, MtvPaymentRequestDTO.Vehicle vehicle, String userAddress, String trafficBeginDate, List<GetPaymentMTVListResponseDTO.DebtList> extraDebts) throws Exception {
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.MTV_PAYMENT);
        requestHeader.setMethodType(methodType.getType());
        MtvPaymentRequestDTO requestDTO = new MtvPaymentRequestDTO();
        requestDTO.setHeader(requestHeader);
        int paymentType = 0;
        if (selectedCard != null) {
            paymentType = 1;
        } else {
            paymentType = 2;
        }
        String currencyCode = selectedInstallment.getTaxDueAmount().getCurrency().getCode();

        requestDTO.setMtvDebtDetail(selectedInstallment);

        if (isOfflinePayment) {
            requestDTO.setVehicle(vehicle);
        } else {
            requestDTO.getVehicle().setPlate(plateNumber);
        }
        requestDTO.setTaxOfficeCode(paymentMTVResponse.getResultSummary().getTaxOfficeCode());
        requestDTO.setAddress(userAddress);
        requestDTO.setCorporationCode(Long.valueOf("1"));
        if (!isOfflinePayment) {
            requestDTO.setDueDate(selectedInstallment.getTaxDueDateUnFormatted().substring(0, 10).replace("-", ""));
        }

        if (!isOfflinePayment) {
            requestDTO.setFatherName(selectedInstallment.getFatherName());
        }

        selectedInstallment.setPaymentCriteria(null);

        requestDTO.getDelayInterest().getCurrency().setCode(currencyCode);
        // Here the delay interest is the caller's taxInterest as given, with no subtraction.
        requestDTO.getDelayInterest().setValue(taxInterest.doubleValue());

        if (isOfflinePayment) {
            requestDTO.setQueryOnline("H");
            requestDTO.setTaxOfficeOnline("H");
            requestDTO.setIsOnlineProcess(false);
        } else {
            requestDTO.setQueryOnline("E");
            requestDTO.setTaxOfficeOnline("E");
            requestDTO.setIsOnlineProcess(true);
        }

        if (!isOfflinePayment) {
            if (extraDebts != null && extraDebts.size() != 0) {
                requestDTO.setTableType9034(selectedInstallment.getTabletype());
                requestDTO.setTableType1086(extraDebts.get(0).getTabletype());
            } else {
                requestDTO.setTableType9034("0");
            }
        } else {
            requestDTO.setTableType9034("");
        }

        if (isOfflinePayment) {
            requestDTO.setTrafficBeginDate(trafficBeginDate);
        }
        requestDTO.setPAccruementNo(selectedInstallment.getAccruementNo());
        requestDTO.setTaxPeriod(selectedPeriod);
        requestDTO.setIsDeclaration(false);

        requestDTO.getBill().setLastPaymentDate(selectedInstallment.getTaxDueDateUnFormatted());
        requestDTO.getBill().getAmount().setValue(selectedInstallment.getTaxDueAmount().getValue());
        requestDTO.getBill().getAmount().getCurrency().setCode(currencyCode);
        requestDTO.getSubscriber().setSubscriberName(selectedInstallment.getName());
        requestDTO.getSubscriber().setSubscriberSurName(selectedInstallment.getSurName());
        if (paymentType == 1) {
            requestDTO.setPaymentTypeCode("X");
        } else {
            requestDTO.setPaymentTypeCode("H");
        }

        // ttl is principal plus interest: totalAmount 120.00 and taxInterest 30.00 give 150.0. It
        // fills the paid, total, TL and limit amounts below.
        double ttl = totalAmount.doubleValue() + taxInterest.doubleValue();

        requestDTO.getPaidAmount().setValue(ttl);
        requestDTO.getPaidAmount().getCurrency().setCode(currencyCode);
        requestDTO.getOGSPaymentInfo().setOGSPlate(plateNumber);
        if (paymentType == 1) {
            requestDTO.getCreditCardInstallment().setDescription(selectedPaymentTypeForCard.getDescription());
            requestDTO.getCreditCardInstallment().setNumber(selectedPaymentTypeForCard.getNumber());
        }
        requestDTO.getSender().setPaymentType(paymentType);
        requestDTO.getAmount().setValue(ttl);
        requestDTO.getAmount().getCurrency().setCode(currencyCode);
        requestDTO.getTLAmount().setValue(ttl);
        requestDTO.getTLAmount().getCurrency().setCode(currencyCode);
        requestDTO.getLimitAmount().setValue(ttl);
        requestDTO.getLimitAmount().getCurrency().setCode(currencyCode);

        String requestString = new Gson().toJson(requestDTO);

        JSONObject requestJSON = new JSONObject(requestString);
        if (paymentType == 1) {
            requestJSON.getJSONObject("Sender").put("CreditCard", selectedCard);
        } else {
            requestJSON.getJSONObject("Sender").put("Account", selectedAccount);
        }

        return new ServiceClient().commonSecureServiceRequest(requestJSON, context);
    }

    /**
     * Builds a traffic-penalty payment. It shares the card-versus-account choice, online flags and
     * amount fields with the MTV builders, and adds plate, profession, phone number, a period key
     * for offline debts, delay and discount amounts, and an echo of the debt list's ResultSummary.
     */
    public static String doOnlineTrafficPenaltyPayment(Context context, Double discountAmount, Double delayAmount, JSONObject selectedAccount, JSONObject selectedCard, BigDecimal totalAmount, GetPaymentTrafficPenaltyListResponseDTO.DebtList selectedPayment, GetTaxPeriodsResponseDTO.TaxPeriodList selectedPeriod, GetTaxCreditCardInfoResponseDTO.InstallmentList_ selectedPaymentTypeForCard, String plateNumber, GetPaymentTrafficPenaltyListResponseDTO paymentTrafficPenaltyResponse, MethodType methodType, boolean isOfflinePayment, String userAddress, String profession, String phoneNum, List<GetPaymentTrafficPenaltyListResponseDTO.DebtList> extraDebts) throws Exception {
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.TRAFFIC_PENALTY_PAYMENT);
        requestHeader.setMethodType(methodType.getType());
        TrafficPenaltyPaymentRequestDTO requestDTO = new TrafficPenaltyPaymentRequestDTO();
        requestDTO.setHeader(requestHeader);
        int paymentType = 0;
        if (selectedCard != null) {
            paymentType = 1;
        } else {
            paymentType = 2;
        }
        String currencyCode = selectedPayment.getTaxDueAmount().getCurrency().getCode();

        requestDTO.setDebtDetail(selectedPayment);
        // The plate is sent as given; unlike the list request, it is not split into city and plate
        // code.
        requestDTO.setVehiclePlate(plateNumber);
        requestDTO.setTaxOfficeCode(paymentTrafficPenaltyResponse.getResultSummary().getTaxOfficeCode());
        requestDTO.setAddress(userAddress);
        requestDTO.setProfession(profession);
        requestDTO.setPhoneNumber(phoneNum);
        requestDTO.setCorporationCode(Long.valueOf("1"));
        // Online only: the due date is cut to its first ten characters with hyphens removed, as in
        // the MTV builders.
        if (!isOfflinePayment) {
            requestDTO.setDueDate(selectedPayment.getTaxDueDateUnFormatted().substring(0, 10).replace("-", ""));
        }

        // PaymentCriteria is cleared on the caller's debt object, which was handed to
        // setDebtDetail above, so the caller sees the change.
        selectedPayment.setPaymentCriteria(null);

        if (isOfflinePayment) {
            requestDTO.setQueryOnline("H");
            requestDTO.setTaxOnline("H");
            requestDTO.setIsOnlineProcess(false);
        } else {
            requestDTO.setQueryOnline("E");
            requestDTO.setTaxOnline("E");
            requestDTO.setIsOnlineProcess(true);
        }


        // The main table type always comes from the selected debt, online or offline.
        requestDTO.setTableTypeMain(selectedPayment.getTabletype());

        requestDTO.setPAccruementNo(selectedPayment.getAccruementNo());
        requestDTO.setTaxPeriod(selectedPeriod);

        // Offline only: the debt detail's TaxPeriod is rebuilt from the selected period, padding a
        // one-digit month with a leading zero. Start month 7 gives "07" and end month 11 stays
        // "11", giving the same S + MM + E + MM layout the list requests use.
        if (isOfflinePayment) {
            String startMonth;
            if (Long.toString(requestDTO.getTaxPeriod().getPeriodStartMonth()).length() <= 1) {
                startMonth = "0" + Long.toString(requestDTO.getTaxPeriod().getPeriodStartMonth());
            } else {
                startMonth = Long.toString(requestDTO.getTaxPeriod().getPeriodStartMonth());
            }

            String endMonth;

            if (Long.toString(requestDTO.getTaxPeriod().getPeriodEndMonth()).length() <= 1) {
                endMonth = "0" + Long.toString(requestDTO.getTaxPeriod().getPeriodEndMonth());

            } else {
                endMonth = Long.toString(requestDTO.getTaxPeriod().getPeriodEndMonth());

            }

            requestDTO.getDebtDetail().setTaxPeriod(
                    Long.toString(requestDTO.getTaxPeriod().getPeriodStartYear()) +
                            startMonth +
                            Long.toString(requestDTO.getTaxPeriod().getPeriodEndYear()) +
                            endMonth
            );

        }

        requestDTO.setIsDeclaration(false);

        requestDTO.getBill().setLastPaymentDate(selectedPayment.getTaxDueDateUnFormatted());
        requestDTO.getBill().getAmount().setValue(selectedPayment.getTaxDueAmount().getValue());
        requestDTO.getBill().getAmount().getCurrency().setCode(currencyCode);
        requestDTO.getSubscriber().setSubscriberName(selectedPayment.getName());
        requestDTO.getSubscriber().setSubscriberSurName(selectedPayment.getSurName());
        if (paymentType == 1) {
            requestDTO.setPaymentTypeCode("X");
        } else {
            requestDTO.setPaymentTypeCode("H");
        }
        // Paid and total amounts carry totalAmount in the debt's currency, as does the
        // traffic-penalty total set further down.
        requestDTO.getPaidAmount().setValue(totalAmount.doubleValue());
        requestDTO.getPaidAmount().getCurrency().setCode(currencyCode);
        requestDTO.getOGSPaymentInfo().setOGSPlate(plateNumber);
        if (paymentType == 1) {
            requestDTO.getCreditCardInstallment().setDescription(selectedPaymentTypeForCard.getDescription());
            requestDTO.getCreditCardInstallment().setNumber(selectedPaymentTypeForCard.getNumber());
        }
        requestDTO.getSender().setPaymentType(paymentType);
        requestDTO.getAmount().setValue(totalAmount.doubleValue());
        requestDTO.getAmount().getCurrency().setCode(currencyCode);

        // Beneficiary saving, alternative account use and overdraft use are always switched off
        // for this payment.
        requestDTO.setSaveBeneficiary(false);
        requestDTO.setAlternativeAccountUsage(false);
        requestDTO.setOverdraftAccountUsage(false);

        requestDTO.getTrafficPenalty().getTotalAmount().getCurrency().setCode(currencyCode);
        requestDTO.getTrafficPenalty().getTotalAmount().setValue(totalAmount.doubleValue());

        // Online, the delayAmount and discountAmount parameters are ignored. When extraDebts is
        // non-empty, its first entry's base tax code decides whether that debt's amount goes into
        // the delay slot or the discount slot. A first entry with any other code leaves both slots
        // unset.
        if (!isOfflinePayment) {
            if (extraDebts != null && extraDebts.size() != 0) {
                if (extraDebts.get(0).getBaseTaxCode().equals("1085")) {
                    // Only the slot being filled gets a currency code; the zeroed slot keeps the
                    // currency the DTO starts with.
                    requestDTO.getTrafficPenalty().getDelayAmount().getCurrency().setCode(currencyCode);
                    requestDTO.getTrafficPenalty().getDelayAmount().setValue(extraDebts.get(0).getTaxDueAmount().getValue());
                    requestDTO.getTrafficPenalty().getDiscountAmount().setValue(0d);

                    requestDTO.setTableTypeDelay(extraDebts.get(0).getTabletype());
                } else if (extraDebts.get(0).getBaseTaxCode().equals("1088")) {
                    requestDTO.getTrafficPenalty().getDelayAmount().setValue(0D);
                    requestDTO.getTrafficPenalty().getDiscountAmount().getCurrency().setCode(currencyCode);
                    requestDTO.getTrafficPenalty().getDiscountAmount().setValue(extraDebts.get(0).getTaxDueAmount().getValue());
                    requestDTO.setTableTypeDiscount(extraDebts.get(0).getTabletype());
                }
            } else {
                // Online with no extra debts, both slots are sent as zero.
                requestDTO.getTrafficPenalty().getDelayAmount().setValue(0d);
                requestDTO.getTrafficPenalty().getDiscountAmount().setValue(0d);
            }
        } else {
            // Offline, the caller's amounts decide the slots. A positive delayAmount wins and
            // zeroes the discount; otherwise a positive discountAmount is used and zeroes the
            // delay. For example, delay 5.0 with discount 2.0 sends delay 5.0 and discount 0. Both
            // parameters are unboxed here, so a null throws NullPointerException.
            if (delayAmount > 0) {
                requestDTO.getTrafficPenalty().getDelayAmount().getCurrency().setCode(currencyCode);
                requestDTO.getTrafficPenalty().getDelayAmount().setValue(delayAmount);
                requestDTO.getTrafficPenalty().getDiscountAmount().setValue(0D);
            } else if (discountAmount > 0) {
                requestDTO.getTrafficPenalty().getDelayAmount().setValue(0D);
                requestDTO.getTrafficPenalty().getDiscountAmount().getCurrency().setCode(currencyCode);
                requestDTO.getTrafficPenalty().getDiscountAmount().setValue(discountAmount);
            } else {
                requestDTO.getTrafficPenalty().getDelayAmount().setValue(0d);
                requestDTO.getTrafficPenalty().getDiscountAmount().setValue(0D);
            }
        }

        String requestString = new Gson().toJson(requestDTO);

        JSONObject requestJSON = new JSONObject(requestString);
        if (paymentType == 1) {
            requestJSON.getJSONObject("Sender").put("CreditCard", selectedCard);
        } else {
            requestJSON.getJSONObject("Sender").put("Account", selectedAccount);
        }

        // The ResultSummary of the earlier debt-list response is echoed back under
        // PaymentListResponse, converted to JSON again through Gson.
        JSONObject json = new JSONObject();
        json.put("ResultSummary", new JSONObject(new Gson().toJson(paymentTrafficPenaltyResponse.getResultSummary())));

        requestJSON.put("PaymentListResponse", json);
        requestJSON.put("DiscardHistoryLogging", false);

        // LimitAmount is written after serialisation with a fixed TRY currency at index 0 and the
        // total, replacing whatever the DTO produced for that key.
        JSONObject limitAmount = new JSONObject();
        JSONObject currency = new JSONObject();
        currency.put("Code", "TRY");
        currency.put("Index", 0);

        limitAmount.put("Currency", currency);
        limitAmount.put("Value", totalAmount.doubleValue());
        requestJSON.put("LimitAmount", limitAmount);

        JSONObject TLAmount = new JSONObject();
        TLAmount.put("Currency", currency);
        TLAmount.put("Value", totalAmount.doubleValue());
        requestJSON.put("TLAmount", limitAmount);

        String response = new ServiceClient().commonSecureServiceRequest(requestJSON, context);


        return response;
    }


    /**
     * Lists the customer's HGS entries with a header-only DTO.
     */
    public static String getHgsList(Context context) throws Exception {
        BaseRequestDTO request = new BaseRequestDTO();
        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.HGS_LIST);
        request.setHeader(header);
        return new ServiceClient().commonSecureServiceRequest(request, context);
    }

    /**
     * Fetches the instruction details of one HGS label.
     */
    public static String getHgsInstructionInfo(Context context, String labelNo) throws Exception {
        HGSInstructionInfoRequestDTO request = new HGSInstructionInfoRequestDTO();
        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.HGS_INSTRUCTION_INFO);
        request.setHeader(header);
        request.setLabelNumber(labelNo);
        return new ServiceClient().commonSecureServiceRequest(request, context);
    }

    /**
     * Changes the plate and licence number linked to an HGS label. The caller's MethodType goes
     * into the header, so the same call serves each step of the change.
     */
    public static String updateHgsPlateAndLicence(Context context, String hgsLabelNo, String plateNumber, String licenceNumber, MethodType methodType) throws Exception {
        HGSPlateAndLicenceUpdateRequestDTO request = new HGSPlateAndLicenceUpdateRequestDTO();
        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.HGS_PLATE_AND_LICENCE_UPDATE);
        header.setMethodType(methodType.getType());
        request.setHeader(header);
        request.setLabelNumber(hgsLabelNo);
        request.setNewPlateNo(plateNumber);
        request.setNewLicenceNo(licenceNumber);
        return new ServiceClient().commonSecureServiceRequest(request, context);
    }

    /**
     * Requests HGS payment history between two dates, passed as strings without reformatting.
     */
    public static String getHgsPaymentHistory(Context context, String labelNo, String startDate, String endDate) throws Exception {
        HGSPaymentHistoryRequestDTO request = new HGSPaymentHistoryRequestDTO();
        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.HGS_PAYMENT_HISTORY);
        request.setHeader(header);
        request.setLabelNumber(labelNo);
        request.setStartDate(startDate);
        request.setEndDate(endDate);
        return new ServiceClient().commonSecureServiceRequest(request, context);
    }

    /**
     * With MethodType.START, only the fixed date-time string is sent for both dates and the label
     * is omitted. Any other method type sends the label and the caller's dates. TransactionDate
     * always carries the fixed string, and getOGSPaymentHistory follows the same rule under its
     * own transaction.
     */
    public static String getOGSPassageHistory(Context context, String OgsLabelNumber, String startDate, String endDate, MethodType method) throws Exception {
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.OGS_PASSAGE_HISTORY);
        requestHeader.setMethodType(method.getType());
        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));

        JSONObject rootJsonObject = new JSONObject();
        rootJsonObject.put("Header", requestHeaderJsonObject);
        if (method.equals(MethodType.START)) {
            rootJsonObject.put("StartDate", "0001-01-01T00:00:00");
            rootJsonObject.put("EndDate", "0001-01-01T00:00:00");
        } else {
            rootJsonObject.put("OGSLabelNumber", OgsLabelNumber);
            rootJsonObject.put("StartDate", startDate);
            rootJsonObject.put("EndDate", endDate);
        }
        rootJsonObject.put("TransactionDate", "0001-01-01T00:00:00");

        return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);
    }

    /**
     * Requests OGS credit counts within the given minimum and maximum and with the given
     * multiplier, all sent as plain integers.
     */
    public static String GetOGSCreditCount(Context context, int MinCreditCount, int MaxCreditCount, int CreditCountMultiplier) throws Exception {
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_OGS_CREDIT_COUNT);
        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));

        JSONObject rootJsonObject = new JSONObject();
        rootJsonObject.put("Header", requestHeaderJsonObject);
        rootJsonObject.put("MinCreditCount", MinCreditCount);
        rootJsonObject.put("MaxCreditCount", MaxCreditCount);
        rootJsonObject.put("CreditCountMultiplier", CreditCountMultiplier);

        return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);
    }

    /**
     * Lists the standing instructions of one OGS label.
     */
    public static String OGSInstructionList(Context context, String OGSLabelNumber) throws Exception {
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.OGS_INSTRUCTON_LIST);
        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));

        JSONObject rootJsonObject = new JSONObject();
        rootJsonObject.put("Header", requestHeaderJsonObject);
        rootJsonObject.put("OGSLabelNumber", OGSLabelNumber);

        return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);
    }

    /**
     * Creates an OGS standing instruction. Label, plate, serial and balance are read from the
     * selected OGS JSON, which must hold OGSLabelno, Placa, OGSNo and Ledger or getString or
     * getJSONObject throws. PaymentType, parsed as an integer, picks the funding source: 1 an
     * account, 2 a card already held as JSON, 3 card details passed as separate strings.
     */
    public static String OGSInstructionAdd(Context context, AccountListResponsePOJO.AccountList PaymentAccount, JSONObject RalvazaCreditCard, JSONObject selectedOGS, OGSInstructionListResponsePOJO.InstructionParams InstructionParams, String PaymentType, String InstructionCreditAmount, String CardHolderName, String CardNumber, String CardExpireDate, String CVV, MethodType methodType) throws Exception {
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.OGS_INSTRUCTON_ADD);
        requestHeader.setMethodType(methodType.getType());
        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));


        JSONObject rootJsonObject = new JSONObject();
        rootJsonObject.put("Header", requestHeaderJsonObject);
        rootJsonObject.put("OGSLabelNumber", selectedOGS.getString("OGSLabelno"));
        rootJsonObject.put("OGSPlate", selectedOGS.getString("Placa"));
        // BranchCode is always 0.
        rootJsonObject.put("BranchCode", 0);
        // Credit amount and payment type are parsed with Integer.valueOf, so "10.5" or an empty
        // string throws NumberFormatException before anything is sent.
        rootJsonObject.put("InstructionCreditAmount", Integer.valueOf(InstructionCreditAmount));
        rootJsonObject.put("PaymentType", Integer.valueOf(PaymentType));
        rootJsonObject.put("InstructionParams", new JSONObject(new Gson().toJson(InstructionParams)));

        JSONObject selectedOgsJsonObject = new JSONObject();
        selectedOgsJsonObject.put("OGSLabel", selectedOGS.getString("OGSLabelno"));
        selectedOgsJsonObject.put("OGSSerial", selectedOGS.getString("OGSNo"));
        selectedOgsJsonObject.put("OGSPlate", selectedOGS.getString("Placa"));
        selectedOgsJsonObject.put("Balance", selectedOGS.getJSONObject("Ledger"));

        rootJsonObject.put("SelectedOGS", selectedOgsJsonObject);

        // A PaymentType other than 1, 2 or 3 sends the request with no instruction type and no
        // funding keys.
        switch (Integer.valueOf(PaymentType)) {
            case 1:
                rootJsonObject.put("InstructionType", "HESAP");
                rootJsonObject.put("InstructionTypeCode", "H");
                // Account funding sends the typed AccountList through Gson, and none of the card
                // keys are set.
                rootJsonObject.put("PaymentAccount", new JSONObject(new Gson().toJson(PaymentAccount)));

                break;
            case 2:
                rootJsonObject.put("InstructionType", "K.KARTI");
                rootJsonObject.put("InstructionTypeCode", "K");
                rootJsonObject.put("RalvazaCreditCard", RalvazaCreditCard);
                rootJsonObject.put("CardHolderName", RalvazaCreditCard.getJSONObject("Faces").getString("CardHolderFullName"));
                // The stored card's number is grouped in fours and masked so only the first and
                // last groups show. For example "1111222233334444" gives "1111 2222 3333 4444" and
                // "1111 #### #### 4444". The number needs at least 16 characters or substring
                // throws. Expiry date and CVV are sent empty; the card string parameters are not
                // read on this path.
                rootJsonObject.put("CardNumber", RalvazaCreditCard.getString("CardNumber").substring(0,4) + " " + RalvazaCreditCard.getString("CardNumber").substring(4,8) + " " + RalvazaCreditCard.getString("CardNumber").substring(8,12) + " " + RalvazaCreditCard.getString("CardNumber").substring(12,16));
                rootJsonObject.put("CardNumberMasked", RalvazaCreditCard.getString("CardNumber").substring(0,4) + " #### #### " +  RalvazaCreditCard.getString("CardNumber").substring(12,16));
                rootJsonObject.put("CardExpireDate", "");
                rootJsonObject.put("CVV", "");
                rootJsonObject.put("CVVMasked", "###");

                break;
            case 3:
                rootJsonObject.put("InstructionType", "K.KARTI");
                rootJsonObject.put("InstructionTypeCode", "K");
                rootJsonObject.put("CardHolderName", CardHolderName);
                // Card numbers on this path arrive as four dash-separated groups: dashes become
                // spaces, and the mask keeps groups one and four. "1111-2222-3333-4444" gives
                // "1111 2222 3333 4444" and "1111 #### #### 4444". Fewer than four groups throws
                // ArrayIndexOutOfBoundsException.
                rootJsonObject.put("CardNumber", CardNumber.replace("-", " "));
                rootJsonObject.put("CardNumberMasked",  CardNumber.split("-")[0] + " #### #### " + CardNumber.split("-")[3]);
                rootJsonObject.put("CardExpireDate", CardExpireDate);
                rootJsonObject.put("CVV", CVV);
                rootJsonObject.put("CVVMasked", "###");
                break;
        }

        return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);
    }

    /**
     * Updates an existing OGS instruction by copying every identifying field of the listed
     * instruction and replacing only the credit amount, parsed with Integer.valueOf so a
     * non-integer string throws NumberFormatException.
     */
    public static String OGSInstructionUpdate(Context context, OGSInstructionListResponsePOJO.InstructionParams InstructionParams, OGSInstructionListResponsePOJO.List list, String CreditAmount, MethodType methodType) throws Exception {
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.OGS_INSTRUCTON_UPDATE);
        requestHeader.setMethodType(methodType.getType());
        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));

        JSONObject rootJsonObject = new JSONObject();
        rootJsonObject.put("Header", requestHeaderJsonObject);
        rootJsonObject.put("InstructionParams", new JSONObject(new Gson().toJson(InstructionParams)));
        rootJsonObject.put("InstructionBranchCode", list.getInstructionBranchCode());
        rootJsonObject.put("OGSLabelNumber", list.getOGSLabelNumber());
        rootJsonObject.put("InstructionType", list.getInstructionType());
        rootJsonObject.put("InstructionTypeCode", list.getInstructionTypeCode());
        rootJsonObject.put("InstructionAccountCreditCard", list.getInstructionAccountCreditCard());
        rootJsonObject.put("InstructionAccountCreditCardMasked", list.getInstructionAccountCreditCardMasked());
        rootJsonObject.put("InstructionCardCVV", list.getInstructionCardCVV());
        rootJsonObject.put("InstructionCardExpireDate", list.getInstructionCardExpireDate());
        rootJsonObject.put("InstructionCreditAmount", Integer.valueOf(CreditAmount));

        rootJsonObject.put("OGSInstructionLineNumber", list.getOGSInstructionLineNumber());
        rootJsonObject.put("InstructionMinimumCreditAmount", list.getInstructionMinimumCreditAmount());
        rootJsonObject.put("OGSPlate", list.getOGSPlate());
        return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);
    }

    /**
     * Cancels an OGS instruction. Every identifying and display field comes from the listed
     * instruction; only the header's method type comes from the caller.
     */
    public static String OGSInstructionCancel(Context context, OGSInstructionListResponsePOJO.List list, MethodType methodType) throws Exception {
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.OGS_INSTRUCTON_CANCEL);
        requestHeader.setMethodType(methodType.getType());

        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));


        JSONObject rootJsonObject = new JSONObject();
        rootJsonObject.put("Header", requestHeaderJsonObject);

        rootJsonObject.put("OGSLabelNumber", list.getOGSLabelNumber());
        rootJsonObject.put("OGSInstructionLineNumber", list.getOGSInstructionLineNumber());
        rootJsonObject.put("InstructionStatus", list.getInstructionStatus());
        rootJsonObject.put("InstructionInstertDate", list.getInstructionInstertDate());
        rootJsonObject.put("InstructionType", list.getInstructionType());
        rootJsonObject.put("InstructionAccountCreditCardMasked", list.getInstructionAccountCreditCardMasked());
        rootJsonObject.put("OGSPlate", list.getOGSPlate());
        rootJsonObject.put("InstructionCreditAmount", list.getInstructionCreditAmount());
        rootJsonObject.put("FullName", list.getFullName());


        return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);
    }
    /**
     * Asks the server for its transaction date with a header-only DTO.
     */
    public static String TransactionDate(Context context) throws  Exception
    {
        BaseRequestDTO requestDTO= new BaseRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.TRANSACTION_DATE);
        requestDTO.setHeader(requestHeader);

        return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
    }

    /**
     * Sends a MEB exam payment from an account. The caller's request JSON is changed in place: it
     * gets a Sender with PaymentType "2", the exam and a fresh Header.
     */
    public static String doMebPayment(Context context, JSONObject request, JSONObject examObj, JSONObject senderAccount, String accountTransactionToken) throws Exception {

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.MEB_PAYMENT);

        JSONObject senderObj = new JSONObject();
        senderObj.put("Account", senderAccount);
        senderObj.put("PaymentType", "2");

        request.put("Sender", senderObj);
        request.put("Exam", examObj);
        request.put("Header", new JSONObject(new Gson().toJson(requestHeader)));

        return new ServiceClient().commonSecureServiceRequest(request, context);

    }

    /**
     * Reuses the HGS payment-history DTO for passage history; only the transaction name differs
     * from getHgsPaymentHistory.
     */
    public static String getHgsPassageHistory(Context context, String labelNo, String startDate, String endDate) throws Exception {
        HGSPaymentHistoryRequestDTO request = new HGSPaymentHistoryRequestDTO();
        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.HGS_PASSAGE_HISTORY);
        request.setHeader(header);
        request.setLabelNumber(labelNo);
        request.setStartDate(startDate);
        request.setEndDate(endDate);
        return new ServiceClient().commonSecureServiceRequest(request, context);
    }

    /**
     * Lists OSYM exams with a header-only JSON request.
     */
    public static String getOsymExamList(Context context) throws Exception {
        JSONObject root = new JSONObject();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.OSYM_EXAM_LIST);
        JSONObject headerjSONObj = new JSONObject(new Gson().toJson(requestHeader));
        root.put("Header", headerjSONObj);

        return new ServiceClient().commonSecureServiceRequest(root, context);
    }

    /**
     * Updates an HGS instruction. A non-null card selects type code "K", otherwise "H". Both the
     * card and the account are written as given, so whichever one the caller passes as null goes
     * out as null. The amount is always in TRY.
     */
    public static String updateHgsInstruction(Context context, String hgsLabelNo, double amount, CreditCardListResponsePOJO.CreditCardList selectedCard, AccountListResponsePOJO.AccountList selectedAccount, MethodType methodType) throws Exception {
        HGSInstructionUpdateRequestDTO request = new HGSInstructionUpdateRequestDTO();
        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.HGS_INSTRUCTION_UPDATE);
        header.setMethodType(methodType.getType());
        request.setHeader(header);
        request.setLabelNumber(hgsLabelNo);
        if (selectedCard != null) {
            request.setInstructionTypeCode("K");
        } else {
            request.setInstructionTypeCode("H");
        }
        request.setCreditCard(selectedCard);
        request.setAccount(selectedAccount);
        request.getInstructionAmount().setValue(amount);
        request.getInstructionAmount().getCurrency().setCode("TRY");
        return new ServiceClient().commonSecureServiceRequest(request, context);
    }

    /**
     * Cancels an HGS label with a reason text, under the caller's method type.
     */
    public static String cancelHGS(Context context, String hgsLabelNo, String cancelReason, MethodType methodType) throws Exception {
        HGSCancelRequestDTO request = new HGSCancelRequestDTO();
        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.HGS_CANCEL);
        header.setMethodType(methodType.getType());
        request.setHeader(header);
        request.setLabelNumber(hgsLabelNo);
        request.setCancelreason(cancelReason);
        return new ServiceClient().commonSecureServiceRequest(request, context);
    }

    /**
     * Lists OSYM bills for an exam and a subscriber number. sessionIncrease is a boxed Boolean;
     * org.json's put removes the key when given null, so a null flag leaves SessionIncrease out.
     */
    public static String getOsymBillList(Context context, JSONObject exam, String subscriberNo, Boolean sessionIncrease) throws Exception {
        JSONObject root = new JSONObject();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.OSYM_BILL_LIST);
        JSONObject headerjSONObj = new JSONObject(new Gson().toJson(requestHeader));
        root.put("Header", headerjSONObj);
        root.put("Exam", exam);
        root.put("SessionIncrease", sessionIncrease);
        root.put("SubscriberNo", subscriberNo);

        return new ServiceClient().commonSecureServiceRequest(root, context);
    }

    /**
     * Fetches the biller list under the generic BILLER_LIST transaction and returns, as JSON text,
     * only the entry whose BillerCode string is "993". The loop stops at the first match, and null
     * is returned when none matches. Each entry scanned must carry a BillerCode string or
     * getString throws.
     */
    public static String getOsymBiller(Context context) throws Exception {
        JSONObject root = new JSONObject();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.BILLER_LIST);
        JSONObject headerjSONObj = new JSONObject(new Gson().toJson(requestHeader));
        root.put("Header", headerjSONObj);

        String response = new ServiceClient().commonSecureServiceRequest(root, context);
        JSONArray array = new JSONObject(response).getJSONArray("BillerList");
        boolean found = false;
        int index = 0;
        for (int i = 0, length = array.length(); !found && i < length; i++) {
            if (array.getJSONObject(i).getString("BillerCode").equals("993")) {
                found = true;
                index = i;
            }
        }
        return found ? array.getJSONObject(index).toString() : null;
    }

    /**
     * Pays an OSYM bill from an account. The subscriber is the biller plus tckn as SubscriberNo,
     * and the amount is copied from the bill's own Amount object, which must exist or
     * getJSONObject throws.
     */
    public static String OsymPayment(Context context, JSONObject sender, JSONObject bill, JSONObject exam, JSONObject biller, String tckn) throws Exception {
        JSONObject root = new JSONObject();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.OSYM_PAYMENT);
        JSONObject headerjSONObj = new JSONObject(new Gson().toJson(requestHeader));
        JSONObject senderObj = new JSONObject();
        senderObj.put("Account", sender);
        JSONObject subscriber = new JSONObject();
        subscriber.put("Biller", biller);
        subscriber.put("SubscriberNo", tckn);

        root.put("Header", headerjSONObj);
        root.put("Sender", senderObj);
        root.put("Bill", bill);
        root.put("Subscriber", subscriber);
        root.put("Amount", bill.getJSONObject("Amount"));

        return new ServiceClient().commonSecureServiceRequest(root, context);
    }
    /**
     * Lists tax types. Entries of the TaxList type are what getTaxTypeDetails, checkTaxPaymentNo
     * and doOtherTaxPayment take.
     */
    public static String getTaxTypes(Context context) throws Exception {
        BaseRequestDTO requestDTO=new BaseRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_TAX_TYPES);
        requestDTO.setHeader(requestHeader);
        return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
    }

    /**
     * Fetches the sub-tax details of one tax type by its mk code and type code. A
     * TaxTypeDetailsResponseDTO of this kind drives the offline lists in doOtherTaxPayment.
     */
    public static String getTaxTypeDetails(Context context,GetTaxTypesResponseDTO.TaxList taxObject) throws Exception {
        GetTaxTypeDetailsDTO requestDTO = new GetTaxTypeDetailsDTO();
        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.GET_TAX_TYPE_DETAILS);
        requestDTO.setHeader(header);
        requestDTO.setMkCode(taxObject.getTaxMkCode());
        requestDTO.setTaxTypeCode(taxObject.getTaxTypeCode());

        return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
    }

    /**
     * Lists the tax offices for one tax type code.
     */
    public static String getTaxOfficeList(Context context, String taxTypeCode) throws Exception {
        GetTaxOfficeListRequestDTO requestDTO = new GetTaxOfficeListRequestDTO();
        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.GET_TAX_OFFICE_LIST);
        requestDTO.setHeader(header);
        requestDTO.setTaxTypeCode(taxTypeCode);

        return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
    }

    /**
     * Sends a caller-built payment-list request after stamping a fresh header on it, so the
     * caller's DTO is changed in place.
     */
    public static String getTaxPaymentList(Context context, GetTaxPaymentListRequestDTO taxPaymentListRequestDTO) throws Exception {
        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.GET_TAX_PAYMENT_LIST);
        taxPaymentListRequestDTO.setHeader(header);

        return new ServiceClient().commonSecureServiceRequest(taxPaymentListRequestDTO, context);
    }

    /**
     * Validates a tax payment number for a period, tax type and amount; PaymentNo is always 1.
     */
    public static String checkTaxPaymentNo(final Context context, final GetTaxPeriodsResponseDTO.TaxPeriodList selectedPeriod, final GetTaxTypesResponseDTO.TaxList selectedTaxType, final double amount, boolean userDefinedTaxPeriod) throws Exception {
        CheckTaxPaymentNoRequestDTO requestDTO = new CheckTaxPaymentNoRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CHECK_TAX_PAYMENT_NO);
        requestDTO.setHeader(requestHeader);

        requestDTO.setAmount(amount);
        // A user-defined period is flagged with KPeriod "XX"; a period picked from the server's
        // list sends the empty string.
        if (userDefinedTaxPeriod) {
            requestDTO.setKPeriod("XX");
        } else {
            requestDTO.setKPeriod("");
        }
        requestDTO.setMkCode(selectedTaxType.getTaxMkCode());
        requestDTO.setPaymentNo(Long.valueOf("1"));
        String startMonth = selectedPeriod.getPeriodStartMonth() < 10 ? "0" + selectedPeriod.getPeriodStartMonth() : String.valueOf(selectedPeriod.getPeriodStartMonth());
        String endMonth = selectedPeriod.getPeriodEndMonth() < 10 ? "0" + selectedPeriod.getPeriodEndMonth() : String.valueOf(selectedPeriod.getPeriodEndMonth());

        // The period key uses the same layout as the list requests (start month 3 and end month 12
        // give S + "03" + E + "12"). The period's own code is also sent, as a string.
        String periodForRequest = selectedPeriod.getPeriodStartYear() + startMonth + selectedPeriod.getPeriodEndYear() + endMonth;
        requestDTO.setTaxPeriod(periodForRequest);
        requestDTO.setTaxPeriodCode(String.valueOf(selectedPeriod.getCode()));
        requestDTO.setTaxTypeCode(selectedTaxType.getTaxTypeCode());

        return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
    }

    /**
     * Lists the order query types for a biller code and sub code.
     */
    public static String OrderQueryTypeList(Context context,int BillerCode,int BillerSubCode) throws Exception {

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.ORDER_QUERY_TYPE_LIST);

        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));

        JSONObject rootJsonObject = new JSONObject();
        rootJsonObject.put("Header", requestHeaderJsonObject);
        rootJsonObject.put("BillerCode", BillerCode);
        rootJsonObject.put("BillerSubCode", BillerSubCode);
        return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);
    }
    /**
     * Fetches a biller's description, sending the whole BillerList object as serialised by Gson.
     */
    public static String GetBillerDescription(Context context,BillerListResponseDTO.BillerList biller) throws Exception {

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_BILLER_DESCRIPTION);

        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));

        JSONObject rootJsonObject = new JSONObject();
        rootJsonObject.put("Header", requestHeaderJsonObject);
        rootJsonObject.put("Biller",new JSONObject(new Gson().toJson(biller).toString()));

        return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);
    }
    /**
     * Same request as getBillerList, under the order-biller transaction.
     */
    public static String OrderBillerList(Context context, String billerType) throws Exception {
        BillerListRequestDTO billerListRequestDTO = new BillerListRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.ORDER_BILLER_LIST);
        billerListRequestDTO.setHeader(requestHeader);

        billerListRequestDTO.setBillerType(billerType);
        return new ServiceClient().commonSecureServiceRequest(billerListRequestDTO, context);
    }

    /**
     * Queries OGS with an empty label number.
     */
    public static String getOGSInquiry(Context context) throws Exception{
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.OGS_INGQUIRY);

        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));

        JSONObject rootJsonObject = new JSONObject();
        rootJsonObject.put("Header", requestHeaderJsonObject);
        rootJsonObject.put("OGSLabelNumber","");

        return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);
    }
    /**
     * Bill inquiry that sends both dates exactly as given; BillInquiry below appends a midnight
     * time instead.
     */
    public static String BillInquiryForDirection(Context context,String startDate,String endDate,String statusCode,String subscriberNo) throws Exception {
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.BILL_INQUIRY);

        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));

        JSONObject rootJsonObject = new JSONObject();
        rootJsonObject.put("Header", requestHeaderJsonObject);
        rootJsonObject.put("StartDate",startDate);
        rootJsonObject.put("EndDate",endDate);
        rootJsonObject.put("StatusCode",statusCode);
        rootJsonObject.put("SubscriberNo",subscriberNo);

        return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);
    }
    /**
     * Appends "T00:00:00" to both dates, e.g. "YYYY-MM-DD" becomes "YYYY-MM-DDT00:00:00". Callers
     * must therefore pass bare dates, or the time suffix appears twice.
     */
    public static String BillInquiry(Context context,String startDate,String endDate,String statusCode,String subscriberNo) throws Exception {
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.BILL_INQUIRY);

        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));

        JSONObject rootJsonObject = new JSONObject();
        rootJsonObject.put("Header", requestHeaderJsonObject);
        rootJsonObject.put("StartDate",startDate+"T00:00:00");
        rootJsonObject.put("EndDate",endDate+"T00:00:00");
        rootJsonObject.put("StatusCode",statusCode);
        rootJsonObject.put("SubscriberNo",subscriberNo);

        return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);
    }

    /**
     * Updates a payment order. The header gets EXECUTE when that is asked for and CONFIRM for
     * every other MethodType, START included. paymentType "H" sends the typed account and anything
     * else sends the card JSON; the selected order record is serialised with Gson.
     */
    public static String UpdatePaymentOrder(Context context, AccountListResponsePOJO.AccountList selectedAccount,JSONObject selectedCreditCard,PaymentOrderListResponsePOJO.OrderAccountList selectedDirection,String paymentType, MethodType methodType) throws Exception{
        RequestHeader requestHeader =RequestModel.generateRequestHeader(context, TransactionName.UPDATE_PAYMENT_ORDER);
        if (methodType == MethodType.EXECUTE) {
            requestHeader.setMethodType(MethodType.EXECUTE.getType());
        } else {
            requestHeader.setMethodType(MethodType.CONFIRM.getType());

        }
        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));
        JSONObject rootJsonObject = new JSONObject();
        rootJsonObject.put("Header", requestHeaderJsonObject);
        if (paymentType.equals("H")) {
            rootJsonObject.put("Account", new JSONObject(new Gson().toJson(selectedAccount)));
        } else {
            rootJsonObject.put("CreditCard", selectedCreditCard);
        }
        rootJsonObject.put("PaymentOrderRecord", new JSONObject(new Gson().toJson(selectedDirection)));
        return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);
    }
    /**
     * Lists the biller types that accept orders, with IsOrderBiller fixed to true.
     */
    public static String BillerTypeList(Context context) throws Exception{
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.BILLER_TYPE_LIST);

        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));

        JSONObject rootJsonObject = new JSONObject();
        rootJsonObject.put("Header", requestHeaderJsonObject);
        rootJsonObject.put("IsOrderBiller",true);

        return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);
    }

    /**
     * Same body as BillerTypeList, under a separate transaction name.
     */
    public static String PaymentOrderBillerTypeList(Context context) throws Exception{
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.PAyMENT_ORDER_BILLER_TYPE_LIST);

        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));

        JSONObject rootJsonObject = new JSONObject();
        rootJsonObject.put("Header", requestHeaderJsonObject);
        rootJsonObject.put("IsOrderBiller",true);

        return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);
    }

    /**
     * Looks up the tax office for a plate within a state code and tax type.
     */
    public static String getTaxOfficeFromPlate(Context context, int stateCode, String taxTypeCode, String plateCode) throws Exception {
        GetTaxOfficeFromPlateRequestDTO requestDTO = new GetTaxOfficeFromPlateRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_TAX_OFFICE_FROM_PLATE);
        requestDTO.setHeader(requestHeader);

        requestDTO.setPlateCode(plateCode);
        requestDTO.setStateCode(stateCode);
        requestDTO.setTaxTypeCode(taxTypeCode);

        return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
    }

    /**
     * Requests an amount calculation from the two dates, the tax type code and the base amount.
     */
    public static String getTpcAmount(Context context, String announcementDate, String arrangementDate, String taxTypeCode, double amount) throws Exception {
        GetTpcAmountRequestDTO requestDTO = new GetTpcAmountRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_TPC_AMOUNT);
        requestDTO.setHeader(requestHeader);

        requestDTO.setAmount(amount);
        requestDTO.setAnnouncementDate(announcementDate);
        requestDTO.setArrangementDate(arrangementDate);
        requestDTO.setTaxTypeCode(taxTypeCode);

        return new ServiceClient().commonSecureServiceRequest(requestDTO, context);

    }

    /**
     * Builds a tax payment, online from debts the server listed or offline from amounts entered
     * per sub-tax. The first selected debt is the template: it gets the period key and fixed
     * dates, and its accruement number supplies the accrual date and order. Six parallel lists
     * (amounts, discounts, sub codes, op line ids, op sho ids, table types) are built so that
     * index i describes one line. Payment always comes from an account.
     */
    public static String doOtherTaxPayment(Context context, final AccountListResponsePOJO.AccountList selectedAccount, final GetTaxTypesResponseDTO.TaxList selectedTaxType, final GetTaxPeriodsResponseDTO.TaxPeriodList selectedTaxPeriod, final GetTaxOfficeListResponseDTO.TaxOfficeList selectedTaxOffice, List<TaxPaymentListResponsePOJO.DebtList> selectedDebtsForPay, String address, double totalAmountForPay, final CreditCardListResponsePOJO.CreditCardList selectedCard, final MethodType methodType, final boolean isOnline, List<TaxTypeDetailsResponseDTO.TaxTypeDetailList> subTaxListForPay, Map<String, Object> offlineTaxDetails, String plate, String passNo, JSONObject offlineTaxDetailsJsonObject, String accruementSequenceNo, TaxTypeDetailsResponseDTO taxTypeDetailsResponseDTO) throws Exception {
        TaxPaymentRequestDTO request = new TaxPaymentRequestDTO();
        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.TAX_PAYMENT);
        header.setMethodType(methodType.getType());
        request.setHeader(header);
        // The first debt is changed in place: its TaxPeriod gets the usual period key and both
        // dates get the fixed date-time string. An empty selectedDebtsForPay throws
        // IndexOutOfBoundsException here, so offline callers must still pass one debt.
        selectedDebtsForPay.get(0).setTaxPeriod(
                Long.toString(selectedTaxPeriod.getPeriodStartYear()) +
                        (selectedTaxPeriod.getPeriodStartMonth() < 10 ? "0" : "") + Long.toString(selectedTaxPeriod.getPeriodStartMonth()) +
                        Long.toString(selectedTaxPeriod.getPeriodEndYear()) +
                        (selectedTaxPeriod.getPeriodEndMonth() < 10 ? "0" : "") + Long.toString(selectedTaxPeriod.getPeriodEndMonth()));

        selectedDebtsForPay.get(0).setAnnouncementDate("0001-01-01T00:00:00");
        selectedDebtsForPay.get(0).setArrangementDate("0001-01-01T00:00:00");

        request.setTaxDebtDetail(selectedDebtsForPay.get(0));
        request.setTaxOffice(selectedTaxOffice);
        request.setTax(selectedTaxType);

        request.setTaxPeriod(selectedTaxPeriod);
        // The passport number starts empty; the offline branch below may fill it.
        request.setPassportNo("");


        request.setPlate(plate);

        // The OGS plate mirrors the plate, and the offline branch may replace both.
        request.getOGSPaymentInfo().setOGSPlate(plate);
        request.setProfession("");
        request.setAddress(address);
        request.setPhoneNumber("");
        try {

            // A 20-character accruement number is split by position: characters 0-3, 4-5 and 6-7
            // form the accrual date, and 8-19 form the accrual order. For example "12345678"
            // followed by twelve more characters gives "1234-56-78T00:00:00". Any other length, or
            // null, sends the fixed date-time string and an empty order.
            if (selectedDebtsForPay.get(0).getAccruementNo() != null && selectedDebtsForPay.get(0).getAccruementNo().length() == 20) {
                String year = selectedDebtsForPay.get(0).getAccruementNo().substring(0, 4);
                String month = selectedDebtsForPay.get(0).getAccruementNo().substring(4, 6);
                String day = selectedDebtsForPay.get(0).getAccruementNo().substring(6, 8);

                request.setAccrualDate(year + "-" + month + "-" + day + "T00:00:00");
                request.setAccrualOrder(selectedDebtsForPay.get(0).getAccruementNo().substring(8, 20));
            } else {
                request.setAccrualDate("0001-01-01T00:00:00");
                request.setAccrualOrder("");
            }
        } catch (Exception e) {
            // Any exception from this block is printed and swallowed, and the request is still
            // built and sent.
            e.printStackTrace();
        }

        // Corp type is always "1".
        request.setCorpType("1");


        // Online sends "E" for both flags and offline sends "H", as the MTV and traffic builders
        // do.
        if (isOnline) {
            request.setQueryOnline("E");
            request.setTaxOnline("E");
        } else {
            request.setQueryOnline("H");
            request.setTaxOnline("H");
        }


        request.setIncomingCorpType("");
        List<Double> amounts = new ArrayList<>();
        // Online, each selected debt contributes its due amount, in list order.
        if (isOnline) {
            for (TaxPaymentListResponsePOJO.DebtList debt : selectedDebtsForPay) {
                amounts.add(Double.valueOf(debt.getTaxDueAmount().getValue()));
            }

        } else {

            // Offline, there is one amount per sub-tax of the tax type, in the server's detail
            // order. Each matching entry in subTaxListForPay adds its defined amount and an
            // unmatched sub-tax adds 0: details A, B, C with only B defined as 50 give [0, 50, 0].
            // The list stays aligned with the others only if sub codes are unique in
            // subTaxListForPay.
            for (TaxTypeDetailsResponseDTO.TaxTypeDetailList detail : taxTypeDetailsResponseDTO.getTaxTypeDetailList()) {
                boolean control = false;
                for (TaxTypeDetailsResponseDTO.TaxTypeDetailList detailsub : subTaxListForPay) {
                    if (detail.getTaxTypeSubCode().equals(detailsub.getTaxTypeSubCode())) {
                        amounts.add(Double.valueOf(detailsub.getDefinedAmount()));
                        control = true;
                    }
                }
                if (!control) {
                    amounts.add(0D);
                }
            }
        }

        request.setAmounts(amounts);
        List<Double> discountAmounts = new ArrayList<>();
        // Discounts are always zero, one per line, so this list is as long as the amounts list.
        if (isOnline) {
            for (TaxPaymentListResponsePOJO.DebtList list : selectedDebtsForPay) {
                discountAmounts.add(0D);
            }
        } else {

            for (TaxTypeDetailsResponseDTO.TaxTypeDetailList list : taxTypeDetailsResponseDTO.getTaxTypeDetailList()) {
                discountAmounts.add(0D);
            }
        }
        request.setDiscountAmounts(discountAmounts);

        List<String> subTaxTypeCodes = new ArrayList<>();
        // Online, the sub codes are each debt's base tax code; offline, they are the detail list's
        // sub codes, in the same order as the amounts.
        if (isOnline) {
            for (TaxPaymentListResponsePOJO.DebtList debt : selectedDebtsForPay) {
                subTaxTypeCodes.add(debt.getBaseTaxCode());
            }
        } else {

            for (TaxTypeDetailsResponseDTO.TaxTypeDetailList detail : taxTypeDetailsResponseDTO.getTaxTypeDetailList()) {
                subTaxTypeCodes.add(detail.getTaxTypeSubCode());
            }
        }
        request.setSubTaxTypeCodes(subTaxTypeCodes);
        List<String> opLineOIds = new ArrayList<>();
        // Op line ids come from the debts online and are empty strings offline, still one per
        // line.
        if (isOnline) {
            for (TaxPaymentListResponsePOJO.DebtList debt : selectedDebtsForPay) {
                opLineOIds.add(debt.getOpLineOid());
            }
        } else {
            for (TaxTypeDetailsResponseDTO.TaxTypeDetailList list : taxTypeDetailsResponseDTO.getTaxTypeDetailList()) {
                opLineOIds.add("");
            }
        }
        request.setOpLineOid(opLineOIds);
        List<String> opShoIds = new ArrayList<>();
        // Op sho ids follow the same rule: taken from each debt online, empty strings offline.
        if (isOnline) {
            for (TaxPaymentListResponsePOJO.DebtList debt : selectedDebtsForPay) {
                opShoIds.add(debt.getOpShoId());
            }
        } else {
            for (TaxTypeDetailsResponseDTO.TaxTypeDetailList list : taxTypeDetailsResponseDTO.getTaxTypeDetailList()) {
                opShoIds.add("");
            }
        }
        request.setOpshoId(opShoIds);
        List<String> tableTypes = new ArrayList<>();
        // Table types follow the same rule: taken from each debt online, empty strings offline.
        if (isOnline) {
            for (TaxPaymentListResponsePOJO.DebtList debt : selectedDebtsForPay) {
                tableTypes.add(debt.getTabletype());
            }
        } else {

            for (TaxTypeDetailsResponseDTO.TaxTypeDetailList list : taxTypeDetailsResponseDTO.getTaxTypeDetailList()) {
                tableTypes.add("");
            }
        }
        request.setTableType(tableTypes);


        // Only online requests carry the full selected debts.
        if (isOnline) {
            request.setSelectedDebts(selectedDebtsForPay);
        }

        // Payment always comes from an account: code "H", sender payment type 2 and the given
        // account, with the birthday set to the fixed date-time string.
        request.setPaymentTypeCode("H");

        request.getSender().setPaymentType(Long.valueOf("2"));
        request.getSender().setAccount(selectedAccount);

        request.getSender().setBirthday("0001-01-01T00:00:00");


        // Online, the total, TL and limit amounts all carry totalAmountForPay in TRY; offline all
        // three are set to null.
        if (isOnline) {
            request.getAmount().setValue(totalAmountForPay);
            request.getAmount().getCurrency().setCode("TRY");
            request.getTLAmount().setValue(totalAmountForPay);
            request.getTLAmount().getCurrency().setCode("TRY");
            request.getLimitAmount().setValue(totalAmountForPay);
            request.getLimitAmount().getCurrency().setCode("TRY");
        } else {
            request.setAmount(null);
            request.setTLAmount(null);
            request.setLimitAmount(null);

            // Offline, a non-null accruementSequenceNo entry in the details map overrides the
            // accrual order derived from the accruement number.
            if (offlineTaxDetails.containsKey("accruementSequenceNo") && offlineTaxDetails.get("accruementSequenceNo") != null) {
                request.setAccrualOrder(offlineTaxDetails.get("accruementSequenceNo").toString());
            }
        }


        request.setSaveBeneficiary(false);
        request.setAlternativeAccountUsage(false);
        request.setOverdraftAccountUsage(false);
        request.setScheduleID(Long.valueOf("0"));

        // Offline, the entered details map to request fields by key, but the chain is else-if, so
        // only the first key found is applied. The order checked is txtplateno, cmbrecorddate,
        // cmbnotificationdate, txtAccrualSerialNo, txtaccrualorderno, txtccode, txtpassportno; a
        // map holding both txtplateno and cmbrecorddate sets only the plate.
        if (!isOnline) {


            if (offlineTaxDetails.containsKey("txtplateno")) {
                // The plate value is read from the JSON form of the details, not from the map, so
                // offlineTaxDetailsJsonObject must hold a txtplateno object with ParValue20
                // whenever the map has that key.
                request.setPlate(offlineTaxDetailsJsonObject.getJSONObject("txtplateno").getString("ParValue20"));
                request.getOGSPaymentInfo().setOGSPlate(offlineTaxDetailsJsonObject.getJSONObject("txtplateno").getString("ParValue20"));
            } else if (offlineTaxDetails.containsKey("cmbrecorddate")) {
                // Map values for these keys must be ParameterList instances, or the cast throws
                // ClassCastException.
                ParameterListResponseDTO.ParameterList param = (ParameterListResponseDTO.ParameterList) offlineTaxDetails.get("cmbrecorddate");
                request.getTaxDebtDetail().setArrangementDate(param.getParValue20());
            } else if (offlineTaxDetails.containsKey("cmbnotificationdate")) {
                ParameterListResponseDTO.ParameterList param = (ParameterListResponseDTO.ParameterList) offlineTaxDetails.get("cmbnotificationdate");
                request.getTaxDebtDetail().setAnnouncementDate(param.getParValue20());
            } else if (offlineTaxDetails.containsKey("txtAccrualSerialNo")) {
                ParameterListResponseDTO.ParameterList param = (ParameterListResponseDTO.ParameterList) offlineTaxDetails.get("txtAccrualSerialNo");
                request.getTaxDebtDetail().setSerialOrderNo(param.getParValue20());
            } else if (offlineTaxDetails.containsKey("txtaccrualorderno")) {
                ParameterListResponseDTO.ParameterList param = (ParameterListResponseDTO.ParameterList) offlineTaxDetails.get("txtaccrualorderno");
                // The order number is appended to the debt's current serial order number with a
                // hyphen, e.g. serial "A" and order "7" give "A-7".
                request.getTaxDebtDetail().setSerialOrderNo(request.getTaxDebtDetail().getSerialOrderNo() + "-" + param.getParValue20());
            } else if (offlineTaxDetails.containsKey("txtccode")) {
                ParameterListResponseDTO.ParameterList list = (ParameterListResponseDTO.ParameterList) offlineTaxDetails.get("txtccode");
            } else if (offlineTaxDetails.containsKey("txtpassportno")) {

                // The passport number comes from the passNo parameter, not from the map entry.
                request.setPassportNo(passNo);
            }

        }


        return new ServiceClient().commonSecureServiceRequest(request, context);
    }

    /**
     * Creates a payment order for a saved subscriber. As in UpdatePaymentOrder, the header is
     * EXECUTE only when asked for and CONFIRM otherwise.
     */
    public static String AddPaymentOrder(Context context,SubscriberListResponseDTO.SubscriberList subscriberList,String paymentType,AccountListResponsePOJO.AccountList selectedAccount,JSONObject selectedCreditCard,String OrderQueryType, MethodType methodType) throws Exception {
        RequestHeader requestHeader =RequestModel.generateRequestHeader(context, TransactionName.ADD_PAYMENT_ORDER);
        if (methodType == MethodType.EXECUTE) {
            requestHeader.setMethodType(MethodType.EXECUTE.getType());
        } else {
            requestHeader.setMethodType(MethodType.CONFIRM.getType());

        }
        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));

        JSONObject rootJsonObject = new JSONObject();
        rootJsonObject.put("Header", requestHeaderJsonObject);
        rootJsonObject.put("BillerInfo",new JSONObject(new Gson().toJson(subscriberList.getBiller()).toString()));
        rootJsonObject.put("PaymentType",paymentType);
        // The subscriber is sent in full through Gson, with SubscriberName overwritten by the
        // logged-in customer's full name from MobileSession. The same name is also sent at the top
        // level.
        rootJsonObject.put("Subscriber", new JSONObject(new Gson().toJson(subscriberList).toString()).put("SubscriberName",MobileSession.firstLoginResponse.getCustomer().getFullName().toString()));
        // paymentType "H" attaches the typed account as SelectedAccount; any other value attaches
        // the card JSON as SelectedCreditCard.
        if(paymentType.equals("H")){
            rootJsonObject.put("SelectedAccount", new JSONObject(new Gson().toJson(selectedAccount)));
        }
        else
        {
            rootJsonObject.put("SelectedCreditCard",selectedCreditCard);
        }
        // OperationType is a fixed label string.
        rootJsonObject.put("OperationType","Talimat Verme");
        rootJsonObject.put("BillerName",subscriberList.getBiller().getBillerName().toString());
        rootJsonObject.put("SubscriberNo",subscriberList.getSubscriberNo());
        rootJsonObject.put("SubscriberName",MobileSession.firstLoginResponse.getCustomer().getFullName().toString());
        rootJsonObject.put("OrderQueryType",OrderQueryType);
        return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);
    }

    /**
     * Fetches the expenditure messages with a header-only DTO.
     */
    public static String GetExpenditureMessages(Context context )throws Exception{
        BaseRequestDTO requestDTO= new BaseRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_EXPENDITURE_MESSAGES);
        requestDTO.setHeader(requestHeader);
        return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
    }
    /**
     * Deletes a payment order, with EXECUTE only when asked for and CONFIRM otherwise, sending the
     * selected order through Gson.
     */
    public static String DeletePaymentOrder(Context context,PaymentOrderListResponsePOJO.OrderAccountList selectedDirection, MethodType methodType) throws Exception {
        RequestHeader requestHeader =RequestModel.generateRequestHeader(context, TransactionName.DELETE_PAYMENT_ORDER);
        if (methodType == MethodType.EXECUTE) {
            requestHeader.setMethodType(MethodType.EXECUTE.getType());
        } else {
            requestHeader.setMethodType(MethodType.CONFIRM.getType());

        }
        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));
        JSONObject rootJsonObject = new JSONObject();
        rootJsonObject.put("Header", requestHeaderJsonObject);
        rootJsonObject.put("SelectedOrder",new JSONObject(new Gson().toJson(selectedDirection)));
        return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);
    }
    /**
     * Applies the same START-versus-other rule as getOGSPassageHistory, here for payment history.
     */
    public static String getOGSPaymentHistory(Context context,String OgsLabelNumber,String startDate,String endDate, MethodType method) throws Exception{
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.OGS_PAYMENT_HISTORY);
        requestHeader.setMethodType(method.getType());
        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));

        JSONObject rootJsonObject = new JSONObject();
        rootJsonObject.put("Header", requestHeaderJsonObject);
        if(method.equals(MethodType.START)){
            rootJsonObject.put("StartDate","0001-01-01T00:00:00");
            rootJsonObject.put("EndDate","0001-01-01T00:00:00");
        }else{
            rootJsonObject.put("OGSLabelNumber",OgsLabelNumber);
            rootJsonObject.put("StartDate",startDate);
            rootJsonObject.put("EndDate",endDate);
        }
        rootJsonObject.put("TransactionDate","0001-01-01T00:00:00");

        return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);

    }

    /**
     * Lists the user's OGS entries with details, sending an empty label number.
     */
    public static String getUserOgsListWithDetail(Context context) throws Exception {
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_USER_OGS_LIST_WITH_DETAIL);

        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));

        JSONObject rootJsonObject = new JSONObject();
        rootJsonObject.put("Header", requestHeaderJsonObject);
        rootJsonObject.put("OGSLabelNumber","");

        return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);
    }
}
