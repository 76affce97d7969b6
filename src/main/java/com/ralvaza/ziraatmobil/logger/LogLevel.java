/*
 * Two-value switch, FULL or NONE, for choosing a logging level.
 */
package com.ralvaza.ziraatmobil.logger;

public enum LogLevel {
    FULL, NONE
}
