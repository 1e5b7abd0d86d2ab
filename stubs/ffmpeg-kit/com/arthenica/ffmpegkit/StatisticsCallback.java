package com.arthenica.ffmpegkit;

/** Stand-in for FFmpegKit (not served). */
public interface StatisticsCallback {
    void apply(Statistics statistics);
}
