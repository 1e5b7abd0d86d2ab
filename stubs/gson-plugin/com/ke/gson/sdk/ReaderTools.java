package com.ke.gson.sdk;

/**
 * Stand-in for the gson plugin's runtime (not served): the plugin's generated readers report a
 * JSON value of the wrong type here, instead of failing the whole parse. Written from the app's
 * calls.
 */
public final class ReaderTools {
    private static volatile JsonSyntaxErrorListener listener;

    private ReaderTools() {
    }

    public static void setListener(JsonSyntaxErrorListener listener) {
        ReaderTools.listener = listener;
    }

    /** A value at id had the wrong type; invokeStack tells where it was read. */
    public static void onJsonSyntaxError(String id, String invokeStack) {
        JsonSyntaxErrorListener l = listener;
        if (l != null) {
            l.onJsonSyntaxError(id, invokeStack);
        }
    }

    public interface JsonSyntaxErrorListener {
        void onJsonSyntaxError(String id, String invokeStack);
    }
}
