package com.ys7.sdk.devops.dclog.event;

import com.ys7.sdk.devops.dclog.MdpBaseEvent;

/** Events of the toolbox's QrShare. */
public class QrShareEvent extends MdpBaseEvent {

    public QrShareEvent(String action) {
        super("QrShare", action);
    }

    public QrShareEvent(String action, long duration, boolean success) {
        super("QrShare", action, duration, success);
    }

    public static QrShareEvent getQrShareEvent(long duration, boolean success) {
        return new QrShareEvent("QrShare", duration, success);
    }
}
