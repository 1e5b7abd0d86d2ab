package com.videogo.performance;

final class MemoryWindow {
    public MemoryWindow() {
    }

    public static long deltaMiB(long baseline, long sample) {
        // Truncates toward zero, e.g. -1500000 bytes gives -1.
        return (sample - baseline) / 1048576L;
    }

    public static long toMiB(long bytes) {
        return bytes / 1048576L;
    }

    // The follow-up sample must be taken 10 to 11 seconds after the baseline read.
    public static boolean isWithinWindow(long readElapsed, long currentElapsed) {
        // Both bounds are inclusive. A negative baseline time, or a current time before it, fails.
        long elapsed = currentElapsed - readElapsed;
        return readElapsed >= 0L && currentElapsed >= readElapsed
                && elapsed >= 10000L && elapsed <= 11000L;
    }
}
