package com.videogo.eventbus.jsbridge;

/**
 * A web page's request about the face service.
 */
public class FaceServiceInfoEvent extends BaseJsBridgeEvent {
}
