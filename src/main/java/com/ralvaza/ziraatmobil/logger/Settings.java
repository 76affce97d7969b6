package com.ralvaza.ziraatmobil.logger;

/**
 * Logger configuration. Each setter returns the same Settings, so calls can be chained.
 */
public class Settings {

    private int methodCount = 2;
    private boolean showThreadInfo = true;
    private int methodOffset = 0;

    public Settings hideThreadInfo() {
        showThreadInfo = false;
        return this;
    }

    /**
     * How many stack frames a log entry shows.
     */
    public Settings methodCount(int methodCount) {
        this.methodCount = methodCount;
        return this;
    }

    /**
     * How many stack frames to skip before the shown ones (for calls made through wrappers).
     */
    public Settings methodOffset(int offset) {
        this.methodOffset = offset;
        return this;
    }
}
