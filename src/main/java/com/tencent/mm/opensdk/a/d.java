package com.tencent.mm.opensdk.a;

import java.util.List;

// Uploads one batch of priority events.
final class d implements Runnable {
    private final b reporter;
    private final List<f> events;

    d(b reporter, List<f> events) {
        this.reporter = reporter;
        this.events = events;
    }

    @Override
    public void run() {
        b.c(events);
    }
}
