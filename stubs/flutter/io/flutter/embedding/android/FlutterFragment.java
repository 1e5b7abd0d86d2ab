// Stand-in for the Flutter engine's io.flutter.embedding.android.FlutterFragment. The engine is not
// served and can't run here, so its view is an empty FrameLayout; the rest is the host's work, as in
// FlutterActivity: take or make the engine, attach it to the activity, let the subclass configure
// it, run the Dart entrypoint at the initial route, pass results and back presses on, and clean up.
package io.flutter.embedding.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;

public class FlutterFragment extends Fragment {
    private FlutterEngine flutterEngine;
    private boolean engineFromHost;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        flutterEngine = provideFlutterEngine(context);
        engineFromHost = flutterEngine != null;
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(context);
        }
        flutterEngine.attachToActivity(requireActivity());
        configureFlutterEngine(flutterEngine);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(requireContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        FlutterActivity.runDart(flutterEngine, getInitialRoute());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (flutterEngine == null) return;
        cleanUpFlutterEngine(flutterEngine);
        flutterEngine.detachFromActivity();
        if (!engineFromHost) {
            flutterEngine.destroy();
        }
        flutterEngine = null;
    }

    /** The engine to use; null lets this fragment make its own, which it destroys when detached. */
    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /** The "initial_route" argument, else "/". */
    public String getInitialRoute() {
        Bundle arguments = getArguments();
        String route = arguments == null ? null : arguments.getString("initial_route");
        return route != null ? route : "/";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (flutterEngine != null) {
            flutterEngine.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Asks the Dart app to pop its top route; the Dart app closes the screen when none is left. */
    public void onBackPressed() {
        if (flutterEngine != null) {
            flutterEngine.getDartExecutor().send("flutter/navigation", new MethodCall("popRoute", null), null);
        }
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPostResume() {
    }

    public void onTrimMemory(int level) {
    }

    public void onUserLeaveHint() {
    }
}
