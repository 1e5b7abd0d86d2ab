package com.arthenica.ffmpegkit;

/** Stand-in for FFmpegKit (not served): one command, its state, exit code and output. */
public class FFmpegSession implements Session {
    private final String command;
    private volatile SessionState state = SessionState.CREATED;
    private volatile ReturnCode returnCode;
    private volatile String failStackTrace;
    private final StringBuilder output = new StringBuilder();
    volatile boolean cancelled;

    FFmpegSession(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

    public SessionState getState() {
        return state;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getFailStackTrace() {
        return failStackTrace;
    }

    public String getOutput() {
        synchronized (output) {
            return output.toString();
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    void appendOutput(String line) {
        synchronized (output) {
            output.append(line).append('\n');
        }
    }

    void running() {
        state = SessionState.RUNNING;
    }

    void complete(int code, String failure) {
        returnCode = new ReturnCode(code);
        failStackTrace = failure;
        state = failure == null ? SessionState.COMPLETED : SessionState.FAILED;
    }
}
