/*
 * Event carrying the serial string of one device, set once at construction.
 */
package com.videogo.eventbus.health

class DeviceAuthDoneEvent(val devSerial: String)
