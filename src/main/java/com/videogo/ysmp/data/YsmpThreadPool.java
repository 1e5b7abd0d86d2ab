package com.videogo.ysmp.data;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The mini-program SDK's background threads, for work that must not hold up the main thread.
 */
public class YsmpThreadPool {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static ExecutorService get() {
        return POOL;
    }
}
