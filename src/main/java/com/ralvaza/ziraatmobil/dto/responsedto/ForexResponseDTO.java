package com.ralvaza.ziraatmobil.dto.responsedto;

import org.json.JSONException;

/**
 * Each getter reads its key from the response JSON on every call and throws JSONException when the
 * key is missing. The Double getters also throw for non-numeric values and never return null.
 */
public class ForexResponseDTO extends BaseResponseDTO {


    public ForexResponseDTO(String responseJSONString) throws JSONException {
        super(responseJSONString);
    }

    public ForexResponseDTO() {

    }

    public String getTRLAmount() throws JSONException {
        String TRLAmount = this.getResponseJsonObject().getString("TRLAmount");
        return TRLAmount;
    }

    public String getFxAmount() throws JSONException {

        String FxAmount = this.getResponseJsonObject().getString("FxAmount");
        return FxAmount;
    }

    public String getSellRate() throws JSONException {

        String SellRate = this.getResponseJsonObject().getString("SellRate");
        return SellRate;


    }

    public String getBuyRate() throws JSONException {

        String BuyRate = this.getResponseJsonObject().getString("BuyRate");
        return BuyRate;

    }

    public String getSellRateWithUnit() throws JSONException {

        String SellRateWithUnit = this.getResponseJsonObject().getString("SellRateWithUnit");
        return SellRateWithUnit;


    }

    public String getBuyRateWithUnit() throws JSONException {

        String BuyRateWithUnit = this.getResponseJsonObject().getString("BuyRateWithUnit");
        return BuyRateWithUnit;

    }

    public String getTotalAmount() throws JSONException {

        String TotalAmount = this.getResponseJsonObject().getString("TotalAmount");
        return TotalAmount;

    }

    /**
     * The method name and the key differ: this reads "USDParity", not "Parity".
     */
    public String getParity() throws JSONException {
        String Parity = this.getResponseJsonObject().getString("USDParity");
        return Parity;

    }

    public String getTax() throws JSONException {

        String Tax = this.getResponseJsonObject().getString("Tax");
        return Tax;

    }

    public Double getGoldRate() throws JSONException {
        Double GoldRate = this.getResponseJsonObject().getDouble("GoldRate");
        return GoldRate;

    }

    public Double getFxRate() throws JSONException {
        Double FxRate = this.getResponseJsonObject().getDouble("FxRate");
        return FxRate;

    }

    public Double getGoldAmount() throws JSONException {
        Double GoldAmount = this.getResponseJsonObject().getDouble("GoldAmount");
        return GoldAmount;

    }

    public Double getGoldTLRate() throws JSONException {
        Double GoldTLRate = this.getResponseJsonObject().getDouble("GoldTLRate");
        return GoldTLRate;
    }

    public Double getFxParity() throws JSONException {
        Double FxParity = this.getResponseJsonObject().getDouble("FxParity");
        return FxParity;
    }
}
