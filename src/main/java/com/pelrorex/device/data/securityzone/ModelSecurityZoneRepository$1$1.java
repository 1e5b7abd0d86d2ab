package com.pelrorex.device.data.securityzone;

import com.oblatix.dranevo.AsyncListener;
import com.videogo.exception.VideoGoNetSDKException;

/**
 * Executor task for asyncRemote. It runs remote() off the UI thread and posts the outcome back.
 */
class ModelSecurityZoneRepository$1$1 implements Runnable {
    public final ModelSecurityZoneRepository$1 outer;
    public final AsyncListener listener;

    public ModelSecurityZoneRepository$1$1(ModelSecurityZoneRepository$1 outer, AsyncListener asyncListener) {
        this.outer = outer;
        this.listener = asyncListener;
    }

    public void run() {
        try {
            boolean result = this.outer.remote().booleanValue();
            // A null listener still makes the remote call; only the callback is skipped. Only
            // VideoGoNetSDKException is reported.
            if (this.listener != null) {
                ModelSecurityZoneRepository$1.postRemoteResult(this.outer, new ModelSecurityZoneRepository$1$1$1(this, result));
            }
        } catch (VideoGoNetSDKException e) {
            if (this.listener != null) {
                ModelSecurityZoneRepository$1.postRemoteError(this.outer, new ModelSecurityZoneRepository$1$1$2(this, e));
            }
        }
    }
}
