/*
 * Data class event carrying one destAddress string, which cannot change after construction.
 */
package com.videogo.eventbus.health

data class LocationEvent(val destAddress: String)
