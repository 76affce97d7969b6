/*
 * Reads a pre-login response. Campaign items come from the inherited response object's "List"
 * array and are read through static field helpers. The offline token and captcha are read from a
 * static JSONObject set by the string constructor. Because that object is static, getOfflineToken
 * and getCaptchaString read the body of the most recently built instance, and they work only after
 * one has been built with a string.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreLoginResponseDTO extends BaseResponseDTO {

    /**
     * Shared by all instances and overwritten by each string construction; the no-arg constructor
     * leaves it as it was.
     */
    private static JSONObject obj;

    public PreLoginResponseDTO(String responseJSONString) throws JSONException {
        super(responseJSONString);

        obj = new JSONObject(responseJSONString);
    }
    public PreLoginResponseDTO() {


    }
    public List<JSONObject> getCampaignsList() throws JSONException {

        List<JSONObject> listdata = new ArrayList<>();
        // Campaigns are the objects under the top-level "List" key.
        JSONArray jsonArray = this.getResponseJsonObject().getJSONArray("List");
        if (jsonArray != null) {
            for (int i=0;i<jsonArray.length();i++){
                listdata.add(jsonArray.getJSONObject(i));
            }
        }

        return listdata;
    }

    public static String getEncodedAbsUrl(JSONObject item) throws JSONException
    {
        return item.getString("EncodedAbsUrl");
    }

    public static String getPublishingRollupImage(JSONObject item) throws JSONException
    {
        return item.getString("PublishingRollupImage");
    }

    public static String getFirstContent(JSONObject item) throws JSONException
    {
        return item.getString("Tab_x005F_x0020_Content_x005F_x0020_1");
    }

    public static String getSecondContent(JSONObject item) throws JSONException
    {

        // isNull is true both for a missing key and for JSON null, and either case gives "".
        return (item.isNull("Tab_x005F_x0020_Content_x005F_x0020_2")) ? "" : item.getString("Tab_x005F_x0020_Content_x005F_x0020_2");

    }

    public static String getTitle(JSONObject item) throws JSONException
    {
        return item.getString("Title");
    }

    public static String getCategory(JSONObject item) throws JSONException
    {
        final String PATTERN = "(\\d*)(.*)";
        // Keeps only the leading digits of a single-line value, for example "12Offers" gives "12";
        // a value with no leading digits gives "".
        return item.getString("Kategori").replaceAll(PATTERN,"$1");
    }

    public static String getOfflineToken() throws JSONException {
        // Must be called only after a string constructor has run; until then obj is null.
        return  obj.getString("OfflineTransactionToken");
    }

    public static String getCaptchaString() throws JSONException {
        return  obj.getString("CaptchaString");
    }
}
