/*
 * Wraps a debt-information JSON response. The constructor passes the raw string to the base class
 * and also parses its own copy into obj, and each getter reads one field from obj, throwing
 * JSONException when the key is missing. After the no-argument constructor obj stays null, so
 * every getter throws NullPointerException.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import org.json.JSONException;
import org.json.JSONObject;

public class MAKDebtInformationResponse extends BaseResponseDTO {
    JSONObject obj;
    public MAKDebtInformationResponse(String responseJSONString) throws JSONException {
        super(responseJSONString);
        obj = new JSONObject(responseJSONString);
    }

    public MAKDebtInformationResponse() {
    }

    public String getTransactionDate() throws JSONException {
        // Keeps the first ten characters as yyyy-MM-dd and reorders them to dd.MM.yyyy. A value
        // shorter than ten characters throws StringIndexOutOfBoundsException.
        String tmp = obj.getString("MAKTransactionDate").substring(0, 10);
        return tmp.substring(8, 10)+"."+tmp.substring(5, 7)+"."+tmp.substring(0, 4);
    }

    public String getSenderAccountNo() throws JSONException {
        return obj.getString("SenderAccountNo");
    }

    public String getBeneficiaryAccountNo() throws JSONException {
        return obj.getString("BeneficiaryAccountNo");
    }

    public Double getTotalDebt() throws JSONException {
        // TotalDebt is a nested object: the amount sits under its Value key, and the currency
        // under Currency.Code as read by getDebtCurrency.
        return obj.getJSONObject("TotalDebt").getDouble("Value");
    }

    public String getDebtCurrency() throws JSONException {
        return (obj.getJSONObject("TotalDebt")).getJSONObject("Currency").getString("Code");
    }
}
