package com.videogo.profiler;

/**
 * Samples a thread's state (CPU and memory use) while it may be blocked, and logs or reports a block.
 */
public interface Sampler {

    String getCpuInfo();

    String getMemoryInfo();

    void logBlock();

    void reportBlock();

    void reset();

    void startSample();

    void stopSample();
}
