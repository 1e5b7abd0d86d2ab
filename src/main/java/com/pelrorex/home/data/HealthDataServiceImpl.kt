/*
 * Receives blood-pressure readings through the routed HealthDataService, hands them to
 * BloodPressSync, then posts a RefreshHomeEvent on the default EventBus so that home screens can
 * reload.
 */
package com.pelrorex.home.data

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelrorex.home.data.sync.health.BloodPressSync
import com.videogo.eventbus.health.RefreshHomeEvent
import com.videogo.model.v3.health.BloodPressInfo
import com.videogo.xrouter.service.HealthDataService
import org.greenrobot.eventbus.EventBus

@Route(path = "/health_data/HealthDataService",
    name = "HealthDataService",
    extras = 9
    )
class HealthDataServiceImpl : HealthDataService {
    override fun handleBloodPressData(list: List<BloodPressInfo>) {
        BloodPressSync.handleBloodPressInfoBle(list)
        // Posted only after handleBloodPressInfoBle returns, with no check on the list, so even an
        // empty list triggers a refresh.
        EventBus.getDefault().post(RefreshHomeEvent(9, 2))
    }

    override fun init(context: Context?) {

    }

}
