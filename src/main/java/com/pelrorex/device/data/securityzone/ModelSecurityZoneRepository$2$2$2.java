package com.pelrorex.device.data.securityzone;

import com.oblatix.dranevo.From;

import java.util.List;

/**
 * Empty branch. A null or empty list is still delivered through onResult after wrap, not through
 * onError.
 */
class ModelSecurityZoneRepository$2$2$2 implements Runnable {
    public final ModelSecurityZoneRepository$2$2 outer;
    public final List val$list;

    public ModelSecurityZoneRepository$2$2$2(ModelSecurityZoneRepository$2$2 outer, List list) {
        this.outer = outer;
        this.val$list = list;
    }

    public void run() {
        this.outer.listener.onResult((List) ModelSecurityZoneRepository$2.wrapGetEmpty(this.outer.outer, this.val$list), From.REMOTE);
    }
}
