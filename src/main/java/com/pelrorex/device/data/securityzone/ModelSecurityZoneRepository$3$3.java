package com.pelrorex.device.data.securityzone;

import com.oblatix.dranevo.AsyncFlowListener;

/**
 * Executor task for the flow asyncGet on the save request.
 */
class ModelSecurityZoneRepository$3$3 implements Runnable {
    public final ModelSecurityZoneRepository$3 outer;
    public final AsyncFlowListener listener;

    public ModelSecurityZoneRepository$3$3(ModelSecurityZoneRepository$3 outer, AsyncFlowListener asyncFlowListener) {
        this.outer = outer;
        this.listener = asyncFlowListener;
    }

    public void run() {
        try {
            // Every run sends the zone list again. Calling asyncGet twice saves twice.
            boolean result = this.outer.rawRemote(null).booleanValue();
            if (this.listener != null) {
                ModelSecurityZoneRepository$3.postFlowResult(this.outer, new ModelSecurityZoneRepository$3$3$1(this, result));
            }
        } catch (Exception e) {
            if (this.listener != null) {
                ModelSecurityZoneRepository$3.postFlowError(this.outer, new ModelSecurityZoneRepository$3$3$2(this, e));
            }
        }
    }
}
