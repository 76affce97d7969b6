/*
 * Delivers an activation outcome to the implementer as an ASTActivationStatus value.
 */
package com.ralvaza.ziraatmobil.ast.interfaces;

import com.ralvaza.ziraatmobil.ast.enums.ASTActivationStatus;

public interface ActivationInterface {

    void astActivationCallback(ASTActivationStatus status);
}
