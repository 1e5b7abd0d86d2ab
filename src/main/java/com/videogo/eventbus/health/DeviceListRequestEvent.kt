/*
 * Event whose force flag defaults to false; @JvmOverloads also gives Java callers a no-argument
 * constructor.
 */
package com.videogo.eventbus.health

class DeviceListRequestEvent @JvmOverloads constructor(val force: Boolean = false)
