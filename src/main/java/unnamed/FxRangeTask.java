/*
 * Adapts TimelineFxBinder.Func2 to a call that needs extra context. It captures four longs and an
 * fx list, and exe passes these to TimelineFxBinder.k together with its two untyped arguments.
 */
package unnamed;

import com.veltatix.video.engine.bean.MeicamTrackVideoFx;
import com.veltatix.video.engine.bean.MeicamVideoTrack;
import com.veltatix.video.engine.util.TimelineFxBinder;

import java.util.List;

public final class FxRangeTask implements TimelineFxBinder.Func2 {
    public final long                   startTime;
    public final long                   endTime;
    public final long                   rangeStart;
    public final long                   rangeEnd;
    public final List                   fxs;

    public FxRangeTask(long startTime,
                       long endTime,
                       long rangeStart,
                       long rangeEnd,
                       List fxs) {
        this.startTime = startTime;
        this.endTime   = endTime;
        this.rangeStart= rangeStart;
        this.rangeEnd  = rangeEnd;
        this.fxs       = fxs;
    }

    @Override
    public void exe(Object track, Object fx) {
        // The casts throw ClassCastException if exe gets another type. The four longs sit next to
        // each other, so swapping them still compiles, and their order must match k's parameters.
        TimelineFxBinder.k(startTime,
                endTime,
                rangeStart,
                rangeEnd,
                fxs,
                (MeicamVideoTrack) track,
                (MeicamTrackVideoFx) fx);
    }
}
