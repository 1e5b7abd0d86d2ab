/*
 * Event object carrying one picture-in-picture flag. The flag is set by the constructor and can be
 * read or changed through the public field or the accessors.
 */
package com.videogo.reactnative.eventbus;

public class PipEvent {
    public boolean inPictureInPictureMode;

    public PipEvent(boolean value){
        this.inPictureInPictureMode=value;
    }

    public boolean isInPictureInPictureMode() {
        return inPictureInPictureMode;
    }

    public void setInPictureInPictureMode(boolean inPictureInPictureMode) {
        this.inPictureInPictureMode = inPictureInPictureMode;
    }
}
