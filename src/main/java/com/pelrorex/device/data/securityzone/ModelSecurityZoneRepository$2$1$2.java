package com.pelrorex.device.data.securityzone;

/**
 * Passes any Exception from the remote list query to onError on the UI thread.
 */
class ModelSecurityZoneRepository$2$1$2 implements Runnable {
    public final ModelSecurityZoneRepository$2$1 outer;
    public final Exception val$e;

    public ModelSecurityZoneRepository$2$1$2(ModelSecurityZoneRepository$2$1 outer, Exception exception) {
        this.outer = outer;
        this.val$e = exception;
    }

    public void run() {
        this.outer.listener.onError(this.val$e);
    }
}
