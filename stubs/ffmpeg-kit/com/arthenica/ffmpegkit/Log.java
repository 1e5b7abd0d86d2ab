package com.arthenica.ffmpegkit;

/** Stand-in for FFmpegKit (not served): one log line of a session. */
public class Log {
    private final Level level;
    private final String message;

    public Log(Level level, String message) {
        this.level = level;
        this.message = message;
    }

    public Level getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }
}
