/*
 * Request that adds a UserIdBase36 string and an IsOffline flag to BaseRequestDTO; the flag reads
 * false and the string null until they are set.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class PinRulesRequestDTO extends BaseRequestDTO {

    private String UserIdBase36;

    private boolean IsOffline;

    public String getUserIdBase36() {
        return UserIdBase36;
    }

    public void setUserIdBase36(String userIdBase36) {
        this.UserIdBase36 = userIdBase36;
    }

    public boolean getIsOffline() {
        return IsOffline;
    }

    public void setIsOffline(boolean isOffline) {
        this.IsOffline = isOffline;
    }
}
