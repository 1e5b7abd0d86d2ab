package com.tencent.mm.opensdk.a;

// Uploads what the reporter has buffered.
final class e implements Runnable {
    private final b reporter;

    e(b reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        b.a(reporter);
    }
}
