package com.videogo.ysmp.api;

/**
 * The app's display settings that the mini-programs follow: the large-text "old" mode, dark mode,
 * and the switch of the SDK's debug mode.
 */
public interface ConfigInterface {

    /** Plain mode, light, and a debug switch that does nothing. */
    ConfigInterface EMPTY = new ConfigInterface() {
        @Override
        public boolean isOldMode() {
            return false;
        }

        @Override
        public void setDebugMode(boolean open) {
        }

        @Override
        public boolean isDarkMode() {
            return false;
        }
    };

    boolean isOldMode();

    void setDebugMode(boolean open);

    boolean isDarkMode();
}
