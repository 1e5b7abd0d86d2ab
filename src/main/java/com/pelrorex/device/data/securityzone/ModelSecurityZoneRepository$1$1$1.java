package com.pelrorex.device.data.securityzone;

import com.oblatix.dranevo.From;

/**
 * Posted to the UI thread. It delivers the switch value from remote() unwrapped, tagged
 * From.REMOTE.
 */
class ModelSecurityZoneRepository$1$1$1 implements Runnable {
    public final ModelSecurityZoneRepository$1$1 outer;
    public final boolean result;

    public ModelSecurityZoneRepository$1$1$1(ModelSecurityZoneRepository$1$1 outer, boolean result) {
        this.outer = outer;
        this.result = result;
    }

    public void run() {
        this.outer.listener.onResult(Boolean.valueOf(this.result), From.REMOTE);
    }
}
