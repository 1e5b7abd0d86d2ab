package com.pelrorex.device.data.securityzone;

import com.oblatix.dranevo.From;

/**
 * Delivers the asyncGet result on the UI thread, passed through wrap first and tagged From.REMOTE.
 */
class ModelSecurityZoneRepository$1$2$1 implements Runnable {
    public final ModelSecurityZoneRepository$1$2 outer;
    public final boolean result;

    public ModelSecurityZoneRepository$1$2$1(ModelSecurityZoneRepository$1$2 outer, boolean result) {
        this.outer = outer;
        this.result = result;
    }

    public void run() {
        this.outer.listener.onResult((Boolean) ModelSecurityZoneRepository$1.wrapGetResult(this.outer.outer, Boolean.valueOf(this.result)), From.REMOTE);
    }
}
