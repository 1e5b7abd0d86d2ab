package com.pelrorex.flutter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pelrorex.flutter.activity.OblatixFlutterWithEngineGroupActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * Dart's side of the plug-ins' channels in tests: the program's Flutter host that registers the app's
 * plug-ins (or an engine with one plug-in, as a host adds it), and a method call as Dart makes it.
 */
public final class FlutterChannelSupport {
    private FlutterChannelSupport() {
    }

    /** The program (HealthApplication); the JVM has no native library folder: SoLoader loads through System.loadLibrary. */
    public static Application startProgram() {
        com.facebook.soloader.SoLoader.setInTestMode();
        return RuntimeEnvironment.getApplication();
    }

    /** The program's Flutter activity opened at this Dart route, with the app's plug-ins registered. */
    public static FlutterEngine openHost(String initialRoute) {
        return openHostActivity(initialRoute).getFlutterEngine();
    }

    /** The same host, as the activity (for what it starts and the results it gets). */
    public static OblatixFlutterWithEngineGroupActivity openHostActivity(String initialRoute) {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(OblatixFlutterWithEngineGroupActivity.class,
                new Intent(app, OblatixFlutterWithEngineGroupActivity.class).putExtra("initialRoute", initialRoute))
                .setup().get();
    }

    /** An engine with this plug-in added, as a Flutter host registers it. */
    public static FlutterEngine engineWith(FlutterPlugin plugin) {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        engine.getPlugins().add(plugin);
        return engine;
    }

    /** Dart's end of this method channel of the engine. */
    public static MethodChannel dart(FlutterEngine engine, String channel) {
        return new MethodChannel(engine.getDartExecutor().getDartMessenger(), channel);
    }

    /** Dart's call that is waiting for its answer. */
    public static final class Reply {
        private volatile boolean answered;
        private volatile Object value;

        /**
         * The main looper runs until the answer (at most 60 s of real time, the looper's clock moving with it once
         * the answer is not there at once): the result, an error's code and message, or "notImplemented".
         */
        public Object await() throws InterruptedException {
            shadowOf(Looper.getMainLooper()).idle();
            for (long end = System.nanoTime() + 60_000_000_000L; !answered && System.nanoTime() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            assertTrue("Dart got no answer", answered);
            return value;
        }

        private void set(Object answer) {
            value = answer;
            answered = true;
        }
    }

    /** Dart calls the method; its answer is awaited later. */
    public static Reply send(MethodChannel dart, String method, Object arguments) {
        Reply reply = new Reply();
        dart.invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.set(result);
            }

            @Override
            public void error(String code, String message, Object details) {
                reply.set(code + ": " + message);
            }

            @Override
            public void notImplemented() {
                reply.set("notImplemented");
            }
        });
        return reply;
    }

    /** Dart calls the method and awaits its answer. */
    public static Object call(MethodChannel dart, String method, Object arguments) throws InterruptedException {
        return send(dart, method, arguments).await();
    }

    /** Dart listens on this event channel of the messenger's Dart end; the list gets what it hears. */
    public static List<Object> listen(BinaryMessenger dart, String channel) {
        List<Object> events = Collections.synchronizedList(new ArrayList<>());
        dart.setMessageHandler(channel, (message, reply) -> {
            if (message instanceof MethodChannel.Envelope) {
                events.add(((MethodChannel.Envelope) message).result);
            }
        });
        new MethodChannel(dart, channel).invokeMethod("listen", null);
        shadowOf(Looper.getMainLooper()).idle();
        return events;
    }
}
