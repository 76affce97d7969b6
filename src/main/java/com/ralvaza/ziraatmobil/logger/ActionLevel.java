/*
 * Marks a log call as belonging to a request or a response.
 */
package com.ralvaza.ziraatmobil.logger;

public enum ActionLevel {
    REQUEST, RESPONSE
}
