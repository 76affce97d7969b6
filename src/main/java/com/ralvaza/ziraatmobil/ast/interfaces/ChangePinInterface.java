/*
 * Delivers the result of a PIN change to the implementer as an AstStatus.
 */
package com.ralvaza.ziraatmobil.ast.interfaces;

import com.selrira.midapp.ast.api.enums.AstStatus;

public interface ChangePinInterface {

    void astChangePinCallback(AstStatus status);
}
