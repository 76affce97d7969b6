package com.selrira.midapp.ast.api;

import com.selrira.midapp.ast.api.enums.AstLogStatus;

/**
 * Stand-in for the mobile-signature (AST) SDK's AstLogListener: an optional sink for the SDK's own
 * log messages, set with SdkEventDispatcher.setLogListener.
 */
public interface AstLogListener {

    void onReceiveLogMessage(String logMessage, AstLogStatus logStatus);
}
