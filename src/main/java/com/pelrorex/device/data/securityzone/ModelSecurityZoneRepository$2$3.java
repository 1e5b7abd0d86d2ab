package com.pelrorex.device.data.securityzone;

import com.oblatix.dranevo.AsyncFlowListener;
import com.pelrorex.device.model.SecurityZoneInfo;

import java.util.List;

/**
 * Executor task for the flow asyncGet. Unlike the plain get task, it does not separate empty
 * results.
 */
class ModelSecurityZoneRepository$2$3 implements Runnable {
    public final ModelSecurityZoneRepository$2 outer;
    public final AsyncFlowListener listener;

    public ModelSecurityZoneRepository$2$3(ModelSecurityZoneRepository$2 outer, AsyncFlowListener asyncFlowListener) {
        this.outer = outer;
        this.listener = asyncFlowListener;
    }

    public void run() {
        try {
            // rawRemote declares no checked exception, so this catch only sees runtime exceptions.
            List<SecurityZoneInfo> list = this.outer.rawRemote(null);
            if (this.listener != null) {
                ModelSecurityZoneRepository$2.postFlowResult(this.outer, new ModelSecurityZoneRepository$2$3$1(this, list));
            }
        } catch (Exception e) {
            if (this.listener != null) {
                ModelSecurityZoneRepository$2.postFlowError(this.outer, new ModelSecurityZoneRepository$2$3$2(this, e));
            }
        }
    }
}
