// Stand-in for Google Analytics' Tracker (Play services): accepts screen names and hits and
// drops the hits.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    private String screenName;
    private boolean advertisingIdCollection;

    Tracker() {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Dropped: there is no analytics service to send to. */
    public void send(Map<String, String> params) {
    }
}
