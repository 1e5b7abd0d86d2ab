package com.ys7.sdk.devops.dclog.event;

import com.ys7.sdk.devops.dclog.MdpBaseEvent;

/** Events of the toolbox's SandboxBrowse. */
public class SandboxBrowseEvent extends MdpBaseEvent {

    public SandboxBrowseEvent(String action) {
        super("SandboxBrowse", action);
    }

    public SandboxBrowseEvent(String action, long duration, boolean success) {
        super("SandboxBrowse", action, duration, success);
    }

    public static SandboxBrowseEvent getPicPreviewEvent() {
        return new SandboxBrowseEvent("PicPreview");
    }
}
