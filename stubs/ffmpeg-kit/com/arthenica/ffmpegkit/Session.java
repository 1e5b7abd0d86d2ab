package com.arthenica.ffmpegkit;

/** Stand-in for FFmpegKit (not served): a running command. */
public interface Session {
    void cancel();
}
