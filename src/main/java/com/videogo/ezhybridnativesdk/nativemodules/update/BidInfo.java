package com.videogo.ezhybridnativesdk.nativemodules.update;

/**
 * An update of one bundle (biz): reload mode 1 reloads the page when it next goes to the
 * background, 2 at once.
 */
public class BidInfo {
    private String bid;
    private int reloadMode;

    public BidInfo(String bid, int reloadMode) {
        this.bid = bid;
        this.reloadMode = reloadMode;
    }

    public String getBid() {
        return bid;
    }

    public int getReloadMode() {
        return reloadMode;
    }
}
