/*
 * Serializable pair of speed strings, both required by the only constructor; setSpeed can change
 * the shown value while speedOriginal keeps the starting one unless setSpeedOriginal is called.
 */
package com.veltatix.video.engine.bean;

import java.io.Serializable;

public class CurveSpeed implements Serializable {
    //当前显示的数据
    private String speed;
    //原始数据
    private String speedOriginal;

    public CurveSpeed(String speed, String speedOriginal) {
        this.speed = speed;
        this.speedOriginal = speedOriginal;
    }

    public String getSpeed() {
        return speed;
    }

    public String getSpeedOriginal() {
        return speedOriginal;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setSpeedOriginal(String speedOriginal) {
        this.speedOriginal = speedOriginal;
    }
}
