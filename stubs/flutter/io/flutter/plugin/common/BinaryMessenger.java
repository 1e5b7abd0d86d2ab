// Stand-in for the Flutter engine's io.flutter.plugin.common.BinaryMessenger (the engine is not served
// and can't run here). There is no Dart VM to serialise for, so messages pass as Java objects: a
// MethodCall, a MethodChannel.Envelope, or null.
package io.flutter.plugin.common;

/** Sends messages to the other end of a named channel and takes the messages that arrive on one. */
public interface BinaryMessenger {

    /** Delivers the message to the handler that the other end set on this channel; callback gets its reply. */
    void send(String channel, Object message, BinaryReply callback);

    /** The handler for messages that arrive on this channel; null removes it. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryReply {
        /** null when the other end has no handler or does not implement the call. */
        void reply(Object reply);
    }

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }
}
