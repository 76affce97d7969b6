/*
 * Request that adds one GroupCode string to BaseRequestDTO; it is stored as given and is null
 * until set.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class ParameterListRequestDTO extends BaseRequestDTO {

    private String GroupCode;

    public String getGroupCode() {
        return GroupCode;
    }

    public void setGroupCode(String groupCode) {
        this.GroupCode = groupCode;
    }
}
