/*
 * Delivers the outcome of setting a property during login as an ASTLoginStatus.
 */
package com.ralvaza.ziraatmobil.ast.interfaces;

import com.ralvaza.ziraatmobil.ast.enums.ASTLoginStatus;

public interface LoginSetPropertyInterface {

    void astLoginSetPropertyCallback(ASTLoginStatus status);
}
