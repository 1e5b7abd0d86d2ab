/*
 * Event carrying the service's enabled state as an Int value.
 */
package com.videogo.eventbus.talvitro

class TalvitroServiceStatusChangedEvent(val enabled: Int) {
}
