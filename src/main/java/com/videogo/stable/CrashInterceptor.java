/*
 * Receives a crashed thread and its throwable; returns true if it handled the crash.
 */
package com.videogo.stable;

public interface CrashInterceptor {


    boolean onCrashHandle(Thread thread, Throwable e);
}
