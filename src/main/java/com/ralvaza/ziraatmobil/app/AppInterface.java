/*
 * Declares an empty interface with no methods or constants.
 */
package com.ralvaza.ziraatmobil.app;

public interface AppInterface {
}
