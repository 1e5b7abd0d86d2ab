/*
 * Pairs an album file name with a processing code for subscribers.
 */
package com.videogo.eventbus.talvitro

class AlbumProcessEvent(val fileName: String, val code: Int) {
}
