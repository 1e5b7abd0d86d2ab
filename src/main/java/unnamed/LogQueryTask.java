package unnamed;

import com.ys7.sdk.devops.log.data.LogDataManager;
import com.ys7.sdk.devops.log.data.SqlCondition;

import java.util.List;

/**
 * Holds the query arguments so LogDataManager.queryLogAndDeliver runs only when run() is called, on whichever
 * thread executes this task.
 */
public final class LogQueryTask implements Runnable {
    public final SqlCondition          condition;
    public final List                  columns;
    public final List                  levels;
    public final List                  tags;
    public final List                  pids;
    public final List                  processes;
    public final long                  startTime;
    public final long                  endTime;
    public final long                  anchorTime;
    public final int                   pageSize;
    public final LogDataManager.Callback callback;

    public LogQueryTask(SqlCondition condition,
                        List columns,
                        List levels,
                        List tags,
                        List pids,
                        List processes,
                        long startTime,
                        long endTime,
                        long anchorTime,
                        int pageSize,
                        LogDataManager.Callback callback) {
        this.condition  = condition;
        // The lists are stored by reference, not copied, so changes the caller makes before run()
        // are what the query receives.
        this.columns    = columns;
        this.levels     = levels;
        this.tags       = tags;
        this.pids       = pids;
        this.processes  = processes;
        this.startTime  = startTime;
        this.endTime    = endTime;
        this.anchorTime = anchorTime;
        this.pageSize   = pageSize;
        this.callback   = callback;
    }

    @Override
    public void run() {
        // Positional call: three longs and five lists sit side by side, so a swap still compiles;
        // the order must match queryLogAndDeliver's parameters.
        LogDataManager.queryLogAndDeliver(condition, columns, levels, tags, pids, processes,
                startTime, endTime, anchorTime, pageSize, callback);
    }
}
