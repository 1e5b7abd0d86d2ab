package com.pelrorex.device.data.securityzone;

/**
 * Flow variant. The wrapped switch value goes to onRemote on the UI thread, and no From tag is
 * given.
 */
class ModelSecurityZoneRepository$1$3$1 implements Runnable {
    public final ModelSecurityZoneRepository$1$3 outer;
    public final boolean val$result;

    public ModelSecurityZoneRepository$1$3$1(ModelSecurityZoneRepository$1$3 outer, boolean result) {
        this.outer = outer;
        this.val$result = result;
    }

    public void run() {
        this.outer.listener.onRemote((Boolean) ModelSecurityZoneRepository$1.wrapFlowResult(this.outer.outer, Boolean.valueOf(this.val$result)));
    }
}
