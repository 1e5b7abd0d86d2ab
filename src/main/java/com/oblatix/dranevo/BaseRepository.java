package com.oblatix.dranevo;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base of every repository: the listeners that its data sources notify, by listener type.
 */
public abstract class BaseRepository {

    private final Map<Class<?>, List<Object>> mListeners = new HashMap<>();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public <T> void addListener(Class<T> clazz, T listener) {
        synchronized (mListeners) {
            List<Object> list = mListeners.get(clazz);
            if (list == null) {
                list = new ArrayList<>();
                mListeners.put(clazz, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public <T> void removeListener(Class<T> clazz, T listener) {
        synchronized (mListeners) {
            List<Object> list = mListeners.get(clazz);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    /** A copy of the listeners registered for clazz; null when there are none. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getListener(Class<T> clazz) {
        synchronized (mListeners) {
            List<Object> list = mListeners.get(clazz);
            if (list == null || list.isEmpty()) {
                return null;
            }
            return (List<T>) new ArrayList<>(list);
        }
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }
}
