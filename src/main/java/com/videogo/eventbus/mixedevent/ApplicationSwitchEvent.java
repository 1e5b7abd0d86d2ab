package com.videogo.eventbus.mixedevent;

/**
 * Posted when the app comes to the foreground or goes to the background; timeGap is the time since the last switch.
 */
public class ApplicationSwitchEvent {

    public boolean foreground;
    public long timeGap;

    public ApplicationSwitchEvent(boolean foreground, long timeGap) {
        this.foreground = foreground;
        this.timeGap = timeGap;
    }
}
