package com.pelrorex.device.data.securityzone;

/**
 * Flow path. The wrapped save outcome goes to onRemote on the UI thread, with no From tag.
 */
class ModelSecurityZoneRepository$3$3$1 implements Runnable {
    public final ModelSecurityZoneRepository$3$3 outer;
    public final boolean val$result;

    public ModelSecurityZoneRepository$3$3$1(ModelSecurityZoneRepository$3$3 outer, boolean result) {
        this.outer = outer;
        this.val$result = result;
    }

    public void run() {
        this.outer.listener.onRemote((Boolean) ModelSecurityZoneRepository$3.wrapFlowResult(this.outer.outer, Boolean.valueOf(this.val$result)));
    }
}
