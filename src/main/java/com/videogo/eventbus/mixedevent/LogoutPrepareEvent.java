package com.videogo.eventbus.mixedevent;

import java.util.concurrent.atomic.AtomicBoolean;

/** Event sent before logout; a listener may claim it and runs the callback once via complete(). */
public final class LogoutPrepareEvent {

    public final Runnable callback;
    public final AtomicBoolean claimed = new AtomicBoolean(false);
    public final AtomicBoolean completed = new AtomicBoolean(false);

    public LogoutPrepareEvent(Runnable callback) {
        this.callback = callback;
    }

    /**
     * compareAndSet runs the callback at most once across threads; a null callback only marks
     * completion.
     */
    public void complete() {
        if (completed.compareAndSet(false, true) && callback != null) {
            callback.run();
        }
    }

    /**
     * Only the first caller gets true.
     */
    public boolean tryClaim() {
        return claimed.compareAndSet(false, true);
    }

    public boolean isClaimed() {
        return claimed.get();
    }
}
