/*
 * Holds a Boolean IsInstructionFound flag, bound by Gson to the key of the same name, and a name
 * string.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

public class QMaticCancelTicketResponsePOJO extends BaseResponsePOJO {

    @Expose
    private Boolean IsInstructionFound;


    public Boolean getIsInstructionFound() {
        return IsInstructionFound;
    }

    public void setIsInstructionFound(Boolean IsInstructionFound) {
        this.IsInstructionFound = IsInstructionFound;
    }

    public String FullName;

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        this.FullName = fullName;
    }

}
