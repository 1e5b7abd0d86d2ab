// Stand-in for the Flutter engine's io.flutter.embedding.android.FlutterActivity. The engine is not
// served and can't run here, so its view is an empty FrameLayout; the rest is the host's work: take
// or make the engine, attach it to this activity, let the subclass configure it (register its
// plug-ins), run the Dart entrypoint at the initial route, report the first frame, pass activity
// results to the plug-ins, hand the back key to the Dart app, and clean up.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;
    private boolean engineFromHost;
    private boolean uiDisplayed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = provideFlutterEngine(this);
        engineFromHost = flutterEngine != null;
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
        }
        flutterEngine.attachToActivity(this);
        configureFlutterEngine(flutterEngine);
        setContentView(new FrameLayout(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        runDart(flutterEngine, getInitialRoute());
        if (!uiDisplayed) {
            uiDisplayed = true;
            new Handler(Looper.getMainLooper()).post(this::onFlutterUiDisplayed);
        }
    }

    /** Runs main at the route unless the engine already runs Dart (an engine group's engine does). */
    static void runDart(FlutterEngine engine, String initialRoute) {
        DartExecutor executor = engine.getDartExecutor();
        if (!executor.isExecutingDart()) {
            executor.setInitialRoute(initialRoute);
            executor.executeDartEntrypoint(new DartExecutor.DartEntrypoint(
                    FlutterInjector.instance().flutterLoader().findAppBundlePath(), "main"), null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flutterEngine == null) return;
        cleanUpFlutterEngine(flutterEngine);
        flutterEngine.detachFromActivity();
        if (!engineFromHost) {
            flutterEngine.destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (flutterEngine != null) {
            flutterEngine.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Asks the Dart app to pop its top route, as FlutterFragment does. */
    @Override
    public void onBackPressed() {
        if (flutterEngine != null) {
            flutterEngine.getDartExecutor().send("flutter/navigation", new MethodCall("popRoute", null), null);
        }
    }

    /** The engine to use; null lets this activity make its own, which it destroys with itself. */
    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    /** Where the subclass registers its plug-ins, once the engine is attached to this activity. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {
    }

    /** The intent's "route" extra, else "/". */
    public String getInitialRoute() {
        String route = getIntent() == null ? null : getIntent().getStringExtra("route");
        return route != null ? route : "/";
    }

    /** Called once, when the first frame is on screen. */
    public void onFlutterUiDisplayed() {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public Activity getActivity() {
        return this;
    }
}
