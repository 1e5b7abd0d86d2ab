package com.ys7.sdk.devops.log;

import com.ys7.sdk.devops.log.data.DbLogItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each line that YLog writes to the registered listeners, as a DbLogItem. In a debug build
 * every line goes out; in a release build only once setEnableRelease(true) was called.
 */
public class LogDispatcher {

    public interface LogListener {
        void onResult(DbLogItem item);
    }

    private static final LogDispatcher INSTANCE = new LogDispatcher();

    private final List<LogListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean enableRelease;

    public static LogDispatcher getInstance() {
        return INSTANCE;
    }

    public void setEnableRelease(boolean enableRelease) {
        this.enableRelease = enableRelease;
    }

    public void registerLogListener(LogListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterLogListener(LogListener listener) {
        listeners.remove(listener);
    }

    void dispatch(boolean debug, int level, String type, String tag, String processName, String content) {
        if ((!debug && !enableRelease) || listeners.isEmpty()) {
            return;
        }
        DbLogItem item = new DbLogItem();
        item.time = System.currentTimeMillis();
        item.level = level;
        item.type = type;
        item.tag = tag;
        item.processName = processName;
        item.content = content;
        for (LogListener listener : listeners) {
            listener.onResult(item);
        }
    }
}
