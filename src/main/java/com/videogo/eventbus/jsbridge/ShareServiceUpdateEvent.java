package com.videogo.eventbus.jsbridge;

/**
 * A web page's notice that the share service changed.
 */
public class ShareServiceUpdateEvent extends BaseJsBridgeEvent {
}
