package com.pelrorex.device.data.securityzone;

import com.oblatix.dranevo.From;

/**
 * Success path of asyncGet. The save outcome passes through wrap before onResult on the UI thread.
 */
class ModelSecurityZoneRepository$3$2$1 implements Runnable {
    public final ModelSecurityZoneRepository$3$2 outer;
    public final boolean result;

    public ModelSecurityZoneRepository$3$2$1(ModelSecurityZoneRepository$3$2 outer, boolean result) {
        this.outer = outer;
        this.result = result;
    }

    public void run() {
        this.outer.listener.onResult((Boolean) ModelSecurityZoneRepository$3.wrapGetResult(this.outer.outer, Boolean.valueOf(this.result)), From.REMOTE);
    }
}
