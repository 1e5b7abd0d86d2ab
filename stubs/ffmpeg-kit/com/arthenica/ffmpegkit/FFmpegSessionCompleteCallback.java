package com.arthenica.ffmpegkit;

/** Stand-in for FFmpegKit (not served). */
public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
