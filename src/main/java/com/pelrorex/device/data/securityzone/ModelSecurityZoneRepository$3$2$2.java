package com.pelrorex.device.data.securityzone;

/**
 * Hands the save failure from asyncGet to onError on the UI thread.
 */
class ModelSecurityZoneRepository$3$2$2 implements Runnable {
    public final ModelSecurityZoneRepository$3$2 outer;
    public final Exception val$e;

    public ModelSecurityZoneRepository$3$2$2(ModelSecurityZoneRepository$3$2 outer, Exception exception) {
        this.outer = outer;
        this.val$e = exception;
    }

    public void run() {
        this.outer.listener.onError(this.val$e);
    }
}
