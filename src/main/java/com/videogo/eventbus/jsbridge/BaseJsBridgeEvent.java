package com.videogo.eventbus.jsbridge;

import org.json.JSONObject;

/**
 * A request from a web page through the JS bridge, with the page's parameters.
 */
public class BaseJsBridgeEvent {

    public JSONObject param;
}
