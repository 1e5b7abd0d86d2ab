package com.videogo.stable;

/**
 * Asked first when a thread dies of an uncaught exception; true when it handled the crash.
 */
public interface CrashListener {

    boolean onCrashHandle(Thread thread, Throwable ex);
}
