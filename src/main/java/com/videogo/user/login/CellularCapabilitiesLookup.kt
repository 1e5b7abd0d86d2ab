/*
 * Wraps a ConnectivityManager as a function from a Network to its capabilities, which are null
 * when the manager does not know that network.
 */
package com.videogo.user.login

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

internal class CellularCapabilitiesLookup(
    private val manager: ConnectivityManager
) : (Network) -> NetworkCapabilities? {
    override fun invoke(network: Network): NetworkCapabilities? = manager.getNetworkCapabilities(network)
}
