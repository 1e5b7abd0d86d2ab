package com.pelrorex.device.data.securityzone;

import java.util.List;

/**
 * Flow result for the zone list. The wrapped list goes to onRemote on the UI thread; no empty
 * check is made here.
 */
class ModelSecurityZoneRepository$2$3$1 implements Runnable {
    public final ModelSecurityZoneRepository$2$3 outer;
    public final List val$list;

    public ModelSecurityZoneRepository$2$3$1(ModelSecurityZoneRepository$2$3 outer, List list) {
        this.outer = outer;
        this.val$list = list;
    }

    public void run() {
        this.outer.listener.onRemote((List) ModelSecurityZoneRepository$2.wrapFlowResult(this.outer.outer, this.val$list));
    }
}
