package app.bluetooth;

import android.util.Log;

/**
 * Stand-in for the mobile-signature (AST) SDK's LogFactory: the logger SdkEventDispatcher writes
 * through, as LOG.withTag(tag).message(id).exception(e).value(v).log(). The SDK logs message ids,
 * not texts; the stand-in writes the ids, values and exception to the Android log.
 */
public final class LogFactory {

    public static final Logger LOG = new Logger();

    private LogFactory() {
    }

    public static String getTag(Class<?> taggedClass) {
        return taggedClass.getSimpleName();
    }

    public static final class Logger {

        private Logger() {
        }

        /**
         * Starts a new log entry, so entries built on different threads do not mix.
         */
        public Entry withTag(String tag) {
            return new Entry(tag);
        }
    }

    public static final class Entry {

        private final String tag;
        private final StringBuilder text = new StringBuilder();
        private Throwable exception;

        private Entry(String tag) {
            this.tag = tag;
        }

        public Entry message(int messageId) {
            text.append(" #").append(messageId);
            return this;
        }

        public Entry value(Object value) {
            text.append(' ').append(value);
            return this;
        }

        public Entry exception(Throwable exception) {
            this.exception = exception;
            return this;
        }

        public void log() {
            Log.d(tag, text.toString().trim(), exception);
        }
    }
}
