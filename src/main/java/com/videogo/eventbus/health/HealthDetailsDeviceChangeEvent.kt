/*
 * Event holding a device serial and an Int type, both vars that can be reassigned after
 * construction.
 */
package com.videogo.eventbus.health

class HealthDetailsDeviceChangeEvent(var deviceSerial: String, var type: Int)
