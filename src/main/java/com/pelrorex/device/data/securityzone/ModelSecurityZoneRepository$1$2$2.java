package com.pelrorex.device.data.securityzone;

import com.videogo.exception.VideoGoNetSDKException;

/**
 * Forwards the VideoGoNetSDKException from rawRemote to onError on the UI thread for asyncGet.
 */
class ModelSecurityZoneRepository$1$2$2 implements Runnable {
    public final ModelSecurityZoneRepository$1$2 outer;
    public final VideoGoNetSDKException val$e;

    public ModelSecurityZoneRepository$1$2$2(ModelSecurityZoneRepository$1$2 outer, VideoGoNetSDKException videoGoNetSDKException) {
        this.outer = outer;
        this.val$e = videoGoNetSDKException;
    }

    public void run() {
        this.outer.listener.onError(this.val$e);
    }
}
