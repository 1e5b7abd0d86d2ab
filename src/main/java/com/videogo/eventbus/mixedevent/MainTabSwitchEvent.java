/*
 * Names a main tab; the constructor always overwrites the empty default, even with null.
 */
package com.videogo.eventbus.mixedevent;

public class MainTabSwitchEvent {
    public String tab = "";

    public MainTabSwitchEvent(String tab) {
        this.tab = tab;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }
}
