package com.pelrorex.device.data.securityzone;

import com.videogo.exception.VideoGoNetSDKException;

/**
 * Posted to the UI thread. It hands the VideoGoNetSDKException from remote() to the listener's
 * onError.
 */
class ModelSecurityZoneRepository$1$1$2 implements Runnable {
    public final ModelSecurityZoneRepository$1$1 outer;
    public final VideoGoNetSDKException val$e;

    public ModelSecurityZoneRepository$1$1$2(ModelSecurityZoneRepository$1$1 outer, VideoGoNetSDKException videoGoNetSDKException) {
        this.outer = outer;
        this.val$e = videoGoNetSDKException;
    }

    public void run() {
        this.outer.listener.onError(this.val$e);
    }
}
