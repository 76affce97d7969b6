/*
 * Signals that initialisation has finished; no status or data is passed.
 */
package com.ralvaza.ziraatmobil.ast.interfaces;

public interface InitInterface {

    void astInitCallback();
}
