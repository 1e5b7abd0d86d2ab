/*
 * Pairs a tab name with its RequestParam; both fields stay public and mutable.
 */
package com.veltatix.video.engine.asset.bean;

public class TabParam {
    public String tabName;
    public RequestParam param;

    public TabParam(String tabName, RequestParam param) {
        this.tabName = tabName;
        this.param = param;
    }
}
