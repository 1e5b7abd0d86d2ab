/*
 * Each construction also writes its flag into the static sHasNewVersion, so that field reflects
 * the most recently created event.
 */
package com.videogo.eventbus.updateevent;

public class HasNewVersionEvent {
    public static boolean sHasNewVersion = false;
    public boolean hasNewVersion = false;
    public HasNewVersionEvent(boolean hasNewVersion){
        this.hasNewVersion =hasNewVersion;
        sHasNewVersion = hasNewVersion;
    }
}
