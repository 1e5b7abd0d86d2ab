package com.pelrorex.device.data.securityzone;

import com.oblatix.dranevo.From;

/**
 * Delivers the save outcome from remote() on the UI thread, unwrapped, tagged From.REMOTE.
 */
class ModelSecurityZoneRepository$3$1$1 implements Runnable {
    public final ModelSecurityZoneRepository$3$1 outer;
    public final boolean result;

    public ModelSecurityZoneRepository$3$1$1(ModelSecurityZoneRepository$3$1 outer, boolean result) {
        this.outer = outer;
        this.result = result;
    }

    public void run() {
        this.outer.listener.onResult(Boolean.valueOf(this.result), From.REMOTE);
    }
}
