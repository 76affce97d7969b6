/*
 * Delivers the status of a set-property request to the implementer as an AstStatus.
 */
package com.ralvaza.ziraatmobil.ast.interfaces;

import com.selrira.midapp.ast.api.enums.AstStatus;

public interface SetPropertyRequestInterface {

    void astSetPropertyRequestCallback(AstStatus status);
}
