/*
 * Keeps the options and listener passed to init and builds a PushClientManager from them. Every
 * other method calls that manager through a safe call. Before init, the token getters return an
 * empty string and the remaining methods do nothing.
 */
package com.videogo.push

import android.content.Context
import android.content.Intent
import com.videogo.util.LogUtil

class EzPushCore {
    private val TAG: String = EzPushCore::class.java.simpleName
    private var pushClientManager: PushClientManager? = null
    /**
     * Calls the manager's refreshRegisterTokenJson, while getRegisterTokenJson calls its getter. A
     * missing manager or a null result gives an empty string.
     */
    fun getRefreshRegisterTokenJson(): String {
        return pushClientManager?.refreshRegisterTokenJson() ?: ""
    }
    fun getRegisterTokenJson(): String {
        return pushClientManager?.getRegisterTokenJson() ?: ""
    }
    fun init(context: Context, iPushOptions: IPushOptions, ezMsgReceiverListener: EzMsgReceiverListener) {
        this.pushOptions = iPushOptions
        this.msgReceiverListener = ezMsgReceiverListener
        pushClientManager = PushClientManager(context, iPushOptions, ezMsgReceiverListener)
    }
    /**
     * Only init sets these two properties. Reading either one before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pushOptions: IPushOptions
    lateinit var msgReceiverListener: EzMsgReceiverListener
    fun parseIntentFromClick(intent: Intent): EzPushReceiverInfo? {
        return pushClientManager?.parseIntentFromClick(intent)
    }
    fun setRegisterTokenJson(token: String) {
        pushClientManager?.setRegisterTokenJson(token)
    }
    fun turnOffPush() {
        LogUtil.d(TAG,"EzPushCore turnOffPush：pushClientManager：${pushClientManager?.hashCode()}")
        pushClientManager?.turnOffPush()
    }
    fun turnOnPush() {
        LogUtil.d(TAG,"EzPushCore 执行turnOnPush：pushClientManager：${pushClientManager?.hashCode()}")
        pushClientManager?.turnOnPush()
    }
}
