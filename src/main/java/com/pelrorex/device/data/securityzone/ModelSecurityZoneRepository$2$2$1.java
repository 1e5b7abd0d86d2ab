package com.pelrorex.device.data.securityzone;

import com.oblatix.dranevo.From;

import java.util.List;

/**
 * Non-empty branch of asyncGet. The list goes through wrap and is delivered on the UI thread as
 * From.REMOTE.
 */
class ModelSecurityZoneRepository$2$2$1 implements Runnable {
    public final ModelSecurityZoneRepository$2$2 outer;
    public final List val$list;

    public ModelSecurityZoneRepository$2$2$1(ModelSecurityZoneRepository$2$2 outer, List list) {
        this.outer = outer;
        this.val$list = list;
    }

    public void run() {
        this.outer.listener.onResult((List) ModelSecurityZoneRepository$2.wrapGetResult(this.outer.outer, this.val$list), From.REMOTE);
    }
}
