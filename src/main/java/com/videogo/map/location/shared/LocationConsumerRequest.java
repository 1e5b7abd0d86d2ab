/*
 * Immutable description of the scan a location consumer asks for: scan interval in milliseconds
 * plus high-accuracy, GPS and altitude flags. The constructor rejects any interval below
 * MIN_SCAN_SPAN_MILLIS, and the highAccuracy factory fills all three flags with true. equals and
 * hashCode both compare all four fields, so two requests with the same values are equal and hash
 * alike.
 */
package com.videogo.map.location.shared;

import androidx.annotation.NonNull;

/**
 * Scan requirements declared by an active location consumer.
 */
public final class LocationConsumerRequest {
    /**
     * Lower bound enforced by the constructor: 1000 is accepted, 999 throws
     * IllegalArgumentException.
     */
    public static final int MIN_SCAN_SPAN_MILLIS = 1000;
    public final int scanSpanMillis;
    public final boolean highAccuracy;
    public final boolean openGps;
    public final boolean needAltitude;

    /**
     * Only the interval is checked, and only from below; any large positive value is kept as
     * given.
     */
    public LocationConsumerRequest(int scanSpanMillis, boolean highAccuracy, boolean openGps, boolean needAltitude) {
        if (scanSpanMillis < MIN_SCAN_SPAN_MILLIS) {
            throw new IllegalArgumentException("scanSpanMillis must be at least " + MIN_SCAN_SPAN_MILLIS);
        }
        this.scanSpanMillis = scanSpanMillis;
        this.highAccuracy = highAccuracy;
        this.openGps = openGps;
        this.needAltitude = needAltitude;
    }

    /**
     * Still goes through the constructor check, so highAccuracy(500) throws.
     */
    public static @NonNull LocationConsumerRequest highAccuracy(int scanSpanMillis) {
        return new LocationConsumerRequest(scanSpanMillis, true, true, true);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationConsumerRequest)) {
            return false;
        }
        LocationConsumerRequest that = (LocationConsumerRequest) obj;
        return scanSpanMillis == that.scanSpanMillis && highAccuracy == that.highAccuracy
                && openGps == that.openGps && needAltitude == that.needAltitude;
    }

    public int getScanSpanMillis() {
        return scanSpanMillis;
    }

    /**
     * Standard 31-multiplier hash over the fields in equals order; for 1000 with all flags true:
     * 31001, then 961032, then 29791993.
     */
    @Override
    public int hashCode() {
        int result = scanSpanMillis;
        result = 31 * result + (highAccuracy ? 1 : 0);
        result = 31 * result + (openGps ? 1 : 0);
        result = 31 * result + (needAltitude ? 1 : 0);
        return result;
    }

    public boolean isHighAccuracy() {
        return highAccuracy;
    }

    public boolean isNeedAltitude() {
        return needAltitude;
    }

    public boolean isOpenGps() {
        return openGps;
    }
}
