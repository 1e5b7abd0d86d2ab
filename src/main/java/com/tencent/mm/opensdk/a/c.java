package com.tencent.mm.opensdk.a;

import java.util.concurrent.ThreadFactory;

// Names the reporter's upload threads.
final class c implements ThreadFactory {
    private final b reporter;

    c(b reporter) {
        this.reporter = reporter;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "opensdk-pay-report");
        thread.setDaemon(true);
        return thread;
    }
}
