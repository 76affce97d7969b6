/*
 * Collects the warning messages of a confirm response. The string constructor passes the JSON to
 * the superclass, then parses it again and copies each "WarningMessageList" entry in order.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawGoldTermDepositAccountConfirmResponseDTO extends BaseResponseDTO {


    private List<String> WarningMessageList = new ArrayList<String>();

    public DrawGoldTermDepositAccountConfirmResponseDTO() {
    }

    public DrawGoldTermDepositAccountConfirmResponseDTO(String responseJSONString) throws JSONException {
        super(responseJSONString);

        JSONObject obj = new JSONObject(responseJSONString);

        // A missing WarningMessageList key throws JSONException and construction fails. The
        // no-argument constructor leaves the list empty.
        for (int i = 0; i < obj.getJSONArray("WarningMessageList").length(); i++) {
            WarningMessageList.add(i, obj.getJSONArray("WarningMessageList").getString(i));
        }
    }

    public List<String> getWarningMessageList() {
        return WarningMessageList;
    }

}
