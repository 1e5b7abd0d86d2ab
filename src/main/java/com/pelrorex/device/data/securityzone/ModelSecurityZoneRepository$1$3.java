package com.pelrorex.device.data.securityzone;

import com.oblatix.dranevo.AsyncFlowListener;
import com.videogo.exception.VideoGoNetSDKException;

/**
 * Executor task for asyncGet with an AsyncFlowListener. It works like the plain get task, but
 * results go to onRemote.
 */
class ModelSecurityZoneRepository$1$3 implements Runnable {
    public final ModelSecurityZoneRepository$1 outer;
    public final AsyncFlowListener listener;

    public ModelSecurityZoneRepository$1$3(ModelSecurityZoneRepository$1 outer, AsyncFlowListener asyncFlowListener) {
        this.outer = outer;
        this.listener = asyncFlowListener;
    }

    public void run() {
        try {
            boolean result = this.outer.rawRemote(null).booleanValue();
            // The listener is checked only after the network call, so a null listener still
            // queries the switch.
            if (this.listener != null) {
                ModelSecurityZoneRepository$1.postFlowResult(this.outer, new ModelSecurityZoneRepository$1$3$1(this, result));
            }
        } catch (VideoGoNetSDKException e) {
            if (this.listener != null) {
                ModelSecurityZoneRepository$1.postFlowError(this.outer, new ModelSecurityZoneRepository$1$3$2(this, e));
            }
        }
    }
}
