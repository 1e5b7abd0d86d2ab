package com.pelrorex.device.data.securityzone;

import com.oblatix.dranevo.AsyncListener;

/**
 * Executor task for asyncGet on the save request. It calls rawRemote directly rather than
 * remote().
 */
class ModelSecurityZoneRepository$3$2 implements Runnable {
    public final ModelSecurityZoneRepository$3 outer;
    public final AsyncListener listener;

    public ModelSecurityZoneRepository$3$2(ModelSecurityZoneRepository$3 outer, AsyncListener asyncListener) {
        this.outer = outer;
        this.listener = asyncListener;
    }

    public void run() {
        try {
            // A null Boolean from the data source throws NullPointerException on unboxing, and the
            // catch routes it to onError.
            boolean result = this.outer.rawRemote(null).booleanValue();
            if (this.listener != null) {
                ModelSecurityZoneRepository$3.postGetResult(this.outer, new ModelSecurityZoneRepository$3$2$1(this, result));
            }
        } catch (Exception e) {
            if (this.listener != null) {
                ModelSecurityZoneRepository$3.postGetError(this.outer, new ModelSecurityZoneRepository$3$2$2(this, e));
            }
        }
    }
}
