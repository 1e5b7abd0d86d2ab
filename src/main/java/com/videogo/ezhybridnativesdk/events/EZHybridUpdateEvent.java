package com.videogo.ezhybridnativesdk.events;

import com.videogo.ezhybridnativesdk.nativemodules.update.BidInfo;

/**
 * EventBus event: a new version of a bundle is installed.
 */
public class EZHybridUpdateEvent {
    public BidInfo bidInfo;

    public EZHybridUpdateEvent(BidInfo bidInfo) {
        this.bidInfo = bidInfo;
    }
}
