package com.arthenica.ffmpegkit;

/** Stand-in for FFmpegKit (not served): log levels. */
public enum Level {
    AV_LOG_ERROR, AV_LOG_WARNING, AV_LOG_INFO
}
