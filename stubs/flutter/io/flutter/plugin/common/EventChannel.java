// Stand-in for the Flutter engine's io.flutter.plugin.common.EventChannel (see BinaryMessenger).
package io.flutter.plugin.common;

import android.util.Log;

/**
 * A stream of events to the other end. That end starts it with the method call "listen" and stops it
 * with "cancel"; each event travels on the same channel as a MethodChannel.Envelope, the end of the
 * stream as null.
 */
public final class EventChannel {
    private static final String TAG = "EventChannel";

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new StreamRequestHandler(handler));
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    private final class StreamRequestHandler implements BinaryMessenger.BinaryMessageHandler {
        private final StreamHandler handler;
        private volatile Sink activeSink;

        StreamRequestHandler(StreamHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onMessage(Object message, BinaryMessenger.BinaryReply reply) {
            MethodCall call = (MethodCall) message;
            try {
                if ("listen".equals(call.method)) {
                    if (activeSink != null) {
                        // a second listen replaces the first stream
                        activeSink = null;
                        handler.onCancel(null);
                    }
                    Sink sink = new Sink();
                    activeSink = sink;
                    handler.onListen(call.arguments, sink);
                    reply.reply(MethodChannel.Envelope.success(null));
                } else if ("cancel".equals(call.method)) {
                    if (activeSink == null) {
                        reply.reply(MethodChannel.Envelope.error("error", "No active stream to cancel", null));
                        return;
                    }
                    activeSink = null;
                    handler.onCancel(call.arguments);
                    reply.reply(MethodChannel.Envelope.success(null));
                } else {
                    reply.reply(null);
                }
            } catch (RuntimeException e) {
                Log.e(TAG + "#" + name, "Failed to " + call.method + " event stream", e);
                reply.reply(MethodChannel.Envelope.error("error", e.getMessage(), null));
            }
        }

        /** Sends while it is the active stream; after endOfStream or a cancel it drops what it gets. */
        private final class Sink implements EventSink {
            private boolean ended;

            @Override
            public void success(Object event) {
                if (ended || activeSink != this) return;
                messenger.send(name, MethodChannel.Envelope.success(event), null);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                if (ended || activeSink != this) return;
                messenger.send(name, MethodChannel.Envelope.error(errorCode, errorMessage, errorDetails), null);
            }

            @Override
            public void endOfStream() {
                if (ended || activeSink != this) return;
                ended = true;
                messenger.send(name, null, null);
            }
        }
    }
}
