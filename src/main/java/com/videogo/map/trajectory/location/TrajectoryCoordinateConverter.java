/*
 * Validates latitude/longitude pairs, measures great-circle distance, and converts GCJ02
 * coordinates back to WGS84. gcj02ToWgs84 inverts the forward wgs84ToGcj02 transform by iteration:
 * it runs the forward transform on a guess and corrects the guess by the residual. The forward
 * transform is built from transformLat, transformLng and the AXIS/OFFSET scaling terms. Points
 * outside the fixed rectangle tested by isOutOfChina pass through unchanged in both directions.
 * Every Coordinate is range-checked on construction, so invalid input or an invalid result
 * surfaces as IllegalArgumentException.
 */
package com.videogo.map.trajectory.location;

import androidx.annotation.NonNull;

/**
 * 轨迹 GCJ02 到 WGS84 的坐标纠偏。
 */
public final class TrajectoryCoordinateConverter {

    /**
     * Used only by wgs84ToGcj02, where they scale the latitude and longitude shifts into degrees;
     * changing either changes every converted coordinate.
     */
    private static final double AXIS = 6378245.0;
    private static final double OFFSET = 0.00669342162296594323;

    /**
     * Public alias of requireValidCoordinate; the Coordinate constructor validates through it.
     */
    public static void checkCoordinate(double latitude, double longitude) {
        requireValidCoordinate(latitude, longitude);
    }

    /**
     * Haversine distance on a sphere. Both points are validated first, so NaN or out-of-range
     * input throws instead of returning NaN. Example: from (0,0) to (1,0) the latitude delta is
     * 0.017453 rad and the sine of half is 0.0087265. The intermediate is 7.615e-5, and the asin
     * of its root is 0.0087266; times the diameter this gives about 111,195 m.
     */
    public static double distanceMeters(double latitudeA, double longitudeA, double latitudeB, double longitudeB) {
        requireValidCoordinate(latitudeA, longitudeA);
        requireValidCoordinate(latitudeB, longitudeB);

        double deltaLatitude = Math.toRadians(latitudeB - latitudeA);
        double deltaLongitude = Math.toRadians(longitudeB - longitudeA);
        double startLatitude = Math.toRadians(latitudeA);
        double endLatitude = Math.toRadians(latitudeB);

        double sineLatitude = Math.sin(deltaLatitude / 2.0);
        double sineLongitude = Math.sin(deltaLongitude / 2.0);

        double intermediate =
                sineLatitude * sineLatitude
                        + Math.cos(startLatitude)
                        * Math.cos(endLatitude)
                        * sineLongitude
                        * sineLongitude;
        // Clamping to 1.0 keeps asin defined when rounding pushes the intermediate just above 1
        // for nearly antipodal points.
        double sphereDistance =
                Math.asin(Math.sqrt(Math.min(1.0, intermediate)));
        // 1.27420176E07 为地球平均直径（米）
        return sphereDistance * 1.27420176E07;
    }

    /**
     * Bounds are inclusive, so latitude ±90 and longitude ±180 pass. NaN is tested explicitly
     * because every comparison with NaN is false, so the range checks alone would let it through.
     */
    public static void requireValidCoordinate(double latitude, double longitude) {
        if (Double.isNaN(latitude)
                || Double.isInfinite(latitude)
                || Double.isNaN(longitude)
                || Double.isInfinite(longitude)
                || latitude < -90.0
                || latitude > 90.0
                || longitude < -180.0
                || longitude > 180.0) {
            throw new IllegalArgumentException(
                    "Latitude must be finite and in [-90, 90], longitude must be finite and in [-180, 180]");
        }
    }

    /**
     * 将 GCJ02 坐标迭代逆算为 WGS84，最多迭代 10 次，未收敛时抛出 IllegalStateException。
     */
    @NonNull
    public static Coordinate gcj02ToWgs84(double latitude, double longitude) {
        requireValidCoordinate(latitude, longitude);
        // Outside the rectangle the input is returned as is, matching the forward transform, which
        // is also the identity there.
        if (isOutOfChina(latitude, longitude)) {
            return new Coordinate(latitude, longitude);
        }

        // Fixed-point iteration starting from the GCJ02 point itself: each pass subtracts the
        // difference between the predicted and the given GCJ02 values. If a pass predicts latitude
        // 0.0014° too high, the next guess is 0.0014° lower. The loop stops once both errors are
        // at most 1e-7 degrees.
        double wgsLatitude = latitude;
        double wgsLongitude = longitude;
        // Holds the last pass's larger error so the exception message can report it.
        double largestError = Double.POSITIVE_INFINITY;
        for (int index = 0; index < 10; index++) {
            Coordinate predictedGcj = wgs84ToGcj02(wgsLatitude, wgsLongitude);
            double latitudeError = Coordinate.latitudeOf(predictedGcj) - latitude;
            double longitudeError = Coordinate.longitudeOf(predictedGcj) - longitude;
            largestError = Math.max(Math.abs(latitudeError), Math.abs(longitudeError));
            if (largestError <= 1e-7) {
                // Returns the guess that produced the small error, not a further corrected one.
                return new Coordinate(wgsLatitude, wgsLongitude);
            }
            wgsLatitude -= latitudeError;
            wgsLongitude -= longitudeError;
        }
        // Reached after ten passes without meeting the tolerance; callers get
        // IllegalStateException rather than an approximate point.
        throw new IllegalStateException("GCJ02_TO_WGS84_NOT_CONVERGED residual=" + largestError);
    }

    @NonNull
    private static Coordinate wgs84ToGcj02(double latitude, double longitude) {
        if (isOutOfChina(latitude, longitude)) {
            return new Coordinate(latitude, longitude);
        }

        // transformLat and transformLng take longitude first, then latitude, both already offset
        // from the (105, 35) origin.
        double latitudeDelta = transformLat(longitude - 105.0, latitude - 35.0);
        double longitudeDelta = transformLng(longitude - 105.0, latitude - 35.0);
        double radianLatitude = Math.toRadians(latitude);
        // magic is 1 - OFFSET*sin²(lat). The latitude shift is divided by
        // AXIS*(1-OFFSET)/magic^1.5 and the longitude shift by AXIS/sqrt(magic)*cos(lat), each
        // times π/180. As a result, the same shift yields more degrees of longitude at higher
        // latitudes.
        double magic = Math.sin(radianLatitude);
        magic = 1 - OFFSET * magic * magic;
        double sqrtMagic = Math.sqrt(magic);

        latitudeDelta =
                latitudeDelta * 180.0
                        / ((AXIS * (1 - OFFSET)) / (magic * sqrtMagic) * Math.PI);
        longitudeDelta =
                longitudeDelta * 180.0 / (AXIS / sqrtMagic * Math.cos(radianLatitude) * Math.PI);
        // The sum goes through the Coordinate constructor, so a shifted point outside the valid
        // range throws.
        return new Coordinate(latitude + latitudeDelta, longitude + longitudeDelta);
    }

    /**
     * A fixed bounding box, not a border test; a point exactly on a limit counts as inside and is
     * converted.
     */
    public static boolean isOutOfChina(double latitude, double longitude) {
        return longitude < 72.004
                || longitude > 137.8347
                || latitude < 0.8293
                || latitude > 55.8271;
    }

    /**
     * Polynomial plus three sine bands in the offset coordinates; wgs84ToGcj02 scales the result
     * to degrees.
     */
    public static double transformLat(double longitude, double latitude) {
        double transformed =
                -100.0
                        + 2.0 * longitude
                        + 3.0 * latitude
                        + 0.2 * latitude * latitude
                        + 0.1 * longitude * latitude
                        + 0.2 * Math.sqrt(Math.abs(longitude));
        transformed += (20.0 * Math.sin(6.0 * longitude * Math.PI)
                + 20.0 * Math.sin(2.0 * longitude * Math.PI)) * 2.0 / 3.0;
        transformed += (20.0 * Math.sin(latitude * Math.PI)
                + 40.0 * Math.sin(latitude / 3.0 * Math.PI)) * 2.0 / 3.0;
        transformed += (160.0 * Math.sin(latitude / 12.0 * Math.PI)
                + 320 * Math.sin(latitude * Math.PI / 30.0)) * 2.0 / 3.0;
        return transformed;
    }

    /**
     * Same structure as transformLat with its own coefficients; the second and third sine bands
     * use longitude instead of latitude.
     */
    public static double transformLng(double longitude, double latitude) {
        double transformed =
                300.0
                        + longitude
                        + 2.0 * latitude
                        + 0.1 * longitude * longitude
                        + 0.1 * longitude * latitude
                        + 0.1 * Math.sqrt(Math.abs(longitude));
        transformed += (20.0 * Math.sin(6.0 * longitude * Math.PI)
                + 20.0 * Math.sin(2.0 * longitude * Math.PI)) * 2.0 / 3.0;
        transformed += (20.0 * Math.sin(longitude * Math.PI)
                + 40.0 * Math.sin(longitude / 3.0 * Math.PI)) * 2.0 / 3.0;
        transformed += (150.0 * Math.sin(longitude / 12.0 * Math.PI)
                + 300.0 * Math.sin(longitude / 30.0 * Math.PI)) * 2.0 / 3.0;
        return transformed;
    }

    /** 纠偏坐标结果。 */
    public static final class Coordinate {

        public final double latitude;
        public final double longitude;

        /**
         * Static accessors equal to reading the fields; the iteration in gcj02ToWgs84 uses them.
         */
        public static double latitudeOf(Coordinate coordinate) {
            return coordinate.latitude;
        }

        public static double longitudeOf(Coordinate coordinate) {
            return coordinate.longitude;
        }

        /**
         * Private, so only the converter creates instances, and each one is range-checked here.
         */
        private Coordinate(double latitude, double longitude) {
            TrajectoryCoordinateConverter.checkCoordinate(latitude, longitude);
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
