package com.videogo.stable.compat;

import android.os.Message;

/**
 * Finishes the activity that a lifecycle message of the main thread was about, when handling it
 * threw: each Android version keeps the activity's token and the finish call differently.
 */
public interface IActivityKiller {

    void finishLaunchActivity(Message message);

    void finishResumeActivity(Message message);

    void finishPauseActivity(Message message);

    void finishStopActivity(Message message);
}
