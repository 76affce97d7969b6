/*
 * Delivers a reactivation outcome to the implementer as an ASTActivationStatus value.
 */
package com.ralvaza.ziraatmobil.ast.interfaces;

import com.ralvaza.ziraatmobil.ast.enums.ASTActivationStatus;

public interface ReactivationInterface {

    void astReactivationCallback(ASTActivationStatus status);
}
