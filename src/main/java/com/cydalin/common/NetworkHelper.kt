package com.cydalin.common

import android.content.Context
import android.net.ConnectivityManager
import com.cydalin.network.NetworkUtils
import com.cydalin.param.CnIspType

/**
 * The phone's network as the middleware needs it: whether it is up, the carrier, the address.
 * No public-IP or IP-location service can be reached here, so those lookups answer null.
 */
class NetworkHelper private constructor() {

    val isAvailable: Boolean
        get() {
            val cm = GlobalHolder.application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            @Suppress("DEPRECATION")
            return cm?.activeNetworkInfo?.isConnected == true
        }

    /** The carrier, from the SIM's operator code. */
    fun getCnIspType(): CnIspType = when (NetworkUtils.getMobileIsp()) {
        46000, 46002, 46004, 46007, 46008 -> CnIspType.MOBILE
        46001, 46006, 46009 -> CnIspType.UNICOM
        46003, 46005, 46011 -> CnIspType.TELECOM
        else -> CnIspType.OTHER
    }

    fun getLocation(): String? = null

    /** The phone's own address on its network. */
    fun getNetIp(): String? = NetworkUtils.getWifiIpAddress() ?: NetworkUtils.getNonWifiIpAddress()

    companion object {
        @get:JvmName("instanceValue")
        val instance: NetworkHelper by lazy { NetworkHelper() }

        @JvmStatic
        fun getInstance(): NetworkHelper = instance

        /** The carrier of a public address, with its region; no lookup service is reachable. */
        @JvmStatic
        fun getCnIspByIp(ip: String?): Pair<CnIspType, String>? = null

        /** The phone's public address; no lookup service is reachable. */
        fun getNetIp(): String? = null
    }
}
