package com.pelrorex.device.data.securityzone;

/**
 * Any Exception from the flow query goes to the flow listener's onError.
 */
class ModelSecurityZoneRepository$2$3$2 implements Runnable {
    public final ModelSecurityZoneRepository$2$3 outer;
    public final Exception val$e;

    public ModelSecurityZoneRepository$2$3$2(ModelSecurityZoneRepository$2$3 outer, Exception exception) {
        this.outer = outer;
        this.val$e = exception;
    }

    public void run() {
        this.outer.listener.onError(this.val$e);
    }
}
