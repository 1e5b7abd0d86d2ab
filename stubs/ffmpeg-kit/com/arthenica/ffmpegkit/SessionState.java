package com.arthenica.ffmpegkit;

/** Stand-in for FFmpegKit (not served). */
public enum SessionState {
    CREATED, RUNNING, FAILED, COMPLETED
}
