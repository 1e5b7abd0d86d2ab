/*
 * Holds one mutable integer type; as a plain class, equality is by reference, not value.
 */
package com.videogo.eventbus.health

class RemoteLocationDeviceChangeEvent(var type: Int)
