/*
 * Signals that deactivation has finished; no status or data is passed.
 */
package com.ralvaza.ziraatmobil.ast.interfaces;

public interface DeactivationInterface {

    void astDeactivationCallback();
}
