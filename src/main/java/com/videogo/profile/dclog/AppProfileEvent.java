/*
 * Holds one page's lists of fps, jsFps, memory and cpu samples with their interval, under the
 * "app_fps_monitor" name passed to CommonEvent; the lists are kept by reference.
 */
package com.videogo.profile.dclog;

import com.videogo.ezvizlog.CommonEvent;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.util.LocalInfo;

import java.util.LinkedList;

public class AppProfileEvent extends CommonEvent {
    /**
     * Filled when the object is built, from the device hardware code.
     */
    public String did = LocalInfo.getInstance().getHardwareCode();
    /**
     * Brand and model are joined with no separator between them.
     */
    public String model = PrivacyMethod.brand() + PrivacyMethod.model();

    public String page;
    public LinkedList fps;
    public LinkedList jsFps;
    public LinkedList memory;
    public LinkedList cpu;
    public int interval;

    public AppProfileEvent(String page, int interval, LinkedList fps, LinkedList jsFps, LinkedList memory, LinkedList cpu) {
        super("app_fps_monitor");
        this.page = page;
        this.interval = interval;
        this.fps = fps;
        this.jsFps = jsFps;
        this.memory = memory;
        this.cpu = cpu;
    }
}
