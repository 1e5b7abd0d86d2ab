/*
 * Event object pairing an adjustViewBounds flag with a float ratio. Both are set by the
 * constructor and exposed as public fields with matching getters and setters, so a receiver can
 * read or replace either value independently.
 */
package com.videogo.reactnative.eventbus;

public class RNTXVodPlayerEvent {

    public RNTXVodPlayerEvent(boolean adjustViewBounds,float ratio){
        this.adjustViewBounds = adjustViewBounds;
        this.ratio = ratio;
    }
    public boolean adjustViewBounds;
    public float ratio;


    public float getRatio() {
        return ratio;
    }

    public boolean isAdjustViewBounds() {
        return adjustViewBounds;
    }

    public void setAdjustViewBounds(boolean adjustViewBounds) {
        this.adjustViewBounds = adjustViewBounds;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
