package com.ys7.sdk.devops.dclog.event;

import com.ys7.sdk.devops.dclog.MdpBaseEvent;

/** Events of the toolbox's LogDetails. */
public class LogDetailsEvent extends MdpBaseEvent {

    public LogDetailsEvent(String action) {
        super("LogDetails", action);
    }

    public LogDetailsEvent(String action, long duration, boolean success) {
        super("LogDetails", action, duration, success);
    }

    public static LogDetailsEvent getAutoLineEvent() {
        return new LogDetailsEvent("AutoLine");
    }

    public static LogDetailsEvent getCaseSensitiveEvent() {
        return new LogDetailsEvent("CaseSensitive");
    }

    public static LogDetailsEvent getCollapseExpandedEvent() {
        return new LogDetailsEvent("CollapseExpanded");
    }

    public static LogDetailsEvent getEditEvent() {
        return new LogDetailsEvent("Edit");
    }

    public static LogDetailsEvent getExtEditEvent() {
        return new LogDetailsEvent("ExtEdit");
    }

    public static LogDetailsEvent getLocalPostmanShareEvent() {
        return new LogDetailsEvent("LocalPostmanShare");
    }

    public static LogDetailsEvent getLocalShareEvent() {
        return new LogDetailsEvent("LocalShare");
    }

    public static LogDetailsEvent getQrPostmanShareEvent() {
        return new LogDetailsEvent("QrPostmanShare");
    }

    public static LogDetailsEvent getQrShareEvent() {
        return new LogDetailsEvent("QrShare");
    }

    public static LogDetailsEvent getSearchDownEvent() {
        return new LogDetailsEvent("SearchDown");
    }

    public static LogDetailsEvent getSearchUpEvent() {
        return new LogDetailsEvent("SearchUp");
    }
}
