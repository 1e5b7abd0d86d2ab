package com.videogo.stable.compat;

import android.os.IBinder;
import android.os.Message;

/**
 * Android 5 to 6: a launch message holds the activity record, the others its token.
 */
public class ActivityKillerV21_V23 implements IActivityKiller {

    @Override
    public void finishLaunchActivity(Message message) {
        ActivityKillers.finish(ActivityKillers.recordToken(message.obj), false, false);
    }

    @Override
    public void finishResumeActivity(Message message) {
        ActivityKillers.finish((IBinder) message.obj, false, false);
    }

    @Override
    public void finishPauseActivity(Message message) {
        ActivityKillers.finish((IBinder) message.obj, false, false);
    }

    @Override
    public void finishStopActivity(Message message) {
        ActivityKillers.finish((IBinder) message.obj, false, false);
    }
}
