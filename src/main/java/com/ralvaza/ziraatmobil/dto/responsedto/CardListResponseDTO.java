/*
 * Reads a credit-card list response held as an org.json object by the base class and extracts
 * single values from each card entry. Callers first get card objects from getCardList or
 * getCardFilterList, then pass each one to the getters. Each getter walks a fixed chain of nested
 * keys, such as Info, Faces, Dates or Balances, down to a leaf string, a Value or a Currency Code.
 * Every field getter catches any exception and returns a default instead, either an empty string,
 * false or 0.0, so a missing key, a wrong type or a null card never reaches the caller. The class
 * declares no fields, and the static getters work on any card object without an instance.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardListResponseDTO extends BaseResponseDTO {

    /**
     * Hands the raw response text to the base class. A JSONException raised there propagates to
     * the caller, so a malformed response fails at construction rather than in the getters.
     */
    public CardListResponseDTO(String iResponseJSONString) throws JSONException {
        super(iResponseJSONString);
    }

    /**
     * getCardList and getCardFilterList call getResponseJsonObject, so with this constructor they
     * depend on whatever the base class leaves in place.
     */
    public CardListResponseDTO() {
    }

    /**
     * Returns the card entries in their response order as a new list, so changes to the list do
     * not affect the response. It returns an empty list when CreditCardList is absent, JSON null
     * or not an array.
     */
    public List<JSONObject> getCardList() {

        List<JSONObject> listdata = new ArrayList<>();

        // org.json's isNull is true both when the key is missing and when it maps to JSON null.
        // Both cases give the empty list.
        if (getResponseJsonObject().isNull("CreditCardList")){
            listdata = new ArrayList<>();
        }else{
            // Starting from an empty array means a failed getJSONArray below leaves zero elements.
            // The loop then does nothing and the method returns an empty list instead of throwing.
            JSONArray jsonArray = new JSONArray();
            try {
                jsonArray = getResponseJsonObject().getJSONArray("CreditCardList");
            }
            catch (Exception e){
                e.printStackTrace();
            }

            if (jsonArray != null) {
                for (int i=0;i<jsonArray.length();i++){
                    // Each element is fetched in its own try, so one element that is not a JSON
                    // object is skipped with a stack trace while the rest are still added. For
                    // example, in [obj, 5, obj] both objects are returned.
                    try {
                        listdata.add(jsonArray.getJSONObject(i));
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }

        return listdata;
    }

    /**
     * Static, so it works without a DTO instance. It reads the top-level CardNumber string and
     * returns "" when the key is missing, the value cannot be read as a string, or the argument is
     * null; the NullPointerException is caught too.
     */
    public static String getCardNumber(JSONObject iJSONObject){
        String number = "";
        try {
            number = iJSONObject.getString("CardNumber");
            return number;
        }
        catch (Exception e){
        }
        return number;
    }

    /**
     * Reads the top-level Points value as a string, not a number, so callers that need arithmetic
     * must parse it. It returns "" on any failure.
     */
    public String getCardMaxiPuan(JSONObject iJSONObject){
        String points = "";
        try {
            points = iJSONObject.getString("Points");
            return points;
        }
        catch (Exception e){
        }
        return points;
    }

    public String getMaxiPuanStatus(JSONObject iJSONObject ){
        String maxiPuanStatus = "";
        try {
            maxiPuanStatus = iJSONObject.getString("MaxiPuanStatus");
            return maxiPuanStatus;
        }
        catch (Exception e){
        }

        return maxiPuanStatus;
    }

    public static boolean isMaximumCard(JSONObject iJSONObject){
        // Returns true only when Info.MaximumCardFlag is exactly "Y", because the comparison is
        // case-sensitive. "y", "N", a missing Info object or a missing flag all give false.
        Boolean result = false;
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Info");
            String flag = jsonObject.getString("MaximumCardFlag");
            if(flag.equals("Y"))
                result = true;
        }
        catch (Exception e){
        }

        return result;
    }

    /**
     * Reads Cvv2 from the nested Faces object and returns "" if Faces or the key is missing.
     */
    public String getCVV2(JSONObject iJSONObject){
        String result = "";
        JSONObject jsonObject;

        try {
            jsonObject = iJSONObject.getJSONObject("Faces");

            result = jsonObject.getString("Cvv2");

            return result;

        } catch (Exception ignored){
        }

        return result;
    }

    /**
     * Static reader of Faces.CardHolderFullName, returning "" on any failure. Unlike getFirstName
     * and getSurName, it reads Faces directly from the card object passed in.
     */
    public static String getCardHolderFullName(JSONObject iJSONObject){
        String result = "";
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Faces");
            result = jsonObject.getString("CardHolderFullName");
        }
        catch (Exception e){
        }
        return result;
    }

    /**
     * This ExpireDate comes from the Faces object. getExpireDateFromDates reads a separate
     * ExpireDate under Dates, and the two keys are independent in the response.
     */
    public String getExpireDate(JSONObject iJSONObject){
        String date = "";
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Faces");
            date = jsonObject.getString("ExpireDate").toString();
            return date;
        }
        catch (Exception e){
        }
        return date;
    }

    /**
     * OpenDate is read from the top level of the card, not from the Dates group. The string is
     * returned as sent, with no date parsing.
     */
    public String getOpenDate(JSONObject iJSONObject){
        String date = "";
        try {
            date = iJSONObject.getString("OpenDate").toString();
            return date;
        }
        catch (Exception e){
        }
        return date;
    }

    /**
     * The Info readers (CardStatus, CardStyle, CardTypeCode, CardTypeName, MainOrAdditionalCard,
     * VirtualCardFlag and CardSubStatus) all follow this pattern. Each fetches the Info object and
     * then one string key, returning "" if either step fails.
     */
    public String getCardStatus(JSONObject iJSONObject){
        String result = "";
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Info");
            result = jsonObject.getString("CardStatus");
            return  result;
        }
        catch (Exception e){
        }
        return result;
    }

    public String getCardStyle(JSONObject iJSONObject){
        String result = "";
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Info");
            result = jsonObject.getString("CardStyle");
            return  result;
        }
        catch (Exception e){
        }

        return result;
    }

    public String getCardTypeCode(JSONObject iJSONObject){
        String result = "";
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Info");
            result = jsonObject.getString("CardTypeCode");
            return  result;
        }
        catch (Exception e){
        }

        return result;
    }

    public static String getCardTypeName(JSONObject iJSONObject){
        String result = "";
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Info");
            result = jsonObject.getString("CardTypeName");
            return  result;
        }
        catch (Exception e){
        }

        return result;
    }

    /**
     * getCardFilterList treats the value "E" from this getter as the case gated by its
     * additionalcard argument. Any other value, including the "" returned on failure, is kept as a
     * regular card.
     */
    public String getMainOrAdditionalCard(JSONObject iJSONObject){
        String result = "";
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Info");
            result = jsonObject.getString("MainOrAdditionalCard");
            return  result;
        }
        catch (Exception e){
        }

        return result;
    }

    /**
     * getCardFilterList compares this value with "Y" to decide whether a card is gated by its
     * virtualCard argument.
     */
    public String getVirtualCardFlag(JSONObject iJSONObject){
        String result = "";
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Info");
            result = jsonObject.getString("VirtualCardFlag").toString();
            return  result;
        }
        catch (Exception e){
        }

        return result;
    }

    public String getCardSubStatus(JSONObject iJSONObject){
        String result = "";
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Info");
            result = jsonObject.getString("CardSubStatus").toString();
            return  result;
        }
        catch (Exception e){
        }

        return result;
    }

    /**
     * Static reader of Dates.StatementDate. The Dates readers below follow the same pattern, each
     * returning the raw string or "" when Dates or the key is missing.
     */
    public static String getStatementDate(JSONObject iJSONObject){
        String result = "";
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Dates");
            result = jsonObject.getString("StatementDate").toString();
            return  result;
        }
        catch (Exception e){
        }

        return result;
    }

    public String getNewStatementDate(JSONObject iJSONObject){
        String result = "";
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Dates");
            result = jsonObject.getString("NewStatementDate").toString();
            return  result;
        }
        catch (Exception e){
        }

        return result;
    }

    public String getNextPaymentDate(JSONObject iJSONObject){
        String result = "";
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Dates");
            result = jsonObject.getString("NextPaymentDate").toString();
            return  result;
        }
        catch (Exception e){
        }

        return result;
    }

    public String getLastPaymentDate(JSONObject iJSONObject){
        String result = "";
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Dates");
            result = jsonObject.getString("LastPaymentDate").toString();
            return  result;
        }
        catch (Exception e){
        }

        return result;
    }

    /**
     * Reads ExpireDate from the Dates group, as distinct from getExpireDate, which reads it from
     * Faces.
     */
    public String getExpireDateFromDates(JSONObject iJSONObject){
        String result = "";
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Dates");
            result = jsonObject.getString("ExpireDate").toString();
            return  result;
        }
        catch (Exception e){
        }

        return result;
    }

    /**
     * Every balance-amount getter follows this pattern: Balances, then the named amount object,
     * then its Value read as a double. It returns 0.0 when any step fails, so a missing balance
     * cannot be told apart from a true zero balance.
     */
    public Double getTotalLimit(JSONObject iJSONObject){
        Double result = 0.0;
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Balances");
            jsonObject = jsonObject.getJSONObject("TotalLimit");
            result = jsonObject.getDouble("Value");
        }
        catch (Exception e){
        }
        return result;
    }

    /**
     * Every currency-code getter walks Balances, then the named amount, then Currency, then Code.
     * It returns "" if any level is absent, so an amount can come back as 0.0 while its code is
     * "".
     */
    public String getTotalLimitCurrency(JSONObject iJSONObject){
        String code = "";
        try {
            code = iJSONObject.getJSONObject("Balances").getJSONObject("TotalLimit").getJSONObject("Currency").getString("Code");
        }
        catch (Exception e){
        }
        return code;
    }

    public Double getAvailableLimit(JSONObject iJSONObject){
        Double result = 0.0;
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Balances");
            jsonObject = jsonObject.getJSONObject("AvailableLimit");
            result = jsonObject.getDouble("Value");
        }
        catch (Exception e){
        }
        return result;
    }

    public String getAvailableLimitCurrency(JSONObject iJSONObject){
        String code = "";
        try {
            code = iJSONObject.getJSONObject("Balances").getJSONObject("AvailableLimit").getJSONObject("Currency").getString("Code");
        }
        catch (Exception e){
        }
        return code;
    }

    public Double getCashLimit(JSONObject iJSONObject){
        Double result = 0.0;
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Balances");
            jsonObject = jsonObject.getJSONObject("CashLimit");
            result = jsonObject.getDouble("Value");
        }
        catch (Exception e){
        }
        return result;
    }

    public String getCashLimitCurrency(JSONObject iJSONObject){
        String code = "";
        try {
            code = iJSONObject.getJSONObject("Balances").getJSONObject("CashLimit").getJSONObject("Currency").getString("Code");
        }
        catch (Exception e){
        }
        return code;
    }

    public String getAvailableCashLimitCurrency(JSONObject iJSONObject){
        String code = "";
        try {
            code = iJSONObject.getJSONObject("Balances").getJSONObject("AvailableCashLimit").getJSONObject("Currency").getString("Code");
        }
        catch (Exception e){
        }
        return code;
    }

    public Double getAvailableCashLimit(JSONObject iJSONObject){
        Double result = 0.0;
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Balances");
            jsonObject = jsonObject.getJSONObject("AvailableCashLimit");
            result = jsonObject.getDouble("Value");
        }
        catch (Exception e){
        }
        return result;
    }

    public Double getLastStatementBalanceLocalCurrency(JSONObject iJSONObject){
        Double result = 0.0;
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Balances");
            jsonObject = jsonObject.getJSONObject("LastStatementBalanceLocalCurrency");
            result = jsonObject.getDouble("Value");
        }
        catch (Exception e){
        }
        return result;
    }

    public String getLastStatementBalanceLocalCurrencyCode(JSONObject iJSONObject){
        String code = "";
        try {
            code = iJSONObject.getJSONObject("Balances").getJSONObject("LastStatementBalanceLocalCurrency").getJSONObject("Currency").getString("Code");
        }
        catch (Exception e){
        }
        return code;
    }

    public Double getLastStatementBalanceForeignCurrency(JSONObject iJSONObject){
        Double result = 0.0;
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Balances");
            jsonObject = jsonObject.getJSONObject("LastStatementBalanceForeignCurrency");
            result = jsonObject.getDouble("Value");
        }
        catch (Exception e){
        }
        return result;
    }

    public String getLastStatementBalanceForeignCurrencyCode(JSONObject iJSONObject){
        String code = "";
        try {
            code = iJSONObject.getJSONObject("Balances").getJSONObject("LastStatementBalanceForeignCurrency").getJSONObject("Currency").getString("Code");
        }
        catch (Exception e){
        }
        return code;
    }

    public Double getMinPaymentAmountLocalCurrency(JSONObject iJSONObject){
        Double result = 0.0;
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Balances");
            jsonObject = jsonObject.getJSONObject("MinPaymentAmountLocalCurrency");
            result = jsonObject.getDouble("Value");
        }
        catch (Exception e){
        }
        return result;
    }

    public String getMinPaymentAmountLocalCurrencyCode(JSONObject iJSONObject){
        String code = "";
        try {
            code = iJSONObject.getJSONObject("Balances").getJSONObject("MinPaymentAmountLocalCurrency").getJSONObject("Currency").getString("Code");
        }
        catch (Exception e){
        }
        return code;
    }

    public Double getMinPaymentAmountForeignCurrency(JSONObject iJSONObject){
        Double result = 0.0;
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Balances");
            jsonObject = jsonObject.getJSONObject("MinPaymentAmountForeignCurrency");
            result = jsonObject.getDouble("Value");
        }
        catch (Exception e){
        }
        return result;
    }

    public String getMinPaymentAmountForeignCurrencyCode(JSONObject iJSONObject){
        String code = "";
        try {
            code = iJSONObject.getJSONObject("Balances").getJSONObject("MinPaymentAmountForeignCurrency").getJSONObject("Currency").getString("Code");
        }
        catch (Exception e){
        }
        return code;
    }

    /**
     * Static, unlike most balance getters, so it can be called on a card object without a DTO
     * instance. Its path and default of 0.0 are the same as the instance versions.
     */
    public static Double getRemainingDebitLocalCurrency(JSONObject iJSONObject){
        Double result = 0.0;
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Balances");
            jsonObject = jsonObject.getJSONObject("RemainingDebitLocalCurrency");
            result = jsonObject.getDouble("Value");
        }
        catch (Exception e){
        }
        return result;
    }

    public String getRemainingDebitLocalCurrencyCode(JSONObject iJSONObject){
        String code = "";
        try {
            code = iJSONObject.getJSONObject("Balances").getJSONObject("RemainingDebitLocalCurrency").getJSONObject("Currency").getString("Code");
        }
        catch (Exception e){
        }
        return code;
    }

    public Double getRemainingDebitForeignCurrency(JSONObject iJSONObject){
        Double result = 0.0;
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Balances");
            jsonObject = jsonObject.getJSONObject("RemainingDebitForeignCurrency");
            result = jsonObject.getDouble("Value");
        }
        catch (Exception e){
        }
        return result;
    }

    public String getRemainingDebitForeignCurrencyCode(JSONObject iJSONObject){
        String code = "";
        try {
            code = iJSONObject.getJSONObject("Balances").getJSONObject("RemainingDebitForeignCurrency").getJSONObject("Currency").getString("Code");
        }
        catch (Exception e){
        }
        return code;
    }

    public Double getCurrentDebitLocalCurrency(JSONObject iJSONObject){
        Double result = 0.0;
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Balances");
            jsonObject = jsonObject.getJSONObject("CurrentDebitLocalCurrency");
            result = jsonObject.getDouble("Value");
        }
        catch (Exception e){
        }
        return result;
    }

    public String getCurrentDebitLocalCurrencyCode(JSONObject iJSONObject){
        String code = "";
        try {
            code = iJSONObject.getJSONObject("Balances").getJSONObject("CurrentDebitLocalCurrency").getJSONObject("Currency").getString("Code");
        }
        catch (Exception e){
        }
        return code;
    }

    /**
     * Static like getRemainingDebitLocalCurrency. It returns 0.0 when CurrentDebitForeignCurrency
     * or its Value is missing.
     */
    public static Double getCurrentDebitForeignCurrency(JSONObject iJSONObject){
        Double result = 0.0;
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Balances");
            jsonObject = jsonObject.getJSONObject("CurrentDebitForeignCurrency");
            result = jsonObject.getDouble("Value");
        }
        catch (Exception e){
        }
        return result;
    }

    public String getCurrentDebitForeignCurrencyCode(JSONObject iJSONObject){
        String code = "";
        try {
            code = iJSONObject.getJSONObject("Balances").getJSONObject("CurrentDebitForeignCurrency").getJSONObject("Currency").getString("Code");
        }
        catch (Exception e){
        }
        return code;
    }

    public Double getDebitWithinThePeriodLocalCurrency(JSONObject iJSONObject){
        Double result = 0.0;
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Balances");
            jsonObject = jsonObject.getJSONObject("DebitWithinThePeriodLocalCurrency");
            result = jsonObject.getDouble("Value");
        }
        catch (Exception e){
        }
        return result;
    }

    public String getDebitWithinThePeriodLocalCurrencyCode(JSONObject iJSONObject){
        String code = "";
        try {
            code = iJSONObject.getJSONObject("Balances").getJSONObject("DebitWithinThePeriodLocalCurrency").getJSONObject("Currency").getString("Code");
        }
        catch (Exception e){
        }
        return code;
    }

    public Double getDebitWithinThePeriodForeignCurrency(JSONObject iJSONObject){
        Double result = 0.0;
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Balances");
            jsonObject = jsonObject.getJSONObject("DebitWithinThePeriodForeignCurrency");
            result = jsonObject.getDouble("Value");
        }
        catch (Exception e){
        }
        return result;
    }

    public String getDebitWithinThePeriodForeignCurrencyCode(JSONObject iJSONObject){
        String code = "";
        try {
            code = iJSONObject.getJSONObject("Balances").getJSONObject("DebitWithinThePeriodForeignCurrency").getJSONObject("Currency").getString("Code");
        }
        catch (Exception e){
        }
        return code;
    }

    /**
     * Reads the CreditWithinThePeriodLocalCurrency value, with 0.0 as the default. The class has
     * no matching currency-code getter for this amount or for the BalanceWithinThePeriod amounts.
     */
    public Double getCreditWithinThePeriodLocalCurrency(JSONObject iJSONObject){
        Double result = 0.0;
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Balances");
            jsonObject = jsonObject.getJSONObject("CreditWithinThePeriodLocalCurrency");
            result = jsonObject.getDouble("Value");
        }
        catch (Exception e){
        }
        return result;
    }

    public Double getCreditWithinThePeriodForeignCurrency(JSONObject iJSONObject){
        Double result = 0.0;
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Balances");
            jsonObject = jsonObject.getJSONObject("CreditWithinThePeriodForeignCurrency");
            result = jsonObject.getDouble("Value");
        }
        catch (Exception e){
        }
        return result;
    }

    public Double getBalanceWithinThePeriodLocalCurrency(JSONObject iJSONObject){
        Double result = 0.0;
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Balances");
            jsonObject = jsonObject.getJSONObject("BalanceWithinThePeriodLocalCurrency");
            result = jsonObject.getDouble("Value");
        }
        catch (Exception e){
        }
        return result;
    }

    public Double getBalanceWithinThePeriodForeignCurrency(JSONObject iJSONObject){
        Double result = 0.0;
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("Balances");
            jsonObject = jsonObject.getJSONObject("BalanceWithinThePeriodForeignCurrency");
            result = jsonObject.getDouble("Value");
        }
        catch (Exception e){
        }
        return result;
    }

    /**
     * Expects a wrapper that holds the card under a CreditCard key, going through CreditCard, then
     * Faces, then CardHolderFirstName. Passing an element straight from getCardList, which has
     * Faces at its top level, therefore yields "".
     */
    public static String getFirstName(JSONObject iJSONObject){
        String result = "";
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("CreditCard");
            jsonObject = jsonObject.getJSONObject("Faces");
            result = jsonObject.getString("CardHolderFirstName");
        }
        catch (Exception e){
        }
        return result;
    }

    /**
     * Uses the same CreditCard, then Faces wrapper path as getFirstName, reading CardHolderSurName
     * and returning "" on any failure.
     */
    public static String getSurName(JSONObject iJSONObject){
        String result = "";
        JSONObject jsonObject;
        try {
            jsonObject = iJSONObject.getJSONObject("CreditCard");
            jsonObject = jsonObject.getJSONObject("Faces");
            result = jsonObject.getString("CardHolderSurName");
        }
        catch (Exception e){
        }
        return result;
    }

    /**
     * Defaults to excluding both virtual and additional cards, so only cards that are neither
     * flagged "Y" for virtual nor "E" for additional are returned.
     */
    public List<JSONObject> getCardFilterList(){
        return getCardFilterList(false, false);
    }

    /**
     * Works like getCardList but keeps a card only if it passes the flag checks below. For
     * example, with virtualCard false and additionalcard true, a card with flags (Y, E) is
     * dropped, (N, E) is kept and (N, M) is kept.
     */
    public List<JSONObject> getCardFilterList(Boolean virtualCard, Boolean additionalcard) {

        List<JSONObject> listdata = new ArrayList<>();

        if (getResponseJsonObject().isNull("CreditCardList")){
            listdata = new ArrayList<>();
        }else{
            JSONArray jsonArray = new JSONArray();
            try {
                jsonArray = getResponseJsonObject().getJSONArray("CreditCardList");
            }
            catch (Exception e){
                e.printStackTrace();
            }

            if (jsonArray != null) {
                for (int i=0;i<jsonArray.length();i++){
                    try {
                        // The virtual check comes first, so a card that is both virtual and
                        // additional is decided by virtualCard alone and additionalcard is never
                        // consulted for it.
                        if(getVirtualCardFlag(jsonArray.getJSONObject(i)).equals("Y")){
                            if(virtualCard)
                                listdata.add(jsonArray.getJSONObject(i));
                        }
                        else{
                            if(getMainOrAdditionalCard(jsonArray.getJSONObject(i)).equals("E")){
                                if(additionalcard)
                                    listdata.add(jsonArray.getJSONObject(i));
                            }
                            else{
                                // Cards whose MainOrAdditionalCard is anything other than "E" land
                                // here, including cards with no Info object, because the getter
                                // then returns "". Such cards are always kept.
                                listdata.add(jsonArray.getJSONObject(i));
                            }
                        }
                    }
                    catch (Exception e){
                        // Unboxing a null virtualCard or additionalcard argument throws inside the
                        // try. That exception is caught per card, so the affected cards are
                        // dropped with a stack trace while the others are still evaluated.
                        e.printStackTrace();
                    }
                }
            }
        }
        return listdata;
    }
}
