/*
 * Stand-in for the Baidu location SDK's coordinate encryption: turns a BD-09 point (longitude,
 * latitude) into the requested type, {longitude, latitude} back.
 */
package com.baidu.location;

public final class Jni {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private Jni() {
    }

    public static double[] coorEncrypt(double longitude, double latitude, String coorType) {
        if (coorType == null || coorType.startsWith("bd09")) {
            return new double[]{longitude, latitude};
        }
        double x = longitude - 0.0065;
        double y = latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double gcjLng = z * Math.cos(theta);
        double gcjLat = z * Math.sin(theta);
        if ("gcj02".equals(coorType)) {
            return new double[]{gcjLng, gcjLat};
        }
        // wgs84: one step of the inverse of the WGS-84 to GCJ-02 shift
        double[] shifted = com.baidu.mapapi.utils.CoordinateConverter.wgs84ToGcj02(gcjLat, gcjLng);
        return new double[]{gcjLng * 2 - shifted[1], gcjLat * 2 - shifted[0]};
    }
}
