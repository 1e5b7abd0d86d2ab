package com.videogo.ysmp.api;

/**
 * Where the mini-programs' statistics and reports go: the app's event counter, DcLog and xlog.
 */
public interface DcLogger {

    /** Counts and sends nothing. */
    DcLogger DEFAULT = new DcLogger() {
        @Override
        public void onEvent(int event) {
        }

        @Override
        public void onEvent(int event, String key, String value) {
        }

        @Override
        public void onEvent(String event, String key, String value) {
        }

        @Override
        public void log(String value) {
        }

        @Override
        public void xlog(int xLevel, String tag, String message, String algo) {
        }
    };

    void onEvent(int event);

    void onEvent(int event, String key, String value);

    void onEvent(String event, String key, String value);

    /** Sends value, a JSON object carrying its "systemName", to DcLog. */
    void log(String value);

    void xlog(int xLevel, String tag, String message, String algo);
}
