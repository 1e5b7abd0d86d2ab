/*
 * Routes material-delete requests to one of several delegates registered per owner, with
 * registration guarded by the object's monitor. Owners register and unregister themselves, and
 * markOpener flags an owner whose delegate resolveDelegate prefers, falling back to the last one
 * registered. deleteMaterials answers false through the callback when no delegate exists or the
 * delegate throws; otherwise the delegate reports the result.
 */
package com.talvitro.album.cloud

import com.videogo.util.LogUtil

object CloudMaterialDeleteBridge {
    private const val TAG = "CloudMaterialDelete"

    private val delegates = LinkedHashMap<Any, Delegate>()
    private var opener: Any? = null

    interface Delegate {
        fun deleteMaterials(materials: List<Map<String, Any?>>, callback: (Boolean) -> Unit)
    }

    @Synchronized
    @JvmStatic
    fun markOpener(owner: Any) {
        opener = owner
    }

    @Synchronized
    @JvmStatic
    fun register(owner: Any, target: Delegate) {
        // Removing first moves a re-registering owner to the end of the insertion order, so it
        // becomes the fallback.
        delegates.remove(owner)
        delegates[owner] = target
        LogUtil.i(TAG, "[register] owner=${describeOwner(owner)}, count=${delegates.size}")
    }

    @Synchronized
    @JvmStatic
    fun unregister(owner: Any) {
        delegates.remove(owner)
        // Clears the preference only when the leaving owner is the opener.
        if (opener === owner) {
            opener = null
        }
        LogUtil.i(TAG, "[unregister] owner=${describeOwner(owner)}, count=${delegates.size}")
    }

    @Synchronized
    @JvmStatic
    fun isAvailable(): Boolean {
        return delegates.isNotEmpty()
    }

    @JvmStatic
    fun deleteMaterials(materials: List<Map<String, Any?>>, callback: (Boolean) -> Unit) {
        val target = resolveDelegate()
        if (target == null) {
            LogUtil.e(TAG, "[deleteMaterials] 委托未注入，无法发起删除")
            callback(false)
            return
        }
        // The delegate is called after resolveDelegate has released the lock, so it may call back
        // into the bridge.
        try {
            target.deleteMaterials(materials, callback)
        } catch (e: Exception) {
            LogUtil.e(TAG, "[deleteMaterials] 发起删除异常: ${e.message}")
            callback(false)
        }
    }

    fun describeOwner(owner: Any): String {
        return "${owner.javaClass.simpleName}@${Integer.toHexString(System.identityHashCode(owner))}"
    }

    // Prefers the delegate registered by the marked opener, else the most recently registered one
    @Synchronized
    fun resolveDelegate(): Delegate? {
        val preferred = opener?.let { delegates[it] }
        LogUtil.i(TAG, "[resolveDelegate] fromOpener=${preferred != null}, count=${delegates.size}")
        return preferred ?: delegates.values.lastOrNull()
    }
}
