/*
 * Event object carrying one int type code, meant to be TYPE_RECT or TYPE_LINE, and printable by
 * toString for logging.
 */
package com.videogo.reactnative.eventbus;

public class RNAddForbiddenEvent {

    public static final int TYPE_RECT = 1; // 矩形框
    public static final int TYPE_LINE = 2; // 线

    public int type;

    /**
     * No range check is made, so any int is stored as given.
     */
    public RNAddForbiddenEvent(int type){
        this.type = type;
    }

    @Override
    public String toString() {
        return "RNAddForbiddenEvent{" +
                "type=" + type +
                '}';
    }
}
