package com.pelrorex.device.data.securityzone;

import com.oblatix.dranevo.From;

import java.util.List;

/**
 * Delivers the zone list from remote() unchanged on the UI thread, tagged From.REMOTE.
 */
class ModelSecurityZoneRepository$2$1$1 implements Runnable {
    public final ModelSecurityZoneRepository$2$1 outer;
    public final List val$list;

    public ModelSecurityZoneRepository$2$1$1(ModelSecurityZoneRepository$2$1 outer, List list) {
        this.outer = outer;
        this.val$list = list;
    }

    public void run() {
        this.outer.listener.onResult(this.val$list, From.REMOTE);
    }
}
