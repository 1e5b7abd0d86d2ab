package com.pelrorex.device.data.securityzone;

import com.oblatix.dranevo.AsyncListener;

/**
 * Executor task for asyncRemote on the save request. A false outcome is delivered as a result, not
 * an error.
 */
class ModelSecurityZoneRepository$3$1 implements Runnable {
    public final ModelSecurityZoneRepository$3 outer;
    public final AsyncListener listener;

    public ModelSecurityZoneRepository$3$1(ModelSecurityZoneRepository$3 outer, AsyncListener asyncListener) {
        this.outer = outer;
        this.listener = asyncListener;
    }

    public void run() {
        try {
            boolean result = this.outer.remote().booleanValue();
            // With a null listener the zones are still sent; only the callback is skipped.
            if (this.listener != null) {
                ModelSecurityZoneRepository$3.postRemoteResult(this.outer, new ModelSecurityZoneRepository$3$1$1(this, result));
            }
        } catch (Exception e) {
            if (this.listener != null) {
                ModelSecurityZoneRepository$3.postRemoteError(this.outer, new ModelSecurityZoneRepository$3$1$2(this, e));
            }
        }
    }
}
