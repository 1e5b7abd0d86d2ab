package com.ys7.sdk.devops.dclog.event;

import com.ys7.sdk.devops.dclog.MdpBaseEvent;

/** Events of the toolbox's LogConsole. */
public class LogConsoleEvent extends MdpBaseEvent {

    public LogConsoleEvent(String action) {
        super("LogConsole", action);
    }

    public LogConsoleEvent(String action, long duration, boolean success) {
        super("LogConsole", action, duration, success);
    }

    public static LogConsoleEvent getCheckAllEvent(boolean checked, long duration) {
        return new LogConsoleEvent("CheckAll" + (checked ? "On" : "Off"), duration, true);
    }

    public static LogConsoleEvent getConditionFilterEvent(long duration) {
        return new LogConsoleEvent("ConditionFilter", duration, true);
    }

    public static LogConsoleEvent getDeleteEvent(long duration) {
        return new LogConsoleEvent("Delete", duration, true);
    }

    public static LogConsoleEvent getHttpEditEvent() {
        return new LogConsoleEvent("HttpEdit");
    }

    public static LogConsoleEvent getHttpMockEvent() {
        return new LogConsoleEvent("HttpMock");
    }

    public static LogConsoleEvent getHttpMockListEvent() {
        return new LogConsoleEvent("HttpMockList");
    }

    public static LogConsoleEvent getInputFilterEvent(long duration) {
        return new LogConsoleEvent("InputFilter", duration, true);
    }

    public static LogConsoleEvent getLocalShareEvent() {
        return new LogConsoleEvent("LocalShare");
    }

    public static LogConsoleEvent getQrShareEvent() {
        return new LogConsoleEvent("QrShare");
    }

    public static LogConsoleEvent getTimeFilterEvent(long duration) {
        return new LogConsoleEvent("TimeFilter", duration, true);
    }

    public static LogConsoleEvent getXlogInputPrivateKeyEvent() {
        return new LogConsoleEvent("XlogInputPrivateKey");
    }
}
