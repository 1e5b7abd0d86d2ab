package com.videogo.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's thread pools: a long pool for slow work (network, files), a short pool for quick jobs,
 * a download pool, and single-thread pools, one per name.
 */
public class ThreadManager {

    private static final String DEFAULT_SINGLE_POOL_NAME = "DEFAULT_SINGLE_POOL_NAME";
    private static final Object LOCK = new Object();

    private static ThreadPoolProxy longPool;
    private static ThreadPoolProxy shortPool;
    private static ThreadPoolProxy downloadPool;
    private static final Map<String, ThreadPoolProxy> singlePools = new HashMap<>();

    public static ThreadPoolProxy getLongPool() {
        synchronized (LOCK) {
            if (longPool == null) {
                longPool = new ThreadPoolProxy("long", 5, 5, 5000L);
            }
            return longPool;
        }
    }

    public static ThreadPoolProxy getShortPool() {
        synchronized (LOCK) {
            if (shortPool == null) {
                shortPool = new ThreadPoolProxy("short", 2, 2, 5000L);
            }
            return shortPool;
        }
    }

    public static ThreadPoolProxy getDownloadPool() {
        synchronized (LOCK) {
            if (downloadPool == null) {
                downloadPool = new ThreadPoolProxy("download", 3, 3, 5000L);
            }
            return downloadPool;
        }
    }

    public static ThreadPoolProxy getSinglePool() {
        return getSinglePool(DEFAULT_SINGLE_POOL_NAME);
    }

    public static ThreadPoolProxy getSinglePool(String name) {
        synchronized (LOCK) {
            ThreadPoolProxy pool = singlePools.get(name);
            if (pool == null) {
                pool = new ThreadPoolProxy(name, 1, 1, 5000L);
                singlePools.put(name, pool);
            }
            return pool;
        }
    }

    /** Stops every pool; the next get makes a new one. */
    public static void stopAll() {
        synchronized (LOCK) {
            for (ThreadPoolProxy pool : new ThreadPoolProxy[]{longPool, shortPool, downloadPool}) {
                if (pool != null) {
                    pool.stop();
                }
            }
            for (ThreadPoolProxy pool : singlePools.values()) {
                pool.stop();
            }
            longPool = null;
            shortPool = null;
            downloadPool = null;
            singlePools.clear();
        }
    }

    public static class ThreadPoolProxy {
        private ThreadPoolExecutor threadPool;
        private final String name;
        private final int corePoolSize;
        private final int maximumPoolSize;
        private final long keepAliveTime;

        public ThreadPoolProxy(String name, int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            this.name = name;
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        public synchronized ThreadPoolExecutor getThreadPool() {
            if (threadPool == null || threadPool.isShutdown()) {
                final AtomicInteger count = new AtomicInteger();
                ThreadFactory factory = r -> {
                    Thread thread = new Thread(r, "pool-" + name + "-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                };
                threadPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime,
                        TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), factory);
                threadPool.allowCoreThreadTimeOut(true);
            }
            return threadPool;
        }

        public void execute(Runnable runnable) {
            if (runnable != null) {
                getThreadPool().execute(runnable);
            }
        }

        public Future<?> submit(Runnable runnable) {
            return runnable == null ? null : getThreadPool().submit(runnable);
        }


        public synchronized void stop() {
            if (threadPool != null && !threadPool.isShutdown()) {
                threadPool.shutdownNow();
            }
        }
    }
}
