/*
 * Contract for a formatting logger. init and getSettings expose its Settings, and t returns a
 * Printer bound to a tag and a method offset. The level methods take a message, an ActionLevel and
 * format arguments. json, xml, request and response each take a single string.
 */
package com.ralvaza.ziraatmobil.logger;

public interface Printer {

    Settings init(String tag);

    Settings getSettings();

    Printer t(String tag, int methodOffset);

    void v(String mMessage, ActionLevel logDisplayMethod, Object... args);

    void i(String message, ActionLevel logDisplayMethod, Object... args);

    void e(String message, ActionLevel logDisplayMethod, Object... args);

    void e(Throwable throwable, String message, ActionLevel logDisplayMethod, Object... args);

    void d(String message, ActionLevel logDisplayMethod, Object... args);

    void wtf(String message, ActionLevel logDisplayMethod, Object... args);

    void w(String message, ActionLevel logDisplayMethod, Object... args);

    void json(String json);

    void xml(String xml);

    void clear();

    void response(String response);

    void request(String request);

}
