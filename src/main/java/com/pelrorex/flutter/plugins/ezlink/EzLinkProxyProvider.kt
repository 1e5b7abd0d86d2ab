/*
 * Gives the local HTTP proxy a start hook and a gate. Starting goes to the shared
 * CellularProxyServer singleton with the app context.
 */
package com.pelrorex.flutter.plugins.ezlink

import android.content.Context

import com.pelrorex.flutter.sport_camera.QWificonnector
import com.videogo.akdown.util.LocalHttpProxyProvider

internal class EzLinkProxyProvider(private val appContext: Context) : LocalHttpProxyProvider.Provider {
    /**
     * Passes on whatever Int the singleton's start call returns, so calling it more than once
     * relies on that server's own handling.
     */
    override fun ensureStarted(): Int = CellularProxyServer.getInstance().start(appContext)

    /** 仅当 QWificonnector 持有 WiFi 网络时才需要代理转发。 */
    override fun isProxyNeeded(): Boolean {
        return QWificonnector.getInstance(appContext).wifiNetwork != null
    }
}
