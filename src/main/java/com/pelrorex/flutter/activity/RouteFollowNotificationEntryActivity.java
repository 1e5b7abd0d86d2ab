/*
 * Entry activity for a notification tap. It tries to hand a cardTapped call to the main tab's
 * Flutter side through MainTabFlutterRouteDispatcher. If that is not dispatched, it starts
 * OblatixFlutterWithEngineGroupActivity in a new task, carrying the tap's action and extras.
 * Either way it finishes at once with no transition animation.
 */
package com.pelrorex.flutter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrorex.flutter.util.MainTabFlutterRouteDispatcher;
import com.videogo.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public final class RouteFollowNotificationEntryActivity extends Activity {
    private static final String TAG = "RouteFollowNotifyEntry";

    /**
     * Runs with the application context, so NEW_TASK is required; CLEAR_TOP brings an existing
     * container to the top. Any failure is logged and swallowed.
     */
    private static void openInNewContainer(@NonNull Context context, @Nullable Intent sourceIntent) {
        try {
            Intent intent = new Intent(context, OblatixFlutterWithEngineGroupActivity.class);
            if (sourceIntent != null) {
                intent.setAction(sourceIntent.getAction());
                Bundle extras = sourceIntent.getExtras();
                if (extras != null) {
                    intent.putExtras(extras);
                }
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            LogUtil.i(TAG, "fallback: open route follow in new engine container");
        } catch (Throwable tr) {
            LogUtil.e(TAG, "fallback open failed: " + tr.getMessage());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Context appContext = getApplicationContext();
        // Captures the application context rather than this activity, so the runnable stays usable
        // after finish(); it is also handed to the dispatcher.
        Runnable fallback = () -> openInNewContainer(appContext, intent);

        Map<String, Object> args = new HashMap<>();
        // Payload of the tap: an empty session and status inProgress.
        args.put("session", "");
        args.put("status", STATUS_IN_PROGRESS);

        // Stays false if tryDispatch throws, so an exception also leads to the fallback launch.
        boolean dispatched = false;
        try {
            dispatched = MainTabFlutterRouteDispatcher.tryDispatch(CARD_TAP_CHANNEL, METHOD_CARD_TAPPED, args, fallback);
        } catch (Throwable tr) {
            LogUtil.e(TAG, "dispatch to MainTab failed: " + tr.getMessage());
        }
        LogUtil.i(TAG, "notification tapped, dispatchedToMainTab=" + dispatched);
        if (!dispatched) {
            fallback.run();
        }
        finish();
        // Zero animation ids suppress the close transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Channel and method names the dispatcher targets on the Flutter side.
     */
    private static final String CARD_TAP_CHANNEL = "ez_talvitro/route_follow_live_activity";
    private static final String METHOD_CARD_TAPPED = "cardTapped";
    private static final String STATUS_IN_PROGRESS = "inProgress";
}
