/*
 * A Runnable that delays MapNavigationUtil.dispatchLocationTimeout until run is called, on
 * whichever thread runs it. It passes the captured flag, callback, destination name, context, app
 * type and coordinates.
 */
package unnamed;

import android.content.Context;

import com.pelrorex.home.util.MapNavigationUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

public final class LocationTimeoutTask implements Runnable {
    /**
     * Only the reference is stored, so the creator and the dispatch call share one AtomicBoolean,
     * and a change made by either side is seen by the other.
     */
    public final AtomicBoolean         timeoutFlag;
    public final Function0             onTimeout;
    public final String                destinationName;
    public final Context               context;
    public final int                   appType;
    /**
     * Latitude and longitude are primitive copies, fixed when the task is built.
     */
    public final double                latitude;
    public final double                longitude;

    public LocationTimeoutTask(AtomicBoolean timeoutFlag,
                               Function0 onTimeout,
                               String destinationName,
                               Context context,
                               int appType,
                               double latitude,
                               double longitude) {
        this.timeoutFlag      = timeoutFlag;
        this.onTimeout        = onTimeout;
        this.destinationName  = destinationName;
        this.context          = context;
        this.appType          = appType;
        this.latitude         = latitude;
        this.longitude        = longitude;
    }

    @Override
    public void run() {
        // Latitude comes before longitude, and because both are doubles, swapping them would still
        // compile.
        MapNavigationUtil.dispatchLocationTimeout(timeoutFlag,
                onTimeout,
                destinationName,
                context,
                appType,
                latitude,
                longitude);
    }
}
