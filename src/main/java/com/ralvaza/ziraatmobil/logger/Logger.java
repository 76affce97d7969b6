package com.ralvaza.ziraatmobil.logger;

/**
 * Static logging front end; init hands back its one Settings object for configuring.
 */
public final class Logger {

    private static final Settings settings = new Settings();

    private Logger() {
    }

    public static Settings init() {
        return settings;
    }
}
