/*
 * The two navigation modes, each with a lowercase wire string.
 */
package com.videogo.map.trailnavi.model;

import androidx.annotation.NonNull;

public enum NaviType {
    WALK("walk"),
    CYCLE("cycle");

    private final String wireValue;

    NaviType(String wireValue) {
        this.wireValue = wireValue;
    }

    /**
     * Matches exactly and case-sensitively over both constants; null or an unknown string such as
     * "Walk" throws.
     */
    @NonNull
    public static NaviType fromWire(String value) {
        if (value != null) {
            for (NaviType type : values()) {
                if (type.wireValue.equals(value)) {
                    return type;
                }
            }
        }
        throw new IllegalArgumentException("Unknown navigation type: " + value);
    }

    @NonNull
    public String wireValue() {
        return wireValue;
    }
}
