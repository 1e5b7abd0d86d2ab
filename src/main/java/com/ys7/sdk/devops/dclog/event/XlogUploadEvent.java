package com.ys7.sdk.devops.dclog.event;

import com.ys7.sdk.devops.dclog.MdpBaseEvent;

/** Events of the toolbox's XlogUpload. */
public class XlogUploadEvent extends MdpBaseEvent {

    public XlogUploadEvent(String action) {
        super("XlogUpload", action);
    }

    public XlogUploadEvent(String action, long duration, boolean success) {
        super("XlogUpload", action, duration, success);
    }

    public static XlogUploadEvent getAllXlogEvent(long duration, boolean success) {
        return new XlogUploadEvent("AllXlog", duration, success);
    }

    public static XlogUploadEvent getTodayXlogEvent(long duration, boolean success) {
        return new XlogUploadEvent("TodayXlog", duration, success);
    }
}
