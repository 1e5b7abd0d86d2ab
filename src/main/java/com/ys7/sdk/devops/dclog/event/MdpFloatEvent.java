package com.ys7.sdk.devops.dclog.event;

import com.ys7.sdk.devops.dclog.MdpBaseEvent;

/** Events of the toolbox's MdpFloat. */
public class MdpFloatEvent extends MdpBaseEvent {

    public MdpFloatEvent(String action) {
        super("MdpFloat", action);
    }

    public MdpFloatEvent(String action, long duration, boolean success) {
        super("MdpFloat", action, duration, success);
    }

    public static MdpFloatEvent getOpenHttpLogFloatEvent() {
        return new MdpFloatEvent("OpenHttpLogFloat");
    }

    public static MdpFloatEvent getOpenLogFloatEvent() {
        return new MdpFloatEvent("OpenLogFloat");
    }

    public static MdpFloatEvent getOpenMemoryViewEvent() {
        return new MdpFloatEvent("OpenMemoryView");
    }

    public static MdpFloatEvent getOpenToolsPanelEvent() {
        return new MdpFloatEvent("OpenToolsPanel");
    }
}
