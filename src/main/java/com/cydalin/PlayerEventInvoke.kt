package com.cydalin

import com.cydalin.common.GlobalHolder
import com.cydalin.common.LogHelper
import com.cydalin.param.model.PlaySystemConfig
import org.json.JSONObject

/**
 * What the middleware does on the app's events. [onInit] runs once privacy consent is given: it
 * takes the login state and the middleware's gray switches from the app's system configuration.
 */
internal object PlayerEventInvoke {

    fun onInit() {
        val now = System.currentTimeMillis()
        GlobalHolder.lastNetworkTime = now
        onLoginChange()
        val config: PlaySystemConfig? = GlobalHolder.localRemoteParam.getSystemConfig().result
        GlobalHolder.midwareGrayConfig = config?.midwareGrayConfig?.let {
            try {
                JSONObject(it)
            } catch (e: Exception) {
                LogHelper.w("PlayerMW", e)
                null
            }
        }
    }

    /** Takes the login state from the global params. */
    fun onLoginChange() {
        val login = !GlobalHolder.globalParam.userId.isNullOrEmpty()
        if (login && GlobalHolder.isLogin != true) {
            GlobalHolder.lastLoginTime = System.currentTimeMillis()
        }
        GlobalHolder.isLogin = login
    }
}
