/*
 * Captures one trajectory point's worth of values together with a TrajectoryLocationService and
 * holds them until run. run then passes the service and all 26 values, unchanged, to the static
 * TrajectoryLocationService.c. No work happens at construction, so the call runs on whichever
 * thread executes the task. Each value is fixed at construction: the primitives are copies, and
 * the object fields are final references.
 */
package unnamed;

import com.videogo.map.trajectory.service.TrajectoryLocationService;

public final class TrajectoryRecordTask implements Runnable {
    public final TrajectoryLocationService service;
    public final String  recordId;
    public final String  userId;
    public final String  tripId;
    public final String  deviceId;
    public final String  sessionKey;
    public final String  vehicleId;
    public final String  plateNumber;
    public final String  driverName;
    /**
     * A boxed Double, so unlike the primitive latitude and longitude, it can carry null into the
     * call.
     */
    public final Double  altitude;
    public final String  provider;
    public final float   accuracy;
    public final double  latitude;
    public final double  longitude;
    public final double  speed;
    public final int     satelliteCount;
    public final int     pointIndex;
    public final int     sourceType;
    public final String  remark;
    public final String  extra;
    public final long    timestamp;
    public final String  mode;
    public final String  label;
    /**
     * distance, heading and pressure are also boxed and may be null. They are passed on exactly as
     * given, with no defaulting here.
     */
    public final Double  distance;
    public final Double  heading;
    public final Double  pressure;
    public final boolean isFinal;

    /**
     * The constructor only stores its arguments. It does no checks, so null strings and
     * out-of-range numbers reach c as they are.
     */
    public TrajectoryRecordTask(TrajectoryLocationService service,
                                String recordId,
                                String userId,
                                String tripId,
                                String deviceId,
                                String sessionKey,
                                String vehicleId,
                                String plateNumber,
                                String driverName,
                                Double altitude,
                                String provider,
                                float accuracy,
                                double latitude,
                                double longitude,
                                double speed,
                                int satelliteCount,
                                int pointIndex,
                                int sourceType,
                                String remark,
                                String extra,
                                long timestamp,
                                String mode,
                                String label,
                                Double distance,
                                Double heading,
                                Double pressure,
                                boolean isFinal) {
        this.service        = service;
        this.recordId       = recordId;
        this.userId         = userId;
        this.tripId         = tripId;
        this.deviceId       = deviceId;
        this.sessionKey     = sessionKey;
        this.vehicleId      = vehicleId;
        this.plateNumber    = plateNumber;
        this.driverName     = driverName;
        this.altitude       = altitude;
        this.provider       = provider;
        this.accuracy       = accuracy;
        this.latitude       = latitude;
        this.longitude      = longitude;
        this.speed          = speed;
        this.satelliteCount = satelliteCount;
        this.pointIndex     = pointIndex;
        this.sourceType     = sourceType;
        this.remark         = remark;
        this.extra          = extra;
        this.timestamp      = timestamp;
        this.mode           = mode;
        this.label          = label;
        this.distance       = distance;
        this.heading        = heading;
        this.pressure       = pressure;
        this.isFinal        = isFinal;
    }

    @Override
    public void run() {
        // The call is positional, and the service is passed explicitly as the first argument.
        // Eight Strings run in a row from recordId to driverName, and three Doubles end the list,
        // so swapping two of them still compiles. The order here must match c's parameters
        // exactly.
        TrajectoryLocationService.c(service,
                recordId,
                userId,
                tripId,
                deviceId,
                sessionKey,
                vehicleId,
                plateNumber,
                driverName,
                altitude,
                provider,
                accuracy,
                latitude,
                longitude,
                speed,
                satelliteCount,
                pointIndex,
                sourceType,
                remark,
                extra,
                timestamp,
                mode,
                label,
                distance,
                heading,
                pressure,
                isFinal);
    }
}
