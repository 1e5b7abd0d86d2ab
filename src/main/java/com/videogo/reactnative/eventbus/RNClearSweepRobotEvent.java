/*
 * Event object carrying an array of string type codes from TYPE_BASE, TYPE_REGION and TYPE_PATH,
 * so one event can name several kinds of data at once.
 */
package com.videogo.reactnative.eventbus;

import java.util.Arrays;

public class RNClearSweepRobotEvent {

    public static final String TYPE_BASE = "1"; // 基本数据
    public static final String TYPE_REGION = "2"; // 区域数据
    public static final String TYPE_PATH = "3"; // 内容路径

    public RNClearSweepRobotEvent(String[] types) {
        this.types = types;
    }

    /**
     * Leaves types null, and toString then prints types=null because Arrays.toString accepts a
     * null array.
     */
    public RNClearSweepRobotEvent(){
        super();
    }

    public String[] types;

    @Override
    public String toString() {
        return "RNClearSweepRobotEvent{" +
                "types=" + Arrays.toString(types) +
                '}';
    }
}
