package com.pelrorex.device.data.securityzone;

import com.videogo.exception.VideoGoNetSDKException;

/**
 * Reports the VideoGoNetSDKException from the flow request to the flow listener's onError on the
 * UI thread.
 */
class ModelSecurityZoneRepository$1$3$2 implements Runnable {
    public final ModelSecurityZoneRepository$1$3 outer;
    public final VideoGoNetSDKException val$e;

    public ModelSecurityZoneRepository$1$3$2(ModelSecurityZoneRepository$1$3 outer, VideoGoNetSDKException videoGoNetSDKException) {
        this.outer = outer;
        this.val$e = videoGoNetSDKException;
    }

    public void run() {
        this.outer.listener.onError(this.val$e);
    }
}
