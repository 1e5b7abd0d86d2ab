// Stand-in for the Flutter engine's io.flutter.embedding.engine.dart.DartExecutor. The Flutter engine
// is not served and can't run here: no Dart code runs. The executor keeps the two ends of the
// engine's channels: the platform end (getBinaryMessenger, where the plug-ins set their handlers) and
// the Dart end (getDartMessenger), which whatever stands for the app's Dart code uses to call the
// plug-ins' channels and to hear what they send.
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {
    /**
     * What stands for the app's Dart code in an engine the program creates itself (a test sets it): told of
     * each entrypoint that starts, with its executor, whose Dart end it may use from then on.
     */
    public static volatile java.util.function.Consumer<DartExecutor> dartCode;

    private final End platformEnd = new End();
    private final End dartEnd = new End();
    private volatile boolean executingDart;
    private volatile boolean destroyed;
    private DartEntrypoint entrypoint;
    private List<String> entrypointArgs;
    private String initialRoute;

    public DartExecutor() {
        platformEnd.peer = dartEnd;
        dartEnd.peer = platformEnd;
    }

    /** Starts the entrypoint once; later calls are ignored, as on an engine that already runs Dart. */
    public void executeDartEntrypoint(DartEntrypoint entrypoint, List<String> args) {
        if (executingDart || destroyed) return;
        this.entrypoint = entrypoint;
        this.entrypointArgs = args;
        executingDart = true;
        java.util.function.Consumer<DartExecutor> code = dartCode;
        if (code != null) code.accept(this);
    }

    public boolean isExecutingDart() {
        return executingDart;
    }

    /** The entrypoint that runs, or null before executeDartEntrypoint. */
    public DartEntrypoint getEntrypoint() {
        return entrypoint;
    }

    public List<String> getEntrypointArgs() {
        return entrypointArgs;
    }

    /** The route that the Dart app opens first (null: its default). */
    public void setInitialRoute(String initialRoute) {
        this.initialRoute = initialRoute;
    }

    public String getInitialRoute() {
        return initialRoute;
    }

    /** Called by FlutterEngine.destroy: nothing is delivered any more. */
    public void onDetachedFromJNI() {
        destroyed = true;
        executingDart = false;
    }

    public BinaryMessenger getBinaryMessenger() {
        return platformEnd;
    }

    /** The Dart end of the channels. */
    public BinaryMessenger getDartMessenger() {
        return dartEnd;
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        platformEnd.send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        platformEnd.setMessageHandler(channel, handler);
    }

    /**
     * One end: a message sent here reaches the handler that the other end set on the channel, on the
     * main thread (the platform thread), and its reply comes back on the main thread as well.
     */
    private final class End implements BinaryMessenger {
        private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        End peer;

        @Override
        public void send(String channel, Object message, BinaryReply callback) {
            if (destroyed) return;
            mainHandler.post(() -> {
                BinaryMessageHandler handler = peer.handlers.get(channel);
                if (handler == null) {
                    if (callback != null) callback.reply(null);
                    return;
                }
                handler.onMessage(message, reply -> {
                    if (callback != null && !destroyed) mainHandler.post(() -> callback.reply(reply));
                });
            });
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }
    }

    /** A Dart function to run, in the bundle at pathToBundle. */
    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }
}
