/*
 * Carries a bond status, its reason code and a device address.
 */
package com.pelrorex.btbusiness.event

class BluetoothBondEvent(
    var status: Int,
    var reason: Int,
    var address: String) {
}
