// Stand-in for Google Analytics' Logger (Play services): the analytics log level.
package com.google.android.gms.analytics;

public interface Logger {

    void setLogLevel(int level);
}
