package com.videogo.stable;

/**
 * Hears the crash protection's events: a caught exception, entering safe mode, a possible black
 * screen. The events are delivered through the final methods, which keep a failing handler from
 * crashing the app again.
 */
public abstract class ExceptionHandler {

    public final void ignoreExceptionHappened(Throwable throwable) {
        try {
            onIgnoreExceptionHappened(throwable);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void bandageExceptionHappened(Throwable throwable) {
        try {
            onBandageExceptionHappened(throwable);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void enterSafeMode() {
        try {
            onEnterSafeMode();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void mayBeBlackScreen(Throwable throwable) {
        try {
            onMayBeBlackScreen(throwable);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /** An exception of the main thread's message handling that was caught and ignored. */
    protected abstract void onIgnoreExceptionHappened(Throwable throwable);

    /** An exception caught while in safe mode. */
    protected abstract void onBandageExceptionHappened(Throwable throwable);

    protected abstract void onEnterSafeMode();

    /** A lifecycle message of an activity failed: its screen may stay black. */
    protected abstract void onMayBeBlackScreen(Throwable throwable);

    protected abstract void onLifeCycleExceptionHappened(Thread thread, Throwable throwable);

    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);
}
