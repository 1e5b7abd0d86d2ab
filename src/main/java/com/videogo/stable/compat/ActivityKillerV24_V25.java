package com.videogo.stable.compat;

import android.os.IBinder;
import android.os.Message;

/**
 * Android 7: a launch message holds the activity record, the others its token in their arguments;
 * the finish call takes an int flag.
 */
public class ActivityKillerV24_V25 implements IActivityKiller {

    protected boolean since26() {
        return false;
    }

    private IBinder argsToken(Message message) {
        Object obj = message.obj;
        if (obj instanceof IBinder) {
            return (IBinder) obj;
        }
        try {
            return (IBinder) ActivityKillers.field(obj, "arg1");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void finishLaunchActivity(Message message) {
        ActivityKillers.finish(ActivityKillers.recordToken(message.obj), since26(), true);
    }

    @Override
    public void finishResumeActivity(Message message) {
        ActivityKillers.finish(argsToken(message), since26(), true);
    }

    @Override
    public void finishPauseActivity(Message message) {
        ActivityKillers.finish(argsToken(message), since26(), true);
    }

    @Override
    public void finishStopActivity(Message message) {
        ActivityKillers.finish(argsToken(message), since26(), true);
    }
}
