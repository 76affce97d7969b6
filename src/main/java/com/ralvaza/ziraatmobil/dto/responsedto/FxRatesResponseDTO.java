/*
 * Reads currency rates from the "FxList" array of the response. Each entry there has a "Currency"
 * object with a "Code", plus rate fields such as "BuyRate", "SellRate" and their "WithUnit"
 * variants. The map methods index every entry by code, while the per-currency methods scan for the
 * first matching code and return 0 or an empty string when none matches. Each method reads the
 * array again from getResponseJsonObject() and keeps no state. GetParity reads a separate "List"
 * array instead.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FxRatesResponseDTO extends BaseResponseDTO {

    public FxRatesResponseDTO(){
    }

    public FxRatesResponseDTO(String responseJSONString) throws JSONException {
        super(responseJSONString);
    }

    /**
     * Builds a new HashMap on each call and does not keep entry order. If two entries share a
     * code, put overwrites the earlier one, so the later entry's rate wins.
     */
    public Map<String, Double> GetBuyRateMap() throws JSONException{

        JSONArray fxList = getResponseJsonObject().getJSONArray("FxList");
        Map<String, Double> map = new HashMap<String, Double>();

        for(int i = 0; i< fxList.length() ; i++){
            JSONObject temp = fxList.getJSONObject(i);
            map.put(temp.getJSONObject("Currency").getString("Code"), temp.getDouble("BuyRate"));
        }

        return map;
    }

    public Map<String, Double> GetSellRateMap() throws JSONException{

        JSONArray fxList = getResponseJsonObject().getJSONArray("FxList");
        Map<String, Double> map = new HashMap<String, Double>();

        for(int i = 0; i< fxList.length() ; i++){
            JSONObject temp = fxList.getJSONObject(i);
            map.put(temp.getJSONObject("Currency").getString("Code"), temp.getDouble("SellRate"));
        }

        return map;
    }

    /**
     * Walks the entries from index 0 and returns the first whose code equals currency,
     * case-sensitively. Reaching the end returns 0.0, so an absent currency looks like a zero
     * rate. An empty FxList throws JSONException, because getJSONObject(0) runs before any length
     * check. Example: with codes USD and EUR and currency "EUR", index 0 misses, index becomes 1,
     * which is not the length 2, and index 1 matches.
     */
    public Double GetBuyRate(String currency) throws JSONException{
        JSONArray fxList = getResponseJsonObject().getJSONArray("FxList");
        Boolean search = true;
        int index = 0;

        while(search){

            if(fxList.getJSONObject(index).getJSONObject("Currency").getString("Code").equals(currency)){
                search = false;
                return fxList.getJSONObject(index).getDouble("BuyRate");
            } else {
                index++;
                if(index == fxList.length()){
                    search = false;
                    return (double)0;
                }

            }

        }
        return (double)0;
    }

    /**
     * Uses the same scan as GetBuyRate but returns the "BuyRateWithUnit" field.
     */
    public Double GetBuyRateWithUnit(String currency) throws JSONException{
        JSONArray fxList = getResponseJsonObject().getJSONArray("FxList");
        Boolean search = true;
        int index = 0;

        while(search){

            if(fxList.getJSONObject(index).getJSONObject("Currency").getString("Code").equals(currency)){
                search = false;
                return fxList.getJSONObject(index).getDouble("BuyRateWithUnit");
            } else {
                index++;
                if(index == fxList.length()){
                    search = false;
                    return (double)0;
                }

            }

        }
        return (double)0;
    }

    /**
     * Uses the same scan as GetBuyRate, returning "SellRate", or 0.0 when no code matches.
     */
    public Double GetSellRate(String currency) throws JSONException{
        JSONArray fxList = getResponseJsonObject().getJSONArray("FxList");
        Boolean search = true;
        int index = 0;

        while(search){

            if(fxList.getJSONObject(index).getJSONObject("Currency").getString("Code").equals(currency)){
                search = false;
                return fxList.getJSONObject(index).getDouble("SellRate");
            } else {
                index++;
                if(index == fxList.length()){
                    search = false;
                    return (double)0;
                }

            }

        }
        return (double)0;
    }

    /**
     * Uses the same scan, returning "SellRateWithUnit", or 0.0 when no code matches.
     */
    public Double GetSellRateWithUnit(String currency) throws JSONException{
        JSONArray fxList = getResponseJsonObject().getJSONArray("FxList");
        Boolean search = true;
        int index = 0;

        while(search){

            if(fxList.getJSONObject(index).getJSONObject("Currency").getString("Code").equals(currency)){
                search = false;
                return fxList.getJSONObject(index).getDouble("SellRateWithUnit");
            } else {
                index++;
                if(index == fxList.length()){
                    search = false;
                    return (double)0;
                }

            }

        }
        return (double)0;
    }

    /**
     * Uses the same scan, then formats with "#0.0000", which gives at least one integer digit and
     * exactly four decimals: 32.1 becomes "32.1000" and 0.5 becomes "0.5000". The decimal
     * separator follows the default locale, so a Turkish locale gives "32,1000". No match returns
     * "" instead of a number.
     */
    public String GetBuyRateString(String currency) throws JSONException{
        JSONArray fxList = getResponseJsonObject().getJSONArray("FxList");
        Boolean search = true;
        NumberFormat formatter = new DecimalFormat("#0.0000");
        int index = 0;

        while(search){

            if(fxList.getJSONObject(index).getJSONObject("Currency").getString("Code").equals(currency)){
                search = false;
                return formatter.format(fxList.getJSONObject(index).getDouble("BuyRate"));

            } else {
                index++;
                if(index == fxList.length()){
                    search = false;
                    return "";
                }

            }

        }

        return "";
    }

    /**
     * Formatted like GetBuyRateString, but from "BuyRateWithUnit".
     */
    public String GetBuyRateStringWithUnit(String currency) throws JSONException{
        JSONArray fxList = getResponseJsonObject().getJSONArray("FxList");
        Boolean search = true;
        NumberFormat formatter = new DecimalFormat("#0.0000");
        int index = 0;

        while(search){

            if(fxList.getJSONObject(index).getJSONObject("Currency").getString("Code").equals(currency)){
                search = false;
                return formatter.format(fxList.getJSONObject(index).getDouble("BuyRateWithUnit"));

            } else {
                index++;
                if(index == fxList.length()){
                    search = false;
                    return "";
                }

            }

        }

        return "";
    }

    /**
     * Formatted like GetBuyRateString, but from "SellRate"; no match gives "".
     */
    public String GetSellRateString(String currency) throws JSONException{
        JSONArray fxList = getResponseJsonObject().getJSONArray("FxList");
        Boolean search = true;
        NumberFormat formatter = new DecimalFormat("#0.0000");
        int index = 0;

        while(search){

            if(fxList.getJSONObject(index).getJSONObject("Currency").getString("Code").equals(currency)){
                search = false;
                return formatter.format(fxList.getJSONObject(index).getDouble("SellRate"));

            } else {
                index++;
                if(index == fxList.length()){
                    search = false;
                    return "";
                }

            }

        }

        return "";
    }

    /**
     * Formatted like GetBuyRateString, but from "SellRateWithUnit".
     */
    public String GetSellRateStringWithUnit(String currency) throws JSONException{
        JSONArray fxList = getResponseJsonObject().getJSONArray("FxList");
        Boolean search = true;
        NumberFormat formatter = new DecimalFormat("#0.0000");
        int index = 0;

        while(search){

            if(fxList.getJSONObject(index).getJSONObject("Currency").getString("Code").equals(currency)){
                search = false;
                return formatter.format(fxList.getJSONObject(index).getDouble("SellRateWithUnit"));

            } else {
                index++;
                if(index == fxList.length()){
                    search = false;
                    return "";
                }

            }

        }

        return "";
    }

    /**
     * Reads "Parity" as text from the first element of "List" and turns commas into dots before
     * parsing, so "1,0850" becomes 1.085. An empty List throws JSONException, and text that is
     * still not numeric makes Double.valueOf throw NumberFormatException.
     */
    public Double GetParity() throws JSONException{

        return Double.valueOf(getResponseJsonObject().getJSONArray("List").getJSONObject(0).getString("Parity").replace(",","."));

    }


    /**
     * Joins the codes in array order, each followed by "-", so USD then EUR gives "USD-EUR-" with
     * a trailing dash. An empty array gives "".
     */
    public String GetFxNames() throws JSONException{
        JSONArray fxList = getResponseJsonObject().getJSONArray("FxList");
        String names = "";

        for(int i = 0; i< fxList.length() ; i++){
            JSONObject temp = fxList.getJSONObject(i);
            names = names + temp.getJSONObject("Currency").getString("Code") + "-";
        }

        return names;
    }
}
