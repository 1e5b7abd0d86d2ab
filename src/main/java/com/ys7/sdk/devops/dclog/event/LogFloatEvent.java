package com.ys7.sdk.devops.dclog.event;

import com.ys7.sdk.devops.dclog.MdpBaseEvent;

/** Events of the toolbox's LogFloat. */
public class LogFloatEvent extends MdpBaseEvent {

    public LogFloatEvent(String action) {
        super("LogFloat", action);
    }

    public LogFloatEvent(String action, long duration, boolean success) {
        super("LogFloat", action, duration, success);
    }

    public static LogFloatEvent getClearEvent() {
        return new LogFloatEvent("Clear");
    }

    public static LogFloatEvent getCloseEvent() {
        return new LogFloatEvent("Close");
    }

    public static LogFloatEvent getFilterEvent() {
        return new LogFloatEvent("Filter");
    }

    public static LogFloatEvent getLocalShareEvent() {
        return new LogFloatEvent("LocalShare");
    }

    public static LogFloatEvent getQrShareEvent() {
        return new LogFloatEvent("QrShare");
    }

    public static LogFloatEvent getResizeEvent() {
        return new LogFloatEvent("Resize");
    }

    public static LogFloatEvent getToLogConsoleEvent() {
        return new LogFloatEvent("ToLogConsole");
    }
}
