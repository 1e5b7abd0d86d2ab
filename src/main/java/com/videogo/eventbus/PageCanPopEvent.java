/*
 * Wraps one key event so subscribers can decide whether the current page may be popped.
 */
package com.videogo.eventbus;

import android.view.KeyEvent;

public class PageCanPopEvent {
    public KeyEvent event;

    public PageCanPopEvent(KeyEvent event) {
        this.event = event;
    }

    public KeyEvent getEvent() {
        return event;
    }

    public void setEvent(KeyEvent event) {
        this.event = event;
    }
}
