/*
 * Carries one integer status value as an event object.
 */
package com.pelrorex.btbusiness.event

class BluetoothSwitchEvent(var status: Int) {
}
