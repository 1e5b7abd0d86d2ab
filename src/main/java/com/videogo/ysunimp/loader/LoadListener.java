package com.videogo.ysunimp.loader;

/**
 * Hears the load events of the mini programs (see {@link LoadEventManager}).
 */
public interface LoadListener {
    void onEvent(LoadBizInfo bizInfo, int eventType, String eventMessage);
}
