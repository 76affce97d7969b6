/*
 * Delivers the result of setting a property to the implementer as an AstStatus.
 */
package com.ralvaza.ziraatmobil.ast.interfaces;

import com.selrira.midapp.ast.api.enums.AstStatus;

public interface SetPropertyInterface {

    void astSetPropertyCallback(AstStatus status);
}
