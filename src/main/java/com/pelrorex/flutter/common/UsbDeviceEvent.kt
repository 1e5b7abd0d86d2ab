/*
 * Mutable holder for a USB device event, carrying type, name, vid and pid, with a toString that
 * prints all four.
 */
package com.pelrorex.flutter.common

class UsbDeviceEvent(
    type: Int,
    name: String,
    vid: Int,
    pid: Int
) {
    var type: Int = type
    var name: String = name
    var vid: Int = vid
    var pid: Int = pid

    override fun toString(): String {
        return "UsbDeviceEvent(type=$type, name='$name', vid=$vid, pid=$pid)"
    }
}
