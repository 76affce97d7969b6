/*
 * Exposes the amounts and rates of a foreign exchange response by reading named keys from the JSON
 * object kept by BaseResponseDTO. Text values come back as String through getString. The gold and
 * fx figures are read as numbers through getDouble and boxed to Double.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import org.json.JSONException;

public class ForexResponseDTO extends BaseResponseDTO {


    public ForexResponseDTO(String responseJSONString) throws JSONException {
        super(responseJSONString);
    }

    public ForexResponseDTO() {

    }

    public String getTRLAmount() throws JSONException {
        return this.getResponseJsonObject().getString("TRLAmount");
    }

    public String getFxAmount() throws JSONException {

        return this.getResponseJsonObject().getString("FxAmount");
    }

    public String getSellRate() throws JSONException {

        return this.getResponseJsonObject().getString("SellRate");


    }

    public String getBuyRate() throws JSONException {

        return this.getResponseJsonObject().getString("BuyRate");

    }

    public String getSellRateWithUnit() throws JSONException {

        return this.getResponseJsonObject().getString("SellRateWithUnit");


    }

    public String getBuyRateWithUnit() throws JSONException {

        return this.getResponseJsonObject().getString("BuyRateWithUnit");

    }

    public String getTotalAmount() throws JSONException {

        return this.getResponseJsonObject().getString("TotalAmount");

    }

    /**
     * This reads the "USDParity" key, not a key named "Parity". getFxParity reads the separate
     * "FxParity" key.
     */
    public String getParity() throws JSONException {
        return this.getResponseJsonObject().getString("USDParity");

    }

    public String getTax() throws JSONException {

        return this.getResponseJsonObject().getString("Tax");

    }

    /**
     * getDouble accepts a number or numeric text. A missing key or non-numeric text throws
     * JSONException rather than returning null, so the returned Double is never null.
     */
    public Double getGoldRate() throws JSONException {
        return this.getResponseJsonObject().getDouble("GoldRate");

    }

    public Double getFxRate() throws JSONException {
        return this.getResponseJsonObject().getDouble("FxRate");

    }

    public Double getGoldAmount() throws JSONException {
        return this.getResponseJsonObject().getDouble("GoldAmount");

    }

    public Double getGoldTLRate() throws JSONException {
        return this.getResponseJsonObject().getDouble("GoldTLRate");
    }

    public Double getFxParity() throws JSONException {
        return this.getResponseJsonObject().getDouble("FxParity");
    }
}
