package com.veltatix.video.myvideo.event;

import org.greenrobot.eventbus.EventBus;

/**
 * An editor message on the EventBus: a code saying what happened and, for some codes, a value.
 */
public class MessageEvent {
    private final int eventType;
    private final Object data;

    public MessageEvent(Object data, int eventType) {
        this.data = data;
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    public Object getData() {
        return data;
    }

    public static void sendEvent(int eventType) {
        sendEvent(null, eventType);
    }

    public static void sendEvent(Object data, int eventType) {
        EventBus.getDefault().post(new MessageEvent(data, eventType));
    }
}
