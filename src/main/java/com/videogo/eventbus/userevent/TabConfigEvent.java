package com.videogo.eventbus.userevent;

import com.videogo.model.v3.configuration.TabConfig;

/**
 * Posted when the tab bar configuration is ready to show.
 */
public class TabConfigEvent {

    public TabConfig config;

    public TabConfigEvent(TabConfig config) {
        this.config = config;
    }
}
