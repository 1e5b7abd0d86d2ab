/*
 * Reroutes HTTP connections onto a cellular network when the process is bound to a network that
 * lacks internet capability. openConnection asks findCellularNetworkIfNeeded for such a network
 * and otherwise falls back to PrivacyMethod. isInternetReachable is a separate check across all
 * networks. Both lookups catch exceptions and return a default instead of throwing.
 */
package com.veltatix.video.autocut

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.videogo.privacy.PrivacyMethod
import com.videogo.util.LogUtil
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * 进程绑定的网络不可访问公网时，强制改道走蜂窝网络。
 */
object CellularNetworkHelper {

    private const val TAG = "OneClickCut/Cellular"

    /**
     * 查找需要强制使用的蜂窝网络。
     *
     * 仅当以下条件同时满足时返回该蜂窝网络：
     * 1. 当前进程显式绑定了网络
     * 2. 绑定的网络自身不能访问 INTERNET
     * 3. 存在一条蜂窝网络能访问 INTERNET
     *
     * 任一条件不满足均返回 null，由调用方继续走原有逻辑。
     */
    @JvmStatic
    fun findCellularNetworkIfNeeded(context: Context): Network? {
        // Each step that cannot proceed returns null: no ConnectivityManager, no bound network, or
        // no capabilities for it.
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager ?: return null
            val boundNetwork = cm.boundNetworkForProcess ?: return null
            val boundCaps = cm.getNetworkCapabilities(boundNetwork) ?: return null
            // 绑定网络自己就能用到公网 → 走原逻辑
            if (boundCaps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return null
            }
            // 绑定网络不通 → 找一条蜂窝网络作为 fallback
            cm.allNetworks.firstOrNull { n ->
                val caps = cm.getNetworkCapabilities(n) ?: return@firstOrNull false
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) &&
                    caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }
        } catch (e: Exception) {
            LogUtil.e("OneClickCut", TAG, "[CellularNet] findCellularNetworkIfNeeded error: ${e.message}")
            null
        }
    }

    /**
     * 是否存在至少一条能访问 INTERNET 的网络。
     *
     * 遍历系统所有网络，不依赖绑定状态；没有任何网络可访问 INTERNET 时返回 false。
     * 无法获取 ConnectivityManager 或出错时返回 true。
     */
    @JvmStatic
    fun isInternetReachable(context: Context): Boolean {
        // Errors and a missing ConnectivityManager give true, so callers treat the network as
        // reachable whenever the check cannot run.
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager ?: return true
            val reachable = cm.allNetworks.any { n ->
                cm.getNetworkCapabilities(n)
                    ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            }
            LogUtil.i("OneClickCut", TAG, "[CellularNet] isInternetReachable=$reachable")
            reachable
        } catch (e: Exception) {
            LogUtil.e("OneClickCut", TAG, "[CellularNet] isInternetReachable error: ${e.message}")
            true
        }
    }

    /**
     * 打开到指定 URL 的 HttpURLConnection。
     *
     * [findCellularNetworkIfNeeded] 返回非 null 时，通过该网络的 openConnection 绑定到蜂窝网络；
     * 否则直接走 [PrivacyMethod.openConnection]。
     */
    @JvmStatic
    @Throws(IOException::class)
    fun openConnection(context: Context, url: String): HttpURLConnection {
        // The URL is parsed first, so a malformed url throws before any network lookup; the
        // HttpURLConnection cast fails for non-HTTP schemes.
        val netUrl = URL(url)
        val cellular = findCellularNetworkIfNeeded(context)
        return if (cellular != null) {
            LogUtil.i("OneClickCut", TAG, "[CellularNet] open via cellular: host=${netUrl.host}")
            cellular.openConnection(netUrl) as HttpURLConnection
        } else {
            PrivacyMethod.openConnection(netUrl) as HttpURLConnection
        }
    }
}
