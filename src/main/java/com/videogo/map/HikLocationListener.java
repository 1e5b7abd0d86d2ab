package com.videogo.map;

/**
 * Receives the results of a {@link HikLocationClient} request: every fix (a failed one carries a
 * nonzero return code), or the refusal of the location permission.
 */
public interface HikLocationListener {
    void onReceiveLocation(HikLocation location);

    void onPermissionDenied();
}
