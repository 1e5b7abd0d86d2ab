/*
 * Event whose success flag defaults to true and pending flag to false when they are omitted.
 */
package com.videogo.eventbus.health

class DeviceListSyncFinishEvent(val success:Boolean = true,val pending: Boolean = false)
