/*
 * Keeps a process-wide set of LoadListener objects and passes each load event to every one of them
 * in turn. Both methods lock on the class, so adding a listener and sending an event cannot
 * overlap.
 */
package com.videogo.ysunimp.loader;

import java.util.HashSet;
import java.util.Iterator;

public class LoadEventManager {
    public static HashSet<LoadListener> listeners = new HashSet<>();

    public static synchronized void addListener(LoadListener listener){
        listeners.add(listener);
    }

    public static synchronized void sendEvent(final LoadBizInfo bizInfo, final int eventType, final String eventMessage) {
        Iterator it = listeners.iterator();
        while (it.hasNext()){
            LoadListener listener = (LoadListener) it.next();
            listener.onEvent(bizInfo, eventType, eventMessage);
        }
    }
}
