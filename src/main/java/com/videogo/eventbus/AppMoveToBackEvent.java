/*
 * Carries a key event plus a moveToBack flag that handlers can read and also rewrite after
 * creation through setMoveToBack.
 */
package com.videogo.eventbus;

import android.view.KeyEvent;

public class AppMoveToBackEvent {
    public KeyEvent keyEvent;
    public boolean moveToBack;

    public AppMoveToBackEvent(KeyEvent keyEvent,boolean moveToBack) {
        this.keyEvent = keyEvent;
        this.moveToBack = moveToBack;
    }


    public KeyEvent getKeyEvent() {
        return keyEvent;
    }

    public boolean isMoveToBack() {
        return moveToBack;
    }

    public void setMoveToBack(boolean moveToBack) {
        this.moveToBack = moveToBack;
    }
}
