/*
 * Navigation states, each paired with a fixed camelCase wire string for converting to and from
 * text.
 */
package com.videogo.map.trailnavi.model;

import androidx.annotation.NonNull;

public enum NaviStatus {
    IDLE("idle"),
    WAITING_FOR_LOCATION("waitingForLocation"),
    CALCULATING("calculating"),
    APPROACHING_ROUTE("approachingRoute"),
    NAVIGATING("navigating"),
    PAUSED("paused"),
    ARRIVED("arrived"),
    ERROR("error");

    private final String wireValue;

    NaviStatus(String wireValue) {
        this.wireValue = wireValue;
    }

    /**
     * Scans the constants for an exact, case-sensitive match; null or any unmatched string such as
     * "Navigating" throws IllegalArgumentException.
     */
    @NonNull
    public static NaviStatus fromWire(String value) {
        if (value != null) {
            for (NaviStatus status : values()) {
                if (status.wireValue.equals(value)) {
                    return status;
                }
            }
        }
        throw new IllegalArgumentException("Unknown navigation status: " + value);
    }

    @NonNull
    public String wireValue() {
        return wireValue;
    }
}
