// Stand-in for the Flutter engine's io.flutter.plugin.common.MethodChannel (see BinaryMessenger).
package io.flutter.plugin.common;

import android.util.Log;

/**
 * Method calls over a BinaryMessenger. A call travels as a MethodCall; its answer as an Envelope
 * (success or error), or null for "not implemented".
 */
public class MethodChannel {
    private static final String TAG = "MethodChannel";

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, new MethodCall(method, arguments), callback == null ? null : reply -> {
            if (reply == null) {
                callback.notImplemented();
            } else {
                ((Envelope) reply).deliver(callback);
            }
        });
    }

    /** The handler answers the calls that the other end makes on this channel; null removes it. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = (MethodCall) message;
            try {
                handler.onMethodCall(call, new Result() {
                    @Override
                    public void success(Object result) {
                        reply.reply(Envelope.success(result));
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.reply(Envelope.error(errorCode, errorMessage, errorDetails));
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(null);
                    }
                });
            } catch (RuntimeException e) {
                Log.e(TAG + "#" + name, "Failed to handle method call " + call.method, e);
                reply.reply(Envelope.error("error", e.getMessage(), Log.getStackTraceString(e)));
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    /** A result or an error, as it travels back over the messenger (also an EventChannel's events). */
    public static final class Envelope {
        public final boolean isSuccess;
        public final Object result;
        public final String errorCode;
        public final String errorMessage;
        public final Object errorDetails;

        private Envelope(boolean isSuccess, Object result, String errorCode, String errorMessage, Object errorDetails) {
            this.isSuccess = isSuccess;
            this.result = result;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.errorDetails = errorDetails;
        }

        public static Envelope success(Object result) {
            return new Envelope(true, result, null, null, null);
        }

        public static Envelope error(String code, String message, Object details) {
            return new Envelope(false, null, code, message, details);
        }

        public void deliver(Result callback) {
            if (isSuccess) {
                callback.success(result);
            } else {
                callback.error(errorCode, errorMessage, errorDetails);
            }
        }
    }
}
