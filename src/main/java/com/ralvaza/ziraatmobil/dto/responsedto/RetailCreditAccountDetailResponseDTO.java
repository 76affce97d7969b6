/*
 * Wraps a credit account response with org.json rather than Gson. The constructor parses the raw
 * string into a JSONObject, and each getter looks up its key on demand, so a missing or
 * unconvertible value surfaces as a JSONException at read time, not at construction. Amounts sit
 * in nested objects under "Value"; for example, {"Balance":{"Value":250.5}} makes getBalance
 * return 250.5.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import org.json.JSONException;
import org.json.JSONObject;

public class RetailCreditAccountDetailResponseDTO extends BaseResponseDTO {

    JSONObject account;

    /**
     * Malformed JSON makes this constructor throw JSONException, so no half-built instance is
     * returned.
     */
    public RetailCreditAccountDetailResponseDTO(String responseJSONString) throws JSONException {
        super(responseJSONString);
        account = new JSONObject(responseJSONString);
    }

    /**
     * Leaves account null, so every getter throws NullPointerException on an instance built this
     * way.
     */
    public RetailCreditAccountDetailResponseDTO() {

    }

    public String getAccountNumber() throws JSONException {
        return account.getString("AccountNumber");
    }

    public String getBranchName() throws JSONException {
        return account.getString("BranchName");
    }

    public String getCurrencyType() throws JSONException {
        return account.getString("CurrencyType");
    }

    public String getCreditType() throws JSONException {
        return account.getString("CreditType");
    }

    public String getAccountOpeningDate() throws JSONException {
        return account.getString("AccountOpeningDate");
    }

    /**
     * getInt truncates a JSON number, so 12.7 would give 12.
     */
    public Integer getInstallmentCount() throws JSONException {
        return account.getInt("InstallmentCount");
    }

    public Double getCreditAmount() throws JSONException {
        return account.getJSONObject("CreditAmount").getDouble("Value");
    }

    public Double getInstallmentAmount() throws JSONException {
        return account.getJSONObject("InstallmentAmount").getDouble("Value");
    }

    public Double getBalance() throws JSONException {
        return account.getJSONObject("Balance").getDouble("Value");
    }

    /**
     * InterestRate is read as a plain top-level number, unlike the amount fields, which are nested
     * under "Value".
     */
    public Double getInterestRate() throws JSONException {
        return account.getDouble("InterestRate");
    }
}
