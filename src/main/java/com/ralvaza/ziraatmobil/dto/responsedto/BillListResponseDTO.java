package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the bill list. Callers read the bills from the raw JSON (Table.List[], each with its
 * own "List" of details) and map each detail with Gson to BillDetail.
 */
public class BillListResponseDTO extends BaseResponseDTO {

    /**
     * One key/value row of a bill, e.g. Key "nky_fatura_ttr" with the amount as Value.
     * DisplayText is the label shown for it and Display says whether the row is shown at all.
     */
    public static class BillDetail {

        @Expose
        @SerializedName("Key")
        private String key;
        @Expose
        @SerializedName("Value")
        private String value;
        @Expose
        @SerializedName("DisplayText")
        private String displayText;
        @Expose
        @SerializedName("Display")
        private boolean display;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getDisplayText() {
            return displayText;
        }

        public boolean isDisplay() {
            return display;
        }
    }
}
