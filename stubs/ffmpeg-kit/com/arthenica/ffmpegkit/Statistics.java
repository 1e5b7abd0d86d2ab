package com.arthenica.ffmpegkit;

/** Stand-in for FFmpegKit (not served): progress of a session (the time reached, in ms). */
public class Statistics {
    private final double time;

    public Statistics(double time) {
        this.time = time;
    }

    public double getTime() {
        return time;
    }
}
