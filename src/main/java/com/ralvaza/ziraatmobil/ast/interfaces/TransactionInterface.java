/*
 * Delivers a transaction outcome to the implementer as an ASTTransactionStatus value.
 */
package com.ralvaza.ziraatmobil.ast.interfaces;

import com.ralvaza.ziraatmobil.ast.enums.ASTTransactionStatus;

public interface TransactionInterface {

    void astTransactionCallback(ASTTransactionStatus status);
}
