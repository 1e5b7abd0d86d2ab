package com.pelrorex.device.data.securityzone;

/**
 * Reports any Exception from the save to onError on the UI thread.
 */
class ModelSecurityZoneRepository$3$1$2 implements Runnable {
    public final ModelSecurityZoneRepository$3$1 outer;
    public final Exception val$e;

    public ModelSecurityZoneRepository$3$1$2(ModelSecurityZoneRepository$3$1 outer, Exception exception) {
        this.outer = outer;
        this.val$e = exception;
    }

    public void run() {
        this.outer.listener.onError(this.val$e);
    }
}
