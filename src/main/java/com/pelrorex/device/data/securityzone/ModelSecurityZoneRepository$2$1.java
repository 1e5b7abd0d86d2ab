package com.pelrorex.device.data.securityzone;

import com.oblatix.dranevo.AsyncListener;
import com.pelrorex.device.model.SecurityZoneInfo;

import java.util.List;

/**
 * Executor task for asyncRemote on the zone list. It catches every Exception, so runtime failures
 * also reach onError.
 */
class ModelSecurityZoneRepository$2$1 implements Runnable {
    public final ModelSecurityZoneRepository$2 outer;
    public final AsyncListener listener;

    public ModelSecurityZoneRepository$2$1(ModelSecurityZoneRepository$2 outer, AsyncListener asyncListener) {
        this.outer = outer;
        this.listener = asyncListener;
    }

    public void run() {
        try {
            List<SecurityZoneInfo> list = this.outer.remote();
            // With a null listener the query still runs, but nothing is posted.
            if (this.listener != null) {
                ModelSecurityZoneRepository$2.postRemoteResult(this.outer, new ModelSecurityZoneRepository$2$1$1(this, list));
            }
        } catch (Exception e) {
            if (this.listener != null) {
                ModelSecurityZoneRepository$2.postRemoteError(this.outer, new ModelSecurityZoneRepository$2$1$2(this, e));
            }
        }
    }
}
