package com.videogo.model.v3.configuration;

/**
 * The main screen's tab configuration (the gray configuration TAB_CONFIG): shown while enabled and
 * between its start and stop times (epoch milliseconds), once every tab's icon is known.
 */
public class TabConfig {

    private boolean enable;

    private long startTime;

    private long stopTime;

    private TabItem[] tabitems;

    public boolean isEnable() {
        return enable;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public TabItem[] getTabitems() {
        return tabitems;
    }

    /** One tab: its icon. */
    public static class TabItem {

        private String iconUrl;

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
