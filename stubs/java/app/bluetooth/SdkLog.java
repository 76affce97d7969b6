package app.bluetooth;

import android.util.Log;

/**
 * Stand-in for the mobile-signature (AST) SDK's SdkLog: the logger the Bluetooth classes write
 * through, as LOG.tag(tag).message(id).value(v).text(s).exception(e).log(), the tag being
 * optional. The SDK logs message ids, not texts; the stand-in writes the ids, values, texts and
 * exception to the Android log. LOG itself only starts entries: the first call on it returns a new
 * entry, so entries built on different threads do not mix.
 */
public class SdkLog {

    public static final SdkLog LOG = new SdkLog(true);

    private static final String DEFAULT_TAG = "SdkLog";

    private final boolean starter;
    private String tag = DEFAULT_TAG;
    private final StringBuilder text = new StringBuilder();
    private Throwable exception;

    private SdkLog(boolean starter) {
        this.starter = starter;
    }

    public static String tagOf(Class<?> taggedClass) {
        return taggedClass.getSimpleName();
    }

    private SdkLog entry() {
        return starter ? new SdkLog(false) : this;
    }

    public SdkLog tag(String tag) {
        SdkLog entry = entry();
        entry.tag = tag;
        return entry;
    }

    public SdkLog message(int messageId) {
        SdkLog entry = entry();
        entry.text.append(" #").append(messageId);
        return entry;
    }

    public SdkLog value(Object value) {
        SdkLog entry = entry();
        entry.text.append(' ').append(value);
        return entry;
    }

    public SdkLog text(String text) {
        SdkLog entry = entry();
        entry.text.append(' ').append(text);
        return entry;
    }

    public SdkLog exception(Throwable exception) {
        SdkLog entry = entry();
        entry.exception = exception;
        return entry;
    }

    public void log() {
        Log.d(tag, text.toString().trim(), exception);
    }
}
