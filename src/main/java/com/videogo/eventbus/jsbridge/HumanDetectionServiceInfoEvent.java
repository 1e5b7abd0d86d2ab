package com.videogo.eventbus.jsbridge;

/**
 * A web page's request about the human detection service.
 */
public class HumanDetectionServiceInfoEvent extends BaseJsBridgeEvent {
}
