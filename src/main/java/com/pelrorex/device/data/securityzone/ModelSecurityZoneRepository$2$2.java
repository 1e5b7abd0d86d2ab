package com.pelrorex.device.data.securityzone;

import com.oblatix.dranevo.AsyncListener;
import com.pelrorex.device.model.SecurityZoneInfo;

import java.util.List;

/**
 * Executor task for asyncGet on the zone list. Empty and non-empty results take separate posts.
 */
class ModelSecurityZoneRepository$2$2 implements Runnable {
    public final ModelSecurityZoneRepository$2 outer;
    public final AsyncListener listener;

    public ModelSecurityZoneRepository$2$2(ModelSecurityZoneRepository$2 outer, AsyncListener asyncListener) {
        this.outer = outer;
        this.listener = asyncListener;
    }

    public void run() {
        try {
            List<SecurityZoneInfo> list = this.outer.rawRemote(null);
            // Null and size 0 both count as empty. Both branches end in onResult, so listeners
            // must handle a null list.
            if (list == null || list.size() <= 0) {
                if (this.listener != null) {
                    ModelSecurityZoneRepository$2.postGetEmpty(this.outer, new ModelSecurityZoneRepository$2$2$2(this, list));
                }
            } else if (this.listener != null) {
                ModelSecurityZoneRepository$2.postGetResult(this.outer, new ModelSecurityZoneRepository$2$2$1(this, list));
            }
        } catch (Exception e) {
            if (this.listener != null) {
                ModelSecurityZoneRepository$2.postGetError(this.outer, new ModelSecurityZoneRepository$2$2$3(this, e));
            }
        }
    }
}
