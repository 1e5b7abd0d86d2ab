package com.ys7.sdk.devops.dclog.event;

import com.ys7.sdk.devops.dclog.MdpBaseEvent;

/** Events of the toolbox's FileEdit. */
public class FileEditEvent extends MdpBaseEvent {

    public FileEditEvent(String action) {
        super("FileEdit", action);
    }

    public FileEditEvent(String action, long duration, boolean success) {
        super("FileEdit", action, duration, success);
    }

    public static FileEditEvent getMmkvEditEvent() {
        return new FileEditEvent("MmkvEdit");
    }

    public static FileEditEvent getRealmEditEvent() {
        return new FileEditEvent("RealmEdit");
    }

    public static FileEditEvent getSqliteEditEvent() {
        return new FileEditEvent("SqliteEdit");
    }

    public static FileEditEvent getTxtEditEvent() {
        return new FileEditEvent("TxtEdit");
    }
}
