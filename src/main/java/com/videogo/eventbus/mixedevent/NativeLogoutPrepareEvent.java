/*
 * Lets one listener claim a callback and run it at most once. tryClaim returns true only for the
 * first caller. complete runs the callback only on its first call, and only if the callback is
 * non-null, whether or not anyone claimed it.
 */
package com.videogo.eventbus.mixedevent;

import java.util.concurrent.atomic.AtomicBoolean;

public final class NativeLogoutPrepareEvent {

    public final Runnable callback;
    public final AtomicBoolean claimed = new AtomicBoolean(false);
    public final AtomicBoolean completed = new AtomicBoolean(false);

    public NativeLogoutPrepareEvent(Runnable callback) {
        this.callback = callback;
    }

    public void complete() {
        if (completed.compareAndSet(false, true) && callback != null) {
            callback.run();
        }
    }

    public boolean tryClaim() {
        return claimed.compareAndSet(false, true);
    }

    public boolean isClaimed() {
        return claimed.get();
    }
}
