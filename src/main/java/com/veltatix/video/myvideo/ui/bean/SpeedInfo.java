/*
 * Describes one playback speed option with a numeric speed multiplier, a display name and an
 * integer type, each read and written through plain accessors.
 */
package com.veltatix.video.myvideo.ui.bean;

public class SpeedInfo {
    private double speed;
    private String speedName;
    private int type;

    /**
     * The speed starts at a multiplier of 1, so an option that is never configured leaves playback
     * unchanged.
     */
    public SpeedInfo(){
        speed = 1;
    }

    public double getSpeed() {
        return speed;
    }

    public String getSpeedName() {
        return speedName;
    }

    public int getType() {
        return type;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setSpeedName(String speedName) {
        this.speedName = speedName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
