package com.selrira.midapp.ast.api.enums;

/**
 * Stand-in for the mobile-signature (AST) SDK's AstConfirmation: the user's answer the app passes
 * to doTransaction and doPinChange (approved, cancelled, or the confirmation time ran out).
 */
public enum AstConfirmation {
    OK,
    CANCEL,
    TIMEOUT
}
