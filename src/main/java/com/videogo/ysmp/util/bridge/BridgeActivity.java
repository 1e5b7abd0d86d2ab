/*
 * Hosts a caller-supplied ActivityLifeCallback inside an activity, so that code without its own
 * Activity can receive lifecycle events and an activity result. startActivity parks the callback
 * in the static callbackMap under its hashCode and passes that key, plus an optional target
 * Intent, as extras. onCreate looks the callback up, calls its onCreate, then launches the target
 * for a result. Pause, resume, result and destroy are forwarded in turn, each wrapped so that a
 * throwing callback only prints a stack trace, and onDestroy drops the map entry. Window
 * transitions are turned off on both entry and exit.
 */
package com.videogo.ysmp.util.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;

public class BridgeActivity extends Activity {
    public static final String TARGET_INTENT = "Intent";
    public static final String KEY_FOR_LISTENER = "key";
    /**
     * Static, so entries are shared across activity instances in the process; an entry lives from
     * startActivity until the matching onDestroy. A second callback with the same hashCode
     * replaces the first.
     */
    public static SparseArray<ActivityLifeCallback> callbackMap = new SparseArray<>(1);
    public ActivityLifeCallback currentCallback;

    public static void startActivity(final Context context, ActivityLifeCallback callback) {
        startActivity(context, null, callback);
    }

    public static void startActivity(final Context context, final Intent intent, ActivityLifeCallback callback) {
        int key = callback.hashCode();
        callbackMap.put(key, callback);
        Intent is = new Intent(context, BridgeActivity.class);
        is.putExtra(TARGET_INTENT, intent);
        is.putExtra(KEY_FOR_LISTENER, key);
        // NEW_TASK lets a non-Activity context, such as an Application, start the activity.
        is.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(is);
        if (context instanceof Activity) {
            ((Activity)context).overridePendingTransition(0,0);
        }
    }

    @Override
    public void finish() {
        super.finish();
        BridgeActivity.this.overridePendingTransition(0,0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentCallback != null) {
            try {
                // Only one request is ever made (code 0), so requestCode is not passed on.
                currentCallback.onActivityResult(BridgeActivity.this, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int key = getIntent().getIntExtra(KEY_FOR_LISTENER, 0);
        currentCallback = callbackMap.get(key);
        Intent targetIntent = (Intent) getIntent().getParcelableExtra(TARGET_INTENT);
        // If no callback is registered for the key (0 when the extra is absent), the activity
        // closes before the target is started.
        if (currentCallback == null) {
            finish();
            return;
        }
        try {
            // The callback's onCreate runs before the target is launched, so it can set up before
            // any result arrives.
            currentCallback.onCreate(BridgeActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (targetIntent != null) {
            try {
                startActivityForResult(targetIntent, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentCallback != null) {
            try {
                currentCallback.onDestroy(BridgeActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The entry is removed after the callback's onDestroy, using the same key read from the
        // launch intent.
        callbackMap.remove(getIntent().getIntExtra(KEY_FOR_LISTENER, 0));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentCallback != null) {
            try {
                currentCallback.onPause(BridgeActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentCallback != null) {
            try {
                currentCallback.onResume(BridgeActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
