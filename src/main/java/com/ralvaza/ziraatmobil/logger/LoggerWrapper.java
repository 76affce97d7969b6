/*
 * Configures the shared Logger once, hiding thread info and setting a method offset of 3.
 */
package com.ralvaza.ziraatmobil.logger;

public class LoggerWrapper{

    private static Settings mSettings;

    public static void init() {
        // The null check turns repeat calls into no-ops, so these settings are applied only on the
        // first init.
        if (mSettings == null) {
            mSettings = Logger.init();
            mSettings.hideThreadInfo();
            mSettings.methodOffset(3);
        }
    }

}
