package com.pelrorex.device.data.securityzone;

/**
 * Hands the Exception caught in the asyncGet task to onError on the UI thread.
 */
class ModelSecurityZoneRepository$2$2$3 implements Runnable {
    public final ModelSecurityZoneRepository$2$2 outer;
    public final Exception val$e;

    public ModelSecurityZoneRepository$2$2$3(ModelSecurityZoneRepository$2$2 outer, Exception exception) {
        this.outer = outer;
        this.val$e = exception;
    }

    public void run() {
        this.outer.listener.onError(this.val$e);
    }
}
