package com.arthenica.ffmpegkit;

/** Stand-in for FFmpegKit (not served). */
public interface LogCallback {
    void apply(Log log);
}
