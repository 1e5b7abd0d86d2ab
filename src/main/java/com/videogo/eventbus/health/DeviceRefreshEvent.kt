/*
 * Empty marker event with no fields, so only its type carries meaning.
 */
package com.videogo.eventbus.health

class DeviceRefreshEvent
