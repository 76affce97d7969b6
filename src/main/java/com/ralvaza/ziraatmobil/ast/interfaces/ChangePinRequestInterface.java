/*
 * Delivers the status of a PIN change request to the implementer as an AstStatus.
 */
package com.ralvaza.ziraatmobil.ast.interfaces;

import com.selrira.midapp.ast.api.enums.AstStatus;

public interface ChangePinRequestInterface {

    void astChangePinRequestCallback(AstStatus status);
}
