package com.videogo.stable.compat;

import android.os.IBinder;
import android.os.Message;
import android.util.Log;

/**
 * Android 9 and later: every lifecycle message is a client transaction that holds the activity's
 * token.
 */
public class ActivityKillerV28 implements IActivityKiller {

    private void finish(Message message) {
        try {
            IBinder token = (IBinder) ActivityKillers.field(message.obj, "mActivityToken");
            ActivityKillers.finish(token, true, true);
        } catch (Exception e) {
            Log.w("ActivityKiller", "no transaction token", e);
        }
    }

    @Override
    public void finishLaunchActivity(Message message) {
        finish(message);
    }

    @Override
    public void finishResumeActivity(Message message) {
        finish(message);
    }

    @Override
    public void finishPauseActivity(Message message) {
        finish(message);
    }

    @Override
    public void finishStopActivity(Message message) {
        finish(message);
    }
}
