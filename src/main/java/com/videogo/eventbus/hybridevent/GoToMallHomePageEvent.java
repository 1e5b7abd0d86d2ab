package com.videogo.eventbus.hybridevent;

import org.json.JSONObject;

/**
 * Asks the mall tab to show its home page; param is the page's data, if any.
 */
public class GoToMallHomePageEvent {

    public JSONObject param;

    public GoToMallHomePageEvent() {
    }

    public GoToMallHomePageEvent(JSONObject param) {
        this.param = param;
    }
}
