package com.pelrorex.device.data.securityzone;

import com.oblatix.dranevo.AsyncListener;
import com.videogo.exception.VideoGoNetSDKException;

/**
 * Executor task for asyncGet with a plain listener. It calls rawRemote directly rather than
 * remote().
 */
class ModelSecurityZoneRepository$1$2 implements Runnable {
    public final ModelSecurityZoneRepository$1 outer;
    public final AsyncListener listener;

    public ModelSecurityZoneRepository$1$2(ModelSecurityZoneRepository$1 outer, AsyncListener asyncListener) {
        this.outer = outer;
        this.listener = asyncListener;
    }

    public void run() {
        try {
            // rawRemote ignores the null localData. A null from the data source throws
            // NullPointerException here, and the catch does not cover it.
            boolean result = this.outer.rawRemote(null).booleanValue();
            if (this.listener != null) {
                ModelSecurityZoneRepository$1.postGetResult(this.outer, new ModelSecurityZoneRepository$1$2$1(this, result));
            }
        } catch (VideoGoNetSDKException e) {
            if (this.listener != null) {
                ModelSecurityZoneRepository$1.postGetError(this.outer, new ModelSecurityZoneRepository$1$2$2(this, e));
            }
        }
    }
}
