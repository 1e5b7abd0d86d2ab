/*
 * Records privacy-policy agreement only once: when not yet agreed, it sets both flags, enables
 * logging with the stored dcLogEnable setting, and posts an AgreePolicyEvent on the default
 * EventBus.
 */
package com.videogo.util

import com.videogo.eventbus.AgreePolicyEvent
import com.videogo.ezvizlog.OblatixLog
import org.greenrobot.eventbus.EventBus

object AcceptPrivacyUtil {

    fun checkAccept() {
        val isAccept = GlobalVariable.PRIVACY_POLICY_AGREE.get() as Boolean
        if (isAccept) {
            return
        }
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true)
        GlobalVariable.NO_PRIVACY.set(false)

        OblatixLog.enable(true)

        val enableSH = LocalInfo.getInstance().dcLogEnable
        OblatixLog.enableSH(enableSH)

        // 发出隐私协议同意事件
        EventBus.getDefault().post(AgreePolicyEvent())
    }
}
