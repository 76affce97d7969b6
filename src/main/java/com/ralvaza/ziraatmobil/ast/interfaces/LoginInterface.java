/*
 * Delivers a login outcome as an ASTLoginStatus together with an error code string.
 */
package com.ralvaza.ziraatmobil.ast.interfaces;

import com.ralvaza.ziraatmobil.ast.enums.ASTLoginStatus;

public interface LoginInterface {

    void astLoginCallback(ASTLoginStatus status, String errCode);
}
