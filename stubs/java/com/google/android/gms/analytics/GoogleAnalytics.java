// Stand-in for Google Analytics' GoogleAnalytics (Play services): one instance per process that
// hands out trackers. Nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private int logLevel;

    private final Logger logger = new Logger() {
        @Override
        public void setLogLevel(int level) {
            logLevel = level;
        }
    };

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Logger getLogger() {
        return logger;
    }

    /** The configuration resource is not read: the tracker drops what it is given. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
