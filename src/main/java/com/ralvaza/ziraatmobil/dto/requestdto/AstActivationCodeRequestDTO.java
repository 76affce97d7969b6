/*
 * Carries a user code and authentication options for an activation-code request on top of
 * BaseRequestDTO.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.ralvaza.ziraatmobil.enums.AuthenticationType;

public class AstActivationCodeRequestDTO extends BaseRequestDTO{

    private String UserCode;
    /**
     * Preset at construction to whatever AuthenticationType.AST.getType() returns, so callers need
     * not set it; setAuthenticationTypeSelected can overwrite it with any int.
     */
    private int AuthenticationTypeSelected = AuthenticationType.AST.getType();
    /**
     * Primitive boolean, so it is false unless set.
     */
    private boolean NotRemoveAllDevices;

    public AstActivationCodeRequestDTO() {
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public int getAuthenticationTypeSelected() {
        return AuthenticationTypeSelected;
    }

    public void setAuthenticationTypeSelected(int authenticationTypeSelected) {
        AuthenticationTypeSelected = authenticationTypeSelected;
    }

    public boolean isNotRemoveAllDevices() {
        return NotRemoveAllDevices;
    }

    public void setNotRemoveAllDevices(boolean notRemoveAllDevices) {
        NotRemoveAllDevices = notRemoveAllDevices;
    }
}
